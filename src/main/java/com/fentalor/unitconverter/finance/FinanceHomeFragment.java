/*
 * Shows the finance tools as a two-column grid and opens the tapped tool, placing an interstitial
 * ad in front of it when one is loaded and allowed. onViewCreated wires the grid and then prepares
 * the ad. A tap stores its position in pendingIndex and then either shows the ad, whose close
 * callback opens the tool, or opens the tool at once. Tools start with request code 99, and a
 * successful return rebuilds the ad if the previous one was shown. The first-ad, limit and reload
 * flags live in AdHelper.
 */
package com.fentalor.unitconverter.finance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.androidapps.apptools.network.NetworkChecker;
import com.androidapps.apptools.text.TextViewRegular;
import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.ads.AdHelper;
import com.fentalor.unitconverter.application.UnitConverterApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public class FinanceHomeFragment extends Fragment implements FinanceCategories {
    RecyclerView recyclerView;
    CategoryAdapter adapter;
    Context context;
    /**
     * Null until created, and never created for elite users or when offline at setup. It is
     * replaced with a fresh instance after a tool returns OK, if the last one was shown.
     */
    InterstitialAd interstitialAd;
    NetworkChecker networkChecker;

    /**
     * Read only for the is_dg_uc_elite flag. When that flag is true, no interstitial is ever
     * created.
     */
    SharedPreferences prefs;

    /**
     * Grid position of the latest tap, read later by the ad callbacks so the tool opens only after
     * the ad is dismissed.
     */
    int pendingIndex = 0;
    /**
     * True from a tap until the tool opens. While true, a failed ad load still opens the waiting
     * tool.
     */
    boolean launchPending = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.form_home_finance, container, false);
        setHasOptionsMenu(true);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first, because setupViews attaches the adapter to recyclerView.
        // loadInterstitial must run last, because it reads prefs and networkChecker, which
        // setupViews creates.
        initViews();
        setupViews();
        loadInterstitial();
    }

    private void loadInterstitial() {
        // Creates an ad only when the user is not elite and a network is available, since the
        // condition reads NOT(elite OR offline).
        if (!(prefs.getBoolean("is_dg_uc_elite", false) || !networkChecker.isNetworkAvailable())) {
            // AdHelper may return null. In that case the click handler treats the ad as not ready
            // and opens tools directly.
            interstitialAd = AdHelper.createInterstitialAd(context);
            if (interstitialAd != null) {
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        if (launchPending) {
                            openTool(pendingIndex);
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        // Every shown ad ends with the remembered tool launching when it closes.
                        openTool(pendingIndex);
                    }
                });
            }
        }
    }


    private void initViews() {
        recyclerView = (RecyclerView) getView().findViewById(R.id.rec_maths_home);
    }

    private void setupViews() {
        // Application context, used for the prefs, the network check, AdHelper state and intents.
        // The adapter gets the activity instead.
        context = UnitConverterApplication.getAppContext();
        networkChecker = new NetworkChecker(context);
        prefs = context.getSharedPreferences("dgUcNewInAppAdPrefsFile",
                Context.MODE_PRIVATE);

        adapter = new CategoryAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        // Two columns, so the 20 entries fill 10 rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);

    }

    /**
     * Clears the pending flag before launching, so a later ad-load failure cannot open the tool a
     * second time. The request code 99 is the one onActivityResult matches.
     */
    private void openTool(int index) {
        launchPending = false;
        try {
            Intent intent = FinanceIntentFactory.createIntent(context, index, false);
            AdHelper.setScreenOpened(context, true);
            startActivityForResult(intent, 99);
        } catch (Exception e) {
            Intent intent = FinanceIntentFactory.createIntent(getActivity().getApplicationContext(), index, false);
            AdHelper.setScreenOpened(context, true);

            startActivityForResult(intent, 99);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a tool returning RESULT_OK to request 99 refreshes the ad. A cancelled return,
        // which is the default when the user presses back, leaves the current ad as it is.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            launchPending = false;
            if (!(prefs.getBoolean("is_dg_uc_elite", false) || !networkChecker.isNetworkAvailable())) {
                // The reload flag is set when a tap shows an ad and is cleared here. For example,
                // tap, ad shown, ad closed and tool returns OK gives one new ad, while a second OK
                // return with no ad shown in between creates none.
                if (AdHelper.isReloadRequired(context)) {
                    interstitialAd = AdHelper.createInterstitialAd(context);
                    AdHelper.setReloadRequired(context, false);
                    if (interstitialAd != null) {
                        // Same callbacks as in loadInterstitial, so the new ad keeps the
                        // open-after-close behaviour.
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                if (launchPending) {
                                    openTool(pendingIndex);
                                }
                            }

                            @Override
                            public void onAdClosed() {
                                openTool(pendingIndex);
                            }
                        });
                    }
                }
            }
        }
    }

    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {
        private LayoutInflater inflater;
        Context context;


        public CategoryAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            this.context = context;
        }


        @Override
        public int getItemCount() {
            // Always 20. bindRow reads iconIds and colorIds at the same position.
            return titleIds.length;
        }


        /**
         * The second parameter receives the view type, not a position, and is not read, because
         * every row uses one layout.
         */
        public CategoryHolder createRowHolder(ViewGroup parent, int position) {
            View view = inflater.inflate(R.layout.row_finance_home, parent, false);
            return new CategoryHolder(view);
        }

        @Override
        public void onBindViewHolder(CategoryHolder holder, int position) {
            bindRow(holder, position);
        }

        public void bindRow(CategoryHolder holder, int position) {
            holder.nameView.setText(getResources().getString(titleIds[position]));
            holder.iconView.setImageResource(iconIds[position]);
            // ContextCompat.getColor resolves the color resource id to an ARGB value before it is
            // used as the tint.
            holder.iconView.setColorFilter(ContextCompat.getColor(context, colorIds[position]));

        }

        @Override
        public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createRowHolder(parent, viewType);
        }


        class CategoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextViewRegular nameView;
            ImageView iconView;
            RelativeLayout rowLayout;

            public CategoryHolder(View itemView) {
                super(itemView);
                nameView = (TextViewRegular) itemView.findViewById(R.id.tv_finance_name);
                iconView = (ImageView) itemView.findViewById(R.id.iv_finance);
                rowLayout = (RelativeLayout) itemView.findViewById(R.id.rl_finance);
                // Only the row's RelativeLayout receives taps, not the whole item view.
                rowLayout.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                launchPending = true;
                // The row's current position at tap time. The direct-open branches below read
                // getAdapterPosition again rather than this field.
                pendingIndex = getAdapterPosition();
                // Shows the interstitial first when one is ready; the tool opens once it is closed
                if (!(interstitialAd == null || !interstitialAd.isLoaded() ||
                        !AdHelper.isAdAllowed(context))) {
                    if (AdHelper.isAdEnabled(context)) {
                        // The first ad is always shown. isAdLimitReached is consulted only after
                        // one has been shown.
                        if (AdHelper.isFirstAdShown(context)) {
                            if (AdHelper.isAdLimitReached(context)) {
                                // Once the limit is reached the ad is skipped. openTool then
                                // clears launchPending, so later ad callbacks stay idle.
                                openTool(getAdapterPosition());
                            } else {
                                interstitialAd.show();
                                // Counts the shown ad and flags the interstitial for recreation
                                // once the tool returns OK. The tool itself opens from onAdClosed.
                                AdHelper.recordAdShown(context);
                                AdHelper.setReloadRequired(context, true);
                            }
                        } else {
                            interstitialAd.show();
                            AdHelper.recordAdShown(context);
                            // Marks the first ad as shown, so later taps go through the limit
                            // check above.
                            AdHelper.setFirstAdShown(context, true);
                            AdHelper.setReloadRequired(context, true);
                        }
                    } else {
                        openTool(getAdapterPosition());
                    }
                } else {
                    // No usable ad was shown, so clearing the flag keeps the current interstitial,
                    // which may still be loading, instead of recreating it when the tool returns.
                    AdHelper.setReloadRequired(context, false);
                    openTool(getAdapterPosition());
                }
            }
        }
    }
}
