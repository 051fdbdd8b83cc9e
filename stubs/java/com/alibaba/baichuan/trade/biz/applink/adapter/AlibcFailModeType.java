/*
 * Stand-in for com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType of the Alibaba
 * Baichuan trade SDK (served only by Alibaba's own repository): what AlibcTrade does when the client
 * app cannot be opened. The only value the app uses (AliSdkTransactionActivity) falls back to the web
 * page.
 */
package com.alibaba.baichuan.trade.biz.applink.adapter;

public enum AlibcFailModeType {
    AlibcNativeFailModeJumpH5
}
