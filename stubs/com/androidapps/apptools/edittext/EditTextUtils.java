// Stand-in for the maker's helper library (com.androidapps.apptools): the same field readers as
// ValidationUtils under the names these callers use.
package com.androidapps.apptools.edittext;

import android.widget.EditText;

import com.androidapps.apptools.validation.ValidationUtils;

public class EditTextUtils {

    public static boolean isEmpty(EditText field) { return ValidationUtils.isEmpty(field); }

    public static double getDouble(EditText field) { return ValidationUtils.getDoubleValue(field); }

    public static double getDoubleValue(EditText field) { return ValidationUtils.getDoubleValue(field); }

    public static int getInt(EditText field) { return ValidationUtils.getInt(field); }

    public static int getIntValue(EditText field) { return ValidationUtils.getInt(field); }

    public static String getTextValue(EditText field) { return ValidationUtils.getText(field); }
}
