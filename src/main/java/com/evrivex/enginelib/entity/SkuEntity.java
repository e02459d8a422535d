/*
 * Holds one SKU row for a greenDAO database and lets it cross Android component boundaries as a
 * Parcelable. Stock is kept in one of two forms, chosen by repertoryNumType: a whole count in
 * stockNum or a decimal string in repertoryWeight. fetchStockNum and modifyStockNum read and write
 * whichever form applies and keep repertoryType in step with the amount. The Parcel constructor
 * and writeToParcel must list the same fields in the same order, because Parcel reads are
 * positional. The DAO-backed members (the lazy stock list, delete, refresh and update) work only
 * after __setDaoSession has attached a session, and a parcelled copy carries no session.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evrivex.enginelib.gen.DaoSession;
import com.evrivex.enginelib.gen.SkuEntityDao;
import com.evrivex.enginelib.gen.StockEntityDao;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Fields are public and also exposed through getters. The only getter that derives its value is
 * getOriginPrice, and the only one that loads lazily is getStockEntityList.
 */
public class SkuEntity implements Parcelable {
    public String skuId = "";
    public String goodsId = "";
    public String name = "";
    /**
     * Defaults to "0", and the long constructor does not set it, so unless it is assigned later
     * getOriginPrice falls back to price.
     */
    public String originPrice = "0";
    public String price = "";
    public String lhPrice = "";
    public String token = "";
    public long sales;
    public String shopId = "";
    public String msn = "";
    /**
     * Stock count used when repertoryNumType is not 1. modifyStockNum truncates decimals into it,
     * so 2.7 becomes 2.
     */
    public long stockNum;
    /**
     * Decimal stock held as text and used when repertoryNumType is 1. fetchStockNum treats a null
     * or unparseable value as zero.
     */
    public String repertoryWeight;
    /**
     * A value of 1 selects repertoryWeight as the stock store; any other value selects stockNum.
     */
    public int repertoryNumType = 0;
    /**
     * Value 3 makes fetchStockNum report zero. modifyStockNum leaves 1 unchanged and turns any
     * other value into 2 or 3 by the sign of the new stock.
     */
    public long repertoryType = 1;
    public short status = 0;
    public long sequence;
    public long terminalUpdatedAt;
    public long terminalCreatedAt;
    public long deletedAt;
    public short isDeleted;
    public String cnName = "";
    public int isUpdated;
    public long weightUnitId;
    /**
     * Written to and read from the Parcel as a string list; the long constructor leaves it null.
     */
    public List<String> tagEntityList;
    public int drinkRecipeNumber = 0;
    public String bubbleTeaRecipeCode = "";
    public String bubbleTeaCupTypeCode = "";
    public String autoOpenEnable = "0";//启动自动打开菜单: 1.启用自动打开菜单 0.不启动
    public String fullScreenEnable = "0";//菜单全屏显示模式 ：0.关闭 1.全屏显示
    /**
     * Cached to-many relation where null means not loaded yet, so getStockEntityList then queries
     * it by skuId. The Parcel carries the list, which matters because a restored copy has no
     * session to query with.
     */
    public List<StockEntity> stockEntityList;

    /**
     * Set together with daoSession by __setDaoSession. Being transient keeps it out of Java
     * serialization, and the Parcel code does not write it either, so unparcelled copies are
     * detached.
     */
    private transient SkuEntityDao myDao;

    /**
     * Source of the StockEntityDao used for the lazy stock list query.
     */
    private transient DaoSession daoSession;

    /**
     * Reads fields in exactly the order writeToParcel writes them. status and isDeleted travel as
     * ints and are narrowed back to short here. A new field must be added at the same position in
     * both methods.
     */
    protected SkuEntity(Parcel in) {
        skuId = in.readString();
        goodsId = in.readString();
        name = in.readString();
        price = in.readString();
        lhPrice = in.readString();
        token = in.readString();
        sales = in.readLong();
        shopId = in.readString();
        msn = in.readString();
        stockNum = in.readLong();
        repertoryWeight = in.readString();
        repertoryNumType = in.readInt();
        status = (short) in.readInt();
        sequence = in.readLong();
        terminalUpdatedAt = in.readLong();
        terminalCreatedAt = in.readLong();
        deletedAt = in.readLong();
        isDeleted = (short) in.readInt();
        isUpdated = in.readInt();
        stockEntityList = in.createTypedArrayList(StockEntity.CREATOR);
        cnName = in.readString();
        weightUnitId = in.readLong();
        tagEntityList = in.createStringArrayList();
        bubbleTeaRecipeCode = in.readString();
        bubbleTeaCupTypeCode = in.readString();
        originPrice = in.readString();
        autoOpenEnable = in.readString();
        fullScreenEnable = in.readString();
        drinkRecipeNumber = in.readInt();
        repertoryType = in.readLong();
    }

