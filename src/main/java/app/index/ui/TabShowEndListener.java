/*
 * Resets the tab item's animating flag to false once the animation it listens to ends, whether
 * that run completed or was cancelled.
 */
package app.index.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.caltafen.index.view.MainTabItem;

public class TabShowEndListener extends AnimatorListenerAdapter {
   public final MainTabItem tabItem;

   public TabShowEndListener(MainTabItem tabItem) {
      this.tabItem = tabItem;
   }

   @Override
   public void onAnimationEnd(Animator animator) {
      super.onAnimationEnd(animator);
      MainTabItem.setAnimating(this.tabItem, false);
   }
}
