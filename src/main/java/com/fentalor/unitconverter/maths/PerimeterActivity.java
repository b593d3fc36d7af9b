/*
 * Computes the perimeter of a square, rectangle, right triangle, general triangle or circle from
 * values typed into a form, and shows the result in a dialog. onCreate wires views, loads the
 * shape names, then installs two listeners that share the field selectedShape: the spinner
 * listener sets it and shows only the inputs for that shape, and the button listener reads it to
 * pick a formula. The result is formatted to three decimals before display. A banner ad is
 * requested unless a stored preference flag is true.
 */
package com.fentalor.unitconverter.maths;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.androidapps.apptools.dialog.DialogUtils;
import com.androidapps.apptools.validation.ValidationUtils;
import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.ads.AdHelper;
import com.fentalor.unitconverter.fonts.FontHelper;

import java.text.DecimalFormat;

public class PerimeterActivity extends AppCompatActivity {


    /**
     * Built in setupSpinnerAdapter from intervalNames, so it is null until initData has run.
     */
    ArrayAdapter<String> intervalAdapter;
    Spinner shapeSpinner;
    /**
     * Each TextInputLayout wraps the EditText of the matching name below; the spinner listener
     * toggles these wrappers, not the EditTexts, so a hidden field keeps whatever text it last
     * had.
     */
    TextInputLayout tipSquare, tipSide1, tipSide2, tipSide3, tipRadius, tipDiameter, tipLength, tipWidth, tipTriangle1, tipTriangle2;
    EditText squareInput, side1Input, side2Input, side3Input, radiusInput, diameterInput, triangle1Input, triangle2Input, lengthInput, widthInput;
    Button calculateButton;
    /**
     * Filled from every input on each click, even those hidden for the current shape; only the
     * ones the chosen formula uses affect perimeterResult.
     */
    double squareSide, side1Value, side2Value, side3Value, radiusValue, diameterValue, lengthValue, widthValue, triangle1Value, triangle2Value, perimeterResult;
    /**
     * Shared state between the two listeners: 0 square, 1 rectangle, 2 right triangle, 3 triangle,
     * 4 circle by radius, 5 circle by diameter. It starts at 0 so a click before any spinner
     * callback uses the square formula.
     */
    int selectedShape = 0;
    private static double PI_VALUE = Math.PI;
    Toolbar toolBar;
    /**
     * The pattern "0.000" always prints three decimals and at least one integer digit, so 10 shows
     * as "10.000" and 0.5 as "0.500"; extra digits are rounded with DecimalFormat's default
     * half-even mode.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.000");
    String[] intervalNames;
    SharedPreferences prefs;

    /**
     * Failures are contained here: any exception from the ad helper is printed and the banner
     * container is hidden so no empty strip is left in the layout.
     */
    private void loadBannerAd() {
        try {
            AdHelper.loadBannerAd(this, (LinearLayout) findViewById(R.id.ll_banner_ad));
        } catch (Exception e) {
            e.printStackTrace();
            ((LinearLayout) findViewById(R.id.ll_banner_ad)).setVisibility(View.GONE);
        }
    }

    /**
     * Must run after bindViews, because it styles calculateButton, and before setupSpinner,
     * because setupSpinnerAdapter reads intervalNames; onCreate keeps that order.
     */
    private void initData() {
        // Read again in onCreate for the is_dg_uc_elite flag that decides whether loadBannerAd is
        // called.
        prefs = getSharedPreferences("dgUcNewInAppAdPrefsFile", MODE_PRIVATE);
        intervalNames = getResources().getStringArray(R.array.perimeter_interval);
        calculateButton.setTypeface(FontHelper.buttonTypeface(this));
    }


