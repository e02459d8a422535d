/*
 * Request message sent to the server: shop, token, server serial, event label, parameters, keep
 * flag, app version, a message id for spotting resends, and three timestamps. It is Parcelable
 * with a fixed write and read order, and it can be cloned. It also answers two questions on its
 * own data: whether it needs reporting, and whether its round trip was slow.
 */
package com.evrivex.enginelib.kernel.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evrivex.enginelib.util.CommonUtil;

import java.util.Arrays;
import java.util.Map;

public class RequestProtocol implements Parcelable, Cloneable{
    /**
     * 店铺标识
     */
    public String shopId;
    /**
     * 应用激活码
     */
    public String token;
    /**
     * 服务端SN
     */
    public String msn;
    /**
     * 事件指令
     */
    public String label;
    /**
     * 参数
     */
    public Map<String, String> params;
    /**
     * 是否保持长连接
     */
    public boolean isKeep;
    /**
     * 应用版本号
     */
    public String appVersion;

    /**
     * 唯一标识供识别重发消息
     */
    public String messageId;

    public long requestTime = 0;
    public long startTime = 0;
    public long responseTime = 0;

    @Override
    public RequestProtocol clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, so the clone shares the same params map instance as
        // the original.
        return (RequestProtocol) super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shopId);
        dest.writeString(this.token);
        dest.writeString(this.msn);
        dest.writeString(this.label);
        dest.writeMap(this.params);
        dest.writeByte((byte) (this.isKeep ? 1 : 0));
        dest.writeString(this.appVersion);
        dest.writeString(this.messageId);
        dest.writeLong(this.requestTime);
        dest.writeLong(this.startTime);
        // The Parcel constructor below must read fields in this same order. Adding a field means
        // changing both places together.
        dest.writeLong(this.responseTime);
    }

    public boolean requestNeedReport(){
        // True only when a message id is present and the label is not "label_keep", so keep-alive
        // requests and requests without an id are never reported.
        return !TextUtils.isEmpty(messageId) && !"label_keep".equals(label);
    }

    public boolean requestTimeTooLong(){
        // Both timestamps must be set (greater than 0); otherwise the result is false. For
        // example, requestTime 1000 and responseTime 4500 give a 3500 ms gap, which is over 3000,
        // so the result is true; a gap of exactly 3000 gives false.
        if(requestTime > 0 && responseTime > 0){
            if(responseTime - requestTime > 3000){
                return true;
            }
        }
        return false;
    }

    public RequestProtocol() {
    }


    public RequestProtocol(String shopId, String token, String msn, String label, Map<String, String> params, boolean isKeep) {
        this.shopId = shopId;
        this.token = token;
        this.msn = msn;
        this.label = label;
        this.params = params;
        this.isKeep = isKeep;
        // Only this constructor assigns a fresh message id. The no-argument constructor leaves it
        // null, and the Parcel constructor restores whatever id was written; appVersion is never
        // set here.
        messageId = CommonUtil.createId();
    }

    protected RequestProtocol(Parcel in) {
        this.shopId = in.readString();
        this.token = in.readString();
        this.msn = in.readString();
        this.label = in.readString();
        // readHashMap returns a raw map, so entry types are not checked when it is assigned to
        // Map<String, String>.
        this.params = in.readHashMap(String.class.getClassLoader());
        this.isKeep = in.readByte() != 0;
        this.appVersion = in.readString();
        this.messageId = in.readString();
        this.requestTime = in.readLong();
        this.startTime = in.readLong();
        this.responseTime = in.readLong();
    }

    public static final Creator<RequestProtocol> CREATOR = new Creator<RequestProtocol>() {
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
        // messageId and the timestamps are left out of this text. params appears as an array of
        // entries, or as null when the map is null or empty.
        return "RequestProtocol{" +
                "shopId='" + shopId + '\'' +
                ", token='" + token + '\'' +
                ", msn='" + msn + '\'' +
                ", label='" + label + '\'' +
                ", params=" + ((params != null && !params.isEmpty()) ? Arrays.toString(params.entrySet().toArray()) : null) +
                ", isKeep=" + isKeep +
                ", appVersion=" + appVersion +
                '}';
    }
}
