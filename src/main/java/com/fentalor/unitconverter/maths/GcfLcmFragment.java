/*
 * Reads two whole numbers and shows their greatest common factor and least common multiple on a
 * result card. When the view is created, onViewCreated looks up the views, sets the button font
 * and preferences, and attaches the click handler. A banner ad loads unless the stored
 * is_dg_uc_elite flag is true. Each click parses both inputs into fields and rejects a zero in
 * either with a toast. Otherwise it computes gcd, then lcm, and writes both as text.
 */
package com.fentalor.unitconverter.maths;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.androidapps.apptools.text.TextViewRegular;
import com.androidapps.apptools.validation.ValidationUtils;
import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.ads.AdHelper;
import com.fentalor.unitconverter.fonts.FontHelper;

public class GcfLcmFragment extends Fragment {

    Toolbar toolbar;
    EditText firstInput,secondInput;
    Button convertButton;
    TextInputLayout tipFirstNumber,tipSecondNumber;
    TextViewRegular gcfResult, lcmResult;
    CardView resultCard;
    SharedPreferences prefs;
    /**
     * Written on every click and read only within that same click, so the previous pair stays here
     * between clicks.
     */
    private int firstValue,secondValue;


    /**
     * Must run after bindViews, since it styles convertButton, and before the premium flag check
     * in onViewCreated, which reads prefs.
     */
    private void initPrefs() {
        prefs = getActivity().getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
        Typeface font = FontHelper.buttonTypeface(getActivity());
        convertButton.setTypeface(font);
    }


    /**
     * If loading throws, the banner container is set to GONE instead, which takes its space out of
     * the layout.
     */
    private void loadBannerAd() {
        try {
            LinearLayout linearLayout = (LinearLayout) getActivity().findViewById(R.id.ll_banner_ad);
            AdHelper.loadBannerAd(getActivity(), linearLayout);
        } catch (Exception e) {
            e.printStackTrace();
            LinearLayout linearLayout = (LinearLayout) getActivity().findViewById(R.id.ll_banner_ad);
            linearLayout.setVisibility(View.GONE);
        }
    }

    private void bindViews() {
        toolbar = (Toolbar) getActivity().findViewById(R.id.tool_bar);
        convertButton = (Button) getActivity().findViewById(R.id.bt_convert);
        tipFirstNumber = (TextInputLayout)getActivity().findViewById(R.id.tip_first_number);
        tipSecondNumber = (TextInputLayout)getActivity().findViewById(R.id.tip_second_number);
        firstInput = (EditText)getActivity().findViewById(R.id.et_first_number);
        secondInput = (EditText)getActivity().findViewById(R.id.et_second_number);
        gcfResult = (TextViewRegular)getActivity().findViewById(R.id.tv_gcf_result);
        lcmResult = (TextViewRegular)getActivity().findViewById(R.id.tv_lcm_result);
        resultCard = (CardView)getActivity().findViewById(R.id.cv_generate);
    }

    private void setupConvertButton() {
        convertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception raised while parsing or computing ends the click with no toast and
                // no change to the results already shown.
                try {



                    firstValue = ValidationUtils.parseInt(firstInput);
                    secondValue = ValidationUtils.parseInt(secondInput);
                    // A zero is refused before computing: gcd(0, 0) returns 0, and lcm would then
                    // divide by zero. With 0 and 5, gcd is 5 and lcm would come out as 0.
                    if (firstValue == 0 || secondValue == 0){
                        Toast.makeText(getActivity(),getResources().getString(R.string.not_valid_input_text),Toast.LENGTH_SHORT).show();
                    }else {


                        int gcf = gcd(firstValue,secondValue);
                        long lcm = lcm(firstValue,secondValue);

                        gcfResult.setText(""+gcf);
                        lcmResult.setText(""+lcm);

                        // The card is made visible only on this branch. It appears once a valid
                        // pair has been computed and stays visible after later rejected input,
                        // since nothing here hides it again.
                        resultCard.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {}
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.form_maths_gcf_lcm, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        initPrefs();
        setupConvertButton();
        if (!(prefs.getBoolean("is_dg_uc_elite", false)))
            loadBannerAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Closes the host activity, then still passes the item to the superclass and returns
            // that answer.
            case android.R.id.home://app icon in action bar clicked; go home
                getActivity().finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * Euclid's algorithm, as in DecimalFractionFragment. gcd(8, 12) runs as gcd(12, 8), then
     * gcd(8, 4), then gcd(4, 0), which returns 4. The result drops the sign: gcd(4, -6) is 2.
     */
    public int gcd(int p, int q) {
        if (q == 0) return Math.abs(p);
        return gcd(q, p % q);
    }

    public long lcm(int x,int y){
        int gcf;

        // lcm*gcf = x*y
        // lcm = (x*y)/gcf
        gcf = gcd(x,y);

        // For example, lcm(4, 6) is 24 / 2, which gives 12. The product is taken as a long and
        // without its sign, so six-digit inputs do not overflow and the lcm is never negative.
        return Math.abs((long) x * y)/gcf;

    }




}
