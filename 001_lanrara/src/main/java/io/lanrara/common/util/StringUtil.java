/*
 * Converts objects to and from JSON with one shared Gson instance, so every caller gets the same
 * LocalDateTime handling.
 */
package io.lanrara.common.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import java.time.LocalDateTime;

public class StringUtil {

    /**
     * Reads and writes fields by their names; LocalDateTime is written as its ISO-8601 text.
     */
    protected static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(LocalDateTime.class, (JsonSerializer<LocalDateTime>) (src, type, context) -> new JsonPrimitive(src.toString()))
            .registerTypeAdapter(LocalDateTime.class, (JsonDeserializer<LocalDateTime>) (json, type, context) -> LocalDateTime.parse(json.getAsString()))
            .create();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * A LocalDateTime written by toJson parses back to an equal value, so toJson followed by
     * fromJson keeps it. A null json string gives null.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
