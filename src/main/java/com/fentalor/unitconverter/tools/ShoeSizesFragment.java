/*
 * Converts shoe sizes through a table indexed by system and column. Picking a system refills the
 * size spinner with that system's row while keeping the column. Both spinners' listeners call
 * showEquivalents, which reads the same column from every other row.
 */
package com.fentalor.unitconverter.tools;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.fentalor.unitconverter.R;

import java.text.DecimalFormat;

/**
 * Adult shoe sizes: a size in one system and its equivalents in the others, read from one table
 * whose columns are the same shoe in every system.
 */
public class ShoeSizesFragment extends ToolPageFragment {

    static final String[] SYSTEMS = {"US men", "US women", "UK", "EU", "Centimetres"};
    /** Rows in the order of SYSTEMS; column k is one size. */
    static final double[][] SIZES = {
            {6, 6.5, 7, 7.5, 8, 8.5, 9, 9.5, 10, 10.5, 11, 11.5, 12, 13},
            {7.5, 8, 8.5, 9, 9.5, 10, 10.5, 11, 11.5, 12, 12.5, 13, 13.5, 14.5},
            {5.5, 6, 6.5, 7, 7.5, 8, 8.5, 9, 9.5, 10, 10.5, 11, 11.5, 12.5},
            {39, 39.5, 40, 40.5, 41, 42, 42.5, 43, 44, 44.5, 45, 45.5, 46, 47.5},
            {24, 24.5, 25, 25.5, 26, 26.5, 27, 27.5, 28, 28.5, 29, 29.5, 30, 31}};

    /**
     * Shows at most one decimal, so whole sizes show as 8 and half sizes as 7.5.
     */
    private final DecimalFormat format = new DecimalFormat("0.#");
    Spinner systemSpinner, sizeSpinner;
    TextView resultText;

    @Override
    protected int layoutId() {
        return R.layout.form_tools_shoe_sizes;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        systemSpinner = (Spinner) view.findViewById(R.id.spinner_shoe_system);
        sizeSpinner = (Spinner) view.findViewById(R.id.spinner_shoe_size);
        resultText = (TextView) view.findViewById(R.id.tv_shoe_result);
        systemSpinner.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.textviewspinner, SYSTEMS));
        systemSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] sizes = new String[SIZES[position].length];
                for (int k = 0; k < sizes.length; k++) {
                    sizes[k] = format.format(SIZES[position][k]);
                }
                // This is the column chosen before the switch, read before setAdapter replaces the
                // list. It is −1 on the first call, while the size spinner has no adapter, and
                // Math.max turns that into the first size.
                int size = sizeSpinner.getSelectedItemPosition();
                sizeSpinner.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.textviewspinner, sizes));
                // Keeping the column keeps the same shoe: US men 8 (column 4) becomes EU 41 when
                // EU is picked. Every row has 14 columns, so the index stays in range.
                sizeSpinner.setSelection(Math.max(size, 0));
                showEquivalents();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        sizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showEquivalents();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void showEquivalents() {
        int system = systemSpinner.getSelectedItemPosition(), size = sizeSpinner.getSelectedItemPosition();
        StringBuilder text = new StringBuilder();
        for (int other = 0; other < SYSTEMS.length; other++) {
            // A negative size means nothing is selected, so no lines are written. Column 4 picked
            // in US men gives US women 9.5, UK 7.5, EU 41 and Centimetres 26.
            if (other != system && size >= 0) {
                text.append(SYSTEMS[other]).append(" : ").append(format.format(SIZES[other][size])).append('\n');
            }
        }
        resultText.setText(text.toString().trim());
    }
}
