/*
 * Hosts one maths tool fragment chosen by an intent extra, under a toolbar whose title and colours
 * also come from intent extras. onCreate sets the layout, binds the toolbar, reads the extras,
 * styles the action bar and status bar, then places the fragment. setupActionBar needs the toolbar
 * and the extras first. Both ways out finish with RESULT_OK.
 */
package com.fentalor.unitconverter.maths;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.fonts.FontHelper;

public class MathsContainerActivity extends AppCompatActivity implements MathsHomeItems{

    Toolbar toolbar;
    String title = "";
    int toolbarColor = 0;
    int statusBarColor = 0;
    int mathsCategory = 0;

    private void bindToolbar(){
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
    }

    private void readIntentExtras(){
        Intent intent = getIntent();
        // Missing extras fall back to the maths_text title, category 5 (DecimalFractionFragment) and
        // blue colours. The colour extras are resource ids, resolved later through
        // ContextCompat.getColor.
        title = getResources().getString(intent.getIntExtra("tool_bar_title", R.string.maths_text));
        mathsCategory = intent.getIntExtra("maths_category", 5);
        toolbarColor = intent.getIntExtra("tool_bar_color", R.color.blue);
        statusBarColor = intent.getIntExtra("status_color", R.color.blue_dark);
    }

    private void setupActionBar(){
        setSupportActionBar(toolbar);
        // If FontHelper.styledTitle throws, the plain title string is used instead.
        try {
            getSupportActionBar().setTitle(FontHelper.styledTitle(title, this));
        }catch (Exception e) {
            getSupportActionBar().setTitle(title);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);

        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, toolbarColor));
    }

    private void applyStatusBarColor(){
        // Window.setStatusBarColor exists only from API 21, so older devices keep the theme's
        // status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, statusBarColor));
        }
    }

    private void showCategoryFragment(){
        Fragment fragment;
        // Categories 0 to 5 and 10 to 13 are mapped. Any other value, such as 7, leaves fragment
        // null, and the container stays empty.
        switch (mathsCategory){
            case 0: fragment = new NumberBaseFragment();
                break;
            case 1: fragment = new SeriesFragment();
                break;
            case 2: fragment = new RomanNumeralFragment();
                break;
            case 3: fragment = new RatioFragment();
                break;
            case 4: fragment = new ProportionFragment();
                break;
            case 5: fragment = new DecimalFractionFragment();
                break;

            case 10: fragment = new RandomFragment();
                break;
            case 11: fragment = new GcfLcmFragment();
                break;
            case 12: fragment = new AreaFragment();
                break;
            case 13: fragment = new VolumeFragment();
                break;
            default: fragment = null;
                break;
        }
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_fragment_container, fragment)
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Both back and toolbar home return RESULT_OK, so a caller that waits for RESULT_OK sees
        // every exit.
        setResult(AppCompatActivity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // For the home item the result is set and the activity finishes, and the item is still
        // passed on to super.
        if (item.getItemId() == android.R.id.home) {
            setResult(AppCompatActivity.RESULT_OK, new Intent());
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindToolbar, or findViewById would return null for the
        // toolbar.
        setContentView(R.layout.form_fragment_container);

        bindToolbar();
        readIntentExtras();
        setupActionBar();
        applyStatusBarColor();
        showCategoryFragment();
    }
}
