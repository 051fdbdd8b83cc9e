/*
 * Receives results from the Alibaba Baichuan trade SDK and only logs them under the "mumu" tag. A
 * success is split into add-to-cart and payment cases, and a failure logs its error code and
 * message.
 */
package com.caltafen.taobao.manager;

import app.storage.LogUtils;

import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcResultType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

public class TaobaoTradeCallback implements AlibcTradeCallback {

    @Override
    public void onTradeSuccess(AlibcTradeResult tradeResult) {
        LogUtils.i("mumu", "TaobaoTradeCallback" + tradeResult.resultType);
        // Any result type other than cart or pay gets only the generic log line above.
        if(tradeResult.resultType.equals(AlibcResultType.TYPECART)){
            LogUtils.i("mumu", "加购成功");
        } else if(tradeResult.resultType.equals(AlibcResultType.TYPEPAY)){
            LogUtils.i("mumu", "支付成功,成功订单号为" + tradeResult.payResult.paySuccessOrders);
        }
    }

    /**
     * 处理错误
     */
    @Override
    public void onFailure(int code, String msg) {
        LogUtils.i("mumu", "电商SDK出错,错误码=" + code + " / 错误消息=" + msg);
    }
}
