/*
 * Custom view that draws a protractor scale and a red arm with one shared Paint, centred at the
 * middle of the bottom edge. Each touch turns the finger position into an angle, clamps it to the
 * upper half, redraws and passes the rounded angle to the listener.
 */
package com.fentalor.unitconverter.tools.protractor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A protractor: a half circle with degree marks, centred on the bottom edge, and an arm that
 * follows a finger. The arm's angle runs from 0 (pointing right) to 180 (pointing left).
 */
public class ProtractorView extends View {

    public interface OnAngleChangeListener {
        void onAngleChanged(int degrees);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float angle = 90;
    private OnAngleChangeListener listener;

    public ProtractorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(3);
        // 14 scaled pixels, so labels follow the user's font-size setting.
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnAngleChangeListener(OnAngleChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float centreX = getWidth() / 2f, centreY = getHeight();
        // Screen y grows downward, so centreY - y makes up positive; atan2 then gives 0 to the
        // right, 90 straight up and 180 to the left.
        double degrees = Math.toDegrees(Math.atan2(centreY - event.getY(), event.getX() - centreX));
        // Touches below the bottom edge give negative angles: -90 to 0 clamp to 0 and anything
        // below -90 becomes 180, so the arm snaps to the nearer side; e.g. -30 gives 0 and -120
        // gives 180.
        angle = (float) Math.max(0, Math.min(180, degrees < -90 ? 180 : degrees));
        invalidate();
        if (listener != null) {
            listener.onAngleChanged(Math.round(angle));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centreX = getWidth() / 2f, centreY = getHeight();
        // The smaller of half the width and the full height, less 5%, so the half circle fits
        // whichever is limiting.
        float radius = Math.min(centreX, centreY) * 0.95f;
        paint.setColor(Color.DKGRAY);
        paint.setStyle(Paint.Style.STROKE);
        // A full circle is drawn; its lower half lies below the view's bottom edge and is clipped.
        canvas.drawCircle(centreX, centreY, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        for (int degree = 0; degree <= 180; degree += 5) {
            double radians = Math.toRadians(degree);
            // A mark every 5 degrees: multiples of 30 reach in to 85% of the radius, other
            // multiples of 10 to 90%, the rest to 95%; e.g. 30 is long, 20 medium, 25 short.
            float inner = radius * (degree % 30 == 0 ? 0.85f : degree % 10 == 0 ? 0.9f : 0.95f);
            canvas.drawLine(centreX + (float) Math.cos(radians) * inner, centreY - (float) Math.sin(radians) * inner,
                    centreX + (float) Math.cos(radians) * radius, centreY - (float) Math.sin(radians) * radius, paint);
            if (degree % 30 == 0) {
                String label = String.valueOf(degree);
                // Labels sit at 75% of the radius, shifted left by half their width to centre
                // them; the y is the text baseline.
                canvas.drawText(label, centreX + (float) Math.cos(radians) * radius * 0.75f - paint.measureText(label) / 2,
                        centreY - (float) Math.sin(radians) * radius * 0.75f, paint);
            }
        }
        // The arm is drawn last so it lies over the scale.
        paint.setColor(Color.RED);
        double radians = Math.toRadians(angle);
        canvas.drawLine(centreX, centreY, centreX + (float) Math.cos(radians) * radius, centreY - (float) Math.sin(radians) * radius, paint);
    }
}
