/*
 * Runs DbUtil's two JSON query methods against an in-memory SQLite table under Robolectric. One
 * test checks that a keyed query returns only the matching row plus the item name, and the other
 * checks that an unkeyed query keeps embedded double quotes and SQL NULLs intact in the JSON.
 */
package com.fentador.qcdzhapp.database;

import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DbUtilTest {

    @Test
    public void queryAllByIdSelectsTheMatchingRowsAsJson() throws Exception {
        // create(null) opens an in-memory database, so each test starts from an empty schema and
        // nothing carries over between tests.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE CODE_NATCODE (CODE TEXT, NAME TEXT)");
        db.execSQL("INSERT INTO CODE_NATCODE VALUES ('156', 'China'), ('840', 'USA')");
        // Column names, key columns and key values are passed as parallel arrays; with CODE =
        // '840' only the second inserted row matches, so the array must hold exactly one object.
        String json = new DbUtil(db).queryAllById("CODE_NATCODE", "item", "ctrl",
                new String[]{"CODE", "NAME"}, new String[]{"CODE"}, new String[]{"840"});
        JSONObject result = new JSONObject(json);
        JSONArray rows = result.getJSONArray("jsondata");
        assertEquals(1, rows.length());
        assertEquals("USA", rows.getJSONObject(0).getString("NAME"));
        assertEquals("item", result.getString("itemName"));
    }

    @Test
    public void queryAllKeepsQuotesAndNullsAsJson() throws Exception {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE CODE_NATCODE (CODE TEXT, NAME TEXT, PARCODE TEXT)");
        // The escaped quotes put literal double quotes inside NAME, and PARCODE is a real SQL
        // NULL; the JSON must carry both without breaking the string.
        db.execSQL("INSERT INTO CODE_NATCODE VALUES ('156', 'China \"PRC\"', NULL)");
        JSONObject row = new JSONObject(new DbUtil(db).queryAll("CODE_NATCODE", "item", "ctrl"))
                .getJSONArray("jsondata").getJSONObject(0);
        assertEquals("China \"PRC\"", row.getString("NAME"));
        // isNull passes for a JSON null or an absent key but fails for the text "null", so a NULL
        // column must not come back as a string.
        assertTrue(row.isNull("PARCODE"));
    }
}
