/*
 * Opens VideoHistoryListActivity when MoreFragment's history row is clicked, using the fragment's
 * activity as the intent's context.
 */
package com.jaltazo.edu.fragment;

import android.content.Intent;
import android.view.View;

import com.jaltazo.edu.ui.VideoHistoryListActivity;

class HistoryClickListener implements View.OnClickListener
{
    final MoreFragment fragment;
    
    HistoryClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), VideoHistoryListActivity.class);
        fragment.startActivity(intent);
    }
}
