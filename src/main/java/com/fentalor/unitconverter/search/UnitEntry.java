package com.fentalor.unitconverter.search;

/**
 * One unit of one converter: category is the unit id of the converter, position the unit's place
 * in it, color a colour resource id and iconRes a drawable id.
 */
public class UnitEntry {

    private final int category, color, position, iconRes;
    private final String englishName, name, symbol;

    public UnitEntry(int category, int color, int position, int iconRes, String englishName, String name, String symbol) {
        this.category = category;
        this.color = color;
        this.position = position;
        this.iconRes = iconRes;
        this.englishName = englishName;
        this.name = name;
        this.symbol = symbol;
    }

    public int category() {
        return category;
    }

    public int color() {
        return color;
    }

    public int position() {
        return position;
    }

    public int iconRes() {
        return iconRes;
    }

    public String englishName() {
        return englishName;
    }

    public String name() {
        return name;
    }

    public String symbol() {
        return symbol;
    }
}
