/*
 * Holds one stock record for a SKU in a shop and passes it between Android components as a
 * Parcelable. The stock amount lives in one of two fields, chosen by weightEnable: a whole-number
 * count in num, or a decimal string in weight. fetchNum and the modifyNum overloads hide that
 * choice, so callers read and write a BigDecimal either way. Parceling writes and reads every
 * field in one fixed order, so writeToParcel and the Parcel constructor must change together.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.math.BigDecimal;

public class StockEntity implements android.os.Parcelable {

    /**
     * These are the values for the type field, but the constructors and setType accept any int, so
     * nothing limits type to these three.
     */
    public static final int ADD_STOCK_TYPE = 0;                             //加库存
    public static final int REDUCE_STOCK_TYPE = 1;                          //减库存
    public static final int SALE_STOCK_TYPE = 2;                            //销售

    /**
     * The string keys start as empty strings rather than null, but the all-argument constructor
     * and the setters can still store null.
     */
    public String stockId = "";                                             //库存Id
    public String skuId = "";                                               //skuId
    public String shopId = "";                                              //店铺ID
    public String userId = "";                                              //更新/创建操作的用户所对应的ID
    public String msn = "";                                                 //一台pos机的标识ID，每个pos唯一的一个id值

    public long num;                                                        //库存（按数量的库存）
    /**
     * Unlike the ids, weight has no initial value and is null until set; fetchNum treats both null
     * and "" as zero.
     */
    public String weight;
    public int weightEnable = 0;                                            //0 按数量计算 1 按重量计算
    public int type;                                                        //库存操作类型(0:加库存;1:减库存 2：销售扣库存)
    public long terminalUpdatedAt;                                          //同步，修改操作时间
    public long terminalCreatedAt;                                          //同步，创建操作时间
    public long deletedAt;                                                  //同步，删除操作时间
    public short isDeleted;                                                 //同步，是否已被删除
    public int isUpdated;                                                   //windows工控机使用字段     0：新增；1：修改；2：删除

    public StockEntity() {

    }


    /**
     * Reads fields in exactly the order writeToParcel wrote them; a Parcel carries no field names,
     * so swapping two reads of the same type silently mixes up their values.
     */
    protected StockEntity(Parcel in) {
        stockId = in.readString();
        skuId = in.readString();
        shopId = in.readString();
        userId = in.readString();
        msn = in.readString();
        num = in.readLong();
        weight = in.readString();
        weightEnable = in.readInt();
        type = in.readInt();
        terminalUpdatedAt = in.readLong();
        terminalCreatedAt = in.readLong();
        deletedAt = in.readLong();
        // isDeleted travels as an int because writeToParcel writes it with writeInt; the cast
        // narrows it back to short.
        isDeleted = (short) in.readInt();
        isUpdated = in.readInt();
    }

    public static final Creator<StockEntity> CREATOR = new Creator<StockEntity>() {
        @Override
        public StockEntity createFromParcel(Parcel in) {
            return new StockEntity(in);
        }

        @Override
        public StockEntity[] newArray(int size) {
            return new StockEntity[size];
        }
    };


    public StockEntity(String stockId, String skuId, String shopId, String userId, String msn, long num, String weight, int weightEnable,
                       int type, long terminalUpdatedAt, long terminalCreatedAt, long deletedAt, short isDeleted, int isUpdated) {
        this.stockId = stockId;
        this.skuId = skuId;
        this.shopId = shopId;
        this.userId = userId;
        this.msn = msn;
        this.num = num;
        this.weight = weight;
        this.weightEnable = weightEnable;
        this.type = type;
        this.terminalUpdatedAt = terminalUpdatedAt;
        this.terminalCreatedAt = terminalCreatedAt;
        this.deletedAt = deletedAt;
        this.isDeleted = isDeleted;
        this.isUpdated = isUpdated;
    }


    /**
     * Returns the amount in the unit that weightEnable selects. When it is 1 the weight string is
     * parsed, so "2.50" gives 2.50; any other value returns num, so 7 gives 7. A non-numeric
     * weight string makes new BigDecimal throw NumberFormatException.
     */
    public BigDecimal fetchNum() {
        if (weightEnable == 1) {
            return TextUtils.isEmpty(weight)
                    ? BigDecimal.ZERO
                    : new BigDecimal(weight);
        } else {
            return BigDecimal.valueOf(num);
        }
    }

    /**
     * Both primitive overloads convert to BigDecimal and defer to modifyNum(BigDecimal). The
     * double overload goes through BigDecimal.valueOf, which uses the double's canonical string,
     * so 1.5 stays 1.5 rather than its binary expansion.
     */
    public void modifyNum(long num) {
        modifyNum(BigDecimal.valueOf(num));
    }

    public void modifyNum(double num) {
        modifyNum(BigDecimal.valueOf(num));
    }

    /**
     * In weight mode the value is stored as its decimal string, so 1.25 becomes "1.25". In
     * quantity mode longValue drops the fraction, so 2.7 is stored as 2 and -2.7 as -2. Values
     * beyond the long range keep only their low-order bits.
     */
    public void modifyNum(BigDecimal bigDecimal) {
        if (weightEnable == 1) {
            weight = bigDecimal.toString();
        } else {
            num = bigDecimal.longValue();
        }
    }


    /**************************** 以下为对应的gett/set方法****************************/

    public String getStockId() {
        return this.stockId;
    }

    public void setStockId(String stockId) {
        this.stockId = stockId;
    }

    public String getSkuId() {
        return this.skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getShopId() {
        return this.shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }


    public String getMsn() {
        return this.msn;
    }

    public void setMsn(String msn) {
        this.msn = msn;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTerminalUpdatedAt() {
        return this.terminalUpdatedAt;
    }

    public void setTerminalUpdatedAt(long terminalUpdatedAt) {
        this.terminalUpdatedAt = terminalUpdatedAt;
    }

    public long getTerminalCreatedAt() {
        return this.terminalCreatedAt;
    }

    public void setTerminalCreatedAt(long terminalCreatedAt) {
        this.terminalCreatedAt = terminalCreatedAt;
    }

    public long getDeletedAt() {
        return this.deletedAt;
    }

    public void setDeletedAt(long deletedAt) {
        this.deletedAt = deletedAt;
    }

    public short getIsDeleted() {
        return this.isDeleted;
    }

    public void setIsDeleted(short isDeleted) {
        this.isDeleted = isDeleted;
    }


    public long getNum() {
        return num;
    }

    public void setNum(long num) {
        this.num = num;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getWeightEnable() {
        return weightEnable;
    }

    public void setWeightEnable(int weightEnable) {
        this.weightEnable = weightEnable;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the wire format that the Parcel constructor reads; add any new field
     * at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stockId);
        dest.writeString(skuId);
        dest.writeString(shopId);
        dest.writeString(userId);
        dest.writeString(msn);
        dest.writeLong(num);
        dest.writeString(weight);
        dest.writeInt(weightEnable);
        dest.writeInt(type);
        dest.writeLong(terminalUpdatedAt);
        dest.writeLong(terminalCreatedAt);
        dest.writeLong(deletedAt);
        dest.writeInt(isDeleted);
        dest.writeInt(isUpdated);
    }

    public int getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(int isUpdated) {
        this.isUpdated = isUpdated;
    }
}
