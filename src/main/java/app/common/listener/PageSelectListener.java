/*
 * Declares one callback that receives the position of a newly selected page.
 */
package app.common.listener;

/**
 * 页面选择监听器
 */
public interface PageSelectListener {
    void onPageSelected(int position);
}
