/*
 * Lets greenDAO keep a List<String> entity property in one String column. On write,
 * convertToDatabaseValue passes the list to GsonUtil.jsonToString. On read,
 * convertToEntityProperty parses the stored text back through GsonUtil.fromJson with a Gson
 * TypeToken.
 */
package com.evrivex.enginelib.entity.covert;

import com.evrivex.enginelib.kernel.util.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ListStringConvert implements PropertyConverter<List<String>, String> {
    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        try {
            // The TypeToken keeps String as the element type.
            // Any parse exception returns null.
            return GsonUtil.fromJson(databaseValue, new TypeToken<List<String>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        return GsonUtil.jsonToString(entityProperty);
    }
}
