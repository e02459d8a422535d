/*
 * Persists one PackBean as a JSON string column for greenDAO. GsonUtil handles both directions.
 */
package com.evrivex.enginelib.entity.covert;

import com.evrivex.enginelib.entity.PackBean;
import com.evrivex.enginelib.kernel.util.GsonUtil;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

public class MerchantSettingPackFeeConvert implements PropertyConverter<PackBean, String> {

    @Override
    public PackBean convertToEntityProperty(String databaseValue) {
        // The TypeToken here names a plain class, so it gives the same target type as
        // PackBean.class. Failures from GsonUtil.fromJson are not caught.
        return GsonUtil.fromJson(databaseValue, new TypeToken<PackBean>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(PackBean entityProperty) {
        return GsonUtil.jsonToString(entityProperty);
    }
}
