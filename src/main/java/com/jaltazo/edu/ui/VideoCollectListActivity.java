/*
 * Lists the favourite videos of the user number held in Settings, with check boxes for deleting
 * several at once. onCreate builds the views, requests the list through FavoriteListCallback, and
 * wires the delete, select-all and item-click handlers. videoItems holds the rows and their
 * checked flags, which the list's adapter shows. Deleting sends one request per checked row and
 * counts them in pendingDeletes. When a detail screen returns a play result, the play count of
 * currentVideo is saved to the local repository.
 */
package com.jaltazo.edu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltazo.edu.GlobalApplication;
import com.jaltazo.edu.R;
import com.jaltazo.edu.base.BaseActivity;
import com.jaltazo.edu.bean.Video;
import com.jaltazo.edu.config.Settings;
import com.jaltazo.edu.dao2.Repository;
import com.jaltazo.edu.dao2.VideoRepository;
import com.jaltazo.edu.utils.AppUtils;
import com.jaltazo.edu.utils.ToastUtils;
import com.jaltazo.edu.widget.NetworkErrorView;
import com.jaltazo.edu.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class VideoCollectListActivity extends BaseActivity implements
        View.OnClickListener {
    TitleBar titleBar;
    LinearLayout btnLayout;
    ListView listView;
    private Button deleteBtn;
    private Button selectAllBtn;
    private RelativeLayout noDataLayout;
    private Repository<Video> videoRepository;
    /**
     * onActivityResult acts only on results that come back with this request code.
     */
    public static int REQUEST_CODE = 13;
    /**
     * The video that onActivityResult compares against and updates with a returned play count.
     */
    Video currentVideo;

    private RelativeLayout refreshLayout;
    private ImageView refreshIcon;
    private TextView refreshTitle;
    private TextView refreshMessage;
    private Button refreshBtn;

    int editMode = 0;
    /** Delete requests not yet answered; the list is queried again when the last one ends. */
    int pendingDeletes = 0;
    List<FavoriteItem> videoItems = new ArrayList<FavoriteItem>();
    /**
     * Whether the select-all button last checked every row; it decides the button's next action
     * and its label.
     */
    private boolean allSelected = false;

    // 1: show the list, 2: show the refresh page, 3: show the no-records view
    void updateViewState(int stateType) {
        if (stateType == 1) {
            listView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
        } else if (stateType == 3) {
            noDataLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
        } else if (stateType == 2) {
            refreshLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            if (AppUtils.isNetworkAvailable(this))
                NetworkErrorView.showRefreshState(this, refreshIcon,
                        refreshTitle, refreshMessage, refreshBtn,
                        NetworkErrorView.STATE_WEAK_CONNECTION);
            else
                NetworkErrorView.showRefreshState(this, refreshIcon,
                        refreshTitle, refreshMessage, refreshBtn,
                        NetworkErrorView.STATE_NO_CONNECTION);
        }
    }

    /**
     * Posts the video id to the detail endpoint, passing the context and target class to
     * VideoOpenCallback, which handles the reply. Offline, it only shows a toast.
     */
    final void requestVideoDetail(String videoId, Context context,
            Class<?> clz) {
        if (AppUtils.isNetworkAvailable(this)) {
            loadingDialog.show();
            AjaxParams params = new AjaxParams();
            params.put("videoId", videoId);
            http.post("http://api.example/video/videoDes", params, new VideoOpenCallback(
                    this, context, clz));
        } else {
            ToastUtils.showToastResource(this, R.string.networkk_error, 2);
        }
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.collectvideolist);
        btnLayout = (LinearLayout) findViewById(R.id.videocollectlist_btns);
        deleteBtn = (Button) (btnLayout
                .findViewById(R.id.videocollectlist_deletebtn));
        selectAllBtn = (Button) (btnLayout
                .findViewById(R.id.videocollectlist_selectAllbtn));
        titleBar = (TitleBar) findViewById(R.id.videocollectlist_title_layout);
        titleBar.hideLogoIcon();
        titleBar.initTitleText(getResources().getString(
                R.string.morelist_item_coursecollect));
        titleBar.initBtnRight(R.string.titlebar_btntext_edit,
                new EditToggleListener(this), 0);
        // The left title button closes the screen through FinishClickListener, and the right one
        // toggles editing.
        titleBar.initBtnLeft(R.string.return_txt, new FinishClickListener(this), 0);

        noDataLayout = (RelativeLayout) findViewById(R.id.none_data_videocollect);

        refreshLayout = (RelativeLayout) findViewById(R.id.refreshpage);

        refreshIcon = (ImageView) refreshLayout
                .findViewById(R.id.refresh_page_icon);
        refreshTitle = (TextView) refreshLayout
                .findViewById(R.id.refresh_page_title);
        refreshMessage = (TextView) refreshLayout
                .findViewById(R.id.refresh_page_message);
        refreshBtn = (Button) refreshLayout.findViewById(R.id.refresh_page_btn);
        refreshBtn.setOnClickListener(new RefreshClickListener(this));
    }

    /**
     * Called from onCreate and from deleteEnded. Offline, it switches to the refresh page, which
     * updateViewState fills with the no-connection state.
     */
    final void loadFavorites() {
        if (AppUtils.isNetworkAvailable(this)) {
            loadingDialog.show();
            AjaxParams params = new AjaxParams();
            // Favourites are queried per user number held in Settings.userNo.
            params.put("userNo", Settings.userNo);
            http.post("http://api.example/videoFavorite/query", params, new FavoriteListCallback(
                    this));
        } else {
            ToastUtils.showToastResource(this, R.string.networkk_error, 2);
            updateViewState(2);
        }
    }

    /**
     * Fires one request per checked row without waiting. pendingDeletes is raised before each
     * post, so it never falls below the number of replies still to come. Example: three checked
     * rows leave it at 3, and the list is queried again only on the third reply. With no checked
     * rows nothing is posted, which is why onClick checks for a selection first.
     */
    private void deleteSelected() {
        if (AppUtils.isNetworkAvailable(this)) {
            loadingDialog.show();
            for (int i = 0; i < videoItems.size(); i++) {
                if (videoItems.get(i).isChecked()) {
                    AjaxParams params = new AjaxParams();
                    params.put("id", String
                            .valueOf(videoItems.get(i).getFavorite().getId()));

                    pendingDeletes++;
                    http.post("http://api.example/videoFavorite/delete", params, new CancelFavoriteCallback(
                            this));
                }
            }
        } else {
            ToastUtils.showToastResource(this, R.string.networkk_error, 2);
        }
    }

    /** Called as each delete request ends; after the last one the favourites are queried again. */
    final void deleteEnded() {
        // The pre-decrement tests the count left after this reply. At 0 the dialog is dismissed,
        // and loadFavorites then shows it again for the new query.
        if (--pendingDeletes == 0) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadFavorites();
        }
    }

    /**
     * Unchecks every row and resets allSelected, but does not refresh the adapter or the
     * select-all label; callers do that.
     */
    final void clearSelection() {
        if (videoItems != null) {
            for (int i = 0; i < videoItems.size(); i++) {
                videoItems.get(i).checked = false;
            }
            allSelected = false;
        }

    }

    AdapterView.OnItemClickListener itemClickListener = new FavoriteItemClickListener(
            this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CODE_PLAYED is 0, the same value as Activity.RESULT_CANCELED, so the null-data
        // check is what turns away a result with no extras.
        if (REQUEST_CODE == requestCode
                && VideoDetailActivity.RESULT_CODE_PLAYED == resultCode) {
            if (data == null)
                return;
            String videoId = data.getStringExtra("videoId");
            String playCount = data.getStringExtra("playCount");
            // Integer.valueOf throws NumberFormatException if playCount is missing or not a
            // number.
            int count = Integer.valueOf(playCount);
            // The returned id matches when it ends with the current video's id; only then is the
            // new count saved through the repository.
            if (videoId.endsWith(currentVideo.getVideoId())) {
                currentVideo.setPlayCount(count);
                videoRepository.save(currentVideo);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.videocollectlist_deletebtn:
            boolean hasSelected = false;
            // Scans every row; one checked row is enough to allow the delete.
            for (int i = 0; i < videoItems.size(); i++) {
                if (videoItems.get(i).isChecked())
                    hasSelected = true;
            }
            if (hasSelected)
                deleteSelected();
            else
                ToastUtils.showToastResource(this, R.string.delete_select_first, 2);

            break;
        case R.id.videocollectlist_selectAllbtn:
            // The first press checks every row and relabels the button as reset; the next press
            // unchecks them all and restores the select-all label.
            if (!allSelected) {
                for (int m = 0; m < videoItems.size(); m++) {
                    videoItems.get(m).setChecked(true);
                }

                allSelected = true;
                selectAllBtn.setText(getResources().getString(
                        R.string.checkbox_reset));
            } else {
                for (int m = 0; m < videoItems.size(); m++) {
                    videoItems.get(m).setChecked(false);
                }

                allSelected = false;
                selectAllBtn.setText(getResources().getString(
                        R.string.checkbox_selectall));
            }
            ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before loadFavorites so it already exists when any later result arrives.
        videoRepository = new VideoRepository();
        setContentView(R.layout.collectlistlayout);

        initViews();
        loadFavorites();

        deleteBtn.setOnClickListener(this);
        selectAllBtn.setOnClickListener(this);
        listView.setOnItemClickListener(itemClickListener);

        listView.setSelector(R.drawable.list_item_selector);

        GlobalApplication.addActivity(this);
    }
}
