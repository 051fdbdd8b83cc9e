/*
 * Stand-in for com.alibaba.baichuan.trade.biz.AlibcTradeCallback of the Alibaba Baichuan trade SDK
 * (served only by Alibaba's own repository): the answer to AlibcTrade.openByBizCode/openByUrl
 * (implemented by com.caltafen.taobao.manager.TaobaoTradeCallback).
 */
package com.alibaba.baichuan.trade.biz;

import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

public interface AlibcTradeCallback {

    void onTradeSuccess(AlibcTradeResult result);

    void onFailure(int code, String msg);
}
