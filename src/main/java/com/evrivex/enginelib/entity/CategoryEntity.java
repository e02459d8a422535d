/*
 * Holds one goods category row, passes it between Android components as a Parcelable, and lazily
 * loads the goods that belong to the category. Scalar fields go through the parcel in a fixed
 * order. The weekly availability list is turned into a JSON string by GsonUtil on write and parsed
 * back with a TypeToken on read. The goods list is handled separately: __setDaoSession must be
 * called before getGoodsList can query the database, resetGoodsList clears the cached list so the
 * next call queries again, and neither the list nor the session is parcelled.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.evrivex.enginelib.kernel.util.GsonUtil;
import com.google.gson.reflect.TypeToken;
import com.evrivex.enginelib.entity.WeekDayTimeLimitBean;
import java.util.List;

/**
 * Row of table "CATEGORY_ENTITY" (see CategoryEntityDao).
 */
public class CategoryEntity implements Parcelable {

    public String categoryId;
    public String name;
    public String token;
    public String msn;
    public int isDefault;
    public long sequence;
    public String pid;
    public long terminalUpdatedAt;
    public long terminalCreatedAt;
    public long deletedAt;
    /**
     * Stored as a short while the parcel carries an int. writeInt widens it and the reading
     * constructor narrows it back, which loses nothing because the value came from a short.
     */
    public short isDeleted;
    public int isUpdated;
    public String shopId;
    public String cnName;
    public int salesTimeExtendType;
    public int limitType;
    public int availableType;
    public int allowPosOrderOffSaleTime;
    /**
     * The only field here that crosses the parcel as JSON text rather than as typed parcel values.
     */
    public List<WeekDayTimeLimitBean> weekAvailableTimeVO;

    public CategoryEntity() {
    }

    public CategoryEntity(String categoryId, String name, String token, String msn, int isDefault, long sequence, String pid, long terminalUpdatedAt, long terminalCreatedAt, long deletedAt, short isDeleted, int isUpdated, String shopId, String cnName, int salesTimeExtendType, int limitType, int availableType, int allowPosOrderOffSaleTime, List<WeekDayTimeLimitBean> weekAvailableTimeVO) {
        this.categoryId = categoryId;
        this.name = name;
        this.token = token;
        this.msn = msn;
        this.isDefault = isDefault;
        this.sequence = sequence;
        this.pid = pid;
        this.terminalUpdatedAt = terminalUpdatedAt;
        this.terminalCreatedAt = terminalCreatedAt;
        this.deletedAt = deletedAt;
        this.isDeleted = isDeleted;
        this.isUpdated = isUpdated;
        this.shopId = shopId;
        this.cnName = cnName;
        this.salesTimeExtendType = salesTimeExtendType;
        this.limitType = limitType;
        this.availableType = availableType;
        this.allowPosOrderOffSaleTime = allowPosOrderOffSaleTime;
        this.weekAvailableTimeVO = weekAvailableTimeVO;
    }


    /**
     * The field order must match writeToParcel one to one. Nineteen values go out and come back in
     * the same sequence, with the JSON string last.
     */
    protected CategoryEntity(Parcel in) {
        categoryId = in.readString();
        name = in.readString();
        token = in.readString();
        msn = in.readString();
        isDefault = in.readInt();
        sequence = in.readLong();
        pid = in.readString();
        terminalUpdatedAt = in.readLong();
        terminalCreatedAt = in.readLong();
        deletedAt = in.readLong();
        isDeleted = (short) in.readInt();
        isUpdated = in.readInt();
        shopId = in.readString();
        cnName = in.readString();
        salesTimeExtendType = in.readInt();
        limitType = in.readInt();
        availableType = in.readInt();
        allowPosOrderOffSaleTime = in.readInt();
        // The anonymous TypeToken subclass keeps the List<WeekDayTimeLimitBean> element type at
        // runtime, which erased generics would otherwise lose. This is what lets the JSON be read
        // back as that element type.
        weekAvailableTimeVO = GsonUtil.fromJson(in.readString(), new TypeToken<List<WeekDayTimeLimitBean>>() {
        }.getType());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryId);
        dest.writeString(name);
        dest.writeString(token);
        dest.writeString(msn);
        dest.writeInt(isDefault);
        dest.writeLong(sequence);
        dest.writeString(pid);
        dest.writeLong(terminalUpdatedAt);
        dest.writeLong(terminalCreatedAt);
        dest.writeLong(deletedAt);
        dest.writeInt(isDeleted);
        dest.writeInt(isUpdated);
        dest.writeString(shopId);
        dest.writeString(cnName);
        dest.writeInt(salesTimeExtendType);
        dest.writeInt(limitType);
        dest.writeInt(availableType);
        dest.writeInt(allowPosOrderOffSaleTime);
        // The list is written as one JSON string, so it needs no Parcelable support of its own.
        // The reading constructor must parse it with the same element type.
        dest.writeString(GsonUtil.jsonToString(weekAvailableTimeVO));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CategoryEntity> CREATOR = new Creator<CategoryEntity>() {
        @Override
        public CategoryEntity createFromParcel(Parcel in) {
            return new CategoryEntity(in);
        }

        @Override
        public CategoryEntity[] newArray(int size) {
            return new CategoryEntity[size];
        }
    };

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMsn() {
        return msn;
    }

