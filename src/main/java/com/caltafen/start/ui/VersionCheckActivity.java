/*
 * Shows the pending update that UpdateManager holds, starts DownLoadService with its download URL
 * when asked, and follows the download as an Observer of ApplicationManager, which delivers
 * BuildMessageInfo events. The next button's tag and text are the screen's only download state:
 * tag 1 means a tap should start a download, and tag 2 means a download is under way. Download
 * progress moves the progress bar. build_end turns the button into "立即安装", and build_error puts it
 * back to tag 1 so the next tap downloads again.
 */
package com.caltafen.start.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.core.util.ApplicationManager;
import app.start.splash.VersionCheckClickListener;
import app.startup.UpdateManager;

import com.caltafen.base.BaseActivity;
import com.caltafen.bean.BuildMessageInfo;
import com.caltafen.start.model.bean.UpdataApkInfo;
import com.caltafen.start.service.DownLoadService;
import com.caltafen.tbsgo.R;

import java.util.Observable;
import java.util.Observer;

/**
 * 版本升级界面: shows UpdateManager's update, downloads it through DownLoadService and follows the
 * download's BuildMessageInfo events. The next button's tag is 1 before the download and 2 while
 * it runs (VersionCheckClickListener). A compulsory update (compel_update 1) cannot be closed.
 */
public class VersionCheckActivity extends BaseActivity implements Observer {

    /**
     * Shared with UpdateManager rather than copied, so setAlreadyDownload below changes the object
     * UpdateManager also holds.
     */
    public UpdataApkInfo updateInfo;
    public TextView nextButton;
    public ProgressBar progressBar;

    /**
     * These static accessors let helpers outside the class, such as VersionCheckClickListener,
     * read the fields and reach the private download method.
     */
    public static UpdataApkInfo getUpdateInfo(VersionCheckActivity activity) {
        return activity.updateInfo;
    }

    public static TextView getNextButton(VersionCheckActivity activity) {
        return activity.nextButton;
    }

    public static void startDownload(VersionCheckActivity activity) {
        activity.download();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before anything else in creation, since initViews, download and onBackPressed
        // all dereference it without a null check.
        updateInfo = UpdateManager.getInstance().updateInfo;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_check);
        ApplicationManager.getInstance().addObserver(this);
    }

    @Override
    public void initViews() {
        nextButton = findViewById(R.id.btn_next);
        progressBar = findViewById(R.id.pb_progress);
        ((TextView) findViewById(R.id.tv_title)).setText("发现新版本 " + updateInfo.getVersion_name());
        ((TextView) findViewById(R.id.tv_content)).setText(updateInfo.getDesc());
        VersionCheckClickListener clickListener = new VersionCheckClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(clickListener);
        findViewById(R.id.btn_cancel).setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        // The start state is tag 1, meaning no download has begun yet; download() moves it to 2.
        nextButton.setTag(1);
        if (updateInfo.isAlreadyDownload()) {
            nextButton.setText("立即安装");
        }
        // 强制升级不能关闭
        if (1 == updateInfo.getCompel_update()) {
            findViewById(R.id.btn_close).setVisibility(View.GONE);
            findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        }
    }

    /**
     * The service gets only the URL, under the extra key "downloadurl"; progress comes back
     * through ApplicationManager rather than through this call.
     */
    private void download() {
        Intent intent = new Intent(this, DownLoadService.class);
        intent.putExtra("downloadurl", updateInfo.getDownload_url());
        startService(intent);
        nextButton.setTag(2);
        // A compulsory update keeps the user here, so the button reads "下载中..."; otherwise it says
        // "后台下载", meaning the screen may be left while the download runs.
        nextButton.setText(1 == updateInfo.getCompel_update() ? "下载中..." : "后台下载");
    }

    @Override
    public void update(Observable o, Object arg) {
        if (!(arg instanceof BuildMessageInfo)) {
            return;
        }
        BuildMessageInfo info = (BuildMessageInfo) arg;
        // The totalSize > 0 guard prevents a division by zero. The 100L makes the arithmetic long
        // so large files do not overflow int: 5,242,880 of 20,971,520 bytes gives 25.
        if ("build_download".equals(info.getCmd()) && info.getTotalSize() > 0) {
            progressBar.setProgress((int) (100L * info.getDownloadSize() / info.getTotalSize()));
        } else if ("build_end".equals(info.getCmd())) {
            progressBar.setProgress(100);
            // Marks the APK as present on the shared info, so a later open of this screen shows
            // "立即安装".
            updateInfo.setAlreadyDownload(true);
            nextButton.setText("立即安装");
        } else if ("build_error".equals(info.getCmd())) {
            // DownLoadService sends build_error after build_end when the file is missing.
            updateInfo.setAlreadyDownload(false);
            // Back to tag 1, so the next tap on the button starts a fresh download.
            nextButton.setTag(1);
            nextButton.setText("立即更新");
        }
    }

    @Override
    public void onBackPressed() {
        // A compulsory update swallows the back key, matching the hidden close and cancel buttons.
        if (1 == updateInfo.getCompel_update()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Removes this activity from ApplicationManager's observers, so later download events stop
        // reaching its views.
        ApplicationManager.getInstance().removeObserver(this);
        super.onDestroy();
    }
}
