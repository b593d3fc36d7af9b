package com.fentalor.unitconverter.customunits;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.fonts.FontHelper;

import java.text.DecimalFormat;

/**
 * Converts between the two units of a custom unit: one from-unit is custom_unit_value to-units.
 * The floating button edits the unit; when the edit succeeds this screen returns RESULT_OK with
 * is_delete and current_selected_position, so the list reloads and reopens it. Back and up return
 * without RESULT_OK.
 */
public class CustomUnitCalculationActivity extends AppCompatActivity {

    static final int EDIT_REQUEST = 41;

    Bundle extras;
    double factor;
    final DecimalFormat format = new DecimalFormat("0.######");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_custom_unit_calculation);
        extras = getIntent().getExtras();
        factor = extras.getDouble("custom_unit_value");
        setupToolbar();
        ((TextView) findViewById(R.id.tv_custom_unit_notes)).setText(extras.getString("custom_to_unit_notes"));
        convertWhileTyping(R.id.et_custom_from_value, R.id.tv_custom_to_result, factor, "custom_to_unit_symbol",
                "custom_from_unit_name", "custom_from_unit_symbol");
        convertWhileTyping(R.id.et_custom_to_value, R.id.tv_custom_from_result, 1 / factor, "custom_from_unit_symbol",
                "custom_to_unit_name", "custom_to_unit_symbol");
        FloatingActionButton editButton = (FloatingActionButton) findViewById(R.id.fab_custom_unit_edit);
        editButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, extras.getInt("fab_color", R.color.indigo))));
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CustomUnitCalculationActivity.this, CustomUnitEditActivity.class);
                intent.putExtras(extras);
                startActivityForResult(intent, EDIT_REQUEST);
            }
        });
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        String title = extras.getString("toolbar_title", getString(R.string.custom_unit_text));
        try {
            getSupportActionBar().setTitle(FontHelper.styledTitle(title, this));
        } catch (Exception e) {
            getSupportActionBar().setTitle(title);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(extras.getInt("tool_bar_color"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(extras.getInt("status_color"));
        }
    }

    /** Shows the typed value times the factor, in the unit whose symbol key is given. */
    private void convertWhileTyping(int inputId, int resultId, final double multiplier, final String resultSymbolKey,
                                    String nameKey, String symbolKey) {
        EditText input = (EditText) findViewById(inputId);
        input.setHint(extras.getString(nameKey) + " (" + extras.getString(symbolKey) + ")");
        final TextView result = (TextView) findViewById(resultId);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    result.setText(format.format(Double.parseDouble(s.toString().trim()) * multiplier) + " " + extras.getString(resultSymbolKey));
                } catch (NumberFormatException e) {
                    result.setText("");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EDIT_REQUEST && resultCode == RESULT_OK) {
            Intent result = new Intent();
            result.putExtra("is_delete", data.getBooleanExtra("is_delete", false));
            result.putExtra("current_selected_position", extras.getInt("current_selected_position"));
            setResult(RESULT_OK, result);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
