/*
 * Turns the classify response into one view call. Each of onNext, onError and onCompleted first
 * clears the presenter's loading flag so that loadClassify can run again. After that it calls the
 * view, if one is attached, with data, empty or an error.
 */
package app.index.mine;

import index.contract.ClassifyContract;

import com.caltafen.index.bean.IndexClassifyBean;
import com.net.securityhttp.domain.ResultInfo;

import rx.Subscriber;

public class ClassifySubscriber extends Subscriber<ResultInfo<IndexClassifyBean>> {
    private final ClassifyPresenterImpl presenter;

    public ClassifySubscriber(ClassifyPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted() {
        presenter.setLoading(false);
    }

    @Override
    public void onError(Throwable e) {
        presenter.setLoading(false);
        if (presenter.getClassifyView() != null)
            presenter.getClassifyView().showClassifyError(-1, "请求失败,请检查网络连接状态");
    }

    @Override
    public void onNext(ResultInfo<IndexClassifyBean> bean) {
        // Cleared before any view check, so a detached view cannot leave the presenter locked.
        presenter.setLoading(false);
        if (bean != null) {
            if (1 == bean.getCode()) {
                // A list with at least one entry shows data. Data and list present but with no
                // entries shows the empty state. Null data or a null list is reported as a bad
                // format with code -1.
                if (bean.getData() != null && bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                    if (presenter.getClassifyView() != null)
                        presenter.getClassifyView().showClassify(bean.getData());
                } else if (bean.getData() != null && bean.getData().getList() != null && bean.getData().getList().size() <= 0) {
                    if (presenter.getClassifyView() != null)
                        presenter.getClassifyView().showEmptyClassify();
                } else {
                    if (presenter.getClassifyView() != null)
                        presenter.getClassifyView().showClassifyError(-1, "服务器返回数据格式不正确");
                }
            } else {
                // Any code other than 1 passes the server's own code and message to the view.
                if (presenter.getClassifyView() != null)
                    presenter.getClassifyView().showClassifyError(bean.getCode(),bean.getMsg());
            }
        } else {
            if (presenter.getClassifyView() != null)
                presenter.getClassifyView().showClassifyError(-1, "请求失败,请检查网络连接状态");
        }
    }
}
