/*
 * Shows the tools as a two-column grid and opens the tapped tool, first showing an interstitial ad
 * when the AdHelper checks allow it. onViewCreated finds the list, fills it from the ToolCatalog
 * arrays and preloads an ad. Each tap stores the position in selectedToolIndex and sets adPending,
 * then either shows the ad or opens the tool at once. A shown ad opens the tool from its listener
 * when it closes, and tools start with request code 99 so that a RESULT_OK return clears adPending
 * and may build a fresh ad. When the preference is_dg_uc_elite is true, no ad is created.
 */
package com.fentalor.unitconverter.tools;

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

public class ToolsHomeFragment extends Fragment implements ToolCatalog {
    /**
     * Position of the last tapped tool; the ad listeners read it to decide which tool to open
     * after the ad.
     */
    int selectedToolIndex = 0;

    ToolsAdapter adapter;

    RecyclerView toolsList;

    /**
     * Set on every tap and cleared only when a tool returns RESULT_OK; while it is set, a failed
     * ad load opens the selected tool.
     */
    boolean adPending = false;
    /**
     * Null until an ad is created; it stays null for elite users, when offline, or when AdHelper
     * returns none, and taps then open tools directly.
     */
    InterstitialAd interstitialAd;
    SharedPreferences prefs;
    NetworkChecker connectivity;
    /**
     * Application context set in setupList, used by openTool and by the ad code outside the
     * adapter.
     */
    Context context;

