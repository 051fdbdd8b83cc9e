package app.core.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用户实际输入数字：小数位限制2位，数值不超过 Integer.MAX_VALUE
 * */

public class DecimalInputFilter implements InputFilter {
    public static final int MAX_DECIMAL_DIGITS = 2;
    public static final String DECIMAL_POINT = ".";
    public static final String ZERO = "0";
    public static final int MAX_VALUE = Integer.MAX_VALUE;


    public Pattern decimalPattern;

    public DecimalInputFilter() {
        // Matches any run of digits and points, including several points or the empty string.
        decimalPattern = Pattern.compile("([0-9]|\\.)*");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();

        String finalText = null;


        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }

        Matcher matcher = decimalPattern.matcher(source);
        //已经输入小数点的情况下，只能输入数字
        if (destText.contains(DECIMAL_POINT)) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (DECIMAL_POINT.equals(source.toString())) { //只能输入一个小数点
                    return "";
                }
                //验证小数位精度是否正确
                int index = destText.indexOf(DECIMAL_POINT);
                // Counts characters from the point to the cursor. In "12.34", the point is at 2,
                // the end is 5, and 5 - 2 = 3 exceeds 2, so input is rejected. Typing before the
                // point is allowed. Pasted after the point, every inserted character counts.
                int mod = dend - index;
                if (mod > 0) {
                    mod += sourceText.length() - 1;
                }
                if (mod > MAX_DECIMAL_DIGITS) {
                    // For a plain insertion dstart equals dend, so this is empty and the field
                    // stays unchanged.
                    return dest.subSequence(dstart, dend);
                }
            }
        } else {
            if (!matcher.matches()){
                return "";
            } else {
                // A leading point is refused when the field is empty.
                if (DECIMAL_POINT.equals(source.toString()) && TextUtils.isEmpty(destText)){
                    return "";
                }
                // After a lone "0" only a point may follow, so "05" cannot be typed.
                if (!DECIMAL_POINT.equals(source.toString()) && ZERO.equals(destText)) {
                    return "";
                }
            }
        }

        //防止超出最大值
        finalText = destText.substring(0, dstart) + sourceText + destText.substring(dend);
        try {
            if (Double.parseDouble(finalText) > MAX_VALUE) {
                return dest.subSequence(dstart, dend);
            }
        } catch (NumberFormatException e) {
            // Text that is no number, such as one with two points, leaves the field unchanged.
            return dest.subSequence(dstart, dend);
        }

        // The input replaces the selected text.
        return sourceText;
    }
}
