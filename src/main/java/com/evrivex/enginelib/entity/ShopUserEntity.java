/*
 * Holds one shop staff member as a mutable record. It carries account and merchant id strings, int
 * status, level and isDel values, and long entry, leave, create and update times. It also carries
 * user name, head image, mobile and pin code strings. Each value is a public field with a matching
 * getter and setter that do nothing but read or assign it. The class implements Parcelable, and
 * its parcel layout is thirteen fields written and read in one fixed order.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * 店铺员工
 */
public class ShopUserEntity implements Parcelable {

    public String accountId;
    public String merchantId;
    public int status;
    public int level;
    public long entryTime;
    public long leaveTime;
    public int isDel;
    public long createTime;
    public long updateTime;
    public String userName;
    public String headImg;
    public String mobile;
    public String pinCode;

    public ShopUserEntity() {
    }

    /**
     * Assigns the thirteen parcelled fields in declaration order. Five numeric parameters sit side
     * by side: entryTime, leaveTime, isDel, createTime and updateTime. A call that swaps two of
     * the long arguments, such as entryTime and leaveTime, still compiles and silently stores them
     * the wrong way round.
     */
    public ShopUserEntity(String accountId, String merchantId, int status, int level, long entryTime, long leaveTime, int isDel, long createTime, long updateTime, String userName, String headImg, String mobile, String pinCode) {
        this.accountId = accountId;
        this.merchantId = merchantId;
        this.status = status;
        this.level = level;
        this.entryTime = entryTime;
        this.leaveTime = leaveTime;
        this.isDel = isDel;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.userName = userName;
        this.headImg = headImg;
        this.mobile = mobile;
        this.pinCode = pinCode;
    }


    /**
     * Reads in the same order writeToParcel writes: two strings, two ints, two longs, an int, two
     * longs, then four strings. Adding a field means inserting it at the same position in both
     * methods. Otherwise each later read takes a slot of the wrong kind, for example readString
     * landing where a long was written.
     */
    protected ShopUserEntity(Parcel in) {
        accountId = in.readString();
        merchantId = in.readString();
        status = in.readInt();
        level = in.readInt();
        entryTime = in.readLong();
        leaveTime = in.readLong();
        isDel = in.readInt();
        createTime = in.readLong();
        updateTime = in.readLong();
        userName = in.readString();
        headImg = in.readString();
        mobile = in.readString();
        pinCode = in.readString();
    }

    /**
     * Null strings such as a missing headImg or mobile are written as null and come back as null,
     * so they need no special handling here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountId);
        dest.writeString(merchantId);
        dest.writeInt(status);
        dest.writeInt(level);
        dest.writeLong(entryTime);
        dest.writeLong(leaveTime);
        dest.writeInt(isDel);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
        dest.writeString(userName);
        dest.writeString(headImg);
        dest.writeString(mobile);
        dest.writeString(pinCode);
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android requires this public static field named CREATOR to rebuild the object.
     * createFromParcel hands the parcel to the protected constructor, and newArray only sizes an
     * empty array.
     */
    public static final Creator<ShopUserEntity> CREATOR = new Creator<ShopUserEntity>() {
        @Override
        public ShopUserEntity createFromParcel(Parcel in) {
            return new ShopUserEntity(in);
        }

        @Override
        public ShopUserEntity[] newArray(int size) {
            return new ShopUserEntity[size];
        }
    };

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(long entryTime) {
        this.entryTime = entryTime;
    }

    public long getLeaveTime() {
        return leaveTime;
    }

    public void setLeaveTime(long leaveTime) {
        this.leaveTime = leaveTime;
    }

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    /** The roles of this user, filled when users are queried; not a column. */
    public List<ShopRoleEntity> roleList;
}
