package app.core.user.ui.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltafen.tbsgo.R;
import com.caltafen.user.model.bean.WithdrawalRecordBean;

/**
 * Withdrawal records under their group (month) headers. A record row carries its id as the row
 * tag, which the item click opens; header rows carry none.
 */
public class WithdrawalRecordAdapter extends BaseSectionQuickAdapter<WithdrawalRecordBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    public WithdrawalRecordAdapter() {
        super(R.layout.withdrawal_record_label, R.layout.withdrawal_record_item, null);
    }

    @Override
    protected void convertHeader(BaseViewHolder holder, WithdrawalRecordBean.ListBean item) {
        holder.setText(R.id.record_group, item.getGroup());
    }

    @Override
    protected void convert(BaseViewHolder holder, WithdrawalRecordBean.ListBean item) {
        holder.itemView.setTag(item.getId());
        // "2" is paid out (green); every other status is still under review.
        holder.setText(R.id.record_account, "提现到" + item.getAccount())
                .setText(R.id.record_date, item.getDate())
                .setText(R.id.record_amount, "¥" + item.getAmount())
                .setText(R.id.record_status, item.getStatus_text())
                .setTextColorRes(R.id.record_status, "2".equals(item.getStatus()) ? R.color.green_text : R.color.app_style);
    }
}
