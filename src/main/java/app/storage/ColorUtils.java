/*
 * Blends two colors byte by byte, turning ints into "#" plus four hex pairs and back again, with
 * each pair moved linearly toward the second color by the given ratio.
 */
package app.storage;

import android.graphics.Color;

public class ColorUtils {
    /**
     * Pads only single-digit values: 10 gives "0a", while 255 stays "ff".
     */
    public static String toHexPair(int value) {
        String hex = Integer.toHexString(value);
        if (hex.length() == 1) {
            hex = "0" + hex;
        }
        return hex;
    }

    public static String blendHexColors(String color1, String color2, float ratio) {
        int red1 = Integer.parseInt(color1.substring(1, 3), 16);//转成10进制
        int green1 = Integer.parseInt(color1.substring(3, 5), 16);
        int blue1 = Integer.parseInt(color1.substring(5, 7), 16);
        int alpha1 = Integer.parseInt(color1.substring(7), 16);
        int red2 = Integer.parseInt(color2.substring(1, 3), 16);
        int green2 = Integer.parseInt(color2.substring(3, 5), 16);
        int blue2 = Integer.parseInt(color2.substring(5, 7), 16);
        int alpha2 = Integer.parseInt(color2.substring(7), 16);
        // Interpolation is truncated toward zero: pairs 0x10 and 0x30 at ratio 0.5 give 16 + (48 −
        // 16) × 0.5 = 32, written as "20".
        int newRed = (int) (red1 + (red2 - red1) * ratio);
        int newGreen = (int) (green1 + (green2 - green1) * ratio);
        int newBlue = (int) (blue1 + (blue2 - blue1) * ratio);
        int newAlpha = (int) (alpha1 + (alpha2 - alpha1) * ratio);
        return "#" + toHexPair(newRed) + toHexPair(newGreen) + toHexPair(newBlue) + toHexPair(newAlpha);
    }

    public static int blendColors(int color1, int color2, float ratio) {
        // %08x keeps leading zero bytes, so every pair sits at the fixed offsets 1, 3, 5 and 7
        // that blendHexColors reads.
        String hexColor1 = String.format("#%08x", color1);
        String hexColor2 = String.format("#%08x", color2);
        return Color.parseColor(blendHexColors(hexColor1, hexColor2, ratio));
    }
}
