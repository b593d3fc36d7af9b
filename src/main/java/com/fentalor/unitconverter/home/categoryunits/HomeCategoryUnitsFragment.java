/*
 * Shows unit categories as a sectioned grid of three columns and, on a tap, either shows an
 * interstitial ad or opens the chosen unit screen. The click listener stores the tapped section
 * and item in fragment fields. openUnit reads those fields, either straight away or later from the
 * ad listener's close or load-failure callback. onViewCreated binds the recycler, builds the grid,
 * then loads the first ad, in that order. When a unit screen returns RESULT_OK for request 99 and
 * the reload flag is set, a new interstitial replaces the old one.
 */
package com.fentalor.unitconverter.home.categoryunits;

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

import com.androidapps.apptools.adapter.SectionAdapter;
import com.androidapps.apptools.network.NetworkChecker;
import com.androidapps.apptools.text.TextViewMedium;
import com.androidapps.apptools.text.TextViewRegular;
import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.ads.AdHelper;
import com.fentalor.unitconverter.home.HomeActivity;
import com.fentalor.unitconverter.home.UnitIntentFactory;
import com.fentalor.unitconverter.units.catalog.CategoryResources;
import com.fentalor.unitconverter.units.catalog.UnitResources;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public class HomeCategoryUnitsFragment extends Fragment implements UnitResources, CategoryResources{

    HomeActivity homeActivity;
    RecyclerView categoryRecycler;
    SharedPreferences prefs;

    InterstitialAd interstitialAd;
    NetworkChecker adChecker;
    CategoryAdapter adapter;

    /**
     * These hold the last tapped position so the ad callbacks, which fire later and carry no
     * position, can open the same unit.
     */
    int selectedSection = 0;
    int selectedItem = 0;
    /**
     * This becomes true on a tap and false when the unit opens. Before any tap, a failed ad load
     * opens nothing.
     */
    boolean pendingUnitOpen = false;


    /**
     * getView() is only non-null after onCreateView has returned, which is why this is called from
     * onViewCreated.
     */
    private void bindViews(){
        categoryRecycler = (RecyclerView) getView().findViewById(R.id.rec_home_category_units);
    }

    private void setupCategoryGrid(){
        homeActivity = (HomeActivity) getActivity();
        adChecker = new NetworkChecker(getContext());
        // These prefs are read for "is_dg_uc_elite". When that is true, neither load path creates
        // an ad.
        prefs = getActivity().getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);

        adapter = new CategoryAdapter(getActivity());
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        categoryRecycler.setLayoutManager(manager);
        adapter.setLayoutManager(manager);
        categoryRecycler.setAdapter(adapter);
        // Nested scrolling is turned off, so this recycler's scroll gestures are not dispatched to
        // a nested-scrolling parent.
        categoryRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * Maps nine sections to the category arrays, with one header row per section followed by its
     * unit tiles.
     */
    class CategoryAdapter extends SectionAdapter implements CategoryResources{

        Context context;

        public CategoryAdapter(Context context){
            super();
            this.context = context;
        }

        @Override
        public int getSpanSize(int section, int headerSpan, int itemSpan){
            int span;
            // Section 1 takes one column per tile, as the SectionAdapter default gives the others.
            if (section == 1){
                span = itemSpan;
            }else {
                span = super.getSpanSize(section, headerSpan, itemSpan);
            }
            return span;
        }


        @Override
        public int getSectionCount(){
            // Nine sections must match cases 0 to 8 below and the lengths of categoryIcons and
            // categoryNameTexts, which bindHeader indexes by section.
            return 9;
        }

        @Override
        public int getSectionItemCount(int section){
            // The item count comes from each category's name array, and any section outside 0 to 8
            // has none. For example, section 3 returns computerUnitNameTexts.length. bindItem
            // indexes unitNameTextsByCategory[section][item], so that row must hold at least this
            // many entries.
            int units;
            switch (section){
                case 0: units = commonUnitNameTexts.length;
                    break;
                case 1: units = fluidUnitNameTexts.length;
                    break;
                case 2: units = engineeringUnitNameTexts.length;
                    break;
                case 3: units = computerUnitNameTexts.length;
                    break;
                case 4: units = electricityUnitNameTexts.length;
                    break;
                case 5: units = timeUnitNameTexts.length;
                    break;
                case 6: units = magnetUnitNameTexts.length;
                    break;
                case 7: units = lightUnitNameTexts.length;
                    break;
                case 8: units = radiologyUnitNameTexts.length;
                    break;
                default: units = 0;
                    break;
            }
            return units;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            return createHolder(parent, type);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {
            bindHeader((CategoryViewHolder) holder, section);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int section, int item, int position) {
            bindItem((CategoryViewHolder) holder, section, item, position);
        }

        /**
         * VIEW_TYPE_HEADER is a section header, and every other type gets the unit-item layout. The
         * holder looks up both sets of ids, so fields missing from the inflated layout stay null.
         */
        public CategoryViewHolder createHolder(ViewGroup parent, int viewType) {
            // The item layout is the default, so only VIEW_TYPE_HEADER switches to the header
            // layout.
            int layoutId = R.layout.row_home_category_unit_items;
            switch (viewType){
                // header rows
                case VIEW_TYPE_HEADER: layoutId = R.layout.row_home_category_unit_header;
                    break;
                default:
                    break;
            }
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(layoutId, parent, false);
            return new CategoryViewHolder(itemView);
        }

        /**
         * headerIcon and headerName are only found in holders inflated from the header layout.
         */
        public void bindHeader(CategoryViewHolder holder, int section) {
            holder.headerIcon.setImageResource(categoryIcons[section]);
            holder.headerName.setText(context.getResources().getString(categoryNameTexts[section]));
        }

        /**
         * section and item are final so the anonymous click listener can capture them for this
         * tile.
         */
        public void bindItem(CategoryViewHolder holder, final int section, final int item, int type) {
            holder.itemName.setText(context.getResources().getString(unitNameTextsByCategory[section][item]));
            holder.itemIcon.setImageResource(unitIconsByCategory[section][item]);
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is set before any branch, so an ad load failure arriving after this
                    // tap still opens the unit through onAdFailedToLoad.
                    pendingUnitOpen = true;
                    selectedSection = section;
                    selectedItem = item;
                    // show the interstitial first when one is ready and due, else open the unit directly
                    if (interstitialAd != null && interstitialAd.isLoaded() && AdHelper.isAdAllowed(getContext())) {
                        // If the interval has not been reached, the unit opens directly and the
                        // loaded ad is kept for a later tap.
                        if (AdHelper.isAdIntervalReached(getContext())) {
                            // The first ad is shown as soon as the interval allows, without
                            // checking isAdLimitReached. After that, isAdLimitReached can open the
                            // unit instead. Every shown ad sets the reload flag, so a new
                            // interstitial is built when the unit screen returns.
                            if (!AdHelper.isFirstAdShown(getContext())){
                                // openUnit is not called here. The unit opens from onAdClosed once
                                // the user dismisses the ad.
                                interstitialAd.show();
                                AdHelper.recordAdShown(getContext());
                                AdHelper.setFirstAdShown(getContext(), true);
                                AdHelper.setReloadRequired(getContext(), true);
                            }else if(AdHelper.isAdLimitReached(getContext())){
                                // When the limit is reached the unit opens without an ad, and the
                                // reload flag is left as it was.
                                openUnit(selectedSection, selectedItem);
                            }else {
                                interstitialAd.show();
                                AdHelper.recordAdShown(getContext());
                                AdHelper.setReloadRequired(getContext(), true);
                            }
                        } else {
                            openUnit(selectedSection, selectedItem);
                        }
                    } else {
                        // With no usable ad, the reload flag is cleared and the unit opens straight
                        // away.
                        AdHelper.setReloadRequired(getContext(), false);
                        openUnit(selectedSection, selectedItem);
                    }
                }
            });
        }

        /**
         * Looks up all five ids in either layout, so a holder only uses the fields its own layout
         * provides.
         */
        class CategoryViewHolder extends RecyclerView.ViewHolder{

            ImageView headerIcon;
            ImageView itemIcon;
            TextViewRegular itemName;
            TextViewMedium headerName;
            RelativeLayout itemLayout;

            public CategoryViewHolder(View itemView) {
                super(itemView);

                headerIcon = (ImageView) itemView.findViewById(R.id.iv_category_header);
                itemIcon = (ImageView) itemView.findViewById(R.id.iv_category_item);
                itemName = (TextViewRegular) itemView.findViewById(R.id.tv_category_item_name);
                headerName = (TextViewMedium) itemView.findViewById(R.id.tv_category_name_header);
                itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_category_item);
            }
        }
    }

    /**
     * An ad is built only for a non-elite user with a connection. If createInterstitialAd returns
     * null, interstitialAd stays null and every tap opens the unit directly.
     */
    private void loadInterstitialAd(){
        if (!prefs.getBoolean("is_dg_uc_elite", false) && adChecker.isConnected()) {
            interstitialAd = AdHelper.createInterstitialAd(getContext());
            if (interstitialAd != null) {
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int error) {
                        if (pendingUnitOpen){
                            openUnit(selectedSection, selectedItem);
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        // Closing the ad opens the unit recorded by the last tap.
                        openUnit(selectedSection, selectedItem);
                    }
                });
            }
        }
    }

    private void openUnit(int section, int item){
        // The flag is cleared first, so a load failure arriving later does not open a second unit
        // screen.
        pendingUnitOpen = false;
        Intent intent;
        try{
            intent = UnitIntentFactory.createIntent(getActivity(), unitIdsByCategory[section][item], 0, false, false, 0);
            AdHelper.setScreenOpened(getContext(), true);
            // Request code 99 is the one onActivityResult checks before rebuilding an ad.
            startActivityForResult(intent, 99);
        }catch (Exception e){
            intent = UnitIntentFactory.createIntent(getActivity(), unitIdsByCategory[section][item], 0, false, false, 0);
            AdHelper.setScreenOpened(getContext(), true);
            startActivityForResult(intent, 99);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.form_home_category_units, container, false);
        // This lets the fragment receive options-menu callbacks from its host activity.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK return from a unit screen can trigger a new ad.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK){
            // The reload flag is set only when an ad was shown. It is cleared right away, so only
            // one new interstitial is built per shown ad.
            if (!prefs.getBoolean("is_dg_uc_elite", false) && adChecker.isConnected() && AdHelper.isReloadRequired(getContext())) {
                interstitialAd = AdHelper.createInterstitialAd(getContext());
                AdHelper.setReloadRequired(getContext(), false);
                if (interstitialAd != null) {
                    // This listener behaves the same as the one in loadInterstitialAd: closing
                    // opens the stored unit, and a failure opens it only while a tap is pending.
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int error) {
                            if (pendingUnitOpen){
                                openUnit(selectedSection, selectedItem);
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            openUnit(selectedSection, selectedItem);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // bindViews must run before setupCategoryGrid, which uses categoryRecycler.
        // setupCategoryGrid must run before loadInterstitialAd, which reads prefs and adChecker.
        bindViews();
        setupCategoryGrid();
        loadInterstitialAd();
    }
}
