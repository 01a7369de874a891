/*
 * Receives push broadcasts, logs the action with every extra, then branches by comparing the
 * action with constants of d. Most branches only log one extra. The d.g branch also starts an
 * activity in a new task, choosing EduActivity or LoginActivity from the shared Settings.loggedIn
 * flag. An action that matches no constant is logged as unhandled.
 */
package com.jaltazo.edu.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.d;

import com.jaltazo.edu.EduActivity;
import com.jaltazo.edu.config.Settings;
import com.jaltazo.edu.ui.LoginActivity;

public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // This runs before any branch, so the full payload is logged even for actions that fall
        // through to the unhandled case.
        Log.d("MyReceiver", "onReceive - " + intent.getAction() + ", extras: " + formatExtras(bundle));

        if (d.a_3.equals(intent.getAction())) {
            Log.d("MyReceiver", "接收Registration Id : " + bundle.getString(d.k));

        } else if (d.b.equals(intent.getAction())) {
            Log.d("MyReceiver", "接收UnRegistration Id : " + bundle.getString(d.k));

        } else if (d.e.equals(intent.getAction())) {
            Log.d("MyReceiver", "接收到推送下来的自定义消息: " + bundle.getString(d.q_2));

        } else if (d.f.equals(intent.getAction())) {
            Log.d("MyReceiver", "接收到推送下来的通知");
            Log.d("MyReceiver", "接收到推送下来的通知的ID: " + bundle.getInt(d.u));

        } else if (d.g.equals(intent.getAction())) {
            Log.d("MyReceiver", "用户点击打开了通知");
            Log.e("MyReceiver", "---收到参数URL:" + intent.getExtras().getString("cn.jpush.android.EXTRA"));
            intent.getExtras().getString("cn.jpush.android.EXTRA");
            // Settings.loggedIn chooses the destination: EduActivity when true, otherwise
            // LoginActivity.
            if (Settings.loggedIn == true)
            {
	            Intent activityIntent = new Intent();
	            activityIntent.setClass(context, EduActivity.class);
	            // A receiver's context is not an activity, and starting an activity from outside
	            // one requires FLAG_ACTIVITY_NEW_TASK.
	            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            context.startActivity(activityIntent);
            } else {
            	Intent activityIntent = new Intent();
	            activityIntent.setClass(context, LoginActivity.class);
	            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            context.startActivity(activityIntent);
            }
        } else if (d.B.equals(intent.getAction())) {
            Log.d("MyReceiver", "用户收到到RICH PUSH CALLBACK: " + bundle.getString(d.t));

        } else {
            Log.d("MyReceiver", "Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String formatExtras(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // Each entry is appended as its own line that starts with a newline, so an empty
            // bundle gives an empty string. The key d.u is read with getInt and every other key
            // with getString.
            if (key.equals(d.u)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

}
