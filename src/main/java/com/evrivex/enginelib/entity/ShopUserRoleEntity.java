package com.evrivex.enginelib.entity;

/**
 * 员工与角色的关联
 */
public class ShopUserRoleEntity {

    public String id;
    public String merchantId;
    public String accountId;
    public String roleId;
    public int isDel;
    public long createTime;
    public long updateTime;

    public ShopUserRoleEntity() {
    }

    public ShopUserRoleEntity(String id, String merchantId, String accountId, String roleId, int isDel, long createTime, long updateTime) {
        this.id = id;
        this.merchantId = merchantId;
        this.accountId = accountId;
        this.roleId = roleId;
        this.isDel = isDel;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
