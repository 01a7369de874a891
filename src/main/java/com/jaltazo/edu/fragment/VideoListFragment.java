/*
 * Shows a paged list of videos for the channel chosen in a row of top tabs; tabs that have
 * children open a spinner of sub-channels instead. onCreateView builds everything: tabs from
 * menuDataSource, spinners wired to SpinnerSelectListener through a GuardedInvocationHandler
 * proxy, the list view and a ListDataLoader. onShow, onIndexChanged and SpinnerSelectListener each
 * turn the current channelId into channelIdArgs and call fetchUpdates with the shared videoList,
 * adapter and repository, while onHide empties the list. Opening a video records its position so
 * that onActivityResult can write the returned play count back into that item.
 */
package com.jaltazo.edu.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.jaltazo.edu.EduActivity;
import com.jaltazo.edu.R;
import com.jaltazo.edu.adapter.VideoAdapter;
import com.jaltazo.edu.base.BaseFragment;
import com.jaltazo.edu.bean.SpinnerMenuItem;
import com.jaltazo.edu.bean.Video;
import com.jaltazo.edu.callback.OnIndexChangeListener;
import com.jaltazo.edu.dao2.ChannelRepository;
import com.jaltazo.edu.dao2.Repository;
import com.jaltazo.edu.dao2.VideoRepository;
import com.jaltazo.edu.proxy.GuardedInvocationHandler;
import com.jaltazo.edu.ui.VideoDetailActivity;
import com.jaltazo.edu.utils.AppUtils;
import com.jaltazo.edu.utils.ListDataLoader;
import com.jaltazo.edu.utils.Loadable;
import com.jaltazo.edu.widget.ActionCallback;
import com.jaltazo.edu.widget.LoadingMoreListView;
import com.jaltazo.edu.widget.OnMenuItemSelectedListener;
import com.jaltazo.edu.widget.TitleBar;
import com.jaltazo.edu.widget.TopTabHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:视频列表Fragment
 */
