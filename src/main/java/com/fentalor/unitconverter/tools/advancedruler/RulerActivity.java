/*
 * Screen for the marker ruler: supplies its layout, title and colour ids through the overrides and
 * shows each distance the ruler reports as text.
 */
package com.fentalor.unitconverter.tools.advancedruler;

import android.os.Bundle;
import android.widget.TextView;

import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.utils.ToolbarActivity;

import java.util.Locale;

/**
 * A full-screen ruler with two draggable markers and the distance between them.
 */
public class RulerActivity extends ToolbarActivity {

    @Override
    protected int layoutId() {
        return R.layout.form_tools_advanced_ruler;
    }

    @Override
    protected int titleId() {
        return R.string.adv_ruler_text;
    }

    @Override
    protected int[] colorIds() {
        return new int[]{R.color.blue_grey, R.color.blue_grey_dark};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Final so the anonymous listener can capture it; setting the listener below reports the
        // starting distance at once, so the text is filled before any touch.
        final TextView distanceText = (TextView) findViewById(R.id.tv_ruler_distance);
        ((MarkerRulerView) findViewById(R.id.marker_ruler_view)).setOnDistanceChangeListener(new MarkerRulerView.OnDistanceChangeListener() {
            @Override
            public void onDistanceChanged(float centimetres, float inches) {
                // Locale.US keeps a dot as the decimal separator whatever the device language,
                // e.g. "2.54 cm   1.00 in".
                distanceText.setText(String.format(Locale.US, "%.2f cm   %.2f in", centimetres, inches));
            }
        });
    }
}
