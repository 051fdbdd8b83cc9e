/*
 * Handles one page of withdrawal records on the main thread and remembers which page was
 * requested. It clears loading, then acts only if a view is attached. Code 1 with a non-empty list
 * has date headers inserted by the presenter and goes to showWithdrawalRecords, while code 1 with
 * no list goes to showEmpty. Other codes toast the message and call showError, and a null reply
 * reports code -1 as a network failure.
 */
package app.mvp.presenter;

import java.util.List;

import app.mvp.contract.WithdrawalRecordContract;
import app.storage.MessageUtils;

import com.caltafen.user.model.bean.WithdrawalRecordBean;
import com.net.securityhttp.domain.ResultInfo;

import rx.functions.Action1;

/**
 * @description WithdrawalRecords 请求返回结果回调处理。
 */
public class WithdrawalRecordCallback implements Action1<ResultInfo<WithdrawalRecordBean>> {

    public final WithdrawalRecordPresenter presenter;

    /**
     * The page this callback was created for; page 1 means the list starts over.
     */
    public final int currentPage;

    public WithdrawalRecordCallback(WithdrawalRecordPresenter presenter, int page) {
        this.presenter = presenter;
        this.currentPage = page;
    }

    @Override
    public void call(ResultInfo<WithdrawalRecordBean> resultInfo) {
        WithdrawalRecordPresenter.setLoading(this.presenter, false);
        if (WithdrawalRecordPresenter.getView(this.presenter) != null) {
            if (resultInfo != null) {
                if (resultInfo.getCode() == 1) {
                    if (resultInfo.getData() != null &&
                            resultInfo.getData().getList() != null &&
                            resultInfo.getData().getList().size() > 0) {
                        // Resetting the remembered group to empty on page 1 makes the first record
                        // always get a header. Later pages keep the remembered group, so a group
                        // that runs across pages is not headed twice.
                        if (this.currentPage == 1) {
                            WithdrawalRecordPresenter.setDate(this.presenter, "");
                        }
                        List<WithdrawalRecordBean.ListBean> records =
                                WithdrawalRecordPresenter.applyGroupHeaders(this.presenter, resultInfo.getData().getList());
                        ((WithdrawalRecordContract.WithdrawalRecordView) WithdrawalRecordPresenter.getViewForData(this.presenter)).showWithdrawalRecords(records);
                    } else {
                        ((WithdrawalRecordContract.WithdrawalRecordView) WithdrawalRecordPresenter.getViewForEmpty(this.presenter)).showEmpty();
                    }
                } else {
                    MessageUtils.showFilteredToast(resultInfo.getMsg());
                    ((WithdrawalRecordContract.WithdrawalRecordView) WithdrawalRecordPresenter.getViewForMessage(this.presenter)).showError(resultInfo.getCode(), resultInfo.getMsg());
                }
            } else {
                ((WithdrawalRecordContract.WithdrawalRecordView) WithdrawalRecordPresenter.getViewForFailure(this.presenter)).showError(-1, "网络请求失败，请稍后再试~");
                MessageUtils.showFilteredToast("网络请求失败，请稍后再试~");
            }
        }
    }

}
