/*
 * Pairs the product-detail screen's view callbacks with the presenter requests that feed them:
 * detail by item id, recommendations by category, and comments by goods id and page. Detail
 * failures arrive through showError, and list and comment failures arrive as a null argument.
 */
package app.goods.contract;

import com.caltafen.goodsDetail.bean.GoodsCommentsBean;
import com.caltafen.goodsDetail.bean.GoodsDetailBean;
import com.caltafen.index.bean.IndexGoodsListBean;

import app.ui.base.ViewContracts;

import java.util.List;

public interface GoodsContract {
    interface GoodsDetailView extends ViewContracts.CompletionListener {
        void showError(int errorCode,String errorMsg);

        void showGoodsDetail(GoodsDetailBean.ItemInfoBean item);
        void showGoodsList(List<IndexGoodsListBean.ItemsListBean> itemsListBeans);
        void showComments(GoodsCommentsBean bean);

    }

    interface Presenter<T> extends ViewContracts.PresenterLifecycle<T> {

        void loadGoodsDetail(String item_id);
        void loadGoodsList(String cat);
        void loadComments(String goodsId,int page);
    }
}
