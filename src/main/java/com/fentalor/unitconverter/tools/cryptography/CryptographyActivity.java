/*
 * Hosts the cryptography tool. It lays out a two-tab pager of encrypt and decrypt pages under a
 * styled toolbar, tints the status bar, and shows a banner ad unless a stored flag says otherwise.
 * onCreate runs every step in a fixed order, binding the views first because the tab and toolbar
 * setup use them. The toolbar's back arrow closes the activity.
 */
package com.fentalor.unitconverter.tools.cryptography;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.ads.AdHelper;
import com.fentalor.unitconverter.fonts.FontHelper;

public class CryptographyActivity extends AppCompatActivity {

    ViewPager viewPager;
    TabLayout tabLayout;

    String[] titles;

    Toolbar toolbar;

    SharedPreferences prefs;

    private void initPrefs(){
        // Only the is_dg_uc_elite flag is read from this preferences file, in onCreate.
        prefs = getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
    }

    private void loadBannerAd() {
        try {

            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_banner_ad);
            AdHelper.loadBannerAd(getApplicationContext(), linearLayout);

        }
        catch (Exception e) {
            // Any failure while loading the ad hides the banner container, so the layout keeps no
            // empty ad space.
            e.printStackTrace();
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_banner_ad);
            linearLayout.setVisibility(View.GONE);
        }
    }

    private void initViews(){
        viewPager = (ViewPager) findViewById(R.id.vp_home);
        tabLayout = (TabLayout) findViewById(R.id.tab_home);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
    }

    private void setupTabs(){
        CryptoPagerAdapter adapter = new CryptoPagerAdapter(getSupportFragmentManager(), titles, this);
        viewPager.setAdapter(adapter);
        // setupWithViewPager builds one tab per adapter page. The adapter gives no page titles, so
        // the labels are set afterwards, and getTabAt(0) and getTabAt(1) rely on getCount()
        // returning 2.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.white));
        tabLayout.getTabAt(0).setText("ENCRYPT");
        tabLayout.getTabAt(1).setText("DECRYPT");
        tabLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.crane_purple_700));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {}
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    private void setupToolbar(){
        setSupportActionBar(toolbar);
        try {
            getSupportActionBar().setTitle(FontHelper.styledTitle(getResources().getString(R.string.cryptography_text), this));
        }
        catch (Exception e){
            // If styling the title through FontHelper fails, the plain string resource is used
            // instead.
            getSupportActionBar().setTitle(getResources().getString(R.string.cryptography_text));
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
    }

    private void applyStatusBarColor(){
        // Change the color of the status bar on Lollipop+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(CryptographyActivity.this, R.color.crane_purple_800));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView, so the inflated views pick up its styles.
        setTheme(R.style.CryptoTheme);
        setContentView(R.layout.form_cryptography_container);

        // initViews must run before setupTabs and setupToolbar, which use the view fields, and
        // initPrefs must run before prefs is read below.
        initViews();
        initPrefs();
        setupTabs();
        setupToolbar();
        applyStatusBarColor();

        // A missing flag counts as false, so the banner loads unless the flag was saved as true.
        boolean isElite = prefs.getBoolean("is_dg_uc_elite", false);

        if(!isElite) {
            loadBannerAd();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            case android.R.id.home:
                // No break follows, but with only one case the call still reaches the superclass
                // return.
                finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
