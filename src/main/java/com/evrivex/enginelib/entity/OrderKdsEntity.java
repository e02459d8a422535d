/*
 * Holds kitchen display state for a whole order: processing state, current and previous operator,
 * start and update times, the reprint record, origin type, ready time and sync markers. It is a
 * plain holder with no logic. The multi-stall state is kept both as the string kdsGroupOpStates
 * and as the in-memory groupOpStates and currentGroupState, and nothing here converts between the
 * two. The full constructor sets every field except those two in-memory ones, which start null and
 * change only through their setters.
 */
package com.evrivex.enginelib.entity;

import com.evrivex.enginelib.business.bean.kds.KdsGroupOpState;

import java.util.List;

/**
 * kds订单总表
 */

public class OrderKdsEntity {
    /**
     * 订单Id
     */
    public String orderId = "";

    /**
     * Like orderId it defaults to an empty string, but it takes whatever the constructor or setter
     * passes, null included.
     */
    public String shopId = "";

    /**
     * 加工状态
     */
    public int kdsState = 0;

    /**
     * 操作人
     */
    public String kdsOpId = "";

    /**
     * 操作人账号id
     */
    public String kdsOpAccountId = "";

    /**
     * 加工开始时间
     */
    public long kdsStartTime = 0;

    /**
     * 加工状态变更时间
     */
    public long kdsUpdateTime = 0;

    /**
     * 上一次操作人
     */
    public String kdsLastOpId = "";

    /**
     * 小票重打次数记录
     */
    public String kdsPrintSchemeRecalls = "";

    /**
     * 订单来源类型
     */
    public int originType;

    /**
     * 多档口状态
     */
    public String kdsGroupOpStates = null;

    /**
     * Starts at 0; no code here derives it from kdsState or the other times.
     */
    public long readyTime = 0;

    /**
     * 档口操作集合
     */
    private List<KdsGroupOpState> groupOpStates = null;

    /**
     * 当前档口操作
     */
    private KdsGroupOpState currentGroupState = null;

    /**
     * No code here updates these markers when other fields change; callers must set them.
     */
    public int isUpdated;
    public long terminalUpdatedAt;
    public long terminalCreatedAt;

    public OrderKdsEntity() {

    }

    /**
     * originType comes third in the parameters although it is declared further down, so callers
     * must follow this parameter order; groupOpStates and currentGroupState stay null.
     */
    public OrderKdsEntity(String orderId, String shopId, int originType, int kdsState, String kdsOpId, String kdsOpAccountId, long kdsStartTime, long kdsUpdateTime, String kdsLastOpId, String kdsPrintSchemeRecalls, String kdsGroupOpStates, long readyTime, int isUpdated, long terminalUpdatedAt, long terminalCreatedAt) {
        this.orderId = orderId;
        this.shopId = shopId;
        this.originType = originType;
        this.kdsState = kdsState;
        this.kdsOpId = kdsOpId;
        this.kdsOpAccountId = kdsOpAccountId;
        this.kdsStartTime = kdsStartTime;
        this.kdsUpdateTime = kdsUpdateTime;
        this.kdsLastOpId = kdsLastOpId;
        this.kdsPrintSchemeRecalls = kdsPrintSchemeRecalls;
        this.kdsGroupOpStates = kdsGroupOpStates;
        this.readyTime = readyTime;
        this.isUpdated = isUpdated;
        this.terminalUpdatedAt = terminalUpdatedAt;
        this.terminalCreatedAt = terminalCreatedAt;
    }

    /**
     * Returns null until setGroupOpStates is called, whatever kdsGroupOpStates holds.
     */
    public List<KdsGroupOpState> getGroupOpStates() {
        return groupOpStates;
    }

    public void setGroupOpStates(List<KdsGroupOpState> groupOpStates) {
        this.groupOpStates = groupOpStates;
    }

    /**
     * Null until setCurrentGroupState is called; nothing here checks that the value belongs to
     * groupOpStates.
     */
    public KdsGroupOpState getCurrentGroupState() {
        return currentGroupState;
    }

    public void setCurrentGroupState(KdsGroupOpState currentGroupState) {
        this.currentGroupState = currentGroupState;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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

    public String getKdsLastOpId() {
        return kdsLastOpId;
    }

    public void setKdsLastOpId(String kdsLastOpId) {
        this.kdsLastOpId = kdsLastOpId;
    }

    public String getKdsPrintSchemeRecalls() {
        return kdsPrintSchemeRecalls;
    }

    public void setKdsPrintSchemeRecalls(String kdsPrintSchemeRecalls) {
        this.kdsPrintSchemeRecalls = kdsPrintSchemeRecalls;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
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

    public int getOriginType() {
        return this.originType;
    }

    public void setOriginType(int originType) {
        this.originType = originType;
    }

    /**
     * Returns the stored string as is; it is not rebuilt from groupOpStates.
     */
    public String getKdsGroupOpStates() {
        return kdsGroupOpStates;
    }

    public void setKdsGroupOpStates(String kdsGroupOpStates) {
        this.kdsGroupOpStates = kdsGroupOpStates;
    }

    public long getReadyTime() {
        return readyTime;
    }

    public void setReadyTime(long readyTime) {
        this.readyTime = readyTime;
    }
}
