/*
 * Opens VideoSearchActivity from the title-bar button that VideoListFragment installs in
 * onCreateView, using the fragment's activity as the intent's context.
 */
package com.jaltazo.edu.fragment;

import android.content.Intent;
import android.view.View;

import com.jaltazo.edu.ui.VideoSearchActivity;

class SearchActivityClickListener implements View.OnClickListener {

    final VideoListFragment fragment;

    SearchActivityClickListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), VideoSearchActivity.class);
        fragment.startActivity(intent);
    }
}
