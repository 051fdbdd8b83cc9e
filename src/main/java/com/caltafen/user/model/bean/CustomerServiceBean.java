/*
 * Mutable holder for three contact strings: qr_code_img, wx_id and wx_nickname. Each is a public
 * field with a getter and setter that only read or assign it.
 */
package com.caltafen.user.model.bean;

public class CustomerServiceBean {

    public String qr_code_img;
    public String wx_id;
    public String wx_nickname;

    public String getQr_code_img() {
        return qr_code_img;
    }

    public String getWx_id() {
        return wx_id;
    }

    public String getWx_nickname() {
        return wx_nickname;
    }

    public void setQr_code_img(String qr_code_img) {
        this.qr_code_img = qr_code_img;
    }

    public void setWx_id(String wx_id) {
        this.wx_id = wx_id;
    }

    public void setWx_nickname(String wx_nickname) {
        this.wx_nickname = wx_nickname;
    }
}
