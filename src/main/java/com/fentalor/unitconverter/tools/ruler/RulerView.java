package com.fentalor.unitconverter.tools.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * A ruler along the view's height at the display's real density: centimetres with millimetre
 * marks on the left edge, inches with sixteenth marks on the right edge, numbered from the top.
 */
public class RulerView extends View {

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Pixels in one centimetre and one inch along the height, from DisplayMetrics.ydpi. */
    protected final float pixelsPerCm, pixelsPerInch;

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        pixelsPerInch = metrics.ydpi;
        pixelsPerCm = metrics.ydpi / 2.54f;
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(Math.max(1, metrics.density));
        paint.setTextSize(12 * metrics.scaledDensity);
        setBackgroundColor(0xFFFFF59D);
    }

    public float getPixelsPerCm() {
        return pixelsPerCm;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth(), height = getHeight();
        float mark = width / 12;
        for (int mm = 0; mm * pixelsPerCm / 10 <= height; mm++) {
            float y = mm * pixelsPerCm / 10;
            float length = mm % 10 == 0 ? 3 * mark : mm % 5 == 0 ? 2 * mark : mark;
            canvas.drawLine(0, y, length, y, paint);
            if (mm % 10 == 0 && mm > 0) {
                canvas.drawText(String.valueOf(mm / 10), length + 4, y + paint.getTextSize() / 3, paint);
            }
        }
        for (int sixteenth = 0; sixteenth * pixelsPerInch / 16 <= height; sixteenth++) {
            float y = sixteenth * pixelsPerInch / 16;
            float length = sixteenth % 16 == 0 ? 3 * mark : sixteenth % 8 == 0 ? 2.4f * mark : sixteenth % 4 == 0 ? 1.7f * mark : mark;
            canvas.drawLine(width - length, y, width, y, paint);
            if (sixteenth % 16 == 0 && sixteenth > 0) {
                String label = String.valueOf(sixteenth / 16);
                canvas.drawText(label, width - length - 4 - paint.measureText(label), y + paint.getTextSize() / 3, paint);
            }
        }
    }
}
