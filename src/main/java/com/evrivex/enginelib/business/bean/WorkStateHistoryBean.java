/*
 * One past shift record: a shift serial number, a money amount as text, start and end times as
 * longs, and an msn string. writeToParcel and the Parcel constructor handle the five fields in
 * declaration order.
 */
package com.evrivex.enginelib.business.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WorkStateHistoryBean implements Parcelable {
    public String hid;//班次流水号
    public String money;
    public long startTime;
    public long endTime;
    public String msn;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.hid);
        dest.writeString(this.money);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeString(this.msn);
    }

    public WorkStateHistoryBean() {
    }

    /**
     * Types must match writeToParcel line by line. Reading a long where a string was written
     * shifts every later value.
     */
    protected WorkStateHistoryBean(Parcel in) {
        this.hid = in.readString();
        this.money= in.readString();
        this.startTime= in.readLong();
        this.endTime= in.readLong();
        this.msn= in.readString();
    }

    public static final Creator<WorkStateHistoryBean> CREATOR = new Creator<WorkStateHistoryBean>() {
        @Override
        public WorkStateHistoryBean createFromParcel(Parcel source) {
            return new WorkStateHistoryBean(source);
        }

        @Override
        public WorkStateHistoryBean[] newArray(int size) {
            return new WorkStateHistoryBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
