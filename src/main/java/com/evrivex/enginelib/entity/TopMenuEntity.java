/*
 * Carries one top-level menu category for a shop, with its display order, its availability rules
 * by time and by channel, and a per-channel setting, and passes it between Android components as a
 * Parcelable. The parcel format follows the order used by writeToParcel, which differs from the
 * order the fields are declared in. The Parcel constructor therefore has to follow writeToParcel
 * rather than the field list. The selection flag isChecked is left out of both the parcel and the
 * all-argument constructor.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TopMenuEntity implements Parcelable {

    public String categoryId = "";  //类别Id
    /**
     * name and shopId have no initial value and stay null unless set, unlike categoryId and
     * cnName, which start as empty strings.
     */
    public String name;             //菜单名称
    public String shopId;           //店铺Id 外键
    public long sequence;           //顺序
    public short isDeleted = 0;        //是否已被删除
    /**
     * Defaults such as limitType 1, availableType 3 and allowPosOrderOffSaleTime 1 hold only for
     * objects made with the no-argument constructor; the other two constructors overwrite every
     * one of these fields.
     */
    public int limitType = 1;   //可用模型 1:一直可用 2:按时间可用
    public List<WeekDayTimeLimitBean> weekAvailableTimeVO;  //周内时间限制
    public int availableType = 3;   //可用渠道 1:内用 2:外带 3:混合
    public long terminalUpdatedAt;  //同步，修改操作时间
    /**
     * Because this flag is transient and not parceled, the selection state is false on any copy
     * read back from a Parcel.
     */
    public transient boolean isChecked; //检测是否选中
    public MenuChannelBean menuChannel;
    public String cnName = "";  //中文名称
    public int allowPosOrderOffSaleTime = 1; //间隔时间欲留后台

    public TopMenuEntity() {

    }

    /**
     * Reads must stay in writeToParcel's order: isDeleted and terminalUpdatedAt come before
     * limitType, and sequence comes after availableType.
     */
    protected TopMenuEntity(Parcel in) {
        categoryId = in.readString();
        name = in.readString();
        shopId = in.readString();
        isDeleted = (short) in.readInt();
        terminalUpdatedAt = in.readLong();
        limitType = in.readInt();
        availableType = in.readInt();
        sequence = in.readLong();
        cnName = in.readString();
        allowPosOrderOffSaleTime = in.readInt();
        // The nested list is rebuilt through WeekDayTimeLimitBean.CREATOR, and menuChannel through
        // readParcelable with that class's loader. A null written by writeTypedList or
        // writeParcelable reads back as null.
        weekAvailableTimeVO = in.createTypedArrayList(WeekDayTimeLimitBean.CREATOR);
        menuChannel = in.readParcelable(MenuChannelBean.class.getClassLoader());
    }


    /**
     * Takes isDeleted before terminalUpdatedAt, with the list and the channel last, matching the
     * parcel order rather than the field order.
     */
    public TopMenuEntity(String categoryId, String name, String shopId, short isDeleted, long terminalUpdatedAt,
                         int limitType, int availableType, long sequence, String cnName, int allowPosOrderOffSaleTime, List<WeekDayTimeLimitBean> weekAvailableTimeVO, MenuChannelBean menuChannel) {
        this.categoryId = categoryId;
        this.name = name;
        this.shopId = shopId;
        this.isDeleted = isDeleted;
        this.terminalUpdatedAt = terminalUpdatedAt;
        this.limitType = limitType;
        this.availableType = availableType;
        this.sequence = sequence;
        this.cnName = cnName;
        this.allowPosOrderOffSaleTime = allowPosOrderOffSaleTime;
        this.weekAvailableTimeVO = weekAvailableTimeVO;
        this.menuChannel = menuChannel;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryId);
        dest.writeString(name);
        dest.writeString(shopId);
        dest.writeInt(isDeleted);
        dest.writeLong(terminalUpdatedAt);
        dest.writeInt(limitType);
        dest.writeInt(availableType);
        dest.writeLong(sequence);
        dest.writeString(cnName);
        dest.writeInt(allowPosOrderOffSaleTime);
        dest.writeTypedList(weekAvailableTimeVO);
        // The flags are passed on so the nested menuChannel writes itself under the same
        // parcelable flags as this object.
        dest.writeParcelable(menuChannel, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TopMenuEntity> CREATOR = new Creator<TopMenuEntity>() {
        @Override
        public TopMenuEntity createFromParcel(Parcel in) {
            return new TopMenuEntity(in);
        }

        @Override
        public TopMenuEntity[] newArray(int size) {
            return new TopMenuEntity[size];
        }
    };

    public String getCategoryId() {
        return this.categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShopId() {
        return this.shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public short getIsDeleted() {
        return this.isDeleted;
    }

    public void setIsDeleted(short isDeleted) {
        this.isDeleted = isDeleted;
    }

    public long getTerminalUpdatedAt() {
        return this.terminalUpdatedAt;
    }

    public void setTerminalUpdatedAt(long terminalUpdatedAt) {
        this.terminalUpdatedAt = terminalUpdatedAt;
    }

    public int getLimitType() {
        return limitType;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public List<WeekDayTimeLimitBean> getWeekAvailableTimeVO() {
        return weekAvailableTimeVO;
    }

    public void setWeekAvailableTimeVO(List<WeekDayTimeLimitBean> weekAvailableTimeVO) {
        this.weekAvailableTimeVO = weekAvailableTimeVO;
    }

    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public int getAvailableType() {
        return availableType;
    }

    public void setAvailableType(int availableType) {
        this.availableType = availableType;
    }

    public MenuChannelBean getMenuChannel() {
        return menuChannel;
    }

    public void setMenuChannel(MenuChannelBean menuChannel) {
        this.menuChannel = menuChannel;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public int getAllowPosOrderOffSaleTime() {
        return allowPosOrderOffSaleTime;
    }

    public void setAllowPosOrderOffSaleTime(int allowPosOrderOffSaleTime) {
        this.allowPosOrderOffSaleTime = allowPosOrderOffSaleTime;
    }
}
