/*
 * Shows a four-band resistor colour picker and keeps a ResistorValue in step with it, displaying
 * the resistance and tolerance text. Views are looked up in onViewCreated, and every colour button
 * sends its click to this fragment's onClick, which stores that band's integer code, repaints the
 * band's swatch and recomputes the text. The four codes are the only state carried across pauses:
 * onPause writes them to a private SharedPreferences file, and onResume reads them back, repaints
 * all four swatches and rebuilds the text, so both methods must agree on file name and keys. The
 * fragment uses ResistorValue only through setBands and toString.
 */
package com.fentalor.unitconverter.tools.resistor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fentalor.unitconverter.R;

/**
 * ResistorFragment class definition
 * Resistor resistance calculator
 *
 */
public class ResistorFragment extends Fragment implements View.OnClickListener  {

    /**
     * Swatch views whose background colour shows the colour chosen for each band; only their
     * background is ever changed, by onResume and onClick.
     */
    private TextView band1ColorView;
    private TextView band2ColorView;
    private TextView band3ColorView;
    private TextView band4ColorView;
    /**
     * Receives ResistorValue.toString() after every band change and on each resume; it is the only
     * place the result is shown.
     */
    private TextView resultText;

    /**
     * Band 1 offers brown to white only (codes 1 to 9), so the first significant digit is never
     * zero. These button fields are used only to attach listeners; onClick tells the buttons apart
     * by view id, not by field.
     */
    private Button band1BrownButton;
    private Button band1RedButton;
    private Button band1OrangeButton;
    private Button band1YellowButton;
    private Button band1GreenButton;
    private Button band1BlueButton;
    private Button band1VioletButton;
    private Button band1GrayButton;
    private Button band1WhiteButton;

    /**
     * Band 2 offers all ten digit colours, codes 0 to 9, so the second digit may be zero, as in 10
     * or 100.
     */
    private Button band2BlackButton;
    private Button band2BrownButton;
    private Button band2RedButton;
    private Button band2OrangeButton;
    private Button band2YellowButton;
    private Button band2GreenButton;
    private Button band2BlueButton;
    private Button band2VioletButton;
    private Button band2GrayButton;
    private Button band2WhiteButton;

    /**
     * Band 3, the multiplier, adds gold (10) and silver (11) to the ten digits; ResistorValue
     * turns them into ×0.1 and ×0.01 instead of powers of ten above one.
     */
    private Button band3BlackButton;
    private Button band3BrownButton;
    private Button band3RedButton;
    private Button band3OrangeButton;
    private Button band3YellowButton;
    private Button band3GreenButton;
    private Button band3BlueButton;
    private Button band3VioletButton;
    private Button band3GrayButton;
    private Button band3WhiteButton;
    private Button band3GoldButton;
    private Button band3SilverButton;

    /**
     * Band 4 is the tolerance band and offers only the eight colours that ResistorValue gives a
     * tolerance: brown 1%, red 2%, green 0.5%, blue 0.25%, violet 0.1%, gray 0.05%, gold 5%,
     * silver 10%.
     */
    private Button band4BrownButton;
    private Button band4RedButton;
    private Button band4GreenButton;
    private Button band4BlueButton;
    private Button band4VioletButton;
    private Button band4GrayButton;
    private Button band4GoldButton;
    private Button band4SilverButton;

    /**
     * Band codes follow ResistorValue's numbering (0 black to 9 white, 10 gold, 11 silver); these
     * ints are what setBands receives and what onPause() saves.
     */
    private int band1Color;
    private int band2Color;
    private int band3Color;
    private int band4Color;

