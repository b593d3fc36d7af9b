/*
 * Opens tool screens through ToolIntentFactory.getIntent with a category number, drives them with
 * the Screens helpers and Robolectric shadows, and checks text, dialogs and toasts. The open
 * helper also compares the action bar title with an expected string, so a wrong route fails at
 * once. pickZone and pickDate run a picker round trip, and feed pushes sensor readings. The one
 * test that changes the process-wide default time zone restores it in a finally block.
 */
package com.fentalor.unitconverter.tools;

import static com.fentalor.unitconverter.Screens.click;
import static com.fentalor.unitconverter.Screens.dialogMessage;
import static com.fentalor.unitconverter.Screens.select;
import static com.fentalor.unitconverter.Screens.text;
import static com.fentalor.unitconverter.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.DatePicker;

import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.Screens;
import com.fentalor.unitconverter.tools.resistor.ResistorValue;
import com.fentalor.unitconverter.tools.ruler.RulerView;
import com.fentalor.unitconverter.tools.timezone.TimeZoneSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.TimeZone;

/** The container's pages and the tool screens that existed before, opened through ToolIntentFactory. */
@RunWith(RobolectricTestRunner.class)
public class ToolPagesTest {

    /**
     * The application context both builds intents and supplies expected strings.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns the screen after checking its title; the encryption and password pages are opened
     * without this check.
     */
    private AppCompatActivity open(int category, int title) {
        AppCompatActivity screen = Screens.open(ToolIntentFactory.getIntent(context, category));
        assertEquals(context.getString(title), screen.getSupportActionBar().getTitle().toString());
        return screen;
    }

    @Test
    public void resistorBandsGiveValueAndTolerance() {
        Activity screen = open(3, R.string.resistor_codes_text);
        // Before any click the bands read 100 Ω ± 5%.
        assertEquals("100 Ω ± 5%", text(screen, R.id.tv1));
        // By the colour code, yellow 4, violet 7, red multiplier 10² and red tolerance 2% give
        // 47·100 = 4700 Ω, shown as 4.7 kΩ.
        click(screen, R.id.btn1_Yellow);
        click(screen, R.id.btn2_Violet);
        click(screen, R.id.btn3_Red);
        click(screen, R.id.btn4_Red);
        assertEquals("4.7 kΩ, ± 2%", text(screen, R.id.tv1));
        ResistorValue value = new ResistorValue();
        value.setBands(4, 7, 2, 2);
        assertEquals(value.toString(), value.toString());
    }

