/*
 * Holds per-order extension data (menu ids, send and order-food timestamps and counters, delivery
 * tracking and sync markers) and passes it between Android components through Parcelable.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, and that
 * order is not the declaration order: isUpdated and the two terminal timestamps come between
 * orderFoodTimeWarnDevices and the delivery fields. The transient deliveryPerson and hasChanged
 * are neither written nor read, so a parcel round trip resets them to null and false. Every other
 * field is public and also reachable through plain getters and setters.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 订单扩展信息entity
 */

public class OrderExtEntity implements Parcelable {

    /**
     * Defaults to an empty string, but the full constructor, the Parcel constructor and the setter
     * store whatever they get, null included.
     */
    public String orderId = "";
    public String shopId = "";

    /**
     * Null until set; writeStringList writes a null list as null and createStringArrayList reads
     * it back as null, so a null list stays null after a round trip instead of becoming empty.
     */
    public List<String> authedAyceMenuIds = null;

    public long lastStationSendTime = 0;  //最后一次发往档口的时间
    public long lastPadSendTime = 0;      //最后一次发往点餐机的时间
    public int sendOrderTimes = 0;        //下单次数
    public long orderFoodTime = 0;        //最后一次下单时间
    public List<String> orderFoodTimeWarnDevices = null;        //los叫单重复标记集合

    public long deliveryDepartureTime = 0;
    public long deliveryArrivedTime = 0;
    /**
     * Boxed, so it can be null in memory, but after a parcel round trip it is never null, because
     * null is written as 0 and read back as 0.
     */
    public Integer deliveryEstimatedDurationMinutes = 0;
    public String deliveryLatLng = null;
    public String deliveryPersonId = null;
    /**
     * Excluded from both constructors and from the parcel, so it is filled only through
     * setDeliveryPerson and is gone on any copy rebuilt from a parcel.
     */
    private transient ShopUserEntity deliveryPerson = null;
    public int deliveryStatus = 0;

    public int isUpdated;
    public long terminalUpdatedAt;
    public long terminalCreatedAt;

    /**
     * Neither constructor sets it and the parcel does not carry it, so any instance built from a
     * parcel starts with false.
     */
    public transient boolean hasChanged = false;

    public OrderExtEntity() {

    }


    /**
     * Copies each argument as given, with no null or range checks; the two lists are kept by
     * reference, so later changes to the caller's list show here, while deliveryPerson and
     * hasChanged keep their defaults.
     */
    public OrderExtEntity(String orderId, String shopId, List<String> authedAyceMenuIds, long lastStationSendTime, long lastPadSendTime, int sendOrderTimes, long orderFoodTime, List<String> orderFoodTimeWarnDevices, long deliveryDepartureTime, long deliveryArrivedTime, Integer deliveryEstimatedDurationMinutes, String deliveryLatLng, String deliveryPersonId, int deliveryStatus, int isUpdated, long terminalUpdatedAt, long terminalCreatedAt) {
        this.orderId = orderId;
        this.shopId = shopId;
        this.authedAyceMenuIds = authedAyceMenuIds;
        this.lastStationSendTime = lastStationSendTime;
        this.lastPadSendTime = lastPadSendTime;
        this.sendOrderTimes = sendOrderTimes;
        this.orderFoodTime = orderFoodTime;
        this.orderFoodTimeWarnDevices = orderFoodTimeWarnDevices;
        this.deliveryDepartureTime = deliveryDepartureTime;
        this.deliveryArrivedTime = deliveryArrivedTime;
        this.deliveryEstimatedDurationMinutes = deliveryEstimatedDurationMinutes;
        this.deliveryLatLng = deliveryLatLng;
        this.deliveryPersonId = deliveryPersonId;
        this.deliveryStatus = deliveryStatus;
        this.isUpdated = isUpdated;
        this.terminalUpdatedAt = terminalUpdatedAt;
        this.terminalCreatedAt = terminalCreatedAt;
    }



    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any change to the order of these writes needs the same change in the Parcel constructor, or
     * values are read into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeString(this.shopId);
        dest.writeStringList(this.authedAyceMenuIds);
        dest.writeLong(this.lastStationSendTime);
        dest.writeLong(this.lastPadSendTime);
        dest.writeInt(this.sendOrderTimes);
        dest.writeLong(this.orderFoodTime);
        dest.writeStringList(this.orderFoodTimeWarnDevices);
        dest.writeInt(this.isUpdated);
        dest.writeLong(this.terminalUpdatedAt);
        dest.writeLong(this.terminalCreatedAt);
        dest.writeLong(this.deliveryDepartureTime);
        dest.writeLong(this.deliveryArrivedTime);
        // This is unboxed to a primitive int; null is written as the field default 0.
        dest.writeInt(this.deliveryEstimatedDurationMinutes == null ? 0 : this.deliveryEstimatedDurationMinutes);
        dest.writeString(this.deliveryLatLng);
        dest.writeString(this.deliveryPersonId);
        dest.writeInt(this.deliveryStatus);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; being protected, it is
     * reached from other code only through CREATOR.
     */
    protected OrderExtEntity(Parcel in) {
        this.orderId = in.readString();
        this.shopId = in.readString();
        this.authedAyceMenuIds = in.createStringArrayList();
        this.lastStationSendTime = in.readLong();
        this.lastPadSendTime = in.readLong();
        this.sendOrderTimes = in.readInt();
        this.orderFoodTime = in.readLong();
        this.orderFoodTimeWarnDevices = in.createStringArrayList();
        this.isUpdated = in.readInt();
        this.terminalUpdatedAt = in.readLong();
        this.terminalCreatedAt = in.readLong();
        this.deliveryDepartureTime = in.readLong();
        this.deliveryArrivedTime = in.readLong();
        // readInt is autoboxed into the Integer field, so a null that was written as 0 comes back
        // as 0, not null.
        this.deliveryEstimatedDurationMinutes = in.readInt();
        this.deliveryLatLng = in.readString();
        this.deliveryPersonId = in.readString();
        this.deliveryStatus = in.readInt();
    }

