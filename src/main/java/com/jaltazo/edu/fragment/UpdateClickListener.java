/*
 * Starts a manual update check from the version row. With a network connection it opens UpdateApp
 * with the extra "update" set to 1; otherwise it shows the network error toast.
 */
package com.jaltazo.edu.fragment;

import android.content.Intent;
import android.view.View;

import com.jaltazo.edu.R;
import com.jaltazo.edu.update.UpdateApp;
import com.jaltazo.edu.utils.AppUtils;
import com.jaltazo.edu.utils.ToastUtils;

class UpdateClickListener implements View.OnClickListener
{
    final MoreFragment fragment;
    
    UpdateClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v)
    {
        // Without a network no activity is started; only the toast is shown.
        boolean networkAvailable = AppUtils.isNetworkAvailable(fragment.getActivity());
        if (networkAvailable)
        {
            // 手动检查是否有更新
            fragment.startActivity(new Intent(fragment.getActivity(), UpdateApp.class).putExtra("update", 1));
        } else
        {
            // 提示网络不可用
            ToastUtils.showToastText(fragment.getActivity(), fragment.getString(R.string.networkk_error), 2);
        }
    }
}
