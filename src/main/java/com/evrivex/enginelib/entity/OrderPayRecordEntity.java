/*
 * Holds one payment record for an order, covering amounts, tip, cash discount and card transaction
 * details, as a Parcelable that can cross Android component boundaries. Field initializers supply
 * defaults: amount-like strings start as "0", most other text as "", and orderType and
 * orderPaymentStatus as 1. These defaults survive through the no-argument constructor, and through
 * the long constructor for fields it does not take, but the Parcel constructor overwrites every
 * one. writeToParcel and the Parcel constructor share one fixed field sequence that differs from
 * the declaration order, so the two must be edited together. Most fields have getter and setter
 * pairs, while some, such as orderStatus or clientRecordId, are used only as public fields.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <pre>
 *      说明      : 订单支付 Entity类
 * </pre>
 */
public class OrderPayRecordEntity implements Parcelable {

    /**
     * Identifier strings with no initializer start as null under the no-argument constructor.
     */
    public String orderRecordId;
    public String orderId;
    public String orderSn;
    /**
     * Carried as a long in the Parcel; the long constructor does not take it, so there it stays 0.
     */
    public long orderCreateTime;
    public String orderGTip;
    public String orderPrice;
    public String orderSubtotal;
    /**
     * A short in memory, sent as an int through the Parcel and cast back to short on read.
     */
    public short orderStatus;
    /**
     * Defaults to 1, and that default is what both the no-argument and the long constructor leave,
     * because neither sets it.
     */
    public int orderType = 1;
    public String shopId;
    public String msn;
    public String userId;
    public String username;
    public long terminalCreatedAt;
    public long terminalUpdatedAt;
    public int isUpdated;
    /**
     * Initializers run before every constructor body; the Parcel constructor then replaces each of
     * these values with the one it reads.
     */
    public String originRecordId = "";
    public int type = 0;
    public int splitType = 0;
    public String customerId = "";
    public String customerNo = "";
    /**
     * Money values are stored as text and default to "0" rather than null or empty, so an unset
     * amount still holds a numeric string.
     */
    public String cashPrice = "0";
    public String cardFee = "0"; // 信用卡手续费
    public String cardPrice = "0"; // 刷卡金额
    public String giveChange = "0"; // 找零
    public String tipPrice = "0"; // tip金额
    /**
     * A plain int code; this class attaches no meaning to its values, and the display text is kept
     * separately in payMethodTitle.
     */
    public int payMethod = 0;  // 支付方式
    public String payMethodTitle = "";
    public String transId = ""; // 交易返回的id
    public String authCode = "";
    public String cardType = ""; // 刷卡类型
    public String cardLastNum = "";
    public String cardFirstNum = "";
    public String cardMethod = "";
    public String mId = "";
    public String aId = "";
    public int paymentPlatformType = 0;
    public String cardRates = "0";
    public String cardDeviceSN = "";
    public String refundReason = "";
    public String requestedAmount = "0";
    public String approvedAmount = "0";
    public String amountDue = "0";
    public String expDate = "";
    public String originReceiveData = "";
    public String tipPercent = "0";
    /**
     * Has no initializer, so it is null until set; writeString and readString carry null through
     * unchanged.
     */
    public String extInfo;
    /**
     * The explicit null matches the implicit default for a String field.
     */
    public String idInPax = null;
    /**
     * The long constructor does not take this field and it has no accessor, so it is set only
     * through the field itself or by unparceling.
     */
    public String clientRecordId;
    public String payGtip;
    /**
     * The cash discount amount and its tax and tip parts use the same "0" text default as the
     * other amounts; cashDiscountType has no initializer and starts at 0.
     */
    public String cashDiscount = "0";
    public int cashDiscountType;
    public String cashDiscountTax = "0";
    public String cashDiscountGtip = "0";
    /**
     * An int here, written and read with writeInt and readInt. In the parcel stream it sits after
     * refundReason, not at its declaration position.
     */
    public int isDeleted;
    public String remainPercentage = "0";
    /**
     * Defaults to 1 and, like orderType, is not a parameter of the long constructor.
     */
    public int orderPaymentStatus = 1;

