package com.fentalor.unitconverter.utils;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.androidapps.apptools.dialog.DialogUtils;
import com.androidapps.apptools.validation.ValidationUtils;
import com.fentalor.unitconverter.R;

/**
 * A screen of typed numbers, a calculate button (bt_calculate) and a result (tv_result), with the
 * banner unless the elite flag is set and the validation dialog for an empty or zero field.
 */
public abstract class CalculatorActivity extends ToolbarActivity {

    protected TextView resultText;

    /** Reads the fields and shows the result; called by the calculate button. */
    protected abstract void calculate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultText = (TextView) findViewById(R.id.tv_result);
        findViewById(R.id.bt_calculate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculate();
            }
        });
        loadBannerUnlessElite();
    }

    protected EditText field(int id) {
        return (EditText) findViewById(id);
    }

    /** The fields' numbers, or null after the validation dialog when one is empty or, if asked, 0. */
    protected double[] read(boolean zeroRefused, int... ids) {
        double[] values = new double[ids.length];
        for (int i = 0; i < ids.length; i++) {
            values[i] = ValidationUtils.getDoubleValue(field(ids[i]));
            if (ValidationUtils.isEmpty(field(ids[i])) || (zeroRefused && values[i] == 0)) {
                DialogUtils.showDialog(this, getResources().getString(R.string.validation_finance_title),
                        getResources().getString(R.string.validation_finance_hint), getResources().getString(R.string.common_go_back_text));
                return null;
            }
        }
        return values;
    }

    public void showResult(CharSequence result) {
        resultText.setText(result);
    }
}
