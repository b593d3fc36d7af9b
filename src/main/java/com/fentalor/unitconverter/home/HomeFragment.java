/*
 * Shows the unit catalogue as a three-column grid and opens the chosen unit's screen, sometimes
 * after an interstitial ad. onViewCreated binds the list, then setupList fills in the context,
 * network checker and preferences that loadInterstitial and the tap handler rely on. A tile tap
 * records the position and either shows the ad, whose close callback opens the unit, or opens the
 * unit at once. openUnit starts the unit for result with request 99. When that returns OK,
 * onActivityResult builds a fresh interstitial if AdHelper reports a reload is needed.
 */
package com.fentalor.unitconverter.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.fentalor.unitconverter.units.catalog.UnitResources;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public class HomeFragment extends Fragment implements UnitResources {

    RecyclerView unitList;
    UnitAdapter adapter;
    /**
     * Stays null for elite users, when there is no network at creation, or when AdHelper returns
     * none. The tap handler treats null as no ad.
     */
    InterstitialAd ad;
    /**
     * Set on every tile tap and cleared when the unit opens, and again when it returns with request
     * 99 and RESULT_OK. The onAdFailedToLoad(int) listener method opens the unit only
     * while it is set.
     */
    boolean pendingAd = false;
    SharedPreferences prefs;
    NetworkChecker checker;
    /**
     * Kept in a field because the ad callbacks fire after the tap returns and still need the
     * chosen tile.
     */
    int selectedPosition = 0;
    /**
     * Holds the application context from setupList, which is used for preferences, the ad helpers
     * and unit intents.
     */
    Context context;

    /**
     * Requires setupList to have run, since it reads prefs and checker. When the elite flag is set
     * or there is no network, no ad is created and every tap opens the unit directly.
     */
    private void loadInterstitial() {
        if (!prefs.getBoolean("is_dg_uc_elite", false) && checker.isNetworkAvailable()) {
            ad = AdHelper.createInterstitialAd(context);
            if (ad != null) {
                ad.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        // A load failure opens the unit only while a tap is still waiting on it.
                        if (pendingAd)
                            openUnit(selectedPosition);
                    }

                    @Override
                    public void onAdClosed() {
                        // After an ad has been shown, closing it is what opens the tapped unit.
                        openUnit(selectedPosition);
                    }
                });
            }
        }
    }

    private void bindViews() {
        unitList = (RecyclerView) getView().findViewById(R.id.rec_home_all_units);
    }

    private void setupList() {
        context = UnitConverterApplication.getAppContext();
        checker = new NetworkChecker(context);
        prefs = context.getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
        adapter = new UnitAdapter(getActivity());
        unitList.setAdapter(adapter);
        // With nested scrolling off, scrolling is left to an enclosing scroll container.
        unitList.setNestedScrollingEnabled(false);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        unitList.setLayoutManager(manager);
    }

    /**
     * Clears pendingAd first so a later load failure cannot open the unit again. If building or
     * starting the intent throws, it retries with the activity's application context. Request code
     * 99 is the one onActivityResult checks.
     */
    private void openUnit(int position) {
        pendingAd = false;
        try {
            Intent intent = UnitIntentFactory.createIntent(context, position, 0, false, false, 0);
            AdHelper.setScreenOpened(context, true);
            startActivityForResult(intent, 99);
        } catch (Exception e) {
            Intent intent = UnitIntentFactory.createIntent(getActivity().getApplicationContext(), position, 0, false, false, 0);
            AdHelper.setScreenOpened(context, true);
            startActivityForResult(intent, 99);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.form_home, container, false);
        setHasOptionsMenu(true);
        return view;
    }

    public class UnitAdapter extends RecyclerView.Adapter {

        private LayoutInflater inflater;
        Context context;

        public UnitAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getItemCount() {
            // The count comes from the name array while bindHolder also indexes unitIconIds, so
            // both arrays must have at least this many entries.
            return UnitResources.unitNameTexts.length;
        }

        public UnitHolder inflateHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.row_home_all_units, parent, false);
            return new UnitHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            UnitHolder viewHolder = (UnitHolder) holder;
            bindHolder(viewHolder, position);
        }

        public void bindHolder(UnitHolder holder, int position) {
            // The string is resolved through the fragment's resources, not the adapter's context.
            holder.unitName.setText(HomeFragment.this.getResources().getString(UnitResources.unitNameTexts[position]));
            holder.unitIcon.setImageResource(UnitResources.unitIconIds[position]);
        }

        class UnitHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextViewRegular unitName;
            ImageView unitIcon;
            RelativeLayout unitContainer;

            public UnitHolder(View itemView) {
                super(itemView);
                unitName = (TextViewRegular) itemView.findViewById(R.id.tv_unit);
                unitIcon = (ImageView) itemView.findViewById(R.id.iv_unit);
                unitContainer = (RelativeLayout) itemView.findViewById(R.id.rl_unit);
                unitContainer.setOnClickListener(this);
            }

            // Either shows the interstitial (the unit opens when it closes) or opens the unit directly.
            @Override
            public void onClick(View view) {
                pendingAd = true;
                selectedPosition = getAdapterPosition();
                // The ad is considered only when it exists, has finished loading and AdHelper
                // allows ads. The interval and limit checks below then decide whether it actually
                // shows.
                if (ad != null && ad.isLoaded() && AdHelper.isAdAllowed(context)) {
                    if (AdHelper.isAdIntervalReached(context)) {
                        // The first ad shown sets the first-shown flag. Every later one asks
                        // isAdLimitReached first.
                        if (!AdHelper.isFirstAdShown(context)) {
                            ad.show();
                            AdHelper.recordAdShown(context);
                            AdHelper.setFirstAdShown(context, true);
                            // This reload flag is what lets the result handler load a new
                            // interstitial.
                            AdHelper.setReloadRequired(context, true);
                        } else {
                            if (AdHelper.isAdLimitReached(context)) {
                                // With the limit reached, no ad shows and the unit opens straight
                                // away.
                                openUnit(getAdapterPosition());
                            } else {
                                ad.show();
                                AdHelper.recordAdShown(context);
                                AdHelper.setReloadRequired(context, true);
                            }
                        }
                    } else {
                        openUnit(getAdapterPosition());
                    }
                } else {
                    // Clears the reload flag when no ad is loaded, ready or allowed.
                    AdHelper.setReloadRequired(context, false);
                    openUnit(getAdapterPosition());
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent, viewType);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK return from the request-99 launch can trigger a reload; any other result
        // keeps the current ad object and leaves pendingAd as it is.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            pendingAd = false;
            if (!prefs.getBoolean("is_dg_uc_elite", false) && checker.isNetworkAvailable()) {
                if (AdHelper.isReloadRequired(context)) {
                    // The reload flag is cleared as soon as the new ad is created, so later
                    // returns keep this ad until another ad is shown and sets the flag again.
                    ad = AdHelper.createInterstitialAd(context);
                    AdHelper.setReloadRequired(context, false);
                    if (ad != null) {
                        // Repeats the listener from loadInterstitial, because the newly created ad
                        // has no listener of its own.
                        ad.setAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(int i) {
                                if (pendingAd)
                                    openUnit(selectedPosition);
                            }

                            @Override
                            public void onAdClosed() {
                                openUnit(selectedPosition);
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: setupList needs the list from bindViews, and loadInterstitial needs prefs
        // and checker from setupList.
        bindViews();
        setupList();
        loadInterstitial();
    }
}
