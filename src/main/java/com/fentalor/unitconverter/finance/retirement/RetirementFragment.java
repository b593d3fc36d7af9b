/*
 * Collects six retirement inputs, projects savings year by year and shows the final balance in a
 * dialog. A menu action opens the per-year table. onViewCreated wires the views, preferences and
 * calculate button, then loads a banner ad unless the elite flag is set. A tap on calculate runs
 * inputsValid and, if it passes, calculate, which refills the balances array and the numeric
 * fields; showResult then reads the final savings from those fields. The table action hands the
 * last computed balances array to YearlyBalanceActivity, so it needs a successful calculation
 * first.
 */
package com.fentalor.unitconverter.finance.retirement;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.androidapps.apptools.dialog.DialogUtils;
import com.androidapps.apptools.validation.ValidationUtils;
import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.ads.AdHelper;
import com.fentalor.unitconverter.fonts.FontHelper;

import java.text.DecimalFormat;

public class RetirementFragment extends Fragment {

    EditText savingsInput, salaryInput, hikeInput, contributionInput, returnRateInput, retireYearInput;
    Button calculateButton;
    /**
     * Three fixed decimal places for the result dialog, so a balance of 1215.375 shows as
     * "1215.375".
     */
    DecimalFormat formatter = new DecimalFormat("0.000");
    String savingsText, salaryText, hikeText, contributionText, returnRateText, yearText;
    /**
     * Written by calculate on each run. The loop overwrites salary and savings, so afterwards they
     * hold the last year's salary and the final balance, not the entered values.
     */
    double savings, salary, hike, contribution, returnRate, projected = 0.0;
    int years;
    SharedPreferences prefs;
    /**
     * One entry per projected year, or a single entry holding the starting savings when the year
     * count is zero. Stays null until a calculation gets past parsing.
     */
    double[] balances;
    Toolbar toolbar;

    /**
     * Must run after bindViews, since it styles the button found there. The same preferences file
     * holds the elite flag checked in onViewCreated.
     */
    private void initPrefs() {
        prefs = getActivity().getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
        calculateButton.setTypeface(FontHelper.buttonTypeface(getActivity()));
    }

