/*
 * Describes one sync request: a type code, a URL, a size limit, update times per key, a list of
 * ids and an arbitrary payload. Only type, url and ids are written to and read from a Parcel. On
 * an instance rebuilt from a parcel, max stays 0, updateTimes is a new empty map and content is
 * null.
 */
package com.evrivex.enginelib.business.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 同步请求
 */
public class SyncBean implements Parcelable {
    public int type;
    public String url;
    public int max;
    public HashMap<String, Long> updateTimes = new HashMap<>();
    public List<String> ids;
    public Object content;

    public SyncBean() {
    }

    protected SyncBean(Parcel in) {
        this.type = in.readInt();
        this.url = in.readString();
        this.ids = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.url);
        dest.writeStringList(this.ids);
    }

    public static final Creator<SyncBean> CREATOR = new Creator<SyncBean>() {
        @Override
        public SyncBean createFromParcel(Parcel in) {
            return new SyncBean(in);
        }

        @Override
        public SyncBean[] newArray(int size) {
            return new SyncBean[size];
        }
    };

    /**
     * True only when ids is non-null and non-empty, content is non-null, and url is neither null
     * nor empty. For example, ids ["a"] with content set and url "" gives false. type and max are
     * not checked.
     */
    public boolean isOk() {
        return (null != ids && !ids.isEmpty() && null != content && (!TextUtils.isEmpty(url)));
    }

    @Override
    public String toString() {
        // A null url or content prints as the text null. updateTimes is left out.
        return "SyncBean{" +
                "type=" + type +
                ", url='" + url + '\'' +
                ", max=" + max +
                ", ids=" + ids +
                ", content='" + content + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
