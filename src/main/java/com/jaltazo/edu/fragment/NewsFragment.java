/*
 * Builds the news page: a channel tab bar, a paged article list and, above it, an auto-scrolling
 * ad gallery with marks and a caption. onCreateView wires the views in a fixed order, and initList
 * ends by calling onShow. onShow expands the current channel into a joined channel list and has
 * pageLoader fetch articles into the shared articles list through the current adapter. Ads take a
 * separate path: requestAds leads through AdsCallBack, AdsSaveTask and AdLoadHandler, which fill
 * adList and start the gallery. Tab switches repeat the fetch for another channel, and hiding or
 * pausing the page stops the gallery.
 */
package com.jaltazo.edu.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltazo.edu.EduActivity;
import com.jaltazo.edu.R;
import com.jaltazo.edu.adapter.ArticleAdapter;
import com.jaltazo.edu.adapter.NewsAdapter;
import com.jaltazo.edu.base.BaseFragment;
import com.jaltazo.edu.bean.Advertising;
import com.jaltazo.edu.bean.Article;
import com.jaltazo.edu.bean.SpinnerMenuItem;
import com.jaltazo.edu.callback.OnIndexChangeListener;
import com.jaltazo.edu.config.Constants;
import com.jaltazo.edu.dao2.AdvertisingRepository;
import com.jaltazo.edu.dao2.ArticleRepository;
import com.jaltazo.edu.dao2.ChannelRepository;
import com.jaltazo.edu.dao2.Repository;
import com.jaltazo.edu.ui.ArticleDesActivity;
import com.jaltazo.edu.utils.AppUtils;
import com.jaltazo.edu.utils.ListDataLoader;
import com.jaltazo.edu.utils.Loadable;
import com.jaltazo.edu.utils.LogUtils;
import com.jaltazo.edu.widget.ActionCallback;
import com.jaltazo.edu.widget.LoadingMoreListView;
import com.jaltazo.edu.widget.PopGallery;
import com.jaltazo.edu.widget.TitleBar;
import com.jaltazo.edu.widget.TopTabHelper;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * 资讯视图类.
 * 
 */
public class NewsFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		OnIndexChangeListener, Loadable<Article>, ActionCallback {
	private View rootView;
	// 轮播广告部分
	private RelativeLayout galleryContainer;
	/**
	 * Package-visible so AdLoadHandler can initialize and start it once ads arrive.
	 */
	PopGallery gallery;
	private LoadingMoreListView listView; // 自定义列表控件

	private ArticleAdapter listAdapter;
	private NewsAdapter newsAdapter;
	private String channelId;
	
	// 选项卡部分
	private TopTabHelper tabBar;
	RadioGroup markGroup;
	private int currentTab;

	private List<Article> articles;
	private List<SpinnerMenuItem> menuItems;

	/**
	 * Adapter handed to pageLoader: newsAdapter for tab 0, listAdapter for tab 1, both over the
	 * same articles list.
	 */
	private BaseAdapter currentAdapter;
	private Repository<Article> loader;
	private ListDataLoader<Article> pageLoader;
	private AdvertisingRepository adStore;
	private ChannelRepository channelTree;
	private String[] channelIdArray;
	private String channelIdParam;
	/**
	 * keys and channelIdArray pair up by position: the single key channelId goes with one value,
	 * the joined channel list.
	 */
	private String[] keys;

	/* 广告加载完成消息处理 */
	Handler adHandler = new AdLoadHandler(this);
	/**
	 * Static so GalleryTextHandler can reach it without an instance; each onCreateView overwrites
	 * it with the newest view.
	 */
	static TextView galleryText; // 标题
	private static Handler galleryTextHandler;
	static {
			galleryTextHandler = new GalleryTextHandler();
			}
	/* 广告图片 */
	ArrayList<Advertising> adList;

	/**
	 * Replaces the whole ad store by deleting everything, then saving each received ad in order.
	 * AdsSaveTask calls it on its background thread.
	 */
	void saveAds(ArrayList<Advertising> infos) {
		adStore.deleteAll();
		for (Advertising info : infos) {
			adStore.save(info);
		}
	}

	/**
	 * @return 获得消息处理对象
	 */
	public static Handler getHandler() {
		return galleryTextHandler;
	}

