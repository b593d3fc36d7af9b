/*
 * Solves a cubic entered in four fields. The coefficients are divided by a, then the
 * depressed-cubic p and q and the discriminant q²/4 + p³/27 are derived, and the sign of that
 * discriminant picks the root formula.
 */
package com.fentalor.unitconverter.maths.equation;

import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.utils.CalculatorActivity;

import static com.fentalor.unitconverter.maths.equation.LinearEquationActivity.format;

/**
 * The three roots of a·x³ + b·x² + c·x + d = 0, through the depressed cubic t³ + p·t + q = 0
 * with x = t − b / 3a: Cardano's formula for one real root and two complex ones, the
 * trigonometric form for three real roots.
 */
public class CubicEquationActivity extends CalculatorActivity {

    @Override
    protected int layoutId() {
        return R.layout.form_math_cubic_equation;
    }

    @Override
    protected int titleId() {
        return R.string.cubic_equation_text;
    }

    @Override
    protected int[] colorIds() {
        return new int[]{R.color.teal, R.color.teal_dark};
    }

    @Override
    protected void calculate() {
        double[] v = read(false, R.id.et_a, R.id.et_b, R.id.et_c, R.id.et_d);
        if (v == null) {
            return;
        }
        // A zero a means the equation is not cubic, and the divisions below would divide by zero.
        if (v[0] == 0) {
            resultText.setText(R.string.leading_zero_text);
            return;
        }
        double b = v[1] / v[0], c = v[2] / v[0], d = v[3] / v[0];
        double shift = -b / 3;
        double p = c - b * b / 3;
        double q = 2 * b * b * b / 27 - b * c / 3 + d;
        double discriminant = q * q / 4 + p * p * p / 27;
        // A discriminant this close to zero counts as repeated roots: x³ − 3x + 2 gives p = −3, q
        // = 2 and single = −1, so the roots are −2, 1 and 1.
        if (Math.abs(discriminant) < 1e-12) {
            double single = Math.cbrt(-q / 2);
            show(2 * single + shift, -single + shift, -single + shift);
        } else if (discriminant < 0) {
            // A negative discriminant forces p < 0, so the square root is real. For x³ − 6x² + 11x
            // − 6, shift is 2, p = −1, q = 0 and phi = π/2, giving roots 3, 2 and 1.
            double r = 2 * Math.sqrt(-p / 3);
            double phi = Math.acos(3 * q / (p * r));
            show(r * Math.cos(phi / 3) + shift, r * Math.cos((phi - 2 * Math.PI) / 3) + shift, r * Math.cos((phi + 2 * Math.PI) / 3) + shift);
        } else {
            // Math.abs keeps the imaginary part positive, so the + and − lines read as written.
            double u = Math.cbrt(-q / 2 + Math.sqrt(discriminant)), w = Math.cbrt(-q / 2 - Math.sqrt(discriminant));
            String real = format(-(u + w) / 2 + shift), imaginary = format(Math.abs(u - w) * Math.sqrt(3) / 2);
            resultText.setText("x1 = " + format(u + w + shift) + "\nx2 = " + real + " + " + imaginary + "i\nx3 = " + real + " - " + imaginary + "i");
        }
    }

    private void show(double x1, double x2, double x3) {
        resultText.setText("x1 = " + format(x1) + "\nx2 = " + format(x2) + "\nx3 = " + format(x3));
    }
}
