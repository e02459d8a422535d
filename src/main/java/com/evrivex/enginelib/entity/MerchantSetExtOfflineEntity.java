package com.evrivex.enginelib.entity;

/**
 * 商户离线扩展设置
 */
public class MerchantSetExtOfflineEntity {

    public String merchantId;
    public int kdsPrintSetMode;
    public long terminalUpdatedAt;
    public long terminalCreatedAt;
    public int isUpdated;

    public MerchantSetExtOfflineEntity() {
    }

    public MerchantSetExtOfflineEntity(String merchantId, int kdsPrintSetMode, long terminalUpdatedAt, long terminalCreatedAt, int isUpdated) {
        this.merchantId = merchantId;
        this.kdsPrintSetMode = kdsPrintSetMode;
        this.terminalUpdatedAt = terminalUpdatedAt;
        this.terminalCreatedAt = terminalCreatedAt;
        this.isUpdated = isUpdated;
    }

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
