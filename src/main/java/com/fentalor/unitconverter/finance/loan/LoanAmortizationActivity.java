/*
 * Shows a month-by-month repayment schedule for a loan. onCreate binds the views, reads the
 * principal, monthly rate and fixed monthly payment from the launching intent's extras, then
 * starts AmortizationTask. The task's background step fills the shared rows list with one map per
 * month, for as many months as LoanCalculateFragment.loanTermMonths holds. Its completion step
 * dismisses the progress dialog and only then attaches AmortizationAdapter, which reads that same
 * rows list. The toolbar's up arrow finishes the activity.
 */
package com.fentalor.unitconverter.finance.loan;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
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

import com.androidapps.apptools.text.TextViewRegular;
import com.fentalor.unitconverter.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoanAmortizationActivity extends AppCompatActivity {
    RecyclerView amortizationTable;
    Toolbar toolbar;
    /**
     * One map per month, keyed "A" (payment), "I" (interest), "P" (principal part) and "BP"
     * (balance after the payment), each holding an already formatted string.
     */
    List<Map<String, String>> rows;
    double principal = 0;
    double monthlyInterest = 0;
    double emi = 0;
    /**
     * Next month to compute, advanced by the task's loop; it equals the term count once the loop
     * ends.
     */
    int monthIndex = 0;
    /**
     * Two decimal places, so 1434.7136 is shown as "1434.71".
     */
    DecimalFormat formatter = new DecimalFormat("0.00");
    AmortizationAdapter adapter;

    /**
     * Must run before the task starts, since it creates rows and sets the three inputs the
     * schedule uses; the keys match the ones LoanCalculateFragment puts into the bundle.
     */
    private void loadExtras() {
        rows = new ArrayList<Map<String, String>>();
        Bundle bundle = getIntent().getExtras();
        principal = bundle.getDouble("principle");
        monthlyInterest = bundle.getDouble("monthlyInterest");
        emi = bundle.getDouble("emi");
    }

    private void bindViews() {
        amortizationTable = (RecyclerView) findViewById(R.id.rec_amortization_table);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
    }

    /**
     * Called only from onPostExecute, so the adapter is attached once rows holds the full schedule
     * and getItemCount sees every month.
     */
    private void setupTable() {
        adapter = new AmortizationAdapter();
        amortizationTable.setAdapter(adapter);
        amortizationTable.setLayoutManager(new LinearLayoutManager(LoanAmortizationActivity.this));
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.amortization_text));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
    }

    private void setupStatusBar() {
        // setStatusBarColor exists only from API 21 (Lollipop), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor
(this, R.color.light_green_dark));
        }
    }

    public class AmortizationTask extends AsyncTask<Void, Void, List<Map<String, String>>> {

        private ProgressDialog progressDialog;

        /**
         * Each pass charges one month's interest on the running balance, takes the rest of the
         * fixed payment off the principal and stores the month. Example with balance 100000, rate
         * 0.01 and payment 1434.71: interest 1000.00, principal 434.71, new balance 99565.29. A
         * balance at or below zero is shown as 0.00, while the principal column keeps the
         * unclamped value.
         */
        protected List<Map<String, String>> calculateSchedule(Void... params) {
            double balancePrincipal = principal;

            // The row count comes from the fragment's static field, not from the extras, so it
            // follows the fragment's latest calculation.
            while (monthIndex < LoanCalculateFragment.loanTermMonths) {
                double interestPaid = balancePrincipal * monthlyInterest;
                double principalPaid = emi - interestPaid;
                balancePrincipal -= principalPaid;
                if (balancePrincipal <= 0) {
                    balancePrincipal = 0.00;
                }
                // Inserting at monthIndex appends, because the list, empty at the start, has grown
                // by one on each earlier pass.
                rows.add(monthIndex, new HashMap<String, String>());
                rows.get(monthIndex).put("A", formatter.format(emi));
                rows.get(monthIndex).put("I", formatter.format(interestPaid));
                rows.get(monthIndex).put("P", formatter.format(principalPaid));
                rows.get(monthIndex).put("BP", formatter.format(balancePrincipal));
                monthIndex++;
            }
            return rows;
        }

        @Override
        protected List<Map<String, String>> doInBackground(Void... params) {
            return calculateSchedule(params);
        }

        @Override
        protected void onPostExecute(List<Map<String, String>> aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            setupTable();
        }

        @Override
        protected void onPreExecute() {
            // Shown on the main thread before doInBackground starts and dismissed in
            // onPostExecute.
            progressDialog = ProgressDialog.show(LoanAmortizationActivity.this, "", getResources().getString(R.string.loading_message));

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_finance_amortization);
        bindViews();
        loadExtras();
        setupToolbar();
        setupStatusBar();

        AmortizationTask task = new AmortizationTask();
        task.execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public class AmortizationAdapter extends RecyclerView.Adapter<AmortizationAdapter.AmortizationViewHolder> {

        private LayoutInflater inflater;

        AmortizationAdapter() {
            inflater = LayoutInflater.from(LoanAmortizationActivity.this);
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public AmortizationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateRow(parent, viewType);
        }

        public AmortizationViewHolder inflateRow(ViewGroup container, int viewType) {
            View itemView = inflater.inflate(R.layout.row_finance_amortization, container, false);
            return new AmortizationViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(AmortizationViewHolder holder, int position) {
            bindRow(holder, position);
        }

        public void bindRow(AmortizationViewHolder holder, int index) {
            // Months are shown 1-based: row index 0 is month 1.
            holder.monthCount.setText((index + 1) + "");
            holder.principalAmount.setText(rows.get(index).get("P"));
            holder.interestAmount.setText(rows.get(index).get("I"));
            holder.balanceAmount.setText(rows.get(index).get("BP"));
            holder.amountCount.setText(rows.get(index).get("A"));
        }


        class AmortizationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextViewRegular monthCount, principalAmount, interestAmount, balanceAmount, amountCount;

            public AmortizationViewHolder(View itemView) {
                super(itemView);
                monthCount = (TextViewRegular) itemView.findViewById(R.id.tvr_month_count);
                balanceAmount = (TextViewRegular) itemView.findViewById(R.id.tvr_balance_amount);
                interestAmount = (TextViewRegular) itemView.findViewById(R.id.tvr_interest_amount);
                amountCount = (TextViewRegular) itemView.findViewById(R.id.tvr_amount_count);
                principalAmount = (TextViewRegular) itemView.findViewById(R.id.tvr_principal_amount);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {

            }
        }
    }
}
