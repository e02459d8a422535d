/*
 * Holds one order as a large set of public fields with accessors, and implements Parcelable so an
 * order can pass through an Android Parcel. Most amounts and percentages are Strings, several
 * codes are shorts, and two flags are nullable Booleans, so the parcel code uses a different pair
 * of calls for each kind. Beside these columns the class keeps the order's items and payment
 * records. getDetailList and getPayRecordList load them once through a DaoSession attached with
 * __setDaoSession, and cache them until the matching reset method clears them. getExtInfoObj turns
 * the extInfo string into an OrderExtInfo on every call, and the lists, the ext row and the
 * session are not written to the parcel.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * 订单
 */
public class OrderEntity implements Parcelable {

    /**
     * Every field below is public and also has accessors. Adding or removing one means editing the
     * full constructor, the Parcel constructor and writeToParcel together, and the last two must
     * keep the same order.
     */
    public String orderId;
    public String actualCouponDeductPrice;
    public String actualPrice;
    public String actualTipGPrice;
    public String backNote;
    public long backTime;
    public String backUserId;
    public String backUsername;
    public String cardNum;
    public String channelId;
    public int channelType;
    public String clientAddress;
    public String clientCity;
    public String clientCountry;
    public String clientName;
    public String clientOrderId;
    public String token;
    public String clientPhoneNum;
    public String clientPostalCode;
    public String clientState;
    public String clientSupplementAddress;
    public String consumeAmount;
    public String convFee;
    public String couponCode;
    public String couponDeductPrice;
    public String couponPointsShareEnable;
    /**
     * customerNumber and dealMethod are plain ints, parcelled with writeInt and readInt and never
     * narrowed.
     */
    public int customerNumber;
    public int dealMethod;
    public String deliveryFee;
    public String deliveryRange;
    public String deliveryTime;
    /**
     * Short-typed codes such as this one are parcelled as ints and cast back to short on read.
     * Their setters take an int and narrow it, while their getters return the short.
     */
    public short discountMethod;
    public String discountMethodTitle;
    public String discountPercentage;
    public String discountPrice;
    public String extInfo;
    public String freeTaxNum;
    public String goodsTaxs;
    /**
     * This is a boxed Boolean, so it can be null as well as true or false; isTipGCustom works the
     * same way. isTipCustom and supportFixedAmount are primitive and default to false.
     */
    public Boolean isFreeTax;
    public boolean isTipCustom;
    public Boolean isTipGCustom;
    public String memberCardId;
    public String memberCardNumber;
    public String memberEmail;
    public String memberId;
    public String msn;
    public String note;
    public String onlineTipPercent;
    public String orderNo;
    public String orderSourceName;
    public int originType;
    public String originalGTipAmount;
    public String parentId;
    public short payMethod;
    public String payMethodTitle;
    public long payTime;
    public int paymentSequence;
    public int paymentStatus;
    public String pickFee;
    public String pointDeductPrice;
    public String pointsAmount;
    /**
     * Amounts here, such as price, totalPrice, taxPrice and tipPrice, are kept as Strings. No
     * parsing or arithmetic happens in this class, so the format is whatever the caller stored.
     */
    public String price;
    public String printedInfo;
    public short printingType;
    public String privateNote;
    public short roundOffType;
    public String serviceFeeList;
    public String shopId;
    public short splitType;
    public short status;
    public boolean supportFixedAmount;
    public String taxPrice;
    public int tipGMethod;
    public String tipGPercentage;
    public String tipGPrice;
    public short tipMethod;
    public String tipMethodTitle;
    public String tipPercentage;
    public String tipPrice;
    public String totalPrice;
    public String tradeInfo;
    public int type;
    public String typeName;
    public String usedMemberPoint;
    public String userId;
    public String username;
    public String localOrderId;
    public String orderNoShow;
    public String cashDiscount;
    public int cashDiscountType;
    public String cashDiscountTax;
    public String cashDiscountGtip;
    public String originPrice;
    /**
     * Timestamps are plain longs with no unit enforced here. The no-arg constructor leaves them at
     * 0.
     */
    public long terminalUpdatedAt;
    public long terminalCreatedAt;
    public long deletedAt;
    /**
     * isDeleted is a short here, while OperationLogEntity keeps it as an int; isUpdated stays an
     * int in both classes.
     */
    public short isDeleted;
    public int isUpdated;

    /**
     * Leaves all references null, including detailList, payRecordList, ext and the session, and
     * all primitives at zero or false.
     */
    public OrderEntity() {
    }

