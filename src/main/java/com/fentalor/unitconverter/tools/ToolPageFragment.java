/*
 * Base for tool fragments whose subclasses supply only a layout id; the view is inflated from it,
 * and once created a banner is loaded into the ll_banner_ad container unless a stored boolean in a
 * private preferences file is true.
 */
package com.fentalor.unitconverter.tools;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fentalor.unitconverter.ads.AdHelper;
import com.fentalor.unitconverter.R;

/**
 * A tool page of ToolsContainerActivity: inflates its layout and loads the banner into
 * ll_banner_ad unless the elite flag is set, as FuelCostFragment does.
 */
public abstract class ToolPageFragment extends Fragment {

    protected abstract int layoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing preference reads as false, so the banner is loaded by default.
        if (!getActivity().getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE).getBoolean("is_dg_uc_elite", false)) {
            LinearLayout banner = (LinearLayout) view.findViewById(R.id.ll_banner_ad);
            try {
                AdHelper.loadBannerAd(getActivity(), banner);
            } catch (Exception e) {
                // Any exception from the ad load hides the container so no empty slot stays on
                // screen.
                banner.setVisibility(View.GONE);
            }
        }
    }
}
