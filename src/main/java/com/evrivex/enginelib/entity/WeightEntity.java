/*
 * Holds one row of the weight table as a mutable object. It has a long id, long min and max, an
 * int accuracy, unit and cnName strings and an int isDeleted. The id is a primitive long, so it
 * can never be null and is 0 after the no-argument constructor. Fields are public with
 * pass-through accessors. The class implements Parcelable with a seven-field layout written and
 * read in one fixed order.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Row of table "WEIGHT_ENTITY" (see WeightEntityDao).
 */
public class WeightEntity implements Parcelable {

    public long id;
    public long min;
    public long max;
    public int accuracy;
    public String unit;
    public String cnName;
    public int isDeleted;

    public WeightEntity() {
    }

    /**
     * Parameters follow field order. min and max are adjacent longs, so swapping them compiles,
     * and nothing here checks how the two relate.
     */
    public WeightEntity(long id, long min, long max, int accuracy, String unit, String cnName, int isDeleted) {
        this.id = id;
        this.min = min;
        this.max = max;
        this.accuracy = accuracy;
        this.unit = unit;
        this.cnName = cnName;
        this.isDeleted = isDeleted;
    }


    /**
     * Reads three longs (id, min, max), one int, two strings, then one int, exactly mirroring
     * writeToParcel. Any reordering must be made on both sides.
     */
    protected WeightEntity(Parcel in) {
        id = in.readLong();
        min = in.readLong();
        max = in.readLong();
        accuracy = in.readInt();
        unit = in.readString();
        cnName = in.readString();
        isDeleted = in.readInt();
    }

    /**
     * Null unit or cnName values are written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(min);
        dest.writeLong(max);
        dest.writeInt(accuracy);
        dest.writeString(unit);
        dest.writeString(cnName);
        dest.writeInt(isDeleted);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android resolves this public static CREATOR by name. It only delegates to the Parcel
     * constructor or allocates an empty array of the given size.
     */
    public static final Creator<WeightEntity> CREATOR = new Creator<WeightEntity>() {
        @Override
        public WeightEntity createFromParcel(Parcel in) {
            return new WeightEntity(in);
        }

        @Override
        public WeightEntity[] newArray(int size) {
            return new WeightEntity[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getMin() {
        return min;
    }

    public void setMin(long min) {
        this.min = min;
    }

    public long getMax() {
        return max;
    }

    public void setMax(long max) {
        this.max = max;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }
}
