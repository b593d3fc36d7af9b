/*
 * Starts the app from its splash screen and checks the home screen: the four pager tabs and the
 * screen each tab's tiles open, the category view that a settings checkbox turns on and off, and
 * the home menu's entries. The home activity is kept in a field because tab and tap read its
 * fragments and the intents it started. Results from settings and from search are handed to home
 * by hand through receiveResult, so home reacts as if the started screen had finished.
 */
package com.fentalor.unitconverter.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.Screens;
import com.fentalor.unitconverter.customunits.CustomUnitDisplayActivity;
import com.fentalor.unitconverter.finance.FinanceContainerActivity;
import com.fentalor.unitconverter.home.categoryunits.HomeCategoryUnitsFragment;
import com.fentalor.unitconverter.maths.MathsContainerActivity;
import com.fentalor.unitconverter.search.SearchUnitsActivity;
import com.fentalor.unitconverter.settings.SettingsActivity;
import com.fentalor.unitconverter.start.StartActivity;
import com.fentalor.unitconverter.tools.ToolsContainerActivity;
import com.fentalor.unitconverter.units.UnitConverterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The app as a user starts it: the splash, the home tabs and their tiles, and the home menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private HomeActivity home;

    private HomeActivity start() {
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Nothing has been started right after setup; the next intent appears only once the
        // looper's clock has moved 1300 ms, so the switch happens on a delay and not during setup.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return Screens.open(next);
    }

    /** The grid of the tab, laid out after the pager shows it. */
    private RecyclerView tab(int position, int gridId) {
        ((ViewPager) home.findViewById(R.id.vp_home)).setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The pager's fragments are found by the tag the support FragmentPagerAdapter gives them:
        // "android:switcher:", the pager id and the position.
        Fragment page = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_home + ":" + position);
        RecyclerView grid = (RecyclerView) page.getView().findViewById(gridId);
        // Laying out the grid once makes its rows exist before a test reads the adapter or taps a
        // tile.
        Screens.row(grid, 0);
        return grid;
    }

    /** Taps the grid's tile at position and returns the screen it starts. */
    private Activity tap(RecyclerView grid, int position, int clickId) {
        Screens.row(grid, position).findViewById(clickId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tiles start their screens for a result, so the intent is taken from the for-result
        // queue.
        return Screens.open(shadowOf(home).getNextStartedActivityForResult().intent);
    }

    @Test
    public void startOpensHomeWithFourTabsWhoseTilesOpenTheirScreens() {
        home = start();
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tab_home);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Units", tabs.getTabAt(0).getText().toString());
        assertEquals("Finance", tabs.getTabAt(3).getText().toString());

        RecyclerView units = tab(0, R.id.rec_home_all_units);
        // The counts are the tiles in each tab: 45 units, 22 tools, 16 maths and 20 finance
        // entries.
        assertEquals(45, units.getAdapter().getItemCount());
        assertEquals(UnitConverterActivity.class, tap(units, 2, R.id.rl_unit).getClass());
        RecyclerView tools = tab(1, R.id.rec_tool_home);
        assertEquals(22, tools.getAdapter().getItemCount());
        assertEquals(ToolsContainerActivity.class, tap(tools, 3, R.id.rl_tools).getClass());
        RecyclerView maths = tab(2, R.id.rec_maths_home);
        assertEquals(16, maths.getAdapter().getItemCount());
        assertEquals(MathsContainerActivity.class, tap(maths, 0, R.id.rl_maths).getClass());
        RecyclerView finance = tab(3, R.id.rec_maths_home);
        assertEquals(20, finance.getAdapter().getItemCount());
        assertEquals(FinanceContainerActivity.class, tap(finance, 0, R.id.rl_finance).getClass());
    }

    @Test
    public void categoryViewShowsNineSectionsWhoseTilesShowAndOpen() {
        home = start();
        shadowOf(home).clickMenuItem(R.id.action_settings);
        SettingsActivity settings = Screens.open(shadowOf(home).peekNextStartedActivityForResult().intent);
        // The checkbox click turns the category view on. The result settings sets on back is then
        // passed to home, which swaps the units tab's fragment, as the instanceof check below
        // confirms.
        settings.findViewById(R.id.cb_prefs_category_units).performClick();
        settings.onBackPressed();
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(settings).getResultIntent());

        RecyclerView grid = tab(0, R.id.rec_home_category_units);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_home + ":0") instanceof HomeCategoryUnitsFragment);
        // The category grid holds the same 45 units plus one header per section. Rows of view type
        // -2 are counted as headers, and every other row must be laid out with a width above zero.
        assertEquals(9 + 45, grid.getAdapter().getItemCount());
        int headers = 0;
        for (int position = 0; position < grid.getAdapter().getItemCount(); position++) {
            View row = Screens.row(grid, position);
            if (grid.getAdapter().getItemViewType(position) == -2) {
                headers++;
            } else {
                assertTrue("tile " + position + " has no width", row.getWidth() > 0);
            }
        }
        assertEquals(9, headers);
        // Section 1 (fluids) starts after the common section's header and nine units.
        assertEquals(UnitConverterActivity.class, tap(grid, 11, R.id.rl_category_item).getClass());

        shadowOf(home).clickMenuItem(R.id.action_settings);
        SettingsActivity again = Screens.open(shadowOf(home).peekNextStartedActivityForResult().intent);
        again.findViewById(R.id.cb_prefs_category_units).performClick();
        again.onBackPressed();
        // When the view is switched back, an empty intent is passed as the result, and the units
        // tab shows the flat list of 45 again.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        assertEquals(45, tab(0, R.id.rec_home_all_units).getAdapter().getItemCount());
    }

    @Test
    public void menuOpensSearchCustomUnitsAndSettings() {
        home = start();
        shadowOf(home).clickMenuItem(R.id.action_home_search);
        Intent search = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(SearchUnitsActivity.class.getName(), search.getComponent().getClassName());
        Screens.open(search);
        // The search result is built by hand with the extras home reads. Home then starts the
        // converter, whose title shows which category was chosen.
        Intent result = new Intent().putExtra("searched_unit_category", 0).putExtra("searched_unit_position", 1);
        shadowOf(home).receiveResult(search, Activity.RESULT_OK, result);
        UnitConverterActivity converter = Screens.openNext(home);
        assertEquals("Temperature", converter.getSupportActionBar().getTitle().toString());

        shadowOf(home).clickMenuItem(R.id.action_custom_units);
        // Each remaining menu entry is checked only by the class of the screen it starts.
        assertEquals(CustomUnitDisplayActivity.class, Screens.openNext(home).getClass());
        shadowOf(home).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class, Screens.open(shadowOf(home).getNextStartedActivityForResult().intent).getClass());
    }
}
