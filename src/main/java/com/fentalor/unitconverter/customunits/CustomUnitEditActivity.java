/*
 * Edits an existing custom unit whose fields arrive as intent extras. onCreate binds the inputs,
 * sets up the toolbar and prefills the fields with readExtras. The accept action validates the
 * four name and symbol fields, then opens a dialog for the conversion value. A nonzero value is
 * written by saveUnit, which stores the unit through the manager and finishes with RESULT_OK and
 * is_delete false. The delete action asks for confirmation, deletes the unit by id and finishes
 * with RESULT_OK and is_delete true.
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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.androidapps.apptools.alerts.SnackbarHelper;
import com.androidapps.apptools.text.TextViewRegular;
import com.androidapps.apptools.edittext.EditTextUtils;
import com.androidapps.apptools.utils.KeyboardUtils;
import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.fonts.FontHelper;
import com.fentalor.unitconverter.utils.InputValidator;

import java.text.DecimalFormat;

public class CustomUnitEditActivity extends AppCompatActivity {

    Toolbar toolbar;

    EditText fromNameInput, toNameInput, fromSymbolInput, toSymbolInput, notesInput;

    TextInputLayout fromNameLayout, toNameLayout, fromSymbolLayout, toSymbolLayout;

    CustomUnitManager manager;

    CustomUnit customUnit;

    /**
     * Id of the unit being edited, from the custom_unit_id extra; 0 if the extra is absent.
     */
    int unitId = 0;

    int selectedPosition = 0;

    /**
     * Starting text for the value dialog, from the custom_unit_value extra; 0 if the extra is
     * absent.
     */
    double unitValue = 0;

    Bundle extras;

    /**
     * Copies the trimmed inputs and the value from the dialog into customUnit, keeping the id read
     * from the extras, then saves it and closes the screen.
     */
    private void saveUnit(double value){
        customUnit.setId(unitId);
        customUnit.setFromName(fromNameInput.getText().toString().trim());
        customUnit.setFromSymbol(fromSymbolInput.getText().toString().trim());
        customUnit.setToName(toNameInput.getText().toString().trim());
        customUnit.setToSymbol(toSymbolInput.getText().toString().trim());
        customUnit.setValue(value);
        // An empty notes field is stored as an empty string.
        if(EditTextUtils.isEmpty(notesInput)){
            customUnit.setNotes("");
        }
        else{
            customUnit.setNotes(notesInput.getText().toString().trim());
        }

        manager.save(customUnit);

        Intent intent = new Intent();
        // is_delete false lets the caller tell an edit apart from a delete.
        intent.putExtra("is_delete",false);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void readExtras(){
        // Must run after findViews, since it writes into the inputs. customUnit and manager are
        // created here, so saveUnit and both dialogs rely on onCreate having reached this call.
        customUnit = new CustomUnit();
        manager = new CustomUnitManager(this);
        extras = getIntent().getExtras();

        fromNameInput.setText(extras.getString("custom_from_unit_name"));
        fromSymbolInput.setText(extras.getString("custom_from_unit_symbol"));
        toNameInput.setText(extras.getString("custom_to_unit_name"));
        toSymbolInput.setText(extras.getString("custom_to_unit_symbol"));
        notesInput.setText(extras.getString("custom_to_unit_notes"));
        unitValue = extras.getDouble("custom_unit_value");
        unitId = extras.getInt("custom_unit_id");
        selectedPosition = extras.getInt("current_selected_position");
    }

    private void findViews(){
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        fromNameInput = (EditText) findViewById(R.id.et_from_unit_name);
        fromSymbolInput = (EditText) findViewById(R.id.et_from_unit_symbol);
        toNameInput = (EditText) findViewById(R.id.et_to_unit_name);
        toSymbolInput = (EditText) findViewById(R.id.et_to_unit_symbol);
        notesInput = (EditText) findViewById(R.id.et_custom_unit_notes);
        fromNameLayout = (TextInputLayout) findViewById(R.id.tip_from_unit_name);
        fromSymbolLayout = (TextInputLayout) findViewById(R.id.tip_from_unit_symbol);
        toNameLayout = (TextInputLayout) findViewById(R.id.tip_to_unit_name);
        toSymbolLayout= (TextInputLayout) findViewById(R.id.tip_to_unit_symbol);
    }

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

    private void showDeleteDialog(){

        // Has only a proceed button, so leaving the dialog any other way keeps the unit.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.delete_custom_unit));
        builder.setMessage(getResources().getString(R.string.delete_custom_unit_message));
        builder.setPositiveButton(getResources().getString(R.string.common_proceed_text), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Deletes by the id taken from the extras, then returns is_delete true.
                manager.delete(unitId);

                Intent intent = new Intent();
                intent.putExtra("is_delete",true);
                setResult(Activity.RESULT_OK, intent);
                dialog.dismiss();
                finish();
            }
        });

        builder.show();

    }

    private void showValueDialog(){

        // The pattern "0" prints the 1 in the label as "1", with no decimals.
        DecimalFormat decimalFormat = new DecimalFormat("0");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.value_text));
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_set_custom_unit_value,null);

        builder.setCancelable(true);
        builder.setView(view);

        final EditText valueInput = (EditText) view.findViewById(R.id.et_custom_unit_value);
        TextViewRegular fromLabel = (TextViewRegular) view.findViewById(R.id.tv_from_custom_unit_label);
        TextViewRegular toLabel = (TextViewRegular) view.findViewById(R.id.tv_to_custom_unit_label);
        fromLabel.setText(decimalFormat.format(1) + " " + fromNameInput.getText().toString().trim() + " " + getResources().getString(R.string.value_equals_text));
        toLabel.setText(toNameInput.getText().toString().trim());

        // Concatenating a double uses its default text form, so 2.5 shows as "2.5" and 1000 shows
        // as "1000.0".
        valueInput.setText("" + unitValue);

        // Left empty here; the working handler is attached after show(), because getButton returns
        // the button only once the dialog is shown.
        builder.setPositiveButton(getResources().getString(R.string.common_proceed_text), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.setNegativeButton(getResources().getString(R.string.common_go_back_text), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        final AlertDialog dialog = builder.create();
        dialog.show();

        // The positive button is wired here so the dialog stays open on invalid input
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                boolean shouldClose = false;

                // An empty or zero value keeps the dialog open and shows a snackbar; the keyboard
                // is hidden first so it does not cover the message.
                if(EditTextUtils.isEmpty(valueInput)){
                    KeyboardUtils.hideKeyboard(CustomUnitEditActivity.this,valueInput);
                    SnackbarHelper.show(valueInput, getResources().getString(R.string.field_empty_validation), getResources().getString(R.string.dismiss_text), true);
                }
                else if(InputValidator.parseDouble(valueInput.getText().toString()) == 0){
                    KeyboardUtils.hideKeyboard(CustomUnitEditActivity.this,valueInput);
                    SnackbarHelper.show(valueInput, getResources().getString(R.string.field_zero_validation), getResources().getString(R.string.dismiss_text), true);
                }
                else{
                    shouldClose = true;
                    // saveUnit finishes the activity, and the dialog is dismissed just after.
                    saveUnit(InputValidator.parseDouble(valueInput.getText().toString()));
                }


                if (shouldClose) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readExtras fills views that findViews looks up, so the order of these calls matters.
        setContentView(R.layout.form_custom_unit_add);
        findViews();
        setupToolbar();
        readExtras();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_custom_units_update, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Up closes the screen without setting a result.
        if(id == android.R.id.home){
            finish();
        }

        if(id == R.id.action_accept){
            // The && chain stops at the first field that fails, so later fields are not checked
            // until that one passes; the value dialog opens only when all four pass.
            if(InputValidator.validateField(this,fromNameInput,fromNameLayout)
                    && InputValidator.validateField(this,fromSymbolInput,fromSymbolLayout)
                    && InputValidator.validateField(this,toNameInput,toNameLayout)
                    && InputValidator.validateField(this,toSymbolInput,toSymbolLayout)) {

                showValueDialog();
            }
        }

        if(id == R.id.action_delete){
            showDeleteDialog();
        }

        return super.onOptionsItemSelected(item);
    }
}
