/*
 * Mutable holder for three strings: an action, an Alipay account and the account name. Each is
 * exposed both as a public field and through a getter and setter that only read or assign it.
 */
package com.caltafen.user.model.bean;

public class AlipayInfoBean {

    public String action;
    public String alipay_account;
    public String alipay_name;

    public String getAction() {
        return action;
    }

    public String getAlipay_account() {
        return alipay_account;
    }

    public String getAlipay_name() {
        return alipay_name;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAlipay_account(String alipay_account) {
        this.alipay_account = alipay_account;
    }

    public void setAlipay_name(String alipay_name) {
        this.alipay_name = alipay_name;
    }
}
