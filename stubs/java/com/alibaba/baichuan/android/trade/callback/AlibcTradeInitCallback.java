/*
 * Stand-in for com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback of the Alibaba
 * Baichuan trade SDK (served only by Alibaba's own repository): the answer to
 * AlibcTradeSDK.asyncInit (caller: MainActivity.initTradeSdk).
 */
package com.alibaba.baichuan.android.trade.callback;

public interface AlibcTradeInitCallback {

    void onSuccess();

    void onFailure(int code, String msg);
}
