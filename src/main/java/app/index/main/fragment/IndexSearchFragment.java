/*
 * Home search entry: a tap on the search bar opens SearchActivity, and no presenter is created
 * here. It also contains a helper that shows a PrivacyDialog that cannot be dismissed by the back
 * button or by touching outside.
 */
package app.index.main.fragment;

import android.os.Bundle;
import android.view.View;

import app.ui.base.BaseFragment;
import app.ui.base.RxBasePresenter;

import app.index.ui.PrivacyDialog;

import com.caltafen.search.ui.SearchActivity;
import com.caltafen.tbsgo.R;

public class IndexSearchFragment extends BaseFragment<RxBasePresenter> implements View.OnClickListener {
    public static final String TAG = "IndexSearchFragment";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index_search;
    }

    @Override
    public void initViews() {
        // The fragment is the click handler, and onClick tells targets apart by view id.
        findViewById(R.id.search_layout).setOnClickListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void showPrivacyDialog() {
        // Shows the dialog only while there is a live activity, because a dialog needs a window
        // that is not finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            PrivacyDialog
                    .create(getActivity())
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
     // mPresenter is not set in this class, so detachView runs only if something else assigned it.
     if (mPresenter!=null){
         mPresenter.detachView();
     }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_layout:
                // 进入搜索界面
                SearchActivity.start(null);
                break;
        }
    }
}
