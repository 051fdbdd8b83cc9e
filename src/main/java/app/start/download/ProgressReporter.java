/*
 * Runnable that publishes one download-progress snapshot. It builds a "build_download"
 * BuildMessageInfo holding the service's total size and the byte count given at construction. It
 * then marks the application as downloading and notifies the ApplicationManager observers.
 */
package app.start.download;

import app.core.util.ApplicationManager;

import com.caltafen.base.TaoQuanApplication;
import com.caltafen.bean.BuildMessageInfo;
import com.caltafen.start.service.DownLoadService;

public class ProgressReporter implements Runnable {

    public final DownLoadService service;
    public final int downloadSize;
    public ProgressReporter(DownLoadService service, int downloadSize) {
        this.service = service;
        this.downloadSize = downloadSize;
    }

    @Override
    public void run() {
        BuildMessageInfo progressMessage = new BuildMessageInfo();
        progressMessage.setCmd("build_download");
        progressMessage.setTotalSize(DownLoadService.getTotalSize(service));
        progressMessage.setDownloadSize(downloadSize);
        // The flag is set before notifying, so observers already see downloading as true.
        TaoQuanApplication.getInstance().setDownloading(true);
        ApplicationManager.getInstance().notifyObservers(progressMessage);
    }

}