	/**
	 * 初始化列表控件.
	 */
	private void initList() {
		// Both adapters and every later fetch share this one list, so clearing it empties
		// whichever adapter is shown.
		articles = new ArrayList<Article>();
		newsAdapter = new NewsAdapter(bitmapUtils, activity, articles,
				R.drawable.news_default);
		listAdapter = new ArticleAdapter(activity, articles);
		currentAdapter = newsAdapter;
		listView = (LoadingMoreListView) rootView
				.findViewById(R.id.lv_news);
		listView.setOnLoadingMoreLinstener(this);
		listView.setOnItemClickListener(this);
		// With no tabs, channelId stays null for the first fetch.
		if ((menuItems != null)&&(!menuItems.isEmpty())) {
			channelId = menuItems.get(0).getChannelId();
		}
		pageLoader = new ListDataLoader<Article>(activity,
				loadingDialog, listView, null);
		// Starts the first fetch, so pageLoader, gallery and channelTree must already be set.
		onShow();
	}

	/**
	 * 初始化标签.
	 */
	private void initTabs() {
		menuItems = new ArrayList<SpinnerMenuItem>();
		try {
			// On failure menuItems stays empty and the tab bar is built with no tabs.
			menuItems.addAll(menuDataSource.findItems(0, -1));
		} catch (Exception e) {
			e.printStackTrace();
		}
		tabBar = new TopTabHelper();
		tabBar.initInView(rootView,
				getActivity(), R.id.tabbar_news, menuItems, this);
	}

