/*
 * Lists the first N terms of an arithmetic, geometric or Fibonacci sequence and reports the Nth
 * term in a message dialog. A spinner picks the sequence. Its listener records selectedSeries,
 * relabels the heading, shows only the inputs that sequence uses, and blanks some fields. The
 * convert button reads every input field whether visible or not, then switches on selectedSeries
 * to build the term list with a whole-number format. Setup order in onViewCreated matters: the
 * spinner adapter fills seriesNames, which the listener indexes, and the whole-number format must
 * exist before any press.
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

import com.androidapps.apptools.dialog.DialogUtils;
import com.androidapps.apptools.edittext.EditTextUtils;
import com.androidapps.apptools.text.TextViewMedium;
import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.ads.AdHelper;
import com.fentalor.unitconverter.fonts.FontHelper;

import java.text.DecimalFormat;

public class SeriesFragment extends Fragment {
    TextInputLayout firstNumberLayout, commonDifferenceLayout, commonRatioLayout, numberObtainLayout;
    EditText firstNumberInput, commonDifferenceInput, commonRatioInput, numberObtainInput;
    Toolbar toolbar;
    ArrayAdapter<String> seriesAdapter;
    Spinner seriesSpinner;
    TextViewMedium seriesNameView;
    Button convertButton;
    double firstValue, commonDifferenceValue;
    /**
     * positionValue is the term count N, and ratioValue is the geometric ratio, read as an int, so
     * a fractional ratio is not kept.
     */
    int positionValue, ratioValue, firstInt, commonDifferenceInt;
    DecimalFormat decimalFormat, integerFormat;
    /**
     * 0 is arithmetic, 1 geometric and 2 Fibonacci, matching both the spinner position and the
     * index into seriesNames; 0 agrees with the initial spinner selection.
     */
    int selectedSeries = 0;
    String[] seriesNames;
    SharedPreferences prefs;

    //Ad implementation
    private void loadBannerAd() {
        // A failure in the lookup or in loading the ad is logged, and the banner container is
        // hidden.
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


    private void initPrefsAndFont(){
        //Ad implementation
        prefs = getActivity().getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
        //Ad implementation
        convertButton.setTypeface(FontHelper.buttonTypeface(getActivity()));
    }

    /**
     * All lookups use the hosting activity's hierarchy, so each id must be present there.
     */
    private void bindViews(){
        toolbar = (Toolbar) getActivity().findViewById(R.id.tool_bar);
        convertButton = (Button) getActivity().findViewById(R.id.bt_convert);
        firstNumberLayout = (TextInputLayout) getActivity().findViewById(R.id.tip_first_number);
        commonDifferenceLayout = (TextInputLayout) getActivity().findViewById(R.id.tip_common_difference);
        commonRatioLayout = (TextInputLayout) getActivity().findViewById(R.id.tip_common_ratio);
        numberObtainLayout = (TextInputLayout) getActivity().findViewById(R.id.tip_number_obtain);
        firstNumberInput = (EditText) getActivity().findViewById(R.id.et_first_number);
        commonDifferenceInput = (EditText) getActivity().findViewById(R.id.et_common_difference);
        commonRatioInput = (EditText) getActivity().findViewById(R.id.et_common_ratio);
        numberObtainInput = (EditText) getActivity().findViewById(R.id.et_number_obtain);
        seriesNameView = (TextViewMedium) getActivity().findViewById(R.id.tv_arithmetic);
        seriesSpinner = (Spinner) getActivity().findViewById(R.id.spinner_series);
    }

    private void setupConvertButton(){
        convertButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All six readings are taken on every press, including fields hidden for the
                    // chosen sequence. Any exception here or while building the dialog is caught
                    // below, and then no dialog appears.
                    try {

                        firstValue = EditTextUtils.getDouble(firstNumberInput);
                        commonDifferenceValue = EditTextUtils.getDouble(commonDifferenceInput);
                        positionValue = EditTextUtils.getInt(numberObtainInput);
                        ratioValue = EditTextUtils.getInt(commonRatioInput);
                        firstInt = EditTextUtils.getInt(firstNumberInput);
                        commonDifferenceInt = EditTextUtils.getInt(commonDifferenceInput);

                        switch (selectedSeries) {

                            case 0:
                                // Holds the current term, not a running total: after each pass it
                                // is the term that comes next. If N is 0 or less the loop never
                                // runs, so the dialog reports 0 with an empty list.
                                double arithmeticSum = 0;
                                StringBuilder arithmeticBuilder = new StringBuilder();

                                // Example: first 2, difference 3, N 4. Pass 0 appends "2, " and
                                // sets 5; pass 1 appends "5, " and sets 8; pass 2 appends "8, "
                                // and sets 11; pass 3, the last, appends "11" without advancing.
                                // The dialog reports 11, which is 2 + 3*3.
                                for (int number = 0; number < positionValue; number++) {

                                    if (number == 0) {
                                        arithmeticBuilder.append(integerFormat.format(firstValue)).append(positionValue == 1 ? "" : ", ");
                                        // With N 1 the first term is also the last, so no
                                        // separator is added and the first value stays as the
                                        // reported term.
                                        arithmeticSum = positionValue == 1 ? firstValue : firstValue + commonDifferenceValue;

                                    } else {

                                        if (number == (positionValue - 1)) {

                                            // The last term is appended without advancing, so the
                                            // value left behind is the Nth term.
                                            arithmeticBuilder.append(integerFormat.format(arithmeticSum));

                                        } else {

                                            arithmeticBuilder.append(integerFormat.format(arithmeticSum)).append(", ");
                                            arithmeticSum = arithmeticSum + commonDifferenceValue;

                                        }
                                    }
                                }

                                // The reported value is concatenated as a raw double, for example
                                // 11.0. List entries use the whole-number format, which rounds
                                // half-even, so 2.5 appears as 2 in the list.
                                DialogUtils.showMessageDialog(getActivity(), getResources().getString(R.string.result_text),
                                        "value of number in position " + positionValue + " is :  " + arithmeticSum + "\n\n" + "Arithmetic Series : " + arithmeticBuilder.toString() + " ",
                                        getResources().getString(R.string.common_go_back_text));
                                break;

                            case 1:

                                // Follows the same walk as the arithmetic case but multiplies by
                                // the integer ratio. Example: first 3, ratio 2, N 4 lists "3, 6,
                                // 12, 24" and reports 24.0.
                                double geometricSum = 0;
                                StringBuilder geometricBuilder = new StringBuilder();

                                for (int number = 0; number < positionValue; number++) {

                                    if (number == 0) {

                                        geometricBuilder.append(integerFormat.format(firstValue)).append(positionValue == 1 ? "" : ", ");
                                        // With N 1 the reported term is the first value itself;
                                        // otherwise the second term is computed ahead of the next
                                        // pass.
                                        geometricSum = positionValue == 1 ? firstValue : firstValue * ratioValue;

                                    } else {

                                        if (number == (positionValue - 1)) {

                                            geometricBuilder.append(integerFormat.format(geometricSum));

                                        } else {

                                            geometricBuilder.append(integerFormat.format(geometricSum)).append(", ");
                                            geometricSum = geometricSum * ratioValue;

                                        }
                                    }
                                }

                                DialogUtils.showMessageDialog(getActivity(), getResources().getString(R.string.result_text),
                                        "value of number in position " + positionValue + " is :  " + geometricSum + "\n\n" + "Geometric Series : " + geometricBuilder.toString() + " ",
                                        getResources().getString(R.string.common_go_back_text));
                                break;


                            case 2:

                                // Starts from 0 and 1 and produces one term per pass, for numbers
                                // 2 through N, so N below 2 gives an empty list and reports 0.
                                // Example, N 5: the passes give 1, 2, 3, 5, the list reads "1, 2,
                                // 3, 5, " and the reported value is 5.
                                double previousFibonacci = 0;
                                double currentFibonacci = 1;
                                double fibonacciSum = 0;
                                StringBuilder fibonacciBuilder = new StringBuilder();

                                for (int number = 2; number <= positionValue; number++) {

                                    fibonacciSum = previousFibonacci + currentFibonacci;
                                    // Every term, the last included, is followed by a separator.
                                    fibonacciBuilder.append(integerFormat.format(fibonacciSum)).append(", ");
                                    previousFibonacci = currentFibonacci;
                                    currentFibonacci = fibonacciSum;

                                }

                                DialogUtils.showMessageDialog(getActivity(), getResources().getString(R.string.result_text),
                                        "value of number in position " + positionValue + " is :  " + fibonacciSum + "\n" + "Fibonacci Series : " + fibonacciBuilder.toString() + " ",
                                        getResources().getString(R.string.common_go_back_text));
                                break;
                        }

                    } catch (Exception e) {

                    }

                }
            }
            );
    }

    private void setupSpinner(){
        setupSpinnerAdapter();
        // The selection is set before the listener is attached; selectedSeries already defaults to
        // 0, so the state agrees.
        seriesSpinner.setSelection(0);

        seriesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    switch (position) {
                        case 0:

                            selectedSeries = 0;
                            // seriesNames is filled by setupSpinnerAdapter, which must run before
                            // any selection event indexes it.
                            seriesNameView.setText(seriesNames[selectedSeries]);
                            numberObtainLayout.setVisibility(View.VISIBLE);
                            commonDifferenceLayout.setVisibility(View.VISIBLE);
                            firstNumberLayout.setVisibility(View.VISIBLE);
                            commonRatioLayout.setVisibility(View.GONE);
                            // These fields are set to a single space rather than emptied. The
                            // hidden ratio field keeps its old text in this case.
                            commonDifferenceInput.setText(" ");
                            firstNumberInput.setText(" ");
                            numberObtainInput.setText(" ");
                            break;

                        case 1:

                            selectedSeries = 1;
                            seriesNameView.setText(seriesNames[selectedSeries]);
                            numberObtainLayout.setVisibility(View.VISIBLE);
                            commonDifferenceLayout.setVisibility(View.GONE);
                            firstNumberLayout.setVisibility(View.VISIBLE);
                            commonRatioLayout.setVisibility(View.VISIBLE);
                            // The position field keeps its text when switching to this case, while
                            // the hidden difference field is blanked.
                            commonDifferenceInput.setText(" ");
                            firstNumberInput.setText(" ");
                            commonRatioInput.setText(" ");
                            break;

                        case 2:

                            selectedSeries = 2;
                            seriesNameView.setText(seriesNames[selectedSeries]);
                            // Only the position input stays visible. The Fibonacci branch uses
                            // only N, though the click handler still parses every field.
                            numberObtainLayout.setVisibility(View.VISIBLE);
                            commonRatioLayout.setVisibility(View.GONE);
                            firstNumberLayout.setVisibility(View.GONE);
                            commonDifferenceLayout.setVisibility(View.GONE);
                            numberObtainInput.setText(" ");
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
        // The char '\3' widens to the int 3, giving room for the three names filled below in
        // spinner order.
        seriesNames = new String['\3'];
        seriesNames[0] = "Arithmetic Series";
        seriesNames[1] = "Geometric Series";
        seriesNames[2] = "Fibonacci Series";
        seriesAdapter = new ArrayAdapter(getActivity(), R.layout.textviewspinner, seriesNames);
        seriesAdapter.setDropDownViewResource(17367049);
        seriesSpinner.setAdapter(seriesAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.form_maths_num_series, group, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        decimalFormat = new DecimalFormat("0.000");
        // The "0" pattern formats list entries as whole numbers and must exist before any press.
        this.integerFormat = new DecimalFormat("0");
        bindViews();
        initPrefsAndFont();
        // Must follow bindViews, since it uses the bound spinner, heading and input fields.
        setupSpinner();
        setupConvertButton();

        //Ad implementation
        if (!prefs.getBoolean("is_dg_uc_elite", false)) {
            // The banner loads unless the stored flag is true; a missing flag reads as false.
            loadBannerAd();
        }
        //Ad implementation
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // An item id equal to this constant finishes the hosting activity; the superclass still
        // receives the item and its answer is returned.
        if (item.getItemId() == 16908332) {
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
