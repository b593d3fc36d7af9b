/*
 * Computes the area of a circle, rectangle, triangle or trapezoid from the user's inputs and shows
 * it in a dialog. onViewCreated binds the views from the activity, loads the shape-name array and
 * the preferences, fills the spinner, attaches the calculate listener and, unless a stored flag is
 * true, loads a banner ad. The spinner listener writes shapeIndex and shows only the input layouts
 * the chosen shape uses. The click listener reads every input and uses that same shapeIndex to
 * pick the formula. Every result is formatted to three decimals by the shared formatter before it
 * is shown.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.androidapps.apptools.dialog.DialogHelper;
import com.androidapps.apptools.input.InputHelper;
import com.androidapps.apptools.text.TextViewMedium;
import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.ads.AdHelper;
import com.fentalor.unitconverter.fonts.FontHelper;

import java.text.DecimalFormat;

public class AreaFragment extends Fragment {

    /**
     * The circle case uses this value as it stands. Radius 2 gives pi * 4 = 12.566..., shown as
     * "12.566".
     */
    private static double PI = Math.PI;
    Spinner spinner;
    ImageView shapeImage;

    TextInputLayout layoutA;
    TextInputLayout layoutB;
    TextInputLayout layoutH;
    TextInputLayout layoutRadius;
    /**
     * Shared state between the two listeners: the spinner listener writes it and the calculate
     * click reads it. It starts at 0, which matches the spinner's initial selection, so a click
     * before any change computes the circle.
     */
    int shapeIndex = 0;
    /**
     * The pattern always gives exactly three decimals and at least one integer digit: 12 becomes
     * "12.000" and 0.5 becomes "0.500".
     */
    DecimalFormat formatter = new DecimalFormat("0.000");

    Button calculateButton;
    Toolbar toolbar;
    ArrayAdapter<String> adapter;
    TextViewMedium shapeLabel;
    EditText inputA;
    EditText inputB;
    EditText inputH;
    EditText inputRadius;
    /**
     * Each click overwrites all four values before the switch runs, so values from an earlier
     * click never carry over.
     */
    double valueA;
    double valueB;
    double valueH;
    double valueRadius;
    double result;
    /**
     * Shape names from R.array.area_interval. The array feeds both the spinner adapter and the
     * label, and the spinner cases index 0 to 3 directly, so it needs at least four entries.
     */
    String areaIntervals[];

    /**
     * Assigned in loadPreferences and read once in onViewCreated for the ad flag.
     */
    SharedPreferences prefs;

    public AreaFragment() {
        // Required empty public constructor
    }

    /**
     * Hands the activity's banner container to AdHelper. If anything in that path throws, the
     * stack trace is printed and the container is set to GONE so it takes no space.
     */
    private void loadBannerAd() {
        try {
            LinearLayout lm = (LinearLayout) getActivity()
                    .findViewById(R.id.ll_banner_ad);
            AdHelper.loadBannerAd(getActivity(), lm);

        } catch (Exception e) {
            e.printStackTrace();
            ((LinearLayout) getActivity().findViewById(R.id.ll_banner_ad)).setVisibility(LinearLayout.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.form_maths_area, container, false);
    }

    /**
     * The order is required. bindViews must run first because loadPreferences styles
     * calculateButton and setupSpinner uses spinner. loadPreferences must come before
     * setupSpinner, which builds its adapter from areaIntervals, and before the ad check, which
     * reads prefs.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        loadPreferences();
        setupSpinner();
        setupCalculateButton();
        // A missing key reads as false, so the banner loads unless the flag was stored as true.
        if (!prefs.getBoolean("is_dg_uc_elite", false)) {
            loadBannerAd();
        }
    }

    private void loadPreferences() {
        areaIntervals = getResources().getStringArray(R.array.area_interval);
        prefs = getActivity().getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
        // Needs calculateButton, so it only works after bindViews.
        calculateButton.setTypeface(FontHelper.buttonTypeface(getActivity()));
    }

    /**
     * The home item calls finish() on getActivity(), and the superclass result is still returned for every
     * item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {  // Used As Home Button
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Each lookup goes through getActivity().findViewById, so these IDs are searched in the
     * activity's view hierarchy rather than in the view returned by onCreateView.
     */
    private void bindViews() {
        toolbar = (Toolbar) getActivity().findViewById(R.id.tool_bar);
        calculateButton = (Button) getActivity().findViewById(R.id.bt_calculate);
        layoutA = (TextInputLayout) getActivity().findViewById(R.id.tip_input_a);
        layoutB = (TextInputLayout) getActivity().findViewById(R.id.tip_input_b);
        layoutH = (TextInputLayout) getActivity().findViewById(R.id.tip_input_h);
        layoutRadius = (TextInputLayout) getActivity().findViewById(R.id.tip_radius);
        inputA = (EditText) getActivity().findViewById(R.id.et_input_a);
        inputB = (EditText) getActivity().findViewById(R.id.et_input_b);
        inputH = (EditText) getActivity().findViewById(R.id.et_input_h);
        inputRadius = (EditText) getActivity().findViewById(R.id.et_radius);
        shapeLabel = (TextViewMedium) getActivity().findViewById(R.id.tv_circle);
        spinner = (Spinner) getActivity().findViewById(R.id.spinner_area);
        shapeImage = (ImageView) getActivity().findViewById(R.id.iv_circle);
    }

    /**
     * On each click, reads the inputs as doubles, computes the area for the current shapeIndex and
     * shows it with the shared result title and go-back text.
     */
    private void setupCalculateButton() {
        calculateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // All four inputs are read whatever the shape, hidden ones included. If any
                    // read throws, no case runs and the empty catch ends the click with no dialog.
                    valueA = InputHelper.getDoubleValue(inputA);
                    valueB = InputHelper.getDoubleValue(inputB);
                    valueH = InputHelper.getDoubleValue(inputH);
                    valueRadius = InputHelper.getDoubleValue(inputRadius);

                    // An index outside 0 to 3 matches no case, so no dialog appears.
                    switch (shapeIndex) {
                        case 0:// circle
                            result = PI * (valueRadius * valueRadius);
                            DialogHelper.showDialog(getActivity(), getResources().getString(R.string.result_text), formatter.format(result), getResources().getString(R.string.common_go_back_text));
                            break;
                        case 1://Rectangle
                            // Sides 3 and 4 give 12, shown as "12.000".
                            result = valueA * valueB;
                            DialogHelper.showDialog(getActivity(), getResources().getString(R.string.result_text), formatter.format(result), getResources().getString(R.string.common_go_back_text));
                            break;
                        case 2: // Triangle
                            // Base 6 and height 4 give 24 / 2 = 12, shown as "12.000".
                            result = (valueB * valueH) / 2;
                            DialogHelper.showDialog(getActivity(), getResources().getString(R.string.result_text), formatter.format(result), getResources().getString(R.string.common_go_back_text));
                            break;
                        case 3: // Trapezoid
                            // Parallel sides 3 and 5 with height 2 give (8 / 2) * 2 = 8, shown as
                            // "8.000".
                            result = ((valueA + valueB)/2) * valueH;
                            DialogHelper.showDialog(getActivity(), getResources().getString(R.string.result_text), formatter.format(result), getResources().getString(R.string.common_go_back_text));
                            break;
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Builds the adapter before calling setSelection(0) so the spinner has items to select. The
     * listener installed afterwards keeps shapeIndex, the label, the image and the visible layouts
     * in step with the chosen item.
     */
    private void setupSpinner() {
        // setting up the Adapter
        setupAdapter();
        // Setting up the spinner layout
        spinner.setSelection(0);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int index, long id) {
                // Each case hides the layouts its formula ignores and clears only the fields it
                // shows. Values typed for another shape stay in the hidden fields; they are still
                // read on a click, but the selected formula does not use them.
                switch (index) {
                    case 0:
                        shapeIndex = 0;
                        shapeLabel.setText(areaIntervals[0]);
                        shapeImage.setImageResource(R.drawable.ic_math_circle);
                        layoutRadius.setVisibility(LinearLayout.VISIBLE);
                        layoutA.setVisibility(LinearLayout.GONE);
                        layoutB.setVisibility(LinearLayout.GONE);
                        layoutH.setVisibility(LinearLayout.GONE);
                        inputRadius.setText("");
                        break;
                    case 1:
                        shapeIndex = 1;
                        shapeLabel.setText(areaIntervals[1]);
                        shapeImage.setImageResource(R.drawable.ic_math_rectangle);
                        layoutA.setVisibility(LinearLayout.VISIBLE);
                        layoutB.setVisibility(LinearLayout.VISIBLE);
                        layoutH.setVisibility(LinearLayout.GONE);
                        layoutRadius.setVisibility(LinearLayout.GONE);
                        inputA.setText("");
                        inputB.setText("");
                        break;
                    case 2:
                        shapeIndex = 2;
                        shapeLabel.setText(areaIntervals[2]);
                        shapeImage.setImageResource(R.drawable.ic_math_triangle);
                        layoutA.setVisibility(LinearLayout.GONE);
                        layoutB.setVisibility(LinearLayout.VISIBLE);
                        layoutH.setVisibility(LinearLayout.VISIBLE);
                        layoutRadius.setVisibility(LinearLayout.GONE);
                        inputB.setText("");
                        inputH.setText("");
                        break;
                    case 3:
                        shapeIndex = 3;
                        shapeLabel.setText(areaIntervals[3]);
                        shapeImage.setImageResource(R.drawable.ic_math_rectangle);
                        layoutA.setVisibility(LinearLayout.VISIBLE);
                        layoutB.setVisibility(LinearLayout.VISIBLE);
                        layoutH.setVisibility(LinearLayout.VISIBLE);
                        layoutRadius.setVisibility(LinearLayout.GONE);
                        inputA.setText("");
                        inputB.setText("");
                        inputH.setText("");
                        break;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Reads areaIntervals, so loadPreferences must already have filled it. The closed spinner uses
     * the app's textviewspinner layout and the open list uses the platform dropdown item layout.
     */
    private void setupAdapter()
    {
        adapter = new ArrayAdapter<String>(getActivity(), R.layout.textviewspinner,
                areaIntervals);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }


}
