package com.caltafen.bean;

/**
 * One update-download event that DownLoadService (and its ProgressReporter) sends to the
 * ApplicationManager observers. cmd is build_start, build_download (progress), build_end,
 * build_error or build_downloading (a download was already running); sizes are in bytes, and
 * totalSize is -1 until the download manager knows it.
 */
public class BuildMessageInfo {

    private String cmd;
    private int totalSize;
    private int downloadSize;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public int getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(int downloadSize) {
        this.downloadSize = downloadSize;
    }
}
