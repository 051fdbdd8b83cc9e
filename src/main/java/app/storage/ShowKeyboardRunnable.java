/*
 * Runnable that requests the soft keyboard for the held view, using the input method service from
 * the view's own context.
 */
package app.storage;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ShowKeyboardRunnable implements Runnable {
	public final View view;

	public ShowKeyboardRunnable(View view) {
		this.view = view;
	}

	@Override
	public void run() {
		InputMethodManager keyboard = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Passes the forced flag rather than an implicit request.
		keyboard.showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}
}
