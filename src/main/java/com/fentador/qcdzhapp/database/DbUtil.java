/*
 * Runs SQLite queries on the database given to the constructor and turns each cursor into JSON
 * text: rows go under jsondata, followed by itemName, controllerName, returnMsg and returnCode.
 * Both public query methods pass their cursor to getJson and close it afterwards. When the cursor
 * is null, they return a fixed failure text with code 9999.
 */
package com.fentador.qcdzhapp.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import org.json.JSONObject;

/**
 * Turns SQLite query results into hand-built JSON strings. Column values are quoted as JSON
 * strings, and SQL null is written as JSON null.
 */
public class DbUtil {

    private SQLiteDatabase db;

    public DbUtil(SQLiteDatabase db) {
        this.db = db;
    }

    //查询所有表信息
    public String queryAll(String tablename, String itemName, String controllerName) {
        String json;
        // Reads every column of every row, with no selection or ordering, and returns the JSON
        // that getJson builds from that cursor.
        Cursor cursor = db.query(false, tablename, null, null, null, null, null, null, null);
        if (cursor != null) {
            json = getJson(cursor, itemName, controllerName);
            cursor.close();
        } else {
            // Failure reply: empty jsondata and returnCode 9999, distinct from the 0 (rows found)
            // and 1 (no rows) that getJson writes.
            json = "{\"jsondata\": []," +
                    "\"itemName\": \"" + itemName + "\"," +
                    "\"controllerName\": \"" + controllerName + "\"," +
                    "\"returnMsg\":\"查询失败\"," +
                    "\"returnCode\": 9999}";
        }
        return json;
    }

    /**
     * 查询多条件
     * tableName 表名
     * itemName
     * controllerName
     * columns 返回的字段
     * keys 查询的字段名
     * mType 查询的条件
     * 返回json
     */
    public String queryAllById(String tableName, String itemName, String controllerName, String[] columns, String[] keys, String[] mType) {
        String json;
        StringBuilder sb = new StringBuilder();
        // Builds one "key=? and " per key. keys must not be empty: with no keys the substring
        // below gets a negative end index and throws.
        for (String key : keys) {
            sb.append(key).append("=?").append(" and ");
        }
        String selection = sb.toString().trim();
        // Removes the trailing " and". For keys {"a","b"}, the trimmed "a=? and b=? and" becomes
        // "a=? and b=?".
        selection = selection.substring(0, selection.length() - 4);
        // mType supplies the ? values in key order, so it needs one entry per key. columns may be
        // null to return every column.
        Cursor cursor = db.query(false, tableName, columns, selection, mType, null, null, null, null);
        if (cursor != null) {
            json = getJson(cursor, itemName, controllerName);
            cursor.close();
        } else {
            json = "{\"jsondata\": []," +
                    "\"itemName\": \"" + itemName + "\"," +
                    "\"controllerName\": \"" + controllerName + "\"," +
                    "\"returnMsg\": \"查询失败\"," +
                    "\"returnCode\": 9999}";
        }
        return json;
    }

    /**
     * Writes one JSON object per row, keyed by column name. Every value is read as a string, so
     * numbers also come out quoted, and SQL null becomes JSON null. returnCode is 0 when the
     * cursor has rows, and 1 with returnMsg 记录为空 when it has none. Column names, itemName and
     * controllerName are inserted as-is.
     */
    @NonNull
    private String getJson(Cursor cursor, String itemName, String controllerName) {
        StringBuilder sb = new StringBuilder();
        sb.append("{\"jsondata\": [");
        int j = 0;
        int len = cursor.getCount();
        if (len > 0) {
            while (cursor.moveToNext()) {
                j = j + 1;
                sb.append("{");
                int i = 0;
                int colsum = cursor.getColumnCount();
                while (i < colsum) {
                    String colname = cursor.getColumnName(i);
                    String colvalue = cursor.getString(i);
                    sb.append("\"").append(colname).append("\":").append(colvalue == null ? "null" : JSONObject.quote(colvalue));
                    if (i != colsum - 1) {
                        sb.append(",");
                    }
                    i = i + 1;
                }
                sb.append("}");
                // j counts rows written, so a comma follows every object except the one whose
                // number equals getCount(). With 3 rows, commas follow rows 1 and 2.
                if (j != len) {
                    sb.append(",");
                }
            }
            sb.append("],"
                    + "\"itemName\":\"" + itemName + "\","
                    + "\"controllerName\": \"" + controllerName + "\","
                    + "\"returnMsg\":\"查询成功\","
                    + "\"returnCode\": 0}");
        } else {
            sb.append("],"
                    + "\"itemName\":\"" + itemName + "\","
                    + "\"controllerName\": \"" + controllerName + "\","
                    + "\"returnMsg\":\"记录为空\","
                    + "\"returnCode\": 1}");
        }
        return sb.toString();
    }
}
