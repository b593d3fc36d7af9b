package com.fentalor.unitconverter.finance;

import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.utils.CalculatorActivity;

/**
 * Present value of a future amount: FV / (1 + r)^n, r per period.
 */
public class FinancePresentValueActivity extends CalculatorActivity {

    @Override
    protected int layoutId() {
        return R.layout.form_finance_present_value;
    }

    @Override
    protected int titleId() {
        return R.string.present_value_text;
    }

    @Override
    protected int[] colorIds() {
        return new int[]{R.color.purple, R.color.purple_dark};
    }

    @Override
    protected void calculate() {
        double[] v = read(true, R.id.et_future_value, R.id.et_rate, R.id.et_periods);
        if (v != null) {
            resultText.setText(getString(R.string.present_value_text) + " : " + FinanceMortgageActivity.FORMAT.format(v[0] / Math.pow(1 + v[1] / 100, v[2])));
        }
    }
}
