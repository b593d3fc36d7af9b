/*
 * Drives SettingsActivity's widgets and leaves it by the accept menu item or by back. It then
 * reads the stored values from three preference files: decimal places, number format and display
 * options. The second test reopens the screen to check that saved values are loaded back into the
 * widgets and the decimal-places title.
 */
package com.fentalor.unitconverter.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.fentalor.unitconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Mode 0 is MODE_PRIVATE; the same file name reaches the preferences the activity wrote.
     */
    private SharedPreferences prefs(Activity activity, String file) {
        return activity.getSharedPreferences(file, 0);
    }

    @Test
    public void acceptSavesEverySettingAndReturnsOk() {
        // setup takes the activity through create, start and resume, so its widgets exist before
        // they are changed.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((SeekBar) activity.findViewById(R.id.sb_decimal_adjust)).setProgress(5);
        activity.findViewById(R.id.rb_scientific).performClick();
        activity.findViewById(R.id.rb_calc_basic).performClick();
        ((CheckBox) activity.findViewById(R.id.cb_prefs_category_units)).performClick();
        ((CheckBox) activity.findViewById(R.id.cb_prefs_units_initial_value)).performClick();

        // Accept saves every setting and then finishes with RESULT_OK.
        shadowOf(activity).clickMenuItem(R.id.action_accept);

        assertEquals(5, prefs(activity, "decimalValuePrefsFile").getInt("decimal_places_value", -1));
        // The scientific radio button is stored as choice 2, and the basic calculator mode as 1.
        assertEquals(2, prefs(activity, "numberFormatPrefsFile").getInt("number_format_choice", -1));
        SharedPreferences display = prefs(activity, "appDisplayPrefsFile");
        assertEquals(1, display.getInt("calc_mode_choice", -1));
        // After one click each, the category-units box is stored as true and the initial-value box
        // as false.
        assertTrue(display.getBoolean("should_display_category_units", false));
        assertEquals(false, display.getBoolean("is_units_initial_value_checked", true));
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    }

    @Test
    public void backSavesTooAndReopenShowsTheStoredValues() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((SeekBar) activity.findViewById(R.id.sb_decimal_adjust)).setProgress(7);
        activity.findViewById(R.id.rb_thousand_separator).performClick();
        // Back saves as well, without the accept item.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // A fresh instance must load the 7 and the thousand-separator choice stored by the first,
        // and show 7 in its title.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(7, ((SeekBar) again.findViewById(R.id.sb_decimal_adjust)).getProgress());
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.rb_thousand_separator)).isChecked());
        assertEquals("Decimal places : 7", ((android.widget.TextView) again.findViewById(R.id.tv_decimal_places_title)).getText().toString());
    }
}
