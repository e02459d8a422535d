/*
 * Holds one order's data and copies it across Android Parcels field by field: identity, staff,
 * money amounts kept as decimal strings, tips, split payment, delivery, member and coupon details,
 * and line items. writeToParcel and the Parcel constructor form one format, so each must write and
 * read the same fields in the same order with the same primitive types. The nested OrderGoodsBean,
 * OrderGroupInfoBean and OrderGroupItemBean use the same pattern and are chained through typed
 * lists: order to goods, goods to groups, groups to items. Two helpers derive values:
 * getDeliveryEstimatedTime builds an epoch-millisecond estimate from deliveryStatus, and
 * getExtInfoObj turns the extInfo JSON text into an OrderEntity.OrderExtInfo.
 */
package com.evrivex.enginelib.business.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evrivex.common.model.FractionBean;
import com.evrivex.enginelib.entity.AntiOrderRecordEntity;
import com.evrivex.enginelib.entity.AttrEntity;
import com.evrivex.enginelib.entity.DinnerTableEntity;
import com.evrivex.enginelib.entity.OrderEntity;
import com.evrivex.enginelib.entity.OrderGoodsTaxEntity;
import com.evrivex.enginelib.entity.OrderMemberRecordEntity;
import com.evrivex.enginelib.entity.OrderPayRecordEntity;
import com.evrivex.enginelib.kernel.util.GsonUtil;

import java.time.Instant;
import java.util.List;

public class OrderInfoBean implements Parcelable {

