/*
 * Carries the member attached to an order as eight nullable strings and moves it between Android
 * components through Parcel. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, and CREATOR is what Android calls to rebuild an instance. A new field
 * must go into both methods at the same position, or every later field is read shifted by one.
 */
package com.evrivex.clientlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The member attached to an order (the engine's OrderMemberRecordEntity as the client reads it).
 */
public class MemberInfo implements Parcelable {
    public String memberId;
    public String memberName;
    public String phone;
    public String memberRating;
    public String memberAccount;
    public String gender;
    /**
     * discount and balance are held as text, so a reader has to parse them before any arithmetic.
     */
    public String discount;
    public String balance;

    public MemberInfo() {
    }

    /**
     * writeString accepts null and readString gives it back as null, so unset fields survive the
     * round trip.
     */
    protected MemberInfo(Parcel in) {
        memberId = in.readString();
        memberName = in.readString();
        phone = in.readString();
        memberRating = in.readString();
        memberAccount = in.readString();
        gender = in.readString();
        discount = in.readString();
        balance = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(memberId);
        dest.writeString(memberName);
        dest.writeString(phone);
        dest.writeString(memberRating);
        dest.writeString(memberAccount);
        dest.writeString(gender);
        dest.writeString(discount);
        dest.writeString(balance);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MemberInfo> CREATOR = new Creator<MemberInfo>() {
        @Override
        public MemberInfo createFromParcel(Parcel in) {
            return new MemberInfo(in);
        }

        @Override
        public MemberInfo[] newArray(int size) {
            return new MemberInfo[size];
        }
    };
}
