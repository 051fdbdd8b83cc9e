/*
 * Loads withdrawal records twenty per page and inserts a header entry each time the record group
 * changes. The last group seen is kept in date, so headers continue correctly from one page to the
 * next. WithdrawalRecordCallback clears loading, resets date on page 1 and calls applyGroupHeaders
 * through the static accessors here. Pages must be grouped in order, since each page continues
 * from the group the previous one left.
 */
package app.mvp.presenter;

import com.caltafen.user.model.bean.WithdrawalRecordBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.config.ApiUrls;
import app.mvp.contract.WithdrawalRecordContract;
import app.net.NetRequest;
import app.ui.base.RxBasePresenter;
import app.ui.base.ViewContracts;

import rx.android.schedulers.AndroidSchedulers;

/**
 * @description 提现记录功能 Presenter 实现类。
 */
public class WithdrawalRecordPresenter extends RxBasePresenter<WithdrawalRecordContract.WithdrawalRecordView>
        implements WithdrawalRecordContract.WithdrawalRecordPresenter<WithdrawalRecordContract.WithdrawalRecordView> {

    /**
     * 记录上次的日期，分隔不同的数据组。
     */
    public String date = "";

    /**
     * @param list 原数据。
     * @return 处理头部包装后的数据。
     * @description 对数据增加日期头部，分隔不同的数据组。
     **/
    private List<WithdrawalRecordBean.ListBean> addGroupHeaders(List<WithdrawalRecordBean.ListBean> list) {
        // Builds a new list and leaves the input unchanged. For example, with date empty and
        // groups A, A, B, the result is header A, A, A, header B, B, and date ends as B. A next
        // page of B, C then gives B, header C, C.
        List<WithdrawalRecordBean.ListBean> newList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            WithdrawalRecordBean.ListBean recordBean = list.get(i);
            // When date is null no header is ever added, because this check fails for every
            // record.
            if (date != null && !date.equals(recordBean.getGroup())) {
                date = recordBean.getGroup();
                WithdrawalRecordBean.ListBean newBean =
                        new WithdrawalRecordBean.ListBean(true, date);
                newList.add(newBean);
            }
            newList.add(recordBean);
        }
        return newList;
    }

    // 供回调类访问加载状态、View 与分组数据的辅助方法。
    public static boolean setLoading(WithdrawalRecordPresenter presenter, boolean loading) {
        presenter.loading = loading;
        return loading;
    }

    /**
     * All getViewFor... accessors and getView return the same mView.
     */
    public static ViewContracts.CompletionListener getViewForData(WithdrawalRecordPresenter presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getViewForEmpty(WithdrawalRecordPresenter presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getViewForMessage(WithdrawalRecordPresenter presenter) {
        return presenter.mView;
    }

    public static ViewContracts.CompletionListener getViewForFailure(WithdrawalRecordPresenter presenter) {
        return presenter.mView;
    }

    /***
     * 获取提现记录列表。
     * @param page 页码。
     */
    @Override
    public void loadWithdrawalRecords(int page) {
        // A call made while a page is loading is dropped, so two page requests never overlap.
        if (loading) {
            return;
        }
        loading = true;
        Map<String, String> params = getDefaultParams();
        params.put("page", String.valueOf(page));
        params.put("page_size", "20");
        addSubscription(NetRequest.get(mContext).fetchWithRetryHeaders(ApiUrls.getInstance()
                .buildWithdrawalsRecordUrl(), new WithdrawalRecordType(this)
                .getType(), params, getHeaders(), refreshing, loadingMore, empty)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WithdrawalRecordCallback(this, page)));
    }

    public static ViewContracts.CompletionListener getView(WithdrawalRecordPresenter presenter) {
        return presenter.mView;
    }

    public static String setDate(WithdrawalRecordPresenter presenter, String date) {
        presenter.date = date;
        return date;
    }

    /**
     * Runs addGroupHeaders, which also updates this presenter's date as a side effect.
     */
    public static List<WithdrawalRecordBean.ListBean> applyGroupHeaders(WithdrawalRecordPresenter presenter,
                                                                        List<WithdrawalRecordBean.ListBean> list) {
        return presenter.addGroupHeaders(list);
    }
}
