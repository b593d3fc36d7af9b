package com.fentalor.unitconverter.search;

/**
 * A row of the search list: a UnitEntry whose symbol is shown as written here. Equality is
 * identity, since the filtered lists hold the same instances.
 */
public class UnitItem extends UnitEntry {

    public UnitItem(int category, int color, int position, int iconRes, String englishName, String name, String symbol) {
        super(category, color, position, iconRes, englishName, name, symbol);
    }
}
