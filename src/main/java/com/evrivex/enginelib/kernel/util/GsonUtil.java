/*
 * Wraps Gson for converting between JSON text and objects, maps and lists. Most methods use the
 * shared gson instance, whose exclusion strategy drops any field whose name contains isUpdated,
 * both when writing and when reading. fromJsonList and toJsonSkippingFields each build their own
 * Gson, so that rule does not apply to them. safeFromJsonJava returns a default the caller
 * supplies instead of throwing.
 */
package com.evrivex.enginelib.kernel.util;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * JSON转化工具
 */
public class GsonUtil {
    /**
     * Public and not final, so assigning a new Gson here changes every method below that uses it.
     */
    public static Gson gson;

    static {
        gson = new GsonBuilder()
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // This is a substring match, so a field such as isUpdatedAt is skipped as
                        // well as isUpdated. setExclusionStrategies applies the rule to
                        // serialization and deserialization alike.
                        return f.getName().contains("isUpdated");
                    }
                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .create();
    }

    /**
     * 将json String转化成 指定cls类型的对象
     *
     * @param str json String
     * @param cls 对象类型字节码
     * @param <T> 对象类型
     * @return 对应类型的对象
     */
    public static <T> T fromJson(String str, Type cls) {
        // A Type, unlike a Class, can carry generic arguments, such as a TypeToken type for a list
        // of beans.
        return gson.fromJson(str, cls);
    }

    /**
     * 将json String转化成 指定cls类型的对象
     *
     * @param str json String
     * @param cls 对象类型字节码
     * @param <T> 对象类型
     * @return 对应类型的对象
     */
    public static <T> T fromJson(String str, Class<T> cls) {
        // Gson returns null for null input instead of throwing.
        return gson.fromJson(str, cls);
    }

    /**
     * 将对象转换成json
     *
     * @param cls 需要转化的对象
     * @return json String
     */
    public static String jsonToString(Object cls) {
        return gson.toJson(cls);
    }

    /**
     * 将json String 转换成map
     *
     * @param cls json String
     * @return map 对象
     */
    public static HashMap<String, String> jsonToMap(String cls) {
        // The map built at runtime is a LinkedHashMap, which is a HashMap, so the return type fits
        // and the keys keep their order from the JSON.
        Type type = new TypeToken<LinkedHashMap<String, String>>() {
        }.getType();
        return gson.fromJson(cls, type);
    }

    /**
     * 将json String 转换成map
     *
     * @param cls json String
     * @return map 对象
     */
    public static HashMap<String, Long> jsonToMapLong(String cls) {
        // A value that is not a whole number within long range makes Gson throw
        // JsonSyntaxException, and it is not caught here.
        Type type = new TypeToken<LinkedHashMap<String, Long>>() {
        }.getType();
        return gson.fromJson(cls, type);
    }

    /**
     * 将json String 转换成map
     *
     * @param cls json String
     * @return map 对象
     */
    public static HashMap<String, Integer> jsonToMapInteger(String cls) {
        Type type = new TypeToken<LinkedHashMap<String, Integer>>() {
        }.getType();
        return gson.fromJson(cls, type);
    }


    /**
     * 将json String 转换成list
     *
     * @param cls json String
     * @return list 对象
     */
    public static List<String> jsonToList(String cls) {
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        List<String> list = gson.fromJson(cls, type);
        return list;
    }

    public static <T> List<T> fromJsonList(String string, Type type) {
        // Null or empty text gives null, not an empty list. JSON that is not an array makes
        // getAsJsonArray throw IllegalStateException.
        if (string != null && !string.isEmpty()) {
            Gson gson = new GsonBuilder().create();
            JsonArray array = new JsonParser().parse(string).getAsJsonArray();
            List<T> mList = new ArrayList<>();
            // Each element is converted on its own, so type must be the element type (for example
            // Bean.class), not a List type.
            for (JsonElement elem : array) {
                mList.add(gson.fromJson(elem, type));
            }
            return mList;
        }
        return null;
    }

    public static <T> List<T> fromJsonList(String string, Class<T> cls) {
        // The cast selects the Type overload; without it, this call would resolve to this same
        // method and recurse.
        return fromJsonList(string, (Type) cls);
    }

    public static String toJsonSkippingFields(Object object, Set<String> ignoreFields) {
        // A new Gson is built on every call; ignoreFields goes to SkipFieldsStrategy, which is
        // registered for serialization only.
        Gson gson = new GsonBuilder()
                .addSerializationExclusionStrategy(new SkipFieldsStrategy(ignoreFields))
                .create();
        return gson.toJson(object);
    }

    // Java 8 兼容版：支持 Class<T> 或 Type
    public static <T> T safeFromJsonJava(String json, Object typeOrClass, T defaultValue) {
        // Null, empty or whitespace-only input returns defaultValue without parsing.
        if (json == null || json.trim().isEmpty()) {
            return defaultValue;
        }
        json = json.trim();

        try {
            // Class is tested first because Class also implements Type, so the Type branch handles
            // only other types such as TypeToken results.
            if (typeOrClass instanceof Class) {
                @SuppressWarnings("unchecked")
                Class<T> clazz = (Class<T>) typeOrClass;
                T result = gson.fromJson(json, clazz);
                return result != null ? result : defaultValue;

            } else if (typeOrClass instanceof Type) {
                Type type = (Type) typeOrClass;
                @SuppressWarnings("unchecked")
                T result = gson.fromJson(json, type);
                return result != null ? result : defaultValue;

            } else {
                // This is thrown inside the try, so the catch below turns it into defaultValue as
                // well.
                throw new IllegalArgumentException("typeOrClass must be Class or Type");
            }
        } catch (Exception e) {
            // Any parse or type error is discarded, and the caller receives defaultValue.
            return defaultValue;
        }
    }
}
