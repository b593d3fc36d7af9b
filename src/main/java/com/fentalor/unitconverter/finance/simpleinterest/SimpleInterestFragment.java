/*
 * Computes simple interest from principal, rate and duration fields and shows the amount in a
 * dialog. After the view is created, the inputs are bound from the fragment's own layout and the
 * click listener is wired. The ad preference file is then opened before its flag decides whether a
 * banner loads. A click validates all three fields, and only valid input reaches calculate, which
 * stores the parsed values and the interest in fields that showResult reads.
 */
package com.fentalor.unitconverter.finance.simpleinterest;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.ads.AdHelper;
import com.fentalor.unitconverter.fonts.FontHelper;

import java.text.DecimalFormat;

public class SimpleInterestFragment extends Fragment {

    Toolbar toolbar;
    EditText principalEdit, rateEdit, durationEdit;
    Button calculateButton;
    /**
     * These are written by calculate on each click, and its catch path resets all four to zero.
     */
    double principal, rate, duration, interest;
    SharedPreferences prefs;

    DecimalFormat wholeFormat = new DecimalFormat("0");
    /**
     * Formats the interest to three decimals.
     */
    DecimalFormat format = new DecimalFormat("0.000");

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.form_finance_si, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        findViews();
        setCalculateListener();
        // Must run before the prefs read just below, since prefs is only assigned here.
        initPrefsAndFont();
        if (!prefs.getBoolean("is_dg_uc_elite", false))
            loadBannerAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // The Up item finishes the host activity; the event still goes to super.
            getActivity().finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private void findViews() {
        // getView() searches this fragment's own inflated layout, which exists once onViewCreated
        // runs.
        principalEdit = (EditText) getView().findViewById(R.id.et_principal1);
        rateEdit = (EditText) getView().findViewById(R.id.et_rate);
        durationEdit = (EditText) getView().findViewById(R.id.et_duration);
        toolbar = (Toolbar) getView().findViewById(R.id.tool_bar);
        calculateButton = (Button) getView().findViewById(R.id.bt_calculate);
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
            // If ad loading throws, the banner container is hidden instead.
            adView.setVisibility(View.GONE);
        }
    }

    private void setCalculateListener() {
        calculateButton.setOnClickListener(onCalculateClick);
    }

    View.OnClickListener onCalculateClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isInputValid()) {
                calculate();
            } else {
                DialogUtils.showDialog(getActivity(), getResources().getString(R.string.validation_finance_title), getResources().getString(R.string.validation_finance_hint), getResources().getString(R.string.common_go_back_text));
            }
        }
    };

    private boolean isInputValid() {
        // Every field must be non-empty and non-zero. Empty checks come first, so the zero checks
        // only parse text that is present.
        return !isPrincipalEmpty() && !isPrincipalZero() && !isRateEmpty() && !isRateZero() && !isDurationEmpty() && !isDurationZero();
    }

    private void calculate() {
        try {
            principal = ValidationUtils.getDouble(principalEdit);
            rate = ValidationUtils.getDouble(rateEdit);
            duration = ValidationUtils.getDouble(durationEdit);
            // The rate is taken as a percent, e.g. principal 5000, rate 8 and duration 3 give 5000
            // * 8 * 3 / 100 = 1200.
            interest = (principal * rate * duration) / 100;
            showResult();
        } catch (Exception e) {
            principal = 0;
            rate = 0;
            duration = 0;
            interest = 0;
            showResult();
        }
    }

    private void showResult() {
        // Appends a dollar sign to the three-decimal figure, e.g. 1200 shows as 1200.000$.
        DialogUtils.showDialog(getActivity(), getResources().getString(R.string.simple_interest_text), format.format(interest) + "$", getResources().getString(R.string.common_go_back_text));
    }

    private boolean isPrincipalEmpty() {
        if (ValidationUtils.isEmpty(principalEdit))
            return true;
        return false;
    }

    private boolean isPrincipalZero() {
        // Only reached after isPrincipalEmpty has returned false, so the field holds text to
        // parse.
        return (ValidationUtils.getDouble(principalEdit) == 0);
    }

    private boolean isRateEmpty() {
        if (ValidationUtils.isEmpty(rateEdit))
            return true;
        return false;
    }

    private boolean isRateZero() {
        return (ValidationUtils.getDouble(rateEdit) == 0);
    }

    private boolean isDurationEmpty() {
        if (ValidationUtils.isEmpty(durationEdit))
            return true;
        return false;
    }

    private boolean isDurationZero() {
        return (ValidationUtils.getDouble(durationEdit) == 0);
    }
}
