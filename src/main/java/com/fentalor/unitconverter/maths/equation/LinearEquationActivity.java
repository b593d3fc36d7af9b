/*
 * Solves two linear equations in x and y from six fields by Cramer's rule. It also holds format,
 * the root formatter that the quadratic and cubic screens import.
 */
package com.fentalor.unitconverter.maths.equation;

import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.utils.CalculatorActivity;

import java.text.DecimalFormat;

/**
 * Solves a1·x + b1·y = c1 and a2·x + b2·y = c2 by Cramer's rule.
 */
public class LinearEquationActivity extends CalculatorActivity {

    /**
     * Shows at most four decimals and drops trailing zeros.
     */
    private static final DecimalFormat FORMAT = new DecimalFormat("0.####");

    /** A root as the three equation screens show it. */
    static String format(double value) {
        return ExpressionEvaluator.format(FORMAT, value);
    }

    @Override
    protected int layoutId() {
        return R.layout.form_math_linear_equation;
    }

    @Override
    protected int titleId() {
        return R.string.linear_equation_text;
    }

    @Override
    protected int[] colorIds() {
        return new int[]{R.color.blue, R.color.blue_dark};
    }

    @Override
    protected void calculate() {
        double[] v = read(false, R.id.et_a1, R.id.et_b1, R.id.et_c1, R.id.et_a2, R.id.et_b2, R.id.et_c2);
        if (v == null) {
            return;
        }
        // This is a1·b2 − a2·b1, and zero means there is no single solution. For x + y = 3 and x −
        // y = 1, the determinant is −2, x = −4 / −2 = 2 and y = −2 / −2 = 1.
        double determinant = v[0] * v[4] - v[3] * v[1];
        if (determinant == 0) {
            resultText.setText(R.string.no_single_solution_text);
        } else {
            resultText.setText("x = " + format((v[2] * v[4] - v[5] * v[1]) / determinant)
                    + "\ny = " + format((v[0] * v[5] - v[3] * v[2]) / determinant));
        }
    }
}
