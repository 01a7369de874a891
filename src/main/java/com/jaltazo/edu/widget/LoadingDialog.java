/*
 * A dialog in the loading_dialog style showing R.layout.loading_dialog's image and text; each show
 * also starts the image's frame animation.
 */
package com.jaltazo.edu.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltazo.edu.R;

/**
 * 加载对话框：R.layout.loading_dialog 的动画图片和提示文字。
 */
public class LoadingDialog extends Dialog {

	/** 加载动画，由 LoadingAnimationStarter 启动 */
	AnimationDrawable loadingAnimation;

	private ImageView loadingImage;

	private TextView loadingText;

	public LoadingDialog(Context context) {
		super(context, R.style.loading_dialog);
		setContentView(R.layout.loading_dialog);
		loadingImage = (ImageView) findViewById(R.id.loading_dialog_img);
		loadingText = (TextView) findViewById(R.id.loading_dialog_text);
		// The image's background must be an AnimationDrawable, or this cast throws while the
		// dialog is built.
		loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
	}

	public void setDialogText(String text) {
		loadingText.setText(text);
	}

	/**
	 * The animation is started once the dialog's views are attached, after show() returns.
	 */
	@Override
	public void show() {
		super.show();
		// Posting to the image's message queue puts the start after the work show is doing now.
		loadingImage.post(new LoadingAnimationStarter(this));
	}

}
