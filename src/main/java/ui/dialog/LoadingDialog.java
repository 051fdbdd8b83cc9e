/*
 * Modal loading indicator built on ActivityDialog. initViews finds an AnimationDrawable on the
 * icon and the message view; show and showWithMessage start that animation, and dismiss stops it
 * and drops the reference. The back key either cancels normally or, when back-key cancelling is
 * off, is swallowed and reported to a LoadingDialogListener.
 */
package ui.dialog;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.base.ActivityDialog;

import com.caltafen.tbsgo.R;

public class LoadingDialog extends ActivityDialog {
    public AnimationDrawable animation;
    public LoadingDialogListener listener;
    public TextView messageView;

    /**
     * False by default, so the back key is swallowed until setBackKeyCancelable(true) is called.
     */
    public boolean backKeyCancels = false;
    public interface LoadingDialogListener {
        void onBackKeyPressed();
    }

    public void setDialogCancelable( boolean flag) {
        this.setCancelable(flag);
    }

    /**
     * Also sets outside-touch cancelling, so one flag governs both ways of cancelling.
     */
    public void setBackKeyCancelable( boolean flag) {
        this.backKeyCancels = flag;
        setCanceledOnTouchOutside(flag);
    }

    public void setMessage(String content) {
        if (messageView != null) {
            messageView.setText(content);
        }
    }

    public void setListener(LoadingDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void initViews() {
        ImageView loadingIcon = findViewById(R.id.iv_loading_icon);
        // The cast expects the layout's icon drawable to be an AnimationDrawable; any other
        // drawable type throws ClassCastException.
        animation = (AnimationDrawable) loadingIcon.getDrawable();
        messageView = findViewById(R.id.tv_msg_content);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(backKeyCancels) {
                return super.onKeyDown(keyCode, event);
            } else {
                // Back key is swallowed; only the listener is told
                if(listener != null)listener.onBackKeyPressed();
                return false;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (animation != null && animation.isRunning()) {
            animation.stop();
        }
        animation = null;
    }

    @Override
    public void show() {
        super.show();
        if (animation != null && !animation.isRunning()) {
            animation.start();
        }
    }

    public void showWithMessage(String message) {
        super.show();
        // The animation starts only when messageView exists, unlike show(), which starts it
        // regardless.
        if (messageView != null) {
            messageView.setText(message);
            if (animation != null && !animation.isRunning()) {
                animation.start();
            }
        }
    }

    public LoadingDialog(Activity activity) {
        super(activity, R.style.CenterDialogAnimationStyle);
        setContentView(R.layout.dialog_progress_layout);
        // Outside touches do not cancel by default, while the back key is handled through
        // backKeyCancels.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }
}
