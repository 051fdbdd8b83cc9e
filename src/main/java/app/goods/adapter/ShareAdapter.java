/*
 * Fills each share-target row from a ShareItemBean, writing its label into the text view and its
 * icon resource into the image view; a null item leaves the recycled row unchanged.
 */
package app.goods.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltafen.goodsDetail.bean.ShareItemBean;
import com.caltafen.tbsgo.R;

import java.util.List;

public class ShareAdapter extends BaseQuickAdapter<ShareItemBean, BaseViewHolder> {

    public ShareAdapter(List<ShareItemBean> data) {
        super(R.layout.share_item,data);
    }

    @Override
    public void convert(BaseViewHolder helper, ShareItemBean item) {

        if (item != null) {
            helper.setText(R.id.share_item_text,item.getItemLabel());
            helper.setImageResource(R.id.share_item_img,item.getIcon());

        }
    }
}
