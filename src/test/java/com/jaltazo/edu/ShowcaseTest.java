/*
 * Drives the panorama showcase through Robolectric, from a logged-in member to the list, the
 * panorama page, the detail viewer and a hot image, and checks what each screen shows and how it
 * recovers when the network fails. Each test starts logged in by setUp and moves forward with
 * helpers that chain: showcase opens the list, panorama taps a row and follows, link reads the
 * bridge call out of the loaded page and returns it as a Callable, detail runs that, and hotImage
 * taps an area. All waiting goes through await, which lets the app run in 100 ms rests. serverDown
 * and cutOff change the http.proxyPort system property for one step only and put the old value
 * back afterwards.
 */
package com.jaltazo.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.jaltazo.edu.dao.ShowJaltazoDao;
import com.jaltazo.edu.ui.LoginActivity;
import com.jaltazo.edu.ui.PanoramaActivity;
import com.jaltazo.edu.ui.ShowHotImageActivity;
import com.jaltazo.edu.ui.ShowJaltazoActivity;
import com.jaltazo.edu.ui.ShowJaltazoDetailActivity;
import com.jaltazo.edu.update2.ShowDataUpdater;

/** The panorama showcase: list, panorama page, detail viewer with hot areas, hot image. */
@RunWith(RobolectricTestRunner.class)
public class ShowcaseTest {

    /**
     * JUnit runs this after every test, even one whose assertion threw, so cleanup is never
     * skipped.
     */
    @After
    public void close() {
        Launch.close();
    }

    @Before
    public void setUp() throws Exception {
        // ShowDataUpdater keeps its DAO in a static made once per JVM: give it this test's database.
        Field dao = ShowDataUpdater.class.getDeclaredField("dbHelper");
        // The field is private, so access must be opened first; the null target in set works
        // because the field is static.
        dao.setAccessible(true);
        dao.set(null, new ShowJaltazoDao());
        // Any code that asks Environment for the external storage state sees MEDIA_MOUNTED in
        // every test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Login runs last, so the flow it starts already sees this test's DAO and the mounted
        // storage.
        login();
    }