    /**
     * Leaves every field at its initializer value, for example cashPrice "0", transId "", extInfo
     * null and orderType 1.
     */
    public OrderPayRecordEntity() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them: order header fields, shop and
     * user, timestamps, then payment, card and discount fields, ending with orderPaymentStatus.
     * Each read must match the primitive kind used on write; reading a long where an int was
     * written would misalign everything after it.
     */
    protected OrderPayRecordEntity(Parcel in) {
        orderRecordId = in.readString();
        orderId = in.readString();
        orderSn = in.readString();
        orderCreateTime = in.readLong();
        orderGTip = in.readString();
        orderPrice = in.readString();
        orderSubtotal = in.readString();
        // Narrows back to short; this is lossless because the value was written from a short.
        orderStatus = (short) in.readInt();
        orderType = in.readInt();
        shopId = in.readString();
        msn = in.readString();
        userId = in.readString();
        username = in.readString();
        terminalCreatedAt = in.readLong();
        terminalUpdatedAt = in.readLong();
        isUpdated = in.readInt();
        originRecordId = in.readString();
        type = in.readInt();
        splitType = in.readInt();
        customerId = in.readString();
        customerNo = in.readString();
        cashPrice = in.readString();
        cardFee = in.readString();
        cardPrice = in.readString();
        giveChange = in.readString();
        tipPrice = in.readString();
        payMethod = in.readInt();
        payMethodTitle = in.readString();
        transId = in.readString();
        authCode = in.readString();
        cardType = in.readString();
        cardLastNum = in.readString();
        cardFirstNum = in.readString();
        cardMethod = in.readString();
        mId = in.readString();
        aId = in.readString();
        paymentPlatformType = in.readInt();
        cardRates = in.readString();
        cardDeviceSN = in.readString();
        refundReason = in.readString();
        // Read at this point, between refundReason and requestedAmount, to mirror where
        // writeToParcel writes it.
        isDeleted = in.readInt();
        requestedAmount = in.readString();
        approvedAmount = in.readString();
        amountDue = in.readString();
        expDate = in.readString();
        originReceiveData = in.readString();
        tipPercent = in.readString();
        extInfo = in.readString();
        idInPax = in.readString();
        clientRecordId = in.readString();
        payGtip = in.readString();
        cashDiscount = in.readString();
        cashDiscountType = in.readInt();
        cashDiscountTax = in.readString();
        cashDiscountGtip = in.readString();
        remainPercentage = in.readString();
        // This is the last value in the stream. Anything new must be appended here and at the end
        // of writeToParcel together.
        orderPaymentStatus = in.readInt();
    }

    /**
     * Framework-visible factory used to unmarshal this type; createFromParcel delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<OrderPayRecordEntity> CREATOR = new Creator<OrderPayRecordEntity>() {
        @Override
        public OrderPayRecordEntity createFromParcel(Parcel in) {
            return new OrderPayRecordEntity(in);
        }

        @Override
        public OrderPayRecordEntity[] newArray(int size) {
            return new OrderPayRecordEntity[size];
        }
    };

    /**
     * Assigns each argument to its field without checks. It leaves orderCreateTime, orderGTip,
     * orderPrice, orderSubtotal, orderStatus, orderType, clientRecordId, isDeleted and
     * orderPaymentStatus at their initializer values. Argument order differs from declaration
     * order: payGtip comes fourth, right after orderSn. Many neighbouring parameters are Strings,
     * so a swapped argument still compiles.
     */
    public OrderPayRecordEntity(String orderRecordId, String orderId, String orderSn, String payGtip, String shopId, String msn, String userId, String username, long terminalCreatedAt, long terminalUpdatedAt, int isUpdated, String originRecordId, int type, int splitType, String customerId, String customerNo, String cashPrice, String cardFee, String cardPrice, String giveChange, String tipPrice, int payMethod, String payMethodTitle, String transId, String authCode, String cardType, String cardLastNum, String cardFirstNum, String cardMethod, String mId, String aId, int paymentPlatformType, String cardRates, String cardDeviceSN, String refundReason, String requestedAmount, String approvedAmount, String amountDue, String expDate, String originReceiveData, String tipPercent, String extInfo, String idInPax, String cashDiscount, int cashDiscountType, String cashDiscountTax, String cashDiscountGtip, String remainPercentage) {
        this.orderRecordId = orderRecordId;
        this.orderId = orderId;
        this.orderSn = orderSn;
        this.payGtip = payGtip;
        this.shopId = shopId;
        this.msn = msn;
        this.userId = userId;
        this.username = username;
        this.terminalCreatedAt = terminalCreatedAt;
        this.terminalUpdatedAt = terminalUpdatedAt;
        this.isUpdated = isUpdated;
        this.originRecordId = originRecordId;
        this.type = type;
        this.splitType = splitType;
        this.customerId = customerId;
        this.customerNo = customerNo;
        this.cashPrice = cashPrice;
        this.cardFee = cardFee;
        this.cardPrice = cardPrice;
        this.giveChange = giveChange;
        this.tipPrice = tipPrice;
        this.payMethod = payMethod;
        this.payMethodTitle = payMethodTitle;
        this.transId = transId;
        this.authCode = authCode;
        this.cardType = cardType;
        this.cardLastNum = cardLastNum;
        this.cardFirstNum = cardFirstNum;
        this.cardMethod = cardMethod;
        this.mId = mId;
        this.aId = aId;
        this.paymentPlatformType = paymentPlatformType;
        this.cardRates = cardRates;
        this.cardDeviceSN = cardDeviceSN;
        this.refundReason = refundReason;
        this.requestedAmount = requestedAmount;
        this.approvedAmount = approvedAmount;
        this.amountDue = amountDue;
        this.expDate = expDate;
        this.originReceiveData = originReceiveData;
        this.tipPercent = tipPercent;
        this.extInfo = extInfo;
        this.idInPax = idInPax;
        this.cashDiscount = cashDiscount;
        this.cashDiscountType = cashDiscountType;
        this.cashDiscountTax = cashDiscountTax;
        this.cashDiscountGtip = cashDiscountGtip;
        this.remainPercentage = remainPercentage;
    }

