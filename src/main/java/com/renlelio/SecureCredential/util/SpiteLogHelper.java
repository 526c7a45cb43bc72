/*
 * Stores risk events as rows in a local SQLite table that is created on first open. insertRecord
 * opens the writable database and keeps it in a field, and closeDB later releases it, so closeDB
 * belongs after the inserts.
 */
package com.renlelio.SecureCredential.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The risk-event log (SQLite): one row per event with its type, time, app, cipher device id and
 * device id.
 */
public class SpiteLogHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "shield_risk_log.db";
    private static final String TABLE = "risk_event";
    private SQLiteDatabase db;

    public SpiteLogHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite assigns the id column; every other column is text and may hold null.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, event TEXT, time TEXT, app_id TEXT, cipher_device_id TEXT, device_id TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long insertRecord(String event, String time, String appId, String cipherDeviceId, String deviceId) {
        db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("event", event);
        values.put("time", time);
        values.put("app_id", appId);
        values.put("cipher_device_id", cipherDeviceId);
        values.put("device_id", deviceId);
        // Returns the new row id, or -1 if the insert fails.
        return db.insert(TABLE, null, values);
    }

    public void closeDB() {
        if (db != null) {
            db.close();
            // Clearing the field lets a later insertRecord open the database again.
            db = null;
        }
    }
}
