// Stand-in for the maker's helper library (com.androidapps.apptools): a field reader, as in
// ValidationUtils.
package com.androidapps.apptools.input;

import android.widget.EditText;

import com.androidapps.apptools.validation.ValidationUtils;

public class InputHelper {

    public static double getDoubleValue(EditText field) { return ValidationUtils.getDoubleValue(field); }
}
