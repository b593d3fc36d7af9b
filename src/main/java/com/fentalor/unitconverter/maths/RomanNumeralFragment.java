/*
 * Shows a screen that turns a whole number typed in one field into Roman numerals in a second
 * field when the convert button is pressed. On view creation the widgets are looked up from the
 * activity, the preferences and button font are set, and the click listener is attached. A banner
 * ad is loaded unless a stored boolean flag is true. The static toRoman method does the conversion
 * by greedy subtraction over a value table.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.androidapps.apptools.validation.ValidationUtils;
import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.ads.AdHelper;
import com.fentalor.unitconverter.fonts.FontHelper;

public class RomanNumeralFragment extends Fragment {

    TextInputLayout numberLayout,romanLayout;
    EditText numberEdit,romanEdit;
    Button convertButton;
    Toolbar toolbar;
    SharedPreferences prefs;
    /**
     * Needs bindViews to have run first, since it styles convertButton; the prefs set here are
     * read by onViewCreated for the ad check.
     */
    private void initPrefsAndFont(){
        prefs = getActivity().getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
        convertButton.setTypeface(FontHelper.buttonTypeface(getActivity()));
    }

    private void loadBannerAd(){
        try {
            LinearLayout adLayout = (LinearLayout) getActivity().findViewById(R.id.ll_banner_ad);
            AdHelper.loadBannerAd(getActivity(),adLayout);
        }catch (Exception e){
            // If the ad cannot load, the ad container is hidden so no empty space is left on
            // screen.
            e.printStackTrace();
            ((LinearLayout) getActivity().findViewById(R.id.ll_banner_ad)).setVisibility(View.GONE);
        }
    }

    private void bindViews(){
        toolbar = (Toolbar) getActivity().findViewById(R.id.tool_bar);
        numberLayout = (TextInputLayout) getActivity().findViewById(R.id.tip_number);
        romanLayout = (TextInputLayout) getActivity().findViewById(R.id.tip_roman_number);
        numberEdit = (EditText)getActivity().findViewById(R.id.et_number);
        romanEdit = (EditText) getActivity().findViewById(R.id.et_roman_number);
        convertButton = (Button) getActivity().findViewById(R.id.bt_convert);
    }

    private void setConvertListener(){
        convertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from reading or converting the number is caught and ignored,
                // leaving the Roman field as it was.
                try {
                    int n = ValidationUtils.getIntValue(numberEdit);
                    String convertedText = toRoman(n);
                    romanEdit.setText(convertedText);
                }catch (Exception e){

                }
            }
        });
    }

    /**
     * Walks the table from 1000 down, appending each symbol as many times as it fits and keeping
     * the remainder; the subtractive entries such as 900 and 4 keep the output in standard form.
     * For 1994: M leaves 994, CM leaves 94, XC leaves 4, IV leaves 0, giving MCMXCIV. Zero or
     * negative input returns an empty string, and 4000 or more gives repeated M, e.g. MMMM.
     */
    public static String toRoman(int number) {
        StringBuilder result = new StringBuilder();
        String[] romanNumerals = { "I", "IV", "V", "IX", "X", "XL", "L", "XC", "C", "CD", "D", "CM", "M" };
        int[] arabicValues = { 1, 4, 5, 9, 10, 40, 50, 90, 100, 400, 500, 900, 1000 };
        int i = arabicValues.length - 1;

        // Because the last table entry is 1, the remainder is 0 by the time i reaches 0, so i
        // never goes below 0.
        while (number > 0)
        {
            int runs = number / arabicValues[i];
            number %= arabicValues[i];
            while (runs > 0)
            {
                result.append(romanNumerals[i]);
                runs--;
            }
            i--;
        }

        return result.toString();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.form_maths_roman, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        initPrefsAndFont();
        setConvertListener();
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
