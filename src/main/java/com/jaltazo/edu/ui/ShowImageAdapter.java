/*
 * Binds a list of ShowImage entries to rows that each hold an image and a title, for
 * ShowJaltazoActivity. setImages must supply the list before the adapter is used, because the
 * count and the rows read it directly. Each row reuses a recycled view through an IconLabelHolder
 * kept in the view's tag. The image download goes to the activity's bitmapLoader, sized to the
 * screen width.
 */
package com.jaltazo.edu.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.jaltazo.edu.R;
import com.jaltazo.edu.bean.ShowImage;
import com.jaltazo.edu.holder.IconLabelHolder;
import com.jaltazo.edu.utils.AppUtils;
import com.jaltazo.edu.utils.LogUtils;

import java.util.List;

class ShowImageAdapter extends BaseAdapter {
    final ShowJaltazoActivity activity;
    private List<ShowImage> images;
    private LayoutInflater inflater;
    private IconLabelHolder holder;

    ShowImageAdapter(ShowJaltazoActivity activity, Context context) {
        this.activity = activity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns this adapter so the call can be passed straight to setAdapter.
     */
    public ListAdapter setImages(List<ShowImage> images) {
        this.images = images;
        return this;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        // A new row is inflated only when there is no recycled view; the holder goes into the tag
        // so later calls skip the findViewById lookups.
        if (view == null) {
            view = inflater.inflate(R.layout.intro_item, null);
            holder = new IconLabelHolder();

            ImageView icon = (ImageView) view.findViewById(R.id.intro_item_iv);
            TextView label = (TextView) view.findViewById(R.id.intro_item_tv);
            holder.setIcon(icon);
            holder.setLabel(label);
            view.setTag(holder);
        } else {
            holder = (IconLabelHolder) view.getTag();
        }
        // The screen width caps the image's width and is the size passed to the loader, so wide
        // images scale down to fit the row.
        int screenWidth = AppUtils.getScreenWidth(activity);
        holder.getIcon().setAdjustViewBounds(true);
        holder.getIcon().setMaxWidth(screenWidth);

        activity.bitmapLoader.configLoadingImage(R.drawable.jaltazo_show_loading);
        String url = "http://img.example/img/app/panorama/" + images.get(index).getImgid() + "/" + images.get(index).getListImg();
                
        LogUtils.logInfo(activity.tag, "list iamge url=" + url);    
        activity.bitmapLoader.display(holder.getIcon(), url, screenWidth, screenWidth);
        
        holder.getLabel().setText(images.get(index).getListTitle());
        return view;
    }

}
