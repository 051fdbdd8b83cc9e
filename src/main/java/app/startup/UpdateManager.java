package app.startup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import app.core.util.ApplicationManager;
import app.jump.JumpRouter;
import app.storage.AppUtils;

import com.caltafen.start.model.bean.UpdataApkInfo;
import com.caltafen.start.ui.VersionCheckActivity;

import java.io.File;

/**
 * 版本升级管理
 * <p>
 * The start-up check (AppConfig.refreshSession) answers while the splash may still be up, so its
 * update screen waits until MainActivity turns autoCheck on; a check the user asked for (account
 * settings) opens it at once. VersionCheckActivity shows updateInfo and starts DownLoadService,
 * which saves the APK in the public Downloads folder as getApkFileName().
 */
public class UpdateManager {

    public static UpdateManager instance;

    // 本次启动是否发现了新版本
    public boolean updateFlag;
    // 主界面已打开，可以直接弹出升级界面
    public boolean autoCheck;
    // 当前要升级的版本
    public UpdataApkInfo updateInfo;
    // 主界面打开前收到、尚未展示的升级信息
    public UpdataApkInfo pendingInfo;

    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    public void setUpdateFlag(boolean updateFlag) {
        this.updateFlag = updateFlag;
    }

    public boolean hasNewVersion() {
        return updateFlag;
    }

    /**
     * Turning it on shows an update that arrived before the main screen.
     */
    public void setAutoCheck(boolean autoCheck) {
        this.autoCheck = autoCheck;
        if (autoCheck && pendingInfo != null) {
            UpdataApkInfo info = pendingInfo;
            pendingInfo = null;
            showUpdateDialog(info, false);
        }
    }

    /**
     * A newer version was reported (UpdateCallback only passes version_code above ours).
     */
    public void onUpdateInfo(UpdataApkInfo info, boolean manual) {
        updateFlag = true;
        ApplicationManager.getInstance().getCacheManager().put("updata_apk_info", info, 42300);
        showUpdateDialog(info, manual);
    }

    /**
     * Opens VersionCheckActivity for info, or keeps it for setAutoCheck while the main screen is
     * not up and the user did not ask.
     */
    public void showUpdateDialog(UpdataApkInfo info, boolean manual) {
        if (!manual && !autoCheck) {
            pendingInfo = info;
            return;
        }
        updateInfo = info;
        // An APK of this version left in Downloads by an earlier run is installed, not fetched again.
        info.setAlreadyDownload(getApkFile().exists());
        JumpRouter.startActivityForClass(VersionCheckActivity.class.getName());
    }

    /**
     * The file name carries the version, so an APK of an older update is never taken for this one.
     */
    public String getApkFileName() {
        return AppUtils.getPackageName() + "_" + updateInfo.getVersion_code() + ".apk";
    }

    private File getApkFile() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), getApkFileName());
    }

    /**
     * Called when a download that must not install by itself (isWifiAuto) is done: the next tap on
     * the update screen installs.
     */
    public void setApkDownloaded(boolean downloaded) {
        updateInfo.setAlreadyDownload(downloaded);
    }

    /**
     * Hands the downloaded APK to the system installer. ApplicationManager's empty VmPolicy lets a
     * file:// Uri leave the app.
     */
    public void installApk(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(getApkFile()), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
