package com.fentalor.unitconverter.customunits;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The SQLite store of custom units. The store gives each unit its id and stamps the time whenever
 * a unit is added or saved. Every value reaches SQL as a parameter. After close() the next call
 * opens the database again.
 */
public class CustomUnitManager extends SQLiteOpenHelper {

    private static final String DATABASE = "custom_units.db";
    private static final String TABLE = "custom_units";
    private static final String[] COLUMNS = {"id", "from_name", "from_symbol", "to_name", "to_symbol", "notes", "value"};

    public CustomUnitManager(Context context) {
        super(context, DATABASE, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, from_name TEXT, from_symbol TEXT, "
                + "to_name TEXT, to_symbol TEXT, notes TEXT, value REAL, timestamp INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private ContentValues values(CustomUnit unit) {
        long now = System.currentTimeMillis();
        unit.setTimestamp(now);
        ContentValues values = new ContentValues();
        values.put("from_name", unit.getFromName());
        values.put("from_symbol", unit.getFromSymbol());
        values.put("to_name", unit.getToName());
        values.put("to_symbol", unit.getToSymbol());
        values.put("notes", unit.getNotes());
        values.put("value", unit.getValue());
        values.put("timestamp", now);
        return values;
    }

    public void addCustomUnit(CustomUnit unit) {
        unit.setId((int) getWritableDatabase().insert(TABLE, null, values(unit)));
    }

    public void save(CustomUnit unit) {
        getWritableDatabase().update(TABLE, values(unit), "id = ?", new String[]{String.valueOf(unit.getId())});
    }

    public void delete(int id) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }

    /** Every unit, oldest first. */
    public ArrayList<CustomUnit> getAll() {
        return read(null, null);
    }

    /** The unit with the id, or null when there is none. */
    public CustomUnit getUnit(int id) {
        ArrayList<CustomUnit> units = read("id = ?", new String[]{String.valueOf(id)});
        return units.isEmpty() ? null : units.get(0);
    }

    private ArrayList<CustomUnit> read(String selection, String[] arguments) {
        ArrayList<CustomUnit> units = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, selection, arguments, null, null, "id")) {
            while (cursor.moveToNext()) {
                CustomUnit unit = new CustomUnit();
                unit.setId(cursor.getInt(0));
                unit.setFromName(cursor.getString(1));
                unit.setFromSymbol(cursor.getString(2));
                unit.setToName(cursor.getString(3));
                unit.setToSymbol(cursor.getString(4));
                unit.setNotes(cursor.getString(5));
                unit.setValue(cursor.getDouble(6));
                units.add(unit);
            }
        }
        return units;
    }
}
