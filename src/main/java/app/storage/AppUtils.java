/*
 * Gathers stateless static helpers for display sizes, dialog layout, hardware and package queries,
 * hashing, keyboard and clipboard access, network state, number and phone formatting, and drawable
 * conversion. The size, package and network helpers reach the system through the
 * TaoQuanApplication singleton, so the application must already exist when they run; the others
 * use the Context, View or value passed in. Several methods only forward to another, so a change
 * to dp2px, hideKeyboard, copyToClipboard or isNetworkConnected reaches callers under every alias.
 */
package app.storage;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.caltafen.base.TaoQuanApplication;

import java.io.BufferedReader;
import java.io.FileReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * Static app helpers. Sizes use the application's display metrics; px results are rounded.
 */
public class AppUtils {

    public static int dp2px(float dp) {
        float density = TaoQuanApplication.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds a positive result to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(Context context, int dp) {
        // Reads the density from the given context rather than the application, and rounds the
        // same way.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return TaoQuanApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Centres the dialog at the screen width less 120 px, as ActivityDialog.applyCenteredLayout
     * does. Call after setContentView.
     */
    public static void applyDialogLayout(Dialog dialog) {
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // The 120 is raw pixels, not dp, so on a 1080 px wide screen the dialog is 960 px, and the
        // margin shrinks in dp as density rises.
        p.width = getScreenWidth() - 120;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.gravity = Gravity.CENTER;
        // The edited params only reach the window once they are set back.
        dialog.getWindow().setAttributes(p);
    }

    /**
     * The "Hardware" line of /proc/cpuinfo, or Build.HARDWARE when there is none.
     */
    public static String getCpuInfo() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Hardware")) {
                    // Keeps everything after the first colon, trimmed, so "Hardware : abc" yields
                    // "abc"; only the first Hardware line is read.
                    return line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A read error and a file with no Hardware line both end here.
        return Build.HARDWARE;
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes, 32 characters.
     */
    public static String getMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // Signum 1 makes BigInteger read the digest as positive, and %032x pads with leading
            // zeros so a digest whose first byte is zero still gives 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            e.printStackTrace();
            // Callers get an empty string instead of an exception when hashing fails.
            return "";
        }
    }

    public static int getVersionCode() {
        try {
            TaoQuanApplication app = TaoQuanApplication.getInstance();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Rethrown unchecked, so callers never get a fallback code; ApiClient uses this as the
            // installed version when it is passed 0.
            throw new IllegalStateException(e);
        }
    }

    public static String getPackageName() {
        // UpdateManager builds the APK file name from this.
        return TaoQuanApplication.getInstance().getPackageName();
    }

    public static String getAppName() {
        TaoQuanApplication app = TaoQuanApplication.getInstance();
        return app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hides the keyboard however it was opened; the window token ties the request to
        // the view's window.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    /**
     * Posted, because the keyboard only opens for a view that is attached and focused.
     */
    public static void showKeyboard(EditText editText) {
        // postDelayed runs the runnable on the view's UI thread after 200 ms.
        editText.postDelayed(new ShowKeyboardRunnable(editText), 200);
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is only the clip's label; the text replaces whatever was on the primary clip.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static void copyText(Context context, String text) {
        copyToClipboard(context, text);
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) TaoQuanApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network means no connection; otherwise isConnected decides.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isNetworkConnected();
    }

    /**
     * With useUnit, counts from 10000 up are shown in 万 with one decimal: 12345 gives "1.2万".
     * Otherwise, or below 10000, the plain number.
     */
    public static String formatCount(long count, boolean useUnit) {
        if (useUnit && count >= 10000) {
            // Locale.CHINA fixes the decimal point as '.'; 99999 gives 9.9999, printed as "10.0万".
            // Negative counts fall through to the plain number.
            return String.format(Locale.CHINA, "%.1f万", count / 10000.0);
        }
        return String.valueOf(count);
    }

    /**
     * An 11-digit number starting with 1 (mainland mobile).
     */
    public static boolean isPhoneValid(String phone) {
        // matches needs the whole string to fit, so spaces, a leading +86 or a twelfth digit fail;
        // a null phone throws.
        return phone.matches("1\\d{10}");
    }

    /**
     * Hides the middle four digits: 13812345678 gives 138****5678. Shorter values are returned
     * unchanged.
     */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // substring(7) keeps the rest of the string, so a 12-character value keeps its last five
        // characters after the mask.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size reports -1, so each side is clamped to 1 px to keep
        // createBitmap from failing on zero or negative dimensions.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A drawable paints into its bounds, so without setBounds nothing would land on the
        // canvas.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * With enabledOnly, an installed but disabled app counts as not installed.
     */
    public static boolean isAppInstalled(Context context, String packageName, boolean enabledOnly) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return !enabledOnly || info.applicationInfo.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
