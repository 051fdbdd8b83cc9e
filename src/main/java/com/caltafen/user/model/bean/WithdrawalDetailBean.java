/*
 * Holds one withdrawal's details as the server sends them: amount, account, holder name, dates,
 * request and arrival times, and status. Values arrive only through the public fields, since the
 * class has getters but no setters.
 */
package com.caltafen.user.model.bean;

/**
 * 提现详情：status "2" 为已到账；up_time 为到账时间，未到账时为空。
 */
public class WithdrawalDetailBean {

    public String id;
    public String amount;
    public String account;
    public String name;
    public String date;
    public String req_time;
    public String up_time;
    public String status;

    public String getAmount() {
        return amount;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getReq_time() {
        return req_time;
    }

    public String getUp_time() {
        return up_time;
    }

    public String getStatus() {
        return status;
    }
}
