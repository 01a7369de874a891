/*
 * Bundles three BookView references; the fields are public and assigned directly, while the
 * methods only read them back.
 */
package com.jaltazo.edu.holder;

import com.jaltazo.edu.widget.BookView;

public class BookViewHolder {
	public BookView firstBook;
	public BookView secondBook;
	public BookView thirdBook;

	public BookView getFirstBook() {
		return firstBook;
	}

	public BookView getSecondBook() {
		return secondBook;
	}

	public BookView getThirdBook() {
		return thirdBook;
	}

}
