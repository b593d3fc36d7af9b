package com.fentalor.unitconverter.finance;

import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.utils.CalculatorActivity;

/**
 * Present value of a perpetuity: payment / r.
 */
public class FinancePerpetuityActivity extends CalculatorActivity {

    @Override
    protected int layoutId() {
        return R.layout.form_finance_perpetuity;
    }

    @Override
    protected int titleId() {
        return R.string.perpetuity_text;
    }

    @Override
    protected int[] colorIds() {
        return new int[]{R.color.brown, R.color.brown_dark};
    }

    @Override
    protected void calculate() {
        double[] v = read(true, R.id.et_payment, R.id.et_rate);
        if (v != null) {
            resultText.setText(getString(R.string.present_value_text) + " : " + FinanceMortgageActivity.FORMAT.format(v[0] / (v[1] / 100)));
        }
    }
}
