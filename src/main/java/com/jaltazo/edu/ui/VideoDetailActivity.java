/*
 * Shows one Video passed in the intent. It fills the labels, lays out a 4:3 cover area with a
 * centred play button, and offers play and add-to-favourites actions. onCreate needs the "video"
 * extra, since every label reads from it at once. Playing posts a play-count request and opens
 * VideoPlayerActivity straight away, without waiting for the reply. onResume attaches a pre-draw
 * listener that is given a FinalBitmap instance.
 */
package com.jaltazo.edu.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltazo.edu.GlobalApplication;
import com.jaltazo.edu.R;
import com.jaltazo.edu.base.BaseActivity;
import com.jaltazo.edu.bean.Video;
import com.jaltazo.edu.config.Settings;
import com.jaltazo.edu.utils.AppUtils;
import com.jaltazo.edu.utils.LogUtils;
import com.jaltazo.edu.utils.ToastUtils;
import com.jaltazo.edu.video.VideoPlayerActivity;
import com.jaltazo.edu.widget.TitleBar;

import java.io.IOException;
import java.io.InputStream;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.http.AjaxParams;

public class VideoDetailActivity extends BaseActivity implements
		View.OnClickListener {
	TitleBar titleBar;
	private TextView titleText;
	private TextView lengthText;
	TextView playTimesText;
	private TextView collectedTimesText;
	private TextView updateTimeText;
	private TextView descriptionText;
	ImageView coverImage;
	Video video;
	/**
	 * The result code VideoCollectListActivity checks before updating a play count.
	 */
	public static int RESULT_CODE_PLAYED = 0;
	Bitmap defaultCover;
	private Button playBtn;
	private Button collectBtn;
	private RelativeLayout coverLayout;

	/**
	 * Reads from the video field, not the parameter. It sends the user number, title, id and the
	 * current time in milliseconds as text, and CollectCallback handles the reply.
	 */
	private void addToFavorites(Video video) {
		if (AppUtils.isNetworkAvailable(this)) {
			loadingDialog.show();
			AjaxParams params = new AjaxParams();
			params.put("userNo", Settings.userNo);
			params.put("title", this.video.getTitle());
			params.put("video", this.video.getVideoId());
			params.put("created", String.valueOf(System.currentTimeMillis()));

			http.post("http://api.example/videoFavorite/addOrUpdate", params, new CollectCallback(
					this));

		} else {
			ToastUtils.showToastResource(this, R.string.networkk_error, 2);
		}
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.videodetail_title);
		lengthText = (TextView) findViewById(R.id.videodetail_length);
		playTimesText = (TextView) findViewById(R.id.videodetail_playtimes);
		collectedTimesText = (TextView) findViewById(R.id.videodetail_collectedtimes);
		updateTimeText = (TextView) findViewById(R.id.videodetail_updatetime);
		descriptionText = (TextView) findViewById(R.id.videodetail_description);

		playBtn = (Button) findViewById(R.id.video_detail_playBtn);
		collectBtn = (Button) findViewById(R.id.video_detail_collectBtn);

		coverImage = new ImageView(this);
		coverLayout = (RelativeLayout) findViewById(R.id.videodetail_iv);

		// Setting layout params for the cover image, width and height.
		int screenWidth = AppUtils.getScreenWidth(this);
		// The cover is 4:3 across the full width; a 1080 px wide screen gives 810 px of height.
		int height = screenWidth * 3 / 4;
		coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
		RelativeLayout.LayoutParams coverParams = new RelativeLayout.LayoutParams(
				screenWidth, height);

		coverImage.setBackgroundResource(R.drawable.transparent_shadow_without_bottomedge);
		coverLayout.addView(coverImage, coverParams);

		ImageButton playButton = new ImageButton(this);
		playButton.setBackgroundResource(R.drawable.video_play_btn_big);
		RelativeLayout.LayoutParams playButtonParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		playButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		playButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		coverLayout.addView(playButton, playButtonParams);
		// This fixed id lets onClick treat the overlay button the same as the layout's play
		// button.
		playButton.setId(0x1234);

		playButton.setOnClickListener(this);

		titleBar = (TitleBar) findViewById(R.id.videodetial_title_layout);
		titleBar.hideLogoIcon();
		titleBar.initBtnLeft(R.string.return_txt, new VideoDetailBackListener(this), 0);
		titleBar.getRightBtn().setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_layout_leftbtn:
			this.finish();
			break;
		case R.id.video_detail_playBtn:
		case 0x1234:
			// The network check comes first, so offline neither the play-count request nor the
			// player start happens.
			if (AppUtils.isNetworkAvailable(this)) {

				AjaxParams params = new AjaxParams();
				params.put("videoId", video.getVideoId());

				http.post("http://api.example/video/playCount", params,
						new PlayCountCallback(this));

				Intent playerIntent = new Intent();
				playerIntent.setClass(this, VideoPlayerActivity.class);
				playerIntent.putExtra("path", video.getOutId());
				playerIntent.putExtra("title", video.getTitle());
				playerIntent.putExtra("videoid", video.getVideoId());
				startActivity(playerIntent);

				LogUtils.logDebug(
						"Video-----",
						"path:" + video.getOutId() + "|title:"
								+ video.getTitle() + "|videoId:"
								+ video.getVideoId());

			} else {
				ToastUtils.showToastText(this,
						getString(R.string.networkk_error), 2);
			}
			break;
		case R.id.video_detail_collectBtn:
			addToFavorites(video);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videodetail);
		initViews();
		try {
			InputStream cover = getAssets().open("video_default_big.png");
			// If the asset cannot be opened, defaultCover stays null.
			defaultCover = BitmapFactory.decodeStream(cover);
			cover.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Each label keeps its layout text as a prefix, and the video's value is appended to it.
		video = (Video) getIntent().getSerializableExtra("video");

		titleText.setText(titleText.getText().toString() + video.getTitle());
		lengthText.setText(lengthText.getText().toString()
				+ AppUtils.formatDuration(video.getTimeLen()));
		playTimesText.setText(playTimesText.getText().toString()
				+ video.getPlayCount());

		// The created value is stored as text; Long.valueOf throws NumberFormatException if it is
		// not numeric.
		updateTimeText.setText(updateTimeText.getText().toString()
				+ AppUtils.formatDate(Long.valueOf(video.getCreated())));
		descriptionText.setText(video.getDescription());

		titleBar.initTitleText(getResources().getString(
				R.string.titlebar_title_videodetail));

		playBtn.setOnClickListener(this);
		collectBtn.setOnClickListener(this);
		GlobalApplication.addActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume makes a new FinalBitmap and adds another pre-draw listener to the cover's
		// view tree observer.
		FinalBitmap fb = FinalBitmap.create(this);
		fb.setExitTasksEarly(false);
		PicPreDrawListener coverPreDrawListener = new PicPreDrawListener(this, fb);
		coverImage.getViewTreeObserver().addOnPreDrawListener(
				coverPreDrawListener);
	}

}
