/*
 * Describes an order channel, which is either one of the shop's own ordering methods or a
 * third-party platform, together with the colors and icons used to show it. Each parse method
 * turns a server record into a bean. Own channels get a general* preset chosen by method, and
 * platforms get one chosen by case-insensitive name. Anything unmatched falls back to a generic
 * white-bordered bean, and then record values are copied on top. Equality follows the same split:
 * own channels match by method and platform channels by name. Every factory call returns a new
 * instance that callers may change.
 */
package com.evrivex.order.bean;

import android.graphics.Color;
import android.text.TextUtils;

import com.evrivex.clientlib.entity.OrderInfoBean;
import com.evrivex.enginelib.entity.OrderTypeEntity;
import com.evrivex.order.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单渠道
 */
public class ChannelBean implements Serializable, Cloneable {
    /**
     * Platform names matched case-insensitively by both parse methods.
     */
    public static final String CHANNEL_NAME_DOORDASH = "DoorDash";
    public static final String CHANNEL_NAME_UBEREATS = "UberEats";
    public static final String CHANNEL_NAME_GRUBHUB = "Grubhub";
    public boolean show = true;//是否展示
    public boolean autoComplete = false;//是否直接完成订单
    public String id = "0";//渠道类型ID
    public ChannelType type;//渠道归属（自有/平台）
    /**
     * Drawable resource id, where 0 means no background, as in the dine-in-with-table preset.
     */
    public int bgColor = 0;//背景 drawable rid
    public int color = 0xFF000000;//文字颜色
    public int icon = 0;//图标 rid
    public String name;//渠道名称
    public ChannelMethod method;//渠道类型 如：外卖/堂食
    public long sort = 0;//显示的排序

    public ChannelBean(ChannelType type, ChannelMethod method) {
        this.type = type;
        this.method = method;
    }

    public ChannelBean(ChannelType type, ChannelMethod method, String name) {
        this(type, method);
        this.name = name;
    }

    public ChannelBean(ChannelType type, ChannelMethod method, boolean show) {
        this(type, method);
        this.show = show;
    }

    /**
     * Falls back to the localized method label when no name is set, which is the case for all
     * own-channel presets. For example, a Pickup preset shows the channel_type_pickup string.
     */
    public String getAliasName() {
        return TextUtils.isEmpty(this.name) ? this.method.getName() : this.name;
    }

    /**
     * The rule depends on this bean's type. Own channels compare type and method and ignore name.
     * Any other type compares type and the upper-cased name, so a platform "UberEats" equals a
     * platform "UBEREATS".
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ChannelBean) {
            if (this.type == ChannelType.Own) {
                return this.type == ((ChannelBean) obj).type && this.method == ((ChannelBean) obj).method;
            }
            return this.type == ((ChannelBean) obj).type && this.name.toUpperCase().equals(((ChannelBean) obj).name.toUpperCase());
        }
        return false;
    }

    /**
     * Mirrors equals: the own branch hashes type and method, and the other branch hashes type and
     * upper-cased name. Beans that are equal under those rules therefore share a hash.
     */
    @Override
    public int hashCode() {
        if (this.type == ChannelType.Own) {
            return 31 * this.type.hashCode() + (this.method == null ? 0 : this.method.hashCode());
        }
        return 31 * (this.type == null ? 0 : this.type.hashCode()) + (this.name == null ? 0 : this.name.toUpperCase().hashCode());
    }

