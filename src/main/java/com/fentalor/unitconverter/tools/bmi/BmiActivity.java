/*
 * Computes body-mass index from metric or imperial fields chosen by a radio group, whose listener
 * swaps which block of fields is visible. calculate reads the visible fields, converts them to
 * kilograms and metres, divides weight by height squared, and shows the value with one decimal and
 * its category.
 */
package com.fentalor.unitconverter.tools.bmi;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.utils.CalculatorActivity;

import java.text.DecimalFormat;

/**
 * Body-mass index, kg / m², from metric (kg, cm) or imperial (lb, ft and in) input, with its
 * category: under 18.5 underweight, under 25 normal, under 30 overweight, else obese.
 */
public class BmiActivity extends CalculatorActivity {

    @Override
    protected int layoutId() {
        return R.layout.form_tools_bmi;
    }

    @Override
    protected int titleId() {
        return R.string.bmi_text;
    }

    @Override
    protected int[] colorIds() {
        return new int[]{R.color.teal, R.color.teal_dark};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((RadioGroup) findViewById(R.id.rg_bmi_units)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb_metric counts as imperial.
                boolean metric = checkedId == R.id.rb_metric;
                findViewById(R.id.ll_bmi_metric).setVisibility(metric ? View.VISIBLE : View.GONE);
                findViewById(R.id.ll_bmi_imperial).setVisibility(metric ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected void calculate() {
        double kilograms, metres;
        if (((RadioGroup) findViewById(R.id.rg_bmi_units)).getCheckedRadioButtonId() == R.id.rb_metric) {
            double[] v = read(true, R.id.et_weight_kg, R.id.et_height_cm);
            // On a null array nothing is shown and any earlier result stays.
            if (v == null) {
                return;
            }
            kilograms = v[0];
            metres = v[1] / 100;
        } else {
            double[] v = read(true, R.id.et_weight_lb, R.id.et_height_ft);
            // Inches are read on their own with the other flag; the calculation goes ahead only if
            // both reads give values.
            double[] inches = read(false, R.id.et_height_in);
            if (v == null || inches == null) {
                return;
            }
            // 0.45359237 kg is one pound and 0.0254 m one inch; e.g. 5 ft 10 in is (5 * 12 + 10) *
            // 0.0254 = 1.778 m.
            kilograms = v[0] * 0.45359237;
            metres = (v[1] * 12 + inches[0]) * 0.0254;
        }
        // E.g. 70 kg at 1.75 m gives 70 / 3.0625 ≈ 22.9, which falls in the normal band; a zero
        // height gives infinity and the last category.
        double bmi = kilograms / (metres * metres);
        int category = bmi < 18.5 ? R.string.bmi_underweight_text : bmi < 25 ? R.string.bmi_normal_text
                : bmi < 30 ? R.string.bmi_overweight_text : R.string.bmi_obese_text;
        showResult(getString(R.string.bmi_text) + " : " + new DecimalFormat("0.0").format(bmi) + "\n" + getString(category));
    }
}
