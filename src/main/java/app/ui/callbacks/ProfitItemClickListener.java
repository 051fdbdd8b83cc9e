/*
 * Forwards a profit row's item flag to the host activity's showProfitTip. The fragment must be
 * attached to a UserProfitActivity, or the cast fails.
 */
package app.ui.callbacks;

import com.caltafen.user.ui.UserProfitActivity;
import com.caltafen.user.view.ProfitItemLayout;

/** Profit Item Click */
public class ProfitItemClickListener implements ProfitItemLayout.OnItemClickListener {

    public final ProfitFragment fragment;

    public ProfitItemClickListener(ProfitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int flag) {
        ((UserProfitActivity) fragment.getActivity()).showProfitTip(flag);
    }
}
