/*
 * Holds one attribute record with its prices, sales, stock, kitchen names and ordering values, and
 * can nest child attributes of the same type in attrEntityList. It travels between Android
 * components as a Parcelable. writeToParcel writes the parcelled fields in a fixed order,
 * including the child list recursively, and the Parcel constructor, reached through CREATOR, reads
 * them back in the same order. getOriginPrice derives an effective original price by falling back
 * to price, and isModifier and isSpecialRequirement split attributes into two groups by tagType.
 * The remaining methods are unchecked getters and setters over public fields.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.List;

public class AttrEntity implements Parcelable {
    /**
     * Reads must follow writeToParcel exactly, not the order the fields are declared in.
     * originPrice comes last here, and attrEntityList sits between itemId and kitchenName, so edit
     * both methods side by side.
     */
    protected AttrEntity(Parcel in) {
        this.attrId = in.readString();
        this.shopId = in.readString();
        this.token = in.readString();
        this.msn = in.readString();
        this.tagId = in.readString();
        this.name = in.readString();
        this.price = in.readString();
        this.sales = in.readLong();
        this.num = in.readLong();
        this.sequence = in.readLong();
        this.terminalUpdatedAt = in.readLong();
        this.terminalCreatedAt = in.readLong();
        this.deletedAt = in.readLong();
        // isDeleted and, further down, status are written as ints and narrowed back to short.
        // writeToParcel only writes values that came from a short, so nothing is lost.
        this.isDeleted = (short) in.readInt();
        this.isUpdated = in.readInt();
        this.cnName = in.readString();
        this.tagType = in.readInt();
        this.actionType = in.readInt();
        this.itemId = in.readString();
        // Rebuilds the child attributes through this class's own CREATOR, so each child runs this
        // same constructor. If writeTypedList was given a null list it writes a length of -1, and
        // this call returns null, so a null list stays null rather than becoming empty.
        this.attrEntityList = in.createTypedArrayList(AttrEntity.CREATOR);
        this.kitchenName = in.readString();
        this.kitchenCnName = in.readString();
        this.stockNum = in.readLong();
        this.status = (short) in.readInt();
        this.sortIndex = in.readInt();
        this.bubbleTeaDimension = in.readInt();
        this.bubbleTeaCode = in.readString();
        this.originPrice = in.readString();
    }

    /**
     * Android looks up this static CREATOR by name to rebuild AttrEntity objects. Nested lists use
     * it as well.
     */
    public static final Creator<AttrEntity> CREATOR = new Creator<AttrEntity>() {
        @Override
        public AttrEntity createFromParcel(Parcel in) {
            return new AttrEntity(in);
        }

        @Override
        public AttrEntity[] newArray(int size) {
            return new AttrEntity[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written; the child list holds only more AttrEntity
     * data.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.attrId);
        dest.writeString(this.shopId);
        dest.writeString(this.token);
        dest.writeString(this.msn);
        dest.writeString(this.tagId);
        dest.writeString(this.name);
        dest.writeString(this.price);
        dest.writeLong(this.sales);
        dest.writeLong(this.num);
        dest.writeLong(this.sequence);
        dest.writeLong(this.terminalUpdatedAt);
        dest.writeLong(this.terminalCreatedAt);
        dest.writeLong(this.deletedAt);
        dest.writeInt(this.isDeleted);
        dest.writeInt(this.isUpdated);
        dest.writeString(this.cnName);
        dest.writeInt(this.tagType);
        dest.writeInt(this.actionType);
        dest.writeString(this.itemId);
        // Writes each child with its own writeToParcel, so nesting depth is bounded only by the
        // data. A child list that leads back to an ancestor would recurse without end.
        dest.writeTypedList(this.attrEntityList);
        dest.writeString(this.kitchenName);
        dest.writeString(this.kitchenCnName);
        dest.writeLong(this.stockNum);
        dest.writeInt(this.status);
        dest.writeInt(this.sortIndex);
        dest.writeInt(this.bubbleTeaDimension);
        dest.writeString(this.bubbleTeaCode);
        dest.writeString(this.originPrice);
    }


    /**
     * String fields start as "" and the prices as "0". A bean from the no-arg constructor
     * therefore has no null strings until a setter, the field-by-field constructor or the Parcel
     * constructor stores one.
     */
    public String attrId = "";
    public String shopId = "";//商户号
    public String token = "";
    public String msn = "";
    public String tagId = "";//所属的属性父类别id
    public String name = "";//名称
    /**
     * Prices are kept as strings. getOriginPrice parses originPrice with BigDecimal, so it must
     * hold a plain numeric text such as "12.50".
     */
    public String originPrice = "0";//原价格
    public String price = "0";// 价格
    public long sales;//销量
    public long num;//数量
    public long sequence;//排序
    public long terminalUpdatedAt;
    public long terminalCreatedAt;
    public long deletedAt;
    public short isDeleted;
    public int isUpdated;
    public String cnName = "";//内部名称
    /**
     * isModifier and isSpecialRequirement both read this value; any non-zero code, not just one
     * value, counts as the second group.
     */
    public int tagType = 0;//类型大类，0：默认，非0：备注

    public int actionType = 0;

    public String itemId = "";//所关联的商品id

    public int iceLevel = 0;  // 饮料品的冰量等级
    public int sugarLevel = 0;//   饮料品的糖量等级

    public int bubbleTeaDimension = 0; // 关联类型

    public String bubbleTeaCode = "";

    public String kitchenName = "";// 别名英文
    public String kitchenCnName = "";// 别名中文

    public long stockNum;  // 库存数量

    public short status = 0; // 状态

    public int sortIndex = 0;  // 排序用

    public AttrEntity(){

    }

    /**
     * Leaves num, tagType, actionType, itemId, originPrice and attrEntityList at their initializer
     * values. Because originPrice is still "0", getOriginPrice falls back to price, so a price of
     * "3.50" yields "3.50".
     */
    public AttrEntity(String attrId, String shopId, String token, String msn, String tagId, String name, String price,
                      long sales, long sequence, long terminalUpdatedAt, long terminalCreatedAt, long deletedAt,
                      short isDeleted, int isUpdated, String cnName, int iceLevel, int sugarLevel, int bubbleTeaDimension,
                      String bubbleTeaCode, String kitchenName, String kitchenCnName, long stockNum, short status, int sortIndex) {
        this.attrId = attrId;
        this.shopId = shopId;
        this.token = token;
        this.msn = msn;
        this.tagId = tagId;
        this.name = name;
        this.price = price;
        this.sales = sales;
        this.sequence = sequence;
        this.terminalUpdatedAt = terminalUpdatedAt;
        this.terminalCreatedAt = terminalCreatedAt;
        this.deletedAt = deletedAt;
        this.isDeleted = isDeleted;
        this.isUpdated = isUpdated;
        this.cnName = cnName;
        this.iceLevel = iceLevel;
        this.sugarLevel = sugarLevel;
        this.bubbleTeaDimension = bubbleTeaDimension;
        this.bubbleTeaCode = bubbleTeaCode;
        this.kitchenName = kitchenName;
        this.kitchenCnName = kitchenCnName;
        this.stockNum = stockNum;
        this.status = status;
        this.sortIndex = sortIndex;
    }


    public String getAttrId() {
        return attrId;
    }

    public void setAttrId(String attrId) {
        this.attrId = attrId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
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

    public void setIsDeleted(short isDeleted) {
        this.isDeleted = isDeleted;
    }


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMsn() {
        return msn;
    }

    public void setMsn(String msn) {
        this.msn = msn;
    }

    /**
     * 原价必须大于0，否则替换成 price
     */
    public String getOriginPrice() {
        // Trace: null or "" returns price without parsing. "0" and "-2" compare as <= 0 and also
        // return price. "4.99" compares as > 0 and is returned as it is. A non-numeric value such
        // as "abc" makes the BigDecimal constructor throw NumberFormatException, which is not
        // caught here. price itself is returned unchecked, so it can be empty or zero.
        if (TextUtils.isEmpty(originPrice) || (new BigDecimal(originPrice).compareTo(BigDecimal.ZERO) <= 0)) {
            return price;
        }
        return originPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public long getSales() {
        return sales;
    }

    public void setSales(long sales) {
        this.sales = sales;
    }



    public int getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(int isUpdated) {
        this.isUpdated = isUpdated;
    }


    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getKitchenName() {
        return kitchenName;
    }

    public void setKitchenName(String kitchenName) {
        this.kitchenName = kitchenName;
    }

    public String getKitchenCnName() {
        return kitchenCnName;
    }

    public void setKitchenCnName(String kitchenCnName) {
        this.kitchenCnName = kitchenCnName;
    }

    public long getStockNum() {
        return stockNum;
    }

    public void setStockNum(long stockNum) {
        this.stockNum = stockNum;
    }

    public short getStatus() {
        return status;
    }

    public void setStatus(short status) {
        this.status = status;
    }

    public int getIceLevel() {
        return iceLevel;
    }

    public void setIceLevel(int iceLevel) {
        this.iceLevel = iceLevel;
    }

    public int getSugarLevel() {
        return sugarLevel;
    }

    public void setSugarLevel(int sugarLevel) {
        this.sugarLevel = sugarLevel;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public long getNum() {
        return num;
    }

    public void setNum(long num) {
        this.num = num;
    }


    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }


    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public int getBubbleTeaDimension() {
        return bubbleTeaDimension;
    }

    public void setBubbleTeaDimension(int bubbleTeaDimension) {
        this.bubbleTeaDimension = bubbleTeaDimension;
    }

    public String getBubbleTeaCode() {
        return bubbleTeaCode;
    }

    public void setBubbleTeaCode(String bubbleTeaCode) {
        this.bubbleTeaCode = bubbleTeaCode;
    }

    public List<AttrEntity> getAttrEntityList() {
        return attrEntityList;
    }

    public void setAttrEntityList(List<AttrEntity> attrEntityList) {
        this.attrEntityList = attrEntityList;
    }

    /**
     * Stays null unless it is set directly, through the setter, or read from a Parcel whose writer
     * had a non-null list.
     */
    public List<AttrEntity> attrEntityList;

    /**
     * tagType 0, the default, means modifier. isSpecialRequirement is the exact complement, so
     * each attribute falls in exactly one group; for example, tagType 2 gives false here and true
     * there.
     */
    public boolean isModifier() {
        return tagType == 0;
    }

    public boolean isSpecialRequirement() {
        return tagType != 0;
    }
}
