/*
 * Holds one merchant's buffet configuration as plain data and carries it across Android Parcel
 * boundaries. The record has boxed Integer on/off flags, minute and count limits, a list of menu
 * IDs, and two nested lists of rule and tier entities. Nothing is checked or derived here; setters
 * store what they are given and getters return it. writeToParcel and the Parcel constructor form
 * one serialization contract, so their field order has to stay identical. The nested lists are
 * rebuilt through their element types' CREATOR fields.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 自助餐配置实体
 */
public class MerchantAyceConfigEntity implements Parcelable {
    // 配置ID
    private String id;
    // 商家ID
    private String merchantId;
    // 是否开启自助餐
    private Integer enabled = 0;
    // 是否开启权限范围
    private Integer menuAuthEnabled = 0;
    // 权限菜品ID列表
    private List<String> menuIds;
    // 是否开启时间限制
    private Integer timeLimitEnabled = 0;
    // 限制时间数值（分钟）
    private Integer timeDurationMinutes;
    // 提醒时长（分钟）
    private Integer timeRemindMinutes;
    // 是否启动总量限制
    private Integer orderLimitEnabled = 0;
    // 是否开启明细限制
    private Integer orderItemLimitEnabled = 0;
    // 总量限制方式
    private Integer orderTotalLimitMode;
    // 总量限制数值
    private Integer orderTotalLimitValue;
    // 是否开启一次性限制
    private Integer cartLimitEnabled = 0;
    // 一次性限制计算方式
    private Integer cartLimitMode;
    // 一次性限制类型
    private Integer cartTotalOnceLimitType;
    // 一次性限制数值
    private Integer cartTotalOnceLimitValue;
    // 2次点餐间隔时间（分钟）
    private Integer cartSubmitIntervalMinutes;
    // 点餐总次数限制
    private Integer cartSubmitTotalTimes;
    // 创建时间
    private Long createTime;
    // 更新时间
    private Long updateTime;
    // 是否删除
    private Integer isDelete = 0;
    
    // 关联的限制规则
    private List<MerchantAyceLimitRuleEntity> rules;
    // 一次性限制分段规则
    private List<AyceCartLimitTierEntity> cartLimitTiers;
    
