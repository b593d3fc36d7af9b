/*
 * Calculates the area in square feet of a rectangle, circle or triangle from feet-and-inch inputs,
 * and the total cost at a given price per square foot, then shows both in a dialog. A spinner
 * picks the shape, storing its position in shapeIndex and showing only that shape's input group.
 * The calculate button reads every field, converts inches to feet, and picks the formula by
 * shapeIndex before handing area and cost to showResult. onViewCreated wires things in a fixed
 * order because each step uses fields set by the one before. It loads a banner ad unless a stored
 * boolean flag is true.
 */
package com.fentalor.unitconverter.maths.squarefoot;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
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

import com.androidapps.apptools.dialog.DialogUtils;
import com.androidapps.apptools.validation.ValidationUtils;
import com.androidapps.apptools.text.TextViewMedium;
import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.ads.AdHelper;
import com.fentalor.unitconverter.fonts.FontHelper;

import java.text.DecimalFormat;

public class SquareFootFragment extends Fragment {


    LinearLayout squareLayout,triangleLayout,circleLayout;
    Toolbar toolbar;
    SharedPreferences prefs;
    Button calculateButton;
    private static double approxPi = 3.14;
    EditText widthFeetEdit,widthInchesEdit,lengthFeetEdit,lengthInchesEdit;
    EditText circleFeetEdit,circleInchesEdit,baseFeetEdit,baseInchesEdit;
    EditText heightFeetEdit,heightInchesEdit,pricePerFootEdit;
    Spinner shapeSpinner;
    ArrayAdapter<String> shapeAdapter;
    ImageView circleImage;
    TextViewMedium circleLabel;
    /**
     * Parsed input values, overwritten on each calculate click and used only inside that click.
     */
    double widthFeet,widthInches,lengthFeet,lengthInches;
    double circleFeet,circleInches,baseFeet,baseInches;
    double heightFeet,heightInches,pricePerFoot;
    /**
     * 0 is the rectangle, 1 the circle, 2 the triangle; it starts at 0 to match the spinner's
     * initial selection.
     */
    int shapeIndex = 0;
    String[] shapeNames;
    /**
     * Formats with exactly three decimals, so 78.53981 becomes 78.540.
     */
    DecimalFormat threeDecimalFormat = new DecimalFormat("0.000");
    DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");

    /**
     * The shapeNames loaded here feed the spinner adapter, so this must run before setupSpinner;
     * it also needs calculateButton from bindViews.
     */
    private void initDataAndFont(){
        shapeNames = getResources().getStringArray(R.array.sq_foot_interval);
        prefs = getActivity().getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
        calculateButton.setTypeface(FontHelper.buttonTypeface(getActivity()));
    }

    private void loadBannerAd(){
        try {
            LinearLayout adLayout = (LinearLayout) getActivity().findViewById(R.id.ll_banner_ad);
            AdHelper.loadBannerAd(getActivity(),adLayout);
        }catch (Exception e){
            e.printStackTrace();
            ((LinearLayout) getActivity().findViewById(R.id.ll_banner_ad)).setVisibility(View.GONE);
        }
    }

    private void bindViews(){
        toolbar = (Toolbar) getActivity().findViewById(R.id.tool_bar);
        calculateButton = (Button) getActivity().findViewById(R.id.bt_calculate);
        widthFeetEdit = (EditText) getActivity().findViewById(R.id.et_wd_ft);
        widthInchesEdit = (EditText) getActivity().findViewById(R.id.et_wd_in);
        lengthFeetEdit = (EditText) getActivity().findViewById(R.id.et_length_ft);
        lengthInchesEdit = (EditText) getActivity().findViewById(R.id.et_length_in);
        circleFeetEdit = (EditText) getActivity().findViewById(R.id.et_circle_ft);
        circleInchesEdit = (EditText) getActivity().findViewById(R.id.et_circle_in);
        baseFeetEdit = (EditText) getActivity().findViewById(R.id.et_base_ft);
        baseInchesEdit = (EditText) getActivity().findViewById(R.id.et_base_in);
        heightFeetEdit = (EditText) getActivity().findViewById(R.id.et_height_ft);
        heightInchesEdit = (EditText) getActivity().findViewById(R.id.et_height_in);
        pricePerFootEdit = (EditText) getActivity().findViewById(R.id.et_price_per_ft);
        circleLabel = (TextViewMedium) getActivity().findViewById(R.id.tv_circle);
        shapeSpinner = (Spinner) getActivity().findViewById(R.id.spinner_sq);
        circleImage = (ImageView) getActivity().findViewById(R.id.iv_circle);
        circleLayout = (LinearLayout) getActivity().findViewById(R.id.ll_circle);
        triangleLayout = (LinearLayout) getActivity().findViewById(R.id.ll_triangle);
        squareLayout = (LinearLayout) getActivity().findViewById(R.id.ll_square);
    }

