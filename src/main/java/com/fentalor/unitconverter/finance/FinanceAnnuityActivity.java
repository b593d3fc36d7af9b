package com.fentalor.unitconverter.finance;

import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.utils.CalculatorActivity;

/**
 * Present and future value of an ordinary annuity: P·(1 − (1 + r)^−n) / r and P·((1 + r)^n − 1) / r.
 */
public class FinanceAnnuityActivity extends CalculatorActivity {

    @Override
    protected int layoutId() {
        return R.layout.form_finance_annuity;
    }

    @Override
    protected int titleId() {
        return R.string.annuity_text;
    }

    @Override
    protected int[] colorIds() {
        return new int[]{R.color.green, R.color.green_dark};
    }

    @Override
    protected void calculate() {
        double[] v = read(true, R.id.et_payment, R.id.et_rate, R.id.et_periods);
        if (v != null) {
            double rate = v[1] / 100, growth = Math.pow(1 + rate, v[2]);
            resultText.setText(getString(R.string.present_value_text) + " : " + FinanceMortgageActivity.FORMAT.format(v[0] * (1 - 1 / growth) / rate)
                    + "\n" + getString(R.string.future_value_text) + " : " + FinanceMortgageActivity.FORMAT.format(v[0] * (growth - 1) / rate));
        }
    }
}
