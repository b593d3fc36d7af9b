/*
 * Extends the ruler view with two horizontal marker lines held as y positions in pixels. Each
 * touch moves whichever marker is nearer the finger, redraws, and reports the gap converted with
 * the parent's pixelsPerCm and pixelsPerInch fields to the registered listener.
 */
package com.fentalor.unitconverter.tools.advancedruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.fentalor.unitconverter.tools.ruler.RulerView;

/**
 * The ruler with two markers across it; a touch drags the nearer marker. The distance between them
 * is reported in centimetres and inches at the display's real density.
 */
public class MarkerRulerView extends RulerView {

    public interface OnDistanceChangeListener {
        void onDistanceChanged(float centimetres, float inches);
    }

    private final float[] markers = {0, 0};
    private OnDistanceChangeListener listener;

    public MarkerRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The second marker starts one inch below the first, which sits at y 0, so the first
        // report is 1 inch.
        markers[1] = pixelsPerInch;
    }

    public void setOnDistanceChangeListener(OnDistanceChangeListener listener) {
        this.listener = listener;
        // Reports at once so a new listener shows the current distance without waiting for a
        // touch.
        report();
    }

    private void report() {
        float pixels = Math.abs(markers[1] - markers[0]);
        if (listener != null) {
            listener.onDistanceChanged(pixels / pixelsPerCm, pixels / pixelsPerInch);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The finger's y is clamped to the view's height so a marker cannot leave the view.
        float y = Math.max(0, Math.min(getHeight(), event.getY()));
        // Ties go to marker 0; e.g. markers at 0 and 160 with y 80 move marker 0.
        int nearer = Math.abs(y - markers[0]) <= Math.abs(y - markers[1]) ? 0 : 1;
        markers[nearer] = y;
        invalidate();
        report();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The shared paint's colour is restored after the red markers so the parent's next drawing
        // keeps its own colour.
        int color = paint.getColor();
        paint.setColor(Color.RED);
        for (float marker : markers) {
            canvas.drawLine(0, marker, getWidth(), marker, paint);
        }
        paint.setColor(color);
    }
}
