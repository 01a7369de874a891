/*
 * Feeds a list view with FAQ entries, one row per entry showing its title and its creation date.
 * Row views are inflated only when none is recycled. Their two text views are kept in a
 * FaqViewHolder set as the view's tag and read back when the view is reused.
 */
package com.jaltazo.edu.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltazo.edu.R;
import com.jaltazo.edu.bean.HmyFaq;

import java.util.List;

public class FaqAdapter extends BaseAdapter {

	private Context context;
	private List<HmyFaq> faqs;
	private FaqViewHolder holder;

	public FaqAdapter(Context context, List<HmyFaq> faqs) {
		super();
		this.context = context;
		this.faqs = faqs;
	}

	@Override
	public int getCount() {
		return faqs.size();
	}

	@Override
	public Object getItem(int position) {
		return faqs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids follow the list order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new FaqViewHolder(this);
			convertView = View.inflate(context, R.layout.hmy_faq_item, null);
			TextView title = (TextView) convertView.findViewById(R.id.tv_hmy_faq_item_title);
			TextView created = (TextView) convertView.findViewById(R.id.tv_hmy_faq_item_created);
			holder.setTitleView(title);
			holder.setCreatedView(created);
			convertView.setTag(holder);
		} else {
			holder = (FaqViewHolder) convertView.getTag();
		}

		HmyFaq faq = faqs.get(position);
		holder.getTitleView().setText(faq.getTitle());
		// The pattern gives a four-digit year, a two-digit month and a two-digit day, separated by
		// hyphens.
		holder.getCreatedView().setText(DateFormat.format("yyyy-MM-dd", faq.getCreated()));

		return convertView;
	}

}
