/*
 * Builds the login screen in code and restores the saved login choices. Every view is placed in
 * one RelativeLayout and sized as a fraction of the screen, so it scales with the device. The
 * member and staff tabs switch highlight and store the chosen tab. The saved checkbox values and
 * username are read back from userSession. The login button and auto-login both go through
 * LoginSubmitListener. parseLoginXml turns the server reply into a LoginInfo, and
 * saveLoginAndOpenHome stores the user's choices, sets Settings.loggedIn and opens the next
 * screen.
 */
package com.jaltazo.edu.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltazo.edu.EduActivity;
import com.jaltazo.edu.GlobalApplication;
import com.jaltazo.edu.R;
import com.jaltazo.edu.base.BaseActivity;
import com.jaltazo.edu.bean.LoginInfo;
import com.jaltazo.edu.config.Constants;
import com.jaltazo.edu.config.Settings;
import com.jaltazo.edu.update.UpdateApp;
import com.jaltazo.edu.utils.AppUtils;
import com.jaltazo.edu.utils.LogUtils;
import com.jaltazo.edu.utils.ToastUtils;

import java.io.IOException;
import java.io.InputStream;

import net.tsz.afinal.http.AjaxParams;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 登录 界面UI加载
 * 
 */
public class LoginActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener {

	private CheckBox savePwdCheckBox, autoLoginCheckBox;// 多选按钮初始化
	EditText usernameEdit, passwordEdit;// 用户名和密码输入框初始化
	private Button loginButton;// 登录按钮初始化
	private TextView memberTab, staffTab;// 会员登录条，员工登录条初始化
	private ImageView memberTabShadow, staffTabShadow;//阴影控件
	private final int memberLevelCode = 6;// 会员登录的级别代码
	private final int staffLevelCode = 7;// 员工登录的级别代码
	private final int memberTabIndex = 0;// 会员时的条索引
	private final int staffTabIndex = 1;// 员工时的条索引
	/**
	 * Filled by parseLoginXml from the first digit of the "jibie" element, then stored under
	 * "userlevel" by saveLoginAndOpenHome.
	 */
	int userLevel;// 用户登录的级别
	long startTime;
	boolean menusSaved = false;// set once the spinner menus are saved (status 6)
	boolean loginSucceeded = false;// set once the login succeeds (status 0)
	
	Handler loginHandler = new LoginHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		startTime = System.currentTimeMillis();
		// All widths and heights below are fractions of these pixel sizes, so the layout keeps its
		// proportions on any screen.
		int height = AppUtils.getScreenHeight(LoginActivity.this);
		int width = AppUtils.getScreenWidth(LoginActivity.this);

		RelativeLayout relativeLayout = new RelativeLayout(
				LoginActivity.this);
		// ARGB value with full alpha, so the background is opaque.
		relativeLayout.setBackgroundColor(0xfff0f0f0);// 设置整体颜色
		setContentView(relativeLayout);

		// 添加图标栏背景
		ImageView iconBarImageView = new ImageView(LoginActivity.this);
		iconBarImageView.setBackgroundColor(0xffdedede);
		// The bar takes 30% of the screen height, e.g. 576 px on a 1920 px high screen.
		relativeLayout.addView(iconBarImageView, new RelativeLayout.LayoutParams(
				width, (int) (height * 0.30f))); // 设置图标栏的高度
		// RelativeLayout resolves rules by id at layout time, so setting the id after addView
		// still lets later views refer to it.
		iconBarImageView.setId(Constants.ID_ICON_BAR);
		// 添加上图标
		ImageView upIconImageView = new ImageView(LoginActivity.this);
		upIconImageView.setBackgroundResource(R.drawable.login_upimg);
		RelativeLayout.LayoutParams upLayoutParams = new RelativeLayout.LayoutParams(
				(int) (height * 0.16f * 262 / 282), (int) (height * 0.16f)); // 设置logo的宽度和高度
		upLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		upLayoutParams.topMargin = (int) (height * 0.036f); // 设置logo的顶部边距
		relativeLayout.addView(upIconImageView, upLayoutParams);
		upIconImageView.setId(Constants.ID_UP_ICON);
		