public class VideoListFragment extends BaseFragment implements AdapterView.OnItemClickListener, OnIndexChangeListener,
        Loadable<Video>, ActionCallback {

    /**
     * listRequest code for view detail of video
     */
    public static int REQUEST_VIDEO_DETAIL = 10;

    /**
     * id of current channel.
     */
    String channelId;

    /**
     * id of param of current channel.
     */
    String channelIdParam;

    /**
     * channel id args.
     */
    String[] channelIdArgs;

    /**
     * user level.
     */
    int userLevel;

    /**
     * order of the current tab.
     */
    int spiOrder;

    /**
     * selected List item position.
     */
    private int selectedPosition;

    /**
     * View that contains the tab according to the rootView.
     */
    private View rootView;

    /**
     * Object of current listView.
     */
    LoadingMoreListView listView;

    /**
     * Adapter of the current listView.
     */
    VideoAdapter videoAdapter;

    /**
     * Menu item of current advance fragment.
     */
    private List<SpinnerMenuItem> menuItems;

    /**
     * Inflater obtained from the system service.
     */
    private LayoutInflater inflater;

    /**
     * DataLoader of the current listView.
     */
    ListDataLoader<Video> pageLoader;

    /**
     * Repository of videos.
     */
    Repository<Video> videoCache;

    /**
     * Service object.
     */
    ChannelRepository channelService;

    /**
     * List object of current advance activity.
     */
    List<Video> videoList;

    /**
     * Arguments  to fetch update of current listView object.
     */
    String[] queryKeys;

    /**
     * Object of topTabHelper for intial menuItem.
     */
    TopTabHelper tabBarHelper;

    /**
     * request response.
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a detail screen opened by onItemClick that reports a play is handled, and its data
        // must carry the videoId and playCount extras.
        if (REQUEST_VIDEO_DETAIL == requestCode && VideoDetailActivity.RESULT_CODE_PLAYED == resultCode && data != null) {
            // selectedPosition comes from the last onItemClick and indexes the current videoList,
            // so that list must still hold the same items when the result arrives.
            Video oldVideo = videoList.get(selectedPosition);
            String videoId = data.getStringExtra("videoId");
            // playCount arrives as a string; Integer.valueOf throws NumberFormatException for
            // non-numeric text.
            Integer playCount = Integer.valueOf(data.getStringExtra("playCount"));
            // The match is by suffix: the returned id must end with the stored item's id, and only
            // then does the count change.
            if (videoId.endsWith(oldVideo.getVideoId())) {
                // update with new count
                oldVideo.setPlayCount(playCount);
                // Saving to the repository keeps the new count for later loads, and
                // notifyDataSetChanged redraws the row.
                videoCache.save(oldVideo);
                videoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * called when the fragment is shown.
     */
    @Override
    public void onShow() {
        // Channels listed in channelIds expand into their child channel names for this user level,
        // and any other id is queried alone; a failed lookup leaves the list empty. onIndexChanged
        // and SpinnerSelectListener repeat these same steps, so a change here must be made in all
        // three places.
        List<String> channelNames = new ArrayList<String>();
        if (channelIds.contains(channelId)) {
            try {
                channelNames.addAll(channelService.findChannelNames(channelId, userLevel));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            channelNames.add(channelId);
        }

        // The joined names form the single argument matched against the single query key
        // "channelId".
        channelIdParam = AppUtils.joinQuoted(channelNames);
        channelIdArgs = new String[]{channelIdParam};
        // A fetch runs on every show, because onHide empties the list.
        pageLoader.fetchUpdates(videoAdapter, videoCache,
                videoList, queryKeys, channelIdArgs, Video.class);

        super.onShow();

        if (getActivity() instanceof EduActivity) {
            TitleBar titleBar = ((EduActivity) this.getActivity()).getTitleBar();
            // The search button and this tab's title (index 1 of the bottom tab labels) are set
            // again on each show, because other tabs put their own button there.
            titleBar.initBtnRight(getResources().getString(R.string.title_right),
                    new SearchEntryClickListener(this), 0);
            String[] tabTitles = getResources().getStringArray(R.array.bottom_text);
            String title = tabTitles[1];
            titleBar.initTitleText(title);
        }
    }

    /**
     * called when the fragment is hidden.
     */
    @Override
    public void onHide() {
        // Clearing on hide lets the next onShow refill from an empty list; clearDataFinished is
        // called only when there was data.
        if (!videoList.isEmpty()) {
            this.videoList.clear();
            listView.clearDataFinished();
        }
        super.onHide();
    }

    /**
     * skip to retry.
     */
    @Override
    public void onRetry() {
        // Retry requests from the list are handed to the loader's refresh.
        pageLoader.refresh();
    }

    /**
     * Return View of current Fragment.
     *
     * @return rootView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With no parent container there is nothing to attach to, so no view is created.
        if (container == null) {
            return null;
        }

        // Both repositories must exist before the listeners and loader built below use them.
        videoCache = new VideoRepository();
        channelService = new ChannelRepository();
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = this.inflater.inflate(R.layout.frag_advance, container, false);

        // initTabs needs rootView, so it runs after inflation. It fills menuItems, which the
        // spinners and initListView read.
        initTabs();

        // The user level defaults to 0 when the session holds none. It is passed to the spinner
        // proxy and decides which child channels are fetched.
        userLevel = (Integer) userSession.getValue("userlevel", 0);
        // 初始化所有spinner
        Object spinnerListener = new GuardedInvocationHandler(activity, userLevel)
                .createProxy(new SpinnerSelectListener(this));
        // Spinner selections reach SpinnerSelectListener through the proxy built with the activity
        // and the user level; the cast requires that proxy to implement
        // OnMenuItemSelectedListener.
        loadSpinnerMenus(menuItems, 1, (OnMenuItemSelectedListener) spinnerListener);

        // initListView creates pageLoader, so setListener must come after it.
        initListView();
        pageLoader.setListener(this);

        if (getActivity() instanceof EduActivity) {
            TitleBar titleBar = ((EduActivity) this.getActivity()).getTitleBar();

            titleBar.initBtnRight(getResources().getString(R.string.title_right),
                    new SearchActivityClickListener(this), 0);
        }
        // queryKeys is assigned last, and every fetchUpdates call pairs it with channelIdArgs, so
        // no fetch should run before this method returns.
        queryKeys = new String[]{"channelId"};

        return rootView;
    }

    /**
     * 页面的子Item点击事件.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is kept for onActivityResult, which updates that item when the detail
        // screen returns.
        this.selectedPosition = position;
        Intent intent = new Intent(activity, VideoDetailActivity.class);
        intent.putExtra("video", this.videoList.get(position));
        // The request code lets onActivityResult tell this screen's result apart from others.
        startActivityForResult(intent, REQUEST_VIDEO_DETAIL);
    }

    /**
     * 初始化ListView.
     */
    private void initListView() {
        // This one list object is shared by the adapter and every fetchUpdates call, so it is
        // cleared in place rather than replaced.
        videoList = new ArrayList<>();
        videoAdapter = new VideoAdapter(bitmapUtils, activity, videoList);

        listView = (LoadingMoreListView) rootView.findViewById(R.id.lv_advance);
        listView.setOnLoadingMoreLinstener(this);
        listView.setOnItemClickListener(this);

        // With no menu items, channelId stays null.
        if (menuItems != null && !menuItems.isEmpty()) {
            // 初始化默认选中第一个菜单的频道
            channelId = menuItems.get(0).getChannelId();
        }

        pageLoader = new ListDataLoader<>(activity,
                loadingDialog, listView, null);
    }

    /**
     * 初始化顶部tabs集合.
     */
    private void initTabs() {
        // 初始化状态信息
        menuItems = new ArrayList<>();

        try {
            // Items are requested from menuDataSource with arguments 1 and -1; if that throws, the
            // tab row is built from an empty list.
            menuItems.addAll(menuDataSource.findItems(1, -1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tabBarHelper = new TopTabHelper();
        tabBarHelper.initInView(rootView, getActivity(), R.id.tabbar_advance, menuItems, this);
        // The first tab is selected at start, matching the channelId that initListView takes from
        // the first item.
        tabBarHelper.selectTab(0);
    }

    /**
     * Called by the tab helper with the tapped tab's index. A tab without children
     * (getHasChildren() == 0) becomes the current channel and reloads the list; a tab with
     * children only records its order and opens its spinner.
     */
    @Override
    public void onIndexChanged(int index) {
        // 判断是否为二级目录
        if (this.menuItems.get(index).getHasChildren() == 0) {
            channelId = menuItems.get(index).getChannelId();
            // spiOrder is stored so that SpinnerSelectListener can retitle this tab after a
            // sub-channel is picked.
            spiOrder = menuItems.get(index).getSpi_order();

            if (!this.videoList.isEmpty()) {
                this.videoList.clear();
                listView.clearDataFinished();
            }

            // Same channel expansion as in onShow.
            List<String> channelNames = new ArrayList<String>();
            if (channelIds.contains(channelId)) {
                try {
                    channelNames.addAll(channelService.findChannelNames(channelId, userLevel));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                channelNames.add(channelId);
            }
            channelIdParam = AppUtils.joinQuoted(channelNames);
            channelIdArgs = new String[]{channelIdParam};
            pageLoader.fetchUpdates(videoAdapter, videoCache, videoList,
                    queryKeys, channelIdArgs, Video.class);
        } else {
            // spiOrder is recorded here too, so that a sub-channel picked from this spinner
            // retitles this tab.
            spiOrder = menuItems.get(index).getSpi_order();

            // The spinner opens below both bars. For example, a title bar ending at 96 px plus a
            // 48 px tab row places it at 144 px.
            int tabBarHeight = tabBarHelper.getTabHeight();
            int titleBarHeight = activity.getTitleBar().getBottom();

            // spinnerMenus is looked up by the same tab index as menuItems.
            spinnerMenus.get(index).show(titleBarHeight + tabBarHeight);
        }
    }

}
