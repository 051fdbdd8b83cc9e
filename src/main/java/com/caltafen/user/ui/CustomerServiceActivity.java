/*
 * Loads and shows the customer service WeChat contact. onCreate starts the loading view and asks
 * CustomerServicePresenter for data, which returns through showCustomerService or showError. The
 * bean fills the WeChat id, nickname and QR code image, and the copy and save buttons are turned
 * on only when their data exists. Static getters expose the loading view and presenter to outside
 * callers.
 */
package com.caltafen.user.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.mvp.contract.CustomerServiceContract;
import app.mvp.presenter.CustomerServicePresenter;
import app.ui.callbacks.CustomerServiceBackListener;
import app.ui.callbacks.CustomerServiceRefreshListener;
import app.ui.callbacks.CustomerServiceQrClickListener;
import app.ui.callbacks.CustomerServiceWechatClickListener;

import com.caltafen.base.BaseActivity;
import com.caltafen.tbsgo.R;
import com.caltafen.user.model.bean.CustomerServiceBean;
import com.caltafen.view.layout.DataChangeView;
import com.caltafen.view.widget.CommentTitleView;

/**
 * @describe 微信客服
 */

public class CustomerServiceActivity extends BaseActivity implements CustomerServiceContract.CustomerServiceView {

    public CustomerServicePresenter mPresenter;
    public DataChangeView loadingView;

    public static DataChangeView getLoadingView(CustomerServiceActivity activity) {
        return activity.loadingView;
    }

    public static CustomerServicePresenter getPresenter(CustomerServiceActivity activity) {
        return activity.mPresenter;
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void complete() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void showCustomerService(CustomerServiceBean bean) {
        // Moves the loading view to its content state before the fields are filled.
        loadingView.showContent();
        TextView textView = findViewById(R.id.service_wx);
        TextView wxName = findViewById(R.id.service_wx_name);
        TextView wxCopy = findViewById(R.id.service_wx_copy);
        // The id is formatted even when empty, which leaves just the label; only the copy button
        // reacts to an empty id.
        textView.setText(String.format("微信号：%s", bean.getWx_id()));
        wxName.setText(bean.getWx_nickname());
        if (TextUtils.isEmpty(bean.getWx_id())) {
            wxCopy.setVisibility(View.GONE);
        } else {
            wxCopy.setVisibility(View.VISIBLE);
        }
        ImageView imageView = findViewById(R.id.service_wx_qrcode);
        TextView wxSave = findViewById(R.id.service_wx_save);
        // Without a QR image address, the save button is disabled and the image view keeps
        // whatever the layout gave it.
        if (TextUtils.isEmpty(bean.getQr_code_img())) {
            wxSave.setEnabled(false);
        } else {
            wxSave.setEnabled(true);
            // Glide shows the default item background while loading and on failure, caches both
            // the source and the transformed result on disk, and crops to fill the view.
            Glide.with(this)
                    .load(bean.getQr_code_img())
                    .placeholder(R.drawable.ic_default_itembg)
                    .error(R.drawable.ic_default_itembg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(imageView);
        }
        // Listeners are attached on every result, replacing any from an earlier load.
        wxSave.setOnClickListener(new CustomerServiceQrClickListener(this, bean, imageView));
        wxCopy.setOnClickListener(new CustomerServiceWechatClickListener(this, bean));
    }

    @Override
    public void showError(int error, String msg) {
        // Stops the loading state before showing the message in its place.
        loadingView.stopLoading();
        loadingView.showError(msg);
    }

    @Override
    public void initViews() {
        CommentTitleView titleView = findViewById(R.id.title_view);
        titleView.setOnTitleClickListener(new CustomerServiceBackListener(this));
        loadingView = findViewById(R.id.loading_view);
        loadingView.setOnRefreshListener(new CustomerServiceRefreshListener(this));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service);
        mPresenter = new CustomerServicePresenter();
        mPresenter.attachView(this);
        // loadingView must already be set by initViews at this point; the data request starts once
        // per creation.
        loadingView.startLoading();
        mPresenter.getData();
    }
}
