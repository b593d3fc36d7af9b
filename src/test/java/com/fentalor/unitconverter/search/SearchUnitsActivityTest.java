/*
 * Runs a unit search from the converter and back. The length screen opens the search screen for a
 * result, and the test filters the list by several queries and picks a row. The returned extras go
 * back to the converter, which finishes and opens the picked unit's screen.
 */
package com.fentalor.unitconverter.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.Screens;
import com.fentalor.unitconverter.home.UnitIntentFactory;
import com.fentalor.unitconverter.units.UnitConverterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchUnitsActivityTest {

    @Test
    public void searchFromTheConverterFiltersAndOpensThePickedUnit() {
        UnitConverterActivity length = Screens.open(UnitIntentFactory.createIntent(RuntimeEnvironment.getApplication(), 2, 0, false, false, 0));
        shadowOf(length).clickMenuItem(R.id.action_unit_search);
        // The search is started for a result with request code 10; peek leaves the request queued
        // for receiveResult below.
        assertEquals(10, shadowOf(length).peekNextStartedActivityForResult().requestCode);
        SearchUnitsActivity search = Screens.openNext(length);
        final RecyclerView list = (RecyclerView) search.findViewById(R.id.rec_search_units);
        // Polls until the list has an adapter, since every check below reads its item count.
        Screens.waitFor(() -> list.getAdapter() != null);

        // Upper-case FAHRENHEIT matches one row, so matching ignores case.
        search.onQueryTextChange("FAHRENHEIT");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("[ °F ]", Screens.rowText(list, 0, R.id.tv_unit_symbol));
        search.onQueryTextChange("mpg");
        assertEquals(2, list.getAdapter().getItemCount());
        // The lower-case symbol query puts the °F row first, and clicking its row parent returns
        // that unit.
        search.onQueryTextChange("°f");
        Screens.row(list, 0).findViewById(R.id.rl_search_row_parent).performClick();

        Intent result = shadowOf(search).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // The reopened screen below shows category 0 and position 1 as the Temperature title and
        // the from-unit spinner at 1.
        assertEquals(0, result.getIntExtra("searched_unit_category", -1));
        assertEquals(1, result.getIntExtra("searched_unit_position", -1));

        // getNext takes the queued request off the queue and pairs the result with it, as
        // onActivityResult would receive it.
        shadowOf(length).receiveResult(shadowOf(length).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        assertTrue(length.isFinishing());
        UnitConverterActivity temperature = Screens.openNext(length);
        assertEquals("Temperature", temperature.getSupportActionBar().getTitle().toString());
        assertEquals(1, ((android.widget.Spinner) temperature.findViewById(R.id.spinner_from_unit)).getSelectedItemPosition());
    }
}
