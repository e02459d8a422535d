/*
 * Holds one user record as a mutable object. It carries user and shop ids, a username, mobile,
 * icon and token string, three long times (terminalUpdatedAt, terminalCreatedAt, deletedAt) and
 * two int values, isDeleted and isUpdated. The fields are public and the accessors only read or
 * assign them. The class implements Parcelable, so the whole record, token included, can be passed
 * between Android components. The parcel writes six strings, three longs and two ints in one fixed
 * order that the Parcel constructor reads back.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 登录过的用户
 */
public class UserInfoEntity implements Parcelable {

    public String userId;
    public String shopId;
    public String username;
    public String mobile;
    public String icon;
    public String token;
    public long terminalUpdatedAt;
    public long terminalCreatedAt;
    public long deletedAt;
    public int isDeleted;
    public int isUpdated;

    public UserInfoEntity() {
    }

    /**
     * The time parameters come as terminalUpdatedAt before terminalCreatedAt. A caller who passes
     * them as (created, updated) will compile and store them swapped. deletedAt follows them, then
     * isDeleted and isUpdated.
     */
    public UserInfoEntity(String userId, String shopId, String username, String mobile, String icon, String token, long terminalUpdatedAt, long terminalCreatedAt, long deletedAt, int isDeleted, int isUpdated) {
        this.userId = userId;
        this.shopId = shopId;
        this.username = username;
        this.mobile = mobile;
        this.icon = icon;
        this.token = token;
        this.terminalUpdatedAt = terminalUpdatedAt;
        this.terminalCreatedAt = terminalCreatedAt;
        this.deletedAt = deletedAt;
        this.isDeleted = isDeleted;
        this.isUpdated = isUpdated;
    }


    /**
     * Reads in writeToParcel's order: userId, shopId, username, mobile, icon, token, then the
     * three longs, then the two ints. Inserting a field on one side only would shift every later
     * value, for example reading the token into icon.
     */
    protected UserInfoEntity(Parcel in) {
        userId = in.readString();
        shopId = in.readString();
        username = in.readString();
        mobile = in.readString();
        icon = in.readString();
        token = in.readString();
        terminalUpdatedAt = in.readLong();
        terminalCreatedAt = in.readLong();
        deletedAt = in.readLong();
        isDeleted = in.readInt();
        isUpdated = in.readInt();
    }

    /**
     * Null strings, such as a user with no icon, are written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(shopId);
        dest.writeString(username);
        dest.writeString(mobile);
        dest.writeString(icon);
        dest.writeString(token);
        dest.writeLong(terminalUpdatedAt);
        dest.writeLong(terminalCreatedAt);
        dest.writeLong(deletedAt);
        dest.writeInt(isDeleted);
        dest.writeInt(isUpdated);
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static CREATOR by name when it unparcels. createFromParcel calls
     * the protected constructor, and newArray returns an empty array of the requested length.
     */
    public static final Creator<UserInfoEntity> CREATOR = new Creator<UserInfoEntity>() {
        @Override
        public UserInfoEntity createFromParcel(Parcel in) {
            return new UserInfoEntity(in);
        }

        @Override
        public UserInfoEntity[] newArray(int size) {
            return new UserInfoEntity[size];
        }
    };

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(int isUpdated) {
        this.isUpdated = isUpdated;
    }
}
