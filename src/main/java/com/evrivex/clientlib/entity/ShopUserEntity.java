/*
 * Holds a shop user's account and merchant ids, status, level, entry and leave times, record
 * timestamps, name, avatar, mobile, PIN code and assigned roles, and passes them as a Parcelable
 * or through Java serialization. The Parcel constructor reads the thirteen scalar fields and then
 * the role list in the order writeToParcel writes them. Roles are rebuilt through
 * ShopRoleEntity.CREATOR.
 */
package com.evrivex.clientlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class ShopUserEntity implements Parcelable, Serializable {

    public static final long serialVersionUID = 1130L;

    public String accountId = "";
    public String merchantId = "";
    public int status = 0;
    public int level = 0;
    public long entryTime = 0;
    public long leaveTime = 0;
    public int isDel = 0;
    public long createTime = 0;
    public long updateTime = 0;
    public String userName = "";
    public String headImg = "";
    public String mobile = "";
    public String pinCode = "";

    /**
     * Has no initializer, so it is null on a newly constructed user, and also after unparceling a
     * user whose list was written as null.
     */
    public List<ShopRoleEntity> roleList;

    /**
     * Scalar fields keep their declared defaults here ("" for strings, 0 for numbers); the Parcel
     * constructor replaces every one of them.
     */
    public ShopUserEntity() {

    }

    protected ShopUserEntity(Parcel in) {
        this.accountId = in.readString();
        this.merchantId = in.readString();
        this.status = in.readInt();
        this.level = in.readInt();
        this.entryTime = in.readLong();
        this.leaveTime = in.readLong();
        this.isDel = in.readInt();
        this.createTime = in.readLong();
        this.updateTime = in.readLong();
        this.userName = in.readString();
        this.headImg = in.readString();
        this.mobile = in.readString();
        this.pinCode = in.readString();
        this.roleList = in.createTypedArrayList(ShopRoleEntity.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accountId);
        dest.writeString(this.merchantId);
        dest.writeInt(this.status);
        dest.writeInt(this.level);
        dest.writeLong(this.entryTime);
        dest.writeLong(this.leaveTime);
        dest.writeInt(this.isDel);
        dest.writeLong(this.createTime);
        dest.writeLong(this.updateTime);
        dest.writeString(this.userName);
        dest.writeString(this.headImg);
        dest.writeString(this.mobile);
        dest.writeString(this.pinCode);
        // The role list goes last. Each ShopRoleEntity writes its own nine fields inside this
        // stream, so that class's write and read order must match as well.
        dest.writeTypedList(this.roleList);
    }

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
}
