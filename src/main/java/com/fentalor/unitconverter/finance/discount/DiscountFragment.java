/*
 * Works out what a purchase costs after a percentage discount and a percentage tax, together with
 * the money saved and the tax paid, and shows the three figures in a dialog with its own layout.
 * Clicking calculate first rejects any empty or zero field. calculate then reads the inputs into
 * fields and computes the results into other fields, and showResult copies those into the dialog.
 * The form's views are found through the hosting activity rather than the fragment's own view.
 * bindViews must run before bindCalculateButton and initPreferences, because both use
 * calculateButton.
 */
package com.fentalor.unitconverter.finance.discount;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.androidapps.apptools.dialog.DialogUtils;
import com.androidapps.apptools.text.TextViewRegular;
import com.androidapps.apptools.validation.ValidationUtils;
import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.ads.AdHelper;
import com.fentalor.unitconverter.fonts.FontHelper;

import java.text.DecimalFormat;

public class DiscountFragment extends Fragment {
    EditText amountInput,discountInput,taxInput;
    Button calculateButton;
    SharedPreferences preferences;
    /**
     * These are looked up again from each new result dialog's layout on every showResult call.
     */
    TextViewRegular savedAmountView,taxAmountView,totalPaymentView;
    double amount;
    double taxRate;
    double discountRate;
    double totalPayment=0;
    double savedAmount=0;
    double taxAmount = 0;

    /**
     * Two decimals, so 94.5 is shown as 94.50.
     */
    DecimalFormat formatter = new DecimalFormat("0.00");

    private void initPreferences() {
        preferences = getActivity().getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
        // calculateButton must already be bound here, which is why onViewCreated calls bindViews
        // first.
        calculateButton.setTypeface(FontHelper.buttonTypeface(getActivity()));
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
        amountInput = (EditText) getActivity().findViewById(R.id.et_dis_amount);
        discountInput = (EditText) getActivity().findViewById(R.id.et_discount);
        taxInput = (EditText) getActivity().findViewById(R.id.et_tax);
        calculateButton = (Button) getActivity().findViewById(R.id.bt_calculate);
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return  inflater.inflate(R.layout.form_finance_discount, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated( view, savedInstanceState);
        bindViews();
        bindCalculateButton();
        initPreferences();
        // Reads preferences set on the line above; a missing is_dg_uc_elite key counts as false
        // and loads the ad.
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
    private boolean hasValidInput(){
        // Any empty or zero field fails, so a zero discount or a zero tax rate is also rejected.
        // The chain stops at the first failure, so each zero check only parses a field already
        // known to be non-empty.
        return !(isAmountEmpty() || isAmountZero() || isDiscountEmpty() || isDiscountZero() || isTaxEmpty() || isTaxZero());
    }
    private void calculate(){

        /**
         * TotalPayment = amount*(1-discountRate/100)*(1+taxRate/100)
         *
         * TotalSavings = amount*(discountRate/100)*(1+taxRate/100)
         *
         * TotalTaxAmount = taxRate*(amount*(1-discountRate/100))/100
         */
        try {
            amount = ValidationUtils.getValue(amountInput);
            taxRate = ValidationUtils.getValue(taxInput);
            discountRate = ValidationUtils.getValue(discountInput);

            // Example: amount 100, discount 10 and tax 5 give 100 * 0.90 * 1.05 = 94.50.
            totalPayment = amount * (1 - discountRate/100) * (1 + taxRate/100);
            // Savings include the tax that would have been charged on the discounted part: 100 *
            // 0.10 * 1.05 = 10.50. totalPayment plus savedAmount equals amount * (1 +
            // taxRate/100), here 94.50 + 10.50 = 105.00.
            savedAmount = amount * (discountRate / 100) * (1 + taxRate / 100);
            // Tax is taken on amount * (1 - discountRate/100), here 5 * 90 / 100 = 4.50. That
            // base plus taxAmount equals totalPayment: 90 + 4.50 = 94.50.
            taxAmount = taxRate * (amount * (1 - discountRate / 100)) / 100;

            showResult();
        }catch (Exception ex){
            // On any exception every input and result is zeroed, so the dialog shows 0.00 for all
            // three figures.
            amount = 0;
            taxRate =0;
            discountRate = 0;
            totalPayment = 0;
            savedAmount = 0;
            taxAmount = 0;
            showResult();
        }
    }

    private void showResult(){
        // Each call builds a new dialog; its go-back button only dismisses it and leaves the
        // computed fields unchanged.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

        dialogBuilder.setPositiveButton(getResources().getString(R.string.common_go_back_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with a null parent because the dialog provides the container once setView
        // attaches this layout.
        View dialogView = inflater.inflate(R.layout.dialog_finance_discount_result, null);

        dialogBuilder.setView(dialogView);

        AlertDialog resultDialog = dialogBuilder.create();

        // The result views are looked up in dialogView, not in the fragment or activity, because
        // they belong to the dialog's layout.
        savedAmountView = (TextViewRegular) dialogView.findViewById(R.id.tvr_saved_amount);
        taxAmountView = (TextViewRegular) dialogView.findViewById(R.id.tvr_total_tax_amount);
        totalPaymentView = (TextViewRegular) dialogView.findViewById(R.id.tvr_total_payment_amount);
        savedAmountView.setText(formatter.format(savedAmount));
        taxAmountView.setText(formatter.format(taxAmount));
        totalPaymentView.setText(formatter.format( totalPayment));
        // The texts are set before show, so the dialog opens already filled in.
        resultDialog.show();

    }
    private boolean isAmountEmpty(){
        if(ValidationUtils.isEmpty(amountInput)) {
            return true;
        }
        return false;
    }
    private boolean isAmountZero(){
        // An exact comparison with 0; any other parsed value, including a negative one, passes
        // this check.
        return ValidationUtils.getValue(amountInput) == 0;
    }

    private boolean isDiscountEmpty(){
        if(ValidationUtils.isEmpty(discountInput)) {
            return true;
        }
        return false;
    }
    private boolean isDiscountZero(){
        return ValidationUtils.getValue(discountInput) == 0;
    }

    private boolean isTaxEmpty(){
        if(ValidationUtils.isEmpty(taxInput)) {
            return true;
        }
        return false;
    }

    private boolean isTaxZero(){
        return ValidationUtils.getValue(taxInput) == 0;
    }
}
