/*
 * Persists one DeliverySettingBean as a JSON string column for greenDAO. It is serialized with
 * GsonUtil on save and parsed back on load.
 */
package com.evrivex.enginelib.entity.covert;

import com.evrivex.enginelib.entity.DeliverySettingBean;
import com.evrivex.enginelib.kernel.util.GsonUtil;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

public class MerchantSettingDeliverySettingConvert implements PropertyConverter<DeliverySettingBean, String> {

    @Override
    public DeliverySettingBean convertToEntityProperty(String databaseValue) {
        // Parse errors are not caught here, so whatever GsonUtil.fromJson throws for malformed
        // stored text propagates to the caller.
        return GsonUtil.fromJson(databaseValue, new TypeToken<DeliverySettingBean>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(DeliverySettingBean entityProperty) {
        return GsonUtil.jsonToString(entityProperty);
    }


}
