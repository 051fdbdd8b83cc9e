/*
 * Binds each product review into a reused list row: avatar, nickname, date, text, a line of sku
 * attributes, a wrap-around photo grid, and an optional follow-up review with its own photo grid.
 * The constructor computes one thumbnail side length that createImageView gives every photo it
 * builds. convert resets or hides each variable part, so a recycled row never shows another
 * review's leftovers. Load-more paging comes from the LoadMoreModule interface, whose helper
 * object addLoadMoreModule supplies.
 */
package app.goods.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.storage.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.caltafen.goodsDetail.bean.GoodsCommentsBean;
import com.caltafen.tbsgo.R;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class CommentsAdapter extends BaseQuickAdapter<GoodsCommentsBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Side in pixels of every square review thumbnail, fixed at construction and sized so three
     * fit across a row after 56dp of margins.
     */
    public int itemWidth;

    public CommentsAdapter(List<GoodsCommentsBean.ListBean> data) {
        super(R.layout.goods_comments_item, data);
        // Integer arithmetic: if the screen were 1080px wide, and dpToPx(56) gave 168 and
        // dpToPx(1) gave 3, the side would be (1080 - 168) / 3 - 3 = 301. The 1dp is subtracted
        // after dividing, which leaves a little slack per column.
        itemWidth = (AppUtils.getScreenWidth() - AppUtils.dpToPx(56.0F)) / 3 - AppUtils.dpToPx(1.0F);
    }

    /**
     * Runs on each row bind; a null item leaves the row exactly as it was last bound.
     */
    @Override
    public void convert(BaseViewHolder helper, GoodsCommentsBean.ListBean item) {

        if (item != null) {
            // The avatar URL is always built by putting "http:" in front of the stored value, so
            // that value is expected to have no scheme; the default background shows while loading
            // and on error.
            Glide
                    .with(getContext())
                    .load("http:" + item.getHeadPicUrl())
                    .placeholder(R.drawable.ic_default_itembg)
                    .error(R.drawable.ic_default_itembg)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .fitCenter()
                    .into((ImageView) helper.getView(R.id.comment_item_avatar));

            helper.setText(R.id.comment_item_nickname, item.getUserNick())
                    .setText(R.id.comment_item_date, item.getFeedbackDate())
                    .setText(R.id.comment_item_content, item.getFeedback());

            com.google.gson.JsonElement skuJson = item.getSkuMap();

            // Only an object-shaped sku value is listed, as "key:value " pairs; otherwise the sku
            // text is cleared, so a recycled row does not keep the previous review's.
            if (skuJson != null && skuJson.isJsonObject()) {
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, com.google.gson.JsonElement> entry : skuJson.getAsJsonObject().entrySet()) {
                    sb.append(entry.getKey()).append(":").append(entry.getValue().getAsString()).append(" ");
                }

                helper.setText(R.id.comment_item_sku, sb);
            } else {
                helper.setText(R.id.comment_item_sku, "");
            }


            // The grid is emptied first because the row view is reused; without this, photos would
            // pile up from earlier bindings.
            FlexboxLayout flexbox = helper.getView(R.id.comment_item_img);
            flexbox.removeAllViews();

            // The plain path list wins over the thumbnail list when both are non-empty. Blank
            // entries are skipped, so a list holding only blank strings leaves the grid visible
            // but empty.
            if (item.getFeedPicPathList() != null && item.getFeedPicPathList().size() > 0) {
                flexbox.setVisibility(View.VISIBLE);
                for (String path : item.getFeedPicPathList()) {
                    if (!TextUtils.isEmpty(path)) {
                        flexbox.addView(createImageView(path));
                    }
                }
            } else if (item.getFeedPicList() != null && item.getFeedPicList().size() > 0) {
                flexbox.setVisibility(View.VISIBLE);
                for (GoodsCommentsBean.ListBean.FeedPicListBean feedPicBean : item.getFeedPicList()) {
                    if (!TextUtils.isEmpty(feedPicBean.getThumbnail())) {
                        flexbox.addView(createImageView(feedPicBean.getThumbnail()));
                    }
                }
            } else {
                flexbox.setVisibility(View.GONE);
            }

            // Both branches set every view of the follow-up block, so its visibility never depends
            // on a previous binding.
            if (item.getAppendedFeed() != null) {
                helper.getView(R.id.comment_item_append_line).setVisibility(View.VISIBLE);
                helper.getView(R.id.comment_item_append_time).setVisibility(View.VISIBLE);
                helper.getView(R.id.comment_item_append_content).setVisibility(View.VISIBLE);

                GoodsCommentsBean.ListBean.AppendedFeedBean appendedFeed = item.getAppendedFeed();

                // The interval day count fills the %s of the follow-up label.
                helper.setText(R.id.comment_item_append_time, String.format("用户%s天后追评", appendedFeed.getIntervalDay()))
                        .setText(R.id.comment_item_append_content, appendedFeed.getAppendedFeedback());

                // Uses the same reset-then-fill order and the same path-list-first rule as the
                // main photo grid.
                FlexboxLayout appendFlexbox = helper.getView(R.id.comment_item_append_img);
                appendFlexbox.removeAllViews();

                if (appendedFeed.getFeedPicPathList() != null && appendedFeed.getFeedPicPathList().size() > 0) {
                    appendFlexbox.setVisibility(View.VISIBLE);
                    for (String path : appendedFeed.getFeedPicPathList()) {
                        if (!TextUtils.isEmpty(path)) {
                            appendFlexbox.addView(createImageView(path));
                        }
                    }
                } else if (appendedFeed.getFeedPicList() != null && appendedFeed.getFeedPicList().size() > 0) {
                    appendFlexbox.setVisibility(View.VISIBLE);
                    for (GoodsCommentsBean.ListBean.FeedPicListBean feedPicBean : appendedFeed.getFeedPicList()) {
                        if (!TextUtils.isEmpty(feedPicBean.getThumbnail())) {
                            appendFlexbox.addView(createImageView(feedPicBean.getThumbnail()));
                        }
                    }
                } else {
                    appendFlexbox.setVisibility(View.GONE);
                }
            } else {
                helper.getView(R.id.comment_item_append_line).setVisibility(View.GONE);
                helper.getView(R.id.comment_item_append_time).setVisibility(View.GONE);
                helper.getView(R.id.comment_item_append_content).setVisibility(View.GONE);
                helper.getView(R.id.comment_item_append_img).setVisibility(View.GONE);
            }

        }
    }

    private ImageView createImageView(String path) {
        if (!path.startsWith("http:")) {
            path = "http:" + path;
        }
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new FlexboxLayout.LayoutParams(itemWidth, itemWidth));
        Glide.with(getContext())
                .load(path)
                .placeholder(R.drawable.ic_default_itembg)
                .error(R.drawable.ic_default_itembg)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .centerCrop()
                .into(imageView);
        return imageView;
    }

    /**
     * Returns a fresh load-more helper bound to the given adapter, as the LoadMoreModule interface
     * requires.
     */
    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
