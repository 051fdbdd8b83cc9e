/*
 * Stand-in for com.alibaba.baichuan.android.trade.page.AlibcShopPage of the Alibaba Baichuan trade SDK
 * (served only by Alibaba's own repository): a Taobao shop's home page, built from the shop id
 * (AliSdkTransactionActivity.showShop).
 */
package com.alibaba.baichuan.android.trade.page;

public class AlibcShopPage extends AlibcBasePage {

    private final String shopId;

    public AlibcShopPage(String shopId) {
        this.shopId = shopId;
    }

    @Override
    public String getUrl() {
        return "https://shop" + shopId + ".taobao.com";
    }
}
