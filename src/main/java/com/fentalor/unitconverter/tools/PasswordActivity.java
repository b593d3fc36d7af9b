/*
 * Screen that builds a random password of a length typed by the user, from letters and, if the
 * check box is ticked, digits. onCreate binds views and listeners, sets up the toolbar, status bar
 * and button fonts, and then shows a banner ad unless the elite flag is set. The generate button
 * reads the length, calls generatePassword and shows the result, while reset blanks the field and
 * the result. Leaving by back or the up arrow finishes with RESULT_OK.
 */
package com.fentalor.unitconverter.tools;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.androidapps.apptools.validation.ValidationUtils;
import com.androidapps.apptools.text.TextViewMedium;
import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.ads.AdHelper;
import com.fentalor.unitconverter.fonts.FontHelper;

import java.security.SecureRandom;
import java.util.Random;

public class PasswordActivity extends AppCompatActivity {

    EditText passwordField;
    Button generateButton, resetButton;
    TextViewMedium resultView;
    int passwordLength;
    Toolbar toolbar;
    CheckBox includeNumbersCheck;
    SharedPreferences adPrefs;

    /**
     * SecureRandom supplies the index for each character; one instance is shared by every generate
     * call.
     */
    private static final Random RANDOM = new SecureRandom();

    String uppercaseLetters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    String lowercaseLetters = "abcdefghijklmnopqrstuvwxyz";
    String digits = "0123456789";
    /**
     * Rebuilt on every generatePassword call from the check box state, so this initial value is
     * never drawn from.
     */
    String characterSet = " ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_random_password);
        bindViews();
        setupListeners();
        setupToolbar();
        setupStatusBar();
        setupFonts();

        // adPrefs is created in setupFonts, so that call must come before this check.
        if (!adPrefs.getBoolean("is_dg_uc_elite", false)) {
            loadBannerAd();
        }
    }

    private void setupFonts() {
        adPrefs = getSharedPreferences("dgUcNewInAppAdPrefsFile", MODE_PRIVATE);
        generateButton.setTypeface(FontHelper.buttonTypeface(this));
        resetButton.setTypeface(FontHelper.buttonTypeface(this));
    }


    private void loadBannerAd() {
        // If finding the layout or loading the banner throws, the banner layout is hidden so it
        // takes no space.
        try {
            LinearLayout bannerAdLayout = (LinearLayout) findViewById(R.id.ll_banner_ad);
            AdHelper.loadBannerAd(getApplicationContext(), bannerAdLayout);
        } catch (Exception e) {
            e.printStackTrace();
            (findViewById(R.id.ll_banner_ad)).setVisibility(View.GONE);
        }
    }



    private void setupToolbar() {
        setSupportActionBar(toolbar);
        try {
            getSupportActionBar().setTitle(FontHelper.styledTitle(getResources().getString(R.string.password_generator_text), this));
        } catch (Exception e) {
            getSupportActionBar().setTitle(getResources().getString(R.string.password_generator_text));
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
    }

    private void setupStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.blue_dark));
        }
    }

    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        passwordField = (EditText) findViewById(R.id.et_password);
        generateButton = (Button) findViewById(R.id.bt_generate);
        resetButton = (Button) findViewById(R.id.bt_reset);
        resultView = (TextViewMedium) findViewById(R.id.tv_result_password);
        includeNumbersCheck = (CheckBox) findViewById(R.id.cb_include_number);

    }

    private void setupListeners() {
        generateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordLength = ValidationUtils.getIntValue(passwordField);
                // A space is appended to the result, which is empty when the length is over 15 or
                // not positive.
                resultView.setText(generatePassword(passwordLength) + " ");
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordField.setText(" ");
                resultView.setText(" ");
            }
        });
    }

    public String generatePassword(int len) {

        String password = "";

        // With digits the set has 62 characters (26 + 26 + 10), without them 52.
        if (includeNumbersCheck.isChecked()) {
            characterSet = uppercaseLetters + lowercaseLetters + digits;
        } else {
            characterSet = uppercaseLetters + lowercaseLetters;
        }

        // Lengths above 15 produce no characters and show the password_hint toast; zero or
        // negative lengths skip the loop and return an empty string.
        if (len <= 15) {
            for (int x = 0; x < len; x++) {

                // nextDouble is in [0, 1), so the index runs from 0 to the set length minus 1; for
                // example 0.5 × 62 = 31 picks 'f', the sixth lowercase letter.
                int randomInd = (int) (RANDOM.nextDouble() * characterSet.length());
                // Each character is drawn independently, so repeats are possible.
                password += characterSet.substring(randomInd, randomInd + 1);

            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.password_hint), Toast.LENGTH_SHORT).show();
        }

        return password;
    }

    @Override
    public void onBackPressed() {
        // An empty Intent with RESULT_OK only signals that the screen closed.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            setResult(RESULT_OK, new Intent());
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
