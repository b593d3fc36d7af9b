/*
 * Opens each finance tile through FinanceIntentFactory and checks the screen's title against
 * FinanceCategories. Each test then types input and reads the result from a dialog, from a shared
 * result text view, or from the table a menu item opens. Screens.click idles the main looper, so a
 * dialog is already shown when it is read. The expected numbers can be reproduced by hand, as the
 * comments below work out.
 */
package com.fentalor.unitconverter.finance;

import static com.fentalor.unitconverter.Screens.click;
import static com.fentalor.unitconverter.Screens.dialogMessage;
import static com.fentalor.unitconverter.Screens.text;
import static com.fentalor.unitconverter.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Each tile opened as FinanceIntentFactory opens it, with typed input. */
@RunWith(RobolectricTestRunner.class)
public class FinanceTilesTest {

    private AppCompatActivity tile(int index) {
        AppCompatActivity screen = Screens.open(FinanceIntentFactory.createIntent(RuntimeEnvironment.getApplication(), index, false));
        // The title check ties each index to its entry in titleIds, so a tile that opens the wrong
        // screen fails here.
        assertEquals(screen.getString(FinanceCategories.titleIds[index]), screen.getSupportActionBar().getTitle().toString());
        return screen;
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private static String tableText(Activity table, int list, int row, int id) {
        // Table screens fill their lists after they open, so the looper runs until the adapter has
        // a row before any row is read.
        Screens.waitFor(() -> ((RecyclerView) table.findViewById(list)).getAdapter().getItemCount() > 0);
        return Screens.rowText((RecyclerView) table.findViewById(list), row, id);
    }

    @Test
    public void everyTileOpensItsScreen() {
        for (int index = 0; index < FinanceCategories.titleIds.length; index++) {
            AppCompatActivity screen = tile(index);
            // For container screens the content is a fragment, so the frame has to hold one.
            if (screen instanceof FinanceContainerActivity) {
                assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.frame_fragment_container) != null);
            }
            screen.onBackPressed();
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        }
    }

    @Test
    public void compoundInterestAndItsYearlyTable() {
        AppCompatActivity screen = tile(0);
        type(screen, R.id.et_principal1, "1000", R.id.et_interest, "5", R.id.et_term_year1, "2");
        click(screen, R.id.bt_calculate);
        // 1000 at 5% grows to 1050.00 after one year and to 1000 × 1.05² = 1102.50 after two. The
        // assertion message shows the whole dialog when the check fails.
        assertTrue(dialogMessage(), dialogMessage().contains("Year 1 : 1050.00") && dialogMessage().contains("Year 2 : 1102.50"));
        shadowOf(screen).clickMenuItem(R.id.action_ci_table);
        Activity table = Screens.openNext(screen);
        assertEquals("2", tableText(table, R.id.rec_interest_table, 1, R.id.tvr_month_count));
        // Row 1 is the second year, whose interest is 1102.50 − 1050.00 = 52.50. trim removes
        // surrounding spaces before the comparison.
        assertEquals("52.50", tableText(table, R.id.rec_interest_table, 1, R.id.tvr_interest_amount).trim());
        assertEquals("1102.50", tableText(table, R.id.rec_interest_table, 1, R.id.tvr_balance_amount).trim());
    }

    @Test
    public void percentageRoiStockReturnAndRetirement() {
        Activity percentage = tile(1);
        type(percentage, R.id.et_Inp1, "20", R.id.et_Inp2, "50", R.id.et_Inp3, "25", R.id.et_Inp4, "200", R.id.et_Inp5, "80", R.id.et_Inp6, "100");
        // There is no calculate click, so these answers update as the fields are typed. The
        // expectations agree with 20% of 50 = 10, 25 of 200 = 12.50%, and a change from 80 to 100
        // = 25.
        assertTrue(text(percentage, R.id.tvm_answer).endsWith("= 10.00"));
        assertTrue(text(percentage, R.id.tvm_answer1).endsWith("= 12.50%"));
        assertTrue(text(percentage, R.id.tvm_answer2).endsWith("= 25.00"));

        Activity roi = tile(2);
        type(roi, R.id.et_original_investment, "1000", R.id.et_Investment, "1210", R.id.et_term_year1, "2", R.id.et_term_month, "6");
        click(roi, R.id.bt_calculate);
        // Going from 1000 to 1210 gains 210, which is 21%. With the months reset to 0 the term is
        // two years, and the yearly rate is √1.21 − 1 = 10%.
        assertEquals("21.000", dialogText(R.id.tvr_investment_amount));
        type(roi, R.id.et_term_month, "0");
        click(roi, R.id.bt_calculate);
        assertEquals("10.000", dialogText(R.id.tvr_compound_annual_amount));

        Activity stock = tile(3);
        type(stock, R.id.et_purchase_price, "100", R.id.et_purchase_fee, "5", R.id.et_selling_price, "120",
                R.id.et_selling_fee, "5", R.id.et_months, "12", R.id.et_shared_owned, "10");
        click(stock, R.id.bt_calculate);
        // The gain is 10 × (120 − 100) − 5 − 5 = 190, and 190 over the 1005 paid, fee included, is
        // 18.91%.
        assertEquals("18.91", dialogText(R.id.tvr_investment));
        assertEquals("190.00", dialogText(R.id.tvr_gain_or_lose));

        AppCompatActivity retirement = tile(4);
        type(retirement, R.id.et_current_saving, "1000", R.id.et_monthly_salary, "500", R.id.et_hike, "10",
                R.id.et_contribution, "10", R.id.et_return_rate, "10", R.id.et_year_retire, "2");
        shadowOf(retirement).clickMenuItem(R.id.action_retirement_table);
        // Opening the table before any calculation shows the validation dialog instead of the
        // table.
        assertEquals(retirement.getString(R.string.validation_finance_hint), dialogMessage());
        click(retirement, R.id.bt_calculate);
        assertEquals("1331.000", dialogMessage().trim());
        shadowOf(retirement).clickMenuItem(R.id.action_retirement_table);
        Activity yearly = Screens.openNext(retirement);
        assertEquals("1331.000", tableText(yearly, R.id.rec_yearly_balance, 1, R.id.tvr_amount));
    }

    @Test
    public void interestTaxDiscountAndTip() {
        Activity simple = tile(5);
        type(simple, R.id.et_principal1, "1000", R.id.et_rate, "5", R.id.et_duration, "2");
        click(simple, R.id.bt_calculate);
        // 1000 at 5% simple interest for 2 years earns 1000 × 0.05 × 2 = 100.
        assertTrue(dialogMessage().startsWith("100"));

        Activity tax = tile(8);
        type(tax, R.id.et_service_amount, "1000");
        click(tax, R.id.bt_calculate);
        assertTrue(dialogMessage(), dialogMessage().contains("5.000") && dialogMessage().contains("1005.000"));

        Activity discount = tile(9);
        type(discount, R.id.et_dis_amount, "100", R.id.et_discount, "10", R.id.et_tax, "5");
        click(discount, R.id.bt_calculate);
        // 10% off 100 leaves 90, 5% tax on 90 is 4.50, and 90 + 4.50 = 94.50.
        assertEquals("94.50", dialogText(R.id.tvr_total_payment_amount));
        assertEquals("4.50", dialogText(R.id.tvr_total_tax_amount));
        assertEquals("10.50", dialogText(R.id.tvr_saved_amount));

        Activity tip = tile(10);
        type(tip, R.id.et_bill_amount, "40");
        click(tip, R.id.bt_calculate);
        // Only the bill is typed, so 6.0 and 46.0 depend on the tip rate the screen starts with.
        assertTrue(dialogMessage(), dialogMessage().contains("6.0") && dialogMessage().contains("46.0"));
    }

    @Test
    public void loansAndGrowth() {
        AppCompatActivity loan = tile(11);
        click(loan, R.id.bt_calculate);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(loan.getString(R.string.validation_finance_hint), dialogMessage());
        type(loan, R.id.et_loan, "100000", R.id.et_interest, "12", R.id.et_loan_term_year, "10");
        click(loan, R.id.bt_calculate);
        // 12% a year is 1% a month over 120 months, and 100000 × 0.01 / (1 − 1.01^−120) ≈
        // 1434.709.
        assertTrue(dialogMessage(), dialogMessage().contains("1434.709"));
        shadowOf(loan).clickMenuItem(R.id.action_loan_table);
        Activity table = Screens.openNext(loan);
        // Row 0 is the first month, whose interest is 1% of 100000 = 1000.00.
        assertEquals("1000.00", tableText(table, R.id.rec_amortization_table, 0, R.id.tvr_interest_amount));

        Activity cagr = tile(12);
        type(cagr, R.id.et_present, "100", R.id.et_future, "200", R.id.et_period, "2");
        click(cagr, R.id.bt_calculate);
        // Doubling over 2 periods is a growth rate of √2 − 1 ≈ 41.42%.
        assertTrue(dialogMessage().startsWith("41.42"));

        Activity car = tile(13);
        type(car, R.id.et_vehicle, "20000", R.id.et_interest, "6", R.id.et_month, "48");
        click(car, R.id.bt_calculate);
        assertTrue(dialogMessage(), dialogMessage().contains("469.70"));
    }

    private static String result(Activity screen, Object... idsAndTexts) {
        type(screen, idsAndTexts);
        click(screen, R.id.bt_calculate);
        return text(screen, R.id.tv_result);
    }

    @Test
    public void theEightCalculators() {
        // The price less the down payment finances 100000, so the payment equals the loan tile's.
        // 120 payments total 172165.14, of which 72165.14 is interest.
        assertEquals("Monthly payment : 1434.71\nTotal payment : 172165.14\nTotal interest : 72165.14",
                result(tile(6), R.id.et_price, "120000", R.id.et_down_payment, "20000", R.id.et_interest, "12", R.id.et_years, "10"));
        assertTrue(result(tile(7), R.id.et_principal, "100000", R.id.et_interest, "12", R.id.et_months, "120").startsWith("Monthly payment : 1434.71"));
        // 1000 / 1.05² = 907.03, and the next tile checks the reverse, 1000 × 1.05² = 1102.50.
        assertEquals("Present value : 907.03", result(tile(14), R.id.et_future_value, "1000", R.id.et_rate, "5", R.id.et_periods, "2"));
        assertEquals("Future value : 1102.50", result(tile(15), R.id.et_present_value, "1000", R.id.et_rate, "5", R.id.et_periods, "2"));
        assertEquals("Present value : 772.17\nFuture value : 1257.79", result(tile(16), R.id.et_payment, "100", R.id.et_rate, "5", R.id.et_periods, "10"));
        // A payment of 100 with no number of periods gives 100 / 0.05 = 2000.00.
        assertEquals("Present value : 2000.00", result(tile(17), R.id.et_payment, "100", R.id.et_rate, "5"));
        Activity deposit = tile(18);
        // Screens.select idles the looper, so the spinner choice is applied before the result is
        // calculated.
        Screens.select(deposit, R.id.spinner_compounding, 3);
        assertEquals("Maturity value : 1051.16\nInterest earned : 51.16", result(deposit, R.id.et_deposit, "1000", R.id.et_interest, "5", R.id.et_years, "1"));
        assertEquals("Maturity value : 10824.32\nInterest earned : 824.32", result(tile(19), R.id.et_principal, "10000", R.id.et_interest, "8", R.id.et_months, "12"));
    }

    @Test
    public void anEmptyOrZeroFieldGivesTheValidationDialog() {
        Activity screen = tile(14);
        assertEquals("", result(screen, R.id.et_future_value, "1000", R.id.et_rate, "", R.id.et_periods, "2"));
        assertEquals(screen.getString(R.string.validation_finance_hint), dialogMessage());
        // reset clears the recorded dialogs, so the next dialogMessage can only come from the
        // second calculation.
        ShadowDialog.reset();
        // Only the rate is retyped. The future value and the periods keep 1000 and 2, so the zero
        // rate alone triggers the check.
        assertEquals("", result(screen, R.id.et_rate, "0"));
        assertEquals(screen.getString(R.string.validation_finance_hint), dialogMessage());
    }
}
