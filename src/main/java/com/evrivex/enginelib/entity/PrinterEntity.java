/*
 * Describes one printer, with its IP, size, sound, speed and buzzer settings, brand, backup
 * printer id and sort order, and lets it be passed between Android components as a Parcel together
 * with nested device and print scheme lists. writeToParcel and the Parcel constructor share one
 * field order, and the nested lists are written and rebuilt through the DeviceEntity and
 * PrintSchemeEntity Parcelable implementations. The 16-argument constructor covers the stored
 * settings but not status, the name summaries or the nested lists.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PrinterEntity implements Parcelable {

    /**
     * Brand codes for the brand field, which defaults to 1, the value of BRAND_XPRINTER.
     */
    public final static int BRAND_XPRINTER = 1;
    public final static int BRAND_RONGTA = 2;

    public String id = "";

    public String merchantId = "";

    public int type = 0;

    // 打印机类型
    public int printerType = 0;

    // 打印机IP
    public String printerIp = "";

    // 打印机名称
    public String name = "";

    // 尺寸 json对象
    public String sizeJson = "";

    // 提示音 JSON对象
    public String cueToneJson = "";

    // 速度
    public String speedJson = "";

    public long sort;

    public int isDeleted = 0;

    public long createTime;

    public long updateTime;

    /**
     * Nested lists are null until assigned or read from a parcel; a null list is written and read
     * back as null.
     */
    public List<DeviceEntity> deviceEntityList;

    public List<PrintSchemeEntity> printSchemeEntityList;

    /**
     * status, schemeNames and deviceNames are not set by the full constructor and keep these
     * defaults unless assigned directly.
     */
    public int status = 0;

    public String schemeNames = "";

    public String deviceNames = "";

    /**
     * Not included in the parcel, so an instance rebuilt by CREATOR holds the empty-string
     * initializer here whatever the sender had.
     */
    public String backupPrinterId = "";

    public int brand = 1;

    // 蜂鸣器类型
    public int buzzerType = 0;

    public PrinterEntity() {
    }

    /**
     * Field initializers run before this body, so any field not read here, such as
     * backupPrinterId, keeps its declared default.
     */
    protected PrinterEntity(Parcel in) {
        id = in.readString();
        merchantId = in.readString();
        type = in.readInt();
        printerType = in.readInt();
        printerIp = in.readString();
        name = in.readString();
        sizeJson = in.readString();
        cueToneJson = in.readString();
        speedJson = in.readString();
        sort = in.readLong();
        isDeleted = in.readInt();
        createTime = in.readLong();
        updateTime = in.readLong();
        status = in.readInt();
        // Nested lists come back as new ArrayLists built by each element type's CREATOR; their
        // read order must match the writeTypedList calls.
        deviceEntityList = in.createTypedArrayList(DeviceEntity.CREATOR);
        printSchemeEntityList = in.createTypedArrayList(PrintSchemeEntity.CREATOR);
        // deviceNames is read before schemeNames, the reverse of their declaration order, because
        // writeToParcel writes them in that order.
        deviceNames = in.readString();
        schemeNames = in.readString();
        brand = in.readInt();
        buzzerType = in.readInt();
    }

    /**
     * Parameters set the persisted settings; every other field keeps its initializer, including
     * the null nested lists.
     */
    public PrinterEntity(String id, String merchantId, int type, int printerType, String printerIp, String name, String sizeJson, String cueToneJson, String speedJson, long sort, int isDeleted, long createTime, long updateTime, String backupPrinterId, int brand, int buzzerType) {
        this.id = id;
        this.merchantId = merchantId;
        this.type = type;
        this.printerType = printerType;
        this.printerIp = printerIp;
        this.name = name;
        this.sizeJson = sizeJson;
        this.cueToneJson = cueToneJson;
        this.speedJson = speedJson;
        this.sort = sort;
        this.isDeleted = isDeleted;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.backupPrinterId = backupPrinterId;
        this.brand = brand;
        this.buzzerType = buzzerType;
    }

    public static final Creator<PrinterEntity> CREATOR = new Creator<PrinterEntity>() {
        @Override
        public PrinterEntity createFromParcel(Parcel in) {
            return new PrinterEntity(in);
        }

        @Override
        public PrinterEntity[] newArray(int size) {
            return new PrinterEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(merchantId);
        dest.writeInt(type);
        dest.writeInt(printerType);
        dest.writeString(printerIp);
        dest.writeString(name);
        dest.writeString(sizeJson);
        dest.writeString(cueToneJson);
        dest.writeString(speedJson);
        dest.writeLong(sort);
        dest.writeInt(isDeleted);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
        dest.writeInt(status);
        dest.writeTypedList(deviceEntityList);
        // Each PrintSchemeEntity is written by its own writeToParcel, so a change to that class's
        // layout changes this parcel too.
        dest.writeTypedList(printSchemeEntityList);
        dest.writeString(deviceNames);
        dest.writeString(schemeNames);
        dest.writeInt(brand);
        dest.writeInt(buzzerType);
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPrinterType() {
        return printerType;
    }

    public void setPrinterType(int printerType) {
        this.printerType = printerType;
    }

    public String getPrinterIp() {
        return printerIp;
    }

    public void setPrinterIp(String printerIp) {
        this.printerIp = printerIp;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSizeJson() {
        return sizeJson;
    }

    public void setSizeJson(String sizeJson) {
        this.sizeJson = sizeJson;
    }

    public String getCueToneJson() {
        return cueToneJson;
    }

    public void setCueToneJson(String cueToneJson) {
        this.cueToneJson = cueToneJson;
    }

    public String getSpeedJson() {
        return speedJson;
    }

    public void setSpeedJson(String speedJson) {
        this.speedJson = speedJson;
    }

    public long getSort() {
        return sort;
    }

    public void setSort(long sort) {
        this.sort = sort;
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


    public String getBackupPrinterId() {
        return backupPrinterId;
    }

    public void setBackupPrinterId(String backupPrinterId) {
        this.backupPrinterId = backupPrinterId;
    }

    public int getBrand() {
        return brand;
    }

    /**
     * No range check: any int is stored, including values other than BRAND_XPRINTER and
     * BRAND_RONGTA.
     */
    public void setBrand(int brand) {
        this.brand = brand;
    }

    public int getBuzzerType() {
        return buzzerType;
    }

    public void setBuzzerType(int buzzerType) {
        this.buzzerType = buzzerType;
    }
}
