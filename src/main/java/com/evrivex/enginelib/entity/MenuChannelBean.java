/*
 * Carries seven on/off flags for ordering channels and parcels each as one byte, 1 for true and 0
 * for false, read back in the same declaration order. Two static helpers supply SQL LIKE patterns
 * for finding stored JSON text where the POS or KIOSK key is true.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MenuChannelBean implements Parcelable {
    public boolean DELIVER;           //外卖类型
    public boolean ONLINE_ORDER;      //线上点餐
    public boolean POS;               //堂食场景
    public boolean DRIVE_THRU;        //drive-thru(得来速)
    public boolean KIOSK;             //kiosk
    public boolean PICKUP;            //PICKUP场景(自提)
    public boolean THIRD_PARTY;       //第三方

    protected MenuChannelBean(Parcel in) {
        DELIVER = in.readByte() != 0;
        ONLINE_ORDER = in.readByte() != 0;
        POS = in.readByte() != 0;
        DRIVE_THRU = in.readByte() != 0;
        KIOSK = in.readByte() != 0;
        PICKUP = in.readByte() != 0;
        THIRD_PARTY = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (DELIVER ? 1 : 0));
        dest.writeByte((byte) (ONLINE_ORDER ? 1 : 0));
        dest.writeByte((byte) (POS ? 1 : 0));
        dest.writeByte((byte) (DRIVE_THRU ? 1 : 0));
        dest.writeByte((byte) (KIOSK ? 1 : 0));
        dest.writeByte((byte) (PICKUP ? 1 : 0));
        dest.writeByte((byte) (THIRD_PARTY ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MenuChannelBean> CREATOR = new Creator<MenuChannelBean>() {
        @Override
        public MenuChannelBean createFromParcel(Parcel in) {
            return new MenuChannelBean(in);
        }

        @Override
        public MenuChannelBean[] newArray(int size) {
            return new MenuChannelBean[size];
        }
    };

    /**
     * The % wildcards allow the key anywhere in the text, but the match is literal, so "POS": true
     * with a space after the colon would not match.
     */
    public static String getLikePosSql(){
        return "%\"POS\":true%";
    }
    /**
     * Same literal pattern rule as getLikePosSql, applied to the KIOSK key.
     */
    public static String getLikeKioskSql(){
        return "%\"KIOSK\":true%";
    }
}
