/*
 * Keeps channel lists in one SQLite table through a single open helper. queryId reads a row back,
 * addAllType inserts a new id and update rewrites the JSON of an existing id. Callers pick between
 * the two: a second insert for the same id breaks the primary key, and update on a missing id
 * changes no row.
 */
package com.example.tanxin.aiguiquan.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.tanxin.aiguiquan.db.bean.AllType;

/**
 * The alltype table: channel lists as JSON, one row per id.
 */
public class AllTypeDao {
    private SQLiteOpenHelper helper;

    public AllTypeDao(Context context) {
        // onCreate builds the table only when the database file is first created at version 1.
        helper = new SQLiteOpenHelper(context, "aiguiquan.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE alltype (id INTEGER PRIMARY KEY, typejson TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public AllType queryId(int id) {
        // The int id is passed as a string selection argument rather than joined into the SQL.
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT typejson FROM alltype WHERE id = ?", new String[]{"" + id});
        try {
            // Returns null when no row has this id; only the first column, typejson, is read.
            return cursor.moveToFirst() ? new AllType(id, cursor.getString(0)) : null;
        } finally {
            // Runs in finally, so the cursor is closed even if reading the row throws.
            cursor.close();
        }
    }

    public void addAllType(AllType allType) {
        helper.getWritableDatabase().insert("alltype", null, values(allType));
    }

    public void update(AllType allType) {
        helper.getWritableDatabase().update("alltype", values(allType), "id = ?", new String[]{"" + allType.getId()});
    }

    private ContentValues values(AllType allType) {
        ContentValues values = new ContentValues();
        values.put("id", allType.getId());
        values.put("typejson", allType.getTypejson());
        return values;
    }
}
