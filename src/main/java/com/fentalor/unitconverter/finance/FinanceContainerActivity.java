package com.fentalor.unitconverter.finance;

import android.os.Bundle;
import android.support.v4.app.Fragment;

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
import com.fentalor.unitconverter.utils.ToolbarActivity;

/**
 * Hosts a single finance tool. The extras from FinanceIntentFactory choose the fragment, by the
 * same numbers as the grid, and give the toolbar title and colours as resource ids. Back and up
 * return RESULT_OK.
 */
public class FinanceContainerActivity extends ToolbarActivity {

    @Override
    protected int layoutId() {
        return R.layout.form_fragment_container;
    }

    @Override
    protected int titleId() {
        return getIntent().getIntExtra("tool_bar_title", R.string.compound_interest_text);
    }

    @Override
    protected int[] colorIds() {
        return new int[]{getIntent().getIntExtra("tool_bar_color", R.color.indigo), getIntent().getIntExtra("status_color", R.color.indigo_dark)};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment fragment = createFragment(getIntent().getIntExtra("finance_category", 0));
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
}
