/*
 * Click handler for the news title bar's right button, which opens VideoSearchActivity from the
 * fragment's activity.
 */
package com.jaltazo.edu.fragment;

import android.content.Intent;
import android.view.View;

import com.jaltazo.edu.ui.VideoSearchActivity;

// 视频内搜索处理器
class SearchClickListener implements View.OnClickListener{
final NewsFragment fragment;
SearchClickListener(NewsFragment fragment){
 this.fragment = fragment;
}
@Override
public void onClick(View view) {

Intent intent = new Intent();
intent.setClass(fragment.getActivity(), VideoSearchActivity.class);
fragment.startActivity(intent);

}
}
