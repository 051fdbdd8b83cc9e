/*
 * Bottom sheet that offers other login methods. Construction inflates dialog_login_other, adjusts
 * the window attributes, and wires the mobile login entry and the close button. Choosing mobile
 * login reports platform 1 to the PlatformSelectListener set with setPlatformListener, then
 * dismisses; the close button only dismisses. When no listener is set, the mobile entry just
 * dismisses.
 */
package app.login.handler;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.caltafen.tbsgo.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * 其他登录方式选择对话框
 */
public class LoginOtherDialog extends BottomSheetDialog {

    public static final String TAG = "LoginOtherDialog";

    /**
     * MobileLoginClickListener reads this through getPlatformListener at click time, so a listener
     * set after creation still applies.
     */
    public PlatformSelectListener platformListener;

    /**
     * 创建对话框
     */
    public static LoginOtherDialog create(Activity activity) {
        return new LoginOtherDialog(activity);
    }

    public LoginOtherDialog(Activity context) {
        super(context, R.style.ButtomDialogAnimationStyle);
        setContentView(R.layout.dialog_login_other);
        initWindow();
        initViews();
    }

    /**
     * 设置监听
     */
    public LoginOtherDialog setPlatformListener(PlatformSelectListener listener) {
        this.platformListener = listener;
        return this;
    }

    private void initViews() {
        findViewById(R.id.login_mobile).setOnClickListener(new MobileLoginClickListener(this));
        findViewById(R.id.btn_close).setOnClickListener(new DismissClickListener(this));
    }

    /**
     * Adds the translucent status flag, then edits the window's attribute object in place to the
     * full display width, wrapped height and bottom gravity.
     */
    public void initWindow() {
        final Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        final WindowManager.LayoutParams params = window.getAttributes();
        final WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = wm.getDefaultDisplay().getWidth();
        params.gravity = Gravity.BOTTOM;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface PlatformSelectListener {
        void onPlatformSelected(int platform);
    }

    public static PlatformSelectListener getPlatformListener(LoginOtherDialog dialog) {
        return dialog.platformListener;
    }
}
