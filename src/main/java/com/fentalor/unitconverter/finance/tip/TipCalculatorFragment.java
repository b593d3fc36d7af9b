/*
 * Computes a tip and a per-person split from a bill amount in a text field plus two seek bars, one
 * for the tip percentage and one for the number of people. onViewCreated binds the controls, sets
 * the button font, initialises the seek bars and their labels, wires the calculate listener and
 * loads a banner ad unless a stored preference flag is set. The seek bar listeners keep
 * tipPercentage and peopleCount in step with the bars. A click validates the bill and then calls
 * showTipResult, which builds a text message from those two fields and the bill and shows it in a
 * message dialog.
 */
package com.fentalor.unitconverter.finance.tip;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.androidapps.apptools.dialog.DialogUtils;
import com.androidapps.apptools.validation.ValidationUtils;
import com.androidapps.apptools.text.TextViewMedium;
import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.ads.AdHelper;
import com.fentalor.unitconverter.fonts.FontHelper;

import java.text.DecimalFormat;

public class TipCalculatorFragment extends Fragment {

    Toolbar toolbar;
    EditText billAmountField;
    TextViewMedium percentageText;
    TextViewMedium peopleText;
    SeekBar percentageSeekBar;
    SeekBar peopleSeekBar;
    Button calculateButton;

    /**
     * Starting values that setupSeekBars pushes onto the bars. Afterwards they track the bars'
     * progress and are read by showTipResult.
     */
    int tipPercentage = 15;//Initial Value
    int peopleCount = 1;//Initial Value
    SharedPreferences mSharedPreferences;
    /**
     * Every amount is shown with three decimals, so a tip of 12 shows as 12.000.
     */
    DecimalFormat df = new DecimalFormat("0.000");


    private void initPreferences() {
        mSharedPreferences = getActivity().getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
        calculateButton.setTypeface(FontHelper.buttonTypeface(getActivity()));
    }

    private void loadBannerAd() {

        try {
            LinearLayout bannerLayout = (LinearLayout) getActivity().findViewById(R.id.ll_banner_ad);
            AdHelper.loadBannerAd(getActivity(), bannerLayout);

        } catch (Exception e) {
            e.printStackTrace();
            ((LinearLayout) getActivity().findViewById(R.id.ll_banner_ad)).setVisibility(View.GONE);
        }


    }

