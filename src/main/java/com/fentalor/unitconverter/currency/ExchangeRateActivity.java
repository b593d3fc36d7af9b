package com.fentalor.unitconverter.currency;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.androidapps.apptools.text.TextViewMedium;
import com.androidapps.apptools.text.TextViewRegular;
import com.androidapps.apptools.network.NetworkChecker;
import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.ads.AdHelper;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONObject;

public class ExchangeRateActivity extends AppCompatActivity implements View.OnClickListener, CurrencyFlags {

    NetworkChecker adHelper;

    JSONObject ratesJson;

    Bundle extras;

    RecyclerView rateList;

    String[] currencyNames;

    String[] currencyCodes;

    String[] currencyExtras;

    CurrencyAdapter adapter;

    EditText amountInput;

    TextViewRegular lastUpdateText;

    ImageView baseFlag;

    TextViewMedium baseCodeText;

    LinearLayout baseChangeLayout;

    SharedPreferences cachePrefs;

    SharedPreferences exchangeRatePrefs;

    SharedPreferences adPrefs;

    /**
     * Three decimals are always shown, so 1.5 formats as "1.500".
     */
    DecimalFormat rateFormat = new DecimalFormat("0.000");

    long lastUpdateMillis = 0L;

    int baseIndex = 0;

    String baseCurrencyCode = "USD";

    boolean isUpdating = false;

    private void refreshView() {
        try {
            loadCachedRates();
            String lastUpdateStr = formatTimestamp(lastUpdateMillis);
            lastUpdateText.setText(getResources().getString(R.string.last_update_text) + " : " + lastUpdateStr);
            updateBaseCurrency();
            setupRateList();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Only these six files are cleared. The "2148" files that initState reads are left as they
     * are.
     */
    private void clearPreferences() {
        try {
            SharedPreferences pref = getSharedPreferences("dgUnitCurrencyFile2133", Context.MODE_PRIVATE);
            if (pref != null) {
                pref.edit().clear().apply();
            }
            pref = getSharedPreferences("dgExchangeRateFile2133", Context.MODE_PRIVATE);
            if (pref != null) {
                pref.edit().clear().apply();
            }
            pref = getSharedPreferences("dgUnitCurrencyFile2130", Context.MODE_PRIVATE);
            if (pref != null) {
                pref.edit().clear().apply();
            }
            pref = getSharedPreferences("dgUnitCurrencySelectFile2130", Context.MODE_PRIVATE);
            if (pref != null) {
                pref.edit().clear().apply();
            }

            pref = getSharedPreferences("simpleUnitCurrencyConverterValueDetails", Context.MODE_PRIVATE);
            if (pref != null) {
                pref.edit().clear().apply();
            }
            pref = getSharedPreferences("unitConverterSelectCurrencyFileName", Context.MODE_PRIVATE);
            if (pref != null) {
                pref.edit().clear().apply();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Must run after bindViews, because amountInput is used. If a text watcher were already
     * attached, setting the text here would call the adapter before setupRateList creates it.
     */
    private void initState() {
        amountInput.setText("1");
        extras = getIntent().getExtras();
        // setStatusBarColor exists only from Lollipop on.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.unit_dark_currency));
        }
        adHelper = new NetworkChecker(this);
        cachePrefs = getSharedPreferences("dgUnitCurrencyFile2148", Context.MODE_PRIVATE);
        exchangeRatePrefs = getSharedPreferences("dgExchangeRateFile2148", Context.MODE_PRIVATE);
        adPrefs = getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
        // These assignments share the interface's arrays; they do not copy them.
        currencyNames = CURRENCY_NAMES;
        currencyCodes = CURRENCY_CODES;
        currencyExtras = CURRENCY_EXTRAS;
    }


    private void loadBannerAd() {
        try {
            final LinearLayout nativeAdView = (LinearLayout) findViewById(R.id.ll_banner_ad);
            AdHelper.showBanner(getApplicationContext(), nativeAdView);
        } catch (Exception e) {
            e.printStackTrace();
            // The view is looked up again because the one from the try block is out of scope here.
            // On failure the banner area is hidden.
            final LinearLayout nativeAdView = (LinearLayout) findViewById(R.id.ll_banner_ad);
            nativeAdView.setVisibility(View.GONE);
        }
    }


    private void bindViews() {
        rateList = (RecyclerView) findViewById(R.id.rec_exchange_rate);
        amountInput = (EditText) findViewById(R.id.et_base_currency);
        lastUpdateText = (TextViewRegular) findViewById(R.id.tv_last_update);
        baseFlag = (ImageView) findViewById(R.id.iv_base_currency_flag);
        baseCodeText = (TextViewMedium) findViewById(R.id.tv_base_currency_code);
        baseChangeLayout = (LinearLayout) findViewById(R.id.ll_base_currency_change);
    }

    private void setListeners() {
        baseChangeLayout.setOnClickListener(this);
    }

    private void setupRateList() {
        // Each call replaces the previous adapter.
        adapter = new CurrencyAdapter();
        rateList.setAdapter(adapter);
        rateList.setLayoutManager(new GridLayoutManager(this, 3));
    }

    private void updateBaseCurrency() {
        // When no code is stored, the current baseCurrencyCode is kept. That is "USD" at first, or
        // whatever an earlier call set.
        if (exchangeRatePrefs.contains("base_currency_code")) {
            baseCurrencyCode = exchangeRatePrefs.getString("base_currency_code", "USD");
        }
        // The stored code has to appear in currencyCodes. FLAG_RESOURCES is read at the same
        // index, so both arrays must share one order.
        baseIndex = Arrays.asList(currencyCodes).indexOf(baseCurrencyCode);
        baseFlag.setImageResource(FLAG_RESOURCES[baseIndex]);
        baseCodeText.setText(baseCurrencyCode);
    }

    private String formatTimestamp(Long time) {
        // hh with a gives a 12-hour clock and an AM/PM marker. The month is written in full, in
        // the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMMM-yyyy hh:mm:ss a", Locale.getDefault());
        Calendar calendar = new GregorianCalendar();
        // A lastUpdateMillis of 0 formats as the epoch start, shifted to the device time zone.
        calendar.setTimeInMillis(time);
        String returnString = sdf.format(calendar.getTime());

        return returnString;
    }

    private void addTextWatcher() {
        amountInput.addTextChangedListener(new TextWatcher() {

            // Rates are redrawn whenever the base amount changes
            @Override
            public void afterTextChanged(Editable arg0) {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1,
                                      int arg2, int arg3) {

            }
        });
    }
}
