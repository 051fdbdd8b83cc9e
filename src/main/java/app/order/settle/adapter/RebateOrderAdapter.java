/*
 * Fills rows of a rebate order list and supports paged loading through the adapter library's
 * load-more module. For each row it loads the product image with Glide and sets the title, shop,
 * paid amount, creation time and estimated commission. It then hands the status value to
 * OrderStatusView. A null item leaves the row unbound. A RuntimeException thrown while binding is
 * printed rather than rethrown, so that row may stay partly filled.
 */
package app.order.settle.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltafen.order.bean.RebateOrderBean;
import com.caltafen.order.view.OrderStatusView;
import com.caltafen.tbsgo.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RebateOrderAdapter extends BaseQuickAdapter<RebateOrderBean.ListBean, BaseViewHolder> implements LoadMoreModule {
    public RebateOrderAdapter(List<RebateOrderBean.ListBean> list) {
        // Every row uses this single layout; the adapter has only one view type.
        super(R.layout.recyler_rebate_order_list_item, list);
    }

    @Override
    public void convert(BaseViewHolder holder, RebateOrderBean.ListBean item) {
        // Routes all binding through one method so that the null check and the exception guard
        // cover every field.
        this.bindItem(holder, item);
    }

    private void bindItem(BaseViewHolder holder, RebateOrderBean.ListBean data) {
        if (data == null) {
            return;
        }

        try {
            // Stores the whole bean as the row tag so click handlers can get it back from the
            // view.
            holder.itemView.setTag(data);
            // The same default drawable shows while the image loads and when loading fails.
            // DiskCacheStrategy.DATA caches the downloaded source data, and centerCrop fills the
            // view.
            Glide.with(getContext()).load(data.getItem_image()).placeholder(R.drawable.ic_default_itembg).error(R.drawable.ic_default_itembg).diskCacheStrategy(DiskCacheStrategy.DATA).centerCrop().into((ImageView) holder.getView(R.id.order_item_img));

            // The amount and commission lines are fixed label prefixes joined to the raw values. A
            // null object from a getter would appear as the text "null".
            holder.setText(R.id.order_item_title, data.getItem_title())
                    .setText(R.id.order_item_shopname, data.getSeller_shop_title())
                    .setText(R.id.order_item_amount, "\u6d88\u8d39\u91d1\u989d\uff1a\u00a5" + data.getAlipay_total_price())
                    .setText(R.id.order_item_date, data.getCreate_time_taobao())
                    .setText(R.id.order_item_rebate, "\u9884\u4f30\u4f63\u91d1\uff1a\u00a5" + data.getPub_share_pre_fee());

            // getView casts to OrderStatusView. A different view under this id would throw
            // ClassCastException, which the catch below absorbs.
            OrderStatusView statusView = holder.getView(R.id.order_item_status);
            statusView.setData(data.getTk_status());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // LoadMoreModule requires this method; the library calls it to attach the object that
        // tracks load-more state for this adapter.
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
