/*
 * Carries a record linking a merchant id, a printer id and a device app version id, with a delete
 * flag and two timestamps, and passes it through an Android Parcel. The Parcel constructor reads
 * the fields in exactly the order writeToParcel writes them, and CREATOR exposes that constructor
 * to the platform.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Row of table "PRINTER_DEVICE_LINK_ENTITY" (see PrinterDeviceLinkEntityDao).
 */
public class PrinterDeviceLinkEntity implements Parcelable {

    /**
     * Plain public fields. The setters below assign them with no checks, and the no-argument
     * constructor leaves strings null and numbers 0.
     */
    public String id;
    public String merchantId;
    public String printerId;
    public String deviceAppVersionId;
    /**
     * An int here, whereas OrderSplitItemEntity stores isDeleted as a short. Both classes put it
     * in a Parcel with writeInt.
     */
    public int isDeleted;
    public long createTime;
    public long updateTime;

    public PrinterDeviceLinkEntity() {
    }

    public PrinterDeviceLinkEntity(String id, String merchantId, String printerId, String deviceAppVersionId, int isDeleted, long createTime, long updateTime) {
        this.id = id;
        this.merchantId = merchantId;
        this.printerId = printerId;
        this.deviceAppVersionId = deviceAppVersionId;
        this.isDeleted = isDeleted;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }


    /**
     * Reads four strings, one int and then two longs, matching writeToParcel field for field.
     * Changing the order or width on one side alone shifts every later read.
     */
    protected PrinterDeviceLinkEntity(Parcel in) {
        id = in.readString();
        merchantId = in.readString();
        printerId = in.readString();
        deviceAppVersionId = in.readString();
        isDeleted = in.readInt();
        createTime = in.readLong();
        updateTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(merchantId);
        dest.writeString(printerId);
        dest.writeString(deviceAppVersionId);
        dest.writeInt(isDeleted);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform finds this field by name when unparceling, and it routes to the Parcel
     * constructor.
     */
    public static final Creator<PrinterDeviceLinkEntity> CREATOR = new Creator<PrinterDeviceLinkEntity>() {
        @Override
        public PrinterDeviceLinkEntity createFromParcel(Parcel in) {
            return new PrinterDeviceLinkEntity(in);
        }

        @Override
        public PrinterDeviceLinkEntity[] newArray(int size) {
            return new PrinterDeviceLinkEntity[size];
        }
    };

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

    public String getPrinterId() {
        return printerId;
    }

    public void setPrinterId(String printerId) {
        this.printerId = printerId;
    }

    public String getDeviceAppVersionId() {
        return deviceAppVersionId;
    }

    public void setDeviceAppVersionId(String deviceAppVersionId) {
        this.deviceAppVersionId = deviceAppVersionId;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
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
}
