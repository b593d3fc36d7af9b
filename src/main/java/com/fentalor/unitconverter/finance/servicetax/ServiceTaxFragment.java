/*
 * Adds a percentage service tax, chosen on a seek bar, to an entered amount and shows the tax and
 * the total in a dialog. The seek bar listener keeps the shared rate field in step with the slider
 * and updates its label. The fragment itself handles clicks on the calculate button.
 * calculateServiceTax validates the amount, reads rate at click time and builds a multi-line
 * message for the dialog.
 */
package com.fentalor.unitconverter.finance.servicetax;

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
import android.widget.SeekBar;

import com.androidapps.apptools.dialog.DialogUtils;
import com.androidapps.apptools.validation.ValidationUtils;
import com.androidapps.apptools.text.TextViewMedium;
import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.ads.AdHelper;
import com.fentalor.unitconverter.fonts.FontHelper;

import java.text.DecimalFormat;

public class ServiceTaxFragment extends Fragment implements View.OnClickListener {

    Toolbar toolbar;
    EditText amountEdit;
    TextViewMedium serviceTaxView;
    SeekBar taxSeekBar;
    Button calculateButton;
    /**
     * The tax percentage used by calculateServiceTax starts at 0.5 and changes only when the seek
     * bar reports progress.
     */
    float rate = 0.5f;
    SharedPreferences prefs;

    /**
     * Rounds the tax and the total to three decimals.
     */
    DecimalFormat format = new DecimalFormat("0.000");

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.form_finance_service_tax, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        findViews();
        initPrefsAndFont();
        setupSeekBar();
        setCalculateListener();
        // prefs is assigned by initPrefsAndFont above, so this read must come after it. A missing
        // flag counts as false.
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
        toolbar = (Toolbar) getActivity().findViewById(R.id.tool_bar);
        amountEdit = (EditText) getActivity().findViewById(R.id.et_service_amount);
        taxSeekBar = (SeekBar) getActivity().findViewById(R.id.sb_service_tax);
        calculateButton = (Button) getActivity().findViewById(R.id.bt_calculate);
        serviceTaxView = (TextViewMedium) getActivity().findViewById(R.id.tvm_service_tax);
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

    private void setupSeekBar() {
        taxSeekBar.setOnSeekBarChangeListener(serviceTaxSeekBarChangeListener);
    }

    private void setCalculateListener() {
        calculateButton.setOnClickListener(this);
    }

    SeekBar.OnSeekBarChangeListener serviceTaxSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // Each seek bar step is half a percent, e.g. progress 29 gives a 14.5% rate. The label
            // shows the raw float value.
            rate = 0.5f * i;
            serviceTaxView.setText(getResources().getString(R.string.service_tax_text) + " " + rate);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    private boolean isInputValid() {
        // Emptiness is tested first, so the zero test only parses text that is present.
        return !isAmountEmpty() && !isAmountZero();
    }

    private void calculateServiceTax() {
        // Any exception inside is discarded, so a failure shows no dialog at all.
        try {
            if (isInputValid()) {
                double total = ValidationUtils.getDouble(amountEdit);
                // rate is a percent, so it is divided by 100, e.g. 200 at 14.5% gives a tax of 29
                // and a total of 229.
                double tax = total * (rate / 100);
                total = total + tax;
                // The message lists the tax and then the total, each on the line after its label
                // and formatted to three decimals.
                String msg = getResources().getString(R.string.service_tax_text) + "\n" + format.format(tax) + "\n";
                msg = msg + getResources().getString(R.string.total_payment_text) + "\n" + format.format(total) + "\n";
                DialogUtils.showDialog(getActivity(), getResources().getString(R.string.service_tax_text), msg, getResources().getString(R.string.common_go_back_text));
            } else
                DialogUtils.showDialog(getActivity(), getResources().getString(R.string.validation_finance_title), getResources().getString(R.string.validation_finance_hint), getResources().getString(R.string.common_go_back_text));
        } catch (Exception e) {
        }
    }

    private boolean isAmountEmpty() {
        if (ValidationUtils.isEmpty(amountEdit))
            return true;
        return false;
    }

    private boolean isAmountZero() {
        return (ValidationUtils.getDouble(amountEdit) == 0);
    }

    @Override
    public void onClick(View view) {
        // The fragment is the button's listener, so this id check lets only calculate clicks
        // through.
        if (view.getId() == R.id.bt_calculate) {
            calculateServiceTax();
        }
    }
}
