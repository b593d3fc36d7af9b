/*
 * Generates random whole numbers between a typed minimum and maximum, either one at a time or ten
 * as a comma-separated list. onViewCreated binds views from the hosting activity, loads the ad
 * preferences, attaches the convert button and radio group listeners, and may then load a banner.
 * The radio group only sets isSingle. The click handler reads that flag, checks that both fields
 * are filled, and calls generateRandom once or ten times with one shared Random. Results appear in
 * a card that becomes visible after any press that passes the empty-field check, including one
 * that ends in an exception.
 */
package com.fentalor.unitconverter.maths;

import android.content.Context;
import android.content.SharedPreferences;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.androidapps.apptools.edittext.EditTextUtils;
import com.androidapps.apptools.text.TextViewRegular;
import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.ads.AdHelper;
import com.fentalor.unitconverter.fonts.FontHelper;

import java.util.Random;

public class RandomFragment extends Fragment {
    TextInputLayout minimumLayout, maximumLayout;
    EditText minimumInput, maximumInput;
    Toolbar toolbar;
    RadioButton oneRadio, tenRadio;
    RadioGroup generateGroup;
    /**
     * True selects a single number; only the radio group listener changes it.
     */
    boolean isSingle = true;
    TextViewRegular resultView;
    Button convertButton;
    CardView resultCard;
    int minimumValue, maximumValue;
    //Ad implementation
    SharedPreferences prefs;
    //Ad implementation

    private String generateRandom(int minimum, int maximum, Random random) {
        // With reversed bounds a toast is shown and the empty string returned, so in ten mode each
        // call shows the toast and the list holds empty entries between separators.
        if (minimum > maximum) {
            Toast.makeText(getActivity(), getResources().getString(R.string.max_min_validation), Toast.LENGTH_SHORT).show();
        } else {
            // Widening to long keeps max - min + 1 from overflowing. With min -2147483648 and max
            // 2147483647 the width is 4294967296, which fits a long but not an int.
            long minimumLong = minimum;
            // nextDouble lies in [0, 1), so the truncated product lies in [0, width - 1], and
            // adding min gives a value in [min, max]. Example: min 5, max 7 gives width 3; a draw
            // of 0.9 gives 2.7, truncated to 2, result 7.
            return "" + (int) ((long) ((maximum - minimumLong + 1L)
                    * random.nextDouble()) + minimumLong);
        }
        return "";
    }

    private void initPrefsAndFont() {
        //Ad implementation
        prefs = getActivity().getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
        //Ad implementation
        convertButton.setTypeface(FontHelper.buttonTypeface(getActivity()));
    }

    //Ad implementation
    private void loadBannerAd() {
        // Any failure while looking up the container or loading the banner is logged, and the
        // container is then hidden.
        try {
            LinearLayout adContainer = (LinearLayout) getActivity().findViewById(R.id.ll_banner_ad);

            AdHelper.loadBannerAd(getActivity(), adContainer);
        } catch (Exception e) {
            e.printStackTrace();
            LinearLayout layout = (LinearLayout) getActivity().findViewById(R.id.ll_banner_ad);
            layout.setVisibility(View.GONE);
        }
    }
    //Ad implementation

    private void setupGroupListener() {
        generateGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // An id matching neither button leaves the mode as it was.
                    switch (checkedId) {
                        case R.id.rb_one:
                            isSingle = true;
                            break;

                        case R.id.rb_ten:
                            isSingle = false;
                            break;
                    }
                }
            }
        );
    }

    /**
     * Lookups go through the hosting activity, so these ids must be present in its view hierarchy
     * when this runs.
     */
    private void bindViews() {
        toolbar = (Toolbar) getActivity().findViewById(R.id.tool_bar);
        convertButton = (Button) getActivity().findViewById(R.id.bt_convert);
        minimumLayout = (TextInputLayout) getActivity().findViewById(R.id.tip_minimum);
        maximumLayout = (TextInputLayout) getActivity().findViewById(R.id.tip_maximum);
        minimumInput = (EditText) getActivity().findViewById(R.id.et_minimum);
        maximumInput = (EditText) getActivity().findViewById(R.id.et_maximum);
        generateGroup = (RadioGroup) getActivity().findViewById(R.id.rg_generate);
        oneRadio = (RadioButton) getActivity().findViewById(R.id.rb_one);
        tenRadio = (RadioButton) getActivity().findViewById(R.id.rb_ten);
        resultView = (TextViewRegular) getActivity().findViewById(R.id.tv_range_result);
        resultCard = (CardView) getActivity().findViewById(R.id.cv_generate);
    }

    private void setupConvertButton() {

        convertButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // Both fields must be non-empty. Otherwise a toast is shown and the card
                        // keeps its previous state.
                        if (!EditTextUtils.isEmpty(maximumInput)  && !EditTextUtils.isEmpty(minimumInput)) {

                            minimumValue = EditTextUtils.getInt(minimumInput);
                            maximumValue = EditTextUtils.getInt(maximumInput);

                            // One Random per press serves all ten draws, so they come from a
                            // single sequence.
                            Random random = new Random();

                            if (isSingle) {

                                resultView.setText(generateRandom(minimumValue, maximumValue, random));

                            } else {

                                String randomGenerated = "";
                                // Runs ten times, for numbers 0 to 9, and adds a separator after
                                // every draw except the last, giving "a, b, ..., j".
                                for (int number = 0; number <= 9; number++) {

                                    if (number != 9) {

                                        randomGenerated = randomGenerated + generateRandom(minimumValue, maximumValue, random) + ", ";

                                    } else {

                                        randomGenerated = randomGenerated + generateRandom(minimumValue, maximumValue, random);
                                    }
                                }

                                resultView.setText(randomGenerated);
                            }
                            // The card is shown even when reversed bounds produced empty text.
                            resultCard.setVisibility(View.VISIBLE);

                        } else {

                            Toast.makeText(getActivity(), getResources().getString(R.string.max_min_empty), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Any exception while reading or generating shows " 0 " in the card and
                        // makes the card visible.
                        resultView.setText(" 0 ");
                        resultCard.setVisibility(View.VISIBLE);
                    }

                }
            }
            );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.form_maths_random, group, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before initPrefsAndFont styles the button and before the listeners
        // are attached to them.
        bindViews();
        initPrefsAndFont();
        setupConvertButton();
        setupGroupListener();

        //Ad implementation
        if (!prefs.getBoolean("is_dg_uc_elite", false)) {
            // The banner is skipped only when the stored flag is true; a missing flag reads as
            // false.
            loadBannerAd();
        }
        //Ad implementation
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A matching item id finishes the hosting activity, and the item is still passed to the
        // superclass.
        if (item.getItemId() == 16908332) {
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
