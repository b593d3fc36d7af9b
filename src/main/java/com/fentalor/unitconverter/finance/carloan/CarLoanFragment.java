/*
 * Computes a fixed-rate car loan from a vehicle price, an annual interest rate in percent and a
 * number of months, and shows the monthly payment, total payment and total interest in one dialog.
 * The calculate button first rejects any empty or zero field. calculate then reads the inputs into
 * fields, derives the three results and leaves them in shared fields for showResult. onViewCreated
 * binds the views before wiring the button and before initPreferences, which styles the button and
 * loads the preferences that decide whether a banner ad is shown.
 */
package com.fentalor.unitconverter.finance.carloan;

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

public class CarLoanFragment extends Fragment {
    EditText vehiclePriceInput,interestInput,monthsInput;
    Button calculateButton;
    Toolbar toolbar;
    double vehiclePrice,annualInterestRate,loanMonths,fallbackRate;

    /**
     * These start at zero and are only overwritten by a calculate that succeeds, so they keep
     * their last values between clicks.
     */
    double monthlyPayment=0,totalPayment=0,totalInterest=0;
    DecimalFormat formatter = new DecimalFormat("0.000");
    SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return  inflater.inflate(R.layout.form_finance_car_loan, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated( view, savedInstanceState);
        bindViews();
        bindCalculateButton();
        initPreferences();
        // initPreferences has run on the line above, so preferences is set; a missing
        // is_dg_uc_elite key counts as false and loads the ad.
        if(!preferences.getBoolean("is_dg_uc_elite", false))
            loadBannerAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            getActivity().finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
    private void initPreferences() {
        preferences = getActivity().getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
        calculateButton.setTypeface(FontHelper.buttonTypeface(getActivity()));
    }
    private void loadBannerAd(){
        try {
            LinearLayout layout=(LinearLayout)getActivity().findViewById(R.id.ll_banner_ad);
            AdHelper.loadBannerAd(getActivity(),layout);
        }catch (Exception ex){
            // If loading the ad fails, the banner container is set to GONE so it takes no space.
            ex.printStackTrace();
            ((LinearLayout) getActivity().findViewById(R.id.ll_banner_ad)).setVisibility(View.GONE);
        }
    }
    private void bindCalculateButton(){
        calculateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(hasValidInput()) {
                    calculate();
                }else{
                    DialogUtils.showDialog(getActivity(),getResources().getString(R.string.validation_finance_title),getResources().getString(R.string.validation_finance_hint),getResources().getString(R.string.common_go_back_text));
                }
            }
        });
    }

    private void bindViews() {
        vehiclePriceInput = (EditText)getView().findViewById(R.id.et_vehicle);
        interestInput = (EditText)getView().findViewById(R.id.et_interest);
        monthsInput = (EditText)getView().findViewById(R.id.et_month);
        toolbar = (Toolbar) getView().findViewById(R.id.tool_bar);
        calculateButton = (Button) getView().findViewById(R.id.bt_calculate);
    }
    private boolean hasValidInput(){
        // Stops at the first failing check, so each zero check only parses a field already known
        // to be non-empty. Rejecting a zero rate keeps ratePow - 1 in calculate from being zero.
        return !(isVehiclePriceEmpty() || isVehiclePriceZero() || isInterestEmpty() || isInterestZero() || isMonthsEmpty() || isMonthsZero());
    }
    private void calculate(){

        /**
         *   monthly rate r = annual rate / 1200
         *
         *   monthly payment = price * r * (1+r)^months / ((1+r)^months - 1)
         */
        try {
            vehiclePrice = ValidationUtils.getValue(vehiclePriceInput);
            annualInterestRate = ValidationUtils.getValue(interestInput);
            loanMonths = ValidationUtils.getValue(monthsInput);

            // Dividing by 1200 turns an annual percentage into a monthly fraction (12 months times
            // 100 percent), so an annual 12 gives 0.01.
            double monthlyRate = annualInterestRate / 1200;
            double ratePow = Math.pow(1 + monthlyRate, loanMonths);
            // Example: price 10000, 12 percent and 12 months give ratePow = 1.01^12 = 1.126825.
            // The ratio is 1.126825 / 0.126825 = 8.8849, and the payment is 10000 * 0.01 * 8.8849
            // = 888.49. A zero rate would make the denominator zero, which is why hasValidInput
            // rejects it.
            monthlyPayment = vehiclePrice * monthlyRate * (ratePow / (ratePow - 1));
            totalPayment = monthlyPayment * loanMonths;
            // Continuing the example, 888.49 * 12 = 10661.85 is paid in total, of which 10661.85 -
            // 10000 = 661.85 is interest.
            totalInterest = totalPayment - vehiclePrice;


            showResult();
        }catch (Exception ex){
            // Only the inputs and fallbackRate are reset here. monthlyPayment, totalPayment and
            // totalInterest keep what they held, so the dialog shows the previous results, or the
            // initial zeros if none succeeded yet.
            vehiclePrice = 0;
            annualInterestRate =0;
            loanMonths = 0;
            fallbackRate = 0;
            showResult();
        }
    }
    private void showResult(){
        try {
            // Each label is followed by its amount on the next line, prefixed with a dollar sign
            // and printed with three decimals.
            String result = getResources().getString(R.string.monthly_payment_text) + "\n $ " + formatter.format(monthlyPayment) + "\n";
            result += getResources().getString(R.string.total_payment_text) + "\n $ " + formatter.format(totalPayment) + "\n";
            result += getResources().getString(R.string.total_interest_text) + "\n $ " + formatter.format(totalInterest) + "\n";

            DialogUtils.showDialog(getActivity(), getResources().getString(R.string.loan_calculation_text), result, getResources().getString(R.string.common_go_back_text));
        }catch (Exception ex){
            // If building or showing that dialog throws, a fallback dialog with plain zeros and
            // the car_loan_text title is shown instead.
            String result = getResources().getString(R.string.monthly_payment_text) + "\n" + 0 + "\n";
            result += getResources().getString(R.string.total_payment_text) + "\n" + 0 + "\n";
            result += getResources().getString(R.string.total_interest_text) + "\n" + 0 + "\n";

            DialogUtils.showDialog(getActivity(), getResources().getString(R.string.car_loan_text), result, getResources().getString(R.string.common_go_back_text));

        }
    }
    private boolean isVehiclePriceEmpty(){
        if(ValidationUtils.isEmpty(vehiclePriceInput)) {
            return true;
        }
        return false;
    }
    private boolean isVehiclePriceZero(){
        return ValidationUtils.getValue(vehiclePriceInput) == 0;
    }

    private boolean isInterestEmpty(){
        if(ValidationUtils.isEmpty(interestInput)) {
            return true;
        }
        return false;
    }
    private boolean isInterestZero(){
        return ValidationUtils.getValue(interestInput) == 0;
    }

    private boolean isMonthsEmpty(){
        if(ValidationUtils.isEmpty(monthsInput)) {
            return true;
        }
        return false;
    }
    private boolean isMonthsZero(){
        return ValidationUtils.getValue(monthsInput) == 0;
    }
}
