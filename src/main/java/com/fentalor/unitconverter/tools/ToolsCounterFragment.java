/*
 * Keeps a tap counter that the user can raise, lower or reset, and stores it in a preferences file
 * between visits. onViewCreated finds the views, loads the stored value into the display, and then
 * binds the three buttons. The plus and minus handlers read the current number from the displayed
 * text, so the text view and the counter field stay in step. The value is written back when the
 * home arrow is pressed and whenever the fragment pauses. Reset writes zero to storage at once.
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
import android.widget.Button;
import android.widget.LinearLayout;

import com.androidapps.apptools.text.TextViewMedium;
import com.androidapps.apptools.validation.ValidationUtils;
import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.ads.AdHelper;

public class ToolsCounterFragment extends Fragment {

    Toolbar toolbar;

    Button minusButton;
    Button plusButton;
    Button resetButton;
    TextViewMedium counterView;

    SharedPreferences adPrefs;

    /**
     * Assigned in loadCounter, so the save and reset methods only work after onViewCreated has
     * run.
     */
    SharedPreferences toolsCounterPrefs;

    /**
     * Mirrors the number shown on screen and is what saveCounter writes.
     */
    int counter = 0;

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
     * A missing stored value starts the counter at 0. adPrefs is also assigned here because
     * onViewCreated reads it right after this call.
     */
    private void loadCounter() {
        toolsCounterPrefs = getActivity().getSharedPreferences("toolsCounterFile", Context.MODE_PRIVATE);
        counter = toolsCounterPrefs.getInt("tools_counter_current_value", 0);
        counterView.setText(counter + "");
        adPrefs = getActivity().getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
    }

    /**
     * Save the counter on onPause
     */
    private void saveCounter() {
        try {
            // apply() writes to disk in the background; any exception is only printed, so a failed
            // save leaves the stored value unchanged.
            SharedPreferences.Editor editor = toolsCounterPrefs.edit();
            editor.putInt("tools_counter_current_value", counter);
            editor.apply();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reset the counter.
     */
    private void resetCounter() {
        try {
            // Only the stored value is cleared here; the button handler separately sets the field
            // and the text to 0.
            SharedPreferences.Editor editor = toolsCounterPrefs.edit();
            editor.putInt("tools_counter_current_value", 0);
            editor.apply();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void bindClickListeners() {
        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is parsed from the displayed text each time, so the text view is the
                // source of truth; for example, text "7" becomes 8 after a plus tap.
                counter = ValidationUtils.parseInt(counterView.getText().toString());
                counter++;
                counterView.setText(counter + "");
            }
        });

        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                counter = ValidationUtils.parseInt(counterView.getText().toString());
                counter--;
                counterView.setText(counter + "");
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The display is set to zero before storage is cleared, so the screen changes even
                // if the write fails.
                counter = 0;
                counterView.setText(counter + "");
                resetCounter();
            }
        });
    }

    private void findViews() {
        toolbar = (Toolbar) getActivity().findViewById(R.id.tool_bar);
        minusButton = (Button) getActivity().findViewById(R.id.bt_minus);
        plusButton = (Button) getActivity().findViewById(R.id.bt_plus);
        resetButton = (Button) getActivity().findViewById(R.id.bt_reset);
        counterView = (TextViewMedium) getActivity().findViewById(R.id.tv_counter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.form_tools_counter, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews();
        // loadCounter must run before the buttons are bound and before the ad check, because it
        // fills the display and assigns adPrefs.
        loadCounter();
        bindClickListeners();
        boolean isDgUcElite = adPrefs.getBoolean("is_dg_uc_elite", false);
        if (!isDgUcElite) {
            showBannerAd();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            saveCounter();  //save the counter when a back press is received.
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Saving and then finishing means that leaving this screen in any way, such as going to
        // the background, closes it with the current value stored. After a home press the value is
        // saved twice.
        super.onPause();
        saveCounter(); //save the counter onPause.
        getActivity().finish();
    }

}
