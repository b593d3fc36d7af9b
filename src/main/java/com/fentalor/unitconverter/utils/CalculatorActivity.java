package com.fentalor.unitconverter.utils;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidapps.apptools.dialog.DialogUtils;
import com.androidapps.apptools.validation.ValidationUtils;
import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.ads.AdHelper;
import com.fentalor.unitconverter.fonts.FontHelper;

/**
 * A screen of typed numbers, a calculate button (bt_calculate) and a result (tv_result): toolbar
 * with the styled title and up arrow, status-bar colour, the banner unless the elite flag is set,
 * the validation dialog for an empty or zero field, and RESULT_OK on back and up.
 */
public abstract class CalculatorActivity extends AppCompatActivity {

    protected TextView resultText;

    protected abstract int layoutId();

    protected abstract int titleId();

    /** Toolbar and status-bar colour resource ids. */
    protected abstract int[] colorIds();

    /** Reads the fields and shows the result; called by the calculate button. */
    protected abstract void calculate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        String title = getResources().getString(titleId());
        try {
            getSupportActionBar().setTitle(FontHelper.applyFont(title, this));
        } catch (Exception e) {
            getSupportActionBar().setTitle(title);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, colorIds()[0]));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, colorIds()[1]));
        }
        resultText = (TextView) findViewById(R.id.tv_result);
        findViewById(R.id.bt_calculate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculate();
            }
        });
        if (!getSharedPreferences("dgUcNewInAppAdPrefsFile", 0).getBoolean("is_dg_uc_elite", false)) {
            try {
                AdHelper.loadBannerAd(this, (LinearLayout) findViewById(R.id.ll_banner_ad));
            } catch (Exception e) {
                findViewById(R.id.ll_banner_ad).setVisibility(View.GONE);
            }
        }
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

    private void finishWithResult() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finishWithResult();
        }
        return super.onOptionsItemSelected(item);
    }
}
