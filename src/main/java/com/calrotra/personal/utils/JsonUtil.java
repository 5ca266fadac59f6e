/*
 * Parses a JSON string into an instance of the given class with a fresh Gson.
 */
package com.calrotra.personal.utils;

import com.google.gson.Gson;

public class JsonUtil {
    public static <T> T jsonStrToBean(String jsonStr,Class<T> cls) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, cls);
    }
}
