/*
 * Opens VideoCollectListActivity when MoreFragment's collection row is clicked, using the
 * fragment's activity as the intent's context.
 */
package com.jaltazo.edu.fragment;

import android.content.Intent;
import android.view.View;

import com.jaltazo.edu.ui.VideoCollectListActivity;

class CollectClickListener implements View.OnClickListener {

    final MoreFragment fragment;

    CollectClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), VideoCollectListActivity.class);
        fragment.startActivity(intent);
    }
}
