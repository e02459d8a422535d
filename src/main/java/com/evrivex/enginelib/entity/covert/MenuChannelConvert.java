/*
 * Maps a single MenuChannelBean to and from a JSON string column for greenDAO through GsonUtil.
 */
package com.evrivex.enginelib.entity.covert;

import com.evrivex.enginelib.entity.MenuChannelBean;
import com.evrivex.enginelib.kernel.util.GsonUtil;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

public class MenuChannelConvert implements PropertyConverter<MenuChannelBean, String> {
    @Override
    public MenuChannelBean convertToEntityProperty(String databaseValue) {
        // There is no catch here, unlike the happy-hour and integer-list converters. Anything
        // GsonUtil.fromJson throws on a bad stored value therefore reaches the code loading the
        // entity.
        return GsonUtil.fromJson(databaseValue, new TypeToken<MenuChannelBean>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(MenuChannelBean entityProperty) {
        return GsonUtil.jsonToString(entityProperty);
    }
}
