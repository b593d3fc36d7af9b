/*
 * Sorts the converter's units into nine display categories. Each category has a name string and an
 * icon. Each unit inside a category has four parallel entries: a name string, a unit id, an icon
 * drawable and a color. The four ByCategory tables hold the per-category arrays in the same order
 * as categoryNameTexts. A category index therefore picks a row, and a position within that row
 * picks one unit in every table. Nothing here is computed, so the order of the entries is all that
 * ties a unit's name, id, icon and color together.
 */
package com.fentalor.unitconverter.units.catalog;

import com.fentalor.unitconverter.R;

/**
 * Anything that implements or extends this interface sees these constants and those of
 * UnitResources by their simple names, which is how the bare id numbers below reach the
 * UnitResources arrays.
 */
public interface CategoryResources extends UnitResources {
    /**
     * Index i here is the category index, and it is also the first subscript of every ByCategory
     * table. For example, i = 2 is engineering_text, and it selects engineeringUnitIds in
     * unitIdsByCategory.
     */
    int[] categoryNameTexts = {
        R.string.common_text,
        R.string.fluids_text,
        R.string.engineering_text,
        R.string.computer_text,
        R.string.electricity_text,
        R.string.time_text,
        R.string.magnet_text,
        R.string.light_text,
        R.string.radiology_text
    };

    /**
     * Parallel to categoryNameTexts: entry i is the icon for category i. The icons come from the
     * ic_unit_ set, unlike the ic_home_unit_ set used for individual units.
     */
    int[] categoryIcons = {
        R.drawable.ic_unit_category_common,
        R.drawable.ic_unit_concentration,
        R.drawable.ic_unit_category_engineering,
        R.drawable.ic_unit_image,
        R.drawable.ic_unit_energy,
        R.drawable.ic_unit_time,
        R.drawable.ic_unit_magnet,
        R.drawable.ic_unit_luminance,
        R.drawable.ic_unit_radiation
    };

    /**
     * Position j across commonUnitNameTexts, commonUnitIds, commonUnitIcons and commonUnitColors
     * describes one unit. For example, j = 4 gives currency_text, id 4, the currency icon and red.
     */
    int[] commonUnitNameTexts = {
        R.string.weight_text,
        R.string.length_text,
        R.string.speed_text,
        R.string.fuel_text,
        R.string.currency_text,
        R.string.cooking_text,
        R.string.area_text,
        R.string.volume_text,
        R.string.prefix_text
    };

    // Unit ids are positions in the UnitResources arrays
    int[] commonUnitIds = {
        1,
        2,
        3,
        8,
        4,
        18,
        7,
        5,
        41
    };

    /**
     * Same order as commonUnitNameTexts; reordering one of the four common arrays without the
     * others would pair a unit with the wrong icon.
     */
    int[] commonUnitIcons = {
        R.drawable.ic_home_unit_weight,
        R.drawable.ic_home_unit_length,
        R.drawable.ic_home_unit_speed,
        R.drawable.ic_home_unit_fuel,
        R.drawable.ic_home_unit_currency,
        R.drawable.ic_home_unit_cooking,
        R.drawable.ic_home_unit_area,
        R.drawable.ic_home_unit_volume,
        R.drawable.ic_home_unit_prefix
    };

    /**
     * Colors repeat both within a category and across categories (light_green appears three times
     * here), so a color never identifies a unit.
     */
    int[] commonUnitColors = {
        R.color.light_green,
        R.color.pink,
        R.color.blue_grey,
        R.color.brown,
        R.color.red,
        R.color.light_green,
        R.color.deep_purple,
        R.color.blue,
        R.color.light_green
    };

    int[] fluidUnitNameTexts = {
        R.string.viscosity_text,
        R.string.flow_text,
        R.string.concentration_text,
        R.string.permeability_text,
        R.string.surface_tension_text,
        R.string.solution_text
    };

    /**
     * Position 0 is viscosity with id 26. The ids follow the order of fluidUnitNameTexts, not
     * numeric order.
     */
    int[] fluidUnitIds = {
        26,
        22,
        23,
        36,
        34,
        42
    };

