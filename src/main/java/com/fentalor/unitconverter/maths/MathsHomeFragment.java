/*
 * Shows the maths tools as a two-column grid of tiles and opens the tapped tool through
 * MathsRouter, sometimes showing an interstitial ad first. A tap stores its grid position in
 * selectedCategory and sets pendingAd. The ad listener then launches that position when the ad
 * closes, or when loading fails while a tap is waiting. Tools are started with request code 99,
 * and onActivityResult creates a fresh interstitial only when AdHelper reports that a reload is
 * needed. onViewCreated must run bindViews, setupList and setupAds in that order, because each
 * step uses fields the one before it sets.
 */
package com.fentalor.unitconverter.maths;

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

import com.androidapps.apptools.text.TextViewRegular;
import com.androidapps.apptools.network.NetworkChecker;
import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.ads.AdHelper;
import com.fentalor.unitconverter.application.UnitConverterApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Implementing MathsHomeItems lets the inner adapter read titleIds, iconIds and colorIds without
 * qualifying them.
 */
public class MathsHomeFragment extends Fragment implements MathsHomeItems {

    RecyclerView mathsList;
    MathsAdapter adapter;
    Context context;
    SharedPreferences prefs;

    NetworkChecker networkChecker;
    InterstitialAd interstitialAd;
    /**
     * Grid position of the last tapped tile; the ad callbacks take no position, so they launch
     * this value.
     */
    int selectedCategory = 0;
    /**
     * True from a tile tap until its tool is launched, so a late load failure opens a tool only
     * while a tap is still waiting.
     */
    boolean pendingAd = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.form_math_home, container, false);
        setHasOptionsMenu(true);

        return view;
    }

    /**
     * Runs when a tool started by launchCategory returns. 99 is the request code used there, and
     * only RESULT_OK counts, so a cancelled return leaves the ad state as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The replacement ad below is built only once per shown ad: the reload flag is cleared
        // right away, so later returns skip this block until onClick sets the flag again.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            pendingAd = false;
            if (!prefs.getBoolean("is_dg_uc_elite", false) && networkChecker.isConnected()) {
                if (AdHelper.isReloadRequired(context)) {
                    // Replaces the earlier ad object, so the listener must be attached again; it
                    // matches the one in setupAds.
                    interstitialAd = AdHelper.createInterstitialAd(context);
                    AdHelper.setReloadRequired(context, false);
                    if (interstitialAd != null) {
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(int i) {
                                if (pendingAd) {
                                    launchCategory(selectedCategory);
                                }
                            }

                            @Override
                            public void onAdClosed() {
                                launchCategory(selectedCategory);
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
        // setupList reads mathsList from bindViews, and setupAds reads prefs and networkChecker
        // from setupList, so reordering these calls causes a NullPointerException.
        bindViews();
        setupList();
        setupAds();
    }

    private void setupAds() {
        // When the "is_dg_uc_elite" preference is true or there is no connection, interstitialAd
        // stays null and every tap takes the direct-launch branch in onClick.
        if (!prefs.getBoolean("is_dg_uc_elite", false) && networkChecker.isConnected()) {
            interstitialAd = AdHelper.createInterstitialAd(context);
            if (interstitialAd != null) {
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        // A failure before any tap does nothing; the next tap then finds no loaded
                        // ad and opens the tool directly.
                        if (pendingAd) {
                            launchCategory(selectedCategory);
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        // After a shown ad is dismissed, the tool opens from here rather than from
                        // onClick.
                        launchCategory(selectedCategory);
                    }
                });
            }
        }
    }

    private void bindViews() {
        // getView() is non-null here because this is called from onViewCreated.
        mathsList = (RecyclerView) getView().findViewById(R.id.rec_maths_home);
    }

    private void setupList() {
        // The application context backs the preferences, the network check and the first attempt
        // to build the tool intent.
        context = UnitConverterApplication.getAppContext();
        networkChecker = new NetworkChecker(context);
        prefs = context.getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
        adapter = new MathsAdapter(getActivity());
        mathsList.setAdapter(adapter);
        mathsList.setNestedScrollingEnabled(false);
        // Two columns; the row count follows from titleIds.length, so 16 tiles give 8 rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mathsList.setLayoutManager(layoutManager);
    }

    private void launchCategory(int category) {
        // Clearing the flag first stops a later load failure from opening a second copy of the
        // tool.
        pendingAd = false;
        Intent intent;
        try {
            intent = MathsRouter.createIntent(context, category, false);
            AdHelper.setScreenOpened(context, true);
            // Request code 99 is what onActivityResult checks for.
            this.startActivityForResult(intent, 99);
        } catch (Exception e) {
            // If the first attempt throws, the intent is rebuilt with the activity's application
            // context and started the same way.
            intent = MathsRouter.createIntent(getActivity()
                    .getApplicationContext(), category, false);
            AdHelper.setScreenOpened(context, true);
            this.startActivityForResult(intent, 99);
        }
    }

    /**
     * Binds position i to titleIds[i], iconIds[i] and colorIds[i]; the item count comes from
     * titleIds.
     */
    public class MathsAdapter extends RecyclerView.Adapter {

        Context context;
        private LayoutInflater inflater;

        public MathsAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createMathsHolder(parent, viewType);
        }

        @Override
        public int getItemCount() {
            return titleIds.length;
        }

        public MathsViewHolder createMathsHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.row_maths_home, parent, false);
            return new MathsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindMathsItem((MathsViewHolder) holder, position);
        }

        public void bindMathsItem(MathsAdapter.MathsViewHolder holder, int position) {
            // For example, position 3 shows ratio_text with ic_maths_ratio tinted owl_blue_700.
            holder.nameView.setText(getResources().getString(titleIds[position]));
            holder.iconView.setImageResource(iconIds[position]);
            // ContextCompat.getColor turns the colour resource id into an ARGB int before it is
            // used as the tint.
            holder.iconView.setColorFilter(ContextCompat.getColor(context, colorIds[position]));
        }

        class MathsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


            TextViewRegular nameView;
            RelativeLayout rootLayout;
            ImageView iconView;

            public MathsViewHolder(View itemView) {
                super(itemView);
                nameView = (TextViewRegular) itemView.findViewById(R.id.tv_maths_name);
                iconView = (ImageView) itemView.findViewById(R.id.iv_maths);
                rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_maths);
                // The whole row layout is the click target, not just the icon or text.
                rootLayout.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The flag and position are stored before any branch so the ad listener can open
                // this tile once the ad ends.
                pendingAd = true;
                int position = getAdapterPosition();
                selectedCategory = position;

                // An ad is considered only if one exists, has finished loading and AdHelper allows
                // ads; otherwise the else branch opens the tool at once.
                if (interstitialAd != null && interstitialAd.isLoaded() && AdHelper.isAdEnabled(context)) {
                    if (AdHelper.isAdIntervalReached(context)) {
                        // The first ad skips the limit check; after it, isAdLimitReached decides
                        // between showing an ad and opening the tool directly.
                        if (!AdHelper.isFirstAdShown(context)) {
                            interstitialAd.show();
                            AdHelper.recordAdShown(context);
                            AdHelper.setFirstAdShown(context, true);
                            // Marking reload as required makes onActivityResult build a new ad
                            // when the tool returns.
                            AdHelper.setReloadRequired(context, true);
                        } else {
                            if (AdHelper.isAdLimitReached(context)) {
                                launchCategory(position);
                            } else {
                                interstitialAd.show();
                                AdHelper.recordAdShown(context);
                                AdHelper.setReloadRequired(context, true);
                            }
                        }
                    } else {
                        // Interval not yet reached: the tool opens without an ad and the current
                        // ad stays loaded for a later tap.
                        launchCategory(position);
                    }
                } else {
                    // No loaded ad, or ads disabled: the reload flag is cleared and the tool
                    // opens without waiting.
                    AdHelper.setReloadRequired(context, false);
                    launchCategory(position);
                }


            }
        }
    }
}
