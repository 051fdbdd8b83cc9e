/*
 * Converts strings to colors, numbers and booleans, returning a fallback value instead of
 * throwing, and converts dp and sp to pixels. Each parser first returns the default for input that
 * ValueChecks.isEmpty rejects, then parses. The toX helpers fix the fallback at 0, false or the
 * empty string.
 */
package app.storage;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

public class ParseUtils {
    public static final String EMPTY = "";

    /**
     * 将十六进制格式的颜色（如"#ff0000"）解析成整数
     */
    public static int parseColorOrDefault(String value, int defaultColor) {
        // Color.parseColor throws for unknown names or malformed hex; the broad catch maps any
        // such failure to defaultColor.
        if (ValueChecks.isEmpty(value)) return defaultColor;
        try {
            return Color.parseColor(value);
        } catch (Exception e) {
            return defaultColor;
        }
    }

    /**
     * 将字符串解析成整数
     */
    public static int parseIntOrDefault(String value, int defaultValue) {
        if (ValueChecks.isEmpty(value)) return defaultValue;
        try {
            // Overflow and non-numeric text both raise NumberFormatException, so "2147483648"
            // returns defaultValue.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static short parseShortOrDefault(String value, short defaultValue) {
        if (ValueChecks.isEmpty(value)) return defaultValue;
        try {
            // Values outside -32768..32767, such as "40000", fall back to the default rather than
            // wrapping.
            return Short.parseShort(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int dpToPx(Context context, float dp) {
        // The float from applyDimension is truncated, not rounded: 10dp at density 1.5 is exactly
        // 15, but 1dp at 2.625 gives 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int spToPx(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static boolean parseBooleanOrDefault(String value, boolean defaultValue) {
        if (ValueChecks.isEmpty(value)) return defaultValue;
        boolean b = defaultValue;
        // Only "true" and "false" in any case, plus "1" and "0", are recognised; anything else,
        // like "yes", keeps defaultValue.
        if ("false".equalsIgnoreCase(value) || "0".equals(value)) {
            b = false;
        } else if ("true".equalsIgnoreCase(value) || "1".equals(value)) {
            b = true;
        }
        return b;
    }

    public static float parseFloatOrDefault(String value, float defaultValue) {
        if (ValueChecks.isEmpty(value)) return defaultValue;
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static boolean toBoolean(String value) {
        return parseBooleanOrDefault(value, false);
    }

    public static String toString(String value) {
        if(ValueChecks.isEmpty(value)) return EMPTY;
        return value;
    }

    public static float toFloat(String value) {
        return parseFloatOrDefault(value, 0);
    }

    public static int toInt(String value) {
        return parseIntOrDefault(value, 0);
    }

    public static long toLong(String value) {
        return parseLongOrDefault(value, 0);
    }

    public static short toShort(String value) {
        return parseShortOrDefault(value, (short) 0);
    }

    public static String toString(Object str){
        // Objects that isEmptyObject rejects yield the empty string; all others use their own
        // toString.
        if(ValueChecks.isEmptyObject(str)) return "";
        return str.toString();
    }

    public static long parseLongOrDefault(String value, long defaultValue) {
        if (ValueChecks.isEmpty(value)) return defaultValue;
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
