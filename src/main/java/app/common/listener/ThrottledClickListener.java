/*
 * Throttles clicks per listener instance, remembering only the view id and the time of the last
 * accepted click. A click on a view whose id differs from the stored one passes at once and
 * restarts the timer. A repeat click on the same id passes only after the interval. Subclasses
 * handle accepted clicks in onThrottledClick.
 */
package app.common.listener;

import android.view.View;

import java.util.Calendar;

/**
 * 限流点击监听器
 *
 * 此类用于限制在一定时间间隔内对同一视图的連续点击
 * 仅当点击发生在指定的时间间隔之外或针对不同的视图时才触发
 */
public abstract class ThrottledClickListener implements View.OnClickListener {

    public long lastClickTime = 0;
    public int id = -1;
    /**
     * Each instance keeps the interval it was constructed with.
     */
    public int intervalMillis = 2500;

    public ThrottledClickListener(int interval) {
        // 设置自定义的时间间隔
        intervalMillis = interval;
    }

    /**
     * 处理点击事件
     * 仅当距离上次点击足够时或者不同的视图才触发限流点击回调
     */
    @Override
    public void onClick(View v) {
        // 获取当前时间(毫秒)
        long currentTime = Calendar.getInstance().getTimeInMillis();
        int currentId = v.getId();

        // Because id starts at -1, the first click passes here unless the view has no id, since
        // View.NO_ID is also -1; in that case the time check decides. Alternating clicks on views
        // A, B, A each pass, because the id changes every time.
        if (id != currentId) {
            // 点击不同视图时，直接响应
            id = currentId;
            lastClickTime = currentTime;
            onThrottledClick(v);
        } else if ((currentTime - lastClickTime) > intervalMillis) {
            // 时间间隔足够时，触发点击回调
            lastClickTime = currentTime;
            onThrottledClick(v);
        }
    }

    public abstract void onThrottledClick(View v);
}