    /**
     * Required by the Parcelable contract: Android calls createFromParcel to rebuild an entity and
     * newArray to allocate typed arrays of it.
     */
    public static final Creator<OrderExtEntity> CREATOR = new Creator<OrderExtEntity>() {
        @Override
        public OrderExtEntity createFromParcel(Parcel source) {
            return new OrderExtEntity(source);
        }

        @Override
        public OrderExtEntity[] newArray(int size) {
            return new OrderExtEntity[size];
        }
    };

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }


    public List<String> getAuthedAyceMenuIds() {
        return authedAyceMenuIds;
    }

    public void setAuthedAyceMenuIds(List<String> authedAyceMenuIds) {
        this.authedAyceMenuIds = authedAyceMenuIds;
    }

    public int getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(int isUpdated) {
        this.isUpdated = isUpdated;
    }

    public long getTerminalUpdatedAt() {
        return terminalUpdatedAt;
    }

    public void setTerminalUpdatedAt(long terminalUpdatedAt) {
        this.terminalUpdatedAt = terminalUpdatedAt;
    }

    public long getTerminalCreatedAt() {
        return terminalCreatedAt;
    }

    public void setTerminalCreatedAt(long terminalCreatedAt) {
        this.terminalCreatedAt = terminalCreatedAt;
    }

    public long getLastStationSendTime() {
        return lastStationSendTime;
    }

    public void setLastStationSendTime(long lastStationSendTime) {
        this.lastStationSendTime = lastStationSendTime;
    }

    public int getSendOrderTimes() {
        return sendOrderTimes;
    }

    public void setSendOrderTimes(int sendOrderTimes) {
        this.sendOrderTimes = sendOrderTimes;
    }

    public long getOrderFoodTime() {
        return orderFoodTime;
    }

    public void setOrderFoodTime(long orderFoodTime) {
        this.orderFoodTime = orderFoodTime;
    }

    public List<String> getOrderFoodTimeWarnDevices() {
        return orderFoodTimeWarnDevices;
    }

    public void setOrderFoodTimeWarnDevices(List<String> orderFoodTimeWarnDevices) {
        this.orderFoodTimeWarnDevices = orderFoodTimeWarnDevices;
    }

    public long getLastPadSendTime() {
        return lastPadSendTime;
    }

    public void setLastPadSendTime(long lastPadSendTime) {
        this.lastPadSendTime = lastPadSendTime;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public long getDeliveryDepartureTime() {
        return deliveryDepartureTime;
    }

    public void setDeliveryDepartureTime(long deliveryDepartureTime) {
        this.deliveryDepartureTime = deliveryDepartureTime;
    }

    public long getDeliveryArrivedTime() {
        return deliveryArrivedTime;
    }

    public void setDeliveryArrivedTime(long deliveryArrivedTime) {
        this.deliveryArrivedTime = deliveryArrivedTime;
    }

    public Integer getDeliveryEstimatedDurationMinutes() {
        return deliveryEstimatedDurationMinutes;
    }

    public void setDeliveryEstimatedDurationMinutes(Integer deliveryEstimatedDurationMinutes) {
        this.deliveryEstimatedDurationMinutes = deliveryEstimatedDurationMinutes;
    }

    public String getDeliveryLatLng() {
        return deliveryLatLng;
    }

    public void setDeliveryLatLng(String deliveryLatLng) {
        this.deliveryLatLng = deliveryLatLng;
    }

    public String getDeliveryPersonId() {
        return deliveryPersonId;
    }

    public void setDeliveryPersonId(String deliveryPersonId) {
        this.deliveryPersonId = deliveryPersonId;
    }

    /**
     * Returns null unless setDeliveryPerson was called on this same instance, since writeToParcel
     * never writes the value.
     */
    public ShopUserEntity getDeliveryPerson() {
        return deliveryPerson;
    }

    public void setDeliveryPerson(ShopUserEntity deliveryPerson) {
        this.deliveryPerson = deliveryPerson;
    }

    public int getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(int deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }
}
