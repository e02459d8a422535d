/*
 * Carries payment statistics between Android components as a Parcelable tree: a total amount
 * string, a list of pie-chart slices, and a list of detail rows whose entries may nest their own
 * child rows. Each class writes its fields in a fixed order in writeToParcel, and its Parcel
 * constructor reads them back in exactly that order, so the two methods must change together.
 * Nested lists are rebuilt through the CREATOR of the element type. PayDetailInfo refers to its
 * own CREATOR, so a detail row is restored recursively together with all its descendants.
 */
package com.evrivex.clientlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PayStatsBean implements Parcelable {

    /**
     * Amounts are held as strings, so parceling copies the text as it is, with no rounding or
     * number parsing.
     */
    public String sumPrice;
    public List<PayPieInfoBean> pieList;
    public List<PayDetailInfo> detailInfo;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sumPrice);
        // A null list is written as a marker and comes back as null rather than as an empty list,
        // so readers of pieList and detailInfo must handle null after unparceling.
        dest.writeTypedList(this.pieList);
        dest.writeTypedList(this.detailInfo);
    }

    public PayStatsBean() {
    }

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

    public static class PayPieInfoBean implements Parcelable {
        public String name;
        public String price;
        public int rate;

        @Override
        public int describeContents() {
            return 0;
        }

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

    public static class PayDetailInfo implements Parcelable {
        public String name;
        public long num;
        public String sumPrice;
        public int rate;
        public boolean isRetreat = false;
        /**
         * Holds rows of the same type, so the structure is a tree of any depth; writeTypedList
         * walks it depth-first, and each child writes its own fields inside the parent's stream.
         */
        public List<PayDetailInfo> childList;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeLong(this.num);
            dest.writeString(this.sumPrice);
            dest.writeInt(this.rate);
            // childList is written before isRetreat, and the constructor reads it at the same
            // point; moving it on one side only would shift every later read.
            dest.writeTypedList(this.childList);
            // The boolean travels as one byte, 1 for true and 0 for false; the reader treats any
            // nonzero byte as true.
            dest.writeByte(this.isRetreat ? (byte) 1 : (byte) 0);
        }

        protected PayDetailInfo(Parcel in) {
            this.name = in.readString();
            this.num = in.readLong();
            this.sumPrice = in.readString();
            this.rate = in.readInt();
            this.childList = in.createTypedArrayList(PayDetailInfo.CREATOR);
            this.isRetreat = in.readByte() != 0;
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
}
