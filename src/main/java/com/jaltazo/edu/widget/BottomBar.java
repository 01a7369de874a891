/*
 * Tab bar built on a radio group and filled by setData, which inflates one radio button per entry
 * from the bottom_bar_item layout, gives it a title and a top icon where one exists, and lays the
 * buttons out horizontally with equal weight.
 */
package com.jaltazo.edu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jaltazo.edu.R;

public class BottomBar extends RadioGroup {

	private Context mContext;
	private RadioButton rb;

	public BottomBar(Context context) {
		super(context);
		this.mContext = context;
	}

	public BottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	public void setData(String[] titles, int[] icons) {
		if ((titles == null) && (icons == null)) {
			return;
		}
		// 如果titles和icons都有，则取较长的一方为数据长度;否则数据长度为titles和icons中非空的一方
		int size = ((titles != null) && (icons != null))
				? (titles.length > icons.length ? titles.length : icons.length)
						: (titles == null ? icons.length : titles.length);
				this.setOrientation(LinearLayout.HORIZONTAL);
				// With 3 titles and 2 icons, size is 3 and the third button gets a title but no
				// icon.
				for (int i = 0; i < size; i++) {
					rb = (RadioButton) View.inflate(mContext, R.layout.bottom_bar_item, null);
					if ((titles != null) && (titles.length > i)) {
						rb.setText(titles[i]);
					}
					if ((icons != null) && (icons.length > i)) {
						rb.setCompoundDrawablesWithIntrinsicBounds(0, icons[i], 0, 0);
					}
					this.addView(rb, i);
					rb.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
					// Each button's id is its index, so the checked id gives the tab's position,
					// e.g. ids 0, 1 and 2 for three tabs.
					rb.setId(i);
				}
	}

}
