package com.evrivex.enginelib.entity;

/**
 * Row of table "PRINTER_DEVICE_LINK_ENTITY" (see PrinterDeviceLinkEntityDao).
 */
public class PrinterDeviceLinkEntity {

    public String id;
    public String merchantId;
    public String printerId;
    public String deviceAppVersionId;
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
