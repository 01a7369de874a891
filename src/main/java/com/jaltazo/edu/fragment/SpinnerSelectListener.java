/*
 * Handles a sub-channel picked from a tab's spinner in VideoListFragment by switching the fragment
 * to that channel and reloading its list. It writes directly into the fragment's package-private
 * channelId, channelIdParam and channelIdArgs, and reuses the fragment's loader, adapter,
 * repository, list and query keys.
 */
package com.jaltazo.edu.fragment;

import com.jaltazo.edu.bean.SpinnerMenuItem;
import com.jaltazo.edu.bean.Video;
import com.jaltazo.edu.utils.AppUtils;
import com.jaltazo.edu.widget.OnMenuItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

class SpinnerSelectListener implements OnMenuItemSelectedListener {

    final VideoListFragment fragment;

    SpinnerSelectListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(SpinnerMenuItem menuItem) {

        String channelId = menuItem.getChannelId();
        String itemText = menuItem.getSpi_text();

        // Picking the channel already shown does nothing, so no repeat fetch runs.
        if (!channelId.equals(fragment.channelId)) {
            fragment.channelId = channelId;

            // 清除原有数据
            if (!fragment.videoList.isEmpty()) {
                fragment.videoList.clear();
                // The list view is told the data is gone only when there was data to clear.
                fragment.listView.clearDataFinished();
            }

            // 更新状态栏的标题
            fragment.tabBarHelper.updateTabText(fragment.spiOrder, itemText, channelId);

            // 获取最新数据
            List<String> channelNames = new ArrayList<String>();
            // As in VideoListFragment.onShow, an id found in channelIds expands to its child
            // channel names for the user's level, and any other id is queried alone. If the lookup
            // throws, the list stays empty.
            if (fragment.channelIds.contains(fragment.channelId)) {
                try {
                    channelNames.addAll(fragment.channelService.findChannelNames(fragment.channelId, fragment.userLevel));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                channelNames.add(fragment.channelId);
            }

            // The names are joined into one string, which becomes the single argument for the
            // single query key.
            fragment.channelIdParam = AppUtils.joinQuoted(channelNames);
            fragment.channelIdArgs = new String[]{fragment.channelIdParam};
            fragment.pageLoader.fetchUpdates(fragment.videoAdapter, fragment.videoCache, fragment.videoList, fragment.queryKeys, fragment.channelIdArgs, Video.class);

        }
    }
}
