package com.caltafen.base;

/**
 * Base of the content screens: setContentView(int) runs initViews() and then initData(), so views
 * are found before data is bound. Subclasses only call setContentView from onCreate.
 */
public abstract class BaseActivity extends TopBaseActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initViews();
        initData();
    }

    public abstract void initViews();

    public void initData() {
    }
}
