/*
 * Shows a list of images loaded from the server, with a refresh page for network problems.
 * onCreate builds the views, creates a ShowDataUpdater with ShowJaltazoHandler, and calls
 * loadData. loadData either starts an update check or shows the error page. bindAdapter attaches a
 * ShowImageAdapter over showImages and closes the loading dialog. The refresh button, item clicks
 * and the back button each get a listener holding this activity.
 */
package com.jaltazo.edu.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltazo.edu.GlobalApplication;
import com.jaltazo.edu.R;
import com.jaltazo.edu.base.BaseActivity;
import com.jaltazo.edu.bean.ShowImage;
import com.jaltazo.edu.update2.ShowDataUpdater;
import com.jaltazo.edu.utils.AppUtils;
import com.jaltazo.edu.utils.ToastUtils;
import com.jaltazo.edu.widget.NetworkErrorView;
import com.jaltazo.edu.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 图片展示，加载数据，显示列表
 * 
 */
public class ShowJaltazoActivity extends BaseActivity{

	private TitleBar titleBar; // 标题栏
	private ListView listView; // 显示listview的控件

	/**
	 * Taken from the application-wide GlobalApplication.bitmapCache, so image caching is shared
	 * with the rest of the app.
	 */
	FinalBitmap bitmapLoader;

	// 网络提示布局
	private RelativeLayout refreshLayout;
	// 图标
	private ImageView refreshIcon;
	// 标题
	private TextView refreshTitle;
	// 消息
	private TextView refreshMessage;
	// 刷新按钮
	private Button refreshButton;

	/**
	 * Created empty in initViews; bindAdapter hands this same list to the adapter.
	 */
	List<ShowImage> showImages; // 显示的图片

	ShowDataUpdater dataLoader; // 更新数据的加载器

	/**
	 * Passed to ShowDataUpdater in onCreate.
	 */
	private Handler handler = new ShowJaltazoHandler(this);

	AdapterView.OnItemClickListener itemClickListener = new ShowJaltazoItemClickListener(this);

	/**
	 * 更新状态显示
	 * 
	 * @param state
	 *            1: 正常显示列表, 2: 显示网络错误页面
	 */
	void updateStateView(int state) {
		// State 1 hides the refresh page and shows the list. State 2 shows the refresh page, with
		// text chosen by whether a network is available.
		if (state == 1) {
			if (refreshLayout.getVisibility() == View.VISIBLE) {
				refreshLayout.setVisibility(View.GONE);
			}
			if (listView.getVisibility() == View.GONE) {
				listView.setVisibility(View.VISIBLE);
			}
		} else if (state == 2) {
			refreshLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);

			if (AppUtils.isNetworkAvailable(this)) {
				NetworkErrorView.showRefreshState(
						this,
						this.refreshIcon,
						this.refreshTitle,
						this.refreshMessage,
						this.refreshButton,
						NetworkErrorView.STATE_WEAK_CONNECTION);
			} else {
				NetworkErrorView.showRefreshState(this, this.refreshIcon,
						this.refreshTitle, this.refreshMessage,
						this.refreshButton,
						NetworkErrorView.STATE_NO_CONNECTION);
			}
		}
	}

	/**
	 * 加载数据的逻辑
	 */
	final void loadData() {
		// With a network, the update check starts and the list stays visible behind the loading
		// dialog. Without one, the dialog is closed, a toast is shown and the refresh page
		// appears.
		if (AppUtils.isNetworkAvailable(this)) {
			dataLoader.checkUpdate();
			updateStateView(1);
			loadingDialog.show();
		} else {
			loadingDialog.dismiss();
			ToastUtils.showToastText(this, this.getResources().getString(R.string.networkk_error),
					2);
			updateStateView(2);
		}
	}

	private void initViews() {
		this.titleBar = getTitleBar();

		showImages = new ArrayList<ShowImage>(); // 创建list集合，用来存放ShowImage类，添加到list集合里.
		listView = (ListView) findViewById(R.id.intro_listview);

		// 点击后关闭函数
		this.titleBar.initBtnLeft(R.string.return_txt,
				new ShowJaltazoCloseListener(this), 0);
		this.titleBar.hideLogoIcon();
		this.titleBar.initTitleText(R.string.intro_title_name);
		// INVISIBLE hides the right button but keeps its space in the title bar.
		this.titleBar.getRightBtn().setVisibility(View.INVISIBLE);

		// 初始化 refresh_page
		this.refreshLayout = (RelativeLayout) findViewById(R.id.intro_refreshpage);
		this.refreshIcon = (ImageView) this.refreshLayout
				.findViewById(R.id.refresh_page_icon);
		this.refreshTitle = (TextView) this.refreshLayout
				.findViewById(R.id.refresh_page_title);
		this.refreshMessage = (TextView) this.refreshLayout
				.findViewById(R.id.refresh_page_message);
		this.refreshButton = (Button) this.refreshLayout
				.findViewById(R.id.refresh_page_btn);

		this.refreshButton.setOnClickListener(new ShowJaltazoRefreshListener(this));

	}

	/**
	 * 显示适配器，跟显示的界面绑定
	 */
	final void bindAdapter() {
		// setImages returns the adapter, which lets it be passed straight to setAdapter.
		listView.setAdapter(new ShowImageAdapter(ShowJaltazoActivity.this,
				ShowJaltazoActivity.this).setImages(showImages));

		// Closes the loading dialog that onCreate or loadData opened.
		loadingDialog.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		//获得bitmap的缓存，方便后面取图片
		bitmapLoader = GlobalApplication.bitmapCache;
		
		//加载布局
		inflateContentLayout(R.layout.intro_layout);
		
		// 更新列表
		loadingDialog.setDialogText(this.getResources().getString(
				R.string.data_loading));
		// The dialog opens before any data work; loadData then keeps it open or dismisses it,
		// depending on the network.
		loadingDialog.show();

		// Must come before loadData, because updateStateView uses the list and refresh views
		// assigned here.
		initViews();

		// 更新图片数据的加载器
		dataLoader = new ShowDataUpdater(this, handler);

		// 加载数据逻辑
		loadData();

		// listview的点击事件
		listView.setOnItemClickListener(itemClickListener);

		// 把Activity添加到Activity队列中，方便后期处理
		GlobalApplication.addActivity(ShowJaltazoActivity.this);
	}

}
