/*
 * Holder cached in a gallery cell's tag so getView skips repeated lookups.
 */
package com.jaltazo.edu.widget;

import android.widget.ImageView;

class GalleryViewHolder {

	ImageView imageView;
	final PopGallery owner;

	GalleryViewHolder(PopGallery owner) {
		this.owner = owner;
	}

}
