/*
 * Keeps a process-wide list of open activities so that all of them can be finished at once:
 * activities add themselves with add and drop out with remove, and finishAll finishes every listed
 * one before emptying the list.
 */
package app.core.util;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

    public static List<AppCompatActivity> activities;

    static {
        activities = new ArrayList<AppCompatActivity>();
    }

    /**
     * 栈下的整体退出
     */
    public static void finishAll() {
        if (!(activities == null)) {
            for (AppCompatActivity activity : activities) {
                activity.finish();
            }
            activities.clear();
        }
    }

    /**
     * 添加Activity
     */
    public static void add(AppCompatActivity activity) {
        activities.add(activity);
    }

    /**
     * 移除退出Activity
     */
    public static void remove(AppCompatActivity activity) {
        try {
            activities.remove(activity);
        } catch (Exception e) {
        }
    }
}
