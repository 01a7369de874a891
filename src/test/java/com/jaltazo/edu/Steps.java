package com.jaltazo.edu;

import android.app.Activity;
import android.widget.EditText;

import com.jaltazo.edu.config.Constants;
import com.jaltazo.edu.utils.AppUtils;

/** Steps of a user that several tests share. */
final class Steps {

    /** Types the user and password into the login screen and taps login. */
    static void submit(Activity login, String user, String password) {
        ((EditText) login.findViewById(Constants.ID_USERNAME)).setText(user);
        ((EditText) login.findViewById(Constants.ID_PASSWORD)).setText(password);
        login.findViewById(Constants.ID_LOGIN_BUTTON).performClick();
    }

    /**
     * From the launcher, logs in as a user who has seen the welcome pages before (a staff user,
     * named s..., on the staff tab); gives the screen in front afterwards.
     */
    static Activity logIn(String user, String password) throws Exception {
        Activity login = Launch.launch();
        GlobalApplication.settings.putValue(AppUtils.getVersionName(login), "false");
        if (user.startsWith("s")) {
            login.findViewById(Constants.ID_STAFF_TAB).performClick();
        }
        submit(login, user, password);
        return Launch.follow(3000);
    }
}
