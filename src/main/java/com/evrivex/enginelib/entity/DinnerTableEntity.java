/*
 * Holds one dining table row together with its floor-plan drawing attributes, and passes it
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel walk the
 * same thirty-six column fields in the same order, and CREATOR exposes the constructor to Parcel
 * readers. A second group of fields after the accessors holds order details set at query time.
 * Those fields are not parcelled, so a rebuilt copy has them at 0 or null. extInfo holds JSON that
 * getExtInfoObj parses into TableExtInfo, with an empty object returned when the text is missing
 * or cannot be parsed.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Row of table "DINNER_TABLE_ENTITY" (see DinnerTableEntityDao).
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
     * Money values such as this one, price and tableTotalPrice are strings. Nothing in this class
     * parses or rounds them.
     */
    public String minimumConsumption;
    public int scanOrder;
    /**
     * A long written with writeLong, unlike the int fields around it. Changing its type would
     * require both parcel methods to change together.
     */
    public long used;
    public int isDefault;
    public String remarks;
    /**
     * startTableTime and clearTableTime are plain longs with no ordering check; the no-argument
     * constructor leaves both at 0.
     */
    public long startTableTime;
    public long clearTableTime;
    public String price;
    public long terminalUpdatedAt;
    public long terminalCreatedAt;
    public long deletedAt;
    /**
     * Kept as a short but parcelled as an int, through a widening writeInt and a narrowing cast in
     * the reading constructor.
     */
    public short isDeleted;
    public int isUpdated;
    public String tableType;
    public String label;
    public String textSize;
    public String textColor;
    public String borderColor;
    public String shapeBackgroundColor;
    /**
     * The four bounds are strings, not numbers, so any layout arithmetic has to parse them first.
     * This class copies them verbatim.
     */
    public String left;
    public String top;
    public String right;
    public String bottom;
    /**
     * Both anchor arrays are opaque strings here; nothing in this class splits or validates them.
     */
    public String shapeDragAnchorArray;
    public String shapeAnchorArray;
    /**
     * Raw JSON text for TableExtInfo. Reading it through getExtInfoObj gives empty and malformed
     * text the same fallback.
     */
    public String extInfo;

    public DinnerTableEntity() {
    }

    public DinnerTableEntity(String tableId, String shopId, String name, int status, String orderId, String images, String areaId, String typeId, long sequence, int peopleNumber, String minimumConsumption, int scanOrder, long used, int isDefault, String remarks, long startTableTime, long clearTableTime, String price, long terminalUpdatedAt, long terminalCreatedAt, long deletedAt, short isDeleted, int isUpdated, String tableType, String label, String textSize, String textColor, String borderColor, String shapeBackgroundColor, String left, String top, String right, String bottom, String shapeDragAnchorArray, String shapeAnchorArray, String extInfo) {
        this.tableId = tableId;
        this.shopId = shopId;
        this.name = name;
        this.status = status;
        this.orderId = orderId;
        this.images = images;
        this.areaId = areaId;
        this.typeId = typeId;
        this.sequence = sequence;
        this.peopleNumber = peopleNumber;
        this.minimumConsumption = minimumConsumption;
        this.scanOrder = scanOrder;
        this.used = used;
        this.isDefault = isDefault;
        this.remarks = remarks;
        this.startTableTime = startTableTime;
        this.clearTableTime = clearTableTime;
        this.price = price;
        this.terminalUpdatedAt = terminalUpdatedAt;
        this.terminalCreatedAt = terminalCreatedAt;
        this.deletedAt = deletedAt;
        this.isDeleted = isDeleted;
        this.isUpdated = isUpdated;
        this.tableType = tableType;
        this.label = label;
        this.textSize = textSize;
        this.textColor = textColor;
        this.borderColor = borderColor;
        this.shapeBackgroundColor = shapeBackgroundColor;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.shapeDragAnchorArray = shapeDragAnchorArray;
        this.shapeAnchorArray = shapeAnchorArray;
        this.extInfo = extInfo;
    }


    /**
     * Reads the thirty-six fields in writeToParcel's exact order. One read out of place, or a long
     * read as an int, shifts every later value. The order-detail fields after the accessors are
     * not read here.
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
        // The int written for isDeleted is narrowed back to a short; any value that started as a
        // short round-trips unchanged.
        isDeleted = (short) in.readInt();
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
    }

    /**
     * writeString accepts null for each string field and readString returns it as null, so none of
     * these strings needs a placeholder value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
        // extInfo goes out as its raw text, so no parsed TableExtInfo is cached or parcelled.
        dest.writeString(extInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DinnerTableEntity> CREATOR = new Creator<DinnerTableEntity>() {
        @Override
        public DinnerTableEntity createFromParcel(Parcel in) {
            return new DinnerTableEntity(in);
        }

        @Override
        public DinnerTableEntity[] newArray(int size) {
            return new DinnerTableEntity[size];
        }
    };

    public String getTableId() {
        return tableId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public int getPeopleNumber() {
        return peopleNumber;
    }

    public void setPeopleNumber(int peopleNumber) {
        this.peopleNumber = peopleNumber;
    }

    public String getMinimumConsumption() {
        return minimumConsumption;
    }

    public void setMinimumConsumption(String minimumConsumption) {
        this.minimumConsumption = minimumConsumption;
    }

    public int getScanOrder() {
        return scanOrder;
    }

    public void setScanOrder(int scanOrder) {
        this.scanOrder = scanOrder;
    }

    public long getUsed() {
        return used;
    }

    public void setUsed(long used) {
        this.used = used;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public long getStartTableTime() {
        return startTableTime;
    }

    public void setStartTableTime(long startTableTime) {
        this.startTableTime = startTableTime;
    }

    public long getClearTableTime() {
        return clearTableTime;
    }

    public void setClearTableTime(long clearTableTime) {
        this.clearTableTime = clearTableTime;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public long getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(long deletedAt) {
        this.deletedAt = deletedAt;
    }

    public short getIsDeleted() {
        return isDeleted;
    }

    /**
     * Narrows the int to a short by keeping the low 16 bits: 1 stays 1, 65536 becomes 0, and 32768
     * becomes -32768.
     */
    public void setIsDeleted(int isDeleted) {
        this.isDeleted = (short) isDeleted;
    }

    public int getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(int isUpdated) {
        this.isUpdated = isUpdated;
    }

    public String getTableType() {
        return tableType;
    }

    public void setTableType(String tableType) {
        this.tableType = tableType;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTextSize() {
        return textSize;
    }

    public void setTextSize(String textSize) {
        this.textSize = textSize;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public String getShapeBackgroundColor() {
        return shapeBackgroundColor;
    }

    public void setShapeBackgroundColor(String shapeBackgroundColor) {
        this.shapeBackgroundColor = shapeBackgroundColor;
    }

    public String getLeft() {
        return left;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getRight() {
        return right;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public String getBottom() {
        return bottom;
    }

    public void setBottom(String bottom) {
        this.bottom = bottom;
    }

    public String getShapeDragAnchorArray() {
        return shapeDragAnchorArray;
    }

    public void setShapeDragAnchorArray(String shapeDragAnchorArray) {
        this.shapeDragAnchorArray = shapeDragAnchorArray;
    }

    public String getShapeAnchorArray() {
        return shapeAnchorArray;
    }

    public void setShapeAnchorArray(String shapeAnchorArray) {
        this.shapeAnchorArray = shapeAnchorArray;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    // Order details shown on the table, filled when tables are queried; not columns.
    public String tableTotalPrice;
    /**
     * This field and the rest of this group have no place in writeToParcel or the reading
     * constructor, so each is 0 or null after a parcel round trip.
     */
    public short splitType;
    public long orderCreateTime;
    public long orderFoodTime;
    public String couponDeductPrice;
    public String usedMemberPoint;
    public int paymentStatus;
    public int type;
    public int originType;
    /**
     * A short, and setPrintingType also takes a short, so a caller holding an int must cast it.
     */
    public short printingType;
    public String userId;
    public String userName;
    public String userIcon;
    public int tableSaveQuantity;
    public int tableQuantity;
    public int isNoSendOrder;
    public int tableCustomerNumber;

    /**
     * These setters only assign. Several fields in this group have no getter and are read directly
     * through the public field.
     */
    public void setTableTotalPrice(String tableTotalPrice) {
        this.tableTotalPrice = tableTotalPrice;
    }

    public void setPrintingType(short printingType) {
        this.printingType = printingType;
    }

    public void setTableCustomerNumber(int tableCustomerNumber) {
        this.tableCustomerNumber = tableCustomerNumber;
    }

    public int getTableQuantity() {
        return tableQuantity;
    }

    public void setTableQuantity(int tableQuantity) {
        this.tableQuantity = tableQuantity;
    }

    /** extInfo parsed; a new empty one when extInfo is empty or not JSON. */
    public TableExtInfo getExtInfoObj() {
        // Starts as null so that every failure path lands on the fallback. A null or empty extInfo
        // skips parsing, and text that throws during parsing resets info to null.
        TableExtInfo info = null;
        if (extInfo != null && !extInfo.isEmpty()) {
            try {
                // For extInfo {"spareOrderIds":"o1,o2"}, this yields an object whose spareOrderIds
                // is "o1,o2".
                info = com.evrivex.enginelib.kernel.util.GsonUtil.fromJson(extInfo, TableExtInfo.class);
            } catch (Exception e) {
                // Any exception is swallowed here, not only a JSON syntax error, so callers cannot
                // tell malformed text from an empty extInfo.
                info = null;
            }
        }
        // Also covers a parse that returns null without throwing. Each call returns a fresh
        // object, so changing it does not touch extInfo; the new JSON has to be stored back with
        // setExtInfo to keep the change.
        return info == null ? new TableExtInfo() : info;
    }

    /** The JSON kept in extInfo. */
    public static class TableExtInfo {
        /** Further orders on this table, comma separated, oldest first. */
        public String spareOrderIds;
    }
}
