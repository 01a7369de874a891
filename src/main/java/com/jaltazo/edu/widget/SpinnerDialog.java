/*
 * Builds a titleless dialog holding two ListViews for the top items and their sub item lists, and
 * places it at the top of the screen when shown. The constructor inflates the layout, gives both
 * adapters and both click listeners this object, and sizes the lists from the screen. Because they
 * share this object, the package-visible fields are state that those classes can read. show
 * applies the gravity and a vertical offset and hides the second list unless keepSecondList is
 * set.
 */
package com.jaltazo.edu.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jaltazo.edu.R;
import com.jaltazo.edu.bean.SpinnerMenuItem;

import java.util.ArrayList;
import java.util.List;

public class SpinnerDialog {

	Context context;
	private MenuItemComparator comparator;
	List<SpinnerMenuItem> selectedItems;
	List<SpinnerMenuItem> topItems;
	List<List<SpinnerMenuItem>> subItems;

	private View rootView;
	private ListView firstList;
	ListView secondList;
	SpinnerFirstMenuAdapter firstAdapter;
	SpinnerSecondMenuAdapter secondAdapter;
	Dialog dialog;
	int lastLevel;
	int selectedIndex1 = -1;
	int selectedIndex2 = -1;
	int childCount;

	OnMenuItemSelectedListener listener;
	boolean keepSecondList = false;

	private int gravity = Gravity.LEFT;

	public SpinnerDialog(Context context, List<SpinnerMenuItem> top,
			List<List<SpinnerMenuItem>> subItems) {
		this.context = context;
		this.comparator = new MenuItemComparator(this);
		this.selectedItems = new ArrayList<SpinnerMenuItem>();
		this.topItems = top;
		this.subItems = subItems;

		rootView = View.inflate(context, R.layout.dialog_spinner, null);
		firstList = (ListView) rootView.findViewById(R.id.lv_spinner_1);
		secondList = (ListView) rootView.findViewById(R.id.lv_spinner_2);
		firstAdapter = new SpinnerFirstMenuAdapter(this);
		firstList.setAdapter(firstAdapter);
		secondAdapter = new SpinnerSecondMenuAdapter(this);
		secondList.setAdapter(secondAdapter);
		firstList.setOnItemClickListener(new SpinnerFirstItemClickListener(this));
		secondList.setOnItemClickListener(new SpinnerSecondItemClickListener(this));

		// The context must be an Activity, or this cast throws ClassCastException.
		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // must before
																// window layout
																// is initialized
		dialog.setCanceledOnTouchOutside(true);
		// set the dialog size
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) (display.getHeight() * 0.6));
		

		dialog.getWindow().setWindowAnimations(R.style.DialogAnimation); // set
																			// animation

		View parentView = dialog.getWindow()
				.getDecorView();
		// The decor view's left padding is used for both sides when the width is shared out.
		int horizontalPadding = parentView.getPaddingLeft();

		// get childCount to show which layout will be shown
		for (SpinnerMenuItem item : topItems) {
			// Sums getHasChildren over all top items; a null top list throws here, and a sum of
			// zero means no item has children.
			childCount += item.getHasChildren();
		}

		if (childCount == 0) { // hide second layout
			params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			secondList.setVisibility(View.GONE);
			// Example: a 720-pixel screen with 16 pixels of padding gives 688 for a single list,
			// or 344 for each of two lists.
			firstList.getLayoutParams().width = display.getWidth()
					- 2 * horizontalPadding;
		} else {
			secondList.getLayoutParams().width = display.getWidth() / 2
					- horizontalPadding;
			firstList.getLayoutParams().width = display.getWidth() / 2
					- horizontalPadding;
		}

		dialog.setContentView(rootView, params);

	}

	public void show(int offsetY) {
		dialog.getWindow().setGravity(gravity | Gravity.TOP);
		// Unless keepSecondList is set, the second list is hidden on every show, even when items
		// have children.
		if (keepSecondList == false) {
			secondList.setVisibility(View.GONE);
		}
		dialog.getWindow().getAttributes().y = offsetY;
		dialog.show();
	}

	public void setListener(OnMenuItemSelectedListener listener) {
		this.listener = listener;
	}
}
