/*
 * Holds one SKU's identity, pricing, attribute lists and stock settings, and moves it between
 * Android components as a Parcel or through Java serialization. Stock is described by two codes:
 * repertoryType picks unlimited, in stock or sold out, and repertoryNumType picks whether the
 * amount lives in the stockNum count or the repertoryWeight decimal string. fetchStockNum reads
 * the amount through those codes. modifyStockNum writes the amount back and recomputes the
 * in-stock or sold-out code, so the fields and codes stay consistent when both methods are used.
 */
package com.evrivex.clientlib.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * SKU
 */
public class SkuEntity implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;
    public String skuId;
    public String goodsId;
    public String name;
    public String price = "";
    private String lhPrice = "";
    public long sales;
    public String shopId;
    public long sequence;
    public List<String> tagEntityList;
    public List<AttrEntity> attrEntityList;
    public String cnName = "";
    public long weightUnitId;
    public long stockNum;

    /**
     * Decimal text that serves as the stock amount only when repertoryNumType is 1. It may be
     * null, which fetchStockNum treats as zero.
     */
    public String repertoryWeight;

    /**
     * 库存类型 0-按数量 1-按重量
     */
    public int repertoryNumType = 0;
    /**
     * 库存状态 1-不检测数量库存 2-有货 3-售罄
     */
    public int repertoryType = 1;

    public short status = 0;

    /**
     * 总配方料数
     */
    public int drinkRecipeNumber = 0;

    public String bubbleTeaRecipeCode = "";
    public String bubbleTeaCupTypeCode = "";
    public String originPrice = "0";
    public String autoOpenEnable = "0";
    public String fullScreenEnable = "0";

    public SkuEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or moving a field means
     * changing both methods together, or every later value is read from the wrong slot.
     */
    protected SkuEntity(Parcel in) {
        skuId = in.readString();
        goodsId = in.readString();
        name = in.readString();
        price = in.readString();
        lhPrice = in.readString();
        sales = in.readLong();
        shopId = in.readString();
        sequence = in.readLong();
        tagEntityList = in.createStringArrayList();
        attrEntityList = in.createTypedArrayList(AttrEntity.CREATOR);
        cnName = in.readString();
        weightUnitId = in.readLong();
        stockNum = in.readLong();
        repertoryWeight = in.readString();
        repertoryNumType = in.readInt();
        repertoryType = in.readInt();
        // status travels as an int and is narrowed back to short here.
        status = (short) in.readInt();
        drinkRecipeNumber = (short) in.readInt();

        bubbleTeaRecipeCode = in.readString();
        bubbleTeaCupTypeCode = in.readString();
        originPrice = in.readString();
        autoOpenEnable = in.readString();
        fullScreenEnable = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(skuId);
        dest.writeString(goodsId);
        dest.writeString(name);
        dest.writeString(price);
        dest.writeString(lhPrice);
        dest.writeLong(sales);
        dest.writeString(shopId);
        dest.writeLong(sequence);
        dest.writeStringList(tagEntityList);
        dest.writeTypedList(attrEntityList);
        dest.writeString(cnName);
        dest.writeLong(weightUnitId);
        dest.writeLong(stockNum);
        dest.writeString(repertoryWeight);
        dest.writeInt(repertoryNumType);
        dest.writeInt(repertoryType);
        dest.writeInt(status);
        dest.writeInt(drinkRecipeNumber);

        dest.writeString(bubbleTeaRecipeCode);
        dest.writeString(bubbleTeaCupTypeCode);
        dest.writeString(originPrice);
        dest.writeString(autoOpenEnable);
        dest.writeString(fullScreenEnable);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SkuEntity> CREATOR = new Creator<SkuEntity>() {
        @Override
        public SkuEntity createFromParcel(Parcel in) {
            return new SkuEntity(in);
        }

        @Override
        public SkuEntity[] newArray(int size) {
            return new SkuEntity[size];
        }
    };

    /**
     * Returns the usable stock. repertoryType 1 gives Long.MAX_VALUE as an effectively unlimited
     * amount. Type 2 parses repertoryWeight in weight mode or converts stockNum otherwise. Type 3
     * or any other code gives zero. A null or unparsable weight such as "abc" also falls back to
     * zero through the catch.
     */
    public BigDecimal fetchStockNum() {
        switch (repertoryType) {
            case 1:
                return BigDecimal.valueOf(Long.MAX_VALUE);
            case 2:
                if (repertoryNumType == 1) {
                    try {
                        return new BigDecimal(repertoryWeight);
                    } catch (Exception e) {
                        return BigDecimal.ZERO;
                    }
                } else {
                    return BigDecimal.valueOf(stockNum);
                }
            default:
                return BigDecimal.ZERO;
        }
    }

    public void modifyStockNum(long stockNumCache) {
        modifyStockNum(BigDecimal.valueOf(stockNumCache));
    }

    /**
     * BigDecimal.valueOf uses the double's shortest decimal text, so 1.5 is stored as "1.5" in
     * weight mode.
     */
    public void modifyStockNum(double stockNumCache) {
        modifyStockNum(BigDecimal.valueOf(stockNumCache));
    }

    /**
     * Stores the amount in whichever field repertoryNumType selects. In count mode, longValue
     * drops any fraction, so 2.7 is stored as 2.
     */
    public void modifyStockNum(BigDecimal stockNumCache) {
        if (repertoryNumType == 1) {
            repertoryWeight = stockNumCache.toString();
        } else {
            stockNum = stockNumCache.longValue();
        }
        // Unlimited stock (1) keeps its code. Otherwise a positive amount marks the SKU in stock
        // (2), and zero or a negative amount marks it sold out (3). Example: with type 2,
        // modifyStockNum(0L) sets type 3, and a later modifyStockNum(5L) sets 2 again.
        if (repertoryType != 1) {
            int type = stockNumCache.compareTo(BigDecimal.ZERO) > 0 ? 2 : 3;
            repertoryType = type;
        }
    }

    public String getSkuDefaultName() {
        return name;
    }

    /**
     * Prefers a non-empty cnName. It falls back to name only when nameEnable is true, and
     * otherwise returns an empty string.
     */
    public String getSkuCnName(boolean nameEnable) {
        if (!TextUtils.isEmpty(cnName)) {
            return cnName;
        } else if (nameEnable) {
            return name;
        }
        return "";
    }
}
