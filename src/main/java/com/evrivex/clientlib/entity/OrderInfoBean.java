/*
 * Holds one order as a mutable data bean that Gson fills from JSON and Android passes between
 * components as a Parcelable, with nested beans for order lines, set-menu groups and the items
 * inside each group. Money, rates and percentages are kept as decimal strings and turned into
 * BigDecimal only where a helper computes with them. Each Parcelable type writes its fields in
 * writeToParcel and reads them back in its Parcel constructor in the same sequence, and its
 * CREATOR is what the framework calls to rebuild it. The order-level helpers read the line list,
 * the split-customer list, the status and the delivery fields, while the line-level helpers switch
 * between a whole quantity, a per-customer fraction and a weight.
 */
package com.evrivex.clientlib.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.ArraySet;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Fields are public and written directly by callers and by Gson. Gson reads createTime from either
 * createTime or terminalCreatedAt, and updateTime from either updateTime or terminalUpdatedAt, and
 * writes them back under the first name. A no-arg instance starts with the declared initializers,
 * so many amount fields hold "0" and many text fields hold "" rather than null.
 */
public class OrderInfoBean implements Parcelable {

    /**
     * Epoch milliseconds. getDeliveryEstimatedTime uses it as the base when deliveryStatus is
     * neither 0 nor 1.
     */
    public long deliveryDepartureTime;

    public long deliveryArrivedTime;

    /**
     * Boxed, so JSON can leave it null. getDeliveryEstimatedTime multiplies it by 60 * 1000 to get
     * milliseconds, so 30 becomes 1 800 000 ms.
     */
    public Integer deliveryEstimatedDurationMinutes = 0;

    //订单编号
    public String orderId;
    public String localOrderId;
    public String orderNo;
    public String orderNoShow = "";
    //店铺id
    public String shopId;
    //开单人id
    public String userId;
    //开单人名称
    public String username;
    public String backUserId;
    public String backUsername;
    public String msn;
    //订单状态
    public short status;
    public short payStatus;
    public String note;
    public String backNote;
    public String privateNote;
    //实付金额
    public String totalPrice;
    //订单折扣金额
    public String discountPrice;
    /**
     * Written with writeParcelable and read with MemberInfo's class loader, so a null member comes
     * back as null after the round trip.
     */
    public MemberInfo memberEntity;
    //订单菜品总金额
    public String price;
    //收款账号
    public String cardNum;
    //收款方式
    public short payMethod;
    public String payMethodTitle;
    //折扣方式
    public short discountMethod;
    public String discountMethodTitle;

    //创建时间
    @SerializedName(value = "createTime", alternate = {"terminalCreatedAt"})
    public long createTime;
    //更新时间
    @SerializedName(value = "updateTime", alternate = {"terminalUpdatedAt"})
    public long updateTime;
    public long payTime;
    public long backTime;
    public String parentId;


    // 新的订单类型标记
    public int type;

    /**
     * isPosOrder reads this field: 0 and 2 count as point-of-sale origins, and any other value
     * does not.
     */
    public int originType;

    //堂食及套餐子订单标记
    public int childType;

    //订单人数（用于计算人均）
    public int customerNumber;

    //占用就餐时间
    public long restingTime;

    //是否更换就餐信息
    public boolean isChange;

    //就餐桌台
    public List<DinnerTableEntity> tableEntityList;

    //订单商品
    public List<OrderGoodsBean> list;

    //反结账记录
    public List<AntiOrderRecordEntity> antiOrderRecordEntityList;


    public String swipeZeroPrice;

    public String tradeInfo = "";


    //抹零类型
    public short roundOffType = 0;
    //商品含税价格
    public String goodsTaxs;
    //税费
    public String taxPrice = "0";
    //订单整单折扣比例
    public String discountPercentage = "0";
    //小费方式
    public short tipMethod = 0;
    public String tipMethodTitle = "";
    //是否有自定义小费比例
    public boolean isTipCustom = false;
    //小费比例
    public String tipPercentage = "0";
    //小费金额
    public String tipPrice = "0";
    //是否有自定义GTip
    public boolean isTipGCustom = false;
    //G-Tip比例
    public String tipGPercentage = "0";
    //G-Tip金额
    public String tipGPrice = "0";
    //订单线上支付小费比例
    public String onlineTipPercent = "0";
    public short splitType = 0;
    // 是否支持金额拆分
    public boolean supportFixedAmount = false;
    // 按客户拆分的客户list
    public List<OrderSplitCustomerEntity> customerList;
    // 未拆分时候的商品清单
    public List<OrderGoodsBean> unSplitGoodsList;
    //临时拆分暂时保存拆分类型
    public short tempSplitType = 0;

    public boolean isVoid = false;

