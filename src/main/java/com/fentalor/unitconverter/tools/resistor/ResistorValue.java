package com.fentalor.unitconverter.tools.resistor;

import java.text.DecimalFormat;

/**
 * ResistorValue class definition
 * A ResistorValue object signifies the resistance a resistor provides
 * It is defined by four bands, the first two signify the numerical part
 * of the value, the third determines the power of ten to multiply,
 * and the fourth determines the tolerance.
 * This determines the actual resistance the resistor provides the components
 *used to set bands can be seen below:
 *  0 = Black
 *  1 = Brown
 *  2 = Red
 *  3 = Orange
 *  4 = Yellow
 *  5 = Green
 *  6 = Blue
 *  7 = Violet
 *  8 = Gray
 *  9 = White
 *  10 = Gold
 *  11 = Silver
 */
public class ResistorValue {
    private double value;      // Resistance a resistor provides.
    private float tolerance;    // Tolerance in which the actual resistance lies

    /**
     * ResistorValue constructor
     */
    public ResistorValue(){
        value = 0;
        tolerance = 0;
    }

    /**
     *
     * @param band1 - First (Leftmost) Band
     * @param band2  - Second band
     * @param band3 - Third band
     * @param band4 - Fourth band ie, tolerance band
     */
    public void setBands(int band1, int band2, int band3, int band4){

        // Set value using first two bands(significant Value)
        value = (band1*10) + band2;

        // Use third band to calculate actual value.
        if(band3 == 0) value *= 1;
        else if(band3 == 1) value *= 10;
        else if(band3 == 2) value *= 100;
        else if(band3 == 3) value *= 1000;
        else if(band3 == 4) value *= 10000;
        else if(band3 == 5) value *= 100000;
        else if(band3 == 6) value *= 1000000;
        else if(band3 == 7) value *= 10000000;
        else if(band3 == 8) value *= 100000000;
        else if(band3 == 9) value *= 1000000000;
        else if(band3 == 10) value *= 0.1;
        else if(band3 == 11) value *= 0.01;

        // Codes with no case here (0, 3, 4, 9) leave the earlier tolerance in place, while value
        // is rebuilt on every call.
        if(band4 == 1) tolerance = 1;
        else if(band4 == 2) tolerance = 2;
        else if(band4 == 5) tolerance = 0.5f;
        else if(band4 == 6) tolerance = 0.25f;
        else if(band4 == 7) tolerance = 0.1f;
        else if(band4 == 8) tolerance = 0.05f;
        else if(band4 == 10) tolerance = 5;
        else if(band4 == 11) tolerance = 10;
        else if(band4 == 12) tolerance = 20;
    }

    /**
     * toString method of class ResistorValue
     *
     * @return - Returns resistance value in this format:
     * value +/- tolerance
     */
    @Override
    public String toString(){
        // Scaled in a copy, so the stored value stays as set and every call gives the same text.
        double value = this.value;
        String unit = " ";

        // Scales for display, e.g. 47000 becomes 47 with " k"; below 1000 the unit stays a single
        // space.
        if(value >= 1000000){
            value /= 1000000;
            unit = " M";
        }
        else if(value >= 1000){
            value /= 1000;
            unit = " k";
        }

        String valueText = String.valueOf(value);
        // Keeps only the digits after the decimal point, e.g. 4.7 gives "7" and 47.0 gives "0";
        // zero means the scaled value is whole.
        String fractionText = valueText.substring(valueText.indexOf(".")).substring(1);
        long valueFraction = Long.valueOf(fractionText);

        String toleranceText = String.valueOf(tolerance);
        // Same test for the tolerance: 0.5f gives 5 and 5.0f gives 0, so whole tolerances print
        // without ".0".
        int toleranceFraction = Integer.valueOf(toleranceText.substring(toleranceText.indexOf(".")).substring(1));

        // Whole values print through an int cast, e.g. setBands(1, 0, 1, 10) gives "100 Ω ± 5%";
        // the branches below put a comma before ±.
        if(valueFraction == 0){
            if(toleranceFraction == 0) return (int)value + unit + "" + "\u03A9" + " \u00B1 " + (int)tolerance + "%";
            return (int)value + unit + "" + "\u03A9" + " \u00B1 " + tolerance + "%";
        }
        DecimalFormat decimalFormat = new DecimalFormat("#.##");

        if(toleranceFraction == 0) return decimalFormat.format(value) + unit + "" + "\u03A9" + ", \u00B1 " + (int)tolerance + "%";
        return decimalFormat.format(value) + unit + "" + "\u03A9" + ", \u00B1 " + tolerance + "%";
    }
}
