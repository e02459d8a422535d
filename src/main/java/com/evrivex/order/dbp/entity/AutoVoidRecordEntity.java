/*
 * Holds one automatically voided card transaction: shop, payment platform, card and terminal
 * details, the amounts, the raw received data, and when and by whom the void happened. Each field
 * is public and also has a getter and setter over the same storage. Nothing is validated or
 * derived here. Amounts are strings defaulting to "0", and the void time is a long defaulting to
 * 0.
 */
package com.evrivex.order.dbp.entity;

public class AutoVoidRecordEntity {

    /**
     * Direct field access and the accessors are interchangeable, because every setter only assigns
     * and every getter only returns.
     */
    public String recordId;
    public String shopId;
    /**
     * type and paymentPlatformType are plain int codes that default to 0; nothing in this class
     * restricts which values they may hold.
     */
    public int type = 0;
    public int paymentPlatformType = 0;
    public String transId;
    public String authCode;
    public String cardType;
    public String cardLastNum;
    public String cardFirstNum;
    public String cardDeviceSN;
    /**
     * The three amounts are strings, not numbers, and default to "0", so a record built with the
     * no-arg constructor reads as zero rather than null. Any arithmetic on them requires the
     * caller to parse them first.
     */
    public String baseAmount = "0";
    public String tipAmount = "0";
    public String approvedAmount = "0";
    public String originReceiveData;
    public String refNum;
    /**
     * transTime is kept as a string in whatever form the caller supplies, unlike autoVoidTime,
     * which is a long that stays 0 until assigned.
     */
    public String transTime;
    public long autoVoidTime = 0;
    public String autoVoidMsn;
    public String autoVoidUser;
    public String autoVoidUserId;

    /**
     * Keeps every declared default: the three amounts are "0", type, paymentPlatformType and
     * autoVoidTime are 0, and every other string is null.
     */
    public AutoVoidRecordEntity() {
    }

    /**
     * Assigns all twenty fields straight from the arguments, so passing null for an amount
     * replaces its "0" default with null.
     */
    public AutoVoidRecordEntity(String recordId, String shopId, int type, int paymentPlatformType, String transId, String authCode, String cardType, String cardLastNum, String cardFirstNum, String cardDeviceSN, String baseAmount, String tipAmount, String approvedAmount, String originReceiveData, String refNum, String transTime, long autoVoidTime, String autoVoidMsn, String autoVoidUser, String autoVoidUserId) {
        this.recordId = recordId;
        this.shopId = shopId;
        this.type = type;
        this.paymentPlatformType = paymentPlatformType;
        this.transId = transId;
        this.authCode = authCode;
        this.cardType = cardType;
        this.cardLastNum = cardLastNum;
        this.cardFirstNum = cardFirstNum;
        this.cardDeviceSN = cardDeviceSN;
        this.baseAmount = baseAmount;
        this.tipAmount = tipAmount;
        this.approvedAmount = approvedAmount;
        this.originReceiveData = originReceiveData;
        this.refNum = refNum;
        this.transTime = transTime;
        this.autoVoidTime = autoVoidTime;
        this.autoVoidMsn = autoVoidMsn;
        this.autoVoidUser = autoVoidUser;
        this.autoVoidUserId = autoVoidUserId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPaymentPlatformType() {
        return paymentPlatformType;
    }

    public void setPaymentPlatformType(int paymentPlatformType) {
        this.paymentPlatformType = paymentPlatformType;
    }


    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardLastNum() {
        return cardLastNum;
    }

    public void setCardLastNum(String cardLastNum) {
        this.cardLastNum = cardLastNum;
    }

    public String getCardFirstNum() {
        return cardFirstNum;
    }

    public void setCardFirstNum(String cardFirstNum) {
        this.cardFirstNum = cardFirstNum;
    }

    public String getCardDeviceSN() {
        return cardDeviceSN;
    }

    public void setCardDeviceSN(String cardDeviceSN) {
        this.cardDeviceSN = cardDeviceSN;
    }

    public String getBaseAmount() {
        return baseAmount;
    }

    public void setBaseAmount(String baseAmount) {
        this.baseAmount = baseAmount;
    }

    public String getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(String tipAmount) {
        this.tipAmount = tipAmount;
    }

    /**
     * Returned exactly as stored; nothing here ties it to baseAmount plus tipAmount.
     */
    public String getApprovedAmount() {
        return approvedAmount;
    }

    public void setApprovedAmount(String approvedAmount) {
        this.approvedAmount = approvedAmount;
    }

    public String getOriginReceiveData() {
        return originReceiveData;
    }

    public void setOriginReceiveData(String originReceiveData) {
        this.originReceiveData = originReceiveData;
    }

    public String getRefNum() {
        return refNum;
    }

    public void setRefNum(String refNum) {
        this.refNum = refNum;
    }

    public String getTransTime() {
        return transTime;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public long getAutoVoidTime() {
        return autoVoidTime;
    }

    public void setAutoVoidTime(long autoVoidTime) {
        this.autoVoidTime = autoVoidTime;
    }

    public String getAutoVoidMsn() {
        return autoVoidMsn;
    }

    public void setAutoVoidMsn(String autoVoidMsn) {
        this.autoVoidMsn = autoVoidMsn;
    }

    public String getAutoVoidUser() {
        return autoVoidUser;
    }

    public void setAutoVoidUser(String autoVoidUser) {
        this.autoVoidUser = autoVoidUser;
    }

    public String getAutoVoidUserId() {
        return autoVoidUserId;
    }

    public void setAutoVoidUserId(String autoVoidUserId) {
        this.autoVoidUserId = autoVoidUserId;
    }
}
