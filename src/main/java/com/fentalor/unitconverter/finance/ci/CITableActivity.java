/*
 * Shows a scrollable table of yearly compound-interest results, one list item per year with that
 * year's interest and closing balance. onCreate reads the rows from the launching intent under the
 * key "Map", where CompoundInterestFragment puts them, and then sets up the toolbar, the status
 * bar and the RecyclerView. The inner adapter reads the shared rows field on every count and bind,
 * so it always shows whatever list that field holds. The toolbar's home button closes the
 * activity.
 */
package com.fentalor.unitconverter.finance.ci;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.androidapps.apptools.text.TextViewMedium;
import com.androidapps.apptools.text.TextViewRegular;
import com.fentalor.unitconverter.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CITableActivity extends AppCompatActivity{

    Toolbar toolbar;
    RecyclerView recyclerView;
    List<Map<String,Double>> rows = new ArrayList<>();
    InterestTableAdapter adapter;
    /**
     * Two fixed decimals using DecimalFormat's default half-even rounding, so 52.5 prints as
     * "52.50".
     */
    DecimalFormat formatter = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_finance_ci_interest_table);
        // Views must be found before the toolbar and recycler setup below use them. loadRows must
        // run before setupRecycler so the adapter's first count sees the passed-in list, not the
        // empty initial one.
        findViews();
        loadRows();
        setupToolbar();
        applyStatusBarColor();
        setupRecycler();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The toolbar's up arrow arrives with this id, and finishing returns to the previous
            // screen. The item is still passed on to super afterwards.
            case android.R.id.home:
                finish();
                break;

        }


        return super.onOptionsItemSelected(item);
    }

    private void loadRows(){
        // Replaces the empty initial list with the deserialized extra. The cast is unchecked, so
        // each element is assumed to be a map with Double values under "I" and "B".
        rows = (List<Map<String,Double>>) getIntent().getExtras().getSerializable("Map");
    }

    private void findViews(){
        recyclerView = (RecyclerView) findViewById(R.id.rec_interest_table);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
    }

    private void setupRecycler(){
        adapter = new InterestTableAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setupToolbar(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.compound_interest_text));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
    }

    private void applyStatusBarColor(){
        // setStatusBarColor exists only from API 21 (Lollipop), so older devices keep the theme's
        // default status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = getWindow();


            window.setStatusBarColor(ContextCompat.getColor(this, R.color.indigo_dark));
        }
    }

    /**
     * The adapter is raw-typed, so onBindViewHolder receives the base ViewHolder and casts it to
     * RowHolder. The cast holds because createRow is the only place holders are made.
     */
    public class InterestTableAdapter extends RecyclerView.Adapter{

        private LayoutInflater inflater;

        InterestTableAdapter(){
            inflater = LayoutInflater.from(CITableActivity.this);
        }



        @Override
        public int getItemCount() {
            // Read live from the outer rows field, so replacing that list without notifying the
            // adapter would leave the shown rows out of step with it.
            return rows.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createRow(parent,viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindRow((RowHolder) viewHolder, position);
        }

        public RowHolder createRow(ViewGroup parent,int viewType){
            View view = inflater.inflate(R.layout.row_finance_ci_interest_table, parent, false);
            return new RowHolder(view);
        }

        /**
         * The first column shows position + 1, so rows are numbered from 1, and the values are
         * formatted and padded with two trailing spaces. For the second row of a 1000 at 5%
         * calculation, I = 52.5 and B = 1102.5 show as "2", "52.50  " and "1102.50  ".
         */
        public void bindRow(RowHolder holder, int position){
            holder.monthCountText.setText(String.valueOf(position + 1));
            holder.interestText.setText(formatter.format(rows.get(position).get("I")) + "  ");
            holder.balanceText.setText(formatter.format(rows.get(position).get("B")) + "  ");
        }


        /**
         * Looks up the row's text views once per inflated layout, so binding only has to set their
         * text.
         */
        public class RowHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

            TextViewRegular monthCountText,balanceText,interestText;
            TextViewMedium monthLabel,balanceLabel,interestLabel;

            public RowHolder(View view) {
                super(view);
                monthLabel = (TextViewMedium) view.findViewById(R.id.tvm_month);
                balanceLabel = (TextViewMedium) view.findViewById(R.id.tvm_balance);
                interestLabel = (TextViewMedium) view.findViewById(R.id.tvm_interest);
                monthCountText = (TextViewRegular) view.findViewById(R.id.tvr_month_count);
                balanceText = (TextViewRegular) view.findViewById(R.id.tvr_balance_amount);
                interestText = (TextViewRegular) view.findViewById(R.id.tvr_interest_amount);
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {

            }
        }

    }

}
