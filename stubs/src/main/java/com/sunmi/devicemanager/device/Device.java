// Stand-in for Sunmi Device Manager's Device (vendor SDK, not served): a printer known to the
// Device Manager. connectType 2 is a network printer, 16 the built-in one; type 16 is a label
// printer, 2 a receipt printer. Attributes hold "net_ip", "state" ("1" online), "WIDTH_MODE"...
package com.sunmi.devicemanager.device;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Device implements Parcelable, Serializable {
    public String name;
    public int connectType;
    public int type;
    /** Id of the device this one hangs off, if any. */
    public String superId;
    public Map<String, String> attributes = new HashMap<>();

    public Device(String name, int connectType, int type) {
        this.name = name;
        this.connectType = connectType;
        this.type = type;
    }

    /** Built from what identifies the printer, so a rescan of the same printer gives the same id. */
    public String getId() {
        String ip = getAttr("net_ip");
        return name + "_" + connectType + "_" + type + (ip == null ? "" : "_" + ip);
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        String nickname = getAttr("nickname");
        return nickname != null ? nickname : name;
    }

    public String getAttr(String key) {
        return attributes.get(key);
    }

    public void putAttr(String key, String value) {
        attributes.put(key, value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(connectType);
        dest.writeInt(type);
        dest.writeString(superId);
        dest.writeInt(attributes.size());
        for (Map.Entry<String, String> e : attributes.entrySet()) {
            dest.writeString(e.getKey());
            dest.writeString(e.getValue());
        }
    }

    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            Device device = new Device(in.readString(), in.readInt(), in.readInt());
            device.superId = in.readString();
            for (int i = in.readInt(); i > 0; i--) device.attributes.put(in.readString(), in.readString());
            return device;
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };
}
