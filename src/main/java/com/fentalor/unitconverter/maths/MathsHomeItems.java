/*
 * Three parallel arrays of resource ids, one entry per tile on the maths home grid. Index i in
 * each array describes the same tile, and that index is also the category number MathsRouter
 * switches on. Each array holds 16 entries.
 */
package com.fentalor.unitconverter.maths;

import com.fentalor.unitconverter.R;

public interface MathsHomeItems {

  /**
   * Its length sets the adapter's item count, so a new tile needs an entry in all three arrays at
   * the same index and a matching case in MathsRouter.
   */
  public static final int titleIds[] = new int[]{
            R.string.number_base_text,
            R.string.number_series_text,
            R.string.roman_numerals_text,
            R.string.ratio_text,
            R.string.proportion_text,
            R.string.decimal_to_fraction_text,
            R.string.linear_equation_text,
            R.string.quadratic_equation_text,
            R.string.cubic_equation_text,
            R.string.expression_evaluator_text,
            R.string.random_number_general_text,
            R.string.gcd_lcm_text,
            R.string.area_text,
            R.string.volume_text,
            R.string.surface_area_text,
            R.string.perimeter_text,
    };

  /**
   * Drawable shown on each tile, read by position in bindMathsItem.
   */
  public static final int iconIds[] = new int[]{
            R.drawable.ic_math_number_base,
            R.drawable.ic_math_decimal,
            R.drawable.ic_multiply,
            R.drawable.ic_maths_ratio,
            R.drawable.ic_roi,
            R.drawable.ic_decimal_fraction,
            R.drawable.ic_math_linear_equation,
            R.drawable.ic_math_quad_equation,
            R.drawable.ic_math_cubic_equation,
            R.drawable.ic_category_11,
            R.drawable.ic_math_decimal,
            R.drawable.ic_math_gcd_lcm_48,
            R.drawable.ic_unit_area,
            R.drawable.ic_math_triangle,
            R.drawable.ic_math_surface_area,
            R.drawable.ic_math_rectangle,
    };

/**
 * Tile tint colours only; the toolbar colours for a tool are set separately in MathsRouter.
 */
public static final int colorIds[] = new int[]{
            R.color.crane_red_500,
            R.color.crane_purple_700,
            R.color.green_dark,
            R.color.owl_blue_700,
            R.color.purple,
            R.color.amber_900,
            R.color.blue,
            R.color.pink,
            R.color.basil_green_500,
            R.color.indigo,
            R.color.deep_orange,
            R.color.crane_purple_700,
            R.color.reply_blue_600,
            R.color.fortnightly_purple_700,
            R.color.teal,
            R.color.red_900,
    };
}
