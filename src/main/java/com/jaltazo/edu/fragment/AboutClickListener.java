/*
 * Opens AboutUsActivity when MoreFragment's about row is clicked, using the fragment's activity as
 * the intent's context and starting it through the fragment.
 */
package com.jaltazo.edu.fragment;

import android.content.Intent;
import android.view.View;

import com.jaltazo.edu.ui.AboutUsActivity;

class AboutClickListener implements View.OnClickListener
{
    final MoreFragment fragment;
    
    AboutClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), AboutUsActivity.class);
        fragment.startActivity(intent);
    }
}
