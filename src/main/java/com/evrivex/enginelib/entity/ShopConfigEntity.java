/*
 * Stores per-shop configuration flags and the timestamps of the record, and can be passed between
 * Android components as a Parcelable. Its fields are public and also have getters and setters. The
 * seven-argument constructor and the Parcel pair follow one order that differs from the
 * declaration order: cartModifierQtyDisplayMode and specialRequireDefaultOwner come after
 * isUpdated. writeToParcel and the Parcel constructor must keep that order identical.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopConfigEntity implements Parcelable {

    /**
     * 店铺Id
     */
    public String shopId = "";

    /**
     * 点Modify发后厨单开关
     */
    public boolean shouldPrintKitchenWithModify = true;

    /**
     * 购物车Modify数量显示
     * 1:开  0:关
     */
    public int cartModifierQtyDisplayMode = 0;
    /**
     * 选中split后，需要指定 special instruction 是 Item note 还是Dish note
     */
    public int specialRequireDefaultOwner = 1;


    /**
     * 数据更新的时间戳
     */
    public long terminalUpdatedAt = 0;

    /**
     * 数据创建的时间戳
     */
    public long terminalCreatedAt = 0;

    /**
     * 是否已更新
     */
    public int isUpdated = 0;

    /**
     * Leaves the defaults: shopId "", kitchen printing with modify on, modifier quantity display
     * 0, specialRequireDefaultOwner 1, both timestamps 0 and isUpdated 0.
     */
    public ShopConfigEntity() {}

    /**
     * Parameters follow the Parcel order, not the declaration order, so the last two ints are easy
     * to swap by mistake when this constructor is called.
     */
    public ShopConfigEntity(String shopId, boolean shouldPrintKitchenWithModify, long terminalUpdatedAt,
                            long terminalCreatedAt, int isUpdated, int cartModifierQtyDisplayMode,int specialRequireDefaultOwner) {
        this.shopId = shopId;
        this.shouldPrintKitchenWithModify = shouldPrintKitchenWithModify;
        this.terminalUpdatedAt = terminalUpdatedAt;
        this.terminalCreatedAt = terminalCreatedAt;
        this.isUpdated = isUpdated;
        this.cartModifierQtyDisplayMode = cartModifierQtyDisplayMode;
        this.specialRequireDefaultOwner = specialRequireDefaultOwner;
    }


    /**
     * Reads in the order written by writeToParcel: shopId, flag, updated time, created time,
     * isUpdated, display mode, owner.
     */
    protected ShopConfigEntity(Parcel in) {
        shopId = in.readString();
        // This boolean travels as a full int, not as a byte, so it has to be read with readInt; a
        // nonzero value means true.
        shouldPrintKitchenWithModify = in.readInt() != 0;
        terminalUpdatedAt = in.readLong();
        terminalCreatedAt = in.readLong();
        isUpdated = in.readInt();
        cartModifierQtyDisplayMode = in.readInt();
        specialRequireDefaultOwner = in.readInt();
    }

    /**
     * Lets Android rebuild the entity from a Parcel through the protected constructor.
     */
    public static final Creator<ShopConfigEntity> CREATOR = new Creator<ShopConfigEntity>() {
        @Override
        public ShopConfigEntity createFromParcel(Parcel in) {
            return new ShopConfigEntity(in);
        }

        @Override
        public ShopConfigEntity[] newArray(int size) {
            return new ShopConfigEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shopId);
        // Writes 1 or 0 as an int to match the readInt in the Parcel constructor.
        dest.writeInt(shouldPrintKitchenWithModify ? 1 : 0);
        dest.writeLong(terminalUpdatedAt);
        dest.writeLong(terminalCreatedAt);
        dest.writeInt(isUpdated);
        dest.writeInt(cartModifierQtyDisplayMode);
        dest.writeInt(specialRequireDefaultOwner);
    }

    public boolean getShouldPrintKitchenWithModify() {
        return shouldPrintKitchenWithModify;
    }

    public void setShouldPrintKitchenWithModify(boolean shouldPrintKitchenWithModify) {
        this.shouldPrintKitchenWithModify = shouldPrintKitchenWithModify;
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

    /**
     * isUpdated is an int flag rather than a boolean, so callers compare it against numbers.
     */
    public int getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(int isUpdated) {
        this.isUpdated = isUpdated;
    }

    public int getSpecialRequireDefaultOwner() {
        return specialRequireDefaultOwner;
    }

    public void setSpecialRequireDefaultOwner(int specialRequireDefaultOwner) {
        this.specialRequireDefaultOwner = specialRequireDefaultOwner;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public int getCartModifierQtyDisplayMode() {
        return cartModifierQtyDisplayMode;
    }

    public void setCartModifierQtyDisplayMode(int cartModifierQtyDisplayMode) {
        this.cartModifierQtyDisplayMode = cartModifierQtyDisplayMode;
    }
}