    int[] fluidUnitIcons = {
        R.drawable.ic_home_unit_viscosity,
        R.drawable.ic_home_unit_flow_rate,
        R.drawable.ic_home_unit_concentration,
        R.drawable.ic_home_unit_permeability,
        R.drawable.ic_home_unit_surface_tension,
        R.drawable.ic_home_unit_solution
    };

    int[] fluidUnitColors = {
        R.color.purple,
        R.color.blue_grey,
        R.color.blue,
        R.color.amber_dark,
        R.color.green,
        R.color.indigo
    };

    int[] engineeringUnitNameTexts = {
        R.string.temperature_text,
        R.string.angle_text,
        R.string.pressure_text,
        R.string.force_text,
        R.string.torque_text,
        R.string.sound_text,
        R.string.density_text,
        R.string.heat_density_text,
        R.string.inertia_text,
        R.string.heat_capacity_text,
        R.string.fuel_efficiency_text,
        R.string.current_density_text
    };

    /**
     * Id 0 is a real unit here (temperature), so zero cannot be used as an empty or missing id
     * anywhere these ids are read.
     */
    int[] engineeringUnitIds = {
        0,
        24,
        9,
        14,
        27,
        15,
        28,
        33,
        37,
        40,
        29,
        44
    };

    /**
     * Position 10, fuel efficiency, reuses ic_home_unit_fuel, the icon of the common fuel unit.
     * Icons, like colors, are not unique; only ids are.
     */
    int[] engineeringUnitIcons = {
        R.drawable.ic_home_unit_temperature,
        R.drawable.ic_home_unit_angle,
        R.drawable.ic_home_unit_pressure,
        R.drawable.ic_home_unit_force,
        R.drawable.ic_home_unit_torque,
        R.drawable.ic_home_unit_sound,
        R.drawable.ic_home_unit_density,
        R.drawable.ic_home_unit_heat_density,
        R.drawable.ic_home_unit_inertia,
        R.drawable.ic_home_unit_heat_capacity,
        R.drawable.ic_home_unit_fuel,
        R.drawable.ic_home_unit_current_density
    };

    int[] engineeringUnitColors = {
        R.color.indigo,
        R.color.teal,
        R.color.green,
        R.color.cyan,
        R.color.red,
        R.color.orange,
        R.color.blue,
        R.color.pink,
        R.color.cyan,
        R.color.purple,
        R.color.light_green,
        R.color.green_dark
    };

    int[] computerUnitNameTexts = {
        R.string.image_text,
        R.string.storage_text,
        R.string.resolution_text
    };

    /**
     * Image, storage and resolution map to ids 17, 11 and 35 in that order.
     */
    int[] computerUnitIds = {
        17,
        11,
        35
    };

    int[] computerUnitIcons = {
        R.drawable.ic_home_unit_image,
        R.drawable.ic_home_unit_storage,
        R.drawable.ic_home_unit_resolution
    };

    int[] computerUnitColors = {
        R.color.purple,
        R.color.blue_grey,
        R.color.red
    };

    int[] electricityUnitNameTexts = {
        R.string.power_text,
        R.string.current_text,
        R.string.energy_text,
        R.string.resistance_text,
        R.string.capacitance_text,
        R.string.conductance_text,
        R.string.inductance_text,
        R.string.charge_text,
        R.string.conductivity_text
    };

    /**
     * Nine electricity units; position 2, energy, carries id 10.
     */
    int[] electricityUnitIds = {
        21,
        13,
        10,
        20,
        32,
        30,
        31,
        38,
        43
    };

    int[] electricityUnitIcons = {
        R.drawable.ic_home_unit_power,
        R.drawable.ic_home_unit_current,
        R.drawable.ic_home_unit_energy,
        R.drawable.ic_home_unit_resistance,
        R.drawable.ic_home_unit_capacitance,
        R.drawable.ic_home_unit_conductance,
        R.drawable.ic_home_unit_inductance,
        R.drawable.ic_home_unit_charge,
        R.drawable.ic_home_unit_conductivity
    };

