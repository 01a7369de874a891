/*
 * Shows one image full screen, with its title in a bottom bar. The ImgHot passed under "hotImg"
 * supplies the id and file name for the image URL and the title text. The download runs on a
 * separate thread in ImageLoadTask, and ShowHotImageHandler gets this activity. A touch listener
 * on the image and a close listener on the back button also get this activity. A loaded bitmap
 * kept in the bitmap field is recycled on destroy.
 */
package com.jaltazo.edu.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltazo.edu.R;
import com.jaltazo.edu.base.BaseActivity;
import com.jaltazo.edu.bean.ImgHot;

/**
 * 图片浏览,缩放
 * 
 */
public class ShowHotImageActivity extends BaseActivity {

	ImageView imageView;// 创建ImageView
	private TextView titleView;
	private Button backButton;
	private LinearLayout bottomBar;
	private ImgHot imgHot;
	private float scaleFactor = 0; // 放大缩小的比例

	/**
	 * Decremented by showBottomBar and incremented by hideBottomBar, so a show followed by a hide
	 * returns it to its starting value of 1.
	 */
	int bottomBarCounter = 1; // 记录是否显示了底部bar的计数器

	/**
	 * Recycled and cleared in onDestroy when set.
	 */
	Bitmap bitmap = null; // 返回图像

	Handler handler = new ShowHotImageHandler(this);

	final void showBottomBar() {
		bottomBar.setVisibility(View.VISIBLE);
		bottomBarCounter--;
	}

	final void hideBottomBar() {
		bottomBar.setVisibility(View.INVISIBLE);
		bottomBarCounter++;
	}

	/**
	 * 从网络获得图片
	 * 
	 * @param imgUrl
	 *            图片地址
	 */
	public void loadImage(final String imgUrl) {// 传入图片地址
		// Each call starts a new thread, and nothing here stops it if the activity closes first.
		new Thread(new ImageLoadTask(this, imgUrl)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getTitleBar().setVisibility(View.GONE);
		//设置全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//加载对应的layout文件布局
		inflateContentLayout(R.layout.intro_hotimage_layout);
		
		
		//初始化各个控件
		this.imageView = (ImageView) findViewById(R.id.intro_hot_iv);
		titleView = (TextView) findViewById(R.id.intro_hot_bottom_tv);
		backButton = (Button) findViewById(R.id.intro_hot_bt_back);
		bottomBar = (LinearLayout) findViewById(R.id.ll_hot_bottom_btn);

		// 获得对应的imgid
		imgHot = (ImgHot) this.getIntent().getExtras().getSerializable("hotImg");

		// 拼接url
		String url = "http://onlineimg.school.example/img/app/panorama/"
				+ imgHot.getImgid() + "/" + imgHot.getImgname();

		// 获得显示文字
		String content = imgHot.getTitle();
		titleView.setText(content);

		// 加载图片
		loadImage(url);

		// 点击返回监听
		backButton.setOnClickListener(new ShowHotImageCloseListener(this));

		imageView.setOnTouchListener(new ShowHotImageTouchListener(this));

	}

	@Override
	protected void onDestroy() {
		// The bitmap is recycled before super.onDestroy, and the field is cleared so it is not
		// used again after recycling.
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
			System.gc();
		}
		super.onDestroy();
	}

}
