/*
 * Holds one merchant activity setting whose gift rules pair a minimum spend amount with a list of
 * item ids, and moves it between Android components as a Parcelable. Channels, weekdays and daily
 * time windows are kept as raw JSON strings and decoded on demand by the *Json getters. These
 * getters return null instead of throwing on bad input. The gift rules are kept as a typed list,
 * and the nested SpendFreeItemConvert turns that list into a JSON string and back, both as a
 * greenDAO PropertyConverter and inside the Parcel methods. The Parcel constructor and
 * writeToParcel must handle fields in the same order.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrivex.enginelib.kernel.util.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 活动设置 实体类
 */
public class SpendFreeSettingEntity implements Parcelable {
    public long id = 0l;
    public String merchantId = null;
    public int activityEnable = 0; //活动是否启用
    public String activityChannels = null;//活动生效渠道(json格式：[0,1,2,3,4,5,6])	
    public int activityCrowd = 1; //活动生效人群：1.全部人群2.仅堂食3.仅外卖
    public String activityWeeks = null;//周活动有效期(json格式：[0,1,2,3,4,5,6])
    public String activityTimes = null;//天活动有效期(json格式：[{ "endTime": 86340000,"startTime": 0}])
    public int alwaysEnable = 0;//是否始终有效
    public String enName = null;//英文描述
    public String zhName = null;//中文描述
    /**
     * Nullable, unlike the other numbers; the Parcel code writes a presence byte before it so that
     * null survives the round trip.
     */
    public Long startDay;//开始时间
    public Long endDay;//结束时间
    public List<SpendFreeItemBean> merchantFreeItemRulesList = null;//赠送设置(json格式：[{“minimumSpendAmount":额度,"assIds":[1,2,3] }])
    public long createTime = 0l;//创建时间
    public int isDeleted = 0;//是否删除

    /**
     * @param activityChannels     [
     *                             <p>
     *                             0:return 全渠道
     *                             1:return 外卖
     *                             2:return 微信
     *                             3:return 饿了么
     *                             4:return 美团
     *                             5:return 本地
     *                             6:return 谷歌
     *                             7:return 系统
     *                             8:return POS
     *                             9:return kiosk
     *                             10:return 京东到家
     *                             ]
     * @param activityCrowd        活动生效人群：1.全部人群2.仅堂食3.仅外卖
     * @param activityWeeks        [
     *                             <p>
     *                             0:周日
     *                             1.周一
     *                             2.周二
     *                             3.周三
     *                             4.周四
     *                             5.周五
     *                             6.周六
     *                             ]
     * @param activityTimes        [
     *                             {
     *                             endTime:long	活动天-截止时间
     *                             startTime:long	活动天-开始时间
     *                             }
     *                             ]
     * @param merchantFreeItemRulesList [
     *                             {
     *                             minimumSpendAmount:long	最低消费额度
     *                             assIds:[ long	赠送商品货品
     *                             ]
     *                             }
     *                             ]
     */
    public SpendFreeSettingEntity(long id, String merchantId, int activityEnable, String activityChannels, int activityCrowd, String activityWeeks, String activityTimes, int alwaysEnable, String enName, String zhName, Long startDay, Long endDay, List<SpendFreeItemBean> merchantFreeItemRulesList, long createTime, int isDeleted) {
        this.id = id;
        this.merchantId = merchantId;
        this.activityEnable = activityEnable;
        this.activityChannels = activityChannels;
        this.activityCrowd = activityCrowd;
        this.activityWeeks = activityWeeks;
        this.activityTimes = activityTimes;
        this.alwaysEnable = alwaysEnable;
        this.enName = enName;
        this.zhName = zhName;
        this.startDay = startDay;
        this.endDay = endDay;
        this.merchantFreeItemRulesList = merchantFreeItemRulesList;
        this.createTime = createTime;
        this.isDeleted = isDeleted;
    }

    /**
     * Leaves every field at its declared default: activityCrowd 1, and the JSON strings and the
     * rules list null.
     */
    public SpendFreeSettingEntity() {
    }


    /**
     * Mirrors writeToParcel field for field. startDay and endDay are each preceded by a byte,
     * where 0 means null. The rules list arrives as a JSON string and is run back through
     * SpendFreeItemConvert.
     */
    protected SpendFreeSettingEntity(Parcel in) {
        id = in.readLong();
        merchantId = in.readString();
        activityEnable = in.readInt();
        activityChannels = in.readString();
        activityCrowd = in.readInt();
        activityWeeks = in.readString();
        activityTimes = in.readString();
        alwaysEnable = in.readInt();
        enName = in.readString();
        zhName = in.readString();
        if (in.readByte() == 0) {
            startDay = null;
        } else {
            startDay = in.readLong();
        }
        if (in.readByte() == 0) {
            endDay = null;
        } else {
            endDay = in.readLong();
        }
        // If the string cannot be parsed, the converter swallows the exception and the rules list
        // ends up null.
        merchantFreeItemRulesList = new SpendFreeItemConvert().convertToEntityProperty(in.readString());
        createTime = in.readLong();
        isDeleted = in.readInt();
    }

    /**
     * Decodes activityChannels, so "[0,1,2]" gives [0, 1, 2]. Any exception from GsonUtil is
     * swallowed and null is returned, so callers must handle null as well as an empty list.
     */
    public List<Integer> getActivityChannelsJson() {
        List<Integer> entity = null;
        try {
            entity = GsonUtil.fromJson(activityChannels, new TypeToken<List<Integer>>() {
            }.getType());
        } catch (Exception e) {
        }
        return entity;
    }

