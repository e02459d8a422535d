/*
 * Stores a list of WeekDayTimeLimitBean as JSON text in one greenDAO string column. The list goes
 * through GsonUtil both ways.
 */
package com.evrivex.enginelib.entity.covert;

import com.evrivex.enginelib.entity.WeekDayTimeLimitBean;
import com.evrivex.enginelib.kernel.util.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class TopMenuBusinessTimeConvert implements PropertyConverter<List<WeekDayTimeLimitBean>, String> {
    @Override
    public List<WeekDayTimeLimitBean> convertToEntityProperty(String databaseValue) {
        // The generic TypeToken keeps the WeekDayTimeLimitBean element type. Unlike the other list
        // converters, this one has no catch, so a parse failure from GsonUtil.fromJson is not
        // turned into null.
        return GsonUtil.fromJson(databaseValue, new TypeToken<List<WeekDayTimeLimitBean>>() {
        }.getType());

    }

    @Override
    public String convertToDatabaseValue(List<WeekDayTimeLimitBean> entityProperty) {

        return GsonUtil.jsonToString(entityProperty);
    }
}
