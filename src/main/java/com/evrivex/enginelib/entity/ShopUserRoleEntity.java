/*
 * Carries accountId and roleId strings together with merchantId, plus its own id, an int isDel and
 * long create and update times. It is a plain Parcelable holder: public fields, accessors that
 * only read or assign, and a parcel layout of seven fields in one fixed order shared by the writer
 * and the reader.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 员工与角色的关联
 */
public class ShopUserRoleEntity implements Parcelable {

    public String id;
    public String merchantId;
    public String accountId;
    public String roleId;
    public int isDel;
    public long createTime;
    public long updateTime;

    public ShopUserRoleEntity() {
    }

    /**
     * Parameters follow field order. Four of them are adjacent strings (id, merchantId, accountId,
     * roleId), so swapped arguments compile without complaint.
     */
    public ShopUserRoleEntity(String id, String merchantId, String accountId, String roleId, int isDel, long createTime, long updateTime) {
        this.id = id;
        this.merchantId = merchantId;
        this.accountId = accountId;
        this.roleId = roleId;
        this.isDel = isDel;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }


    /**
     * Must mirror writeToParcel position for position: four strings, one int, two longs.
     * Reordering only one side would, for instance, read roleId's value into accountId.
     */
    protected ShopUserRoleEntity(Parcel in) {
        id = in.readString();
        merchantId = in.readString();
        accountId = in.readString();
        roleId = in.readString();
        isDel = in.readInt();
        createTime = in.readLong();
        updateTime = in.readLong();
    }

    /**
     * Null ids are written as null and read back as null by the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(merchantId);
        dest.writeString(accountId);
        dest.writeString(roleId);
        dest.writeInt(isDel);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Looked up by Android under the name CREATOR. It only delegates to the Parcel constructor or
     * allocates an array of the given size.
     */
    public static final Creator<ShopUserRoleEntity> CREATOR = new Creator<ShopUserRoleEntity>() {
        @Override
        public ShopUserRoleEntity createFromParcel(Parcel in) {
            return new ShopUserRoleEntity(in);
        }

        @Override
        public ShopUserRoleEntity[] newArray(int size) {
            return new ShopUserRoleEntity[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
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
}
