/*
 * A ClickableSpan that draws its text in a chosen color, underlined only when requested, and does
 * nothing on click; the no-argument form uses a fixed hex color.
 */
package app.core.util;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ColoredLinkSpan extends ClickableSpan {

    public final int color;
    public boolean underlined;

    public ColoredLinkSpan(int color) {
        this.color = color;
    }

    /**
     * Calls super first so the default link styling is applied, then overrides its color and
     * underline. underlined stays false for the one-argument and no-argument constructors.
     */
    @Override public void updateDrawState(TextPaint drawState) {
        super.updateDrawState(drawState);
        drawState.setColor(color);
        drawState.setUnderlineText(underlined);
    }

    public ColoredLinkSpan(int color, boolean isTypeUnderline) {
        this.color = color;
        this.underlined = isTypeUnderline;
    }

    public ColoredLinkSpan() {
        this.color = Color.parseColor("#FCB840");
    }

    @Override
    public void onClick(View widget) {

    }
}
