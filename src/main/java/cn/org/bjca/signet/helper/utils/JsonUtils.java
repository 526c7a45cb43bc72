/*
 * Wraps one shared Gson instance for writing and reading JSON. fromJson treats blank text, or the
 * text "null" in any case, as no value and returns null.
 */
package cn.org.bjca.signet.helper.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cn.org.bjca.signet.helper.protocol.UserSignDocuFinishResponse;

/**
 * JSON mapping of the SDK's requests, responses and stored beans (Gson).
 */
public final class JsonUtils {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        return GSON.fromJson(json, type);
    }

    /** The signed document result returned to the caller: the finish response as JSON. */
    public static String toSignature(UserSignDocuFinishResponse response) {
        return toJson(response);
    }
}
