/*
 * Handles taps in the head section of a goods list page, for both banners and menu entries.
 */
package app.index.main.fragment;

import android.text.TextUtils;

import app.jump.JumpRouter;

import com.caltafen.classify.ui.ClassifyGoodsListActivity;
import com.caltafen.index.bean.IndexGoodsListBean;
import com.caltafen.index.view.IndexHeadLayout;

public class IndexHeadListener implements IndexHeadLayout.OnMultiItemClickListener {
    private final IndexGoodsListFragment fragment;

    public IndexHeadListener(IndexGoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBannerClick(IndexGoodsListBean.AdvBean.BannersBean bannerBean) {
        // A null banner, or one with no URL, is ignored; otherwise JumpRouter opens the URL.
        if (bannerBean != null) {
            if (!TextUtils.isEmpty(bannerBean.getUrl())) {
                JumpRouter.start(bannerBean.getUrl());
            }
        }
    }

    @Override
    public void onMenuClick(IndexGoodsListBean.MenuConfigBean menuConfigBean) {
        // Menu entries need a material id, which becomes the goods list id. The entry title and
        // the fixed "4" argument go with it, the counterpart of the "3" used for category taps.
        if (menuConfigBean != null) {
            if (!TextUtils.isEmpty(menuConfigBean.getMaterial_id())) {
                ClassifyGoodsListActivity.start(menuConfigBean.getMaterial_id(),
                        menuConfigBean.getTitle(), "4");
            }
        }
    }
}
