/*
 * Shows the details of one withdrawal. launchDetail starts the screen with an id and an id type as
 * intent extras; initData reads them and asks WithdrawalDetailPresenterImpl for the record;
 * showWithdrawalDetail fills in the amount, account, name, dates and progress step. A missing id
 * closes the screen before the presenter is created, and any error reported through showError also
 * closes it.
 */
package com.caltafen.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.jump.JumpRouter;
import app.mvp.contract.WithdrawalDetailContract;
import app.mvp.presenter.WithdrawalDetailPresenterImpl;
import app.ui.callbacks.WithdrawalDetailBackListener;
import app.ui.callbacks.WithdrawalDetailServiceClickListener;
import app.storage.MessageUtils;

import com.caltafen.base.BaseActivity;
import com.caltafen.tbsgo.R;
import com.caltafen.user.model.bean.WithdrawalDetailBean;
import com.caltafen.view.widget.CommentTitleView;

/**
 * 提现详情
 */

public class WithdrawalDetailActivity extends BaseActivity implements WithdrawalDetailContract.WithdrawalDetailView {

    public WithdrawalDetailPresenterImpl mPresenter;
    /**
     * Both values come from the intent extras "id" and "id_type" written by launchDetail.
     */
    public String id;
    public String idType;

    /**
     * Starts this screen through JumpRouter. The extra keys here must match the ones read in
     * initData.
     */
    public static void launchDetail(String id, String idType) {
        Intent intent = JumpRouter.newIntentForClass(WithdrawalDetailActivity.class.getName());
        intent.putExtra("id", id);
        intent.putExtra("id_type", idType);
        JumpRouter.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_withdrawal_details);
    }

    @Override
    public void initData() {

        id = getIntent().getStringExtra("id");
        idType = getIntent().getStringExtra("id_type");

        // An empty or absent id ends the screen with a toast, and mPresenter stays null.
        if (TextUtils.isEmpty(id)) {

            MessageUtils.showShortToast("提现条目为空");
            finish();
            return;
        }

        mPresenter = new WithdrawalDetailPresenterImpl();
        mPresenter.attachView(this);
        // complete() closes the dialog opened here.
        showProgressDialog("数据获取中...", true);
        mPresenter.loadWithdrawalDetail(id, idType);
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void complete() {

        dismissProgressDialog();
    }

    @Override
    public void showError(int code, String msg) {
        // An error with any code closes the screen without showing msg.
        finish();
    }

    @Override
    public void initViews() {
        CommentTitleView titleView = findViewById(R.id.title_view);
        titleView.setOnTitleClickListener(new WithdrawalDetailBackListener(this));

        findViewById(R.id.withdrawal_service).setOnClickListener(new WithdrawalDetailServiceClickListener(this));
    }

    @Override
    public void showWithdrawalDetail(WithdrawalDetailBean withdrawal) {

        TextView withdrawalMoney = findViewById(R.id.withdrawal_money);
        TextView alipayAccount = findViewById(R.id.withdrawal_alipay_acount);
        TextView realname = findViewById(R.id.withdrawal_realname);
        TextView date = findViewById(R.id.withdrawal_date);

        withdrawalMoney.setText(withdrawal.getAmount());
        alipayAccount.setText(withdrawal.getAccount());
        realname.setText(withdrawal.getName());
        date.setText(withdrawal.getDate());

        TextView doingDesp = findViewById(R.id.withdrawal_doing_desp);
        TextView waitingDesp = findViewById(R.id.withdrawal_waiting_desp);
        // req_time fills the in-progress step's text and up_time fills the waiting step's text.
        doingDesp.setText(withdrawal.getReq_time());
        waitingDesp.setText(withdrawal.getUp_time());

        // Only status "2" recolors the waiting step's label and line with green_text and swaps its
        // icon. Any other status keeps the layout's default look.
        if ("2".equals(withdrawal.getStatus())) {

            TextView waitingLabel = findViewById(R.id.withdrawal_waiting_label);
            View degreeLine = findViewById(R.id.withdrawal_degree_line);
            ImageView icon = findViewById(R.id.withdrawal_waiting_icon);

            waitingLabel.setTextColor(getResources().getColor(R.color.green_text));
            degreeLine.setBackgroundColor(getResources().getColor(R.color.green_text));
            icon.setImageResource(R.drawable.ic_degree_reviewed);
        }
    }
}
