/*
 * A tax or fee definition with one global rate and three scene rates, passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor are a pair that must write
 * and read the same fields in the same order. Each of the four nullable Double rates travels
 * behind a presence byte. getRealTax turns the stored rates into a BigDecimal for one scene and
 * treats any missing rate as zero.
 */
package com.evrivex.clientlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class GoodsTaxEntity implements Parcelable {

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel keeps no field names, so this sequence is the whole format. Moving one write
        // without moving the matching read in the constructor shifts every value after it.
        dest.writeLong(this.taxId);
        dest.writeString(this.name);
        dest.writeString(this.displayName);
        dest.writeString(this.nameKey);
        dest.writeInt(this.isDiy);
        dest.writeString(this.remark);
        dest.writeInt(this.type);
        // A marker byte of 0 means null and 1 means a double follows. writeDouble takes a
        // primitive, so without this branch a null rate would fail on unboxing.
        if (this.rate == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.rate);
        }
        if (this.rateDinein == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.rateDinein);
        }
        if (this.ratePickup == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.ratePickup);
        }
        if (this.rateDelivery == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.rateDelivery);
        }
    }

    public GoodsTaxEntity() {
    }

    protected GoodsTaxEntity(Parcel in) {
        this.taxId = in.readLong();
        this.name = in.readString();
        this.displayName = in.readString();
        this.nameKey = in.readString();
        this.isDiy = in.readInt();
        this.remark = in.readString();
        this.type = in.readInt();
        // Only a marker of 1 consumes a double. This mirrors writeToParcel, so the next rate's
        // marker is read from the right position.
        if (in.readByte() == 0) {
            this.rate = null;
        } else {
            this.rate = in.readDouble();
        }
        if (in.readByte() == 0) {
            this.rateDinein = null;
        } else {
            this.rateDinein = in.readDouble();
        }
        if (in.readByte() == 0) {
            this.ratePickup = null;
        } else {
            this.ratePickup = in.readDouble();
        }
        if (in.readByte() == 0) {
            this.rateDelivery = null;
        } else {
            this.rateDelivery = in.readDouble();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel and to allocate
     * typed arrays.
     */
    public static final Creator<GoodsTaxEntity> CREATOR = new Creator<GoodsTaxEntity>() {
        @Override
        public GoodsTaxEntity createFromParcel(Parcel source) {
            return new GoodsTaxEntity(source);
        }

        @Override
        public GoodsTaxEntity[] newArray(int size) {
            return new GoodsTaxEntity[size];
        }
    };

    //公共
    public long taxId;                          // 费用id(恒定值)
    public String name;
    public String displayName;					// 用于应用显示的名称
    public String nameKey;						// 语言包key
    public int isDiy;                            //1代表自定义费用
    public String remark;                        //备注
    public int type;                             //（1为全局费率,2为场景费率）这个字段有就用这个字段去判断费用类型。
    public Double rate;                          // 费率
    public Double rateDinein;                    // 堂食费率
    public Double ratePickup;                    // 外卖自取费率
    public Double rateDelivery;                  // 外卖送餐费率


    // 全局费率直接取 rate，否则按订单类型取对应场景费率
    public BigDecimal getRealTax(int scene){
        // Only type 1 uses the single rate. Type 2, the 0 left by the default constructor, or any
        // other value goes to the scene switch.
        switch (this.type){
            case 1:
                // BigDecimal.valueOf goes through Double.toString, so 0.1 stays 0.1 instead of its
                // long binary expansion. A null rate gives zero.
                return BigDecimal.valueOf(rate != null ? rate : 0D);
            case 2:
            default:
                // Example with type 2: scene 13 with rateDinein 8.5 gives 8.5, and scene 12 with
                // rateDelivery null gives 0. An unlisted scene such as 3 falls back to rate.
                switch (scene) {
                    case 2:
                    case 13:
                        return BigDecimal.valueOf(rateDinein != null ? rateDinein : 0D);
                    case 1:
                    case 4:
                    case 10:
                    case 11:
                        return BigDecimal.valueOf(ratePickup != null ? ratePickup : 0D);
                    case 12:
                        return BigDecimal.valueOf(rateDelivery != null ? rateDelivery : 0D);
                    default:
                        return BigDecimal.valueOf(rate != null ? rate : 0D);
                }
        }
    }


}
