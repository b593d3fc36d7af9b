/*
 * Lets the user pick a currency from a searchable list and returns its code to the calling screen
 * as an activity result. onCreate binds the toolbar and list, colors them from extras of the
 * launching intent, and builds one Currency per index of the parallel CurrencyFlags arrays. Each
 * change in the search field filters that full list and hands the result to CurrencyAdapter. The
 * adapter edits its own copy row by row so RecyclerView can animate removals, insertions and
 * moves. Tapping a row puts the code and a from_flag value into the result and finishes.
 */
package com.fentalor.unitconverter.currency;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import com.androidapps.apptools.text.TextViewLight;
import com.androidapps.apptools.text.TextViewMedium;
import com.androidapps.apptools.text.TextViewRegular;
import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.fonts.FontHelper;

import java.util.ArrayList;
import java.util.List;

public class CurrencySelectActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, CurrencyFlags {

    private CurrencyAdapter adapter;
    Toolbar toolbar;
    RecyclerView recyclerView;
    /**
     * Full unfiltered list, built once in setupList; every search filters this list, not the rows
     * currently shown.
     */
    private List<Currency> currencies;
    int[] nameResIds;
    String[] englishNames;
    String[] currencyCodes;
    String[] currencySymbols;
    /**
     * Sent back as from_flag in the result; setupList reads it from the is_from_flag extra, which
     * defaults to true when absent.
     */
    boolean isFromFlag = true;

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to the SearchView's own handling; the list already
        // follows each keystroke through onQueryTextChange.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        List<Currency> filteredModelList = filterCurrencies(currencies, newText);
        adapter.updateItems(filteredModelList);
        // Jumps to the top so the first match is visible even if rows above the old scroll
        // position were removed or moved.
        recyclerView.scrollToPosition(0);
        return true;
    }

    /**
     * Case-insensitive substring match against English name, code and localized name, lowered with
     * the default locale. An empty query keeps every currency because every string contains "".
     * For example "EU" becomes "eu" and keeps any currency whose code or either name contains
     * "eu".
     */
    private List<Currency> filterCurrencies(List<Currency> models, String query) {
        query = query.toLowerCase();
        final List<Currency> filteredModelList = new ArrayList<>();
        for (Currency model : models) {
            final String englishName = model.getEnglishName().toLowerCase();
            final String code = model.getCode().toLowerCase();
            final String name = model.getName().toLowerCase();
            if (englishName.contains(query) || code.contains(query) || name.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    private void setupList() {
        // The launching intent must carry extras with color resource ids under tool_bar_color and
        // status_color, since these ints go through ContextCompat.getColor rather than being used
        // as colors.
        Bundle bundle = getIntent().getExtras(); isFromFlag = getIntent().getBooleanExtra("is_from_flag", true);
        toolbar.setBackgroundColor(ContextCompat.getColor(this,bundle.getInt("tool_bar_color")));
        // Status bar color can only be set from Lollipop on; older devices keep the theme's status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this,bundle.getInt("status_color")));
        }

        nameResIds = NAME_IDS;
        englishNames = ENGLISH_NAMES;
        currencyCodes = CURRENCY_CODES;
        currencySymbols = CURRENCY_SYMBOLS;

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        currencies = new ArrayList<>();
        // FLAG_IDS sets the count, so every other array needs at least as many entries in the same
        // order, or a row gets mismatched data or the loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < FLAG_IDS.length; i++) {
            currencies.add(new Currency(FLAG_IDS[i], getResources().getString(nameResIds[i]), englishNames[i], currencyCodes[i], currencySymbols[i]));
        }
        adapter = new CurrencyAdapter(this,currencies);
        recyclerView.setAdapter(adapter);
    }

    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        recyclerView = (RecyclerView) findViewById(R.id.rec_currency);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
        // If styling throws any exception the plain title is used instead, so the toolbar always
        // gets a title.
        try {
            getSupportActionBar().setTitle(FontHelper.styledTitle(getResources().getString(R.string.search_hint), this));
        } catch (Exception e) {
            getSupportActionBar().setTitle(getResources().getString(R.string.search_hint));
        }
    }

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        if (v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout uses it.
        setTheme(R.style.common_list_theme);

        setContentView(R.layout.form_currency_select);
        // bindViews must run first, since setupToolbar and setupList use the toolbar and
        // RecyclerView it looks up.
        bindViews();
        setupToolbar();
        setupList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        // Retrieve the SearchView
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu
                .findItem(R.id.action_search));
        // Expands the search field at once and focuses it, so typing can start without tapping the
        // search icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            searchView.setIconifiedByDefault(false);
            searchView.requestFocus();
        }
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyboard();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Up navigation finishes without setResult, so the caller gets RESULT_CANCELED and no
        // currency code.
        if (itemId == android.R.id.home) {
            hideKeyboard();
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    class CurrencyAdapter extends RecyclerView.Adapter {

        private final LayoutInflater inflater;
        private final List<Currency> items;

        public CurrencyAdapter(Context context, List<Currency> items) {
            inflater = LayoutInflater.from(context);
            // Because of this copy, the removals, inserts and moves below change only the rows
            // shown, never the list passed in.
            this.items = new ArrayList<>(items);
        }


        // Brings the shown items in line with newItems by removing, inserting and moving rows
        public void updateItems(List<Currency> newItems) {
            // Order matters. After removeAbsent, every shown item is in newItems. At each index i
            // of addNew, newItems[0..i-1] are then already present, so items.add(i) stays in
            // bounds. After addNew both lists hold the same items, so reorderItems only moves.
            // Matching relies on the filtered lists reusing the instances held in currencies.
            removeAbsent(newItems);
            addNew(newItems);
            reorderItems(newItems);
        }

        private void removeAbsent(List<Currency> newItems) {
            // Walks backward so removing index i does not shift indices still to be visited.
            for (int i = items.size() - 1; i >= 0; i--) {
                final Currency model = items.get(i);
                if (!newItems.contains(model)) {
                    removeItem(i);
                }
            }
        }

        private void addNew(List<Currency> newItems) {
            int itemCount = newItems.size();
            for (int i = 0; i < itemCount; i++) {
                final Currency model = newItems.get(i);
                if (!items.contains(model)) {
                    insertItem(i, model);
                }
            }
        }

        private void reorderItems(List<Currency> newItems) {
            // Walks from the end: once position t holds its final model, later moves only touch
            // indices below t. Example: shown [A, C], new [C, A]. At t=1, A is found at 0 and
            // moved to 1, giving [C, A]. At t=0, C is already in place.
            for (int toPosition = newItems.size() - 1; toPosition >= 0; toPosition--) {
                final Currency model = newItems.get(toPosition);
                final int fromPosition = items.indexOf(model);
                if (fromPosition >= 0 && fromPosition != toPosition) {
                    moveItem(fromPosition, toPosition);
                }
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        public CurrencyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            final View v = inflater.inflate(R.layout.row_currency_select, parent, false);
            return new CurrencyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
            bindViewHolder((CurrencyViewHolder) vh, position);
        }

        public void bindViewHolder(CurrencyViewHolder vh, int position) {
            vh.bind(items.get(position));
        }

        /**
         * The list changes before each notify call, here and in insertItem and removeItem, so
         * RecyclerView sees the new contents when it animates.
         */
        public void moveItem(int fromPosition, int toPosition) {
            final Currency model = items.remove(fromPosition);
            items.add(toPosition, model);
            notifyItemMoved(fromPosition, toPosition);
        }

        public void insertItem(int position, Currency model) {
            items.add(position, model);
            notifyItemInserted(position);
        }

        public Currency removeItem(int position) {
            final Currency model = items.remove(position);
            notifyItemRemoved(position);
            return model;
        }

    }

    class CurrencyViewHolder extends RecyclerView.ViewHolder {

        final RelativeLayout rowParent;
        final ImageView flagImage;
        final TextViewRegular englishNameText;
        final TextViewLight nameText;
        final TextViewMedium codeText;
        final TextViewMedium symbolText;

        public CurrencyViewHolder(View itemView) {
            super(itemView);
            rowParent = (RelativeLayout) itemView.findViewById(R.id.rl_currency_row_parent);
            flagImage = (ImageView) itemView.findViewById(R.id.iv_currency_flag);
            englishNameText = (TextViewRegular) itemView.findViewById(R.id.tv_currency_name_english);
            nameText = (TextViewLight) itemView.findViewById(R.id.tv_currency_name);
            codeText = (TextViewMedium) itemView.findViewById(R.id.tv_currency_code);
            symbolText = (TextViewMedium) itemView.findViewById(R.id.tv_currency_symbol);
        }

        public void bind(final Currency currency) {

            flagImage.setImageResource(currency.getFlagId());
            nameText.setText(currency.getName());
            codeText.setText(currency.getCode());
            englishNameText.setText(currency.getEnglishName());
            symbolText.setText(currency.getSymbol());

            // A recycled row is rebound, so the listener is set anew each time to capture the
            // current currency.
            rowParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both branches return the same extras and differ only in from_flag, which
                    // repeats isFromFlag.
                    if(isFromFlag) {
                        hideKeyboard();
                        Intent intent = new Intent();
                        intent.putExtra("from_flag", true);
                        intent.putExtra("currency_code_value", currency.getCode());
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        hideKeyboard();
                        Intent intent = new Intent();
                        intent.putExtra("from_flag", false);
                        intent.putExtra("currency_code_value", currency.getCode());
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                }
            });
        }

    }
}
