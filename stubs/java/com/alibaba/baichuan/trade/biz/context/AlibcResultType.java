/*
 * Stand-in for com.alibaba.baichuan.trade.biz.context.AlibcResultType of the Alibaba Baichuan trade
 * SDK (served only by Alibaba's own repository): what a finished trade was, as
 * TaobaoTradeCallback tells apart (added to cart, paid).
 */
package com.alibaba.baichuan.trade.biz.context;

public enum AlibcResultType {
    TYPECART,
    TYPEPAY
}
