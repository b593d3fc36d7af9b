/*
 * Loan input form: the user enters a principal, an annual rate in percent and a term in years, and
 * can add extra months with a seek bar. Calculate checks the three text fields, works out the
 * monthly payment with the amortizing-loan formula and shows the payment, total paid and total
 * interest in a dialog. The input texts, monthly rate and payment stay in fields so the table menu
 * item can pass them as extras to LoanAmortizationActivity. The term in months goes into the
 * static loanTermMonths, which that activity's schedule loop reads. onViewCreated binds the views,
 * wires the listeners and loads the banner ad unless a stored flag is set.
 */
package com.fentalor.unitconverter.finance.loan;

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
import android.widget.SeekBar;

import com.androidapps.apptools.dialog.DialogUtils;
import com.androidapps.apptools.edittext.EditTextUtils;
import com.androidapps.apptools.text.TextViewMedium;
import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.ads.AdHelper;
import com.fentalor.unitconverter.fonts.FontHelper;

import java.text.DecimalFormat;

public class LoanCalculateFragment extends Fragment {
    Toolbar toolbar;
    EditText loanField, interestField, termYearsField;
    SeekBar termMonthSeekBar;
    TextViewMedium termMonthLabel;
    Button calculateButton;
    /**
     * Boxed values; totalPayment and totalInterest stay null until the first calculation sets
     * them.
     */
    Double monthlyPayment = 0.0, totalPayment, totalInterest;
    SharedPreferences prefs;
    /**
     * Extra months from the seek bar, updated on each progress change and 0 until a change is
     * reported.
     */
    int termMonths = 0;
    Integer monthsValue = 0, yearsValue = 0, totalMonths = 0;
    /**
     * Input texts of the last calculation; the table menu item tests them before opening the
     * schedule.
     */
    String principalText = "", interestText = "", monthsText = "", yearsText = "";
    /**
     * Monthly rate as a fraction: the annual percent divided by 1200, so 12 becomes 0.01.
     */
    Double monthlyRate = 0.0;
    // Loan term of the last calculation, read by the amortization table
    static int loanTermMonths = 0;
    /**
     * Three decimal places, so 1434.7136 is shown as "1434.714".
     */
    DecimalFormat formatter = new DecimalFormat("0.000");

    /**
     * Must run before onViewCreated reads the flag, otherwise prefs is still null; it also styles
     * calculateButton, so bindViews has to come first.
     */
    private void initPrefs() {
        prefs = getActivity().getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);

