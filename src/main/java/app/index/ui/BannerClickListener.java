/*
 * Adapts an AutoBannerLayout item click to the banner listener of the given IndexBannerView and
 * passes on the position only while that listener is set.
 */
package app.index.ui;

import android.view.View;

import com.caltafen.index.view.IndexBannerView;
import com.caltafen.view.widget.AutoBannerLayout;

public class BannerClickListener implements AutoBannerLayout.OnItemClickListener {
   public final IndexBannerView bannerView;

   public BannerClickListener(IndexBannerView bannerView) {
      this.bannerView = bannerView;
   }

   @Override
   public void onItemClick(View view, int position) {
      if (IndexBannerView.getBannerClickListener(this.bannerView) != null) {
         IndexBannerView.getBannerClickListener(this.bannerView).onBannerItemClick(position);
      }
   }
}
