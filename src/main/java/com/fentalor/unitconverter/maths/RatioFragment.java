/*
 * Computes the fourth term of the ratio A:B = X:result from three typed numbers. onViewCreated
 * creates the three-decimal format, binds views from the hosting activity, loads the ad
 * preferences and styles the button, installs the click handler, then loads a banner unless a
 * stored flag is set. Each press reads all three inputs again and writes only the result text.
 */
package com.fentalor.unitconverter.maths;

import android.content.Context;
import android.content.SharedPreferences;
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

import com.androidapps.apptools.edittext.EditTextUtils;
import com.androidapps.apptools.text.TextViewMedium;
import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.ads.AdHelper;
import com.fentalor.unitconverter.fonts.FontHelper;

import java.text.DecimalFormat;

public class RatioFragment extends Fragment {
    TextInputLayout inputALayout, inputBLayout, inputXLayout;
    EditText inputA, inputB, inputX;
    TextViewMedium resultView;
    Button convertButton;
    Toolbar toolbar;
    double valueA, valueB, valueX, resultValue;
    DecimalFormat decimalFormat;
    //Ad implementation
    SharedPreferences prefs;
    //Ad implementation

    private void initPrefsAndFont() {
        //Ad implementation
        prefs = getActivity().getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
        //Ad implementation
        convertButton.setTypeface(FontHelper.buttonTypeface(getActivity()));
    }

    //Ad implementation
    private void loadBannerAd() {
        // Any exception from the lookup or the ad load is logged, and the ad container is hidden.
        try {
            LinearLayout adContainer = (LinearLayout) getActivity().findViewById(R.id.ll_banner_ad);

            AdHelper.loadBannerAd(getActivity(), adContainer);
        } catch (Exception e) {
            e.printStackTrace();
            LinearLayout layout = (LinearLayout) getActivity().findViewById(R.id.ll_banner_ad);
            layout.setVisibility(View.GONE);
        }
    }
    //Ad implementation

    private void bindViews() {


        // Found through the hosting activity, so the ids must exist in its hierarchy; an absent id
        // leaves the field null.
        toolbar = (Toolbar) getActivity().findViewById(R.id.tool_bar);
        inputALayout = (TextInputLayout) getActivity().findViewById(R.id.tip_InpA);
        inputBLayout = (TextInputLayout) getActivity().findViewById(R.id.tip_InpB);
        inputXLayout = (TextInputLayout) getActivity().findViewById(R.id.tip_InpX);
        inputA = (EditText) getActivity().findViewById(R.id.et_InpA);
        inputB = (EditText) getActivity().findViewById(R.id.et_InpB);
        inputX = (EditText) getActivity().findViewById(R.id.et_InpX);
        convertButton = (Button) getActivity().findViewById(R.id.bt_convert);
        resultView = (TextViewMedium) getActivity().findViewById(R.id.tv_result);

    }

    private void setupConvertButton() {

        convertButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Any exception while reading or computing is swallowed, so the result view
                    // keeps its previous text.
                    try {

                        valueA = EditTextUtils.getDouble(inputA);
                        valueB = EditTextUtils.getDouble(inputB);
                        valueX = EditTextUtils.getDouble(inputX);

                        // B/A is evaluated first and then scaled by X. Example: A=4, B=10, X=6
                        // gives 2.5 * 6 = 15, shown as 15.000. A zero A yields Infinity or NaN
                        // instead of an exception.
                        resultValue = valueX * (valueB / valueA);

                        resultView.setText(decimalFormat.format(resultValue));
                    } catch (Exception e) {

                    }

                }
            }
            );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.form_maths_ratio, group, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must exist before the click handler can run, because every press formats with it.
        this.decimalFormat = new DecimalFormat("0.000");
        bindViews();
        // Runs after bindViews because it styles the bound button, and before the ad check because
        // that check reads the preferences loaded here.
        initPrefsAndFont();
        setupConvertButton();

        //Ad implementation
        if (!prefs.getBoolean("is_dg_uc_elite", false)) {
            // A missing flag counts as false, so ads load by default.
            loadBannerAd();
        }
        //Ad implementation
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The activity is finished when the item id equals this constant, and the item still goes
        // to the superclass.
        if (item.getItemId() == 16908332) {
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