    /**
     * Every later setup step dereferences these fields, so this has to be the first call after
     * setContentView.
     */
    private void bindViews() {
        toolBar = (Toolbar) findViewById(R.id.tool_bar);
        calculateButton = (Button) findViewById(R.id.bt_calculate);
        tipSquare = (TextInputLayout) findViewById(R.id.tip_square);
        squareInput = (EditText) findViewById(R.id.et_square);
        tipSide1 = (TextInputLayout) findViewById(R.id.tip_side1);
        side1Input = (EditText) findViewById(R.id.et_side1);
        tipSide2 = (TextInputLayout) findViewById(R.id.tip_side2);
        side2Input = (EditText) findViewById(R.id.et_side2);
        tipSide3 = (TextInputLayout) findViewById(R.id.tip_side3);
        side3Input = (EditText) findViewById(R.id.et_side3);
        tipLength = (TextInputLayout) findViewById(R.id.tip_length_rec);
        lengthInput = (EditText) findViewById(R.id.et_length_rec);
        tipWidth = (TextInputLayout) findViewById(R.id.tip_width_rec);
        widthInput = (EditText) findViewById(R.id.et_width_rec);
        tipRadius = (TextInputLayout) findViewById(R.id.tip_radius);
        radiusInput = (EditText) findViewById(R.id.et_radius);
        tipDiameter = (TextInputLayout) findViewById(R.id.tip_diameter);
        diameterInput = (EditText) findViewById(R.id.et_diameter);
        tipTriangle1 = (TextInputLayout) findViewById(R.id.tip_triangle1);
        triangle1Input = (EditText) findViewById(R.id.et_triangle1);
        tipTriangle2 = (TextInputLayout) findViewById(R.id.tip_triangle2);
        triangle2Input = (EditText) findViewById(R.id.et_triangle2);
        shapeSpinner = (Spinner) findViewById(R.id.spinner_perimeter);

    }

