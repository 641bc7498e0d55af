/*
 * A text span that draws its characters over a filled rounded rectangle. It uses its own
 * background colour, text colour and corner radius instead of the paint's colour.
 */
package app.helpers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/** Draws its text in a colour on a rounded box of another colour. */
public class RoundedBackgroundSpan extends ReplacementSpan {

    private final int backgroundColor;
    private final int textColor;
    private final int radius;

    public RoundedBackgroundSpan(int backgroundColor, int textColor, int radius) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.radius = radius;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width is the text's measured width, rounded, so the box adds no padding. fm is left
        // as it is, so the line keeps the text's height.
        return Math.round(paint.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The shared paint's colour is saved here and restored at the end, so text drawn after the
        // span keeps its own colour.
        int color = paint.getColor();
        paint.setColor(backgroundColor);
        // The box runs from the line's top to its bottom, and is exactly the text's width starting
        // at x.
        canvas.drawRoundRect(new RectF(x, top, x + paint.measureText(text, start, end), bottom), radius, radius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x, y, paint);
        paint.setColor(color);
    }
}
