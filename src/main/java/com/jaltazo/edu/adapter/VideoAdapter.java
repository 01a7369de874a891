/*
 * Feeds a list view with Video items, each row showing a thumbnail, a title, a plain-text
 * description, a formatted play length and a play count. Row views are inflated only when none is
 * recycled, and at that point the thumbnail container is sized to the app-wide maximum bitmap
 * size. All the row's views go into an ItemViewHolder set as the view's tag. setVideos replaces
 * the list that getCount and getView read.
 */
package com.jaltazo.edu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltazo.edu.GlobalApplication;
import com.jaltazo.edu.R;
import com.jaltazo.edu.bean.Video;
import com.jaltazo.edu.holder.ItemViewHolder;
import com.jaltazo.edu.utils.AppUtils;
import com.jaltazo.edu.utils.HtmlUtils;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class VideoAdapter extends BaseAdapter {

	private FinalBitmap imageLoader;

	private Context context;
	private List<Video> videos;

	private ItemViewHolder holder;

	private Bitmap defaultBitmap;

	public VideoAdapter(FinalBitmap imageLoader, Context context, List<Video> videos) {
		super();
		this.imageLoader = imageLoader;
		this.context = context;
		this.videos = videos;
		// 默认图片
		defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.video_default);
	}

	public List<Video> getVideos() {
		return videos;
	}

	/**
	 * Replaces the backing list; later getCount and getView calls read from the new list.
	 */
	public void setVideos(List<Video> videos) {
		this.videos = videos;
	}

	@Override
	public int getCount() {
		return videos.size();
	}

	@Override
	public Object getItem(int position) {
		return videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ItemViewHolder();
			convertView = View.inflate(context, R.layout.video_item, null);
			ImageView icon = (ImageView) convertView.findViewById(R.id.iv_video_item);
			RelativeLayout rl_video_item = (RelativeLayout) convertView.findViewById(R.id.rl_video_item);
			TextView title = (TextView) convertView.findViewById(R.id.tv_video_item_title);
			TextView des = (TextView) convertView.findViewById(R.id.tv_video_item_des);
			TextView playTime = (TextView) convertView.findViewById(R.id.tv_video_item_playTime);
			TextView playCount = (TextView) convertView.findViewById(R.id.tv_video_item_playCount);

			// The container is sized only at inflation, and recycled rows keep this size.
			rl_video_item.getLayoutParams().width = GlobalApplication.bitmapMaxWidth;
			rl_video_item.getLayoutParams().height = GlobalApplication.bitmapMaxHeight;

			holder.setIcon(icon);
			holder.setTitle(title);
			holder.setSubtitle(des);
			holder.setExtra(playTime);
			holder.setFooter(playCount);
			holder.setContainer(rl_video_item);

			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		Video _video = videos.get(position);
		ImageView icon = holder.getIcon();
		String url = _video.getPicUrl();
		// An empty or null URL shows the default bitmap directly, which replaces any thumbnail
		// left over from a recycled row.
		if (!TextUtils.isEmpty(url)) {
			imageLoader.display(icon, url, defaultBitmap, defaultBitmap);
		} else {
			icon.setImageBitmap(defaultBitmap);
		}
		holder.getTitle().setText(_video.getTitle());
		// Strips HTML from the description and writes the result back into the Video, so after its
		// row is bound the item itself holds the plain text.
		String des = HtmlUtils.stripHtml(_video.getDescription());
		_video.setDescription(des);
		holder.getSubtitle().setText(des);
		holder.getExtra().setText(AppUtils.formatDuration(_video.getTimeLen()));
		// Concatenating with an empty string turns the count into text. If the count were a plain
		// int given straight to setText, it would be read as a string resource id.
		holder.getFooter().setText(_video.getPlayCount() + "");

		return convertView;
	}

}
