/*
 * Buy button handler that checks whether the shopping app named by the package string is
 * installed. If it is missing, a blocking notice dialog with one confirm button appears; otherwise
 * the item's detail URL opens in the in-app web view.
 */
package app.goodsdetail.listener;

import android.app.AlertDialog;
import android.view.View;

import app.storage.DeviceUtil;

import com.caltafen.goodsDetail.bean.GoodsDetailBean;
import com.caltafen.goodsDetail.ui.GoodsDetailActivity;
import com.caltafen.webview.ui.WebViewActivity;

/**
 * 购买按钮点击监听，未安装淘宝时弹出提示框，否则打开商品详情页
 */
public class TaobaoBuyClickListener implements View.OnClickListener {

    public final GoodsDetailActivity goodsDetailActivity;
    public final GoodsDetailBean.ItemInfoBean itemInfo;

    public TaobaoBuyClickListener(GoodsDetailActivity goodsDetailActivity, GoodsDetailBean.ItemInfoBean itemInfo) {
        this.goodsDetailActivity = goodsDetailActivity;
        this.itemInfo = itemInfo;
    }

    @Override
    public void onClick(View v) {
        if (!DeviceUtil.isAppInstalled(goodsDetailActivity, "com.taobao.taobao")) {
            AlertDialog alertDialog = new AlertDialog.Builder(goodsDetailActivity)
                    .setTitle("提示")
                    .setMessage("购物下单为第三方平台行为，需要跳转至淘宝完成订单下单，请先至手机应用商店安装手机淘宝")
                    .setPositiveButton("确定", new TaobaoDialogDismissListener(this))
                    .setNegativeButton(null, null)
                    .create();
            // These two flags mean the dialog can only be closed with its confirm button, whose
            // click TaobaoDialogDismissListener handles by dismissing it.
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }else {
            // The detail URL comes from the item info captured when this listener was built.
            WebViewActivity.start(goodsDetailActivity, itemInfo.getDetail_url(), "商详");
        }
    }
}
