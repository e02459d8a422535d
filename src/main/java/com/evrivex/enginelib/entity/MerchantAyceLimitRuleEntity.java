/*
 * Describes one limit rule that points back to its configuration through configId. It holds
 * Integer codes for rule type, mode and scope, an optional scopeId and a Long limit value.
 * Instances are parceled one after another inside MerchantAyceConfigEntity's rules list, so this
 * class's writeToParcel and Parcel constructor are part of that larger stream and have to stay in
 * step.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 自助餐限制规则实体
 */
public class MerchantAyceLimitRuleEntity implements Parcelable {
    // 记录ID
    private String id;
    // 配置ID
    private String configId;
    // 规则类型
    private Integer ruleType;
    // 限制方式
    private Integer mode;
    // 限制范围
    private Integer scope;
    // 指定范围时的ID
    private String scopeId;
    // 限制数值
    private Long limitValue;
    // 创建时间
    private Long createTime;
    // 更新时间
    private Long updateTime;
    // 是否删除
    private Integer isDelete = 0;
    
    /**
     * Every field stays null except isDelete, which keeps its initializer value 0.
     */
    public MerchantAyceLimitRuleEntity() {
    }
    
    public String getId() {
        return id;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public String getConfigId() {
        return configId;
    }
    
    public void setConfigId(String configId) {
        this.configId = configId;
    }
    
    public Integer getRuleType() {
        return ruleType;
    }
    
    public void setRuleType(Integer ruleType) {
        this.ruleType = ruleType;
    }
    
    public Integer getMode() {
        return mode;
    }
    
    public void setMode(Integer mode) {
        this.mode = mode;
    }
    
    public Integer getScope() {
        return scope;
    }
    
    public void setScope(Integer scope) {
        this.scope = scope;
    }
    
    public String getScopeId() {
        return scopeId;
    }
    
    public void setScopeId(String scopeId) {
        this.scopeId = scopeId;
    }
    
    /**
     * limitValue is a Long, unlike the Integer counts in the configuration, so parcel reads must
     * cast it with the Long type.
     */
    public Long getLimitValue() {
        return limitValue;
    }
    
    public void setLimitValue(Long limitValue) {
        this.limitValue = limitValue;
    }
    
    public Long getCreateTime() {
        return createTime;
    }
    
    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
    
    public Long getUpdateTime() {
        return updateTime;
    }
    
    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
    
    public Integer getIsDelete() {
        return isDelete;
    }
    
    public void setIsDelete(Integer isDelete) {
        this.isDelete = isDelete;
    }
    
    /**
     * MerchantAyceConfigEntity passes this to createTypedArrayList to rebuild each rule element.
     */
    public static final Creator<MerchantAyceLimitRuleEntity> CREATOR = new Creator<MerchantAyceLimitRuleEntity>() {
        @Override
        public MerchantAyceLimitRuleEntity createFromParcel(Parcel source) {
            return new MerchantAyceLimitRuleEntity(source);
        }
        
        @Override
        public MerchantAyceLimitRuleEntity[] newArray(int size) {
            return new MerchantAyceLimitRuleEntity[size];
        }
    };
    
    /**
     * The order mixes readString and readValue, with scopeId sitting between scope and limitValue;
     * this sequence must mirror writeToParcel exactly, or every later field of this rule and of
     * the enclosing config is misaligned.
     */
    protected MerchantAyceLimitRuleEntity(Parcel in) {
        this.id = in.readString();
        this.configId = in.readString();
        this.ruleType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mode = (Integer) in.readValue(Integer.class.getClassLoader());
        this.scope = (Integer) in.readValue(Integer.class.getClassLoader());
        this.scopeId = in.readString();
        // The value was written as a boxed Long, so it is read with the Long class loader; a null
        // limit comes back as null.
        this.limitValue = (Long) in.readValue(Long.class.getClassLoader());
        this.createTime = (Long) in.readValue(Long.class.getClassLoader());
        this.updateTime = (Long) in.readValue(Long.class.getClassLoader());
        // If null was written, isDelete is restored as null instead of the 0 default.
        this.isDelete = (Integer) in.readValue(Integer.class.getClassLoader());
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The enclosing config's writeTypedList calls this once per element, so any mismatch
        // between these writes and the constructor's reads corrupts the data that follows in the
        // shared parcel.
        dest.writeString(this.id);
        dest.writeString(this.configId);
        dest.writeValue(this.ruleType);
        dest.writeValue(this.mode);
        dest.writeValue(this.scope);
        dest.writeString(this.scopeId);
        dest.writeValue(this.limitValue);
        dest.writeValue(this.createTime);
        dest.writeValue(this.updateTime);
        dest.writeValue(this.isDelete);
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * Assigns all ten fields directly, including nulls; a null isDelete replaces the 0 default.
     */
    public MerchantAyceLimitRuleEntity(String id, String configId, Integer ruleType, Integer mode, 
                                      Integer scope, String scopeId, Long limitValue,
                                      Long createTime, Long updateTime, Integer isDelete) {
        this.id = id;
        this.configId = configId;
        this.ruleType = ruleType;
        this.mode = mode;
        this.scope = scope;
        this.scopeId = scopeId;
        this.limitValue = limitValue;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.isDelete = isDelete;
    }
}
