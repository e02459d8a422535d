/*
 * Turns a JSON reply body into a BaseResponse, choosing how to convert the data field from the
 * Type it is given. Code and msg are always read the same way; only data varies, through three
 * branches tried in order before a general fallback.
 */
package com.quanotro.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quanotro.listener.ResponseCallback;

import java.lang.reflect.Array;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 解析 {"code":..,"msg":..,"data":..}，data 按回调声明的类型转换：
 * StringResponse 取 data 原文，ArrayResponse&lt;R&gt; 取 R 数组，其他类型按 JSON 解析
 */
public final class ResponseParser {

    private ResponseParser() {
    }

    /**
     * 同步与异步请求解析方式相同，isSync 只标明来源
     */
    public static BaseResponse parseToBaseResponse(boolean isSync, String body, Type type) {
        JSONObject json = JSON.parseObject(body);
        int code = json.getIntValue("code");
        String msg = json.getString("msg");
        Object data = json.get("data");
        // No target type, or a missing or null data field, yields a response whose data is null
        // while code and msg are kept.
        if (type == null || data == null) {
            return new BaseResponse<>(code, msg, null);
        }
        if (type == ResponseCallback.StringResponse.class) {
            ResponseCallback.StringResponse response = new ResponseCallback.StringResponse();
            // Data that is not a string is serialized back to JSON text, so an object {"a":1}
            // becomes the string {"a":1}.
            response.response = data instanceof String ? (String) data : JSON.toJSONString(data);
            return new BaseResponse<>(code, msg, response);
        }
        if (type instanceof ParameterizedType
                && ((ParameterizedType) type).getRawType() == ResponseCallback.ArrayResponse.class) {
            Type item = ((ParameterizedType) type).getActualTypeArguments()[0];
            // For ArrayResponse<List<X>> the array's element class is List, while each element is
            // still parsed with the full generic type.
            Class<?> itemClass = item instanceof ParameterizedType
                    ? (Class<?>) ((ParameterizedType) item).getRawType() : (Class<?>) item;
            JSONArray array = data instanceof JSONArray ? (JSONArray) data : JSON.parseArray(data.toString());
            // Array.newInstance gives an array of the real element class, so the cast to Object[]
            // holds for any class type.
            Object[] items = (Object[]) Array.newInstance(itemClass, array.size());
            for (int i = 0; i < array.size(); i++) {
                items[i] = array.getObject(i, item);
            }
            return new BaseResponse<>(code, msg, new ResponseCallback.ArrayResponse<>(items));
        }
        // Any other type is reached by re-serializing data and parsing that text into the
        // requested type.
        return new BaseResponse<>(code, msg, JSON.parseObject(JSON.toJSONString(data), type));
    }
}
