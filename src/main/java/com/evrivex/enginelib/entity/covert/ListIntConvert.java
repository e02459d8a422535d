/*
 * Converts a List<Integer> to and from a JSON string column for greenDAO, using GsonUtil in both
 * directions.
 */
package com.evrivex.enginelib.entity.covert;

import com.evrivex.enginelib.kernel.util.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ListIntConvert implements PropertyConverter<List<Integer>, String> {
    @Override
    public List<Integer> convertToEntityProperty(String databaseValue) {
        // The TypeToken carries the Integer element type to Gson. Unparseable stored text makes
        // the property null rather than throwing.
        try {
            return GsonUtil.fromJson(databaseValue, new TypeToken<List<Integer>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String convertToDatabaseValue(List<Integer> entityProperty) {
        return GsonUtil.jsonToString(entityProperty);
    }
}
