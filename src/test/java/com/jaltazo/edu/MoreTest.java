/*
 * Exercises the main screen's More tab and what its rows open: the about page and its links,
 * feedback, the version update, cache cleaning and logout. openMore logs in m001 with auto-login
 * and the guide-page flag preset, so following lands on EduActivity, then opens the fourth bottom
 * tab. Rows are checked through the next started intent, taken off the application's queue before
 * Launch follows it, so a test can inspect the intent and start it itself. Update tests serve a
 * temporary copy of the data file with its version line rewritten, point http.proxyPort at it and
 * restore Launch.port in finally. network turns the connection the app sees off and back on.
 */
package com.jaltazo.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.jaltazo.edu.config.Constants;
import com.jaltazo.edu.ui.AboutUsActivity;
import com.jaltazo.edu.ui.FeedBackActivity;
import com.jaltazo.edu.ui.HmyActivity;
import com.jaltazo.edu.ui.LoginActivity;
import com.jaltazo.edu.ui.VideoCollectListActivity;
import com.jaltazo.edu.ui.VideoHistoryListActivity;
import com.jaltazo.edu.update.UpdateApp;

import com.sun.net.httpserver.HttpServer;

import server.EduServer;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {

    @After
    public void close() {
        // close also clears the list, so tests that begin with Launch.start rather than launch see
        // no leftover screen below.
        Launch.close();
    }

    /** Logs in as member m001 (both boxes ticked, guide pages seen before) and opens the More tab. */
    private EduActivity openMore() throws Exception {
        Activity login = Launch.launch();
        // Set before submitting, so the login goes past the guide pages; the cast on follow's
        // result depends on it.
        GlobalApplication.settings.putValue("1.0", "false");
        ((CheckBox) login.findViewById(Constants.ID_AUTO_LOGIN)).setChecked(true);
        Steps.submit(login, "m001", "111111");
        // follow returns once no screen has started for 2 s; the cast fails if the front screen is
        // anything else.
        EduActivity edu = (EduActivity) Launch.follow(2000);
        ((RadioGroup) edu.findViewById(R.id.ll_bottom_bar)).getChildAt(3).performClick();
        Launch.rest(200);
        return edu;
    }

    /** Clicks the More row with the id and gives the intent it started, not yet followed. */
    private static Intent row(EduActivity edu, int id) throws Exception {
        edu.findViewById(id).performClick();
        // The rest lets the click handler run; taking the intent here keeps Launch.follow from
        // starting it later, and it is null when the row started nothing.
        Launch.rest(200);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String opens(EduActivity edu, int id) throws Exception {
        // Only called for rows that start a screen; a null intent would throw here.
        return row(edu, id).getComponent().getClassName();
    }


    private static String toast() {
        // Expects the latest toast to use the app's custom layout with its customdialog_msg text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.customdialog_msg)).getText().toString();
    }

    /**
     * Holds the NetworkInfo taken away so network(true) gives back the same object.
     */
    private static NetworkInfo net;

    /** Takes the network away (as the app sees it) or gives it back. */
    private static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Going offline saves the current info; coming back reuses the saved one, so
        // network(false) must come first in a test.
        net = on ? net : cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(on ? net : null);
    }

    /** Reads a page through the proxy, as the WebView would. */
    private static String page(String url) throws Exception {
        // java.net.URL honours the http.proxyHost and http.proxyPort properties, so the page is
        // fetched from the server Launch set up rather than the host in the URL.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Hands a link of the page to the WebView's client, as a tap would; gives the one intent it started. */
    private static Intent tap(Activity activity, WebView web, String url) {
        // True means the client kept the link out of the WebView and handled it itself.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, url));
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Exactly one intent per tap: a second read must find the queue empty.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // The intent carries the tapped link unchanged as its data.
        assertEquals(url, started.getDataString());
        return started;
    }

    /** Starts a second stand-in whose data holds version 2.0 (the app is 1.0) and points the proxy at it. */
    private static HttpServer newerVersion() throws Exception {
        return newerVersion(NEWS);
    }

    private static HttpServer newerVersion(String message) throws Exception {
        Launch.connect();
        Path data = Files.createTempFile("more-data", ".txt");
        // (?m) makes ^ and $ match at each line, so only the line beginning with version and a tab
        // is replaced; its last field, update 2.0, is what the download test later reads from the
        // saved file.
        Files.writeString(data, Files.readString(Path.of("stubs/server/data.txt"))
                .replaceAll("(?m)^version\t.*$", "version\t2.0\t0\tedu-2.0.apk\t" + message + "\tupdate 2.0"));
        // Removed when the JVM exits, not after each test.
        data.toFile().deleteOnExit();
        // Port 0 lets the server take a free port, which is read back for the proxy.
        HttpServer server = EduServer.start(0, data);
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    private static void restore(HttpServer server) {
        // Back to the server that Launch.connect started or was given, then stops this one with no
        // delay.
        System.setProperty("http.proxyPort", String.valueOf(Launch.port));
        server.stop(0);
    }

    /**
     * Must equal the message written into the data line, since manualUpdate and the automatic
     * check compare the dialog with it.
     */
    static final String NEWS = "版本2.0已发布，是否立即更新？";

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * As a device would: external storage is mounted, the installed app is signed with key {1,2,3},
     * and the package manager reads the downloaded file as this app signed with the given key.
     */
    private static void downloadHolds(byte[] key) {
        Context app = RuntimeEnvironment.getApplication();
        // The installed package reports the key 1,2,3; the archive at updata.apk on external
        // storage reports the same package signed with the given key, so 1,2,3 matches and 9,9,9
        // does not.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] { new Signature(new byte[] { 1, 2, 3 }) };
        PackageInfo apk = new PackageInfo();
        apk.packageName = app.getPackageName();
        apk.signatures = new Signature[] { new Signature(key) };
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(
                new File(Environment.getExternalStorageDirectory(), "updata.apk").getAbsolutePath(), apk);
        // Mounted external storage, where the download is saved.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** From the More tab, with a newer version out, clicks the version row; gives the update dialog. */
    private static Dialog manualUpdate(EduActivity edu) throws Exception {
        edu.findViewById(R.id.morelist_update).performClick();
        // Following rather than taking the intent lets UpdateApp start and show its dialog, which
        // is then the latest one.
        Activity update = Launch.follow(1000);
        assertEquals(UpdateApp.class, update.getClass());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("更新提示", text(dialog, R.id.title));
        assertEquals(NEWS, text(dialog, R.id.Message));
        return dialog;
    }

    @Test
    public void moreTabRowsOpenTheirScreens() throws Exception {
        EduActivity edu = openMore();
        // Once logged in, the title bar's right button reads the logout text.
        assertEquals(edu.getString(R.string.login_logout), edu.getTitleBar().getRightBtn().getText().toString());
        assertEquals(VideoCollectListActivity.class.getName(), opens(edu, R.id.morelist_videocollect));
        assertEquals(VideoHistoryListActivity.class.getName(), opens(edu, R.id.morelist_videohistory));
        assertEquals(AboutUsActivity.class.getName(), opens(edu, R.id.morelist_aboutus));
        assertEquals(FeedBackActivity.class.getName(), opens(edu, R.id.morelist_feedback));
        TextView version = (TextView) edu.findViewById(R.id.morelist_update).findViewById(R.id.title);
        // The version row's title is the version_update text, two spaces, then the app's version
        // 1.0.
        assertEquals(edu.getString(R.string.version_update) + "  1.0", version.getText().toString());
        Intent update = row(edu, R.id.morelist_update);
        assertEquals(UpdateApp.class.getName(), update.getComponent().getClassName());
        // A click on the row passes update 1; the check at login passes 0, as the automatic test
        // asserts.
        assertEquals(1, update.getIntExtra("update", -1));
        assertEquals(HmyActivity.class.getName(), opens(edu, R.id.morelist_subject));
        // Cache cleaning starts no screen; it shows a dialog instead, which the next line checks.
        assertEquals(null, row(edu, R.id.morelist_cleancache));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logoutClearsTheLoginAndOpensAnEmptyLoginScreen() throws Exception {
        EduActivity edu = openMore();
        edu.getTitleBar().getRightBtn().performClick();
        // Logout finishes the main screen at once; following then starts the login screen.
        assertTrue(edu.isFinishing());
        Activity login = Launch.follow(1500);
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals("", ((EditText) login.findViewById(Constants.ID_USERNAME)).getText().toString());
        assertEquals("", ((EditText) login.findViewById(Constants.ID_PASSWORD)).getText().toString());
        assertFalse(((CheckBox) login.findViewById(Constants.ID_SAVE_PWD)).isChecked());
        assertFalse(((CheckBox) login.findViewById(Constants.ID_AUTO_LOGIN)).isChecked());
        // Read with a default of true, so false proves the value was written; compared as text so
        // a Boolean or a String both pass.
        assertEquals("false", GlobalApplication.settings.getValue("autologin", true).toString());
    }

    @Test
    public void aboutUsLoadsThePageAndHandsLinksToDialerAndMail() throws Exception {
        EduActivity edu = openMore();
        AboutUsActivity about = (AboutUsActivity) Launch.start(row(edu, R.id.morelist_aboutus));
        // The loading dialog is shown while the page loads, then dismissed after the rest.
        assertTrue(ShadowDialog.getShownDialogs().contains(about.loadingDialog));
        Launch.rest(500);
        assertFalse(about.loadingDialog.isShowing());
        // The refresh page stays hidden while the network is up.
        assertEquals(View.GONE, about.findViewById(R.id.refreshpage).getVisibility());
        WebView web = (WebView) about.findViewById(R.id.wv_about);
        assertEquals("http://learning.example/article/aboutUs", shadowOf(web).getLastLoadedUrl());
        // The page is fetched here to find the tel: and mailto: links a tap would follow.
        String html = page(shadowOf(web).getLastLoadedUrl());
        Matcher tel = Pattern.compile("href=\"(tel:[^\"]+)\"").matcher(html);
        Matcher mail = Pattern.compile("href=\"(mailto:[^\"]+)\"").matcher(html);
        assertTrue(tel.find() && mail.find());
        // A tel: link opens with ACTION_VIEW, a mailto: link with ACTION_SENDTO.
        assertEquals(Intent.ACTION_VIEW, tap(about, web, tel.group(1)).getAction());
        assertEquals(Intent.ACTION_SENDTO, tap(about, web, mail.group(1)).getAction());
        about.findViewById(R.id.aboutusbtn).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void aboutUsOfflineShowsTheRefreshPageWhoseButtonLoadsAgain() throws Exception {
        Launch.connect();
        // Offline before the activity starts, so its first load sees no connection and no URL
        // reaches the WebView.
        network(false);
        AboutUsActivity about = (AboutUsActivity) Launch.start(new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class));
        Launch.rest(300);
        View refresh = about.findViewById(R.id.refreshpage);
        assertEquals(View.VISIBLE, refresh.getVisibility());
        WebView web = (WebView) about.findViewById(R.id.wv_about);
        assertEquals(null, shadowOf(web).getLastLoadedUrl());
        network(true);
        refresh.findViewById(R.id.refresh_page_btn).performClick();
        // The click shows the loading dialog at once, before any load has run.
        assertTrue(about.loadingDialog.isShowing());
        // The load task's thread has run by now; the WebView is called only when the main thread runs.
        Thread.sleep(300);
        assertEquals(null, shadowOf(web).getLastLoadedUrl());
        // Running the main looper now delivers the load to the WebView and dismisses the dialog.
        Launch.rest(500);
        assertFalse(about.loadingDialog.isShowing());
        assertEquals(View.GONE, refresh.getVisibility());
        assertTrue(page(shadowOf(web).getLastLoadedUrl()).contains("tel:"));
    }

    @Test
    public void feedbackCountsChecksAndIsStored() throws Exception {
        EduActivity edu = openMore();
        FeedBackActivity feedback = (FeedBackActivity) Launch.start(row(edu, R.id.morelist_feedback));
        EditText content = (EditText) feedback.findViewById(R.id.feedback_content);
        TextView counter = (TextView) feedback.findViewById(R.id.feedback_textcounter);
        assertEquals("0/140", counter.getText().toString());
        // 141 characters, one over the limit, turns the counter red; submitting then gives
        // input_over and nothing is sent.
        content.setText("好".repeat(141));
        assertEquals("141/140", counter.getText().toString());
        assertEquals(Color.RED, counter.getCurrentTextColor());
        feedback.findViewById(R.id.submit).performClick();
        Launch.rest(300);
        assertEquals(feedback.getString(R.string.input_over), toast());
        // The sentence counts 18, its two punctuation marks included, and the counter goes back to
        // text_gray.
        content.setText("课程内容很实用，希望多更新一些视频。");
        assertEquals("18/140", counter.getText().toString());
        assertEquals(feedback.getResources().getColor(R.color.text_gray), counter.getCurrentTextColor());
        // Offline, the submit gives networkk_error and the screen stays.
        network(false);
        feedback.findViewById(R.id.submit).performClick();
        Launch.rest(300);
        assertEquals(feedback.getString(R.string.networkk_error), toast());
        network(true);
        feedback.findViewById(R.id.submit).performClick();
        // A second for the round trip; the success toast comes and the screen finishes.
        Launch.rest(1000);
        assertEquals(feedback.getString(R.string.feedback_success), toast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void feedbackSubmitTextIs14dpOnADenseScreen() throws Exception {
        Launch.connect();
        FeedBackActivity feedback = (FeedBackActivity) Launch.start(new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class));
        float density = feedback.getResources().getDisplayMetrics().density;
        // xhdpi gives density 2, so 14 dp is 28 px, within 0.5.
        assertEquals(2f, density, 0f);
        assertEquals(14 * density, ((TextView) feedback.findViewById(R.id.submit)).getTextSize(), 0.5f);
    }

    @Test
    public void feedbackRefusedByTheServerShowsItsMessage() throws Exception {
        Launch.connect();
        FeedBackActivity feedback = (FeedBackActivity) Launch.start(new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class));
        // Empty content still reaches the server, whose refusal message is shown; the screen stays
        // and the dialog is dismissed.
        feedback.findViewById(R.id.submit).performClick();
        Launch.rest(1000);
        assertEquals("反馈内容不能为空", toast());
        assertFalse(feedback.isFinishing());
        assertFalse(feedback.loadingDialog.isShowing());
    }

    @Test
    public void updateManualWithoutNewVersionSaysLatestAndAutomaticSaysNothing() throws Exception {
        EduActivity edu = openMore();
        // The check at login found no newer version and showed no toast.
        assertEquals(null, ShadowToast.getLatestToast());
        Activity update = Launch.start(row(edu, R.id.morelist_update));
        Launch.rest(1000);
        // UpdateApp finishes itself; rest then destroys finishing screens, which leaves
        // EduActivity in front.
        assertTrue(update.isFinishing());
        assertEquals("已是最新版本", toast());
        assertEquals(EduActivity.class, Launch.front().getClass());
    }

    @Test
    public void updateManualDownloadsAndOpensTheInstaller() throws Exception {
        EduActivity edu = openMore();
        HttpServer server = newerVersion();
        try {
            Dialog dialog = manualUpdate(edu);
            downloadHolds(new byte[] { 1, 2, 3 });
            // button1 starts the download, shown by the progress dialog that becomes the latest
            // dialog.
            dialog.findViewById(R.id.button1).performClick();
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress instanceof ProgressDialog && progress.isShowing());
            Launch.rest(3000);
            // The installer intent views the saved updata.apk with the package-archive MIME type;
            // its body is the text from the rewritten data line.
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            File apk = new File(install.getData().getPath());
            assertEquals(new File(Environment.getExternalStorageDirectory(), "updata.apk"), apk);
            assertEquals("update 2.0", Files.readString(apk.toPath()));
            assertFalse(progress.isShowing());
        } finally {
            restore(server);
        }
    }

    @Test
    public void updateDialogShowsAPlainAsciiMessage() throws Exception {
        EduActivity edu = openMore();
        HttpServer server = newerVersion("Version 2.0 is out. Update now?");
        try {
            edu.findViewById(R.id.morelist_update).performClick();
            Launch.follow(1000);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Version 2.0 is out. Update now?", text(dialog, R.id.Message));
        } finally {
            restore(server);
        }
    }

    @Test
    public void updateWithAnotherSignatureReportsTheDownloadFailure() throws Exception {
        EduActivity edu = openMore();
        HttpServer server = newerVersion();
        try {
            Dialog dialog = manualUpdate(edu);
            downloadHolds(new byte[] { 9, 9, 9 });
            dialog.findViewById(R.id.button1).performClick();
            Launch.rest(3000);
            // On a signature mismatch a failure toast is shown and no installer intent is started.
            assertEquals("下载新版本失败", toast());
            assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertEquals(EduActivity.class, Launch.front().getClass());
        } finally {
            restore(server);
        }
    }

    @Test
    public void updateAutomaticAtLoginOffersTheNewVersionAndCancelCloses() throws Exception {
        HttpServer server = newerVersion();
        try {
            // launch runs the check at start-up; with 2.0 served, UpdateApp is in front and got
            // update 0.
            Activity update = Launch.launch();
            assertEquals(UpdateApp.class, update.getClass());
            assertEquals(0, update.getIntent().getIntExtra("update", -1));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(NEWS, text(dialog, R.id.Message));
            // button3 cancels: the dialog closes, UpdateApp finishes and rest leaves the login
            // screen in front.
            dialog.findViewById(R.id.button3).performClick();
            Launch.rest(200);
            assertTrue(update.isFinishing());
            assertFalse(dialog.isShowing());
            assertEquals(LoginActivity.class, Launch.front().getClass());
        } finally {
            restore(server);
        }
    }

    @Test
    public void updateCheckThatCannotReachTheServerCloses() throws Exception {
        Launch.connect();
        HttpServer gone = EduServer.start(0, Path.of("stubs/server/data.txt"));
        // Stopped at once, so its port had a server a moment ago and refuses connections now; the
        // app must still reach the login screen.
        gone.stop(0);
        System.setProperty("http.proxyPort", String.valueOf(gone.getAddress().getPort()));
        try {
            Activity front = Launch.launch();
            assertEquals(LoginActivity.class, front.getClass());
        } finally {
            System.setProperty("http.proxyPort", String.valueOf(Launch.port));
        }
    }

    @Test
    public void updateCheckWithAReplyThatIsNotJsonSaysServerBusyAndCloses() throws Exception {
        EduActivity edu = openMore();
        // Answers every path with a 200 HTML page, so the version check gets a body that is not
        // JSON.
        HttpServer busy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        busy.createContext("/", ex -> {
            byte[] page = "<html><body>busy</body></html>".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        busy.start();
        System.setProperty("http.proxyPort", String.valueOf(busy.getAddress().getPort()));
        try {
            Activity update = Launch.start(row(edu, R.id.morelist_update));
            Launch.rest(1000);
            assertTrue(update.isFinishing());
            // A reply that is not JSON gives server_busy, and UpdateApp finishes.
            assertEquals(edu.getString(R.string.server_busy), toast());
        } finally {
            restore(busy);
        }
    }

    @Test
    public void cleanCacheAsksThenDeletesTheCacheFiles() throws Exception {
        EduActivity edu = openMore();
        // One file in the internal cache directory and one in the external one, each dated a
        // minute back.
        File cached = new File(edu.getCacheDir(), "page.cache"), external = new File(edu.getExternalCacheDir(), "img.cache");
        for (File f : new File[] { cached, external }) {
            Files.writeString(f.toPath(), "cached");
            f.setLastModified(System.currentTimeMillis() - 60000);
        }
        edu.findViewById(R.id.morelist_cleancache).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(edu.getString(R.string.clean_cache_dialog_title), text(ask, R.id.title));
        assertEquals(edu.getString(R.string.clean_cache_dialog_message), text(ask, R.id.Message));
        assertEquals(edu.getString(R.string.clean_rightnow), text(ask, R.id.button1));
        assertEquals(edu.getString(R.string.clean_later), text(ask, R.id.button3));
        // button3 (clean later) closes the dialog and leaves the files in place.
        ask.findViewById(R.id.button3).performClick();
        assertFalse(ask.isShowing());
        assertTrue(cached.exists());
        edu.findViewById(R.id.morelist_cleancache).performClick();
        // button1 (clean now) shows a loading dialog with the cleaning text while the files are
        // deleted.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals(edu.getString(R.string.cleanning_cache), text(loading, R.id.loading_dialog_text));
        Launch.rest(500);
        assertFalse(loading.isShowing());
        // Both files are gone after the rest, and a success toast follows.
        assertFalse(cached.exists() || external.exists());
        assertEquals(edu.getString(R.string.clean_cache_success), toast());
    }
}
