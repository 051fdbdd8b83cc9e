/*
 * Fetches the personal center data for the mine view, one request at a time, and hands the
 * response to MineDataCallback.
 */
package app.index.mine;

import app.config.ApiUrls;
import index.contract.MineContract;
import app.net.NetRequest;
import app.ui.base.RxBasePresenter;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MinePresenter extends RxBasePresenter<MineContract.MineView>
        implements MineContract.MinePresenter<MineContract.MineView> {
    /**
     * Lets MineDataCallback clear the loading flag; returns the value it set.
     */
    public static boolean setLoading(MinePresenter presenter, boolean loading) {
        presenter.loading = loading;
        return loading;
    }

    /**
     * getEmptyView, getErrorView, getNullView and getView all return the same attached view.
     */
    public static MineContract.MineView getEmptyView(MinePresenter presenter) {
        return presenter.mView;
    }

    public static MineContract.MineView getErrorView(MinePresenter presenter) {
        return presenter.mView;
    }

    public static MineContract.MineView getNullView(MinePresenter presenter) {
        return presenter.mView;
    }

    @Override
    public void getData() {
        // Calls made while a request is in flight are ignored; MineDataCallback clears the flag
        // when the response arrives.
        if (!loading) {
            loading = true;
            Map<String, String> maps = getDefaultParams();
            String url = ApiUrls.getInstance().buildPersonalCenterUrl();
            // MineTypeToken supplies the type to parse, and the inherited refreshing, loadingMore
            // and empty flags go to the request. The callback runs on the main thread.
            Subscription s = NetRequest.get(mContext)
                    .fetchWithRetry(url, new MineTypeToken(this).getType(),
                            maps, refreshing, loadingMore, empty)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MineDataCallback(this));
            // Registered with the base presenter so that it tracks this request.
            addSubscription(s);
        }
    }

    public static MineContract.MineView getView(MinePresenter presenter) {
        return presenter.mView;
    }
}
