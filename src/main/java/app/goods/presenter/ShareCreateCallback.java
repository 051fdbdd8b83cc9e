/*
 * Handles the reply to the share-create request. It first clears the presenter's loading flag, so
 * a new load can start even when no view is attached. Then, if a view is still attached, it shows
 * the data on code 1 with a body. It shows an error for a missing body, for a code other than 1,
 * or for a null reply. All view lookups go through ShareCreatePresenter's static getters, and each
 * of them returns the same attached view.
 */
package app.goods.presenter;

import app.config.ApiUrls;
import app.goods.contract.ShareContract;

import com.caltafen.goodsDetail.bean.ShareCreateBean;
import com.net.securityhttp.domain.ResultInfo;

public class ShareCreateCallback implements rx.functions.Action1<ResultInfo<ShareCreateBean>> {

    private final ShareCreatePresenter presenter;

    public ShareCreateCallback(ShareCreatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(ResultInfo<ShareCreateBean> bean) {
        ShareCreatePresenter.setLoading(presenter, false);

        if (ShareCreatePresenter.getView(presenter) != null) {
            if (bean != null) {
                if (bean.getCode() == 1) {
                    if (bean.getData() == null) {
                        ((ShareContract.ShareCreateView) ShareCreatePresenter.getErrorView(presenter)).showError(bean.getHttpCode(), "服务器返回数据格式不正确");
                    } else
                        ((ShareContract.ShareCreateView) ShareCreatePresenter.getSuccessView(presenter)).showShareCreate(bean.getData());
                } else {
                    if (ShareCreatePresenter.getCodeErrorView(presenter) != null) {
                        ((ShareContract.ShareCreateView) ShareCreatePresenter.getDataErrorView(presenter)).showError(bean.getCode(), ApiUrls.getErrorMessage(bean));
                    }
                }
            } else {
                ((ShareContract.ShareCreateView) ShareCreatePresenter.getNetworkErrorView(presenter)).showError(-1, "请求失败,请检查网络连接状态");
            }
        }
    }
}
