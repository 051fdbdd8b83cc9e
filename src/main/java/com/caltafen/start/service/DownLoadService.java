/*
 * Downloads an APK through the system DownloadManager, then installs it or marks it as downloaded.
 * onStartCommand rejects a second start while downloading; otherwise it reads the URL and the
 * wifiAuto flag and calls startDownload. startDownload enqueues the request, announces build_start
 * to observers, starts a 100 ms timer task and registers a completion receiver. queryProgress
 * reads the bytes downloaded so far and posts a ProgressReporter to the handler. The receiver
 * stops the timer, sends build_end or build_error and stops the service, and onDestroy then
 * unregisters the receiver and resets state.
 */
package com.caltafen.start.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import app.core.util.ApplicationManager;
import app.start.download.DownloadTimerTask;
import app.start.download.ProgressReporter;
import app.startup.UpdateManager;
import app.storage.AppUtils;
import app.storage.LogUtils;
import app.storage.MessageUtils;

import com.caltafen.base.TaoQuanApplication;
import com.caltafen.bean.BuildMessageInfo;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class DownLoadService extends Service {
    public static final String TAG = "DownLoadService";
    public DownloadManager downloadManager;
    public boolean receiverRegistered;
    public Handler mHandler;
    public DownloadCompleteReceiver receiver;
    /**
     * Id returned by enqueue. A value of 0 means nothing has been enqueued yet, and queryProgress
     * returns early on it.
     */
    public long downloadId;
    public String url;
    public Timer timer;
    /**
     * A TimerTask can be scheduled only once, and scheduling it again throws
     * IllegalStateException. This field-initialized task therefore allows one startTimer call per
     * service instance.
     */
    public TimerTask timerTask = new DownloadTimerTask(this);
    public boolean downloading = false;

    /**
     * -1 marks an unknown total. queryProgress fills it from the download row, and onDestroy
     * resets it.
     */
    public int totalSize = -1;
    public boolean wifiAuto = false;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Called only from onStartCommand inside a try block, so a RuntimeException from parsing or
     * enqueueing leads to the fallback there.
     */
    private void startDownload() {
        downloadManager = (DownloadManager) this.getSystemService(Service.DOWNLOAD_SERVICE);
        receiver = new DownloadCompleteReceiver();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedNetworkTypes(
                DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(false);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(true);
        // Saves the APK into the public Downloads folder under the file name supplied by
        // UpdateManager.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, UpdateManager.getInstance().getApkFileName());
        request.setTitle(AppUtils.getAppName() + " 下载中...");
        downloadId = downloadManager.enqueue(request);
        BuildMessageInfo buildMessageInfo = new BuildMessageInfo();
        buildMessageInfo.setCmd("build_start");
        TaoQuanApplication.getInstance().setUpdating(true);

        ApplicationManager.getInstance().notifyObservers(buildMessageInfo);
        downloading = true;

        // Created on the thread running onStartCommand, which is the main thread, so posted
        // progress reports run there rather than on the Timer thread.
        mHandler = new Handler();

        startTimer();

        // The flag stops the receiver from being registered twice, and onDestroy clears it when
        // unregistering.
        if (!receiverRegistered) {
            receiverRegistered = true;
            IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            registerReceiver(receiver, intentFilter);
        }

    }

    private void queryProgress() {
        // Returns early until startDownload has set both the manager and a non-zero id.
        if (downloadManager == null || 0 == downloadId) {
            return;
        }

        Cursor cursor = null;
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int downloaded = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                // The total is read only while it is still -1. If the first row reports -1, the
                // value stays -1 and the next poll reads it again; a value such as 5242880 is kept
                // for all later polls.
                if (-1 == totalSize) {
                    totalSize = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                }
                if (mHandler != null) {
                    mHandler.post(new ProgressReporter(this, downloaded));
                }
            }
        } finally {
            // Runs even when getColumnIndexOrThrow throws for a missing column, so the cursor is
            // always closed.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static void pollProgress(DownLoadService service) {
        service.queryProgress();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void startTimer() {
        timer = new Timer();
        // The task runs first immediately and then every 100 ms on the Timer's own background
        // thread.
        timer.schedule(timerTask, 0L, 100L);
    }

    public static int getTotalSize(DownLoadService service) {
        return service.totalSize;
    }

    private void cancelTimer() {
        if (null != timer) {
            timer.cancel();
        }
        // Cleared after cancel so that repeated calls, from the receiver and then from onDestroy,
        // do nothing.
        timer = null;
    }

    public static void stopTimer(DownLoadService service) {
        service.cancelTimer();
    }

    public static boolean deleteApkFile(final String path) {
        // Returns true only when the path names an existing regular file and deletion succeeds; a
        // directory or a missing path gives false. The SecurityManager check runs first and may
        // throw a SecurityException.
        SecurityManager security = new SecurityManager();
        File file = new File(path);
        security.checkDelete(path);

        if (file.isFile()) {
            return file.delete();
        }

        return false;
    }

    private class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only this action, so the check repeats it.
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                downloading = false;
                LogUtils.d(TAG, "下载完成");
                TaoQuanApplication.getInstance().setUpdating(false);
                BuildMessageInfo buildMessageInfo = new BuildMessageInfo();
                buildMessageInfo.setCmd("build_end");
                buildMessageInfo.setTotalSize(totalSize);
                // getTotalSize returns totalSize, so the reported download size always equals the
                // total.
                buildMessageInfo.setDownloadSize(getTotalSize(DownLoadService.this));
                ApplicationManager.getInstance().notifyObservers(buildMessageInfo);

                stopTimer(DownLoadService.this);
                // Uses the id carried by the broadcast, or -1 if the extra is missing, instead of
                // the stored field.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                Uri uri = downloadManager.getUriForDownloadedFile(downloadId);
                // A null URI is treated as a failed download. With wifiAuto set, the file is only
                // marked as downloaded; otherwise installation starts at once.
                if (uri != null) {
                    if (wifiAuto) {
                        UpdateManager.getInstance().setApkDownloaded(true);
                    } else {
                        UpdateManager.getInstance().installApk(context);
                    }
                } else {
                    BuildMessageInfo errorInfo = new BuildMessageInfo();
                    errorInfo.setCmd("build_error");
                    ApplicationManager.getInstance().notifyObservers(errorInfo);
                    MessageUtils.showFilteredToast("下载失败");
                }
                // Stops the service on both success and failure, which leads to the onDestroy
                // cleanup.
                stopSelf();
            }
        }
    }

    public static DownloadManager getDownloadManager(DownLoadService downLoadService) {
        return downLoadService.downloadManager;
    }

    public static boolean isWifiAuto(DownLoadService service) {
        return service.wifiAuto;
    }

    public static boolean setDownloading(DownLoadService downLoadService, boolean downloading) {
        // Assigns the flag and returns the new value.
        return downLoadService.downloading = downloading;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d(TAG, "onDestroy");
        // Unregistering can throw if the receiver is no longer registered. The exception is
        // swallowed so the rest of the cleanup still runs.
        if (receiverRegistered && null != receiver) {
            receiverRegistered = false;
            try {
                unregisterReceiver(receiver);
            } catch (RuntimeException e) {

            }
        }
        cancelTimer();
        if (null != mHandler) {
            mHandler.removeMessages(0);
        }
        totalSize = -1;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //如果在下载中则返回
        if (downloading) {
            // A repeated start only re-announces the current download and sets the updating flag
            // again, leaving the running request untouched.
            BuildMessageInfo buildMessageInfo = new BuildMessageInfo();
            buildMessageInfo.setCmd("build_downloading");
            ApplicationManager.getInstance().notifyObservers(buildMessageInfo);
            TaoQuanApplication.getInstance().setUpdating(true);

            return START_NOT_STICKY;
        }

        // Extras are read only for a new download. wifiAuto decides whether the completion
        // receiver installs the file or only marks it as downloaded.
        url = intent.getStringExtra("downloadurl");
        wifiAuto = intent.getBooleanExtra("isWifiAuto", false);
        // 如果没有url即使用默认的url！
        if (TextUtils.isEmpty(url)) {
            url = "http://downloads.example/app.apk";
        }

        try {
            startDownload();
        } catch (RuntimeException e) {
            // If starting fails, observers get build_error, the updating flag is cleared and the
            // app's store page is opened as an alternative. If that activity cannot be started, a
            // toast reports the failure.
            BuildMessageInfo info = new BuildMessageInfo();
            info.setCmd("build_error");
            TaoQuanApplication.getInstance().setUpdating(false);
            ApplicationManager.getInstance().notifyObservers(info);
            e.printStackTrace();
            try {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                // Starting an activity from a Service context requires FLAG_ACTIVITY_NEW_TASK.
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(marketIntent);
            } catch (Exception ex) {
                LogUtils.d(TAG, "下载失败：ex:" + e.getLocalizedMessage());
                MessageUtils.showFilteredToast("下载失败");
            }
        }
        // START_NOT_STICKY means the system does not recreate the service after its process is
        // killed, so an interrupted start is not redelivered.
        return START_NOT_STICKY;
    }

}
