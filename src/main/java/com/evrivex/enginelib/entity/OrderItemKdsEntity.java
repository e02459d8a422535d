/*
 * Tracks kitchen display processing for one order item (state, operator, processed amount, start
 * and update times) together with a copy of the item's dish type, deleted flag and quantity. from
 * copies those item fields from an OrderItemEntity, and differentTo compares them back so a caller
 * can tell when this row no longer matches the item. The multi-stall state is kept twice: as the
 * string kdsGroupOpStates and as the in-memory groupOpStates and currentGroupState, which no
 * constructor fills and only their setters set.
 */
package com.evrivex.enginelib.entity;

import com.evrivex.enginelib.business.bean.kds.KdsGroupOpState;
import com.evrivex.enginelib.util.CommonUtil;

import java.util.List;

/**
 * kds订菜扩展表
 */

public class OrderItemKdsEntity {
    /**
     * Empty by default; differentTo treats an empty or null value as a row that from has not yet
     * filled.
     */
    public String oPId = "";
    public String orderId = "";
    public String shopId = "";

    /**
     * 加工状态
     */
    public int kdsState = 0;
    /**
     * 操作人Id
     */
    public String kdsOpId = "";

    /**
     * 操作人账号Id
     */
    public String kdsOpAccountId = "";

    /**
     * 当前完成数量
     */
    public double kdsProcessedQuality = -1;

    /**
     * 多档口状态
     */
    public String kdsGroupOpStates = null;

    /**
     * 开始制作时间
     */
    public long kdsStartTime = 0;

    /**
     * 加工状态变更时间
     */
    public long kdsUpdateTime = 0;

    /**
     * 档口操作集合
     */
    private List<KdsGroupOpState> groupOpStates = null;

    /**
     * 当前档口操作
     */
    private KdsGroupOpState currentGroupState = null;

    public short dishType;
    public short isDeleted;
    public double quantity;//总数量,由零售值或称重值而来
    /**
     * Only the value 1 makes from and differentTo take the quantity from the item's goodsWeight;
     * any other value uses the item's quantity field.
     */
    public int weightEnable;

    public int isUpdated;
    public long terminalUpdatedAt;
    public long terminalCreatedAt;

    public String drawPrintDishesExtInfo;


    public OrderItemKdsEntity() {

    }

    /**
     * Assigns every argument directly; the parameter order is not the field order, and
     * groupOpStates and currentGroupState are left null.
     */
    public OrderItemKdsEntity(String oPId, String orderId, String shopId, short dishType, short isDeleted, int weightEnable, double quantity, int kdsState, String kdsOpId, String kdsOpAccountId, double kdsProcessedQuality, String kdsGroupOpStates, long kdsStartTime, long kdsUpdateTime, int isUpdated, long terminalUpdatedAt, long terminalCreatedAt, String drawPrintDishesExtInfo) {
        this.oPId = oPId;
        this.orderId = orderId;
        this.shopId = shopId;
        this.dishType = dishType;
        this.isDeleted = isDeleted;
        this.weightEnable = weightEnable;
        this.quantity = quantity;
        this.kdsState = kdsState;
        this.kdsOpId = kdsOpId;
        this.kdsOpAccountId = kdsOpAccountId;
        this.kdsProcessedQuality = kdsProcessedQuality;
        this.kdsGroupOpStates = kdsGroupOpStates;
        this.kdsStartTime = kdsStartTime;
        this.kdsUpdateTime = kdsUpdateTime;
        this.isUpdated = isUpdated;
        this.terminalUpdatedAt = terminalUpdatedAt;
        this.terminalCreatedAt = terminalCreatedAt;
        this.drawPrintDishesExtInfo = drawPrintDishesExtInfo;
    }

