/*
 * Computes the volume of one of six solids from the user's inputs and shows it in a dialog.
 * onViewCreated binds the views from the activity, loads the solid-name array and the preferences,
 * fills the spinner, attaches the calculate listener and, unless a stored flag is true, loads a
 * banner ad. The spinner listener sets shapeIndex and chooses which of the six input layouts are
 * visible. The click listener reads all six inputs and uses shapeIndex to pick one formula. Each
 * result is formatted to three decimals and shown in a dialog.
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

public class VolumeFragment extends Fragment {

    /**
     * Used by the cylinder and by case 2. Radius 2 and height 3 give pi * 4 * 3 = 37.699..., shown
     * as "37.699".
     */
    private static double PI = Math.PI;
    /**
     * Fixed four-decimal factor used only by case 0. Radius 2 and height 3 give 1.0472 * 4 * 3 =
     * 12.5664, shown as "12.566".
     */
    private static double PI_THIRD = 1.0472;
    /**
     * The pattern always gives exactly three decimals and at least one integer digit: 24 becomes
     * "24.000".
     */
    DecimalFormat formatter = new DecimalFormat("0.000");
    Spinner spinner;
    ImageView shapeImage;

    TextInputLayout layoutW;
    TextInputLayout layoutL;
    TextInputLayout layoutH;
    TextInputLayout layoutRadius;
    /**
     * The two width layouts are made visible only for case 5, the trapezoidal prism.
     */
    TextInputLayout layoutW1, layoutW2;
    /**
     * Written by the spinner listener and read by the calculate click. Its initial 0 matches the
     * spinner's initial selection.
     */
    int shapeIndex = 0;
    Button calculateButton;
    Toolbar toolbar;
    ArrayAdapter<String> adapter;
    TextViewMedium shapeLabel;
    EditText inputW;
    EditText inputL;
    EditText inputH;
    EditText inputRadius;
    EditText inputW1, inputW2;
    /**
     * Each click overwrites all six values before the switch runs. valueW1 and valueW2 are used
     * only by case 5.
     */
    double valueW, valueW1, valueW2;
    double valueL;
    double valueH;
    double valueRadius;
    double result;
    /**
     * Solid names from R.array.volume_interval. The spinner cases index 0 to 5 directly, so the
     * array needs at least six entries.
     */
    String volumeIntervals[];
    /**
     * Assigned in loadPreferences and read once in onViewCreated for the ad flag.
     */
    SharedPreferences prefs;

    public VolumeFragment() {
        // Required empty public constructor
    }

    /**
     * Hands the activity's banner container to AdHelper. If anything throws, the stack trace is
     * printed and the container is set to GONE.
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
        return inflater.inflate(R.layout.form_maths_volume, container, false);
    }

    /**
     * The order is required. bindViews first, because loadPreferences styles calculateButton and
     * setupSpinner uses spinner. Then loadPreferences, because setupSpinner builds its adapter
     * from volumeIntervals and the ad check reads prefs.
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
        volumeIntervals = getResources().getStringArray(R.array.volume_interval);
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
     * Each ID is searched in the activity's view hierarchy through getActivity().findViewById. The
     * two width layouts and inputs are bound last, but they are ready before any listener is
     * attached.
     */
    private void bindViews() {
        toolbar = (Toolbar) getActivity().findViewById(R.id.tool_bar);
        calculateButton = (Button) getActivity().findViewById(R.id.bt_calculate);
        layoutW = (TextInputLayout) getActivity().findViewById(R.id.tip_input_w);
        layoutL = (TextInputLayout) getActivity().findViewById(R.id.tip_input_l);
        layoutH = (TextInputLayout) getActivity().findViewById(R.id.tip_input_h);
        layoutRadius = (TextInputLayout) getActivity().findViewById(R.id.tip_radius);
        inputH = (EditText) getActivity().findViewById(R.id.et_input_h);
        inputRadius = (EditText) getActivity().findViewById(R.id.et_radius);
        inputW = (EditText) getActivity().findViewById(R.id.et_input_w);
        inputL = (EditText) getActivity().findViewById(R.id.et_input_l);
        shapeLabel = (TextViewMedium) getActivity().findViewById(R.id.tv_cone);
        spinner = (Spinner) getActivity().findViewById(R.id.spinner_volume);
        shapeImage = (ImageView) getActivity().findViewById(R.id.iv_cone);
        layoutW1 = (TextInputLayout) getActivity().findViewById(R.id.tip_input_w1);
        layoutW2 = (TextInputLayout) getActivity().findViewById(R.id.tip_input_w2);
        inputW1 = (EditText) getActivity().findViewById(R.id.et_input_w1);
        inputW2 = (EditText) getActivity().findViewById(R.id.et_input_w2);

    }

    /**
     * On each click, reads the inputs, computes the volume for the current shapeIndex and shows it
     * with the shared result title and go-back text.
     */
    private void setupCalculateButton() {
        calculateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // All six fields are read whatever the solid, hidden ones included. If any
                    // read throws, no case runs and the empty catch ends the click with no dialog.
                    valueW = InputHelper.getDoubleValue(inputW);
                    valueL = InputHelper.getDoubleValue(inputL);
                    valueH = InputHelper.getDoubleValue(inputH);
                    valueRadius = InputHelper.getDoubleValue(inputRadius);
                    valueW1 = InputHelper.getDoubleValue(inputW1);
                    valueW2 = InputHelper.getDoubleValue(inputW2);
                    // An index outside 0 to 5 matches no case, so no dialog appears.
                    switch (shapeIndex) {
                        case 0:// Cone
                            result = PI_THIRD * (valueRadius * valueRadius) * valueH;
                            DialogHelper.showDialog(getActivity(), getResources().getString(R.string.result_text), formatter.format(result), getResources().getString(R.string.common_go_back_text));
                            break;
                        case 1:// Cylinder
                            // Radius 2 and height 3 give pi * 4 * 3 = 37.699..., shown as
                            // "37.699".
                            result = PI * (valueRadius * valueRadius) * valueH;
                            DialogHelper.showDialog(getActivity(), getResources().getString(R.string.result_text), formatter.format(result), getResources().getString(R.string.common_go_back_text));
                            break;
                        case 2:
                            // H is used here as a radius: half of PI * H * H, times L. H 2 and L 5
                            // give pi * 4 / 2 * 5 = 31.416.
                            result = ((valueH * valueH) * PI / 2) * valueL;
                            DialogHelper.showDialog(getActivity(), getResources().getString(R.string.result_text), formatter.format(result), getResources().getString(R.string.common_go_back_text));
                            break;
                        case 3: // Rectangular Prism
                            // Length 2, width 3 and height 4 give 24, shown as "24.000".
                            result = valueL * valueW * valueH;
                            DialogHelper.showDialog(getActivity(), getResources().getString(R.string.result_text), formatter.format(result), getResources().getString(R.string.common_go_back_text));
                            break;
                        case 4: // Triangular Prism
                            // Width 3, height 4 and length 5 give 60 / 2 = 30, shown as "30.000".
                            result = (valueW * valueH * valueL) / 2;
                            DialogHelper.showDialog(getActivity(), getResources().getString(R.string.result_text), formatter.format(result), getResources().getString(R.string.common_go_back_text));
                            break;
                        case 5: // Trapezoidal Prism
                            // Length 5, height 2 and widths 1 and 3 give 5 * 2 * ((1 + 3) / 2) =
                            // 20, shown as "20.000".
                            result = valueL * valueH * ((valueW1 + valueW2) / 2);
                            DialogHelper.showDialog(getActivity(), getResources().getString(R.string.result_text), formatter.format(result), getResources().getString(R.string.common_go_back_text));
                            break;
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Builds the adapter before calling setSelection(0) so the spinner has items. The listener
     * installed afterwards updates shapeIndex, the label, the image and the layouts for each
     * chosen item.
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
                // Cases 0 and 1 show radius and height. Case 2 shows height and length, matching
                // its formula. Cases 3 and 4 show length, width and height. Case 5 shows length,
                // both widths and height. Each case hides the other layouts, so their typed values
                // remain and are still read on a click.
                switch (index) {
                    case 0:
                        shapeIndex = 0;
                        shapeLabel.setText(volumeIntervals[0]);
                        shapeImage.setImageResource(R.drawable.ic_math_circle);
                        layoutRadius.setVisibility(LinearLayout.VISIBLE);
                        layoutL.setVisibility(LinearLayout.GONE);
                        layoutW.setVisibility(LinearLayout.GONE);
                        layoutW1.setVisibility(LinearLayout.GONE);
                        layoutW2.setVisibility(LinearLayout.GONE);
                        layoutH.setVisibility(LinearLayout.VISIBLE);
                        // Fields are reset to a single space here and in several other cases,
                        // while other cases reset to an empty string.
                        inputRadius.setText(" ");
                        inputH.setText(" ");
                        break;
                    case 1:
                        shapeIndex = 1;
                        shapeLabel.setText(volumeIntervals[1]);
                        shapeImage.setImageResource(R.drawable.ic_math_rectangle);
                        layoutRadius.setVisibility(LinearLayout.VISIBLE);
                        layoutL.setVisibility(LinearLayout.GONE);
                        layoutW.setVisibility(LinearLayout.GONE);
                        layoutW1.setVisibility(LinearLayout.GONE);
                        layoutW2.setVisibility(LinearLayout.GONE);
                        layoutH.setVisibility(LinearLayout.VISIBLE);
                        inputRadius.setText(" ");
                        inputH.setText(" ");
                        break;
                    case 2:
                        shapeIndex = 2;
                        shapeLabel.setText(volumeIntervals[2]);
                        shapeImage.setImageResource(R.drawable.ic_math_triangle);
                        layoutRadius.setVisibility(LinearLayout.GONE);
                        layoutH.setVisibility(LinearLayout.VISIBLE);
                        layoutW.setVisibility(LinearLayout.GONE);
                        layoutW1.setVisibility(LinearLayout.GONE);
                        layoutW2.setVisibility(LinearLayout.GONE);
                        layoutL.setVisibility(LinearLayout.VISIBLE);
                        // Clears only the two fields case 2's formula reads.
                        inputL.setText(" ");
                        inputH.setText(" ");
                        break;
                    case 3:
                        shapeIndex = 3;
                        shapeLabel.setText(volumeIntervals[3]);
                        shapeImage.setImageResource(R.drawable.ic_math_circle);
                        layoutRadius.setVisibility(LinearLayout.GONE);
                        layoutL.setVisibility(LinearLayout.VISIBLE);
                        layoutW.setVisibility(LinearLayout.VISIBLE);
                        layoutW1.setVisibility(LinearLayout.GONE);
                        layoutW2.setVisibility(LinearLayout.GONE);
                        layoutH.setVisibility(LinearLayout.VISIBLE);
                        // Case 3 and case 4 share the same layouts and reset the same fields; only
                        // shapeIndex, the label and the formula differ.
                        inputH.setText(" ");
                        inputW.setText("");
                        inputL.setText("");
                        break;
                    case 4:
                        shapeIndex = 4;
                        shapeLabel.setText(volumeIntervals[4]);
                        shapeImage.setImageResource(R.drawable.ic_math_circle);
                        layoutRadius.setVisibility(LinearLayout.GONE);
                        layoutL.setVisibility(LinearLayout.VISIBLE);
                        layoutW.setVisibility(LinearLayout.VISIBLE);
                        layoutW1.setVisibility(LinearLayout.GONE);
                        layoutW2.setVisibility(LinearLayout.GONE);
                        layoutH.setVisibility(LinearLayout.VISIBLE);
                        inputH.setText(" ");
                        inputW.setText("");
                        inputL.setText("");
                        break;
                    // The only case that shows the two width layouts and hides the single width,
                    // matching case 5's use of valueW1 and valueW2.
                    case 5:
                        shapeIndex = 5;
                        shapeLabel.setText(volumeIntervals[5]);
                        shapeImage.setImageResource(R.drawable.ic_math_circle);
                        layoutRadius.setVisibility(LinearLayout.GONE);
                        layoutL.setVisibility(LinearLayout.VISIBLE);
                        layoutW.setVisibility(LinearLayout.GONE);
                        layoutW1.setVisibility(LinearLayout.VISIBLE);
                        layoutW2.setVisibility(LinearLayout.VISIBLE);
                        layoutH.setVisibility(LinearLayout.VISIBLE);
                        inputH.setText(" ");
                        inputW1.setText("");
                        inputW2.setText("");
                        inputL.setText("");
                        break;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Reads volumeIntervals, so loadPreferences must already have filled it. The closed spinner
     * uses the app's textviewspinner layout and the open list uses the platform dropdown item
     * layout.
     */
    private void setupAdapter() {
        adapter = new ArrayAdapter<String>(getActivity(), R.layout.textviewspinner,
                volumeIntervals);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }


}
