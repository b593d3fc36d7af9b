/*
 * Shows a grid of every listed currency converted from one chosen base currency and an entered
 * amount. Rates come from a JSON object keyed by currency code, each value a comma-separated list
 * of rates in the order of currencyCodes. That object is read from a SharedPreferences cache, or
 * from a bundled raw resource when no usable cache exists. On create the screen draws cached or
 * bundled rates at once, then RateLoadTask fetches fresh rates in the background when the cache is
 * missing or old enough, and redraws after a successful fetch. Picking a base opens
 * CurrencySelectActivity, whose result is stored and drawn.
 */
package com.fentalor.unitconverter.currency;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.androidapps.apptools.text.TextViewMedium;
import com.androidapps.apptools.text.TextViewRegular;
import com.androidapps.apptools.network.NetworkChecker;
import com.androidapps.apptools.validation.ValidationUtils;
import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.ads.AdHelper;
import com.fentalor.unitconverter.utils.InputValidator;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONObject;

public class ExchangeRateActivity extends AppCompatActivity implements View.OnClickListener, CurrencyFlags {

    NetworkChecker networkChecker;


    Bundle extras;

    RecyclerView rateList;

    String[] currencyNames;

    String[] currencyCodes;

    String[] currencySymbols;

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
     * Each converted amount is shown with exactly three decimals, so 1.8 shows as 1.800.
     */
    DecimalFormat rateFormat = new DecimalFormat("0.000");

    /**
     * Time of the rates on screen, taken from the LAST_UPDATED entry of the JSON; stays 0 until
     * something is loaded.
     */
    long lastUpdateMillis = 0L;

    /**
     * Position of the base code in currencyCodes; selects which JSON list bindRow reads and which
     * flag is shown.
     */
    int baseIndex = 0;

    String baseCurrencyCode = "USD";

    boolean isUpdating = false;