    /**
     * Returns true as soon as one mirrored value differs, and false only when the id is set and
     * the update time, dish type, deleted flag and quantity all match.
     */
    public boolean differentTo(OrderItemEntity orderItemEntity) {
        // An empty or null id counts as different without reading the argument; past this check
        // the argument must not be null.
        if (oPId == null || oPId.isEmpty()) return true;
        // from does not copy terminalUpdatedAt, so this check passes only once the timestamp has
        // been set to the item's value some other way.
        if (terminalUpdatedAt != orderItemEntity.terminalUpdatedAt) return true;
        if (dishType != orderItemEntity.dishType) return true;
        if (isDeleted != orderItemEntity.isDeleted) return true;
        // Same rule as from, with 0 passed to tryParse as the fallback: with weightEnable 1 and
        // goodsWeight "2.5" the item quantity is 2.5 whatever the item's quantity field holds. The
        // weightEnable tested is this row's, not the item's.
        double orderItemQuantity = weightEnable == 1 ? CommonUtil.tryParse(orderItemEntity.goodsWeight, 0D) : orderItemEntity.quantity;
        // Exact double comparison, with no tolerance.
        if (quantity != orderItemQuantity) return true;
        return false;
    }

    /**
     * Overwrites only the id fields and the mirrored item fields, leaving KDS state, timestamps
     * and sync markers as they were, and returns this for chaining.
     */
    public OrderItemKdsEntity from(OrderItemEntity orderItemEntity) {
        oPId = orderItemEntity.getOPId();
        orderId = orderItemEntity.getOrderId();
        shopId = orderItemEntity.getShopId();
        dishType = orderItemEntity.getDishType();
        isDeleted = orderItemEntity.getIsDeleted();
        // weightEnable is copied first because the next line picks the quantity source from it.
        weightEnable = orderItemEntity.weightEnable;
        quantity = weightEnable == 1 ? CommonUtil.tryParse(orderItemEntity.goodsWeight, 0D) : orderItemEntity.quantity;
        return this;
    }

    public List<KdsGroupOpState> getGroupOpStates() {
        return groupOpStates;
    }

    public void setGroupOpStates(List<KdsGroupOpState> groupOpStates) {
        this.groupOpStates = groupOpStates;
    }

    public KdsGroupOpState getCurrentGroupState() {
        return currentGroupState;
    }

    public void setCurrentGroupState(KdsGroupOpState currentOpState) {
        this.currentGroupState = currentOpState;
    }

    /**
     * Reads the same field as getOPId.
     */
    public String getoPId() {
        return oPId;
    }

    public void setoPId(String oPId) {
        this.oPId = oPId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public short getDishType() {
        return dishType;
    }

    public void setDishType(short dishType) {
        this.dishType = dishType;
    }

    public short getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(short isDeleted) {
        this.isDeleted = isDeleted;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public int getWeightEnable() {
        return weightEnable;
    }

    public void setWeightEnable(int weightEnable) {
        this.weightEnable = weightEnable;
    }

    public int getKdsState() {
        return kdsState;
    }

    public void setKdsState(int kdsState) {
        this.kdsState = kdsState;
    }

    public String getKdsOpId() {
        return kdsOpId;
    }

    public void setKdsOpId(String kdsOpId) {
        this.kdsOpId = kdsOpId;
    }

    public String getKdsOpAccountId() {
        return kdsOpAccountId;
    }

    public void setKdsOpAccountId(String kdsOpAccountId) {
        this.kdsOpAccountId = kdsOpAccountId;
    }

    public double getKdsProcessedQuality() {
        return kdsProcessedQuality;
    }

    public void setKdsProcessedQuality(double kdsProcessedQuality) {
        this.kdsProcessedQuality = kdsProcessedQuality;
    }

    public long getKdsStartTime() {
        return kdsStartTime;
    }

    public void setKdsStartTime(long kdsStartTime) {
        this.kdsStartTime = kdsStartTime;
    }

    public long getKdsUpdateTime() {
        return kdsUpdateTime;
    }

    public void setKdsUpdateTime(long kdsUpdateTime) {
        this.kdsUpdateTime = kdsUpdateTime;
    }

    public int getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(int isUpdated) {
        this.isUpdated = isUpdated;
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

    public String getOPId() {
        return this.oPId;
    }

    public void setOPId(String oPId) {
        this.oPId = oPId;
    }

    public String getDrawPrintDishesExtInfo() {
        return this.drawPrintDishesExtInfo;
    }

    public void setDrawPrintDishesExtInfo(String drawPrintDishesExtInfo) {
        this.drawPrintDishesExtInfo = drawPrintDishesExtInfo;
    }

    public String getKdsGroupOpStates() {
        return kdsGroupOpStates;
    }

    public void setKdsGroupOpStates(String kdsGroupOpStates) {
        this.kdsGroupOpStates = kdsGroupOpStates;
    }
}
