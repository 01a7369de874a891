package com.jaltazo.edu.fragment;

import android.view.View;

import com.jaltazo.edu.R;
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
        // Network is checked first; offline, only a toast is shown and no update check runs.
        boolean networkAvailable = AppUtils.isNetworkAvailable(fragment.getActivity());
        if (networkAvailable)
        {
            // 调用友盟检查是否有更新
            com.umeng.update.c.a(fragment.getActivity());
        } else
        {
            // 提示网络不可用
            ToastUtils.showToastText(fragment.getActivity(), fragment.getString(R.string.networkk_error), 2);
        }
    }
}
