/*
 * Groups the strings for withdrawal settings (appsecret, appid, limit_amount, withdraw_account,
 * the Alipay account and name, and account_name) plus a nested BindPaymentBean. All are public
 * fields with getters and setters that add no checks or conversions. limit_amount is kept as a
 * string, so callers must parse it before comparing amounts.
 */
package com.caltafen.user.model.bean;

public class WithdrawalBean {

    public String appsecret;
    /**
     * A nested object that stays null until it is set, so callers of getBind_payment() need a null
     * check.
     */
    public BindPaymentBean bind_payment;
    public String limit_amount;
    public String withdraw_account;
    public String appid;
    public String alipay_account;
    public String alipay_name;
    public String account_name;

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getAppsecret() {
        return appsecret;
    }

    public BindPaymentBean getBind_payment() {
        return bind_payment;
    }

    public String getLimit_amount() {
        return limit_amount;
    }

    public String getWithdraw_account() {
        return withdraw_account;
    }

    public String getAppid() {
        return appid;
    }

    public String getAlipay_account() {
        return alipay_account;
    }

    public String getAlipay_name() {
        return alipay_name;
    }

    public void setAppsecret(String appsecret) {
        this.appsecret = appsecret;
    }

    public void setBind_payment(BindPaymentBean bind_payment) {
        this.bind_payment = bind_payment;
    }

    public void setLimit_amount(String limit_amount) {
        this.limit_amount = limit_amount;
    }

    public void setWithdraw_account(String withdraw_account) {
        this.withdraw_account = withdraw_account;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAlipay_account(String alipay_account) {
        this.alipay_account = alipay_account;
    }

    public void setAlipay_name(String alipay_name) {
        this.alipay_name = alipay_name;
    }

    /**
     * Static, so it can be created without a WithdrawalBean instance, and it holds only the
     * wx_payment string.
     */
    public static class BindPaymentBean {

        public String wx_payment;

        public String getWx_payment() {
            return wx_payment;
        }

        public void setWx_payment(String wx_payment) {
            this.wx_payment = wx_payment;
        }
    }
}
