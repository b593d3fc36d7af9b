package com.fentalor.unitconverter.finance;

import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.utils.CalculatorActivity;

/**
 * Equated monthly instalment: EMI = P·r·(1 + r)^n / ((1 + r)^n − 1), r the monthly rate.
 */
public class FinanceEmiActivity extends CalculatorActivity {

    @Override
    protected int layoutId() {
        return R.layout.form_finance_emi;
    }

    @Override
    protected int titleId() {
        return R.string.emi_text;
    }

    @Override
    protected int[] colorIds() {
        return new int[]{R.color.deep_orange, R.color.deep_orange_dark};
    }

    @Override
    protected void calculate() {
        double[] v = read(true, R.id.et_principal, R.id.et_interest, R.id.et_months);
        if (v != null) {
            FinanceMortgageActivity.showPayments(this, v[0], v[1], v[2]);
        }
    }
}
