/*
 * Describes one option attached to a menu item or goods item. It holds a string price, names in
 * two languages, kitchen-print names, stock, a sale status and custom values (iceLevel,
 * sugarLevel, the bubbleTea fields). Name getters fall back between the Chinese, default and
 * kitchen names, and the tagType and status checks classify the option. The entity parcels itself,
 * including a nested attrEntityList that is read back through its own CREATOR. Transient fields
 * are not written to the Parcel.
 */
package com.evrivex.clientlib.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * 菜品属性类
 */
public class AttrEntity implements Parcelable {

    public String attrId; // 属性id
    public String shopId; // 店铺id
    public String tagId; // 标签id
    public String name; // 属性名称
    public String price; // 属性价格
    public long num; // 属性数量
    public long sequence; // 排序
    public int tagType = 0; // 标签类型 0菜单属性 1商品属性：加料  2商品属性：免料 3商品属性：特殊要求
    public int actionType = 0; // 操作类型 增加属性还是删除属性
    public String itemId = ""; // 菜单id或者商品id

    // 这里保留下中文名称
    public String cnName = "";
    // 仅用于购物车列表转换为属性列表时 标示可否添加属性
    public transient boolean canAdd = true;
    // 后厨打印名称，如果没有单独设置后厨打印，则kitchenName默认等于name
    public String kitchenName = "";
    // 后厨打印中文名称
    public String kitchenCnName = "";
    // 库存
    public long stockNum;
    // 状态 0在售, 1停售, 2沽清, 3定时沽清(外卖) 临时添加，不接口，用于本地展示
    public short status = 0;
    // 是否需要单独打印条码
    public boolean needSignalPrint;
    // 是否单独打印
    public boolean hasSignalPrint;

    // 自定义属性参数
    public int iceLevel = 0;
    public int sugarLevel = 0;
    public int sortIndex = 0;
    // 珍珠尺寸
    public int bubbleTeaDimension = 0;


    // 珍珠编码
    public String bubbleTeaCode = "";


    public String originPrice="0";

    // 数据转换用到的属性
    public List<AttrEntity> attrEntityList;

    // 购物车列表展示时用到的属性，不用存储到数据库
    public transient boolean selected;

    public transient String copyOriginItemId = "";

    /**
     * Only tagId and name are set, and every other field keeps its initializer. A new instance is
     * therefore a modifier (tagType 0), is on sale (status 0) and has originPrice "0".
     */
    public AttrEntity(String tagId, String name) {
        this.tagId = tagId;
        this.name = name;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    /**
     * Returns cnName only when the caller asks for Chinese and cnName is non-empty, and name
     * otherwise, which may be null. For example, isChinese true with cnName "" gives name.
     */
    public String getNameInChinese(boolean isChinese) {
        if (isChinese && !TextUtils.isEmpty(cnName)) {
            return cnName;
        }
        return name;
    }

    public boolean isModifier() {
        return tagType == 0;
    }

    /**
     * Exact complement of isModifier: any non-zero tagType, such as 1, 2 or 3, counts as a special
     * requirement.
     */
    public boolean isSpecialRequirement() {
        return tagType != 0;
    }

    /**
     * Only status 3 counts as sold out here, and status 2 returns false.
     */
    public boolean isSellout() {
        return status == 3;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must mirror the Parcel constructor field for field. status is written as an
        // int and needSignalPrint as one byte, 1 for true.
        dest.writeString(this.attrId);
        dest.writeString(this.shopId);
        dest.writeString(this.tagId);
        dest.writeString(this.name);
        dest.writeString(this.price);
        dest.writeLong(this.num);
        dest.writeLong(this.sequence);
        dest.writeString(this.cnName);
        dest.writeInt(this.tagType);
        dest.writeInt(this.actionType);
        dest.writeString(this.itemId);
        // A null list is written as a null marker, so createTypedArrayList returns null instead of
        // an empty list.
        dest.writeTypedList(this.attrEntityList);
        dest.writeString(this.kitchenName);
        dest.writeString(this.kitchenCnName);
        dest.writeLong(this.stockNum);
        dest.writeInt(this.status);
        dest.writeByte(this.needSignalPrint ? (byte) 1 : (byte) 0);
        dest.writeInt(this.iceLevel);
        dest.writeInt(this.sugarLevel);
        dest.writeInt(this.sortIndex);
        dest.writeInt(this.bubbleTeaDimension);
        dest.writeString(this.bubbleTeaCode);
        dest.writeString(this.originPrice);
    }

    protected AttrEntity(Parcel in) {
        this.attrId = in.readString();
        this.shopId = in.readString();
        this.tagId = in.readString();
        this.name = in.readString();
        this.price = in.readString();
        this.num = in.readLong();
        this.sequence = in.readLong();
        this.cnName = in.readString();
        this.tagType = in.readInt();
        this.actionType = in.readInt();
        this.itemId = in.readString();
        this.attrEntityList = in.createTypedArrayList(AttrEntity.CREATOR);
        this.kitchenName = in.readString();
        this.kitchenCnName = in.readString();
        this.stockNum = in.readLong();
        // status was written as an int, so it is narrowed back to short here.
        this.status = (short) in.readInt();
        this.needSignalPrint = in.readByte() != 0;
        this.iceLevel = in.readInt();
        this.sugarLevel = in.readInt();
        this.sortIndex = in.readInt();
        this.bubbleTeaDimension = in.readInt();
        this.bubbleTeaCode = in.readString();
        this.originPrice=in.readString();
    }

    /**
     * getChineseName, getEnglishName and getKitchenName2 turn a null or empty field into "", so
     * they never return null.
     */
    public String getChineseName() {
        return TextUtils.isEmpty(cnName) ? "" : cnName;
    }

    public String getEnglishName() {
        return TextUtils.isEmpty(name) ? "" : name;
    }

    public String getKitchenName2() {
        return TextUtils.isEmpty(kitchenName) ? "" : kitchenName;
    }

    /**
     * Falls back to name when kitchenName is null or empty, so the result is null only when
     * kitchenName is empty and name is null.
     */
    public String getKitchenName() {
            return TextUtils.isEmpty(kitchenName) ? name : kitchenName;
    }

    /**
     * Same fallback for the Chinese kitchen label: kitchenCnName when non-empty, otherwise cnName
     * as it stands.
     */
    public String getKitchenCnName() {
        return TextUtils.isEmpty(kitchenCnName) ? cnName : kitchenCnName;
    }

    /**
     * Also used for the nested attrEntityList read, so each child is rebuilt with the same field
     * order.
     */
    public static final Creator<AttrEntity> CREATOR = new Creator<AttrEntity>() {
        @Override
        public AttrEntity createFromParcel(Parcel source) {
            return new AttrEntity(source);
        }

        @Override
        public AttrEntity[] newArray(int size) {
            return new AttrEntity[size];
        }
    };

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

    public String getBubbleTeaCode() {
        return bubbleTeaCode;
    }

    public void setBubbleTeaCode(String bubbleTeaCode) {
        this.bubbleTeaCode = bubbleTeaCode;
    }

    public int getBubbleTeaDimension() {
        return bubbleTeaDimension;
    }

    public void setBubbleTeaDimension(int bubbleTeaDimension) {
        this.bubbleTeaDimension = bubbleTeaDimension;
    }
}
