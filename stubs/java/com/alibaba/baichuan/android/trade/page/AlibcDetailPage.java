/*
 * Stand-in for com.alibaba.baichuan.android.trade.page.AlibcDetailPage of the Alibaba Baichuan trade
 * SDK (served only by Alibaba's own repository): a Taobao item page, built from the item id
 * (AliSdkTransactionActivity.showDetail).
 */
package com.alibaba.baichuan.android.trade.page;

public class AlibcDetailPage extends AlibcBasePage {

    private final String itemId;

    public AlibcDetailPage(String itemId) {
        this.itemId = itemId;
    }

    @Override
    public String getUrl() {
        return "https://item.taobao.com/item.htm?id=" + itemId;
    }
}
