/*
 * Shows a date picker opened on today and, below it, the picked date with its weekday and month
 * names, its day of the year and its ISO week number. Both the picker's change listener and the
 * first direct call go through showDate.
 */
package com.fentalor.unitconverter.tools;

import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.fentalor.unitconverter.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * A month calendar. The picked date is shown with its weekday, its day of the year and its ISO
 * week number (weeks start on Monday; week 1 holds the year's first Thursday).
 */
public class CalendarFragment extends ToolPageFragment {

    TextView dateText;

    @Override
    protected int layoutId() {
        return R.layout.form_tools_calendar;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dateText = (TextView) view.findViewById(R.id.tv_calendar_date);
        Calendar today = Calendar.getInstance();
        ((DatePicker) view.findViewById(R.id.dp_calendar)).init(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker picker, int year, int month, int day) {
                        showDate(year, month, day);
                    }
                });
        // init's listener fires only on later changes, so today is shown once here.
        showDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    private void showDate(int year, int month, int day) {
        // Months are zero-based in both DatePicker and Calendar, so month passes through
        // unchanged.
        GregorianCalendar date = new GregorianCalendar(year, month, day);
        date.setFirstDayOfWeek(Calendar.MONDAY);
        // A Monday start with a four-day minimum gives ISO weeks. A 1 January that falls on a
        // Friday, Saturday or Sunday counts as week 52 or 53 of the year before.
        date.setMinimalDaysInFirstWeek(4);
        dateText.setText(new SimpleDateFormat("EEEE, d MMMM yyyy", Locale.getDefault()).format(date.getTime())
                + "\n" + getString(R.string.day_of_year_text) + " " + date.get(Calendar.DAY_OF_YEAR)
                + "\n" + getString(R.string.week_number_text) + " " + date.get(Calendar.WEEK_OF_YEAR));
    }
}
