/*
 * Holds one order line item as public fields with matching getters and setters, and passes it
 * between Android components through the Parcelable contract. writeToParcel writes the stored
 * fields in a fixed sequence, and the Parcel constructor, reached through CREATOR, reads them back
 * in that same sequence. Two String fields carry JSON text: goodsTaxs is turned into a list of tax
 * entries and back, and extInfo is parsed into the nested ItemExtInfo holder. Both parsers re-read
 * the string on every call and return an empty result instead of throwing, so callers never
 * receive null from them.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.evrivex.enginelib.kernel.util.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of table "ORDER_ITEM_ENTITY" (see OrderItemEntityDao).
 */
public class OrderItemEntity implements Parcelable {

    /**
     * The fields are public and also have getters and setters. Both routes reach the same storage,
     * and no setter checks or normalises its input, so the entity holds whatever the caller puts
     * in.
     */
    public String oPId;
    public String orderId;
    public String shopId;
    public String goodsId;
    public String skuId;
    public String packageId;
    public String groupId;
    public String parentId;
    public String attrId;
    public String attrPrice;
    public String token;
    public String msn;
    /**
     * type, dishType and isDeleted are shorts, but their setters take an int and narrow it. The
     * parcel carries them as ints.
     */
    public short type;
    public short dishType;
    public String quitDishReason;
    public String goodsName;
    public String enName;
    public String packageName;
    public String skuName;
    /**
     * Amounts such as sumPrice, price, discountPrice and the tax and discount fields below are
     * kept as text. Nothing in this class parses, rounds or compares them, so any arithmetic and
     * format checks belong to the caller.
     */
    public String sumPrice;
    public String originalSumPrice;
    public String modifyPriceReason;
    public String price;
    public String plusPrice;
    public String discountPrice;
    /**
     * quantity is a whole count held in a long. A fractional amount has no room here; the nested
     * holder keeps one separately in fractionNum.
     */
    public long quantity;
    public long terminalUpdatedAt;
    public long terminalCreatedAt;
    public long deletedAt;
    public short isDeleted;
    public int isUpdated;
    public long sequence;
    /**
     * Raw JSON text of the tax entries. Use getGoodsTaxList to read it and setGoodsTaxs(List) to
     * rewrite it from objects.
     */
    public String goodsTaxs;
    public String sumTaxPrice;
    public String realPayPrice;
    public String kitchenName;
    public String kitchenEnName;
    public int menuType;
    public String topMenuId;
    public String singleItemDiscountPrice;
    public String skuCnName;
    public int weightEnable;
    public long weightUnitId;
    public String weightUnit;
    public String weightCnName;
    public String goodsWeight;
    public String foodDiscountPercent;
    public String foodDiscountPrice;
    public String foodDiscountReason;
    public String foodDiscountPrintReason;
    public int saveStatus;
    public long delaySendTime;
    public String delayTotalMinutes;
    public int dealMethod;
    public String serverUserName;
    public int drinkRecipeNumber;
    /**
     * withDivider is the only boolean field, and the parcel carries it as a single byte.
     */
    public boolean withDivider;
    public int sortPrimary;
    public int sortSecondary;
    /**
     * Raw JSON text for ItemExtInfo. getExtInfoJson parses it, but nothing here writes an
     * ItemExtInfo back into it.
     */
    public String extInfo;

    /**
     * Leaves every String, including the JSON fields, null, every number 0 and withDivider false.
     * The two JSON readers below treat those nulls as empty.
     */
    public OrderItemEntity() {
    }

