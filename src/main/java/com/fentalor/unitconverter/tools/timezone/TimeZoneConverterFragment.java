/*
 * Shows the current time, date and zone name for two time zones side by side, with the offset
 * difference between them. When the view is created, the views are looked up through the host
 * activity. The from side is then set to the device's default zone, the to side to GMT, and both
 * panels are made clickable. A click opens TimeZoneSelectActivity with request code 1 or 2, and
 * the returned zone id updates that side and recomputes the difference. The zone id text in
 * fromZoneText and toZoneText is the only record of each side's zone, and the other side's zone is
 * read back from that text whenever one side changes.
 */
package com.fentalor.unitconverter.tools.timezone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.androidapps.apptools.text.TextViewLight;
import com.androidapps.apptools.text.TextViewMedium;
import com.androidapps.apptools.text.TextViewRegular;
import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.home.UnitIntentFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TimeZoneConverterFragment extends Fragment implements View.OnClickListener {

    /**
     * Filled by bindViews; every update method writes to these, so bindViews has to run before any
     * of them.
     */
    TextViewMedium fromTimeText,toTimeText,fromZoneNameText,toZoneNameText,fromZoneText,toZoneText;
    TextViewRegular fromZoneLabel,toZoneLabel,fromDateText,toDateText;
    TextViewLight differenceText;
    RelativeLayout fromZoneLayout,toZoneLayout;
    LinearLayout container;


    /**
     * The difference is from minus to, so a positive result means the from zone is ahead. Each
     * zone's offset is taken at the current instant, so daylight saving counts only while it is
     * in effect. Example: 19800000 against GMT gives "+5:30", -12600000 gives "-3:30" and
     * -1800000 gives "-0:30".
     */
    private static String formatDifference(TimeZone fromTimeZone, TimeZone toTimeZone) {
        long now = System.currentTimeMillis();
        long milliseconds = fromTimeZone.getOffset(now) - toTimeZone.getOffset(now);

        long hours = TimeUnit.MILLISECONDS.toHours(Math.abs(milliseconds));
        // Minutes come from the absolute total, so the remainder is never negative: for -12600000,
        // toMinutes gives -210, its absolute value 210 minus 180 leaves 30.
        long minutes = Math.abs(TimeUnit.MILLISECONDS.toMinutes(milliseconds)) -
                TimeUnit.HOURS.toMinutes(hours);
        // A zero difference gets no sign and prints "0:00".
        return (milliseconds > 0)
                ? String.format("+%d:%02d", hours, minutes)
                : String.format(milliseconds < 0 ? "-%d:%02d" : "%d:%02d", hours, minutes);
    }

    /**
     * Writes the current instant, formatted in the given zone, into one side's date and clock
     * views. It also sets that side's name to the zone's long standard-time display name in the
     * default locale. An id TimeZone.getTimeZone does not know falls back to GMT.
     */
    private void updateClocks(boolean isFromZone,String timeZoneId){
        try {
            Date now = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, dd-MMMM-yyyy");
            SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a");
            TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
            dateFormat.setTimeZone(timeZone);
            timeFormat.setTimeZone(timeZone);
            // Each formatted string is parsed back with the same formatter, and the shown text is
            // the parsed Date formatted again in that zone.
            Date nowDate=dateFormat.parse(dateFormat.format(now));
            Date nowTime=timeFormat.parse(timeFormat.format(now));

            if(isFromZone){
                fromTimeText.setText(timeFormat.format(nowTime));
                fromDateText.setText(dateFormat.format(nowDate));
                fromZoneNameText.setText(timeZone.getDisplayName());

            }
            else {
                toTimeText.setText(timeFormat.format(nowTime));
                toDateText.setText(dateFormat.format(nowDate));
                toZoneNameText.setText(timeZone.getDisplayName());
            }
        } catch (ParseException e) {
            // A parse failure is only printed, and that side's views keep their earlier text.
            e.printStackTrace();
        }
    }

    /**
     * Sets the side's caption to the localized from/to word, a dash and the given name. It stores
     * the raw zone id in that side's zone text, which onActivityResult later reads back as the
     * zone of the side not being changed.
     */
    private void updateZoneLabel(boolean isFromZone,String timeZoneId,String displayName){


        if(isFromZone){
            fromZoneLabel.setText(getResources().getText(R.string.from_text)+" - "+displayName);
            fromZoneText.setText(timeZoneId);
        }
        else{
            toZoneLabel.setText(getResources().getText(R.string.to_text)+" - "+displayName);
            toZoneText.setText(timeZoneId);
        }

    }

    /**
     * Starting state: device default zone on the from side and GMT on the to side. The to caption
     * gets the literal "GMT+00:00" rather than the zone's own display name.
     */
    private void setDefaultZones(){
        TimeZone defaultTimeZone=TimeZone.getDefault();

        updateClocks(true,defaultTimeZone.getID());
        updateClocks(false,"GMT");
        updateZoneLabel(true,defaultTimeZone.getID(),defaultTimeZone.getDisplayName());
        updateZoneLabel(false,"GMT","GMT+00:00");

        // The difference is default minus GMT, so a device east of Greenwich shows a plus sign.
        differenceText.setText(getResources().getString(R.string.time_difference_text)+" : "
                +formatDifference(defaultTimeZone,TimeZone.getTimeZone("GMT")));

    }


    Toolbar toolbar;

    /**
     * Views are found through the host activity rather than this fragment's returned view, so
     * these ids have to be reachable from the activity's window when this runs.
     */
    private void bindViews() {
        toolbar= (Toolbar) getActivity().findViewById(R.id.tool_bar);
        fromZoneLayout=(RelativeLayout)getActivity().findViewById(R.id.rl_from_time_zone);
        toZoneLayout=(RelativeLayout)getActivity().findViewById(R.id.rl_to_time_zone);
        fromDateText=(TextViewRegular)getActivity().findViewById(R.id.tv_tz_date_1);
        toDateText=(TextViewRegular)getActivity().findViewById(R.id.tv_tz_date_2);
        fromZoneText=(TextViewMedium)getActivity().findViewById(R.id.tv_from_time_zone);
        toZoneText=(TextViewMedium)getActivity().findViewById(R.id.tv_to_time_zone);
        fromZoneNameText=(TextViewMedium)getActivity().findViewById(R.id.tv_tz_name_1);
        toZoneNameText=(TextViewMedium)getActivity().findViewById(R.id.tv_tz_name_2);
        fromTimeText=(TextViewMedium)getActivity().findViewById(R.id.tv_tz_time_1);
        toTimeText=(TextViewMedium)getActivity().findViewById(R.id.tv_tz_time_2);
        fromZoneLabel=(TextViewRegular)getActivity().findViewById(R.id.tv_from_time_zone_name);
        toZoneLabel=(TextViewRegular)getActivity().findViewById(R.id.tv_to_time_zone_name);
        differenceText=(TextViewLight)getActivity().findViewById(R.id.tv_time_difference);
        container= (LinearLayout) getActivity().findViewById(R.id.ll_container);

    }

    private void setClickListeners(){
        fromZoneLayout.setOnClickListener(this);
        toZoneLayout.setOnClickListener(this);

    }

    private void initExtras(){
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.form_tools_time_zone,container,false);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
       super.onActivityResult(requestCode, resultCode, data);

        // Request codes 1 and 2 match the ones sent in onClick.
        switch (requestCode){
            case 1:
                if(resultCode == Activity.RESULT_OK){

                    // Only on RESULT_OK is data read, and the select screen always attaches an
                    // intent with time_zone_id when it sets that result.
                    TimeZone fromZone=TimeZone.getTimeZone(data.getStringExtra("time_zone_id"));
                    updateClocks(true,fromZone.getID());
                    updateZoneLabel(true,fromZone.getID(),fromZone.getDisplayName());
                    // The unchanged to side's zone is rebuilt from the id text left there by
                    // updateZoneLabel.
                    differenceText.setText(getResources().getString(R.string.time_difference_text)+" : "
                            +formatDifference(fromZone,TimeZone.getTimeZone(toZoneText.getText().toString())));

                }
                break;
            case 2:
                if(resultCode == Activity.RESULT_OK){

                    TimeZone toZone=TimeZone.getTimeZone(data.getStringExtra("time_zone_id"));
                    updateClocks(false,toZone.getID());
                    updateZoneLabel(false,toZone.getID(),toZone.getDisplayName());
                    differenceText.setText(getResources().getString(R.string.time_difference_text)+" : "
                            +formatDifference(TimeZone.getTimeZone(fromZoneText.getText().toString()),toZone));

                }
                break;
            // result of the unit search screen
            case 10:
                if(resultCode == Activity.RESULT_OK){
                    // Missing extras default to category 0 and position 0.
                    final int category=data.getIntExtra("searched_unit_category",0);
                    final int unit=data.getIntExtra("searched_unit_position",0);

                    // Opens the converter for the searched unit, then finishes the host activity
                    // so back does not return here.
                    startActivity(UnitIntentFactory.createIntent(getActivity(),category,unit,true,false,0));
                    getActivity().finish();

                }
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: views must be bound before setDefaultZones writes to them and before
        // setClickListeners attaches to the two panels.
        bindViews();
        initExtras();
        setDefaultZones();
        setClickListeners();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch(id){
            case android.R.id.home:
                // The up arrow closes the host activity; super is still called and its value
                // returned.
                getActivity().finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch(id){
            case R.id.rl_from_time_zone:
                Intent fromIntent = new Intent();
                fromIntent.setClass(getActivity(), TimeZoneSelectActivity.class);
                // The select screen echoes this back as from_flag, but onActivityResult routes on
                // the request code alone.
                fromIntent.putExtra("is_from_flag",true);
                startActivityForResult(fromIntent,1);
                break;
            case R.id.rl_to_time_zone:
                Intent toIntent = new Intent();
                toIntent.setClass(getActivity(), TimeZoneSelectActivity.class);
                toIntent.putExtra("is_from_flag",false);
                startActivityForResult(toIntent,2);
                break;

        }
    }
}
