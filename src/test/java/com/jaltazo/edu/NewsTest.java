/*
 * Robolectric tests that drive the logged-in main screen and the screens it opens: the news list's
 * paging and offline refresh, its channel tabs, the banner gallery's automatic turning and links,
 * article pages in a WebView, the Share tab's bookshelf and the topic screen's lists. Every test
 * starts with login(), which goes through LoginActivity and past any welcome pages, and the @After
 * method closes what Launch started. User input goes through tap, tapCentre and scrollToEnd, each
 * followed by a Launch.rest so the app can react. Server replies and timers run in real time, so
 * checks on their results poll through waitFor until the condition holds or the time limit runs
 * out. Each helper unwraps HeaderViewListAdapter so the assertions reach the app's own adapters.
 */
package com.jaltazo.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import com.jaltazo.edu.adapter.ArticleAdapter;
import com.jaltazo.edu.adapter.NewsAdapter;
import com.jaltazo.edu.bean.SpinnerMenuItem;
import com.jaltazo.edu.config.Constants;
import com.jaltazo.edu.ui.ArticleDesActivity;
import com.jaltazo.edu.ui.HmyActivity;
import com.jaltazo.edu.ui.ShowJaltazoActivity;
import com.jaltazo.edu.ui.VideoSearchActivity;
import com.jaltazo.edu.ui.WebViewActivity;
import com.jaltazo.edu.ui.WelcomePagesActivity;
import com.jaltazo.edu.utils.AppUtils;
import com.jaltazo.edu.widget.BookShelfLine;
import com.jaltazo.edu.widget.LoadingMoreListView;
import com.jaltazo.edu.widget.PopGallery;