    private void setupCalculateListener() {
        calculateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every input is parsed on every click, whatever shape is selected; the switch
                // then uses only the values that belong to selectedShape.
                squareSide = ValidationUtils.getDoubleValue(squareInput);
                side1Value = ValidationUtils.getDoubleValue(side1Input);
                side2Value = ValidationUtils.getDoubleValue(side2Input);
                side3Value = ValidationUtils.getDoubleValue(side3Input);
                radiusValue = ValidationUtils.getDoubleValue(radiusInput);
                diameterValue = ValidationUtils.getDoubleValue(diameterInput);
                lengthValue = ValidationUtils.getDoubleValue(lengthInput);
                widthValue = ValidationUtils.getDoubleValue(widthInput);
                triangle1Value = ValidationUtils.getDoubleValue(triangle1Input);
                triangle2Value = ValidationUtils.getDoubleValue(triangle2Input);

                // No default branch: a selectedShape outside 0 to 5 computes nothing and shows no
                // dialog.
                switch (selectedShape) {
                    case 0:
                        // Four equal sides, so side 2.5 gives 4 * 2.5 = 10.000.
                        perimeterResult = 4 * squareSide;
                        DialogUtils.showResultDialog(PerimeterActivity.this,  getResources().getString(R.string.result_text), decimalFormat.format(perimeterResult), getResources().getString(R.string.common_go_back_text));
                        break;
                    case 1:
                        // Two lengths plus two widths, so length 3 and width 2 give 6 + 4 =
                        // 10.000.
                        perimeterResult = (2 * lengthValue) + (2 * widthValue);
                        DialogUtils.showResultDialog(PerimeterActivity.this,  getResources().getString(R.string.result_text), decimalFormat.format(perimeterResult), getResources().getString(R.string.common_go_back_text));
                        break;
                    case 2:
                        // The two inputs are taken as the legs, and the hypotenuse comes from
                        // Pythagoras: legs 3 and 4 give 3 + 4 + sqrt(9 + 16) = 3 + 4 + 5 = 12.000.
                        perimeterResult = (triangle1Value + triangle2Value + Math.sqrt(Math.pow(triangle1Value, 2) + Math.pow(triangle2Value, 2)));
                        DialogUtils.showResultDialog(PerimeterActivity.this,  getResources().getString(R.string.result_text), decimalFormat.format(perimeterResult), getResources().getString(R.string.common_go_back_text));
                        break;
                    case 3:
                        // The three side lengths are added as entered, so sides 3, 4 and 6 give
                        // 13.000.
                        perimeterResult = side1Value + side2Value + side3Value;
                        DialogUtils.showResultDialog(PerimeterActivity.this,  getResources().getString(R.string.result_text), decimalFormat.format(perimeterResult), getResources().getString(R.string.common_go_back_text));
                        break;
                    case 4:
                        // Both circle cases use PI_VALUE, so radius 2 gives 2 * pi * 2 = 12.566.
                        // This matches diameter 4 in case 5.
                        perimeterResult = 2 * PI_VALUE * radiusValue;
                        DialogUtils.showResultDialog(PerimeterActivity.this,  getResources().getString(R.string.result_text), decimalFormat.format(perimeterResult), getResources().getString(R.string.common_go_back_text));
                        break;
                    case 5:
                        // Diameter 4 gives pi * 4 = 12.566, which agrees with the radius case
                        // when d = 2r.
                        perimeterResult = PI_VALUE * diameterValue;
                        DialogUtils.showResultDialog(PerimeterActivity.this,  getResources().getString(R.string.result_text), decimalFormat.format(perimeterResult), getResources().getString(R.string.common_go_back_text));
                        break;
                }

            }
        });
    }


    private void setupToolbar() {
        // setSupportActionBar has to come first so that getSupportActionBar below returns this
        // toolbar's action bar.
        setSupportActionBar(toolBar);
        // If the styled title cannot be built, the catch block sets the same title as a plain
        // string, so the screen always gets a title.
        try {
            getSupportActionBar().setTitle(FontHelper.styledTitle(getResources().getString(R.string.perimeter_text),this));
        }catch (Exception e){
            getSupportActionBar().setTitle(getResources().getString(R.string.perimeter_text));
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The up arrow shown here is what produces the android.R.id.home item handled in
        // onOptionsItemSelected.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolBar.setTitleTextColor(Color.WHITE);
    }

    private void setupStatusBar() {
        // Window.setStatusBarColor exists only from Lollipop (API 21), so on older devices the
        // status bar keeps its default color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.deep_orange_dark));
        }
    }


    /**
     * Fills the spinner first, then sets position 0 and attaches the listener that keeps the
     * visible inputs and selectedShape in step with the chosen item.
     */
    private void setupSpinner() {
        setupSpinnerAdapter();
        shapeSpinner.setSelection(0);
        shapeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The position is copied straight into selectedShape, so the order of entries in
                // R.array.perimeter_interval has to match the formula numbering in
                // setupCalculateListener.
                switch (position) {
                    case 0:
                        // Square
                        selectedShape = 0;
                        // Each case makes only its own inputs visible, hides the other wrappers,
                        // and clears the text of the inputs it shows, so switching shapes starts
                        // with empty fields.
                        tipSquare.setVisibility(View.VISIBLE);
                        tipSide3.setVisibility(View.GONE);
                        tipSide1.setVisibility(View.GONE);
                        tipSide2.setVisibility(View.GONE);
                        tipRadius.setVisibility(View.GONE);
                        tipDiameter.setVisibility(View.GONE);
                        tipLength.setVisibility(View.GONE);
                        tipWidth.setVisibility(View.GONE);
                        tipTriangle1.setVisibility(View.GONE);
                        tipTriangle2.setVisibility(View.GONE);
                        squareInput.setText("");
                        break;
                    case 1:
                        // Rectangle
                        selectedShape = 1;
                        tipSquare.setVisibility(View.GONE);
                        tipSide3.setVisibility(View.GONE);
                        tipSide1.setVisibility(View.GONE);
                        tipSide2.setVisibility(View.GONE);
                        tipRadius.setVisibility(View.GONE);
                        tipDiameter.setVisibility(View.GONE);
                        tipLength.setVisibility(View.VISIBLE);
                        tipWidth.setVisibility(View.VISIBLE);
                        tipTriangle1.setVisibility(View.GONE);
                        tipTriangle2.setVisibility(View.GONE);
                        lengthInput.setText("");
                        widthInput.setText("");
                        break;
                    case 2:
                        // Right Triangle
                        selectedShape = 2;
                        tipSquare.setVisibility(View.GONE);
                        tipSide3.setVisibility(View.GONE);
                        tipSide1.setVisibility(View.GONE);
                        tipSide2.setVisibility(View.GONE);
                        tipRadius.setVisibility(View.GONE);
                        tipDiameter.setVisibility(View.GONE);
                        tipLength.setVisibility(View.GONE);
                        tipWidth.setVisibility(View.GONE);
                        tipTriangle1.setVisibility(View.VISIBLE);
                        tipTriangle2.setVisibility(View.VISIBLE);
                        triangle1Input.setText("");
                        triangle2Input.setText("");
                        break;
                    case 3:
                        // Triangle
                        selectedShape = 3;
                        tipSquare.setVisibility(View.GONE);
                        tipSide3.setVisibility(View.VISIBLE);
                        tipSide1.setVisibility(View.VISIBLE);
                        tipSide2.setVisibility(View.VISIBLE);
                        tipRadius.setVisibility(View.GONE);
                        tipDiameter.setVisibility(View.GONE);
                        tipLength.setVisibility(View.GONE);
                        tipWidth.setVisibility(View.GONE);
                        tipTriangle1.setVisibility(View.GONE);
                        tipTriangle2.setVisibility(View.GONE);
                        side1Input.setText("");
                        side2Input.setText("");
                        side3Input.setText("");
                        break;
                    case 4:
                        // Circle (radius)
                        selectedShape = 4;
                        tipSquare.setVisibility(View.GONE);
                        tipSide3.setVisibility(View.GONE);
                        tipSide1.setVisibility(View.GONE);
                        tipSide2.setVisibility(View.GONE);
                        tipRadius.setVisibility(View.VISIBLE);
                        tipDiameter.setVisibility(View.GONE);
                        tipLength.setVisibility(View.GONE);
                        tipWidth.setVisibility(View.GONE);
                        tipTriangle1.setVisibility(View.GONE);
                        tipTriangle2.setVisibility(View.GONE);
                        radiusInput.setText("");
                        break;
                    case 5:
                        // Circle (diameter)
                        selectedShape = 5;
                        tipSquare.setVisibility(View.GONE);
                        tipSide3.setVisibility(View.GONE);
                        tipSide1.setVisibility(View.GONE);
                        tipSide2.setVisibility(View.GONE);
                        tipRadius.setVisibility(View.GONE);
                        tipDiameter.setVisibility(View.VISIBLE);
                        tipLength.setVisibility(View.GONE);
                        tipWidth.setVisibility(View.GONE);
                        tipTriangle1.setVisibility(View.GONE);
                        tipTriangle2.setVisibility(View.GONE);
                        diameterInput.setText("");
                        break;
                    // Positions beyond 5 change neither selectedShape nor visibility, leaving the
                    // previous shape's form on screen.
                    default:
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void setupSpinnerAdapter() {
        // The closed spinner uses the app's own textviewspinner layout, while the open list uses
        // the platform's stock dropdown row set on the next line.
        intervalAdapter = new ArrayAdapter<String>(PerimeterActivity.this, R.layout.textviewspinner, intervalNames);
        intervalAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        shapeSpinner.setAdapter(intervalAdapter);
    }

    /**
     * Order matters: views are bound first, then data that needs them, then listeners; prefs is
     * read last, after initData has assigned it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_math_perimeter);
        bindViews();
        initData();
        setupToolbar();
        setupStatusBar();
        setupSpinner();
        setupCalculateListener();
        // A missing flag counts as false, so the ad loads unless is_dg_uc_elite has been stored as
        // true.
        if (!prefs.getBoolean("is_dg_uc_elite",false)) {
            loadBannerAd();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pressing the toolbar's up arrow closes this screen; other items and this one are still
        // passed on to the superclass for its return value.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
