/*
 * Receives the WeChat bind result on the main thread and works like BindTaobaoCallback: it clears
 * the presenter's shared loading flag, then reports to the view through the presenter's static
 * accessors.
 */
package app.mvp.presenter;

import app.mvp.contract.BindPlatformContract.BindPlatformView;
import app.storage.MessageUtils;

import com.net.securityhttp.domain.ResultInfo;

import rx.functions.Action1;

import org.json.JSONObject;

/**
 * Handles the WeChat binding response for BindPlatformPresenterImpl.
 */
public class BindWeixinSubscriber implements Action1<ResultInfo<JSONObject>> {
    public final BindPlatformPresenterImpl presenter;

    public BindWeixinSubscriber(BindPlatformPresenterImpl bindPlatformPresenterImpl) {
        this.presenter = bindPlatformPresenterImpl;
    }

    @Override
    public void call(ResultInfo<JSONObject> resultInfo) {
        // Cleared before the view check, so another binding can start even after the view has gone.
        BindPlatformPresenterImpl.setLoading(this.presenter, false);
        // A detached view gets nothing, neither the completion call nor a toast.
        if (BindPlatformPresenterImpl.getWeixinView(this.presenter) != null) {
            BindPlatformPresenterImpl.getWeixinViewToComplete(this.presenter).complete();
            // A null envelope skips both branches and shows the fixed network-failure toast
            // instead.
            if (resultInfo != null) {
                // Only code 1 counts as bound; any other code shows the server's msg text instead.
                if(resultInfo.getCode() == 1){
                    ((BindPlatformView) BindPlatformPresenterImpl.getWeixinViewForData(this.presenter)).onWeixinBound(resultInfo.getData());
                }else {
                    MessageUtils.showFilteredToast(resultInfo.getMsg());
                }
                return;
            }
            MessageUtils.showFilteredToast("网络请求失败，请稍后再试~");
        }
    }
}
