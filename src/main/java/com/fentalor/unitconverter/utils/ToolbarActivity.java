package com.fentalor.unitconverter.utils;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.ads.AdHelper;
import com.fentalor.unitconverter.fonts.FontHelper;

/**
 * A screen with a toolbar (tool_bar) titled in the styled font with an up arrow, a status-bar
 * colour, and RESULT_OK on back and up, as the containers return; it can load the banner.
 */
public abstract class ToolbarActivity extends AppCompatActivity {

    protected abstract int layoutId();

    protected abstract int titleId();

    /** Toolbar and status-bar colour resource ids. */
    protected abstract int[] colorIds();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        String title = getResources().getString(titleId());
        try {
            getSupportActionBar().setTitle(FontHelper.styledTitle(title, this));
        } catch (Exception e) {
            getSupportActionBar().setTitle(title);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, colorIds()[0]));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, colorIds()[1]));
        }
    }

    /** Loads the banner into ll_banner_ad unless the elite flag is set; a failure hides it. */
    protected void loadBannerUnlessElite() {
        if (!getSharedPreferences("dgUcNewInAppAdPrefsFile", MODE_PRIVATE).getBoolean("is_dg_uc_elite", false)) {
            try {
                AdHelper.loadBannerAd(this, (LinearLayout) findViewById(R.id.ll_banner_ad));
            } catch (Exception e) {
                findViewById(R.id.ll_banner_ad).setVisibility(View.GONE);
            }
        }
    }

    private void finishWithResult() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finishWithResult();
        }
        return super.onOptionsItemSelected(item);
    }
}
