/*
 * Help screen with a top tab bar built from menu items loaded from the data source. Tab 0 shows a
 * scroll view holding three banner images. Other tabs show a load-more list of either FAQs or
 * shares. onIndexChanged handles tab switches. Tabs that have children open a spinner menu, and
 * the choice made there arrives in onItemSelected. Banner clicks select a tab and build a matching
 * menu item. listType records which list is on screen; onItemClick and onRetry read it. Both data
 * loaders share one list view and one loading dialog.
 */
package com.jaltazo.edu.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.jaltazo.edu.R;
import com.jaltazo.edu.adapter.FaqAdapter;
import com.jaltazo.edu.adapter.ShareAdapter;
import com.jaltazo.edu.base.BaseActivity;
import com.jaltazo.edu.bean.HmyFaq;
import com.jaltazo.edu.bean.HmyShare;
import com.jaltazo.edu.bean.SpinnerMenuItem;
import com.jaltazo.edu.callback.OnIndexChangeListener;
import com.jaltazo.edu.dao2.FaqRepository;
import com.jaltazo.edu.dao2.Repository;
import com.jaltazo.edu.dao2.ShareRepository;
import com.jaltazo.edu.utils.AppUtils;
import com.jaltazo.edu.utils.ListDataLoader;
import com.jaltazo.edu.widget.ActionCallback;
import com.jaltazo.edu.widget.LoadingMoreListView;
import com.jaltazo.edu.widget.TitleBar;
import com.jaltazo.edu.widget.TopTabHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class HmyActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnIndexChangeListener, ActionCallback{
	private ImageView tabIcon1;
	private ImageView tabIcon2;
	private ImageView tabIcon3;
	private ScrollView zyScrollView;

	/**
	 * onClick sets this, so the next onIndexChanged call only stores the index and clears the
	 * flag; the fetch is left to onItemSelected.
	 */
	private boolean ignoreSelection;

	private List<SpinnerMenuItem> menuItems;
	private TopTabHelper tabBar;
	private int spiOrder;
	private LoadingMoreListView listView;
	private List<HmyFaq> faqList;
	private FaqAdapter faqAdapter;
	private List<HmyShare> shareList;
	private ShareAdapter shareAdapter;
	private ListDataLoader<HmyFaq> faqFetcher;
	private ListDataLoader<HmyShare> shareFetcher;

	private Repository<HmyFaq> faqRepository;
	private Repository<HmyShare> shareRepository;
	private String[] typeParamNames;
	private String[] typeParamValues;

	private String channelId;
	/**
	 * Set by onIndexChanged. onItemSelected fetches FAQs only at 1 and shares only at 2.
	 */
	private int selectedIndex = 1;
	/**
	 * 1 means the FAQ list and 2 the share list. At the starting value of 0, onRetry refreshes
	 * shares and onItemClick adds no extras, so the detail screen falls back to the bare article
	 * URL.
	 */
	private int listType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContentLayout(R.layout.hmy);

		faqRepository = new FaqRepository();
		shareRepository = new ShareRepository();

		// initTabBar must run first, because loadSpinnerMenus and initList both read the menuItems
		// it fills.
		initTabBar();
		loadSpinnerMenus(menuItems, 31);
		initList();

		TitleBar titleBar = getTitleBar();
		titleBar.initBtnRight(null, null, View.INVISIBLE);
		titleBar.initTitleText(R.string.subject_title);
		titleBar.hideLogoIcon();
		titleBar.initBtnLeft(getString(R.string.return_txt), new HmyBackListener(this), 0);

		// 查找布局控件
		tabIcon1 = (ImageView)findViewById(R.id.iv_hmy_1);
		tabIcon2 = (ImageView)findViewById(R.id.iv_hmy_2);
		tabIcon3 = (ImageView)findViewById(R.id.iv_hmy_3);

		// 加载内置图片
		Bitmap srcImg1 = null, srcImg2 = null, srcImg3 = null;
		// If opening an asset fails, the bitmaps not yet decoded stay null and are still passed to
		// scaleBitmap.
		try {
			InputStream in = getAssets().open("hmy_zy_img1.jpg");
			srcImg1 = BitmapFactory.decodeStream(in);
			in.close();
			in = getAssets().open("hmy_zy_img2.jpg");
			srcImg2 = BitmapFactory.decodeStream(in);
			in.close();
			in = getAssets().open("hmy_zy_img3.jpg");
			srcImg3 = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 计算屏幕宽度
		int screenWidth = AppUtils.getScreenWidth(this);
		// 按屏幕宽度等比例缩放图片
		srcImg1 = AppUtils.scaleBitmap(srcImg1, screenWidth);
		srcImg2 = AppUtils.scaleBitmap(srcImg2, screenWidth);
		srcImg3 = AppUtils.scaleBitmap(srcImg3, screenWidth);

		tabIcon1.setImageBitmap(srcImg1);
		tabIcon2.setImageBitmap(srcImg2);
		tabIcon3.setImageBitmap(srcImg3);
		// 添加点击监听器
		tabIcon1.setOnClickListener(this);
        tabIcon2.setOnClickListener(this);
        tabIcon3.setOnClickListener(this);

        zyScrollView = (ScrollView) findViewById(R.id.sv_zy_hmy);
	}

	/**
	 * 初始化列表和其他成员变量
	 */
	private void initList() {
		faqList = new ArrayList<>();
		shareList = new ArrayList<>();
		listView = (LoadingMoreListView) findViewById(R.id.lv_hmy);
		listView.setOnLoadingMoreLinstener(this);
		listView.setOnItemClickListener(this);
        // initTabBar swallows load errors, so the menu list can be empty; the default channel is
        // then left unset.
        if (menuItems != null && !menuItems.isEmpty()) {
            channelId = menuItems.get(0).getChannelId();
        }
        // Both loaders share the same list view and dialog; listType decides which one serves it.
        faqFetcher = new ListDataLoader<>(this, loadingDialog, listView, null);
        faqFetcher.setListener(new HmyFaqCallback(this));
        shareFetcher = new ListDataLoader<>(this, loadingDialog, listView, null);
        shareFetcher.setListener(new HmyShareCallback(this));

        // There is one query parameter, "type". typeParamValues supplies the channel id for it and
        // stays null until a non-empty channel id is seen.
        typeParamNames = new String[] {"type"};
        faqAdapter = new FaqAdapter(this, faqList);
        shareAdapter = new ShareAdapter(this, shareList);
    }

	private void initTabBar() {
		menuItems = new ArrayList<SpinnerMenuItem>();
		try {
			// On an exception the list stays empty, and the tab bar is built with no tabs.
			menuItems.addAll(menuDataSource.findItems(31, -1));
		} catch (Exception e) {
			e.printStackTrace();
		}
		tabBar = new TopTabHelper();
		tabBar.initInActivity(this, R.id.tabbar_hmy, menuItems, this);		
	}

	@Override
	public void onIndexChanged(int index) {
		selectedIndex = index;
		// index must be a valid position in menuItems.
		SpinnerMenuItem menu = menuItems.get(index);
		channelId = menu.getChannelId();
		if(!ignoreSelection){
			if(index == 0){
				if(!zyScrollView.isShown()){
					zyScrollView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.INVISIBLE);
				}
			}else{
				// The spinner is shown below both bars. For example, a 48 px tab bar plus a 56 px
				// title bar puts it at 104 px.
				if(menuItems.get(index).getHasChildren() == 1){ // 表示该分类有子分类
					spiOrder = menuItems.get(index).getSpi_order();
					int tabBarHeight = tabBar.getTabHeight();
					int titleBarHeight = getTitleBar().getHeight();
					int height = tabBarHeight + titleBarHeight;
					spinnerMenus.get(selectedIndex).show(height);
				}else{
					if(zyScrollView.isShown()){
						zyScrollView.setVisibility(View.INVISIBLE);
						listView.setVisibility(View.VISIBLE);
					}
					// An empty channel id keeps the previous parameter value.
					if(!TextUtils.isEmpty(channelId)){
						typeParamValues = new String[] {channelId};
					}
					// Tabs without children always fetch into the share list, whatever their
					// index, so item clicks and load-more read the share list (type 2).
					listType=2;
					shareFetcher.fetchUpdates(shareAdapter, shareRepository, shareList,
							typeParamNames, typeParamValues, HmyShare.class);
				}
			}
		}else{
			ignoreSelection = false;
		}
	}

	@Override
	public void onItemSelected(SpinnerMenuItem menu) {
		// This local shadows the field and is copied into it on the next line.
		String channelId = menu.getChannelId();
		String spiText = menu.getSpi_text();
		this.channelId = channelId;
		// 清除已加载的列表数据
		if (!faqList.isEmpty()) {
			faqList.clear();
			listView.clearDataFinished();
		}
        // Replaces the text of the tab at spiOrder with the chosen item's text.
        tabBar.updateTabText(spiOrder, spiText, channelId);
        if (!TextUtils.isEmpty(this.channelId)) {
            typeParamValues = new String[] {this.channelId};
        }
        // For a selected index other than 1 or 2, nothing is fetched and listType keeps its value.
        if (1 == this.selectedIndex) {
            listType=this.selectedIndex;
            faqFetcher.fetchUpdates(faqAdapter, faqRepository, faqList,
                    typeParamNames, typeParamValues, HmyFaq.class);
        } else if (2 == this.selectedIndex) {
            listType=this.selectedIndex;
            shareFetcher.fetchUpdates(shareAdapter, shareRepository, shareList,
                    typeParamNames, typeParamValues, HmyShare.class);
        }
		if (zyScrollView.isShown()) {
			zyScrollView.setVisibility(View.INVISIBLE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onRetry() {
		// Refreshes the loader of the list that is shown: FAQs when listType is 1, else shares.
		if (1 == listType) {
			faqFetcher.refresh();
		} else {
			shareFetcher.refresh();
		}
	}

	@Override
	public void onClick(View v) {
		// A placeholder item carries the same label as both its text and its channel id, the two
		// fields onItemSelected reads.
		SpinnerMenuItem item = new SpinnerMenuItem();
		// Set before setSelectedIndex, so a resulting onIndexChanged does not start its own fetch.
		ignoreSelection = true;
		switch (v.getId()) {
		// Images 1 and 2 point the FAQ tab (index 1) at two different channels, and image 3 points
		// the share tab (index 2). onItemSelected still chooses the loader from selectedIndex.
		case R.id.iv_hmy_1:
			// 切换到使用方法分类
			spiOrder = 1;
			tabBar.setSelectedIndex(1);
			item.setSpi_text("使用方法");
			item.setChannelId("使用方法");
			onItemSelected(item);
			break;
		case R.id.iv_hmy_2:
			// 切换到问题答疑分类
			spiOrder = 1;
			tabBar.setSelectedIndex(1);
			item.setSpi_text("问题答疑");
			item.setChannelId("问题答疑");
			onItemSelected(item);
			break;
		case R.id.iv_hmy_3:
			// 切换到经验分享分类
			spiOrder = 2;
			tabBar.setSelectedIndex(2);
			item.setSpi_text("经验分享");
			item.setChannelId("经验分享");
			onItemSelected(item);
			break;
		}
	}

	/**
	 *  点击列表单项事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, ArticleDesActivity.class);
		// position indexes whichever list listType names. ArticleDesActivity builds its URL from
		// the "type" and "code" extras, and the current tab's text becomes the page title.
		if (1 == listType) {
			intent.putExtra("code", faqList.get(position).getCode());
			intent.putExtra("title", menuItems.get(selectedIndex).getSpi_text());
			intent.putExtra("type", "hmyFaq");
		} else if (2 == listType) {
			intent.putExtra("code", shareList.get(position).getCode());
			intent.putExtra("title", menuItems.get(selectedIndex).getSpi_text());
			intent.putExtra("type", "hmyShare");
		}
		startActivity(intent);
	}
}
