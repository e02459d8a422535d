/*
 * Lets greenDAO store a ShopGratuityBean as JSON text in a string column. GsonUtil serializes the
 * bean on write and parses it back on read.
 */
package com.evrivex.enginelib.entity.covert;

import com.evrivex.enginelib.entity.ShopGratuityBean;
import com.evrivex.enginelib.kernel.util.GsonUtil;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ShopGratuityBeanConvert implements PropertyConverter<ShopGratuityBean, String> {

    @Override
    public ShopGratuityBean convertToEntityProperty(String databaseValue) {
        // Nothing is caught here. If the stored JSON cannot be parsed, whatever GsonUtil.fromJson
        // throws surfaces while the entity loads.
        return GsonUtil.fromJson(databaseValue, new TypeToken<ShopGratuityBean>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(ShopGratuityBean entityProperty) {

        return GsonUtil.jsonToString(entityProperty);
    }

}