    /**
     * Fills the persisted columns only: originPrice, tagEntityList and stockEntityList keep their
     * field defaults ("0", null, null), and no DAO session is attached.
     */
    public SkuEntity(String skuId, String goodsId, String name, String price,
            String lhPrice, String token, long sales, String shopId, String msn,
            long stockNum, String repertoryWeight, int repertoryNumType,
            long repertoryType, short status, long sequence, long terminalUpdatedAt,
            long terminalCreatedAt, long deletedAt, short isDeleted, int isUpdated,
            String cnName, long weightUnitId, int drinkRecipeNumber,
            String bubbleTeaRecipeCode, String bubbleTeaCupTypeCode,
            String autoOpenEnable, String fullScreenEnable) {
        this.skuId = skuId;
        this.goodsId = goodsId;
        this.name = name;
        this.price = price;
        this.lhPrice = lhPrice;
        this.token = token;
        this.sales = sales;
        this.shopId = shopId;
        this.msn = msn;
        this.stockNum = stockNum;
        this.repertoryWeight = repertoryWeight;
        this.repertoryNumType = repertoryNumType;
        this.repertoryType = repertoryType;
        this.status = status;
        this.sequence = sequence;
        this.terminalUpdatedAt = terminalUpdatedAt;
        this.terminalCreatedAt = terminalCreatedAt;
        this.deletedAt = deletedAt;
        this.isDeleted = isDeleted;
        this.isUpdated = isUpdated;
        this.cnName = cnName;
        this.weightUnitId = weightUnitId;
        this.drinkRecipeNumber = drinkRecipeNumber;
        this.bubbleTeaRecipeCode = bubbleTeaRecipeCode;
        this.bubbleTeaCupTypeCode = bubbleTeaCupTypeCode;
        this.autoOpenEnable = autoOpenEnable;
        this.fullScreenEnable = fullScreenEnable;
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
     * Leaves every field at its declared default, for example repertoryType 1 and originPrice "0".
     */
    public SkuEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format read back by the Parcel constructor. The stock list is
        // written as a typed list of StockEntity, which therefore has to be Parcelable.
        dest.writeString(skuId);
        dest.writeString(goodsId);
        dest.writeString(name);
        dest.writeString(price);
        dest.writeString(lhPrice);
        dest.writeString(token);
        dest.writeLong(sales);
        dest.writeString(shopId);
        dest.writeString(msn);
        dest.writeLong(stockNum);
        dest.writeString(repertoryWeight);
        dest.writeInt(repertoryNumType);
        dest.writeInt(status);
        dest.writeLong(sequence);
        dest.writeLong(terminalUpdatedAt);
        dest.writeLong(terminalCreatedAt);
        dest.writeLong(deletedAt);
        dest.writeInt(isDeleted);
        dest.writeInt(isUpdated);
        dest.writeTypedList(stockEntityList);
        dest.writeString(cnName);
        dest.writeLong(weightUnitId);
        dest.writeStringList(tagEntityList);
        dest.writeString(bubbleTeaRecipeCode);
        dest.writeString(bubbleTeaCupTypeCode);
        dest.writeString(originPrice);
        dest.writeString(autoOpenEnable);
        dest.writeString(fullScreenEnable);
        dest.writeInt(drinkRecipeNumber);
        dest.writeLong(repertoryType);
    }

    /**
     * Returns current stock as a BigDecimal from whichever field repertoryNumType selects. For
     * example, repertoryNumType 1 with repertoryWeight "2.5" gives 2.5, while repertoryType 3
     * gives zero before either field is looked at.
     */
    public BigDecimal fetchStockNum() {
        if (this.repertoryType == 3) {
            return BigDecimal.ZERO;
        }
        if (this.repertoryNumType == 1) {
            try {
                return new BigDecimal(this.repertoryWeight);
            } catch (Exception e) {
                return BigDecimal.ZERO;
            }
        } else {
            return BigDecimal.valueOf(this.stockNum);
        }
    }


    public void modifyStockNum(long val) {
        modifyStockNum(BigDecimal.valueOf(val));
    }

    /**
     * BigDecimal.valueOf(double) goes through the double's shortest decimal string, so 0.1 arrives
     * as 0.1 rather than its binary expansion.
     */
    public void modifyStockNum(double val) {
        modifyStockNum(BigDecimal.valueOf(val));
    }

