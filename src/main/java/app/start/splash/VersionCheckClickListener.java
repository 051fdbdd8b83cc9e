/*
 * Click handling for the version-check screen. Close and cancel finish the activity. The next
 * button installs an APK that is already downloaded; otherwise its Integer tag decides what
 * happens. No tag or a tag of 1 starts the download, and a tag of 2 finishes the activity unless
 * the update is compulsory.
 */
package app.start.splash;

import android.view.View;

import app.startup.UpdateManager;
import app.storage.MessageUtils;

import com.caltafen.start.model.bean.UpdataApkInfo;
import com.caltafen.start.ui.VersionCheckActivity;
import com.caltafen.tbsgo.R;

public class VersionCheckClickListener implements View.OnClickListener {
    public final VersionCheckActivity activity;
    public VersionCheckClickListener(VersionCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UpdataApkInfo updateInfo;
        switch (v.getId()) {
            // There is no break here: btn_close falls through to btn_cancel and finishes the
            // activity.
            case R.id.btn_close:

            case R.id.btn_cancel:
                this.activity.finish();
                break;
            case R.id.btn_next:
                updateInfo = VersionCheckActivity.getUpdateInfo(activity);
                if(updateInfo.isAlreadyDownload()) {
                    UpdateManager.getInstance().installApk(this.activity);
                } else {
                    // A tag of 1 or no tag starts a download, and a tag of 2 closes the screen.
                    // Any other tag value does nothing.
                    if(null != VersionCheckActivity.getNextButton(this.activity).getTag()) {
                        Integer value = (Integer)VersionCheckActivity.getNextButton(this.activity).getTag();
                        // With a tag of 2 and compel_update equal to 1, the click only shows a
                        // toast and the screen stays open. Any other compel_update value lets it
                        // finish.
                        if(1 == value) {
                            VersionCheckActivity.startDownload(this.activity);
                        } else if(2 == value) {
                            // A forced update may not be closed while downloading
                            if(updateInfo != null && 1 == updateInfo.getCompel_update()) {
                                // The return skips finish().
                                MessageUtils.showFilteredToast("请等待下载完成后安装");
                                return;
                            }
                            this.activity.finish();
                        }
                    } else {
                        VersionCheckActivity.startDownload(this.activity);
                    }
                }

                break;
        }
    }

}