    /**
     * Writes every field in one fixed sequence that the Parcel constructor reads back, and ignores
     * flags. For example, a record from the no-argument constructor writes orderRecordId as null,
     * orderCreateTime as 0, orderType as 1 and cashPrice as "0", and the Parcel constructor
     * restores exactly those values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderRecordId);
        dest.writeString(orderId);
        dest.writeString(orderSn);
        dest.writeLong(orderCreateTime);
        dest.writeString(orderGTip);
        dest.writeString(orderPrice);
        dest.writeString(orderSubtotal);
        // The explicit cast widens the short so writeInt can carry it.
        dest.writeInt((int) orderStatus);
        dest.writeInt(orderType);
        dest.writeString(shopId);
        dest.writeString(msn);
        dest.writeString(userId);
        dest.writeString(username);
        dest.writeLong(terminalCreatedAt);
        dest.writeLong(terminalUpdatedAt);
        dest.writeInt(isUpdated);
        dest.writeString(originRecordId);
        dest.writeInt(type);
        dest.writeInt(splitType);
        dest.writeString(customerId);
        dest.writeString(customerNo);
        dest.writeString(cashPrice);
        dest.writeString(cardFee);
        dest.writeString(cardPrice);
        dest.writeString(giveChange);
        dest.writeString(tipPrice);
        dest.writeInt(payMethod);
        dest.writeString(payMethodTitle);
        dest.writeString(transId);
        dest.writeString(authCode);
        dest.writeString(cardType);
        dest.writeString(cardLastNum);
        dest.writeString(cardFirstNum);
        dest.writeString(cardMethod);
        dest.writeString(mId);
        dest.writeString(aId);
        dest.writeInt(paymentPlatformType);
        dest.writeString(cardRates);
        dest.writeString(cardDeviceSN);
        dest.writeString(refundReason);
        // isDeleted is written here, out of declaration order; the Parcel constructor reads it at
        // the same position.
        dest.writeInt(isDeleted);
        dest.writeString(requestedAmount);
        dest.writeString(approvedAmount);
        dest.writeString(amountDue);
        dest.writeString(expDate);
        dest.writeString(originReceiveData);
        dest.writeString(tipPercent);
        dest.writeString(extInfo);
        dest.writeString(idInPax);
        dest.writeString(clientRecordId);
        dest.writeString(payGtip);
        dest.writeString(cashDiscount);
        dest.writeInt(cashDiscountType);
        dest.writeString(cashDiscountTax);
        dest.writeString(cashDiscountGtip);
        dest.writeString(remainPercentage);
        // Final entry, matching the last read in the Parcel constructor.
        dest.writeInt(orderPaymentStatus);
    }

    /**
     * Returns 0, meaning the parcel contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The accessors below read or replace the public fields directly, with no validation or
     * conversion.
     */
    public String getOrderRecordId() {
        return orderRecordId;
    }