    public void setMsn(String msn) {
        this.msn = msn;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public long getTerminalUpdatedAt() {
        return terminalUpdatedAt;
    }

    public void setTerminalUpdatedAt(long terminalUpdatedAt) {
        this.terminalUpdatedAt = terminalUpdatedAt;
    }

    public long getTerminalCreatedAt() {
        return terminalCreatedAt;
    }

    public void setTerminalCreatedAt(long terminalCreatedAt) {
        this.terminalCreatedAt = terminalCreatedAt;
    }

    public long getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(long deletedAt) {
        this.deletedAt = deletedAt;
    }

    public short getIsDeleted() {
        return isDeleted;
    }

    /**
     * Takes an int and narrows it to a short, keeping only the low 16 bits. 1 stays 1, but 65537
     * becomes 1 and 32768 becomes -32768.
     */
    public void setIsDeleted(int isDeleted) {
        this.isDeleted = (short) isDeleted;
    }

    public int getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(int isUpdated) {
        this.isUpdated = isUpdated;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public int getSalesTimeExtendType() {
        return salesTimeExtendType;
    }

    public void setSalesTimeExtendType(int salesTimeExtendType) {
        this.salesTimeExtendType = salesTimeExtendType;
    }

    public int getLimitType() {
        return limitType;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public int getAvailableType() {
        return availableType;
    }

    public void setAvailableType(int availableType) {
        this.availableType = availableType;
    }

    public int getAllowPosOrderOffSaleTime() {
        return allowPosOrderOffSaleTime;
    }

    public void setAllowPosOrderOffSaleTime(int allowPosOrderOffSaleTime) {
        this.allowPosOrderOffSaleTime = allowPosOrderOffSaleTime;
    }

    public List<WeekDayTimeLimitBean> getWeekAvailableTimeVO() {
        return weekAvailableTimeVO;
    }

    public void setWeekAvailableTimeVO(List<WeekDayTimeLimitBean> weekAvailableTimeVO) {
        this.weekAvailableTimeVO = weekAvailableTimeVO;
    }

    /** The category's goods (to-many on GoodsEntity.categoryId); null until loaded. */
    public List<GoodsEntity> goodsList;

    /**
     * transient keeps the session out of Java serialization, and writeToParcel does not write it
     * either. A copy rebuilt from a parcel therefore has neither a session nor a goods list, and
     * getGoodsList on that copy returns null.
     */
    private transient com.evrivex.enginelib.gen.DaoSession daoSession;

    /**
     * Must be called with a live session before getGoodsList can load anything; without one, the
     * getter never queries.
     */
    public void __setDaoSession(com.evrivex.enginelib.gen.DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /** Loads goodsList from the database on first access (a session is needed). */
    public List<GoodsEntity> getGoodsList() {
        // A query needs both a null list and a session. With no session, the current value is
        // returned untouched, even when it is null.
        if (goodsList == null && daoSession != null) {
            // The query runs outside the lock, so two threads arriving together may both query.
            // The recheck below keeps whichever list was stored first and discards the other, so
            // both callers return the same stored list.
            List<GoodsEntity> list = daoSession.getGoodsEntityDao()._queryCategoryEntity_GoodsList(categoryId);
            synchronized (this) {
                if (goodsList == null) {
                    goodsList = list;
                }
            }
        }
        return goodsList;
    }

    /**
     * Synchronized on the same monitor as the store in getGoodsList, so a reset cannot fall
     * between that recheck and its assignment. If a session is set, the next getGoodsList call
     * queries again.
     */
    public synchronized void resetGoodsList() {
        goodsList = null;
    }
}