    /**
     * Stores the value in the field repertoryNumType selects, then recomputes repertoryType from
     * its sign. Example: with repertoryType 2, val 0 sets the count to 0 and repertoryType to 3,
     * after which fetchStockNum reports zero; a later val of 5 sets it back to 2.
     */
    public void modifyStockNum(BigDecimal val) {
        if (this.repertoryNumType == 1) {
            this.repertoryWeight = val.toString();
        } else {
            // longValue drops the fraction, so 3.9 stores 3.
            this.stockNum = val.longValue();
        }
        // repertoryType 1 is left as is, whatever the amount.
        if (this.repertoryType != 1) {
            this.repertoryType = val.compareTo(BigDecimal.ZERO) > 0 ? 2 : 3;
        }
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 先判断原价是否大于0，若不大于0则取售价
     */
    public String getOriginPrice() {
        // Example: originPrice "0" with price "12.00" returns "12.00", while originPrice "15"
        // returns "15". Null and empty both fall back to price before any parsing.
        if (TextUtils.isEmpty(originPrice) || new BigDecimal(originPrice).compareTo(BigDecimal.ZERO) <= 0) {
            return price;
        } else {
            return originPrice;
        }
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

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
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
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<StockEntity> getStockEntityList() {
        // Double-checked lazy load. The query runs outside the lock, so two threads may both
        // query, but only the first result is kept and both callers return that one list.
        if (stockEntityList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // Reached when no session was attached and the list is still null, as with a
                // freshly constructed entity.
                throw new DaoException("Entity is detached from DAO context");
            }
            StockEntityDao targetDao = daoSession.getStockEntityDao();
            List<StockEntity> stockEntityListNew = targetDao._querySkuEntity_StockEntityList(skuId);
            // Locks on this, the same monitor resetStockEntityList uses, so a reset cannot
            // interleave with the check and assignment.
            synchronized (this) {
                if (stockEntityList == null) {
                    stockEntityList = stockEntityListNew;
                }
            }
        }
        return stockEntityList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetStockEntityList() {
        stockEntityList = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // delete, refresh and update all need myDao, which only __setDaoSession assigns.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public long getStockNum() {
        return this.stockNum;
    }

    public void setStockNum(long stockNum) {
        this.stockNum = stockNum;
    }

    public String getRepertoryWeight() {
        return this.repertoryWeight;
    }

    public void setRepertoryWeight(String repertoryWeight) {
        this.repertoryWeight = repertoryWeight;
    }

    public int getRepertoryNumType() {
        return repertoryNumType;
    }

    public void setRepertoryNumType(int repertoryNumType) {
        this.repertoryNumType = repertoryNumType;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: both fields become null, the DAO shortcuts throw
        // DaoException, and so does the lazy list load while the list is null.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getSkuEntityDao() : null;
    }

    public int getIsUpdated() {
        return this.isUpdated;
    }

    public void setIsUpdated(int isUpdated) {
        this.isUpdated = isUpdated;
    }

    public String getLhPrice() {
        return lhPrice;
    }

    public void setLhPrice(String lhPrice) {
        this.lhPrice = lhPrice;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public long getWeightUnitId() {
        return weightUnitId;
    }

    public void setWeightUnitId(long weightUnitId) {
        this.weightUnitId = weightUnitId;
    }

    public short getStatus() {
        return status;
    }

    public void setStatus(short status) {
        this.status = status;
    }

    public long getRepertoryType() {
        return repertoryType;
    }

    public void setRepertoryType(long repertoryType) {
        this.repertoryType = repertoryType;
    }

    public int getDrinkRecipeNumber() {
        return drinkRecipeNumber;
    }

    public void setDrinkRecipeNumber(int drinkRecipeNumber) {
        this.drinkRecipeNumber = drinkRecipeNumber;
    }

    public String getBubbleTeaRecipeCode() {
        return bubbleTeaRecipeCode;
    }

    public void setBubbleTeaRecipeCode(String bubbleTeaRecipeCode) {
        this.bubbleTeaRecipeCode = bubbleTeaRecipeCode;
    }

    public String getBubbleTeaCupTypeCode() {
        return bubbleTeaCupTypeCode;
    }

    public void setBubbleTeaCupTypeCode(String bubbleTeaCupTypeCode) {
        this.bubbleTeaCupTypeCode = bubbleTeaCupTypeCode;
    }

    public String getAutoOpenEnable() {
        return autoOpenEnable;
    }

    public void setAutoOpenEnable(String autoOpenEnable) {
        this.autoOpenEnable = autoOpenEnable;
    }

    public String getFullScreenEnable() {
        return fullScreenEnable;
    }

    public void setFullScreenEnable(String fullScreenEnable) {
        this.fullScreenEnable = fullScreenEnable;
    }
}
