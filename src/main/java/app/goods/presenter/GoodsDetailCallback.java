/*
 * Turns a goods-detail response into either showGoodsDetail with the item info or showError, and
 * clears the presenter's loading flag that loadGoodsDetail set.
 */
package app.goods.presenter;

import com.caltafen.goodsDetail.bean.GoodsDetailBean;
import com.net.securityhttp.domain.ResultInfo;

import app.config.ApiUrls;
import app.goods.contract.GoodsContract;

public class GoodsDetailCallback implements rx.functions.Action1<ResultInfo<GoodsDetailBean>> {
    public final GoodsPresenter presenter;

    public GoodsDetailCallback(GoodsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(ResultInfo<GoodsDetailBean> data) {
        // Cleared before the view check, so a later loadGoodsDetail can run even after the view
        // has been detached.
        GoodsPresenter.setLoading(this.presenter, false);
        if (GoodsPresenter.getDetailView(this.presenter) != null) {
            if (data != null) {
                // Code 1 with no data reports -1 with a bad-format message. Any other code reports
                // that code with the message from ApiUrls. A null response reports -1 with a
                // network message.
                if (data.getCode() == 1) {
                    if (data.getData() != null) {
                        ((GoodsContract.GoodsDetailView) GoodsPresenter.getDetailSuccessView(this.presenter)).showGoodsDetail(data.getData().getItem_info());
                    } else {
                        ((GoodsContract.GoodsDetailView) GoodsPresenter.getDetailEmptyView(this.presenter)).showError(-1, "服务器返回数据格式不正确");
                    }
                } else if (GoodsPresenter.getDetailErrorView(this.presenter) != null) {
                    ((GoodsContract.GoodsDetailView) GoodsPresenter.getDetailErrorDisplay(this.presenter)).showError(data.getCode(), ApiUrls.getErrorMessage(data));
                }
            } else if (GoodsPresenter.getDetailFailView(this.presenter) != null) {
                ((GoodsContract.GoodsDetailView) GoodsPresenter.getDetailFailDisplay(this.presenter)).showError(-1, "请求失败,请检查网络连接状态");
            }
        }
    }
}
