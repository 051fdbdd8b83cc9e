/*
 * Stand-in for the page base type of the Alibaba Baichuan trade SDK (served only by Alibaba's own
 * repository): what AlibcTrade.openByBizCode opens. Each page knows its web address.
 */
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {

    public abstract String getUrl();
}
