/*
 * Holds one request's identity, parameters and timing, and decides whether its round trip should
 * be logged. The main constructor gives each request a random messageId and derives appVersion and
 * timeoutSeconds from params.
 */
package com.evrivex.clientlib;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evrivex.loglib.util.BatchTimer;

import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

/**
 * Request metadata sent over the channel and also reused as the heartbeat body. The Parcel form
 * carries no appVersion or timeoutSeconds, so these are null or 0 after unparcelling.
 */
public class RequestProtocol implements Parcelable{
    public String shopId; //服务器需要解析的json串中的key
    public String token;
    public String msn;
    public String label;

    public Map<String, String> params;
    public boolean isKeep;

    /**
     * Milliseconds from System.currentTimeMillis; 0 means not yet set, which requestTimeTooLong
     * and the disconnect report in the handler rely on.
     */
    public long requestTime = 0;     //请求时间（发送时间）
    public long responseTime = 0;    //响应时间（收到响应时间）

    public String messageId;  //请求的 MessageId
    public String appVersion;  //客户端版本号
    public int timeoutSeconds = 0;

    public RequestProtocol(String shopId, String token, String msn, String label, Map<String, String> params, boolean isKeep){
        this.shopId=shopId;
        this.token=token;
        this.msn=msn;
        this.label=label;
        this.params=params;
        this.isKeep=isKeep;
        // A fresh UUID for each instance, so every request built here has a non-empty messageId;
        // the no-arg constructor leaves it null, which turns reporting off.
        this.messageId = UUID.randomUUID().toString();
        if (params!=null && params.containsKey("app_version")){
            this.appVersion = params.get("app_version");
        }
        if (params != null && params.containsKey("max_un_batch_record_count")) {
            // Throws NumberFormatException if the value is not an integer. The computed batch time
            // is raised to at least 330 seconds (5*60+30), e.g. a computed 120 becomes 330 and a
            // computed 600 stays 600.
            int maxUnBatchRecordCount = Integer.parseInt(params.get("max_un_batch_record_count"));
            int second = (int) BatchTimer.INSTANCE.computeBatchTime(maxUnBatchRecordCount, 60);
            timeoutSeconds = Math.max(second, 5 * 60 + 30);
        }
    }

    /**
     * Package-private check used by the handler: no report for requests without a messageId or
     * labelled label_keep.
     */
    boolean requestNeedReport() {
        return !TextUtils.isEmpty(messageId) && !"label_keep".equals(label);
    }

    public boolean requestTimeTooLong() {
        // Both timestamps must be set; e.g. requestTime 1000 and responseTime 4500 give 3500 ms,
        // which exceeds the 3000 ms limit.
        if (requestTime > 0 && responseTime > 0 && responseTime - requestTime > 3000)
            return true;

        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of the writes must match the Parcel constructor exactly, because Parcel data
        // is read back by position.
        dest.writeString(this.shopId);
        dest.writeString(this.token);
        dest.writeString(this.msn);
        dest.writeString(this.label);
        dest.writeMap(this.params);
        dest.writeByte((byte) (this.isKeep ? 1 : 0));
        dest.writeString(this.messageId);
        dest.writeLong(this.requestTime);
        dest.writeLong(this.responseTime);
    }

    public RequestProtocol() {
    }

    protected RequestProtocol(Parcel in) {
        this.shopId = in.readString();
        this.token = in.readString();
        this.msn = in.readString();
        this.label = in.readString();
        // readHashMap returns an untyped HashMap; the entries are String to String only if
        // writeMap was given such a map.
        this.params = in.readHashMap(String.class.getClassLoader());
        byte b = in.readByte();
        this.isKeep = (b != 0);
        this.messageId = in.readString();
        this.requestTime = in.readLong();
        this.responseTime = in.readLong();
    }

    public static final Parcelable.Creator<RequestProtocol> CREATOR = new Parcelable.Creator<RequestProtocol>() {
        @Override
        public RequestProtocol createFromParcel(Parcel source) {
            return new RequestProtocol(source);
        }

        @Override
        public RequestProtocol[] newArray(int size) {
            return new RequestProtocol[size];
        }
    };

    @Override
    public String toString() {
        // Leaves out messageId, the timing fields, appVersion and timeoutSeconds; params print as
        // an array of entries, or as null when absent or empty.
        return "RequestProtocol{" +
                "shopId='" + shopId + '\'' +
                ", token='" + token + '\'' +
                ", msn='" + msn + '\'' +
                ", label='" + label + '\'' +
                ", params=" + (params != null && !params.isEmpty() ? Arrays.toString(params.entrySet().toArray()) : null) +
                ", isKeep=" + isKeep +
                '}';
    }
}
