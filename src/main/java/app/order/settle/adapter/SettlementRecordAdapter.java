/*
 * Shows settlement records as one list that mixes group header rows with detail rows, both with
 * load-more paging. The constructor maps each view type to a layout. convert then routes each
 * holder by its view type. Headers show the group name, the total rebate and a settled or pending
 * status. Detail rows show the settle date, the rebate, the title, the order date and the order
 * amount. A null item leaves its row unbound.
 */
package app.order.settle.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltafen.order.bean.SettlementRecordBean;
import com.caltafen.tbsgo.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SettlementRecordAdapter extends BaseMultiItemQuickAdapter<SettlementRecordBean.ListBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * These values must match the item type reported by each SettlementRecordBean.ListBean,
     * because the base adapter picks the layout by that type.
     */
    public static final int TYPE_LABEL = 2;
    public static final int TYPE_ITEM = 1;

    public SettlementRecordAdapter(List<SettlementRecordBean.ListBean> list) {
        super(list);
        addItemType(TYPE_ITEM, R.layout.settlement_order_item);
        addItemType(TYPE_LABEL, R.layout.settlement_order_label);
    }

    @Override
    public void convert(BaseViewHolder holder, SettlementRecordBean.ListBean item) {
        // A view type other than these two matches no case, and the row stays as inflated.
        switch (holder.getItemViewType()) {
            case TYPE_ITEM:
                this.bindItemDetail(holder, item);
                break;
            case TYPE_LABEL:
                this.bindGroupHeader(holder, item);
                break;
        }
    }

    private void bindGroupHeader(BaseViewHolder holder, SettlementRecordBean.ListBean item) {
        if (item == null) {
            return;
        }

        // The header shows the group text and the rebate amount after a fixed prefix.
        holder.setText(R.id.order_time, item.getGroup())
                .setText(R.id.order_total_amount, "\u00a5" + item.getRebate_amount());
        TextView statusTextView = holder.getView(R.id.order_status);

        // Status "2" shows as settled in blue. Any other value, including null, shows as pending
        // in red. Comparing against the literal avoids a NullPointerException when the status is
        // null.
        if ("2".equals(item.getStatus())) {
            statusTextView.setText("已结算");
            statusTextView.setTextColor(Color.parseColor("#4A90E2"));
        } else {
            statusTextView.setText("待结算");
            statusTextView.setTextColor(Color.parseColor("#FF3344"));

        }
    }

    private void bindItemDetail(BaseViewHolder holder, SettlementRecordBean.ListBean item) {
        if (item == null) {
            return;
        }

        // The tag lets click handlers recover the bean from the row view.
        holder.itemView.setTag(item);
        // The rebate is shown with a leading plus sign and prefix. The order time and order amount
        // carry fixed label prefixes.
        holder.setText(R.id.order_settle_time, item.getRebate_date())
                .setText(R.id.order_reabate, "+\u00a5" + item.getRebate_amount())
                .setText(R.id.order_title, item.getGoods_title())
                .setText(R.id.order_create_time, "\u8ba2\u5355\u65f6\u95f4\uff1a" + item.getOrder_date())
                .setText(R.id.order_amount, "\u8ba2\u5355\u91d1\u989d\uff1a\u00a5" + item.getGoods_amount());
    }

    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // Gives the library the load-more state object for this adapter, as with the rebate list.
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
