package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrivex.enginelib.gen.DaoSession;
import com.evrivex.enginelib.gen.OrderPayRecordEntityDao;
import com.evrivex.enginelib.gen.OrderSplitCustomerEntityDao;
import com.evrivex.enginelib.gen.OrderSplitItemEntityDao;
import com.evrivex.enginelib.kernel.util.GsonUtil;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;

/**
 * 拆单人
 *
 */
@Entity(nameInDb = "t_orderSplitCustomer", createInDb = false)
public class OrderSplitCustomerEntity implements Parcelable {

    @Id
    public String customerId = "";
    public String parentId = "";
    public String orderId = "";
    public String orderNo = "";
    public String shopId = "";

    public String tradeInfo = "";

    public String memberId = "";
    public String memberEmail = "";
    public String msn = "";

    public short splitType = 0;
    public boolean isFixedAmount = false;
    public short amountType = 0;

    public String amountPercentage = "0";
    public short roundOffType = 0;
    public String goodsTaxs;

    public String note = "";
    public String totalPrice = "0";

    public short discountMethod = 0;
    public String discountMethodTitle = "";
    public String discountPercentage = "0";
    public String discountPrice = "0";

    public short tipMethod = 0;
    public String tipMethodTitle = "";
    public boolean isTipCustom = false;//是否自定义
    public String tipPercentage = "0";
    public String tipPrice = "0";


    public String taxPrice = "0";
    public String price = "0";

    public short status = 0;
    public String backNote = "";

    public short payMethod = 0;
    public String payMethodTitle = "";
    public long payTime;
    public long backTime;

    public long terminalCreatedAt;    //创建時間
    public long terminalUpdatedAt;   //最後更新時間

    public short isDeleted = 0;    //是否已刪除
    public short isUpdated = 0;   //是否被修改

    public int mergeNum = 1;
    public long sequence = 0;

    public String userId = "";//pos用户id
    public String username = "";
    public String backUserId = "";//作废操作用户
    public String backUsername = "";
    //是否免税
    public String freeTaxNum = "";
    public Boolean isFreeTax = false;
    public boolean isVoid = false;

    public int paymentStatus = 1;

    private Boolean isTipGCustom = false;
    public String tipGPercentage = "0";
    public String tipGPrice = "0";
    public String onlineTipPercent = "0";

    public String actualPrice = "0";
    public String usedMemberPoint = "0";
    public String pointDeductPrice = "0";    //积分抵用金额
    public String couponDeductPrice = "0";
    public String actualCouponDeductPrice = "0"; // 优惠券实际使用价值
    // 外卖信息
    public String clientPhoneNum = "";
    public String clientName = "";
    public String pickFee = "0.0";
    public String clientAddress = "";
    public String clientSupplementAddress = "";
    public String clientCountry = "";
    public String clientCity = "";
    public String clientState = "";
    public String clientPostalCode = "";
    public String deliveryTime = "";
    public String deliveryFee = "0.0";
    public String deliveryRange = "0";

    public int tipGMethod = 0;
    public String memberCardNumber;
    public String pointsAmount = "";
    public String consumeAmount = "";
    public String cashDiscount = "0";    // 现金抵用
    public String cashDiscountTax = "0";
    public String cashDiscountGtip = "0";
    public int cashDiscountType;
    public String actualTipGPrice = "0";
    public String memberCardId;
    public String convFee;
    public String couponPointsShareEnable;
    public String couponCode;
    public String extInfo;
    public String serviceFeeList; // 服务费列表
    public int customerNumber;
    public int originType;


    @ToMany(referencedJoinProperty = "orderSplitCustomerId")
    public List<OrderSplitItemEntity> detailList;

    @ToMany(referencedJoinProperty = "orderSplitCustomerId")
    public List<OrderPayRecordEntity> payRecordList;

    /** Used to resolve relations */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    @Generated(hash = 1528384771)
    private transient OrderSplitCustomerEntityDao myDao;

    public OrderSplitCustomerEntity() {
    }

