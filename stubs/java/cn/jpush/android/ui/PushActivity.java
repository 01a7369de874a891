// Stand-in for JPush's cn.jpush.android.ui.PushActivity, written for this app (used only by PushReceiver): a plain Activity.
package cn.jpush.android.ui;

import android.app.Activity;

public class PushActivity extends Activity {
}
