/*
 * Maps a tool's grid position to the Intent that opens it. Twelve positions launch the shared
 * ToolsContainerActivity and tell it which tool to host through four extras. The other ten launch
 * a dedicated activity with no extras. Positions follow the index order of the ToolCatalog arrays,
 * so index 0 is the compass and 21 is the date calculator.
 */
package com.fentalor.unitconverter.tools;

import android.content.Context;
import android.content.Intent;

import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.tools.advancedruler.RulerActivity;
import com.fentalor.unitconverter.tools.bmi.BmiActivity;
import com.fentalor.unitconverter.tools.bubble.BubbleLevelActivity;
import com.fentalor.unitconverter.tools.calculator.ToolsCalculatorActivity;
import com.fentalor.unitconverter.tools.cryptography.CryptographyActivity;
import com.fentalor.unitconverter.tools.metronome.MetronomeActivity;
import com.fentalor.unitconverter.tools.morse.MorseActivity;
import com.fentalor.unitconverter.tools.protractor.ProtractorActivity;

/**
 * Holds no state; its static method is called with the position tapped in the tools grid.
 */
public class ToolIntentFactory implements ToolCatalog {

    /**
     * Builds a new Intent on each call. A position outside 0 to 21 matches no case and returns
     * null, and the caller passes that straight to startActivityForResult.
     */
    public static Intent getIntent(Context context, int pos) {

        // Stays null unless one of the cases assigns it.
        Intent i = null;

        // Each case ends in break, so exactly one branch runs, and there is no default branch.
        switch (pos) {
            case 0:
                // The extras carry resource ids, not resolved values: tool_bar_color and
                // status_color are color ids, tool_bar_title is a string id, and tools_category
                // repeats the position. For example, position 0 sends blue, blue_dark,
                // compass_text and 0.
                i = new Intent(context, ToolsContainerActivity.class);
                i.putExtra("tool_bar_color", R.color.blue);
                i.putExtra("status_color", R.color.blue_dark);
                i.putExtra("tool_bar_title", R.string.compass_text);
                i.putExtra("tools_category", 0);
                break;

            case 1:

                // Dedicated activities such as this one get a bare Intent with no extras.
                i = new Intent(context, MorseActivity.class);
                break;

            case 2:

                i = new Intent(context, BubbleLevelActivity.class);
                break;

            case 3:

                // Toolbar colors are picked per case and need not match ToolCatalog.colorIds; for
                // resistor codes the grid tint is red_dark while the toolbar is red.
                i = new Intent(context, ToolsContainerActivity.class);
                i.putExtra("tool_bar_color", R.color.red);
                i.putExtra("status_color", R.color.red_dark);
                i.putExtra("tool_bar_title", R.string.resistor_codes_text);
                // As in every container case, tools_category equals the case label, which keeps
                // the container's category numbers identical to the grid positions.
                i.putExtra("tools_category", 3);
                break;

            case 4:

                i = new Intent(context, CryptographyActivity.class);
                break;

            case 5:

                i = new Intent(context, ToolsCalculatorActivity.class);
                break;

            case 6:

                i = new Intent(context, ToolsContainerActivity.class);
                i.putExtra("tool_bar_color", R.color.blue_grey);
                i.putExtra("status_color", R.color.blue_grey_dark);
                i.putExtra("tool_bar_title", R.string.ruler_text);
                i.putExtra("tools_category", 6);
                break;

            case 7:

                i = new Intent(context, ProtractorActivity.class);
                break;

            case 8:

                i = new Intent(context, ToolsContainerActivity.class);
                i.putExtra("tool_bar_color", R.color.crane_red_500);
                i.putExtra("status_color", R.color.crane_red_500_dark);
                i.putExtra("tool_bar_title", R.string.fuel_cost_text);
                i.putExtra("tools_category", 8);
                break;

            case 9:

                i = new Intent(context, ToolsContainerActivity.class);
                i.putExtra("tool_bar_color", R.color.basil_green_500);
                i.putExtra("status_color", R.color.basil_green_800);
                i.putExtra("tool_bar_title", R.string.time_zone_text);
                i.putExtra("tools_category", 9);
                break;

            case 10:

                i = new Intent(context, ToolsContainerActivity.class);
                i.putExtra("tool_bar_color", R.color.deep_orange);
                i.putExtra("status_color", R.color.deep_orange_dark);
                // The title extra here is cooking_measurements_text, a different string id from
                // the cooking_text shown in the grid.
                i.putExtra("tool_bar_title", R.string.cooking_measurements_text);
                i.putExtra("tools_category", 10);
                break;

            case 11:

                i = new Intent(context, MetronomeActivity.class);
                break;

            case 12:

                i = new Intent(context, PasswordActivity.class);
                break;

            case 13:

                i = new Intent(context, ToolsContainerActivity.class);
                // Positions 13 and 19 send the same purple color pair, so square footage and
                // calendar get the same toolbar colors.
                i.putExtra("tool_bar_color", R.color.fortnightly_purple_700);
                i.putExtra("status_color", R.color.fortnightly_purple_700_dark);
                i.putExtra("tool_bar_title", R.string.sq_footage_text);
                i.putExtra("tools_category", 13);
                break;

            case 14:

                i = new Intent(context, ToolsContainerActivity.class);
                i.putExtra("tool_bar_color", R.color.brown);
                i.putExtra("status_color", R.color.brown_dark);
                i.putExtra("tool_bar_title", R.string.shoe_size_text);
                i.putExtra("tools_category", 14);
                break;

            case 15:

                i = new Intent(context, RulerActivity.class);
                break;

            case 16:

                i = new Intent(context, ToolsContainerActivity.class);
                // The stopwatch reuses the red and red_dark pair sent for resistor codes at
                // position 3.
                i.putExtra("tool_bar_color", R.color.red);
                i.putExtra("status_color", R.color.red_dark);
                i.putExtra("tool_bar_title", R.string.stop_watch_text);
                i.putExtra("tools_category", 16);
                break;

            case 17:

                i = new Intent(context, ToolsContainerActivity.class);
                i.putExtra("tool_bar_color", R.color.teal);
                i.putExtra("status_color", R.color.teal_dark);
                i.putExtra("tool_bar_title", R.string.counter_text);
                i.putExtra("tools_category", 17);
                break;

            case 18:

                i = new Intent(context, WorldTimeActivity.class);
                break;

            case 19:

                i = new Intent(context, ToolsContainerActivity.class);
                i.putExtra("tool_bar_color", R.color.fortnightly_purple_700);
                i.putExtra("status_color", R.color.fortnightly_purple_700_dark);
                i.putExtra("tool_bar_title", R.string.calendar_text);
                i.putExtra("tools_category", 19);
                break;

            case 20:

                i = new Intent(context, BmiActivity.class);
                break;

            case 21:

                i = new Intent(context, ToolsContainerActivity.class);
                i.putExtra("tool_bar_color", R.color.purple);
                i.putExtra("status_color", R.color.purple_dark);
                i.putExtra("tool_bar_title", R.string.date_calculator_text);
                i.putExtra("tools_category", 21);
                break;

        }

        // Null here means the position matched no case.
        return i;
    }

}
