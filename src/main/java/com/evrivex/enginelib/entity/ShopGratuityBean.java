/*
 * Carries a shop's card tip and gratuity settings as a Parcelable, with the percentages kept as
 * strings and the switches as 0/1 ints. The only constructor shown reads from a Parcel, so outside
 * this package and its subclasses, instances come from CREATOR. The field initializers run first
 * and are then overwritten by the values read from the Parcel.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopGratuityBean implements Parcelable {

    public int cardTipEnable = 0;      //0 == 关  1 == 开

    public String cardTipPercent = "50";

    public int gratuityEnable = 0;      //0 == 关  1 == 开

    public int gratuityNumber = 5;

    public String gratuityPercent = "18";

    public int gratuityType = 0;


    public int calculationRules = 0; // 是否处理Gratuity 0-先减去discount,在计算 1-直接计算不减
    public int isTax = 0; //Gratuity 是否需要处理 tax, 默认0 - 不处理, 1处理


    /**
     * Reads eight values in the order of writeToParcel; the two String reads at the second and
     * fifth positions must line up, or the int reads after them would take the wrong data.
     */
    protected ShopGratuityBean(Parcel in) {
        cardTipEnable = in.readInt();
        cardTipPercent = in.readString();
        gratuityEnable = in.readInt();
        gratuityNumber = in.readInt();
        gratuityPercent = in.readString();
        gratuityType = in.readInt();
        calculationRules = in.readInt();
        isTax = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cardTipEnable);
        dest.writeString(cardTipPercent);
        dest.writeInt(gratuityEnable);
        dest.writeInt(gratuityNumber);
        dest.writeString(gratuityPercent);
        dest.writeInt(gratuityType);
        dest.writeInt(calculationRules);
        dest.writeInt(isTax);
    }

    /**
     * Android uses this to create instances from a Parcel and to allocate typed arrays.
     */
    public static final Creator<ShopGratuityBean> CREATOR = new Creator<ShopGratuityBean>() {
        @Override
        public ShopGratuityBean createFromParcel(Parcel in) {
            return new ShopGratuityBean(in);
        }

        @Override
        public ShopGratuityBean[] newArray(int size) {
            return new ShopGratuityBean[size];
        }
    };
}
