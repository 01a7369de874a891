/*
 * Shows the clean-cache confirmation dialog when the row is clicked. Its title, message and two
 * button labels come from resources. Its choices go to a CleanCacheDialogListener, which holds
 * this listener so it can reach the fragment.
 */
package com.jaltazo.edu.fragment;

import android.view.View;

import com.jaltazo.edu.R;
import com.jaltazo.edu.widget.CustomDialogBuildUtil;
import com.jaltazo.edu.widget.SelectionCallback;

class CleanCacheClickListener implements View.OnClickListener
{
    final MoreFragment fragment;
    
    CleanCacheClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v)
    {
        SelectionCallback listListener = new CleanCacheDialogListener(this);
        // The dialog is stored on the fragment so that the dialog listener can cancel it when the
        // user chooses to clean later.
        fragment.cleanDialog = CustomDialogBuildUtil.buildDialog(
                                                             fragment.getActivity(), 
                                                             fragment.getResources().getString(R.string.clean_cache_dialog_title), 
                                                             fragment.getResources().getString(R.string.clean_cache_dialog_message),
                                                             fragment.getResources().getString(R.string.clean_rightnow),
                                                             fragment.getResources().getString(R.string.clean_later),
                                                             listListener);
        fragment.cleanDialog.show();
    }
}
