package com.fentalor.unitconverter.tools.timezone;

/**
 * One row of the time-zone picker. Equality is identity, since the filtered lists hold the same
 * instances.
 */
public class TimeZoneItem {

    private final String id, displayName, offset;

    public TimeZoneItem(String id, String displayName, String offset) {
        this.id = id;
        this.displayName = displayName;
        this.offset = offset;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getOffset() {
        return offset;
    }
}
