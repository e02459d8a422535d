/*
 * Wraps a string payload and a flag as a Parcelable. ResponseProtocol.encode puts the encrypted
 * response JSON in data and sets the flag from the token before serializing the wrapper.
 */
package com.evrivex.enginelib.kernel.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RequestData implements Parcelable {
    public String data;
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
        // The boolean travels as byte 1 or 0 and is read back as true for any nonzero byte.
        dest.writeByte(this.isExperienceFlag ? (byte) 1 : (byte) 0);
    }

    public RequestData() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them, or the values shift into
     * the wrong fields.
     */
    protected RequestData(Parcel in) {
        this.data = in.readString();
        this.isExperienceFlag = in.readByte() != 0;
    }

    public static final Creator<RequestData> CREATOR = new Creator<RequestData>() {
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
