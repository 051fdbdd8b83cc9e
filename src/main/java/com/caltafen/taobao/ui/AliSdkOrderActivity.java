/*
 * Opens the user's Taobao order list at one tab through the Alibaba trade SDK and then finishes at
 * once. The activity is therefore only a launch point that turns an int type into an order-list
 * URL.
 */
package com.caltafen.taobao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import app.jump.JumpRouter;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.caltafen.taobao.manager.TaobaoTradeCallback;

import java.util.HashMap;

/**
 * Opens the user's Taobao orders through the trade SDK; started with an int "type" (the order tab).
 */
public class AliSdkOrderActivity extends AppCompatActivity {

    /**
     * The tab code from TAB_CODES is appended directly to this URL.
     */
    public static final String ORDERS_URL = "https://h5.m.taobao.com/mlapp/olist.html?tabCode=";

    /** Order tab of each type: 0 all, 1 to pay, 2 to ship, 3 to receive, 4 to rate. */
    public static final String[] TAB_CODES = {"all", "waitPay", "waitSend", "waitConfirm", "waitRate"};

    /**
     * The intent is built and started through JumpRouter, given only the class name.
     */
    public static void startWithType(int type) {
        Intent intent = JumpRouter.newIntentForClass(AliSdkOrderActivity.class.getName());
        intent.putExtra("type", type);
        JumpRouter.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlibcShowParams showParams = new AlibcShowParams(OpenType.Auto);
        showParams.setClientType("taobao");
        showParams.setBackUrl("tbsgo://");
        showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
        // A missing extra defaults to 0, which is "all". Type 2 opens ORDERS_URL + "waitSend". A
        // type outside 0 to 4 throws ArrayIndexOutOfBoundsException before the SDK call.
        AlibcTrade.openByUrl(this, "我的订单", ORDERS_URL + TAB_CODES[getIntent().getIntExtra("type", 0)], null,
                new WebViewClient(), new WebChromeClient(), showParams, null, new HashMap<String, String>(),
                new TaobaoTradeCallback());
        // Finishes right after the call, leaving the SDK's page on screen.
        finish();
    }
}
