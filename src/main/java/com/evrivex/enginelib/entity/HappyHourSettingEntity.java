/*
 * Describes one happy-hour discount setting: names, an optional start and end day, enable flags,
 * scene and crowd codes, a discount rate string, and channel, weekday and time-window lists. Those
 * three lists are kept as raw JSON strings and decoded only when one of the *Json getters is
 * called. The Parcel constructor and writeToParcel must keep the same field order. In that order,
 * startDay and endDay are each preceded by a presence byte, and chosenNameVOs is written as a
 * typed list of HappyHourAssBean. The other getters and setters only read and assign the public
 * fields.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrivex.enginelib.kernel.util.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HappyHourSettingEntity implements Parcelable {
    public long id;
    public String merchantId;
    public String enName;
    public String zhName;
    /**
     * Nullable. The Parcel code writes a 0 byte for null, or a 1 byte followed by the long, so
     * null is preserved rather than becoming 0.
     */
    public Long startDay;
    public Long endDay;
    public int alwaysEnable;
    public int activityEnable;
    public int activitySceneType;
    public int activityCrowd;
    /**
     * These three fields hold JSON text as received. The *Json getters parse them on every call,
     * so a change made through a setter is seen by the next getter call.
     */
    public String activityChannels;
    public String activityWeeks;
    public String activityTimes;
    /**
     * Kept as a string and never parsed in this class.
     */
    public String discountRate;
    public int isDeleted;
    /**
     * Parceled with writeTypedList and rebuilt through HappyHourAssBean.CREATOR. A null list is
     * written with a length of -1 and comes back null.
     */
    public List<HappyHourAssBean> chosenNameVOs;

    public HappyHourSettingEntity() {
        // Only this constructor defaults activityCrowd to 1; the field constructor and the Parcel
        // constructor take the value they are given.
        activityCrowd = 1;
    }

    public HappyHourSettingEntity(long id, String merchantId, String enName, String zhName, Long startDay, Long endDay, int alwaysEnable, int activityEnable, int activitySceneType, int activityCrowd, String activityChannels, String activityWeeks, String activityTimes, String discountRate, int isDeleted, List<HappyHourAssBean> chosenNameVOs) {
        this.id = id;
        this.merchantId = merchantId;
        this.enName = enName;
        this.zhName = zhName;
        this.startDay = startDay;
        this.endDay = endDay;
        this.alwaysEnable = alwaysEnable;
        this.activityEnable = activityEnable;
        this.activitySceneType = activitySceneType;
        this.activityCrowd = activityCrowd;
        this.activityChannels = activityChannels;
        this.activityWeeks = activityWeeks;
        this.activityTimes = activityTimes;
        this.discountRate = discountRate;
        this.isDeleted = isDeleted;
        // Keeps the caller's list reference, so later changes to that list are visible through
        // this object.
        this.chosenNameVOs = chosenNameVOs;
    }


    /**
     * Reads in the exact order writeToParcel writes: id, three strings, the two optional days,
     * four ints, four strings, isDeleted, then the list.
     */
    protected HappyHourSettingEntity(Parcel in) {
        id = in.readLong();
        merchantId = in.readString();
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
        alwaysEnable = in.readInt();
        activityEnable = in.readInt();
        activitySceneType = in.readInt();
        activityCrowd = in.readInt();
        activityChannels = in.readString();
        activityWeeks = in.readString();
        activityTimes = in.readString();
        discountRate = in.readString();
        isDeleted = in.readInt();
        chosenNameVOs = in.createTypedArrayList(HappyHourAssBean.CREATOR);
    }

    public static final Creator<HappyHourSettingEntity> CREATOR = new Creator<HappyHourSettingEntity>() {
        @Override
        public HappyHourSettingEntity createFromParcel(Parcel in) {
            return new HappyHourSettingEntity(in);
        }

        @Override
        public HappyHourSettingEntity[] newArray(int size) {
            return new HappyHourSettingEntity[size];
        }
    };

    /**
     * Decodes activityChannels as a JSON array of integers; for example, "[1,2]" becomes a list of
     * 1 and 2. Any exception thrown while parsing is caught and null is returned, so callers must
     * check for null.
     */
    public List<Integer> getActivityChannelsJson() {
        try {
            return GsonUtil.fromJson(activityChannels, new TypeToken<List<Integer>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same as getActivityChannelsJson but for activityWeeks; a string that fails to parse yields
     * null rather than an exception.
     */
    public List<Integer> getActivityWeeksJson() {
        try {
            return GsonUtil.fromJson(activityWeeks, new TypeToken<List<Integer>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Decodes activityTimes into HappyHourTimeBean objects, each with a nullable startTime and
     * endTime. For example, [{"startTime":100,"endTime":200}] gives one bean with those two
     * values. Parse failures return null.
     */
    public List<HappyHourTimeBean> getActivityTimesJson() {
        try {
            return GsonUtil.fromJson(activityTimes, new TypeToken<List<HappyHourTimeBean>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Optional days use the byte-flag pattern so the reader knows whether a long follows. Changing
     * the order of any write here requires the same change in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(merchantId);
        dest.writeString(enName);
        dest.writeString(zhName);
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
        dest.writeInt(alwaysEnable);
        dest.writeInt(activityEnable);
        dest.writeInt(activitySceneType);
        dest.writeInt(activityCrowd);
        dest.writeString(activityChannels);
        dest.writeString(activityWeeks);
        dest.writeString(activityTimes);
        dest.writeString(discountRate);
        dest.writeInt(isDeleted);
        dest.writeTypedList(chosenNameVOs);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getZhName() {
        return zhName;
    }

    public void setZhName(String zhName) {
        this.zhName = zhName;
    }

    public Long getStartDay() {
        return startDay;
    }

    public void setStartDay(Long startDay) {
        this.startDay = startDay;
    }

    public Long getEndDay() {
        return endDay;
    }

    public void setEndDay(Long endDay) {
        this.endDay = endDay;
    }

    public int getAlwaysEnable() {
        return alwaysEnable;
    }

    public void setAlwaysEnable(int alwaysEnable) {
        this.alwaysEnable = alwaysEnable;
    }

    public int getActivityEnable() {
        return activityEnable;
    }

    public void setActivityEnable(int activityEnable) {
        this.activityEnable = activityEnable;
    }

    public int getActivitySceneType() {
        return activitySceneType;
    }

    public void setActivitySceneType(int activitySceneType) {
        this.activitySceneType = activitySceneType;
    }

    public String getActivityChannels() {
        return activityChannels;
    }

    public void setActivityChannels(String activityChannels) {
        this.activityChannels = activityChannels;
    }

    public String getActivityWeeks() {
        return activityWeeks;
    }

    public void setActivityWeeks(String activityWeeks) {
        this.activityWeeks = activityWeeks;
    }

    public String getActivityTimes() {
        return activityTimes;
    }

    public void setActivityTimes(String activityTimes) {
        this.activityTimes = activityTimes;
    }

    public String getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(String discountRate) {
        this.discountRate = discountRate;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public List<HappyHourAssBean> getChosenNameVOs() {
        return chosenNameVOs;
    }

    public void setChosenNameVOs(List<HappyHourAssBean> chosenNameVOs) {
        this.chosenNameVOs = chosenNameVOs;
    }

    public int getActivityCrowd() {
        return activityCrowd;
    }

    public void setActivityCrowd(int activityCrowd) {
        this.activityCrowd = activityCrowd;
    }
}
