/*
 * Stand-in for com.alibaba.baichuan.trade.biz.context.AlibcTradeResult of the Alibaba Baichuan trade
 * SDK (served only by Alibaba's own repository): the outcome handed to
 * AlibcTradeCallback.onTradeSuccess. Fields as TaobaoTradeCallback reads them. The stand-in opens
 * pages in a WebView and sees no cart or payment, so it never reports one.
 */
package com.alibaba.baichuan.trade.biz.context;

import java.util.List;

public class AlibcTradeResult {

    public AlibcResultType resultType;

    public PayResult payResult;

    public static class PayResult {

        public List<String> paySuccessOrders;
    }
}
