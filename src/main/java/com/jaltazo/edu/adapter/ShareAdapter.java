/*
 * Feeds a list view with shared items, one row per item showing its title and its creation date.
 * Row views are inflated only when none is recycled. Their two text views are kept in a
 * ShareViewHolder set as the view's tag and read back when the view is reused.
 */
package com.jaltazo.edu.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltazo.edu.R;
import com.jaltazo.edu.bean.HmyShare;

import java.util.List;

public class ShareAdapter extends BaseAdapter {

	private Context context;
	private List<HmyShare> shares;
	private ShareViewHolder holder;

	public ShareAdapter(Context context, List<HmyShare> shares) {
		super();
		this.context = context;
		this.shares = shares;
	}

	@Override
	public int getCount() {
		return shares.size();
	}

	@Override
	public Object getItem(int position) {
		return shares.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids follow the list order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ShareViewHolder(this);
			convertView = View.inflate(context, R.layout.hmy_share_item, null);
			TextView title = (TextView) convertView.findViewById(R.id.tv_hmy_share_item_title);
			TextView created = (TextView) convertView.findViewById(R.id.tv_hmy_share_item_created);
			holder.setTitleView(title);
			holder.setCreatedView(created);
			convertView.setTag(holder);
		} else {
			holder = (ShareViewHolder) convertView.getTag();
		}

		HmyShare share = shares.get(position);
		holder.getTitleView().setText(share.getTitle());
		// The pattern gives a four-digit year, a two-digit month and a two-digit day, separated by
		// hyphens.
		holder.getCreatedView().setText(DateFormat.format("yyyy-MM-dd", share.getCreated()));

		return convertView;
	}

}