    protected OrderSplitCustomerEntity(Parcel in) {
        this.customerId = in.readString();
        this.parentId = in.readString();
        this.orderId = in.readString();
        this.orderNo = in.readString();
        this.shopId = in.readString();
        this.tradeInfo = in.readString();
        this.memberId = in.readString();
        this.memberEmail = in.readString();
        this.msn = in.readString();
        this.splitType = (short) in.readInt();
        this.isFixedAmount = in.readByte() != 0;
        this.amountType = (short) in.readInt();
        this.amountPercentage = in.readString();
        this.roundOffType = (short) in.readInt();
        this.goodsTaxs = in.readString();
        this.note = in.readString();
        this.totalPrice = in.readString();
        this.discountMethod = (short) in.readInt();
        this.discountMethodTitle = in.readString();
        this.discountPercentage = in.readString();
        this.discountPrice = in.readString();
        this.tipMethod = (short) in.readInt();
        this.tipMethodTitle = in.readString();
        this.isTipCustom = in.readByte() != 0;
        this.tipPercentage = in.readString();
        this.tipPrice = in.readString();
        this.onlineTipPercent = in.readString();
        this.taxPrice = in.readString();
        this.price = in.readString();
        this.status = (short) in.readInt();
        this.backNote = in.readString();
        this.payMethod = (short) in.readInt();
        this.payMethodTitle = in.readString();
        this.payTime = in.readLong();
        this.backTime = in.readLong();
        this.terminalCreatedAt = in.readLong();
        this.terminalUpdatedAt = in.readLong();
        this.isDeleted = (short) in.readInt();
        this.isUpdated = (short) in.readInt();
        this.mergeNum = in.readInt();
        this.sequence = in.readLong();
        this.userId = in.readString();
        this.username = in.readString();
        this.backUserId = in.readString();
        this.backUsername = in.readString();
        this.freeTaxNum = in.readString();
        // nullable booleans are stored as 0 = null, 1 = true, 2 = false
        byte tmpIsFreeTax = in.readByte();
        isFreeTax = tmpIsFreeTax == 0 ? null : tmpIsFreeTax == 1;
        this.detailList = in.createTypedArrayList(OrderSplitItemEntity.CREATOR);
        this.isVoid = in.readByte() != 0;
        this.paymentStatus = in.readInt();
        byte tmpIsTipGCustom = in.readByte();
        isTipGCustom = tmpIsTipGCustom == 0 ? null : tmpIsTipGCustom == 1;
        this.tipGPercentage = in.readString();
        this.tipGPrice = in.readString();
        this.actualPrice = in.readString();
        this.usedMemberPoint = in.readString();
        this.memberCardNumber = in.readString();
        this.memberCardId = in.readString();
        this.pointDeductPrice = in.readString();
        this.couponDeductPrice = in.readString();
        this.couponCode = in.readString();
        this.couponPointsShareEnable = in.readString();
        this.actualCouponDeductPrice = in.readString();
        this.clientPhoneNum = in.readString();
        this.clientName = in.readString();
        this.pickFee = in.readString();
        this.clientAddress = in.readString();
        this.clientSupplementAddress = in.readString();
        this.clientCountry = in.readString();
        this.clientCity = in.readString();
        this.clientState = in.readString();
        this.clientPostalCode = in.readString();
        this.deliveryTime = in.readString();
        this.deliveryFee = in.readString();
        this.deliveryRange = in.readString();
        this.convFee = in.readString();
        this.tipGMethod = in.readInt();
        this.extInfo = in.readString();
        this.type = in.readInt();
        this.serviceFeeList = in.readString();
        this.customerNumber = in.readInt();
        this.originType = in.readInt();
        this.cashDiscount = in.readString();
        this.cashDiscountType = in.readInt();
        this.originPrice = in.readString();
        this.actualTipGPrice = in.readString();
        this.cashDiscountTax = in.readString();
        this.cashDiscountGtip = in.readString();
        this.pointsAmount = in.readString();
        this.consumeAmount = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(customerId);
        dest.writeString(parentId);
        dest.writeString(orderId);
        dest.writeString(orderNo);
        dest.writeString(shopId);
        dest.writeString(tradeInfo);
        dest.writeString(memberId);
        dest.writeString(memberEmail);
        dest.writeString(msn);
        dest.writeInt(splitType);
        dest.writeByte((byte) (isFixedAmount ? 1 : 0));
        dest.writeInt(amountType);
        dest.writeString(amountPercentage);
        dest.writeInt(roundOffType);
        dest.writeString(goodsTaxs);
        dest.writeString(note);
        dest.writeString(totalPrice);
        dest.writeInt(discountMethod);
        dest.writeString(discountMethodTitle);
        dest.writeString(discountPercentage);
        dest.writeString(discountPrice);
        dest.writeInt(tipMethod);
        dest.writeString(tipMethodTitle);
        dest.writeByte((byte) (isTipCustom ? 1 : 0));
        dest.writeString(tipPercentage);
        dest.writeString(tipPrice);
        dest.writeString(onlineTipPercent);
        dest.writeString(taxPrice);
        dest.writeString(price);
        dest.writeInt(status);
        dest.writeString(backNote);
        dest.writeInt(payMethod);
        dest.writeString(payMethodTitle);
        dest.writeLong(payTime);
        dest.writeLong(backTime);
        dest.writeLong(terminalCreatedAt);
        dest.writeLong(terminalUpdatedAt);
        dest.writeInt(isDeleted);
        dest.writeInt(isUpdated);
        dest.writeInt(mergeNum);
        dest.writeLong(sequence);
        dest.writeString(userId);
        dest.writeString(username);
        dest.writeString(backUserId);
        dest.writeString(backUsername);
        dest.writeString(freeTaxNum);
        dest.writeByte((byte) (isFreeTax == null ? 0 : isFreeTax ? 1 : 2));
        dest.writeTypedList(detailList);
        dest.writeByte((byte) (isVoid ? 1 : 0));
        dest.writeInt(paymentStatus);
        dest.writeByte((byte) (isTipGCustom == null ? 0 : isTipGCustom ? 1 : 2));
        dest.writeString(tipGPercentage);
        dest.writeString(tipGPrice);
        dest.writeString(actualPrice);
        dest.writeString(usedMemberPoint);
        dest.writeString(memberCardNumber);
        dest.writeString(memberCardId);
        dest.writeString(pointDeductPrice);
        dest.writeString(couponDeductPrice);
        dest.writeString(couponCode);
        dest.writeString(couponPointsShareEnable);
        dest.writeString(actualCouponDeductPrice);
        dest.writeString(clientPhoneNum);
        dest.writeString(clientName);
        dest.writeString(pickFee);
        dest.writeString(clientAddress);
        dest.writeString(clientSupplementAddress);
        dest.writeString(clientCountry);
        dest.writeString(clientCity);
        dest.writeString(clientState);
        dest.writeString(clientPostalCode);
        dest.writeString(deliveryTime);
        dest.writeString(deliveryFee);
        dest.writeString(deliveryRange);
        dest.writeString(convFee);
        dest.writeInt(tipGMethod);
        dest.writeString(extInfo);
        dest.writeInt(type);
        dest.writeString(serviceFeeList);
        dest.writeInt(customerNumber);
        dest.writeInt(originType);
        dest.writeString(cashDiscount);
        dest.writeInt(cashDiscountType);
        dest.writeString(originPrice);
        dest.writeString(actualTipGPrice);
        dest.writeString(cashDiscountTax);
        dest.writeString(cashDiscountGtip);
        dest.writeString(pointsAmount);
        dest.writeString(consumeAmount);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Creator<OrderSplitCustomerEntity> CREATOR = new Creator<OrderSplitCustomerEntity>() {
        @Override
        public OrderSplitCustomerEntity createFromParcel(Parcel in) {
            return new OrderSplitCustomerEntity(in);
        }

        @Override
        public OrderSplitCustomerEntity[] newArray(int size) {
            return new OrderSplitCustomerEntity[size];
        }
    };

    @Generated(hash = 220931717)
    public OrderSplitCustomerEntity(String customerId, String parentId,
                                    String orderId, String orderNo, String shopId, String tradeInfo,
                                    String memberId, String memberEmail, String msn, short splitType,
                                    boolean isFixedAmount, short amountType, String amountPercentage,
                                    short roundOffType, String goodsTaxs, String note, String totalPrice,
                                    short discountMethod, String discountMethodTitle, String discountPercentage,
                                    String discountPrice, short tipMethod, String tipMethodTitle, boolean isTipCustom,
                                    String tipPercentage, String tipPrice, String taxPrice, String price, short status,
                                    String backNote, short payMethod, String payMethodTitle, long payTime, long backTime,
                                    long terminalCreatedAt, long terminalUpdatedAt, short isDeleted, short isUpdated,
                                    int mergeNum, long sequence, String userId, String username, String backUserId,
                                    String backUsername, String freeTaxNum, Boolean isFreeTax, int paymentStatus,
                                    Boolean isTipGCustom, String tipGPercentage, String tipGPrice,
                                    String onlineTipPercent, String actualPrice, String usedMemberPoint,
                                    String memberCardNumber, String memberCardId, String pointDeductPrice,
                                    String couponDeductPrice, String couponCode, String couponPointsShareEnable,
                                    String actualCouponDeductPrice, String clientPhoneNum, String clientName,
                                    String pickFee, String clientAddress, String clientSupplementAddress,
                                    String clientCountry, String clientCity, String clientState,
                                    String clientPostalCode, String deliveryTime, String deliveryFee,
                                    String deliveryRange, String convFee, String extInfo, int tipGMethod, int type,
                                    String serviceFeeList, int customerNumber, int originType, String pointsAmount,
                                    String consumeAmount,
                                    String cashDiscount, String cashDiscountTax, String cashDiscountGtip,
                                    int cashDiscountType, String originPrice, String actualTipGPrice) {
        this.customerId = customerId;
        this.parentId = parentId;
        this.orderId = orderId;
        this.orderNo = orderNo;
        this.shopId = shopId;
        this.tradeInfo = tradeInfo;
        this.memberId = memberId;
        this.memberEmail = memberEmail;
        this.msn = msn;
        this.splitType = splitType;
        this.isFixedAmount = isFixedAmount;
        this.amountType = amountType;
        this.amountPercentage = amountPercentage;
        this.roundOffType = roundOffType;
        this.goodsTaxs = goodsTaxs;
        this.note = note;
        this.totalPrice = totalPrice;
        this.discountMethod = discountMethod;
        this.discountMethodTitle = discountMethodTitle;
        this.discountPercentage = discountPercentage;
        this.discountPrice = discountPrice;
        this.tipMethod = tipMethod;
        this.tipMethodTitle = tipMethodTitle;
        this.isTipCustom = isTipCustom;
        this.tipPercentage = tipPercentage;
        this.tipPrice = tipPrice;
        this.taxPrice = taxPrice;
        this.price = price;
        this.status = status;
        this.backNote = backNote;
        this.payMethod = payMethod;
        this.payMethodTitle = payMethodTitle;
        this.payTime = payTime;
        this.backTime = backTime;
        this.terminalCreatedAt = terminalCreatedAt;
        this.terminalUpdatedAt = terminalUpdatedAt;
        this.isDeleted = isDeleted;
        this.isUpdated = isUpdated;
        this.mergeNum = mergeNum;
        this.sequence = sequence;
        this.userId = userId;
        this.username = username;
        this.backUserId = backUserId;
        this.backUsername = backUsername;
        this.freeTaxNum = freeTaxNum;
        this.isFreeTax = isFreeTax;
        this.paymentStatus = paymentStatus;
        this.isTipGCustom = isTipGCustom;
        this.tipGPercentage = tipGPercentage;
        this.tipGPrice = tipGPrice;
        this.onlineTipPercent = onlineTipPercent;
        this.actualPrice = actualPrice;
        this.usedMemberPoint = usedMemberPoint;
        this.memberCardNumber = memberCardNumber;
        this.memberCardId = memberCardId;
        this.pointDeductPrice = pointDeductPrice;
        this.couponDeductPrice = couponDeductPrice;
        this.couponCode = couponCode;
        this.couponPointsShareEnable = couponPointsShareEnable;
        this.actualCouponDeductPrice = actualCouponDeductPrice;
        this.clientPhoneNum = clientPhoneNum;
        this.clientName = clientName;
        this.pickFee = pickFee;
        this.clientAddress = clientAddress;
        this.clientSupplementAddress = clientSupplementAddress;
        this.clientCountry = clientCountry;
        this.clientCity = clientCity;
        this.clientState = clientState;
        this.clientPostalCode = clientPostalCode;
        this.deliveryTime = deliveryTime;
        this.deliveryFee = deliveryFee;
        this.deliveryRange = deliveryRange;
        this.convFee = convFee;
        this.extInfo = extInfo;
        this.tipGMethod = tipGMethod;
        this.type = type;
        this.serviceFeeList = serviceFeeList;
        this.customerNumber = customerNumber;
        this.originType = originType;
        this.pointsAmount = pointsAmount;
        this.consumeAmount = consumeAmount;
        this.cashDiscount = cashDiscount;
        this.cashDiscountTax = cashDiscountTax;
        this.cashDiscountGtip = cashDiscountGtip;
        this.cashDiscountType = cashDiscountType;
        this.originPrice = originPrice;
        this.actualTipGPrice = actualTipGPrice;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTradeInfo() {
        return tradeInfo;
    }

    public void setTradeInfo(String tradeInfo) {
        this.tradeInfo = tradeInfo;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberEmail() {
        return memberEmail;
    }

    public void setMemberEmail(String memberEmail) {
        this.memberEmail = memberEmail;
    }

    public String getMsn() {
        return msn;
    }

    public void setMsn(String msn) {
        this.msn = msn;
    }

    public short getSplitType() {
        return splitType;
    }

    public void setSplitType(short splitType) {
        this.splitType = splitType;
    }

    public void setFixedAmount(boolean fixedAmount) {
        isFixedAmount = fixedAmount;
    }

    public short getRoundOffType() {
        return roundOffType;
    }

    public void setRoundOffType(short roundOffType) {
        this.roundOffType = roundOffType;
    }

    public String getGoodsTaxs() {
        return goodsTaxs;
    }

    public void setGoodsTaxs(String goodsTaxs) {
        this.goodsTaxs = goodsTaxs;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public short getDiscountMethod() {
        return discountMethod;
    }

    public void setDiscountMethod(short discountMethod) {
        this.discountMethod = discountMethod;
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

    public short getTipMethod() {
        return tipMethod;
    }

    public void setTipMethod(short tipMethod) {
        this.tipMethod = tipMethod;
    }

    public String getTipMethodTitle() {
        return tipMethodTitle;
    }

    public void setTipMethodTitle(String tipMethodTitle) {
        this.tipMethodTitle = tipMethodTitle;
    }

    public void setTipCustom(boolean tipCustom) {
        isTipCustom = tipCustom;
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

    public String getTaxPrice() {
        return taxPrice;
    }

    public void setTaxPrice(String taxPrice) {
        this.taxPrice = taxPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public short getStatus() {
        return status;
    }

    public void setStatus(short status) {
        this.status = status;
    }

    public String getBackNote() {
        return backNote;
    }

    public void setBackNote(String backNote) {
        this.backNote = backNote;
    }

    public short getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(short payMethod) {
        this.payMethod = payMethod;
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

    public long getBackTime() {
        return backTime;
    }

    public void setBackTime(long backTime) {
        this.backTime = backTime;
    }

    public long getTerminalCreatedAt() {
        return terminalCreatedAt;
    }

    public void setTerminalCreatedAt(long terminalCreatedAt) {
        this.terminalCreatedAt = terminalCreatedAt;
    }

    public long getTerminalUpdatedAt() {
        return terminalUpdatedAt;
    }

    public void setTerminalUpdatedAt(long terminalUpdatedAt) {
        this.terminalUpdatedAt = terminalUpdatedAt;
    }

    public short getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(short isDeleted) {
        this.isDeleted = isDeleted;
    }

    public short getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(short isUpdated) {
        this.isUpdated = isUpdated;
    }

    public int getMergeNum() {
        return mergeNum;
    }

    public void setMergeNum(int mergeNum) {
        this.mergeNum = mergeNum;
    }

    public boolean getIsFixedAmount() {
        return this.isFixedAmount;
    }

    public void setIsFixedAmount(boolean isFixedAmount) {
        this.isFixedAmount = isFixedAmount;
    }

    public boolean getIsTipCustom() {
        return this.isTipCustom;
    }

    public void setIsTipCustom(boolean isTipCustom) {
        this.isTipCustom = isTipCustom;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public short getAmountType() {
        return amountType;
    }

    public void setAmountType(short amountType) {
        this.amountType = amountType;
    }

    public String getAmountPercentage() {
        return amountPercentage;
    }

    public void setAmountPercentage(String amountPercentage) {
        this.amountPercentage = amountPercentage;
    }

    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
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

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getFreeTaxNum() {
        return freeTaxNum;
    }

    public void setFreeTaxNum(String freeTaxNum) {
        this.freeTaxNum = freeTaxNum;
    }

    public Boolean getIsFreeTax() {
        return isFreeTax;
    }

    public void setIsFreeTax(Boolean isFreeTax) {
        this.isFreeTax = isFreeTax;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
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

    public Boolean getIsTipGCustom() {
        return isTipGCustom == null ? false : isTipGCustom;
    }

    public void setIsTipGCustom(Boolean isTipGCustom) {
        this.isTipGCustom = isTipGCustom;
    }

    public String getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public String getUsedMemberPoint() {
        return usedMemberPoint;
    }

    public void setUsedMemberPoint(String usedMemberPoint) {
        this.usedMemberPoint = usedMemberPoint;
    }

    public String getMemberCardNumber() {
        return memberCardNumber;
    }

    public void setMemberCardNumber(String memberCardNumber) {
        this.memberCardNumber = memberCardNumber;
    }

    public String getPointDeductPrice() {
        return pointDeductPrice;
    }

    public void setPointDeductPrice(String pointDeductPrice) {
        this.pointDeductPrice = pointDeductPrice;
    }

    public String getMemberCardId() {
        return memberCardId;
    }

    public void setMemberCardId(String memberCardId) {
        this.memberCardId = memberCardId;
    }

    public String getCouponDeductPrice() {
        return couponDeductPrice;
    }

    public void setCouponDeductPrice(String couponDeductPrice) {
        this.couponDeductPrice = couponDeductPrice;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }


    public String getCouponPointsShareEnable() {
        return couponPointsShareEnable;
    }

    public void setCouponPointsShareEnable(String couponPointsShareEnable) {
        this.couponPointsShareEnable = couponPointsShareEnable;
    }

    public String getActualCouponDeductPrice() {
        return actualCouponDeductPrice;
    }

    public void setActualCouponDeductPrice(String actualCouponDeductPrice) {
        this.actualCouponDeductPrice = actualCouponDeductPrice;
    }

    public String getClientPhoneNum() {
        return clientPhoneNum;
    }

    public void setClientPhoneNum(String clientPhoneNum) {
        this.clientPhoneNum = clientPhoneNum;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getPickFee() {
        return pickFee;
    }

    public void setPickFee(String pickFee) {
        this.pickFee = pickFee;
    }

    public String getClientAddress() {
        return clientAddress;
    }

    public void setClientAddress(String clientAddress) {
        this.clientAddress = clientAddress;
    }

    public String getClientSupplementAddress() {
        return clientSupplementAddress;
    }

    public void setClientSupplementAddress(String clientSupplementAddress) {
        this.clientSupplementAddress = clientSupplementAddress;
    }

    public String getClientCountry() {
        return clientCountry;
    }

    public void setClientCountry(String clientCountry) {
        this.clientCountry = clientCountry;
    }

    public String getClientCity() {
        return clientCity;
    }

    public void setClientCity(String clientCity) {
        this.clientCity = clientCity;
    }

    public String getClientState() {
        return clientState;
    }

    public void setClientState(String clientState) {
        this.clientState = clientState;
    }

    public String getClientPostalCode() {
        return clientPostalCode;
    }

    public void setClientPostalCode(String clientPostalCode) {
        this.clientPostalCode = clientPostalCode;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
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

    public String getConvFee() {
        return convFee;
    }

    public void setConvFee(String convFee) {
        this.convFee = convFee;
    }


    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated(hash = 387077602)
    public List<OrderSplitItemEntity> getDetailList() {
        if (detailList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OrderSplitItemEntityDao targetDao = daoSession.getOrderSplitItemEntityDao();
            List<OrderSplitItemEntity> detailListNew = targetDao._queryOrderSplitCustomerEntity_DetailList(customerId);
            synchronized (this) {
                if (detailList == null) {
                    detailList = detailListNew;
                }
            }
        }
        return detailList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    @Generated(hash = 959531889)
    public synchronized void resetDetailList() {
        detailList = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 128553479)
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 1942392019)
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 713229351)
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    @Generated(hash = 2007952806)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getOrderSplitCustomerEntityDao() : null;
    }




    public String getOnlineTipPercent() {
        return onlineTipPercent;
    }

    public void setOnlineTipPercent(String onlineTipPercent) {
        this.onlineTipPercent = onlineTipPercent;
    }


    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }


    public int getTipGMethod() {
        return tipGMethod;
    }

    public void setTipGMethod(int tipGMethod) {
        this.tipGMethod = tipGMethod;
    }

    public int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getServiceFeeList() {
        return serviceFeeList;
    }

    public void setServiceFeeList(String serviceFeeList) {
        this.serviceFeeList = serviceFeeList;
    }

    public int getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(int customerNumber) {
        this.customerNumber = customerNumber;
    }


    public int getOriginType() {
        return originType;
    }

    public void setOriginType(int originType) {
        this.originType = originType;
    }

    // Parses extInfo when it looks like a JSON object; otherwise returns an empty instance
    public OrderEntity.OrderExtInfo getExtInfoObj() {
        OrderEntity.OrderExtInfo extInfoObj = new OrderEntity.OrderExtInfo();
        if (extInfo != null && extInfo.startsWith("{") && extInfo.endsWith("}")) {
            try {
                extInfoObj = GsonUtil.fromJson(extInfo, OrderEntity.OrderExtInfo.class);
            } catch (Exception e) {
            }
        }
        return extInfoObj;
    }

    public String getPointsAmount() {
        return pointsAmount;
    }

    public void setPointsAmount(String pointsAmount) {
        this.pointsAmount = pointsAmount;
    }

    public String getConsumeAmount() {
        return consumeAmount;
    }

    public void setConsumeAmount(String consumeAmount) {
        this.consumeAmount = consumeAmount;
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

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated(hash = 35309135)
    public List<OrderPayRecordEntity> getPayRecordList() {
        if (payRecordList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OrderPayRecordEntityDao targetDao = daoSession.getOrderPayRecordEntityDao();
            List<OrderPayRecordEntity> payRecordListNew = targetDao._queryOrderSplitCustomerEntity_PayRecordList(customerId);
            synchronized (this) {
                if (payRecordList == null) {
                    payRecordList = payRecordListNew;
                }
            }
        }
        return payRecordList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    @Generated(hash = 1207618240)
    public synchronized void resetPayRecordList() {
        payRecordList = null;
    }

    public String originPrice;

    public String getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public String getActualTipGPrice() {
        return actualTipGPrice;
    }

    public void setActualTipGPrice(String actualTipGPrice) {
        this.actualTipGPrice = actualTipGPrice;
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
}
