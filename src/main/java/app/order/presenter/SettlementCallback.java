/*
 * Receives a parsed settlement response on the main thread and clears the loading flag. While a
 * view is attached, it shows the reordered list, the empty state, or an error together with a
 * toast. Unlike the rebate callback, null data with code 1 counts as empty.
 */
package app.order.presenter;

import app.storage.MessageUtils;

import com.caltafen.order.bean.SettlementRecordBean;
import com.net.securityhttp.domain.ResultInfo;

import java.util.List;

public class SettlementCallback implements rx.functions.Action1<ResultInfo<SettlementRecordBean>>{
    private final SettlementPresenterImpl presenter;

    public SettlementCallback(SettlementPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(ResultInfo<SettlementRecordBean> bean) {
        SettlementPresenterImpl.setLoading(presenter, false);
        if (SettlementPresenterImpl.getViewForRefresh(presenter) != null) {
            if (bean != null) {
                if (bean.getCode() == 1) {
                    if (bean.getData() != null && bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                        SettlementRecordBean record = bean.getData();
                        List<SettlementRecordBean.ListBean> list = bean.getData().getList();
                        // Reorders the list in place, possibly moving its last entry to the top,
                        // before the view sees it. The size is already known to be above zero,
                        // which the reorder requires.
                        record.setList(SettlementPresenterImpl.reorderList(presenter, list));
                        SettlementPresenterImpl.getViewForLoadMore(presenter).showSettlements(bean.getData());
                    } else {
                        SettlementPresenterImpl.getViewForEmpty(presenter).showEmpty();
                    }
                } else {
                    MessageUtils.showFilteredToast(bean.getMsg());
                    SettlementPresenterImpl.getViewForError(presenter).showError(bean.getCode(), bean.getMsg());
                }
            } else {
                // A null result counts as a network failure with code -1.
                SettlementPresenterImpl.getViewForRetry(presenter).showError(-1, "网络请求失败，请稍后再试~");
                MessageUtils.showFilteredToast("网络请求失败，请稍后再试~");
            }
        }
    }
}
