/*
 * Shows the app settings screen and stores its choices in four SharedPreferences files: decimal
 * places, number format, calculator mode and two display check boxes, plus an ad flag that is only
 * read. onCreate binds views, reads saved values into fields, attaches listeners and then sets the
 * widgets from those fields, builds the toolbar and seek bar, and may prepare an interstitial ad.
 * Check boxes and calculator mode are written as soon as they change, while decimal places and
 * number format live only in fields until an exit path saves them. Leaving by back, the up arrow
 * or the accept item ends with RESULT_OK; when a loaded ad is shown on accept, its listener does
 * the saving and finishing instead.
 */
package com.fentalor.unitconverter.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.androidapps.apptools.network.NetworkChecker;
import com.androidapps.apptools.text.TextViewMedium;
import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.ads.AdHelper;
import com.fentalor.unitconverter.fonts.FontHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public class SettingsActivity extends AppCompatActivity {

    /**
     * adPrefs is only read here; the other three are read in loadPreferences and written by the
     * save methods and the check box listeners.
     */
    SharedPreferences numberFormatPrefs, decimalPrefs, appDisplayPrefs, adPrefs;

    Toolbar toolbar;
    TextViewMedium decimalPlacesTitle;

    SeekBar decimalSeekBar;
    AppCompatRadioButton generalRadio, thousandSeparatorRadio, scientificRadio, calcScientificRadio, calcBasicRadio;
    CheckBox categoryUnitsCheck, unitsInitialValueCheck;

    /**
     * Working copies of the stored settings, overwritten by loadPreferences before any widget is
     * set from them.
     */
    boolean shouldDisplayCategoryUnits = false, unitsInitialValueChecked = true;
    int decimalPlaces = 3, numberFormatChoice = 1, calcModeChoice = 0;

    NetworkChecker networkChecker;
    InterstitialAd interstitialAd;
    /**
     * Set when the accept item is tapped, so that an ad load failure reported afterwards still
     * saves and closes the screen.
     */
    boolean acceptPressed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_settings);
        // bindViews must run first because loadPreferences writes to the title and seek bar views.
        // loadAd must run after loadPreferences, which creates adPrefs and networkChecker.
        bindViews();
        loadPreferences();
        setupToolbar();
        setupSeekBar();
        loadAd();
    }

    private void loadAd() {
        //If for elite. don't load ad
        if (!adPrefs.getBoolean("is_dg_uc_elite", false)) {
            // An ad is only prepared when the device is connected and AdHelper allows it;
            // otherwise interstitialAd stays null and the accept item saves directly.
            if (networkChecker.isConnected() && AdHelper.isAdAllowed(this)) {
                // While the reload flag set on accept is still reported, no new interstitial is
                // created and interstitialAd stays null.
                if (!AdHelper.isReloadRequired(SettingsActivity.this)) {
                    interstitialAd = AdHelper.createInterstitialAd(getApplicationContext());
                    if (interstitialAd != null) {
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                saveDecimalPlaces();
                                saveCalcMode();
                                saveNumberFormat();
                                finishWithResult();
                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                // A failure before accept needs nothing here, because accept then
                                // finds no loaded ad and saves by itself.
                                if (acceptPressed) {
                                    saveDecimalPlaces();
                                    saveCalcMode();
                                    saveNumberFormat();
                                    finishWithResult();
                                }
                            }
                        });
                    }

                }

            }
        }


    }

    private void bindViews() {
        categoryUnitsCheck = (CheckBox) findViewById(R.id.cb_prefs_category_units);
        generalRadio = (AppCompatRadioButton) findViewById(R.id.rb_general);
        thousandSeparatorRadio = (AppCompatRadioButton) findViewById(R.id.rb_thousand_separator);
        scientificRadio = (AppCompatRadioButton) findViewById(R.id.rb_scientific);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        decimalPlacesTitle = (TextViewMedium) findViewById(R.id.tv_decimal_places_title);
        decimalSeekBar = (SeekBar) findViewById(R.id.sb_decimal_adjust);
        unitsInitialValueCheck = (CheckBox) findViewById(R.id.cb_prefs_units_initial_value);
        calcScientificRadio = (AppCompatRadioButton) findViewById(R.id.rb_calc_scientific);
        calcBasicRadio = (AppCompatRadioButton) findViewById(R.id.rb_calc_basic);

    }

    private void loadPreferences() {

        networkChecker = new NetworkChecker(this);
        adPrefs = getSharedPreferences("dgUcNewInAppAdPrefsFile", MODE_PRIVATE);

        numberFormatPrefs = getSharedPreferences("numberFormatPrefsFile", MODE_PRIVATE);
        decimalPrefs = getSharedPreferences("decimalValuePrefsFile", MODE_PRIVATE);
        appDisplayPrefs = getSharedPreferences("appDisplayPrefsFile", MODE_PRIVATE);
        // Defaults apply when a key was never written: category units off, initial value on,
        // number format 0, calculator mode 0 and 3 decimal places.
        shouldDisplayCategoryUnits = appDisplayPrefs.getBoolean("should_display_category_units", false);
        unitsInitialValueChecked = appDisplayPrefs.getBoolean("is_units_initial_value_checked", true);
        numberFormatChoice = numberFormatPrefs.getInt("number_format_choice", 0);
        calcModeChoice = appDisplayPrefs.getInt("calc_mode_choice", 0);

        //Load numbers display
        decimalPlaces = decimalPrefs.getInt("decimal_places_value", 3);
        // The seek bar listener is only attached later in setupSeekBar, so setProgress here
        // doesn't fire it and the title is set by hand; with 3 places it reads the
        // decimal_places_text string followed by " : 3".
        decimalPlacesTitle.setText(getResources().getString(R.string.decimal_places_text) + " : " + decimalPlaces);
        decimalSeekBar.setProgress(decimalPlaces);


        // Listeners go on before the widgets are set. The radio handlers are click listeners and
        // don't fire on setChecked, but the check box listeners can fire from updateCheckBoxes and
        // write the loaded value back to appDisplayPrefs.
        setCalcModeListeners();
        setNumberFormatListeners();
        setCategoryListeners();
        updateCheckBoxes();
        updateCalcModeRadios();
        updateNumberFormatRadios();

    }

    private void setCategoryListeners() {

        // Each check box change is written at once, so it persists even when the screen is left
        // without pressing accept.
        categoryUnitsCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    SharedPreferences.Editor editor = appDisplayPrefs.edit();
                    editor.putBoolean("should_display_category_units", isChecked);
                    editor.apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        unitsInitialValueCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    SharedPreferences.Editor editor = appDisplayPrefs.edit();
                    editor.putBoolean("is_units_initial_value_checked", isChecked);
                    editor.apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    private void setCalcModeListeners() {
        calcScientificRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calculator mode is saved on every click, unlike number format; each handler
                // clears the other radio itself.
                calcModeChoice = 0;
                calcScientificRadio.setChecked(true);
                calcBasicRadio.setChecked(false);
                saveCalcMode();
            }
        });

        calcBasicRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calcModeChoice = 1;
                calcScientificRadio.setChecked(false);
                calcBasicRadio.setChecked(true);
                saveCalcMode();
            }
        });
    }

    private void setNumberFormatListeners() {
        generalRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the field changes here; the choice reaches numberFormatPrefs when an exit
                // path calls saveNumberFormat.
                numberFormatChoice = 0;
                generalRadio.setChecked(true);
                thousandSeparatorRadio.setChecked(false);
                scientificRadio.setChecked(false);
            }
        });

        thousandSeparatorRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numberFormatChoice = 1;
                generalRadio.setChecked(false);
                thousandSeparatorRadio.setChecked(true);
                scientificRadio.setChecked(false);
            }
        });

        scientificRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numberFormatChoice = 2;
                generalRadio.setChecked(false);
                thousandSeparatorRadio.setChecked(false);
                scientificRadio.setChecked(true);
            }
        });
    }

    private void updateCheckBoxes() {
        if (shouldDisplayCategoryUnits) {
            categoryUnitsCheck.setChecked(true);
        } else {
            categoryUnitsCheck.setChecked(false);
        }

        if (unitsInitialValueChecked) {
            unitsInitialValueCheck.setChecked(true);
        } else {
            unitsInitialValueCheck.setChecked(false);
        }
    }

    private void updateNumberFormatRadios() {
        // A stored value outside 0 to 2 falls to default and leaves the three radios as the layout
        // set them.
        switch (numberFormatChoice) {
            case 0:
                generalRadio.setChecked(true);
                thousandSeparatorRadio.setChecked(false);
                scientificRadio.setChecked(false);
                break;
            case 1:
                generalRadio.setChecked(false);
                thousandSeparatorRadio.setChecked(true);
                scientificRadio.setChecked(false);
                break;
            case 2:
                generalRadio.setChecked(false);
                thousandSeparatorRadio.setChecked(false);
                scientificRadio.setChecked(true);
                break;
            default:
                break;
        }
    }

    private void updateCalcModeRadios() {
        // Values other than 0 and 1 leave both calculator radios untouched.
        switch (calcModeChoice) {
            case 0:
                calcScientificRadio.setChecked(true);
                calcBasicRadio.setChecked(false);
                break;
            case 1:
                calcScientificRadio.setChecked(false);
                calcBasicRadio.setChecked(true);
                break;
            default:
                break;
        }
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
        // If building the styled title throws, the plain string from the same resource is used
        // instead.
        try {
            getSupportActionBar().setTitle(FontHelper.styledTitle(getResources().getString(R.string.common_settings_text), this));
        } catch (Exception e) {
            getSupportActionBar().setTitle(getResources().getString(R.string.common_settings_text));
        }

    }


    private void setupSeekBar() {
        decimalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // decimalPlaces follows the bar on every change from here on, within the bar's own
                // range, but is only stored when saveDecimalPlaces runs on exit.
                decimalPlaces = progress;
                decimalPlacesTitle.setText(getResources().getString(R.string.decimal_places_text) + " : " + decimalPlaces);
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
     * apply() updates the in-memory preferences at once and writes to disk in the background; an
     * exception is only printed and the value is not stored.
     */
    private void saveCalcMode() {
        try {
            SharedPreferences.Editor editor = appDisplayPrefs.edit();
            editor.putInt("calc_mode_choice", calcModeChoice);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveDecimalPlaces() {
        try {
            SharedPreferences.Editor editor = decimalPrefs.edit();
            editor.putInt("decimal_places_value", decimalPlaces);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveNumberFormat() {
        try {
            SharedPreferences.Editor editor = numberFormatPrefs.edit();
            editor.putInt("number_format_choice", numberFormatChoice);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void finishWithResult() {
        // RESULT_OK with an empty Intent only tells the caller that the screen closed; no data is
        // put in it.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onBackPressed() {

        // Back saves the two values held only in fields; calculator mode and the check boxes were
        // already written when they changed.
        saveDecimalPlaces();
        saveNumberFormat();
        finishWithResult();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow saves and closes without any ad, then still passes through the accept check
        // and super.
        if (id == android.R.id.home) {
            saveDecimalPlaces();
            saveNumberFormat();
            finishWithResult();
        }

        if (id == R.id.action_accept) {
            acceptPressed = true;
            // When isLoaded() on the ad is false, or no ad was prepared, settings are saved and the
            // screen closes at once.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                AdHelper.setReloadRequired(this, true);
                // Saving and finishing are left to the ad listener. The shown flags are set right
                // after show() rather than when the ad closes. loadAd skips the interstitial while
                // isReloadRequired reports it.
                interstitialAd.show();

                // recordAdShown runs as soon as show() returns, whether or not the user has closed
                // the ad yet.
                AdHelper.recordAdShown(this);
                AdHelper.setReloadRequired(this, true);

            } else {
                saveDecimalPlaces();
                saveNumberFormat();
                finishWithResult();
            }
        }

        // super is called for every item, including the two handled above, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }
}
