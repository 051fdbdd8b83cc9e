/*
 * Stand-in for com.alibaba.baichuan.android.trade.model.OpenType of the Alibaba Baichuan trade SDK
 * (served only by Alibaba's own repository): how AlibcTrade opens a page. Auto = the Taobao/Tmall
 * client when it is installed, else the web page; Native = the client only (see
 * AlibcShowParams.setNativeOpenFailedMode). Constants used by AliSdkTransactionActivity.
 */
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Auto,
    Native
}
