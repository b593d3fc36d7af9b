/*
 * Maps a tile position to the Intent that opens that tool. Positions 0–5 and 10–13 open
 * MathsContainerActivity and pass the toolbar colour, status-bar colour and title as resource ids,
 * plus the category number. Positions 6–9, 14 and 15 open their own activities with no extras. Any
 * other number returns null.
 */
package com.fentalor.unitconverter.maths;

import android.content.Context;
import android.content.Intent;

import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.maths.equation.CubicEquationActivity;
import com.fentalor.unitconverter.maths.equation.ExprEvaluatorActivity;
import com.fentalor.unitconverter.maths.equation.LinearEquationActivity;
import com.fentalor.unitconverter.maths.equation.QuadraticEqActivity;

public class MathsRouter implements MathsHomeItems {

    /**
     * category is the grid position from MathsHomeFragment; for example, 3 yields
     * MathsContainerActivity with pink toolbar, pink_dark status bar, ratio_text title and
     * maths_category 3.
     */
    public static Intent createIntent(Context context, int category, boolean advance) {

        switch (category) {
            case 0: {
                // The extras are int resource ids, not resolved colours or strings, so the
                // receiving activity has to resolve them itself.
                Intent intent = new Intent(context, MathsContainerActivity.class);
                intent.putExtra("tool_bar_color", R.color.deep_orange);
                intent.putExtra("status_color", R.color.deep_orange_dark);
                intent.putExtra("tool_bar_title", R.string.number_base_text);
                // maths_category repeats the case number, which is the only value here that tells
                // the shared container which tool to show.
                intent.putExtra("maths_category", 0);
                return intent;
            }
            case 1: {
                Intent intent = new Intent(context, MathsContainerActivity.class);
                intent.putExtra("tool_bar_color", R.color.indigo);
                intent.putExtra("status_color", R.color.indigo_dark);
                intent.putExtra("tool_bar_title", R.string.number_series_text);
                intent.putExtra("maths_category", 1);
                return intent;
            }
            case 2: {
                Intent intent = new Intent(context, MathsContainerActivity.class);
                intent.putExtra("tool_bar_color", R.color.indigo);
                intent.putExtra("status_color", R.color.indigo_dark);
                intent.putExtra("tool_bar_title", R.string.roman_numerals_text);
                intent.putExtra("maths_category", 2);
                return intent;
            }
            case 3: {
                Intent intent = new Intent(context, MathsContainerActivity.class);
                intent.putExtra("tool_bar_color", R.color.pink);
                intent.putExtra("status_color", R.color.pink_dark);
                intent.putExtra("tool_bar_title", R.string.ratio_text);
                intent.putExtra("maths_category", 3);
                return intent;
            }
            case 4: {
                Intent intent = new Intent(context, MathsContainerActivity.class);
                intent.putExtra("tool_bar_color", R.color.light_green);
                intent.putExtra("status_color", R.color.light_green_dark);
                intent.putExtra("tool_bar_title", R.string.proportion_text);
                intent.putExtra("maths_category", 4);
                return intent;
            }
            case 5: {
                Intent intent = new Intent(context, MathsContainerActivity.class);
                intent.putExtra("tool_bar_color", R.color.blue);
                intent.putExtra("status_color", R.color.blue_dark);
                intent.putExtra("tool_bar_title", R.string.decimal_to_fraction_text);
                intent.putExtra("maths_category", 5);
                return intent;
            }
            case 6: {
                // The four equation activities, from the equation subpackage, are started bare
                // with no extras.
                return new Intent(context, LinearEquationActivity.class);

            }
            case 7: {
                return new Intent(context, QuadraticEqActivity.class);

            }
            case 8: {
                return new Intent(context, CubicEquationActivity.class);

            }
            case 9: {
                return new Intent(context, ExprEvaluatorActivity.class);
            }
            case 10: {
                Intent intent = new Intent(context, MathsContainerActivity.class);
                intent.putExtra("tool_bar_color", R.color.red);
                intent.putExtra("status_color", R.color.red_dark);
                intent.putExtra("tool_bar_title", R.string.random_number_general_text);
                intent.putExtra("maths_category", 10);
                return intent;
            }
            case 11: {
                Intent intent = new Intent(context, MathsContainerActivity.class);
                intent.putExtra("tool_bar_color", R.color.purple);
                intent.putExtra("status_color", R.color.purple_dark);
                intent.putExtra("tool_bar_title", R.string.gcd_lcm_text);
                intent.putExtra("maths_category", 11);
                return intent;
            }
            case 12: {
                Intent intent = new Intent(context, MathsContainerActivity.class);
                intent.putExtra("tool_bar_color", R.color.amber);
                intent.putExtra("status_color", R.color.amber_dark);
                intent.putExtra("tool_bar_title", R.string.area_text);
                intent.putExtra("maths_category", 12);
                return intent;
            }
            case 13: {
                Intent intent = new Intent(context, MathsContainerActivity.class);
                intent.putExtra("tool_bar_color", R.color.blue_grey);
                intent.putExtra("status_color", R.color.blue_grey_dark);
                intent.putExtra("tool_bar_title", R.string.volume_text);
                intent.putExtra("maths_category", 13);
                return intent;
            }
            case 14: {
                // SurfaceAreaActivity and PerimeterActivity need no import because they are in
                // this same package.
                return new Intent(context, SurfaceAreaActivity.class);

            }
            case 15: {
                return new Intent(context, PerimeterActivity.class);

            }
            // Out-of-range categories, including negatives, produce no Intent.
            default:
                return null;
        }

    }
}
