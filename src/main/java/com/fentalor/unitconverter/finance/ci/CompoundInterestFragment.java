package com.fentalor.unitconverter.finance.ci;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.h;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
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

public class CompoundInterestFragment extends h{

    EditText principalInput,interestInput,termInput;
    Button calculateButton;
    Toolbar toolbar;
    SharedPreferences prefs;
    DecimalFormat formatter = new DecimalFormat("0.00");

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.form_finance_ci,container,false);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view,savedInstanceState);

        // Views must be found before initPrefs sets the button typeface and before the click
        // listener is attached. Both steps use calculateButton.
        findViews();
        initPrefs();
        setupCalculateButton();
        b(true);

        // Elite users get no banner ad
        if(!prefs.getBoolean("is_dg_uc_elite",false)) {
            loadBannerAd();
        }

    }

    @Override
    public boolean a(MenuItem item) {

        switch (item.getItemId()){

            case android.R.id.home:
                f().finish();
                break;

        }

        return super.a(item);
    }

    private void initPrefs(){
        // PercentageFragment reads the same preferences file, so the elite flag controls the
        // banner in both screens.
        prefs = f().getSharedPreferences("dgUcNewInAppAdPrefsFile", f().MODE_PRIVATE);
        calculateButton.setTypeface(FontHelper.getTypeface(f()));
    }

    private void setupCalculateButton(){
        calculateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(validateInputs()){
                    calculate();
                }
                else
                    Toast.makeText(f(),g().getString(R.string.not_valid_input_text), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void calculate(){
        try {
            int term = ValidationUtils.getInt(termInput);
            double principal = ValidationUtils.getDouble(principalInput);
            double interestRate = ValidationUtils.getDouble(interestInput);

            StringBuilder builder = new StringBuilder();
            builder.append("Total amount compounded over " + term + " years :-");

            // Adds one line for each year from 1 to term. A term of zero or less would add only
            // the heading, but validation rejects zero.
            for (int i = 1; i <= term; i++) {
                // The year-i balance is principal × (1 + rate)^i, with the rate used as entered.
                // For example, principal 1000 and rate 0.05 give 1050.00 for year 1 and 1102.50
                // for year 2.
                double ci = (Math.pow((1 + interestRate), i)) * principal;
                builder.append("\n Year " + i + " : " + formatter.format(ci));
            }

            DialogUtils.showMessage(f(), g().getString(R.string.compound_interest_text), builder.toString(), g().getString(R.string.common_go_back_text));

        }catch (Exception e){

        }
    }

    private void loadBannerAd(){
        try {
            LinearLayout adLayout = (LinearLayout) f().findViewById(R.id.ll_banner_ad);
            AdHelper.showBanner(f(), adLayout);
        }catch (Exception e){
            e.printStackTrace();
            // If showing the banner throws, the container is hidden so it leaves no empty gap.
            final LinearLayout adLayout = (LinearLayout) f().findViewById(R.id.ll_banner_ad);
            adLayout.setVisibility(View.GONE);
        }

    }

    private void findViews(){
        toolbar = (Toolbar) f().findViewById(R.id.tool_bar);
        principalInput = (EditText) f().findViewById(R.id.et_principal1);
        interestInput = (EditText) f().findViewById(R.id.et_interest);
        termInput = (EditText) f().findViewById(R.id.et_term_year1);
        calculateButton = (Button) f().findViewById(R.id.bt_calculate);
    }

    private boolean validateInputs(){

        // || short-circuits, so a field's zero test runs only after its empty test has passed, and
        // the first failing test ends the check. Negative values pass.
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
