/*
 * Title-bar back handler for the share page. It calls the superclass first to keep the base title
 * listener's back behaviour, then passes control to the activity's back-press handling to leave
 * the page.
 */
package app.goodsdetail.listener;

import android.view.View;

import com.caltafen.goodsDetail.ui.ShareCreateActivity;
import com.caltafen.view.widget.CommentTitleView;

/**
 * 分享页的返回按钮监听
 */
public class ShareBackListener extends CommentTitleView.TitleClickListener {

    public final ShareCreateActivity shareCreateActivity;

    public ShareBackListener(ShareCreateActivity shareCreateActivity) {
        this.shareCreateActivity = shareCreateActivity;
    }

    @Override
    public void onBackClick(View v) {
        super.onBackClick(v);
        shareCreateActivity.onBackPressed();
    }
}
