/*
 * Carries one flat record linking an order (orderId, orderNo, orderType) to a shop, a user, a
 * reason text and a long time value, so Android can pass it between components as a Parcelable.
 * The only logic is the fixed field sequence that writeToParcel emits and the Parcel constructor
 * consumes, and CREATOR connects that constructor to Parcel unmarshalling.
 */
package com.evrivex.clientlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AntiOrderRecordEntity implements Parcelable {

    public String antiId;
    public String shopId;
    public String msn;
    public String orderId;
    public String userId;
    public String orderNo;
    public int orderType;
    public String username;
    public String reason;
    public long time;

    public AntiOrderRecordEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a sequence that differs from declaration order: username, reason,
        // time and orderType come before orderNo. Any field added or moved here must be added or
        // moved at the same point in the Parcel constructor, or every later read gets the wrong
        // value.
        dest.writeString(this.antiId);
        dest.writeString(this.shopId);
        dest.writeString(this.msn);
        dest.writeString(this.orderId);
        dest.writeString(this.userId);
        dest.writeString(this.username);
        dest.writeString(this.reason);
        dest.writeLong(this.time);
        dest.writeInt(this.orderType);
        dest.writeString(this.orderNo);
    }

    protected AntiOrderRecordEntity(Parcel in) {
        this.antiId = in.readString();
        this.shopId = in.readString();
        this.msn = in.readString();
        this.orderId = in.readString();
        this.userId = in.readString();
        this.username = in.readString();
        this.reason = in.readString();
        this.time = in.readLong();
        this.orderType = in.readInt();
        this.orderNo = in.readString();
    }

    public static final Creator<AntiOrderRecordEntity> CREATOR = new Creator<AntiOrderRecordEntity>() {
        @Override
        public AntiOrderRecordEntity createFromParcel(Parcel source) {
            return new AntiOrderRecordEntity(source);
        }

        @Override
        public AntiOrderRecordEntity[] newArray(int size) {
            return new AntiOrderRecordEntity[size];
        }
    };
}
