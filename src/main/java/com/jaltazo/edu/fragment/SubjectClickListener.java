/*
 * Opens HmyActivity from MoreFragment's subject row, building the intent from the fragment's
 * activity field.
 */
package com.jaltazo.edu.fragment;

import android.content.Intent;
import android.view.View;

import com.jaltazo.edu.ui.HmyActivity;

class SubjectClickListener implements View.OnClickListener
{
    final MoreFragment fragment;
    
    SubjectClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(fragment.activity, HmyActivity.class);
        fragment.startActivity(intent);
    }
}
