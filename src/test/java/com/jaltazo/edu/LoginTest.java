/*
 * Drives the login screen through Launch and Steps against the EduServer that Launch.connect
 * reaches through the HTTP proxy properties. It then checks toasts, the values kept in
 * GlobalApplication.settings, the spinner-menu table, the welcome pager and the main screen's tab
 * bar. Before each test the server is connected and the screen list emptied; after it every screen
 * is destroyed. Tests that need another server swap http.proxyPort and put the earlier value back
 * in a finally block. until and toasted poll by running the looper in slices and give up after
 * about ten seconds, leaving the caller's assertion to fail.
 */
package com.jaltazo.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

import com.jaltazo.edu.base.BaseActivity;
import com.jaltazo.edu.bean.SpinnerMenuItem;
import com.jaltazo.edu.config.Constants;
import com.jaltazo.edu.dao2.SpinnerMenuRepository;
import com.jaltazo.edu.ui.LoginActivity;
import com.jaltazo.edu.ui.WelcomePagesActivity;

import com.sun.net.httpserver.HttpServer;

import server.EduServer;

/** Login (member and staff), its errors, remembered settings, menus, welcome pages, main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @After
    public void close() {
        // Destroys finishing screens as well, so nothing a screen scheduled in this test runs on
        // the looper of the next one.
        Launch.close();
    }

    @Before
    public void setUp() throws Exception {
        // connect only starts or reads a server while Launch.port is still zero; later calls just
        // return the port already set.
        Launch.connect();
        // Emptied so that start never pauses or stops a controller left over from an earlier test
        // as the screen below.
        Launch.screens.clear();
    }

    @Test
    public void memberLogsInFromTheStartAndIsStored() throws Exception {
        // launch starts from the launcher and follows the app for 3 s; with this data the app is
        // expected to rest on LoginActivity.
        Activity login = Launch.launch();
        assertEquals(LoginActivity.class, login.getClass());
        ((CheckBox) login.findViewById(Constants.ID_SAVE_PWD)).performClick();
        submit(login, "m001", "111111");
        // Checked straight after submit, with no looper rest, while the request is still pending.
        assertTrue(((BaseActivity) login).loadingDialog.isShowing());
        assertEquals(WelcomePagesActivity.class, until(WelcomePagesActivity.class).getClass());
        assertEquals("m001", setting("username", ""));
        assertEquals("111111", setting("password", ""));
        assertEquals(true, setting("savepwd", false));
        assertEquals(false, setting("autologin", false));
        // Level 2 is what this data gives m001; the other tests expect 3 for s001 and 6 for m002.
        assertEquals(2, setting("userlevel", 0));
    }

    @Test
    public void staffLogsInThroughTheStaffTabAndItsLevelIsStored() throws Exception {
        Activity login = openLogin();
        // Switching to the staff tab is what makes loginswitch 1; the member logins never touch
        // it.
        login.findViewById(Constants.ID_STAFF_TAB).performClick();
        submit(login, "s001", "123456");
        assertEquals(WelcomePagesActivity.class, until(WelcomePagesActivity.class).getClass());
        assertEquals(1, setting("loginswitch", 0));
        assertEquals("s001", setting("username", ""));
        assertEquals(3, setting("userlevel", 0));
    }

    @Test
    public void loginErrorsShowToastsAndStayOnTheLoginScreen() throws Exception {
        Activity login = openLogin();
        ConnectivityManager connectivity = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(connectivity);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the app see no connection; the saved NetworkInfo is put back
        // before the next attempt.
        network.setActiveNetworkInfo(null);
        submit(login, "m001", "111111");
        assertTrue(toasted(R.string.networkk_error));
        network.setActiveNetworkInfo(online);
        // submit resets ShadowToast before each attempt, so each toasted check looks for that
        // attempt's message.
        submit(login, "", "111111");
        assertTrue(toasted(R.string.login_username_empty_toast));
        submit(login, "m001", "");
        assertTrue(toasted(R.string.login_password_empty_toast));
        submit(login, "m001", "000000");
        assertTrue(toasted(R.string.login_password_incorrect_toast));
        login.findViewById(Constants.ID_STAFF_TAB).performClick();
        // s009 is expected to be refused with the same incorrect-password toast on the staff tab.
        submit(login, "s009", "123456");
        assertTrue(toasted(R.string.login_password_incorrect_toast));
        // Following for another second shows that no failed attempt started a screen and that the
        // loading dialog was dismissed.
        Launch.follow(1000);
        assertEquals(login, Launch.front());
        assertFalse(((BaseActivity) login).loadingDialog.isShowing());
    }

    @Test
    public void unreachableServerShowsTheServerError() throws Exception {
        Activity login = openLogin();
        String port = System.getProperty("http.proxyPort");
        // The socket is closed as the try ends, so the proxy port now has no listener and the
        // connection is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(s.getLocalPort()));
        }
        try {
            submit(login, "m001", "111111");
            assertTrue(toasted(R.string.login_server_unknow_error));
            // Lets the failure's remaining callbacks run while the bad port is still set.
            Launch.rest(500);
        } finally {
            // Restored in finally so later tests reach Launch's server even if an assertion above
            // fails.
            System.setProperty("http.proxyPort", port);
        }
        assertFalse(((BaseActivity) login).loadingDialog.isShowing());
        assertFalse(login.isFinishing());
    }

    @Test
    public void rememberedLoginFillsTheScreenAndLogsInByItself() throws Exception {
        Activity login = openLogin();
        login.findViewById(Constants.ID_STAFF_TAB).performClick();
        // Ticking auto-login is expected to tick remember-password too, which the next line
        // checks.
        login.findViewById(Constants.ID_AUTO_LOGIN).performClick();
        assertTrue(((CheckBox) login.findViewById(Constants.ID_SAVE_PWD)).isChecked());
        submit(login, "s002", "654321");
        until(WelcomePagesActivity.class);

        // A new LoginActivity over the welcome screen must read back the stored tab, credentials
        // and both boxes, then log in by itself.
        Activity again = Launch.start(new Intent(login, LoginActivity.class));
        assertEquals(Color.RED, ((TextView) again.findViewById(Constants.ID_STAFF_TAB)).getCurrentTextColor());
        assertEquals(Color.GRAY, ((TextView) again.findViewById(Constants.ID_MEMBER_TAB)).getCurrentTextColor());
        assertEquals("s002", text(again, Constants.ID_USERNAME));
        assertEquals("654321", text(again, Constants.ID_PASSWORD));
        assertTrue(((CheckBox) again.findViewById(Constants.ID_SAVE_PWD)).isChecked());
        assertTrue(((CheckBox) again.findViewById(Constants.ID_AUTO_LOGIN)).isChecked());
        assertEquals(WelcomePagesActivity.class, until(WelcomePagesActivity.class).getClass());
        // The auto-login screen is expected to finish itself after starting the welcome pages.
        assertTrue(again.isFinishing());
    }

    @Test
    public void withoutRememberPasswordOnlyTheUsernameIsFilled() throws Exception {
        Activity login = openLogin();
        submit(login, "m002", "222222");
        until(WelcomePagesActivity.class);
        // Without remember-password the password setting stays empty while the username is still
        // stored.
        assertEquals(6, setting("userlevel", 0));
        assertEquals("", setting("password", ""));

        // openLogin gives Launch.follow's front screen, so the equality check shows no auto-login
        // moved past it.
        Activity again = openLogin();
        assertEquals(again, Launch.front());
        assertEquals("m002", text(again, Constants.ID_USERNAME));
        assertEquals("", text(again, Constants.ID_PASSWORD));
        assertFalse(((CheckBox) again.findViewById(Constants.ID_AUTO_LOGIN)).isChecked());
    }

    @Test
    public void menusAreStoredAndTheNextLoginAsksOnlyForNewerOnes() throws Exception {
        Activity login = openLogin();
        submit(login, "m001", "111111");
        until(WelcomePagesActivity.class);
        SpinnerMenuRepository menus = new SpinnerMenuRepository();
        // Each check also tests order, since texts keeps the order findItems returns.
        assertEquals(List.of("新闻动态", "通知公告", "专题"), texts(menus.findItems(0, -1)));
        assertEquals(List.of("教学专题", "管理专题"), texts(menus.findItems(0, 3)));
        assertEquals(List.of("精品课程", "名师讲堂", "专题视频"), texts(menus.findItems(1, -1)));
        // Must be positive so the next login has a created time to send.
        long newest = menus.getLatestCreated();
        assertTrue(newest > 0);

        // a row dropped here stays dropped: the next login sends the newest created, gets code 1 and keeps the table
        GlobalApplication.database.deleteByWhere(SpinnerMenuItem.class, "spi_id = 1");
        submit(openLogin(), "m001", "111111");
        until(WelcomePagesActivity.class);
        assertEquals(List.of("通知公告", "专题"), texts(menus.findItems(0, -1)));
        // An unchanged newest value shows the second login stored no rows.
        assertEquals(newest, menus.getLatestCreated());
    }

    @Test
    public void aMenuReplyWithNoRowsStillLetsTheLoginThrough() throws Exception {
        // A second server on a free port, with /spinner/update replaced by a code-0 reply with an
        // empty result, so only the menu step differs from the normal data.
        HttpServer server = EduServer.start(0, Path.of("stubs/server/data.txt"));
        server.createContext("/spinner/update", exchange -> {
            byte[] body = "{\"code\":0,\"message\":\"ok\",\"totalCount\":0,\"result\":[]}".getBytes(StandardCharsets.UTF_8);
            // sendResponseHeaders takes the body's byte count; this JSON is ASCII, so bytes and
            // characters agree.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            submit(openLogin(), "m001", "111111");
            assertEquals(WelcomePagesActivity.class, until(WelcomePagesActivity.class).getClass());
        } finally {
            // Points the proxy back at Launch's server and stops this one with no delay.
            System.setProperty("http.proxyPort", String.valueOf(Launch.port));
            server.stop(0);
        }
    }

    @Test
    public void welcomePagesFollowTheDotsAndAreShownOnce() throws Exception {
        Activity welcome = memberToWelcome();
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.guidePages);
        ViewGroup dots = (ViewGroup) welcome.findViewById(R.id.viewGroup);
        // One dot per guide page: five pages, five dots.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(5, dots.getChildCount());
        for (int page = 0; page < 5; page++) {
            // Passing false changes page without animation; the rest lets the page listener redraw
            // the dots.
            pager.setCurrentItem(page, false);
            Launch.rest(100);
            for (int i = 0; i < 5; i++) {
                // Only the current page's dot uses point_4; on page 2, for example, dot 2 is
                // point_4 and dots 0, 1, 3 and 4 are point_3.
                assertEquals(i == page ? R.drawable.point_4 : R.drawable.point_3,
                        shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId());
            }
        }
        // find returns the first Button in depth-first order under the pager; the test expects it
        // to be the guide pages' start button.
        find(pager, Button.class).performClick();
        assertEquals(EduActivity.class, until(EduActivity.class).getClass());

        // The second login goes straight to EduActivity, so the guide pages appear only once.
        submit(openLogin(), "m001", "111111");
        assertEquals(EduActivity.class, until(EduActivity.class).getClass());
    }

    @Test
    public void mainScreenTabsShowTheirPageAndTitle() throws Exception {
        Activity welcome = memberToWelcome();
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.guidePages);
        // Moves to the last page, index 4, before looking for the button.
        pager.setCurrentItem(4, false);
        Launch.rest(100);
        find(pager, Button.class).performClick();
        Activity main = until(EduActivity.class);
        RadioGroup bar = (RadioGroup) main.findViewById(R.id.ll_bottom_bar);
        ViewPager pages = (ViewPager) main.findViewById(R.id.pager);
        TextView title = (TextView) main.findViewById(R.id.tv_title);
        String[] names = main.getResources().getStringArray(R.array.bottom_text);
        assertEquals(4, bar.getChildCount());
        // Clicked out of order and starting away from tab 0, so each click must move the pager and
        // retitle rather than leave the defaults.
        for (int tab : new int[] { 3, 1, 2, 0 }) {
            assertEquals(names[tab], ((TextView) bar.getChildAt(tab)).getText().toString());
            bar.getChildAt(tab).performClick();
            Launch.rest(300);
            assertEquals(tab, pages.getCurrentItem());
            assertEquals(names[tab], title.getText().toString());
        }
    }

    @Test
    public void mainScreenClosedBeforeItsAdsReplyFailsDoesNotCrash() throws Exception {
        String port = System.getProperty("http.proxyPort");
        // This socket never accepts, so requests sent through it get no reply while it stays open.
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
            Launch.start(new Intent(RuntimeEnvironment.getApplication(), EduActivity.class));
            Launch.rest(500);
            // Destroys the main screen and its tabs while those requests are still waiting.
            Launch.close();
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // the requests the main screen sent fail now, after its tabs are destroyed
        Launch.rest(1000);
    }

    /**
     * Starts LoginActivity directly rather than from the launcher, then follows for a second so
     * any auto-login has its chance to move on.
     */
    private static Activity openLogin() throws Exception {
        Launch.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        return Launch.follow(1000);
    }

    /**
     * Expects m001 not to have seen the guide pages earlier in the same test.
     */
    private static Activity memberToWelcome() throws Exception {
        submit(openLogin(), "m001", "111111");
        Activity welcome = until(WelcomePagesActivity.class);
        assertEquals(WelcomePagesActivity.class, welcome.getClass());
        return welcome;
    }

    private static void submit(Activity login, String user, String password) {
        // Clears earlier toasts so only this attempt's toast can satisfy toasted.
        ShadowToast.reset();
        Steps.submit(login, user, password);
    }

    /** Follows the app until the given screen is in front (or about 10 s have passed); gives the front one. */
    private static Activity until(Class<?> screen) throws Exception {
        Activity front = Launch.front();
        // Up to 20 rounds of follow(500), about 10 s; a round can run longer, since follow
        // restarts its quiet count each time a screen starts.
        for (int i = 0; i < 20 && !screen.isInstance(front); i++) {
            front = Launch.follow(500);
        }
        // Gives the front screen even when it is not the wanted class; callers assert the class.
        return front;
    }


    /** Waits (about 10 s at most) for a toast, plain or the app's custom one, with the given text. */
    private static boolean toasted(int resId) throws Exception {
        // The text is resolved once, then matched against plain toasts through ShadowToast and
        // against custom toasts through their customdialog_msg view, 100 rests of 100 ms in all.
        String text = RuntimeEnvironment.getApplication().getString(resId);
        for (int i = 0; i < 100; i++) {
            Launch.rest(100);
            if (ShadowToast.showedToast(text)) {
                return true;
            }
            for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
                // Toasts with no view, or whose view lacks that id, are skipped.
                View message = toast.getView() == null ? null : toast.getView().findViewById(R.id.customdialog_msg);
                // contentEquals compares against the CharSequence that getText returns, whatever
                // its type.
                if (message instanceof TextView && text.contentEquals(((TextView) message).getText())) {
                    return true;
                }
            }
        }
        // Returns false rather than failing, so the caller's assertTrue reports which toast was
        // missing.
        return false;
    }

    private static Object setting(String key, Object defaultValue) {
        // The result is an Object, so callers' expected values must match its boxed type: 2 as
        // Integer, true as Boolean.
        return GlobalApplication.settings.getValue(key, defaultValue);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> texts(List<SpinnerMenuItem> items) {
        List<String> texts = new ArrayList<String>();
        for (SpinnerMenuItem item : items) {
            texts.add(item.getSpi_text());
        }
        return texts;
    }

    /**
     * Depth-first search that checks the view itself first; the first match wins and null means
     * none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