    /**
     * Same decoding for activityWeeks, so "[1,3,5]" gives [1, 3, 5], with null on any parse
     * exception.
     */
    public List<Integer> getActivityWeeksJson() {
        List<Integer> entity = null;
        try {
            entity = GsonUtil.fromJson(activityWeeks, new TypeToken<List<Integer>>() {
            }.getType());
        } catch (Exception e) {
        }
        return entity;
    }

    /**
     * Decodes activityTimes into a list of SpendFreeTimeBean windows and returns null when parsing
     * throws.
     */
    public List<SpendFreeTimeBean> getActivityTimesJson() {
        List<SpendFreeTimeBean> entity = null;
        try {
            entity = GsonUtil.fromJson(activityTimes, new TypeToken<List<SpendFreeTimeBean>>() {
            }.getType());
        } catch (Exception e) {
        }
        return entity;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(merchantId);
        dest.writeInt(activityEnable);
        dest.writeString(activityChannels);
        dest.writeInt(activityCrowd);
        dest.writeString(activityWeeks);
        dest.writeString(activityTimes);
        dest.writeInt(alwaysEnable);
        dest.writeString(enName);
        dest.writeString(zhName);
        // Presence byte: 0 for null, or 1 followed by the value. The reader checks only for 0.
        if (startDay == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(startDay);
        }
        if (endDay == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(endDay);
        }
        // A null list is written as a null string; otherwise the converter's JSON is written and
        // the Parcel constructor parses it back.
        dest.writeString(merchantFreeItemRulesList == null ? null : new SpendFreeItemConvert().convertToDatabaseValue(merchantFreeItemRulesList));
        dest.writeLong(createTime);
        dest.writeInt(isDeleted);
    }

    public static final Creator<SpendFreeSettingEntity> CREATOR = new Creator<SpendFreeSettingEntity>() {
        @Override
        public SpendFreeSettingEntity createFromParcel(Parcel in) {
            return new SpendFreeSettingEntity(in);
        }

        @Override
        public SpendFreeSettingEntity[] newArray(int size) {
            return new SpendFreeSettingEntity[size];
        }
    };

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMerchantId() {
        return this.merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public int getActivityEnable() {
        return this.activityEnable;
    }

    public void setActivityEnable(int activityEnable) {
        this.activityEnable = activityEnable;
    }

    public String getActivityChannels() {
        return this.activityChannels;
    }

    public void setActivityChannels(String activityChannels) {
        this.activityChannels = activityChannels;
    }

    public int getActivityCrowd() {
        return this.activityCrowd;
    }

    public void setActivityCrowd(int activityCrowd) {
        this.activityCrowd = activityCrowd;
    }

    public String getActivityWeeks() {
        return this.activityWeeks;
    }

    public void setActivityWeeks(String activityWeeks) {
        this.activityWeeks = activityWeeks;
    }

    public String getActivityTimes() {
        return this.activityTimes;
    }

    public void setActivityTimes(String activityTimes) {
        this.activityTimes = activityTimes;
    }

    public int getAlwaysEnable() {
        return this.alwaysEnable;
    }

    public void setAlwaysEnable(int alwaysEnable) {
        this.alwaysEnable = alwaysEnable;
    }

    public String getEnName() {
        return this.enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getZhName() {
        return this.zhName;
    }

    public void setZhName(String zhName) {
        this.zhName = zhName;
    }

    public Long getStartDay() {
        return this.startDay;
    }

    public void setStartDay(Long startDay) {
        this.startDay = startDay;
    }

    public Long getEndDay() {
        return this.endDay;
    }

    public void setEndDay(Long endDay) {
        this.endDay = endDay;
    }


    public List<SpendFreeItemBean> getMerchantFreeItemRulesList() {
        return merchantFreeItemRulesList;
    }

    public void setMerchantFreeItemRulesList(List<SpendFreeItemBean> merchantFreeItemRulesList) {
        this.merchantFreeItemRulesList = merchantFreeItemRulesList;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getIsDeleted() {
        return this.isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * One gift rule: a spend threshold and the item ids it grants, as decoded from the JSON rules
     * list.
     */
    public static class SpendFreeItemBean {
        public long minimumSpendAmount = 0l;
        public List<Integer> assIds = null;
    }

    /**
     * One daily window; both fields are Long so an absent value can stay null.
     */
    public static class SpendFreeTimeBean {

        public Long startTime = null;
        public Long endTime = null;
    }


    /**
     * Converts the rules list to and from the JSON text stored in the column and in the Parcel.
     * The two directions must stay inverse of each other for a round trip to return the same
     * rules.
     */
    public static class SpendFreeItemConvert implements PropertyConverter<List<SpendFreeItemBean>, String> {
        @Override
        public List<SpendFreeItemBean> convertToEntityProperty(String databaseValue) {
            // Stays null if GsonUtil throws, so a corrupt column or Parcel string reads back as no
            // rules rather than an error.
            List<SpendFreeItemBean> entity = null;
            try {
                entity = GsonUtil.fromJson(databaseValue, new TypeToken<List<SpendFreeItemBean>>() {
                }.getType());
            } catch (Exception e) {
            }
            return entity;
        }

        @Override
        public String convertToDatabaseValue(List<SpendFreeItemBean> entityProperty) {
            // writeToParcel skips this call for a null list and writes null itself.
            return GsonUtil.jsonToString(entityProperty);
        }
    }

}
