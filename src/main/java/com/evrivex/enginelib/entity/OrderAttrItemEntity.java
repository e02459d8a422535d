/*
 * Holds one add-on attribute of an ordered item in three forms: a Room row in ORDER_ATTR_ITEMS, an
 * object mapped from JSON by Gson, and a Parcelable passed through an Android Parcel. Room works
 * on the public fields, while the full-argument constructor lets code build a complete row in one
 * call. The Parcel constructor and writeToParcel move the same thirty fields, which are all thirty
 * columns, in one fixed order. attrEntityList and oldOrderAttrId live only in memory: neither is a
 * column and neither is written to the Parcel. OrderAttrItemKdsEntity copies and compares this row
 * through the id, dish type, deletion flag, count and update-time getters.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 附加属性(表: ORDER_ATTR_ITEMS)
 * 点单关系 订单 1和多个 订单内商品 1和多个 附加属性
 */
@Entity(tableName = "ORDER_ATTR_ITEMS")
public class OrderAttrItemEntity implements Parcelable {

    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "order_attr_id")
    public String orderAttrId = "";//附加属性订单ID
    @ColumnInfo(name = "order_id")
    public String orderId = "";// 订单id 订单id 订单订单表的表主键
    @ColumnInfo(name = "o_p_id")
    public String oPId = ""; //订单商品主键id
    @ColumnInfo(name = "attr_id")
    public String attrId = "";// 附加属性ID 是指前端查询的attr表中的ID
    @ColumnInfo(name = "shop_id")
    public String shopId = "";// 店铺id 店铺id
    @ColumnInfo(name = "name")
    public String name = "";// 附加属性名 附加属性名
    /**
     * Prices are kept as decimal text, not numbers. They start as "0", so an instance built with
     * the empty constructor still holds a numeric price string.
     */
    @ColumnInfo(name = "origin_price")
    public String originPrice = "0";// 附加属性原价格
    @ColumnInfo(name = "price")
    public String price = "0";// 附加属性价格
    @ColumnInfo(name = "num")
    public long num;// 数量
    @ColumnInfo(name = "cn_name")
    public String cnName = "";

    @ColumnInfo(name = "tag_type")
    public int tagType = 0;//附加属性的标签类型

    @ColumnInfo(name = "action_type")
    public int actionType = 0;//操作类型（点单：0  加菜：1   退菜：2）
    @ColumnInfo(name = "item_id")
    public String itemId = "";//商品ID


    @Ignore
    @SerializedName("attrItems")
    public List<OrderAttrItemEntity> attrEntityList;

    @ColumnInfo(name = "sequence")
    public long sequence;// 排序
    @ColumnInfo(name = "terminal_created_at")
    public long terminalCreatedAt;
    @ColumnInfo(name = "terminal_updated_at")
    public long terminalUpdatedAt;
    @ColumnInfo(name = "deleted_at")
    public long deletedAt;
    @ColumnInfo(name = "is_deleted")
    public short isDeleted;
    @ColumnInfo(name = "is_update")
    public int isUpdated;// 是否修改（0.否，1.是）
    /**
     * Stored as a short but written to the Parcel as an int, and setDishType(int) narrows whatever
     * it is given.
     */
    @ColumnInfo(name = "dish_type")
    public short dishType;// 菜品类型（1.普通，2.赠送，3.外带）
    @ColumnInfo(name = "quit_dish_reason")
    public String quitDishReason;//退菜备注

    @ColumnInfo(name = "kitchen_name")
    public String kitchenName = "";//该菜品的所属主厨
    @ColumnInfo(name = "kitchen_cn_name")
    public String kitchenCnName = "";//该菜品的所属主厨的中文名存储

    @ColumnInfo(name = "deal_method")
    public int dealMethod = 0;//是否上款（0未上 1已上）


    @ColumnInfo(name = "ice_level")
    public int iceLevel = 0;//冰度

    @ColumnInfo(name = "sugar_level")
    public int sugarLevel = 0;//糖度

    @ColumnInfo(name = "sort_index")
    public int sortIndex = 0;//排序索引，用于在菜品之间排序

    @ColumnInfo(name = "ext_info")
    public String extInfo;//扩展字段

    // 粉粒值
    @ColumnInfo(name = "bubble_tea_dimension")
    public int bubbleTeaDimension = 0;

    // 粉粒Code
    @ColumnInfo(name = "bubble_tea_code")
    public String bubbleTeaCode = "";

    //关联菜品要设置
    @Ignore
    public transient String oldOrderAttrId = "";

    /**
     * Empty constructor. The field initializers supply the defaults, so an instance built this way
     * has "" ids and names, "0" prices, zero counts, flags and times, and null quitDishReason and
     * extInfo.
     */
    public OrderAttrItemEntity() {
    }


    /**
     * Rebuilds an instance from a Parcel. Parcel keeps no field names, so each read must match the
     * type and position of the matching write in writeToParcel. A new field has to be added at the
     * same position in both methods, or every later field is read wrongly.
     */
    protected OrderAttrItemEntity(Parcel in) {
        orderAttrId = in.readString();
        orderId = in.readString();
        oPId = in.readString();
        attrId = in.readString();
        shopId = in.readString();
        name = in.readString();
        price = in.readString();
        // dishType was written as an int. The cast back to short loses nothing because the value
        // started as a short.
        dishType = (short) in.readInt();
        quitDishReason = in.readString();
        num = in.readLong();
        sequence = in.readLong();
        terminalUpdatedAt = in.readLong();
        terminalCreatedAt = in.readLong();
        deletedAt = in.readLong();
        isDeleted = (short) in.readInt();
        isUpdated = in.readInt();
        cnName = in.readString();
        tagType = in.readInt();
        actionType = in.readInt();
        itemId = in.readString();
        kitchenName = in.readString();
        kitchenCnName = in.readString();
        dealMethod = in.readInt();
        iceLevel = in.readInt();
        sugarLevel = in.readInt();
        sortIndex = in.readInt();
        extInfo = in.readString();
        bubbleTeaDimension = in.readInt();
        bubbleTeaCode = in.readString();
        originPrice = in.readString();
    }

    @Ignore
    public OrderAttrItemEntity(String orderAttrId, String orderId, String oPId, String attrId, String shopId, String name, String originPrice, String price, short dishType, String quitDishReason, long num, long sequence, long terminalUpdatedAt, long terminalCreatedAt, long deletedAt, short isDeleted, int isUpdated, String cnName, int tagType, int actionType, String itemId, String kitchenName, String kitchenCnName, int dealMethod, int iceLevel, int sugarLevel, int bubbleTeaDimension, String bubbleTeaCode, int sortIndex, String extInfo) {
        this.orderAttrId = orderAttrId;
        this.orderId = orderId;
        this.oPId = oPId;
        this.attrId = attrId;
        this.shopId = shopId;
        this.name = name;
        this.originPrice = originPrice;
        this.price = price;
        this.dishType = dishType;
        this.quitDishReason = quitDishReason;
        this.num = num;
        this.sequence = sequence;
        this.terminalUpdatedAt = terminalUpdatedAt;
        this.terminalCreatedAt = terminalCreatedAt;
        this.deletedAt = deletedAt;
        this.isDeleted = isDeleted;
        this.isUpdated = isUpdated;
        this.cnName = cnName;
        this.tagType = tagType;
        this.actionType = actionType;
        this.itemId = itemId;
        this.kitchenName = kitchenName;
        this.kitchenCnName = kitchenCnName;
        this.dealMethod = dealMethod;
        this.iceLevel = iceLevel;
        this.sugarLevel = sugarLevel;
        this.bubbleTeaDimension = bubbleTeaDimension;
        this.bubbleTeaCode = bubbleTeaCode;
        this.sortIndex = sortIndex;
        this.extInfo = extInfo;
    }


    /**
     * Writes the fields in exactly the order the Parcel constructor reads them, ending with
     * originPrice. attrEntityList and oldOrderAttrId are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderAttrId);
        dest.writeString(orderId);
        dest.writeString(oPId);
        dest.writeString(attrId);
        dest.writeString(shopId);
        dest.writeString(name);
        dest.writeString(price);
        // The short is widened to an int here and cast back to short on read.
        dest.writeInt(dishType);
        dest.writeString(quitDishReason);
        dest.writeLong(num);
        dest.writeLong(sequence);
        dest.writeLong(terminalUpdatedAt);
        dest.writeLong(terminalCreatedAt);
        dest.writeLong(deletedAt);
        dest.writeInt(isDeleted);
        dest.writeInt(isUpdated);
        dest.writeString(cnName);
        dest.writeInt(tagType);
        dest.writeInt(actionType);
        dest.writeString(itemId);
        dest.writeString(kitchenName);
        dest.writeString(kitchenCnName);
        dest.writeInt(dealMethod);
        dest.writeInt(iceLevel);
        dest.writeInt(sugarLevel);
        dest.writeInt(sortIndex);
        dest.writeString(extInfo);
        dest.writeInt(bubbleTeaDimension);
        dest.writeString(bubbleTeaCode);
        dest.writeString(originPrice);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android recreate instances from a Parcel through the protected constructor and size
     * arrays for bulk reads.
     */
    public static final Creator<OrderAttrItemEntity> CREATOR = new Creator<OrderAttrItemEntity>() {
        @Override
        public OrderAttrItemEntity createFromParcel(Parcel in) {
            return new OrderAttrItemEntity(in);
        }

        @Override
        public OrderAttrItemEntity[] newArray(int size) {
            return new OrderAttrItemEntity[size];
        }
    };

    public String getOrderAttrId() {
        return orderAttrId;
    }

    public void setOrderAttrId(@NonNull String orderAttrId) {
        this.orderAttrId = orderAttrId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOPId() {
        return oPId;
    }

    public void setOPId(String oPId) {
        this.oPId = oPId;
    }

    public String getAttrId() {
        return attrId;
    }

    public void setAttrId(String attrId) {
        this.attrId = attrId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOriginPrice() {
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

    public long getNum() {
        return num;
    }

    public void setNum(long num) {
        this.num = num;
    }

    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    /**
     * OrderAttrItemKdsEntity.differentTo compares this value, together with getDishType,
     * getIsDeleted and getNum, to decide whether its stored copy differs.
     */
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

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * Returns the stored short, which OrderAttrItemKdsEntity compares directly with its own short
     * dishType.
     */
    public short getDishType() {
        return dishType;
    }

    public void setOldOrderAttrId(String oldOrderAttrId) {
        this.oldOrderAttrId = oldOrderAttrId;
    }

    /**
     * Takes an int and narrows it to short, keeping only the low 16 bits. For example, 3 stays 3,
     * but 65537 becomes 1.
     */
    public void setDishType(int dishType) {
        this.dishType = (short) dishType;
    }

    public String getQuitDishReason() {
        return quitDishReason;
    }

    public void setQuitDishReason(String quitDishReason) {
        this.quitDishReason = quitDishReason;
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

    public int getDealMethod() {
        return dealMethod;
    }

    public void setDealMethod(int dealMethod) {
        this.dealMethod = dealMethod;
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

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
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

}