    /**
     * Builds a message with the area and cost, both to three decimals, and shows it in a dialog.
     * If building or showing it throws, a second dialog with zero for both values is shown
     * instead.
     */
    private void showResult(double result,double cost){
        try{
            String msg = getResources().getString(R.string.sq_footage_text)+"\n"+ threeDecimalFormat.format(result)+"sq.ft \n";
            msg += getResources().getString(R.string.total_cost_text);
            msg += "\n $ "+ threeDecimalFormat.format(cost)+"\n";
            DialogUtils.showDialog(getActivity(), getResources().getString(R.string.square_feet_calculation), msg, getResources().getString(R.string.common_go_back_text));
        }catch (Exception e){
            String msg = getResources().getString(R.string.sq_footage_text)+"\n"+0+"sq.ft \n";
            msg += getResources().getString(R.string.total_cost_text);
            msg += "\n $ "+ 0+"\n";
            DialogUtils.showDialog(getActivity(), getResources().getString(R.string.square_feet_calculation), msg, getResources().getString(R.string.common_go_back_text));
        }
    }

    private void setCalculateListener(){
        calculateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Every field is read on each click, including those of hidden shapes, so a
                    // throw while reading any of them skips the calculation and is only logged by
                    // the outer catch.
                    widthFeet = ValidationUtils.getDoubleValue(widthFeetEdit);
                    widthInches = ValidationUtils.getDoubleValue(widthInchesEdit);
                    lengthFeet = ValidationUtils.getDoubleValue(lengthFeetEdit);
                    lengthInches = ValidationUtils.getDoubleValue(lengthInchesEdit);
                    circleFeet = ValidationUtils.getDoubleValue(circleFeetEdit);
                    circleInches = ValidationUtils.getDoubleValue(circleInchesEdit);
                    baseFeet = ValidationUtils.getDoubleValue(baseFeetEdit);
                    baseInches = ValidationUtils.getDoubleValue(baseInchesEdit);
                    heightFeet = ValidationUtils.getDoubleValue(heightFeetEdit);
                    heightInches = ValidationUtils.getDoubleValue(heightInchesEdit);
                    pricePerFoot = ValidationUtils.getDoubleValue(pricePerFootEdit);
                    double result,perimeter,costPerCent;
                    // A shapeIndex outside 0 to 2 matches no case, so no dialog is shown.
                    switch (shapeIndex){
                        case 0:
                            try {
                                double totalLength, totalWidth;
                                // Inches divided by 12 become feet and are added to the feet
                                // value; perimeter here holds the area, length times width.
                                // Example: width 10 ft 6 in gives 10.5, length 12 ft gives 12,
                                // area 126; at price 2 the cost is 252.
                                totalWidth = widthFeet + widthInches / 12;
                                totalLength = lengthFeet + lengthInches / 12;
                                perimeter = totalLength * totalWidth;
                                costPerCent = perimeter * pricePerFoot;
                                showResult(perimeter, costPerCent);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case 1:
                            try {
                                // The input is a diameter, halved to a radius before pi times
                                // radius squared. Example: 10 ft gives radius 5 and area
                                // 78.539816..., shown as 78.540.
                                double totalDia = circleFeet + circleInches / 12;
                                double rad = totalDia / 2;
                                result = 3.14159265 * rad * rad;
                                costPerCent = result * pricePerFoot;
                                showResult(result, costPerCent);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case 2:
                            try {
                                double totalBase = baseFeet + baseInches / 12;
                                double totalHeight = heightFeet + heightInches / 12;
                                // Half of base times height: base 6 ft and height 4 ft give 12 sq
                                // ft.
                                result = (totalBase * totalHeight) / 2;
                                costPerCent = result * pricePerFoot;
                                showResult(result, costPerCent);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    private void setupSpinner(){
        bindSpinnerAdapter();
        shapeSpinner.setSelection(0);
        // Each choice sets shapeIndex for the calculate handler and shows only the matching input
        // group, hiding the other two.
        shapeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position){
                    case 0:
                        shapeIndex = 0;
                        squareLayout.setVisibility(View.VISIBLE);
                        circleLayout.setVisibility(View.GONE);
                        triangleLayout.setVisibility(View.GONE);
                        break;
                    case 1:
                        shapeIndex = 1;
                        squareLayout.setVisibility(View.GONE);
                        circleLayout.setVisibility(View.VISIBLE);
                        triangleLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        shapeIndex = 2;
                        squareLayout.setVisibility(View.GONE);
                        circleLayout.setVisibility(View.GONE);
                        triangleLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    /**
     * The closed spinner uses the app's own item layout, and the open list uses the platform
     * dropdown item.
     */
    private void bindSpinnerAdapter(){
        shapeAdapter =
                new ArrayAdapter<String>(getActivity(), R.layout.textviewspinner, shapeNames);
        shapeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        shapeSpinner.setAdapter(shapeAdapter);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.form_tools_sq_footage, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews must come first because later steps use its widgets, and initDataAndFont must
        // set prefs before the flag check below.
        bindViews();
        initDataAndFont();
        setupSpinner();
        setCalculateListener();
        if (!prefs.getBoolean("is_dg_uc_elite",false)) {
            loadBannerAd();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up-navigation closes the whole activity; the event is still passed on to the superclass.
        if(item.getItemId() == android.R.id.home){
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
