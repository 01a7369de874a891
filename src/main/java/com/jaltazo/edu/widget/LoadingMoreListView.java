/*
 * A list that requests the next page by itself. init sets the adapter and the server's total row
 * count and hides the refresh page. When scrolling stops on the last data row while fewer rows
 * than the total are loaded, onScrollStateChanged shows the loading row and calls onRetry once.
 * The loading flag blocks repeat requests until loadingFinished or clearDataFinished clears it.
 * The refresh page in the same footer is filled by NetworkErrorView for a lost or poor connection.
 */
package com.jaltazo.edu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltazo.edu.R;

/**
 * 加载更多列表：滚动到最后一行且还有数据时通知 ActionCallback 加载下一页。
 * Its footer (R.layout.loading_more_footer) holds the "loading more" row and the refresh page.
 */
public class LoadingMoreListView extends ListView implements
		AbsListView.OnScrollListener {

	private ActionCallback loadingMoreListener;

	private BaseAdapter adapter;

	/** 服务器数据总数 */
	private int totalCount;

	/**
	 * Set when a page is requested and cleared by loadingFinished or clearDataFinished; while it
	 * is true no further request is sent.
	 */
	private boolean loading = false;

	private View loadingRow;

	private View refreshPage;

	private ImageView refreshIcon;

	private TextView refreshTitle;

	private TextView refreshMessage;

	private Button refreshButton;

	public LoadingMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View footer = LayoutInflater.from(context).inflate(
				R.layout.loading_more_footer, this, false);
		loadingRow = footer.findViewById(R.id.loading_more_row);
		refreshPage = footer.findViewById(R.id.loading_more_refresh);
		refreshIcon = (ImageView) footer.findViewById(R.id.refresh_page_icon);
		refreshTitle = (TextView) footer.findViewById(R.id.refresh_page_title);
		refreshMessage = (TextView) footer
				.findViewById(R.id.refresh_page_message);
		refreshButton = (Button) footer.findViewById(R.id.refresh_page_btn);
		// Passing false makes the footer unselectable, so taps on its rows are not treated as item
		// clicks.
		addFooterView(footer, null, false);
		// A ListView shows its footer only once it has an adapter, so the refresh page can be
		// shown before init.
		setAdapter(null);
		setOnScrollListener(this);
	}

	public void setOnLoadingMoreLinstener(ActionCallback listener) {
		this.loadingMoreListener = listener;
	}

	public void init(BaseAdapter adapter, int totalCount) {
		this.adapter = adapter;
		// Only init sets the total, so a new server count needs another init call.
		this.totalCount = totalCount;
		setAdapter(adapter);
		hideRefreshPage();
	}

	public void loadingFinished() {
		loading = false;
		// Hiding the row and notifying the adapter together shows the new rows without the loading
		// row below them.
		loadingRow.setVisibility(View.GONE);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void clearDataFinished() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		loading = false;
		loadingRow.setVisibility(View.GONE);
	}

	/**
	 * @param state
	 *            0 没有网络，1 加载失败或网络不好
	 */
	public void showRefreshPage(int state) {
		// State 0 shows the no-connection page; any other value shows the weak-connection page.
		NetworkErrorView.showRefreshState(getContext(), refreshIcon,
				refreshTitle, refreshMessage, refreshButton,
				state == 0 ? NetworkErrorView.STATE_NO_CONNECTION
						: NetworkErrorView.STATE_WEAK_CONNECTION);
		refreshPage.setVisibility(View.VISIBLE);
	}

	public void hideRefreshPage() {
		refreshPage.setVisibility(View.GONE);
	}

	/**
	 * 刷新页面的重试按钮
	 */
	public View getRefreshView() {
		// Callers attach their retry click to this button.
		return refreshButton;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// When the user stops on the last data row and the server holds more, the next page is
		// asked for once.
		if (scrollState == SCROLL_STATE_IDLE && loadingMoreListener != null
				&& !loading && adapter != null
				&& adapter.getCount() < totalCount
				&& getLastVisiblePosition() >= getHeaderViewsCount()
						+ adapter.getCount() - 1) {
			loading = true;
			loadingRow.setVisibility(View.VISIBLE);
			// onRetry also serves as the load-next-page call.
			loadingMoreListener.onRetry();
		}
	}

}