    private void setCalculateListener() {

        calculateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(isInputValid()) {

                    showTipResult();

                } else {
                    DialogUtils.showMessageDialog(getActivity(), getResources().getString(R.string.validation_finance_title), getResources().getString(R.string.validation_finance_hint), getResources().getString(R.string.common_go_back_text));

                }
            }
        });

    }

    /**
     * Each bar's starting progress and label are set directly before its listener is attached, so
     * the labels show the defaults without relying on a listener callback.
     */
    private void setupSeekBars() {

        percentageSeekBar.setProgress(tipPercentage);
        percentageText.setText(getResources().getString(R.string.percentage_text) + " " + tipPercentage);
        percentageSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                percentageText.setText(getResources().getString(R.string.percentage_text) + " " + progress);
                tipPercentage = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        peopleSeekBar.setProgress(peopleCount);
        peopleText.setText(getResources().getString(R.string.people_text) + " " + peopleCount);
        peopleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                peopleText.setText(getResources().getString(R.string.people_text) + " " + progress);
                // The label is written before the clamp below, so a progress of 0 is shown only
                // until the branch overwrites it with 1.
                peopleCount = progress;
                // The bill is always split among at least one person
                if (peopleCount == 0)
                {
                    peopleCount = 1;
                    // Moving the bar back to 1 calls this listener again with progress 1, which
                    // skips the branch.
                    seekBar.setProgress(peopleCount);
                    peopleText.setText(getResources().getString(R.string.people_text) + " " + peopleCount);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    /**
     * Looks the controls up through the host activity's view hierarchy. initPreferences and
     * setupSeekBars use these views, so this must run first.
     */
    private void bindViews() {

        toolbar = (Toolbar) getActivity().findViewById(R.id.tool_bar);
        billAmountField = (EditText) getActivity().findViewById(R.id.et_bill_amount);
        percentageSeekBar = (SeekBar) getActivity().findViewById(R.id.sb_percentage);
        peopleSeekBar = (SeekBar) getActivity().findViewById(R.id.sb_people);
        calculateButton = (Button) getActivity().findViewById(R.id.bt_calculate);
        percentageText = (TextViewMedium) getActivity().findViewById(R.id.tvm_percentage);
        peopleText = (TextViewMedium) getActivity().findViewById(R.id.tvm_people);

    }

    /**
     * The bill must be non-empty and not exactly zero. Empty is checked first, so the zero check
     * only reads a field known to hold text. The seek bar values need no check here, since
     * peopleCount is kept at 1 or more.
     */
    private boolean isInputValid() {

        if (isBillEmpty()) return false;
        if (isBillZero()) return false;
        return true;

    }

    private void showTipResult() {

        // Any exception thrown inside this try ends the method silently, with no dialog shown.
        try {

            // Repeats the listener's validation, so this method by itself also shows the
            // validation dialog on bad input.
            if (isInputValid()) {

                // Dividing by 100.00 keeps the division in floating point; with an integer 100, 15
                // / 100 would give 0. Example: 15 percent of a bill of 80 gives a tip of 12 and a
                // total of 92. With 4 people, each person's share of the tip is 3 and of the bill
                // 23.
                double tip = (tipPercentage / 100.00) * ValidationUtils.getDoubleValue(billAmountField);
                double totalBill = tip + ValidationUtils.getDoubleValue(billAmountField);
                double tipPerPerson = tip / peopleCount;
                double totalBillPerPerson = totalBill / peopleCount;

                // The message alternates a label line with its value line, in this order: total
                // tip, total bill, tip per person, bill per person.
                String message = getResources().getString(R.string.total_tip_text) + "\n";
                message += df.format(tip) + "\n";
                message += getResources().getString(R.string.total_bill_text);
                message += "\n" + df.format(totalBill) + "\n";
                message += getResources().getString(R.string.tip_split_text);
                message += "\n" + df.format(tipPerPerson) + "\n";
                message += getResources().getString(R.string.bill_split_text);
                message += "\n" + df.format(totalBillPerPerson) + "\n";

                DialogUtils.showMessageDialog(getActivity(), getResources().getString(R.string.tip_calculator_text), message, getResources().getString(R.string.common_go_back_text));

            } else {
                DialogUtils.showMessageDialog(getActivity(), getResources().getString(R.string.validation_finance_title), getResources().getString(R.string.validation_finance_hint), getResources().getString(R.string.common_go_back_text));
            }
        } catch (Exception e) {

        }
    }

    private boolean isBillEmpty() {

        if (ValidationUtils.isEmpty(billAmountField)) {
            return true;
        }
        return false;
    }

    private boolean isBillZero() {
        if (ValidationUtils.getDoubleValue(billAmountField) == 0)
        {
            return true;
        }
        return false;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Only inflates the form; control lookup and listeners are set up in onViewCreated.
        return inflater.inflate(R.layout.form_finance_tip_calculator, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // bindViews must precede initPreferences and setupSeekBars, which use the bound views.
        // initPreferences sets mSharedPreferences before the flag below is read.
        bindViews();
        initPreferences();
        setupSeekBars();
        setCalculateListener();
        // The banner loads only while the stored flag is false or absent.
        if(!mSharedPreferences.getBoolean("is_dg_uc_elite", false)) {
            loadBannerAd();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){

            // The toolbar's home item finishes the host activity. The item is still passed to the
            // superclass afterwards.
            case android.R.id.home:
                getActivity().finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