    //拆分账单列表
    public List<PaymentRecordEntity> paymentRecordList;

    //支付状态
    public int paymentStatus = 1;

    /**
     * getPayableOrPaidPrice returns this amount when status is 1, and returns price otherwise.
     */
    public String actualPrice = "0";
    public String freeTaxNum = "";
    /**
     * Boxed, so it can be null. The Parcel stores it as one byte that keeps null, true and false
     * apart.
     */
    public Boolean isFreeTax = false;

    public int channelType = 0;
    public String channelId = "";

    //订单类型名称
    public String typeName = "";

    // 第三方自取订单消费者联系方式
    public String clientPhoneNum = "";
    //第三方外卖顾客姓名
    public String clientName = "";
    //自取费用
    public String pickFee = "0";
    //外卖消费者地址
    public String clientAddress = "";
    public String clientSupplementAddress = "";
    public String clientCountry = "";
    public String clientCity = "";
    public String clientState = "";
    public String clientPostalCode = "";
    /**
     * When deliveryStatus is 1, getDeliveryEstimatedTime parses this with Instant.parse, so it
     * must be an ISO-8601 instant ending in Z. Empty text makes that estimate 0.
     */
    public String deliveryTime = "";
    //订单外卖费用
    public String deliveryFee = "0";
    //外卖配送范围
    public String deliveryRange = "0";
    public String usedMemberPoint = "0";
    public String pointDeductPrice = "0";
    public String couponDeductPrice = "0";
    public String couponCode;
    public String couponPointsShareEnable;
    public String actualCouponDeductPrice = "0";
    public String clientOrderId;
    //分账单设置的唯一标识
    public int paymentSequence;
    public short printingType = 0;
    public String convFee;
    //gtip支付方式
    public int tipGMethod;
    //原始订单全额gtip，无收银折扣
    public String originalGTipAmount = "0";
    /**
     * Parceled with writeParcelable at its own position after consumeAmount, so a null ext is
     * allowed and is read back as null.
     */
    public OrderInfoExtBean ext;
    public String extInfo;
    //第三方订单来源名称
    public String orderSourceName = "";
    public String serviceFeeList;
    public String pointsAmount = "";
    public String consumeAmount = "";
    /**
     * 收银折扣
     */
    public String cashDiscount = "0";
    public String cashDiscountTax = "0";
    public String cashDiscountGtip = "0";
    public int cashDiscountType;
    public String memberEmail;
    public String memberCardNumber;
    public String memberCardId;
    public String printedInfo;
    //整单等同于原价
    public String originPrice = "0";

    /**
     * Chooses the branch in getDeliveryEstimatedTime: 0 counts from now, 1 from deliveryTime, and
     * anything else from deliveryDepartureTime.
     */
    public int deliveryStatus;

    public String deliveryPersonUserName;

    public String deliveryPersonId;

    public String deliveryLatLng;

    /**
     * Gson and hand-built orders use this constructor. Every field keeps its declared initializer.
     */
    public OrderInfoBean() {
    }