    /**
     * Takes every column field in declaration order and assigns it without checks. detailList,
     * payRecordList, ext and the session are not parameters and stay null, so lazy loading starts
     * working only after __setDaoSession.
     */
    public OrderEntity(String orderId, String actualCouponDeductPrice, String actualPrice, String actualTipGPrice, String backNote, long backTime, String backUserId, String backUsername, String cardNum, String channelId, int channelType, String clientAddress, String clientCity, String clientCountry, String clientName, String clientOrderId, String token, String clientPhoneNum, String clientPostalCode, String clientState, String clientSupplementAddress, String consumeAmount, String convFee, String couponCode, String couponDeductPrice, String couponPointsShareEnable, int customerNumber, int dealMethod, String deliveryFee, String deliveryRange, String deliveryTime, short discountMethod, String discountMethodTitle, String discountPercentage, String discountPrice, String extInfo, String freeTaxNum, String goodsTaxs, Boolean isFreeTax, boolean isTipCustom, Boolean isTipGCustom, String memberCardId, String memberCardNumber, String memberEmail, String memberId, String msn, String note, String onlineTipPercent, String orderNo, String orderSourceName, int originType, String originalGTipAmount, String parentId, short payMethod, String payMethodTitle, long payTime, int paymentSequence, int paymentStatus, String pickFee, String pointDeductPrice, String pointsAmount, String price, String printedInfo, short printingType, String privateNote, short roundOffType, String serviceFeeList, String shopId, short splitType, short status, boolean supportFixedAmount, String taxPrice, int tipGMethod, String tipGPercentage, String tipGPrice, short tipMethod, String tipMethodTitle, String tipPercentage, String tipPrice, String totalPrice, String tradeInfo, int type, String typeName, String usedMemberPoint, String userId, String username, String localOrderId, String orderNoShow, String cashDiscount, int cashDiscountType, String cashDiscountTax, String cashDiscountGtip, String originPrice, long terminalUpdatedAt, long terminalCreatedAt, long deletedAt, short isDeleted, int isUpdated) {
        this.orderId = orderId;
        this.actualCouponDeductPrice = actualCouponDeductPrice;
        this.actualPrice = actualPrice;
        this.actualTipGPrice = actualTipGPrice;
        this.backNote = backNote;
        this.backTime = backTime;
        this.backUserId = backUserId;
        this.backUsername = backUsername;
        this.cardNum = cardNum;
        this.channelId = channelId;
        this.channelType = channelType;
        this.clientAddress = clientAddress;
        this.clientCity = clientCity;
        this.clientCountry = clientCountry;
        this.clientName = clientName;
        this.clientOrderId = clientOrderId;
        this.token = token;
        this.clientPhoneNum = clientPhoneNum;
        this.clientPostalCode = clientPostalCode;
        this.clientState = clientState;
        this.clientSupplementAddress = clientSupplementAddress;
        this.consumeAmount = consumeAmount;
        this.convFee = convFee;
        this.couponCode = couponCode;
        this.couponDeductPrice = couponDeductPrice;
        this.couponPointsShareEnable = couponPointsShareEnable;
        this.customerNumber = customerNumber;
        this.dealMethod = dealMethod;
        this.deliveryFee = deliveryFee;
        this.deliveryRange = deliveryRange;
        this.deliveryTime = deliveryTime;
        this.discountMethod = discountMethod;
        this.discountMethodTitle = discountMethodTitle;
        this.discountPercentage = discountPercentage;
        this.discountPrice = discountPrice;
        this.extInfo = extInfo;
        this.freeTaxNum = freeTaxNum;
        this.goodsTaxs = goodsTaxs;
        this.isFreeTax = isFreeTax;
        this.isTipCustom = isTipCustom;
        this.isTipGCustom = isTipGCustom;
        this.memberCardId = memberCardId;
        this.memberCardNumber = memberCardNumber;
        this.memberEmail = memberEmail;
        this.memberId = memberId;
        this.msn = msn;
        this.note = note;
        this.onlineTipPercent = onlineTipPercent;
        this.orderNo = orderNo;
        this.orderSourceName = orderSourceName;
        this.originType = originType;
        this.originalGTipAmount = originalGTipAmount;
        this.parentId = parentId;
        this.payMethod = payMethod;
        this.payMethodTitle = payMethodTitle;
        this.payTime = payTime;
        this.paymentSequence = paymentSequence;
        this.paymentStatus = paymentStatus;
        this.pickFee = pickFee;
        this.pointDeductPrice = pointDeductPrice;
        this.pointsAmount = pointsAmount;
        this.price = price;
        this.printedInfo = printedInfo;
        this.printingType = printingType;
        this.privateNote = privateNote;
        this.roundOffType = roundOffType;
        this.serviceFeeList = serviceFeeList;
        this.shopId = shopId;
        this.splitType = splitType;
        this.status = status;
        this.supportFixedAmount = supportFixedAmount;
        this.taxPrice = taxPrice;
        this.tipGMethod = tipGMethod;
        this.tipGPercentage = tipGPercentage;
        this.tipGPrice = tipGPrice;
        this.tipMethod = tipMethod;
        this.tipMethodTitle = tipMethodTitle;
        this.tipPercentage = tipPercentage;
        this.tipPrice = tipPrice;
        this.totalPrice = totalPrice;
        this.tradeInfo = tradeInfo;
        this.type = type;
        this.typeName = typeName;
        this.usedMemberPoint = usedMemberPoint;
        this.userId = userId;
        this.username = username;
        this.localOrderId = localOrderId;
        this.orderNoShow = orderNoShow;
        this.cashDiscount = cashDiscount;
        this.cashDiscountType = cashDiscountType;
        this.cashDiscountTax = cashDiscountTax;
        this.cashDiscountGtip = cashDiscountGtip;
        this.originPrice = originPrice;
        this.terminalUpdatedAt = terminalUpdatedAt;
        this.terminalCreatedAt = terminalCreatedAt;
        this.deletedAt = deletedAt;
        this.isDeleted = isDeleted;
        this.isUpdated = isUpdated;
    }


