/*
 * Search screen for videos. Keyword taps on the KeywordsFlow reach onClick, which calls search.
 * search saves the keyword to the local history, reloads the history list and opens
 * VideoSearchResultListActivity with the keyword as the "keyword" extra. On start, fetchKeywords
 * posts the created value of the first stored server keyword to the update endpoint, and
 * SearchKeyCallback handles the reply. The back key first closes the history list and only then
 * leaves the screen.
 */
package com.jaltazo.edu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltazo.edu.GlobalApplication;
import com.jaltazo.edu.R;
import com.jaltazo.edu.base.BaseActivity;
import com.jaltazo.edu.bean.SearchKey;
import com.jaltazo.edu.bean.VideoSearchKey;
import com.jaltazo.edu.dao.VideoSearchKeyDao;
import com.jaltazo.edu.dao2.SearchKeyRepository;
import com.jaltazo.edu.utils.AppUtils;
import com.jaltazo.edu.utils.ToastUtils;
import com.jaltazo.edu.widget.ActionCallback;
import com.jaltazo.edu.widget.KeywordsFlow;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.tsz.afinal.http.AjaxParams;

/**
 * 视频搜索窗口 1.点击热门关键词，启动搜索 2.服务端更新推荐关键字
 */

public class VideoSearchActivity extends BaseActivity implements
		View.OnClickListener, ActionCallback {

	EditText searchEdit;
	ListView keyList;// 关键字列表
	Button searchButton;
	private RelativeLayout searchBar;

	List<SearchKey> recommendKeys = new ArrayList<SearchKey>();// 热门关键字
	List<SearchKey> searchKeys;// 服务器关键字
	List<VideoSearchKey> historyKeys;// 历史关键字

	KeywordsFlow keywordsFlow;

	private LinearLayout focusLayout;

	Handler handler = new VideoSearchHandler(this);

	private void search(String searchString) {
		// The result is unused: the keyword stays as typed for the history and the search, and
		// VideoSearchKeyDao quotes it for its SQL.
		searchString.replaceAll("'", "\\'");
		VideoSearchKeyDao keyDao = new VideoSearchKeyDao();

		// Each search is stored with the current time as its timestamp and passed to saveOrUpdate,
		// so a repeated keyword is saved again or updated there.
		VideoSearchKey newKey = new VideoSearchKey(1, searchString,
				System.currentTimeMillis());
		// Only a successful save reloads the history list and opens the results; if saveOrUpdate
		// returns false, nothing visible happens.
		if (keyDao.saveOrUpdate(newKey)) {
			historyKeys = keyDao.getAll();
			keyList.setAdapter(new SearchKeyAdapter(VideoSearchActivity.this,
					this).setKeywords(historyKeys));
			((BaseAdapter) keyList.getAdapter()).notifyDataSetChanged();

			Intent intent = new Intent();
			intent.setClass(VideoSearchActivity.this,
					VideoSearchResultListActivity.class);
			// VideoSearchResultListActivity reads this "keyword" extra in onCreate and searches
			// with it.
			intent.putExtra("keyword", searchString);
			VideoSearchActivity.this.startActivity(intent);
		}

	}

	/** fullfill the relative layout contain tags */
	static void feedKeywords(KeywordsFlow keywordsFlow, List<SearchKey> keywords) {
		// Feeds keywords 0 to KeywordsFlow.MAX - 1 in list order, so the list must hold at least
		// MAX entries.
		Random random = new Random();
		for (int i = 0; i < KeywordsFlow.MAX; i++) {
			random.nextInt(keywords.size());
			keywordsFlow.feedKeyword(keywords.get(i).getContent());
		}
	}

	// 搜索页面重置
	final void resetSearch() {
		// Moving focus to the focus layout takes it off the EditText before the history list is
		// hidden and the text is cleared. The soft keyboard is then closed.
		focusLayout.requestFocus();
		keyList.setVisibility(View.GONE);
		searchEdit.setText("");

		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchButton.getWindowToken(), 0);
	}

	/* 读取服务器搜索关键字 */
	private void fetchKeywords() {
		if (AppUtils.isNetworkAvailable(this)) {
			loadingDialog.show();
			AjaxParams params = new AjaxParams();
			final SearchKeyRepository keyRepository = new SearchKeyRepository();
			searchKeys = keyRepository.findAll();
			// The first stored key's created value is sent. When the repository returns null or an
			// empty list, "0" is sent instead.
			if (searchKeys != null && searchKeys.size() != 0) {
				params.put("created", String.valueOf(searchKeys.get(0).getCreated()));
			} else {
				params.put("created", "0");
			}
			// SearchKeyCallback receives the same repository that supplied the created value.
			http.post("http://api.example/searchkey/update", params,
					new SearchKeyCallback(this, keyRepository));
		} else {
			ToastUtils.showToastResource(this, R.string.networkk_error, 2);
		}
	}

	public void bindListeners() {
		searchButton.setOnClickListener(new VideoSearchClickListener(this));
		searchEdit.setOnFocusChangeListener(new VideoSearchFocusListener(this));
		keyList.setOnItemClickListener(new VideoSearchItemListener(this));
	}

	public void findViews() {
		searchBar = (RelativeLayout) findViewById(R.id.videosearchbar);
		searchButton = (Button) searchBar.findViewById(R.id.searchbtn);
		searchEdit = (EditText) searchBar.findViewById(R.id.searchbar_et);
		keyList = (ListView) findViewById(R.id.videosearch_keylist);
		focusLayout = (LinearLayout) searchBar
				.findViewById(R.id.linearLayout_focus);
	}

	@Override
	public void onRetry() {
	}

	@Override
	public void onClick(View v) {
		// Keyword views from KeywordsFlow arrive here because onCreate sets this activity as their
		// item click listener; the text of any TextView becomes the search.
		if (v instanceof TextView) {
			search(((TextView) v).getText().toString());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.videosearchlayout);
		findViews();
		bindListeners();

		keywordsFlow = (KeywordsFlow) findViewById(R.id.keywordsflow);
		// The keyword cloud starts hidden, and fetchKeywords runs only after all listeners are
		// bound.
		keywordsFlow.setVisibility(View.GONE);
		keywordsFlow.setDuration(800l);
		keywordsFlow.setOnItemClickListener(VideoSearchActivity.this);
		keywordsFlow.setOnTouchChangeListener(new VideoSearchPageListener(this));
		fetchKeywords();
		GlobalApplication.addActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Pressing back while the history list is open resets the search instead of leaving;
			// either way the key is consumed.
			if (keyList.getVisibility() == View.VISIBLE) {
				resetSearch();
			} else {
				this.finish();
			}
			return true;
		}
		// Every other key (volume and the rest) gets the default handling.
		return super.onKeyDown(keyCode, event);
	}

}
