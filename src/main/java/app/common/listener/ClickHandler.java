/*
 * Narrows View.OnClickListener to a named interface with the same single onClick method.
 */
package app.common.listener;

import android.view.View;

/**
 * 点击事件处理接口
 */
public interface ClickHandler extends View.OnClickListener {
    @Override
    void onClick(View view);
}