    /**
     * A Parcel carries no field names, only values in sequence. Each read here must match the
     * write at the same position in writeToParcel. If one side gains, loses or reorders a field,
     * every later field gets the wrong value or the read fails.
     */
    protected OrderInfoBean(Parcel in) {
        orderId = in.readString();
        localOrderId = in.readString();
        orderNo = in.readString();
        orderNoShow = in.readString();
        shopId = in.readString();
        userId = in.readString();
        username = in.readString();
        backUserId = in.readString();
        backUsername = in.readString();
        msn = in.readString();
        // Parcel has no short writer, so short fields travel as ints and the cast restores them.
        // payMethod, discountMethod, roundOffType, tipMethod, splitType, tempSplitType and
        // printingType follow the same pattern.
        status = (short) in.readInt();
        payStatus = (short) in.readInt();
        note = in.readString();
        backNote = in.readString();
        privateNote = in.readString();
        totalPrice = in.readString();
        discountPrice = in.readString();
        // The class loader lets the Parcel find MemberInfo's CREATOR when it rebuilds the nested
        // object.
        memberEntity = in.readParcelable(MemberInfo.class.getClassLoader());
        price = in.readString();
        cardNum = in.readString();
        payMethod = (short) in.readInt();
        payMethodTitle = in.readString();
        discountMethod = (short) in.readInt();
        discountMethodTitle = in.readString();
        createTime = in.readLong();
        updateTime = in.readLong();
        payTime = in.readLong();
        backTime = in.readLong();
        parentId = in.readString();
        type = in.readInt();
        originType = in.readInt();
        childType = in.readInt();
        customerNumber = in.readInt();
        restingTime = in.readLong();
        // Booleans travel as one byte, and any non-zero byte reads as true.
        isChange = in.readByte() != 0;
        // createTypedArrayList rebuilds each element through that type's CREATOR. A list that was
        // null when written comes back as null, not as an empty list.
        tableEntityList = in.createTypedArrayList(DinnerTableEntity.CREATOR);
        list = in.createTypedArrayList(OrderGoodsBean.CREATOR);
        antiOrderRecordEntityList = in.createTypedArrayList(AntiOrderRecordEntity.CREATOR);
        swipeZeroPrice = in.readString();
        this.tradeInfo = in.readString();
        roundOffType = (short) in.readInt();
        goodsTaxs = in.readString();
        taxPrice = in.readString();
        discountPercentage = in.readString();
        tipMethod = (short) in.readInt();
        tipMethodTitle = in.readString();
        isTipCustom = in.readByte() != 0;
        tipPercentage = in.readString();
        tipPrice = in.readString();
        isTipGCustom = in.readByte() != 0;
        tipGPercentage = in.readString();
        tipGPrice = in.readString();
        onlineTipPercent = in.readString();
        splitType = (short) in.readInt();
        supportFixedAmount = in.readByte() != 0;
        customerList = in.createTypedArrayList(OrderSplitCustomerEntity.CREATOR);
        unSplitGoodsList = in.createTypedArrayList(OrderGoodsBean.CREATOR);
        tempSplitType = (short) in.readInt();
        isVoid = in.readByte() != 0;
        paymentRecordList = in.createTypedArrayList(PaymentRecordEntity.CREATOR);
        paymentStatus = in.readInt();
        actualPrice = in.readString();
        freeTaxNum = in.readString();
        // Reads the tri-state byte: 0 becomes null, 1 becomes true, and any other value, including
        // the 2 written for false, becomes false.
        byte tmpIsFreeTax = in.readByte();
        isFreeTax = tmpIsFreeTax == 0 ? null : tmpIsFreeTax == 1;
        channelType = in.readInt();
        channelId = in.readString();
        typeName = in.readString();
        clientPhoneNum = in.readString();
        clientName = in.readString();
        pickFee = in.readString();
        clientAddress = in.readString();
        clientSupplementAddress = in.readString();
        clientCountry = in.readString();
        clientCity = in.readString();
        clientState = in.readString();
        clientPostalCode = in.readString();
        deliveryTime = in.readString();
        deliveryFee = in.readString();
        deliveryRange = in.readString();
        usedMemberPoint = in.readString();
        memberEmail = in.readString();
        memberCardNumber = in.readString();
        memberCardId = in.readString();
        pointDeductPrice = in.readString();
        couponDeductPrice = in.readString();
        couponCode = in.readString();
        couponPointsShareEnable = in.readString();
        actualCouponDeductPrice = in.readString();
        clientOrderId = in.readString();
        paymentSequence = in.readInt();
        printedInfo = in.readString();
        printingType = (short) in.readInt();
        convFee = in.readString();
        tipGMethod = in.readInt();
        originalGTipAmount = in.readString();
        extInfo = in.readString();
        orderSourceName = in.readString();
        serviceFeeList = in.readString();
        pointsAmount = in.readString();
        consumeAmount = in.readString();
        // ext is read here, between consumeAmount and cashDiscount, because writeToParcel writes
        // it at that same point.
        ext = in.readParcelable(OrderInfoExtBean.class.getClassLoader());
        cashDiscount = in.readString();
        cashDiscountType = in.readInt();
        originPrice = in.readString();
        deliveryDepartureTime = in.readLong();
        deliveryArrivedTime = in.readLong();
        // readInt is autoboxed, so this field is never null after a Parcel round trip.
        deliveryEstimatedDurationMinutes = in.readInt();
        deliveryLatLng = in.readString();
        deliveryPersonId = in.readString();
        deliveryStatus = in.readInt();
    }


    // 0：从当前时间估算，1：从配送时间估算，其他：从出发时间估算
    public long getDeliveryEstimatedTime() {
        // The result is in epoch milliseconds.
        switch (deliveryStatus) {
            case 0:
                // Counts from the current clock. With 30 minutes the result is the current epoch
                // millis plus 1 800 000.
                return Instant.now().plusMillis(deliveryEstimatedDurationMinutes * 60 * 1000).toEpochMilli();
            case 1:
                if (TextUtils.isEmpty(deliveryTime)) {
                    // With no scheduled delivery time there is no estimate, and 0 signals that.
                    return 0;
                } else {
                    // Instant.parse accepts only ISO-8601 instant text. Any other text throws
                    // DateTimeParseException, which this method does not catch.
                    return Instant.parse(deliveryTime)
                            .plusMillis(deliveryEstimatedDurationMinutes * 60 * 1000).toEpochMilli();
                }
            default:
                // Adds the duration in milliseconds to the stored departure time. If
                // deliveryDepartureTime is still 0, the result is just the duration, for example 1
                // 800 000 for 30 minutes.
                return deliveryDepartureTime + (deliveryEstimatedDurationMinutes * 60 * 1000);
        }

    }

