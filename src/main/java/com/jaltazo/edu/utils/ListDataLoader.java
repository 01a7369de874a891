/*
 * Loads paged list data from the server for a pull-to-refresh list and keeps it in a local
 * repository. fetchUpdates must be called first: it stores the adapter, repository, list and
 * request parameters, wires the refresh view to repeat the same call, and posts an update request
 * whose path comes from the bean class name. queryRange later asks for a range of rows on the same
 * path, and refresh runs a PageFetchTask on a new thread; replies arrive in the callback classes,
 * which share this object's package-private fields.
 */
package com.jaltazo.edu.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.BaseAdapter;

import com.jaltazo.edu.GlobalApplication;
import com.jaltazo.edu.R;
import com.jaltazo.edu.dao2.Repository;
import com.jaltazo.edu.widget.LoadingMoreListView;

import java.util.List;
import java.util.Locale;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 
 * 功能描述：上下拉刷新辅助工具类
 * 
 * @param <T>
 */
public class ListDataLoader<T> {

	/**
	 * Handler() binds to the Looper of the thread that first loads this class.
	 */
	static Handler mainHandler = new Handler();

	int totalCount;

	private PreferenceStore userPrefs;

	private FinalHttp http;

	Context context;

	Dialog dialog;

	Class<T> beanClass;

	Repository<T> dataStore;

	List<T> items;

	LoadingMoreListView listView;

	/**
	 * paramNames and paramValues are paired by index, so paramValues needs at least as many
	 * entries as paramNames.
	 */
	String[] paramValues;

	private String[] paramNames;

	/**
	 * 每页显示条数 默认10
	 */
	Integer pageCount = 10;

	/**
	 * 接口路径，由实体类名生成
	 */
	private String apiPath;

	/**
	 * 数据处理通知
	 */
	private Loadable<T> listener;

	// 逐条保存到本地数据
	void addItems(final List<T> items) {
		for (T item : items) {
			dataStore.save(item);
		}
	}

	/**
	 * 
	 * @param fetchedItems
	 * @param startIndex
	 *            起始索引
	 * @param lastIndex
	 *            结束索引
	 */
	final void queryRange(final List<T> fetchedItems, final int startIndex,
			final int lastIndex) {

		if (AppUtils.isNetworkAvailable(context)) {
			// apiPath and paramNames are set only by fetchUpdates, which therefore has to run
			// before any range query.
			String url = "http://api.example/"
					+ apiPath + "query";

			AjaxParams params = new AjaxParams();
			for (int i = 0; i < paramNames.length; i++) {
				params.put(paramNames[i], paramValues[i]);
			}
			params.put("startIndex", startIndex + "");
			params.put("lastIndex", lastIndex + "");

			if (pageCount != null) {
				params.put("pageCount", pageCount + "");
			}
			http.post(url, params, new PageCallback(this, fetchedItems));

		} else {
			dialog.dismiss();
			listView.loadingFinished();
			ToastUtils
					.showToastResource(context, R.string.networkk_error, 2);
		}

	}

	boolean isLoading = false;

	/**
	 * 
	 * 构造函数
	 */
	public ListDataLoader(Context context, Dialog dialog,
			LoadingMoreListView pullListView, Integer pageCount) {
		this.context = context;
		this.dialog = dialog;
		this.listView = pullListView;

		if (pageCount != null) {
			this.pageCount = pageCount;
		}
		this.userPrefs = GlobalApplication.settings;
		this.http = GlobalApplication.http;
	}

	final void dismissDialog() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 
	 * 刷新配置
	 */
	public void refresh() {
		Thread thread = new Thread(new PageFetchTask(this));
		thread.start();
	}

	/**
	 * 
	 * 初始化获取网络数据，必要的数据库字段的配置
	 */
	public void fetchUpdates(final BaseAdapter adapter,
			final Repository<T> dataSource, final List<T> items,
			final String[] paramNames, final String[] paramValues,
			final Class<T> beanClass) {

		this.dataStore = dataSource;
		this.items = items;
		this.beanClass = beanClass;
		this.paramNames = paramNames;
		this.paramValues = paramValues;

		/**
		 * 刷新重新加载
		 */
		listView.getRefreshView().setOnClickListener(
				new RefreshClickListener(this, adapter, dataSource, items,
						paramNames, paramValues, beanClass));

		// A null list is treated as a server error: only a toast and the refresh page are shown.
		if (items != null) {
			if (AppUtils.isNetworkAvailable(context)) {
				dialog.show();

				// Existing items are dropped before the request, so the list is rebuilt from the
				// reply rather than appended to.
				if (!items.isEmpty()) {
					items.clear();
					listView.clearDataFinished();
				}

				/**
				 * 实体类名小写作为接口路径
				 */
				apiPath = beanClass.getSimpleName().toLowerCase(Locale.US)
						+ "/";
				// For a bean class named Course the path is course/, and this request goes to
				// course/update under the API base.
				String url = "http://api.example/"
						+ apiPath + "update";

				AjaxParams params = new AjaxParams();
				for (int i = 0; i < paramNames.length; i++) {
					params.put(paramNames[i], paramValues[i]);
				}
				if (pageCount != null) {
					params.put("pageCount", pageCount + "");
				}
				// The repository's latest time for paramValues[0] is sent as created, so
				// paramValues must hold at least one entry.
				params.put("created", dataSource.getLatestTime(paramValues[0])
						+ "");

				http.post(url, params, new ListLoadCallback(this, beanClass,
						dataSource, paramValues, items, adapter));

			} else {
				ToastUtils.showToastResource(context,
						R.string.networkk_error, 2);
				listView.showRefreshPage(0);
			}
		} else {
			ToastUtils.showToastResource(context,
					R.string.server_busy, 3);
			listView.showRefreshPage(0);
		}
	}

	public void setListener(Loadable<T> listener) {
		this.listener = listener;
	}

}
