/*
 * Opens maths tiles 0 to 5 and 10 to 15 through MathsRouter.createIntent and drives their fields,
 * spinners and buttons with the Screens helpers. Answers are read from a text view, the latest
 * dialog or the latest toast. The tile helper checks the action bar title against
 * MathsHomeItems.titleIds at the same index, so a wrong route fails before any input. Within a
 * test, fields that are not retyped keep their earlier values.
 */
package com.fentalor.unitconverter.maths;

import static com.fentalor.unitconverter.Screens.click;
import static com.fentalor.unitconverter.Screens.dialogMessage;
import static com.fentalor.unitconverter.Screens.select;
import static com.fentalor.unitconverter.Screens.text;
import static com.fentalor.unitconverter.Screens.toast;
import static com.fentalor.unitconverter.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each tile opened as MathsRouter opens it, with typed input. */
@RunWith(RobolectricTestRunner.class)
public class MathsTilesTest {

    /**
     * Returns AppCompatActivity so the title check can reach getSupportActionBar.
     */
    private AppCompatActivity tile(int category) {
        AppCompatActivity screen = Screens.open(MathsRouter.createIntent(RuntimeEnvironment.getApplication(), category, false));
        assertEquals(RuntimeEnvironment.getApplication().getString(MathsHomeItems.titleIds[category]),
                screen.getSupportActionBar().getTitle().toString());
        return screen;
    }

    @Test
    public void numberBase() {
        Activity screen = tile(0);
        // 255 = 2⁸ − 1, so the default output base gives eight ones.
        type(screen, R.id.et_input_number, "255");
        click(screen, R.id.bt_convert);
        assertEquals("11111111", text(screen, R.id.et_output_number));
        // With the output spinner at index 3, 255 reads ff; the check lower-cases the text so
        // letter case does not matter.
        select(screen, R.id.spinner_output_base, 3);
        click(screen, R.id.bt_convert);
        assertEquals("ff", text(screen, R.id.et_output_number).toLowerCase());
        select(screen, R.id.spinner_input_base, 3);
        select(screen, R.id.spinner_output_base, 1);
        // G is not a hexadecimal digit, so with hex input chosen the conversion is refused by a
        // toast.
        type(screen, R.id.et_input_number, "FG");
        click(screen, R.id.bt_convert);
        assertTrue(toast().startsWith("Invalid Input, Expecting Hex"));
    }

    @Test
    public void seriesAtPositionOneAndLater() {
        Activity screen = tile(1);
        // First term 2, difference 3, position 1: the term is the first term itself, and the
        // listed series holds only 2.
        type(screen, R.id.et_first_number, "2", R.id.et_common_difference, "3", R.id.et_number_obtain, "1");
        click(screen, R.id.bt_convert);
        assertTrue(dialogMessage(), dialogMessage().contains("is :  2.0") && dialogMessage().endsWith("Series : 2 "));
        // Position 4 gives 2 + 3·3 = 11.
        type(screen, R.id.et_number_obtain, "4");
        click(screen, R.id.bt_convert);
        assertTrue(dialogMessage().contains("is :  11.0"));
        select(screen, R.id.spinner_series, 1);
        // First term 3, ratio 2: position 1 gives 3 and position 4 gives 3·2³ = 24.
        type(screen, R.id.et_first_number, "3", R.id.et_common_ratio, "2", R.id.et_number_obtain, "1");
        click(screen, R.id.bt_convert);
        assertTrue(dialogMessage().contains("is :  3.0"));
        type(screen, R.id.et_number_obtain, "4");
        click(screen, R.id.bt_convert);
        assertTrue(dialogMessage().contains("is :  24.0"));
        select(screen, R.id.spinner_series, 2);
        // Only the position changes here; the first term, ratio and difference keep the values
        // typed above.
        type(screen, R.id.et_number_obtain, "6");
        click(screen, R.id.bt_convert);
        assertTrue(dialogMessage().contains("is :  8.0"));
    }

    @Test
    public void romanRatioProportionAndFraction() {
        Activity roman = tile(2);
        // 1994 = M + CM + XC + IV.
        type(roman, R.id.et_number, "1994");
        click(roman, R.id.bt_convert);
        assertEquals("MCMXCIV", text(roman, R.id.et_roman_number));

        Activity ratio = tile(3);
        // 2 : 3 = 4 : x gives x = 3·4 / 2 = 6, shown to three places.
        type(ratio, R.id.et_InpA, "2", R.id.et_InpB, "3", R.id.et_InpX, "4");
        click(ratio, R.id.bt_convert);
        assertEquals("6.000", text(ratio, R.id.tv_result));

        Activity proportion = tile(4);
        type(proportion, R.id.et_InpA, "2", R.id.et_InpB, "3", R.id.et_InpX, "4");
        click(proportion, R.id.bt_convert);
        assertEquals("6.000", text(proportion, R.id.tv_result));
        // Index 1 of the proportion spinner gives 2·3 / 4 = 1.5 from the same inputs that gave 6
        // directly.
        select(proportion, R.id.spinner_proportion, 1);
        click(proportion, R.id.bt_convert);
        assertEquals("1.500", text(proportion, R.id.tv_result));

        Activity fraction = tile(5);
        type(fraction, R.id.et_decimal, "0.75");
        click(fraction, R.id.bt_convert);
        assertEquals("3/4", text(fraction, R.id.et_fraction));
        // 0.00015 = 15/100000, which reduces by 5 to 3/20000.
        type(fraction, R.id.et_decimal, "0.00015");
        click(fraction, R.id.bt_convert);
        assertEquals("3/20000", text(fraction, R.id.et_fraction));
        // Ten decimal places give the denominator 10¹⁰, beyond the int range. The numerator ends
        // in 1, so it shares no factor 2 or 5 and stays unreduced.
        type(fraction, R.id.et_decimal, "0.1234567891");
        click(fraction, R.id.bt_convert);
        assertEquals("1234567891/10000000000", text(fraction, R.id.et_fraction));
    }

