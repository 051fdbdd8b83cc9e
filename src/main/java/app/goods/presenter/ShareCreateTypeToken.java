/*
 * Subclassing TypeToken keeps the generic ResultInfo<ShareCreateBean> type available at run time
 * for Gson parsing.
 */
package app.goods.presenter;

import com.caltafen.goodsDetail.bean.ShareCreateBean;
import com.net.securityhttp.domain.ResultInfo;

public class ShareCreateTypeToken extends com.google.gson.reflect.TypeToken<ResultInfo<ShareCreateBean>> {

    private final ShareCreatePresenter presenter;

    public ShareCreateTypeToken(ShareCreatePresenter presenter) {
        this.presenter = presenter;
    }
}
