// Replaces the real-name library's com.jungle.authlibrary.util.JSONUtils (not served): reads one key
// of a JSON object text, as the type of the default value; the default when the text or key is missing.
package com.jungle.authlibrary.util;

import org.json.JSONObject;

public class JSONUtils {
    public static Object get(String json, String key, Object defaultValue) {
        if (json == null || json.isEmpty()) return defaultValue;
        try {
            JSONObject object = new JSONObject(json);
            if (!object.has(key) || object.isNull(key)) return defaultValue;
            Object value = object.get(key);
            if (defaultValue instanceof String) return String.valueOf(value);
            if (defaultValue instanceof Integer) {
                return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value).trim());
            }
            if (defaultValue instanceof Long) {
                return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(String.valueOf(value).trim());
            }
            if (defaultValue instanceof Double) {
                return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(String.valueOf(value).trim());
            }
            if (defaultValue instanceof Boolean) {
                return value instanceof Boolean ? value : Boolean.parseBoolean(String.valueOf(value));
            }
            return value;
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
