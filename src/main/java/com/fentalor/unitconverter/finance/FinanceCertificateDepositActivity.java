package com.fentalor.unitconverter.finance;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.utils.CalculatorActivity;

/**
 * Maturity of a certificate of deposit: D · (1 + r/m)^(m·t), m the compounding periods a year.
 */
public class FinanceCertificateDepositActivity extends CalculatorActivity {

    @Override
    protected int layoutId() {
        return R.layout.form_finance_certificate_deposit;
    }

    @Override
    protected int titleId() {
        return R.string.certificate_deposit_text;
    }

    @Override
    protected int[] colorIds() {
        return new int[]{R.color.red, R.color.red_dark};
    }

    @Override
    protected void calculate() {
        double[] v = read(true, R.id.et_deposit, R.id.et_interest, R.id.et_years);
        if (v != null) {
            int perYear = COMPOUNDING[((Spinner) findViewById(R.id.spinner_compounding)).getSelectedItemPosition()];
            FinanceFixedDepositActivity.showMaturity(this, v[0], v[0] * Math.pow(1 + v[1] / 100 / perYear, perYear * v[2]));
        }
    }

    /** The compounding periods a year, in the order of R.array.compounding_interval. */
    static final int[] COMPOUNDING = {1, 2, 4, 12, 365};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Spinner) findViewById(R.id.spinner_compounding)).setAdapter(new ArrayAdapter<>(this, R.layout.textviewspinner,
                getResources().getStringArray(R.array.compounding_interval)));
    }
}
