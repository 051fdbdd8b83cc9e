/*
 * Handles the personal center response on the main thread and routes it to the view.
 */
package app.index.mine;

import app.storage.MessageUtils;

import com.caltafen.index.bean.IndexMineBean;
import com.net.securityhttp.domain.ResultInfo;

import rx.functions.Action1;

public class MineDataCallback implements Action1<ResultInfo<IndexMineBean>> {
    private final MinePresenter presenter;

    public MineDataCallback(MinePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(ResultInfo<IndexMineBean> resultInfo) {
        // The flag is cleared first, on every path, so getData can run again.
        MinePresenter.setLoading(this.presenter, false);
        // Three cases each show a toast and call complete: a null result, code 1 with no data, and
        // any other code. Only code 1 with data reaches showMine, and that path does not call
        // complete.
        if (resultInfo == null) {
            MessageUtils.showFilteredToast("信息获取失败，请稍后重试~");
            MinePresenter.getNullView(this.presenter).complete();
        } else if (1 == resultInfo.getCode()) {
            if (resultInfo.getData() != null) {
                MinePresenter.getView(this.presenter).showMine(resultInfo.getData());
            } else {
                MessageUtils.showFilteredToast("信息获取失败，请稍后重试");
                MinePresenter.getEmptyView(this.presenter).complete();
            }
        } else {
            // For codes other than 1, the toast shows the server's own message.
            MessageUtils.showFilteredToast(resultInfo.getMsg());
            MinePresenter.getErrorView(this.presenter).complete();
        }
    }
}
