/*
 * A dialog-style activity that shows the text from its "copyString" extra and lets the user search
 * it or dismiss. An empty text finishes it at once. The submit button opens SearchActivity with
 * the text, and both buttons close the dialog. Enter and exit animations are turned off through
 * overridePendingTransition(0, 0).
 */
package com.caltafen.search.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.jump.JumpRouter;

import com.caltafen.tbsgo.R;

public class TaoCopySearchDialogActivity extends Activity implements View.OnClickListener {

    public String copyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.copy_search_dialog_layout);
        bindViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    private void bindViews() {
        copyText = getIntent().getStringExtra("copyString");
        if (TextUtils.isEmpty(copyText)) {
            // With no text, the views are never bound and no click listener is set.
            finish();
        } else {
            TextView contentTv = findViewById(R.id.dialog_content_tv);
            contentTv.setText(copyText);

            TextView tvSubmit = findViewById(R.id.tv_submit);
            TextView tvCancel = findViewById(R.id.tv_cancel);
            tvSubmit.setOnClickListener(this);
            tvCancel.setOnClickListener(this);
        }
    }

    public static void launch(String copyText) {
        Intent intent = JumpRouter.newIntentForClass(TaoCopySearchDialogActivity.class.getName());
        intent.putExtra("copyString", copyText);
        JumpRouter.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_submit:
                // copyText is non-empty here, because listeners are set only when it is.
                // SearchActivity therefore opens on its result page.
                SearchActivity.start(copyText);
                finish();
                break;
        }
    }
}
