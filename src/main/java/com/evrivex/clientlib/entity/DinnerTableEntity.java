/*
 * Carries one dining table's layout and current order between screens as a Parcelable, and reads
 * the further orders kept in its extInfo JSON. The parcel constructor and writeToParcel must
 * handle the same fields in the same order with matching types, because a Parcel stores no field
 * names; isChecked is left out of both. getExtInfoObj parses extInfo again on every call, and
 * hasSpareOrder and getOrderCount both build on it.
 */
package com.evrivex.clientlib.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evrivex.clientlib.util.GsonUtil;

/**
 * 餐桌 (the engine's DinnerTableEntity as the client reads it), with the order details the
 * engine fills in when tables are queried.
 */
public class DinnerTableEntity implements Parcelable {

    public String tableId;
    public String shopId;
    public String name;
    public int status;
    public String orderId;
    public String images;
    public String areaId;
    public String typeId;
    public long sequence;
    public int peopleNumber;
    /**
     * Money amounts such as this, price and tableTotalPrice are kept as strings, not numbers.
     */
    public String minimumConsumption;
    public int scanOrder;
    public long used;
    public int isDefault;
    public String remarks;
    public long startTableTime;
    public long clearTableTime;
    public String price;
    public long terminalUpdatedAt;
    public long terminalCreatedAt;
    public long deletedAt;
    public int isDeleted;
    public int isUpdated;
    public String tableType;
    public String label;
    public String textSize;
    public String textColor;
    public String borderColor;
    public String shapeBackgroundColor;
    public String left;
    public String top;
    public String right;
    public String bottom;
    public String shapeDragAnchorArray;
    public String shapeAnchorArray;
    /**
     * JSON text read through getExtInfoObj; the parsed form is never cached, so edits here take
     * effect on the next call.
     */
    public String extInfo;
    public String tableTotalPrice;
    public int splitType;
    public long orderCreateTime;
    public long orderFoodTime;
    public String couponDeductPrice;
    public String usedMemberPoint;
    public int paymentStatus;
    public int type;
    public int originType;
    public int printingType;
    public String userId;
    public String userName;
    public String userIcon;
    public int tableSaveQuantity;
    public int tableQuantity;
    public int isNoSendOrder;
    public int tableCustomerNumber;
    /** Ticked in the table manager's edit list; screen state only, not parcelled. */
    public boolean isChecked;

    /**
     * Every field starts at its Java default: null strings, zero numbers and false.
     */
    public DinnerTableEntity() {
    }

