/*
 * Logs the user out from the title-bar button set by MoreFragment.onShow. It resets the stored
 * login preferences, closes the current activity, starts LoginActivity and clears the logged-in
 * flag.
 */
package com.jaltazo.edu.fragment;

import android.content.Intent;
import android.view.View;

import com.jaltazo.edu.GlobalApplication;
import com.jaltazo.edu.config.Settings;
import com.jaltazo.edu.ui.LoginActivity;

class LogoutClickListener implements View.OnClickListener
{
    final MoreFragment fragment;
    
    LogoutClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v)
    {
        // 更改登录设置为不保存密码，不自动登录
        GlobalApplication.settings.putValue("savepwd", false);
        GlobalApplication.settings.putValue("autologin", false);
        // The stored credentials are blanked with empty strings rather than removed from the
        // settings.
        GlobalApplication.settings.putValue("username", "");
        GlobalApplication.settings.putValue("password", "");
        // 回到登录界面
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), LoginActivity.class);
        // The current activity finishes and the login screen starts; Settings.loggedIn is reset
        // last.
        fragment.getActivity().finish();
        fragment.startActivity(intent);
        
        Settings.loggedIn = false;

    }
}
