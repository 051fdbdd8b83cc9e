/*
 * Forwards a click on a menu entry to the head layout's item listener, passing the menu
 * configuration bound at construction. Nothing happens while no listener is set.
 */
package app.index.ui;

import android.view.View;

import com.caltafen.index.bean.IndexGoodsListBean;
import com.caltafen.index.view.IndexHeadLayout;

public class MenuClickListener implements View.OnClickListener {
   public final IndexHeadLayout headLayout;
   public final IndexGoodsListBean.MenuConfigBean menuConfig;

   public MenuClickListener(IndexHeadLayout headLayout, IndexGoodsListBean.MenuConfigBean menuConfig) {
      this.headLayout = headLayout;
      this.menuConfig = menuConfig;
   }

   @Override
   public void onClick(View view) {
      if (IndexHeadLayout.getItemClickListener(this.headLayout) != null) {
         IndexHeadLayout.getItemClickListener(this.headLayout).onMenuClick(this.menuConfig);
      }
   }
}