    public void setOrderRecordId(String orderRecordId) {
        this.orderRecordId = orderRecordId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getMsn() {
        return msn;
    }

    public void setMsn(String msn) {
        this.msn = msn;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public String getOriginRecordId() {
        return originRecordId;
    }

    public void setOriginRecordId(String originRecordId) {
        this.originRecordId = originRecordId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSplitType() {
        return splitType;
    }

    public void setSplitType(int splitType) {
        this.splitType = splitType;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    /**
     * giveChange, tipPrice and tipPercent are stored as text with "0" defaults; no arithmetic in
     * this class ties them to the other amounts.
     */
    public String getGiveChange() {
        return giveChange;
    }

    public void setGiveChange(String giveChange) {
        this.giveChange = giveChange;
    }

    public String getTipPrice() {
        return tipPrice;
    }

    public void setTipPrice(String tipPrice) {
        this.tipPrice = tipPrice;
    }

    public String getTipPercent() {
        return tipPercent;
    }

    public void setTipPercent(String tipPercent) {
        this.tipPercent = tipPercent;
    }

    public int getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    public String getPayMethodTitle() {
        return payMethodTitle;
    }

    public void setPayMethodTitle(String payMethodTitle) {
        this.payMethodTitle = payMethodTitle;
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

    public String getCardMethod() {
        return cardMethod;
    }

    public void setCardMethod(String cardMethod) {
        this.cardMethod = cardMethod;
    }

    /**
     * The accessor names capitalize the mId and aId fields as MId and AId.
     */
    public String getMId() {
        return mId;
    }

    public void setMId(String mId) {
        this.mId = mId;
    }

    public String getAId() {
        return aId;
    }

    public void setAId(String aId) {
        this.aId = aId;
    }

    public int getPaymentPlatformType() {
        return paymentPlatformType;
    }

    public void setPaymentPlatformType(int paymentPlatformType) {
        this.paymentPlatformType = paymentPlatformType;
    }

    public String getCardRates() {
        return cardRates;
    }

    public void setCardRates(String cardRates) {
        this.cardRates = cardRates;
    }

    /**
     * The terminalUpdatedAt accessors sit here rather than beside the terminalCreatedAt ones; both
     * fields are plain longs.
     */
    public long getTerminalUpdatedAt() {
        return terminalUpdatedAt;
    }

    public void setTerminalUpdatedAt(long terminalUpdatedAt) {
        this.terminalUpdatedAt = terminalUpdatedAt;
    }

    public String getCashPrice() {
        return cashPrice;
    }

    public void setCashPrice(String cashPrice) {
        this.cashPrice = cashPrice;
    }

    public String getCardFee() {
        return cardFee;
    }

    public void setCardFee(String cardFee) {
        this.cardFee = cardFee;
    }

    public String getCardPrice() {
        return cardPrice;
    }

    public void setCardPrice(String cardPrice) {
        this.cardPrice = cardPrice;
    }

    public String getCardDeviceSN() {
        return cardDeviceSN;
    }

    public void setCardDeviceSN(String cardDeviceSN) {
        this.cardDeviceSN = cardDeviceSN;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public String getRequestedAmount() {
        return requestedAmount;
    }

    public void setRequestedAmount(String requestedAmount) {
        this.requestedAmount = requestedAmount;
    }

    public String getApprovedAmount() {
        return approvedAmount;
    }

    public void setApprovedAmount(String approvedAmount) {
        this.approvedAmount = approvedAmount;
    }

    public String getAmountDue() {
        return amountDue;
    }

    public void setAmountDue(String amountDue) {
        this.amountDue = amountDue;
    }

    public String getExpDate() {
        return expDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public String getOriginReceiveData() {
        return originReceiveData;
    }

    public void setOriginReceiveData(String originReceiveData) {
        this.originReceiveData = originReceiveData;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public String getPayGtip() {
        return payGtip;
    }

    public void setPayGtip(String payGtip) {
        this.payGtip = payGtip;
    }

    /**
     * Returns null until a value is set, because of the explicit null initializer.
     */
    public String getIdInPax() {
        return idInPax;
    }

    public void setIdInPax(String idInPax) {
        this.idInPax = idInPax;
    }

    public String getCashDiscount() {
        return cashDiscount;
    }

    public void setCashDiscount(String cashDiscount) {
        this.cashDiscount = cashDiscount;
    }

    public int getCashDiscountType() {
        return cashDiscountType;
    }

    public void setCashDiscountType(int cashDiscountType) {
        this.cashDiscountType = cashDiscountType;
    }

    public String getCashDiscountTax() {
        return cashDiscountTax;
    }

    public void setCashDiscountTax(String cashDiscountTax) {
        this.cashDiscountTax = cashDiscountTax;
    }

    public String getCashDiscountGtip() {
        return cashDiscountGtip;
    }

    public void setCashDiscountGtip(String cashDiscountGtip) {
        this.cashDiscountGtip = cashDiscountGtip;
    }

    /**
     * remainPercentage is text with a "0" default; nothing here checks that it lies in any range.
     */
    public String getRemainPercentage() {
        return remainPercentage;
    }

    public void setRemainPercentage(String remainPercentage) {
        this.remainPercentage = remainPercentage;
    }
}
