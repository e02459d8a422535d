/*
 * Records one abnormal operation as public fields mirrored by getters and setters. It covers who
 * did it and who authorised it; the shop, device, order, customer and item involved; and the
 * count, discount and prices that changed. Instances are built empty, through the all-fields
 * constructor or from a Parcel, and Android moves them between components through writeToParcel
 * and CREATOR. count, discount and prices are held as text, while type, orderSource and time are
 * primitives.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 异常操作记录
 */
public class AbnormalOperationEntity implements Parcelable {

    /**
     * The fields are public and also have accessors, so direct writes and setters change the same
     * state, and nothing validates either path.
     */
    public String id;
    public String shopId;
    public String msn;
    /**
     * Both ints are 0 on a record built with the empty constructor.
     */
    public int type;
    public int orderSource;
    public String orderId;
    public String customerId;
    public String oPId;
    public String itemId;
    /**
     * count, discountPercent and both prices are strings, so values such as "1.5" or "" survive a
     * round trip unchanged and any arithmetic needs parsing first.
     */
    public String count;
    public String discountPercent;
    public String pricePrevious;
    public String priceUpdated;
    public String remark;
    public String userId;
    public String userName;
    public String authorizedUserId;
    public String authorizedUserName;
    /**
     * time defaults to 0, while strTime and strUpdatedTime are separate text fields; nothing here
     * keeps them in step with time.
     */
    public long time;
    public String strTime;
    public String strUpdatedTime;

    public AbnormalOperationEntity() {
    }

    /**
     * Takes all twenty-one fields in declaration order. Neighbouring String parameters such as
     * pricePrevious and priceUpdated, or userId and authorizedUserId, can be swapped without any
     * compile error.
     */
    public AbnormalOperationEntity(String id, String shopId, String msn, int type, int orderSource, String orderId, String customerId, String oPId, String itemId, String count, String discountPercent, String pricePrevious, String priceUpdated, String remark, String userId, String userName, String authorizedUserId, String authorizedUserName, long time, String strTime, String strUpdatedTime) {
        this.id = id;
        this.shopId = shopId;
        this.msn = msn;
        this.type = type;
        this.orderSource = orderSource;
        this.orderId = orderId;
        this.customerId = customerId;
        this.oPId = oPId;
        this.itemId = itemId;
        this.count = count;
        this.discountPercent = discountPercent;
        this.pricePrevious = pricePrevious;
        this.priceUpdated = priceUpdated;
        this.remark = remark;
        this.userId = userId;
        this.userName = userName;
        this.authorizedUserId = authorizedUserId;
        this.authorizedUserName = authorizedUserName;
        this.time = time;
        this.strTime = strTime;
        this.strUpdatedTime = strUpdatedTime;
    }


    /**
     * Reads in the exact sequence that writeToParcel writes: three strings, two ints, thirteen
     * strings, one long, then two strings. A new field must be inserted at the same spot in both
     * methods, or every later read is misaligned.
     */
    protected AbnormalOperationEntity(Parcel in) {
        id = in.readString();
        shopId = in.readString();
        msn = in.readString();
        type = in.readInt();
        orderSource = in.readInt();
        orderId = in.readString();
        customerId = in.readString();
        oPId = in.readString();
        itemId = in.readString();
        count = in.readString();
        discountPercent = in.readString();
        pricePrevious = in.readString();
        priceUpdated = in.readString();
        remark = in.readString();
        userId = in.readString();
        userName = in.readString();
        authorizedUserId = in.readString();
        authorizedUserName = in.readString();
        time = in.readLong();
        strTime = in.readString();
        strUpdatedTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(shopId);
        dest.writeString(msn);
        dest.writeInt(type);
        dest.writeInt(orderSource);
        dest.writeString(orderId);
        dest.writeString(customerId);
        dest.writeString(oPId);
        dest.writeString(itemId);
        dest.writeString(count);
        dest.writeString(discountPercent);
        dest.writeString(pricePrevious);
        dest.writeString(priceUpdated);
        dest.writeString(remark);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(authorizedUserId);
        dest.writeString(authorizedUserName);
        dest.writeLong(time);
        dest.writeString(strTime);
        dest.writeString(strUpdatedTime);
    }

    @Override
    public int describeContents() {
        // No field is a file descriptor, so 0 is the right flag value.
        return 0;
    }

    /**
     * Android finds this through a public static field named exactly CREATOR; renaming it breaks
     * unparcelling.
     */
    public static final Creator<AbnormalOperationEntity> CREATOR = new Creator<AbnormalOperationEntity>() {
        @Override
        public AbnormalOperationEntity createFromParcel(Parcel in) {
            return new AbnormalOperationEntity(in);
        }

        @Override
        public AbnormalOperationEntity[] newArray(int size) {
            return new AbnormalOperationEntity[size];
        }
    };

    /**
     * These accessors read and write the public fields directly, without copies or checks.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getMsn() {
        return msn;
    }

    public void setMsn(String msn) {
        this.msn = msn;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * By the JavaBeans naming rule, getOPId maps to a property called OPId because its first two
     * letters are capitals, while the field itself is oPId.
     */
    public String getOPId() {
        return oPId;
    }

    public void setOPId(String oPId) {
        this.oPId = oPId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getDiscountPercent() {
        return discountPercent;
    }

    public void setDiscountPercent(String discountPercent) {
        this.discountPercent = discountPercent;
    }

    public String getPricePrevious() {
        return pricePrevious;
    }

    public void setPricePrevious(String pricePrevious) {
        this.pricePrevious = pricePrevious;
    }

    public String getPriceUpdated() {
        return priceUpdated;
    }

    public void setPriceUpdated(String priceUpdated) {
        this.priceUpdated = priceUpdated;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAuthorizedUserId() {
        return authorizedUserId;
    }

    public void setAuthorizedUserId(String authorizedUserId) {
        this.authorizedUserId = authorizedUserId;
    }

    public String getAuthorizedUserName() {
        return authorizedUserName;
    }

    public void setAuthorizedUserName(String authorizedUserName) {
        this.authorizedUserName = authorizedUserName;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getStrTime() {
        return strTime;
    }

    public void setStrTime(String strTime) {
        this.strTime = strTime;
    }

    public String getStrUpdatedTime() {
        return strUpdatedTime;
    }

    public void setStrUpdatedTime(String strUpdatedTime) {
        this.strUpdatedTime = strUpdatedTime;
    }
}
