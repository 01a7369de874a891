/*
 * A full-screen viewer for one wide image. The image is scaled to the screen's short side inside a
 * horizontal scroller, and a tappable button sits over each hot area. The left and right buttons
 * start or stop timed scrolling. onCreate reads the hot-area list and the image record from the
 * intent extras. loadData then either starts loadRunnable on a new thread or shows the
 * no-connection refresh page. layoutImage builds the view tree from the bitmap field, so the
 * bitmap must be set before it runs. Two java.util.Timer pairs drive scrolling and blinking:
 * onResume starts the blink timer, and onPause cancels both.
 */
package com.jaltazo.edu.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltazo.edu.R;
import com.jaltazo.edu.base.BaseActivity;
import com.jaltazo.edu.bean.ImgHot;
import com.jaltazo.edu.bean.ShowImage;
import com.jaltazo.edu.utils.AppUtils;
import com.jaltazo.edu.utils.LogUtils;
import com.jaltazo.edu.utils.ToastUtils;
import com.jaltazo.edu.widget.NetworkErrorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ShowJaltazoDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private Button leftBtn;
	private Button rightBtn;
	private Button backBtn;
	private TextView introText;
	private FrameLayout imageContainer;
	private RelativeLayout middleBtnLayout;
	private LinearLayout bottomBtnLayout;
	private RelativeLayout refreshLayout;
	private ImageView refreshIcon;
	private TextView refreshTitle;
	private TextView refreshMessage;
	private Button refreshBtn;

	HorizontalScrollView scrollView;

	/**
	 * True while no slide is running. onClick flips it, so one press of either arrow starts a
	 * slide and the next press of either arrow stops it.
	 */
	private boolean slideStopped = true;

	/**
	 * Timers and tasks are set to null whenever they are cancelled, because a cancelled Timer, or
	 * a TimerTask that was already scheduled, cannot be scheduled again.
	 */
	private Timer scrollTimer = null;
	private Timer blinkTimer = null;
	private TimerTask scrollTask = null;
	private TimerTask blinkTask = null;
	boolean hotAreasLit = true;
	/**
	 * Starts at 1; hideControls raises it by one and showControls lowers it by one.
	 */
	int hideDepth = 1;
	float touchDownX = 0.0f;
	/**
	 * ARGB colour whose 0x44 top byte makes each hot-area button a mostly transparent yellow fill.
	 */
	int hotAreaColor = 0x44ffff00;
	int hotAreaShadowColor = 0x444f4f4f;
	private GradientDrawable normalDrawable;
	private GradientDrawable pressedDrawable;

	/**
	 * Run on a fresh thread each time loadData passes its network check.
	 */
	private Runnable loadRunnable = new PanoramaLoader(this);

	/**
	 * Set in initViews whatever the orientation; screenShort is the height every image is scaled
	 * to.
	 */
	private int screenShort;
	private int screenLong;
	private int imageWidth;
	private int imageHeight;
	private List<ImgHot> hotAreaList;
	ShowImage showImage;
	Bitmap bitmap;
	private ImageView imageView;
    /**
     * Filled by layoutImage in the same order as hotAreaList, skipping entries whose area has
     * fewer than four values.
     */
    List<Button>hotAreaButtons;

	Handler uiHandler = new DetailHandler(this);

	/**
	 * Sizes imageView so the image height equals screenShort with the aspect ratio kept, then
	 * places one button per hot area at the same scale. Example: on a 1280x720 screen, a 3000x1080
	 * image gets scale 720/1080 ≈ 0.667 and a 2000x720 view. It adds imageView to the container,
	 * so it is meant to run once.
	 */
	@SuppressLint("NewApi")
	final void layoutImage() {
		imageWidth = bitmap.getWidth();
		imageHeight = bitmap.getHeight();

		// Multiplying by 1.0f forces float division; integer division would give 0 whenever the
		// image is taller than the short side.
		float scale = screenShort * 1.0f / imageHeight;
		float imageViewH = imageHeight * scale;
		float imageViewW = imageWidth * scale;

		FrameLayout.LayoutParams showImageParams = new FrameLayout.LayoutParams(
				(int) imageViewW, (int) imageViewH);
		imageView.setLayoutParams(showImageParams);
		imageContainer.addView(imageView);
		imageView.setImageBitmap(bitmap);

		introText.setText(showImage.getDescription());

		GradientDrawable hotAreaDrawable = new GradientDrawable();
	    hotAreaDrawable.setShape(GradientDrawable.RECTANGLE);
	    hotAreaDrawable.setStroke(2, Color.WHITE);
	    hotAreaDrawable.setColor(0x22ffff00);
		
		if (hotAreaList != null) {
			hotAreaButtons=new ArrayList<Button>();
			for (int i = 0; i < hotAreaList.size(); i++) {
				ImgHot imgHot = hotAreaList.get(i);
			    
				Button button = new Button(this);
				button.setText("");
				button.setId(imgHot.get_id());
				button.setBackgroundColor(hotAreaColor);

				// area is "left,top,right,bottom" in image pixels
				String areaPattern = imgHot.getArea();
				String[] areaString = areaPattern.split(",");
				if (areaString.length < 4) {
					LogUtils.logVerbose(tag, "hot area data is not completed.");
					continue;
				}
				String x = areaString[0];
				String y = areaString[1];
				String w = areaString[2];
				String h = areaString[3];

				// The third and fourth values are right and bottom, so width and height are
				// differences. Example: "300,150,600,450" at scale 0.667 gives a 200x200 button
				// with margins 200 left and 100 top. A non-numeric value throws
				// NumberFormatException and ends the loop.
				int intX = Integer.parseInt(x);
				int intY = Integer.parseInt(y);
				int intW = Integer.parseInt(w) - Integer.parseInt(x);
				int intH = Integer.parseInt(h) - Integer.parseInt(y);

				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						(int) (intW * scale), (int) (intH * scale));

				button.setAlpha(50);

				// The left and top margins place the button at its scaled image position inside
				// the FrameLayout.
				params.setMargins((int) (intX * scale), (int) (intY * scale),
						10, 10);
				imageContainer.addView(button, params);
				button.setOnClickListener(new HotImageClickListener(this, imgHot));
				
				hotAreaButtons.add(button);
			}
		
		}
		imageContainer.requestLayout();
	}

	/**
	 * Hides the arrows, the bottom bar and the scroller behind the no-connection page; loadData
	 * reverses each of these changes when the network is back.
	 */
	final void showRefreshPage() {
		refreshLayout.setVisibility(View.VISIBLE);
		NetworkErrorView.showRefreshState(this, refreshIcon, refreshTitle,
				refreshMessage, refreshBtn,
				NetworkErrorView.STATE_NO_CONNECTION);
		middleBtnLayout.setVisibility(View.INVISIBLE);
		bottomBtnLayout.setVisibility(View.INVISIBLE);
		scrollView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Changes only the visibility of the two button bars and the hideDepth counter.
	 */
	final void hideControls() {
		middleBtnLayout.setVisibility(View.INVISIBLE);
		bottomBtnLayout.setVisibility(View.INVISIBLE);
		hideDepth++;
	}

	final void showControls() {
		middleBtnLayout.setVisibility(View.VISIBLE);
		bottomBtnLayout.setVisibility(View.VISIBLE);
		hideDepth--;
	}

	/**
	 * Schedules BlinkTask to first run after 200 ms and then every second. The fields are null
	 * after each stopBlinkTimer, so every onResume builds a new pair.
	 */
	private void startBlinkTimer() {
		if (blinkTimer == null) {
			blinkTimer = new Timer();
		}

		if (blinkTask == null) {
			blinkTask = new BlinkTask(this);
		}

		if (blinkTimer != null && blinkTask != null)
			blinkTimer.schedule(blinkTask, 200, 1000);
	}

	private void stopBlinkTimer() {
		if (blinkTimer != null) {
			blinkTimer.cancel();
			blinkTimer = null;
		}
		if (blinkTask != null) {
			blinkTask.cancel();
			blinkTask = null;
		}
	}

	/**
	 * Online, it shows the loading dialog, undoes every change showRefreshPage made, and starts
	 * loadRunnable. Offline, it shows a toast and puts the screen in the same state as
	 * showRefreshPage.
	 */
	final void loadData() {
		if (AppUtils.isNetworkAvailable(this)) {
			loadingDialog.setDialogText(getResources().getString(
					R.string.data_loading));
			loadingDialog.show();
			if (refreshLayout.getVisibility() == View.VISIBLE) {
				refreshLayout.setVisibility(View.GONE);
			}

			if (middleBtnLayout.getVisibility() == View.INVISIBLE) {
				middleBtnLayout.setVisibility(View.VISIBLE);
			}
			if (bottomBtnLayout.getVisibility() == View.INVISIBLE) {
				bottomBtnLayout.setVisibility(View.VISIBLE);
			}
			if (scrollView.getVisibility() == View.INVISIBLE) {
				scrollView.setVisibility(View.VISIBLE);
			}

			// A new Thread is made per call, because a Thread can only be started once.
			Thread loadThread = new Thread(loadRunnable);
			loadThread.start();
		} else {
			ToastUtils.showToastText(this, getResources().getString(
					R.string.networkk_error), 2);

			refreshLayout.setVisibility(View.VISIBLE);
			NetworkErrorView.showRefreshState(this, refreshIcon, refreshTitle,
					refreshMessage, refreshBtn,
					NetworkErrorView.STATE_NO_CONNECTION);
			middleBtnLayout.setVisibility(View.INVISIBLE);
			bottomBtnLayout.setVisibility(View.INVISIBLE);
			scrollView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Must run after setContentView. The intent must carry extras under the hotAreaList and
	 * showImage keys.
	 */
	private void initViews() {
		leftBtn = (Button) findViewById(R.id.bt_left);
		rightBtn = (Button) findViewById(R.id.bt_right);
		backBtn = (Button) findViewById(R.id.bt_back);

		introText = (TextView) findViewById(R.id.intro_detail_tv);

		refreshLayout = (RelativeLayout) findViewById(R.id.intro_detail_refreshpage);

		refreshIcon = (ImageView) refreshLayout
				.findViewById(R.id.refresh_page_icon);
		refreshTitle = (TextView) refreshLayout
				.findViewById(R.id.refresh_page_title);
		refreshMessage = (TextView) refreshLayout
				.findViewById(R.id.refresh_page_message);
		refreshBtn = (Button) refreshLayout.findViewById(R.id.refresh_page_btn);
		refreshBtn.setOnClickListener(new DetailRefreshListener(this));

		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);

		middleBtnLayout = (RelativeLayout) findViewById(R.id.rl_middle_btn);
		bottomBtnLayout = (LinearLayout) findViewById(R.id.rl_bottom_btn);
		imageContainer = (FrameLayout) findViewById(R.id.ll);
		scrollView = (HorizontalScrollView) findViewById(R.id.scrollview);
		scrollView.setOnTouchListener(new TouchSwitchListener(this));
		hotAreaList = (List<ImgHot>) getIntent().getExtras().getSerializable(
				"hotAreaList");
		showImage = (ShowImage) getIntent().getExtras().getSerializable(
				"showImage");

		imageView = new ImageView(this);

		int screenWidth = AppUtils.getScreenWidth(this);
		int screenHeight = AppUtils.getScreenHeight(this);
		// Picking the smaller and larger dimension makes the image scale the same in portrait and
		// landscape.
		screenShort = screenWidth > screenHeight ? screenHeight : screenWidth;
		screenLong = screenWidth > screenHeight ? screenWidth : screenHeight;
		
		normalDrawable=new GradientDrawable();
		normalDrawable.setShape(GradientDrawable.RECTANGLE);
		normalDrawable.setStroke(2, Color.WHITE);
		normalDrawable.setColor(0x224f4f4f);
		
		pressedDrawable=new GradientDrawable();
		pressedDrawable.setShape(GradientDrawable.RECTANGLE);
		pressedDrawable.setStroke(2, Color.WHITE);
		pressedDrawable.setColor(0x22ffff00);
	}

	/**
	 * Ticks every 100 ms, starting at once. onClick alternates start and stop, so both fields are
	 * null here and a fresh ScrollRightTask is built.
	 */
	private void startSlideTimer() {
		if (scrollTimer == null) {
			scrollTimer = new Timer();
		}

		if (scrollTask == null) {
			scrollTask = new ScrollRightTask(this);
		}

		if (scrollTimer != null && scrollTask != null)
			scrollTimer.schedule(scrollTask, 0, 100);
	}

	/**
	 * Mirror of startSlideTimer with ScrollLeftTask, using the same shared scrollTimer and
	 * scrollTask fields.
	 */
	private void startSlideBackTimer() {
		if (scrollTimer == null) {
			scrollTimer = new Timer();
		}

		if (scrollTask == null) {
			scrollTask = new ScrollLeftTask(this);
		}

		if (scrollTimer != null && scrollTask != null)
			scrollTimer.schedule(scrollTask, 0, 100);
	}

	/**
	 * Used for both directions, since one timer and task pair serves left and right.
	 */
	private void stopSlideTimer() {
		if (scrollTimer != null) {
			scrollTimer.cancel();
			scrollTimer = null;
		}
		if (scrollTask != null) {
			scrollTask.cancel();
			scrollTask = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		case R.id.bt_left:
			// Both arrows toggle the same flag, so pressing the other arrow during a slide stops
			// it instead of reversing it.
			slideStopped = !slideStopped;
			if (!slideStopped) {
				startSlideBackTimer();
			} else {
				stopSlideTimer();
			}
			break;
		case R.id.bt_right:
			slideStopped = !slideStopped;
			if (!slideStopped) {
				startSlideTimer();
			} else {
				stopSlideTimer();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The fullscreen flag is set before setContentView so the first layout already covers the
		// whole screen.
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.intro_detail_layout);
		initViews();
		loadData();
	}

	@Override
	protected void onDestroy() {
		// Frees the bitmap's pixel memory in onDestroy, once no view of this activity will draw it
		// again.
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
			System.gc();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Timers run on their own threads, so they are cancelled here rather than left ticking
		// while the screen is hidden.
		stopBlinkTimer();
		stopSlideTimer();
	}

	@Override
	protected void onResume() {
		super.onResume();
		startBlinkTimer();
	}
}
