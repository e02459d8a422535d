/*
 * Holds the meal-box fee settings as four public fields and parcels them. The only constructor
 * takes a Parcel, so instances come through CREATOR or from code in this package or a subclass.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PackBean implements Parcelable {

    public int packFeeEnable = 0;//  是否启用餐盒费（0禁用、1启用）
    public int packFeeType = 0; //餐盒费计算方式（1按金额、2按数量）
    /**
     * Both amounts are kept as decimal strings, not numbers, and are parceled with writeString;
     * nothing in this class parses them.
     */
    public String packFeePercent = "0.0";//按金额计算单量的打包费
    public String packFeeCents = "0.0";//按商品数量单个餐盒价格

    protected PackBean(Parcel in) {
        this.packFeeEnable = in.readInt();
        this.packFeeType = in.readInt();
        this.packFeePercent = in.readString();
        this.packFeeCents = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.packFeeEnable);
        dest.writeInt(this.packFeeType);
        dest.writeString(this.packFeePercent);
        dest.writeString(this.packFeeCents);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PackBean> CREATOR = new Creator<PackBean>() {
        @Override
        public PackBean createFromParcel(Parcel in) {
            return new PackBean(in);
        }

        @Override
        public PackBean[] newArray(int size) {
            return new PackBean[size];
        }
    };

}