		//添加下图标
		ImageView downIconImageView = new ImageView(LoginActivity.this);
		downIconImageView.setBackgroundResource(R.drawable.login_downimg);
		RelativeLayout.LayoutParams downLayoutParams = new RelativeLayout.LayoutParams(
				(int) (height * 0.1185f * 480 / 152), (int) (height * 0.1185f)); //设置logo的宽度和高度
		downLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		downLayoutParams.addRule(RelativeLayout.BELOW, Constants.ID_UP_ICON); //在上图标的下方
		downLayoutParams.topMargin = (int) (height*0.055f);
		relativeLayout.addView(downIconImageView, downLayoutParams);
		downIconImageView.setId(Constants.ID_DOWN_ICON);
		// The username field is laid out BELOW this icon. While the icon is GONE, RelativeLayout
		// follows the icon's own BELOW rule instead, so the field sits under the upper icon.
		downIconImageView.setVisibility(View.GONE);//默认为隐藏该图标
		
		//LayoutInflater栏
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		//添加用户名输入栏
		{
			// Inflated with a null root, so any layout params in the XML are dropped and replaced
			// by the ones passed to addView.
			usernameEdit = (EditText) inflater.inflate(
					R.layout.login_username_et, null);// 获得EditText控件
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					(int)(width*0.84f), (int)(height*0.078f));
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			layoutParams.addRule(RelativeLayout.BELOW, Constants.ID_DOWN_ICON);
			layoutParams.topMargin = (int)(height*0.130f);//设置顶部边距
			relativeLayout.addView(usernameEdit, layoutParams);
			usernameEdit.setId(Constants.ID_USERNAME);
		}
		//添加密码输入栏
		{
			passwordEdit = (EditText) inflater.inflate(
					R.layout.login_password_et, null);// 获得EditText控件
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					(int)(width*0.84f), (int)(height*0.078f));
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			layoutParams.addRule(RelativeLayout.BELOW, Constants.ID_USERNAME);
			layoutParams.topMargin = (int)(height*0.018f);
			relativeLayout.addView(passwordEdit, layoutParams);
			passwordEdit.setId(Constants.ID_PASSWORD);
		}

		// 添加保存密码的checkbox
		{
			savePwdCheckBox = (CheckBox) inflater.inflate(
					R.layout.login_checkbox_savepwd, null);// 获得checkbox个控件

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Left-aligned with the password field and placed directly under it.
			layoutParams.addRule(RelativeLayout.ALIGN_LEFT, Constants.ID_PASSWORD);
			layoutParams.addRule(RelativeLayout.BELOW, Constants.ID_PASSWORD);
			layoutParams.topMargin = (int) (height * 0.02f);

			relativeLayout.addView(savePwdCheckBox, layoutParams);
			savePwdCheckBox.setId(Constants.ID_SAVE_PWD);
		}

		// 添加自动登录的checkbox
		{
			autoLoginCheckBox = (CheckBox) inflater.inflate(
					R.layout.login_checkbox_autologin, null);// 获得checkbox个控件
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = (int) (width * 0.16f);
			// Placed to the right of the remember-password box, with the bottoms of the two boxes
			// aligned.
			layoutParams.addRule(RelativeLayout.RIGHT_OF, Constants.ID_SAVE_PWD);
			layoutParams.topMargin = (int) (height * 0.026f);
			layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, Constants.ID_SAVE_PWD);
			relativeLayout.addView(autoLoginCheckBox, layoutParams);
			autoLoginCheckBox.setId(Constants.ID_AUTO_LOGIN);
		}
		
		// 添加登录按钮
		{
			loginButton = new Button(LoginActivity.this);
			loginButton.setBackgroundResource(R.drawable.selector_red_btn);
			loginButton.setText(getResources().getString(R.string.login_loginbtn));
			loginButton.setTextColor(Color.WHITE);
			// Converts 14 dp to pixels so the text size follows screen density.
			loginButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dpToPx(LoginActivity.this, 14));
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The ALIGN_LEFT and ALIGN_RIGHT rules make the button span exactly the password
			// field's width, despite MATCH_PARENT.
			layoutParams.addRule(RelativeLayout.BELOW, Constants.ID_AUTO_LOGIN);
			layoutParams.addRule(RelativeLayout.ALIGN_LEFT, Constants.ID_PASSWORD);
			layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, Constants.ID_PASSWORD);
			layoutParams.topMargin = (int)(height*0.022f);
			relativeLayout.addView(loginButton, layoutParams);
			loginButton.setId(Constants.ID_LOGIN_BUTTON);

		}
		
		//添加切换用户或者员工按钮
		{
			memberTab = new TextView(this);
			memberTab.setGravity(Gravity.CENTER);
			memberTab.setText("会员登录");
			memberTab.setTextSize(18);
			memberTab.setBackgroundResource(R.drawable.login_switch_bg);
			memberTab.setTextColor(Color.RED);
			memberTab.setId(Constants.ID_MEMBER_TAB);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					(int)(width*0.486f), (int)(height*0.065f));
			// Both tabs sit on the bottom edge of the icon bar, each 48.6% of the screen wide, one
			// at the left and one at the right.
			layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, Constants.ID_ICON_BAR);
			layoutParams.addRule(RelativeLayout.ALIGN_LEFT, Constants.ID_ICON_BAR);
			relativeLayout.addView(memberTab, layoutParams);
			
			staffTab = new TextView(this);
			staffTab.setGravity(Gravity.CENTER);
			staffTab.setText("员工登录");
			staffTab.setTextSize(18);
			staffTab.setTextColor(Color.GRAY);
			staffTab.setBackgroundColor(Color.TRANSPARENT);
			staffTab.setId(Constants.ID_STAFF_TAB);
			RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
					(int)(width*0.486f), (int)(height*0.065f));
			layoutParams2.addRule(RelativeLayout.ALIGN_BOTTOM, Constants.ID_ICON_BAR);
			layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			relativeLayout.addView(staffTab, layoutParams2);
			
			//添加阴影
			memberTabShadow = new ImageView(this);
			memberTabShadow.setImageResource(R.drawable.login_switch_left_shadow);
			RelativeLayout.LayoutParams layoutParams3= new RelativeLayout.LayoutParams(
					(int)(width*0.08f), (int)(height*0.0625f));
			layoutParams3.addRule(RelativeLayout.ALIGN_BOTTOM, Constants.ID_ICON_BAR);
			// The shadows are 8% of the width and fill the gap between the two tabs; only the
			// active tab's shadow is visible.
			layoutParams3.addRule(RelativeLayout.RIGHT_OF, Constants.ID_MEMBER_TAB);
			relativeLayout.addView(memberTabShadow, layoutParams3);
			staffTabShadow = new ImageView(this);
			staffTabShadow.setImageResource(R.drawable.login_switch_right_shadow);
			RelativeLayout.LayoutParams layoutParams4= new RelativeLayout.LayoutParams(
					(int)(width*0.08f), (int)(height*0.0625f));
			layoutParams4.addRule(RelativeLayout.ALIGN_BOTTOM, Constants.ID_ICON_BAR);
			layoutParams4.addRule(RelativeLayout.LEFT_OF, Constants.ID_STAFF_TAB);
			relativeLayout.addView(staffTabShadow, layoutParams4);
			
			//根据默认的记录设置切换用户或者员工
			String tabIndex = userSession.getValue("loginswitch", 0).toString();
			if(Integer.parseInt(tabIndex) == memberTabIndex) {
				showMemberTab();
			} else {
				showStaffTab();
			}
			
			//添加点击listener
			memberTab.setOnClickListener(new LoginUserClickListener(this));
			staffTab.setOnClickListener(new LoginEmployeeClickListener(this));
		}

		// 根据默认的记录,设置按钮的初始化
		{
			// 默认是没有选中的
			if (Boolean.parseBoolean(userSession.getValue("savepwd", false).toString())) { // 选择了记住密码的情况
				// With remember-password on, both fields are filled from userSession; otherwise
				// only the username is restored.
				savePwdCheckBox.setChecked(true);
				passwordEdit.setText(userSession.getValue("password", "").toString());
				usernameEdit.setText(userSession.getValue("username", "").toString());
			} else {
				savePwdCheckBox.setChecked(false);
				usernameEdit.setText(userSession.getValue("username", "")
						.toString());
			}

			// 自动登录默认也是没有选中
			if (Boolean.parseBoolean(userSession.getValue("autologin",
					false).toString())) {
				autoLoginCheckBox.setChecked(true);
			}
		}

		// 获得版本号信息
		AppUtils.getVersionName(LoginActivity.this);

		// 点击登录按钮的时候，发送登录请求
		loginButton.setOnClickListener(new LoginSubmitListener(this));

		// 添加对各个复选框的点击事件
		savePwdCheckBox.setOnCheckedChangeListener(this);
		autoLoginCheckBox.setOnCheckedChangeListener(this);

		// 是否自动登录
		boolean autoLogin = Boolean.parseBoolean(GlobalApplication.settings
				.getValue("autologin", false).toString());
		// Auto-login simulates a tap, so it follows exactly the same path as a manual login,
		// already during onCreate.
		if (autoLogin) {
			loginButton.performClick();
		}

		// 把登录的activity对象放入activity队列中，用于activity退出的时候调用
		GlobalApplication.addActivity(LoginActivity.this);

		// Reset on every launch of this screen; only saveLoginAndOpenHome sets it back to true.
		Settings.loggedIn = false;
		// 更新相关代码：自动检测更新
		startActivity(new Intent(LoginActivity.this, UpdateApp.class).putExtra("update", 0));
	}
	
	/**
	 * Highlights the member tab, dims the staff tab and stores index 0. Color.TRANSPARENT is 0,
	 * and passing 0 as a resource id removes the background.
	 */
	final void showMemberTab() {
		staffTabShadow.setVisibility(View.INVISIBLE);
		memberTabShadow.setVisibility(View.VISIBLE);
		memberTab.setBackgroundResource(R.drawable.login_switch_bg);
		memberTab.setTextColor(Color.RED);
		staffTab.setBackgroundResource(Color.TRANSPARENT);
		staffTab.setTextColor(Color.GRAY);
		GlobalApplication.settings.putValue("loginswitch", memberTabIndex);
	}
	
	/**
	 * Mirror of showMemberTab: highlights the staff tab and stores index 1.
	 */
	final void showStaffTab() {
		staffTabShadow.setVisibility(View.VISIBLE);
		memberTabShadow.setVisibility(View.INVISIBLE);
		memberTab.setBackgroundResource(Color.TRANSPARENT);
		memberTab.setTextColor(Color.GRAY);
		staffTab.setBackgroundResource(R.drawable.login_switch_bg);
		staffTab.setTextColor(Color.RED);
		GlobalApplication.settings.putValue("loginswitch", staffTabIndex);
	}
	
	/**
	 * 检查本地数据更新
	 */
	final void checkSpinnerUpdate() {
		// Without a network only a toast is shown. Otherwise the latest "created" value of the
		// local menu data is posted, and the reply goes to SpinnerDataCallBack.
		if (!AppUtils.isNetworkAvailable(LoginActivity.this)) {
			ToastUtils.showToastResource(LoginActivity.this,
					R.string.networkk_error, 2);
		} else {

			// 向服务器提交本地数据的更新日期
			AjaxParams params = new AjaxParams();
			params.put("created", String.valueOf(menuDataSource.getLatestCreated()));
			GlobalApplication.http
					.post("http://appedu.school.example/spinner/update", params, new SpinnerDataCallBack(LoginActivity.this));
		}
	}
	
	/**
	 * 检查是否输入用户名和密码
	 */
	final boolean validateCredentials() {
		// Checks the username first, so at most one toast is shown. Returns true only when both
		// fields are non-empty; a field holding only spaces counts as filled.
		boolean isValid = false;
		// 判断用户名是否为空
		if (TextUtils.isEmpty(usernameEdit.getText())) {
			Toast.makeText(
					LoginActivity.this,
					this.getResources().getString(
							R.string.login_username_empty_toast),
					Toast.LENGTH_SHORT).show();
		}
		// 判断密码是否为空
		else if (TextUtils.isEmpty(passwordEdit.getText())) {
			// 判断密码是否为空
			Toast.makeText(
					LoginActivity.this,
					this.getResources().getString(
							R.string.login_password_empty_toast),
					Toast.LENGTH_SHORT).show();
		} else {
			isValid = true;
		}
		return isValid;
	}
	
	/**
	 * 保存登录信息并打开首页activity
	 */
	final void saveLoginAndOpenHome() {
		// 保存选中的选择项
		if (savePwdCheckBox.isChecked()) { // 记住密码
			// Stores both checkbox states on every login, so unchecking a box also clears the
			// saved preference.
			GlobalApplication.settings.putValue("savepwd", true);
		}
		else {
			GlobalApplication.settings.putValue("savepwd", false);
		}
		
		if (autoLoginCheckBox.isChecked()) { // 自动登录
			GlobalApplication.settings.putValue("autologin", true);
		} else {
			GlobalApplication.settings.putValue("autologin", false);
		}

		// 存储用户名和密码（只在记住密码时存储密码）
		GlobalApplication.settings.putValue("username", usernameEdit.getText().toString());// 用户名
		// Without remember-password an empty string is written, which overwrites any password
		// saved earlier.
		GlobalApplication.settings.putValue("password", savePwdCheckBox.isChecked() ? passwordEdit.getText().toString() : "");// 密码

		// 存储用户类型
		GlobalApplication.settings.putValue("userlevel", userLevel);

		// 获得版本号信息
		String versionName = AppUtils.getVersionName(LoginActivity.this);
		// 判断本活动是 闪屏幕 还是listact
		boolean shouldWelcomePage = Boolean.parseBoolean(userSession.getValue(versionName, true).toString());
		if (shouldWelcomePage) { // 放入闪屏幕
			Intent intent = new Intent();
			intent.setClass(LoginActivity.this, WelcomePagesActivity.class);

			// 本activity销毁
			finish();
			// 打开新的activity
			startActivity(intent);

			// 切换动画
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		} else { //跳过欢迎页面
			Intent intent = new Intent();
			intent.setClass(LoginActivity.this, EduActivity.class);

			// 本activity销毁
			finish();
			// 打开新的activity
			startActivity(intent);

			// 切换动画
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}

		// 由此开始放行
		Settings.loggedIn = true;
		// The typed username becomes the user number once login is marked as done.
		Settings.userNo = usernameEdit.getText().toString();
	}
	
	/**
	 * 将xml字符串转换为 LoginInfo bean
	 * @throws XmlPullParserException
	 */
	LoginInfo parseLoginXml(String xml)
			throws XmlPullParserException {
		// Only creating the factory or parser can throw out of this method. Parse errors inside
		// the loop are caught, and the partly filled LoginInfo is returned.
		XmlPullParserFactory pullParserFactory = XmlPullParserFactory
				.newInstance();
		pullParserFactory.setNamespaceAware(true);
		XmlPullParser xpp = pullParserFactory.newPullParser();
		InputStream inputStream = null;

		LoginInfo loginInfo = new LoginInfo();
		// Holds the name of the element whose text is being read; TEXT events use it to tell which
		// field the text belongs to.
		String tag = "";
		try {
			inputStream = AppUtils.stringToStream(xml, "utf-8");
			xpp.setInput(inputStream, "utf-8");

			int eventCode = xpp.getEventType();
			eventCode = xpp.getEventType();
			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) { // 判断事件代码
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					tag = xpp.getName(); // 获取节点标记
					break;
				case XmlPullParser.END_TAG:
					// Cleared at each end tag, so whitespace between elements is not read as a
					// value of the previous element.
					tag = ""; // 节点结束后，其后的空白文本不属于该节点
					LogUtils.logDebug("LoginActivity",
							"End tag " + xpp.getName());
					break;
				case XmlPullParser.TEXT: // 获取节点内的值

					if (tag.equals("status")) {
						// Non-numeric text throws NumberFormatException. The general catch below
						// handles it, and parsing stops with the fields read so far.
						int flag = Integer.parseInt(xpp.getText());
						loginInfo.setStatus(flag);
					} else if (tag.equals("jibie")) {
						// Only the first character is used, e.g. "7" from "7xyz" gives level 7.
						// Empty text throws and ends parsing through the general catch.
						int jibie = Integer.parseInt(xpp.getText().substring(0,
								1));
						loginInfo.setLevel(jibie);

						// Side effect: the activity's userLevel is updated as well, for
						// saveLoginAndOpenHome to store.
						userLevel = loginInfo.getLevel();
					}
					break;
				default:
					break;
				}

				// 移动到下一个节点
				eventCode = xpp.next();
			}
		} catch (XmlPullParserException e) {
			// 解析出错时返回已解析的内容
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				inputStream.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		return loginInfo;
	}

	/**
	 * 重写dispatchKeyEvent方法
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {// 重写按键的分发事件

		// Only key-down events are intercepted. The menu key is swallowed, and the back key shows
		// a popup dialog instead of leaving the screen.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_MENU:// 菜单键
				return true;
			case KeyEvent.KEYCODE_BACK:// 返回键
				// 操作你需要执行的方法
				AppUtils.showPopDialog(this);

				return true;
			}
		}

		return super.dispatchKeyEvent(event);
	}

	/**
	 * 勾选事件进行处理
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// 选中 自动登录
		// 当自动登录状态为选择时，记住密码状态必定要为true,且必定可用
		if (buttonView.getId() != Constants.ID_SAVE_PWD
				&& buttonView.getId() == Constants.ID_AUTO_LOGIN
				&& autoLoginCheckBox.isChecked()) {
			// Only the auto-login box being turned on has an effect; it forces remember-password
			// on, since auto-login needs the stored password.
			savePwdCheckBox.setChecked(true);
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the addActivity call in onCreate, so the global activity list drops this
		// screen.
		super.onDestroy();
		// 从队列中移除activity
		GlobalApplication.removeActivity(LoginActivity.this);
	}

}