    /**
     * Shallow copy through Object.clone, allowed because the class implements Cloneable. Enum
     * fields are shared, and the result is null if the copy throws.
     */
    @Override
    public Object clone() {
        Object result = null;
        try {
            result = super.clone();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Builds a bean from an order-type record. A record type of 1 means own and anything else
     * means platform, and an unrecognised orderType becomes Delivery. Example: type 2, orderType
     * 12, name "grubhub" selects the Grubhub preset, keeps method Delivery, then takes the
     * record's id, sort and flags.
     */
    public static ChannelBean parse(OrderTypeEntity entity) {
        ChannelType type = entity.type == 1 ? ChannelType.Own : ChannelType.Platform;
        ChannelMethod method = ChannelMethod.of(entity.orderType);
        if (method == ChannelMethod.Unknow) {
            method = ChannelMethod.Delivery;
        }
        ChannelBean bean = null;
        // Every method left after the Unknow fallback has a case here, so this branch always
        // yields a preset.
        if (type == ChannelType.Own || type == ChannelType.All) {
            switch (method) {
                case Dinein:
                    bean = ChannelBean.generalTableChannelBean();
                    break;
                case DineinNoTable:
                    bean = ChannelBean.generalDineinNoTableChannelBean();
                    break;
                case Pickup:
                    bean = ChannelBean.generalPickUpChannelBean();
                    break;
                case Walkin:
                    bean = ChannelBean.generalWalkInChannelBean();
                    break;
                case Delivery:
                    bean = ChannelBean.generalDeliveryChannelBean();
                    break;
            }
        } else {
            if (entity.name.toUpperCase().equals(CHANNEL_NAME_UBEREATS.toUpperCase())) {
                bean = ChannelBean.generalUbereatsChannelBean();
            } else if (entity.name.toUpperCase().equals(CHANNEL_NAME_DOORDASH.toUpperCase())) {
                bean = ChannelBean.generalDoordashChannelBean();
            } else if (entity.name.toUpperCase().equals(CHANNEL_NAME_GRUBHUB.toUpperCase())) {
                bean = ChannelBean.generalGrubhubChannelBean();
            }
            // Platform presets are built as Delivery, so the parsed method is written over that.
            if (bean != null) {
                bean.method = method;
            }
        }
        // An unmatched platform name gets a plain bean that keeps the record's name for display
        // and equality.
        if (bean == null) {
            bean = new ChannelBean(type, method, entity.name);
            bean.bgColor = R.drawable.border_corner20_white;
        }
        // Record values override the constructor and preset defaults. show is true only when
        // isEnable is positive, and autoComplete only when isDefault is positive.
        bean.id = entity.id;
        bean.sort = entity.sort;
        bean.show = entity.isEnable > 0;
        bean.autoComplete = entity.isDefault > 0;
        return bean;
    }

    /**
     * Builds a bean from an order. Here own is keyed on channelType 0, while the other parse keys
     * it on type 1. Only the channel id is copied afterwards, so sort stays 0, show stays true and
     * autoComplete stays false.
     */
    public static ChannelBean parse(OrderInfoBean orderInfoBean) {
        ChannelType type = orderInfoBean.channelType == 0 ? ChannelType.Own : ChannelType.Platform;
        ChannelMethod method = ChannelMethod.of(orderInfoBean.type);
        if (method == ChannelMethod.Unknow) {
            method = ChannelMethod.Delivery;
        }
        ChannelBean bean = null;
        if (type == ChannelType.Own || type == ChannelType.All) {
            switch (method) {
                case Dinein:
                    bean = ChannelBean.generalTableChannelBean();
                    break;
                case DineinNoTable:
                    bean = ChannelBean.generalDineinNoTableChannelBean();
                    break;
                case Pickup:
                    bean = ChannelBean.generalPickUpChannelBean();
                    break;
                case Walkin:
                    bean = ChannelBean.generalWalkInChannelBean();
                    break;
                case Delivery:
                    bean = ChannelBean.generalDeliveryChannelBean();
                    break;
            }
        } else {
            if (orderInfoBean.typeName.toUpperCase().equals(CHANNEL_NAME_UBEREATS.toUpperCase())) {
                bean = ChannelBean.generalUbereatsChannelBean();
            } else if (orderInfoBean.typeName.toUpperCase().equals(CHANNEL_NAME_DOORDASH.toUpperCase())) {
                bean = ChannelBean.generalDoordashChannelBean();
            } else if (orderInfoBean.typeName.toUpperCase().equals(CHANNEL_NAME_GRUBHUB.toUpperCase())) {
                bean = ChannelBean.generalGrubhubChannelBean();
            }
            if (bean != null) {
                bean.method = method;
            }
        }
        if (bean == null) {
            // typeName becomes both the display name and the name used by equals.
            bean = new ChannelBean(type, method, orderInfoBean.typeName);
            bean.bgColor = R.drawable.border_corner20_white;
        }
        bean.id = orderInfoBean.channelId;
        return bean;
    }

    /**
     * Dine-in with table has neither background nor icon (both 0); only the text color is set.
     */
    public static ChannelBean generalTableChannelBean() {
        ChannelBean bean = new ChannelBean(ChannelType.Own, ChannelMethod.Dinein);
        bean.bgColor = 0;
        bean.color = Color.parseColor("#B368E5");
        bean.icon = 0;
        return bean;
    }

    public static ChannelBean generalDineinNoTableChannelBean() {
        ChannelBean bean = new ChannelBean(ChannelType.Own, ChannelMethod.DineinNoTable);
        bean.bgColor = R.drawable.bg_corner20_purple_red;
        bean.color = Color.parseColor("#B368E5");
        bean.icon = R.drawable.ic_dinein_channel;
        return bean;
    }

    public static ChannelBean generalPickUpChannelBean() {
        ChannelBean bean = new ChannelBean(ChannelType.Own, ChannelMethod.Pickup);
        bean.bgColor = R.drawable.bg_corner20_green;
        bean.color = Color.parseColor("#FF28B884");
        bean.icon = R.drawable.ic_pickup_channel;
        return bean;
    }

    public static ChannelBean generalDeliveryChannelBean() {
        ChannelBean bean = new ChannelBean(ChannelType.Own, ChannelMethod.Delivery);
        bean.bgColor = R.drawable.bg_corner20_blue;
        bean.color = Color.parseColor("#0091FF");
        bean.icon = R.drawable.ic_delivery_channel;
        return bean;
    }

    public static ChannelBean generalWalkInChannelBean() {
        ChannelBean bean = new ChannelBean(ChannelType.Own, ChannelMethod.Walkin);
        bean.bgColor = R.drawable.bg_corner20_purple;
        bean.color = Color.parseColor("#676AD5");
        bean.icon = R.drawable.ic_walkin_channel;
        return bean;
    }

    /**
     * Platform presets keep the default black text color and are tagged Delivery until a parse
     * call sets the method.
     */
    public static ChannelBean generalUbereatsChannelBean() {
        ChannelBean bean = new ChannelBean(ChannelType.Platform, ChannelMethod.Delivery, "UberEats");
        bean.bgColor = R.drawable.border_corner20_white;
        bean.icon = R.drawable.table_fast_ubereats;
        return bean;
    }

    public static ChannelBean generalDoordashChannelBean() {
        ChannelBean bean = new ChannelBean(ChannelType.Platform, ChannelMethod.Delivery, "DoorDash");
        bean.bgColor = R.drawable.border_corner20_white;
        bean.icon = R.drawable.table_fast_doordash;
        return bean;
    }

    public static ChannelBean generalGrubhubChannelBean() {
        ChannelBean bean = new ChannelBean(ChannelType.Platform, ChannelMethod.Delivery, "Grubhub");
        bean.bgColor = R.drawable.border_corner20_white;
        bean.icon = R.drawable.table_fast_grubhub;
        return bean;
    }

    /**
     * 所有渠道类型
     */
    public static List<ChannelBean> generalAllChannelMethodBean() {
        // Only the five own-channel presets, in display order.
        List<ChannelBean> beans = new ArrayList<>();
        beans.add(generalTableChannelBean());
        beans.add(generalDineinNoTableChannelBean());
        beans.add(generalPickUpChannelBean());
        beans.add(generalWalkInChannelBean());
        beans.add(generalDeliveryChannelBean());
        return beans;
    }

    /**
     * The own presets in the same order, followed by the three platform presets.
     */
    public static List<ChannelBean> generalAllChannelBean() {
        List<ChannelBean> beans = new ArrayList<>();
        beans.add(generalTableChannelBean());
        beans.add(generalDineinNoTableChannelBean());
        beans.add(generalPickUpChannelBean());
        beans.add(generalWalkInChannelBean());
        beans.add(generalDeliveryChannelBean());
        beans.add(generalUbereatsChannelBean());
        beans.add(generalDoordashChannelBean());
        beans.add(generalGrubhubChannelBean());
        return beans;
    }
}
