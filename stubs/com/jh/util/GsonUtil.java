// Stand-in for the component platform's GsonUtil, on Gson.
package com.jh.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GsonUtil {
    private static final Gson gson = new Gson();

    public static String format(Object object) {
        return gson.toJson(object);
    }

    /** Null when the text does not parse. */
    public static <T> T parseMessage(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
