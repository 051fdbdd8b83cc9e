/*
 * Opens the withdrawal detail screen for a tapped record. The record id comes from the tapped row
 * view's tag, not from the adapter's data or the position.
 */
package app.ui.callbacks;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.caltafen.user.ui.WithdrawalDetailActivity;
import com.caltafen.user.ui.WithdrawalRecordActivity;
import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * 提现记录项点击监听器
 */
public class WithdrawalRecordItemClickListener implements OnItemClickListener {
    public final WithdrawalRecordActivity activity;

    public WithdrawalRecordItemClickListener(WithdrawalRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        String recordId = (String) view.getTag();
        // A row whose tag is null or an empty string does nothing on tap.
        if (!TextUtils.isEmpty(recordId)) {
            // The id is forwarded together with the fixed second argument "1".
            WithdrawalDetailActivity.launchDetail(recordId, "1");
        }
    }
}
