/*
 * Holds one cash payout record, with its amount, purpose, note, server and device identifiers,
 * timestamps and flags, and carries it between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel handle the same thirteen fields in the same order, and CREATOR
 * exposes that constructor to Parcel readers. The accessors only read and write the public fields
 * and validate nothing.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 现金支出记录
 */
public class CashPayoutRecordEntity implements Parcelable {

    public String recordId;
    public String merchantId;
    public String purpose;
    /**
     * The amount is kept as text rather than as a number. This class does no parsing or rounding,
     * so the string is stored and parcelled exactly as it was given.
     */
    public String outAmount;
    public String note;
    public String serverId;
    public String serverName;
    public String deviceSn;
    /**
     * Timestamps and flags are primitives. A record built with the no-argument constructor
     * therefore holds 0 in each of them rather than null, and after a parcel round trip an unset
     * value cannot be told apart from a real 0.
     */
    public long terminalCreatedAt;
    public long terminalUpdatedAt;
    public long deletedAt;
    public int isDeleted;
    public int isUpdated;

    public CashPayoutRecordEntity() {
    }

    public CashPayoutRecordEntity(String recordId, String merchantId, String purpose, String outAmount, String note, String serverId, String serverName, String deviceSn, long terminalCreatedAt, long terminalUpdatedAt, long deletedAt, int isDeleted, int isUpdated) {
        this.recordId = recordId;
        this.merchantId = merchantId;
        this.purpose = purpose;
        this.outAmount = outAmount;
        this.note = note;
        this.serverId = serverId;
        this.serverName = serverName;
        this.deviceSn = deviceSn;
        this.terminalCreatedAt = terminalCreatedAt;
        this.terminalUpdatedAt = terminalUpdatedAt;
        this.deletedAt = deletedAt;
        this.isDeleted = isDeleted;
        this.isUpdated = isUpdated;
    }


    /**
     * Reads in the same order and with the same types that writeToParcel writes: eight strings,
     * then three longs, then two ints. Reading an int where a long was written would misalign
     * every field after it.
     */
    protected CashPayoutRecordEntity(Parcel in) {
        recordId = in.readString();
        merchantId = in.readString();
        purpose = in.readString();
        outAmount = in.readString();
        note = in.readString();
        serverId = in.readString();
        serverName = in.readString();
        deviceSn = in.readString();
        terminalCreatedAt = in.readLong();
        terminalUpdatedAt = in.readLong();
        deletedAt = in.readLong();
        isDeleted = in.readInt();
        isUpdated = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(recordId);
        dest.writeString(merchantId);
        dest.writeString(purpose);
        dest.writeString(outAmount);
        dest.writeString(note);
        dest.writeString(serverId);
        dest.writeString(serverName);
        dest.writeString(deviceSn);
        // writeLong and writeInt store raw values with no type tag, unlike writeValue. These
        // fields therefore cannot carry null, and they need no cast when read back.
        dest.writeLong(terminalCreatedAt);
        dest.writeLong(terminalUpdatedAt);
        dest.writeLong(deletedAt);
        dest.writeInt(isDeleted);
        dest.writeInt(isUpdated);
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written.
        return 0;
    }

    public static final Creator<CashPayoutRecordEntity> CREATOR = new Creator<CashPayoutRecordEntity>() {
        @Override
        public CashPayoutRecordEntity createFromParcel(Parcel in) {
            return new CashPayoutRecordEntity(in);
        }

        @Override
        public CashPayoutRecordEntity[] newArray(int size) {
            return new CashPayoutRecordEntity[size];
        }
    };

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getOutAmount() {
        return outAmount;
    }

    public void setOutAmount(String outAmount) {
        this.outAmount = outAmount;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public long getTerminalCreatedAt() {
        return terminalCreatedAt;
    }

    public void setTerminalCreatedAt(long terminalCreatedAt) {
        this.terminalCreatedAt = terminalCreatedAt;
    }

    public long getTerminalUpdatedAt() {
        return terminalUpdatedAt;
    }

    public void setTerminalUpdatedAt(long terminalUpdatedAt) {
        this.terminalUpdatedAt = terminalUpdatedAt;
    }

    public long getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(long deletedAt) {
        this.deletedAt = deletedAt;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(int isUpdated) {
        this.isUpdated = isUpdated;
    }
}
