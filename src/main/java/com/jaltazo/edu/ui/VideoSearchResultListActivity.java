/*
 * Lists the videos found for the keyword passed in the "keyword" extra, with paging. onCreate
 * reads the keyword, and search posts the first request, whose reply goes to
 * VideoSearchResultCallback. Later pages go through searchPage and VideoSearchMoreCallback. videos
 * holds the loaded rows. position marks the row opened in the detail screen, so a returned play
 * count can be saved to that video.
 */
package com.jaltazo.edu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltazo.edu.GlobalApplication;
import com.jaltazo.edu.R;
import com.jaltazo.edu.adapter.VideoAdapter;
import com.jaltazo.edu.base.BaseActivity;
import com.jaltazo.edu.bean.Video;
import com.jaltazo.edu.dao2.Repository;
import com.jaltazo.edu.dao2.VideoRepository;
import com.jaltazo.edu.utils.AppUtils;
import com.jaltazo.edu.utils.ToastUtils;
import com.jaltazo.edu.widget.ActionCallback;
import com.jaltazo.edu.widget.LoadingMoreListView;
import com.jaltazo.edu.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * 根据关键字搜索视频，支持加载更多
 * 
 */
public class VideoSearchResultListActivity extends BaseActivity implements
		ActionCallback {
	private String keyword;
	TextView recommendText;
	RelativeLayout countLayout;
	TextView countText;

	VideoAdapter adapter;
	int position;
	List<Video> videos;

	public static int DETAIL_REQUEST_CODE = 11;

	LoadingMoreListView listView;
	private int pageIndex = 0;
	private int pageSize = 10;
	private Repository<Video> videoDao;

	private List<Video> search(String keyString) {
		// A new empty list replaces any earlier results before the request, and it is returned
		// right after posting.
		videos = new ArrayList<Video>();
		if (AppUtils.isNetworkAvailable(VideoSearchResultListActivity.this)) {
			AjaxParams params = new AjaxParams();
			params.put("keyString", keyString);
			http.post("http://api.example/video/search", params,
					new VideoSearchResultCallback(this));
		} else {
			ToastUtils.showToastResource(this, R.string.networkk_error, 2);
		}
		return videos;
	}

	private void initViews() {
		listView = (LoadingMoreListView) findViewById(R.id.lv_videoresultlist);
		countText = (TextView) findViewById(R.id.videoresult_count_tv);
		listView.setOnLoadingMoreLinstener(this);
		recommendText = (TextView) findViewById(R.id.recommend_video_text);
		TitleBar title = getTitleBar();
		title.getRightBtn().setVisibility(View.INVISIBLE);
		title.initTitleText(getResources().getString(
				R.string.video_search_result));
		countLayout = (RelativeLayout) findViewById(R.id.videoresult_count_layout);
	}

	public List<Video> searchPage(int pageIndex, String keyword) {
		if (AppUtils.isNetworkAvailable(VideoSearchResultListActivity.this)) {
			AjaxParams params = new AjaxParams();
			params.put("keyString", keyword);
			// startIndex counts from 1: with pageSize 10, pageIndex 0 gives 1 and pageIndex 2
			// gives 21.
			params.put("startIndex",
					(pageSize * pageIndex + 1) + "");
			http.post("http://api.example/video/search", params,
					new VideoSearchMoreCallback(this));
		} else {
			ToastUtils.showToastResource(this, R.string.networkk_error, 2);
			// When offline, the list is told that loading finished, so it leaves its loading-more
			// state.
			listView.loadingFinished();
		}
		return videos;
	}

	@Override
	public void onRetry() {
		// The page follows the rows loaded so far, so the first call asks for pageIndex 1,
		// startIndex 11, and a page that failed is asked for again.
		pageIndex = videos.size() / pageSize;
		searchPage(pageIndex, keyword);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (VideoSearchResultListActivity.DETAIL_REQUEST_CODE == requestCode
				&& VideoDetailActivity.RESULT_CODE_PLAYED == resultCode) {
			if (data != null) {
				// position must still index the video opened in the detail screen. The playCount
				// extra must be a decimal integer, or Integer.valueOf throws.
				Video video = videos.get(position);
				String videoId = data.getStringExtra("videoId");
				Integer playCount = Integer.valueOf(data
						.getStringExtra("playCount"));

				if (videoId.endsWith(video.getVideoId())) {
					video.setPlayCount(playCount);
					videoDao.save(video);
					// The row is redrawn after the saved count is set on the same Video object
					// that videos holds.
					adapter.notifyDataSetChanged();
				}

			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.inflateContentLayout(R.layout.videosearch_resultlayout);
		// videoDao exists before any result can arrive in onActivityResult.
		videoDao = new VideoRepository();
		initViews();
		// The "keyword" extra is required, because getExtras is read without a null check.
		keyword = getIntent().getExtras().getString("keyword");
		search(keyword);
		GlobalApplication.addActivity(this);
	}
}
