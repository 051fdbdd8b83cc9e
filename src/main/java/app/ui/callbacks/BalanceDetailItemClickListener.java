/*
 * Opens the withdrawal detail screen for a tapped balance row. The record id comes from the row
 * view's tag, and the second argument is always "2". The tag must be a String, and a null or empty
 * id opens nothing.
 */
package app.ui.callbacks;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.caltafen.user.ui.WithdrawalDetailActivity;
import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * 点击详情
 */
public class BalanceDetailItemClickListener implements OnItemClickListener {

    public final BalanceDetailFragment fragment;

    public BalanceDetailItemClickListener(BalanceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        String recordId = (String) view.getTag();
        if (!TextUtils.isEmpty(recordId)) {
            WithdrawalDetailActivity.launchDetail(recordId, "2");
        }
    }
}
