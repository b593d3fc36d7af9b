/*
 * Solves a·x² + b·x + c = 0 from three fields. The sign of the discriminant chooses the form of
 * the result, and the roots are formatted with LinearEquationActivity.format.
 */
package com.fentalor.unitconverter.maths.equation;

import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.utils.CalculatorActivity;

import static com.fentalor.unitconverter.maths.equation.LinearEquationActivity.format;

/**
 * Roots of a·x² + b·x + c = 0: two real roots, one double root, or two complex roots.
 */
public class QuadraticEqActivity extends CalculatorActivity {

    @Override
    protected int layoutId() {
        return R.layout.form_math_quadratic_equation;
    }

    @Override
    protected int titleId() {
        return R.string.quadratic_equation_text;
    }

    @Override
    protected int[] colorIds() {
        return new int[]{R.color.pink, R.color.pink_dark};
    }

    @Override
    protected void calculate() {
        double[] v = read(false, R.id.et_a, R.id.et_b, R.id.et_c);
        if (v == null) {
            return;
        }
        // A zero a leaves no quadratic, and real would then divide by zero.
        if (v[0] == 0) {
            resultText.setText(R.string.leading_zero_text);
            return;
        }
        double discriminant = v[1] * v[1] - 4 * v[0] * v[2];
        double real = -v[1] / (2 * v[0]);
        if (discriminant == 0) {
            resultText.setText("x = " + format(real));
        } else if (discriminant > 0) {
            // Dividing by |a| keeps x1 the larger root even when a is negative. For x² − 3x + 2,
            // the discriminant is 1, real is 1.5 and spread is 0.5, so the roots are 2 and 1.
            double spread = Math.sqrt(discriminant) / (2 * Math.abs(v[0]));
            resultText.setText("x1 = " + format(real + spread) + "\nx2 = " + format(real - spread));
        } else {
            // Kept positive so that the + and − forms read as written.
            String imaginary = format(Math.sqrt(-discriminant) / (2 * Math.abs(v[0])));
            resultText.setText("x1 = " + format(real) + " + " + imaginary + "i\nx2 = " + format(real) + " - " + imaginary + "i");
        }
    }
}
