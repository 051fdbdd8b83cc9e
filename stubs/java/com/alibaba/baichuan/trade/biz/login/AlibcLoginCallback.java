/*
 * Stand-in for com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback of the Alibaba Baichuan SDK
 * (served only by Alibaba's own repository): the answer to AlibcLogin.showLogin/logout (implemented
 * by TaobaoAuthCallback, TaobaoLoginCallback, UserLogoutCallback).
 */
package com.alibaba.baichuan.trade.biz.login;

public interface AlibcLoginCallback {

    void onSuccess(int code, String openId, String userNick);

    void onFailure(int code, String msg);
}
