/*
 * Loads the classify navigation page. loadClassify sets the inherited loading flag, sends the
 * default params and headers to the page-nav URL, and moves the result to the main thread. There
 * ClassifySubscriber clears the flag through setLoading and reads the view through
 * getClassifyView.
 */
package app.index.mine;

import app.config.ApiUrls;
import index.contract.ClassifyContract;
import app.net.NetRequest;
import app.ui.base.RxBasePresenter;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class ClassifyPresenterImpl extends RxBasePresenter<ClassifyContract.ClassifyView>
        implements ClassifyContract.ClassifyPresenter<ClassifyContract.ClassifyView> {
    @Override
    public void loadClassify() {
        // A second call while a request is pending does nothing; loading stays true until
        // ClassifySubscriber resets it.
        if (loading) {
            return;
        }
        loading = true;

        Map<String, String> params = getDefaultParams();

        addSubscription(NetRequest.get(mContext)
                .fetchWithRetryHeaders(ApiUrls.getInstance().buildShowPageNavUrl(),
                        new ClassifyType().getType(),
                        params, getHeaders(), refreshing, loadingMore, empty
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ClassifySubscriber(this))
        );
    }

    // 供回调访问请求状态和视图
    void setLoading(boolean loading) {
        this.loading = loading;
    }

    ClassifyContract.ClassifyView getClassifyView() {
        return mView;
    }
}
