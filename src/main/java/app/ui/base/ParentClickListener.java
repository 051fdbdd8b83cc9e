package app.ui.base;

import android.view.View;

/**
 * 重试
 */
public class ParentClickListener implements View.OnClickListener {

    public final BaseFragment fragment;

    public ParentClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Any click on the view reloads the fragment.
        fragment.onReload();
    }
}