    /**
     * The flag fields keep their initializer value 0, and every other field, including menuIds,
     * rules and cartLimitTiers, stays null until a setter assigns it.
     */
    public MerchantAyceConfigEntity() {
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
    
    /**
     * The flag starts at 0 but can be null after setEnabled(null) or after unparceling a null, so
     * auto-unboxing the result into an int can throw NullPointerException.
     */
    public Integer getEnabled() {
        return enabled;
    }
    
    public void setEnabled(Integer enabled) {
        this.enabled = enabled;
    }
    
    public Integer getMenuAuthEnabled() {
        return menuAuthEnabled;
    }
    
    public void setMenuAuthEnabled(Integer menuAuthEnabled) {
        this.menuAuthEnabled = menuAuthEnabled;
    }
    
    /**
     * Returns the stored list itself rather than a copy, so adding or removing IDs through the
     * result changes this entity; it is null if it was never set.
     */
    public List<String> getMenuIds() {
        return menuIds;
    }
    
    /**
     * Keeps the caller's reference, so later edits the caller makes to that list appear here and
     * in the next writeToParcel.
     */
    public void setMenuIds(List<String> menuIds) {
        this.menuIds = menuIds;
    }
    
    public Integer getTimeLimitEnabled() {
        return timeLimitEnabled;
    }
    
    public void setTimeLimitEnabled(Integer timeLimitEnabled) {
        this.timeLimitEnabled = timeLimitEnabled;
    }
    
    public Integer getTimeDurationMinutes() {
        return timeDurationMinutes;
    }
    
    public void setTimeDurationMinutes(Integer timeDurationMinutes) {
        this.timeDurationMinutes = timeDurationMinutes;
    }
    
    public Integer getTimeRemindMinutes() {
        return timeRemindMinutes;
    }
    
    public void setTimeRemindMinutes(Integer timeRemindMinutes) {
        this.timeRemindMinutes = timeRemindMinutes;
    }
    
    public Integer getOrderLimitEnabled() {
        return orderLimitEnabled;
    }
    
    public void setOrderLimitEnabled(Integer orderLimitEnabled) {
        this.orderLimitEnabled = orderLimitEnabled;
    }
    
    public Integer getOrderItemLimitEnabled() {
        return orderItemLimitEnabled;
    }
    
    public void setOrderItemLimitEnabled(Integer orderItemLimitEnabled) {
        this.orderItemLimitEnabled = orderItemLimitEnabled;
    }
    
    public Integer getOrderTotalLimitMode() {
        return orderTotalLimitMode;
    }
    
    public void setOrderTotalLimitMode(Integer orderTotalLimitMode) {
        this.orderTotalLimitMode = orderTotalLimitMode;
    }
    
    public Integer getOrderTotalLimitValue() {
        return orderTotalLimitValue;
    }
    
    public void setOrderTotalLimitValue(Integer orderTotalLimitValue) {
        this.orderTotalLimitValue = orderTotalLimitValue;
    }
    
    public Integer getCartLimitEnabled() {
        return cartLimitEnabled;
    }
    
    public void setCartLimitEnabled(Integer cartLimitEnabled) {
        this.cartLimitEnabled = cartLimitEnabled;
    }
    
    public Integer getCartLimitMode() {
        return cartLimitMode;
    }
    
    public void setCartLimitMode(Integer cartLimitMode) {
        this.cartLimitMode = cartLimitMode;
    }
    
    public Integer getCartTotalOnceLimitType() {
        return cartTotalOnceLimitType;
    }
    
    public void setCartTotalOnceLimitType(Integer cartTotalOnceLimitType) {
        this.cartTotalOnceLimitType = cartTotalOnceLimitType;
    }
    
    public Integer getCartTotalOnceLimitValue() {
        return cartTotalOnceLimitValue;
    }
    
    public void setCartTotalOnceLimitValue(Integer cartTotalOnceLimitValue) {
        this.cartTotalOnceLimitValue = cartTotalOnceLimitValue;
    }
    
    public Integer getCartSubmitIntervalMinutes() {
        return cartSubmitIntervalMinutes;
    }
    
    public void setCartSubmitIntervalMinutes(Integer cartSubmitIntervalMinutes) {
        this.cartSubmitIntervalMinutes = cartSubmitIntervalMinutes;
    }
    
    public Integer getCartSubmitTotalTimes() {
        return cartSubmitTotalTimes;
    }
    
    public void setCartSubmitTotalTimes(Integer cartSubmitTotalTimes) {
        this.cartSubmitTotalTimes = cartSubmitTotalTimes;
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
     * Returns the live list, which may be null; changes made through it are parceled along with
     * this config.
     */
    public List<MerchantAyceLimitRuleEntity> getRules() {
        return rules;
    }
    
    public void setRules(List<MerchantAyceLimitRuleEntity> rules) {
        this.rules = rules;
    }
    
    public List<AyceCartLimitTierEntity> getCartLimitTiers() {
        return cartLimitTiers;
    }
    
    /**
     * The tiers are parceled after rules; both lists must hold Parcelable elements whose CREATOR
     * can read back exactly what they wrote.
     */
    public void setCartLimitTiers(List<AyceCartLimitTierEntity> cartLimitTiers) {
        this.cartLimitTiers = cartLimitTiers;
    }
    
    /**
     * Android finds this static field by name when unparceling, and the typed-list helpers in
     * other parcels use it to create elements of this type.
     */
    public static final Creator<MerchantAyceConfigEntity> CREATOR = new Creator<MerchantAyceConfigEntity>() {
        @Override
        public MerchantAyceConfigEntity createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which consumes this object's fields from the
            // current parcel position onward.
            return new MerchantAyceConfigEntity(source);
        }
        
        @Override
        public MerchantAyceConfigEntity[] newArray(int size) {
            // Allocates an array of the requested size whose slots are all null.
            return new MerchantAyceConfigEntity[size];
        }
    };
    
    /**
     * Reads must follow the exact order of writeToParcel because a Parcel stores no field names.
     * Inserting, removing or reordering a read without the matching write shifts every later
     * value, so casts fail or values land in the wrong fields.
     */
    protected MerchantAyceConfigEntity(Parcel in) {
        this.id = in.readString();
        this.merchantId = in.readString();
        // readValue returns null when null was written, so a null flag comes back as null and
        // replaces the 0 default; for example, setEnabled(null) followed by a parcel round trip
        // gives enabled == null, not 0.
        this.enabled = (Integer) in.readValue(Integer.class.getClassLoader());
        this.menuAuthEnabled = (Integer) in.readValue(Integer.class.getClassLoader());
        // Returns null for a list that was written as null, otherwise a new ArrayList, so the
        // rebuilt entity does not share the list with the source.
        this.menuIds = in.createStringArrayList();
        this.timeLimitEnabled = (Integer) in.readValue(Integer.class.getClassLoader());
        this.timeDurationMinutes = (Integer) in.readValue(Integer.class.getClassLoader());
        this.timeRemindMinutes = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orderLimitEnabled = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orderItemLimitEnabled = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orderTotalLimitMode = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orderTotalLimitValue = (Integer) in.readValue(Integer.class.getClassLoader());
        this.cartLimitEnabled = (Integer) in.readValue(Integer.class.getClassLoader());
        this.cartLimitMode = (Integer) in.readValue(Integer.class.getClassLoader());
        this.cartTotalOnceLimitType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.cartTotalOnceLimitValue = (Integer) in.readValue(Integer.class.getClassLoader());
        this.cartSubmitIntervalMinutes = (Integer) in.readValue(Integer.class.getClassLoader());
        this.cartSubmitTotalTimes = (Integer) in.readValue(Integer.class.getClassLoader());
        // Uses the Long class loader and cast because writeValue tagged createTime as a Long;
        // casting it to Integer would throw ClassCastException.
        this.createTime = (Long) in.readValue(Long.class.getClassLoader());
        this.updateTime = (Long) in.readValue(Long.class.getClassLoader());
        this.isDelete = (Integer) in.readValue(Integer.class.getClassLoader());
        // Each element is rebuilt through the rule type's CREATOR, so that class's read and write
        // order has to match as well, or the tier list that follows is misread.
        this.rules = in.createTypedArrayList(MerchantAyceLimitRuleEntity.CREATOR);
        this.cartLimitTiers = in.createTypedArrayList(AyceCartLimitTierEntity.CREATOR);
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.merchantId);
        // writeValue tags each boxed value with its type, which lets null and non-null values both
        // survive the round trip.
        dest.writeValue(this.enabled);
        dest.writeValue(this.menuAuthEnabled);
        // A null list is written as a null marker, and createStringArrayList turns that marker
        // back into null.
        dest.writeStringList(this.menuIds);
        dest.writeValue(this.timeLimitEnabled);
        dest.writeValue(this.timeDurationMinutes);
        dest.writeValue(this.timeRemindMinutes);
        dest.writeValue(this.orderLimitEnabled);
        dest.writeValue(this.orderItemLimitEnabled);
        dest.writeValue(this.orderTotalLimitMode);
        dest.writeValue(this.orderTotalLimitValue);
        dest.writeValue(this.cartLimitEnabled);
        dest.writeValue(this.cartLimitMode);
        dest.writeValue(this.cartTotalOnceLimitType);
        dest.writeValue(this.cartTotalOnceLimitValue);
        dest.writeValue(this.cartSubmitIntervalMinutes);
        dest.writeValue(this.cartSubmitTotalTimes);
        dest.writeValue(this.createTime);
        dest.writeValue(this.updateTime);
        dest.writeValue(this.isDelete);
        // writeTypedList calls each element's writeToParcel in sequence; rules must come before
        // cartLimitTiers because the constructor reads them in that order.
        dest.writeTypedList(this.rules);
        dest.writeTypedList(this.cartLimitTiers);
    }
    