    int[] electricityUnitColors = {
        R.color.red,
        R.color.blue_grey,
        R.color.light_blue,
        R.color.brown,
        R.color.green,
        R.color.purple,
        R.color.light_blue,
        R.color.pink,
        R.color.deep_orange
    };

    /**
     * The time, magnet and radiology categories each hold a single unit, so 0 is the only position
     * in their name and id rows.
     */
    int[] timeUnitNameTexts = {R.string.time_text};

    int[] timeUnitIds = {6};

    int[] timeUnitIcons = {
        R.drawable.ic_home_unit_time,
        R.drawable.ic_unit_time_zone
    };

    int[] timeUnitColors = {
        R.color.orange,
        R.color.light_green
    };

    int[] magnetUnitNameTexts = {R.string.magnet_text};

    int[] magnetUnitIds = {25};

    int[] magnetUnitIcons = {R.drawable.ic_home_unit_magnet};

    int[] magnetUnitColors = {R.color.light_green};

    int[] lightUnitNameTexts = {
        R.string.luminance_text,
        R.string.frequency_text,
        R.string.illumination_text
    };

    /**
     * Luminance, frequency and illumination take ids 12, 16 and 39 respectively.
     */
    int[] lightUnitIds = {
        12,
        16,
        39
    };

    int[] lightUnitIcons = {
        R.drawable.ic_home_unit_luminance,
        R.drawable.ic_home_unit_frequency,
        R.drawable.ic_home_unit_illumination
    };

    int[] lightUnitColors = {
        R.color.brown,
        R.color.indigo,
        R.color.blue_grey
    };

    int[] radiologyUnitNameTexts = {R.string.radiation_text};

    int[] radiologyUnitIds = {19};

    int[] radiologyUnitIcons = {R.drawable.ic_home_unit_radiation};

    int[] radiologyUnitColors = {R.color.amber_dark};

    /**
     * Rows follow categoryNameTexts. Across the nine rows, each id from 0 through 44 appears
     * exactly once, so every unit belongs to exactly one category. Adding a unit means putting its
     * id in one row and its name, icon and color at the same position in that category's other
     * arrays.
     */
    int[][] unitIdsByCategory = {
        commonUnitIds,
        fluidUnitIds,
        engineeringUnitIds,
        computerUnitIds,
        electricityUnitIds,
        timeUnitIds,
        magnetUnitIds,
        lightUnitIds,
        radiologyUnitIds
    };

    /**
     * unitNameTextsByCategory[c][j] names the unit whose id is unitIdsByCategory[c][j]. For
     * example, [2][2] is pressure_text alongside id 9.
     */
    int[][] unitNameTextsByCategory = {
        commonUnitNameTexts,
        fluidUnitNameTexts,
        engineeringUnitNameTexts,
        computerUnitNameTexts,
        electricityUnitNameTexts,
        timeUnitNameTexts,
        magnetUnitNameTexts,
        lightUnitNameTexts,
        radiologyUnitNameTexts
    };

    /**
     * Indexed like unitIdsByCategory; [2][2] is ic_home_unit_pressure.
     */
    int[][] unitIconsByCategory = {
        commonUnitIcons,
        fluidUnitIcons,
        engineeringUnitIcons,
        computerUnitIcons,
        electricityUnitIcons,
        timeUnitIcons,
        magnetUnitIcons,
        lightUnitIcons,
        radiologyUnitIcons
    };

    /**
     * Indexed like unitIdsByCategory; [2][2] is green, which completes the pressure entry traced
     * in the rows above.
     */
    int[][] unitColorsByCategory = {
        commonUnitColors,
        fluidUnitColors,
        engineeringUnitColors,
        computerUnitColors,
        electricityUnitColors,
        timeUnitColors,
        magnetUnitColors,
        lightUnitColors,
        radiologyUnitColors
    };
}
