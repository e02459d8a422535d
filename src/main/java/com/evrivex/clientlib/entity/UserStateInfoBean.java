/*
 * Carries a user's identity and contact fields plus two money amounts kept as strings. It is
 * passed between components as a Parcel or serialized as a Java object.
 */
package com.evrivex.clientlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 用户状态信息
 */
public class UserStateInfoBean implements Parcelable, Serializable {
    public static final long serialVersionUID = 1L;

    /**
     * The write order (userId, shopId, icon, name, phone, realMoney, cash) must match the Parcel
     * constructor exactly. The fields being declared further down has no effect on that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.shopId);
        dest.writeString(this.icon);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.realMoney);
        dest.writeString(this.cash);
    }

    public UserStateInfoBean() {
    }

    /**
     * Reads the seven strings in the same sequence writeToParcel wrote them.
     */
    protected UserStateInfoBean(Parcel in) {
        this.userId = in.readString();
        this.shopId = in.readString();
        this.icon = in.readString();
        this.name = in.readString();
        this.phone = in.readString();
        this.realMoney = in.readString();
        this.cash = in.readString();
    }

    public static final Parcelable.Creator<UserStateInfoBean> CREATOR = new Parcelable.Creator<UserStateInfoBean>() {
        @Override
        public UserStateInfoBean createFromParcel(Parcel source) {
            return new UserStateInfoBean(source);
        }

        @Override
        public UserStateInfoBean[] newArray(int size) {
            return new UserStateInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String userId;
    public String shopId;
    public String icon;
    public String name;
    public String phone;
    public String realMoney;
    public String cash;
}
