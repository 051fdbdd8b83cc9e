/*
 * Holds the two strings returned for a created share, a short URL and the taopwd value, and is
 * Serializable so it can be passed along unchanged.
 */
package com.caltafen.goodsDetail.bean;

import java.io.Serializable;

public class ShareCreateBean implements Serializable {

    /**
     * short_url : https://xx
     * taopwd : xxxx
     */

    public String short_url;
    public String taopwd;

    public String getShort_url() {
        return short_url;
    }

    public void setShort_url(String short_url) {
        this.short_url = short_url;
    }

    public String getTaopwd() {
        return taopwd;
    }

    public void setTaopwd(String taopwd) {
        this.taopwd = taopwd;
    }

}
