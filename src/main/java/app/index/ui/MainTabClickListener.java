package app.index.ui;

import android.view.View;

import app.jump.JumpRouter;
import app.mvp.presenter.UserManager;

import com.caltafen.index.view.MainTabItem;
import com.caltafen.login.ui.LoginActivity;

public class MainTabClickListener implements View.OnClickListener {
   public final MainTabItem tabItem;

   public MainTabClickListener(MainTabItem tabItem) {
      this.tabItem = tabItem;
   }

   @Override
   public void onClick(View view) {
      // The view id is used directly as the tab index, so it must be valid for both the titles
      // array and the tab view list.
      int id = view.getId();
      // 未登录时点击“刮刮乐”先跳转登录
      if ("刮刮乐".equals(MainTabItem.getTabTitles(this.tabItem)[id]) && !UserManager.getInstance().isLogin()) {
         JumpRouter.startActivityForClass(LoginActivity.class.getName());
         return;
      }
      // Reselect is reported only when it is enabled and a listener exists. Otherwise a click on
      // the current tab deselects and then reselects it, and onTabChanged fires again.
      if (MainTabItem.isDoubleRefresh(this.tabItem) && MainTabItem.getCurrentIndex(this.tabItem) == id && MainTabItem.getTabChangeListener(this.tabItem) != null) {
         MainTabItem.getTabChangeListener(this.tabItem).onTabReselected(id);
         return;
      }
      if (MainTabItem.getTabViews(this.tabItem) != null) {
         // Deselect first, so when id equals the current index the tab still ends up selected.
         MainTabItem.getTabViews(this.tabItem).get(MainTabItem.getCurrentIndex(this.tabItem)).setTabSelected(false);
         MainTabItem.getTabViews(this.tabItem).get(id).setTabSelected(true);
      }
      if (MainTabItem.getTabChangeListener(this.tabItem) != null) {
         MainTabItem.getTabChangeListener(this.tabItem).onTabChanged(id);
      }
      // The index is updated last, so getCurrentIndex still returns the previous tab during
      // onTabChanged.
      MainTabItem.updateCurrentIndex(this.tabItem, id);
   }
}
