/*
 * Holds one store device record and passes it between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel handle the same eight fields in the same order, and CREATOR
 * exposes that constructor to Parcel readers. The attached printer list is not parcelled, so it is
 * null on any copy rebuilt from a parcel.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * 门店设备
 */
public class DeviceEntity implements Parcelable {

    public String id;
    public String merchantId;
    public String serialNumber;
    /**
     * Stored and parcelled as a plain int; no set of allowed values is checked here.
     */
    public int appType;
    public String realDeviceName; // 设备名称
    public int isDel;
    public long createTime;
    public long updateTime;

    public DeviceEntity() {
    }

    public DeviceEntity(String id, String merchantId, String serialNumber, int appType, String realDeviceName, int isDel, long createTime, long updateTime) {
        this.id = id;
        this.merchantId = merchantId;
        this.serialNumber = serialNumber;
        this.appType = appType;
        this.realDeviceName = realDeviceName;
        this.isDel = isDel;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getRealDeviceName() {
        return realDeviceName;
    }

    public void setRealDeviceName(String realDeviceName) {
        this.realDeviceName = realDeviceName;
    }

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Reads the eight fields in writeToParcel's order: string, string, string, int, string, int,
     * long, long. Changing a type or a position on only one side misaligns every value after it.
     */
    protected DeviceEntity(Parcel in) {
        id = in.readString();
        merchantId = in.readString();
        serialNumber = in.readString();
        appType = in.readInt();
        realDeviceName = in.readString();
        isDel = in.readInt();
        createTime = in.readLong();
        updateTime = in.readLong();
    }

    /**
     * printerEntityList is left out. The receiving copy has it as null even when the sender had
     * printers attached.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(merchantId);
        dest.writeString(serialNumber);
        dest.writeInt(appType);
        dest.writeString(realDeviceName);
        dest.writeInt(isDel);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written.
        return 0;
    }

    public static final Creator<DeviceEntity> CREATOR = new Creator<DeviceEntity>() {
        @Override
        public DeviceEntity createFromParcel(Parcel in) {
            return new DeviceEntity(in);
        }

        @Override
        public DeviceEntity[] newArray(int size) {
            return new DeviceEntity[size];
        }
    };

    /** The printers linked to this device, filled when devices are queried; not a column. */
    public List<PrinterEntity> printerEntityList;
}
