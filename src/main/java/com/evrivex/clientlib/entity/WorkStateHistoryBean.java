/*
 * Holds one clock-in history record, with an amount as a string and start and end times as longs,
 * and copies it to and from a Parcel.
 */
package com.evrivex.clientlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 打卡历史信息
 */
public class WorkStateHistoryBean implements Parcelable {
    public String hid;
    public String money;
    public long startTime;
    public long endTime;
    public String msn;

    public WorkStateHistoryBean() {
    }


    /**
     * Strings and longs are interleaved here, so the Parcel constructor must read them in this
     * same sequence and with the same types.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.hid);
        dest.writeString(this.money);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeString(this.msn);
    }

    protected WorkStateHistoryBean(Parcel in) {
        this.hid = in.readString();
        this.money = in.readString();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.msn = in.readString();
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