    /** A new table with its name, seat count and note, as the table editor's forms create it. */
    public DinnerTableEntity(String name, int peopleNumber, String remarks) {
        this.name = name;
        this.peopleNumber = peopleNumber;
        this.remarks = remarks;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a new field must go at the same
     * place in both, or every later field is read from the wrong slot.
     */
    protected DinnerTableEntity(Parcel in) {
        tableId = in.readString();
        shopId = in.readString();
        name = in.readString();
        status = in.readInt();
        orderId = in.readString();
        images = in.readString();
        areaId = in.readString();
        typeId = in.readString();
        // Each read must match its write's type: reading a long where an int was written shifts
        // every value after it.
        sequence = in.readLong();
        peopleNumber = in.readInt();
        minimumConsumption = in.readString();
        scanOrder = in.readInt();
        used = in.readLong();
        isDefault = in.readInt();
        remarks = in.readString();
        startTableTime = in.readLong();
        clearTableTime = in.readLong();
        price = in.readString();
        terminalUpdatedAt = in.readLong();
        terminalCreatedAt = in.readLong();
        deletedAt = in.readLong();
        isDeleted = in.readInt();
        isUpdated = in.readInt();
        tableType = in.readString();
        label = in.readString();
        textSize = in.readString();
        textColor = in.readString();
        borderColor = in.readString();
        shapeBackgroundColor = in.readString();
        left = in.readString();
        top = in.readString();
        right = in.readString();
        bottom = in.readString();
        shapeDragAnchorArray = in.readString();
        shapeAnchorArray = in.readString();
        extInfo = in.readString();
        tableTotalPrice = in.readString();
        splitType = in.readInt();
        orderCreateTime = in.readLong();
        orderFoodTime = in.readLong();
        couponDeductPrice = in.readString();
        usedMemberPoint = in.readString();
        paymentStatus = in.readInt();
        type = in.readInt();
        originType = in.readInt();
        printingType = in.readInt();
        userId = in.readString();
        userName = in.readString();
        userIcon = in.readString();
        tableSaveQuantity = in.readInt();
        tableQuantity = in.readInt();
        isNoSendOrder = in.readInt();
        // isChecked is not read, so a table rebuilt from a parcel always comes back unticked.
        tableCustomerNumber = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the parcel layout that the parcel constructor reads back.
        dest.writeString(tableId);
        dest.writeString(shopId);
        dest.writeString(name);
        dest.writeInt(status);
        dest.writeString(orderId);
        dest.writeString(images);
        dest.writeString(areaId);
        dest.writeString(typeId);
        dest.writeLong(sequence);
        dest.writeInt(peopleNumber);
        dest.writeString(minimumConsumption);
        dest.writeInt(scanOrder);
        dest.writeLong(used);
        dest.writeInt(isDefault);
        dest.writeString(remarks);
        dest.writeLong(startTableTime);
        dest.writeLong(clearTableTime);
        dest.writeString(price);
        dest.writeLong(terminalUpdatedAt);
        dest.writeLong(terminalCreatedAt);
        dest.writeLong(deletedAt);
        dest.writeInt(isDeleted);
        dest.writeInt(isUpdated);
        dest.writeString(tableType);
        dest.writeString(label);
        dest.writeString(textSize);
        dest.writeString(textColor);
        dest.writeString(borderColor);
        dest.writeString(shapeBackgroundColor);
        dest.writeString(left);
        dest.writeString(top);
        dest.writeString(right);
        dest.writeString(bottom);
        dest.writeString(shapeDragAnchorArray);
        dest.writeString(shapeAnchorArray);
        dest.writeString(extInfo);
        dest.writeString(tableTotalPrice);
        dest.writeInt(splitType);
        dest.writeLong(orderCreateTime);
        dest.writeLong(orderFoodTime);
        dest.writeString(couponDeductPrice);
        dest.writeString(usedMemberPoint);
        dest.writeInt(paymentStatus);
        dest.writeInt(type);
        dest.writeInt(originType);
        dest.writeInt(printingType);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(userIcon);
        dest.writeInt(tableSaveQuantity);
        dest.writeInt(tableQuantity);
        dest.writeInt(isNoSendOrder);
        dest.writeInt(tableCustomerNumber);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are reported.
        return 0;
    }

    /**
     * Android finds this field by name when it rebuilds tables from a parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<DinnerTableEntity> CREATOR = new Creator<DinnerTableEntity>() {
        @Override
        public DinnerTableEntity createFromParcel(Parcel in) {
            return new DinnerTableEntity(in);
        }

        @Override
        public DinnerTableEntity[] newArray(int size) {
            // The array's slots stay null until filled.
            return new DinnerTableEntity[size];
        }
    };

    /** extInfo parsed; a new empty one when extInfo is empty or not JSON. */
    public TableExtInfo getExtInfoObj() {
        TableExtInfo info = null;
        if (!TextUtils.isEmpty(extInfo)) {
            // Any parse exception falls back to an empty TableExtInfo, so callers never have to
            // check for null.
            try {
                info = GsonUtil.fromJson(extInfo, TableExtInfo.class);
            } catch (Exception e) {
                info = null;
            }
        }
        // A null from parsing is replaced too; an empty extInfo gives an object whose
        // spareOrderIds is null.
        return info == null ? new TableExtInfo() : info;
    }

    /** Other orders wait on this table besides the one holding it. */
    public boolean hasSpareOrder() {
        // Parses extInfo twice; a value of only commas and spaces, such as ", ,", counts as no
        // spare order.
        return !TextUtils.isEmpty(getExtInfoObj().spareOrderIds) && !getExtInfoObj().spareOrderIds.replace(",", "").trim().isEmpty();
    }

    /** Orders on this table: the one holding it and the spare ones. */
    public int getOrderCount() {
        // The holding order counts once when orderId is set; with spareOrderIds "a,,b " the blank
        // piece is skipped, giving 1 + 2 = 3.
        int count = TextUtils.isEmpty(orderId) ? 0 : 1;
        String spare = getExtInfoObj().spareOrderIds;
        if (!TextUtils.isEmpty(spare)) {
            // Duplicates are not removed, so "a,a" counts two, and an id equal to orderId is
            // counted again.
            for (String id : spare.split(",")) {
                if (!id.trim().isEmpty()) {
                    count++;
                }
            }
        }
        return count;
    }

    /** The JSON kept in extInfo. */
    public static class TableExtInfo {
        /** Further orders on this table, comma separated, oldest first. */
        public String spareOrderIds;
    }
}
