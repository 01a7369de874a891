/*
 * Adapter that gives the owning gallery a repeated strip of advertising images. It reports the ad
 * count times the owner's LENGTH_TIMES as its size, maps each position back to an image with a
 * modulo, reuses cells through GalleryViewHolder and loads each image with FinalBitmap.
 */
package com.jaltazo.edu.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.jaltazo.edu.R;
import com.jaltazo.edu.bean.Advertising;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class PopGalleryAdapter extends BaseAdapter {

	private Context context;
	final PopGallery owner;
	private ArrayList<Advertising> advertisings;

	/**
	 * Must be called before the gallery asks for its count, since getCount reads this list's size.
	 */
	public void setAdvertisings(ArrayList<Advertising> advertisings) {
		this.advertisings = advertisings;
	}

	public PopGalleryAdapter(PopGallery owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public int getCount() {
		// Example: 3 ads with a LENGTH_TIMES of 100 give 300 positions, so the gallery can keep
		// scrolling while only 3 images exist.
		return advertisings.size() * owner.LENGTH_TIMES;
	}

	@Override
	public Object getItem(int position) {
		return advertisings.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GalleryViewHolder mViewHolder;
		// A new cell is inflated and tagged only when no recycled view is offered; otherwise the
		// holder stored in its tag is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.pop,
					null);
			convertView.setLayoutParams(new Gallery.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			mViewHolder = new GalleryViewHolder(owner);
			mViewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.gallery_image);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (GalleryViewHolder) convertView.getTag();
		}

		FinalBitmap finalBitmap = FinalBitmap.create(owner.mContext);
		// The image URL comes from owner.mPopImages at position modulo the ad count, e.g. position
		// 7 with 3 ads shows image 1; loadingBitmap is shown while loading and if loading fails.
		finalBitmap.display(mViewHolder.imageView,
				owner.mPopImages.get(position % advertisings.size())
						.getPhotoUrl(), mViewHolder.imageView.getWidth(),
				mViewHolder.imageView.getHeight(), owner.loadingBitmap,
				owner.loadingBitmap);

		return convertView;
	}
}
