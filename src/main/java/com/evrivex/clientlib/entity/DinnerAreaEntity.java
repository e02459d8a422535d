/*
 * Represents a dining area that holds its list of tables, along with ordering, a default flag,
 * creation, update and deletion timestamps, and the isUpdated and isEdit flags. Every declared
 * field is written to the Parcel, with the table list last. That list is rebuilt through
 * DinnerTableEntity's CREATOR, so the table type must parcel itself in a matching way.
 */
package com.evrivex.clientlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DinnerAreaEntity implements Parcelable {
    /**
     * The string fields start as "" only for instances made with the no-argument constructor. A
     * Parcel read returns whatever was written, so a null that was written stays null.
     */
    public String areaId = "";
    public String shopId = "";
    public String name = "";
    public long sequence;
    public int isDefault;
    public long terminalUpdatedAt;
    public long terminalCreatedAt;
    public long deletedAt;
    public short isDeleted;
    public List<DinnerTableEntity> tableEntityList;


    public int isUpdated;

    public boolean isEdit;


    public DinnerAreaEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: isDeleted is widened to an int and isEdit
        // is sent as one byte, 1 for true.
        dest.writeString(this.areaId);
        dest.writeString(this.shopId);
        dest.writeString(this.name);
        dest.writeLong(this.sequence);
        dest.writeInt(this.isDefault);
        dest.writeLong(this.terminalUpdatedAt);
        dest.writeLong(this.terminalCreatedAt);
        dest.writeLong(this.deletedAt);
        dest.writeInt(this.isDeleted);
        dest.writeInt(this.isUpdated);
        dest.writeByte(this.isEdit ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.tableEntityList);
    }

    protected DinnerAreaEntity(Parcel in) {
        this.areaId = in.readString();
        this.shopId = in.readString();
        this.name = in.readString();
        this.sequence = in.readLong();
        this.isDefault = in.readInt();
        this.terminalUpdatedAt = in.readLong();
        this.terminalCreatedAt = in.readLong();
        this.deletedAt = in.readLong();
        this.isDeleted = (short) in.readInt();
        this.isUpdated = in.readInt();
        this.isEdit = in.readByte() != 0;
        this.tableEntityList = in.createTypedArrayList(DinnerTableEntity.CREATOR);
    }

    public static final Creator<DinnerAreaEntity> CREATOR = new Creator<DinnerAreaEntity>() {
        @Override
        public DinnerAreaEntity createFromParcel(Parcel source) {
            return new DinnerAreaEntity(source);
        }

        @Override
        public DinnerAreaEntity[] newArray(int size) {
            return new DinnerAreaEntity[size];
        }
    };
}
