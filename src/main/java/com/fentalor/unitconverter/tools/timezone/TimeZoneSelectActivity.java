/*
 * Lets the user pick one time zone from every id the platform reports and returns it to the
 * caller. setupList builds one TimeZoneItem per id with its display name and raw GMT offset. A
 * search view in the action bar narrows the list by case-insensitive substring match on name or
 * id. Each query filters the full list and hands the result to the adapter, which edits its own
 * copy one row at a time so the RecyclerView gets single-item change notices. Tapping a row sets
 * RESULT_OK with the chosen id in time_zone_id, echoes the caller's flag as from_flag, hides the
 * keyboard and finishes.
 */
package com.fentalor.unitconverter.tools.timezone;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.androidapps.apptools.text.TextViewLight;
import com.androidapps.apptools.text.TextViewMedium;
import com.androidapps.apptools.text.TextViewRegular;
import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.fonts.FontHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TimeZoneSelectActivity extends AppCompatActivity implements SearchView.OnQueryTextListener{

    /**
     * Full unfiltered list in getAvailableIDs order; every query filters this list, not the rows
     * currently shown.
     */
    private List<TimeZoneItem> timeZones;

    private TimeZoneAdapter adapter;

    RecyclerView recyclerView;

    Toolbar toolbar;
    /**
     * Overwritten from the starting intent in setupList; it only decides the from_flag extra of
     * the result.
     */
    boolean isFromFlag = true;

    /**
     * Uses the raw offset, so daylight saving is ignored here, unlike the converter's difference.
     * Hours truncate toward zero and carry their own minus sign through %d, while minutes are the
     * absolute remainder. Example: 19800000 gives hours 5 and minutes 330-300=30, "(GMT+5:30)";
     * -12600000 gives hours -3 and minutes |-210+180|=30, "(GMT-3:30)"; 0 gives "(GMT0:00)".
     */
    private static String formatGmtOffset(TimeZone tz) {
        long hours = TimeUnit.MILLISECONDS.toHours(tz.getRawOffset());
        long minutes = Math.abs(TimeUnit.MILLISECONDS.toMinutes(tz.getRawOffset()) -
                TimeUnit.HOURS.toMinutes(hours));
        return (hours > 0)
                ? String.format("(GMT+%d:%02d)", hours, minutes)
                : String.format("(GMT%d:%02d)", hours, minutes);
    }

    /**
     * Lowercases the query and both fields with the default locale and keeps items whose display
     * name or id contains the query, in their original order. An empty query keeps every item,
     * because any string contains the empty string. The result is a new list and the input is not
     * changed.
     */
    private List<TimeZoneItem> filterTimeZones(List<TimeZoneItem> timeZones, String query) {
        query = query.toLowerCase();

        final List<TimeZoneItem> filteredModelList = new ArrayList<>();
        for (TimeZoneItem model : timeZones) {
            final String text = model.getDisplayName().toLowerCase();
            final String id = model.getId().toLowerCase();

            if (text.contains(query) || id.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        recyclerView=(RecyclerView)findViewById(R.id.rec_time_zone);
    }

    private void setupToolbar(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
        // If styledTitle throws anything, the plain string is used as the title instead.
        try {
            getSupportActionBar().setTitle(FontHelper.styledTitle(getResources().getString(R.string.time_zone_text), this));
        }
        catch (Exception ex){
            getSupportActionBar().setTitle(getResources().getString(R.string.time_zone_text));
        }
    }

    private void setupList(){

        // Defaults to true when the caller sent no flag.
        isFromFlag=getIntent().getBooleanExtra("is_from_flag", true);



        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.basil_green_500));
        // setStatusBarColor is only available from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.basil_green_800));
        }
        String[] timeZoneIds = TimeZone.getAvailableIDs();



        recyclerView.setLayoutManager(new LinearLayoutManager(this));


        timeZones = new ArrayList<>();

        for (String timeZoneId : timeZoneIds) {
            timeZones.add(
                    new TimeZoneItem(
                            timeZoneId,
                            TimeZone.getTimeZone(timeZoneId).getDisplayName(),
                            formatGmtOffset(TimeZone.getTimeZone(timeZoneId))
                    )
            );
        }

        // The adapter copies this list, so its later edits leave timeZones complete for the next
        // query.
        adapter = new TimeZoneAdapter(
                this,
                timeZones);

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        // The theme is set before setContentView so the inflated layout uses it. bindViews must
        // come before setupToolbar and setupList, which use toolbar and recyclerView.
        setTheme(R.style.common_list_theme);
        setContentView(R.layout.form_tools_time_zone_select);
        bindViews();
        setupToolbar();
        setupList();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        SearchView searchView =
                (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));

        // On API 11 and above the search field is shown expanded and takes focus at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            searchView.setIconifiedByDefault(false);
           searchView.requestFocus();
        }

        searchView.setOnQueryTextListener(this);

        return true;
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // happens on every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters the full list on each change, so deleting characters widens the result again. It
        // then jumps to the top so the first match is in view.
        List<TimeZoneItem> timeZoneItems = filterTimeZones(
                timeZones,
                newText);
        adapter.updateItems(timeZoneItems);
        recyclerView.scrollToPosition(0);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard if a view still has focus as the screen goes away.
        hideKeyboard();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch(id){
            case android.R.id.home:
                hideKeyboard();
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Does nothing when no view has focus, since there is then no window token to hide from.
     */
    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * An inner, not static, class so its click handler can call the activity's hideKeyboard,
     * setResult and finish and read isFromFlag.
     */
    class TimeZoneViewHolder extends RecyclerView.ViewHolder {
        final RelativeLayout rootLayout;
        final TextViewRegular idText;
        final TextViewLight nameText;
        final TextViewMedium timeText;

        public TimeZoneViewHolder(View view) {
            super(view);
            rootLayout=(RelativeLayout)view.findViewById(R.id.rl_time_zone_row_parent);
            idText = (TextViewRegular) view.findViewById(R.id.tv_row_tz_id);
            nameText = (TextViewLight) view.findViewById(R.id.tv_row_tz_name);
            timeText = (TextViewMedium) view.findViewById(R.id.tv_row_time);
        }

        public void bind(final TimeZoneItem item) {
            idText.setText(item.getId());
            nameText.setText(item.getDisplayName());
            timeText.setText(item.getOffset());

            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The two branches differ only in the from_flag value put in the result.
                    if(isFromFlag){
                        hideKeyboard();
                        Intent resultIntent=new Intent();
                        resultIntent.putExtra("from_flag",true);
                        resultIntent.putExtra("time_zone_id",item.getId());
                        setResult(RESULT_OK,resultIntent);
                        finish();
                    }
                    else {
                        hideKeyboard();
                        Intent resultIntent=new Intent();
                        resultIntent.putExtra("from_flag",false);
                        resultIntent.putExtra("time_zone_id",item.getId());
                        setResult(RESULT_OK,resultIntent);
                        finish();

                    }
                }
            });
        }
    }

    /**
     * Holds its own copy of the rows and changes it only through removeItem, insertItem and
     * moveItem. Each of these sends the matching single-item notification.
     */
    class TimeZoneAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private final List<TimeZoneItem> items;

        public TimeZoneAdapter(Context context, List<TimeZoneItem> items) {
            this.inflater = LayoutInflater.from(context);
            this.items = new ArrayList<>(items);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        public TimeZoneViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            View root = inflater.inflate(R.layout.row_tools_time_zone_select, parent, false);
            return new TimeZoneViewHolder(root);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever returns a TimeZoneViewHolder.
            bindItem((TimeZoneViewHolder) holder, position);
        }

        public void bindItem(TimeZoneViewHolder holder, int position) {
            holder.bind(items.get(position));
        }

        public TimeZoneItem removeItem(int position) {
            TimeZoneItem removed = items.remove(position);
            notifyItemRemoved(position);
            return removed;
        }

        public void insertItem(int position, TimeZoneItem item) {
            items.add(position, item);
            notifyItemInserted(position);
        }

        public void moveItem(int fromPosition, int toPosition) {
            TimeZoneItem model = items.remove(fromPosition);
            items.add(toPosition, model);
            notifyItemMoved(fromPosition, toPosition);
        }

        // Brings the shown list in line with the new one through single removes, inserts and moves.
        public void updateItems(List<TimeZoneItem> newTimeZones) {
            // Order matters: removing first leaves only wanted rows, which keeps insert positions
            // in range, and reordering last needs both lists to hold the same items.
            removeMissingItems(newTimeZones);
            addNewItems(newTimeZones);
            reorderItems(newTimeZones);
        }

        private void removeMissingItems(List<TimeZoneItem> newTimeZones) {
            // Walks from the end so removing index i does not shift rows still to be checked.
            // Matching goes through contains, so it depends on TimeZoneItem's equals.
            for (int i = items.size()-1; i >= 0; i--) {
                final TimeZoneItem item = items.get(i);
                if (!newTimeZones.contains(item)) {
                    removeItem(i);
                }
            }
        }

        private void addNewItems(List<TimeZoneItem> newTimeZones) {
            int size=newTimeZones.size();
            // By the time index i is reached, every earlier entry of the new list is already in
            // items, so items holds at least i rows and the insert position is valid.
            for (int i = 0; i < size; i++) {
                final TimeZoneItem item =newTimeZones.get(i);
                if (!items.contains(item)) {
                    insertItem(i, item);
                }
            }
        }

        private void reorderItems(List<TimeZoneItem> newTimeZones) {
            // Fills slots from the back. Once every slot above toPosition holds its final item,
            // the sought item sits at or below toPosition, so the move shifts only rows inside
            // that range. Example: items [A,B,C] and new [C,A,B]: B moves 1→2 giving [A,C,B], A
            // moves 0→1 giving [C,A,B], and C is already at 0.
            for (int toPosition = newTimeZones.size() - 1; toPosition >= 0; toPosition--) {
                final TimeZoneItem item = newTimeZones.get(toPosition);
                final int fromPosition = items.indexOf(item);
                // Rows already in place are skipped, so no move notice is sent for them.
                if (fromPosition >= 0 && fromPosition != toPosition) {
                    moveItem(fromPosition, toPosition);
                }
            }
        }
    }


}
