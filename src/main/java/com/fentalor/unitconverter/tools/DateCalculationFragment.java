/*
 * Shows a screen where the user picks a start date and an end date and gets the span between them
 * in several units. onViewCreated sets everything up in a fixed order: it finds the views, creates
 * both calendars with today's date, attaches the click listener, and builds the two date-picker
 * dialogs whose callbacks write into those calendars. It then loads the banner ad unless the
 * stored flag says to skip it. Clicking the calculate button reads the two shared calendars and
 * shows the difference in a dialog.
 */
package com.fentalor.unitconverter.tools;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.androidapps.apptools.dialog.DialogUtils;
import com.androidapps.apptools.utils.DateUtils;
import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.ads.AdHelper;
import com.fentalor.unitconverter.fonts.FontHelper;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateCalculationFragment extends Fragment implements View.OnClickListener {

    Toolbar toolbar;

    Button fromDateButton;
    Button toDateButton;

    Button calculateButton;

    /**
     * Both calendars are created in initDates, changed only by the picker callbacks, and read when
     * calculating, so initDates must run before any picker can fire.
     */
    private Calendar fromCalendar;
    private Calendar toCalendar;

    /**
     * Each dialog is built once in createDatePickers and reused on every button click, so it
     * reopens on the date the user last chose.
     */
    private DatePickerDialog fromDatePicker;
    private DatePickerDialog toDatePicker;

    SharedPreferences adPrefs;

    /**
     * Display BannerAd
     */
    private void showBannerAd() {
        // Any exception while loading the ad, including a null layout cast, hides the banner
        // container so the ad area does not take up empty space.
        try {
            LinearLayout bannerLayout = (LinearLayout) getActivity().findViewById(R.id.ll_banner_ad);
            AdHelper.loadBannerAd(getActivity(), bannerLayout);
        } catch (Exception ex) {
            ex.printStackTrace();
            //Hide the ad in case of an error to avoid showing empty spaces.
            LinearLayout bannerLayout = (LinearLayout) getActivity().findViewById(R.id.ll_banner_ad);
            bannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Starts both dates at the current moment, so before the user picks anything the span is close
     * to zero.
     */
    private void initDates() {
        fromCalendar = new GregorianCalendar();
        toCalendar = new GregorianCalendar();

        fromDateButton.setText(DateUtils.formatDate(fromCalendar.get(Calendar.YEAR), fromCalendar.get(Calendar.MONTH), fromCalendar.get(Calendar.DAY_OF_MONTH)));
        toDateButton.setText(DateUtils.formatDate(toCalendar.get(Calendar.YEAR), toCalendar.get(Calendar.MONTH), toCalendar.get(Calendar.DAY_OF_MONTH)));

        // adPrefs has to be assigned here because onViewCreated reads it right after these setup
        // calls; moving this line after that read would cause a NullPointerException.
        adPrefs = getActivity().getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
        fromDateButton.setTypeface(FontHelper.buttonTypeface(getActivity()));
        toDateButton.setTypeface(FontHelper.buttonTypeface(getActivity()));
        calculateButton.setTypeface(FontHelper.buttonTypeface(getActivity()));
    }

    private void setClickListeners() {
        calculateButton.setOnClickListener(this);
        fromDateButton.setOnClickListener(this);
        toDateButton.setOnClickListener(this);
    }

    private void findViews() {
        toolbar = (Toolbar) getActivity().findViewById(R.id.tool_bar);
        fromDateButton = (Button) getActivity().findViewById(R.id.bt_from_date);
        toDateButton = (Button) getActivity().findViewById(R.id.bt_to_date);
        calculateButton = (Button) getActivity().findViewById(R.id.bt_calculate_date);
    }

    private void createDatePickers() {
        // The dialogs open on today's date, which is the same date the calendars start with, so
        // the buttons and dialogs agree at first.
        Calendar today = Calendar.getInstance();

        fromDatePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // set(year, month, day) changes only the date fields and keeps the time of day
                // from creation, so both calendars stay at about the same clock time and their
                // difference is close to a whole number of days.
                fromCalendar.set(year, monthOfYear, dayOfMonth);
                fromDateButton.setText(DateUtils.formatDate(year, monthOfYear, dayOfMonth));
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));

        toDatePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                toCalendar.set(year, monthOfYear, dayOfMonth);
                toDateButton.setText(DateUtils.formatDate(year, monthOfYear, dayOfMonth));
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.form_tools_date_calculation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews();
        // initDates must come before createDatePickers and the ad check, because it creates the
        // calendars the callbacks write to and assigns adPrefs.
        initDates();
        setClickListeners();
        createDatePickers();
        // A missing key reads as false, so the banner is shown unless the flag was stored as true.
        boolean isDgUcElite = adPrefs.getBoolean("is_dg_uc_elite", false);
        if (!isDgUcElite) {
            showBannerAd();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow closes the whole hosting activity, and the call then still goes
        // to the superclass, whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_from_date:
                fromDatePicker.show();
                break;
            case R.id.bt_to_date:
                toDatePicker.show();
                break;
            case R.id.bt_calculate_date:
                // Both dates are taken in the zone's wall-clock time, so a daylight-saving change
                // between them does not take an hour, and so a day, off the span.
                long fromDate = fromCalendar.getTimeInMillis() + fromCalendar.get(Calendar.ZONE_OFFSET) + fromCalendar.get(Calendar.DST_OFFSET);
                long toDate = toCalendar.getTimeInMillis() + toCalendar.get(Calendar.ZONE_OFFSET) + toCalendar.get(Calendar.DST_OFFSET);
                // Each unit is found by truncating division of the one before it, so partial
                // seconds, minutes and hours are dropped at every step.
                long diffInSec = (toDate - fromDate) / 1000;
                long diffInMin = diffInSec / 60;
                long diffInHr = diffInMin / 60;
                long diffInDays = diffInHr / 24;

                // These values divide the millisecond span directly, giving the total span in each
                // unit rather than a remainder after larger units.
                long diffInMillis = (toDate - fromDate);
                long diffInMinFinal = diffInMillis / 60000;
                long diffInHrFinal = diffInMillis / 3600000;
                long diffInDaysFinal = diffInMillis / 86400000;

                // Years and months use fixed 365-day and 30-day lengths; for example, from January
                // 1 to March 2 of a non-leap year is 60 days, giving 0 years, 2 months, 60 days,
                // 1440 hours and 86400 minutes, each line being the full span in that unit.
                long years = diffInDays / 365;
                long months = diffInDays / 30;
                long days = diffInDays;
                // Hours and minutes are cast to int, while years, months and days stay long.
                int hours = (int) diffInHrFinal;
                int minutes = (int) diffInMinFinal;

                String yearText = years + " Years\n";
                String monthText = months + " Months\n";
                String dayText = days + " Days\n";
                String hrText = hours + " Hours\n";
                String minText = minutes + " Minutes\n";

                // The five lines are joined in order from years down to minutes and shown in one
                // dialog with a single go-back button.
                DialogUtils.showDialog(getActivity(), getResources().getString(R.string.date_difference_text), yearText + monthText + dayText + hrText + minText, getResources().getString(R.string.common_go_back_text));
        }
    }
}
