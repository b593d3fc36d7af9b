/*
 * Screen for the protractor view: supplies layout, title and colour ids and shows each angle the
 * view reports in whole degrees.
 */
package com.fentalor.unitconverter.tools.protractor;

import android.os.Bundle;
import android.widget.TextView;

import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.utils.ToolbarActivity;

/**
 * An on-screen protractor; dragging the arm shows its angle in degrees.
 */
public class ProtractorActivity extends ToolbarActivity {

    @Override
    protected int layoutId() {
        return R.layout.form_tools_protractor;
    }

    @Override
    protected int titleId() {
        return R.string.protractor_text;
    }

    @Override
    protected int[] colorIds() {
        return new int[]{R.color.deep_purple, R.color.deep_purple_dark};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TextView angleText = (TextView) findViewById(R.id.tv_protractor_angle);
        // Matches the view's starting arm angle of 90, since the view reports only on touch.
        angleText.setText("90°");
        ((ProtractorView) findViewById(R.id.protractor_view)).setOnAngleChangeListener(new ProtractorView.OnAngleChangeListener() {
            @Override
            public void onAngleChanged(int degrees) {
                angleText.setText(degrees + "°");
            }
        });
    }
}
