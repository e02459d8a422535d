/*
 * Bundles a device's network details (IP, subnet mask, network type, Wi-Fi name, MAC) with a token
 * and shop ID in public fields, and can be passed through a Parcel. isOK reports whether the
 * address part is usable.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class NetInfoBean implements Parcelable {
    public String subnetMask;
    /**
     * Because of this loopback default, a freshly built bean fails isOK only because subnetMask is
     * still null.
     */
    public String ip = "127.0.0.1";
    /**
     * 网络类型
     */
    public int netType;
    public String wifiName;

    public String mac;

    public String token;
    public String shopId;

    public NetInfoBean() {
    }

    /**
     * Returns true only when both ip and subnetMask are non-null and non-empty; the other fields
     * are not checked.
     */
    public boolean isOK() {
        return !TextUtils.isEmpty(ip) && !TextUtils.isEmpty(subnetMask);
    }

    /**
     * Reads ip before subnetMask, matching writeToParcel rather than the declaration order of the
     * fields.
     */
    protected NetInfoBean(Parcel in) {
        ip = in.readString();
        subnetMask = in.readString();
        // netType is a primitive int written with writeInt, so it is never null and defaults to 0.
        netType = in.readInt();
        wifiName = in.readString();
        mac = in.readString();
        token = in.readString();
        shopId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ip);
        dest.writeString(this.subnetMask);
        dest.writeInt(this.netType);
        dest.writeString(this.wifiName);
        dest.writeString(this.mac);
        dest.writeString(this.token);
        dest.writeString(this.shopId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NetInfoBean> CREATOR = new Creator<NetInfoBean>() {
        @Override
        public NetInfoBean createFromParcel(Parcel source) {
            return new NetInfoBean(source);
        }

        @Override
        public NetInfoBean[] newArray(int size) {
            return new NetInfoBean[size];
        }
    };
}
