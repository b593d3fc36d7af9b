/*
 * Lets the user search every unit and sends the chosen unit's category and position back to the
 * caller as the activity result. A background task loads the unit entries into UnitItems, and only
 * then are the RecyclerView and its adapter set up. Each change to the search text filters the
 * full list, and the adapter changes its own copy with removes, inserts and moves so that rows
 * animate. A tapped row stores its selection in fields. If an interstitial is loaded, it is shown
 * and the result is returned when it closes; otherwise the result is returned at once. onCreate
 * must run loadUnitData before loadInterstitialAd, because the latter reads prefs and
 * connectivityHelper.
 */
package com.fentalor.unitconverter.search;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.androidapps.apptools.network.NetworkChecker;
import com.androidapps.apptools.text.TextViewLight;
import com.androidapps.apptools.text.TextViewMedium;
import com.androidapps.apptools.text.TextViewRegular;
import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.ads.AdHelper;
import com.fentalor.unitconverter.fonts.FontHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SearchUnitsActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    Toolbar toolbar;

    RecyclerView recyclerView;

    UnitLoader unitLoader;

    ProgressDialog progressDialog;

    /**
     * Full, unfiltered list, built on the background thread. It stays null until LoadUnitsTask
     * finishes, and every search filters this list, not the adapter's.
     */
    private List<UnitItem> allUnits;
    private SearchResultsAdapter resultsAdapter;
    /**
     * Raw entries from unitLoader. They are read by index up to unitLoader.size(), so the two must
     * agree in length.
     */
    private List<UnitEntry> unitEntries;

    InterstitialAd interstitialAd;
    SharedPreferences prefs;

    NetworkChecker connectivityHelper;

    /**
     * Selection written by a row click and read by returnResult after the ad closes or fails to
     * load.
     */
    int selectedCategory = 0;
    int selectedPosition = 0;

    /**
     * Set true on a row click. onAdFailedToLoad returns a result only when a click is waiting, so
     * a load failure before any click leaves the activity open.
     */
    boolean adPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the layout inflates with it.
        setTheme(R.style.common_list_theme);
        setContentView(R.layout.form_search_units);

        // Order matters: setupToolbar uses the bound toolbar, loadUnitData recolours it, and
        // loadInterstitialAd reads prefs and connectivityHelper, which loadUnitData creates.
        bindViews();
        setupToolbar();
        loadUnitData();
        loadInterstitialAd();
    }

    /* ─── Init helpers ──────────────────────────────────────────────── */

    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        recyclerView = (RecyclerView) findViewById(R.id.rec_search_units);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
        try {
            // If the styled title can't be built, the plain hint string is used instead.
            getSupportActionBar().setTitle(FontHelper.styledTitle(getResources().getString(R.string.search_hint), this));
        } catch (Exception ignored) {
            getSupportActionBar().setTitle(getResources().getString(R.string.search_hint));
        }
    }

    private void loadUnitData() {
        connectivityHelper = new NetworkChecker(this);
        // The same preferences file holds the "is_dg_uc_elite" flag that loadInterstitialAd
        // checks.
        prefs = getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);

        Bundle bundle = getIntent().getExtras();
        // The caller must pass "tool_bar_color" and "status_color" extras as colour resource ids;
        // ContextCompat resolves them to actual colours.
        toolbar.setBackgroundColor(ContextCompat.getColor(this,
                bundle.getInt("tool_bar_color")));
        // The status bar colour can only be set on API 21 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this,
                    bundle.getInt("status_color")));
        }
        new LoadUnitsTask().execute();
    }

    /**
     * Opens the soft keyboard through an input method call found by name at runtime. If the lookup
     * or the call fails, nothing happens.
     */
    private void showKeyboard() {
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager == null) return;

        // Hidden IME method, looked up by reflection
        Method showSoftInputUnchecked = null;
        try {
            showSoftInputUnchecked = inputManager.getClass().getMethod("showSoftInputUnchecked", Integer.TYPE, android.os.ResultReceiver.class);
        } catch (NoSuchMethodException e) {
        }
        if (showSoftInputUnchecked != null) {
            try {
                // Called with 0 for the flags and no ResultReceiver.
                showSoftInputUnchecked.invoke(inputManager, 0, null);
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    /* ─── Options menu ─────────────────────────────────────────────── */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The search field starts expanded and focused. The keyboard is posted so it opens
            // after the view is laid out.
            searchView.setIconifiedByDefault(false);
            searchView.requestFocus();
            searchView.post(new Runnable() {
                @Override
                public void run() {
                    showKeyboard();
                }
            });
        }
        searchView.setOnQueryTextListener(this);
        return true;
    }

    /* ─── Search filtering ─────────────────────────────────────────── */

    private List<UnitItem> filterUnits(List<UnitItem> elements, String query) {
        // The match is a case-insensitive substring test on name, English name or symbol. An empty
        // query matches every unit, since contains("") is true. The stored symbols carry brackets,
        // so "km" matches "[ km ]".
        query = query.toLowerCase();
        final List<UnitItem> filteredModelList = new ArrayList<>();

        for (UnitItem unit : elements) {
            String name = unit.name().toLowerCase();
            String englishName = unit.englishName().toLowerCase();
            String symbol = unit.symbol().toLowerCase();
            if (name.contains(query) || symbol.contains(query) || englishName.contains(query)) {
                filteredModelList.add(unit);
            }
        }
        return filteredModelList;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView, because filtering already
        // happens on each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        try {
            // The filtered list is handed to the adapter, which moves its rows into this order,
            // and the list scrolls back to the top.
            final List<UnitItem> filteredModelList = filterUnits(allUnits, newText);
            resultsAdapter.updateItems(filteredModelList);
            recyclerView.scrollToPosition(0);
            return true;
        } catch (Exception e) {
            return true;
        }
    }

    /* ─── Keyboard helper ──────────────────────────────────────────── */

    protected void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from.
        if (v == null) return;
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /* ─── AdMob interstitial + result handling ────────────────────── */

    private void loadInterstitialAd() {
        // Ads are skipped for elite users, when offline, when AdHelper disallows them, or when a
        // reload is required. interstitialAd then stays null, so row clicks return the result
        // directly.
        if (!prefs.getBoolean("is_dg_uc_elite", false)) {
            if (connectivityHelper.isOnline() && AdHelper.isAdAllowed(this) && !AdHelper.isReloadRequired(this)) {
                interstitialAd = AdHelper.createInterstitialAd(getApplicationContext());

                if (interstitialAd != null) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // A failed load returns the result only if the user has already tapped
                            // a row.
                            if (adPending) {
                                returnResult();
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            // Closing the ad completes the selection stored by the row click.
                            returnResult();
                        }
                    });
                }
            }
        }
    }

    private void returnResult() {
        Intent returnIntent = new Intent();
        // The caller reads these two extras; the row click's direct path uses the same keys.
        returnIntent.putExtra("searched_unit_category", selectedCategory);
        returnIntent.putExtra("searched_unit_position", selectedPosition);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /* ─── Options item selection ───────────────────────────────────── */

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // Up navigation closes without calling setResult, so the caller receives
                // RESULT_CANCELED.
                hideKeyboard();
                finish();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Hides the keyboard if a view still has focus while the activity is destroyed.
        hideKeyboard();
    }

    /* ─── Inner classes ────────────────────────────────────────────── */

    class LoadUnitsTask extends AsyncTask<Void, Void, Void> {

        /**
         * Runs off the main thread and fills unitLoader, unitEntries and allUnits for
         * onPostExecute. Each symbol is wrapped, so "km" becomes "[ km ]".
         */
        protected Void doInBackground(Void... params) {
            unitLoader = new UnitLoader(SearchUnitsActivity.this);
            unitEntries = unitLoader.loadEntries();
            allUnits = new ArrayList<>();
            for (int i = 0; i < unitLoader.size(); i++) {
                allUnits.add(new UnitItem(unitEntries.get(i).category(), unitEntries.get(i).color(),
                        unitEntries.get(i).position(), unitEntries.get(i).iconRes(),
                        unitEntries.get(i).englishName(), unitEntries.get(i).name(),
                        "[ " + unitEntries.get(i).symbol() + " ]"));
            }
            return null;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown before the work starts, and touches outside it don't cancel it.
            progressDialog = new ProgressDialog(SearchUnitsActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.loading_message));
            progressDialog.show();
            progressDialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // Dismissed only if still showing, so a dialog already closed isn't touched.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The layout manager and adapter are attached only after the data exists. Until
                // then the search handler finds a null adapter.
                recyclerView.setLayoutManager(new LinearLayoutManager(SearchUnitsActivity.this));

                resultsAdapter = new SearchResultsAdapter(SearchUnitsActivity.this, allUnits);
                recyclerView.setAdapter(resultsAdapter);
            } catch (Exception e) {
            }
        }
    }

    class SearchResultsAdapter extends RecyclerView.Adapter<UnitViewHolder> {

        /**
         * The adapter's own copy of the list, changed in place by updateItems; the list passed in
         * is left untouched.
         */
        private final List<UnitItem> items;
        private final LayoutInflater inflater;

        SearchResultsAdapter(Context context, List<UnitItem> models) {
            inflater = LayoutInflater.from(context);
            items = new ArrayList<>(models);
        }

        @Override
        public UnitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = inflater.inflate(R.layout.row_search_units, parent, false);
            return new UnitViewHolder(view);
        }

        @Override
        public void onBindViewHolder(UnitViewHolder holder, int position) {
            final UnitItem model = items.get(position);
            holder.bind(model);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * The order is remove, then add, then move. For items [A,B,C] and new list [C,A]: removing
         * B gives [A,C], nothing is added, and moving A from 0 to 1 gives [C,A].
         */
        public void updateItems(List<UnitItem> newItems) {
            removeMissing(newItems);
            addNew(newItems);
            moveExisting(newItems);
        }

        private void removeMissing(List<UnitItem> filteredModelList) {
            // Walking backwards means each removal shifts only indexes that were already checked.
            for (int i = items.size() - 1; i >= 0; i--) {
                if (!filteredModelList.contains(items.get(i))) {
                    removeItem(i);
                }
            }
        }

        private void addNew(List<UnitItem> filteredModelList) {
            // Each missing unit is inserted at its index in the new list. The move pass then fixes
            // any order that is still off.
            for (int i = 0, count = filteredModelList.size(); i < count; i++) {
                final UnitItem model = filteredModelList.get(i);
                if (!items.contains(model)) {
                    insertItem(i, model);
                }
            }
        }

        private void moveExisting(List<UnitItem> filteredModelList) {
            // Goes from the last target position down. Matching relies on UnitItem equality,
            // through contains and indexOf.
            for (int toPosition = filteredModelList.size() - 1; toPosition >= 0; toPosition--) {
                final UnitItem model = filteredModelList.get(toPosition);
                final int fromPosition = items.indexOf(model);
                if (fromPosition >= 0 && fromPosition != toPosition) {
                    moveItem(fromPosition, toPosition);
                }
            }
        }

        /**
         * Each change to items is paired with the matching notify call, so RecyclerView's view of
         * positions stays in step and rows animate.
         */
        public void insertItem(int position, UnitItem model) {
            items.add(position, model);
            notifyItemInserted(position);
        }

        public UnitItem removeItem(int position) {
            final UnitItem model = items.remove(position);
            notifyItemRemoved(position);
            return model;
        }

        public void moveItem(int fromPosition, int toPosition) {
            // Removing and re-adding gives the same list order that notifyItemMoved reports to
            // RecyclerView.
            final UnitItem model = items.remove(fromPosition);
            items.add(toPosition, model);
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    class UnitViewHolder extends RecyclerView.ViewHolder {
        final TextViewRegular nameText;
        final ImageView unitIcon;
        final TextViewLight englishNameText;
        final TextViewMedium symbolText;
        final RelativeLayout rowParent;


        UnitViewHolder(View itemView) {
            super(itemView);
            rowParent = (RelativeLayout) itemView.findViewById(R.id.rl_search_row_parent);
            unitIcon = (ImageView) itemView.findViewById(R.id.iv_unit);
            nameText = (TextViewRegular) itemView.findViewById(R.id.tv_unit_name);
            englishNameText = (TextViewLight) itemView.findViewById(R.id.tv_unit_name_english);
            symbolText = (TextViewMedium) itemView.findViewById(R.id.tv_unit_symbol);
        }

        void bind(final UnitItem item) {
            unitIcon.setImageResource(item.iconRes());
            // Mutated first: the rows' backgrounds share one state, so tinting it in place would
            // give every row the colour of the last one bound.
            Drawable background = unitIcon.getBackground().mutate();
            // The tint depends on the drawable's type; other background types keep their colour.
            // ColorDrawable.setColor needs API 11.
            if (background instanceof ShapeDrawable) {
                ((ShapeDrawable) background).getPaint().setColor(ContextCompat.getColor(SearchUnitsActivity.this, item.color()));
            } else if (background instanceof GradientDrawable) {
                ((GradientDrawable) background).setColor(ContextCompat.getColor(SearchUnitsActivity.this, item.color()));
            } else if (background instanceof ColorDrawable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ((ColorDrawable) background).setColor(ContextCompat.getColor(SearchUnitsActivity.this, item.color()));
            }

            englishNameText.setText(item.englishName());
            nameText.setText(item.name());
            symbolText.setText(item.symbol());

            rowParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is stored before any ad is shown, so onAdClosed or
                    // onAdFailedToLoad can return it later.
                    adPending = true;
                    selectedCategory = item.category();
                    selectedPosition = item.position();

                    if (interstitialAd != null && interstitialAd.isLoaded()) {
                        // Marks a reload as required, which stops loadInterstitialAd from
                        // preparing an ad next time. The result waits for onAdClosed.
                        AdHelper.setReloadRequired(SearchUnitsActivity.this,true);
                        interstitialAd.show();

                        AdHelper.recordAdShown(SearchUnitsActivity.this);
                        AdHelper.setReloadRequired(SearchUnitsActivity.this,true);
                    } else {
                        // With no ad ready, the result is built and returned right away with the
                        // same keys as returnResult.
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("searched_unit_category", item.category());
                        returnIntent.putExtra("searched_unit_position", item.position());
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    }

                }
            });

        }

    }
}
