package com.fentalor.unitconverter.finance;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.finance.cagr.CagrFragment;
import com.fentalor.unitconverter.finance.carloan.CarLoanFragment;
import com.fentalor.unitconverter.finance.ci.CompoundInterestFragment;
import com.fentalor.unitconverter.finance.discount.DiscountFragment;
import com.fentalor.unitconverter.finance.loan.LoanCalculateFragment;
import com.fentalor.unitconverter.finance.percentage.PercentageFragment;
import com.fentalor.unitconverter.finance.retirement.RetirementFragment;
import com.fentalor.unitconverter.finance.roi.RoiFragment;
import com.fentalor.unitconverter.finance.servicetax.ServiceTaxFragment;
import com.fentalor.unitconverter.finance.simpleinterest.SimpleInterestFragment;
import com.fentalor.unitconverter.finance.stockreturn.StockReturnFragment;
import com.fentalor.unitconverter.finance.tip.TipCalculatorFragment;
import com.fentalor.unitconverter.fonts.FontHelper;

/**
 * Hosts a single finance tool. The extras from FinanceIntentFactory choose the fragment, by the
 * same numbers as the grid, and give the toolbar title and colours as resource ids.
 */
public class FinanceContainerActivity extends AppCompatActivity {

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_fragment_container);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        Intent intent = getIntent();
        String title = getResources().getString(intent.getIntExtra("tool_bar_title", R.string.compound_interest_text));
        setSupportActionBar(toolbar);
        try {
            getSupportActionBar().setTitle(FontHelper.applyFont(title, this));
        } catch (Exception e) {
            getSupportActionBar().setTitle(title);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, intent.getIntExtra("tool_bar_color", R.color.indigo)));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, intent.getIntExtra("status_color", R.color.indigo_dark)));
        }
        Fragment fragment = createFragment(intent.getIntExtra("finance_category", 0));
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_fragment_container, fragment).commit();
        }
    }

    /** Codes 6, 7 and 14 to 19 open their own activities, so they and any other code give null. */
    private static Fragment createFragment(int category) {
        switch (category) {
            case 0: return new CompoundInterestFragment();
            case 1: return new PercentageFragment();
            case 2: return new RoiFragment();
            case 3: return new StockReturnFragment();
            case 4: return new RetirementFragment();
            case 5: return new SimpleInterestFragment();
            case 8: return new ServiceTaxFragment();
            case 9: return new DiscountFragment();
            case 10: return new TipCalculatorFragment();
            case 11: return new LoanCalculateFragment();
            case 12: return new CagrFragment();
            case 13: return new CarLoanFragment();
            default: return null;
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
