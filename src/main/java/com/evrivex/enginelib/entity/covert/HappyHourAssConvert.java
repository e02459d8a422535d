/*
 * Lets greenDAO keep a list of HappyHourAssBean in a single string column. The list is serialized
 * to JSON through GsonUtil when it is saved and parsed back into the list when it is loaded.
 */
package com.evrivex.enginelib.entity.covert;

import com.evrivex.enginelib.entity.HappyHourAssBean;
import com.evrivex.enginelib.kernel.util.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 折扣区转换类
 */
public class HappyHourAssConvert implements PropertyConverter<List<HappyHourAssBean>, String> {

    @Override
    public List<HappyHourAssBean> convertToEntityProperty(String databaseValue) {
        // The anonymous TypeToken subclass preserves the List<HappyHourAssBean> element type that
        // erasure would drop. Any exception thrown during parsing yields a null property instead
        // of failing the load.
        try {
            return GsonUtil.fromJson(databaseValue, new TypeToken<List<HappyHourAssBean>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }

    }

    @Override
    public String convertToDatabaseValue(List<HappyHourAssBean> entityProperty) {
        return GsonUtil.jsonToString(entityProperty);
    }


}
