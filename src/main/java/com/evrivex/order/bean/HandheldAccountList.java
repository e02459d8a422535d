/*
 * Wraps a list of HandheldAccount so the whole list can be passed as one Parcelable. Each element
 * is handled by HandheldAccount's own writer and CREATOR.
 */
package com.evrivex.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HandheldAccountList implements Parcelable {
    public List<HandheldAccount> list;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a -1 length marker and read back as null by
        // createTypedArrayList, so null survives the round trip.
        dest.writeTypedList(this.list);
    }

    public HandheldAccountList() {
    }

    protected HandheldAccountList(Parcel in) {
        this.list = in.createTypedArrayList(HandheldAccount.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<HandheldAccountList> CREATOR = new Parcelable.Creator<HandheldAccountList>() {
        @Override
        public HandheldAccountList createFromParcel(Parcel source) {
            return new HandheldAccountList(source);
        }

        @Override
        public HandheldAccountList[] newArray(int size) {
            return new HandheldAccountList[size];
        }
    };
}
