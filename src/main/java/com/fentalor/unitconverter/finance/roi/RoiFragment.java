/*
 * Computes return on investment from a starting amount, an ending amount and a term in years and
 * months, then shows the results in a dialog. On creation the fragment binds its input fields and
 * button from the host activity and wires the calculate button. It also opens the ad preference
 * file before reading the flag that decides whether a banner loads. A click runs isInputValid
 * first, and only when it passes does calculate parse the fields into shared result fields, which
 * showResult formats into a freshly inflated dialog layout. Invalid input instead produces a
 * generic validation dialog.
 */
package com.fentalor.unitconverter.finance.roi;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.androidapps.apptools.dialog.DialogUtils;
import com.androidapps.apptools.validation.ValidationUtils;
import com.androidapps.apptools.text.TextViewRegular;
import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.ads.AdHelper;
import com.fentalor.unitconverter.fonts.FontHelper;

import java.text.DecimalFormat;

public class RoiFragment extends Fragment {

    Toolbar toolbar;
    EditText originalInvestmentEdit, investmentEdit, yearEdit, monthEdit;
    Button calculateButton;
    TextViewRegular yearAmountView, gainView, investmentView, simpleAnnualView, compoundAnnualView;
    /**
     * Result fields are written by calculate and read by showResult, and they keep the last run's
     * values between clicks.
     */
    double originalInvestment, investment, gain, gainPercent, simpleAnnualPercent, durationYears, compoundAnnualPercent;
    int totalMonths, years, months;
    String termText;
    SharedPreferences prefs;