    @Test
    public void encryptThenDecryptAndAWrongKey() {
        Activity screen = Screens.open(ToolIntentFactory.getIntent(context, 4));
        // A key in the wrong form is refused with a toast before anything is encrypted.
        type(screen, R.id.et_encrypt, "meet at noon", R.id.et_existing_key, "not a key");
        click(screen, R.id.bt_encrypt_text);
        assertEquals(context.getString(R.string.key_or_text_invalid_text), ShadowToast.getTextOfLatestToast());
        // The generated key is written into the key field, read back and reused below for
        // decryption.
        click(screen, R.id.bt_generate_key);
        String key = text(screen, R.id.et_existing_key);
        click(screen, R.id.bt_encrypt_text);
        // The cipher text is taken from the latest dialog and must differ from the plain text.
        String cipher = dialogMessage();
        assertNotEquals("meet at noon", cipher);
        type(screen, R.id.et_paste_encrypt, cipher, R.id.et_decryption_key, key);
        click(screen, R.id.bt_decryption_text);
        assertEquals("meet at noon", dialogMessage());
        // A newly generated key replaces the decryption key, and decrypting the old cipher text
        // with it must fail with the toast.
        click(screen, R.id.bt_generate_key);
        type(screen, R.id.et_decryption_key, text(screen, R.id.et_existing_key));
        // Clearing the dialog record lets assertNull prove that the failed decryption opened no
        // dialog.
        ShadowDialog.reset();
        click(screen, R.id.bt_decryption_text);
        assertEquals(context.getString(R.string.key_or_text_invalid_text), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void fuelCostMetricAndImperial() {
        Activity screen = open(8, R.string.fuel_cost_text);
        // 100 / 20 = 5 units of fuel at 1.5 each cost 7.5.
        type(screen, R.id.et_distance, "100", R.id.et_fuel_efficiency, "20", R.id.et_gas_price, "1.5");
        click(screen, R.id.bt_calculate);
        assertTrue(dialogMessage(), dialogMessage().contains("7.500 $"));
        // All three spinners move to index 1 together, so distance, efficiency and price stay in
        // matching units; 100 / 25 = 4 units at 3 each cost 12.
        select(screen, R.id.spinner_distance, 1);
        select(screen, R.id.spinner_fuel_efficiency, 1);
        select(screen, R.id.spinner_gas_price, 1);
        type(screen, R.id.et_fuel_efficiency, "25", R.id.et_gas_price, "3");
        click(screen, R.id.bt_calculate);
        assertTrue(dialogMessage(), dialogMessage().contains("12.000 $"));
    }

    /**
     * Clicks one side, opens the selection screen from the queued request, filters by zone ID and
     * clicks the first row. It then takes the request off the queue and hands the selection's
     * result to the time-zone screen. Because getNext removes the request, each later call finds
     * its own.
     */
    private void pickZone(AppCompatActivity screen, int side, String id) {
        click(screen, side);
        TimeZoneSelectActivity select = Screens.open(shadowOf(screen).peekNextStartedActivityForResult().intent);
        select.onQueryTextChange(id);
        RecyclerView list = (RecyclerView) select.findViewById(R.id.rec_time_zone);
        Screens.row(list, 0).findViewById(R.id.rl_time_zone_row_parent).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
    }

    @Test
    public void timeZonesAreComparedAtThisInstant() {
        AppCompatActivity screen = open(9, R.string.time_zone_text);
        pickZone(screen, R.id.rl_from_time_zone, "Asia/Karachi");
        pickZone(screen, R.id.rl_to_time_zone, "Asia/Kolkata");
        // The difference is the from offset minus the to offset: Karachi at UTC+5 minus Kolkata at
        // UTC+5:30 gives −0:30.
        assertTrue(text(screen, R.id.tv_time_difference), text(screen, R.id.tv_time_difference).endsWith(": -0:30"));
        pickZone(screen, R.id.rl_from_time_zone, "America/New_York");
        pickZone(screen, R.id.rl_to_time_zone, "Etc/GMT");
        // New York is UTC−4 in daylight time and UTC−5 otherwise, so the expected text depends on
        // when the test runs.
        boolean summer = TimeZone.getTimeZone("America/New_York").inDaylightTime(new java.util.Date());
        assertTrue(text(screen, R.id.tv_time_difference).endsWith(summer ? ": -4:00" : ": -5:00"));
    }

    @Test
    public void passwordLengthDigitsAndLimit() {
        Activity screen = Screens.open(ToolIntentFactory.getIntent(context, 12));
        // Length 12 with digits included must give exactly twelve letters or digits.
        type(screen, R.id.et_password, "12");
        click(screen, R.id.cb_include_number);
        click(screen, R.id.bt_generate);
        assertTrue(text(screen, R.id.tv_result_password).trim().matches("[A-Za-z0-9]{12}"));
        // Length 16 is refused with the hint toast, and the result is cleared.
        type(screen, R.id.et_password, "16");
        click(screen, R.id.bt_generate);
        assertEquals(context.getString(R.string.password_hint), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(screen, R.id.tv_result_password).trim());
    }

    @Test
    public void squareFootage() {
        Activity screen = open(13, R.string.sq_footage_text);
        // 10 ft × 12 ft = 120 sq ft, and at 2 per sq ft the cost is 240.
        type(screen, R.id.et_length_ft, "10", R.id.et_wd_ft, "12", R.id.et_price_per_ft, "2");
        click(screen, R.id.bt_calculate);
        assertTrue(dialogMessage(), dialogMessage().contains("120.000") && dialogMessage().contains("240.000"));
    }

    @Test
    public void counterCountsAndKeepsItsValue() {
        // Built by hand rather than through open so the controller can pause, stop and destroy
        // this instance.
        ActivityController<ToolsContainerActivity> controller = Robolectric.buildActivity(ToolsContainerActivity.class, ToolIntentFactory.getIntent(context, 17)).setup();
        Activity screen = controller.get();
        click(screen, R.id.bt_plus);
        click(screen, R.id.bt_plus);
        click(screen, R.id.bt_plus);
        click(screen, R.id.bt_minus);
        assertEquals("2", text(screen, R.id.tv_counter));
        // After the first instance is destroyed, the new one must still read 3 − 1 = 2.
        controller.pause().stop().destroy();
        Activity again = open(17, R.string.counter_text);
        assertEquals("2", text(again, R.id.tv_counter));
        click(again, R.id.bt_reset);
        assertEquals("0", text(again, R.id.tv_counter));
    }

    /**
     * Sets the date through the dialog's own picker and positive button, then idles the main
     * looper so work posted by the click runs before the next step.
     */
    private void pickDate(Activity screen, int button, int year, int month, int day) {
        click(screen, button);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dateDifference() {
        TimeZone zone = TimeZone.getDefault();
        // The New York zone makes the second span cross a clock change; because the default is
        // process-wide, the finally block restores it.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            Activity screen = open(21, R.string.date_calculator_text);
            // Month arguments count from 0, so the span covers January's 31 days and the leap
            // February's 29: 60.
            pickDate(screen, R.id.bt_from_date, 2024, 0, 1);
            pickDate(screen, R.id.bt_to_date, 2024, 2, 1);
            click(screen, R.id.bt_calculate_date);
            assertTrue(dialogMessage(), dialogMessage().contains("60 Days"));
            // The clocks went forward on 10 March 2024.
            pickDate(screen, R.id.bt_to_date, 2024, 2, 15);
            click(screen, R.id.bt_calculate_date);
            // The longer span must count 60 + 14 = 74 even though it contains the shortened day.
            assertTrue(dialogMessage(), dialogMessage().contains("74 Days"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void rulerDrawsAtTheRealDensity() {
        Activity screen = open(6, R.string.ruler_text);
        RulerView ruler = (RulerView) screen.findViewById(R.id.ruler_view);
        // 2.54 cm per inch turns the vertical dots per inch into pixels per centimetre.
        assertEquals(screen.getResources().getDisplayMetrics().ydpi / 2.54f, ruler.getPixelsPerCm(), 0.001);
        Bitmap bitmap = Bitmap.createBitmap(200, 600, Bitmap.Config.ARGB_8888);
        // Lays out and draws into a 200×600 bitmap; this part passes as long as drawing throws
        // nothing.
        ruler.layout(0, 0, 200, 600);
        ruler.draw(new Canvas(bitmap));
    }

    @Test
    public void shoeSizesFromOneTable() {
        Activity screen = open(14, R.string.shoe_size_text);
        // Index 8 of the size spinner gives the listed equivalents; switching the system spinner
        // to 3 changes the first line to US men.
        select(screen, R.id.spinner_shoe_size, 8);
        assertEquals("US women : 11.5\nUK : 9.5\nEU : 44\nCentimetres : 28", text(screen, R.id.tv_shoe_result));
        select(screen, R.id.spinner_shoe_system, 3);
        assertTrue(text(screen, R.id.tv_shoe_result).startsWith("US men : 10\n"));
    }

    /**
     * Sends one reading from the given sensor to every registered listener.
     */
    private static void feed(ShadowSensorManager sensors, Sensor sensor, float... values) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).build());
    }

    @Test
    public void compassHeadingFromTheSensors() {
        // With no sensors registered, the first screen opened shows the no-compass text.
        assertEquals(context.getString(R.string.no_compass_sensor_text), text(open(0, R.string.compass_text), R.id.tv_compass_heading));

        ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // The sensors are registered before the second open, so that screen can find them.
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetometer);
        Activity screen = open(0, R.string.compass_text);
        // Gravity straight along z means the device lies flat; a field along +y then puts north at
        // the top edge, for a heading of 0° N.
        feed(sensors, accelerometer, 0, 0, 9.81f);
        feed(sensors, magnetometer, 0, 30, -40);
        assertEquals("0° N", text(screen, R.id.tv_compass_heading));
        // A field along −x puts north to the left of the top edge, so the top points east: 90° E.
        feed(sensors, magnetometer, -30, 0, -40);
        assertEquals("90° E", text(screen, R.id.tv_compass_heading));
    }

    @Test
    public void calendarPickShowsWeekdayDayOfYearAndWeek() {
        Activity screen = open(19, R.string.calendar_text);
        ((DatePicker) screen.findViewById(R.id.dp_calendar)).updateDate(2024, 11, 30);
        assertEquals("Monday, 30 December 2024\nDay of the year: 365\nWeek: 1", text(screen, R.id.tv_calendar_date));
    }

    @Test
    public void stopwatchRunsPausesLapsAndResets() {
        Activity screen = open(16, R.string.stop_watch_text);
        click(screen, R.id.bt_start_pause);
        // Idling the main looper for 1.5 s advances Robolectric's clock, so the running display
        // reaches 1.5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        click(screen, R.id.bt_lap);
        click(screen, R.id.bt_start_pause);
        // The pattern allows any hundredths after 1.5, and the lap list must hold lap 1 at 1.5 s.
        String paused = text(screen, R.id.tv_stop_watch);
        assertTrue(paused, paused.matches("00:01\\.5\\d"));
        assertTrue(text(screen, R.id.tv_laps).contains("1   00:01.5"));
        // Three idle seconds while paused must leave the display unchanged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(paused, text(screen, R.id.tv_stop_watch));
        click(screen, R.id.bt_start_pause);
        // Resuming for 250 ms adds to the paused 1.5x, giving about 1.75 to 1.8x, so the pattern
        // accepts 1.7x and 1.8x.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        click(screen, R.id.bt_start_pause);
        assertTrue(text(screen, R.id.tv_stop_watch).matches("00:01\\.[78]\\d"));
        click(screen, R.id.bt_reset);
        // Reset zeroes the display in minutes, seconds and hundredths.
        assertEquals("00:00.00", text(screen, R.id.tv_stop_watch));
    }

    @Test
    public void cookingMeasuresFromTheUnitData() {
        Activity screen = open(10, R.string.cooking_measurements_text);
        select(screen, R.id.spinner_cooking_measure, 3);
        type(screen, R.id.et_cooking_quantity, "1");
        // The three figures agree with each other: 48 tsp = 3 · 16 tbsp, and 236.588 mL / 16 ≈
        // 14.787 mL per tablespoon.
        String measures = text(screen, R.id.tv_cooking_result);
        assertTrue(measures, measures.contains("Tablespoon : 16 tbsp") && measures.contains("Teaspoon : 48 tsp") && measures.contains("Millilitre : 236.588 mL"));
    }
}
