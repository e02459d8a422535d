/*
 * Plain data holder for one payment transaction row, with public fields and getters and setters
 * but no parceling or logic. It is built either empty, which leaves the status and flag fields at
 * 0, or with all eighteen values through the full constructor.
 */
package com.evrivex.enginelib.entity;

/**
 * 表名：交易记录表
 * 说明：付款交易数据,用于收银订单任务
 */
public class PaymentTxnEntity {

    /**
     * recordId is a boxed Long, and the no-arg constructor leaves it null. getRecordId returns
     * that null, and unboxing it to a long would throw NullPointerException.
     */
    public Long recordId;  // PRIMARY KEY AUTOINCREMENT
    public String transId;    // 交易ID
    public int bizType;    // 交易类型 1:消费
    public String orderId; // 订单ID
    public long createTime;   // 订单创建时间
    /**
     * shopId is a primitive long here, while OrderUserEntity keeps its shopId as a String, so
     * copying between them needs an explicit conversion.
     */
    public long shopId;       // 商户ID
    public String posSn;      // POS机标识
    public String operator;   // 操作员
    public String operatorId;   // 操作员id
    /**
     * reqAmount is kept as a String rather than a number; nothing in this class parses or checks
     * it.
     */
    public String reqAmount;  // 交易发起金额

    public String paySn;       // 支付nfc标识
    public int payDeviceType;  // 支付设备类型 0:pos 1:自助机
    public String payDeviceName;  // 支付设备名称
    public String posName;  // pos机名称
    /**
     * These three initializers give the no-arg constructor its defaults. The full constructor
     * overwrites them with whatever is passed, with no check against the listed codes.
     */
    public int recordStatus = 0; // 数据状态 0:可用 1:作废 2:完成
    public long updateTime;   // 修改时间
    public int isUpdated = 0;  // 是否已上传 0:未上传 1:已上传
    public int isDeleted = 0;  // 是否已删除 0:可用 1:已删除

    public PaymentTxnEntity() {
    }

    /**
     * Takes every field in declaration order. With eighteen positional arguments, several
     * neighbouring ints, such as recordStatus, isUpdated and isDeleted, share a type, so a swapped
     * argument still compiles.
     */
    public PaymentTxnEntity(Long recordId, String transId, int bizType, String orderId,
                            long createTime, long shopId, String posSn, String operator, String operatorId,
                            String reqAmount, String paySn, int payDeviceType, String payDeviceName,
                            String posName, int recordStatus, long updateTime, int isUpdated, int isDeleted) {
        this.recordId = recordId;
        this.transId = transId;
        this.bizType = bizType;
        this.orderId = orderId;
        this.createTime = createTime;
        this.shopId = shopId;
        this.posSn = posSn;
        this.operator = operator;
        this.operatorId = operatorId;
        this.reqAmount = reqAmount;
        this.paySn = paySn;
        this.payDeviceType = payDeviceType;
        this.payDeviceName = payDeviceName;
        this.posName = posName;
        this.recordStatus = recordStatus;
        this.updateTime = updateTime;
        this.isUpdated = isUpdated;
        this.isDeleted = isDeleted;
    }

    public Long getRecordId() {
        return recordId;
    }

    /**
     * Accepts null, which none of the primitive-typed setters can.
     */
    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getPosSn() {
        return posSn;
    }

    public void setPosSn(String posSn) {
        this.posSn = posSn;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getReqAmount() {
        return reqAmount;
    }

    public void setReqAmount(String reqAmount) {
        this.reqAmount = reqAmount;
    }

    public String getPaySn() {
        return paySn;
    }

    public void setPaySn(String paySn) {
        this.paySn = paySn;
    }

    public int getPayDeviceType() {
        return payDeviceType;
    }

    public void setPayDeviceType(int payDeviceType) {
        this.payDeviceType = payDeviceType;
    }

    public String getPayDeviceName() {
        return payDeviceName;
    }

    public void setPayDeviceName(String payDeviceName) {
        this.payDeviceName = payDeviceName;
    }

    public String getPosName() {
        return posName;
    }

    public void setPosName(String posName) {
        this.posName = posName;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    /**
     * Stores any int; the 0, 1 and 2 meanings in the field comment are not enforced here.
     */
    public void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * No other setter refreshes updateTime, so callers must set it themselves after a change.
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getIsUpdated() {
        return isUpdated;
    }

    /**
     * Like setRecordStatus, this accepts any int, not only 0 or 1.
     */
    public void setIsUpdated(int isUpdated) {
        this.isUpdated = isUpdated;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

}