        calculateButton.setTypeface(FontHelper.buttonTypeface(getActivity()));
    }

    private void setupCalculateClick() {
        calculateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculate();
            }
        });
    }

    /**
     * If loading the ad throws, the stack trace is printed and the banner container is hidden
     * instead.
     */
    private void loadBannerAd() {
        try {
            LinearLayout bannerAdView = (LinearLayout) getActivity().findViewById(R.id.ll_banner_ad);
            AdHelper.loadBannerAd(getActivity(), bannerAdView);
        } catch (Exception e) {
            e.printStackTrace();
            LinearLayout bannerAdView = (LinearLayout) getActivity().findViewById(R.id.ll_banner_ad);
            bannerAdView.setVisibility(View.GONE);
        }
    }

    private void setupSeekBar() {
        termMonthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int depth, boolean b) {
                // The new progress value becomes the extra months that calculate adds to the
                // years.
                termMonths = depth;
                termMonthLabel.setText(getResources().getString(R.string.loan_term_month_text) + " " + depth);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Looks every view up through the host activity's findViewById, so the ids must be reachable
     * from the activity's window.
     */
    private void bindViews() {
        toolbar = (Toolbar) getActivity().findViewById(R.id.tool_bar);
        loanField = (EditText) getActivity().findViewById(R.id.et_loan);
        interestField = (EditText) getActivity().findViewById(R.id.et_interest);
        termYearsField = (EditText) getActivity().findViewById(R.id.et_loan_term_year);
        termMonthSeekBar = (SeekBar) getActivity().findViewById(R.id.sb_loan_term_month);
        calculateButton = (Button) getActivity().findViewById(R.id.bt_calculate);
        termMonthLabel = (TextViewMedium) getActivity().findViewById(R.id.tvm_term_month);
    }

    /**
     * Rejects an empty or zero principal, rate or year count. Months are not required, but 0 years
     * fails even when months are set, so 0 years plus 6 months is refused.
     */
    private boolean validateInputs() {
        if (isLoanEmpty() || isLoanZero() || isInterestEmpty() || isInterestZero() || isYearsEmpty() || isYearsZero()) {
            return false;
        } else
            return true;
    }

    /**
     * Turns the inputs into a term n = months + 12 * years and a monthly rate r, then computes the
     * payment, total paid and total interest. Any exception while parsing or computing sets all
     * three results to 0.0 before the dialog is shown.
     */
    private void calculate() {
        if (validateInputs()) {
            principalText = loanField.getText().toString();
            interestText = interestField.getText().toString();
            monthsText = "" + termMonths;
            yearsText = EditTextUtils.getTextValue(termYearsField);
            // Needs principal and rate plus either the month text or the year text. monthsText is
            // built from an int and is never empty, so the first group passes whenever principal
            // and rate are present.
            if ((principalText != null && !principalText.equalsIgnoreCase("") && interestText != null && !interestText.equalsIgnoreCase("") && monthsText != null && !monthsText.equalsIgnoreCase("")) || (principalText != null && !principalText.equalsIgnoreCase("") && interestText != null && !interestText.equalsIgnoreCase("") && yearsText != null && !yearsText.equalsIgnoreCase(""))) {
                monthsValue = 0;
                yearsValue = 0;
                try {
                    if (principalText == null || principalText.equalsIgnoreCase("")) {
                        principalText = "0.0";
                    }
                    if (interestText == null || interestText.equalsIgnoreCase("")) {
                        interestText = "0.0";
                    }
                    if (!monthsText.equalsIgnoreCase("")) {
                        monthsValue = termMonths;
                    }
                    if (!yearsText.equalsIgnoreCase("")) {
                        if (termYearsField != null) {
                            yearsValue = EditTextUtils.getIntValue(termYearsField);
                        }
                    }
                    // Example: 10 years and 6 months give 6 + 120 = 126 months. The value is
                    // stored in the static field before the payment is computed.
                    totalMonths = monthsValue + (yearsValue * 12);
                    loanTermMonths = totalMonths;
                    // Text that Double.valueOf cannot parse throws here, and the catch sets every
                    // result to zero.
                    monthlyRate = Double.valueOf(interestText) / 1200;
                    // EMI = P * r * (1 + r)^n / ((1 + r)^n - 1)
                    double compoundFactor = Math.pow((monthlyRate + 1), totalMonths);
                    // Example with P 100000, r 0.01 and n 120: compoundFactor is about 3.30039, so
                    // the payment is about 100000 * 0.01 * 3.30039 / 2.30039 = 1434.71.
                    monthlyPayment = (Double.valueOf(principalText) * monthlyRate) * (compoundFactor / (compoundFactor - 1));
                    // Total paid is the payment times the months. Continuing the example above,
                    // 1434.71 over 120 months is about 172165, so total interest is about 72165.
                    totalPayment = (monthlyPayment * totalMonths);
                    totalInterest = (totalPayment - Double.valueOf(principalText));
                } catch (Exception e) {
                    monthlyPayment = 0.0;
                    totalPayment = 0.0;
                    totalInterest = 0.0;
                }
                showResults();
            } else {
                DialogUtils.showMessageDialog(getActivity(), getResources().getString(R.string.validation_finance_title), getResources().getString(R.string.validation_finance_hint), getResources().getString(R.string.common_go_back_text));
            }
        } else {
            DialogUtils.showMessageDialog(getActivity(), getResources().getString(R.string.validation_finance_title), getResources().getString(R.string.validation_finance_hint), getResources().getString(R.string.common_go_back_text));
        }
    }

    /**
     * Builds three label and value pairs, each value on its own line; a null payment or total, or
     * a zero interest, is shown as "0". If building the text throws, a message with all three
     * values set to 0 is shown.
     */
    private void showResults() {
        try {
            String message = "";
            message += getResources().getString(R.string.monthly_payment_text);
            if (monthlyPayment != null) {
                message += "\n";
                message += formatter.format(monthlyPayment);
                message += "\n";
            } else {
                message += "\n";
                message += "0";
                message += "\n";
            }
            message += getResources().getString(R.string.total_payment_text);
            if (totalPayment != null) {
                message += "\n";
                message += formatter.format(totalPayment);
                message += "\n";
            } else {
                message += "\n";
                message += "0";
                message += "\n";
            }
            message += getResources().getString(R.string.total_interest_text);
            if (totalInterest != 0) {
                message += "\n";
                message += formatter.format(totalInterest);
                message += "\n";
            } else {
                message += "\n";
                message += "0";
                message += "\n";
            }
            DialogUtils.showMessageDialog(getActivity(), getResources().getString(R.string.loan_calculation_text), message, getResources().getString(R.string.common_go_back_text));
        } catch (Exception ex) {
            String message = "";
            message += getResources().getString(R.string.monthly_payment_text);
            message += "\n";
            message += "0";
            message += "\n";
            message += getResources().getString(R.string.total_payment_text);
            message += "\n";
            message += "0";
            message += "\n";
            message += getResources().getString(R.string.total_interest_text);
            message += "\n";
            message += "0";
            message += "\n";
            DialogUtils.showMessageDialog(getActivity(), getResources().getString(R.string.loan_calculation_text), message, getResources().getString(R.string.common_go_back_text));
        }
    }

    /**
     * Each of the six checks below reads one field through EditTextUtils, and validateInputs
     * refuses the input if any of them returns true.
     */
    private boolean isLoanEmpty() {
        if (EditTextUtils.isEmpty(loanField)) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isLoanZero() {
        if (EditTextUtils.getDoubleValue(loanField) == 0) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isInterestEmpty() {
        if (EditTextUtils.isEmpty(interestField)) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isInterestZero() {
        if (EditTextUtils.getDoubleValue(interestField) == 0) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isYearsEmpty() {
        if (EditTextUtils.isEmpty(termYearsField)) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isYearsZero() {
        if (EditTextUtils.getDoubleValue(termYearsField) == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.form_finance_loan_calculate, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The inflated menu holds the schedule item handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_loan, menu);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        setupCalculateClick();
        initPrefs();
        setupSeekBar();
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
        // The flag defaults to false, so the ad loads when the flag was never stored.
        if (!prefs.getBoolean("is_dg_uc_elite", false)) {
            loadBannerAd();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            getActivity().finish();
        }
        if (id == R.id.action_loan_table) {
            // Opens the schedule only after a calculation has filled the input texts. The bundle
            // keys, including "principle", match those read in
            // LoanAmortizationActivity.loadExtras.
            if ((principalText != null && !principalText.equalsIgnoreCase("") && interestText != null && !interestText.equalsIgnoreCase("") && monthsText != null && !monthsText.equalsIgnoreCase("")) || (principalText != null && !principalText.equalsIgnoreCase("") && interestText != null && !interestText.equalsIgnoreCase("") && yearsText != null && !yearsText.equalsIgnoreCase(""))) {
                Bundle bundle = new Bundle();
                bundle.putDouble("principle", Double.valueOf(principalText));
                bundle.putDouble("monthlyInterest", monthlyRate);
                bundle.putDouble("emi", monthlyPayment);
                Intent intent = new Intent(getActivity(), LoanAmortizationActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                DialogUtils.showMessageDialog(getActivity(), getResources().getString(R.string.validation_finance_title), getResources().getString(R.string.validation_finance_hint), getResources().getString(R.string.common_go_back_text));
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
