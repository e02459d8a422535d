/*
 * Lets greenDAO store a FractionBean property as a single JSON string column, turning it into text
 * on write and back into an object on read through GsonUtil.
 */
package com.evrivex.enginelib.entity;

import com.evrivex.common.model.FractionBean;
import com.evrivex.enginelib.kernel.util.GsonUtil;

import org.greenrobot.greendao.converter.PropertyConverter;

public class FractionBeanConvert implements PropertyConverter<FractionBean, String> {
    @Override
    public FractionBean convertToEntityProperty(String databaseValue) {
        return GsonUtil.fromJson(databaseValue, FractionBean.class);
    }

    @Override
    public String convertToDatabaseValue(FractionBean entityProperty) {
        return GsonUtil.jsonToString(entityProperty);
    }
}