    /**
     * Parameters follow the field declaration order one for one. Many neighbours share a type,
     * such as runs of Strings and longs, so a swapped argument still compiles. oldOpId and
     * attrEntityList are not set here and start as null.
     */
    public OrderItemEntity(String oPId, String orderId, String shopId, String goodsId, String skuId, String packageId, String groupId, String parentId, String attrId, String attrPrice, String token, String msn, short type, short dishType, String quitDishReason, String goodsName, String enName, String packageName, String skuName, String sumPrice, String originalSumPrice, String modifyPriceReason, String price, String plusPrice, String discountPrice, long quantity, long terminalUpdatedAt, long terminalCreatedAt, long deletedAt, short isDeleted, int isUpdated, long sequence, String goodsTaxs, String sumTaxPrice, String realPayPrice, String kitchenName, String kitchenEnName, int menuType, String topMenuId, String singleItemDiscountPrice, String skuCnName, int weightEnable, long weightUnitId, String weightUnit, String weightCnName, String goodsWeight, String foodDiscountPercent, String foodDiscountPrice, String foodDiscountReason, String foodDiscountPrintReason, int saveStatus, long delaySendTime, String delayTotalMinutes, int dealMethod, String serverUserName, int drinkRecipeNumber, boolean withDivider, int sortPrimary, int sortSecondary, String extInfo) {
        this.oPId = oPId;
        this.orderId = orderId;
        this.shopId = shopId;
        this.goodsId = goodsId;
        this.skuId = skuId;
        this.packageId = packageId;
        this.groupId = groupId;
        this.parentId = parentId;
        this.attrId = attrId;
        this.attrPrice = attrPrice;
        this.token = token;
        this.msn = msn;
        this.type = type;
        this.dishType = dishType;
        this.quitDishReason = quitDishReason;
        this.goodsName = goodsName;
        this.enName = enName;
        this.packageName = packageName;
        this.skuName = skuName;
        this.sumPrice = sumPrice;
        this.originalSumPrice = originalSumPrice;
        this.modifyPriceReason = modifyPriceReason;
        this.price = price;
        this.plusPrice = plusPrice;
        this.discountPrice = discountPrice;
        this.quantity = quantity;
        this.terminalUpdatedAt = terminalUpdatedAt;
        this.terminalCreatedAt = terminalCreatedAt;
        this.deletedAt = deletedAt;
        this.isDeleted = isDeleted;
        this.isUpdated = isUpdated;
        this.sequence = sequence;
        this.goodsTaxs = goodsTaxs;
        this.sumTaxPrice = sumTaxPrice;
        this.realPayPrice = realPayPrice;
        this.kitchenName = kitchenName;
        this.kitchenEnName = kitchenEnName;
        this.menuType = menuType;
        this.topMenuId = topMenuId;
        this.singleItemDiscountPrice = singleItemDiscountPrice;
        this.skuCnName = skuCnName;
        this.weightEnable = weightEnable;
        this.weightUnitId = weightUnitId;
        this.weightUnit = weightUnit;
        this.weightCnName = weightCnName;
        this.goodsWeight = goodsWeight;
        this.foodDiscountPercent = foodDiscountPercent;
        this.foodDiscountPrice = foodDiscountPrice;
        this.foodDiscountReason = foodDiscountReason;
        this.foodDiscountPrintReason = foodDiscountPrintReason;
        this.saveStatus = saveStatus;
        this.delaySendTime = delaySendTime;
        this.delayTotalMinutes = delayTotalMinutes;
        this.dealMethod = dealMethod;
        this.serverUserName = serverUserName;
        this.drinkRecipeNumber = drinkRecipeNumber;
        this.withDivider = withDivider;
        this.sortPrimary = sortPrimary;
        this.sortSecondary = sortSecondary;
        this.extInfo = extInfo;
    }


