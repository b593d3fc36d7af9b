/*
 * Collects the names and symbols of two units, asks how many of the second equal one of the first,
 * and stores the result as a custom unit. The accept menu item checks the four name and symbol
 * fields in order and opens the value dialog only if all pass. That dialog stays open on empty or
 * zero input. A valid value goes to saveUnit, which fills the CustomUnit, passes it to
 * CustomUnitManager, returns RESULT_OK and finishes.
 */
package com.fentalor.unitconverter.customunits;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.androidapps.apptools.messages.MessageHelper;
import com.androidapps.apptools.text.TextViewRegular;
import com.androidapps.apptools.edittext.EditTextUtils;
import com.androidapps.apptools.utils.ViewUtils;
import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.fonts.FontHelper;
import com.fentalor.unitconverter.utils.InputValidator;

import java.text.DecimalFormat;

public class CustomUnitAddActivity extends AppCompatActivity {

    EditText fromNameField;
    EditText fromSymbolField;
    EditText toNameField;
    EditText toSymbolField;
    EditText notesField;

    TextInputLayout fromNameLayout;
    TextInputLayout fromSymbolLayout;
    TextInputLayout toNameLayout;
    TextInputLayout toSymbolLayout;


    Toolbar toolbar;

    /**
     * Created in initObjects with this activity as its context; first used when a unit is saved.
     */
    CustomUnitManager customUnitStore;
    CustomUnit customUnit;

    /**
     * Name and symbol fields are stored trimmed. Notes are optional and become "" when the field
     * is empty. RESULT_OK carries an empty intent, so the caller learns only that a unit was
     * added.
     */
    private void saveUnit(double factor) {
        customUnit.setFromName(fromNameField.getText().toString().trim());
        customUnit.setFromSymbol(fromSymbolField.getText().toString().trim());
        customUnit.setToName(toNameField.getText().toString().trim());
        customUnit.setToSymbol(toSymbolField.getText().toString().trim());
        customUnit.setValue(factor);
        if (EditTextUtils.isEmpty(notesField)) {
            customUnit.setNotes("");
        } else {
            customUnit.setNotes(notesField.getText().toString().trim());
        }
        customUnitStore.addCustomUnit(customUnit);
        setResult(Activity.RESULT_OK, new Intent());
        hideKeyboard();
        finish();
    }

    private void initObjects() {
        customUnit = new CustomUnit();
        customUnitStore = new CustomUnitManager(this);
    }

    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        fromNameField = (EditText) findViewById(R.id.et_from_unit_name);
        fromSymbolField = (EditText) findViewById(R.id.et_from_unit_symbol);
        toNameField = (EditText) findViewById(R.id.et_to_unit_name);
        toSymbolField = (EditText) findViewById(R.id.et_to_unit_symbol);
        notesField = (EditText) findViewById(R.id.et_custom_unit_notes);

        fromNameLayout = (TextInputLayout) findViewById(R.id.tip_from_unit_name);
        fromSymbolLayout = (TextInputLayout) findViewById(R.id.tip_from_unit_symbol);
        toNameLayout = (TextInputLayout) findViewById(R.id.tip_to_unit_name);
        toSymbolLayout = (TextInputLayout) findViewById(R.id.tip_to_unit_symbol);

    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
        try {
            getSupportActionBar().setTitle(FontHelper.styledTitle(getResources().getString(R.string.custom_unit_text), this));
        } catch (Exception e) {
            getSupportActionBar().setTitle(getResources().getString(R.string.custom_unit_text));
        }
    }

    private void showValueDialog() {
        // Pattern "0" formats 1L as "1". With a from name of "foot", the label reads "1 foot"
        // followed by the equals text, and the second label shows the to unit's name.
        final DecimalFormat decimalFormat = new DecimalFormat("0");
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getResources().getString(R.string.value_text));
        final View layout = getLayoutInflater().inflate(R.layout.dialog_set_custom_unit_value, null);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setView(layout);

        final EditText valueField = (EditText) layout.findViewById(R.id.et_custom_unit_value);
        final TextViewRegular fromLabel = (TextViewRegular) layout.findViewById(R.id.tv_from_custom_unit_label);
        final TextViewRegular toLabel = (TextViewRegular) layout.findViewById(R.id.tv_to_custom_unit_label);
        fromLabel.setText(decimalFormat.format(1L) + " " + fromNameField.getText().toString().trim() + " " + getResources().getString(R.string.value_equals_text));
        toLabel.setText(toNameField.getText().toString().trim());

        // Giving the positive button its text here makes the dialog create it; its real click
        // handling is attached after show().
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.common_proceed_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //Won't be used
            }
        });

        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.common_go_back_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

        // getButton only returns the button once the dialog is shown. A View.OnClickListener set
        // on it replaces the dialog's own handler, so a tap no longer closes the dialog by itself;
        // it closes only when wantToCloseDialog ends up true.
        Button addButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean wantToCloseDialog = false;
                // Empty input keeps the dialog open, focuses the field and shows the empty-field
                // message.
                if (EditTextUtils.isEmpty(valueField)) {
                    ViewUtils.requestFocus(CustomUnitAddActivity.this, valueField);

                    MessageHelper.showMessage(valueField, getResources().getString(R.string.field_empty_validation), getResources().getString(R.string.dismiss_text), true);

                    wantToCloseDialog = false;
                } else {

                    double value = InputValidator.parseDouble(valueField.getText().toString());
                    // Exact comparison, so only a parsed value of exactly 0 is refused; any other
                    // value, negatives included, is saved.
                    if (value == 0) {
                        ViewUtils.requestFocus(CustomUnitAddActivity.this, valueField);

                        MessageHelper.showMessage(valueField, getResources().getString(R.string.field_zero_validation), getResources().getString(R.string.dismiss_text), true);

                        wantToCloseDialog = false;
                    } else {
                        // saveUnit finishes the activity before the dialog is dismissed just
                        // below.
                        saveUnit(value);
                        wantToCloseDialog = true;
                    }
                }

                if (wantToCloseDialog) {
                    alertDialog.dismiss();
                }
            }
        });


    }

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        if (v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_custom_unit_add);
        // bindViews runs before setupToolbar, which needs the toolbar it finds.
        bindViews();
        setupToolbar();
        initObjects();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_accept, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // Up navigation finishes without setResult, so the caller receives RESULT_CANCELED.
        if (id == android.R.id.home) {
            finish();
        }

        // Fields are checked in order; checking stops at the first invalid one
        if (id == R.id.action_accept
                && InputValidator.validateField(this, fromNameField, fromNameLayout)
                && InputValidator.validateField(this, fromSymbolField, fromSymbolLayout)
                && InputValidator.validateField(this, toNameField, toNameLayout)
                && InputValidator.validateField(this, toSymbolField, toSymbolLayout)) {
            // The notes field is never validated, so it stays optional.
            showValueDialog();
        }

        return super.onOptionsItemSelected(item);
    }


}