    private void setupCalculate() {
        calculateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation here checks only for empty and zero values; number parsing happens
                // later in calculate.
                if (inputsValid()) {
                    calculate();
                } else {
                    DialogUtils.showDialog(getActivity(), getResources().getString(R.string.validation_finance_title), getResources().getString(R.string.validation_finance_hint),
                            getResources().getString(R.string.common_go_back_text));
                }
            }
        });
    }

    /**
     * Views are looked up through the host activity rather than the fragment's own view, so these
     * ids have to resolve in the activity's hierarchy.
     */
    private void bindViews() {
        toolbar = (Toolbar) getActivity().findViewById(R.id.tool_bar);
        savingsInput = (EditText) getActivity().findViewById(R.id.et_current_saving);
        salaryInput = (EditText) getActivity().findViewById(R.id.et_monthly_salary);
        hikeInput = (EditText) getActivity().findViewById(R.id.et_hike);
        contributionInput = (EditText) getActivity().findViewById(R.id.et_contribution);
        returnRateInput = (EditText) getActivity().findViewById(R.id.et_return_rate);
        retireYearInput = (EditText) getActivity().findViewById(R.id.et_year_retire);
        calculateButton = (Button) getActivity().findViewById(R.id.bt_calculate);
    }

    /**
     * If loading the ad fails for any reason, the banner container is hidden.
     */
    private void loadBannerAd(){
        try {
            LinearLayout adLayout = (LinearLayout)getActivity().findViewById(R.id.ll_banner_ad);
             AdHelper.loadBannerAd(getActivity(), adLayout);
        } catch(Exception e){
            e.printStackTrace();
            ((LinearLayout)getActivity().findViewById(R.id.ll_banner_ad)).setVisibility(View.GONE);
        }
    }

    /**
     * Rereads every field from its text box on each call, so salary and savings changed by an
     * earlier run do not carry into the next one. Any parse error, or a negative year count (the
     * array allocation throws), lands in the catch and shows the validation dialog instead of a
     * result.
     */
    private void calculate() {
        try {
            salaryText = salaryInput.getText().toString();
            savingsText = savingsInput.getText().toString();
            hikeText = hikeInput.getText().toString();
            contributionText = contributionInput.getText().toString();
            returnRateText = returnRateInput.getText().toString();
            yearText = retireYearInput.getText().toString();

            savings = Double.valueOf(savingsText);
            salary = Double.valueOf(salaryText);
            hike = Double.valueOf(hikeText);
            contribution = Double.valueOf(contributionText);
            // Years must be whole. Text such as "2.5" passes validation but makes Integer.valueOf
            // throw, and the catch below then shows the validation dialog.
            years = Integer.valueOf(yearText);
            returnRate = Double.valueOf(returnRateText);

            // The reset is needed because year 0 must see zero here so the entered salary is used.
            // A projected value left from an earlier run would otherwise replace it.
            projected = 0.0;

            // With zero years the loop below never runs, so the single entry is the unchanged
            // starting savings.
            if (years == 0) {
                balances = new double[1];
                balances[0] = savings;
            } else {
                balances = new double[years];
            }

            // From the second year on the salary grows by the hike; each year the
            // contribution is added and the return is applied to the new balance.
            for (int nYear = 0; nYear < years; nYear++) {
                // Example with savings 1000, salary 500, hike 10, contribution 10 and return 5
                // over two years. Year 0 keeps salary 500, adds 50 to reach 1050, and 5 percent
                // gives 1102.5. Year 1 raises salary to 550, adds 55 to reach 1157.5, and 5
                // percent gives 1215.375.
                if (nYear != 0) {
                    projected = salary + (hike / 100) * salary;
                }
                // A projected salary of zero or below, from a hike of -100 percent or less, leaves
                // the salary as it was.
                if (projected > 0) {
                    salary = projected;
                }
                // Contribution is a percentage of this year's salary, and the return is then
                // applied to the balance that already includes it.
                savings = savings + (contribution / 100) * salary;
                savings = savings + (returnRate / 100) * savings;
                balances[nYear] = savings;
            }

            showResult();
        } catch (Exception e) {
            DialogUtils.showDialog(getActivity(), getResources().getString(R.string.validation_finance_title), getResources().getString(R.string.validation_finance_hint),
                    getResources().getString(R.string.common_go_back_text));
        }
    }


    /**
     * After the loop, savings holds the last year's balance, which is also the last entry of
     * balances when the year count is above zero.
     */
    private void showResult() {
        DialogUtils.showDialog(getActivity(), getResources().getString(R.string.retirement_calculator_text),
                formatter.format(savings) + " ", getResources().getString(R.string.common_go_back_text));
    }


    /**
     * True only when all six fields are non-empty and non-zero; the && chain stops at the first
     * failing check.
     */
    private boolean inputsValid() {
        return !isSavingsEmpty() && !isSavingsZero()
                && !isSalaryEmpty() && !isSalaryZero()
                && !isHikeEmpty() && !isHikeZero()
                && !isRetireYearEmpty() && !isRetireYearZero()
                && !isContributionEmpty() && !isContributionZero()
                && !isReturnRateEmpty() && !isReturnRateZero();
    }

    private boolean isSavingsEmpty() {
        if (ValidationUtils.isEmpty(savingsInput)) {
            return true;
        }
        return false;
    }

    /**
     * Zero is rejected for every field, including hike, contribution and return rate, so a
     * projection with no raise, no contribution or no return cannot be run.
     */
    private boolean isSavingsZero() {
        return ValidationUtils.getDoubleValue(savingsInput) == 0;
    }


    private boolean isSalaryEmpty() {
        if (ValidationUtils.isEmpty(salaryInput)) {
            return true;
        }
        return false;
    }

    private boolean isSalaryZero() {
        return ValidationUtils.getDoubleValue(salaryInput) == 0;
    }


    private boolean isHikeEmpty() {
        if (ValidationUtils.isEmpty(hikeInput)) {
            return true;
        }
        return false;
    }

    private boolean isHikeZero() {
        return ValidationUtils.getDoubleValue(hikeInput) == 0;
    }


    private boolean isContributionEmpty() {
        if (ValidationUtils.isEmpty(contributionInput)) {
            return true;
        }
        return false;
    }

    private boolean isContributionZero() {
        return ValidationUtils.getDoubleValue(contributionInput) == 0;
    }

    private boolean isReturnRateEmpty() {
        if (ValidationUtils.isEmpty(returnRateInput)) {
            return true;
        }
        return false;
    }

    private boolean isReturnRateZero() {
        return ValidationUtils.getDoubleValue(returnRateInput) == 0;
    }


    private boolean isRetireYearEmpty() {
        if (ValidationUtils.isEmpty(retireYearInput)) {
            return true;
        }
        return false;
    }

    private boolean isRetireYearZero() {
        return ValidationUtils.getDoubleValue(retireYearInput) == 0;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.form_finance_retirement, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_retierment, menu);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initPrefs and setupCalculate use the button found by bindViews, and the
        // ad check below needs prefs from initPrefs.
        bindViews();
        initPrefs();
        setupCalculate();
        // Enables onCreateOptionsMenu, which adds the retirement menu holding the table action.
        setHasOptionsMenu(true);
        // A missing elite key counts as false, so the banner loads by default.
        if(!prefs.getBoolean("is_dg_uc_elite", false)) loadBannerAd();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            getActivity().finish();
        }

        if (id == R.id.action_retirement_table) {
            // Inputs are revalidated but not recalculated, so the table shows the balances from
            // the last successful calculation even if the fields have changed since.
            if (inputsValid() && balances != null) {
                Bundle bundle = new Bundle();
                // The key "yearly_balance" must match the one YearlyBalanceActivity reads.
                bundle.putDoubleArray("yearly_balance", balances);
                Intent intent = new Intent(getActivity(), YearlyBalanceActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                DialogUtils.showDialog(getActivity(), getResources().getString(R.string.validation_finance_title), getResources().getString(R.string.validation_finance_hint),
                        getResources().getString(R.string.common_go_back_text));
            }
        }

        // Home finishes the host activity but still falls through to the superclass call.
        return super.onOptionsItemSelected(item);
    }


}
