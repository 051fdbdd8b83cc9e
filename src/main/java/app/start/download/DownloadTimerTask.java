/*
 * Timer tick that calls DownLoadService.pollProgress with the held service. How often it runs
 * depends on how the Timer schedules it.
 */
package app.start.download;

import com.caltafen.start.service.DownLoadService;

import java.util.TimerTask;

public class DownloadTimerTask extends TimerTask {

    public final DownLoadService service;

    public DownloadTimerTask(DownLoadService service) {
        this.service = service;
    }

    @Override
    public void run() {
        DownLoadService.pollProgress(service);
    }
}
