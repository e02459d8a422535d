/*
 * Carries one encrypted payload string together with a flag derived from the shop id; serialized
 * to JSON, it forms each frame's body in both directions.
 */
package com.evrivex.clientlib;

import android.os.Parcel;
import android.os.Parcelable;

public class RequestData implements Parcelable {
    public String data; //服务器需要解析的json串中的key
    public boolean isExperienceFlag;

    public RequestData(String data) {
        this.data = data;
    }

    public RequestData(String data, boolean isExperienceFlag) {
        this.data = data;
        this.isExperienceFlag = isExperienceFlag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.data);
        // Written as one byte, 1 for true and 0 for false; the Parcel constructor reads it back
        // after data and treats any non-zero byte as true.
        dest.writeByte(this.isExperienceFlag ? (byte) 1 : (byte) 0);
    }

    public RequestData() {
    }

    protected RequestData(Parcel in) {
        this.data = in.readString();
        this.isExperienceFlag = in.readByte() != 0;
    }

    public static final Parcelable.Creator<RequestData> CREATOR = new Parcelable.Creator<RequestData>() {
        @Override
        public RequestData createFromParcel(Parcel source) {
            return new RequestData(source);
        }

        @Override
        public RequestData[] newArray(int size) {
            return new RequestData[size];
        }
    };
}
