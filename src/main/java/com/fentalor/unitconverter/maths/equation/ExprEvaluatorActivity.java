/*
 * Takes the expression field's raw text and evaluates it with ExpressionEvaluator. It shows the
 * value to at most ten decimals, or the invalid-expression text followed by the parser's message.
 */
package com.fentalor.unitconverter.maths.equation;

import com.androidapps.apptools.validation.ValidationUtils;
import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.utils.CalculatorActivity;

import java.text.DecimalFormat;

/**
 * Evaluates the typed expression with ExpressionEvaluator; a malformed one shows why.
 */
public class ExprEvaluatorActivity extends CalculatorActivity {

    @Override
    protected int layoutId() {
        return R.layout.form_math_expression;
    }

    @Override
    protected int titleId() {
        return R.string.expression_evaluator_text;
    }

    @Override
    protected int[] colorIds() {
        return new int[]{R.color.indigo, R.color.indigo_dark};
    }

    @Override
    protected void calculate() {
        // read is called only so that its null can stop the calculation; its numbers are not used,
        // and the text is read directly below.
        if (read(false, R.id.et_expression) == null) {
            return;
        }
        String expression = ValidationUtils.getText(field(R.id.et_expression));
        try {
            // For example, "2π" shows 6.2831853072, and "2+" shows the invalid-expression text
            // followed by "Incomplete expression".
            resultText.setText(ExpressionEvaluator.format(new DecimalFormat("0.##########"), ExpressionEvaluator.evaluate(expression)));
        } catch (IllegalArgumentException e) {
            resultText.setText(getResources().getString(R.string.invalid_expression_text) + " " + e.getMessage());
        }
    }
}
