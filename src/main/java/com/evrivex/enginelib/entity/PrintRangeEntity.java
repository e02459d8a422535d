/*
 * Plain data holder for one print range row tied to a scheme, with getters and setters for its
 * ids, linked JSON text and timestamps; it is not Parcelable and has no persistence logic of its
 * own.
 */
package com.evrivex.enginelib.entity;

/**
 * erp 方案 打印范围 实例
 */
public class PrintRangeEntity {

    private int schemeId;

    private int merchantId;

    // 商品ID
    private int mealId;

    // 商品规格ID
    private int mealSpecId;

    private String identifyKey;

    // 关联数据 JSON
    private String linkedData;

    private long id;

    // 打印范围类型
    private int rangeType;

    private int relType;

    private int relSpecId;

    private int materialId;

    private int optionId;

    // 创建时间
    private long createTime;

    // 更新时间
    private long updateTime;

    // 优先级
    private int priority;

    /**
     * Fills only id, scheme, merchant, meal, spec, linked data and timestamps; identifyKey,
     * rangeType, relType, relSpecId, materialId, optionId and priority keep the Java defaults of
     * null or 0.
     */
    public PrintRangeEntity(long id, int schemeId, int merchantId, int mealId, int mealSpecId, String linkedData, long createTime, long updateTime) {
        this.id = id;
        this.schemeId = schemeId;
        this.merchantId = merchantId;
        this.mealId = mealId;
        this.mealSpecId = mealSpecId;
        this.linkedData = linkedData;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    /**
     * The no-arg form leaves every field at its default, for code that fills values through
     * setters.
     */
    public PrintRangeEntity() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(int schemeId) {
        this.schemeId = schemeId;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public int getMealId() {
        return mealId;
    }

    public void setMealId(int mealId) {
        this.mealId = mealId;
    }

    public int getMealSpecId() {
        return mealSpecId;
    }

    public void setMealSpecId(int mealSpecId) {
        this.mealSpecId = mealSpecId;
    }

    public String getLinkedData() {
        return linkedData;
    }

    public void setLinkedData(String linkedData) {
        this.linkedData = linkedData;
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
