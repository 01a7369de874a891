/*
 * Collects feedback text and posts it, together with the stored username, to the feedback
 * endpoint. FeedBackTextWatcher receives the activity to follow the edits. Both buttons share one
 * FeedBackClickListener. submitFeedback checks the network first. When online, it shows an
 * "uploading" dialog and posts the form asynchronously through the app-wide FinalHttp client, with
 * FeedBackCallBack handling the reply. When offline, it shows a toast.
 */
package com.jaltazo.edu.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltazo.edu.GlobalApplication;
import com.jaltazo.edu.R;
import com.jaltazo.edu.base.BaseActivity;
import com.jaltazo.edu.utils.AppUtils;
import com.jaltazo.edu.utils.ToastUtils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 问题反馈界面
 */
public class FeedBackActivity extends BaseActivity {
    private Button feedbackButton;
    private Button submitButton;
    /**
     * The HTTP client is shared through GlobalApplication rather than created per screen.
     */
    FinalHttp appHttp = GlobalApplication.http;
    Context context = this;
    EditText contentEdit;
    TextView counterText;
    //字数最大限制
    int maxLength = 140;

    boolean overMaxLength = false;
    String username;
    String content;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_back);
        contentEdit = (EditText) findViewById(R.id.feedback_content);
        counterText = (TextView) findViewById(R.id.feedback_textcounter);
        // The counter starts at "0/140" to match the empty edit box.
        counterText.setText("0/" + maxLength);
        contentEdit.addTextChangedListener(new FeedBackTextWatcher(this));
        feedbackButton = (Button) this.findViewById(R.id.feedbackbtn);
        submitButton = (Button) this.findViewById(R.id.submit);
        feedbackButton = (Button) this.findViewById(R.id.feedbackbtn);
        feedbackButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        // 14 dp is converted to pixels and applied with a pixel unit, so the text size scales with
        // screen density.
        submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dpToPx(FeedBackActivity.this, 14));
        GlobalApplication.addActivity(this);
    }

    /**
     * 点击事件
     */
    private View.OnClickListener clickListener = new FeedBackClickListener(this);


    @Override
    public void dismissLoadingDialog() {
        // Unlike the null check in AboutUsActivity, this assumes loadingDialog is non-null.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

	/**
	 * 提交反馈信息
	 */
	public void submitFeedback() {
		if (AppUtils.isNetworkAvailable(this)) {
			// The username falls back to an empty string when none is stored.
			username = GlobalApplication.settings.getValue("username", "").toString();
			content = contentEdit.getText().toString();
            System.out.println("content_____________________________________"+content);
			// The dialog text is set before show, so the dialog opens with the uploading message.
			loadingDialog.setDialogText(getResources().getString(R.string.feedback_uploading));
			loadingDialog.show();
			AjaxParams params = new AjaxParams();
			params.put("userNo", username);
			params.put("content", content);
			String url = "http://learning.example/feedback/add";
            System.out.println("url===================" + url);
            // post returns right away; the reply arrives later in FeedBackCallBack, which is given
            // this activity.
            appHttp.post(url, params, new FeedBackCallBack(this));
		} else {
			ToastUtils.showToastResource(context, R.string.networkk_error, 2);
		}
	}
}