/** News tab, banner, article page, Share tab bookshelf and topic screen, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * Runs after every test, including failed ones, so the next test's login starts from Launch's
     * closed state.
     */
    @After
    public void close() {
        Launch.close();
    }

    /** First page, next page from the server; offline refresh page; next page from the store. */
    @Test
    public void newsListPagesAndRefreshesOffline() throws Exception {
        EduActivity main = login();
        LoadingMoreListView list = (LoadingMoreListView) main.findViewById(R.id.lv_news);
        // The first page holds 10 rows; the later checks for 12 mean the next page added 2 more.
        rows(list, 10);
        assertTrue(adapter(list) instanceof NewsAdapter);
        View row = list.getChildAt(0);
        assertEquals("春季教师培训开始", text(row, R.id.tv_news_item_title));
        assertEquals("培训分为线上课程与集中面授两部分。", text(row, R.id.tv_news_item_des));
        assertEquals(160 / 120.0, ratio((ImageView) row.findViewById(R.id.iv_news_item)), 0.05);
        // Reaching the last row is what asks for the next page, so the count only grows after this
        // call.
        scrollToEnd(list);
        rows(list, 12);
        // Position 11 is the last of the 12 rows, so this title comes from the second page.
        assertEquals("开学典礼", title(list, 11));

        // The online NetworkInfo is saved so it can be restored before the refresh tap.
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the app sees itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Switching to another bottom tab and back makes the News tab load again, now offline, so
        // the list empties and the refresh footer and the network-error toast appear.
        bottomTab(main, 2);
        bottomTab(main, 0);
        rows(list, 0);
        assertEquals(View.VISIBLE, list.findViewById(R.id.loading_more_refresh).getVisibility());
        assertEquals(main.getString(R.string.networkk_error),
                text(ShadowToast.getLatestToast().getView(), R.id.customdialog_msg));

        // Connectivity is restored first so the refresh tap can reach the server.
        shadowOf(cm).setActiveNetworkInfo(online);
        tap(list.getRefreshView());
        rows(list, 10);
        assertEquals(View.GONE, list.findViewById(R.id.loading_more_refresh).getVisibility());
        // Paging works again after the refresh, reaching the same 12 rows and last title as
        // before.
        scrollToEnd(list);
        rows(list, 12);
        assertEquals("开学典礼", title(list, 11));
    }

    /** Leaf tabs switch channel and list kind; a tab with children opens its drop-down. */
    @Test
    public void newsTabsSwitchChannelAndList() throws Exception {
        EduActivity main = login();
        View tabs = main.findViewById(R.id.tabbar_news);
        ListView list = (ListView) main.findViewById(R.id.lv_news);
        tap(tabItem(tabs, R.id.item2));
        // Both the adapter type and the row count are waited for, because the list may already
        // show the new adapter before its rows arrive.
        waitFor(() -> adapter(list) instanceof ArticleAdapter && adapter(list).getCount() == 10);
        assertEquals(View.GONE, main.findViewById(R.id.home_gallery).getVisibility());
        // A null convertView makes the adapter build a fresh row, so rows can be checked whether
        // or not they are laid out on screen.
        View row = adapter(list).getView(0, null, list);
        assertEquals("清明放假通知", text(row, R.id.tv_article_item_title));
        // The expected date passes through day(), so this holds in any JVM time zone.
        assertEquals(day("2014-03-20T10:00"), text(row, R.id.tv_article_item_created));

        tap(tabItem(tabs, R.id.item1));
        waitFor(() -> adapter(list) instanceof NewsAdapter && adapter(list).getCount() == 10);
        // The banner shows only while the list uses NewsAdapter; the article channel above hid it.
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_gallery).getVisibility());
        assertEquals("春季教师培训开始", title(list, 0));

        // This tab has children, so instead of reloading the list it shows a drop-down dialog; its
        // menu holds 3 entries.
        tap(tabItem(tabs, R.id.item3));
        Dialog dropDown = ShadowDialog.getLatestDialog();
        assertTrue(dropDown.isShowing());
        assertEquals(3, ((ListView) dropDown.findViewById(R.id.lv_spinner_1)).getAdapter().getCount());
    }

    /** Marks, caption, turning by itself; taps open the named screen or the web page. */
    @Test
    @Config(shadows = LoadingWebView.class)
    public void bannerTurnsAndOpensItsLinks() throws Exception {
        EduActivity main = login();
        PopGallery gallery = (PopGallery) main.findViewById(R.id.gallerypop);
        RadioGroup marks = (RadioGroup) main.findViewById(R.id.home_pop_gallery_mark);
        TextView caption = (TextView) main.findViewById(R.id.news_gallery_text);
        assertEquals(View.VISIBLE, marks.getVisibility());
        assertEquals(3, marks.getChildCount());
        // Mark ids count up from GALLERY_MARK_ID, one per banner item, so the first item checks
        // that id and the second checks id + 1.
        assertEquals(Constants.GALLERY_MARK_ID, marks.getCheckedRadioButtonId());
        assertEquals("二〇一四年春季学期全市教师培...", caption.getText().toString());
        // The image is scaled to the banner's 480 by 184 shape, about 2.61, within 0.05.
        assertEquals(480 / 184.0, ratio((ImageView) gallery.getSelectedView().findViewById(R.id.gallery_image)), 0.05);
        Bitmap ad = ((BitmapDrawable) ((ImageView) gallery.getSelectedView().findViewById(R.id.gallery_image)).getDrawable()).getBitmap();
        assertEquals("480x184", ad.getWidth() + "x" + ad.getHeight()); // the ad at its own size fills the banner

        int first = gallery.getSelectedItemPosition();
        // A longer limit than waitFor's default 8000 ms, since the banner's own real-time timer
        // makes this turn.
        waitFor(() -> gallery.getSelectedItemPosition() == first + 1, 15000);
        assertEquals("全景校园", caption.getText().toString());
        assertEquals(Constants.GALLERY_MARK_ID + 1, marks.getCheckedRadioButtonId());
        // The gallery reacts to touch rather than performClick, so the tap is sent as touch events
        // at its centre.
        tapCentre(gallery);
        Application app = RuntimeEnvironment.getApplication();
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(ShowJaltazoActivity.class.getName(), screen.getComponent().getClassName());
        // A non-null resolveActivity means the intent matches an activity the package declares,
        // not only a class name.
        assertNotNull(app.getPackageManager().resolveActivity(screen, 0));

        gallery.setRunFlag(false); // from here on only the user's steps turn it
        long t = System.currentTimeMillis();
        // A fling from x=100 to x=300 with a positive x velocity moves back one item, to the first
        // banner.
        gallery.onFling(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0),
                MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 300, 50, 0), 2000, 0);
        Launch.rest(300);
        assertEquals(first, gallery.getSelectedItemPosition());
        tapCentre(gallery);
        // The first banner's link opens WebViewActivity instead of a named screen.
        Activity web = Launch.follow(1000);
        assertTrue(web instanceof WebViewActivity);
        assertEquals("新闻资讯", text(web.getWindow().getDecorView(), R.id.tv_title));
        WebView page = (WebView) web.findViewById(R.id.wv_about);
        // The page loads asynchronously, so its URL is polled for instead of read at once.
        waitFor(() -> "http://learning.example/article/articleDes?articleId=101".equals(
                shadowOf(page).getLastLoadedUrl()));
        assertEquals(Looper.getMainLooper().getThread(), LoadingWebView.thread); // WebViews take calls on the UI thread only
        assertFalse(((WebViewActivity) web).loadingDialog.isShowing());
        // The client returns true for a tel: link, meaning the WebView does not load it; the app
        // hands it to an activity with that link as data.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tel:02012345678"));
        assertEquals("tel:02012345678", shadowOf(app).getNextStartedActivity().getDataString());
        assertNull(shadowOf(app).getNextStartedActivity()); // one dialer for one link

        // Checked on both sides of Launch.close, so the change is caused by closing the screen and
        // not by setRunFlag(false).
        assertTrue(gallery.isAutoScrolling());
        Launch.close();
        assertFalse(gallery.isAutoScrolling()); // the closed screen's banner timer is stopped
    }

    /** Records the thread that loads a page into a WebView. */
    @Implements(WebView.class)
    public static class LoadingWebView extends ShadowWebView {
        /**
         * Volatile because loadUrl may run on any thread while the test reads the value on its
         * own.
         */
        static volatile Thread thread;

        @Implementation
        @Override
        protected void loadUrl(String url) {
            // Recorded before delegating, so the calling thread is known even if the load itself
            // fails.
            thread = Thread.currentThread();
            super.loadUrl(url);
        }
    }

    /** A news row opens its article page, with the loading dialog until the page finishes. */
    @Test
    public void articleOpensItsPage() throws Exception {
        EduActivity main = login();
        ListView list = (ListView) main.findViewById(R.id.lv_news);
        rows(list, 10);
        // Position 1 is the second row, the one whose article id is 102 in the URL below.
        list.performItemClick(list.getChildAt(1), 1, 1);
        ArticleDesActivity page = (ArticleDesActivity) Launch.follow(1000);
        assertEquals("新闻动态", text(page.getTitleBar(), R.id.tv_title));
        WebView web = (WebView) page.findViewById(R.id.wv_article);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("http://learning.example/article/articleDes?articleId=102", url);
        // The fetch checks that the server really serves this article at that URL, not only that
        // the app built it.
        assertTrue(fetch(url).contains("家长学校第一期课程正式开课"));
        Dialog loading = page.loadingDialog;
        // The client callbacks are called directly, so showing and hiding the loading dialog can
        // be checked without waiting for a real page load.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        assertTrue(loading.isShowing());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertFalse(loading.isShowing());
    }

    /** The bookshelf on the first tab, article lists on the others (on a high-density screen). */
    @Test
    @Config(qualifiers = "xhdpi")
    public void shareTabShowsBookshelfAndLists() throws Exception {
        EduActivity main = login();
        bottomTab(main, 2);
        ListView list = (ListView) main.findViewById(R.id.lv_share);
        // The first tab's list holds 4 rows, the first being a BookShelfLine with three books.
        rows(list, 4);
        BookShelfLine shelf = (BookShelfLine) list.getChildAt(0);
        assertEquals("窗边的小豆", shelf.getBook1().getTitleTV().getText().toString());
        assertEquals("给教师的建", shelf.getBook2().getTitleTV().getText().toString());
        assertEquals("爱的教育", shelf.getBook3().getTitleTV().getText().toString());
        assertEquals(120 / 160.0, ratio(shelf.getBook2().getBookImg()), 0.05);
        // The xhdpi qualifier sets the density to 2.0; comparing with AppUtils.dpToPx keeps the
        // expected size in pixels tied to the app's own conversion.
        assertEquals(AppUtils.dpToPx(main, 7), shelf.getBook1().getTitleTV().getTextSize(), 0.01); // BookShelfLine's 7 dp
        shelf.getBook2().getBookImg().performClick();
        Intent book = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ArticleDesActivity.class.getName(), book.getComponent().getClassName());
        // The book's tap starts ArticleDesActivity with the book's article id and the bookshare
        // string as its title.
        assertEquals(402, book.getIntExtra("articleId", -1));
        assertEquals(main.getString(R.string.book_share), book.getStringExtra("title"));

        tap(tabItem(main.findViewById(R.id.tabbar_share), R.id.item2));
        // The second Share tab switches the list to an ArticleAdapter with 3 rows.
        waitFor(() -> adapter(list) instanceof ArticleAdapter && adapter(list).getCount() == 3);
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent row = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The row's intent carries its own channel title rather than the bookshelf's.
        assertEquals(502, row.getIntExtra("articleId", -1));
        assertEquals("学习心得", row.getStringExtra("title"));
    }

    /** Intro images; share and FAQ lists each load their own next page; rows open their pages. */
    @Test
    public void topicScreenListsPageAndOpen() throws Exception {
        EduActivity main = login();
        bottomTab(main, 3);
        tap(main.findViewById(R.id.morelist_subject));
        // The Topic entry sits on the fourth bottom tab (index 3) and opens HmyActivity.
        HmyActivity hmy = (HmyActivity) Launch.follow(1000);
        for (int id : new int[] {R.id.iv_hmy_1, R.id.iv_hmy_2, R.id.iv_hmy_3}) {
            ImageView image = (ImageView) hmy.findViewById(id);
            // Each intro image is decoded to the full screen width, whatever its source size.
            assertEquals(AppUtils.getScreenWidth(hmy), ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        }
        LoadingMoreListView list = (LoadingMoreListView) hmy.findViewById(R.id.lv_hmy);
        // Tapping the third intro image brings up the share list.
        tap(hmy.findViewById(R.id.iv_hmy_3));
        rows(list, 10);
        assertEquals(View.VISIBLE, list.getVisibility());
        scrollToEnd(list);
        rows(list, 12);
        assertEquals("假期学习计划", text(adapter(list).getView(11, null, list), R.id.tv_hmy_share_item_title));
        // Row 11 came from the second page, so opening it shows that paged rows keep their own
        // links.
        assertPage(list, 11, "http://learning.example/hmyshare/hmyShareDes?code=12", "劳逸结合。");

        View tabs = hmy.findViewById(R.id.tabbar_hmy);
        tap(tabItem(tabs, R.id.item2));
        ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_spinner_1);
        // A null view is enough because the click is handled by position; picking entry 1 reloads
        // the list and renames the tab.
        menu.performItemClick(null, 1, 1);
        rows(list, 10);
        assertEquals("使用方法", text(tabItem(tabs, R.id.item2), R.id.title));
        assertEquals("如何登录", text(adapter(list).getView(0, null, list), R.id.tv_hmy_faq_item_title));
        scrollToEnd(list);
        rows(list, 12);
        // Row 0 is opened after paging, so the first page's rows keep their links once more rows
        // arrive.
        assertPage(list, 0, "http://learning.example/hmyfaq/hmyFaqDes?code=1", "会员在会员页签输入编号和密码");
    }

    /** A topic tab without children lists shares, which page on and open their pages. */
    @Test
    public void topicTabWithoutChildrenListsShares() throws Exception {
        // The database change must be written before HmyActivity is opened, so the screen builds
        // its tabs from the changed row.
        EduActivity main = login();
        // The stand-in's second topic tab has children; here it comes as a leaf of the share type.
        SpinnerMenuItem tab = GlobalApplication.database.findAllByWhere(SpinnerMenuItem.class,
                "spi_page=31 and spi_attach=-1 and spi_order=1").get(0);
        // Marking the tab as having no children makes a tap load a list instead of showing a
        // drop-down.
        tab.setHasChildren(0);
        tab.setChannelId("经验分享");
        GlobalApplication.database.update(tab);
        bottomTab(main, 3);
        tap(main.findViewById(R.id.morelist_subject));
        HmyActivity hmy = (HmyActivity) Launch.follow(1000);
        LoadingMoreListView list = (LoadingMoreListView) hmy.findViewById(R.id.lv_hmy);
        // This is the same tab that the previous test opened as a drop-down; here a tap lists
        // shares directly.
        tap(tabItem(hmy.findViewById(R.id.tabbar_hmy), R.id.item2));
        rows(list, 10);
        scrollToEnd(list);
        rows(list, 12);
        assertPage(list, 11, "http://learning.example/hmyshare/hmyShareDes?code=12", "劳逸结合。");
    }

    /** The News title bar's right button opens the video search. */
    @Test
    public void searchButtonOpensVideoSearch() throws Exception {
        EduActivity main = login();
        main.getTitleBar().getRightBtn().performClick();
        assertTrue(Launch.follow(1000) instanceof VideoSearchActivity);
    }

    /** Logs in as member m002 through LoginActivity, past the welcome pages, to the main screen. */
    private static EduActivity login() throws Exception {
        // The login screen is started, the member's number and password are submitted, and up to
        // 3000 ms is allowed for the next screen to come to the front.
        Activity login = Launch.launch();
        Steps.submit(login, "m002", "222222");
        Activity front = Launch.follow(3000);
        // The welcome pages appear only on some logins, so they are skipped when they show and not
        // otherwise.
        if (front instanceof WelcomePagesActivity) {
            ViewPager pager = (ViewPager) front.findViewById(R.id.guidePages);
            // Jumping to the last page without smooth scrolling brings its button into view at
            // once.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            Launch.rest(200);
            // The first Button found in the pager is taken as the one that leaves the welcome
            // pages.
            find(pager).performClick();
            front = Launch.follow(3000);
        }
        return (EduActivity) front;
    }

    /** Taps a row; checks the URL the page's WebView was given and what the stand-in serves there. */
    private static void assertPage(ListView list, int position, String url, String content) throws Exception {
        // Clicking by position and id alone opens the row whether or not it is laid out on screen.
        list.performItemClick(null, position, position);
        Activity page = Launch.follow(1000);
        assertTrue(page instanceof ArticleDesActivity);
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wv_article)).getLastLoadedUrl());
        assertTrue(fetch(url).contains(content));
        // The page is closed and the looper run, so the list screen is in front again for the next
        // check.
        page.finish();
        Launch.rest(100);
    }

    private static void tap(View v) throws Exception {
        v.performClick();
        // The 500 ms rest lets the click's work, including server replies, run before the caller
        // checks.
        Launch.rest(500);
    }

    private static void tapCentre(View v) throws Exception {
        long t = System.currentTimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        // A down and an up at the same point 50 ms apart are read as a tap, not a drag or a fling.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Launch.rest(300);
    }

    private static void bottomTab(EduActivity main, int index) throws Exception {
        // The bottom bar's children are indexed from 0: 0 is News, 2 is Share, 3 holds the Topic
        // entry.
        tap(((RadioGroup) main.findViewById(R.id.ll_bottom_bar)).getChildAt(index));
    }

    /** The clickable tab inside one of the three tab slots. */
    private static View tabItem(View tabs, int slot) {
        // Each slot is a ViewGroup whose first child is the clickable tab view.
        return ((ViewGroup) tabs.findViewById(slot)).getChildAt(0);
    }

    /** Scrolls to the last row and lets the scroll come to rest there, as a user's fling would. */
    private static void scrollToEnd(LoadingMoreListView list) throws Exception {
        // Selecting the last row scrolls there; the rest lets layout run, and the idle state is
        // what LoadingMoreListView checks before loading the next page.
        list.setSelection(adapter(list).getCount() - 1);
        Launch.rest(300);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static ListAdapter adapter(ListView list) {
        ListAdapter a = list.getAdapter();
        // A ListView wraps its adapter in HeaderViewListAdapter once header or footer views are
        // added, so unwrapping reaches NewsAdapter, ArticleAdapter and the others.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** Waits until the list's adapter holds n rows. */
    private static void rows(ListView list, int n) throws Exception {
        // A null adapter counts as not ready instead of failing, since the list may be created
        // before its data arrives.
        waitFor(() -> adapter(list) != null && adapter(list).getCount() == n);
    }

    private static String title(ListView list, int position) {
        // News rows and article rows keep their titles under different view ids, so the id follows
        // the adapter type.
        int id = adapter(list) instanceof NewsAdapter ? R.id.tv_news_item_title : R.id.tv_article_item_title;
        return text(adapter(list).getView(position, null, list), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Width to height of the bitmap an image view shows (the loader may scale it down). */
    private static double ratio(ImageView image) {
        Bitmap b = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // For example a 160 by 120 bitmap gives 1.333; the ratio survives the loader scaling the
        // bitmap down, which the raw sizes would not.
        return (double) b.getWidth() / b.getHeight();
    }

    /** A China-time date as the app shows it in this JVM's time zone. */
    private static String day(String chinaTime) {
        // For example 2014-03-20T10:00 at +08:00 is 02:00 UTC, so the date stays 2014-03-20 in
        // UTC, while a zone at -03:00 gets 2014-03-19 23:00 and so 2014-03-19.
        return LocalDateTime.parse(chinaTime).atOffset(ZoneOffset.ofHours(8))
                .atZoneSameInstant(ZoneId.systemDefault()).toLocalDate().toString();
    }

    /** Gets a page through the proxy setting the app uses. */
    private static String fetch(String url) throws Exception {
        // URL.openStream goes through the JVM's default proxy settings; the body is read whole and
        // decoded as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        // The default limit of 8000 ms is used for page loads and list updates.
        waitFor(condition, 8000);
    }

    /** Runs the looper until the condition holds, up to the given real time (HTTP and timers run in real time). */
    private static void waitFor(BooleanSupplier condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        // The looper is run in 100 ms steps, so replies and posted work are handled while the test
        // waits.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Launch.rest(100);
        }
        // The condition is checked once more, so a timeout fails here with an assertion error
        // instead of passing quietly.
        assertTrue(condition.getAsBoolean());
    }

    private static Button find(View v) {
        if (v instanceof Button) return (Button) v;
        // The search is depth-first in child order and returns the first Button found, or null
        // when the tree has none.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Button b = find(((ViewGroup) v).getChildAt(i));
            if (b != null) return b;
        }
        return null;
    }
}
