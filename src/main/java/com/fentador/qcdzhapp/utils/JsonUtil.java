/*
 * Gson adapter for String values: null is written as an empty string, and reading takes any JSON
 * primitive as its text.
 */
package com.fentador.qcdzhapp.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class JsonUtil implements JsonSerializer<String>,JsonDeserializer<String>{


    @Override
    public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
        if ( src == null ) {
            return new JsonPrimitive("");
        } else {
            return new JsonPrimitive(src.toString());
        }
    }

    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Numbers and booleans come back as text, so 12 becomes "12". Objects and arrays are not
        // primitives and make getAsJsonPrimitive throw.
        return json.getAsJsonPrimitive().getAsString();
    }
}
