/*
 * Lists the user's custom units and routes to the add and calculation screens. onCreate binds the
 * views and calls loadUnits, which builds a new manager and starts LoadUnitsTask. The task reads
 * every unit off the main thread, stores the list in units, and showUnits either installs an
 * adapter or shows the empty hint. The add button starts the add screen with request code 13, and
 * a row tap starts the calculation screen with code 40 and a bundle of that unit's fields.
 * onActivityResult reloads the list on RESULT_OK, and for a code 40 result that is not a delete it
 * also reopens the calculation screen with the unit read again from the manager.
 */
package com.fentalor.unitconverter.customunits;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.androidapps.apptools.text.TextViewLight;
import com.androidapps.apptools.text.TextViewRegular;
import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.fonts.FontHelper;

import java.util.ArrayList;

public class CustomUnitDisplayActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;

    RecyclerView recyclerView;

    FloatingActionButton addButton;

    TextViewRegular emptyHint;

    /**
     * Rebuilt by each showUnits call that has a non-empty list; it keeps no copy of the data and
     * reads the units field directly.
     */
    CustomUnitAdapter adapter;

    /**
     * Replaced on every loadUnits call, because LoadUnitsTask closes the instance it reads from.
     */
    CustomUnitManager manager;

    /**
     * Null until the first LoadUnitsTask finishes, then swapped for each newly loaded list; the
     * adapter and onActivityResult index into it by row position.
     */
    ArrayList<CustomUnit> units;

    CustomUnit customUnit;

    private void setListeners() {
        addButton.setOnClickListener(this);
    }

    /**
     * Hides the keyboard, then creates the manager before starting the task, because the task's
     * background step reads from it. The list appears later, when onPostExecute calls showUnits.
     */
    private void loadUnits(){
        hideKeyboard();
        customUnit = new CustomUnit();
        manager = new CustomUnitManager(this);
        (new LoadUnitsTask()).execute();
    }

    private void findViews(){
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        recyclerView = (RecyclerView) findViewById(R.id.rec_home_custom_units);
        addButton = (FloatingActionButton) findViewById(R.id.fab_home_custom);
        emptyHint = (TextViewRegular) findViewById(R.id.tv_custom_unit_empty_hint);
    }

    /**
     * Tries the font-styled title first, and if FontHelper throws it sets the same string
     * unstyled, so the screen still gets a title.
     */
    private void setupToolbar(){

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
        try{
            getSupportActionBar().setTitle(FontHelper.styledTitle(getResources().getString(R.string.custom_unit_text),this));
        }
        catch (Exception ex){
            getSupportActionBar().setTitle(getResources().getString(R.string.custom_unit_text));
        }

    }

    /**
     * A span count of 1 makes the grid a single-column list. The adapter is recreated each time so
     * the RecyclerView shows the newly assigned list. With zero units the list is hidden and only
     * the hint is visible.
     */
    private void showUnits(){
        if(units.size() > 0){
            adapter = new CustomUnitAdapter(this);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new GridLayoutManager(this,1));
            recyclerView.setVisibility(View.VISIBLE);
            emptyHint.setVisibility(View.GONE);
        }
        else{
            recyclerView.setVisibility(View.GONE);
            emptyHint.setVisibility(View.VISIBLE);
        }
    }

    protected void hideKeyboard()
    {
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only hide when a view has focus
        View currentFocusedView = getCurrentFocus();
        if (currentFocusedView != null) {
            inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Code 13 is the request code the add button uses; any RESULT_OK from it reloads the list
        // so a newly added unit appears.
        if(requestCode == 13) {
            if (resultCode == Activity.RESULT_OK) {
                loadUnits();
            }
        }

        else if(requestCode == 40) {
            // Code 40 comes from a row tap or from the relaunch below. A delete only reloads,
            // since the deleted row's position no longer maps to a unit.
            if (resultCode == Activity.RESULT_OK) {
                boolean isDelete = data.getBooleanExtra("is_delete",false);
                if(isDelete){
                    loadUnits();
                }
                else{
                    // Defaults to 0 when the extra is absent. It indexes the list as it stood
                    // before reloading: for example, position 2 gives the id of the third row, and
                    // that unit is then read again from the manager so edited fields are picked
                    // up.
                    int position = data.getIntExtra("current_selected_position",0);

                    int id = units.get(position).getId();

                    CustomUnit currentUnit = manager.getUnit(id);
                    // Runs after getUnit because it replaces manager and starts an asynchronous
                    // reload of units.
                    loadUnits();

                    // Uses the same keys and values as buildBundle, so the calculation screen
                    // reopens on the updated unit; its result comes back here as another code 40.
                    Bundle bundle = new Bundle();
                    bundle.putInt("tool_bar_color", ContextCompat.getColor(this, R.color.deep_orange));
                    bundle.putInt("status_color", ContextCompat.getColor(this, R.color.deep_orange_dark));
                    bundle.putString("custom_from_unit_name",currentUnit.getFromName());
                    bundle.putString("custom_from_unit_symbol",currentUnit.getFromSymbol());
                    bundle.putString("custom_to_unit_name",currentUnit.getToName());
                    bundle.putString("custom_to_unit_symbol",currentUnit.getToSymbol());
                    bundle.putString("toolbar_title", getResources().getString(R.string.custom_unit_text));
                    bundle.putString("custom_to_unit_notes",currentUnit.getNotes());
                    bundle.putDouble("custom_unit_value",currentUnit.getValue());
                    bundle.putInt("custom_unit_id", currentUnit.getId());
                    // The fab color goes in as a resource id, while the two bar colors above are
                    // resolved to color ints.
                    bundle.putInt("fab_color", R.color.indigo);
                    bundle.putInt("current_selected_position", position);
                    Intent intent = new Intent();
                    intent.setClass(this,CustomUnitCalculationActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent,40);


                }
            }
        }
    }

    @Override
    public void onClick(View v) {

        // The add button is the only view registered with this listener, in setListeners.
        if(v.getId() == R.id.fab_home_custom) {
            Intent intent = new Intent();
            intent.setClass(this,CustomUnitAddActivity.class);
            startActivityForResult(intent,13);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViews must run first because setupToolbar and showUnits use the views it looks up.
        // The list shows only once the task finishes, which is after this method returns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_custom_units_display);
        findViews();
        setupToolbar();
        loadUnits();
        setListeners();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The toolbar's up arrow closes this screen without setting a result.
        if(id == android.R.id.home){
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the units into its own list off the main thread. onPostExecute puts that list in the
     * activity's units field, which the adapter reads, and updates the views on the main thread.
     */
    private class LoadUnitsTask  extends AsyncTask<String, Void, ArrayList<CustomUnit>> {

        protected void onPreExecute() {

        }

        /**
         * Runs on the worker thread through doInBackground. Any exception, including one from
         * getAll or close, yields an empty list, which showUnits turns into the empty hint.
         */
        protected ArrayList<CustomUnit> loadInBackground(String... params) {

            ArrayList<CustomUnit> units = new ArrayList<>();
            try
            {
                units = manager.getAll();
                // Closed right after reading, which is why loadUnits makes a new manager for every
                // load.
                manager.close();
                return units;
            }
            catch(Exception ex)
            {
                units.clear();
                return units;
            }
        }

        protected void onResult(final ArrayList<CustomUnit> loadedUnits) {
            super.onPostExecute(loadedUnits);
            // Runs on the main thread through onPostExecute, so units is replaced on the same
            // thread the adapter reads it from.
            units = loadedUnits;
            showUnits();
        }
        @Override
        protected ArrayList<CustomUnit> doInBackground(String... params) {
            return loadInBackground(params);
        }

        @Override
        protected void onPostExecute(ArrayList<CustomUnit> loadedUnits) {
            onResult(loadedUnits);
        }
    }

    /**
     * Reads rows straight from the activity's units field, so getItemCount and each bind reflect
     * whichever list that field currently holds.
     */
    public class CustomUnitAdapter extends RecyclerView.Adapter {

        private LayoutInflater inflater;
        Context context;

        public CustomUnitAdapter(Context currentContext) {
            inflater = LayoutInflater.from(currentContext);
            context = currentContext;
        }

        public CustomUnitViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.row_home_custom_unit,parent,false);
            return new CustomUnitViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return units.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((CustomUnitViewHolder) holder, position);
        }

        public void bindViewHolder(final CustomUnitViewHolder holder, int position) {

            // The position is stored as the container's tag and read back on click, so a recycled
            // row opens the unit it is currently bound to.
            holder.container.setTag(position);
            holder.fromNameView.setText(units.get(position).getFromName());
            holder.toNameView.setText(units.get(position).getToName());
            holder.fromSymbolView.setText(units.get(position).getFromSymbol());
            holder.toSymbolView.setText(units.get(position).getToSymbol());

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int currentPosition = (int) holder.container.getTag();
                    // Passes deep orange dark as the status color and deep orange as the toolbar
                    // color, the same pairing onActivityResult uses. The row position is added so
                    // the calculation screen can return it.
                    Bundle bundle = buildBundle(R.color.deep_orange_dark,R.color.deep_orange,units.get(currentPosition).getFromName(),units.get(currentPosition).getFromSymbol(),units.get(currentPosition).getToName(),units.get(currentPosition).getToSymbol(),units.get(currentPosition).getNotes(),units.get(currentPosition).getValue(),units.get(currentPosition).getId(),R.color.indigo);
                    bundle.putInt("current_selected_position", currentPosition);
                    Intent intent = new Intent();
                    intent.setClass(CustomUnitDisplayActivity.this,CustomUnitCalculationActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent,40);
                }
            });
        }

        /**
         * statusColor and toolBarColor are color resource ids that get resolved to color ints
         * here, while fabColorId is stored as the raw resource id.
         */
        private Bundle buildBundle(int statusColor, int toolBarColor, String fromName, String fromSymbol, String toName, String toSymbol, String notes, double value, int id, int fabColorId) {
            Bundle bundle = new Bundle();
            bundle.putInt("tool_bar_color", ContextCompat.getColor(CustomUnitDisplayActivity.this, toolBarColor));
            bundle.putInt("status_color", ContextCompat.getColor(CustomUnitDisplayActivity.this, statusColor));
            bundle.putString("custom_from_unit_name", fromName);
            bundle.putString("custom_from_unit_symbol", fromSymbol);
            bundle.putString("custom_to_unit_name", toName);
            bundle.putString("custom_to_unit_symbol", toSymbol);
            bundle.putString("custom_to_unit_notes", notes);
            bundle.putString("toolbar_title", getResources().getString(R.string.custom_unit_text));
            bundle.putDouble("custom_unit_value", value);
            bundle.putInt("custom_unit_id", id);
            bundle.putInt("fab_color", fabColorId);
            return bundle;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        class CustomUnitViewHolder extends RecyclerView.ViewHolder {

            TextViewLight fromNameView, toNameView;
            RelativeLayout container;
            TextViewRegular fromSymbolView, toSymbolView;

            /**
             * Looks up the row's five views once, when the row is inflated, so each bind only sets
             * text and the click listener.
             */
            public CustomUnitViewHolder(View parent) {
                super(parent);
                fromNameView = (TextViewLight) parent.findViewById(R.id.tv_custom_from_unit_name);
                toNameView = (TextViewLight) parent.findViewById(R.id.tv_custom_to_unit_name);
                container = (RelativeLayout) parent.findViewById(R.id.rl_custom_unit);
                fromSymbolView = (TextViewRegular) parent.findViewById(R.id.tv_custom_from_unit_symbol);
                toSymbolView = (TextViewRegular) parent.findViewById(R.id.tv_custom_to_unit_symbol);

            }
        }
    }

}
