/*
 * Wires every leaf view under the key container to this activity's onClick, which edits the
 * expression text or evaluates it with ExpressionEvaluator. The scientific key row is shown or
 * hidden once, at creation, from an int display preference.
 */
package com.fentalor.unitconverter.tools.calculator;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.maths.equation.ExpressionEvaluator;
import com.fentalor.unitconverter.utils.ToolbarActivity;

import java.text.DecimalFormat;

/**
 * A keypad calculator over ExpressionEvaluator. Each key appends its tag to the expression; = shows
 * the value, C clears and DEL removes the last character. The setting "calc_mode_choice" 0 shows
 * the scientific keys, 1 only the basic ones.
 */
public class ToolsCalculatorActivity extends ToolbarActivity implements View.OnClickListener {

    TextView expressionText, resultText;

    @Override
    protected int layoutId() {
        return R.layout.form_tools_calculator;
    }

    @Override
    protected int titleId() {
        return R.string.scientific_calculator_text;
    }

    @Override
    protected int[] colorIds() {
        return new int[]{R.color.blue_grey, R.color.blue_grey_dark};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        expressionText = (TextView) findViewById(R.id.tv_calc_expression);
        resultText = (TextView) findViewById(R.id.tv_calc_result);
        // A missing preference reads as 0, so the scientific keys show by default.
        boolean scientific = getSharedPreferences("appDisplayPrefsFile", MODE_PRIVATE).getInt("calc_mode_choice", 0) == 0;
        findViewById(R.id.ll_scientific_keys).setVisibility(scientific ? View.VISIBLE : View.GONE);
        listenToKeys((ViewGroup) findViewById(R.id.ll_calc_keys));
    }

    /**
     * Walks the layout recursively so keys nested in row layouts at any depth are wired; container
     * views themselves get no listener.
     */
    private void listenToKeys(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                listenToKeys((ViewGroup) child);
            } else {
                child.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View key) {
        CharSequence expression = expressionText.getText();
        if (key.getId() == R.id.bt_calc_clear) {
            expressionText.setText("");
            resultText.setText("");
        } else if (key.getId() == R.id.bt_calc_delete) {
            // Removes one character, so a key whose tag has several characters needs several
            // deletes to undo it.
            expressionText.setText(expression.length() > 0 ? expression.subSequence(0, expression.length() - 1) : "");
        } else if (key.getId() == R.id.bt_calc_equals) {
            try {
                // The expression stays after evaluation, so later keys extend it; the pattern
                // allows up to ten decimal places without trailing zeros.
                resultText.setText(ExpressionEvaluator.format(new DecimalFormat("0.##########"), ExpressionEvaluator.evaluate(expression.toString())));
            } catch (IllegalArgumentException e) {
                // Only IllegalArgumentException from evaluating or formatting becomes the error
                // message; the expression is left for editing.
                resultText.setText(R.string.calc_error_text);
            }
        } else {
            // Each remaining key inserts its tag string, so what a key types is set in the layout,
            // not here.
            expressionText.append((String) key.getTag());
        }
    }
}
