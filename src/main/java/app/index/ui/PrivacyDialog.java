/*
 * Shows the privacy and service dialog from a fixed layout, with setters that return the dialog so
 * calls can be chained before it is shown. initViews colours the two bracketed titles in the
 * prompt, makes them clickable through UserAgreementSpan and PrivacyPolicySpan, and routes the
 * confirm and cancel buttons back to this dialog's onClick. Either button dismisses the dialog
 * first and then calls the matching method of the optional listener, whose methods default to
 * doing nothing.
 */
package app.index.ui;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.storage.AppUtils;
import app.ui.base.ActivityDialog;

import com.caltafen.tbsgo.R;

public class PrivacyDialog extends ActivityDialog implements View.OnClickListener {
    public PrivacyDialogListener listener;

    public PrivacyDialog(@NonNull Activity activity) {
        super(activity, R.style.CenterDialogAnimationStyle);
        this.setContentView(R.layout.dialog_privacy_service);
        AppUtils.applyDialogLayout(this);
    }

    public static PrivacyDialog create(Activity activity) {
        return new PrivacyDialog(activity);
    }

    /**
     * Hides the cancel button and its divider and relabels the submit button, leaving a single
     * confirm button. It looks these views up in the content set by the constructor.
     */
    public PrivacyDialog setSingleButtonMode() {
        this.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        this.findViewById(R.id.btn_line).setVisibility(View.GONE);
        ((TextView)this.findViewById(R.id.btn_submit)).setText("确定");
        return this;
    }

    @Override
    public void initViews() {
        TextView textView = this.findViewById(R.id.dialog_provacy_text);
        SpannableString text = new SpannableString("阅读完整版《服务协议》及《隐私政策》");
        // Two separate colour span objects are needed because a span instance can occupy only one
        // range in a Spannable; setting it again would move it.
        ForegroundColorSpan policyColorSpan = new ForegroundColorSpan(Color.parseColor("#28A9FF"));
        ForegroundColorSpan agreementColorSpan = new ForegroundColorSpan(Color.parseColor("#28A9FF"));
        // 5..11 为《服务协议》，12..18 为《隐私政策》
        text.setSpan(agreementColorSpan, 5, 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The end index is exclusive, so 11 and 18 stop just after each closing bracket.
        text.setSpan(policyColorSpan, 12, 18, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The clickable spans cover the same ranges as the colour spans, so the coloured text is
        // exactly the tappable text.
        text.setSpan(new UserAgreementSpan(this), 5, 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        text.setSpan(new PrivacyPolicySpan(this), 12, 18, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not dispatch taps to the ClickableSpans,
        // and the titles would not react.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(text);
        this.findViewById(R.id.btn_submit).setOnClickListener(this);
        this.findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    public PrivacyDialog cancelable(boolean cancelable) {
        this.setCancelable(cancelable);
        return this;
    }

    public PrivacyDialog canceledOnTouchOutside(boolean cancel) {
        this.setCanceledOnTouchOutside(cancel);
        return this;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            // Both branches dismiss before calling the listener, so the dialog is already closing
            // when the callback runs.
            case R.id.btn_cancel:
                this.dismiss();
                if (null != this.listener) {
                    this.listener.onCancel();
                }
                break;
            case R.id.btn_submit:
                this.dismiss();
                if (null != this.listener) {
                    this.listener.onConfirm();
                }
        }
    }

    /**
     * A null listener is allowed; both buttons then only dismiss the dialog.
     */
    public PrivacyDialog setListener(PrivacyDialogListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Abstract with empty bodies, so a caller overrides only the callbacks it needs.
     */
    public abstract static class PrivacyDialogListener {
        public void onConfirm() {
        }

        public void onCancel() {
        }
    }
}
