/*
 * Reacts to the update dialog's buttons: selection 1 starts the download, selection 2 exits the
 * whole app when the upgrade is forced or just closes the update screen otherwise. Any other
 * selection value is ignored.
 */
package com.jaltazo.edu.update;

import com.jaltazo.edu.GlobalApplication;
import com.jaltazo.edu.widget.SelectionCallback;

class UpdateDialogListener implements SelectionCallback {
    final UpdateApp activity;

    private final boolean forceUpdate;

    UpdateDialogListener(UpdateApp updateApp, boolean forceUpdate) {
        activity = updateApp;
        this.forceUpdate = forceUpdate;
    }


    @Override
    public void onChoice(int selection) {

        switch (selection) {
            case 1: // 确定
                activity.startDownload();
                break;
            case 2: // 取消
                if (forceUpdate) {
                    GlobalApplication.exitApp();
                } else
                    activity.finish();
                break;
        }

    }


}
