package com.fentalor.unitconverter.finance;

import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.utils.CalculatorActivity;

import java.text.DecimalFormat;

/**
 * Monthly payment of a mortgage: the loan is the price less the down payment, repaid monthly
 * over the years at the annual rate compounded monthly.
 */
public class FinanceMortgageActivity extends CalculatorActivity {

    @Override
    protected int layoutId() {
        return R.layout.form_finance_mortgage;
    }

    @Override
    protected int titleId() {
        return R.string.mortgage_text;
    }

    @Override
    protected int[] colorIds() {
        return new int[]{R.color.indigo, R.color.indigo_dark};
    }

    @Override
    protected void calculate() {
        double[] v = read(true, R.id.et_price, R.id.et_interest, R.id.et_years);
        double[] down = read(false, R.id.et_down_payment);
        if (v == null || down == null) {
            return;
        }
        showPayments(this, v[0] - down[0], v[1], v[2] * 12);
    }

    static final DecimalFormat FORMAT = new DecimalFormat("0.00");

    /** Monthly payment, total paid and total interest of a loan at an annual rate over months. */
    static void showPayments(CalculatorActivity screen, double loan, double annualRate, double months) {
        double rate = annualRate / 1200, growth = Math.pow(1 + rate, months);
        double payment = loan * rate * growth / (growth - 1);
        screen.showResult(screen.getString(R.string.monthly_payment_text) + " : " + FORMAT.format(payment)
                + "\n" + screen.getString(R.string.total_payment_text) + " : " + FORMAT.format(payment * months)
                + "\n" + screen.getString(R.string.total_interest_text) + " : " + FORMAT.format(payment * months - loan));
    }
}
