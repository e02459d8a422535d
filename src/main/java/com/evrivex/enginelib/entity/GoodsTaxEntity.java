/*
 * Describes a tax with names, a type flag and four nullable rates, parcels them for Android, and
 * chooses which rate applies to an order through getRealTax. Each nullable Float is parceled as a
 * presence byte: 0 for null, or 1 followed by the float. This lets null survive the round trip
 * instead of turning into 0. getRealTax checks type first and, unless it is 1, uses the sales
 * channel number to pick one of the rates.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class GoodsTaxEntity implements Parcelable {

    public long taxId;
    public String name;
    public String displayName;
    public String nameKey;
    public int isDiy;
    public String remark;
    public int type;// 0 按照场景的税率 1 自定义的税率
    /**
     * Rates may be null. The Parcel code keeps null distinct from 0, while getRealTax turns a null
     * rate into 0.
     */
    public Float rate;
    public Float rateDinein;
    public Float ratePickup;
    public Float rateDelivery;

    public GoodsTaxEntity() {
    }

    protected GoodsTaxEntity(Parcel in) {
        taxId = in.readLong();
        name = in.readString();
        displayName = in.readString();
        nameKey = in.readString();
        isDiy = in.readInt();
        remark = in.readString();
        type = in.readInt();
        // The presence byte must be consumed before the float; reading a float directly would
        // misalign every following field.
        if (in.readByte() == 0) {
            rate = null;
        } else {
            rate = in.readFloat();
        }
        if (in.readByte() == 0) {
            rateDinein = null;
        } else {
            rateDinein = in.readFloat();
        }
        if (in.readByte() == 0) {
            ratePickup = null;
        } else {
            ratePickup = in.readFloat();
        }
        if (in.readByte() == 0) {
            rateDelivery = null;
        } else {
            rateDelivery = in.readFloat();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(taxId);
        dest.writeString(name);
        dest.writeString(displayName);
        dest.writeString(nameKey);
        dest.writeInt(isDiy);
        dest.writeString(remark);
        dest.writeInt(type);
        // Writes the same byte-then-float pairs, in rate, rateDinein, ratePickup, rateDelivery
        // order, that the Parcel constructor expects.
        if (rate == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(rate);
        }
        if (rateDinein == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(rateDinein);
        }
        if (ratePickup == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(ratePickup);
        }
        if (rateDelivery == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(rateDelivery);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GoodsTaxEntity> CREATOR = new Creator<GoodsTaxEntity>() {
        @Override
        public GoodsTaxEntity createFromParcel(Parcel in) {
            return new GoodsTaxEntity(in);
        }

        @Override
        public GoodsTaxEntity[] newArray(int size) {
            return new GoodsTaxEntity[size];
        }
    };

    /**
     * With type 1 only rate is used, whatever the channel. Otherwise the channel picks a scene
     * rate, and a null rate yields 0 rather than falling back to rate. The Float is converted
     * through its decimal string, so 0.08f comes back as 0.08.
     */
    public BigDecimal getRealTax(int salesChannel) {
        if (type == 1) {// 自定义的税率
            return new BigDecimal(Float.toString(this.rate != null ? this.rate: 0));
        }
        // pick the scene-specific rate by order type, falling back to the general rate
        switch (salesChannel) {
            case 1:
            case 4:
            case 10:
            case 11:
                return new BigDecimal(Float.toString(ratePickup != null ? ratePickup: 0));
            case 2:
            case 13:
                return new BigDecimal(Float.toString(rateDinein != null ? rateDinein: 0));
            case 12:
                return new BigDecimal(Float.toString(rateDelivery != null ? rateDelivery: 0));
        }
        // Any channel not matched above, such as 0 or 3, lands here and uses rate. If rate is null
        // the result is 0.0 with scale 1, since Float.toString of 0f gives "0.0".
        return new BigDecimal(Float.toString(rate != null ? rate: 0));
    }

}
