/*
 * Opens a tapped show image. It reports a visit for the item's imgid through ShowDataUpdater, then
 * starts PanoramaActivity with that imgid as the "imgid" extra. The position indexes
 * activity.showImages, so that list must match the adapter's rows.
 */
package com.jaltazo.edu.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jaltazo.edu.update2.ShowDataUpdater;
import com.jaltazo.edu.utils.LogUtils;

class ShowJaltazoItemClickListener implements AdapterView.OnItemClickListener {
	final ShowJaltazoActivity activity;

	ShowJaltazoItemClickListener(ShowJaltazoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LogUtils.logVerbose(activity.tag, "arg2=====" + position);
		ShowDataUpdater.reportVisit(activity, activity.showImages
				.get(position).getImgid());
		Intent intent = new Intent(activity, PanoramaActivity.class);
		intent.putExtra("imgid",
				activity.showImages.get(position).getImgid());
		activity.startActivity(intent);
	}
}
