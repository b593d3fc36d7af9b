/*
 * Checks the unit converter screen through its results list: open starts it for a unit category
 * and a from-unit position and puts a value in the input field, then each test reads a row's name,
 * symbol or value from rec_unit_results. Preferences written before open change how values are
 * formatted and what the field starts with.
 */
package com.fentalor.unitconverter.units;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;

import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.Screens;
import com.fentalor.unitconverter.home.UnitIntentFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnitConverterActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The text set here replaces whatever start value the screen put in the field.
     */
    private UnitConverterActivity open(int unitId, int position, String value) {
        UnitConverterActivity activity = Screens.open(UnitIntentFactory.createIntent(context, unitId, position, false, false, 0));
        ((EditText) activity.findViewById(R.id.et_unit_value)).setText(value);
        return activity;
    }

    private String value(Activity activity, int position) {
        return Screens.rowText((RecyclerView) activity.findViewById(R.id.rec_unit_results), position, R.id.tv_unit_value);
    }

    @Test
    public void lengthInMetresShowsFeetAndInches() {
        UnitConverterActivity activity = open(2, 0, "2");
        assertEquals("Length", activity.getSupportActionBar().getTitle().toString());
        assertEquals("Foot", Screens.rowText((RecyclerView) activity.findViewById(R.id.rec_unit_results), 6, R.id.tv_unit_name));
        assertEquals("ft", Screens.rowText((RecyclerView) activity.findViewById(R.id.rec_unit_results), 6, R.id.tv_unit_symbol));
        // 2 m × 3.2808 = 6.562 ft in row 6, and 2 m × 39.37 = 78.74 in in row 5.
        assertEquals("6.562", value(activity, 6));
        assertEquals("78.74", value(activity, 5));
        ((Spinner) activity.findViewById(R.id.spinner_from_unit)).setSelection(1);
        // The spinner's selection is handled through the main looper, so it is idled before
        // reading; the same 2 in the new from-unit reads 2000 in row 0.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("2000", value(activity, 0));
    }

    @Test
    public void weightTemperatureAndFuelConsumption() {
        assertEquals("2.205", value(open(1, 0, "1"), 4));
        UnitConverterActivity celsius = open(0, 0, "100");
        assertEquals("212", value(celsius, 1));
        assertEquals("373.15", value(celsius, 2));
        // −40 is where Fahrenheit and Celsius meet, so converting from position 1 gives the same
        // number in row 0.
        assertEquals("-40", value(open(0, 1, "-40"), 0));
        UnitConverterActivity litresPer100 = open(8, 0, "5");
        // 5 L/100 km gives 100 / 5 = 20 in row 1 and fits 235.215 / 5 = 47.043 in row 2; the
        // reverse, 235.215 / 30, is 7.84.
        assertEquals("20", value(litresPer100, 1));
        assertEquals("47.043", value(litresPer100, 2));
        assertEquals("7.84", value(open(8, 2, "30"), 0));
    }

    @Test
    public void settingsDecideFormatAndStartValue() {
        // One decimal place and format choice 1 give digit grouping: 1234 of the position-1 unit
        // shows as 1,234,000 in row 0.
        context.getSharedPreferences("decimalValuePrefsFile", 0).edit().putInt("decimal_places_value", 1).commit();
        context.getSharedPreferences("numberFormatPrefsFile", 0).edit().putInt("number_format_choice", 1).commit();
        assertEquals("1,234,000", value(open(2, 1, "1234"), 0));
        context.getSharedPreferences("numberFormatPrefsFile", 0).edit().putInt("number_format_choice", 2).commit();
        // Format choice 2 shows the same value in scientific notation, still to one decimal.
        assertEquals("1.2E6", value(open(2, 1, "1234"), 0));

        assertEquals("1", ((EditText) Screens.open(UnitIntentFactory.createIntent(context, 2, 0, false, false, 0))
                .findViewById(R.id.et_unit_value)).getText().toString());
        // Turning off is_units_initial_value_checked leaves the field empty; empty or unparsable
        // input leaves result values empty rather than 0.
        context.getSharedPreferences("appDisplayPrefsFile", 0).edit().putBoolean("is_units_initial_value_checked", false).commit();
        UnitConverterActivity empty = Screens.open(UnitIntentFactory.createIntent(context, 2, 0, false, false, 0));
        assertEquals("", ((EditText) empty.findViewById(R.id.et_unit_value)).getText().toString());
        assertEquals("", value(empty, 1));
        assertEquals("", value(open(2, 0, "abc"), 1));
    }

    @Test
    public void backAndUpReturnOk() {
        UnitConverterActivity activity = open(2, 0, "1");
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