    /**
     * Reads in the exact order, and with the exact method pairs, that writeToParcel used. A String
     * read where an int was written, or a skipped read, would misalign every later field, since
     * Parcel data carries no names.
     */
    protected OrderEntity(Parcel in) {
        orderId = in.readString();
        actualCouponDeductPrice = in.readString();
        actualPrice = in.readString();
        actualTipGPrice = in.readString();
        backNote = in.readString();
        backTime = in.readLong();
        backUserId = in.readString();
        backUsername = in.readString();
        cardNum = in.readString();
        channelId = in.readString();
        channelType = in.readInt();
        clientAddress = in.readString();
        clientCity = in.readString();
        clientCountry = in.readString();
        clientName = in.readString();
        clientOrderId = in.readString();
        token = in.readString();
        clientPhoneNum = in.readString();
        clientPostalCode = in.readString();
        clientState = in.readString();
        clientSupplementAddress = in.readString();
        consumeAmount = in.readString();
        convFee = in.readString();
        couponCode = in.readString();
        couponDeductPrice = in.readString();
        couponPointsShareEnable = in.readString();
        customerNumber = in.readInt();
        dealMethod = in.readInt();
        deliveryFee = in.readString();
        deliveryRange = in.readString();
        deliveryTime = in.readString();
        // The value was written with writeInt from a short, so it fits in a short and the cast
        // restores it unchanged.
        discountMethod = (short) in.readInt();
        discountMethodTitle = in.readString();
        discountPercentage = in.readString();
        discountPrice = in.readString();
        extInfo = in.readString();
        freeTaxNum = in.readString();
        goodsTaxs = in.readString();
        // readValue pairs with writeValue, which stores a type tag ahead of the value, so a null
        // Boolean comes back as null rather than false.
        isFreeTax = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Primitive flags travel as one byte: 1 for true and 0 for false. Any non-zero byte reads
        // as true.
        isTipCustom = in.readByte() != 0;
        isTipGCustom = (Boolean) in.readValue(Boolean.class.getClassLoader());
        memberCardId = in.readString();
        memberCardNumber = in.readString();
        memberEmail = in.readString();
        memberId = in.readString();
        msn = in.readString();
        note = in.readString();
        onlineTipPercent = in.readString();
        orderNo = in.readString();
        orderSourceName = in.readString();
        originType = in.readInt();
        originalGTipAmount = in.readString();
        parentId = in.readString();
        payMethod = (short) in.readInt();
        payMethodTitle = in.readString();
        payTime = in.readLong();
        paymentSequence = in.readInt();
        paymentStatus = in.readInt();
        pickFee = in.readString();
        pointDeductPrice = in.readString();
        pointsAmount = in.readString();
        price = in.readString();
        printedInfo = in.readString();
        printingType = (short) in.readInt();
        privateNote = in.readString();
        roundOffType = (short) in.readInt();
        serviceFeeList = in.readString();
        shopId = in.readString();
        // splitType and status are read with the same int-to-short cast as the other short codes.
        splitType = (short) in.readInt();
        status = (short) in.readInt();
        // Uses the same byte encoding as isTipCustom.
        supportFixedAmount = in.readByte() != 0;
        taxPrice = in.readString();
        tipGMethod = in.readInt();
        tipGPercentage = in.readString();
        tipGPrice = in.readString();
        tipMethod = (short) in.readInt();
        tipMethodTitle = in.readString();
        tipPercentage = in.readString();
        tipPrice = in.readString();
        totalPrice = in.readString();
        tradeInfo = in.readString();
        type = in.readInt();
        typeName = in.readString();
        usedMemberPoint = in.readString();
        userId = in.readString();
        username = in.readString();
        localOrderId = in.readString();
        orderNoShow = in.readString();
        cashDiscount = in.readString();
        cashDiscountType = in.readInt();
        cashDiscountTax = in.readString();
        cashDiscountGtip = in.readString();
        originPrice = in.readString();
        terminalUpdatedAt = in.readLong();
        terminalCreatedAt = in.readLong();
        deletedAt = in.readLong();
        isDeleted = (short) in.readInt();
        // This is the last read. The relation lists, ext and the session are not in the parcel, so
        // the new object starts with them null. getDetailList and getPayRecordList return null on
        // it until __setDaoSession is called.
        isUpdated = in.readInt();
    }

