/*
 * Parcelable record of a user's state in a shop: ids, icon, name, phone and two money amounts, all
 * strings. After name, writeToParcel sends phone, realMoney and cash in that order, not
 * declaration order, and the Parcel constructor reads the same sequence. A new field must go in at
 * the same position in both methods.
 */
package com.evrivex.enginelib.business.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserStateInfoBean implements Parcelable {
    public String userId;
    public String shopId;
    public String icon;
    public String name;
    public String cash;
    public String realMoney;
    public String phone;

    public UserStateInfoBean() {
    }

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

    /**
     * Reads seven strings in write order; any of them may be null.
     */
    protected UserStateInfoBean(Parcel in) {
        this.userId = in.readString();
        this.shopId = in.readString();
        this.icon = in.readString();
        this.name = in.readString();
        this.phone = in.readString();
        this.realMoney = in.readString();
        this.cash= in.readString();
    }

    public static final Creator<UserStateInfoBean> CREATOR = new Creator<UserStateInfoBean>() {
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
}