    /**
     * Rebuilds the screen from stored data: parses the cache or the defaults into rateJson, shows
     * their time, reads the stored base and makes a fresh adapter. Any exception is only logged,
     * and the steps after it are skipped.
     */
    private void refreshView() {
        try {
            loadCachedRates();
            String lastUpdateStr = formatTimestamp(lastUpdateMillis);
            lastUpdateText.setText(getResources().getString(R.string.last_update_text) + " : " + lastUpdateStr);
            updateBaseCurrency();
            setupRateList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties six preference stores by name on every create. None of them is a store that
     * initState opens, so the cache and chosen base read later survive.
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after bindViews, since it writes into amountInput, and before refreshView, which
     * reads the stores opened here. The amount starts at 1, so the grid first shows the plain
     * rates.
     */
    private void initState() {
        amountInput.setText("1");
        extras = getIntent().getExtras();
        // The status bar colour can only be set on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.unit_dark_currency));
        }
        networkChecker = new NetworkChecker(this);
        cachePrefs = getSharedPreferences("dgUnitCurrencyFile2148", Context.MODE_PRIVATE);
        exchangeRatePrefs = getSharedPreferences("dgExchangeRateFile2148", Context.MODE_PRIVATE);
        adPrefs = getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
        currencyNames = ENGLISH_NAMES;
        currencyCodes = CURRENCY_CODES;
        currencySymbols = CURRENCY_SYMBOLS;
    }


    /**
     * If the ad helper throws, the banner area is hidden so no empty space is left.
     */
    private void loadBannerAd() {
        try {
            final LinearLayout bannerLayout = (LinearLayout) findViewById(R.id.ll_banner_ad);
            AdHelper.loadBannerAd(getApplicationContext(), bannerLayout);
        } catch (Exception e) {
            e.printStackTrace();
            final LinearLayout bannerLayout = (LinearLayout) findViewById(R.id.ll_banner_ad);
            bannerLayout.setVisibility(View.GONE);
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

    /**
     * A new adapter is made on each call, giving a three-column grid that reads the current
     * rateJson, baseIndex and amount.
     */
    private void setupRateList() {
        adapter = new CurrencyAdapter();
        rateList.setAdapter(adapter);
        rateList.setLayoutManager(new GridLayoutManager(this, 3));
    }

    private void updateBaseCurrency() {
        // Without a stored base the code keeps its previous value, USD at first.
        if (exchangeRatePrefs.contains("base_currency_code")) {
            baseCurrencyCode = exchangeRatePrefs.getString("base_currency_code", "USD");
        }
        // The stored code has to appear in currencyCodes. FLAG_IDS is read at the same
        // index, so both arrays must share one order.
        baseIndex = Arrays.asList(currencyCodes).indexOf(baseCurrencyCode);
        // indexOf gives -1 for a code that is not listed, and this array read then throws.
        baseFlag.setImageResource(FLAG_IDS[baseIndex]);
        baseCodeText.setText(baseCurrencyCode);
    }

    /**
     * Formats as two-digit day, full month name and year, then a 12-hour time with seconds and an
     * AM/PM marker, in the device locale.
     */
    private String formatTimestamp(Long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMMM-yyyy hh:mm:ss a", Locale.getDefault());
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(time);
        return dateFormat.format(calendar.getTime());
    }

    private void addTextWatcher() {
        // Added only after refreshView has built the adapter, since each edit calls
        // notifyDataSetChanged on it.
        amountInput.addTextChangedListener(new TextWatcher() {

            // Rates are redrawn whenever the base amount changes
            @Override
            public void afterTextChanged(Editable s) {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });
    }


    /**
     * Rates currently drawn; replaced by loadCachedRates and loadDefaultRates, which fetchRates
     * also calls on the background thread.
     */
    JSONObject rateJson;
    /**
     * Written by fetchRates on the background thread and read in showLastUpdate; true only when
     * the last fetch stored a non-blank response.
     */
    boolean loaded = false;


    /**
     * Parses the cached JSON text into rateJson. A missing cache, bad JSON, or a missing or
     * non-string LAST_UPDATED all fall back to the bundled rates.
     */
    private void loadCachedRates() {
        try {
            if (cachePrefs.contains("currency_json_data_key")) {
                rateJson = new JSONObject(cachePrefs.getString("currency_json_data_key", ""));
                lastUpdateMillis = ValidationUtils.parseDateMillis((String) rateJson.get("LAST_UPDATED"));

                // A parsed time of 0 is replaced by the current time, so the label never shows
                // time zero.
                if (lastUpdateMillis == 0)
                    lastUpdateMillis = System.currentTimeMillis();
            } else {
                loadDefaultRates();
            }
        } catch (Exception e) {
            loadDefaultRates();
            e.printStackTrace();
        }
    }

    /**
     * The rates that ship with the app, in the fetched form, for when there is no usable cache.
     * Called from catch blocks, so it catches everything itself.
     */
    private void loadDefaultRates() {
        try {
            // Only the first line is read, so the bundled JSON must sit on one line.
            BufferedReader reader = new BufferedReader(new InputStreamReader(getResources().openRawResource(R.raw.default_rates)));
            rateJson = new JSONObject(reader.readLine());
            reader.close();
            lastUpdateMillis = ValidationUtils.parseDateMillis((String) rateJson.get("LAST_UPDATED"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on RateLoadTask's background thread. Downloads from the address stored under
     * rates_address, or a built-in default, and caches the response with the fetch time that the
     * eight-hour check reads.
     */
    private void fetchRates() {
        try {
            URLConnection conn = new URL(exchangeRatePrefs.getString("rates_address", "https://api.myjson.com/bins/10htly")).openConnection();
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            // Only the first line of the response is kept.
            String response = reader.readLine();
            reader.close();

            // A blank response leaves the cache untouched and switches rateJson to the bundled
            // rates.
            if (response != null && !response.trim().equalsIgnoreCase("")) {
                SharedPreferences.Editor prefsEditor = cachePrefs.edit();
                prefsEditor.putString("currency_json_data_key", response);
                prefsEditor.putLong("currency_shared_pref_data_last_update", System.currentTimeMillis());
                // commit writes at once, so the cache is in place before loadCachedRates parses it
                // again.
                prefsEditor.commit();
                loaded = true;
                loadCachedRates();
            } else {
                loaded = false;
                loadDefaultRates();
            }
            // Holds the background thread for 1.25 seconds before onPostExecute can run; skipped
            // when an exception is thrown earlier.
            Thread.sleep(1250);
        } catch (Exception e) {
            // On any failure the previous cache, or the bundled rates if there is none, is
            // reloaded, and the grid is not rebuilt.
            loaded = false;
            loadCachedRates();
            e.printStackTrace();
        }
    }

    protected void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        //check if no view has focus:
        View v = this.getCurrentFocus();
        // The window token comes from the focused view, so without one there is nothing to hide
        // from.
        if (v == null)
            return;
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 165 matches the request code sent from onClick.
        if (requestCode == 165 && resultCode == RESULT_OK) {
            // Stored under the same key updateBaseCurrency reads, so the choice also becomes the
            // base on the next launch.
            SharedPreferences.Editor prefsEditor = exchangeRatePrefs.edit();
            prefsEditor.putString("base_currency_code", data.getStringExtra("currency_code_value"));
            prefsEditor.commit();
            updateBaseCurrency();
            // Redraws the rows with the new baseIndex without building a new adapter.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the base-change area is registered here. The selection screen gets this screen's own
     * launch extras plus is_from_flag, and its result returns through onActivityResult under
     * request code 165.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_base_currency_change:
                hideKeyboard();
                Intent intent = new Intent();
                intent.setClass(ExchangeRateActivity.this, CurrencySelectActivity.class);
                intent.putExtras(extras);
                intent.putExtra("is_from_flag", true);
                startActivityForResult(intent, 165);
                break;
        }
    }


    /**
     * Order matters: views are bound before initState fills them, stored rates are drawn before
     * the background fetch starts, and the text watcher is added only once refreshView has made
     * the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(R.style.BatchConvertThemes);
        setContentView(R.layout.form_exchange_rate);

        bindViews();
        clearPreferences();
        initState();
        refreshView();
        new RateLoadTask().execute(new Void[0]);
        addTextWatcher();
        setListeners();

        // The banner is loaded unless the is_dg_uc_elite flag is stored as true.
        if (!adPrefs.getBoolean("is_dg_uc_elite", false))
            loadBannerAd();

    }


    /**
     * Draws one cell per entry of currencyCodes. FLAG_IDS and currencyNames are read at the same
     * position, so all three must share one order and be at least as long.
     */
    public class CurrencyAdapter extends RecyclerView.Adapter {
        private LayoutInflater inflater = LayoutInflater.from(ExchangeRateActivity.this);

        @Override
        public int getItemCount() {
            return currencyCodes.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            bindRow((CurrencyViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return createRow(parent, viewType);
        }

        public CurrencyViewHolder createRow(ViewGroup parent, int viewType) {

            View view = inflater.inflate(R.layout.row_exchange_rate_currencies, parent, false);
            return new CurrencyViewHolder(view);
        }

        /**
         * The rate is the entry at this row's position in the JSON list for the base code. For
         * example, with amount 2 and a value of 0.9 at this position, the cell shows 1.800. A
         * missing key, a null rateJson or a list shorter than the position throws and lands in the
         * catch.
         */
        public void bindRow(CurrencyViewHolder holder, int position) {

            try {
                holder.flagImage.setImageResource(FLAG_IDS[position]);
                holder.codeText.setText(currencyCodes[position]);
                holder.nameText.setText(currencyNames[position]);

                double rate = InputValidator.parseDouble(((String) rateJson.get(
                        currencyCodes[baseIndex])).split(",")[position].trim());
                double convertedAmount = InputValidator.parseDouble(amountInput.getText().toString().trim()) * rate;
                holder.valueText.setText(rateFormat.format(convertedAmount));

            } catch (Exception e) {
                // A recycled row would otherwise keep the value of the row it showed before.
                holder.valueText.setText("");
                e.printStackTrace();
            }
        }

        /**
         * Keeps the row's views found once, so bindRow can fill them without new lookups.
         */
        class CurrencyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            LinearLayout rowLayout;
            TextViewMedium codeText;
            TextViewMedium valueText;
            TextViewRegular nameText;
            ImageView flagImage;

            public CurrencyViewHolder(View view) {
                super(view);

                rowLayout = (LinearLayout) view.findViewById(R.id.ll_exchange_rate_parent);
                codeText = (TextViewMedium) view.findViewById(R.id.tv_row_currency_code);
                valueText = (TextViewMedium) view.findViewById(R.id.tv_row_currency_value);
                nameText = (TextViewRegular) view.findViewById(R.id.tv_row_currency_name);
                flagImage = (ImageView) view.findViewById(R.id.iv_row_flag);
            }

            @Override
            public void onClick(View v) {
            }
        }
    }

    /**
     * Uses raw AsyncTask types; doInBackground and onPostExecute only cast and pass on to the two
     * typed methods below.
     */
    private class RateLoadTask extends AsyncTask {
        /**
         * Fetches when there is no cache, or when the stored fetch time is more than eight whole
         * hours old. The long division drops the fraction first, so 8.9 hours counts as 8 and does
         * not fetch, while 9 does. Nothing is fetched while offline.
         */
        protected Void refreshRatesInBackground(Void... params) {
            if (cachePrefs.contains("currency_json_data_key")) {
                long lastUpdatePref = cachePrefs.getLong("currency_shared_pref_data_last_update", 0);
                double hours = (System.currentTimeMillis() - lastUpdatePref) / DateUtils.HOUR_IN_MILLIS;
                if (hours > 8) {
                    if (networkChecker.isOnline())
                        fetchRates();
                }
            } else {
                if (networkChecker.isOnline()) {
                    fetchRates();
                }
            }
            return null;
        }

        /**
         * Runs on the main thread after the fetch attempt. The grid is rebuilt only when loaded is
         * true; otherwise the view drawn in onCreate stays.
         */
        protected void showLastUpdate(Void result) {
            super.onPostExecute(result);
            if (loaded) {
                if (lastUpdateMillis == 0)
                    lastUpdateMillis = System.currentTimeMillis();
                String lastUpdateStr = formatTimestamp(lastUpdateMillis);
                lastUpdateText.setText(getResources().getString(R.string.last_update_text) + " : " + lastUpdateStr);
                updateBaseCurrency();
                setupRateList();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return refreshRatesInBackground((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showLastUpdate((Void) result);
        }
    }

}
