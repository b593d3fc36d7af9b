/*
 * Computes the return on buying and later selling a stock from six numeric fields, and shows the
 * result in a dialog. onViewCreated binds the controls, sets the button font, wires the calculate
 * listener and loads a banner ad unless a stored preference flag is set. A click first runs
 * areInputsValid, which rejects any field that is empty or zero. Only then does calculateReturns
 * read the six values into instance fields, derive totals and returns, and call showResultDialog.
 * showResultDialog formats whatever those shared fields last held into an inflated result layout.
 */
package com.fentalor.unitconverter.finance.stockreturn;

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

public class StockReturnFragment extends Fragment {

    Toolbar toolbar;
    EditText purchasePriceField;
    EditText purchaseFeeField;
    EditText sellingPriceField;
    EditText sellingFeeField;
    EditText monthsField;
    EditText sharesOwnedField;

    Button calculateButton;
    /**
     * Input values read by calculateReturns. They keep the last calculation's values between
     * clicks and are reset to zero if that calculation throws.
     */
    double purchasePrice;
    double purchaseFee;
    double sellingPrice;
    double sellingFee;
    double sharesOwned;
    double months;

    /**
     * Derived results written by calculateReturns and read by showResultDialog. percentGain and
     * both annual returns are percentages, not fractions.
     */
    double totalInvestment;
    double totalSellingValue;
    double gainOrLoss;
    double percentGain;
    double simpleAnnualReturn;
    double years;
    double compoundAnnualReturn;

    SharedPreferences mSharedPreferences;
    TextViewRegular gainOrLossText;
    TextViewRegular investmentText;
    TextViewRegular simpleAnnualText;
    TextViewRegular compoundAnnualText;

    /**
     * Formats every result with exactly two decimals, so 18.90547 becomes 18.91.
     */
    DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Needs bindViews to have run, because it sets the typeface on calculateButton. It also sets
     * mSharedPreferences, which onViewCreated reads right after this call.
     */
    private void initPreferences() {
        mSharedPreferences = getActivity().getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
        calculateButton.setTypeface(FontHelper.buttonTypeface(getActivity()));
    }

    private void loadBannerAd() {

        // If the ad helper throws, the banner container is hidden instead of staying visible.
        try {
            LinearLayout bannerLayout = (LinearLayout) getActivity().findViewById(R.id.ll_banner_ad);
            AdHelper.loadBannerAd(getActivity(), bannerLayout);

        } catch (Exception e) {
            e.printStackTrace();
            ((LinearLayout) getActivity().findViewById(R.id.ll_banner_ad)).setVisibility(View.GONE);
        }


    }

