// Stand-in for the maker's helper library (com.androidapps.apptools): readers of EditText fields.
// Blank or unparsable text reads as 0, because several callers read hidden fields holding " ".
package com.androidapps.apptools.validation;

import android.widget.EditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class ValidationUtils {

    public static String getText(EditText field) {
        return field.getText().toString().trim();
    }

    public static boolean isEmpty(EditText field) {
        return getText(field).isEmpty();
    }

    public static double getDoubleValue(EditText field) {
        try {
            return Double.parseDouble(getText(field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int getInt(EditText field) {
        return parseInt(getText(field));
    }

    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Epoch milliseconds of a "yyyy-MM-dd HH:mm:ss" UTC time, or 0 when the text is not one. */
    public static long parseDateMillis(String text) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(text.trim()).getTime();
        } catch (ParseException | RuntimeException e) {
            return 0;
        }
    }

    public static double getDouble(EditText field) { return getDoubleValue(field); }

    public static double getValue(EditText field) { return getDoubleValue(field); }

    public static double parseDouble(EditText field) { return getDoubleValue(field); }

    public static int getIntValue(EditText field) { return getInt(field); }

    public static int parseInt(EditText field) { return getInt(field); }
}
