/*
 * Clears the tab item's animating flag when the animation it is attached to ends; end also follows
 * a cancelled run.
 */
package app.index.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.caltafen.index.view.MainTabItem;

public class TabHideEndListener extends AnimatorListenerAdapter {
   public final MainTabItem tabItem;

   public TabHideEndListener(MainTabItem tabItem) {
      this.tabItem = tabItem;
   }

   @Override
   public void onAnimationEnd(Animator animator) {
      super.onAnimationEnd(animator);
      MainTabItem.setAnimating(this.tabItem, false);
   }
}
