/*
 * Holds one sales row, made of a name, a long sales figure and a price kept as text, and passes it
 * between Android components as a Parcelable by writing and reading the three fields in one fixed
 * order.
 */
package com.evrivex.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SalesEntity implements Parcelable {

    public String name;
    public long   sales;
    public String price;

    public SalesEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeLong(this.sales);
        dest.writeString(this.price);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (string, long, string);
     * changing one side without the other misreads every later field.
     */
    protected SalesEntity(Parcel in) {
        this.name = in.readString();
        this.sales = in.readLong();
        this.price = in.readString();
    }

    public static final Parcelable.Creator<SalesEntity> CREATOR = new Parcelable.Creator<SalesEntity>() {
        @Override
        public SalesEntity createFromParcel(Parcel source) {
            return new SalesEntity(source);
        }

        @Override
        public SalesEntity[] newArray(int size) {
            return new SalesEntity[size];
        }
    };
}
