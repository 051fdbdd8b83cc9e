/*
 * Turns a click on a banner item into a callback that carries the banner entry at that position.
 * The entry is looked up in the AdvBean given at construction, and the click goes to the head
 * layout's item listener, if one is set.
 */
package app.index.ui;

import android.view.View;

import com.caltafen.index.bean.IndexGoodsListBean;
import com.caltafen.index.view.IndexHeadLayout;
import com.caltafen.view.widget.AutoBannerLayout;

public class HeadBannerClickListener implements AutoBannerLayout.OnItemClickListener {
   public final IndexHeadLayout headLayout;
   public final IndexGoodsListBean.AdvBean advBean;

   public HeadBannerClickListener(IndexHeadLayout headLayout, IndexGoodsListBean.AdvBean advBean) {
      this.headLayout = headLayout;
      this.advBean = advBean;
   }

   @Override
   public void onItemClick(View view, int position) {
      // A position outside the banner list, or a null bean or list, throws a RuntimeException
      // here, and the click is then silently dropped.
      try {
         if (IndexHeadLayout.getItemClickListener(this.headLayout) != null) {
            IndexHeadLayout.getItemClickListener(this.headLayout).onBannerClick(this.advBean.getBanners().get(position));
         }
      } catch (RuntimeException e) {
         // 下标越界等异常时忽略此次点击
      }
   }
}
