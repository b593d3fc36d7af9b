// Stand-in for the maker's helper library (com.androidapps.apptools): a readable date; the month
// is zero-based, as Calendar gives it.
package com.androidapps.apptools.utils;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtils {

    public static String formatDate(int year, int month, int dayOfMonth) {
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new GregorianCalendar(year, month, dayOfMonth).getTime());
    }
}