    /**
     * Mirror image of the Parcel constructor; any change to the order here must be made there too.
     * The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(actualCouponDeductPrice);
        dest.writeString(actualPrice);
        dest.writeString(actualTipGPrice);
        dest.writeString(backNote);
        dest.writeLong(backTime);
        dest.writeString(backUserId);
        dest.writeString(backUsername);
        dest.writeString(cardNum);
        dest.writeString(channelId);
        dest.writeInt(channelType);
        dest.writeString(clientAddress);
        dest.writeString(clientCity);
        dest.writeString(clientCountry);
        dest.writeString(clientName);
        dest.writeString(clientOrderId);
        dest.writeString(token);
        dest.writeString(clientPhoneNum);
        dest.writeString(clientPostalCode);
        dest.writeString(clientState);
        dest.writeString(clientSupplementAddress);
        dest.writeString(consumeAmount);
        dest.writeString(convFee);
        dest.writeString(couponCode);
        dest.writeString(couponDeductPrice);
        dest.writeString(couponPointsShareEnable);
        dest.writeInt(customerNumber);
        dest.writeInt(dealMethod);
        dest.writeString(deliveryFee);
        dest.writeString(deliveryRange);
        dest.writeString(deliveryTime);
        // A short passed to writeInt widens to int without loss; for example, -2 is written as -2
        // and cast back to -2 on read.
        dest.writeInt(discountMethod);
        dest.writeString(discountMethodTitle);
        dest.writeString(discountPercentage);
        dest.writeString(discountPrice);
        dest.writeString(extInfo);
        dest.writeString(freeTaxNum);
        dest.writeString(goodsTaxs);
        // writeValue is used instead of writeByte so that a null isFreeTax survives the round
        // trip.
        dest.writeValue(isFreeTax);
        dest.writeByte((byte) (isTipCustom ? 1 : 0));
        // The nullable isTipGCustom also uses writeValue, between the byte for isTipCustom and the
        // Strings that follow.
        dest.writeValue(isTipGCustom);
        dest.writeString(memberCardId);
        dest.writeString(memberCardNumber);
        dest.writeString(memberEmail);
        dest.writeString(memberId);
        dest.writeString(msn);
        dest.writeString(note);
        dest.writeString(onlineTipPercent);
        dest.writeString(orderNo);
        dest.writeString(orderSourceName);
        dest.writeInt(originType);
        dest.writeString(originalGTipAmount);
        dest.writeString(parentId);
        dest.writeInt(payMethod);
        dest.writeString(payMethodTitle);
        dest.writeLong(payTime);
        dest.writeInt(paymentSequence);
        dest.writeInt(paymentStatus);
        dest.writeString(pickFee);
        dest.writeString(pointDeductPrice);
        dest.writeString(pointsAmount);
        dest.writeString(price);
        dest.writeString(printedInfo);
        dest.writeInt(printingType);
        dest.writeString(privateNote);
        dest.writeInt(roundOffType);
        dest.writeString(serviceFeeList);
        dest.writeString(shopId);
        dest.writeInt(splitType);
        dest.writeInt(status);
        // Same 1-or-0 byte as isTipCustom, which the reader turns back into a boolean with != 0.
        dest.writeByte((byte) (supportFixedAmount ? 1 : 0));
        dest.writeString(taxPrice);
        dest.writeInt(tipGMethod);
        dest.writeString(tipGPercentage);
        dest.writeString(tipGPrice);
        dest.writeInt(tipMethod);
        dest.writeString(tipMethodTitle);
        dest.writeString(tipPercentage);
        dest.writeString(tipPrice);
        dest.writeString(totalPrice);
        dest.writeString(tradeInfo);
        dest.writeInt(type);
        dest.writeString(typeName);
        dest.writeString(usedMemberPoint);
        dest.writeString(userId);
        dest.writeString(username);
        dest.writeString(localOrderId);
        dest.writeString(orderNoShow);
        dest.writeString(cashDiscount);
        dest.writeInt(cashDiscountType);
        dest.writeString(cashDiscountTax);
        dest.writeString(cashDiscountGtip);
        dest.writeString(originPrice);
        dest.writeLong(terminalUpdatedAt);
        dest.writeLong(terminalCreatedAt);
        dest.writeLong(deletedAt);
        dest.writeInt(isDeleted);
        // Final write; nothing after isUpdated is parcelled, so detailList, payRecordList and ext
        // are dropped.
        dest.writeInt(isUpdated);
    }

    /**
     * Zero means nothing written here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable. createFromParcel delegates to the protected constructor, and
     * newArray returns an array of nulls.
     */
    public static final Creator<OrderEntity> CREATOR = new Creator<OrderEntity>() {
        @Override
        public OrderEntity createFromParcel(Parcel in) {
            return new OrderEntity(in);
        }

        @Override
        public OrderEntity[] newArray(int size) {
            return new OrderEntity[size];
        }
    };

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getActualCouponDeductPrice() {
        return actualCouponDeductPrice;
    }

