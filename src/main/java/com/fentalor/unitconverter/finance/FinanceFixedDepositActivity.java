package com.fentalor.unitconverter.finance;

import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.utils.CalculatorActivity;

/**
 * Maturity of a fixed deposit for a number of months, compounded quarterly.
 */
public class FinanceFixedDepositActivity extends CalculatorActivity {

    @Override
    protected int layoutId() {
        return R.layout.form_finance_fixed_deposit;
    }

    @Override
    protected int titleId() {
        return R.string.fixed_deposit_text;
    }

    @Override
    protected int[] colorIds() {
        return new int[]{R.color.teal, R.color.teal_dark};
    }

    @Override
    protected void calculate() {
        double[] v = read(true, R.id.et_principal, R.id.et_interest, R.id.et_months);
        if (v != null) {
            showMaturity(this, v[0], v[0] * Math.pow(1 + v[1] / 400, 4 * v[2] / 12));
        }
    }

    static void showMaturity(CalculatorActivity screen, double deposit, double maturity) {
        screen.showResult(screen.getString(R.string.maturity_value_text) + " : " + FinanceMortgageActivity.FORMAT.format(maturity)
                + "\n" + screen.getString(R.string.interest_earned_text) + " : " + FinanceMortgageActivity.FORMAT.format(maturity - deposit));
    }
}
