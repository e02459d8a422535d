/*
 * Records the card details of a pre-authorised transaction together with when it was automatically
 * voided, on which terminal and by whom. Unlike the two Parcelable entities, this is a plain
 * mutable bean. Its public fields are mirrored by getters and setters that store values with no
 * check, so writing a field directly and calling its setter have the same effect.
 */
package com.evrivex.enginelib.entity;

/**
 * 用于存储自动破账的卡信息和破账时间
 */
public class AutoVoidRecordEntity {
    /**
     * recordId and shopId have no initializer, so they stay null until set.
     */
    public String recordId;
    public String shopId;

    /**
     * type and paymentPlatformType are numeric codes that default to 0. This class does not define
     * what each code means.
     */
    public int type = 0;//卡类型
    public int paymentPlatformType = 0;//支付方式
    public String transId;//预授权的流水号
    /**
     * authCode, like transId and refNum, is stored only as text; nothing here checks its format.
     */
    public String authCode;

    public String cardType;     //卡类型  信用卡，借记卡
    public String cardLastNum;  //卡尾号
    public String cardFirstNum; //卡头号
    public String cardDeviceSN;     //卡设备号

    /**
     * The three amounts are kept as strings and default to "0". Any arithmetic on them needs
     * parsing first, for example with BigDecimal, as AttrEntity does for its prices.
     */
    public String baseAmount = "0";	//消费金额
    public String tipAmount = "0";	//小费
    public String approvedAmount = "0";//实际金额

    /**
     * Kept as a single string holding the response as it was received. Nothing here parses it.
     */
    public String originReceiveData;  //原始返回的值
    public String refNum;   //交易号
    /**
     * transTime is a string, unlike autoVoidTime, which is a long, so the two timestamps cannot be
     * compared without converting one of them.
     */
    public String transTime;

    /**
     * Stays 0 until a void time is stored. This class does not fix the unit of the value.
     */
    public long autoVoidTime = 0L; //自动破账时间
    public String autoVoidMsn;//自动破账终端号
    public String autoVoidUser;//自动破账的操作者名字
    public String autoVoidUserId;//自动破账的操作者id


    /**
     * Assigns every field, including those that have initializers, so passing null for an amount
     * replaces the "0" default with null. Nothing is validated or copied.
     */
    public AutoVoidRecordEntity(String recordId, String shopId, int type,
                                int paymentPlatformType, String transId, String authCode,
                                String cardType, String cardLastNum, String cardFirstNum,
                                String cardDeviceSN, String baseAmount, String tipAmount,
                                String approvedAmount, String originReceiveData, String refNum,
                                String transTime, long autoVoidTime, String autoVoidMsn,
                                String autoVoidUser, String autoVoidUserId) {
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

    /**
     * Keeps the initializer defaults: type codes 0, amounts "0", autoVoidTime 0, and every other
     * string null.
     */
    public AutoVoidRecordEntity() {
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
        // Stores the text as given. Setting baseAmount does not update tipAmount or
        // approvedAmount, so keeping the three amounts consistent is up to the caller.
        this.baseAmount = baseAmount;
    }

    public String getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(String tipAmount) {
        this.tipAmount = tipAmount;
    }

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
        // Plain assignment; the value is not checked against transTime or the current time.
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
