package app.core.user.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltafen.tbsgo.R;
import com.caltafen.user.model.bean.BalanceDetailBean;

import java.util.List;

/**
 * Income and expense rows of the balance. Only expense rows (withdrawals, type "2") have a
 * withdrawal detail, so only they carry their id as the row tag that the item click opens.
 */
public class BalanceDetailAdapter extends BaseQuickAdapter<BalanceDetailBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    public BalanceDetailAdapter(List<BalanceDetailBean.ListBean> list) {
        super(R.layout.balance_detail_item, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, BalanceDetailBean.ListBean item) {
        boolean expense = "2".equals(item.getType());
        holder.itemView.setTag(expense ? item.getId() : null);
        holder.setText(R.id.detail_title, item.getTitle())
                .setText(R.id.detail_date, item.getDate())
                .setText(R.id.detail_amount, item.getAmount())
                .setTextColorRes(R.id.detail_amount, expense ? R.color.text_main : R.color.app_style)
                .setGone(R.id.detail_arrow, !expense);
    }
}
