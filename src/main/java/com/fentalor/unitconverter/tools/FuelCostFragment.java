/*
 * Calculates the cost of a trip and the fuel it needs from a distance, a fuel price and a fuel
 * efficiency, each with its own unit chosen from a spinner. onViewCreated finds the views, builds
 * the unit arrays, attaches the click listener, and then fills the spinners, whose listeners save
 * the chosen position in an index field. Clicking calculate first checks that none of the three
 * fields is empty or zero. calculate then reads the fields, converts the inputs to kilometres,
 * litres and price per litre (except when all three units are imperial), and shows cost and fuel
 * amount in a dialog.
 */
package com.fentalor.unitconverter.tools;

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
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.androidapps.apptools.dialog.DialogUtils;
import com.androidapps.apptools.validation.ValidationUtils;
import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.ads.AdHelper;
import com.fentalor.unitconverter.fonts.FontHelper;

import java.text.DecimalFormat;

public class FuelCostFragment extends Fragment implements View.OnClickListener {

    Toolbar toolbar;

    /**
     * These hold the last values read from the text fields; calculate overwrites them on each run,
     * and gasPrice can be changed in place by the per-gallon conversion.
     */
    double distance;
    double gasPrice;
    double fuelEfficiency;

    /**
     * Set by whichever unit branch calculate takes; no branch adds to a previous value.
     */
    double cost;

    Button calculateButton;

    Spinner distanceSpinner;
    Spinner gasPriceSpinner;
    Spinner fuelEfficiencySpinner;

    ArrayAdapter<String> distanceAdapter;
    ArrayAdapter<String> gasPriceAdapter;
    ArrayAdapter<String> fuelEfficiencyAdapter;

    String[] distanceUnits;
    String[] fuelEfficiencyUnits;
    String[] gasPriceUnits;

    SharedPreferences adPrefs;

    DecimalFormat wholeFormat = new DecimalFormat("0");
    /**
     * Every figure in the result dialog is printed with exactly three decimal places, for example
     * 2.6417 becomes 2.642.
     */
    DecimalFormat preciseFormat = new DecimalFormat("0.000");

    /**
     * Each index mirrors the chosen spinner position, which is also the array position in
     * initUnitArrays; the default of 0 matches the setSelection(0) calls.
     */
    int distanceUnitIndex = 0;
    int fuelUnitIndex = 0;
    int gasPriceUnitIndex = 0;

    EditText distanceField;
    EditText gasPriceField;
    EditText fuelEfficiencyField;

