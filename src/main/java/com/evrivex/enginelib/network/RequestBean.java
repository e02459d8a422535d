/*
 * Carries content, shop ID, token and msn fields, and can be passed between components through an
 * Android Parcel.
 */
package com.evrivex.enginelib.network;

import android.os.Parcel;
import android.os.Parcelable;

public class RequestBean implements Parcelable {
    /**
     * 明文内容
     */
    public String content;
    /**
     * 多店模式。不传为单店
     */
    public String shopId;
    /**
     * 密码
     */
    public String token;

    /**
     * 激活的时候，传msn
     */
    public String msn;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Parcel values are read back by position, not by name, so this write order must match the
        // read order in the Parcel constructor.
        dest.writeString(this.shopId);
        dest.writeString(this.token);
        dest.writeString(this.msn);
        dest.writeString(this.content);
    }

    public RequestBean() {
    }

    protected RequestBean(Parcel in) {
        this.shopId = in.readString();
        this.token = in.readString();
        this.msn = in.readString();
        this.content = in.readString();
    }

    /**
     * Android calls CREATOR to rebuild single instances and arrays when unparcelling.
     */
    public static final Creator<RequestBean> CREATOR = new Creator<RequestBean>() {
        @Override
        public RequestBean createFromParcel(Parcel source) {
            return new RequestBean(source);
        }

        @Override
        public RequestBean[] newArray(int size) {
            return new RequestBean[size];
        }
    };
}