    /**
     * One instance is reused for the fragment's life; each setBands call recomputes the value from
     * the four codes rather than adjusting the previous result.
     */
    private ResistorValue resistor = new ResistorValue();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.form_tools_resistor_codes, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The order matters: bindViews fills the view fields that setClickListeners dereferences,
        // and onResume, which runs later in the lifecycle, uses the same fields.
        bindViews();
        prepareLayout();
        setClickListeners();
    }

    /**
     * Each lookup is cast to TextView or Button, so an id that names a different widget type fails
     * here with a ClassCastException.
     */
    private void bindViews(){

        // Every id must resolve through getActivity(); a missing one leaves its field null, and
        // setClickListeners or onResume() then throws.
        resultText = (TextView) getActivity().findViewById(R.id.tv1);

        band1ColorView = (TextView) getActivity().findViewById(R.id.tv_Color1);
        band2ColorView = (TextView) getActivity().findViewById(R.id.tv_Color2);
        band3ColorView = (TextView) getActivity().findViewById(R.id.tv_Color3);
        band4ColorView = (TextView) getActivity().findViewById(R.id.tv_Color4);

        band1BrownButton =  (Button) getActivity().findViewById(R.id.btn1_Brown);
        band1RedButton = (Button) getActivity().findViewById(R.id.btn1_Red);
        band1OrangeButton = (Button)getActivity().findViewById(R.id.btn1_Orange);
        band1YellowButton = (Button)getActivity().findViewById(R.id.btn1_Yellow);
        band1GreenButton = (Button)getActivity().findViewById(R.id.btn1_Green);
        band1BlueButton = (Button)getActivity().findViewById(R.id.btn1_Blue);
        band1VioletButton = (Button)getActivity().findViewById(R.id.btn1_Violet);
        band1GrayButton = (Button)getActivity().findViewById(R.id.btn1_Gray);
        band1WhiteButton = (Button)getActivity().findViewById(R.id.btn1_White);

        band2BlackButton = (Button) getActivity().findViewById(R.id.btn2_Black);
        band2BrownButton =  (Button) getActivity().findViewById(R.id.btn2_Brown);
        band2RedButton = (Button) getActivity().findViewById(R.id.btn2_Red);
        band2OrangeButton = (Button)getActivity().findViewById(R.id.btn2_Orange);
        band2YellowButton = (Button)getActivity().findViewById(R.id.btn2_Yellow);
        band2GreenButton = (Button)getActivity().findViewById(R.id.btn2_Green);
        band2BlueButton = (Button)getActivity().findViewById(R.id.btn2_Blue);
        band2VioletButton = (Button)getActivity().findViewById(R.id.btn2_Violet);
        band2GrayButton = (Button)getActivity().findViewById(R.id.btn2_Gray);
        band2WhiteButton = (Button)getActivity().findViewById(R.id.btn2_White);

        band3BlackButton = (Button) getActivity().findViewById(R.id.btn3_Black);
        band3BrownButton =  (Button) getActivity().findViewById(R.id.btn3_Brown);
        band3RedButton = (Button) getActivity().findViewById(R.id.btn3_Red);
        band3OrangeButton = (Button)getActivity().findViewById(R.id.btn3_Orange);
        band3YellowButton = (Button)getActivity().findViewById(R.id.btn3_Yellow);
        band3GreenButton = (Button)getActivity().findViewById(R.id.btn3_Green);
        band3BlueButton = (Button)getActivity().findViewById(R.id.btn3_Blue);
        band3VioletButton = (Button)getActivity().findViewById(R.id.btn3_Violet);
        band3GrayButton = (Button)getActivity().findViewById(R.id.btn3_Gray);
        band3WhiteButton = (Button)getActivity().findViewById(R.id.btn3_White);
        band3GoldButton = (Button)getActivity().findViewById(R.id.btn3_Gold);
        band3SilverButton = (Button)getActivity().findViewById(R.id.btn3_Silver);

        band4BrownButton = (Button) getActivity().findViewById(R.id.btn4_Brown);
        band4RedButton = (Button) getActivity().findViewById(R.id.btn4_Red);
        band4GreenButton = (Button) getActivity().findViewById(R.id.btn4_Green);
        band4BlueButton = (Button) getActivity().findViewById(R.id.btn4_Blue);
        band4VioletButton = (Button) getActivity().findViewById(R.id.btn4_Violet);
        band4GrayButton = (Button) getActivity().findViewById(R.id.btn4_Gray);
        band4GoldButton = (Button) getActivity().findViewById(R.id.btn4_Gold);
        band4SilverButton = (Button) getActivity().findViewById(R.id.btn4_Silver);
    }

    /**
     * Registers the fragment itself as the single listener for all 39 colour buttons (9, 10, 12
     * and 8 per band), so every selection goes through onClick.
     */
    private void setClickListeners(){

        band1BrownButton.setOnClickListener(this);
        band1RedButton.setOnClickListener(this);
        band1OrangeButton.setOnClickListener(this);
        band1YellowButton.setOnClickListener(this);
        band1GreenButton.setOnClickListener(this);
        band1BlueButton.setOnClickListener(this);
        band1VioletButton.setOnClickListener(this);
        band1GrayButton.setOnClickListener(this);
        band1WhiteButton.setOnClickListener(this);

        band2BlackButton.setOnClickListener(this);
        band2BrownButton.setOnClickListener(this);
        band2RedButton.setOnClickListener(this);
        band2OrangeButton.setOnClickListener(this);
        band2YellowButton.setOnClickListener(this);
        band2GreenButton.setOnClickListener(this);
        band2BlueButton.setOnClickListener(this);
        band2VioletButton.setOnClickListener(this);
        band2GrayButton.setOnClickListener(this);
        band2WhiteButton.setOnClickListener(this);

        band3BlackButton.setOnClickListener(this);
        band3BrownButton.setOnClickListener(this);
        band3RedButton.setOnClickListener(this);
        band3OrangeButton.setOnClickListener(this);
        band3YellowButton.setOnClickListener(this);
        band3GreenButton.setOnClickListener(this);
        band3BlueButton.setOnClickListener(this);
        band3VioletButton.setOnClickListener(this);
        band3GrayButton.setOnClickListener(this);
        band3WhiteButton.setOnClickListener(this);
        band3GoldButton.setOnClickListener(this);
        band3SilverButton.setOnClickListener(this);

        band4BrownButton.setOnClickListener(this);
        band4RedButton.setOnClickListener(this);
        band4GreenButton.setOnClickListener(this);
        band4BlueButton.setOnClickListener(this);
        band4VioletButton.setOnClickListener(this);
        band4GrayButton.setOnClickListener(this);
        band4GoldButton.setOnClickListener(this);
        band4SilverButton.setOnClickListener(this);
    }

    private void prepareLayout(){
    }

    /**
     * Runs each time the fragment comes back to the foreground, including the first time after
     * onViewCreated, so it also sets the initial state when nothing has been saved yet.
     */
    @Override
    public void onResume() {
        /**
         * Restore previous values
         */
        super.onResume();

        // File name and keys must match those written in onPause(); any mismatch silently falls back to
        // the defaults.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("ResistorValueFile", Context.MODE_PRIVATE);
        // With nothing saved, the defaults are brown, black, brown, gold, giving (1×10+0)×10 = 100
        // with 5% tolerance, displayed as 100 Ω ± 5%.
        band1Color = sharedPreferences.getInt("color1", 1);
        band2Color = sharedPreferences.getInt("color2", 0);
        band3Color = sharedPreferences.getInt("color3", 1);
        band4Color = sharedPreferences.getInt("color4", 10);

        // The value is computed before the swatch switches run; the text set at the end reads only
        // from resistor, not from the switches.
        resistor.setBands(band1Color, band2Color, band3Color, band4Color);

        // Each switch repeats onClick's code-to-colour mapping for its band; a stored code with no
        // matching case leaves that swatch as the layout drew it.
        switch(band1Color){
            case 1:
                band1ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_brown));
                break;
            case 2:
                band1ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_red));
                break;
            case 3:
                band1ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_orange));
                break;
            case 4:
                band1ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_yellow));
                break;
            case 5:
                band1ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_green));
                break;
            case 6:
                band1ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_blue));
                break;
            case 7:
                band1ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_violet));
                break;
            case 8:
                band1ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_gray));
                break;
            case 9:
                band1ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_white));
                break;
        }

        // Band 2 has a case for black (0), which band 1's switch lacks, matching the buttons each
        // band offers.
        switch(band2Color){
            case 0:
                band2ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_black));
                break;
            case 1:
                band2ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_brown));
                break;
            case 2:
                band2ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_red));
                break;
            case 3:
                band2ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_orange));
                break;
            case 4:
                band2ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_yellow));
                break;
            case 5:
                band2ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_green));
                break;
            case 6:
                band2ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_blue));
                break;
            case 7:
                band2ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_violet));
                break;
            case 8:
                band2ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_gray));
                break;
            case 9:
                band2ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_white));
                break;
        }

        // Only band 3 has cases for gold and silver alongside all ten digits, since they are valid
        // multipliers.
        switch(band3Color){
            case 0:
                band3ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_black));
                break;
            case 1:
                band3ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_brown));
                break;
            case 2:
                band3ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_red));
                break;
            case 3:
                band3ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_orange));
                break;
            case 4:
                band3ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_yellow));
                break;
            case 5:
                band3ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_green));
                break;
            case 6:
                band3ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_blue));
                break;
            case 7:
                band3ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_violet));
                break;
            case 8:
                band3ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_gray));
                break;
            case 9:
                band3ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_white));
                break;
            case 10:
                band3ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_gold));
                break;
            case 11:
                band3ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_silver));
                break;
        }

        // Cases 1, 2, 5 to 8, 10 and 11 are exactly the codes the eight band-4 buttons can set.
        switch(band4Color){
            case 1:
                band4ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_brown));
                break;
            case 2:
                band4ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_red));
                break;
            case 5:
                band4ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_green));
                break;
            case 6:
                band4ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_blue));
                break;
            case 7:
                band4ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_violet));
                break;
            case 8:
                band4ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_gray));
                break;
            case 10:
                band4ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_gold));
                break;
            case 11:
                band4ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_silver));
                break;
        }

        // For yellow, violet, red, gold (4, 7, 2, 10) this reads 47×100 = 4700, scaled by toString
        // to 4.7 with unit k, giving 4.7 kΩ, ± 5%; whole results such as 100 are shown without the
        // comma.
        resultText.setText(resistor.toString());
    }

    @Override
    public void onClick(View v){

        // Each case sets exactly one band's code and repaints only that band's swatch; the code
        // written must equal the one ResistorValue uses for that colour and the one onResume's
        // switch expects, or a restored swatch will not match the result text.
        switch (v.getId()){
            // Band 1 codes start at 1 because there is no black button for the first band.
            case R.id.btn1_Brown:
                band1Color = 1;
                band1ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_brown));
                break;
            case R.id.btn1_Red:
                band1Color = 2;
                band1ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_red));
                break;
            case R.id.btn1_Orange:
                band1Color = 3;
                band1ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_orange));
                break;
            case R.id.btn1_Yellow:
                band1Color = 4;
                band1ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_yellow));
                break;
            case R.id.btn1_Green:
                band1Color = 5;
                band1ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_green));
                break;
            case R.id.btn1_Blue:
                band1Color = 6;
                band1ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_blue));
                break;
            case R.id.btn1_Violet:
                band1Color = 7;
                band1ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_violet));
                break;
            case R.id.btn1_Gray:
                band1Color = 8;
                band1ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_gray));
                break;
            case R.id.btn1_White:
                band1Color = 9;
                band1ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_white));
                break;
            // Black is code 0 here, so brown then black gives a significant value of 10.
            case R.id.btn2_Black:
                band2Color = 0;
                band2ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_black));
                break;
            case R.id.btn2_Brown:
                band2Color = 1;
                band2ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_brown));
                break;
            case R.id.btn2_Red:
                band2Color = 2;
                band2ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_red));
                break;
            case R.id.btn2_Orange:
                band2Color = 3;
                band2ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_orange));
                break;
            case R.id.btn2_Yellow:
                band2Color = 4;
                band2ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_yellow));
                break;
            case R.id.btn2_Green:
                band2Color = 5;
                band2ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_green));
                break;
            case R.id.btn2_Blue:
                band2Color = 6;
                band2ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_blue));
                break;
            case R.id.btn2_Violet:
                band2Color = 7;
                band2ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_violet));
                break;
            case R.id.btn2_Gray:
                band2Color = 8;
                band2ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_gray));
                break;
            case R.id.btn2_White:
                band2Color = 9;
                band2ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_white));
                break;
            case R.id.btn3_Black:
                band3Color = 0;
                band3ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_black));
                break;
            case R.id.btn3_Brown:
                band3Color = 1;
                band3ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_brown));
                break;
            case R.id.btn3_Red:
                band3Color = 2;
                band3ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_red));
                break;
            case R.id.btn3_Orange:
                band3Color = 3;
                band3ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_orange));
                break;
            case R.id.btn3_Yellow:
                band3Color = 4;
                band3ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_yellow));
                break;
            case R.id.btn3_Green:
                band3Color = 5;
                band3ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_green));
                break;
            case R.id.btn3_Blue:
                band3Color = 6;
                band3ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_blue));
                break;
            case R.id.btn3_Violet:
                band3Color = 7;
                band3ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_violet));
                break;
            case R.id.btn3_Gray:
                band3Color = 8;
                band3ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_gray));
                break;
            case R.id.btn3_White:
                band3Color = 9;
                band3ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_white));
                break;
            // Gold and silver multipliers use codes 10 and 11, giving ×0.1 and ×0.01; for example
            // brown, black, gold gives 10×0.1 = 1, shown as 1 Ω.
            case R.id.btn3_Gold:
                band3Color = 10;
                band3ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_gold));
                break;
            case R.id.btn3_Silver:
                band3Color = 11;
                band3ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_silver));
                break;
            // Tolerance codes reuse the digit numbering, so brown here is 1 and ResistorValue
            // reads it as 1%.
            case R.id.btn4_Brown:
                band4Color = 1;
                band4ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_brown));
                break;
            case R.id.btn4_Red:
                band4Color = 2;
                band4ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_red));
                break;
            case R.id.btn4_Green:
                band4Color = 5;
                band4ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_green));
                break;
            case R.id.btn4_Blue:
                band4Color = 6;
                band4ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_blue));
                break;
            case R.id.btn4_Violet:
                band4Color = 7;
                band4ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_violet));
                break;
            case R.id.btn4_Gray:
                band4Color = 8;
                band4ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_gray));
                break;
            // Gold and silver tolerance codes are 10 and 11, the same numbers as the band-3
            // multipliers; in this band ResistorValue reads them as 5% and 10%.
            case R.id.btn4_Gold:
                band4Color = 10;
                band4ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_gold));
                break;
            case R.id.btn4_Silver:
                band4Color = 11;
                band4ColorView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.resistor_silver));
                break;
        }
        // Recomputes from all four fields after any click, so the bands not touched keep their
        // previous codes; an id that matches no case leaves the codes as they were and only
        // rebuilds the same text.
        resistor.setBands(band1Color, band2Color, band3Color, band4Color);

        // Updating the text here, right after setBands, keeps the display in step with the swatch
        // just repainted.
        resultText.setText(resistor.toString());
    }

    @Override
    public void onPause() {
        // Only the four codes are saved; onResume() rebuilds the swatches and the text from them.
        super.onPause();
        // Store final color set in case activity is changed
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("ResistorValueFile", Context.MODE_PRIVATE).edit();
        // Keys and file name must match those read in onResume; the codes saved are those set by
        // the last click or the last restore.
        editor.putInt("color1", band1Color);
        editor.putInt("color2", band2Color);
        editor.putInt("color3", band3Color);
        editor.putInt("color4", band4Color);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the next onResume sees the new codes without waiting for the write.
        editor.apply();
    }
}
