package app.core.util;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

/**
 * 键盘布局变化监听
 */
public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final KeyboardHeightWatcher watcher;

    public KeyboardLayoutListener(KeyboardHeightWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        KeyboardHeightWatcher.getDecorView(watcher).getWindowVisibleDisplayFrame(rect);
        int visibleHeight = rect.height();

        // A zero height means no baseline yet, so the first layout only records it.
        if (watcher.lastVisibleHeight == 0) {
            watcher.lastVisibleHeight = visibleHeight;
            return;
        }

        // Repeated layouts with an unchanged height are ignored.
        if (watcher.lastVisibleHeight == visibleHeight) {
            return;
        }

        // Changes of 200 pixels or less are ignored without moving the baseline. A shrink from
        // 1800 to 1000 reports onKeyboardShown(800).
        if (watcher.lastVisibleHeight - visibleHeight > 200) {
            if (KeyboardHeightWatcher.getListener(watcher) != null) {
                KeyboardHeightWatcher.getListener(watcher).onKeyboardShown(watcher.lastVisibleHeight - visibleHeight);
            }
            watcher.lastVisibleHeight = visibleHeight;
            return;
        }

        // Growth of more than 200 pixels is reported through onKeyboardHidden, with the difference
        // as the argument.
        if (visibleHeight - watcher.lastVisibleHeight > 200) {
            if (KeyboardHeightWatcher.getListener(watcher) != null) {
                KeyboardHeightWatcher.getListener(watcher).onKeyboardHidden(visibleHeight - watcher.lastVisibleHeight);
            }
            watcher.lastVisibleHeight = visibleHeight;
        }
    }
}
