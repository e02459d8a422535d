/*
 * Describes a merchant role, with its level, rule text, deletion flag and timestamps, parceled
 * field by field in one fixed order that the Parcel constructor mirrors. The nested
 * ShopRoleRuleEntity is a string-keyed map. Its typed accessors read the label, value and show
 * entries and convert loosely typed values, such as numbers that arrive as strings, into the type
 * of a caller-supplied default.
 */
package com.evrivex.clientlib.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;

public class ShopRoleEntity implements Parcelable, Serializable {

    public static final long serialVersionUID = 1050L;

    public String id = "";
    public String merchantId = "";
    public String name = "";
    public int level = 0;
    public String rule = "";
    public String ruleList = ""; // 角色权限列表，保存的内容为rule -> ShopRoleRuleEntity转化的JSON字符串
    public int isDel = 0;
    public long createTime = 0l;
    public long updateTime = 0l;

    /**
     * The only constructor declared; it reads the nine fields in the order writeToParcel writes
     * them.
     */
    protected ShopRoleEntity(Parcel in) {
        this.id = in.readString();
        this.merchantId = in.readString();
        this.name = in.readString();
        this.level = in.readInt();
        this.rule = in.readString();
        this.ruleList = in.readString();
        this.isDel = in.readInt();
        this.createTime = in.readLong();
        this.updateTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.merchantId);
        dest.writeString(this.name);
        dest.writeInt(this.level);
        dest.writeString(this.rule);
        dest.writeString(this.ruleList);
        dest.writeInt(this.isDel);
        dest.writeLong(this.createTime);
        dest.writeLong(this.updateTime);
    }

    public static final Creator<ShopRoleEntity> CREATOR = new Creator<ShopRoleEntity>() {
        @Override
        public ShopRoleEntity createFromParcel(Parcel in) {
            return new ShopRoleEntity(in);
        }

        @Override
        public ShopRoleEntity[] newArray(int size) {
            return new ShopRoleEntity[size];
        }
    };

    public static class ShopRoleRuleEntity extends HashMap<String, Object> implements Serializable {

        /**
         * KEY_ORDER_DISCOUNT_PERCENT_LIMIT, KEY_ORDER_DISCOUNT_PRICE_LIMIT and
         * KEY_FOOD_DISCOUNT_LIMIT all equal "inputValue", so within one map they read and write
         * the same entry.
         */
        public static final String KEY_ORDER_DISCOUNT_PERCENT_LIMIT = "inputValue";
        public static final String KEY_ORDER_DISCOUNT_PRICE_LIMIT = "inputValue";
        public static final String KEY_MAXIMUM_DISCOUNT_PERCENT_LIMIT = "discountCeiling";
        public static final String KEY_FOOD_DISCOUNT_LIMIT = "inputValue";

        private static final String KEY_LABEL = "label";
        private static final String KEY_VALUE = "value";
        private static final String KEY_SHOW = "show";

        /**
         * Returns "" when the key is absent or mapped to null, and otherwise the stored object's
         * toString, so a numeric label comes back as text.
         */
        public String getLabel() {
            if (containsKey(KEY_LABEL)) {
                Object value = get(KEY_LABEL);
                if (value != null) {
                    return value.toString();
                }
            }
            return "";
        }

        public void setLabel(String value) {
            put(KEY_LABEL, value);
        }

        public String getValue() {
            if (containsKey(KEY_VALUE)) {
                Object value = get(KEY_VALUE);
                if (value != null) {
                    return value.toString();
                }
            }
            return "";
        }

        public void setValue(String value) {
            put(KEY_VALUE, value);
        }

        /**
         * Parses the stored value's text with Boolean.parseBoolean: a Boolean true, or the string
         * "true" in any letter case, gives true, and anything else, including a missing key or
         * null, gives false. The result is boxed but never null.
         */
        public Boolean getShow() {
            if (containsKey(KEY_SHOW)) {
                Object value = get(KEY_SHOW);
                if (value != null) {
                    return Boolean.parseBoolean(value.toString());
                }
            }
            return false;
        }

        public void setShow(Boolean value) {
            put(KEY_SHOW, value);
        }

        // 获取对应的value
        public <V> V get(String key, V defaultValue) {
            // Converts the stored value toward the type of defaultValue, so a non-null default is
            // needed for any conversion. For example, "12" with default 0 gives Integer 12, "abc"
            // with default 0 gives 0, and Double 3.7 with default 0 gives 3, because intValue
            // truncates.
            Object value = this.get(key);
            if (value == null) {
                return defaultValue;
            }
            // 值为String
            if (value instanceof String) {
                String valueStr = (String) value;
                // Empty text, and the words NULL or undefined in any letter case, count as
                // missing.
                if (TextUtils.isEmpty(valueStr) || "NULL".equalsIgnoreCase(valueStr)
                        || "undefined".equalsIgnoreCase(valueStr)) {
                    return defaultValue;
                }
                // Strings are parsed only for Integer, Long, Float or Double defaults, and any
                // other default falls through to the final class check. So "5" with default ""
                // comes back as "5", and "true" with default Boolean false gives false.
                try {
                    if (defaultValue instanceof Integer) {
                        return (V) Integer.valueOf(valueStr);
                    } else if (defaultValue instanceof Long) {
                        return (V) Long.valueOf(valueStr);
                    } else if (defaultValue instanceof Float) {
                        return (V) Float.valueOf(valueStr);
                    } else if (defaultValue instanceof Double) {
                        return (V) Double.valueOf(valueStr);
                    }
                } catch (NumberFormatException e) {
                    return defaultValue;
                }
            }
            // 值为数字
            if (value instanceof Number) {
                Number valueNum = (Number) value;
                // Numbers are converted with Number's narrowing methods, so Long 5000000000 with
                // an Integer default wraps to 705032704 instead of failing. A number with a
                // Boolean default falls through and yields the default.
                if (defaultValue instanceof String) {
                    return (V) String.valueOf(valueNum);
                } else if (defaultValue instanceof Integer) {
                    return (V) Integer.valueOf(valueNum.intValue());
                } else if (defaultValue instanceof Long) {
                    return (V) Long.valueOf(valueNum.longValue());
                } else if (defaultValue instanceof Float) {
                    return (V) Float.valueOf(valueNum.floatValue());
                } else if (defaultValue instanceof Double) {
                    return (V) Double.valueOf(valueNum.doubleValue());
                }
            }
            // 默认返回
            if (defaultValue == null
                    || defaultValue.getClass().isAssignableFrom(value.getClass())) {
                return (V) value;
            } else {
                return defaultValue;
            }
        }
    }
}
