/*
 * Opens the equation tiles 6, 7 and 8 and the expression tile 9 through MathsRouter.createIntent,
 * types input with the Screens helpers, clicks calculate and compares the result text. Each test
 * reuses one screen, and type only overwrites the fields it names, so every step keeps the earlier
 * coefficients unless it lists them again.
 */
package com.fentalor.unitconverter.maths;

import static com.fentalor.unitconverter.Screens.click;
import static com.fentalor.unitconverter.Screens.dialogMessage;
import static com.fentalor.unitconverter.Screens.text;
import static com.fentalor.unitconverter.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EquationScreensTest {

    /**
     * Builds the intent the way MathsRouter does for the given tile, with its last argument false,
     * and opens the screen.
     */
    private Activity tile(int category) {
        return Screens.open(MathsRouter.createIntent(RuntimeEnvironment.getApplication(), category, false));
    }

    @Test
    public void linearPairAndNoSingleSolution() {
        // x + y = 3 and 2x − y = 0 add to 3x = 3, so x = 1 and y = 2.
        Activity screen = tile(6);
        type(screen, R.id.et_a1, "1", R.id.et_b1, "1", R.id.et_c1, "3", R.id.et_a2, "2", R.id.et_b2, "-1", R.id.et_c2, "0");
        click(screen, R.id.bt_calculate);
        assertEquals("x = 1\ny = 2", text(screen, R.id.tv_result));
        // With c1 = 2 and c2 = −2 the sum gives 3x = 0, so x = 0 and then y = 2.
        type(screen, R.id.et_c1, "2", R.id.et_c2, "-2");
        click(screen, R.id.bt_calculate);
        assertEquals("x = 0\ny = 2", text(screen, R.id.tv_result));
        // x + y = 2 against 2x + 2y = 5 has determinant 1·2 − 1·2 = 0, so no single solution is
        // shown.
        type(screen, R.id.et_a2, "2", R.id.et_b2, "2", R.id.et_c2, "5");
        click(screen, R.id.bt_calculate);
        assertEquals(screen.getString(R.string.no_single_solution_text), text(screen, R.id.tv_result));
        // An empty coefficient is refused with the validation dialog instead of a result.
        type(screen, R.id.et_c2, "");
        click(screen, R.id.bt_calculate);
        assertEquals(screen.getString(R.string.validation_finance_hint), dialogMessage());
        // Leaving by back must still report RESULT_OK to the caller.
        screen.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void quadraticRealDoubleComplexAndRefused() {
        Activity screen = tile(7);
        // x² − 3x + 2 has discriminant 1 and roots 2 and 1, listed larger first.
        type(screen, R.id.et_a, "1", R.id.et_b, "-3", R.id.et_c, "2");
        click(screen, R.id.bt_calculate);
        assertEquals("x1 = 2\nx2 = 1", text(screen, R.id.tv_result));
        // Discriminant 4 − 20 = −16 gives the complex pair −1 ± 2i.
        type(screen, R.id.et_b, "2", R.id.et_c, "5");
        click(screen, R.id.bt_calculate);
        assertEquals("x1 = -1 + 2i\nx2 = -1 - 2i", text(screen, R.id.tv_result));
        // With b = 0 the real part still prints as 0: discriminant −36 gives 0 ± 3i.
        type(screen, R.id.et_b, "0", R.id.et_c, "9");
        click(screen, R.id.bt_calculate);
        assertEquals("x1 = 0 + 3i\nx2 = 0 - 3i", text(screen, R.id.tv_result));
        // Discriminant 16 − 16 = 0 collapses the answer to the single line x = 2.
        type(screen, R.id.et_b, "-4", R.id.et_c, "4");
        click(screen, R.id.bt_calculate);
        assertEquals("x = 2", text(screen, R.id.tv_result));
        // A zero leading coefficient shows the leading-zero text rather than roots.
        type(screen, R.id.et_a, "0");
        click(screen, R.id.bt_calculate);
        assertEquals(screen.getString(R.string.leading_zero_text), text(screen, R.id.tv_result));
    }

    @Test
    public void cubicThreeRealAndComplexRoots() {
        Activity screen = tile(8);
        // x³ − 6x² + 11x − 6 factors as (x − 1)(x − 2)(x − 3); the roots come in descending order.
        type(screen, R.id.et_a, "1", R.id.et_b, "-6", R.id.et_c, "11", R.id.et_d, "-6");
        click(screen, R.id.bt_calculate);
        assertEquals("x1 = 3\nx2 = 2\nx3 = 1", text(screen, R.id.tv_result));
        // x³ − x² − 2x = x(x − 2)(x + 1), so the roots are 2, 0 and −1.
        type(screen, R.id.et_b, "-1", R.id.et_c, "-2", R.id.et_d, "0");
        click(screen, R.id.bt_calculate);
        assertEquals("x1 = 2\nx2 = 0\nx3 = -1", text(screen, R.id.tv_result));
        // x³ − 8 has the real root 2 and the pair −1 ± √3 i, with √3 shown to four places as
        // 1.7321.
        type(screen, R.id.et_b, "0", R.id.et_c, "0", R.id.et_d, "-8");
        click(screen, R.id.bt_calculate);
        assertEquals("x1 = 2\nx2 = -1 + 1.7321i\nx3 = -1 - 1.7321i", text(screen, R.id.tv_result));
        type(screen, R.id.et_a, "0");
        click(screen, R.id.bt_calculate);
        assertEquals(screen.getString(R.string.leading_zero_text), text(screen, R.id.tv_result));
    }

    @Test
    public void expressionsWithPrecedenceParenthesesAndFunctions() {
        Activity screen = tile(9);
        // The expected values pin the grammar: × and * both multiply and ÷ divides. −2^2 = −4
        // means power binds tighter than unary minus, and 2^3^2 = 2^9 = 512 means power groups
        // right to left. sin(30) = 0.5 means degrees, 2π multiplies without a sign, log is base 10
        // and ln natural, and 0-sin(180) showing 0 means results are rounded before display.
        String[][] cases = {{"2+3×4", "14"}, {"(2+3)*4", "20"}, {"-2^2", "-4"}, {"2^3^2", "512"}, {"sin(30)+√16", "4.5"},
                {"2π", "6.2831853072"}, {"log(1000)-ln(e)", "2"}, {"10÷4", "2.5"}, {"sin(30)^2", "0.25"},
                {"sin(30)^2+cos(30)^2", "1"}, {"log(1000)^2", "9"}, {"ln(e)^2", "1"}, {"2^10", "1024"}, {"√(9+16)", "5"},
                {"cos(60)*4", "2"}, {"0-sin(180)", "0"}};
        for (String[] c : cases) {
            type(screen, R.id.et_expression, c[0]);
            click(screen, R.id.bt_calculate);
            // The input expression is the assertion message, so a failure names its case.
            assertEquals(c[0], c[1], text(screen, R.id.tv_result));
        }
        // A missing operand and unclosed parentheses must each give text that starts with the
        // invalid-expression message.
        for (String refused : new String[]{"2+*3", "(1+2", "5*(2+"}) {
            type(screen, R.id.et_expression, refused);
            click(screen, R.id.bt_calculate);
            assertTrue(refused, text(screen, R.id.tv_result).startsWith(screen.getString(R.string.invalid_expression_text)));
        }
    }
}
