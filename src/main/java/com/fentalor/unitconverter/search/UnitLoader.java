package com.fentalor.unitconverter.search;

import android.content.Context;

import com.fentalor.unitconverter.units.catalog.ConversionResources;
import com.fentalor.unitconverter.units.catalog.UnitResources;

import java.util.ArrayList;
import java.util.List;

/**
 * Every unit of every converter, for the search screen. It reads no views, so it may run off the
 * main thread. The name shown above the English name is the converter's name with the unit.
 */
public class UnitLoader implements UnitResources, ConversionResources {

    private final List<UnitEntry> entries = new ArrayList<>();

    public UnitLoader(Context context) {
        for (int id = 0; id < conversionUnitNames.length; id++) {
            String quantity = context.getResources().getString(unitNameTexts[id]);
            for (int position = 0; position < conversionUnitNames[id].length; position++) {
                entries.add(new UnitEntry(id, unitPrimaryColors[id], position, unitIconIds[id],
                        conversionUnitNames[id][position], quantity, conversionUnitSymbols[id][position]));
            }
        }
    }

    public List<UnitEntry> loadEntries() {
        return entries;
    }

    public int size() {
        return entries.size();
    }
}