    @Test
    public void randomAndGcdLcm() {
        Activity random = tile(10);
        type(random, R.id.et_minimum, "5", R.id.et_maximum, "9");
        // The ten-values button must give ten comma-separated integers, each inside the inclusive
        // range 5 to 9.
        click(random, R.id.rb_ten);
        click(random, R.id.bt_convert);
        String[] values = text(random, R.id.tv_range_result).split(",");
        assertEquals(10, values.length);
        for (String value : values) {
            int number = Integer.parseInt(value.trim());
            assertTrue(number >= 5 && number <= 9);
        }
        // A minimum above the maximum is refused with a toast.
        type(random, R.id.et_minimum, "9", R.id.et_maximum, "5");
        click(random, R.id.bt_convert);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.max_min_validation), toast());

        Activity gcd = tile(11);
        type(gcd, R.id.et_first_number, "12", R.id.et_second_number, "18");
        click(gcd, R.id.bt_convert);
        // LCM = 12·18 / 6 = 36.
        assertEquals("6", text(gcd, R.id.tv_gcf_result));
        assertEquals("36", text(gcd, R.id.tv_lcm_result));
        // The GCD is 3, so LCM = 123456·654321 / 3 = 26926617792, beyond the int range.
        type(gcd, R.id.et_first_number, "123456", R.id.et_second_number, "654321");
        click(gcd, R.id.bt_convert);
        assertEquals("3", text(gcd, R.id.tv_gcf_result));
        assertEquals("26926617792", text(gcd, R.id.tv_lcm_result));
        // A zero input is refused with a toast.
        type(gcd, R.id.et_first_number, "0");
        click(gcd, R.id.bt_convert);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.not_valid_input_text), toast());
    }

    @Test
    public void areaVolumeSurfaceAndPerimeter() {
        Activity area = tile(12);
        // π·2² ≈ 12.566, shown to three places in the dialog.
        type(area, R.id.et_radius, "2");
        click(area, R.id.bt_calculate);
        assertEquals("12.566", dialogMessage());
        select(area, R.id.spinner_area, 1);
        // 12.000 = 3·4.
        type(area, R.id.et_input_a, "3", R.id.et_input_b, "4");
        click(area, R.id.bt_calculate);
        assertEquals("12.000", dialogMessage());

        Activity volume = tile(13);
        select(volume, R.id.spinner_volume, 3);
        // 2·3·4 = 24.
        type(volume, R.id.et_input_l, "2", R.id.et_input_w, "3", R.id.et_input_h, "4");
        click(volume, R.id.bt_calculate);
        assertEquals("24.000", dialogMessage());
        select(volume, R.id.spinner_volume, 1);
        // π·1²·2 ≈ 6.283.
        type(volume, R.id.et_radius, "1", R.id.et_input_h, "2");
        click(volume, R.id.bt_calculate);
        assertEquals("6.283", dialogMessage());

        Activity surface = tile(14);
        // 6·2² = 24.
        type(surface, R.id.et_edge, "2");
        click(surface, R.id.bt_calculate);
        assertTrue(dialogMessage().startsWith("24"));
        select(surface, R.id.spinner_surface, 2);
        // 4π·1² ≈ 12.566.
        type(surface, R.id.et_sphere, "1");
        click(surface, R.id.bt_calculate);
        assertTrue(dialogMessage(), dialogMessage().startsWith("12.566"));

        Activity perimeter = tile(15);
        // 4·3 = 12.
        type(perimeter, R.id.et_square, "3");
        click(perimeter, R.id.bt_calculate);
        assertTrue(dialogMessage().startsWith("12"));
        select(perimeter, R.id.spinner_perimeter, 2);
        // The expected 12 equals 3 + 4 + 5, where 5 is the hypotenuse of legs 3 and 4.
        type(perimeter, R.id.et_triangle1, "3", R.id.et_triangle2, "4");
        click(perimeter, R.id.bt_calculate);
        assertTrue(dialogMessage().startsWith("12"));
    }
}
