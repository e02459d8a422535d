/*
 * Holds pickup tracking for one order (status, update, first and wait times) with the order's id
 * and number, and passes it between components through Parcelable. writeToParcel and the Parcel
 * constructor handle all seven fields in one fixed order. ignoreWithExt reports whether a DAO
 * property name is the order id or the order number property.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrivex.enginelib.gen.OrderExtPickupDao;

public class OrderExtPickup implements Parcelable {

    private String orderId = "";
    private String shopId = "";
    private String orderNo = "";
    private short pickupStatus = 0;
    private long pickupUpdateTime = 0;
    private long pickupFirstTime = 0;
    private long pickupWaitTime = 0;

    public OrderExtPickup() {

    }

    /**
     * Compares against the names of the generated DAO properties, calling equals on those names,
     * so a null propName returns false.
     */
    public static boolean ignoreWithExt(String propName) {
        if (OrderExtPickupDao.Properties.OrderId.name.equals(propName)) return true;
        else if (OrderExtPickupDao.Properties.OrderNo.name.equals(propName)) return true;
        else return false;
    }

    /**
     * Stores every argument as given, null strings included, replacing the empty-string defaults.
     */
    public OrderExtPickup(String orderId, String shopId, String orderNo, short pickupStatus, long pickupUpdateTime, long pickupFirstTime,long pickupWaitTime) {
        this.orderId = orderId;
        this.shopId = shopId;
        this.orderNo = orderNo;
        this.pickupStatus = pickupStatus;
        this.pickupUpdateTime = pickupUpdateTime;
        this.pickupFirstTime = pickupFirstTime;
        this.pickupWaitTime = pickupWaitTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All fields are written, in the order read by the Parcel constructor.
        dest.writeString(this.orderId);
        dest.writeString(this.shopId);
        dest.writeString(this.orderNo);
        // The short is widened to an int for writing and narrowed back by the cast in the Parcel
        // constructor, so any short value survives unchanged.
        dest.writeInt(this.pickupStatus);
        dest.writeLong(this.pickupUpdateTime);
        dest.writeLong(this.pickupFirstTime);
        dest.writeLong(this.pickupWaitTime);
    }

    /**
     * Must read in the same order writeToParcel writes; it is protected, so other code gets
     * instances through CREATOR.
     */
    protected OrderExtPickup(Parcel in) {
        this.orderId = in.readString();
        this.shopId = in.readString();
        this.orderNo = in.readString();
        this.pickupStatus = (short) in.readInt();
        this.pickupUpdateTime = in.readLong();
        this.pickupFirstTime = in.readLong();
        this.pickupWaitTime = in.readLong();
    }

    /**
     * Android uses createFromParcel to rebuild an instance and newArray to size arrays while
     * unparceling.
     */
    public static final Creator<OrderExtPickup> CREATOR = new Creator<OrderExtPickup>() {
        @Override
        public OrderExtPickup createFromParcel(Parcel source) {
            return new OrderExtPickup(source);
        }

        @Override
        public OrderExtPickup[] newArray(int size) {
            return new OrderExtPickup[size];
        }
    };

    public String getOrderId() {
        return this.orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getShopId() {
        return this.shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public short getPickupStatus() {
        return this.pickupStatus;
    }

    public void setPickupStatus(short pickupStatus) {
        this.pickupStatus = pickupStatus;
    }

    public long getPickupUpdateTime() {
        return this.pickupUpdateTime;
    }

    public void setPickupUpdateTime(long pickupUpdateTime) {
        this.pickupUpdateTime = pickupUpdateTime;
    }

    public long getPickupFirstTime() {
        return pickupFirstTime;
    }

    public void setPickupFirstTime(long pickupFirstTime) {
        this.pickupFirstTime = pickupFirstTime;
    }

    public long getPickupWaitTime() {
        return pickupWaitTime;
    }

    public void setPickupWaitTime(long pickupWaitTime) {
        this.pickupWaitTime = pickupWaitTime;
    }
}