    /**
     * Display BannerAd
     */
    private void showBannerAd() {
        try {
            LinearLayout bannerLayout = (LinearLayout) getActivity().findViewById(R.id.ll_banner_ad);
            AdHelper.loadBannerAd(getActivity(), bannerLayout);
        } catch (Exception ex) {
            ex.printStackTrace();
            //Hide the ad in case of an error to avoid showing empty spaces.
            LinearLayout bannerLayout = (LinearLayout) getActivity().findViewById(R.id.ll_banner_ad);
            bannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The array order defines what each index means in calculate: distance 0 is kilometres and 1
     * is miles, efficiency 0 is km per litre, 1 is miles per gallon and 2 is litres per 100 km,
     * and price 0 is per litre and 1 is per gallon. adPrefs is also assigned here because
     * onViewCreated reads it afterwards.
     */
    private void initUnitArrays() {
        adPrefs = getActivity().getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
        distanceUnits = new String[2];
        distanceUnits[0] = "kilometers - km";
        distanceUnits[1] = "Miles - mi";

        fuelEfficiencyUnits = new String[3];
        fuelEfficiencyUnits[0] = "kilometers / liter";
        fuelEfficiencyUnits[1] = "miles / gallon";
        fuelEfficiencyUnits[2] = "liters / 100 km";

        gasPriceUnits = new String[2];
        gasPriceUnits[0] = "per liter";
        gasPriceUnits[1] = "per gallon";
        calculateButton.setTypeface(FontHelper.buttonTypeface(getActivity()));
    }

    private void setClickListener() {
        calculateButton.setOnClickListener(this);
    }

    private void findViews() {
        distanceField = (EditText) getActivity().findViewById(R.id.et_distance);
        gasPriceField = (EditText) getActivity().findViewById(R.id.et_gas_price);
        fuelEfficiencyField = (EditText) getActivity().findViewById(R.id.et_fuel_efficiency);

        toolbar = (Toolbar) getActivity().findViewById(R.id.tool_bar);
        calculateButton = (Button) getActivity().findViewById(R.id.bt_calculate);
        distanceSpinner = (Spinner) getActivity().findViewById(R.id.spinner_distance);
        fuelEfficiencySpinner = (Spinner) getActivity().findViewById(R.id.spinner_fuel_efficiency);
        gasPriceSpinner = (Spinner) getActivity().findViewById(R.id.spinner_gas_price);
    }

    /**
     * Fails if any of the three fields is empty or exactly zero; because of short-circuit
     * evaluation the empty check for each field runs before its value is read. Rejecting zero also
     * prevents a division by zero in calculate.
     */
    private boolean isInputValid() {
        if (isDistanceEmpty() || isDistanceZero() || isGasPriceEmpty() || isGasPriceZero() || isFuelEfficiencyEmpty() || isFuelEfficiencyZero())
            return false;
        return true;
    }

    private void calculate() {

        // The values are read again here rather than reused from validation, so calculate always
        // works on the current field contents.
        distance = ValidationUtils.getValue(distanceField);
        gasPrice = ValidationUtils.getValue(gasPriceField);
        fuelEfficiency = ValidationUtils.getValue(fuelEfficiencyField);

        StringBuilder finalResult = new StringBuilder();

        // The outer switch selects the distance unit and the inner one selects the efficiency
        // unit. Apart from one case, each branch converts to litres and price per litre and prints
        // cost, then litres, then gallons (litres × 0.264172).
        switch (distanceUnitIndex) {

            case 0: //kms
                switch (fuelUnitIndex) {
                    case 0: //km/lr
                        if (gasPriceUnitIndex == 1) {
                            // A price per gallon becomes a price per litre by dividing by 3.78541
                            // litres per US gallon, for example 3.78541 per gallon becomes 1.0 per
                            // litre.
                            gasPrice = gasPrice / 3.78541;
                        }
                        // Cost is fuel used times price per litre; for example 100 km at 10 km/L
                        // and 1.5 per litre needs 10 litres (2.642 gallons) and costs 15.000.
                        cost = (distance * gasPrice) / fuelEfficiency;

                        double totalFuel = distance / fuelEfficiency;

                        finalResult.append(getResources().getString(R.string.estimated_cost_text) + " : ").append(preciseFormat.format(cost) + " $\n");
                        finalResult.append(getResources().getString(R.string.fuel_required_text) + " : ").append(preciseFormat.format(totalFuel) + " liters\n");
                        finalResult.append(" or \n");
                        finalResult.append(getResources().getString(R.string.fuel_required_text) + " : ").append(preciseFormat.format(totalFuel * 0.264172) + " gallons");

                        break;
                    case 1://miles/gal
                        if (gasPriceUnitIndex == 1) {
                            gasPrice = gasPrice / 3.78541;
                        }
                        // Multiplying miles per gallon by 0.425144 gives km per litre, for example
                        // 30 mpg is about 12.754 km/L.
                        double kmPerLiter = fuelEfficiency * 0.425144; //km/lr
                        cost = (distance * gasPrice) / kmPerLiter;

                        totalFuel = distance / kmPerLiter;

                        finalResult.append(getResources().getString(R.string.estimated_cost_text) + " : ").append(preciseFormat.format(cost) + " $\n");
                        finalResult.append(getResources().getString(R.string.fuel_required_text) + " : ").append(preciseFormat.format(totalFuel) + " liters\n");
                        finalResult.append(" or \n");
                        finalResult.append(getResources().getString(R.string.fuel_required_text) + " : ").append(preciseFormat.format(totalFuel * 0.264172) + " gallons");
                        break;
                    case 2: //lr/100km
                        if (gasPriceUnitIndex == 1) {
                            gasPrice = gasPrice / 3.78541;
                        }
                        // Litres per 100 km become km per litre as 100 divided by the value, for
                        // example 8 L/100 km gives 12.5 km/L, so 100 km needs 8 litres.
                        kmPerLiter = 100 / fuelEfficiency; //km/lr
                        cost = (distance * gasPrice) / kmPerLiter;

                        totalFuel = distance / kmPerLiter;

                        finalResult.append(getResources().getString(R.string.estimated_cost_text) + " : ").append(preciseFormat.format(cost) + " $\n");
                        finalResult.append(getResources().getString(R.string.fuel_required_text) + " : ").append(preciseFormat.format(totalFuel) + " liters\n");
                        finalResult.append(" or \n");
                        finalResult.append(getResources().getString(R.string.fuel_required_text) + " : ").append(preciseFormat.format(totalFuel * 0.264172) + " gallons");
                }
                break;
            case 1: //miles
                switch (fuelUnitIndex) {
                    case 0: //km/lr
                        if (gasPriceUnitIndex == 1) {
                            gasPrice = gasPrice / 3.78541;
                        }
                        // Miles become kilometres by multiplying by 1.60934 before the
                        // km-per-litre division, for example 100 miles at 10 km/L needs about
                        // 16.093 litres.
                        cost = ((distance * 1.60934) * gasPrice) / fuelEfficiency;

                        double totalFuel = (distance * 1.60934) / fuelEfficiency;

                        finalResult.append(getResources().getString(R.string.estimated_cost_text) + " : ").append(preciseFormat.format(cost) + " $\n");
                        finalResult.append(getResources().getString(R.string.fuel_required_text) + " : ").append(preciseFormat.format(totalFuel) + " liters\n");
                        finalResult.append(" or \n");
                        finalResult.append(getResources().getString(R.string.fuel_required_text) + " : ").append(preciseFormat.format(totalFuel * 0.264172) + " gallons");
                        break;
                    case 1: //miles/gal
                        // When all units are imperial, the break inside this block ends the whole
                        // inner switch, which skips the metric path below. It is also the only
                        // result that prints gallons first and converts to litres with 3.78541.
                        if (gasPriceUnitIndex == 1) {
                            // miles, miles/gal and price per gallon need no conversion
                            cost = ((distance) * gasPrice) / fuelEfficiency;

                            totalFuel = (distance) / fuelEfficiency;

                            finalResult.append(getResources().getString(R.string.estimated_cost_text) + " : ").append(preciseFormat.format(cost) + " $\n");
                            finalResult.append(getResources().getString(R.string.fuel_required_text) + " : ").append(preciseFormat.format(totalFuel) + " Gallons\n");
                            finalResult.append(" or \n");
                            finalResult.append(getResources().getString(R.string.fuel_required_text) + " : ").append(preciseFormat.format(totalFuel * 3.78541) + " liters");

                            break;
                        }
                        // This path runs only for a price per litre, so the price is used as
                        // entered while the distance and the mpg figure are both converted to
                        // metric.
                        double kmPerLiter = (fuelEfficiency * 0.425144);
                        cost = ((distance * 1.60934) * gasPrice) / kmPerLiter;

                        totalFuel = (distance * 1.60934) / kmPerLiter;

                        finalResult.append(getResources().getString(R.string.estimated_cost_text) + " : ").append(preciseFormat.format(cost) + " $\n");
                        finalResult.append(getResources().getString(R.string.fuel_required_text) + " : ").append(preciseFormat.format(totalFuel) + " liters\n");
                        finalResult.append(" or \n");
                        finalResult.append(getResources().getString(R.string.fuel_required_text) + " : ").append(preciseFormat.format(totalFuel * 0.264172) + " gallons");
                        break;
                    case 2: //lr/100km
                        if (gasPriceUnitIndex == 1) {
                            gasPrice = gasPrice / 3.78541;
                        }
                        // Same litres-per-100-km conversion as for kilometre distances, applied to
                        // the distance converted from miles.
                        kmPerLiter = 100 / fuelEfficiency;
                        cost = ((distance * 1.60934) * gasPrice) / kmPerLiter;

                        totalFuel = (distance * 1.60934) / kmPerLiter;

                        finalResult.append(getResources().getString(R.string.estimated_cost_text) + " : ").append(preciseFormat.format(cost) + " $\n");
                        finalResult.append(getResources().getString(R.string.fuel_required_text) + " : ").append(preciseFormat.format(totalFuel) + " liters\n");
                        finalResult.append(" or \n");
                        finalResult.append(getResources().getString(R.string.fuel_required_text) + " : ").append(preciseFormat.format(totalFuel * 0.264172) + " gallons");
                        break;
                }
                break;
        }

        // If neither switch matches a case, the dialog is still shown, with an empty message.
        showResult(finalResult.toString());
    }

    /**
     * Depends on initUnitArrays having run, because setAdapters builds the adapters from those
     * arrays.
     */
    private void setSpinnerListeners() {
        setAdapters();

        fuelEfficiencySpinner.setSelection(0);
        distanceSpinner.setSelection(0);
        gasPriceSpinner.setSelection(0);

        //GasPriceListener
        gasPriceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the position is stored; the calculation runs only when the button is
                // clicked, not when a unit changes.
                gasPriceUnitIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //DistanceListener
        distanceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                distanceUnitIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //FuelEfficiencyListener
        fuelEfficiencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                fuelUnitIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * All three spinners use the same closed-view and drop-down layouts and differ only in the
     * array they show.
     */
    private void setAdapters() {
        fuelEfficiencyAdapter = new ArrayAdapter<String>(getActivity(), R.layout.textviewspinner, fuelEfficiencyUnits);
        fuelEfficiencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fuelEfficiencySpinner.setAdapter(fuelEfficiencyAdapter);

        distanceAdapter = new ArrayAdapter<String>(getActivity(), R.layout.textviewspinner, distanceUnits);
        distanceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        distanceSpinner.setAdapter(distanceAdapter);

        gasPriceAdapter = new ArrayAdapter<String>(getActivity(), R.layout.textviewspinner, gasPriceUnits);
        gasPriceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gasPriceSpinner.setAdapter(gasPriceAdapter);
    }

    private boolean isDistanceEmpty() {
        if (ValidationUtils.isEmpty(distanceField)) {
            return true;
        }
        return false;
    }

    /**
     * The three zero checks compare the parsed value with 0 exactly, so any nonzero value,
     * including a negative one, passes.
     */
    private boolean isDistanceZero() {
        return ValidationUtils.getValue(distanceField) == 0;
    }

    private boolean isGasPriceEmpty() {
        if (ValidationUtils.isEmpty(gasPriceField)) {
            return true;
        }
        return false;
    }

    private boolean isGasPriceZero() {
        return ValidationUtils.getValue(gasPriceField) == 0;
    }

    private boolean isFuelEfficiencyEmpty() {
        if (ValidationUtils.isEmpty(fuelEfficiencyField)) {
            return true;
        }
        return false;
    }

    private boolean isFuelEfficiencyZero() {
        return ValidationUtils.getValue(fuelEfficiencyField) == 0;
    }

    /**
     * Both the result and the validation dialog end with the same go-back button text.
     */
    private void showResult(String result) {
        DialogUtils.showDialog(getActivity(), getResources().getString(R.string.result_text), result, getResources().getString(R.string.common_go_back_text));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.form_tools_fuel_cost, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews();
        // initUnitArrays must come before setSpinnerListeners and the ad check, because it builds
        // the spinner arrays and assigns adPrefs.
        initUnitArrays();
        setClickListener();
        setSpinnerListeners();
        boolean isDgUcElite = adPrefs.getBoolean("is_dg_uc_elite", false);
        if (!isDgUcElite) {
            showBannerAd();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_calculate:
                // The calculation runs only when every field passes validation; otherwise a dialog
                // with the validation title and hint is shown and no result fields change.
                if (isInputValid())
                    calculate();
                else
                    DialogUtils.showDialog(getActivity(), getResources().getString(R.string.validation_finance_title), getResources().getString(R.string.validation_finance_hint), getResources().getString(R.string.common_go_back_text));
        }
    }
}
