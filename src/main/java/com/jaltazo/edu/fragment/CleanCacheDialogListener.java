/*
 * Acts on the user's choice in the clean-cache dialog, reaching MoreFragment through the click
 * listener that created it.
 */
package com.jaltazo.edu.fragment;

import com.jaltazo.edu.R;
import com.jaltazo.edu.widget.LoadingDialog;
import com.jaltazo.edu.widget.SelectionCallback;

class CleanCacheDialogListener implements SelectionCallback
{
    
    final CleanCacheClickListener clickListener;
    
    CleanCacheDialogListener(CleanCacheClickListener clickListener) {
        this.clickListener = clickListener;
    }
    
    @Override
    public void onChoice(int index)
    {
        // Index 1 shows a loading dialog and starts the background clean; CleanCacheHandler
        // dismisses that dialog, so it must be assigned before startCleanCache runs. Index 2
        // cancels the dialog, and any other index does nothing.
        switch (index)
        {
            case 1:// 立刻清理
                clickListener.fragment.loadingDialog = new LoadingDialog(clickListener.fragment.getActivity());
                clickListener.fragment.loadingDialog.setDialogText(clickListener.fragment.getResources().getString(R.string.cleanning_cache));
                clickListener.fragment.loadingDialog.show();
                clickListener.fragment.startCleanCache(clickListener.fragment.getActivity());
                break;
            case 2:// 稍后清理
                clickListener.fragment.cleanDialog.cancel();
                break;
        }
    }
}
