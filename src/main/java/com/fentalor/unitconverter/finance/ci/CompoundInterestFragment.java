/*
 * Takes a principal, an annual rate in percent and a term in years, and on Calculate shows a
 * dialog with the compounded balance for each year. The button handler runs validateInputs first
 * and calls calculate only when it passes; otherwise it shows a toast. calculate also stores a
 * per-year list in yearlyRows, which the table menu item sends to CITableActivity under the key
 * "Map". Before any successful calculation, that menu item only shows the same invalid-input
 * toast. A banner ad loads unless a stored preference flags the user as elite.
 */
package com.fentalor.unitconverter.finance.ci;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.androidapps.apptools.dialog.DialogUtils;
import com.androidapps.apptools.validation.ValidationUtils;
import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.ads.AdHelper;
import com.fentalor.unitconverter.fonts.FontHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class CompoundInterestFragment extends Fragment{

    EditText principalInput,interestInput,termInput;
    Button calculateButton;
    Toolbar toolbar;
    SharedPreferences prefs;
    DecimalFormat formatter = new DecimalFormat("0.00");
    /** One row per year of the last calculation: "I" that year's interest, "B" the balance. */
    ArrayList<HashMap<String, Double>> yearlyRows;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.form_finance_ci,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);

        // findViews must come first, because initPrefs sets the button typeface and
        // setupCalculateButton attaches the listener, and both go through calculateButton.
        // initPrefs in turn must run before the prefs read below.
        findViews();
        initPrefs();
        setupCalculateButton();
        // Without this, onCreateOptionsMenu is not called for the fragment, so the table menu item
        // would never appear.
        setHasOptionsMenu(true);

        // Elite users get no banner ad
        if(!prefs.getBoolean("is_dg_uc_elite",false)) {
            loadBannerAd();
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_ci_table, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){

            case R.id.action_ci_table:
                if (yearlyRows != null) {
                    Intent intent = new Intent(getActivity(), CITableActivity.class);
                    // ArrayList and HashMap are both Serializable, so this resolves to the
                    // Serializable putExtra overload, which CITableActivity reads back with
                    // getSerializable.
                    intent.putExtra("Map", yearlyRows);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.not_valid_input_text), Toast.LENGTH_LONG).show();
                }
                break;

            case android.R.id.home:
                // Closes the hosting activity rather than just this fragment. The item is still
                // passed on to super.
                getActivity().finish();
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    private void initPrefs(){
        // PercentageFragment uses the same preferences file and elite key, so one stored flag
        // controls the ad on both screens.
        prefs = getActivity().getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
        calculateButton.setTypeface(FontHelper.buttonTypeface(getActivity()));
    }

    private void setupCalculateButton(){
        calculateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(validateInputs()){
                    calculate();
                }
                else
                    Toast.makeText(getActivity(),getResources().getString(R.string.not_valid_input_text), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void calculate(){
        try {
            int term = ValidationUtils.getInt(termInput);
            double principal = ValidationUtils.getDouble(principalInput);
            double interestRate = ValidationUtils.getDouble(interestInput);

            // builder collects the dialog text while rows collects the table data. previous starts
            // at the principal, so year 1's interest is measured from it.
            StringBuilder builder = new StringBuilder();
            ArrayList<HashMap<String, Double>> rows = new ArrayList<>();
            double previous = principal;
            builder.append("Total amount compounded over " + term + " years :-");

            for (int i = 1; i <= term; i++) {
                // The year-i balance is principal × (1 + rate/100)^i, the rate being a percentage.
                // For example, principal 1000 and rate 5 give 1050.00 for year 1 and 1102.50
                // for year 2.
                double ci = (Math.pow((1 + interestRate / 100), i)) * principal;
                builder.append("\n Year " + i + " : " + formatter.format(ci));
                HashMap<String, Double> row = new HashMap<>();
                // "I" is the growth in that year alone, the balance minus the previous balance:
                // with 1000 at 5%, year 1 stores 50 and year 2 stores 52.5. "B" holds the
                // unrounded balance, which is rounded only when shown.
                row.put("I", ci - previous);
                row.put("B", ci);
                rows.add(row);
                previous = ci;
            }
            // Assigned only after the loop finishes, so an exception mid-calculation leaves the
            // previous result, or null, in place for the table.
            yearlyRows = rows;

            // Any exception from parsing or from showing the dialog lands in the empty catch
            // below, so in that case neither the dialog nor a toast appears.
            DialogUtils.showMessage(getActivity(), getResources().getString(R.string.compound_interest_text), builder.toString(), getResources().getString(R.string.common_go_back_text));

        }catch (Exception e){

        }
    }

    private void loadBannerAd(){
        try {
            LinearLayout adLayout = (LinearLayout) getActivity().findViewById(R.id.ll_banner_ad);
            AdHelper.loadBannerAd(getActivity(), adLayout);
        }catch (Exception e){
            e.printStackTrace();
            // When loading throws, the container is hidden so the ad area takes no space.
            final LinearLayout adLayout = (LinearLayout) getActivity().findViewById(R.id.ll_banner_ad);
            adLayout.setVisibility(View.GONE);
        }

    }

    private void findViews(){
        // Views are looked up through the activity rather than the inflated fragment view, so the
        // ids resolve against the whole activity layout.
        toolbar = (Toolbar) getActivity().findViewById(R.id.tool_bar);
        principalInput = (EditText) getActivity().findViewById(R.id.et_principal1);
        interestInput = (EditText) getActivity().findViewById(R.id.et_interest);
        termInput = (EditText) getActivity().findViewById(R.id.et_term_year1);
        calculateButton = (Button) getActivity().findViewById(R.id.bt_calculate);
    }

    private boolean validateInputs(){

        // The || chain stops at the first true check. Each field's empty test comes before its
        // zero test, so getDouble only runs on non-empty text. Negative values are not rejected
        // here.
        if(isPrincipalEmpty() || isPrincipalZero() || isInterestEmpty() || isInterestZero() || isTermEmpty() || isTermZero()){
            return false;
        }
        else
            return true;
    }

    private boolean isPrincipalEmpty(){
        if(ValidationUtils.isEmpty(principalInput))
            return true;
        return false;
    }

    private boolean isPrincipalZero(){
        if(ValidationUtils.getDouble(principalInput) == 0.0)
            return true;
        return false;
    }

    private boolean isInterestEmpty(){
        if(ValidationUtils.isEmpty(interestInput))
            return true;
        return false;
    }

    private boolean isInterestZero(){
        if(ValidationUtils.getDouble(interestInput) == 0.0)
            return true;
        return false;
    }

    private boolean isTermEmpty(){
        if(ValidationUtils.isEmpty(termInput))
            return true;
        return false;
    }

    private boolean isTermZero(){
        if(ValidationUtils.getDouble(termInput) == 0.0)
            return true;
        return false;
    }
}
