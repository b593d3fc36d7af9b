/*
 * Runs a compound annual growth rate form: the user enters a present value, a future value and a
 * period, and the calculate button checks all three before computing the rate and showing it in a
 * dialog. onViewCreated binds the views first, because initPreferences styles the button and
 * bindCalculateButton attaches a listener to it. calculate stores the parsed inputs and the result
 * in fields, and showResult reads the result from there. A banner ad is loaded only when the
 * stored is_dg_uc_elite flag is false.
 */
package com.fentalor.unitconverter.finance.cagr;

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

public class CagrFragment extends Fragment {
    EditText presentInput,futureInput,periodInput;
    Button calculateButton;
    Toolbar toolbar;
    double presentValue,futureValue,periodValue;
    double cagrResult;
    SharedPreferences preferences;
    /**
     * Three fixed decimals, so a rate of 41.42136 is shown as 41.421.
     */
    DecimalFormat formatter = new DecimalFormat("0.000");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return  inflater.inflate(R.layout.form_finance_cagr, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated( view, savedInstanceState);
        bindViews();
        initPreferences();


        bindCalculateButton();
        // Reads preferences, so initPreferences must run before this line; the flag defaults to
        // false, so a missing key shows the ad.
        if(!preferences.getBoolean("is_dg_uc_elite", false))
            loadBannerAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar home button closes the whole hosting activity, not just this fragment, and
        // the event is still passed on to super.
        if (menuItem.getItemId() == android.R.id.home) {
            getActivity().finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private void initPreferences() {
        preferences = getActivity().getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
        // calculateButton must already be bound here, which is why onViewCreated calls bindViews
        // first.
        calculateButton.setTypeface(FontHelper.buttonTypeface(getActivity()));
    }
    private void loadBannerAd(){
        try {
            LinearLayout layout=(LinearLayout)getActivity().findViewById(R.id.ll_banner_ad);
            AdHelper.loadBannerAd(getActivity(),layout);
        }catch (Exception ex){
            // If anything fails while loading the ad, the banner container is set to GONE so it
            // takes no space on screen.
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
        presentInput = (EditText)getView().findViewById(R.id.et_present);
        futureInput = (EditText)getView().findViewById(R.id.et_future);
        periodInput = (EditText)getView().findViewById(R.id.et_period);
        toolbar = (Toolbar) getView().findViewById(R.id.tool_bar);
        calculateButton = (Button) getView().findViewById(R.id.bt_calculate);
    }
    private boolean hasValidInput(){
        // The || chain is checked left to right and stops at the first true, so each zero check,
        // which parses its field with getValue, only runs after that field's empty check has
        // passed; any empty or zero field rejects the input.
        return !(isPresentEmpty() || isPresentZero() || isFutureEmpty() || isFutureZero() || isPeriodEmpty() || isPeriodZero());
    }

    private void calculate(){
        /**
         *  ((Math.pow(futureValue/presentValue,(1/periodValue))-1)*100)
         */
        try {
            presentValue = ValidationUtils.getValue(presentInput);
            futureValue = ValidationUtils.getValue(futureInput);
            periodValue = ValidationUtils.getValue(periodInput);
            // 1 / periodValue is floating-point division because periodValue is a double. Example:
            // present 100, future 200 and period 2 give 2^0.5 = 1.41421, minus 1 is 0.41421, times
            // 100 is 41.421 %. Zero present values and zero periods are rejected earlier, so
            // neither the ratio nor the exponent divides by zero.
            cagrResult = ((Math.pow(futureValue / presentValue, (1 / periodValue)) - 1) * 100);

            showResult();
        }catch (Exception ex){
            // If reading or computing throws, every field is reset to zero and the dialog still
            // appears, showing 0.000 %.
            presentValue = 0;
            futureValue = 0;
            periodValue = 0;
            cagrResult = 0;
            showResult();
        }
    }

    private void showResult(){
        // The result is formatted with formatter, and a percent sign is appended.
        DialogUtils.showDialog(getActivity(),getResources().getString(R.string.cagr_text),formatter.format(cagrResult) + " %",getResources().getString(R.string.common_go_back_text));
    }
    private boolean isPresentEmpty(){
        if(ValidationUtils.isEmpty(presentInput)) {
            return true;
        }
        return false;
    }
    private boolean isPresentZero(){
        return ValidationUtils.getValue(presentInput) == 0;
    }

    private boolean isFutureEmpty(){
        if(ValidationUtils.isEmpty(futureInput)) {
            return true;
        }
        return false;
    }
    private boolean isFutureZero(){
        return ValidationUtils.getValue(futureInput) == 0;
    }

    private boolean isPeriodEmpty(){
        if(ValidationUtils.isEmpty(periodInput)) {
            return true;
        }
        return false;
    }
    private boolean isPeriodZero(){
        return ValidationUtils.getValue(periodInput) == 0;
    }
}
