/*
 * Supplies four fixed home tabs to a view pager: units, tools, maths and finance, in that order.
 * The first tab shows either the category-grouped units screen or the flat HomeFragment grid,
 * depending on a display preference.
 */
package com.fentalor.unitconverter.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fentalor.unitconverter.finance.FinanceHomeFragment;
import com.fentalor.unitconverter.home.categoryunits.HomeCategoryUnitsFragment;
import com.fentalor.unitconverter.maths.MathsHomeFragment;
import com.fentalor.unitconverter.tools.ToolsHomeFragment;

public class HomePagerAdapter extends FragmentPagerAdapter {
    String[] titles;
    Context context;
    SharedPreferences prefs;
    boolean showCategories = false;

    public HomePagerAdapter(FragmentManager fm, String[] titles, Context context) {
        super(fm);
        this.titles = titles;
        this.context = context;
        prefs = context.getSharedPreferences("appDisplayPrefsFile", Context.MODE_PRIVATE);
        // Read once here, so a change to the preference takes effect only when a new adapter is
        // built. A missing key gives the flat grid.
        showCategories = prefs.getBoolean("should_display_category_units", false);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Any position outside 0 to 3 returns null, so the count in getCount() must stay in step with
        // these branches.
        if (position == 0) fragment = showCategories?new HomeCategoryUnitsFragment():new HomeFragment();
        if (position == 1) fragment = new ToolsHomeFragment();
        if (position == 2) fragment = new MathsHomeFragment();
        if (position == 3) fragment = new FinanceHomeFragment();
        return fragment;
    }

    @Override
    public int getCount() {
        return 4;
    }


}
