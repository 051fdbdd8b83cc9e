/*
 * Animator listener whose only effect is to start the held AnimatorSet once the animation it is
 * registered on finishes.
 */
package app.storage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

public final class SetStartOnEndListener extends AnimatorListenerAdapter {
	public final AnimatorSet animatorSet;

	public SetStartOnEndListener(AnimatorSet animatorSet) {
		this.animatorSet = animatorSet;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		animatorSet.start();
	}
}