    private void setCalculateListener() {

        calculateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The calculation runs only when every field is filled and non-zero. Otherwise a
                // message dialog with the finance validation strings is shown and nothing is
                // computed.
                if(areInputsValid()) {

                    calculateReturns();

                } else {
                    DialogUtils.showMessageDialog(getActivity(), getResources().getString(R.string.validation_finance_title), getResources().getString(R.string.validation_finance_hint), getResources().getString(R.string.common_go_back_text));

                }
            }
        });

    }

    /**
     * Looks the controls up through the host activity's view hierarchy rather than the fragment's
     * own view. The later setup steps dereference calculateButton, so this must run first.
     */
    private void bindViews() {

        toolbar = (Toolbar) getActivity().findViewById(R.id.tool_bar);
        purchasePriceField = (EditText) getActivity().findViewById(R.id.et_purchase_price);
        purchaseFeeField = (EditText) getActivity().findViewById(R.id.et_purchase_fee);
        sellingPriceField = (EditText) getActivity().findViewById(R.id.et_selling_price);
        sellingFeeField = (EditText) getActivity().findViewById(R.id.et_selling_fee);
        monthsField = (EditText) getActivity().findViewById(R.id.et_months);
        sharesOwnedField = (EditText) getActivity().findViewById(R.id.et_shared_owned);
        calculateButton = (Button) getActivity().findViewById(R.id.bt_calculate);

    }

    /**
     * Checks each field in turn, empty before zero, so each zero check only reads a field already
     * known to hold text. A zero fee in either fee field is rejected just like a zero price.
     */
    private boolean areInputsValid() {

        if (isPurchasePriceEmpty()) return false;
        if (isPurchasePriceZero()) return false;
        if (isPurchaseFeeEmpty()) return false;
        if (isPurchaseFeeZero()) return false;
        if (isSellingPriceEmpty()) return false;
        if (isSellingPriceZero()) return false;
        if (isSellingFeeEmpty()) return false;
        if (isSellingFeeZero()) return false;
        if (isMonthsEmpty()) return false;
        if (isMonthsZero()) return false;
        if (isSharedOwnedEmpty()) return false;
        if (isSharedOwnedZero()) return false;
        return true;
    }

    /**
     * Example: price 10, 100 shares and fee 5 give an investment of 1005. Selling at 12 with fee 5
     * gives 1195, a gain of 190 and 18.91 percent. Over 6 months the simple return is 18.91 × 12 /
     * 6 = 37.81. With years = 0.5, the compound return is 100 × ((1195 / 1005)^2 − 1) = 41.39.
     */
    private void calculateReturns() {

        try {

            purchasePrice = ValidationUtils.getDoubleValue(purchasePriceField);
            purchaseFee = ValidationUtils.getDoubleValue(purchaseFeeField);
            sellingPrice = ValidationUtils.getDoubleValue(sellingPriceField);
            sellingFee = ValidationUtils.getDoubleValue(sellingFeeField);
            sharesOwned = ValidationUtils.getDoubleValue(sharesOwnedField);
            months = ValidationUtils.getDoubleValue(monthsField);

            totalInvestment = (purchasePrice * sharesOwned) + purchaseFee;
            totalSellingValue = (sellingPrice * sharesOwned) - sellingFee;
            gainOrLoss = totalSellingValue - totalInvestment;
            // The percentage is taken against the total cost, which includes the purchase fee.
            percentGain = (gainOrLoss * 100) / totalInvestment;
            // Scales the period's percentage linearly to twelve months, without compounding.
            simpleAnnualReturn = (percentGain * 12) / months;
            years = months / 12;
            // Raises the value ratio to 1/years to annualise it. When totalSellingValue is
            // negative and 1/years is not an integer, Math.pow returns NaN.
            compoundAnnualReturn = 100 * (Math.pow((totalSellingValue / totalInvestment), (1 / years)) - 1);

            showResultDialog();
        } catch (Exception e) {

            // On any exception every input and result is zeroed and the dialog is still shown, so
            // each row reads 0.00.
            purchasePrice = 0;
            purchaseFee = 0;
            sellingPrice = 0;
            sellingFee = 0;
            sharesOwned = 0;
            months = 0;
            totalInvestment = 0;
            totalSellingValue = 0;
            gainOrLoss = 0;
            percentGain = 0;
            simpleAnnualReturn = 0;
            years = 0;
            compoundAnnualReturn = 0;
            showResultDialog();
        }

    }

    private void showResultDialog() {

        // A new dialog is built on every calculation, with a single button that only dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setPositiveButton(getResources().getString(R.string.common_go_back_text), new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {dialog.dismiss();}
        });

        LayoutInflater inflater =(LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the result text views are found in this layout rather than
        // in the activity, and they are rebound on each call.
        View detailsLayout = inflater.inflate(R.layout.dialog_finance_stock_result, null);

        builder.setView(detailsLayout);
        AlertDialog dialog = builder.create();

        gainOrLossText = (TextViewRegular)detailsLayout.findViewById(R.id.tvr_gain_or_lose);
        investmentText = (TextViewRegular)detailsLayout.findViewById(R.id.tvr_investment);
        simpleAnnualText = (TextViewRegular)detailsLayout.findViewById(R.id.tvr_simple_annual);
        compoundAnnualText = (TextViewRegular)detailsLayout.findViewById(R.id.tvr_compound_annual);

        gainOrLossText.setText(df.format(gainOrLoss));
        investmentText.setText(df.format(percentGain));
        simpleAnnualText.setText(df.format(simpleAnnualReturn));
        compoundAnnualText.setText(df.format(compoundAnnualReturn));

        dialog.show();
    }

    private boolean isPurchasePriceEmpty() {

        if (ValidationUtils.isEmpty(purchasePriceField)) {
            return true;
        }
        return false;
    }

    /**
     * Compares the parsed value with exactly 0, so any other value, including a negative one,
     * passes this check. The other is*Zero methods below follow the same rule.
     */
    private boolean isPurchasePriceZero() {
        if (ValidationUtils.getDoubleValue(purchasePriceField) == 0)
        {
            return true;
        }
        return false;
    }

    private boolean isPurchaseFeeEmpty() {

        if (ValidationUtils.isEmpty(purchaseFeeField)) {
            return true;
        }
        return false;
    }

    private boolean isPurchaseFeeZero() {
        if (ValidationUtils.getDoubleValue(purchaseFeeField) == 0)
        {
            return true;
        }
        return false;
    }

    private boolean isSellingPriceEmpty() {

        if (ValidationUtils.isEmpty(sellingPriceField)) {
            return true;
        }
        return false;
    }

    private boolean isSellingPriceZero() {
        if (ValidationUtils.getDoubleValue(sellingPriceField) == 0)
        {
            return true;
        }
        return false;
    }

    private boolean isMonthsEmpty() {

        if (ValidationUtils.isEmpty(monthsField)) {
            return true;
        }
        return false;
    }

    private boolean isMonthsZero() {
        if (ValidationUtils.getDoubleValue(monthsField) == 0)
        {
            return true;
        }
        return false;
    }

    private boolean isSharedOwnedEmpty() {

        if (ValidationUtils.isEmpty(sharesOwnedField)) {
            return true;
        }
        return false;
    }

    private boolean isSharedOwnedZero() {
        if (ValidationUtils.getDoubleValue(sharesOwnedField) == 0)
        {
            return true;
        }
        return false;
    }

    private boolean isSellingFeeEmpty() {

        if (ValidationUtils.isEmpty(sellingFeeField)) {
            return true;
        }
        return false;
    }

    private boolean isSellingFeeZero() {
        if (ValidationUtils.getDoubleValue(sellingFeeField) == 0)
        {
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Only inflates the form; control lookup and listeners are set up later in onViewCreated.
        return inflater.inflate(R.layout.form_finance_stock_return, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: bindViews supplies calculateButton for the next two calls, and
        // initPreferences sets mSharedPreferences before the flag is read.
        bindViews();
        initPreferences();
        setCalculateListener();
        // The banner loads only while the stored flag is false or absent.
        if(!mSharedPreferences.getBoolean("is_dg_uc_elite", false)) {
            loadBannerAd();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){

            // The toolbar's home item finishes the host activity. The item is still passed to the
            // superclass afterwards.
            case android.R.id.home:
                getActivity().finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
