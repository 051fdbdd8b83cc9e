/*
 * Binds goods rows for a BaseQuickAdapter list with load-more support. convert delegates to
 * bindGoodsItem, which sizes the row from a two-column width and fills in title, prices, coupon
 * and monthly sales. It then loads the image and attaches a click listener that opens the item's
 * detail page.
 */
package index.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;

import app.storage.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltafen.index.bean.IndexGoodsListBean;
import com.caltafen.index.view.GoodsTitleWithTagsView;
import com.caltafen.tbsgo.R;
import com.caltafen.util.ScreenUtils;
import com.caltafen.view.widget.RoundImageView;

import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class GoodsListAdapter extends BaseQuickAdapter<IndexGoodsListBean.ItemsListBean, BaseViewHolder> implements LoadMoreModule {

    public final int itemWidth;

    public GoodsListAdapter(List<IndexGoodsListBean.ItemsListBean> data) {
        super(R.layout.recyler_index_goods_list_item, data);

        // Screen width minus 40 dp, halved. For example, with a 1080 px screen and 40 dp equal to
        // 120 px, each item is (1080 - 120) / 2 = 480 px wide.
        itemWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2pxInt(40))/2;

    }

    /**
     * A null item leaves the row as it was, still showing any recycled content.
     */
    private void bindGoodsItem(BaseViewHolder holder, IndexGoodsListBean.ItemsListBean item) {
        if (item == null)
            return;

        // Any runtime failure is only printed, so the row may stay partly bound with stale views
        // from a recycled holder.
        try {
            holder.itemView.setTag(item);

            //调整图片高度
            View view = holder.getView(R.id.item_index_rootview);
            // The root is the image height plus 123 dp for the text below. The image box is 2 dp
            // taller than the image.
            view.getLayoutParams().height = itemWidth + AppUtils.dp2px(123);

            view = holder.getView(R.id.item_goods_img);
            view.getLayoutParams().height = itemWidth;

            view = holder.getView(R.id.item_goods_imgLy);
            view.getLayoutParams().height = itemWidth + AppUtils.dp2px(2);
            GoodsTitleWithTagsView goodsTitle = holder.getView(R.id.item_title);
            // The short title d_title is used when present, otherwise the full title. user_type 1
            // picks the tmall badge and every other value picks taobao.
            if (!TextUtils.isEmpty(item.getD_title()))
                goodsTitle.setTextWithImageResource(item.getUser_type() == 1?R.drawable.item_title_tmall : R.drawable.item_title_taobao,item.getD_title());
            else
                goodsTitle.setTextWithImageResource(item.getUser_type() == 1 ? R.drawable.item_title_tmall : R.drawable.item_title_taobao, item.getTitle());

            // The original-price label follows the same user_type rule as the badge.
            holder.setText(R.id.price_tv,"¥" + item.getAc_price())
                    .setText(R.id.oprice_label, item.getUser_type() == 1 ? ("天猫: ¥" + item.getPrice()) : ("淘宝: ¥" + item.getPrice()));

            TextView couponMoneyTv = holder.getView(R.id.coupon_money);
            // The coupon is hidden when empty, so a recycled row never keeps a previous item's
            // coupon.
            if(!TextUtils.isEmpty(item.getCoupon())) {
                couponMoneyTv.setVisibility(View.VISIBLE);
                couponMoneyTv.setText(String.format("%s元券", item.getCoupon()));
            }else {
                couponMoneyTv.setVisibility(View.GONE);
            }
            try {
                // A numeric volume is formatted by AppUtils.formatCount. A non-numeric or null one
                // falls into the catch and is shown as-is; for example, null is shown as "月销:
                // null".
                long volume = Long.parseLong(item.getVolume());
                holder.setText(R.id.sale_mouth, String.format(Locale.CHINA, "月销: %s", AppUtils.formatCount(volume, true)));
            } catch (NumberFormatException e) {
                holder.setText(R.id.sale_mouth, String.format(Locale.CHINA, "月销: %s", item.getVolume()));
            }

            final RoundImageView img = holder.getView(R.id.item_goods_img);

            Glide.with(getContext()).load(item.getImage()).placeholder(R.drawable.ic_default_itembg)
                    .error(R.drawable.ic_default_itembg)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(img)
            ;

            // A new listener is made on each bind so the click always opens the item now in this
            // row.
            holder.getView(R.id.item_index_rootview).setOnClickListener(new GoodsItemClickListener(this, item));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void convert(BaseViewHolder helper, IndexGoodsListBean.ItemsListBean item) {
        bindGoodsItem(helper, item);
    }

    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> adapter) {

        // Supplies the load-more module that BaseQuickAdapter uses for adapters marked
        // LoadMoreModule.
        return new BaseLoadMoreModule(adapter);
    }
}
