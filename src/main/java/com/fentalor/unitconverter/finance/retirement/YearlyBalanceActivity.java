/*
 * Lists the per-year balances passed in by RetirementFragment under the "yearly_balance" extra,
 * one row per array entry. onCreate sets the layout, binds views, reads the array, styles the
 * toolbar and status bar, and then attaches the inner adapter. The adapter reads the activity's
 * balances and formatter fields directly. The array must be loaded before the adapter is attached,
 * because getItemCount dereferences it.
 */
package com.fentalor.unitconverter.finance.retirement;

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

public class YearlyBalanceActivity extends AppCompatActivity {


    RecyclerView recyclerView;
    YearlyBalanceAdapter adapter;
    Toolbar toolbar;
    DecimalFormat formatter = new DecimalFormat("0.000");
    /**
     * Set once in loadBalances, so the adapter's item count stays fixed for the life of the
     * activity.
     */
    double[] balances;

    /**
     * Expects the launching intent to carry extras; RetirementFragment supplies them in a Bundle.
     */
    private void loadBalances() {
        balances = getIntent().getExtras().getDoubleArray("yearly_balance");
    }

    private void bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rec_yearly_balance);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
    }

    private void setupRecycler() {
        adapter = new YearlyBalanceAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Needs bindViews first for the toolbar. The home button enabled here is handled in
     * onOptionsItemSelected, which finishes the activity.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.yearly_balance_text));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
    }

    /**
     * setStatusBarColor exists only from Lollipop (API 21), so older versions keep the default
     * status bar colour.
     */
    private void applyStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor
(this, R.color.blue_grey_dark));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_finance_yearly_balance);
        // The content view must be set before bindViews, since findViewById searches the inflated
        // layout.
        bindViews();
        loadBalances();
        setupToolbar();
        applyStatusBarColor();
        setupRecycler();
    }


    /**
     * An inner, non-static class so it can read balances and formatter from the enclosing
     * activity.
     */
    public class YearlyBalanceAdapter extends RecyclerView.Adapter {
        private LayoutInflater inflater;

        YearlyBalanceAdapter() {
            inflater = LayoutInflater.from(YearlyBalanceActivity.this);
        }

        @Override
        public int getItemCount() {
            // One row per entry, so a zero year count in RetirementFragment still yields one row
            // holding the starting savings.
            return balances.length;
        }

        public YearlyBalanceHolder inflateHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.row_finance_yearly_balance, parent, false);
            return new YearlyBalanceHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            YearlyBalanceHolder viewHolder = (YearlyBalanceHolder) holder;
            bindHolder(viewHolder, position);
        }

        public void bindHolder(YearlyBalanceHolder holder, int position) {
            // The year label is the zero-based position, so the first row reads 0 and holds the
            // balance after the first year's contribution and return.
            holder.yearlyText.setText((position) + "");
            // Uses the same three-decimal format as the result dialog, so the last row matches the
            // value shown there.
            holder.amountText.setText(formatter.format(balances[position]));
        }

        class YearlyBalanceHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextViewMedium yearlyTitle, amountTitle;
            TextViewRegular yearlyText, amountText;

            public YearlyBalanceHolder(View itemView) {
                super(itemView);
                yearlyTitle = (TextViewMedium) itemView.findViewById(R.id.tvm_yearly);
                amountTitle = (TextViewMedium) itemView.findViewById(R.id.tvm_amount);
                yearlyText = (TextViewRegular) itemView.findViewById(R.id.tvr_yearly);
                amountText = (TextViewRegular) itemView.findViewById(R.id.tvr_amount);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {

            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent, viewType);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


}
