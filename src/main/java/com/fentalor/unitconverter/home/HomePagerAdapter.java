package com.fentalor.unitconverter.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.h;
import android.support.v4.app.m;
import android.support.v4.app.q;

import com.fentalor.unitconverter.finance.FinanceHomeFragment;
import com.fentalor.unitconverter.home.categoryunits.HomeCategoryUnitsFragment;
import com.fentalor.unitconverter.maths.MathsHomeFragment;
import com.fentalor.unitconverter.tools.ToolsHomeFragment;

public class HomePagerAdapter extends q {
    String[] titles;
    Context context;
    SharedPreferences prefs;
    boolean showCategories = false;

    public HomePagerAdapter(m fm, String[] titles, Context context) {
        super(fm);
        this.titles = titles;
        this.context = context;
        prefs = context.getSharedPreferences("appDisplayPrefsFile", Context.MODE_PRIVATE);
        // Read once here, so a changed setting takes effect only with a new adapter.
        showCategories = prefs.getBoolean("should_display_category_units", false);
    }

    @Override
    public h a(int position) {
        h fragment = null;
        // Any position outside 0 to 3 returns null, so the count in b() must stay in step with
        // these branches.
        if (position == 0) fragment = showCategories?new HomeCategoryUnitsFragment():new HomeFragment();
        if (position == 1) fragment = new ToolsHomeFragment();
        if (position == 2) fragment = new MathsHomeFragment();
        if (position == 3) fragment = new FinanceHomeFragment();
        return fragment;
    }

    @Override
    public int b() {
        return 4;
    }


}
