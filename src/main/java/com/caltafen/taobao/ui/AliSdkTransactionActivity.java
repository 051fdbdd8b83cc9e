/*
 * Opens Baichuan trade SDK pages for a URL, an item detail page or a shop home page, chosen by the
 * pageType and params extras that startPage puts into the launching Intent. onCreate first builds
 * the shared showParams and an empty extParams, then dispatches on pageType to showUrl, showDetail
 * or showShop. Those methods pass the showParams, taokeParams and extParams fields to the SDK,
 * each with a new TaobaoTradeCallback. The radio-button handlers replace showParams or set
 * useTaoke, and onDestroy tears the trade SDK down.
 */
package com.caltafen.taobao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.jump.JumpRouter;
import app.storage.LogUtils;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcShopPage;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.caltafen.taobao.manager.TaobaoTradeCallback;

import java.util.HashMap;
import java.util.Map;

public class AliSdkTransactionActivity extends AppCompatActivity{

    //提供给电商交易的参数
    public AlibcShowParams showParams;

    /**
     * Created empty in onCreate and passed unchanged to every open call.
     */
    public Map<String, String> extParams;

    /**
     * Stays null until showDetail or showUrl fills it, so showShop passes whatever the last of
     * those left, or null.
     */
    public AlibcTaokeParams taokeParams = null;

    //是否选择了淘客
    public Boolean useTaoke = false;

    //根据类型启动页面
    public static void startPage(int type, String params) {
        // onCreate reads these extras back: type 1 opens params as a URL, 2 as an item id and 4 as
        // a shop id, while any other type opens nothing.
        Intent intent = JumpRouter.newIntentForClass(AliSdkTransactionActivity.class.getName());
        intent.putExtra("pageType", type);
        intent.putExtra("params", params);
        JumpRouter.startActivity(intent);
    }

    //设置默认参数
    public void resetShowParams() {
        // Sets only the open type, unlike onCreate, so client type, back URL and failure mode are
        // not set by this method.
        showParams = new AlibcShowParams(OpenType.Auto);
    }


    //按钮选择后展示相应结果
    public void commonChecked(View view) {
        // Casts without a check, so these handlers must only be bound to RadioButton views, and
        // each acts only when its button is checked.
        RadioButton btn = (RadioButton) view;
        if (btn.isChecked()) {
            useTaoke = false;
            Toast.makeText(this, btn.getText().toString(), Toast.LENGTH_SHORT).show();
        }
    }
    //按钮选择后展示相应结果
    public void h5Checked(View view) {
        RadioButton btn = (RadioButton) view;
        if (btn.isChecked()) {
            // Builds a new AlibcShowParams, so the back URL and native-open failure mode set in
            // onCreate no longer apply to later open calls.
            showParams = new AlibcShowParams(OpenType.Auto);
            Toast.makeText(this, btn.getText().toString(), Toast.LENGTH_SHORT).show();
        }
    }
    //按钮选择后展示相应结果
    public void tmallChecked(View view) {
        RadioButton btn = (RadioButton) view;
        if (btn.isChecked()) {
            // Native open type with a client-type scheme string; taobaoChecked does the same with
            // its own scheme.
            showParams = new AlibcShowParams(OpenType.Native);
            showParams.setClientType("tmall_scheme");
            Toast.makeText(this, btn.getText().toString(), Toast.LENGTH_SHORT).show();
        }
    }
    //按钮选择后展示相应结果
    public void taobaoChecked(View view) {
        RadioButton btn = (RadioButton) view;
        if (btn.isChecked()) {
            showParams = new AlibcShowParams(OpenType.Native);
            showParams.setClientType("taobao_scheme");
            Toast.makeText(this, btn.getText().toString(), Toast.LENGTH_SHORT).show();
        }
    }
    //按钮选择后展示相应结果
    public void taokeChecked(View view) {
        RadioButton btn = (RadioButton) view;
        if (btn.isChecked()) {
            useTaoke = true;
            Toast.makeText(this, btn.getText().toString(), Toast.LENGTH_SHORT).show();
        }
    }


    //展示商品详情
    public void showDetail(String itemId) {
        LogUtils.i("mumu", "showDetail ");
        // onCreate only calls this with non-empty params, so itemId is non-null here, and
        // surrounding whitespace is trimmed before the page is built.
        AlibcDetailPage detailPage = new AlibcDetailPage(itemId.trim());
        //支持淘客
        {
            // Overwrites taokeParams on every call, and this value is also what a later showShop
            // will pass.
            taokeParams = new AlibcTaokeParams("", "", "");
            taokeParams.pid = "YOUR_PID";
            taokeParams.extraParams = new HashMap<>();
            taokeParams.extraParams.put("taokeAppkey", "YOUR_TAOKE_APP_KEY");
        }
        AlibcTrade.openByBizCode(this, detailPage, null,
        new WebViewClient(), new WebChromeClient(), "detail", showParams, taokeParams,   extParams,
        new TaobaoTradeCallback());
    }

    //展示商铺首页
    public void showShop(String shopId) {
        // Reuses the current taokeParams field without rebuilding it.
        AlibcShopPage alibcShopPage = new AlibcShopPage(shopId.trim());
        AlibcTrade.openByBizCode(this, alibcShopPage, null,
                new WebViewClient(), new WebChromeClient(), "shop", showParams, taokeParams, extParams,
                new TaobaoTradeCallback());
    }


    @Override
    public void onDestroy() {
        //释放资源
        AlibcTradeSDK.destory();
        super.onDestroy();
    }

    public void showUrl(String url) {
        LogUtils.i("mumu", "showUrl : " + url);
        // TextUtils.isEmpty catches both null and empty URLs, which show a toast and open nothing.
        if(TextUtils.isEmpty(url)){
            Toast.makeText(this, "URL为空", Toast.LENGTH_SHORT).show();
            return;
        }

        //支持淘客
        {
            taokeParams = new AlibcTaokeParams("", "", "");
            // Unlike showDetail, this also sets adzoneid.
            taokeParams.adzoneid="YOUR_ADZONE_ID";
            taokeParams.pid = "YOUR_PID";
            taokeParams.extraParams = new HashMap<>();
            taokeParams.extraParams.put("taokeAppkey", "YOUR_TAOKE_APP_KEY");
        }
        // Any exception from openByUrl is printed and not rethrown, so onCreate still completes
        // normally.
        try {
            AlibcTrade.openByUrl(this,"", url, null,
                    new WebViewClient(), new WebChromeClient(), showParams, taokeParams, extParams,
                    new TaobaoTradeCallback());
        } catch (Exception e ) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These defaults are used by every open call until a radio handler replaces the object:
        // auto open type, client type "taobao", a back URL, and jumping to H5 when native opening
        // fails.
        showParams = new AlibcShowParams();
        showParams.setOpenType(OpenType.Auto);
        showParams.setClientType("taobao");
        showParams.setBackUrl("tbsgo://");
        //设置唤端失败处理方式
        showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
        extParams = new HashMap<>();

        // A missing pageType reads as 0, which matches no case.
        int type = getIntent().getIntExtra("pageType", 0);
        String params = getIntent().getStringExtra("params");
        // Empty or missing params skip dispatch entirely, so no page is opened.
        if (!TextUtils.isEmpty(params)) {
            switch (type) {
                case 1:
                    showUrl(params);
                    break;
                case 2:
                    showDetail(params);
                    break;
                // Type 3 is accepted but does nothing.
                case 3:
                    break;
                case 4:
                    showShop(params);
                    break;
            }
        }
    }

}
