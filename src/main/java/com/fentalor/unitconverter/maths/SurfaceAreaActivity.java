/*
 * Computes the surface area of one of four solids picked from a spinner and shows it in a dialog
 * to three decimals. The spinner listener stores the chosen position in shapeIndex and shows only
 * the inputs that solid needs, clearing them. The calculate button reads shapeIndex to pick the
 * formula. Every click parses all seven inputs, visible or not, but each formula uses only its own
 * values. onCreate binds the views before the toolbar, spinner, button and banner steps, so those
 * steps find their fields set.
 */
package com.fentalor.unitconverter.maths;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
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

public class SurfaceAreaActivity extends AppCompatActivity {

    Toolbar toolbar;
    Button calculateButton;
    ArrayAdapter<String> unitAdapter;
    TextInputLayout tipEdge,tipSideA,tipSideB,tipSideC,tipSphere,tipCylinder,tipHeightCylinder;
    EditText edgeInput,sideAInput,sideBInput,sideCInput,sphereInput,cylinderInput,heightCylinderInput;

    /**
     * Shared between the spinner listener, which writes 0 to 3, and the click handler, which picks
     * the formula by it. It stays 0 (cube) until a selection arrives.
     */
    int shapeIndex = 0;
    Spinner spinner;
    SharedPreferences prefs;
    /**
     * The pattern 0.000 keeps exactly three decimals and at least one integer digit, so 24 shows
     * as 24.000 and 12.56637 as 12.566.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.000");
    /**
     * Spinner labels from R.array.surface_interval. Their order must match the shape cases in both
     * listeners: 0 cube, 1 box, 2 sphere, 3 cylinder.
     */
    String[] intervals;
    /**
     * The last parsed inputs and the computed area, overwritten on each click.
     */
    double edgeValue,sideAValue,sideBValue,sideCValue,sphereValue,cylinderRadius,cylinderHeight,resultValue;
    /**
     * The sphere and cylinder results are computed with this value. With radius 1, the sphere
     * gives 4 * pi = 12.566.
     */
    private static double PI = Math.PI;