    /**
     * Rounds every displayed figure to three decimals, so 10.5 shows as 10.500.
     */
    DecimalFormat format = new DecimalFormat("0.000");

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.form_finance_roi, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        findViews();
        initPrefsAndFont();
        setCalculateListener();
        // prefs must already be assigned by initPrefsAndFont above before this read. A missing
        // flag counts as false, so the banner loads.
        if (!prefs.getBoolean("is_dg_uc_elite", false))
            loadBannerAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's Up item closes the whole host activity rather than only this fragment, and
        // the event is still passed on to super.
        if (menuItem.getItemId() == android.R.id.home) {
            getActivity().finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private void findViews() {
        // Searches the host activity's view hierarchy rather than this fragment's own view, so
        // these ids must resolve there.
        toolbar = (Toolbar) getActivity().findViewById(R.id.tool_bar);
        investmentEdit = (EditText) getActivity().findViewById(R.id.et_Investment);
        originalInvestmentEdit = (EditText) getActivity().findViewById(R.id.et_original_investment);
        monthEdit = (EditText) getActivity().findViewById(R.id.et_term_month);
        yearEdit = (EditText) getActivity().findViewById(R.id.et_term_year1);
        calculateButton = (Button) getActivity().findViewById(R.id.bt_calculate);
    }

    private void initPrefsAndFont() {
        prefs = getActivity().getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
        calculateButton.setTypeface(FontHelper.buttonTypeface(getActivity()));
    }

    private void loadBannerAd() {
        try {
            LinearLayout adView = (LinearLayout) getActivity().findViewById(R.id.ll_banner_ad);
            AdHelper.loadBannerAd(getActivity(), adView);
        } catch (Exception e) {
            e.printStackTrace();
            LinearLayout adView = (LinearLayout) getActivity().findViewById(R.id.ll_banner_ad);
            adView.setVisibility(View.GONE);
        }
    }

    private void setCalculateListener() {
        calculateButton.setOnClickListener(onCalculateClick);
    }

    View.OnClickListener onCalculateClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The calculation and its result dialog run only when every input rule passes;
            // otherwise a fixed validation message is shown.
            if (isInputValid())
                calculate();
            else
                DialogUtils.showDialog(getActivity(), getResources().getString(R.string.validation_finance_title), getResources().getString(R.string.validation_finance_hint), getResources().getString(R.string.common_go_back_text));
        }
    };

    private boolean isInputValid() {
        // Each empty check comes before its zero check, so short-circuit && only parses text that
        // is present. Rejecting a zero original investment keeps both divisions by it in calculate
        // away from zero; the term may have zero years or zero months, but not both.
        return !isOriginalInvestmentEmpty() && !isOriginalInvestmentZero() && !isInvestmentEmpty() && !isInvestmentZero() && !isYearEmpty() && !isMonthEmpty() && !(isYearZero() && isMonthZero());
    }

    private void calculate() {
        try {
            originalInvestment = ValidationUtils.getDouble(originalInvestmentEdit);
            investment = ValidationUtils.getDouble(investmentEdit);
            years = ValidationUtils.getInt(yearEdit);
            months = ValidationUtils.getInt(monthEdit);
            termText = years + " " + getResources().getString(R.string.year_text) + "," + months + " " + getResources().getString(R.string.months_text);
            // Combines the term into months, e.g. 2 years and 3 months gives 27.
            totalMonths = (years * 12) + months;
            gain = (investment) - originalInvestment;
            // Percent gain is relative to the original amount, e.g. 1000 growing to 1210 gives a
            // gain of 210 and 21%.
            gainPercent = gain * 100 / originalInvestment;
            // Scales the whole-term percent to a twelve-month rate, e.g. 21% over 24 months gives
            // 10.5%. Validation rejects zero years together with zero months, so the divisor is
            // non-zero for non-negative terms.
            simpleAnnualPercent = gainPercent * 12 / (totalMonths);
            // Boxing to Double forces floating-point division, whereas integer division would turn
            // 18 months into 1 year instead of 1.5.
            durationYears = new Double(totalMonths) / 12;
            // Compound annual growth rate over the whole term
            compoundAnnualPercent = (Math.pow((investment / originalInvestment), 1 / durationYears) - 1) * 100;
            showResult();
        } catch (Exception e) {
            totalMonths = 0;
            gain = 0;
            gainPercent = 0;
            simpleAnnualPercent = 0;
            durationYears = 0;
            compoundAnnualPercent = 0;
            showResult();
        }

    }

    private boolean isOriginalInvestmentEmpty() {
        if (ValidationUtils.isEmpty(originalInvestmentEdit))
            return true;
        return false;
    }

    /**
     * Only reached when the field is non-empty, because isInputValid tests emptiness first.
     */
    private boolean isOriginalInvestmentZero() {
        return (ValidationUtils.getDouble(originalInvestmentEdit) == 0);
    }

    private boolean isInvestmentEmpty() {
        if (ValidationUtils.isEmpty(investmentEdit))
            return true;
        return false;
    }

    private boolean isInvestmentZero() {
        return (ValidationUtils.getDouble(investmentEdit) == 0);
    }

    private boolean isYearEmpty() {
        if (ValidationUtils.isEmpty(yearEdit))
            return true;
        return false;
    }

    private boolean isYearZero() {
        return (ValidationUtils.getDouble(yearEdit) == 0);
    }

    private boolean isMonthEmpty() {
        if (ValidationUtils.isEmpty(monthEdit))
            return true;
        return false;
    }

    private boolean isMonthZero() {
        return (ValidationUtils.getDouble(monthEdit) == 0);
    }

    /**
     * Builds a new dialog on each call, inflating the result layout without a parent and binding
     * the five result views inside that layout rather than in the activity.
     */
    private void showResult() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setPositiveButton(getResources().getString(R.string.common_go_back_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.dialog_finance_roi_result, null);
        builder.setView(layout);
        AlertDialog dialog = builder.create();
        yearAmountView = (TextViewRegular) layout.findViewById(R.id.tvr_year_amount);
        gainView = (TextViewRegular) layout.findViewById(R.id.tvr_gain_or_lose_amount);
        investmentView = (TextViewRegular) layout.findViewById(R.id.tvr_investment_amount);
        simpleAnnualView = (TextViewRegular) layout.findViewById(R.id.tvr_simple_annual_amount);
        compoundAnnualView = (TextViewRegular) layout.findViewById(R.id.tvr_compound_annual_amount);

        // Shows the term text built by calculate: the years, the year label, a comma, the months
        // and the months label.
        yearAmountView.setText(termText);
        gainView.setText(format.format(gain));
        // This view receives the percent gain computed in calculate.
        investmentView.setText(format.format(gainPercent));
        simpleAnnualView.setText(format.format(simpleAnnualPercent));
        compoundAnnualView.setText(format.format(compoundAnnualPercent));
        dialog.show();
    }
}