    public void setActualCouponDeductPrice(String actualCouponDeductPrice) {
        this.actualCouponDeductPrice = actualCouponDeductPrice;
    }

    public String getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public String getActualTipGPrice() {
        return actualTipGPrice;
    }

    public void setActualTipGPrice(String actualTipGPrice) {
        this.actualTipGPrice = actualTipGPrice;
    }

    public String getBackNote() {
        return backNote;
    }

    public void setBackNote(String backNote) {
        this.backNote = backNote;
    }

    public long getBackTime() {
        return backTime;
    }

    public void setBackTime(long backTime) {
        this.backTime = backTime;
    }

    public String getBackUserId() {
        return backUserId;
    }

    public void setBackUserId(String backUserId) {
        this.backUserId = backUserId;
    }

    public String getBackUsername() {
        return backUsername;
    }

    public void setBackUsername(String backUsername) {
        this.backUsername = backUsername;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public String getClientAddress() {
        return clientAddress;
    }

    public void setClientAddress(String clientAddress) {
        this.clientAddress = clientAddress;
    }

    public String getClientCity() {
        return clientCity;
    }

    public void setClientCity(String clientCity) {
        this.clientCity = clientCity;
    }

    public String getClientCountry() {
        return clientCountry;
    }

    public void setClientCountry(String clientCountry) {
        this.clientCountry = clientCountry;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getClientOrderId() {
        return clientOrderId;
    }

    public void setClientOrderId(String clientOrderId) {
        this.clientOrderId = clientOrderId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getClientPhoneNum() {
        return clientPhoneNum;
    }

    public void setClientPhoneNum(String clientPhoneNum) {
        this.clientPhoneNum = clientPhoneNum;
    }

    public String getClientPostalCode() {
        return clientPostalCode;
    }

    public void setClientPostalCode(String clientPostalCode) {
        this.clientPostalCode = clientPostalCode;
    }

    public String getClientState() {
        return clientState;
    }

    public void setClientState(String clientState) {
        this.clientState = clientState;
    }

    public String getClientSupplementAddress() {
        return clientSupplementAddress;
    }

    public void setClientSupplementAddress(String clientSupplementAddress) {
        this.clientSupplementAddress = clientSupplementAddress;
    }

    public String getConsumeAmount() {
        return consumeAmount;
    }

    public void setConsumeAmount(String consumeAmount) {
        this.consumeAmount = consumeAmount;
    }

    public String getConvFee() {
        return convFee;
    }

    public void setConvFee(String convFee) {
        this.convFee = convFee;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponDeductPrice() {
        return couponDeductPrice;
    }

    public void setCouponDeductPrice(String couponDeductPrice) {
        this.couponDeductPrice = couponDeductPrice;
    }

    public String getCouponPointsShareEnable() {
        return couponPointsShareEnable;
    }

    public void setCouponPointsShareEnable(String couponPointsShareEnable) {
        this.couponPointsShareEnable = couponPointsShareEnable;
    }

    public int getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(int customerNumber) {
        this.customerNumber = customerNumber;
    }

    public int getDealMethod() {
        return dealMethod;
    }

    public void setDealMethod(int dealMethod) {
        this.dealMethod = dealMethod;
    }

    public String getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(String deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public String getDeliveryRange() {
        return deliveryRange;
    }

    public void setDeliveryRange(String deliveryRange) {
        this.deliveryRange = deliveryRange;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public short getDiscountMethod() {
        return discountMethod;
    }

    /**
     * Narrows the int to a short by keeping its low 16 bits, so values outside -32768..32767 wrap.
     * For example, 70000 is stored as 70000 - 65536 = 4464.
     */
    public void setDiscountMethod(int discountMethod) {
        this.discountMethod = (short) discountMethod;
    }

    public String getDiscountMethodTitle() {
        return discountMethodTitle;
    }

    public void setDiscountMethodTitle(String discountMethodTitle) {
        this.discountMethodTitle = discountMethodTitle;
    }

    public String getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(String discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public String getFreeTaxNum() {
        return freeTaxNum;
    }

    public void setFreeTaxNum(String freeTaxNum) {
        this.freeTaxNum = freeTaxNum;
    }

    public String getGoodsTaxs() {
        return goodsTaxs;
    }

    public void setGoodsTaxs(String goodsTaxs) {
        this.goodsTaxs = goodsTaxs;
    }

    /**
     * May return null, because the field is a Boolean. Unboxing the result into a boolean without
     * a null check throws NullPointerException.
     */
    public Boolean getIsFreeTax() {
        return isFreeTax;
    }

    public void setIsFreeTax(Boolean isFreeTax) {
        this.isFreeTax = isFreeTax;
    }

    public boolean getIsTipCustom() {
        return isTipCustom;
    }

    public void setIsTipCustom(boolean isTipCustom) {
        this.isTipCustom = isTipCustom;
    }

    /**
     * Can return null, like getIsFreeTax.
     */
    public Boolean getIsTipGCustom() {
        return isTipGCustom;
    }

    public void setIsTipGCustom(Boolean isTipGCustom) {
        this.isTipGCustom = isTipGCustom;
    }

    public String getMemberCardId() {
        return memberCardId;
    }

    public void setMemberCardId(String memberCardId) {
        this.memberCardId = memberCardId;
    }

    public String getMemberCardNumber() {
        return memberCardNumber;
    }

    public void setMemberCardNumber(String memberCardNumber) {
        this.memberCardNumber = memberCardNumber;
    }

    public String getMemberEmail() {
        return memberEmail;
    }

    public void setMemberEmail(String memberEmail) {
        this.memberEmail = memberEmail;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMsn() {
        return msn;
    }

    public void setMsn(String msn) {
        this.msn = msn;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getOnlineTipPercent() {
        return onlineTipPercent;
    }

    public void setOnlineTipPercent(String onlineTipPercent) {
        this.onlineTipPercent = onlineTipPercent;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderSourceName() {
        return orderSourceName;
    }

    public void setOrderSourceName(String orderSourceName) {
        this.orderSourceName = orderSourceName;
    }

    public int getOriginType() {
        return originType;
    }

    public void setOriginType(int originType) {
        this.originType = originType;
    }

    public String getOriginalGTipAmount() {
        return originalGTipAmount;
    }

    public void setOriginalGTipAmount(String originalGTipAmount) {
        this.originalGTipAmount = originalGTipAmount;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public short getPayMethod() {
        return payMethod;
    }

    /**
     * Narrows like setDiscountMethod. For example, 40000 has bit 15 set and is stored as 40000 -
     * 65536 = -25536.
     */
    public void setPayMethod(int payMethod) {
        this.payMethod = (short) payMethod;
    }

    public String getPayMethodTitle() {
        return payMethodTitle;
    }

    public void setPayMethodTitle(String payMethodTitle) {
        this.payMethodTitle = payMethodTitle;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public int getPaymentSequence() {
        return paymentSequence;
    }

    public void setPaymentSequence(int paymentSequence) {
        this.paymentSequence = paymentSequence;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getPickFee() {
        return pickFee;
    }

    public void setPickFee(String pickFee) {
        this.pickFee = pickFee;
    }

    public String getPointDeductPrice() {
        return pointDeductPrice;
    }

    public void setPointDeductPrice(String pointDeductPrice) {
        this.pointDeductPrice = pointDeductPrice;
    }

    public String getPointsAmount() {
        return pointsAmount;
    }

    public void setPointsAmount(String pointsAmount) {
        this.pointsAmount = pointsAmount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrintedInfo() {
        return printedInfo;
    }

    public void setPrintedInfo(String printedInfo) {
        this.printedInfo = printedInfo;
    }

    public short getPrintingType() {
        return printingType;
    }

    /**
     * Narrows the int to a short, like the other short-backed setters.
     */
    public void setPrintingType(int printingType) {
        this.printingType = (short) printingType;
    }

    public String getPrivateNote() {
        return privateNote;
    }

    public void setPrivateNote(String privateNote) {
        this.privateNote = privateNote;
    }

    public short getRoundOffType() {
        return roundOffType;
    }

    /**
     * Narrows the int to a short; values within the short range are kept exactly.
     */
    public void setRoundOffType(int roundOffType) {
        this.roundOffType = (short) roundOffType;
    }

    public String getServiceFeeList() {
        return serviceFeeList;
    }

    public void setServiceFeeList(String serviceFeeList) {
        this.serviceFeeList = serviceFeeList;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public short getSplitType() {
        return splitType;
    }

    /**
     * Narrows to a short, whereas OperationLogEntity keeps splitType as an int. Copying a value
     * from there into here can therefore wrap if it exceeds 32767.
     */
    public void setSplitType(int splitType) {
        this.splitType = (short) splitType;
    }

    public short getStatus() {
        return status;
    }

    /**
     * status is a short, so an int just past the range wraps to the other end; for example, 32768
     * becomes -32768.
     */
    public void setStatus(int status) {
        this.status = (short) status;
    }

    /**
     * Returns the primitive, so the result is never null, unlike getIsFreeTax.
     */
    public boolean getSupportFixedAmount() {
        return supportFixedAmount;
    }

    public void setSupportFixedAmount(boolean supportFixedAmount) {
        this.supportFixedAmount = supportFixedAmount;
    }

    public String getTaxPrice() {
        return taxPrice;
    }

    public void setTaxPrice(String taxPrice) {
        this.taxPrice = taxPrice;
    }

    public int getTipGMethod() {
        return tipGMethod;
    }

    public void setTipGMethod(int tipGMethod) {
        this.tipGMethod = tipGMethod;
    }

    public String getTipGPercentage() {
        return tipGPercentage;
    }

    public void setTipGPercentage(String tipGPercentage) {
        this.tipGPercentage = tipGPercentage;
    }

    public String getTipGPrice() {
        return tipGPrice;
    }

    public void setTipGPrice(String tipGPrice) {
        this.tipGPrice = tipGPrice;
    }

    public short getTipMethod() {
        return tipMethod;
    }

    public void setTipMethod(int tipMethod) {
        this.tipMethod = (short) tipMethod;
    }

    public String getTipMethodTitle() {
        return tipMethodTitle;
    }

    public void setTipMethodTitle(String tipMethodTitle) {
        this.tipMethodTitle = tipMethodTitle;
    }

    public String getTipPercentage() {
        return tipPercentage;
    }

    public void setTipPercentage(String tipPercentage) {
        this.tipPercentage = tipPercentage;
    }

    public String getTipPrice() {
        return tipPrice;
    }

    public void setTipPrice(String tipPrice) {
        this.tipPrice = tipPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getTradeInfo() {
        return tradeInfo;
    }

    public void setTradeInfo(String tradeInfo) {
        this.tradeInfo = tradeInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getUsedMemberPoint() {
        return usedMemberPoint;
    }

    public void setUsedMemberPoint(String usedMemberPoint) {
        this.usedMemberPoint = usedMemberPoint;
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

    public String getLocalOrderId() {
        return localOrderId;
    }

    public void setLocalOrderId(String localOrderId) {
        this.localOrderId = localOrderId;
    }

    public String getOrderNoShow() {
        return orderNoShow;
    }

    public void setOrderNoShow(String orderNoShow) {
        this.orderNoShow = orderNoShow;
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

    public String getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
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

    public long getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(long deletedAt) {
        this.deletedAt = deletedAt;
    }

    public short getIsDeleted() {
        return isDeleted;
    }

    /**
     * Takes an int but stores a short, so 0 and 1 pass unchanged while values past 32767 wrap.
     */
    public void setIsDeleted(int isDeleted) {
        this.isDeleted = (short) isDeleted;
    }

    public int getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(int isUpdated) {
        this.isUpdated = isUpdated;
    }

    /** The order's items (to-many on OrderItemEntity.orderId); null until loaded. */
    public List<OrderItemEntity> detailList;

    /** The order's ext row (ORDER_EXT_ENTITY), kept beside the order; not a column. */
    public transient OrderExtEntity ext;

    /** The order's payment records (to-many on OrderPayRecordEntity.orderId); null until loaded. */
    public List<OrderPayRecordEntity> payRecordList;

    /**
     * Plain accessor. Unlike the two lists, ext is never loaded here and holds whatever setExt
     * last stored, or null.
     */
    public OrderExtEntity getExt() {
        return ext;
    }

    public void setExt(OrderExtEntity ext) {
        this.ext = ext;
    }

    /** Loads payRecordList from the database on first access (a session is needed). */
    public List<OrderPayRecordEntity> getPayRecordList() {
        // Queries only when nothing is cached and a session is attached. With no session, the
        // method returns the current field, which is null unless it was assigned directly.
        if (payRecordList == null && daoSession != null) {
            // The query runs outside the lock, so two threads can both query. Only the first
            // thread to enter the synchronized block stores its list, and later calls return that
            // stored list.
            List<OrderPayRecordEntity> list = daoSession.getOrderPayRecordEntityDao()._queryOrderEntity_PayRecordList(orderId);
            // Locks on the entity itself, the same monitor as the synchronized reset methods, so a
            // reset cannot interleave with the store.
            synchronized (this) {
                // Rechecks under the lock so that a list already stored by another thread is not
                // replaced.
                if (payRecordList == null) {
                    payRecordList = list;
                }
            }
        }
        // Returns the cached list itself. Edits made to it are not written to the database by this
        // method.
        return payRecordList;
    }

    /**
     * Clears the cache so the next getPayRecordList call queries again, provided a session is
     * attached. Synchronized to match the store in the getter.
     */
    public synchronized void resetPayRecordList() {
        payRecordList = null;
    }

    /**
     * Set only through __setDaoSession. It is transient and not parcelled, so a copy made from a
     * Parcel has no session.
     */
    private transient com.evrivex.enginelib.gen.DaoSession daoSession;

    /**
     * Attaching a session enables the lazy loads in getDetailList and getPayRecordList. Passing
     * null stops further loading but keeps any list already cached.
     */
    public void __setDaoSession(com.evrivex.enginelib.gen.DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /** Loads detailList from the database on first access (a session is needed). */
    public List<OrderItemEntity> getDetailList() {
        // Uses the same load-once pattern as getPayRecordList, but queries order items instead of
        // payment records.
        if (detailList == null && daoSession != null) {
            // Passes orderId as it stands, null included, and the query result is what gets
            // cached.
            List<OrderItemEntity> list = daoSession.getOrderItemEntityDao()._queryOrderEntity_DetailList(orderId);
            synchronized (this) {
                if (detailList == null) {
                    detailList = list;
                }
            }
        }
        return detailList;
    }

    /**
     * Forces getDetailList to query again on its next call while a session is attached.
     */
    public synchronized void resetDetailList() {
        detailList = null;
    }

    /** extInfo parsed; a new empty one when extInfo is empty or not JSON. */
    public OrderExtInfo getExtInfoObj() {
        // Parses afresh on every call, so changing the returned object does not alter extInfo. A
        // change reaches extInfo only if it is serialized and written back through setExtInfo.
        OrderExtInfo info = null;
        // null and the empty string skip parsing entirely. Whitespace-only text is not empty and
        // is handed to the parser.
        if (extInfo != null && !extInfo.isEmpty()) {
            try {
                info = com.evrivex.enginelib.kernel.util.GsonUtil.fromJson(extInfo, OrderExtInfo.class);
            } catch (Exception e) {
                info = null;
            }
        }
        // Never returns null. A null parse result or a failure yields a new OrderExtInfo with null
        // Strings, zero numbers and false flags.
        return info == null ? new OrderExtInfo() : info;
    }

    /** The JSON kept in extInfo. */
    public static class OrderExtInfo {
        public String orderSource;
        public String spareOrderIds;
        public String occupiedOrderNos;
        public String lastPayInfo;
        public String mealSendOperatorName;
        public String mealVoidOpId;
        public String mealVoidOperatorName;
        /**
         * mealVoidOperatorTime and readyTime are primitive longs, so a new instance holds 0 in
         * both.
         */
        public long mealVoidOperatorTime;
        public long readyTime;
        public String weightNo;
        public String pickupStatus;
        public String pickupFirstTime;
        public String pickupWaitTime;
        public String pickupUpdateTime;
        /**
         * pickupCallCount is a primitive int, while the other pickup fields are Strings that start
         * as null.
         */
        public int pickupCallCount;
        /**
         * Primitive boolean, so a new instance reads false here rather than null.
         */
        public boolean isTogo;
        public String ooOrderStatus;
        public boolean shouldPrintKitchenWithModify;
        public String moveFromOrderNo;
        public String moveFromTableNo;
        public String moveUser;
        public String grantDiscountApplyId;
        public String grantDiscountPercent;
        public String voidPayType;
        public Long happyHourId; // happy hour applied, its id
        /**
         * happyHourId is a boxed Long and can be null, unlike the primitive happyHourSceneType,
         * which is 0 in a new instance.
         */
        public int happyHourSceneType;
        public String happyHourDiscountPercent;

        /**
         * The only setter in OrderExtInfo; every other field is assigned directly.
         */
        public void setOrderSource(String orderSource) {
            this.orderSource = orderSource;
        }
    }
}