    private void loadBannerAd() {
        try {
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_banner_ad);
            AdHelper.loadBannerAd(this, linearLayout);
        } catch (Exception e) {
            e.printStackTrace();
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_banner_ad);
            linearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Must follow bindViews, since it styles calculateButton, and come before setupShapeSpinner,
     * whose adapter needs intervals.
     */
    private void initResources() {
        prefs = getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
        intervals = getResources().getStringArray(R.array.surface_interval);
        Typeface font = FontHelper.buttonTypeface(SurfaceAreaActivity.this);
        calculateButton.setTypeface(font);
    }

    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        calculateButton = (Button) findViewById(R.id.bt_calculate);
        tipEdge = (TextInputLayout) findViewById(R.id.tip_edge);
        tipSideA = (TextInputLayout) findViewById(R.id.tip_side_a);
        tipSideB = (TextInputLayout) findViewById(R.id.tip_side_b);
        tipSideC = (TextInputLayout) findViewById(R.id.tip_side_c);
        edgeInput = (EditText) findViewById(R.id.et_edge);
        sideAInput = (EditText) findViewById(R.id.et_side_a);
        sideBInput = (EditText) findViewById(R.id.et_side_b);
        sideCInput = (EditText) findViewById(R.id.et_side_c);
        tipSphere = (TextInputLayout) findViewById(R.id.tip_sphere);
        tipCylinder = (TextInputLayout) findViewById(R.id.tip_cylinder);
        tipHeightCylinder = (TextInputLayout) findViewById(R.id.tip_height_cylinder);
        sphereInput = (EditText) findViewById(R.id.et_sphere);
        cylinderInput = (EditText) findViewById(R.id.et_cylinder);
        heightCylinderInput = (EditText) findViewById(R.id.et_height_cylinder);
        spinner = (Spinner) findViewById(R.id.spinner_surface);
    }

    private void setupCalculate() {
        calculateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hidden inputs are parsed as well, but the case chosen below reads only the
                // values of its own solid.
                edgeValue = ValidationUtils.parseDouble(edgeInput);
                sideAValue = ValidationUtils.parseDouble(sideAInput);
                sideBValue = ValidationUtils.parseDouble(sideBInput);
                sideCValue = ValidationUtils.parseDouble(sideCInput);
                sphereValue = ValidationUtils.parseDouble(sphereInput);
                cylinderRadius = ValidationUtils.parseDouble(cylinderInput);
                cylinderHeight = ValidationUtils.parseDouble(heightCylinderInput);

                switch (shapeIndex){
                    case 0:
                        // Cube: six square faces. An edge of 2 gives 6 * 4 = 24.000.
                        resultValue = (6 * (Math.pow(edgeValue,2)));
                        DialogUtils.showDialog(SurfaceAreaActivity.this,
                                getResources().getString(R.string.result_text),
                                decimalFormat.format(resultValue),
                                getResources().getString(R.string.common_go_back_text));
                        break;
                    case 1:
                        // Rectangular box: two of each face, 2(ab + bc + ac). With a = 2, b = 3, c
                        // = 4 this is 12 + 24 + 16 = 52.000.
                        resultValue = (sideAValue * sideBValue * 2) + (sideBValue * sideCValue *2)
                                +(     2 * (sideAValue * sideCValue)    );
                        DialogUtils.showDialog(SurfaceAreaActivity.this,
                                getResources().getString(R.string.result_text),
                                decimalFormat.format(resultValue),
                                getResources().getString(R.string.common_go_back_text));
                        break;
                    case 2:
                        resultValue = 4 * (PI * (Math.pow(sphereValue,2)));
                        DialogUtils.showDialog(SurfaceAreaActivity.this,
                                getResources().getString(R.string.result_text),
                                decimalFormat.format(resultValue),
                                getResources().getString(R.string.common_go_back_text));
                        break;
                    case 3:
                        // Cylinder: two end discs plus the side wall, 2*PI*r^2 + 2*PI*r*h. With r
                        // = 1 and h = 2 this is 6.283 + 12.566 = 18.850.
                        resultValue = (PI * (Math.pow(cylinderRadius,2)) * 2) +  2 * (PI * (cylinderRadius * cylinderHeight));
                                 DialogUtils.showDialog(SurfaceAreaActivity.this,
                                getResources().getString(R.string.result_text),
                                decimalFormat.format(resultValue),
                                getResources().getString(R.string.common_go_back_text));
                        break;
                    // A shapeIndex outside 0 to 3 shows no dialog, but the spinner listener only
                    // assigns 0 to 3.
                    default:
                        break;
                }

            }
        });
    }


    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // The styled title is tried first; if building it throws, the plain string is set instead.
        try {
            getSupportActionBar().setTitle(FontHelper.styledTitle(getResources().getString(R.string.surface_area_text), SurfaceAreaActivity.this));
        } catch (Exception e) {
            getSupportActionBar().setTitle(getResources().getString(R.string.surface_area_text));
        }
        // The up arrow enabled here sends android.R.id.home, which onOptionsItemSelected handles
        // by finishing the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
    }

    private void setupStatusBar() {
        // setStatusBarColor exists only from API 21, so older versions keep their default status
        // bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.basil_green_800));
        }
    }

    private void setupShapeSpinner() {
        setupAdapter();
        // Position 0 picks the cube, which matches the starting value of shapeIndex.
        spinner.setSelection(0);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Each case shows only its solid's input layouts, hides the rest and clears the
                // inputs it shows, so a value typed on an earlier visit is not reused. Positions
                // above 3 leave shapeIndex and the layouts unchanged.
                switch (position) {
                    case 0:
                        shapeIndex = 0;
                        tipEdge.setVisibility(View.VISIBLE);
                        tipSideC.setVisibility(View.GONE);
                        tipSideA.setVisibility(View.GONE);
                        tipSideB.setVisibility(View.GONE);
                        tipSphere.setVisibility(View.GONE);
                        tipCylinder.setVisibility(View.GONE);
                        tipHeightCylinder.setVisibility(View.GONE);
                        edgeInput.setText("");
                        break;
                    case 1:
                        shapeIndex = 1;
                        tipEdge.setVisibility(View.GONE);
                        tipSideC.setVisibility(View.VISIBLE);
                        tipSideA.setVisibility(View.VISIBLE);
                        tipSideB.setVisibility(View.VISIBLE);
                        tipSphere.setVisibility(View.GONE);
                        tipCylinder.setVisibility(View.GONE);
                        tipHeightCylinder.setVisibility(View.GONE);
                        sideAInput.setText("");
                        sideBInput.setText("");
                        sideCInput.setText("");
                        break;
                    case 2:
                        shapeIndex = 2;
                        tipEdge.setVisibility(View.GONE);
                        tipSideC.setVisibility(View.GONE);
                        tipSideA.setVisibility(View.GONE);
                        tipSideB.setVisibility(View.GONE);
                        tipSphere.setVisibility(View.VISIBLE);
                        tipCylinder.setVisibility(View.GONE);
                        tipHeightCylinder.setVisibility(View.GONE);
                        sphereInput.setText("");
                        break;
                    case 3:
                        shapeIndex = 3;
                        tipEdge.setVisibility(View.GONE);
                        tipSideC.setVisibility(View.GONE);
                        tipSideA.setVisibility(View.GONE);
                        tipSideB.setVisibility(View.GONE);
                        tipSphere.setVisibility(View.GONE);
                        tipCylinder.setVisibility(View.VISIBLE);
                        tipHeightCylinder.setVisibility(View.VISIBLE);
                        heightCylinderInput.setText("");
                        cylinderInput.setText("");
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void setupAdapter() {
        // Closed spinner rows use the app's textviewspinner layout, and open rows use the platform
        // dropdown item.
        unitAdapter = new ArrayAdapter<String>(this, R.layout.textviewspinner, intervals );
        unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(unitAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView comes before bindViews, since every findViewById looks in this layout.
        setContentView(R.layout.form_math_surface_area);
        bindViews();
        initResources();
        setupToolbar();
        setupStatusBar();
        setupShapeSpinner();
        setupCalculate();
        // prefs is set in initResources. When no is_dg_uc_elite flag is stored, the default false
        // makes the banner load.
        if (!(prefs.getBoolean("is_dg_uc_elite", false)))
            loadBannerAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Finishes the activity, yet the item still goes to the superclass, whose result is
            // returned.
            case android.R.id.home://app icon in action bar clicked; go home
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
