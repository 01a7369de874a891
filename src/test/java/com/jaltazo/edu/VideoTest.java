/*
 * Robolectric tests drive the app's video screens end to end: each one logs in or starts a screen,
 * taps views, waits with Launch.rest, then reads labels, adapters, toasts and the next started
 * activity. The app's HTTP traffic follows the http.proxyPort system property. Launch.connect sets
 * it to a working port. A test can point it at a closed port to make requests fail, or at
 * slowProxy to delay one path. post reaches the same server directly to seed or check favourites
 * and history, and some user ids are kept to one test so their records stay predictable.
 */
package com.jaltazo.edu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.*;
import android.os.*;
import android.view.*;
import android.widget.*;

import java.io.IOException;
import java.io.OutputStream;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.time.*;
import java.util.*;
import java.util.concurrent.Executors;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import com.sun.net.httpserver.HttpServer;

import com.jaltazo.edu.base.BaseActivity;
import com.jaltazo.edu.ui.*;
import com.jaltazo.edu.video.VideoPlayerActivity;
import com.jaltazo.edu.video.widget.MediaController;
import com.jaltazo.edu.video.widget.VideoView;
import com.jaltazo.edu.widget.*;

/** Video tab, detail, player, search, favourites and history, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /**
     * Base address for the requests made by post, which reach it through the proxy setting.
     */
    static final String API = "http://api.example/";

    @After
    public void close() {
        // Runs after every test, including failed ones, so whatever Launch set up does not carry
        // into the next test.
        Launch.close();
    }

    /** The first channel's rows, more at the end, tabs, a drop-down pick loaded or refused by level. */
    @Test
    public void videoTabListsChannelsAndGuardsLevels() throws Exception {
        LoadingMoreListView list = videoTab(login("m001", "111111"));
        // The first page holds 10 rows.
        assertEquals(10, adapter(list).getCount());
        View row = list.getChildAt(0);
        assertEquals("东方素养产品介绍", text(row, R.id.tv_video_item_title));
        // U+FFFD replacement characters are stripped before comparing, so undecodable bytes in the
        // description do not fail the check.
        assertEquals("东方素养课程与平台的介绍。", text(row, R.id.tv_video_item_des).replace("\ufffd", ""));
        assertEquals("120", text(row, R.id.tv_video_item_playCount));
        // The cover bitmap's size shows the row image was loaded and decoded at 80 by 60.
        assertEquals("80x60", size((ImageView) row.findViewById(R.id.iv_video_item)));
        // Reaching the last row fetches the next page: 10 + 2 = 12 rows, so the twelfth row is at
        // position 11.
        scrollToEnd(list);
        assertEquals(12, adapter(list).getCount());
        assertEquals("科学小实验", title(list, 11));

        // The tab bar sits outside the list, so it is looked up from the root view.
        View tabs = list.getRootView().findViewById(R.id.tabbar_advance);
        // The second tab replaces the rows with another channel's 4.
        tap(tabItem(tabs, R.id.item2));
        assertEquals(4, adapter(list).getCount());
        assertEquals("家庭教育的智慧", title(list, 0));
        tap(tabItem(tabs, R.id.item3));
        // The third tab opens a drop-down dialog, and its list is taken from the latest dialog.
        ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_spinner_1);
        // Position 2 is a level this user may not open, so a toast refuses it and the previous
        // channel's rows stay.
        menu.performItemClick(null, 2, 2);
        Launch.rest(1500);
        assertEquals(list.getContext().getString(R.string.grandeText), toast());
        assertEquals("家庭教育的智慧", title(list, 0));
        // Position 1 is allowed and replaces the list with its two lessons.
        menu.performItemClick(null, 1, 1);
        Launch.rest(1500);
        assertEquals(Arrays.asList("入门第一课", "入门第二课"), titles(list, R.id.tv_video_item_title));
    }

    /** A row opens the detail: title, length (blank pattern), play count, date, description, cover. */
    @Test
    public void rowOpensDetail() throws Exception {
        // Position 2 is the third row.
        var detail = detail(videoTab(login("m001", "111111")), 2);
        assertEquals("标题：小学数学思维", text(detail, R.id.videodetail_title));
        // This row's length label has nothing after the colon.
        assertEquals("时长：", text(detail, R.id.videodetail_length));
        assertEquals("播放次数：43", text(detail, R.id.videodetail_playtimes));
        // 2014-03-19 08:00 China time, as a date of this JVM's zone
        assertEquals("更新时间：" + String.format("%tF", 1395187200000L), text(detail, R.id.videodetail_updatetime));
        assertEquals("数学思维训练课程。", text(detail, R.id.videodetail_description).replace("\ufffd", ""));
        // The cover loads after the screen starts, so the test waits before reading its size from
        // the container's first child.
        Launch.rest(1500);
        assertEquals("160x120", size((ImageView) ((ViewGroup) detail.findViewById(R.id.videodetail_iv)).getChildAt(0)));
    }

    /** Collect posts the favourite, toasts, and it is listed; a failed play count leaves Collect working. */
    @Test
    public void collectAddsFavourite() throws Exception {
        EduActivity main = login("m002", "222222");
        var detail = detail(videoTab(main), 4);
        try (ServerSocket dead = new ServerSocket(0)) { // the server unreachable while Play posts
            // Port 0 picks a free port, and closing the socket leaves nothing listening there, so
            // requests through that proxy port are refused.
            System.setProperty("http.proxyPort", "" + dead.getLocalPort());
        }
        // The play count is sent during this tap's wait, while the proxy is dead.
        tap(detail.findViewById(R.id.video_detail_playBtn));
        // Launch.connect gives the working port again, so Collect can reach the server.
        System.setProperty("http.proxyPort", "" + Launch.connect());
        // The failed count only toasts, and the player is still started.
        assertEquals(detail.getString(R.string.network_not_good), toast());
        assertEquals(VideoPlayerActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        tap(detail.findViewById(R.id.video_detail_collectBtn));
        assertEquals(detail.getString(R.string.video_collect_success), toast());
        // Finishing the detail returns to the main screen, so the More tab's favourites row can be
        // opened.
        detail.finish();
        ListView list = (ListView) more(main, R.id.morelist_videocollect).findViewById(R.id.collectvideolist);
        assertTrue(titles(list, R.id.videocollectlistitem_title).contains("初中物理实验"));
    }

    /** Play counts, plays the outId's stream, records history after buffering; controller, swipes, end. */
    @Test
    public void playCountsRecordsHistoryAndCloses() throws Exception {
        var detail = detail(videoTab(login("m002", "222222")), 3);
        // The starting count is parsed from the label after its prefix is stripped, so the
        // increase can be checked.
        int count = Integer.parseInt(text(detail, R.id.videodetail_playtimes).replace("播放次数：", ""));
        String stream = "http://v.ku6vms.com/phpvms/player/getM3U8/vid/k103";
        // The server must answer the stream address with an M3U8 playlist, which starts with
        // #EXTM3U.
        assertTrue(new String(new URL(stream).openStream().readAllBytes(), StandardCharsets.UTF_8).startsWith("#EXTM3U"));
        // ShadowMediaPlayer must know the data source before the player prepares it: 20000 ms
        // long, with a 300 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(detail, Uri.parse(stream)), new ShadowMediaPlayer.MediaInfo(20000, 300));
        tap(detail.findViewById(R.id.video_detail_playBtn));
        assertEquals("播放次数：" + (count + 1), text(detail, R.id.videodetail_playtimes));

        Activity player = Launch.follow(1000);
        // The player gets the video's id k103 as its path extra, not the full stream address.
        assertEquals("k103", player.getIntent().getStringExtra("path"));
        VideoView video = (VideoView) player.findViewById(R.id.surface_view);
        var holder = shadowOf(video).getFakeSurfaceHolder(); // Robolectric gives no surface: created here
        // The callbacks are fired by hand only when the view has no holder yet, so surfaceCreated
        // does not run twice.
        if (ReflectionHelpers.getField(video, "mSurfaceHolder") == null) holder.getCallbacks().forEach(c -> c.surfaceCreated(holder));
        Launch.rest(1000);
        assertTrue(video.isPlaying());
        assertFalse(shown(player, R.id.firstloading));
        String played = "\"video\":\"v103\"", query = API + "videoHistory/query"; // only this test plays as m002
        // History is written only after buffering, so the query is polled up to 30 times, 100 ms
        // apart, 3 s in all.
        for (int n = 0; n < 30 && !post(query, "userNo=m002").contains(played); n++) Launch.rest(100);
        assertTrue(post(query, "userNo=m002").contains(played));

        // The controller is a private field of the player, so it is read by reflection.
        MediaController controller = ReflectionHelpers.getField(player, "mediaController");
        int w = video.getWidth(), h = video.getHeight();
        Launch.rest(3500); // the bar shown when playback began hides by itself
        assertFalse(controller.isShowing());
        // Start and end points are the same, so this is a tap in the middle, which shows the bar
        // again.
        swipe(player, w / 2f, h / 2f, h / 2f);
        assertTrue(controller.isShowing());
        Launch.rest(3500);
        assertFalse(controller.isShowing());

        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        int music = AudioManager.STREAM_MUSIC;
        // Volume starts at 5 so the change can be measured.
        audio.setStreamVolume(music, 5, 0);
        // An upward swipe on the right edge over half the height raises volume by half the
        // maximum, in integer division; e.g. with a maximum of 15, 5 + 15/2 = 12.
        swipe(player, w - 2f, h * 0.75f, h * 0.25f);
        assertEquals(5 + audio.getStreamMaxVolume(music) / 2, audio.getStreamVolume(music));
        assertTrue(shown(player, R.id.operation_volume_brightness));
        Launch.rest(600);
        // The volume and brightness overlay hides again within 600 ms.
        assertFalse(shown(player, R.id.operation_volume_brightness));
        // An upward swipe on the left edge over a quarter of the height sets window brightness to
        // about 0.75, checked within 0.02.
        swipe(player, 2f, h * 0.5f, h * 0.25f);
        assertEquals(0.75f, player.getWindow().getAttributes().screenBrightness, 0.02f);

        // Twenty seconds of idle time passes the 20000 ms media length, and the finished playback
        // closes the player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertTrue(player.isFinishing());
    }

    /** A player started with a stream's address alone plays it; a pause while it prepares holds until the screen resumes. */
    @Test
    public void playerFromAddressKeepsPauseWhilePreparing() throws Exception {
        String stream = "http://v.ku6vms.com/phpvms/player/getM3U8/vid/k104";
        Context app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(stream)), new ShadowMediaPlayer.MediaInfo(20000, 300));
        Launch.connect();
        // The stream address is the intent's only data; there is no path extra.
        Activity player = Launch.start(new Intent(app, VideoPlayerActivity.class).setData(Uri.parse(stream)));
        VideoView video = (VideoView) player.findViewById(R.id.surface_view);
        // The last Launch screen is the player's, and it drives the player's pause and resume.
        var screen = Launch.screens.get(Launch.screens.size() - 1);
        screen.pause(); // left while the stream prepares
        Launch.rest(1000);
        // The 300 ms preparation ends within this wait, yet the pause must keep playback from
        // starting.
        assertFalse(video.isPlaying());
        screen.resume();
        Launch.rest(1000);
        assertTrue(video.isPlaying());
    }

    /** Keyword cloud; empty box; a tapped or typed word is kept in the history and searched; the clearing row (16dp) clears. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void searchStoresKeywordsAndOpensResults() throws Exception {
        // A null keyword sends the intent without a keyword extra.
        Activity search = start(VideoSearchActivity.class, null);
        ViewGroup flow = (ViewGroup) search.findViewById(R.id.keywordsflow);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) words.add(((TextView) flow.getChildAt(i)).getText().toString());
        // A set is used, so a repeated word would lower the count of 10.
        assertEquals(10, new HashSet<>(words).size());
        assertFalse(words.contains("旧版课件")); // disabled

        View go = search.findViewById(R.id.searchbtn);
        // An empty box only toasts and starts no results screen.
        tap(go);
        assertEquals(search.getString(R.string.search_none_key), toast());
        // A tapped cloud word starts the results screen with that word, and results checks and
        // closes that screen.
        flow.getChildAt(0).performClick();
        assertEquals(words.get(0), results());
        EditText box = (EditText) search.findViewById(R.id.searchbar_et);
        box.setText("物理实验");
        tap(go);
        assertEquals("物理实验", results());

        // Focusing the box shows the stored keyword list.
        box.requestFocus();
        Launch.rest(200);
        ListView keys = (ListView) search.findViewById(R.id.videosearch_keylist);
        assertEquals(View.VISIBLE, keys.getVisibility());
        List<String> stored = titles(keys, R.id.videosearchlist_item_title);
        assertTrue(stored.containsAll(Arrays.asList(words.get(0), "物理实验")));
        assertEquals(search.getString(R.string.clear_search_keys), stored.get(stored.size() - 1));
        // A fresh view is built for the clearing row so its text size can be read.
        TextView clear = (TextView) adapter(keys).getView(stored.size() - 1, null, keys).findViewById(R.id.videosearchlist_item_title);
        // Under the xhdpi qualifier density is 2, so 16dp is 32 px, allowed off by 1.
        assertEquals(16 * search.getResources().getDisplayMetrics().density, clear.getTextSize(), 1f); // 16dp
        // Clicking the clearing row empties the stored keywords and hides the list.
        keys.performItemClick(null, stored.size() - 1, 0);
        Launch.rest(200);
        assertEquals(0, keys.getAdapter().getCount());
        assertEquals(View.GONE, keys.getVisibility());
    }

    /** Count line and matches, next page at the end (a failed one asked again), a result opens; no match: recommendations. */
    @Test
    public void searchResultsPageRecommendAndOpen() throws Exception {
        Activity found = start(VideoSearchResultListActivity.class, "课程");
        // The count line reports all 16 matches, while the first page shows 10.
        assertEquals("共找到16条与“课程”相关的视频", text(found, R.id.videoresult_count_tv));
        assertFalse(shown(found, R.id.recommend_video_text));
        var list = (LoadingMoreListView) found.findViewById(R.id.lv_videoresultlist);
        assertEquals(10, adapter(list).getCount());
        assertEquals("东方素养产品介绍", title(list, 0));
        try (ServerSocket dead = new ServerSocket(0)) { // the server unreachable while the next page loads
            System.setProperty("http.proxyPort", "" + dead.getLocalPort());
        }
        scrollToEnd(list);
        System.setProperty("http.proxyPort", "" + Launch.connect());
        assertEquals(found.getString(R.string.network_not_good), toast());
        // The failed page adds no rows.
        assertEquals(10, adapter(list).getCount());
        scrollToEnd(list); // the same page again
        // The retry adds the remaining 6: 10 + 6 = 16.
        assertEquals(16, adapter(list).getCount());
        assertEquals("标题：" + title(list, 12), text(detail(list, 12), R.id.videodetail_title));

        Activity none = start(VideoSearchResultListActivity.class, "天文");
        assertEquals("共找到0条与“天文”相关的视频", text(none, R.id.videoresult_count_tv));
        // With no match, a recommendation note is shown and the list is filled with 10 recommended
        // videos.
        assertTrue(shown(none, R.id.recommend_video_text));
        list = (LoadingMoreListView) none.findViewById(R.id.lv_videoresultlist);
        assertEquals(10, adapter(list).getCount());
        assertEquals("东方素养产品介绍", title(list, 0)); // the most played
    }

    /** Favourites; Edit; Delete with none checked; delete one (its check kept past a recycled row; answered late, the list waits for it); open one; delete all: no-records view. */
    @Test
    public void favouritesEditDeleteAndOpen() throws Exception {
        // two favourites s002 added earlier (only this test uses s002's)
        post(API + "videoFavorite/addOrUpdate", "userNo=s002&video=v105&title=化学元素趣谈&created=1000");
        post(API + "videoFavorite/addOrUpdate", "userNo=s002&video=v106&title=历史故事&created=2000");
        Activity collect = more(login("s002", "654321"), R.id.morelist_videocollect);
        ListView list = (ListView) collect.findViewById(R.id.collectvideolist);
        // Listed newest first: created 2000 comes before 1000.
        assertEquals(Arrays.asList("历史故事", "化学元素趣谈"), titles(list, R.id.videocollectlistitem_title));
        // The title bar's right button turns on edit mode, showing the button row and the row
        // checkboxes.
        tap(((TitleBar) collect.findViewById(R.id.videocollectlist_title_layout)).getRightBtn());
        assertTrue(shown(collect, R.id.videocollectlist_btns));
        View box = list.getChildAt(0).findViewById(R.id.videocollectlistitem_checkbox);
        assertEquals(View.VISIBLE, box.getVisibility());
        View delete = collect.findViewById(R.id.videocollectlist_deletebtn);
        // Delete with nothing checked only toasts.
        tap(delete);
        assertEquals(collect.getString(R.string.delete_select_first), toast());

        box.performClick();
        adapter(list).getView(1, list.getChildAt(0), list); // the checked row's view recycled for the other row, as a scroll does
        // The check belongs to position 0, so a freshly built view for that position must still be
        // checked after its old view was reused.
        assertTrue(((CheckBox) adapter(list).getView(0, null, list).findViewById(R.id.videocollectlistitem_checkbox)).isChecked());
        // From here the app's requests pass through a proxy that holds the delete's answer back 1
        // s.
        HttpServer slow = slowProxy("/videoFavorite/delete", 1000);
        assertTrue(delete.performClick());
        Launch.rest(300);
        // 300 ms in, the answer has not come yet, so the loading dialog is still up.
        assertTrue(((BaseActivity) collect).loadingDialog.isShowing()); // the list waits for the delete's answer
        // Polls up to 5 s (50 × 100 ms) for the list to drop to one row.
        for (int n = 0; n < 50 && titles(list, R.id.videocollectlistitem_title).size() != 1; n++) Launch.rest(100);
        slow.stop(0);
        // The slow proxy is stopped and the working port restored before more requests.
        System.setProperty("http.proxyPort", "" + Launch.connect());
        assertFalse(((BaseActivity) collect).loadingDialog.isShowing());
        assertEquals(Arrays.asList("化学元素趣谈"), titles(list, R.id.videocollectlistitem_title));
        Activity detail = detail(list, 0);
        assertEquals("标题：化学元素趣谈", text(detail, R.id.videodetail_title));
        detail.finish();

        // Select all, then delete, removes the last favourite, leaving the no-records view.
        tap(collect.findViewById(R.id.videocollectlist_selectAllbtn));
        tap(delete);
        assertTrue(shown(collect, R.id.none_data_videocollect));
        assertEquals(View.GONE, list.getVisibility());
    }

    /** No history (after a failed load) shows the no-records view; a played video is listed and opens. */
    @Test
    public void historyListsPlayedVideos() throws Exception {
        EduActivity main = login("s001", "123456");
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the history load fails and the refresh page is shown.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity history = more(main, R.id.morelist_videohistory);
        assertTrue(shown(history, R.id.refreshpage));
        // The saved network info is put back so the refresh button's retry can reach the server.
        shadowOf(cm).setActiveNetworkInfo(online);
        tap(history.findViewById(R.id.refresh_page_btn));
        // The retry succeeds but finds no records for s001.
        assertTrue(shown(history, R.id.videohistory_nonedata));
        assertFalse(shown(history, R.id.refreshpage));
        history.finish();

        // A record is seeded directly with the current time as lookDate, then the screen is opened
        // again.
        post(API + "videoHistory/addOrUpdate", "userNo=s001&video=v107&lookDate=" + System.currentTimeMillis());
        ListView list = (ListView) more(main, R.id.morelist_videohistory).findViewById(R.id.videohistorylist);
        assertEquals(Arrays.asList("地理探秘"), titles(list, R.id.title));
        assertEquals("标题：地理探秘", text(detail(list, 0), R.id.videodetail_title));
    }

    /** Logs in through LoginActivity (staff tab for s...; welcome pages seen before) to the main screen. */
    private static EduActivity login(String user, String password) throws Exception {
        return (EduActivity) Steps.logIn(user, password);
    }

    /**
     * Clicks the second bottom-bar button (index 1), waits for the first page and returns the
     * video list.
     */
    private static LoadingMoreListView videoTab(EduActivity main) throws Exception {
        ((RadioGroup) main.findViewById(R.id.ll_bottom_bar)).getChildAt(1).performClick();
        Launch.rest(1500);
        return (LoadingMoreListView) main.findViewById(R.id.lv_advance);
    }

    private static VideoDetailActivity detail(ListView list, int position) throws Exception {
        // The position is passed as both position and id, and the row's laid-out child is given as
        // the view.
        list.performItemClick(list.getChildAt(position), position, position);
        return (VideoDetailActivity) Launch.follow(1500);
    }

    /**
     * Opens the fourth bottom tab (index 3), taps the given row there and returns the screen that
     * row starts.
     */
    private static Activity more(EduActivity main, int row) throws Exception {
        ((RadioGroup) main.findViewById(R.id.ll_bottom_bar)).getChildAt(3).performClick();
        Launch.rest(500);
        tap(main.findViewById(row));
        return Launch.follow(1000);
    }

    /** Starts a screen with the intent the app builds for it (the search screen's has a keyword). */
    private static Activity start(Class<?> type, String keyword) throws Exception {
        // Launch.connect runs first, so the screen's first requests use the working port.
        Launch.connect();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        Activity screen = Launch.start(keyword == null ? intent : intent.putExtra("keyword", keyword));
        Launch.rest(1500);
        return screen;
    }

    /** Follows to the results screen the search opened; closes it; gives its keyword. */
    private static String results() throws Exception {
        Activity results = Launch.follow(1000);
        results.finish();
        Launch.rest(200);
        // The keyword is read from the finished screen's intent.
        return ((VideoSearchResultListActivity) results).getIntent().getStringExtra("keyword");
    }

    /** A finger down at x,y0 moved to x,y1 and lifted, given to the activity as the screen would. */
    private static void swipe(Activity a, float x, float y0, float y1) throws Exception {
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        // When y1 equals y0 no move is sent, so the gesture is a tap. Otherwise two moves go
        // halfway and then all the way, 20 ms apart; e.g. y0 = 300 and y1 = 100 send moves at 200
        // and 100.
        for (int i = 1; y1 != y0 && i <= 2; i++) {
            a.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 2, 0));
        }
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y1, 0));
        Launch.rest(100);
    }

    private static void tap(View v) throws Exception {
        // performClick returns false when the view has no click listener, so tapping an inert view
        // fails the test.
        assertTrue(v.performClick());
        Launch.rest(1500);
    }

    private static View tabItem(View tabs, int slot) {
        // Each tab slot is a container whose first child is the clickable item.
        return ((ViewGroup) tabs.findViewById(slot)).getChildAt(0);
    }

    private static void scrollToEnd(LoadingMoreListView list) throws Exception {
        // Header rows count in the list's positions but not in the wrapped adapter, so they are
        // added to reach the last data row.
        list.setSelection(list.getHeaderViewsCount() + adapter(list).getCount() - 1);
        Launch.rest(300);
        // The idle scroll state is reported by hand after the jump, so the list's scroll listener
        // sees that the end was reached.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Launch.rest(1500);
    }

    private static ListAdapter adapter(ListView list) {
        ListAdapter a = list.getAdapter();
        // Unwraps the HeaderViewListAdapter that ListView adds for headers or footers, so counts
        // and positions cover data rows only.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static String title(ListView list, int position) {
        // Builds a fresh view for the position, so rows not laid out on screen can be read too.
        return text(adapter(list).getView(position, null, list), R.id.tv_video_item_title);
    }

    private static List<String> titles(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter(list).getCount(); i++) texts.add(text(adapter(list).getView(i, null, list), id));
        return texts;
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String size(ImageView image) {
        // A drawable of any type other than BitmapDrawable would throw ClassCastException here.
        Bitmap b = ((BitmapDrawable) image.getDrawable()).getBitmap();
        return b.getWidth() + "x" + b.getHeight();
    }

    private static String toast() {
        // The app's toasts use a custom view, so the message is read from its customdialog_msg
        // text.
        return text(ShadowToast.getLatestToast().getView(), R.id.customdialog_msg);
    }

    /** Points the app at a proxy before the stand-in that answers requests for the path only after the delay (ms). */
    private static HttpServer slowProxy(String path, long delay) throws Exception {
        // Requests are forwarded to the port Launch.connect gives.
        int port = Launch.connect();
        HttpServer proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        proxy.createContext("/", ex -> {
            byte[] body = ex.getRequestBody().readAllBytes();
            try {
                // Only the given path is delayed; other paths pass at once.
                if (ex.getRequestURI().getPath().equals(path)) Thread.sleep(delay);
            } catch (InterruptedException e) {
                // HttpHandler.handle may throw only IOException, so the interruption is wrapped in
                // one.
                throw new IOException(e);
            }
            // NO_PROXY keeps the forwarded request from looping back through the http.proxyPort
            // setting, which points at this proxy.
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + ex.getRequestURI().getRawPath()).openConnection(java.net.Proxy.NO_PROXY);
            c.setRequestMethod(ex.getRequestMethod());
            // A body is written only if one came, because setDoOutput turns a GET into a POST.
            if (body.length > 0) {
                c.setDoOutput(true);
                c.getOutputStream().write(body);
            }
            byte[] reply = c.getInputStream().readAllBytes();
            ex.sendResponseHeaders(c.getResponseCode(), reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        // A cached pool lets other requests pass while a delayed one sleeps.
        proxy.setExecutor(Executors.newCachedThreadPool());
        proxy.start();
        // From here all app traffic goes through this proxy until the port is set back.
        System.setProperty("http.proxyPort", "" + proxy.getAddress().getPort());
        return proxy;
    }

    /** Posts a form to the stand-in through the proxy setting, as the app does. */
    private static String post(String url, String form) throws Exception {
        Launch.connect();
        URLConnection c = new URL(url).openConnection();
        // setDoOutput makes the request a POST, with the form as its body.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
