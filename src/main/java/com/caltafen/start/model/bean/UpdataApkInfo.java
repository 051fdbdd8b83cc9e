package com.caltafen.start.model.bean;

import java.io.Serializable;

/**
 * Update info from api/updateInfo. alreadyDownload is local state (the APK of this version is on
 * the device), never sent by the server.
 */
public class UpdataApkInfo implements Serializable {

    private int version_code;
    private String version_name;
    /** 1 = the update is compulsory. */
    private int compel_update;
    private String download_url;
    private String desc;
    private String size;
    private boolean alreadyDownload;

    public int getVersion_code() {
        return version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public int getCompel_update() {
        return compel_update;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getDesc() {
        return desc;
    }

    public String getSize() {
        return size;
    }

    public boolean isAlreadyDownload() {
        return alreadyDownload;
    }

    public void setAlreadyDownload(boolean alreadyDownload) {
        this.alreadyDownload = alreadyDownload;
    }
}
