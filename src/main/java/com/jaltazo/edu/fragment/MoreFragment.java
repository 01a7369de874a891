/*
 * Builds the "more" screen. onCreateView inflates a list layout and fills seven rows (collection,
 * history, about, feedback, version update, cache cleaning, subject), giving each a title, an icon
 * and a click listener from this package. Those listeners reach back into the fragment's
 * package-private state: the cache-clean listeners set cleanDialog and loadingDialog, and
 * CleanCacheHandler reads loadingDialog. onShow puts a logout button and this tab's title on the
 * EduActivity title bar.
 */
package com.jaltazo.edu.fragment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltazo.edu.EduActivity;
import com.jaltazo.edu.R;
import com.jaltazo.edu.base.BaseFragment;
import com.jaltazo.edu.utils.LogUtils;
import com.jaltazo.edu.widget.CustomDialog;
import com.jaltazo.edu.widget.TitleBar;

/**
 * Description:布局并填充更多Fragment
 */
public class MoreFragment extends BaseFragment {

    /**
     * Dialog of clean cache.
     */
    CustomDialog cleanDialog;

    /**
     * 获取当前版本号
     *
     * @return 当前版本号
     * @throws PackageManager.NameNotFoundException 异常
     */
    private String getVersionName() throws PackageManager.NameNotFoundException {
        // Flags 0 request only the basic package data; the version name is taken from it as is.
        PackageManager packageManager = getActivity().getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
        String versionName = packageInfo.versionName;
        return versionName;
    }

    /**
     * 清理缓存.
     *
     * @param context 上下文
     */
    public void startCleanCache(Context context) {
        // A new handler and a new worker thread are made on each call. The handler is created on
        // the calling thread, so the result message is handled there.
        CleanCacheHandler handler = new CleanCacheHandler(this, context);
        CacheCleanTask task = new CacheCleanTask(this, context, handler);
        task.start();
    }


    @Override
    public void onShow() {
        super.onShow();

        // Only inside EduActivity is there a title bar to configure; otherwise onShow does nothing
        // beyond the base call.
        if (getActivity() instanceof EduActivity) {
            TitleBar titleBar = ((EduActivity) getActivity()).getTitleBar();

            // The right button is set again on each show because other tabs, such as
            // VideoListFragment, put their own button there.
            titleBar.initBtnRight(getResources().getString(R.string.login_logout), new LogoutClickListener(this), 0);
            String[] tabTitles = getResources().getStringArray(R.array.bottom_text);
            // Index 3 of the bottom tab labels is this tab's title, so the array needs at least
            // four entries.
            String title = tabTitles[3];
            titleBar.initTitleText(title);
        }
    }


    /**
     * called when CrateView of MoreFragment.
     *
     * @param inflater           the layout inflater
     * @param container          the parent view group
     * @param savedInstanceState the previous instance
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With no parent container there is nothing to attach to, so no view is created.
        if (container == null) {
            return null;
        }

        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false; the container is used only for layout parameters and the returned
        // view is attached later.
        View view = layoutInflater.inflate(R.layout.more_list, container, false);

        // Every row uses the same item layout, so its title and icon are found inside the row
        // through the shared ids R.id.title and R.id.icon.
        RelativeLayout collect = (RelativeLayout) view.findViewById(R.id.morelist_videocollect);
        collect.setOnClickListener(new CollectClickListener(this));
        TextView videoCollect = (TextView) collect.findViewById(R.id.title);
        videoCollect.setText("课程收藏");
        ImageView collectIcon = (ImageView) collect.findViewById(R.id.icon);
        collectIcon.setBackgroundResource(R.drawable.collect_icon);

        RelativeLayout history = (RelativeLayout) view.findViewById(R.id.morelist_videohistory);
        history.setOnClickListener(new HistoryClickListener(this));
        TextView videoHistory = (TextView) history.findViewById(R.id.title);
        videoHistory.setText("点播记录");
        ImageView historyIcon = (ImageView) history.findViewById(R.id.icon);
        historyIcon.setBackgroundResource(R.drawable.record_icon);

        RelativeLayout aboutus = (RelativeLayout) view.findViewById(R.id.morelist_aboutus);
        aboutus.setOnClickListener(new AboutClickListener(this));
        TextView aboutText = (TextView) aboutus.findViewById(R.id.title);
        aboutText.setText("关于我们");
        ImageView aboutIcon = (ImageView) aboutus.findViewById(R.id.icon);
        aboutIcon.setBackgroundResource(R.drawable.about_icon);

        RelativeLayout feedback = (RelativeLayout) view.findViewById(R.id.morelist_feedback);
        feedback.setOnClickListener(new FeedbackClickListener(this));
        TextView feedbackText = (TextView) feedback.findViewById(R.id.title);
        feedbackText.setText("意见反馈");
        ImageView feedbackIcon = (ImageView) feedback.findViewById(R.id.icon);
        feedbackIcon.setBackgroundResource(R.drawable.feedback_icon);

        RelativeLayout update = (RelativeLayout) view.findViewById(R.id.morelist_update);
        update.setOnClickListener(new UpdateClickListener(this));
        String updateTitle = getString(R.string.version_update);
        try {
            // The version name is appended after two spaces. If it cannot be read, the row keeps
            // the plain update label.
            updateTitle += "  " + getVersionName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView updateText = (TextView) update.findViewById(R.id.title);
        updateText.setText(updateTitle);
        ImageView updateIcon = (ImageView) update.findViewById(R.id.icon);
        updateIcon.setBackgroundResource(R.drawable.update_icon);

        RelativeLayout cleancache = (RelativeLayout) view.findViewById(R.id.morelist_cleancache);
        // Cache cleaning runs in this order: click, confirmation dialog, CleanCacheDialogListener,
        // startCleanCache, CacheCleanTask on a worker thread, then CleanCacheHandler.
        cleancache.setOnClickListener(new CleanCacheClickListener(this));
        TextView cleancacheText = (TextView) cleancache.findViewById(R.id.title);
        cleancacheText.setText(R.string.morelist_item_cleancache);
        ImageView cleancacheIcon = (ImageView) cleancache.findViewById(R.id.icon);
        cleancacheIcon.setBackgroundResource(R.drawable.delete_icon);

        RelativeLayout subjectEntry = (RelativeLayout) view.findViewById(R.id.morelist_subject);
        subjectEntry.setOnClickListener(new SubjectClickListener(this));
        TextView subjectEntryText = (TextView) subjectEntry.findViewById(R.id.title);
        subjectEntryText.setText(R.string.subject_title);
        ImageView subjectEntryIcon = (ImageView) subjectEntry.findViewById(R.id.icon);
        subjectEntryIcon.setBackgroundResource(R.drawable.hm_icon);

        // Each view creation is logged through the error channel.
        LogUtils.logError("FragmentMore", "onCreateView");

        return view;
    }
}
