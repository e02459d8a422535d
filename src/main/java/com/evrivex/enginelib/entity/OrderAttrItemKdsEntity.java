/*
 * Keeps a per-attribute row in ORDER_ATTR_ITEMS_KDS that mirrors part of an OrderAttrItemEntity
 * and adds processing columns: a state code, operator ids, a processed amount, group states as
 * text, and start and last-update times. differentTo compares this row with an
 * OrderAttrItemEntity. from copies that entity's identifying fields and compared fields into this
 * row. Neither method reads or writes the kds columns. groupOpStates, currentGroupState and
 * orderAttr are held only in memory and are never filled from the table.
 */
package com.evrivex.enginelib.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.evrivex.enginelib.business.bean.kds.KdsGroupOpState;

import java.util.List;

/**
 * The key column holds the same order_attr_id value as the OrderAttrItemEntity that from copies it
 * from.
 */
@Entity(tableName = "ORDER_ATTR_ITEMS_KDS")
public class OrderAttrItemKdsEntity {
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "order_attr_id")
    public String orderAttrId = "";//附加属性订单ID
    @NonNull
    @ColumnInfo(name = "order_id")
    public String orderId = "";// 订单id 订单id 订单订单表的表主键
    @NonNull
    @ColumnInfo(name = "o_p_id")
    public String oPId = ""; //订单商品主键id
    @NonNull
    @ColumnInfo(name = "attr_id")
    public String attrId = "";// 附加属性ID 是指前端查询的attr表中的ID
    @NonNull
    @ColumnInfo(name = "shop_id")
    public String shopId = "";// 店铺id 店铺id
    @NonNull
    @ColumnInfo(name = "item_id")
    public String itemId = "";//商品ID
    @NonNull
    @ColumnInfo(name = "dish_type")
    public short dishType;// 菜品类型（1.普通，2.赠送，3.外带）

    @NonNull
    @ColumnInfo(name = "is_deleted")
    public short isDeleted;

    @NonNull
    @ColumnInfo(name = "num")
    public long num;// 数量

    //用于判断是否有变化需要更新
    @ColumnInfo(name = "terminal_updated_at")
    public long terminalUpdatedAt;
    @ColumnInfo(name = "terminal_created_at")
    public long terminalCreatedAt;
    @ColumnInfo(name = "is_update")
    public int isUpdated;// 是否修改（0.否，1.是）

    @Ignore
    public OrderAttrItemKdsEntity() {

    }

    /**
     * Room matches each parameter to the field of the same name, so renaming one side breaks row
     * loading. The field initializers declared further down run before this body, so every
     * argument here overrides its default.
     */
    public OrderAttrItemKdsEntity(
            @NonNull String orderAttrId,
            @NonNull String orderId,
            @NonNull String oPId,
            @NonNull String attrId,
            @NonNull String shopId,
            @NonNull String itemId,
            @NonNull short dishType,
            @NonNull short isDeleted,
            @NonNull long num,
            @NonNull long terminalUpdatedAt,
            @NonNull long terminalCreatedAt,
            @NonNull int isUpdated,
            int kdsState,
            String kdsOpId,
            String kdsOpAccountId,
            double kdsProcessedQuality,
            String kdsGroupOpStates,
            long kdsStartTime,
            long kdsUpdateTime
    ) {
        this.orderAttrId = orderAttrId;
        this.orderId = orderId;
        this.oPId = oPId;
        this.attrId = attrId;
        this.shopId = shopId;
        this.itemId = itemId;
        this.dishType = dishType;
        this.isDeleted = isDeleted;
        this.num = num;
        this.terminalUpdatedAt = terminalUpdatedAt;
        this.terminalCreatedAt = terminalCreatedAt;
        this.isUpdated = isUpdated;
        this.kdsState = kdsState;
        this.kdsOpId = kdsOpId;
        this.kdsOpAccountId = kdsOpAccountId;
        this.kdsProcessedQuality = kdsProcessedQuality;
        this.kdsGroupOpStates = kdsGroupOpStates;
        this.kdsStartTime = kdsStartTime;
        this.kdsUpdateTime = kdsUpdateTime;
    }

    //判断是否与此相同（不相同则对应着更新）
    public boolean differentTo(OrderAttrItemEntity relatedOrderEntity){
        // A null or empty key means from has not filled this row yet. In that case the method
        // returns true at once, without reading the argument.
        if (this.orderAttrId == null || this.orderAttrId.isEmpty())
            return true;
        // Once the key is set, the argument must be non-null, because the getter calls would throw
        // NullPointerException. Only terminalUpdatedAt, dishType, isDeleted and num are compared.
        // from does not copy terminalUpdatedAt, so that field must be set separately for the check
        // to pass. Example: update time 100, dishType 1 and isDeleted 0 on both sides, but num 2
        // here and 3 there: the method returns true at the num check.
        if (this.terminalUpdatedAt != relatedOrderEntity.getTerminalUpdatedAt())
            return true;
        if (this.dishType != relatedOrderEntity.getDishType())
            return true;
        if (this.isDeleted != relatedOrderEntity.getIsDeleted())
            return true;
        if (this.num != relatedOrderEntity.getNum())
            return true;
        return false;
    }

    /**
     * Copies the ids plus dishType, isDeleted and num, then returns this for chaining.
     * terminalUpdatedAt, terminalCreatedAt, isUpdated, every kds field and orderAttr keep their
     * current values.
     */
    public OrderAttrItemKdsEntity from(OrderAttrItemEntity relatedOrderEntity) {
        this.orderAttrId = relatedOrderEntity.getOrderAttrId();
        this.orderId = relatedOrderEntity.getOrderId();
        this.oPId = relatedOrderEntity.getOPId();
        this.attrId = relatedOrderEntity.getAttrId();
        this.shopId = relatedOrderEntity.getShopId();
        this.itemId = relatedOrderEntity.getItemId();
        this.dishType = relatedOrderEntity.getDishType();
        this.isDeleted = relatedOrderEntity.getIsDeleted();
        this.num = relatedOrderEntity.getNum();
        return this;
    }

    /**
     * Processing columns. Room fills them through the constructor; the empty constructor leaves
     * the state at 0, operator ids empty and both times at 0.
     */
    @ColumnInfo(name = "kds_state")
    public int kdsState = 0;//处理状态
    @ColumnInfo(name = "kds_op_id")
    public String kdsOpId = "";//处理人id
    @ColumnInfo(name = "kds_op_account_id")
    public String kdsOpAccountId = "";//处理人账户ID
    /**
     * Starts at -1 only on instances from the empty constructor. The full constructor replaces it
     * with the stored value.
     */
    @ColumnInfo(name = "kds_processed_quality")
    public double kdsProcessedQuality = -1;//已处理数量
    /**
     * Group states kept as one text column. groupOpStates below is a separate in-memory list, and
     * no code here converts between the two.
     */
    @ColumnInfo(name = "kds_group_op_state")
    public String kdsGroupOpStates = null;//组操作状态
    /**
     * Not a column, so it stays null until setGroupOpStates is called.
     */
    @Ignore
    private List<KdsGroupOpState> groupOpStates = null;
    @Ignore
    private KdsGroupOpState currentGroupState = null;
    @ColumnInfo(name = "kds_start_time")
    public long kdsStartTime = 0;//开始时间
    @ColumnInfo(name = "kds_update_time")
    public long kdsUpdateTime = 0;//状态上次更新时间
    /**
     * Linked OrderAttrItemEntity held only in memory. from does not set it, so it stays null until
     * setOrderAttr is called.
     */
    @Ignore
    private OrderAttrItemEntity orderAttr = null;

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

    public OrderAttrItemEntity getOrderAttr() {
        return orderAttr;
    }

    public void setOrderAttr(OrderAttrItemEntity orderAttr) {
        this.orderAttr = orderAttr;
    }

    public String getOrderAttrId() {
        return orderAttrId;
    }

    public void setOrderAttrId(String orderAttrId) {
        this.orderAttrId = orderAttrId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * getoPId/setoPId and getOPId/setOPId near the end both read and write the same oPId field.
     */
    public String getoPId() {
        return oPId;
    }

    public void setoPId(String oPId) {
        this.oPId = oPId;
    }

    public String getAttrId() {
        return attrId;
    }

    public void setAttrId(String attrId) {
        this.attrId = attrId;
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

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public long getNum() {
        return num;
    }

    public void setNum(long num) {
        this.num = num;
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

    /**
     * Second accessor pair for oPId, named like the OrderAttrItemEntity getter that from calls.
     */
    public String getOPId() {
        return oPId;
    }

    public void setOPId(String oPId) {
        this.oPId = oPId;
    }

    /**
     * Returns the raw stored text, not the in-memory groupOpStates list.
     */
    public String getKdsGroupOpStates() {
        return kdsGroupOpStates;
    }

    public void setKdsGroupOpStates(String kdsGroupOpStates) {
        this.kdsGroupOpStates = kdsGroupOpStates;
    }
}
