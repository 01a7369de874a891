/*
 * Shows the video history of the user in Settings.userNo. onCreate builds the views, then
 * loadHistory posts the user number to the history query and hands the reply to HistoryCallback.
 * showState switches between the list, the empty-history layout and the refresh page. Item clicks,
 * the back button and the refresh button go to helper listener classes that use this activity's
 * package-visible fields. When a detail screen returns a played result, the new play count is set
 * on selectedVideo and saved through videoDao.
 */
package com.jaltazo.edu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.jaltazo.edu.bean.Video;
import com.jaltazo.edu.bean.VideoHistory;
import com.jaltazo.edu.config.Settings;
import com.jaltazo.edu.dao2.Repository;
import com.jaltazo.edu.dao2.VideoRepository;
import com.jaltazo.edu.utils.AppUtils;
import com.jaltazo.edu.utils.ToastUtils;
import com.jaltazo.edu.widget.NetworkErrorView;
import com.jaltazo.edu.widget.TitleBar;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class VideoHistoryListActivity extends BaseActivity {
	private RelativeLayout emptyLayout;
	private RelativeLayout refreshLayout;
	private Repository<Video> videoDao;

	private TextView refreshTitle;
	private TextView refreshMessage;
	private Button refreshButton;
	private ImageView refreshIcon;

	private TitleBar titleBar;

	// 视频历史列表
	ListView videoListView;
	List<VideoHistory> histories;
	AdapterView.OnItemClickListener itemClickListener = new HistoryItemClickListener(this);

	/**
	 * Request code for opening the detail screen; onActivityResult acts only on results that carry
	 * it together with VideoDetailActivity.RESULT_CODE_PLAYED.
	 */
	public static int DETAIL_REQUEST_CODE = 12;

	Video selectedVideo;

	/**
	 * 页面状态，1：正常列表，2：错误刷新，3：没有记录
	 */
	void showState(int showState) {
		if (showState == 1)// 正常列表
		{
			videoListView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.GONE);
		} else if (showState == 3) {// 没有记录
			emptyLayout.setVisibility(View.VISIBLE);
			videoListView.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.GONE);
		} else if (showState == 2) {
			refreshLayout.setVisibility(View.VISIBLE);
			videoListView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);
			// In the error state the refresh page's wording depends on connectivity: weak
			// connection when a network is present, no connection otherwise.
			if (AppUtils.isNetworkAvailable(this)) {
				NetworkErrorView.showRefreshState(this, refreshIcon,
						refreshTitle, refreshMessage, refreshButton,
						NetworkErrorView.STATE_WEAK_CONNECTION);

			} else {
				NetworkErrorView.showRefreshState(this, refreshIcon,
						refreshTitle, refreshMessage, refreshButton,
						NetworkErrorView.STATE_NO_CONNECTION);

			}
		}

	}

	/**
	 * Posts the videoId to the description endpoint while the loading dialog shows, and hands
	 * context and cls to VideoHistoryCallback along with the reply. When offline, only a toast
	 * appears.
	 */
	final void loadVideoDescription(String videoId, Context context, Class<?> cls) {
		if (AppUtils.isNetworkAvailable(this)) {
			loadingDialog.show();
			AjaxParams params = new AjaxParams();
			params.put("videoId", videoId);
			http.post("http://api.example/video/videoDes", params,
					new VideoHistoryCallback(this, context, cls));
		} else {
			ToastUtils.showToastResource(this, R.string.networkk_error, 2);
		}
	}

	public void initViews() {
		videoListView = (ListView) findViewById(R.id.videohistorylist);
		titleBar = (TitleBar) findViewById(R.id.videohistorylist_title_layout);
		titleBar.hideLogoIcon();
		titleBar.initTitleText(getResources().getString(
				R.string.morelist_item_videohistory));

		titleBar.initBtnLeft(R.string.return_txt, new HistoryBackListener(
				this), 0);
		// The right title button is made invisible rather than gone, so the title bar keeps its
		// spacing.
		titleBar.getRightBtn().setVisibility(View.INVISIBLE);
		emptyLayout = (RelativeLayout) findViewById(R.id.videohistory_nonedata);

		// 刷新布局
		refreshLayout = (RelativeLayout) findViewById(R.id.refreshpage);
		refreshIcon = (ImageView) refreshLayout
				.findViewById(R.id.refresh_page_icon);

		refreshTitle = (TextView) refreshLayout
				.findViewById(R.id.refresh_page_title);
		refreshMessage = (TextView) refreshLayout
				.findViewById(R.id.refresh_page_message);
		refreshButton = (Button) refreshLayout
				.findViewById(R.id.refresh_page_btn);
		refreshButton.setOnClickListener(new HistoryRefreshListener(this));

	}

	/* 读取历史列表信息 */
	public void loadHistory() {
		// When offline, the toast is followed by the error state, so the refresh page is there to
		// retry.
		if (AppUtils.isNetworkAvailable(this)) {
			loadingDialog.show();
			AjaxParams params = new AjaxParams();
			params.put("userNo", Settings.userNo);
			http.post("http://api.example/videoHistory/query", params,
					new HistoryCallback(this));
		} else {
			ToastUtils.showToastResource(this, R.string.networkk_error, 2);
			showState(2);

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (VideoHistoryListActivity.DETAIL_REQUEST_CODE == requestCode
				&& VideoDetailActivity.RESULT_CODE_PLAYED == resultCode) {
			// The playCount extra must hold a decimal integer, because Integer.valueOf throws on
			// anything else. selectedVideo must already be set when the result arrives.
			if (data != null) {
				String videoId = data.getStringExtra("videoId");
				Integer playCount = Integer.valueOf(data
						.getStringExtra("playCount"));

				if (videoId.endsWith(selectedVideo.getVideoId())) {
					selectedVideo.setPlayCount(playCount);
					videoDao.save(selectedVideo);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// videoDao is created before any history loads, since onActivityResult saves through it.
		videoDao = new VideoRepository();
		this.setContentView(R.layout.videohistorylistlayout);
		// initViews must run before loadHistory, because the offline path of loadHistory calls
		// showState, which uses the views found there.
		initViews();
		loadHistory();
		videoListView.setOnItemClickListener(itemClickListener);
		videoListView.setSelector(R.drawable.list_item_selector);

		GlobalApplication.addActivity(this);
	}
}