	/**
	 * 当选项卡切换时.
	 * 
	 * @param i
	 *            项卡位置
	 */
	@Override
	public void onIndexChanged(int i) {
		// Only leaf tabs load articles here, and tabs with children open their drop-down. Indexes
		// above 1 keep the previous adapter.
		if (menuItems.get(i).getHasChildren() == 0) {
			switch (i) {
			case 0:
				galleryContainer.setVisibility(View.VISIBLE);
				currentAdapter = newsAdapter;
				currentTab = 0;
				break;
			case 1:
				galleryContainer.setVisibility(View.GONE);
				currentAdapter = listAdapter;
				currentTab = 1;
				break;
			default:
				currentTab = i;
				break;
			}
			channelId = menuItems.get(i).getChannelId();
			List<String> channelIds = new ArrayList<String>();
			// Channels listed in the inherited channelIds expand to the names found for the user's
			// level (default 0). Other channels are sent alone, and a failed lookup leaves the
			// list empty.
			if (this.channelIds.contains(channelId)) {
				try {
					channelIds.addAll(channelTree.findChannelNames(channelId,
							(Integer) userSession.getValue("userlevel", 0)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				channelIds.add(channelId);
			}
			channelIdParam = AppUtils.joinQuoted(channelIds);
			channelIdArray = new String[] { channelIdParam };
			pageLoader
					.fetchUpdates(currentAdapter, loader, articles, keys, channelIdArray, Article.class);
		} else {
			// As on the Share tab: just below the title bar and tabs.
			spinnerMenus.get(i).show(tabBar.getTabHeight() + activity.getTitleBar().getHeight());
		}
	}

	public void addGalleryMarks(int markcount, Bitmap bitmap) {
		// Clearing first keeps repeated ad loads from stacking marks.
		markGroup.removeAllViews();
		// 新建下标容器对象
		RelativeLayout.LayoutParams vgParams = new RelativeLayout.LayoutParams(
				bitmap.getWidth() + AppUtils.dpToPx(this.getActivity(), 5), bitmap.getHeight() +
		(AppUtils.dpToPx(this.getActivity(), 5)));
		
		for (int i = 0; i < markcount; i++) {
			RadioButton radio_btn = new RadioButton(this.getActivity());
			// Ids run from GALLERY_MARK_ID up to GALLERY_MARK_ID + markcount - 1, one per ad
			// index; with markcount 0 the group stays empty.
			radio_btn.setId(Constants.GALLERY_MARK_ID + i);
			radio_btn.setButtonDrawable(getResources().getDrawable(
					R.drawable.gallery_selector));
			markGroup.addView(radio_btn, vgParams);
		}
	}

	/**
	 * 显示时执行相关操作.
	 */
	@Override
	public void onShow() {
		super.onShow();
		String title = "";
		LogUtils.logDebug("FragmentNews", "initData()");
		gallery.setRunFlag(true);
		List<String> channelIds = new ArrayList<String>();
		// Same expansion as onIndexChanged, using the channelId of the last leaf tab, or tab 0 at
		// start.
		if (this.channelIds.contains(channelId)) {
			try {
				channelIds.addAll(channelTree.findChannelNames(channelId,
						(Integer) userSession.getValue("userlevel", 0)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			channelIds.add(channelId);
		}
		channelIdParam = AppUtils.joinQuoted(channelIds);
		channelIdArray = new String[] { channelIdParam };
		pageLoader.fetchUpdates(currentAdapter, loader, articles, keys, channelIdArray, Article.class);

		// Only under EduActivity is the right title button wired to search and the title set to
		// the first bottom_text entry.
		if (getActivity() instanceof EduActivity) {
			TitleBar titleBar = ((EduActivity) getActivity()).getTitleBar();
			titleBar.initBtnRight(getResources().getString(R.string.title_right),
					new SearchClickListener(this), 0);
			title = getResources().getStringArray(R.array.bottom_text)[0];
			titleBar.initTitleText(title);

		}
	}

	/**
	 * 隐藏时执行相关操作.
	 */
	@Override
	public void onHide() {
		super.onHide();
		// gallery is null until onCreateView sets it.
		if (gallery != null)
			gallery.setRunFlag(false);
		LogUtils.logDebug("fragmentNews", "destoryData()");
		// Emptying the shared list clears the adapters' data, and the next onShow fetches again.
		if (!articles.isEmpty()) {
			articles.clear();
			listView.clearDataFinished();
		}
	}

	/**
	 * 重新获取数据.
	 */
	@Override
	public void onRetry() {
		pageLoader.refresh();
	}

	public void requestAds() {
		// Without a network no request is made, so the ad path that starts the gallery does not
		// run from here.
		if (AppUtils.isNetworkAvailable(getActivity())) {
			// 请求广告数据
			AjaxParams params = new AjaxParams();
			// 广告类型
			params.put("type", "1");
			// 最后一次更新的时间
			long updateTime = adStore.getLatestTime(null);
			// Type 1 matches the findByType(1) reads, and the newest stored time is sent as a
			// decimal string.
			params.put("created", updateTime + "");
			// 广告信息同步
			http.post("http://edu-app.example/advertising/update", params, new AdsCallBack(this));
		}
	}

	/**
	 * 创建活动和数据.
	 * 
	 * @param inflater
	 *            用于视图绑定
	 * @param container
	 *            存放视图
	 * @param savedInstanceState
	 *            保存状态数据
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}
		// adStore must exist before requestAds reads its latest time at the end of this method.
		adStore = new AdvertisingRepository();
		
		rootView = ((LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.frag_news, container, false);
		loader = new ArticleRepository();
		channelTree = new ChannelRepository();
		adList = new ArrayList<Advertising>();
		galleryContainer = (RelativeLayout) rootView.findViewById(R.id.home_gallery);
		RelativeLayout gpLayout = (RelativeLayout) inflater.inflate(R.layout.gallery_pic, null);
		int screenWidth = AppUtils.getScreenWidth(getActivity());
		// Keeps a 480:184 width-to-height ratio with integer division: a 1080 px width gives
		// 1080*184/480 = 414 px.
		int screenHeight = screenWidth*184/480;
		RelativeLayout.LayoutParams vgParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
		galleryContainer.addView(gpLayout, vgParams);
		markGroup = (RadioGroup) gpLayout.findViewById(R.id.home_pop_gallery_mark);
		galleryText = (TextView) gpLayout.findViewById(R.id.news_gallery_text);
		gallery = (PopGallery) gpLayout.findViewById(R.id.gallerypop);
		gallery.setOnItemSelectedListener(gallery);
		gallery.setOnItemClickListener(gallery);
		gallery.setOnTouchListener(gallery);
		gallery.setRadioGroup(markGroup);
		gallery.setPicText(galleryText);
		gallery.setSoundEffectsEnabled(false);
		keys = new String[] { "channelId" };
		// initTabs fills menuItems, which loadSpinnerMenus and initList read, and initList then
		// calls onShow.
		initTabs();
		loadSpinnerMenus(menuItems, 0, null);
		initList();
		pageLoader.setListener(this);
		requestAds();
		LogUtils.logDebug("FragmentNews", "onCreateViews");
		return rootView;
	}

	// 每一条资讯的点击事件
	@Override
	public void onItemClick(AdapterView<?> av, View v, int position, long id) {
		// 资讯ID
		Article article = articles.get(position);
		int articleId = article.getArticleId();
		// currentTab is the leaf tab last chosen, so the title is that tab's text.
		String title = menuItems.get(currentTab).getSpi_text();
		// 转跳到文章详情
		Intent intent = new Intent(activity,
				ArticleDesActivity.class);
		intent.putExtra("articleId", articleId);
		intent.putExtra("title", title);
		startActivity(intent);
	}

	/**
	 * 降低不必要的资源占用.
	 */
	@Override
	public void onPause() {
		super.onPause();
		LogUtils.logDebug("NEWS", "onPause");
		gallery.setRunFlag(false);
	}

	/**
	 * 恢复轮播广告的使用.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Auto-scroll resumes only when EduActivity's current index is 0.
		if((((EduActivity) getActivity()).getCurrentIndex()) == 0){
			gallery.setRunFlag(true);
		}
	}

}
