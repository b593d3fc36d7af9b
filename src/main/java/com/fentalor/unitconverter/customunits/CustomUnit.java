/*
 * Plain data holder for one user-defined conversion: a from-unit and a to-unit, each with a name
 * and a symbol, plus notes, a numeric value, an id and a timestamp. The edit screen fills it
 * through its setters and hands it to the manager, and the display screen reads it through its
 * getters.
 */
package com.fentalor.unitconverter.customunits;

public class CustomUnit {

    private int id;
    private String fromName, toName, fromSymbol, toSymbol, notes;
    /**
     * The conversion value; the edit screen's value dialog never saves it as zero or empty.
     */
    private double value;
    private long timestamp;

    public int getId() {
        return id;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getFromName() {
        return fromName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public String getToName() {
        return toName;
    }

    public void setFromSymbol(String fromSymbol) {
        this.fromSymbol = fromSymbol;
    }

    public String getFromSymbol() {
        return fromSymbol;
    }

    public void setToSymbol(String toSymbol) {
        this.toSymbol = toSymbol;
    }

    public String getToSymbol() {
        return toSymbol;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public double getValue() {
        return value;
    }

    public String getNotes() {
        return notes;
    }
}
