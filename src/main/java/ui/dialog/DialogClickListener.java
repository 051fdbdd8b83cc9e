/*
 * Routes clicks inside a QuireDialog. Submit and cancel dismiss first, then call the confirm
 * listener's onConfirm or onCancel; the close button only dismisses. Because QuireDialog.dismiss
 * also calls onDismiss, a submit click reaches onDismiss before onConfirm.
 */
package ui.dialog;

import android.view.View;

import com.caltafen.tbsgo.R;

public class DialogClickListener implements View.OnClickListener {
    public final QuireDialog dialog;

    public DialogClickListener(QuireDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                dialog.dismiss();
                if (QuireDialog.getConfirmListener(dialog) != null)
                    QuireDialog.getConfirmListener(dialog).onConfirm();
                break;
            case R.id.tv_cancel:
                dialog.dismiss();
                if (QuireDialog.getConfirmListener(dialog) != null)
                    QuireDialog.getConfirmListener(dialog).onCancel();
                break;
            case R.id.btn_close:
                dialog.dismiss();
                break;
        }

    }

}
