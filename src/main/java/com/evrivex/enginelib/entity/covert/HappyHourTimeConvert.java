/*
 * Stores a list of HappyHourTimeBean in one string column for greenDAO. The list is written out as
 * JSON with GsonUtil and rebuilt from that JSON on read.
 */
package com.evrivex.enginelib.entity.covert;

import com.evrivex.enginelib.entity.HappyHourTimeBean;
import com.evrivex.enginelib.kernel.util.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class HappyHourTimeConvert implements PropertyConverter<List<HappyHourTimeBean>, String> {
    @Override
    public List<HappyHourTimeBean> convertToEntityProperty(String databaseValue) {
        // The TypeToken captures the full generic list type so Gson creates HappyHourTimeBean
        // elements. A parse failure of any kind is swallowed and the property reads as null.
        try {
            return GsonUtil.fromJson(databaseValue, new TypeToken<List<HappyHourTimeBean>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }


    }

    @Override
    public String convertToDatabaseValue(List<HappyHourTimeBean> entityProperty) {
        return GsonUtil.jsonToString(entityProperty);
    }
}
