package com.fentalor.unitconverter.utils;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.fentalor.unitconverter.R;

/**
 * Checks of typed fields and a parse that never throws.
 */
public class InputValidator {

    /**
     * True when the trimmed field holds text. Otherwise the layout shows field_empty_validation
     * and the field takes the focus.
     */
    public static boolean validateField(Context context, EditText field, TextInputLayout layout) {
        if (field.getText().toString().trim().isEmpty()) {
            layout.setError(context.getResources().getString(R.string.field_empty_validation));
            field.requestFocus();
            return false;
        }
        layout.setErrorEnabled(false);
        return true;
    }

    /** The number in the trimmed text, or 0 when it holds none. */
    public static double parseDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