    /**
     * Reads fields in exactly the order writeToParcel wrote them, and a Parcel has no field names
     * to check against. If one read is added, dropped or moved without the same change on the
     * write side, every later field shifts and picks up the wrong bytes or type.
     */
    protected OrderItemEntity(Parcel in) {
        oPId = in.readString();
        orderId = in.readString();
        shopId = in.readString();
        goodsId = in.readString();
        skuId = in.readString();
        packageId = in.readString();
        groupId = in.readString();
        parentId = in.readString();
        attrId = in.readString();
        attrPrice = in.readString();
        token = in.readString();
        msn = in.readString();
        // The value was written from a short widened to int, so casting it back restores it
        // exactly.
        type = (short) in.readInt();
        dishType = (short) in.readInt();
        quitDishReason = in.readString();
        goodsName = in.readString();
        enName = in.readString();
        packageName = in.readString();
        skuName = in.readString();
        sumPrice = in.readString();
        originalSumPrice = in.readString();
        modifyPriceReason = in.readString();
        price = in.readString();
        plusPrice = in.readString();
        discountPrice = in.readString();
        quantity = in.readLong();
        terminalUpdatedAt = in.readLong();
        terminalCreatedAt = in.readLong();
        deletedAt = in.readLong();
        isDeleted = (short) in.readInt();
        isUpdated = in.readInt();
        sequence = in.readLong();
        goodsTaxs = in.readString();
        sumTaxPrice = in.readString();
        realPayPrice = in.readString();
        kitchenName = in.readString();
        kitchenEnName = in.readString();
        menuType = in.readInt();
        topMenuId = in.readString();
        singleItemDiscountPrice = in.readString();
        skuCnName = in.readString();
        weightEnable = in.readInt();
        weightUnitId = in.readLong();
        weightUnit = in.readString();
        weightCnName = in.readString();
        goodsWeight = in.readString();
        foodDiscountPercent = in.readString();
        foodDiscountPrice = in.readString();
        foodDiscountReason = in.readString();
        foodDiscountPrintReason = in.readString();
        saveStatus = in.readInt();
        delaySendTime = in.readLong();
        delayTotalMinutes = in.readString();
        dealMethod = in.readInt();
        serverUserName = in.readString();
        drinkRecipeNumber = in.readInt();
        // Matches the byte written for withDivider: 1 becomes true and 0 becomes false. Any other
        // non-zero byte would also read as true.
        withDivider = in.readByte() != 0;
        sortPrimary = in.readInt();
        sortSecondary = in.readInt();
        // extInfo is the last value in both sequences. A new field is easiest to add by appending
        // it at the end of this constructor and of writeToParcel alike. oldOpId and attrEntityList
        // are never read, so an unparcelled copy has them null.
        extInfo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must mirror the Parcel constructor field for field and type for type. flags
        // is ignored because the entity holds no Parcelable children that would need it.
        dest.writeString(oPId);
        dest.writeString(orderId);
        dest.writeString(shopId);
        dest.writeString(goodsId);
        dest.writeString(skuId);
        dest.writeString(packageId);
        dest.writeString(groupId);
        dest.writeString(parentId);
        dest.writeString(attrId);
        dest.writeString(attrPrice);
        dest.writeString(token);
        dest.writeString(msn);
        // A short is widened to int for writing; there is no matching short write. The reader
        // narrows it back.
        dest.writeInt(type);
        dest.writeInt(dishType);
        dest.writeString(quitDishReason);
        dest.writeString(goodsName);
        dest.writeString(enName);
        dest.writeString(packageName);
        dest.writeString(skuName);
        dest.writeString(sumPrice);
        dest.writeString(originalSumPrice);
        dest.writeString(modifyPriceReason);
        dest.writeString(price);
        dest.writeString(plusPrice);
        dest.writeString(discountPrice);
        dest.writeLong(quantity);
        dest.writeLong(terminalUpdatedAt);
        dest.writeLong(terminalCreatedAt);
        dest.writeLong(deletedAt);
        dest.writeInt(isDeleted);
        dest.writeInt(isUpdated);
        dest.writeLong(sequence);
        dest.writeString(goodsTaxs);
        dest.writeString(sumTaxPrice);
        dest.writeString(realPayPrice);
        dest.writeString(kitchenName);
        dest.writeString(kitchenEnName);
        dest.writeInt(menuType);
        dest.writeString(topMenuId);
        dest.writeString(singleItemDiscountPrice);
        dest.writeString(skuCnName);
        dest.writeInt(weightEnable);
        dest.writeLong(weightUnitId);
        dest.writeString(weightUnit);
        dest.writeString(weightCnName);
        dest.writeString(goodsWeight);
        dest.writeString(foodDiscountPercent);
        dest.writeString(foodDiscountPrice);
        dest.writeString(foodDiscountReason);
        dest.writeString(foodDiscountPrintReason);
        dest.writeInt(saveStatus);
        dest.writeLong(delaySendTime);
        dest.writeString(delayTotalMinutes);
        dest.writeInt(dealMethod);
        dest.writeString(serverUserName);
        dest.writeInt(drinkRecipeNumber);
        // The boolean is encoded as 1 or 0 so the reader can turn it back with a non-zero test.
        dest.writeByte((byte) (withDivider ? 1 : 0));
        dest.writeInt(sortPrimary);
        dest.writeInt(sortSecondary);
        dest.writeString(extInfo);
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel contains no file descriptors.
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR when unparcelling. It must stay public, static
     * and named exactly this, or reading the entity from a Parcel fails at runtime.
     */
    public static final Creator<OrderItemEntity> CREATOR = new Creator<OrderItemEntity>() {
        @Override
        public OrderItemEntity createFromParcel(Parcel in) {
            return new OrderItemEntity(in);
        }

        @Override
        public OrderItemEntity[] newArray(int size) {
            // Returns an array of nulls of the requested size. The framework fills it with
            // createFromParcel results.
            return new OrderItemEntity[size];
        }
    };

    public String getOPId() {
        return oPId;
    }

    public void setOPId(String oPId) {
        this.oPId = oPId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getAttrId() {
        return attrId;
    }

    public void setAttrId(String attrId) {
        this.attrId = attrId;
    }

    public String getAttrPrice() {
        return attrPrice;
    }

    public void setAttrPrice(String attrPrice) {
        this.attrPrice = attrPrice;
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

    public short getType() {
        return type;
    }

    /**
     * Narrows the int to short by dropping the high bits, so values outside -32768..32767 wrap.
     * For example, 40000 is stored as 40000 - 65536 = -25536, and 65537 is stored as 1. The same
     * holds for setDishType and setIsDeleted.
     */
    public void setType(int type) {
        this.type = (short) type;
    }

    public short getDishType() {
        return dishType;
    }

    public void setDishType(int dishType) {
        this.dishType = (short) dishType;
    }

    public String getQuitDishReason() {
        return quitDishReason;
    }

    public void setQuitDishReason(String quitDishReason) {
        this.quitDishReason = quitDishReason;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getSumPrice() {
        return sumPrice;
    }

    public void setSumPrice(String sumPrice) {
        this.sumPrice = sumPrice;
    }

    public String getOriginalSumPrice() {
        return originalSumPrice;
    }

    public void setOriginalSumPrice(String originalSumPrice) {
        this.originalSumPrice = originalSumPrice;
    }

    public String getModifyPriceReason() {
        return modifyPriceReason;
    }

    public void setModifyPriceReason(String modifyPriceReason) {
        this.modifyPriceReason = modifyPriceReason;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPlusPrice() {
        return plusPrice;
    }

    public void setPlusPrice(String plusPrice) {
        this.plusPrice = plusPrice;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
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
     * isDeleted is set apart from deletedAt. Nothing here keeps the flag and the timestamp
     * consistent, so a caller that changes one must change the other itself.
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

    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public String getGoodsTaxs() {
        return goodsTaxs;
    }

    public void setGoodsTaxs(String goodsTaxs) {
        this.goodsTaxs = goodsTaxs;
    }

    public String getSumTaxPrice() {
        return sumTaxPrice;
    }

    public void setSumTaxPrice(String sumTaxPrice) {
        this.sumTaxPrice = sumTaxPrice;
    }

    public String getRealPayPrice() {
        return realPayPrice;
    }

    public void setRealPayPrice(String realPayPrice) {
        this.realPayPrice = realPayPrice;
    }

    public String getKitchenName() {
        return kitchenName;
    }

    public void setKitchenName(String kitchenName) {
        this.kitchenName = kitchenName;
    }

    public String getKitchenEnName() {
        return kitchenEnName;
    }

    public void setKitchenEnName(String kitchenEnName) {
        this.kitchenEnName = kitchenEnName;
    }

    public int getMenuType() {
        return menuType;
    }

    public void setMenuType(int menuType) {
        this.menuType = menuType;
    }

    public String getTopMenuId() {
        return topMenuId;
    }

    public void setTopMenuId(String topMenuId) {
        this.topMenuId = topMenuId;
    }

    public String getSingleItemDiscountPrice() {
        return singleItemDiscountPrice;
    }

    public void setSingleItemDiscountPrice(String singleItemDiscountPrice) {
        this.singleItemDiscountPrice = singleItemDiscountPrice;
    }

    public String getSkuCnName() {
        return skuCnName;
    }

    public void setSkuCnName(String skuCnName) {
        this.skuCnName = skuCnName;
    }

    public int getWeightEnable() {
        return weightEnable;
    }

    public void setWeightEnable(int weightEnable) {
        this.weightEnable = weightEnable;
    }

    public long getWeightUnitId() {
        return weightUnitId;
    }

    public void setWeightUnitId(long weightUnitId) {
        this.weightUnitId = weightUnitId;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public String getWeightCnName() {
        return weightCnName;
    }

    public void setWeightCnName(String weightCnName) {
        this.weightCnName = weightCnName;
    }

    public String getGoodsWeight() {
        return goodsWeight;
    }

    public void setGoodsWeight(String goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public String getFoodDiscountPercent() {
        return foodDiscountPercent;
    }

    public void setFoodDiscountPercent(String foodDiscountPercent) {
        this.foodDiscountPercent = foodDiscountPercent;
    }

    public String getFoodDiscountPrice() {
        return foodDiscountPrice;
    }

    public void setFoodDiscountPrice(String foodDiscountPrice) {
        this.foodDiscountPrice = foodDiscountPrice;
    }

    public String getFoodDiscountReason() {
        return foodDiscountReason;
    }

    public void setFoodDiscountReason(String foodDiscountReason) {
        this.foodDiscountReason = foodDiscountReason;
    }

    public String getFoodDiscountPrintReason() {
        return foodDiscountPrintReason;
    }

    public void setFoodDiscountPrintReason(String foodDiscountPrintReason) {
        this.foodDiscountPrintReason = foodDiscountPrintReason;
    }

    public int getSaveStatus() {
        return saveStatus;
    }

    public void setSaveStatus(int saveStatus) {
        this.saveStatus = saveStatus;
    }

    public long getDelaySendTime() {
        return delaySendTime;
    }

    public void setDelaySendTime(long delaySendTime) {
        this.delaySendTime = delaySendTime;
    }

    public String getDelayTotalMinutes() {
        return delayTotalMinutes;
    }

    public void setDelayTotalMinutes(String delayTotalMinutes) {
        this.delayTotalMinutes = delayTotalMinutes;
    }

    public int getDealMethod() {
        return dealMethod;
    }

    public void setDealMethod(int dealMethod) {
        this.dealMethod = dealMethod;
    }

    public String getServerUserName() {
        return serverUserName;
    }

    public void setServerUserName(String serverUserName) {
        this.serverUserName = serverUserName;
    }

    public int getDrinkRecipeNumber() {
        return drinkRecipeNumber;
    }

    public void setDrinkRecipeNumber(int drinkRecipeNumber) {
        this.drinkRecipeNumber = drinkRecipeNumber;
    }

    public boolean getWithDivider() {
        return withDivider;
    }

    public void setWithDivider(boolean withDivider) {
        this.withDivider = withDivider;
    }

    public int getSortPrimary() {
        return sortPrimary;
    }

    public void setSortPrimary(int sortPrimary) {
        this.sortPrimary = sortPrimary;
    }

    public int getSortSecondary() {
        return sortSecondary;
    }

    public void setSortSecondary(int sortSecondary) {
        this.sortSecondary = sortSecondary;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    /** goodsTaxs parsed; empty when goodsTaxs is empty or not JSON. */
    public List<OrderGoodsTaxEntity> getGoodsTaxList() {
        // Starts as null so that one final check covers three cases: empty input, a parse that
        // throws, and a parser that returns null.
        List<OrderGoodsTaxEntity> list = null;
        // Both null and the empty string skip the parser, so no parse exception can come from
        // them.
        if (goodsTaxs != null && !goodsTaxs.isEmpty()) {
            try {
                list = GsonUtil.fromJson(goodsTaxs, new TypeToken<List<OrderGoodsTaxEntity>>() {
                }.getType());
            } catch (Exception e) {
                // Any exception, not only malformed JSON, is swallowed and leads to the empty
                // result. A broken goodsTaxs value therefore reads the same as having no taxes.
                list = null;
            }
        }
        // Each call builds a fresh list from the string. Editing the returned list does not change
        // goodsTaxs; to keep a change, pass the list to setGoodsTaxs(List).
        return list == null ? new ArrayList<>() : list;
    }

    public void setGoodsTaxs(List<OrderGoodsTaxEntity> goodsTaxList) {
        // A null list clears the field to null, and getGoodsTaxList then reads that as an empty
        // list. Because setGoodsTaxs also has a String overload, a bare null argument needs a cast
        // to pick one of the two.
        this.goodsTaxs = goodsTaxList == null ? null : GsonUtil.jsonToString(goodsTaxList);
    }

    /** The oPId this item had before it was copied onto a merged order; not a column. */
    public transient String oldOpId;

    /** The item's attributes, filled for calculation; not a column. */
    public List<OrderAttrItemEntity> attrEntityList;

    /** extInfo parsed; a new empty one when extInfo is empty or not JSON. */
    public ItemExtInfo getExtInfoJson() {
        // Same pattern as getGoodsTaxList: null marks both a skipped parse and a failed one.
        ItemExtInfo info = null;
        if (extInfo != null && !extInfo.isEmpty()) {
            try {
                info = GsonUtil.fromJson(extInfo, ItemExtInfo.class);
            } catch (Exception e) {
                // Any exception during parsing is dropped. Corrupt extInfo text then looks like a
                // holder whose fields are all null, zero or false.
                info = null;
            }
        }
        // A fresh object is returned on every call. Setting its fields does not change extInfo;
        // the caller must serialise it and store the text with setExtInfo to keep the change.
        return info == null ? new ItemExtInfo() : info;
    }

    /** The JSON kept in extInfo. */
    public static class ItemExtInfo {
        /**
         * Fields of reference type, such as Long, Integer and String, stay null when their key is
         * absent from the JSON. The primitive ones, int, long and boolean, fall back to 0 or
         * false, so for those an absent key cannot be told apart from an explicit zero or false.
         */
        public String mealSendOperatorName; // 送厨人
        public String mealVoidOpId; // 作废操作id
        public String mealVoidOperatorName; // 作废人
        /**
         * A primitive long, so a record with no void time reads as 0, not null.
         */
        public long mealVoidOperatorTime; // 作废时间
        public String modifyOriginOrderedId; // 改单时原已下单商品的oPId
        public String modifyRefundInMainOpId;
        /**
         * happyHourId is boxed and can be null, but happyHourSceneType is a primitive int. With no
         * happy hour recorded, the scene type still reads as 0.
         */
        public Long happyHourId; // happy hour applied, its id
        public int happyHourSceneType;
        public String happyHourDiscountPercent;
        /**
         * modifiedQuality and modifiedDishType are boxed on purpose for isModified, which counts
         * any non-null value, even 0, as pending.
         */
        public Long modifiedQuality; // 改单待退的数量
        public Integer modifiedDishType; // 改单后的菜品类型
        public Long pointsMealId; // 积分兑换的菜品id
        public Integer points; // 兑换该菜品所用的积分
        public com.evrivex.clientlib.entity.FractionEntity fractionNum; // 分单退菜行的分数数量
        public String originUniqueId; // 分单退菜行对应的原菜品唯一id
        public Integer isVisible; // 分单退菜行是否显示 1:显示 0:不显示
        public String orderFrom; // 菜品来源，GoodsOrderFrom 的序号
        public Long spendFreeId; // 满赠活动id
        /**
         * isTogo, isPayFirst and orderDishGrant are int flags that default to 0 when their key is
         * missing. Only isPayFirst's own comment states which value is set.
         */
        public int isTogo; // 是否打包
        public int orderDishGrant;
        public String weightNo;
        /**
         * A primitive boolean, so a record without this key reads as false.
         */
        public boolean isDelayed; // 延时送厨
        public String moveFromOrderNo; // 换桌前的订单号
        public String moveFromTableNo; // 换桌前的桌号
        public String moveUser; // 换桌操作人
        public int isPayFirst; // 先付款下单 (1)
        public Integer spendFreeCrowd; // 满赠适用人群
        public Long spendFreeMinimumAmount; // 满赠最低消费

        // 改单待处理：数量或菜品类型仍待变更
        public boolean isModified() {
            // Only presence matters here. modifiedQuality = 0 with modifiedDishType = null still
            // returns true, and the method returns false only when both are null.
            return modifiedQuality != null || modifiedDishType != null;
        }

        public boolean isPointsRedeem() {
            // The null check runs before unboxing, so a missing id returns false instead of
            // throwing a NullPointerException. Zero and negative ids also return false:
            // pointsMealId = 0 gives false and pointsMealId = 12 gives true. The points field is
            // not consulted.
            return pointsMealId != null && pointsMealId > 0;
        }

        public boolean isFreeBySpend() {
            // Uses the same rule as isPointsRedeem. A null, zero or negative spendFreeId gives
            // false, and spendFreeCrowd and spendFreeMinimumAmount are not checked.
            return spendFreeId != null && spendFreeId > 0;
        }
    }
}
