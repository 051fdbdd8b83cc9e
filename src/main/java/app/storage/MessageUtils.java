/*
 * Static helpers that show short or long toasts through the shared Toaster instance and build
 * snackbars on a given view. Text toasts skip null or empty messages, and resource toasts skip id
 * 0. The success and error snackbar helpers all hand off to the six-argument showSnackbar
 * overload, each with a fixed drawable and name.
 */
package app.storage;

import android.app.Activity;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.google.android.material.snackbar.Snackbar;
import com.caltafen.tbsgo.R;

import app.common.listener.ClickHandler;
import app.jump.toast.Toaster;

public class MessageUtils {
    public static void showShortToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toaster.getInstance().showAtDefaultPosition(message, Toaster.LENGTH_SHORT);
        }
    }
    public static void showShortToastResource(@StringRes int resId) {
        if (resId != 0) {
            Toaster.getInstance().showCenteredResource(resId, Toaster.LENGTH_SHORT);
        }
    }

    public static void showToastResource(@StringRes int resId) {
        if (resId != 0) {
            Toaster.getInstance().showDefaultResource(resId, Toaster.LENGTH_SHORT);
        }
    }


    /**
     * The message is converted to a plain string before showing, so any spans in it are not passed
     * on.
     */
    public static void showShortToast(Spanned message) {
        if (!TextUtils.isEmpty(message)) {
            Toaster.getInstance().showCentered(message.toString(), Toaster.LENGTH_SHORT);
        }
    }

    /**
     * Anchors on the window's decor view and passes the done drawable with its name.
     */
    public static void showSuccessSnackbar(Activity activity, String msg, ClickHandler clickListener, String actionName) {
        showSnackbar(activity.getWindow().getDecorView(), msg, clickListener,
                R.drawable.snack_bar_done_white, "snackbar_done", actionName);
    }


    public static void showLongMessage(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toaster.getInstance().showCentered(msg, Toaster.LENGTH_LONG);
        }
    }

    /**
     * Shows a centered short toast only when the message equals one of two fixed strings; every
     * other message is dropped silently.
     */
    public static void showFilteredToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if ("领取成功".equals(msg) || "无法修改".equals(msg)) {
                Toaster.getInstance().showCentered(msg, Toaster.LENGTH_SHORT);
            }
        }
    }
    public static void showLongToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toaster.getInstance().showAtDefaultPosition(msg, Toaster.LENGTH_LONG);
        }
    }




    /**
     * The action button is attached only when both a non-empty name and a handler are given;
     * otherwise the snackbar has no action.
     */
    public static void showSnackbar(View parent, String msg, String actionName, ClickHandler clickListener) {
        Snackbar snackbar = Snackbar.make(parent, msg, Snackbar.LENGTH_LONG);
        if (!TextUtils.isEmpty(actionName) && clickListener != null) {
            snackbar.setAction(actionName, clickListener);
        }
        // The text, background and action colors are then overridden from color resources, and
        // this restyling has to happen before show() is called.
        View view = snackbar.getView();
        TextView text = view.findViewById(R.id.snackbar_text);
        text.setTextColor(ResourceUtils.getColor(R.color.tips_color));

        view.setBackgroundColor(ResourceUtils.getColor(R.color.grey_line_f0));
        Button actionBtn = view.findViewById(R.id.snackbar_action);
        actionBtn.setTextColor(ResourceUtils.getColor(R.color.common_h2));
        snackbar.show();
    }

    public static void showSnackbar(View parent, String msg, ClickHandler clickListener,
                                    @DrawableRes int resId, String resName, String actionName) {

    }

    /**
     * Anchors on the content view rather than the decor view, and always passes an
     * AirplaneModeClickListener as the handler, with the error drawable.
     */
    public static void showErrorSnackbar(Activity activity, String msg, String actionName) {
        showSnackbar(activity.getWindow().findViewById(android.R.id.content), msg, new AirplaneModeClickListener(activity),
                R.drawable.snack_bar_error_white, "snackbar_error", actionName);
    }

    public static void showErrorSnackbar(Activity activity, String msg, ClickHandler clickListener, String actionName) {
        showSnackbar(activity.getWindow().getDecorView(), msg, clickListener,
                R.drawable.snack_bar_error_white, "snackbar_error", actionName);
    }

}
