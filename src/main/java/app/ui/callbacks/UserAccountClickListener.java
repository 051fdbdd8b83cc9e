/*
 * Dispatches taps on the account-settings rows by view id. Some rows open a confirm dialog or call
 * an activity trigger, and others open a screen through JumpRouter by class name. Several branches
 * first consult UserManager: Alipay setup requires a stored phone, the mobile row chooses between
 * binding and modifying by whether a phone is stored, and the WeChat row does nothing once bound.
 * Unknown ids are ignored.
 */
package app.ui.callbacks;

import android.text.TextUtils;
import android.view.View;

import com.caltafen.tbsgo.R;
import com.caltafen.user.ui.BindPhoneActivity;
import com.caltafen.user.ui.ModifyAlipayActivity;
import com.caltafen.user.ui.ModifyNameActivity;
import com.caltafen.user.ui.ModifyPhoneActivity;
import com.caltafen.user.ui.UserAcountActivity;

import app.jump.JumpRouter;
import app.storage.AppUtils;
import app.storage.MessageUtils;
import ui.dialog.QuireDialog;
import app.mvp.presenter.UserManager;

public class UserAccountClickListener implements View.OnClickListener {
    public final UserAcountActivity activity;

    public UserAccountClickListener(UserAcountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_cancellation:
                // The dialog can be dismissed by touching outside it or pressing back. Only
                // confirm, through CancelAccountDialogListener, reaches the cancel step.
                QuireDialog.create(this.activity).setTitle("账号注销提示")
                        .setContentHtml("确定要注销当前账号吗？").setSubmitText("确定")
                        .setCancelText("取消").setDialogCanceledOnTouchOutside(true).setDialogCancelable(true)
                        .setConfirmListener(new CancelAccountDialogListener(this)).show();
                return;
            case R.id.btn_logout:
                // Logout is refused with a toast when no network is available; the trigger runs
                // only online.
                if (!AppUtils.isNetworkAvailable()) {
                    MessageUtils.showFilteredToast("未检测到可用网络");
                    return;
                } else {
                    UserAcountActivity.triggerLogout(this.activity);
                    return;
                }
            case R.id.setting_alipay:
                // A null or empty stored phone blocks the Alipay screen with a toast.
                if (TextUtils.isEmpty(UserManager.getInstance().getPhone())) {
                    MessageUtils.showFilteredToast("请先绑定手机号");
                    return;
                } else {
                    JumpRouter.startActivityForClass(ModifyAlipayActivity.class.getName());
                    return;
                }
            case R.id.setting_clean_cache:
                UserAcountActivity.triggerClearCache(this.activity);
                return;
            case R.id.setting_mobile:
                // The same phone test chooses the screen: with no phone stored it opens
                // BindPhoneActivity, otherwise ModifyPhoneActivity.
                if (TextUtils.isEmpty(UserManager.getInstance().getPhone())) {
                    JumpRouter.startActivityForClass(BindPhoneActivity.class.getName());
                    return;
                } else {
                    JumpRouter.startActivityForClass(ModifyPhoneActivity.class.getName());
                    return;
                }
            case R.id.setting_taobao:
                UserAcountActivity.triggerBindTaobao(this.activity);
                return;
            case R.id.setting_username:
                JumpRouter.startActivityForClass(ModifyNameActivity.class.getName());
                return;
            case R.id.setting_version:
                UserAcountActivity.triggerCheckUpdate(this.activity);
                return;
            case R.id.setting_wx:
                // Only the exact string "1" counts as bound. Any other value, including null,
                // starts the WeChat bind.
                if ("1".equals(UserManager.getInstance().getBindWeixin())) {
                    return;
                }
                UserAcountActivity.triggerBindWeixin(this.activity);
                return;
            default:
                return;
        }
    }
}
