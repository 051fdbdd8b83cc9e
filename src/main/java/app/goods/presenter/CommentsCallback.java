/*
 * Routes a comments response from GoodsPresenter.loadComments to the view, and does nothing once
 * the view is gone; each GoodsPresenter accessor it calls returns the same view field.
 */
package app.goods.presenter;

import com.caltafen.goodsDetail.bean.GoodsCommentsBean;
import com.net.securityhttp.domain.ResultInfo;

import app.goods.contract.GoodsContract;

public class CommentsCallback implements rx.functions.Action1<ResultInfo<GoodsCommentsBean>> {
    public final GoodsPresenter presenter;

    public CommentsCallback(GoodsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(ResultInfo<GoodsCommentsBean> data) {
        // Only code 1 with non-null data yields real comments. Code 1 with null data, any other
        // code, and a null response each call showComments(null), so the view cannot tell these
        // cases apart.
        if (GoodsPresenter.getCommentsView(this.presenter) != null) {
            if (data != null) {
                if (data.getCode() == 1) {
                    if (data.getData() != null) {
                        ((GoodsContract.GoodsDetailView) GoodsPresenter.getCommentsSuccessView(this.presenter)).showComments(data.getData());
                    } else {
                        ((GoodsContract.GoodsDetailView) GoodsPresenter.getCommentsEmptyView(this.presenter)).showComments(null);
                    }
                } else {
                    ((GoodsContract.GoodsDetailView) GoodsPresenter.getCommentsErrorView(this.presenter)).showComments(null);
                }
            } else {
                ((GoodsContract.GoodsDetailView) GoodsPresenter.getCommentsFailView(this.presenter)).showComments(null);
            }
        }

    }
}