    @Test
    public void showcaseListChecksStoresShowsAndRetries() throws Exception {
        ShowJaltazoActivity list = showcase();
        assertRows(list);
        // The first visit stored what the server sent: two images, and two hot areas for image 2.
        assertEquals(2, new ShowJaltazoDao().queryAllImages().size());
        assertEquals(2, new ShowJaltazoDao().queryHotsByImgid("2").size());

        // Second visit: nothing newer (code 0), so the stored list shows and the image cache stays.
        File marker = new File(GlobalApplication.cacheDir + "/showimages/marker");
        // Creates the showimages directory in case the first visit left none.
        marker.getParentFile().mkdirs();
        // createNewFile returns false if the file is already there, so this also proves no marker
        // was left from before.
        assertTrue(marker.createNewFile());
        list.getTitleBar().findViewById(R.id.bt_left).performClick();
        assertTrue(list.isFinishing());
        list = showcase();
        assertRows(list);
        // The marker surviving shows that a visit with nothing newer left the image cache
        // directory alone.
        assertTrue(marker.exists());

        // An error shows the refresh page without the dialog over it; its button checks again.
        list.getTitleBar().findViewById(R.id.bt_left).performClick();
        // The list opens while the proxy port points where nothing of this test listens, so its
        // check fails.
        list = serverDown(ShowcaseTest::showcase);
        View refresh = list.findViewById(R.id.intro_refreshpage);
        assertEquals(View.VISIBLE, refresh.getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.intro_listview).getVisibility());
        // By now serverDown has put the real port back, so this second check reaches the server.
        refresh.findViewById(R.id.refresh_page_btn).performClick();
        // list is reassigned above, so the lambda needs this effectively final copy.
        ShowJaltazoActivity again = list;
        await(() -> !again.loadingDialog.isShowing());
        assertEquals(View.GONE, refresh.getVisibility());
        assertRows(list);
        list.getTitleBar().findViewById(R.id.bt_left).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void rowOpensPanoramaPage() throws Exception {
        ShowJaltazoActivity list = showcase();
        // Reads the visit total for image 1 before the page opens.
        int visits = visit("1");
        PanoramaActivity page = panorama(list, 0);
        // The page counts one visit and this second call counts one more: if the first call gave
        // 10, this one gives 12.
        assertEquals(visits + 2, visit("1"));

        // Screen height in dp, rounded: 800 px at density 1.5 gives 533.33 + 0.5, truncated to
        // 533.
        int h = (int) (page.getResources().getDisplayMetrics().heightPixels
                / page.getResources().getDisplayMetrics().density + 0.5f);
        WebView web = page.findViewById(R.id.wv_panorama);
        assertEquals("http://online.school.example/app/to_hotlist.jsp?imgid=1&h=" + h + "&os=Android",
                shadowOf(web).getLastLoadedUrl());
        // The panorama page runs in a fullscreen window with its title bar hidden.
        assertTrue((page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(View.GONE, page.getTitleBar().getVisibility());

        String url = shadowOf(web).getLastLoadedUrl();
        // onPageStarted shows the loading dialog and onPageFinished hides it.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        assertTrue(page.loadingDialog.isShowing());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertFalse(page.loadingDialog.isShowing());

        // A load error shows the refresh page; its button shows the page again and reloads it.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        // An error during the load hides the dialog even though the page never finished.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net", url);
        assertFalse(page.loadingDialog.isShowing());
        View refresh = page.findViewById(R.id.refres_page);
        assertEquals(View.VISIBLE, refresh.getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        refresh.findViewById(R.id.refresh_page_btn).performClick();
        assertEquals(View.GONE, refresh.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        // The refresh button reloads exactly the URL that failed.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void bridgeOpensDetailViewerWithHotAreas() throws Exception {
        PanoramaActivity page = panorama(showcase(), 0);
        ShowJaltazoDetailActivity detail = detail(page);
        File cached = new File(GlobalApplication.cacheDir + "/showimages/1.jpg");
        // Opening the detail viewer stores the image in the cache under its imgid.
        assertTrue(cached.exists());

        // pano1.jpg is 1600x600: its height is fitted to the short side; hot area 1 is 100,150,400,450.
        FrameLayout box = detail.findViewById(R.id.ll);
        // scale is the short side over the image height: with a 480 px short side it is 0.8, the
        // image becomes 1280x480, and hot area 1 is 240 wide at margins 80 and 120.
        float scale = shortSide(detail) / 600f;
        assertEquals((int) (1600 * scale), box.getChildAt(0).getLayoutParams().width);
        assertEquals((int) (600 * scale), box.getChildAt(0).getLayoutParams().height);
        // Three children: the panorama image, then one button for each of image 1's two hot areas.
        assertEquals(3, box.getChildCount());
        FrameLayout.LayoutParams area = (FrameLayout.LayoutParams) box.getChildAt(1).getLayoutParams();
        assertEquals((int) (300 * scale), area.width);
        assertEquals((int) (100 * scale), area.leftMargin);
        assertEquals((int) (150 * scale), area.topMargin);
        assertEquals("学校主楼与广场的全景，点击热点查看细节。",
                ((TextView) detail.findViewById(R.id.intro_detail_tv)).getText().toString());

        // The hot areas blink between two colours.
        Set<Integer> colours = new HashSet<>();
        // Each rest may see a new background colour; the set keeps distinct values until two have
        // shown.
        await(() -> {
            colours.add(((ColorDrawable) box.getChildAt(1).getBackground()).getColor());
            return colours.size() == 2;
        });

        // Right starts the slide and stops it on the second press.
        View strip = detail.findViewById(R.id.scrollview);
        detail.findViewById(R.id.bt_right).performClick();
        // The first press of right must start the strip moving.
        await(() -> strip.getScrollX() > 0);
        detail.findViewById(R.id.bt_right).performClick();
        // Waits 300 ms so any motion still under way ends, then 500 ms more must bring no
        // movement.
        Launch.rest(300);
        int stopped = strip.getScrollX();
        Launch.rest(500);
        assertEquals(stopped, strip.getScrollX());
        detail.findViewById(R.id.bt_left).performClick();
        // Left scrolls back past the point where right stopped, and its second press stops it.
        await(() -> strip.getScrollX() < stopped);
        detail.findViewById(R.id.bt_left).performClick();

        // A tap hides the controls, the next shows them.
        View controls = detail.findViewById(R.id.rl_middle_btn);
        // tap sends down and up at 5,5, which hides both control bars; a second tap shows them.
        tap(strip);
        assertEquals(View.INVISIBLE, controls.getVisibility());
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.rl_bottom_btn).getVisibility());
        tap(strip);
        assertEquals(View.VISIBLE, controls.getVisibility());

        detail.findViewById(R.id.bt_back).performClick();
        assertTrue(detail.isFinishing());
        // Gives the finishing viewer time before a new one opens.
        Launch.rest(100);

        // The next opening uses the cached file, not the server's image.
        ImageIO.write(new java.awt.image.BufferedImage(200, 100, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", cached);
        ShowJaltazoDetailActivity again = detail(page);
        assertEquals((int) (200 * (shortSide(again) / 100f)),
                ((FrameLayout) again.findViewById(R.id.ll)).getChildAt(0).getLayoutParams().width);
    }

    @Test
    public void hotAreaOpensHotImage() throws Exception {
        ShowJaltazoDetailActivity detail = detail(panorama(showcase(), 0));
        // Child 1 is the first hot button of image 1; its image is 400x300.
        ShowHotImageActivity hot = hotImage(detail, 1);
        ImageView image = hot.findViewById(R.id.intro_hot_iv);
        await(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 400);
        assertEquals(300, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
        assertEquals("主楼", ((TextView) hot.findViewById(R.id.intro_hot_bottom_tv)).getText().toString());

        View bar = hot.findViewById(R.id.ll_hot_bottom_btn);
        // Taps on the image toggle the bottom bar.
        tap(image);
        assertEquals(View.INVISIBLE, bar.getVisibility());
        tap(image);
        assertEquals(View.VISIBLE, bar.getVisibility());
        hot.findViewById(R.id.intro_hot_bt_back).performClick();
        assertTrue(hot.isFinishing());
    }

    @Test
    public void failedHotImageShowsPlaceholderAndToast() throws Exception {
        // Hot area 4 (second of image 2) names hot4.jpg, which the server does not have.
        ShowJaltazoDetailActivity detail = detail(panorama(showcase(), 1));
        // Child 2 is image 2's second hot button.
        ShowHotImageActivity hot = hotImage(detail, 2);
        ImageView image = hot.findViewById(R.id.intro_hot_iv);
        await(() -> image.getDrawable() != null);
        // On a failed download the loading drawable stays as the placeholder.
        assertEquals(R.drawable.jaltazo_show_loading, shadowOf(image.getDrawable()).getCreatedFromResId());
        // The toast carries a custom view whose message is the network error string.
        assertEquals(hot.getString(R.string.networkk_error), ((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(R.id.customdialog_msg)).getText().toString());
    }

    @Test
    public void detailLoadErrorShowsRefreshPageWhoseButtonReloads() throws Exception {
        // link and panorama run with the server up; only the bridge call and the detail load run
        // with the port closed.
        ShowJaltazoDetailActivity detail = serverDown(link(panorama(showcase(), 0)));
        View refresh = detail.findViewById(R.id.intro_detail_refreshpage);
        View strip = detail.findViewById(R.id.scrollview);
        assertEquals(View.VISIBLE, refresh.getVisibility());
        // Until a load succeeds, the strip is invisible and the refresh page shows.
        assertEquals(View.INVISIBLE, strip.getVisibility());
        refresh.findViewById(R.id.refresh_page_btn).performClick();
        // The refresh reloads and builds the image and its two hot buttons.
        await(() -> ((FrameLayout) detail.findViewById(R.id.ll)).getChildCount() == 3);
        assertEquals(View.GONE, refresh.getVisibility());
        assertEquals(View.VISIBLE, strip.getVisibility());
    }

    @Test
    public void detailDownloadCutOffIsFetchedAgainNotTakenForTheCachedImage() throws Exception {
        // The server here replies 200 and promises 100000 bytes, but sends only 1000 before
        // resetting.
        ShowJaltazoDetailActivity detail = cutOff(link(panorama(showcase(), 0)));
        View refresh = detail.findViewById(R.id.intro_detail_refreshpage);
        assertEquals(View.VISIBLE, refresh.getVisibility());
        refresh.findViewById(R.id.refresh_page_btn).performClick();
        await(() -> ((FrameLayout) detail.findViewById(R.id.ll)).getChildCount() == 3);
        // After the refresh, the cache holds the full 1600 px wide image, so the cut-off download
        // was not kept as 1.jpg.
        assertEquals(1600, ImageIO.read(new File(GlobalApplication.cacheDir + "/showimages/1.jpg")).getWidth());
    }

    /** Logs in as member m001 through the login screen. */
    private static void login() throws Exception {
        // Steps.logIn gives the screen in front afterwards; anything but LoginActivity means login
        // got past that screen.
        assertFalse(Steps.logIn("m001", "111111") instanceof LoginActivity);
    }

    /** Opens the showcase list with the intent the banner ad's PopGallery builds, and waits for its check. */
    private static ShowJaltazoActivity showcase() throws Exception {
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), "com.jaltazo.edu.ui." + "ShowJaltazoActivity");
        ShowJaltazoActivity list = (ShowJaltazoActivity) Launch.start(intent);
        // The loading dialog closing marks the end of the list's check.
        await(() -> !list.loadingDialog.isShowing());
        return list;
    }

    /** The list shows both stored images in sort order, with title and loaded thumbnail (480x240). */
    private static void assertRows(ShowJaltazoActivity list) throws Exception {
        // Rows 0 and 1 must be laid out for getChildAt to find them.
        ListView rows = list.findViewById(R.id.intro_listview);
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(2, rows.getAdapter().getCount());
        String[] titles = {"校园全景", "图书馆全景"};
        for (int i = 0; i < 2; i++) {
            View row = rows.getChildAt(i);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.intro_item_tv)).getText().toString());
            ImageView thumb = row.findViewById(R.id.intro_item_iv);
            // The thumbnail counts as loaded once its bitmap is twice as wide as high, as 480x240
            // is.
            await(() -> thumb.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth()
                    == 2 * ((BitmapDrawable) thumb.getDrawable()).getBitmap().getHeight());
        }
    }

    /** Taps a row of the list and follows to the panorama page. */
    private static PanoramaActivity panorama(ShowJaltazoActivity list, int row) throws Exception {
        ListView rows = list.findViewById(R.id.intro_listview);
        // For this adapter the row index serves as both position and id.
        rows.performItemClick(rows.getChildAt(row), row, row);
        return (PanoramaActivity) Launch.follow(1000);
    }

    /** Opens the detail viewer through the bridge and waits for its image. */
    private static ShowJaltazoDetailActivity detail(PanoramaActivity page) throws Exception {
        ShowJaltazoDetailActivity detail = link(page).call();
        assertEquals(3, ((FrameLayout) detail.findViewById(R.id.ll)).getChildCount());
        return detail;
    }

    /** The page's link: calls the bridge method it names with its imgid, and waits for the load to end. */
    private static Callable<ShowJaltazoDetailActivity> link(PanoramaActivity page) throws Exception {
        WebView web = page.findViewById(R.id.wv_panorama);
        // The page HTML, fetched by get, holds a call such as javascript:yofotoshow.open('1');
        // group 1 takes the method name open and group 2 takes the imgid 1.
        Matcher link = Pattern.compile("javascript:yofotoshow\\.(\\w+)\\('([^']*)'\\)")
                .matcher(get(shadowOf(web).getLastLoadedUrl()));
        assertTrue(link.find());
        // Looks up the object registered under that name and its method taking one String;
        // setAccessible lets the call through even if the bridge class itself is not public.
        Object bridge = shadowOf(web).getJavascriptInterface("yofotoshow");
        Method call = bridge.getClass().getMethod(link.group(1), String.class);
        call.setAccessible(true);
        String imgid = link.group(2);
        // The call is deferred so serverDown or cutOff can wrap just the bridge call and the load
        // it starts.
        return () -> {
            call.invoke(bridge, imgid);
            ShowJaltazoDetailActivity detail = (ShowJaltazoDetailActivity) Launch.follow(500);
            await(() -> !detail.loadingDialog.isShowing());
            return detail;
        };
    }

    private static ShowHotImageActivity hotImage(ShowJaltazoDetailActivity detail, int child) throws Exception {
        ((Button) ((FrameLayout) detail.findViewById(R.id.ll)).getChildAt(child)).performClick();
        return (ShowHotImageActivity) Launch.follow(500);
    }

    private static int shortSide(Activity a) {
        // The shorter of the screen's width and height, which the viewer fits the image height to.
        return Math.min(a.getResources().getDisplayMetrics().widthPixels, a.getResources().getDisplayMetrics().heightPixels);
    }

    /** A touch down and up at one point near the view's top left. */
    private static void tap(View v) {
        long now = SystemClock.uptimeMillis();
        // Down and up share one downTime, and up comes 50 ms later, so the pair reads as one short
        // tap.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** Runs a step with the app's HTTP pointed at a closed port, as if the server were down. */
    private static <T> T serverDown(Callable<T> step) throws Exception {
        // Saves the current port so finally can put it back.
        String port = System.getProperty("http.proxyPort");
        // Binds a free port only to learn its number, then closes it, so nothing of this test
        // listens there.
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(free.getLocalPort()));
        }
        try {
            return step.call();
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    /** Runs a step with the app's HTTP pointed at a server whose connections drop partway through each reply. */
    private static <T> T cutOff(Callable<T> step) throws Exception {
        String port = System.getProperty("http.proxyPort");
        try (ServerSocket cut = new ServerSocket(0)) {
            Thread server = new Thread(() -> {
                while (!cut.isClosed()) {
                    // Each connection gets one read of the request, a header promising 100000
                    // bytes, 1000 zero bytes, and then a 300 ms pause.
                    try (Socket s = cut.accept()) {
                        s.getInputStream().read(new byte[8192]);
                        s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n".getBytes(StandardCharsets.UTF_8));
                        s.getOutputStream().write(new byte[1000]);
                        s.getOutputStream().flush();
                        Thread.sleep(300);
                        // Linger with timeout 0 makes the close send a TCP reset, so the client
                        // sees the reply cut off and not a normal end.
                        s.setSoLinger(true, 0);
                    } catch (Exception e) {
                        // the next connection, or the end once the socket is closed
                    }
                }
            });
            // As a daemon, the thread cannot keep the JVM alive.
            server.setDaemon(true);
            server.start();
            // The port is switched only after the server thread runs; closing the ServerSocket at
            // the end makes accept throw and ends the loop.
            System.setProperty("http.proxyPort", String.valueOf(cut.getLocalPort()));
            try {
                return step.call();
            } finally {
                System.setProperty("http.proxyPort", port);
            }
        }
    }

    /** Counts a visit of imgid at the stand-in and gives its new total. */
    private static int visit(String imgid) throws Exception {
        // Posts imgid as a form field and reads the new total from the result field of the JSON
        // reply.
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.showcase.example/ycl_appAction_updateVisit").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("imgid=" + imgid).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new org.json.JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getInt("result");
        }
    }

    private static String get(String url) throws Exception {
        // Plain GET of the whole body as UTF-8, used here to read the page HTML.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Runs the app until the condition holds, at most 15 s. */
    private static void await(BooleanSupplier done) throws Exception {
        // Up to 150 rests of 100 ms each.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Launch.rest(100);
        }
        // Checks the condition again, so one that became true on the last rest still passes.
        assertTrue(done.getAsBoolean());
    }
}
