/*
 * Hosts one tool screen chosen by an integer category from the launching Intent inside a shared
 * fragment container, with the toolbar title and the toolbar and status bar colors taken from the
 * same Intent. onCreate must read the extras before setupToolbar and setupStatusBar, which use the
 * title and colors, and showToolFragment then picks and attaches the fragment. Leaving by back or
 * the up arrow finishes with RESULT_OK.
 */
package com.fentalor.unitconverter.tools;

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
import com.fentalor.unitconverter.maths.squarefoot.SquareFootFragment;
import com.fentalor.unitconverter.tools.resistor.ResistorFragment;
import com.fentalor.unitconverter.tools.ruler.RulerFragment;
import com.fentalor.unitconverter.tools.timezone.TimeZoneConverterFragment;

public class ToolsContainerActivity extends AppCompatActivity implements ToolCatalog {

    Toolbar toolbar;
    String title = "";
    /**
     * Both colors hold color resource ids, not color values; they are resolved with
     * ContextCompat.getColor when applied.
     */
    int toolbarColor = 0, statusBarColor = 0, toolsCategory = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_fragment_container);
        bindViews();
        readIntentExtras();
        setupToolbar();
        setupStatusBar();
        showToolFragment();
    }

    private void readIntentExtras() {

        // tool_bar_title carries a string resource id that is looked up here; missing extras fall
        // back to tools_text, category 6 and the blue_grey colors.
        title = getResources().getString(getIntent().getIntExtra("tool_bar_title", R.string.tools_text));
        toolsCategory = getIntent().getIntExtra("tools_category", 6);
        toolbarColor = getIntent().getIntExtra("tool_bar_color", R.color.blue_grey);
        statusBarColor = getIntent().getIntExtra("status_color", R.color.blue_grey_dark);
    }

    private void showToolFragment() {


        Fragment toolFragment = null;
        // Only the listed category numbers map to a fragment; any other value leaves toolFragment
        // null and the container empty. With no tools_category extra, category 6 shows
        // RulerFragment.
        switch (toolsCategory) {

            case 8:
                toolFragment = new FuelCostFragment();
                break;

            case 9:
                toolFragment = new TimeZoneConverterFragment();
                break;

            case 6:
                toolFragment = new RulerFragment();
                break;

            case 3:
                toolFragment = new ResistorFragment();
                break;

            case 14:
                toolFragment = new ShoeSizesFragment();
                break;

            case 21:
                toolFragment = new DateCalculationFragment();
                break;

            case 10:
                toolFragment = new CookingMeasurementsFragment();
                break;

            case 0:
                toolFragment = new CompassFragment();
                break;

            case 16:
                toolFragment = new StopWatchFragment();
                break;

            case 19:
                toolFragment = new CalendarFragment();
                break;

            case 13:
                toolFragment = new SquareFootFragment();
                break;

            case 17:
                toolFragment = new ToolsCounterFragment();
                break;
        }

        if (toolFragment != null) {
            // replace() swaps out whatever is already in the container, and the transaction is not
            // added to the back stack.
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_fragment_container, toolFragment).commit();
        }

    }


    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        try {
            getSupportActionBar().setTitle(FontHelper.styledTitle(title, this));
        } catch (Exception e) {
            getSupportActionBar().setTitle(title);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
        // toolbarColor must be a valid color resource id, since getColor is called here outside
        // any try.
        toolbar.setBackgroundColor(ContextCompat.getColor(this, toolbarColor));
    }

    private void setupStatusBar() {
        // Before Lollipop the status bar keeps the theme color and statusBarColor goes unused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, statusBarColor));
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The up arrow finishes the same way as back, then super still receives the item.
            setResult(RESULT_OK, new Intent());
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
