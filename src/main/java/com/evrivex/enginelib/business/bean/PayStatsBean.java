/*
 * Payment statistics: a total as text, pie-chart slices, and a breakdown table by payment type
 * whose rows can nest. Each class flattens to a Parcel and rebuilds from one in the same field
 * order. PayDetailInfo contains a list of PayDetailInfo, so writing one row writes its whole
 * subtree. WorkStateStatsBean reuses PayDetailInfo for its settlement list.
 */
package com.evrivex.enginelib.business.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PayStatsBean implements Parcelable {

    public String sumPrice;//总额
    public List<PayPieInfoBean> pieList;
    public List<PayDetailInfo> detailInfo;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sumPrice);
        dest.writeTypedList(this.pieList);
        dest.writeTypedList(this.detailInfo);
    }

    public PayStatsBean() {
    }

    /**
     * Each typed list is rebuilt through the CREATOR of its element class; a list written as null
     * comes back as null.
     */
    protected PayStatsBean(Parcel in) {
        this.sumPrice = in.readString();
        this.pieList = in.createTypedArrayList(PayPieInfoBean.CREATOR);
        this.detailInfo = in.createTypedArrayList(PayDetailInfo.CREATOR);
    }

    public static final Creator<PayStatsBean> CREATOR = new Creator<PayStatsBean>() {
        @Override
        public PayStatsBean createFromParcel(Parcel source) {
            return new PayStatsBean(source);
        }

        @Override
        public PayStatsBean[] newArray(int size) {
            return new PayStatsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * One row of the payment breakdown. childList makes the rows a tree of any depth, and a branch
     * ends where childList is null or empty.
     */
    public static class PayDetailInfo implements Parcelable {
        public String name;//支付类型名
        public long num;//订单数
        /**
         * "0.00" is only the construction default; unparceling replaces it with whatever was
         * written.
         */
        public String sumPrice = "0.00";//支付总额
        public int rate;//占比

        public List<PayDetailInfo> childList;//子项

        public boolean isRetreat = false;//是否是退款


        public PayDetailInfo() {
        }

        protected PayDetailInfo(Parcel in) {
            this.name = in.readString();
            this.num = in.readLong();
            this.sumPrice = in.readString();
            this.rate = in.readInt();
            // CREATOR here is PayDetailInfo's own, so each child is rebuilt by this same
            // constructor. The recursion stops at a child whose list was written as null or empty,
            // and it uses stack depth equal to the tree depth.
            this.childList = in.createTypedArrayList(CREATOR);
            // isRetreat travels as one byte, 1 or 0, and any nonzero value reads back as true.
            this.isRetreat = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeLong(this.num);
            dest.writeString(this.sumPrice);
            dest.writeInt(this.rate);
            dest.writeTypedList(this.childList);
            dest.writeByte(this.isRetreat ? (byte) 1 : (byte) 0);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<PayDetailInfo> CREATOR = new Creator<PayDetailInfo>() {
            @Override
            public PayDetailInfo createFromParcel(Parcel in) {
                return new PayDetailInfo(in);
            }

            @Override
            public PayDetailInfo[] newArray(int size) {
                return new PayDetailInfo[size];
            }
        };
    }


    /**
     * One pie slice: a label, an amount as text and an integer share.
     */
    public static class PayPieInfoBean implements Parcelable {
        public String name;
        public String price;
        public int rate;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.price);
            dest.writeInt(this.rate);
        }

        public PayPieInfoBean() {
        }

        protected PayPieInfoBean(Parcel in) {
            this.name = in.readString();
            this.price = in.readString();
            this.rate = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<PayPieInfoBean> CREATOR = new Creator<PayPieInfoBean>() {
            @Override
            public PayPieInfoBean createFromParcel(Parcel source) {
                return new PayPieInfoBean(source);
            }

            @Override
            public PayPieInfoBean[] newArray(int size) {
                return new PayPieInfoBean[size];
            }
        };
    }
}