    /**
     * The Android framework finds this static field by name to rebuild orders from a Parcel.
     * newArray serves arrays of orders.
     */
    public static final Creator<OrderInfoBean> CREATOR = new Creator<OrderInfoBean>() {
        @Override
        public OrderInfoBean createFromParcel(Parcel in) {
            return new OrderInfoBean(in);
        }

        @Override
        public OrderInfoBean[] newArray(int size) {
            return new OrderInfoBean[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The sequence of writes is the wire format. Keep it in step with the Parcel constructor,
        // field for field.
        parcel.writeString(orderId);
        parcel.writeString(localOrderId);
        parcel.writeString(orderNo);
        parcel.writeString(orderNoShow);
        parcel.writeString(shopId);
        parcel.writeString(userId);
        parcel.writeString(username);
        parcel.writeString(backUserId);
        parcel.writeString(backUsername);
        parcel.writeString(msn);
        parcel.writeInt(status);
        parcel.writeInt(payStatus);
        parcel.writeString(note);
        parcel.writeString(backNote);
        parcel.writeString(privateNote);
        parcel.writeString(totalPrice);
        parcel.writeString(discountPrice);
        // The flags are passed on so the nested MemberInfo writes under the same conditions as the
        // order.
        parcel.writeParcelable(memberEntity, flags);
        parcel.writeString(price);
        parcel.writeString(cardNum);
        parcel.writeInt(payMethod);
        parcel.writeString(payMethodTitle);
        parcel.writeInt(discountMethod);
        parcel.writeString(discountMethodTitle);
        parcel.writeLong(createTime);
        parcel.writeLong(updateTime);
        parcel.writeLong(payTime);
        parcel.writeLong(backTime);
        parcel.writeString(parentId);
        parcel.writeInt(type);
        parcel.writeInt(originType);
        parcel.writeInt(childType);
        parcel.writeInt(customerNumber);
        parcel.writeLong(restingTime);
        // Booleans are written as 1 or 0, matching the readByte() != 0 checks in the constructor.
        parcel.writeByte((byte) (isChange ? 1 : 0));
        // writeTypedList writes a null list as a marker and otherwise writes each element through
        // its own writeToParcel.
        parcel.writeTypedList(tableEntityList);
        parcel.writeTypedList(list);
        parcel.writeTypedList(antiOrderRecordEntityList);
        parcel.writeString(swipeZeroPrice);
        parcel.writeString(tradeInfo);
        parcel.writeInt(roundOffType);
        parcel.writeString(goodsTaxs);
        parcel.writeString(taxPrice);
        parcel.writeString(discountPercentage);
        parcel.writeInt(tipMethod);
        parcel.writeString(tipMethodTitle);
        parcel.writeByte((byte) (isTipCustom ? 1 : 0));
        parcel.writeString(tipPercentage);
        parcel.writeString(tipPrice);
        parcel.writeByte((byte) (isTipGCustom ? 1 : 0));
        parcel.writeString(tipGPercentage);
        parcel.writeString(tipGPrice);
        parcel.writeString(onlineTipPercent);
        parcel.writeInt(splitType);
        parcel.writeByte((byte) (supportFixedAmount ? 1 : 0));
        parcel.writeTypedList(customerList);
        parcel.writeTypedList(unSplitGoodsList);
        parcel.writeInt(tempSplitType);
        parcel.writeByte((byte) (isVoid ? 1 : 0));
        parcel.writeTypedList(paymentRecordList);
        parcel.writeInt(paymentStatus);
        parcel.writeString(actualPrice);
        parcel.writeString(freeTaxNum);
        // Encodes null as 0, true as 1 and false as 2, so the reader can restore a null Boolean.
        parcel.writeByte((byte) (isFreeTax == null ? 0 : isFreeTax ? 1 : 2));
        parcel.writeInt(channelType);
        parcel.writeString(channelId);
        parcel.writeString(typeName);
        parcel.writeString(clientPhoneNum);
        parcel.writeString(clientName);
        parcel.writeString(pickFee);
        parcel.writeString(clientAddress);
        parcel.writeString(clientSupplementAddress);
        parcel.writeString(clientCountry);
        parcel.writeString(clientCity);
        parcel.writeString(clientState);
        parcel.writeString(clientPostalCode);
        parcel.writeString(deliveryTime);
        parcel.writeString(deliveryFee);
        parcel.writeString(deliveryRange);
        parcel.writeString(usedMemberPoint);
        parcel.writeString(memberEmail);
        parcel.writeString(memberCardNumber);
        parcel.writeString(memberCardId);
        parcel.writeString(pointDeductPrice);
        parcel.writeString(couponDeductPrice);
        parcel.writeString(couponCode);
        parcel.writeString(couponPointsShareEnable);
        parcel.writeString(actualCouponDeductPrice);
        parcel.writeString(clientOrderId);
        parcel.writeInt(paymentSequence);
        parcel.writeString(printedInfo);
        parcel.writeInt(printingType);
        parcel.writeString(convFee);
        parcel.writeInt(tipGMethod);
        parcel.writeString(originalGTipAmount);
        parcel.writeString(extInfo);
        parcel.writeString(orderSourceName);
        parcel.writeString(serviceFeeList);
        parcel.writeString(pointsAmount);
        parcel.writeString(consumeAmount);
        parcel.writeParcelable(ext, flags);
        parcel.writeString(cashDiscount);
        parcel.writeInt(cashDiscountType);
        parcel.writeString(originPrice);
        parcel.writeLong(deliveryDepartureTime);
        parcel.writeLong(deliveryArrivedTime);
        // Null is written as the field default 0.
        parcel.writeInt(deliveryEstimatedDurationMinutes == null ? 0 : deliveryEstimatedDurationMinutes);
        parcel.writeString(deliveryLatLng);
        parcel.writeString(deliveryPersonId);
        parcel.writeInt(deliveryStatus);
    }

    /**
     * True only for originType 0 or 2.
     */
    public boolean isPosOrder() {
        return originType == 0 || originType == 2;
    }


    /**
     * 获取订单中的商品总数
     */
    public long getOrderFoodCount() {
        // Sums quantity over every line, so lines of 2 and 3 give 5. A null list gives 0. Weighed
        // lines add their quantity, not their goodsWeight.
        long count = 0;
        if (this.list != null) {
            for (OrderGoodsBean orderFood : this.list) {
                count += orderFood.quantity;
            }
        }
        return count;
    }
    /**
     * 定义一个订单内统一使用的待支付或已支付金额
     * 如果已支付，取实收金额，否则取应收金额
     */
    public String getPayableOrPaidPrice() {
        // Status 1 takes actualPrice. Every other status takes price.
        if (status == 1) {
            return actualPrice;
        }
        return price;
    }

    public Set<String> getCustomerIdList() {
        // Returns a new set, so duplicate ids collapse and the caller always gets a set that is
        // empty rather than null when there is no split.
        Set<String> result = new ArraySet<>();
        if (customerList != null && !customerList.isEmpty()) {
            for (OrderSplitCustomerEntity customerEntity : this.customerList) {
                // Skips null entries and entries with a null or empty customerId. Entries with ids
                // A, A and B give {A, B}.
                if (customerEntity != null && !TextUtils.isEmpty(customerEntity.customerId)) {
                    result.add(customerEntity.customerId);
                }
            }
        }
        return result;
    }

    /**
     * One order line. Its quantity helpers check customerId to decide whether the line is shared
     * out as a per-customer fraction.
     */
    public static class OrderGoodsBean
            implements Parcelable {

        //订单商品id
        public String oPId;

        public String localOPid;

        public String itemId;

        //子品号（套餐专用）
        public String subOpId = "";
        //菜品类型
        public int type;
        //拓展菜类型
        public int dishType;
        //退菜原因
        public String quitDishReason;
        //商品id
        public String goodsId;
        //套餐id
        public String packageId;
        //商品名称(中文)
        public String name;
        //商品名称(英文)
        public String enName = "";
        //规格名称
        public String skuName;
        //规格id
        public String skuId;
        public int drinkRecipeNumber;
        //商品总价
        public String sumPrice = "0";
        //商品单价
        public String price = "0";
        //商品加价
        public String plusPrice = "0";
        //商品折扣价格
        public String discountPrice = "0";
        //商品数量
        public long quantity;
        //开单时间
        public long time;
        //套餐子品信息
        public List<OrderGroupInfoBean> groupList;
        public List<AttrEntity> attrEntityList;

        public String orderId = "";

        public String shopId = "";
        //按客户拆分时的客户id
        public String customerId;
        //按客户拆分后的分数数量
        public FractionEntity fractionNum;
        public List<OrderGoodsTaxEntity> changeTaxVOS;

        public String sumTaxPrice = "0";

        public String taxPrice = "0";

        public String realPayPrice = "0";

        public String kitchenName = "";

        public String kitchenEnName = "";

        //菜单类型
        public int menuType;

        //多语言菜单id
        public String topMenuId;

        /**
         * getRealUnitPrice subtracts singleItemDiscountPrice from this value. Both fields must be
         * plain decimal text, as their "0" defaults are.
         */
        public String originalSumPrice = "0";

        public String modifyPriceReason = "";

        public String singleItemDiscountPrice = "0";

        public String skuCnName = "";
        //是否是称重商品（0非称重，1称重）
        public int weightEnable;
        public long weightUnitId;
        public String weightUnit;

        public String weightCnName;
        //称重商品实际数量
        public String goodsWeight = "0";

        public String foodDiscountPercent = "0";

        public String foodDiscountPrice = "0";

        public String foodDiscountReason = "";

        public String foodDiscountPrintReason = "0";

        public int saveStatus = -1;
        public boolean isNewPrintKitchen;
        public boolean shouldProcessPrintKitchen;
        public boolean needPrintKitchen;
        /**
         * Epoch milliseconds that isDelayNow compares with the system clock. The default 0 always
         * lies in the past.
         */
        public long delaySendTime;
        public String delayTotalMinutes = "";
        public String serverUserName = "";

        public String extInfo;

        public String bubbleTeaRecipeCode = "";
        public String bubbleTeaCupTypeCode = "";

        /**
         * Read and written through isWithDivider and setWithDivider, and parceled as a byte.
         */
        public boolean withDivider;

        public int sortPrimary;

        public int sortSecondary;

        /**
         * transient keeps Gson from writing or reading this field. The Parcel methods don't carry
         * it either, so it exists only on this instance.
         */
        public transient String copyOriginItemId = null;

        public OrderGoodsBean() {
        }

        /**
         * Reads in exactly the sequence of OrderGoodsBean.writeToParcel. The same positional rule
         * as the order constructor applies.
         */
        protected OrderGoodsBean(Parcel in) {
            oPId = in.readString();
            localOPid = in.readString();
            itemId = in.readString();
            subOpId = in.readString();
            type = in.readInt();
            dishType = in.readInt();
            quitDishReason = in.readString();
            goodsId = in.readString();
            packageId = in.readString();
            name = in.readString();
            enName = in.readString();
            skuName = in.readString();
            skuId = in.readString();
            drinkRecipeNumber = in.readInt();
            sumPrice = in.readString();
            price = in.readString();
            plusPrice = in.readString();
            discountPrice = in.readString();
            quantity = in.readLong();
            time = in.readLong();
            // groupList items are rebuilt through OrderGroupInfoBean.CREATOR. A null list reads
            // back as null.
            groupList = in.createTypedArrayList(OrderGroupInfoBean.CREATOR);
            attrEntityList = in.createTypedArrayList(AttrEntity.CREATOR);
            orderId = in.readString();
            shopId = in.readString();
            customerId = in.readString();
            // fractionNum may be null, or may have been created earlier by getFractionNum. Either
            // way it travels with the line.
            fractionNum = in.readParcelable(FractionEntity.class.getClassLoader());
            changeTaxVOS = in.createTypedArrayList(OrderGoodsTaxEntity.CREATOR);
            sumTaxPrice = in.readString();
            taxPrice = in.readString();
            realPayPrice = in.readString();
            kitchenName = in.readString();
            kitchenEnName = in.readString();
            menuType = in.readInt();
            topMenuId = in.readString();
            originalSumPrice = in.readString();
            modifyPriceReason = in.readString();
            singleItemDiscountPrice = in.readString();
            skuCnName = in.readString();
            weightEnable = in.readInt();
            weightUnitId = in.readLong();
            weightUnit = in.readString();
            weightCnName = in.readString();
            goodsWeight = in.readString();
            foodDiscountPercent = in.readString();
            foodDiscountPrice = in.readString();
            foodDiscountReason = in.readString();
            foodDiscountPrintReason = in.readString();
            saveStatus = in.readInt();
            needPrintKitchen = in.readByte() != 0;
            delaySendTime = in.readLong();
            delayTotalMinutes = in.readString();
            serverUserName = in.readString();
            withDivider = in.readByte() != 0;
            sortPrimary = in.readInt();
            sortSecondary = in.readInt();
            extInfo = in.readString();
            bubbleTeaRecipeCode = in.readString();
            bubbleTeaCupTypeCode = in.readString();
        }

        /**
         * createTypedArrayList in the order's Parcel constructor calls this to rebuild list and
         * unSplitGoodsList.
         */
        public static final Creator<OrderGoodsBean> CREATOR = new Creator<OrderGoodsBean>() {
            @Override
            public OrderGoodsBean createFromParcel(Parcel in) {
                return new OrderGoodsBean(in);
            }

            @Override
            public OrderGoodsBean[] newArray(int size) {
                return new OrderGoodsBean[size];
            }
        };

        /**
         * 对 整单需要处理成向上取值的地方,处理数字保留整数的问题
         */

        public int getRealNumInt() {
            // With a customer, getFractionNum guarantees a fraction, creating quantity/1 if
            // needed, and its getCeilIntValue gives the count. Without a customer, quantity is
            // narrowed to int.
            if (!TextUtils.isEmpty(customerId)) {
                return getFractionNum().getCeilIntValue();
            } else {
                return (int) quantity;
            }
        }

        /**
         * 称重商品直接返回对应的重量，
         * 普通商品则返回向上取整的份数
         */
        public BigDecimal getOrderNum() {
            // A weighed line reports its weight, not a count.
            if (weightEnable == 1) {
                try {
                    // "1.25" becomes 1.25. A null goodsWeight or non-numeric text throws inside
                    // the BigDecimal constructor and is turned into zero by the catch.
                    return new BigDecimal(goodsWeight);
                } catch (Exception e) {
                    return BigDecimal.ZERO;
                }
            }
            // A non-weighed line goes through getRealNumInt, so quantity 3 with no customer gives
            // 3.
            return BigDecimal.valueOf(getRealNumInt());
        }


        // 完整的实际数量
        public String getRealNumPlainStr() {
            // With a customer, the fraction's own text form is returned. Otherwise the quantity is
            // returned as plain digits.
            if (!TextUtils.isEmpty(customerId)) {
                return getFractionNum().toString();
            } else {
                return String.valueOf(quantity);
            }
        }

        public FractionEntity getFractionNum() {
            // Creates the fraction lazily and stores it, so quantity 2 with a customer becomes
            // 2/1. Later calls and writeToParcel then see that same object. With no customer and
            // no stored fraction, null is returned.
            if (fractionNum == null && !TextUtils.isEmpty(customerId)) {
                fractionNum = new FractionEntity((int) quantity, 1);
            }
            return fractionNum;
        }

        public boolean isWithDivider() {
            return withDivider;
        }

        public void setWithDivider(boolean withDivider) {
            this.withDivider = withDivider;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(oPId);
            parcel.writeString(localOPid);
            parcel.writeString(itemId);
            parcel.writeString(subOpId);
            parcel.writeInt(type);
            parcel.writeInt(dishType);
            parcel.writeString(quitDishReason);
            parcel.writeString(goodsId);
            parcel.writeString(packageId);
            parcel.writeString(name);
            parcel.writeString(enName);
            parcel.writeString(skuName);
            parcel.writeString(skuId);
            parcel.writeInt(drinkRecipeNumber);
            parcel.writeString(sumPrice);
            parcel.writeString(price);
            parcel.writeString(plusPrice);
            parcel.writeString(discountPrice);
            parcel.writeLong(quantity);
            parcel.writeLong(time);
            parcel.writeTypedList(groupList);
            parcel.writeTypedList(attrEntityList);
            parcel.writeString(orderId);
            parcel.writeString(shopId);
            parcel.writeString(customerId);
            // Writes whatever fraction is stored, including null, so a fraction created lazily is
            // kept.
            parcel.writeParcelable(fractionNum, flags);
            parcel.writeTypedList(changeTaxVOS);
            parcel.writeString(sumTaxPrice);
            parcel.writeString(taxPrice);
            parcel.writeString(realPayPrice);
            parcel.writeString(kitchenName);
            parcel.writeString(kitchenEnName);
            parcel.writeInt(menuType);
            parcel.writeString(topMenuId);
            parcel.writeString(originalSumPrice);
            parcel.writeString(modifyPriceReason);
            parcel.writeString(singleItemDiscountPrice);
            parcel.writeString(skuCnName);
            parcel.writeInt(weightEnable);
            parcel.writeLong(weightUnitId);
            parcel.writeString(weightUnit);
            parcel.writeString(weightCnName);
            parcel.writeString(goodsWeight);
            parcel.writeString(foodDiscountPercent);
            parcel.writeString(foodDiscountPrice);
            parcel.writeString(foodDiscountReason);
            parcel.writeString(foodDiscountPrintReason);
            parcel.writeInt(saveStatus);
            parcel.writeByte((byte) (needPrintKitchen ? 1 : 0));
            parcel.writeLong(delaySendTime);
            parcel.writeString(delayTotalMinutes);
            parcel.writeString(serverUserName);
            parcel.writeByte((byte) (withDivider ? 1 : 0));
            parcel.writeInt(sortPrimary);
            parcel.writeInt(sortSecondary);
            parcel.writeString(extInfo);
            parcel.writeString(bubbleTeaRecipeCode);
            parcel.writeString(bubbleTeaCupTypeCode);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Same test as the weighed branch of getOrderNum: only weightEnable 1 counts.
         */
        public boolean isWeight() {
            return weightEnable == 1;
        }

        /**
         * 如果有单品折扣，则取折后价格
         */
        public String getRealUnitPrice() {
            // Both strings must be valid BigDecimal text. A non-numeric string throws
            // NumberFormatException, which this method does not catch.
            BigDecimal total = new BigDecimal(originalSumPrice);
            BigDecimal discount = new BigDecimal(singleItemDiscountPrice);
            // compareTo greater than -1 means the discount is equal to or larger than the total. A
            // total of 12 with a discount of 15 gives "0", and a fresh line with both at "0" also
            // gives "0".
            if (discount.compareTo(total) > -1) {
                return "0";
            } else {
                // 12.50 minus 2.255 is 10.245, which rounds HALF_UP to "10.25". 10 minus 3 gives
                // "7.00".
                return total.subtract(discount).setScale(2, RoundingMode.HALF_UP).toString();
            }
        }

        public String getFoodPrice() {
            // Returns the sumPrice string as stored, with no parsing or rounding.
            return sumPrice;
        }

        public String getDefaultGoodsName() {
            // Uses kitchenName when it is non-empty, and falls back to name otherwise.
            if (TextUtils.isEmpty(kitchenName)) {
                return name;
            }
            return kitchenName;
        }

        public String getCnGoodsName() {
            // Uses kitchenEnName when it is non-empty, and falls back to enName otherwise.
            if (TextUtils.isEmpty(kitchenEnName)) {
                return enName;
            } else {
                return kitchenEnName;
            }
        }


        public boolean isDelayNow() {
            // Inclusive, so a send time equal to the current millisecond still counts as delayed.
            return delaySendTime >= System.currentTimeMillis();
        }
    }


    /**
     * One group of a set-menu line, holding the items chosen within that group.
     */
    public static class OrderGroupInfoBean
            implements Parcelable {
        //商品分组id
        public String groupId;

        public String groupName;

        public int model;

        public List<OrderGroupItemBean> itemList;

        public OrderGroupInfoBean() {
        }

        protected OrderGroupInfoBean(Parcel in) {
            groupId = in.readString();
            groupName = in.readString();
            model = in.readInt();
            // The list is created before readList fills it, so itemList is never null after a
            // Parcel read.
            itemList = new ArrayList<>();
            // readList rebuilds each element from the type tag that writeList stored. The class
            // loader lets it find OrderGroupItemBean's CREATOR.
            in.readList(itemList, OrderGroupItemBean.class.getClassLoader());
        }

        public static final Creator<OrderGroupInfoBean> CREATOR = new Creator<OrderGroupInfoBean>() {
            @Override
            public OrderGroupInfoBean createFromParcel(Parcel in) {
                return new OrderGroupInfoBean(in);
            }

            @Override
            public OrderGroupInfoBean[] newArray(int size) {
                return new OrderGroupInfoBean[size];
            }
        };


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(groupId);
            parcel.writeString(groupName);
            parcel.writeInt(model);
            // writeList writes each element with its type tag. Unlike the typed lists in the outer
            // classes, it needs no CREATOR at the call site.
            parcel.writeList(itemList);
        }

    }


    /**
     * One item inside a set-menu group, with its own quantity and price strings.
     */
    public static class OrderGroupItemBean
            implements Parcelable {

        public String oPId;

        public String goodsId = "";

        public String skuId;

        public String goodsName;

        public String skuName;

        public long quantity;

        public String sumPrice;

        public String price;

        public String plusPrice;

        public String discountPrice;


        /**
         * quantity is read last, after discountPrice, because writeToParcel writes it there. This
         * differs from the order the fields are declared in.
         */
        protected OrderGroupItemBean(Parcel in) {
            oPId = in.readString();
            goodsId = in.readString();
            skuId = in.readString();
            goodsName = in.readString();
            skuName = in.readString();
            sumPrice = in.readString();
            price = in.readString();
            plusPrice = in.readString();
            discountPrice = in.readString();
            quantity = in.readLong();
        }

        public OrderGroupItemBean() {
        }

        public static final Creator<OrderGroupItemBean> CREATOR = new Creator<OrderGroupItemBean>() {
            @Override
            public OrderGroupItemBean createFromParcel(Parcel in) {
                return new OrderGroupItemBean(in);
            }

            @Override
            public OrderGroupItemBean[] newArray(int size) {
                return new OrderGroupItemBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes in the same sequence the Parcel constructor reads, ending with quantity.
            dest.writeString(oPId);
            dest.writeString(goodsId);
            dest.writeString(skuId);
            dest.writeString(goodsName);
            dest.writeString(skuName);
            dest.writeString(sumPrice);
            dest.writeString(price);
            dest.writeString(plusPrice);
            dest.writeString(discountPrice);
            dest.writeLong(quantity);
        }

    }
}
