/*
 * Handles the title bar's back click on the goods list screen. It runs the parent back handling,
 * then passes the event to the activity's onBackPressed.
 */
package app.classify.listeners;

import android.view.View;

import com.caltafen.classify.ui.ClassifyGoodsListActivity;
import com.caltafen.view.widget.CommentTitleView;

/**
 * 返回
 */
public class ClassifyBackListener extends CommentTitleView.OnTitleClickListener {

    public final ClassifyGoodsListActivity activity;

    public ClassifyBackListener(ClassifyGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick(View v) {
        super.onBackClick(v);
        activity.onBackPressed();
    }
}
