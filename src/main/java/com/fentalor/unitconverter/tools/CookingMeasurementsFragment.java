/*
 * Converts one typed quantity from the measure picked in the spinner into every other cooking
 * unit. Both the spinner's selection listener and the text watcher call showMeasures, which
 * rebuilds the whole result each time. The unit names, the symbols and the conversion come from
 * ConversionResources under unit id 18.
 */
package com.fentalor.unitconverter.tools;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.units.catalog.ConversionResources;

import java.text.DecimalFormat;

/**
 * A quantity in one cooking measure, shown in every other, from the cooking units of the unit
 * data (unit id 18).
 */
public class CookingMeasurementsFragment extends ToolPageFragment implements ConversionResources {

    /**
     * This is the index into the conversionUnitNames and conversionUnitSymbols tables, and the
     * unit id passed to convert.
     */
    static final int COOKING_ID = 18;

    /**
     * Shows at most three decimals and drops trailing zeros: 0.5 shows as 0.5, and 1/3 as 0.333.
     */
    private final DecimalFormat format = new DecimalFormat("0.###");
    EditText quantityInput;
    Spinner measureSpinner;
    TextView resultText;

    @Override
    protected int layoutId() {
        return R.layout.form_tools_cooking;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        quantityInput = (EditText) view.findViewById(R.id.et_cooking_quantity);
        measureSpinner = (Spinner) view.findViewById(R.id.spinner_cooking_measure);
        resultText = (TextView) view.findViewById(R.id.tv_cooking_result);
        // The spinner's positions are the indices of the cooking units, so the selected position
        // is the from index passed to convert.
        measureSpinner.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.textviewspinner, conversionUnitNames[COOKING_ID]));
        measureSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showMeasures();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        quantityInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                showMeasures();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    private void showMeasures() {
        int from = measureSpinner.getSelectedItemPosition();
        StringBuilder text = new StringBuilder();
        try {
            // Empty or partial text such as "-" or "." throws NumberFormatException. The builder
            // then stays empty, so the result is cleared.
            double quantity = Double.parseDouble(quantityInput.getText().toString().trim());
            for (int to = 0; to < conversionUnitNames[COOKING_ID].length; to++) {
                // The source unit is left out, so n cooking units give n − 1 lines, each naming
                // another unit with its symbol.
                if (to != from) {
                    text.append(conversionUnitNames[COOKING_ID][to]).append(" : ")
                            .append(format.format(ConversionResources.convert(COOKING_ID, from, to, quantity)))
                            .append(' ').append(conversionUnitSymbols[COOKING_ID][to]).append('\n');
                }
            }
        } catch (NumberFormatException e) {
            // No number yet: nothing to show.
        }
        // trim drops the final newline.
        resultText.setText(text.toString().trim());
    }
}
