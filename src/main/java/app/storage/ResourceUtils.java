/*
 * Shortcuts that read resources through the application instance's Resources, plus a random color,
 * a file-existence check and detaching a view from its parent. None keeps state, and every
 * resource call goes back to the application singleton each time.
 */
package app.storage;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.caltafen.base.TaoQuanApplication;

import java.io.File;
import java.util.Random;

public class ResourceUtils {

    /**
     * getResourcePackageName throws Resources.NotFoundException for an id the app cannot resolve.
     */
    public static Uri getResourceUri(int resId) {
        // The URI names the package that owns resId, then the id.
        return Uri.parse("android.resource://" + TaoQuanApplication.getInstance().getResources().getResourcePackageName(resId) + "/" + resId);
    }

    public static Resources getResources() {
        return TaoQuanApplication.getInstance().getResources();
    }

    public static float getDimension(int dimenId) {
        return getResources().getDimension(dimenId);
    }

    public static int randomColor() {
        // Keeping every channel away from 0 and 255 avoids pure black, pure white and fully
        // saturated hues.
        Random random = new Random()
                ;
        int red = random.nextInt(150) + 50;//50-199
        int green = random.nextInt(150) + 50;
        int blue = random.nextInt(150) + 50;
        return Color.rgb(red, green, blue);
    }

    public static int getColor(int colorId) {
        return getResources().getColor(colorId);
    }

    public static Drawable getDrawable(int drawableId) {
        return getResources().getDrawable(drawableId);
    }

    public static String getString(int stringId) {
        return getResources().getString(stringId);
    }

    public static String[] getStringArray(int arrayId) {
        return getResources().getStringArray(arrayId);
    }
    public static boolean fileExists(String fileLocalPath){
    File file = new File(fileLocalPath);
    // A directory at the path returns false; only regular files count.
    return file.exists()&&file.isFile();
}

    public static void removeFromParent(View removeView) {
        if (removeView == null) return;
        ViewParent viewParent = removeView.getParent();
        // Views without a parent, or whose parent is not a ViewGroup, are left untouched.
        if (viewParent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) viewParent;
            group.removeView(removeView);
        }
    }
}
