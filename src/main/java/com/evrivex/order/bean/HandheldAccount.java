/*
 * Carries one handheld-device account summary between Android components as a Parcelable made of
 * five string fields.
 */
package com.evrivex.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HandheldAccount implements Parcelable {

    public String user_id;
    public String user_name;
    public String icon;
    public String last_login_time;
    public String status;

    public HandheldAccount() {
    }

    /**
     * The Parcel constructor reads these in the same order. A new field must be inserted at the
     * same position in both, or every later field shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.user_id);
        dest.writeString(this.user_name);
        dest.writeString(this.icon);
        dest.writeString(this.last_login_time);
        dest.writeString(this.status);
    }

    protected HandheldAccount(Parcel in) {
        this.user_id = in.readString();
        this.user_name = in.readString();
        this.icon = in.readString();
        this.last_login_time = in.readString();
        this.status = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel uses this to rebuild instances, including each element of a HandheldAccountList.
     */
    public static final Parcelable.Creator<HandheldAccount> CREATOR = new Parcelable.Creator<HandheldAccount>() {
        @Override
        public HandheldAccount createFromParcel(Parcel source) {
            return new HandheldAccount(source);
        }

        @Override
        public HandheldAccount[] newArray(int size) {
            return new HandheldAccount[size];
        }
    };
}
