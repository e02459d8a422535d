/*
 * Holds the shop the app depends on (node, shop id, name, icon, PIN length, time-zone name) and
 * moves it through Android Parcels, with the Parcel constructor reading fields in the order
 * writeToParcel writes them.
 */
package com.evrivex.enginelib.business.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 依赖店铺信息
 */

public class NodeInfoBean implements Parcelable {
    //运营节点
    public String msn;
    //店铺id
    public String shopId;
    //店铺名称
    public String shopName;
    //店铺图标
    public String shopIcon;
    //店铺员工pin码长度
    public int pinCodeLength = 4;
    //时区名称
    public String timeZoneName;


    public NodeInfoBean() {
    }

    protected NodeInfoBean(Parcel in) {
        msn = in.readString();
        shopId = in.readString();
        shopName = in.readString();
        shopIcon = in.readString();
        // The default of 4 applies only to beans made with the no-argument constructor; here the
        // written int replaces it, even 0.
        pinCodeLength = in.readInt();
        timeZoneName = in.readString();

    }

    public static final Creator<NodeInfoBean> CREATOR = new Creator<NodeInfoBean>() {
        @Override
        public NodeInfoBean createFromParcel(Parcel in) {
            return new NodeInfoBean(in);
        }

        @Override
        public NodeInfoBean[] newArray(int size) {
            return new NodeInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msn);
        dest.writeString(shopId);
        dest.writeString(shopName);
        dest.writeString(shopIcon);
        // Written fifth, between shopIcon and timeZoneName, matching the read side.
        dest.writeInt(pinCodeLength);
        dest.writeString(timeZoneName);
    }
}
