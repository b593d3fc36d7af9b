/*
 * Lists each city of one string array with the current time and date in the zone named at the same
 * index of a second array. The RecyclerView adapter formats fresh values every time a row is
 * bound, so refreshing is just a matter of rebinding. A Handler runnable calls
 * notifyDataSetChanged and reschedules itself for the next whole minute; onResume starts it and
 * onPause removes it, so no ticks run while the screen is hidden.
 */
package com.fentalor.unitconverter.tools;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.utils.ToolbarActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The current time and date in the cities of R.array.world_time_cities, whose zone ids are in
 * R.array.world_time_zone_ids, refreshed every minute while the screen is shown.
 */
public class WorldTimeActivity extends ToolbarActivity {

    /**
     * One minute in milliseconds, the refresh period.
     */
    static final long MINUTE = 60000;

    /**
     * Parallel arrays: zoneIds[i] is the zone of cities[i]; the row count comes from cities alone.
     */
    String[] cities, zoneIds;
    RecyclerView.Adapter<CityHolder> adapter;
    final Handler handler = new Handler();
    final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            adapter.notifyDataSetChanged();
            // The delay is the time left to the next minute boundary of the clock, e.g. at 45300
            // ms into a minute it is 60000 - 45300 = 14700 ms, so updates land just after the
            // minute changes instead of drifting.
            handler.postDelayed(this, MINUTE - System.currentTimeMillis() % MINUTE);
        }
    };

    @Override
    protected int layoutId() {
        return R.layout.form_tools_world_time;
    }

    @Override
    protected int titleId() {
        return R.string.world_time_text;
    }

    @Override
    protected int[] colorIds() {
        return new int[]{R.color.light_blue, R.color.light_blue_900};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cities = getResources().getStringArray(R.array.world_time_cities);
        zoneIds = getResources().getStringArray(R.array.world_time_zone_ids);
        adapter = new RecyclerView.Adapter<CityHolder>() {
            @Override
            public int getItemCount() {
                return cities.length;
            }

            @Override
            public CityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new CityHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tools_world_time, parent, false));
            }

            @Override
            public void onBindViewHolder(CityHolder holder, int position) {
                // TimeZone.getTimeZone falls back to GMT for an id it does not recognise, so such
                // a row shows GMT time.
                TimeZone zone = TimeZone.getTimeZone(zoneIds[position]);
                // Formatters are built per bind because each one carries its zone as state; "h:mm
                // a" gives 12-hour time with the AM/PM marker of the default locale.
                SimpleDateFormat time = new SimpleDateFormat("h:mm a", Locale.getDefault());
                SimpleDateFormat date = new SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault());
                time.setTimeZone(zone);
                date.setTimeZone(zone);
                // One Date serves both fields so time and date agree even when the bind straddles
                // midnight.
                Date now = new Date();
                holder.cityText.setText(cities[position]);
                holder.timeText.setText(time.format(now));
                holder.dateText.setText(date.format(now));
            }
        };
        RecyclerView list = (RecyclerView) findViewById(R.id.rec_world_time);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running it directly refreshes at once and starts the minute chain; onPause removes the
        // pending post, so each resume starts a single chain.
        refresh.run();
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(refresh);
    }

    /**
     * Keeps the row's three text views, looked up once per inflated row so rebinding does not
     * search the layout again.
     */
    static class CityHolder extends RecyclerView.ViewHolder {
        final TextView cityText, timeText, dateText;

        CityHolder(View view) {
            super(view);
            cityText = (TextView) view.findViewById(R.id.tv_city);
            timeText = (TextView) view.findViewById(R.id.tv_city_time);
            dateText = (TextView) view.findViewById(R.id.tv_city_date);
        }
    }
}
