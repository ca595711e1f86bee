package com.zx.map.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GsonUtils {
    public static Gson gson = new Gson();

    /**
     * Any parse error returns null instead of throwing, so callers must check for null.
     */
    public static <T> T toBean(String json, Class<T> classOfT) {
        try {
            return gson.fromJson(json, classOfT);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJson(Object src) {
        return gson.toJson(src);
    }

    /**
     * On failure prints the stack trace and returns null.
     */
    public static <T> List<T> toList(String json, Class<T> classOfT) {
        try {
            // The element class is named at run time, so the elements come back as T, not as maps.
            return gson.fromJson(json, TypeToken.getParameterized(List.class, classOfT).getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
