/*
 * Confirmation dialog built on ActivityDialog with a fluent setter API. Each setter looks up a
 * view in dialog_quire_layout, changes it if found and returns this, so calls chain. initViews
 * wires submit, cancel and close to a shared DialogClickListener, which reports the user's choice
 * to the ConfirmDialogListener held here. dismiss also reports onDismiss to that listener. The
 * setters rely on the content view, which the constructor sets.
 */
package ui.dialog;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ui.base.ActivityDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.caltafen.tbsgo.R;

public class QuireDialog extends ActivityDialog {
    /**
     * Optional; when null, clicks and dismissals only close the dialog.
     */
    public ConfirmDialogListener confirmListener;

    /**
     * Factory that does the same as the constructor, handy for starting a setter chain.
     */
    public static QuireDialog create(Activity activity) {
        return new QuireDialog(activity);
    }

    public QuireDialog(@NonNull Activity activity) {
        super(activity, R.style.CenterDialogAnimationStyle);
        setContentView(R.layout.dialog_quire_layout);
    }

    /**
     * All callbacks default to no-ops, so subclasses override only what they need. onDismiss
     * follows every dismissal, including those caused by submit and cancel clicks.
     */
    public abstract static class ConfirmDialogListener {
        public void onConfirm() {}
        public void onCancel() {}
        public void onDismiss() {}
    }

    public QuireDialog setConfirmListener(ConfirmDialogListener listener) {
        this.confirmListener = listener;
        return this;
    }

    /**
     * Static accessor that DialogClickListener uses to read the current listener.
     */
    public static ConfirmDialogListener getConfirmListener(QuireDialog dialog) {
        return dialog.confirmListener;
    }

    /**
     * Empty or null text hides cancel and the divider and restyles submit as the only button.
     * Setting text later does not bring the button back, because the else branch only sets the
     * text.
     */
    public QuireDialog setCancelText(String text) {
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        if (tv_cancel != null) {
            // Without cancel text only the submit button is shown
            if (TextUtils.isEmpty(text)) {
                tv_cancel.setVisibility(View.GONE);
                findViewById(R.id.btn_line).setVisibility(View.GONE);
                TextView tv_submit = findViewById(R.id.tv_submit);
                tv_submit.setBackgroundResource(R.drawable.bt_save_btn_selector);
            } else {
                tv_cancel.setText(text);
            }
        }
        return this;
    }

    /**
     * Empty or null content leaves the previous text in place instead of clearing it; otherwise
     * the string is parsed as HTML.
     */
    public QuireDialog setContentHtml(String content) {
        TextView tv_content = findViewById(R.id.tv_content);
        if (tv_content != null) {
            if (!TextUtils.isEmpty(content)) {
                tv_content.setText(Html.fromHtml(content));
            }
        }
        return this;
    }

    public QuireDialog setDialogCancelable(boolean flag) {
       this.setCancelable(flag);
       return this;
    }

    public QuireDialog setDialogCanceledOnTouchOutside(boolean flag) {
        this.setCanceledOnTouchOutside(flag);
        return this;
    }

    public QuireDialog setCancelTextColor(int color) {
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        if (tv_cancel != null) {
            tv_cancel.setTextColor(color);
        }
        return this;
    }

    /**
     * Hiding uses GONE, so the close button gives up its layout space.
     */
    public QuireDialog setCloseButtonVisible(boolean visible) {
        View close = findViewById(R.id.btn_close);
        if (close != null) {
            close.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * type is a View visibility constant applied to cancel and the divider. GONE also restyles
     * submit as the only button, but a later VISIBLE does not restore its background.
     */
    public QuireDialog setButtonsVisibility(int type) {
        TextView tv_submit = findViewById(R.id.tv_submit);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        View btn_line = findViewById(R.id.btn_line);
        if (tv_submit != null) {
            if (View.GONE == type) {
                tv_submit.setBackgroundResource(R.drawable.bt_save_btn_selector);
            }
            tv_cancel.setVisibility(type);
            btn_line.setVisibility(type);
        }
        return this;
    }

    /**
     * Loads the URL into the icon with Glide, showing the default head image while loading and on
     * failure. It caches the source data on disk and makes the icon visible.
     */
    public QuireDialog setIconUrl(String url_string) {
        ImageView iv_icon = findViewById(R.id.iv_icon);
        if (iv_icon != null) {
            Glide.with(QuireDialog.this.getContext()).asDrawable().load(url_string).error(R.drawable.ic_default_user_head).placeholder(R.drawable.ic_default_user_head)
                    .diskCacheStrategy(DiskCacheStrategy.DATA).into(iv_icon);
            iv_icon.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public QuireDialog setIconVisible(boolean visible) {
        View iconView = findViewById(R.id.iv_icon);
        if (iconView != null) {
            iconView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public QuireDialog setContentTextColor(int color) {
        TextView contentView = findViewById(R.id.tv_content);
        if (contentView != null) {
            contentView.setTextColor(color);
        }
        return this;
    }

    public QuireDialog setTitleTextColor(int color) {
        TextView titleView = findViewById(R.id.tv_title);
        if (titleView != null) {
            titleView.setTextColor(color);
        }
        return this;
    }

    public QuireDialog setTitleVisible(boolean visible) {
        TextView titleView = findViewById(R.id.tv_title);
        if (titleView != null) {
            titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * typeface is a Typeface style constant such as Typeface.BOLD, mapped through
     * defaultFromStyle.
     */
    public QuireDialog setContentTypeface(int typeface) {
        TextView contentView = findViewById(R.id.tv_content);
        if (contentView != null) {
            contentView.setTypeface(Typeface.defaultFromStyle(typeface));
        }
        return this;
    }

    /**
     * Visibility follows emptiness. Null becomes an empty string before Html.fromHtml, so the view
     * is both hidden and cleared.
     */
    public QuireDialog setSubContent(String sub_content) {
        TextView tv_sub_content = findViewById(R.id.tv_sub_content);
        if (tv_sub_content != null) {
            tv_sub_content.setVisibility(TextUtils.isEmpty(sub_content) ? View.GONE : View.VISIBLE);
            tv_sub_content.setText(Html.fromHtml(sub_content == null ? "" : sub_content));
        }
        return this;
    }

    public QuireDialog setSubmitTextColor(int color) {
        TextView tv_submit = findViewById(R.id.tv_submit);
        if (tv_submit != null) {

            tv_submit.setTextColor(color);
        }
        return this;

    }

    public QuireDialog setSubmitText(String submitText) {
        TextView tv_submit = findViewById(R.id.tv_submit);
        if (tv_submit != null) {
            tv_submit.setText(submitText);
        }
        return this;
    }

    public QuireDialog setTitle(String title) {
        TextView tv_title = findViewById(R.id.tv_title);
        if (tv_title != null) {
            tv_title.setText(title);
        }
        return this;
    }

    /**
     * The listener is told after the window is dismissed, so every path that calls dismiss
     * triggers onDismiss, including the click listener.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if(getConfirmListener(this) != null) getConfirmListener(QuireDialog.this).onDismiss();
    }

    @Override
    public void initViews() {

        DialogClickListener clickListener = new DialogClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(clickListener);
        findViewById(R.id.tv_cancel).setOnClickListener(clickListener);
        findViewById(R.id.btn_close).setOnClickListener(clickListener);

        TextView textView = findViewById(R.id.tv_content);
        // Scrolling movement lets long content scroll inside the text view.
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }
}
