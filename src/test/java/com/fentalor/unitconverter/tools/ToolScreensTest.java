/*
 * Drives the tools part of the app under Robolectric: each test opens a tile by its position
 * through ToolIntentFactory.getIntent, acts on the screen through the Screens helpers or by
 * sending sensor, touch and looper events itself, then checks the text the screen shows. Tile
 * positions follow ToolCatalog order, so every number passed to tile must match the class at that
 * index in the first test's array. The calculator test writes a preference before opening its
 * second screen, so that write must come before the second tile call.
 */
package com.fentalor.unitconverter.tools;

import static com.fentalor.unitconverter.Screens.click;
import static com.fentalor.unitconverter.Screens.dialogMessage;
import static com.fentalor.unitconverter.Screens.text;
import static com.fentalor.unitconverter.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.Screens;
import com.fentalor.unitconverter.maths.squarefoot.SquareFootFragment;
import com.fentalor.unitconverter.tools.advancedruler.RulerActivity;
import com.fentalor.unitconverter.tools.bmi.BmiActivity;
import com.fentalor.unitconverter.tools.bubble.BubbleLevelActivity;
import com.fentalor.unitconverter.tools.calculator.ToolsCalculatorActivity;
import com.fentalor.unitconverter.tools.cryptography.CryptographyActivity;
import com.fentalor.unitconverter.tools.metronome.MetronomeActivity;
import com.fentalor.unitconverter.tools.morse.MorseActivity;
import com.fentalor.unitconverter.tools.protractor.ProtractorActivity;
import com.fentalor.unitconverter.tools.resistor.ResistorFragment;
import com.fentalor.unitconverter.tools.ruler.RulerFragment;
import com.fentalor.unitconverter.tools.timezone.TimeZoneConverterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToneGenerator;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Every tools tile through ToolIntentFactory, and the tools that are screens of their own. */
@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * T is inferred from the variable the result is assigned to, so one helper serves every screen
     * type.
     */
    private <T extends Activity> T tile(int position) {
        return Screens.open(ToolIntentFactory.getIntent(context, position));
    }

    @Test
    public void everyTileStartsTheScreenItsTitleNames() {
        // Index i holds the class expected from tile i, in ToolCatalog order; a new or reordered
        // tile needs the same change here.
        Class<?>[] screens = {CompassFragment.class, MorseActivity.class, BubbleLevelActivity.class, ResistorFragment.class,
                CryptographyActivity.class, ToolsCalculatorActivity.class, RulerFragment.class, ProtractorActivity.class,
                FuelCostFragment.class, TimeZoneConverterFragment.class, CookingMeasurementsFragment.class, MetronomeActivity.class,
                PasswordActivity.class, SquareFootFragment.class, ShoeSizesFragment.class, RulerActivity.class, StopWatchFragment.class,
                ToolsCounterFragment.class, WorldTimeActivity.class, CalendarFragment.class, BmiActivity.class, DateCalculationFragment.class};
        // A tile added to the catalogue without a class in this array makes this check fail
        // instead of going untested.
        assertEquals(ToolCatalog.titleIds.length, screens.length);
        for (int position = 0; position < screens.length; position++) {
            AppCompatActivity screen = tile(position);
            // Tiles that open ToolsContainerActivity show their tool as a fragment in
            // frame_fragment_container, so the fragment's class is compared; other tiles are their
            // own activity.
            Object shown = screen instanceof ToolsContainerActivity
                    ? screen.getSupportFragmentManager().findFragmentById(R.id.frame_fragment_container) : screen;
            assertEquals(screens[position], shown.getClass());
            assertFalse(screen.getSupportActionBar().getTitle().toString().isEmpty());
            // Back should finish each screen with RESULT_OK; the result code of position 4,
            // CryptographyActivity in the array, is not checked.
            screen.onBackPressed();
            if (position != 4) {
                assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            }
        }
    }

    @Test
    public void morseBothWaysAndAnUntranslatableCharacter() {
        Activity screen = tile(1);
        type(screen, R.id.et_morse_input, "SOS at 5");
        click(screen, R.id.bt_to_morse);
        // Letters are split by one space and words by " / "; the digit 5 becomes five dots.
        assertEquals("... --- ... / .- - / .....", text(screen, R.id.tv_morse_result));
        type(screen, R.id.et_morse_input, "... --- ... / .- - / .....");
        click(screen, R.id.bt_to_text);
        // Decoding gives upper-case letters, so the round trip turns "at" into "AT".
        assertEquals("SOS AT 5", text(screen, R.id.tv_morse_result));
        type(screen, R.id.et_morse_input, "a#b");
        click(screen, R.id.bt_to_morse);
        // A character with no Morse code, here "#", gives the untranslatable message followed by
        // that character, with no translation of the other letters.
        assertEquals(context.getString(R.string.untranslatable_text) + " #", text(screen, R.id.tv_morse_result));
    }

    @Test
    public void bubbleLevelFromTheAccelerometer() {
        // The accelerometer is added to the shadow sensor manager before the tile opens, so it
        // already exists when the activity starts.
        ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        Activity screen = tile(2);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0.05f, 0, 9.81f}).build());
        // The expected angles fit atan(x / z) and atan(y / z) in degrees: atan(0.05 / 9.81) is
        // about 0.29°, shown to one decimal as 0.3°.
        assertEquals("X 0.3°   Y 0.0°", text(screen, R.id.tv_level_angles));
        assertEquals(context.getString(R.string.level_text), text(screen, R.id.tv_level_state));
        // With y = 9.81 × 0.5 and z = 9.81 × 0.866, atan(0.5 / 0.866) is 30°, which must read as
        // not level.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 9.81f * 0.5f, 9.81f * 0.866f}).build());
        assertEquals("X 0.0°   Y 30.0°", text(screen, R.id.tv_level_angles));
        assertEquals(context.getString(R.string.not_level_text), text(screen, R.id.tv_level_state));
    }

    private static void press(Activity screen, int... keys) {
        for (int key : keys) {
            click(screen, key);
        }
    }

    @Test
    public void calculatorInBothModes() {
        // With no calc_mode_choice preference set, tile 5 opens in scientific mode with its extra
        // key row shown.
        Activity scientific = tile(5);
        assertEquals(View.VISIBLE, scientific.findViewById(R.id.ll_scientific_keys).getVisibility());
        // 2 + 3 × 4 giving 14, not 20, shows multiplication is done before addition.
        press(scientific, R.id.bt_calc_2, R.id.bt_calc_plus, R.id.bt_calc_3, R.id.bt_calc_times, R.id.bt_calc_4, R.id.bt_calc_equals);
        assertEquals("14", text(scientific, R.id.tv_calc_result));
        // Delete removes the 9, so the expression reads sin(30); the 0.5 result shows the angle is
        // taken in degrees.
        press(scientific, R.id.bt_calc_clear, R.id.bt_calc_sin, R.id.bt_calc_3, R.id.bt_calc_0, R.id.bt_calc_9, R.id.bt_calc_delete,
                R.id.bt_calc_close, R.id.bt_calc_equals);
        assertEquals("sin(30)", text(scientific, R.id.tv_calc_expression));
        assertEquals("0.5", text(scientific, R.id.tv_calc_result));
        // Pressing power straight after equals works on the last result: 0.5 ^ 2 = 0.25.
        press(scientific, R.id.bt_calc_power, R.id.bt_calc_2, R.id.bt_calc_equals);
        assertEquals("0.25", text(scientific, R.id.tv_calc_result));
        press(scientific, R.id.bt_calc_clear, R.id.bt_calc_0, R.id.bt_calc_minus, R.id.bt_calc_sin, R.id.bt_calc_1, R.id.bt_calc_8,
                R.id.bt_calc_0, R.id.bt_calc_close, R.id.bt_calc_equals);
        // 0 − sin(180) must show exactly 0, not a tiny floating-point remainder.
        assertEquals("0", text(scientific, R.id.tv_calc_result));

        // Choice 1 selects basic mode; commit writes it before the next tile opens, so that screen
        // sees it.
        context.getSharedPreferences("appDisplayPrefsFile", 0).edit().putInt("calc_mode_choice", 1).commit();
        Activity basic = tile(5);
        assertEquals(View.GONE, basic.findViewById(R.id.ll_scientific_keys).getVisibility());
        press(basic, R.id.bt_calc_9, R.id.bt_calc_divide, R.id.bt_calc_equals);
        // An expression ending in an operator, 9 ÷, gives the error text.
        assertEquals(context.getString(R.string.calc_error_text), text(basic, R.id.tv_calc_result));
    }

    /**
     * A down and a move at the same point and event time, so a view that tracks drags sees a drag
     * to (x, y).
     */
    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
    }

    @Test
    public void protractorAngleAfterADrag() {
        Activity screen = tile(7);
        View protractor = screen.findViewById(R.id.protractor_view);
        // Giving the view a 400 × 200 box by hand fixes the geometry the angle is measured in.
        protractor.layout(0, 0, 400, 200);
        touch(protractor, 300, 100);
        // The expected value fits an angle about the bottom centre (200, 200): the touch is 100
        // right and 100 up from it, giving 45°.
        assertEquals("45°", text(screen, R.id.tv_protractor_angle));
        touch(protractor, 0, 250);
        // A touch left of and below that centre, outside the view, still reads 180°, the end of
        // the scale.
        assertEquals("180°", text(screen, R.id.tv_protractor_angle));
    }

    @Test
    public void metronomeTicksAtTheTempoAndStops() {
        Activity screen = tile(11);
        for (int i = 0; i < 20; i++) {
            // Twenty presses of plus take the tempo to 120 bpm.
            click(screen, R.id.bt_bpm_plus);
        }
        assertEquals("120 " + context.getString(R.string.bpm_text), text(screen, R.id.tv_bpm));
        // Clears tones recorded earlier, so the count below holds only this run's ticks.
        ShadowToneGenerator.reset();
        click(screen, R.id.bt_start_stop);
        // At 120 bpm a beat is 500 ms; five tones fits a tick at the start and one every 500 ms up
        // to 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(5, ShadowToneGenerator.getPlayedTones().size());
        // The fifth tick shows beat 1.
        assertEquals("1", text(screen, R.id.tv_beat));
        click(screen, R.id.bt_start_stop);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After the second press, two more seconds add no tone, so no tick is left queued on the
        // main looper.
        assertEquals(5, ShadowToneGenerator.getPlayedTones().size());
    }

    @Test
    public void rulerDistanceAfterMovingAMarker() {
        Activity screen = tile(15);
        View ruler = screen.findViewById(R.id.marker_ruler_view);
        // Before any touch the markers are one inch, 2.54 cm, apart.
        assertEquals("2.54 cm   1.00 in", text(screen, R.id.tv_ruler_distance));
        ruler.layout(0, 0, 400, 2000);
        float ydpi = screen.getResources().getDisplayMetrics().ydpi;
        // ydpi is vertical pixels per inch, so y = 2 × ydpi is two inches down, giving 2.00 in and
        // 5.08 cm.
        touch(ruler, 50, ydpi * 2);
        assertEquals("5.08 cm   2.00 in", text(screen, R.id.tv_ruler_distance));
    }

    @Test
    public void worldTimeListsTheCitiesWithTheirTimes() {
        Activity screen = tile(18);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rec_world_time);
        String[] cities = context.getResources().getStringArray(R.array.world_time_cities);
        assertEquals(cities.length, list.getAdapter().getItemCount());
        // Row 10 must be Tokyo, so the order of world_time_cities decides this index.
        assertEquals("Tokyo", Screens.rowText(list, 10, R.id.tv_city));
        SimpleDateFormat time = new SimpleDateFormat("h:mm a", Locale.getDefault());
        time.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
        // The expected time is made at assert time; if the minute turns between drawing the row
        // and this line, the two differ.
        assertEquals(time.format(new Date()), Screens.rowText(list, 10, R.id.tv_city_time));
    }

    @Test
    public void bmiMetricImperialAndValidation() {
        Activity screen = tile(20);
        type(screen, R.id.et_weight_kg, "70", R.id.et_height_cm, "175");
        click(screen, R.id.bt_calculate);
        // 70 kg / 1.75² m = 22.86, shown to one decimal as 22.9 and classed normal.
        assertEquals("BMI : 22.9\n" + context.getString(R.string.bmi_normal_text), text(screen, R.id.tv_result));
        click(screen, R.id.rb_imperial);
        type(screen, R.id.et_weight_lb, "200", R.id.et_height_ft, "5", R.id.et_height_in, "10");
        click(screen, R.id.bt_calculate);
        // 5 ft 10 in is 70 in; 703 × 200 / 70² = 28.69, shown as 28.7 and classed overweight.
        assertEquals("BMI : 28.7\n" + context.getString(R.string.bmi_overweight_text), text(screen, R.id.tv_result));
        // Only the feet field changes, so the height becomes 0 ft 10 in, and calculating now shows
        // a dialog with validation_finance_hint.
        type(screen, R.id.et_height_ft, "0");
        click(screen, R.id.bt_calculate);
        assertEquals(context.getString(R.string.validation_finance_hint), dialogMessage());
    }
}
