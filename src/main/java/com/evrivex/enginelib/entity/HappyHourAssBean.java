/*
 * Carries an id and a name as a Parcelable pair, written and read as the id followed by the name.
 * The no-argument constructor leaves id at 0 and name null for callers that set the public fields
 * directly.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 折扣区：参与活动的分类或商品
 */
public class HappyHourAssBean implements Parcelable {

    public long id;
    public String name;

    public HappyHourAssBean() {
    }

    /**
     * Must read the long before the string to mirror writeToParcel.
     */
    protected HappyHourAssBean(Parcel in) {
        id = in.readLong();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HappyHourAssBean> CREATOR = new Creator<HappyHourAssBean>() {
        @Override
        public HappyHourAssBean createFromParcel(Parcel in) {
            return new HappyHourAssBean(in);
        }

        @Override
        public HappyHourAssBean[] newArray(int size) {
            return new HappyHourAssBean[size];
        }
    };
}
