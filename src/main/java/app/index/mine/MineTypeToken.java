/*
 * Gson's TypeToken reads the type argument from this subclass, so getType returns
 * ResultInfo<IndexMineBean> for parsing the personal center response.
 */
package app.index.mine;

import com.google.gson.reflect.TypeToken;

import com.caltafen.index.bean.IndexMineBean;
import com.net.securityhttp.domain.ResultInfo;

public class MineTypeToken extends TypeToken<ResultInfo<IndexMineBean>> {
    private final MinePresenter presenter;

    public MineTypeToken(MinePresenter presenter) {
        this.presenter = presenter;
    }
}
