/*
 * Holds one shared Gson instance behind static helpers that turn JSON text into objects or lists
 * and turn objects back into JSON. The instance starts with default settings. initGson replaces
 * both the builder and the instance, so later calls use the new configuration.
 */
package com.evrivex.clientlib;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public class GsonUtil {
    private static GsonBuilder gsonBuilder;
    private static Gson gson;

    static {
        gsonBuilder = new GsonBuilder();
        gson = gsonBuilder.create();
    }

    /**
     * 初始化Gson 
     */
    public static void initGson(Function1<GsonBuilder, Void> block) {
        // A fresh builder is made on every call, so settings from an earlier initGson call are
        // discarded. The value returned by the block is ignored.
        gsonBuilder = new GsonBuilder();
        block.invoke(gsonBuilder);
        gson = gsonBuilder.create();
    }

    /**
     * 解析JSON字符串为对象 
     */
    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /**
     * 解析JSON字符串为List 
     */
    public static <T> List<T> fromJsonList(String json, Type type) {
        // The input must be a JSON array; a top-level object makes getAsJsonArray throw
        // IllegalStateException. Each element is converted on its own with the given type, so
        // [{...},{...}] with type Foo yields a list of two Foo objects.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        List<T> list = new ArrayList<>();
        for (JsonElement elem : array) {
            list.add(gson.fromJson(elem, type));
        }
        return list;
    }

    /**
     * 将对象转换为JSON字符串 
     */
    public static String jsonToString(Object object) {
        return gson.toJson(object);
    }

    /**
     * Null or blank input, a parse failure, a null parse result, or an argument that is neither a
     * Class nor a Type all return defaultValue instead of throwing. Because Class implements Type,
     * the Class branch is checked first.
     */
    public static <T> T safeFromJsonJava(String json, Object type, T defaultValue) {
        if (json == null || json.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            String trimmed = json.trim();

            if (type instanceof Class) {
                Object result = gson.fromJson(trimmed, (Class<?>) type);
                return result != null ? (T) result : defaultValue;
            }

            if (type instanceof Type) {
                T result = gson.fromJson(trimmed, (Type) type);
                return result != null ? result : defaultValue;
            }

            throw new IllegalArgumentException("typeOrClass must be Class or Type");
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 解析JSON字符串为指定类的对象
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
