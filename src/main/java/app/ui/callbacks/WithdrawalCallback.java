/*
 * On success, passes the whole JSON result as a string to the activity's bind presenter's
 * bindWeixin, and leaves the progress dialog open. On failure, closes the dialog and shows the
 * error as a filtered toast.
 */
package app.ui.callbacks;

import com.caltafen.user.ui.WithdrawalActivity;

import org.json.JSONObject;

import app.auth.listener.JsonResultListener;
import app.storage.MessageUtils;

public class WithdrawalCallback implements JsonResultListener {

    public final WithdrawalActivity activity;

    public WithdrawalCallback(WithdrawalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result) {
        WithdrawalActivity.getBindPresenter(activity).bindWeixin(result.toString());
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        activity.closeProgressDialog();
        MessageUtils.showFilteredToast(errorMsg);
    }
}
