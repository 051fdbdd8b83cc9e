package app.index.mine;

import c.h.b.b.a_2;

import com.caltafen.index.bean.IndexMineBean;
import com.net.securityhttp.domain.ResultInfo;

/**
 * Its getType() gives fetchWithRetry the response type for the personal center request.
 */
public class MineTypeToken extends a_2<ResultInfo<IndexMineBean>> {
    private final MinePresenter presenter;

    public MineTypeToken(MinePresenter presenter) {
        this.presenter = presenter;
    }
}
