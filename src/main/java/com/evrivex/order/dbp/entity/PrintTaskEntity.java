/*
 * Describes one print job (target printer, payload, copies, give-up state, order identity and
 * resume bookkeeping) and lets it cross Android component or process boundaries as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the same twenty-two fields in the same
 * order, because a Parcel stores values without names. CREATOR is the entry point the platform
 * uses to rebuild an instance through that constructor. The public type field is outside this
 * pairing, so it does not survive a round trip.
 */
package com.evrivex.order.dbp.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PrintTaskEntity implements Parcelable {
    private Long printId;
    private int printType;
    private String printIp;
    private String printData;
    private int printCopies;
    private long printAddTime;
    private int printIsGiveUp;
    private long printGiveUpTime;
    private String printGiveUpReason;
    private int printCount;
    private String printDeviceSN;
    private String shopId;
    private String orderId;
    private String orderSource;
    private String orderNo;
    private String printSpeed;
    private String currentPrinterId;
    /**
     * 当前开始打印的开始时间
     */
    private long currentPrintStartTime;
    /**
     * 原始打印机Id
     */
    private String originPrinterId;

    /**
     * The long constructor has no parameter for this field, so it stays 0 unless setIsResumeTask
     * is called or it is read from a Parcel.
     */
    private int isResumeTask;

    private String extStrPrintTaskDataExt;// 扩展字段 附加存储打印任务一些附加信息

    /**
     * 打印机品牌
     */
    private int brand;

    /**
     * 打印状态类型（不写入 Parcel）
     */
    public int type;

    /**
     * Reads fields in exactly the order writeToParcel writes them. A single read out of place
     * makes every later read return another field's bytes.
     */
    protected PrintTaskEntity(Parcel in) {
        // readLong returns a primitive that is boxed into the Long field, so a task rebuilt from a
        // Parcel always has a non-null printId.
        printId = in.readLong();
        printType = in.readInt();
        printIp = in.readString();
        printData = in.readString();
        printCopies = in.readInt();
        printAddTime = in.readLong();
        printIsGiveUp = in.readInt();
        printGiveUpTime = in.readLong();
        printGiveUpReason = in.readString();
        printCount = in.readInt();
        printDeviceSN = in.readString();
        shopId = in.readString();
        orderId = in.readString();
        orderSource = in.readString();
        orderNo = in.readString();
        printSpeed = in.readString();
        currentPrinterId = in.readString();
        currentPrintStartTime = in.readLong();
        originPrinterId = in.readString();
        isResumeTask = in.readInt();
        extStrPrintTaskDataExt = in.readString();
        brand = in.readInt();
    }

    /**
     * Android finds this public static field by the exact name CREATOR to rebuild instances.
     * newArray returns an array of the requested size with every slot null.
     */
    public static final Creator<PrintTaskEntity> CREATOR = new Creator<PrintTaskEntity>() {
        @Override
        public PrintTaskEntity createFromParcel(Parcel in) {
            return new PrintTaskEntity(in);
        }

        @Override
        public PrintTaskEntity[] newArray(int size) {
            return new PrintTaskEntity[size];
        }
    };

    /**
     * 0 declares that the flattened form holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeLong unboxes printId, so it must be non-null before the task is parceled; a null
        // value throws NullPointerException here, before anything is written.
        dest.writeLong(printId);
        dest.writeInt(printType);
        dest.writeString(printIp);
        dest.writeString(printData);
        dest.writeInt(printCopies);
        dest.writeLong(printAddTime);
        dest.writeInt(printIsGiveUp);
        dest.writeLong(printGiveUpTime);
        dest.writeString(printGiveUpReason);
        dest.writeInt(printCount);
        dest.writeString(printDeviceSN);
        dest.writeString(shopId);
        dest.writeString(orderId);
        dest.writeString(orderSource);
        dest.writeString(orderNo);
        dest.writeString(printSpeed);
        dest.writeString(currentPrinterId);
        dest.writeLong(currentPrintStartTime);
        dest.writeString(originPrinterId);
        dest.writeInt(isResumeTask);
        dest.writeString(extStrPrintTaskDataExt);
        dest.writeInt(brand);
    }

    /**
     * Leaves every field at its Java default: printId and all strings are null, and all numbers
     * are 0.
     */
    public PrintTaskEntity() {
    }

    /**
     * The parameter order differs from both the field order and the Parcel order (type is third,
     * and brand comes before currentPrinterId), so match arguments by name. isResumeTask is not a
     * parameter.
     */
    public PrintTaskEntity(Long printId, int printType, int type, String printIp, String printData, int printCopies, long printAddTime, int printIsGiveUp, long printGiveUpTime, String printGiveUpReason, int printCount, String printDeviceSN, String shopId, String orderId, String orderSource, String orderNo, String printSpeed, int brand, String currentPrinterId, long currentPrintStartTime, String originPrinterId, String extStrPrintTaskDataExt) {
        this.printId = printId;
        this.printType = printType;
        this.type = type;
        this.printIp = printIp;
        this.printData = printData;
        this.printCopies = printCopies;
        this.printAddTime = printAddTime;
        this.printIsGiveUp = printIsGiveUp;
        this.printGiveUpTime = printGiveUpTime;
        this.printGiveUpReason = printGiveUpReason;
        this.printCount = printCount;
        this.printDeviceSN = printDeviceSN;
        this.shopId = shopId;
        this.orderId = orderId;
        this.orderSource = orderSource;
        this.orderNo = orderNo;
        this.printSpeed = printSpeed;
        this.brand = brand;
        this.currentPrinterId = currentPrinterId;
        this.currentPrintStartTime = currentPrintStartTime;
        this.originPrinterId = originPrinterId;
        this.extStrPrintTaskDataExt = extStrPrintTaskDataExt;
    }


    /**
     * Returns null for a task made with the no-arg constructor that was never given an id.
     */
    public Long getPrintId() {
        return printId;
    }

    /**
     * Together with setPrintId(Long) further down, this forms an overload pair. A primitive
     * argument such as 5L selects this version and is boxed, while a literal null can only match
     * the Long version.
     */
    public void setPrintId(long printId) {
        this.printId = printId;
    }

    public int getPrintType() {
        return printType;
    }

    public void setPrintType(int printType) {
        this.printType = printType;
    }

    public String getPrintIp() {
        return printIp;
    }

    public void setPrintIp(String printIp) {
        this.printIp = printIp;
    }

    public String getPrintData() {
        return printData;
    }

    public void setPrintData(String printData) {
        this.printData = printData;
    }

    public int getPrintCopies() {
        return printCopies;
    }

    public void setPrintCopies(int printCopies) {
        this.printCopies = printCopies;
    }

    public long getPrintAddTime() {
        return printAddTime;
    }

    public void setPrintAddTime(long printAddTime) {
        this.printAddTime = printAddTime;
    }

    public int getPrintIsGiveUp() {
        return printIsGiveUp;
    }

    public void setPrintIsGiveUp(int printIsGiveUp) {
        this.printIsGiveUp = printIsGiveUp;
    }

    public long getPrintGiveUpTime() {
        return printGiveUpTime;
    }

    public void setPrintGiveUpTime(long printGiveUpTime) {
        this.printGiveUpTime = printGiveUpTime;
    }

    public String getPrintGiveUpReason() {
        return printGiveUpReason;
    }

    public void setPrintGiveUpReason(String printGiveUpReason) {
        this.printGiveUpReason = printGiveUpReason;
    }

    public int getPrintCount() {
        return printCount;
    }

    public void setPrintCount(int printCount) {
        this.printCount = printCount;
    }

    public String getPrintDeviceSN() {
        return printDeviceSN;
    }

    public void setPrintDeviceSN(String printDeviceSN) {
        this.printDeviceSN = printDeviceSN;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPrintSpeed() {
        return printSpeed;
    }

    public void setPrintSpeed(String printSpeed) {
        this.printSpeed = printSpeed;
    }

    public long getCurrentPrintStartTime() {
        return currentPrintStartTime;
    }

    public void setCurrentPrintStartTime(long currentPrintStartTime) {
        this.currentPrintStartTime = currentPrintStartTime;
    }

    public String getCurrentPrinterId() {
        return currentPrinterId;
    }

    public void setCurrentPrinterId(String currentPrinterId) {
        this.currentPrinterId = currentPrinterId;
    }

    public String getOriginPrinterId() {
        return originPrinterId;
    }

    public void setOriginPrinterId(String originPrinterId) {
        this.originPrinterId = originPrinterId;
    }

    /**
     * On any instance created from a Parcel this returns 0, since the value is not restored there.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPrintId(Long printId) {
        this.printId = printId;
    }

    public int getIsResumeTask() {
        return isResumeTask;
    }

    public void setIsResumeTask(int isResumeTask) {
        this.isResumeTask = isResumeTask;
    }

    public String getExtStrPrintTaskDataExt() {
        return extStrPrintTaskDataExt;
    }

    public void setExtStrPrintTaskDataExt(String extStrPrintTaskDataExt) {
        this.extStrPrintTaskDataExt = extStrPrintTaskDataExt;
    }


    /**
     * Unlike type, brand is written to and read from the Parcel; it defaults to 0 when never set.
     */
    public int getBrand() {
        return brand;
    }

    public void setBrand(int brand) {
        this.brand = brand;
    }
}
