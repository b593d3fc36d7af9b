package com.fentalor.unitconverter.maths;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.androidapps.apptools.validation.ValidationUtils;
import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.ads.AdHelper;
import com.fentalor.unitconverter.fonts.FontHelper;

import java.math.BigDecimal;

public class DecimalFractionFragment extends Fragment {

    EditText decimalInput,fractionOutput;
    TextInputLayout tipDecimal,tipFraction;
    Button convertButton;
    Toolbar toolbar;
    SharedPreferences prefs;

        /**
         * Turns x into a fraction in lowest terms. x is scaled by ten once per digit after the point
         * in its shortest decimal form written out without an exponent (0.00015 has 5), then
         * reduced by the gcd. For example, 0.75 has 2 digits, so it becomes 75/100, and gcd 25
         * reduces it to 3/4. A whole number such as 2.0 has 1 digit, so it becomes 20/10 and then
         * 2/1. Numerator and denominator are longs, so up to 18 such digits fit.
         */
        private void showFraction(double x) {
        long denominator = 1;
        int digits= Math.max(BigDecimal.valueOf(x).scale(), 0);
        // scale to a whole numerator over a power of ten, then reduce by the gcd
        for(int i=0;i<digits;i++){
            x=x*10;
            denominator=denominator*10;
        }
        // Repeated multiplication by ten can leave x just off a whole number, so it is rounded to
        // the nearest integer before the gcd.
        long rounded = Math.round(x);
        long gcf = gcd(rounded,denominator);
        long reducedNumerator=rounded/gcf;
        long reducedDenominator= (denominator)/gcf;
            fractionOutput.setText(reducedNumerator+"/"+reducedDenominator);
    }

    private void initPrefs() {
        prefs = getActivity().getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
        Typeface font = FontHelper.buttonTypeface(getActivity());
        convertButton.setTypeface(font);
    }



    private void loadBannerAd() {
        try {
            LinearLayout linearLayout = (LinearLayout) getActivity().findViewById(R.id.ll_banner_ad);
            AdHelper.loadBannerAd(getActivity(), linearLayout);
        } catch (Exception e) {
            e.printStackTrace();
            LinearLayout linearLayout = (LinearLayout) getActivity().findViewById(R.id.ll_banner_ad);
            linearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Views are looked up through the host activity, so these ids must be reachable from its view
     * hierarchy when this runs.
     */
    private void bindViews() {
        convertButton = (Button) getActivity().findViewById(R.id.bt_convert);
        toolbar = (Toolbar) getActivity().findViewById(R.id.tool_bar);
        decimalInput = (EditText)getActivity().findViewById(R.id.et_decimal);
        fractionOutput = (EditText)getActivity().findViewById(R.id.et_fraction);
        tipDecimal = (TextInputLayout)getActivity().findViewById(R.id.tip_decimal);
        tipFraction = (TextInputLayout)getActivity().findViewById(R.id.tip_fraction);
    }

    /**
     * If parsing or conversion throws, the exception is dropped and fractionOutput keeps its
     * previous text.
     */
    private void setupConvertButton() {
        convertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    double decimalValue = ValidationUtils.parseDouble(decimalInput);
                    showFraction(decimalValue);
                } catch (Exception e) {}
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.form_maths_decimal_fraction, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        initPrefs();
        setupConvertButton();
        // prefs is set by initPrefs just above. The banner loads unless the stored flag is true.
        if (!(prefs.getBoolean("is_dg_uc_elite", false)))
            loadBannerAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home://app icon in action bar clicked; go home
                getActivity().finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Euclid's algorithm. gcd(12, 18) runs as gcd(18, 12), then gcd(12, 6), then gcd(6, 0), which
     * returns 6. gcd(p, 0) returns p.
     */
    public long gcd(long p, long q) {
        if (q == 0) return p;
        return gcd(q, p % q);
    }

}