    /**
     * Parcel.readParcelable and createTypedArrayList call this to rebuild instances, and it
     * delegates to the protected Parcel constructor, so the read order lives in that one place.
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

    public String orderId;//订单ID
    public String localOrderId;
    public String orderNo;//订单号

    public String orderNoShow = "";  // 界面显示的订单号
    public String tradeInfo = "";

    public String shopId;//店铺id
    public String userId;//操作人id
    public String username;
    public String backUserId;//取消订单操作人id
    public String backUsername;//取消订单操作人
    public String msn;//订单机器编号
    /**
     * Kept as a short but sent as an int, and the constructor narrows it back with a cast; the
     * same holds for the other short fields.
     */
    public short status;//订单状态
    public String note;//备注
    public String backNote;//退单原因
    public  String privateNote;//私有备注
    public String totalPrice;//订单总价格
    public String discountPrice;//优惠金额
    public String price;//原价
    public String cardNum;//卡号
    public short payMethod;//支付方式
    public String payMethodTitle;//支付方式标题
    public short discountMethod;//优惠方式
    public String discountMethodTitle;//优惠方式标题
    public long createTime;//下单时间
    public long updateTime;//订单更新时间
    public long payTime;//支付时间
    public long backTime;//退单时间
    public String parentId;//父订单
    public int type;//订单类型
    public int originType;//订单来源
    public int customerNumber;//用餐人数
    public List<DinnerTableEntity> tableEntityList;//餐桌
    public List<AntiOrderRecordEntity> antiOrderRecordEntityList;//反结算单列表
    public OrderMemberRecordEntity memberEntity;
    public List<OrderGoodsBean> list;
    /**
     * Widened to int by writeToParcel and cast back to short on read, so any short value survives
     * the round trip exactly.
     */
    public short roundOffType = 0;
    public String goodsTaxs;//所有商品税费
    public String taxPrice = "0";//整单税费
    public String discountPercentage = "0";//折扣百分比
    public short tipMethod = 0;//打赏方式
    public String tipMethodTitle = "";//打赏标题
    public boolean isTipCustom = false;//打赏是否自定义
    public String tipPercentage = "0";//打赏百分比
    public String tipPrice = "0";//打赏金额
    public boolean isTipGCustom = false;//打赏是否自定义
    public String tipGPercentage = "0";//打赏百分比
    public String tipGPrice = "0";//打赏金额
    public String onlineTipPercent = "0";//在线订单小费百分比
    public short splitType = 0;//自定义分账支付
    public boolean supportFixedAmount = false;//自定义分帐是否支持固定金额
    public List<OrderSplitCustomerBean> customerList;//分账的客人列表
    public List<OrderGoodsBean> unSplitGoodsList;//未选中顾客的商品列表
    public boolean isVoid = false;//是否是Void的订单
    public List<OrderPayRecordEntity> paymentRecordList;//支付方式集合
    public int paymentStatus = 1;//支付状态
    public String actualPrice = "0";//实际支付金额
    public String freeTaxNum = "";
    /**
     * A boxed Boolean so it can hold null as well as true and false; the parcel stores it as a
     * three-state byte instead of the 0/1 byte used for the plain booleans.
     */
    public Boolean isFreeTax = false;
    public int channelType = 0;// 订单渠道
    public String channelId = "";//渠道id
    public String typeName = "";//订单类型名称
    public String clientPhoneNum = "";// 用户手机号
    public String clientName = "";// 用户名
    public String pickFee = "0.0"; // 到店自取费用
    public String clientAddress = ""; // 客户地址
    public String clientSupplementAddress = "";// 附加地址
    public String clientCountry = "";// 客户国家
    public String clientCity = ""; // 客户城市
    public String clientState = "";// 客户州
    public String clientPostalCode = ""; // 邮编
    public String deliveryTime = "";//配送时间
    public String deliveryFee = "0.0";//配送费用
    public String deliveryRange = "0";//配送范围
    public long deliveryDepartureTime = 0L;//配送发出时间
    public long deliveryArrivedTime = 0L;
    /**
     * Duration in minutes; getDeliveryEstimatedTime multiplies it by 60000 in int arithmetic, so
     * it must stay below 35,792 for the product to fit an int (for example 30 gives 1,800,000 ms).
     */
    public Integer deliveryEstimatedDurationMinutes = 0;//配送预估时间
    public String deliveryLatLng = null;//位置信息
    public String deliveryPersonId = null;//配送员
    /**
     * Not among the fields written by writeToParcel or read by the Parcel constructor, so a copy
     * rebuilt from a Parcel keeps its null default.
     */
    public String deliveryPersonUserName = null;//配送员名字
    public int deliveryStatus = 0;//配送状态
    public String usedMemberPoint = "0";//已使用的会员积分
    public String memberEmail;//会员邮箱
    public String memberCardNumber;//会员卡号
    public String memberCardId;//会员卡id
    public String pointDeductPrice = "0";//积分抵扣价
    public String couponDeductPrice = "0";//优惠券抵扣价
    public String couponCode;//优惠券code码
    public String couponPointsShareEnable;//优惠券code码是否分享
    public String actualCouponDeductPrice = "0";//实际优惠券抵扣价
    public String clientOrderId;//平台订单id
    public int paymentSequence = 0;//支付排序
    public String printedInfo;
    public String convFee;
    public short printingType = 0;//出单类型
    public int tipGMethod = 0;//打赏开关
    public String originalGTipAmount = "0";
    public String extInfo;
    public String orderSourceName = "";//订单来源名
    public String serviceFeeList;
    public String pointsAmount = "0";
    public String consumeAmount = "0";
    public String cashDiscount = "0";//现金折扣
    public String cashDiscountTax = "0";//现金折扣对应的税
    public String cashDiscountGtip = "0";//现金折扣对应的小费
    /**
     * No initializer, so it starts at the int default 0, unlike its neighbours that default to "0"
     * strings.
     */
    public int cashDiscountType ;
    public int dealMethod = 0;

    public String originPrice = "0";//原价

