package com.fentalor.unitconverter.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TypefaceSpan;

/**
 * Typefaces of buttons and text fields, from Android's built-in families, and the toolbar title
 * styled in the button family. The other names are those some callers use for the same thing.
 */
public class FontHelper {

    private static final String BUTTON_FAMILY = "sans-serif-medium";
    private static final String TEXT_FAMILY = "sans-serif";

    public static Typeface getTypeface(Context context) {
        return Typeface.create(BUTTON_FAMILY, Typeface.NORMAL);
    }

    public static Typeface textTypeface(Context context) {
        return Typeface.create(TEXT_FAMILY, Typeface.NORMAL);
    }

    public static CharSequence applyFont(String text, Context context) {
        SpannableString title = new SpannableString(text);
        title.setSpan(new TypefaceSpan(BUTTON_FAMILY), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return title;
    }

    public static Typeface getRobotoFont(Context context) { return getTypeface(context); }

    public static Typeface createTypeface(Context context) { return getTypeface(context); }

    public static Typeface buttonTypeface(Context context) { return getTypeface(context); }

    public static CharSequence getStyledText(String text, Context context) { return applyFont(text, context); }

    public static CharSequence createStyledTitle(String text, Context context) { return applyFont(text, context); }

    public static CharSequence styledText(String text, Context context) { return applyFont(text, context); }

    public static CharSequence styledTitle(String text, Context context) { return applyFont(text, context); }
}
