/*
 * Three parallel arrays of Android resource ids describe the tools grid, with 22 slots each. One
 * index picks a tool's title string, icon drawable and tint color. That same position is passed to
 * ToolIntentFactory to open the tool, so any insert, removal or reorder must be made in all three
 * arrays and in the factory's switch together.
 */
package com.fentalor.unitconverter.tools;

import com.fentalor.unitconverter.R;

/**
 * Implementing classes read the arrays by bare name, since interface fields are implicitly public,
 * static and final.
 */
public interface ToolCatalog {

    /**
     * Its length sets how many rows the tools grid shows.
     */
    int[] titleIds = {R.string.compass_text, R.string.morse_converter_text, R.string.bubble_level_text,  R.string.resistor_codes_text,
    R.string.cryptography_text,  R.string.scientific_calculator_text , R.string.ruler_text,R.string.protractor_text,
    R.string.fuel_cost_text,
    R.string.time_zone_text,
    R.string.cooking_text,
    R.string.metronome_text,
    R.string.password_generator_text,
    R.string.sq_footage_text,
    R.string.shoe_size_text,
    R.string.adv_ruler_text,
    R.string.stop_watch_text,
    R.string.counter_text,
    R.string.world_time_text,
    R.string.calendar_text,
    R.string.bmi_text,
    R.string.date_calculator_text};

    /**
     * Positions 6 and 15 share the length icon, and 9 and 18 share the time zone icon.
     */
    int[] iconIds={R.drawable.ic_tools_compass, R.drawable.ic_morse, R.drawable.ic_level,R.drawable.ic_resistor_code,
            R.drawable.ic_cryptography,R.drawable.ic_category_11, R.drawable.ic_unit_length, R.drawable.ic_protractor,
            R.drawable.ic_unit_fuel,
            R.drawable.ic_unit_time_zone,
            R.drawable.ic_unit_cooking,
            R.drawable.ic_metronome,
            R.drawable.ic_password_genereator,
            R.drawable.ic_unit_area,
            R.drawable.ic_shoe_size,
            R.drawable.ic_unit_length,
            R.drawable.ic_unit_time,
            R.drawable.ic_tool_counter,
            R.drawable.ic_unit_time_zone,
            R.drawable.ic_tools_calendar,
            R.drawable.ic_weight_scale,
            R.drawable.ic_date};

    /**
     * These colors tint the grid icons only; the toolbar colors of an opened tool are chosen
     * separately in ToolIntentFactory.
     */
    int[] colorIds ={R.color.basil_orange_800, R.color.new_purple_500, R.color.green_dark, R.color.red_dark,
            R.color.crane_purple_700, R.color.yellow_900, R.color.blue_grey_dark, R.color.light_blue_900,
            R.color.crane_red_500,
            R.color.green_dark,
            R.color.unit_primary_weight,
            R.color.red,
            R.color.blue,
            R.color.unit_primary_time,
            R.color.owl_pink_500,
            R.color.brown,
            R.color.blue_grey,
            R.color.owl_blue_700,
            R.color.teal,
            R.color.purple,
            R.color.indigo,
            R.color.unit_primary_density};
}
