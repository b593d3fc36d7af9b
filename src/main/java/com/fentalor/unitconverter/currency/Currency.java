package com.fentalor.unitconverter.currency;

/**
 * One row of the currency picker. Equality is identity, since the filtered lists hold the same
 * instances.
 */
public class Currency {

    private final int flagId;
    private final String name, englishName, code, symbol;

    public Currency(int flagId, String name, String englishName, String code, String symbol) {
        this.flagId = flagId;
        this.name = name;
        this.englishName = englishName;
        this.code = code;
        this.symbol = symbol;
    }

    public int getFlagId() {
        return flagId;
    }

    public String getName() {
        return name;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getCode() {
        return code;
    }

    public String getSymbol() {
        return symbol;
    }
}