    /**
     * Reads prefs, connectivity and context, so it must run after setupList. The listener reads
     * fields when it fires, so it opens whatever selectedToolIndex holds at that moment.
     */
    private void loadInterstitialAd() {
        if (!prefs.getBoolean("is_dg_uc_elite", false)) {
            if (connectivity.isOnline()) {
                interstitialAd = AdHelper.createInterstitialAd(context);

                if (interstitialAd != null)
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // A load failure before any tap is ignored because adPending is still
                            // false.
                            if (adPending) openTool(selectedToolIndex);
                        }

                        @Override
                        public void onAdClosed() {
                            // Opens the tool once the ad is dismissed, using the index stored at
                            // tap time.
                            openTool(selectedToolIndex);
                        }
                    });
            }
        }
    }

    private void bindViews() {
        // getView() is only available after the view is inflated, so this runs from onViewCreated.
        toolsList = (RecyclerView) getView().findViewById(R.id.rec_tool_home);
    }

    private void setupList() {
        context = UnitConverterApplication.getAppContext();
        connectivity = new NetworkChecker(context);
        prefs = context.getSharedPreferences("dgUcNewInAppAdPrefsFile",
                Context.MODE_PRIVATE);

        // The adapter gets getActivity(), while the fragment's own context is the application context.
        // AdHelper calls made inside a tap therefore use the adapter's context.
        adapter = new ToolsAdapter(getActivity());
        toolsList.setAdapter(adapter);

        toolsList.setNestedScrollingEnabled(false);
        // Two columns, so the 22 tools fill 11 rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        toolsList.setLayoutManager(layoutManager);
    }

    /**
     * Every launch sets the reload flag to true before starting the tool, so a later RESULT_OK can
     * rebuild the ad even if onClick cleared the flag just before.
     */
    private void openTool(int position) {
        Intent intent;

        try {
            intent = ToolIntentFactory.getIntent(context, position);
            AdHelper.setReloadRequired(context, true);
            // Request code 99 is the value onActivityResult matches on.
            startActivityForResult(intent, 99);
        } catch (Exception e) {
            // On any exception the intent is rebuilt from getActivity()'s application context and started
            // again. A second failure is not caught.
            intent = ToolIntentFactory.getIntent(getActivity().getApplicationContext(), position);
            AdHelper.setReloadRequired(context, true);
            startActivityForResult(intent, 99);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.form_tools_home, container, false);
        setHasOptionsMenu(true);
        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Back from a tool: prepare the next interstitial if one is pending
        if (requestCode == 99) {
            // Any other result code leaves adPending set and keeps the current ad object.
            if (resultCode == Activity.RESULT_OK) {
                adPending = false;

                if (!prefs.getBoolean("is_dg_uc_elite", false)) {
                    if (connectivity.isOnline()) {
                        // The flag is cleared right after the ad is created, so only the first
                        // RESULT_OK after a launch builds a new ad.
                        if (AdHelper.isReloadRequired(context)) {
                            interstitialAd = AdHelper.createInterstitialAd(context);
                            AdHelper.setReloadRequired(context, false);

                            if (interstitialAd != null)
                                interstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdFailedToLoad(int errorCode) {
                                        if (adPending) openTool(selectedToolIndex);
                                    }

                                    @Override
                                    public void onAdClosed() {
                                        openTool(selectedToolIndex);
                                    }
                                });
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: bindViews sets toolsList for setupList, and setupList sets prefs,
        // connectivity and context, which loadInterstitialAd reads.
        bindViews();
        setupList();
        loadInterstitialAd();
    }

    public class ToolsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private LayoutInflater inflater;
        Context context;

        /**
         * Called with getActivity(), so row inflation and color lookups use the activity.
         */
        public ToolsAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getItemCount() {
            // One row per title. bindTool indexes iconIds and colorIds with the same position, so
            // both must be at least this long.
            return ToolCatalog.titleIds.length;
        }

        class ToolViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            TextViewRegular nameText;
            ImageView iconView;
            RelativeLayout container;

            public ToolViewHolder(View itemView) {
                super(itemView);

                nameText = (TextViewRegular) itemView.findViewById(R.id.tv_tools_name);
                iconView = (ImageView) itemView.findViewById(R.id.iv_tools);
                container = (RelativeLayout) itemView.findViewById(R.id.rl_tools);
                // Only the inner RelativeLayout listens for clicks, not the whole row view.
                container.setOnClickListener(this);
            }


            @Override
            public void onClick(View v) {

                adPending = true;
                // The direct-open branches read getAdapterPosition again, while the ad path later
                // opens the tool from this stored copy.
                selectedToolIndex = getAdapterPosition();

                // Show the interstitial first when it is loaded and allowed; the tool opens once it closes
                if (interstitialAd != null) {
                    // Whenever a check fails, the tool opens at once. The three outer fallbacks
                    // also clear the reload flag, while the paths past the interval check leave
                    // it alone.
                    if (interstitialAd.isLoaded()) {
                        if (AdHelper.isAdAllowed(context)) {
                            if (AdHelper.isAdIntervalReached(context)) {
                                if (!AdHelper.isFirstAdShown(context)) {
                                    // Once the ad is shown, the tool opens from the listener, not
                                    // here. Setting the reload flag makes the next RESULT_OK
                                    // build a fresh ad.
                                    interstitialAd.show();

                                    AdHelper.recordAdShown(context);
                                    AdHelper.setFirstAdShown(context, true);
                                    AdHelper.setReloadRequired(context, true);
                                } else {
                                    // For a viewer who has already seen an interstitial,
                                    // isAdIntervalReached true opens the tool with no ad. False
                                    // shows the ad and records it without setting the first-shown
                                    // flag.
                                    if (AdHelper.isAdIntervalReached(context)) openTool(getAdapterPosition());
                                    else {
                                        interstitialAd.show();

                                        AdHelper.recordAdShown(context);
                                        AdHelper.setReloadRequired(context, true);
                                    }
                                }
                            } else openTool(getAdapterPosition());
                        } else {
                            AdHelper.setReloadRequired(context, false);
                            openTool(getAdapterPosition());
                        }
                    } else {
                        AdHelper.setReloadRequired(context, false);
                        openTool(getAdapterPosition());
                    }
                } else {
                    AdHelper.setReloadRequired(context, false);
                    openTool(getAdapterPosition());
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // viewType is ignored, so every row uses the same layout.
            return createToolHolder(parent, viewType);
        }

        public ToolViewHolder createToolHolder
                (ViewGroup parent, int viewType) {

            View view = inflater.inflate(R.layout.row_tools_home, parent, false);
            return new ToolViewHolder(view);
        }

        @Override
        public void onBindViewHolder
                (RecyclerView.ViewHolder holder, int position) {
            bindTool((ToolViewHolder) holder, position);

        }

        public void bindTool(ToolViewHolder holder, int position) {
            // The title comes from the fragment through getResources(), and the tint color is resolved
            // against the adapter's context.
            holder.nameText.setText(ToolsHomeFragment.this.getResources().getString(titleIds[position]));
            holder.iconView.setImageResource(iconIds[position]);
            // ContextCompat.getColor turns the color id into an ARGB value, which then tints the
            // icon drawable.
            holder.iconView.setColorFilter(ContextCompat.getColor(context, colorIds[position]));
        }
    }
}
