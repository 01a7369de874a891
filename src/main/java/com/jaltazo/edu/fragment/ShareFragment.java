/*
 * Builds the bookshelf page: a tab bar from menu group 2 and a paged article list that pageLoader
 * fills into one shared articles list. Tab 0 shows the list through the bookshelf adapter and
 * other leaf tabs through the plain article adapter. Tabs with children open a drop-down below the
 * title bar and tabs. onShow and onIndexChanged both expand the chosen channel into a joined
 * channel list before fetching, and onHide empties the list so the next onShow starts over.
 */
package com.jaltazo.edu.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.jaltazo.edu.EduActivity;
import com.jaltazo.edu.R;
import com.jaltazo.edu.adapter.ArticleAdapter;
import com.jaltazo.edu.adapter.BookShelfAdapter;
import com.jaltazo.edu.base.BaseFragment;
import com.jaltazo.edu.bean.Article;
import com.jaltazo.edu.bean.SpinnerMenuItem;
import com.jaltazo.edu.callback.OnIndexChangeListener;
import com.jaltazo.edu.dao2.ArticleRepository;
import com.jaltazo.edu.dao2.ChannelRepository;
import com.jaltazo.edu.dao2.Repository;
import com.jaltazo.edu.ui.ArticleDesActivity;
import com.jaltazo.edu.utils.AppUtils;
import com.jaltazo.edu.utils.ListDataLoader;
import com.jaltazo.edu.utils.Loadable;
import com.jaltazo.edu.widget.ActionCallback;
import com.jaltazo.edu.widget.LoadingMoreListView;
import com.jaltazo.edu.widget.TitleBar;
import com.jaltazo.edu.widget.TopTabHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 书架视图类.
 * 
 */
public class ShareFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, OnIndexChangeListener, Loadable<Article>, ActionCallback {
	private String channelId;
	private View rootView;
	private BaseAdapter adapter;
	private ArticleAdapter listAdapter;
	private BookShelfAdapter shareAdapter;
	private TopTabHelper tabBar;
	private List<SpinnerMenuItem> menuItems;
	/**
	 * Replaced in initList, and the adapters are bound to that new list.
	 */
	private List<Article> articles = new ArrayList<Article>();
	private Repository<Article> loader;
	private ListDataLoader<Article> pageLoader;
	private int currentTab;
	private String[] keys;
	private ChannelRepository channelTree;
	private String[] channelIdArray;
	private String channelIdParam;
	LoadingMoreListView listView;

	/**
	 * 初始化List.
	 */
	private void initList() {
		articles = new ArrayList<Article>();
		listAdapter = new ArticleAdapter(activity, articles);
		// Both adapters read the same list, so switching adapters needs no copy.
		shareAdapter = new BookShelfAdapter(getActivity(), bitmapUtils,
				articles);
		adapter = shareAdapter;
		listView = (LoadingMoreListView) rootView.findViewById(R.id.lv_share);
		listView.setOnLoadingMoreLinstener(this);
		listView.setOnItemClickListener(this);
		// With no tabs, channelId stays null.
		if ((menuItems!=null)&&(!menuItems.isEmpty())) {
			channelId = menuItems.get(0).getChannelId();
		}
		// The loader gets 10 as its last argument, and unlike the news page initList starts no
		// fetch; the first fetch comes from onShow.
		pageLoader = new ListDataLoader<Article>(activity, loadingDialog,
				listView, 10);
	}

	/**
	 * 初始化选项卡.
	 */
	private void initTabs() {
		menuItems = new ArrayList<SpinnerMenuItem>();
		try {
			// On failure menuItems stays empty and the tab bar has no tabs.
			menuItems.addAll(menuDataSource.findItems(2, -1));
		} catch (Exception e) {
			e.printStackTrace();
		}
		tabBar = new TopTabHelper();
		tabBar.initInView(rootView,
				getActivity(), R.id.tabbar_share, menuItems, this);
	}

	/**
	 * 当选项卡切换时.
	 * 
	 * @param i
	 *            节点位置.
	 */
	@Override
	public void onIndexChanged(int i) {
		if (menuItems.get(i).getHasChildren() == 0) {
			if (i == 0) {
				adapter = shareAdapter;
			} else {
				adapter = listAdapter;
			}
			channelId = menuItems.get(i).getChannelId();
			List<String> channelIds = new ArrayList<String>();
			// Listed channels expand to the names found for the user's level (default 0), and
			// others are sent alone. A failed lookup leaves the list empty.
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
					.fetchUpdates(adapter, loader, articles, keys, channelIdArray, Article.class);
		} else {
			// Only branch tabs set currentTab, and they set it to the item's spi_order rather than
			// the index.
			currentTab = menuItems.get(i).getSpi_order();
			int tabHeight = tabBar.getTabHeight();
			int titleHeight = activity.getTitleBar().getHeight();
			// The drop-down opens just below the title bar and tab bar, so its top is their
			// heights added together.
			int topY = tabHeight + titleHeight;
			spinnerMenus.get(i).show(topY);
		}
	}

	/**
	 * 预加载.
	 */
	@Override
	public void onShow() {
		super.onShow();
		// Reuses the channelId of the last leaf tab, or tab 0 on the first show.
		List<String> channelIds = new ArrayList<String>();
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
			.fetchUpdates(adapter, loader, articles, keys, channelIdArray, Article.class);
		
		if (getActivity() instanceof EduActivity) {
			TitleBar titleBar = ((EduActivity) getActivity()).getTitleBar();
			// This page uses no right button, so any button another page set is hidden, and the
			// title is the third bottom_text entry.
			titleBar.getRightBtn().setVisibility(View.INVISIBLE);
			String title = "";
			title = getResources().getStringArray(R.array.bottom_text)[2];
			titleBar.initTitleText(title);
		}
	}

	/**
	 * 清空数据.
	 */
	@Override
	public void onHide() {
		super.onHide();
		if (!articles.isEmpty()) {
			articles.clear();
			listView.clearDataFinished();
		}
	}

	/**
	 * 重试加载.
	 */
	@Override
	public void onRetry() {
		pageLoader.refresh();
	}

	/**
	 * 创建视图.
	 * 
	 * @param inflater
	 *            视图绑定器
	 * @param container
	 *            容器
	 * @param savedInstanceState
	 *            保存状态数据.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}
		rootView = ((LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.frag_share, container, false);
		loader = new ArticleRepository();
		channelTree = new ChannelRepository();
		keys = new String[] { "channelId" };
		// initTabs runs first because initList and loadSpinnerMenus read menuItems.
		initTabs();
		initList();
		loadSpinnerMenus(menuItems, 2, null);
		pageLoader.setListener(this);
		return rootView;
	}

	/**
	 * 列表点击事件.
	 * 
	 * @param parent
	 *            Adapter View.
	 * @param view
	 *            视图.
	 * @param position
	 *            点击位置.
	 * @param id
	 *            这里未用到.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int articleId = articles.get(position).getArticleId();
		Intent intent = new Intent(activity,
				ArticleDesActivity.class);
		intent.putExtra("articleId", articleId);
		// Falls back to the bookshelf title, the third bottom_text entry, when the selected tab
		// has no text.
		if (tabBar.getSelectedTab().getMenuItem().getSpi_text() == null) {
			intent.putExtra("title",
					getResources().getStringArray(R.array.bottom_text)[2]);
		} else {
			intent.putExtra("title", tabBar.getSelectedTab().getMenuItem().getSpi_text());
		}
		startActivity(intent);
	}

}
