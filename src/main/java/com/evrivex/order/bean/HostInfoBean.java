/*
 * Identifies a host device by its MSN and IP and can be passed as a Parcelable. It has value
 * equality, so it works as a key in hash-based collections.
 */
package com.evrivex.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class HostInfoBean implements Parcelable {

    /**
     * 主机MSN
     */
    public String hostMsn;


    /**
     * 主机IP
     */
    public String hostIp;


    public HostInfoBean(String hostMsn, String hostIp) {
        this.hostMsn = hostMsn;
        this.hostIp = hostIp;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.hostMsn);
        dest.writeString(this.hostIp);
    }

    public HostInfoBean() {
    }

    protected HostInfoBean(Parcel in) {
        this.hostMsn = in.readString();
        this.hostIp = in.readString();
    }

    /**
     * Two beans are equal only when both fields match, and two nulls count as a match. Because of
     * the getClass check, a subclass instance never equals a plain HostInfoBean.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        HostInfoBean that = (HostInfoBean) o;
        return Objects.equals(hostMsn, that.hostMsn) && Objects.equals(hostIp, that.hostIp);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, which keeps hashing consistent with
        // equality.
        return Objects.hash(hostMsn, hostIp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<HostInfoBean> CREATOR = new Parcelable.Creator<HostInfoBean>() {
        @Override
        public HostInfoBean createFromParcel(Parcel source) {
            return new HostInfoBean(source);
        }

        @Override
        public HostInfoBean[] newArray(int size) {
            return new HostInfoBean[size];
        }
    };
}
