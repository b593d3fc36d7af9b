package com.fentalor.unitconverter.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TypefaceSpan;

/**
 * Typefaces of buttons and text fields, from Android's built-in families, and the toolbar title
 * styled in the button family.
 */
public class FontHelper {

    private static final String BUTTON_FAMILY = "sans-serif-medium";
    private static final String TEXT_FAMILY = "sans-serif";

    public static Typeface buttonTypeface(Context context) {
        return Typeface.create(BUTTON_FAMILY, Typeface.NORMAL);
    }

    public static Typeface textTypeface(Context context) {
        return Typeface.create(TEXT_FAMILY, Typeface.NORMAL);
    }

    public static CharSequence styledTitle(String text, Context context) {
        SpannableString title = new SpannableString(text);
        title.setSpan(new TypefaceSpan(BUTTON_FAMILY), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return title;
    }
}