    @Override
    public int describeContents() {
        // Zero tells Android that the parcel contains no file descriptors.
        return 0;
    }
    
    /**
     * The constructor copies its 21 scalar and list arguments. rules and cartLimitTiers are not
     * parameters, so they stay null until setRules and setCartLimitTiers are called.
     */
    public MerchantAyceConfigEntity(String id, String merchantId, Integer enabled, 
                                   Integer menuAuthEnabled, List<String> menuIds,
                                   Integer timeLimitEnabled, Integer timeDurationMinutes, Integer timeRemindMinutes,
                                   Integer orderLimitEnabled, Integer orderItemLimitEnabled,
                                   Integer orderTotalLimitMode, Integer orderTotalLimitValue,
                                   Integer cartLimitEnabled, Integer cartLimitMode,
                                   Integer cartTotalOnceLimitType,
                                   Integer cartTotalOnceLimitValue, Integer cartSubmitIntervalMinutes,
                                   Integer cartSubmitTotalTimes, Long createTime, Long updateTime, Integer isDelete) {
        this.id = id;
        this.merchantId = merchantId;
        // A null argument is stored as is and overrides the 0 default that the no-arg constructor
        // keeps; the same applies to every flag and to isDelete.
        this.enabled = enabled;
        this.menuAuthEnabled = menuAuthEnabled;
        // Stores the caller's list reference directly, without copying it.
        this.menuIds = menuIds;
        this.timeLimitEnabled = timeLimitEnabled;
        this.timeDurationMinutes = timeDurationMinutes;
        this.timeRemindMinutes = timeRemindMinutes;
        this.orderLimitEnabled = orderLimitEnabled;
        this.orderItemLimitEnabled = orderItemLimitEnabled;
        this.orderTotalLimitMode = orderTotalLimitMode;
        this.orderTotalLimitValue = orderTotalLimitValue;
        this.cartLimitEnabled = cartLimitEnabled;
        this.cartLimitMode = cartLimitMode;
        this.cartTotalOnceLimitType = cartTotalOnceLimitType;
        this.cartTotalOnceLimitValue = cartTotalOnceLimitValue;
        this.cartSubmitIntervalMinutes = cartSubmitIntervalMinutes;
        this.cartSubmitTotalTimes = cartSubmitTotalTimes;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.isDelete = isDelete;
    }
}
