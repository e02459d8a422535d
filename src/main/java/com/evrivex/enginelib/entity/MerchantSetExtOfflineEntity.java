/*
 * Holds one record of five fields and carries it through Android Parcels: a string id, an int
 * mode, two long timestamps and an int isUpdated. writeToParcel and the Parcel constructor use
 * that same order, and CREATOR connects unparceling to the constructor.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商户离线扩展设置
 */
public class MerchantSetExtOfflineEntity implements Parcelable {

    public String merchantId;
    /**
     * A raw int with no range check here; whatever value is set is parceled as is.
     */
    public int kdsPrintSetMode;
    public long terminalUpdatedAt;
    public long terminalCreatedAt;
    /**
     * No setter in this class touches isUpdated, so changing another field leaves it as it was.
     */
    public int isUpdated;

    /**
     * Leaves merchantId null and the numbers 0.
     */
    public MerchantSetExtOfflineEntity() {
    }

    public MerchantSetExtOfflineEntity(String merchantId, int kdsPrintSetMode, long terminalUpdatedAt, long terminalCreatedAt, int isUpdated) {
        this.merchantId = merchantId;
        this.kdsPrintSetMode = kdsPrintSetMode;
        this.terminalUpdatedAt = terminalUpdatedAt;
        this.terminalCreatedAt = terminalCreatedAt;
        this.isUpdated = isUpdated;
    }


    /**
     * Read order must match writeToParcel exactly, or values land in the wrong fields.
     */
    protected MerchantSetExtOfflineEntity(Parcel in) {
        merchantId = in.readString();
        kdsPrintSetMode = in.readInt();
        terminalUpdatedAt = in.readLong();
        terminalCreatedAt = in.readLong();
        isUpdated = in.readInt();
    }

    /**
     * flags is ignored; the layout never varies.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(merchantId);
        dest.writeInt(kdsPrintSetMode);
        dest.writeLong(terminalUpdatedAt);
        dest.writeLong(terminalCreatedAt);
        dest.writeInt(isUpdated);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by name when unparceling; newArray returns an array
     * of nulls.
     */
    public static final Creator<MerchantSetExtOfflineEntity> CREATOR = new Creator<MerchantSetExtOfflineEntity>() {
        @Override
        public MerchantSetExtOfflineEntity createFromParcel(Parcel in) {
            return new MerchantSetExtOfflineEntity(in);
        }

        @Override
        public MerchantSetExtOfflineEntity[] newArray(int size) {
            return new MerchantSetExtOfflineEntity[size];
        }
    };

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public int getKdsPrintSetMode() {
        return kdsPrintSetMode;
    }

    public void setKdsPrintSetMode(int kdsPrintSetMode) {
        this.kdsPrintSetMode = kdsPrintSetMode;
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

    public int getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(int isUpdated) {
        this.isUpdated = isUpdated;
    }
}
