/*
 * Solves a proportion from three typed numbers, in either direct or inverse form. onViewCreated
 * binds views from the hosting activity, loads the ad preferences, wires the form spinner and the
 * convert button, then loads a banner unless a stored flag is set. The spinner listener only flips
 * isDirectProportion. The click listener reads that flag and all three inputs on every press, so a
 * new choice takes effect on the next press. Results are printed with exactly three decimals.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.androidapps.apptools.edittext.EditTextUtils;
import com.androidapps.apptools.text.TextViewMedium;
import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.ads.AdHelper;
import com.fentalor.unitconverter.fonts.FontHelper;

import java.text.DecimalFormat;

public class ProportionFragment extends Fragment {
    TextInputLayout inputALayout, inputBLayout, inputXLayout;
    EditText inputA, inputB, inputX;
    TextViewMedium resultView;
    Spinner proportionSpinner;
    ArrayAdapter<String> proportionAdapter;
    Toolbar toolbar;
    Button convertButton;
    /**
     * Holds the readings and result of the latest press; every click overwrites all four.
     */
    double valueA, valueB, valueX, resultValue;
    /**
     * True matches spinner position 0, which is selected at start, so the first press uses the
     * direct form even before any selection event arrives.
     */
    boolean isDirectProportion = true;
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
        // Any exception, from the cast or from AdHelper, is logged and the container is hidden, so
        // the form still shows without an empty ad slot.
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
        // Views are looked up through the hosting activity rather than the inflated view, so these
        // ids must exist in the activity's current hierarchy; an absent id leaves the field null.
        convertButton = (Button) getActivity().findViewById(R.id.bt_convert);
        toolbar = (Toolbar) getActivity().findViewById(R.id.tool_bar);
        proportionSpinner = (Spinner) getActivity().findViewById(R.id.spinner_proportion);
        inputALayout = (TextInputLayout) getActivity().findViewById(R.id.tip_InpA);
        inputBLayout = (TextInputLayout) getActivity().findViewById(R.id.tip_InpB);
        inputXLayout = (TextInputLayout) getActivity().findViewById(R.id.tip_InpX);
        inputA = (EditText) getActivity().findViewById(R.id.et_InpA);
        inputB = (EditText) getActivity().findViewById(R.id.et_InpB);
        inputX = (EditText) getActivity().findViewById(R.id.et_InpX);
        resultView = (TextViewMedium) getActivity().findViewById(R.id.tv_result);
    }

    private void setupConvertButton() {
        this.convertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from reading or computing is caught and ignored, so the result
                // view keeps whatever text it showed before.
                try {

                    valueA = EditTextUtils.getDouble(inputA);
                    valueB = EditTextUtils.getDouble(inputB);
                    valueX = EditTextUtils.getDouble(inputX);

                    if (isDirectProportion) {

                        // Direct form: A is to B as X is to the result. Example: A=2, B=6, X=5
                        // gives 5*6/2 = 15, shown as 15.000. A zero A makes the double division
                        // give Infinity or NaN instead of throwing.
                        resultValue = valueX * valueB / valueA;
                        resultView.setText(decimalFormat.format(resultValue));

                    } else {

                        // Inverse form: A times B equals X times the result. Example: A=2, B=6,
                        // X=5 gives 12/5 = 2.4, shown as 2.400.
                        resultValue = valueA * valueB / valueX;
                        resultView.setText(decimalFormat.format(resultValue));
                    }

                } catch (Exception e) {

                }

            }
        });
    }

    private void setupSpinner() {
        setupSpinnerAdapter();
        // The selection is set before the listener is attached, and the flag already defaults to
        // the direct form, so the two agree from the start.
        proportionSpinner.setSelection(0);

        proportionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                        @Override
                                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                                            // Position 0 means direct and 1 means inverse, so
                                                            // the entries in the array resource must follow that
                                                            // order; any other position leaves the flag
                                                            // unchanged.
                                                            switch (position) {
                                                                case 0:

                                                                    isDirectProportion = true;
                                                                    break;
                                                                case 1:
                                                                    isDirectProportion = false;
                                                                    break;
                                                            }
                                                        }

                                                        @Override
                                                        public void onNothingSelected(AdapterView<?> parent) {

                                                        }
                                                    }
        );
    }

    private void setupSpinnerAdapter(){
        proportionAdapter = new ArrayAdapter(getActivity(), R.layout.textviewspinner, getResources().getStringArray(R.array.proportional_interval));
        proportionAdapter.setDropDownViewResource(17367049);
        proportionSpinner.setAdapter(proportionAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.form_maths_proportion, group, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before the click listener is installed, because every press formats with it.
        this.decimalFormat = new DecimalFormat("0.000");
        bindViews();
        // Must follow bindViews because it styles the bound convert button. It must also come
        // before the ad check, which reads the preferences loaded here.
        initPrefsAndFont();
        setupSpinner();
        setupConvertButton();

        //Ad implementation
        if (!prefs.getBoolean("is_dg_uc_elite", false)) {
            // A missing flag reads as false, so the banner loads unless the flag is stored as
            // true.
            loadBannerAd();
        }
        //Ad implementation
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When the item id equals this constant the hosting activity is finished. The call still
        // passes the item to the superclass and returns its answer.
        if (item.getItemId() == 16908332) {
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
