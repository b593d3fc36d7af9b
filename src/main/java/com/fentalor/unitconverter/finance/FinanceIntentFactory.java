/*
 * Turns a finance grid position into the Intent that opens that tool. Twelve positions, 0 to 5 and
 * 8 to 13, share FinanceContainerActivity and are told apart by extras: toolbar and status-bar
 * color resource ids, the title string resource id, and finance_category. The other eight, 6, 7
 * and 14 to 19, each open a dedicated activity and carry no extras. Any position outside 0 to 19
 * yields null.
 */
package com.fentalor.unitconverter.finance;

import android.content.Context;
import android.content.Intent;

import com.fentalor.unitconverter.R;

public class FinanceIntentFactory implements FinanceCategories {
    /**
     * Each case returns at once, so nothing falls through. The context serves only to build the
     * explicit component for the target activity class.
     */
    public static Intent createIntent(Context context, int index, boolean isMenuItem) {
        Intent intent;
        switch (index) {
            // Container extras carry resource ids, not resolved colors or text. The colors are
            // independent of the grid tint: position 0 is tinted new_purple_500 on the grid but
            // gets indigo here.
            case 0:
                intent = new Intent(context, FinanceContainerActivity.class);
                intent.putExtra("tool_bar_color", R.color.indigo);
                intent.putExtra("status_color", R.color.indigo_dark);
                // The title id for each container case is the same entry as titleIds at that
                // index, e.g. compound_interest_text at 0.
                intent.putExtra("tool_bar_title", R.string.compound_interest_text);
                // finance_category always equals the grid position, not a count of container
                // tools, so the values 6 and 7 never reach the container.
                intent.putExtra("finance_category", 0);
                return intent;
            case 1:
                intent = new Intent(context, FinanceContainerActivity.class);
                intent.putExtra("tool_bar_color", R.color.brown);
                intent.putExtra("status_color", R.color.brown_dark);
                intent.putExtra("tool_bar_title", R.string.percentage_calculator_text);
                intent.putExtra("finance_category", 1);
                return intent;

            case 2:
                intent = new Intent(context, FinanceContainerActivity.class);
                intent.putExtra("tool_bar_color", R.color.blue);
                intent.putExtra("status_color", R.color.blue_dark);
                intent.putExtra("tool_bar_title", R.string.return_on_investment_text);
                intent.putExtra("finance_category", 2);

                return intent;
            case 3:
                intent = new Intent(context, FinanceContainerActivity.class);
                intent.putExtra("tool_bar_color", R.color.pink);
                intent.putExtra("status_color", R.color.pink_dark);
                intent.putExtra("tool_bar_title", R.string.stock_return_text);
                intent.putExtra("finance_category", 3);

                return intent;
            case 4:
                intent = new Intent(context, FinanceContainerActivity.class);
                intent.putExtra("tool_bar_color", R.color.blue_grey);
                intent.putExtra("status_color", R.color.blue_grey_dark);
                intent.putExtra("tool_bar_title", R.string.retirement_calculator_text);
                intent.putExtra("finance_category", 4);

                return intent;
            case 5:
                intent = new Intent(context, FinanceContainerActivity.class);
                intent.putExtra("tool_bar_color", R.color.deep_orange);
                intent.putExtra("status_color", R.color.deep_orange_dark);
                intent.putExtra("tool_bar_title", R.string.simple_interest_text);
                intent.putExtra("finance_category", 5);

                return intent;
            // Mortgage and EMI (position 7) open their own activities with no extras.
            case 6:
                intent = new Intent(context, FinanceMortgageActivity.class);
                return intent;
            case 7:
                intent = new Intent(context, FinanceEmiActivity.class);
                return intent;
            // Service tax resumes the container pattern, and its category value 8 still matches
            // its grid index despite the gap left by 6 and 7.
            case 8:
                intent = new Intent(context, FinanceContainerActivity.class);
                intent.putExtra("tool_bar_color", R.color.cyan);
                intent.putExtra("status_color", R.color.cyan_dark);
                intent.putExtra("tool_bar_title", R.string.service_tax_text);
                intent.putExtra("finance_category", 8);

                return intent;
            case 9:
                intent = new Intent(context, FinanceContainerActivity.class);
                intent.putExtra("tool_bar_color", R.color.purple);
                intent.putExtra("status_color", R.color.purple_dark);
                intent.putExtra("tool_bar_title", R.string.discount_text);
                intent.putExtra("finance_category", 9);

                return intent;
            case 10:
                intent = new Intent(context, FinanceContainerActivity.class);
                intent.putExtra("tool_bar_color", R.color.teal);
                intent.putExtra("status_color", R.color.teal_dark);
                intent.putExtra("tool_bar_title", R.string.tip_calculator_text);
                intent.putExtra("finance_category", 10);

                return intent;
            case 11:
                intent = new Intent(context, FinanceContainerActivity.class);
                intent.putExtra("tool_bar_color", R.color.light_green);
                intent.putExtra("status_color", R.color.light_green_dark);
                intent.putExtra("tool_bar_title", R.string.loan_calculation_text);
                intent.putExtra("finance_category", 11);

                return intent;
            // CAGR reuses the deep orange pair of position 5, and position 13 below reuses the
            // blue pair of position 2, so toolbar colors are not unique per tool.
            case 12:
                intent = new Intent(context, FinanceContainerActivity.class);
                intent.putExtra("tool_bar_color", R.color.deep_orange);
                intent.putExtra("status_color", R.color.deep_orange_dark);
                intent.putExtra("tool_bar_title", R.string.cagr_text);
                intent.putExtra("finance_category", 12);

                return intent;
            case 13:
                intent = new Intent(context, FinanceContainerActivity.class);
                intent.putExtra("tool_bar_color", R.color.blue);
                intent.putExtra("status_color", R.color.blue_dark);
                intent.putExtra("tool_bar_title", R.string.car_loan_text);
                intent.putExtra("finance_category", 13);

                return intent;
            // Positions 14 to 19 each open a dedicated activity, in the same order as the last six
            // titleIds, from present value through fixed deposit.
            case 14:
                intent = new Intent(context, FinancePresentValueActivity.class);
                return intent;
            case 15:
                intent = new Intent(context, FinanceFutureValueActivity.class);
                return intent;
            case 16:
                intent = new Intent(context, FinanceAnnuityActivity.class);
                return intent;
            case 17:
                intent = new Intent(context, FinancePerpetuityActivity.class);
                return intent;
            case 18:
                intent = new Intent(context, FinanceCertificateDepositActivity.class);
                return intent;
            case 19:
                intent = new Intent(context, FinanceFixedDepositActivity.class);
                return intent;
            // Negative indexes and indexes of 20 or more end here, so a new grid entry also needs
            // its own case above.
            default:
                return null;

        }
    }
}