    /**
     * Keeps every field initializer, such as paymentStatus 1 and taxPrice "0"; use this
     * constructor for new orders rather than the Parcel one.
     */
    public OrderInfoBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, which is not the declaration order
     * (tradeInfo follows the goods list, onlineTipPercent follows extInfo), so a new field must be
     * added at the same position on both sides. Each field read here replaces its initializer, so
     * a null written for orderNoShow comes back as null, not "".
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
        // readInt returns what writeInt stored from the short, so the cast cannot lose information
        // for data written by this class.
        status = (short) in.readInt();
        note = in.readString();
        backNote = in.readString();
        privateNote = in.readString();
        totalPrice = in.readString();
        discountPrice = in.readString();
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
        customerNumber = in.readInt();
        // Uses the class loader of OrderMemberRecordEntity so the concrete type can be found; a
        // null written by writeParcelable comes back as null.
        memberEntity = in.readParcelable(OrderMemberRecordEntity.class.getClassLoader());
        // createTypedArrayList returns null when writeTypedList was given a null list, so each of
        // these lists can be null after a round trip as well as empty.
        tableEntityList = in.createTypedArrayList(DinnerTableEntity.CREATOR);
        antiOrderRecordEntityList = in.createTypedArrayList(AntiOrderRecordEntity.CREATOR);
        list = in.createTypedArrayList(OrderGoodsBean.CREATOR);
        tradeInfo = in.readString();
        roundOffType = (short) in.readInt();
        goodsTaxs = in.readString();
        taxPrice = in.readString();
        discountPercentage = in.readString();
        tipMethod = (short) in.readInt();
        tipMethodTitle = in.readString();
        // Booleans travel as one byte; any nonzero value reads as true, matching the 1/0 that
        // writeToParcel emits.
        isTipCustom = in.readByte() != 0;
        tipPercentage = in.readString();
        tipPrice = in.readString();
        isTipGCustom = in.readByte() != 0;
        tipGPercentage = in.readString();
        tipGPrice = in.readString();
        splitType = (short) in.readInt();
        supportFixedAmount = in.readByte() != 0;
        customerList = in.createTypedArrayList(OrderSplitCustomerBean.CREATOR);
        unSplitGoodsList = in.createTypedArrayList(OrderGoodsBean.CREATOR);
        isVoid = in.readByte() != 0;
        paymentRecordList = in.createTypedArrayList(OrderPayRecordEntity.CREATOR);
        paymentStatus = in.readInt();
        actualPrice = in.readString();
        freeTaxNum = in.readString();
        // 0 = null, 1 = true, other = false
        byte freeTaxByte = in.readByte();
        isFreeTax = freeTaxByte == 0 ? null : freeTaxByte == 1;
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
        convFee = in.readString();
        printingType = (short) in.readInt();
        tipGMethod = in.readInt();
        originalGTipAmount = in.readString();
        extInfo = in.readString();
        onlineTipPercent = in.readString();
        orderSourceName = in.readString();
        serviceFeeList = in.readString();
        pointsAmount = in.readString();
        consumeAmount = in.readString();
        cashDiscount = in.readString();
        cashDiscountTax = in.readString();
        cashDiscountGtip = in.readString();
        cashDiscountType = in.readInt();
        originPrice = in.readString();
        deliveryDepartureTime = in.readLong();
        deliveryArrivedTime = in.readLong();
        // readInt autoboxes into the Integer field; a null on the writing side never arrives
        // because writeToParcel sends 0 in its place.
        deliveryEstimatedDurationMinutes = in.readInt();
        deliveryLatLng = in.readString();
        deliveryPersonId = in.readString();
        deliveryStatus = in.readInt();
    }

    /**
     * Returns an expected arrival time in epoch milliseconds, chosen by deliveryStatus: 0 counts
     * the duration from the current clock, 1 counts it from the parsed deliveryTime, and any other
     * value counts it from deliveryDepartureTime. For status 1 an empty or null deliveryTime gives
     * 0 rather than a time.
     */
    public long getDeliveryEstimatedTime(){
        switch (deliveryStatus){
            case 0:
                // Depends on the current clock, so an order still at status 0 yields a later
                // result on each call; with a 20-minute duration the result is now plus 1,200,000
                // ms.
                Instant instantWaiting = Instant.now().plusMillis(this.deliveryEstimatedDurationMinutes * 60000);
                return instantWaiting.toEpochMilli();
            case 1:
                if(TextUtils.isEmpty(deliveryTime)){
                    return 0;
                }
                // Instant.parse accepts only ISO-8601 instant text in UTC with a trailing Z; any
                // other format throws DateTimeParseException, which is not caught here and reaches
                // the caller.
                Instant instant = Instant.parse(deliveryTime).plusMillis(this.deliveryEstimatedDurationMinutes * 60000);
                return instant.toEpochMilli();
            default:
                // deliveryDepartureTime is a long, so the sum is computed as a long; for example
                // departure 1,000,000 with 15 minutes gives 1,000,000 + 900,000 = 1,900,000. With
                // the default departure of 0 the result is only the duration in ms.
                return this.deliveryDepartureTime+ this.deliveryEstimatedDurationMinutes* 60000;
        }
    }

    /**
     * Returns a new object on each call, so changes to the result do not go back into extInfo. If
     * extInfo is null, does not look like a JSON object, or fails to parse, an empty OrderExtInfo
     * with its own defaults comes back instead of null.
     */
    public OrderEntity.OrderExtInfo getExtInfoObj() {
        OrderEntity.OrderExtInfo extInfoObj = new OrderEntity.OrderExtInfo();
        // A cheap filter so only text wrapped in braces reaches the JSON parser; for example
        // "[1]", "" and "abc" all return the empty default object directly.
        if (extInfo != null && extInfo.startsWith("{") && extInfo.endsWith("}")) {
            try {
                extInfoObj = GsonUtil.fromJson(extInfo, OrderEntity.OrderExtInfo.class);
            } catch (Exception e) {
            }
        }
        return extInfoObj;
    }

    /**
     * Defines the parcel layout that the Parcel constructor reads back, so any change to the order
     * or to the type of a write must be mirrored there. Shorts are widened to ints, plain booleans
     * become 0/1 bytes, and lists go through writeTypedList so each element's own writeToParcel
     * runs.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(localOrderId);
        dest.writeString(orderNo);
        dest.writeString(orderNoShow);
        dest.writeString(shopId);
        dest.writeString(userId);
        dest.writeString(username);
        dest.writeString(backUserId);
        dest.writeString(backUsername);
        dest.writeString(msn);
        dest.writeInt(status);
        dest.writeString(note);
        dest.writeString(backNote);
        dest.writeString(privateNote);
        dest.writeString(totalPrice);
        dest.writeString(discountPrice);
        dest.writeString(price);
        dest.writeString(cardNum);
        dest.writeInt(payMethod);
        dest.writeString(payMethodTitle);
        dest.writeInt(discountMethod);
        dest.writeString(discountMethodTitle);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
        dest.writeLong(payTime);
        dest.writeLong(backTime);
        dest.writeString(parentId);
        dest.writeInt(type);
        dest.writeInt(originType);
        dest.writeInt(customerNumber);
        // The flags are passed through to the nested member record so it sees the same write
        // context as this order.
        dest.writeParcelable(memberEntity, flags);
        // writeTypedList accepts a null list and records that as a marker, which the reader turns
        // back into null instead of an empty list.
        dest.writeTypedList(tableEntityList);
        dest.writeTypedList(antiOrderRecordEntityList);
        dest.writeTypedList(list);
        dest.writeString(tradeInfo);
        dest.writeInt(roundOffType);
        dest.writeString(goodsTaxs);
        dest.writeString(taxPrice);
        dest.writeString(discountPercentage);
        dest.writeInt(tipMethod);
        dest.writeString(tipMethodTitle);
        dest.writeByte((byte) (isTipCustom ? 1 : 0));
        dest.writeString(tipPercentage);
        dest.writeString(tipPrice);
        dest.writeByte((byte) (isTipGCustom ? 1 : 0));
        dest.writeString(tipGPercentage);
        dest.writeString(tipGPrice);
        dest.writeInt(splitType);
        dest.writeByte((byte) (supportFixedAmount ? 1 : 0));
        dest.writeTypedList(customerList);
        dest.writeTypedList(unSplitGoodsList);
        dest.writeByte((byte) (isVoid ? 1 : 0));
        dest.writeTypedList(paymentRecordList);
        dest.writeInt(paymentStatus);
        dest.writeString(actualPrice);
        dest.writeString(freeTaxNum);
        // Maps null to 0, true to 1 and false to 2, so the reader can tell null apart from false;
        // the reader treats 2, or any value other than 0 and 1, as false.
        dest.writeByte((byte) (isFreeTax == null ? 0 : isFreeTax ? 1 : 2));
        dest.writeInt(channelType);
        dest.writeString(channelId);
        dest.writeString(typeName);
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
        dest.writeString(usedMemberPoint);
        dest.writeString(memberEmail);
        dest.writeString(memberCardNumber);
        dest.writeString(memberCardId);
        dest.writeString(pointDeductPrice);
        dest.writeString(couponDeductPrice);
        dest.writeString(couponCode);
        dest.writeString(couponPointsShareEnable);
        dest.writeString(actualCouponDeductPrice);
        dest.writeString(clientOrderId);
        dest.writeInt(paymentSequence);
        dest.writeString(printedInfo);
        dest.writeString(convFee);
        dest.writeInt(printingType);
        dest.writeInt(tipGMethod);
        dest.writeString(originalGTipAmount);
        dest.writeString(extInfo);
        dest.writeString(onlineTipPercent);
        dest.writeString(orderSourceName);
        dest.writeString(serviceFeeList);
        dest.writeString(pointsAmount);
        dest.writeString(consumeAmount);
        dest.writeString(cashDiscount);
        dest.writeString(cashDiscountTax);
        dest.writeString(cashDiscountGtip);
        dest.writeInt(cashDiscountType);
        dest.writeString(originPrice);
        dest.writeLong(deliveryDepartureTime);
        dest.writeLong(deliveryArrivedTime);
        // Null is written as the field default 0.
        dest.writeInt(deliveryEstimatedDurationMinutes == null ? 0 : deliveryEstimatedDurationMinutes);
        dest.writeString(deliveryLatLng);
        dest.writeString(deliveryPersonId);
        // Last field in the layout; adding a new field after it here and after deliveryStatus in
        // the Parcel constructor keeps both sides aligned.
        dest.writeInt(deliveryStatus);
    }

    /**
     * 0 reports that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Not read or written by the parcel methods above, so it is null on an instance rebuilt from a
     * Parcel.
     */
    public OrderInfoExtBean ext;
    /**
     * One entry inside an OrderGroupInfoBean, with its own prices, quantity and return reason; its
     * parcel layout is the constructor order below, mirrored by writeToParcel.
     */
    public static class OrderGroupItemBean implements Parcelable {
        public OrderGroupItemBean(){}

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
            // dishType is written as an int and cast back to short, in the same way as the
            // order-level short fields.
            dishType = (short) in.readInt();
            quitDishReason = in.readString();
        }
        /**
         * OrderGroupInfoBean passes this to createTypedArrayList to rebuild its itemList.
         */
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

        /**
         * Writes in the same order the Parcel constructor reads; quantity must stay a long on both
         * sides, or every field after it would shift.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(oPId);
            parcel.writeString(goodsId);
            parcel.writeString(skuId);
            parcel.writeString(goodsName);
            parcel.writeString(skuName);
            parcel.writeString(sumPrice);
            parcel.writeString(price);
            parcel.writeString(plusPrice);
            parcel.writeString(discountPrice);
            parcel.writeLong(quantity);
            parcel.writeInt(dishType);
            parcel.writeString(quitDishReason);
        }
        public String oPId;
        public String goodsId;
        public String skuId;
        public String goodsName;
        public String skuName;
        public String sumPrice;//总额
        public String price;//原价
        public String plusPrice;//加菜金额
        public String discountPrice;//优惠金额
        public long quantity;//数量
        public short dishType;//菜品类型
        public String quitDishReason;//退菜原因
    }

    /**
     * One group attached to a goods line when that line is a combination product, carrying a mode
     * value and the items inside it; OrderGoodsBean parcels a list of these.
     */
    public static class OrderGroupInfoBean implements Parcelable {
        public OrderGroupInfoBean(){}
        protected OrderGroupInfoBean(Parcel in) {
            groupId = in.readString();
            groupName = in.readString();
            model = in.readInt();
            // Rebuilding the nested list depends on OrderGroupItemBean.CREATOR and that class's
            // own field order.
            itemList = in.createTypedArrayList(OrderGroupItemBean.CREATOR);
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
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(groupId);
            parcel.writeString(groupName);
            parcel.writeInt(model);
            // Writes the item list last, matching the read in the constructor; a null list comes
            // back as null.
            parcel.writeTypedList(itemList);
        }
        public String groupId;
        public String groupName;
        public int model = 0;//套餐模式
        public List<OrderGroupItemBean> itemList;//子附件
    }

    /**
     * One ordered goods line, used both for the order's goods list and for unSplitGoodsList, with
     * nested groups, attributes, tax entries and a fraction. Its constructor and writeToParcel
     * share one field order, so a new field must be added at the same position in both.
     */
    public static class OrderGoodsBean implements Parcelable {
        public OrderGoodsBean(){}

        /**
         * Reads each field in the order writeToParcel writes it; fields with initializers such as
         * subOpId "" or saveStatus -1 take whatever value was written, including null for strings.
         */
        protected OrderGoodsBean(Parcel in) {
            oPId = in.readString();
            localOPid = in.readString();
            itemId = in.readString();
            subOpId = in.readString();
            type = in.readInt();
            goodsId = in.readString();
            packageId = in.readString();
            name = in.readString();
            enName = in.readString();
            skuName = in.readString();
            skuId = in.readString();
            sumPrice = in.readString();
            price = in.readString();
            plusPrice = in.readString();
            discountPrice = in.readString();
            quantity = in.readLong();
            time = in.readLong();
            dishType = (short) in.readInt();
            quitDishReason = in.readString();
            // Goods lines parcel their groups, and each group parcels its items, so a change in
            // either nested layout affects how the goods list is read.
            groupList = in.createTypedArrayList(OrderGroupInfoBean.CREATOR);
            attrEntityList = in.createTypedArrayList(AttrEntity.CREATOR);
            orderId = in.readString();
            shopId = in.readString();
            customerId = in.readString();
            // Rebuilt with the FractionBean class loader; a null written for fractionNum comes
            // back as null.
            fractionNum = in.readParcelable(FractionBean.class.getClassLoader());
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
            delaySendTime = in.readLong();
            delayTotalMinutes = in.readString();
            serverUserName = in.readString();
            drinkRecipeNumber = in.readInt();
            // A nonzero byte reads as true, matching the 1/0 written by writeToParcel.
            withDivider = in.readByte() != 0;
            sortPrimary = in.readInt();
            sortSecondary = in.readInt();
            extInfo = in.readString();
            drinkRecipeNumberZW = in.readString();

        }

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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(oPId);
            parcel.writeString(localOPid);
            parcel.writeString(itemId);
            parcel.writeString(subOpId);
            parcel.writeInt(type);
            parcel.writeString(goodsId);
            parcel.writeString(packageId);
            parcel.writeString(name);
            parcel.writeString(enName);
            parcel.writeString(skuName);
            parcel.writeString(skuId);
            parcel.writeString(sumPrice);
            parcel.writeString(price);
            parcel.writeString(plusPrice);
            parcel.writeString(discountPrice);
            parcel.writeLong(quantity);
            parcel.writeLong(time);
            parcel.writeInt(dishType);
            parcel.writeString(quitDishReason);
            parcel.writeTypedList(groupList);
            parcel.writeTypedList(attrEntityList);
            parcel.writeString(orderId);
            parcel.writeString(shopId);
            parcel.writeString(customerId);
            // Passes the caller's flags on to the nested FractionBean.
            parcel.writeParcelable(fractionNum, i);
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
            parcel.writeLong(delaySendTime);
            parcel.writeString(delayTotalMinutes);
            parcel.writeString(serverUserName);
            parcel.writeInt(drinkRecipeNumber);
            parcel.writeByte((byte) (withDivider ? 1 : 0));
            parcel.writeInt(sortPrimary);
            parcel.writeInt(sortSecondary);
            parcel.writeString(extInfo);
            // Last field of the goods layout; new fields go after this write and after the
            // matching read at the end of the constructor.
            parcel.writeString(drinkRecipeNumberZW);
        }

        public String oPId;
        public String localOPid;
        public String itemId;
        /**
         * Defaults to "" for lines created with the no-arg constructor; the Parcel constructor
         * replaces it with whatever value was written.
         */
        public String subOpId = "";
        public int type;
        public String goodsId;
        public String packageId;
        public String name;
        public String enName ="";
        public String skuName;
        public String skuId;
        /**
         * Amounts are decimal strings that default to "0", so code doing arithmetic on them must
         * parse them first.
         */
        public String sumPrice = "0";
        public String price = "0";
        public String plusPrice = "0";
        public String discountPrice = "0";
        public long quantity;
        public long time;
        public short dishType;
        public String quitDishReason;
        /**
         * Used when type marks the line as a combination product; it can be null after a parcel
         * round trip if a null list was written.
         */
        public List<OrderGroupInfoBean> groupList;//如果type是组合产品，这里是组合信息
        public List<AttrEntity> attrEntityList;
        public String orderId = "";
        public String shopId = "";
        /**
         * Used by split payment to tie this line to a customer; lines not tied to any customer go
         * in the order's unSplitGoodsList.
         */
        public String customerId;//产品分账对应的是哪个顾客id
        public FractionBean fractionNum;//分数

        public List<OrderGoodsTaxEntity> changeTaxVOS;//商品税费列表
        public String sumTaxPrice = "0";//商品总额的税费
        public String taxPrice = "0";//商品单个的税费
        public String realPayPrice = "0";//实际支付金额
        public String kitchenName = "";
        public String kitchenEnName = "";

        public int menuType;//菜品类型

        public String topMenuId;//所属顶层菜品ID

        public String originalSumPrice = "";//原始单品总额
        public String modifyPriceReason = "";//改折原因
        public String singleItemDiscountPrice = "0";//单品菜打折优惠金额

        public String skuCnName = "";
        public int weightEnable;
        public long weightUnitId;
        public String weightUnit = "";
        public String weightCnName = "";
        public String goodsWeight = "0.0";//重量
        public String foodDiscountPercent = "0";
        public String foodDiscountPrice = "0";
        public String foodDiscountReason = "";
        public String foodDiscountPrintReason = "0";//是否需要打印改折原因

        /**
         * Starts at -1 instead of the int default 0; the value, -1 included, survives the parcel
         * because it is sent with writeInt.
         */
        public int saveStatus = -1;
        public long delaySendTime = 0L;//延时发送时间
        public String delayTotalMinutes = "";//记录总时长

        public String serverUserName = "";//服务员名

        public int drinkRecipeNumber;//出餐号

        public String drinkRecipeNumberZW = "";

        public boolean withDivider = false;//下面是否需要一条线分割

        public int sortPrimary = 0;
        public int sortSecondary = 0;
        public String extInfo;
    }
}
