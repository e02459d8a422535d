/*
 * One customer's share of a split order: amounts, discount, tip, service fee, payment, member and
 * coupon data, and delivery details, mostly kept as decimal strings. As a Parcelable, its Parcel
 * constructor and writeToParcel must stay a mirrored pair with an identical field sequence. As a
 * MultiItemEntity, a multi-type list adapter can place it using a fixed row type.
 * getPayableOrPaidPrice chooses between the receivable amount and the collected amount according
 * to the order status.
 */
package com.evrivex.clientlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class OrderSplitCustomerEntity implements Parcelable, MultiItemEntity {
    /**
     * Declared first but written and read last in the parcel sequence; only the parcel order
     * matters for the format.
     */
    public String memberEmail;
    /**
     * Most string fields default to "" or "0", so a new instance starts without nulls. A value
     * restored from a Parcel is still null if null was written.
     */
    public String customerId = "";
    public String parentId = "";
    public String orderId = "";
    public String orderNo = "";
    public String shopId = "";
    public String tradeInfo = "";
    public String memberId = "";
    public String msn = ""; //pos id
    public short splitType = 0;
    public boolean isFixedAmount = false;  // 固定的费用金额
    public short amountType = 0;     // 1-金额，2-比例
    public String amountPercentage = "0";
    public short roundOffType = 0;// 0：不抹角,1:抹分,2:抹角,9:分摊尾差
    public String goodsTaxs; //不拆，整单读取

    public String note = "";
    public String totalPrice = "0"; // 不折、不税、不服的总金额
    public short discountMethod = 0; // 0不单折扣，1空气折扣，2百分比折扣，3固定折扣
    public String discountMethodTitle= ""; // 折扣名称
    public String discountPercentage = "0"; // 折扣数据
    public String discountPrice = "0";  // 折扣金额
    public short tipMethod = 0;     // 默认客户小费方式：0不加；1自定义；2按人；3按百分比
    public String tipMethodTitle = "";      // 客户小费方式名称
    public boolean isTipCustom = false;  // 是否为自定义
    public String tipPercentage = "0";
    public String tipPrice = "0"; //小费金额
    public String taxPrice = "0";  //费用总金额
    public boolean isTipGCustom = false;  // 服务费是否为自定义
    public String tipGPercentage = "0";
    public String tipGPrice = "0"; // 服务费金额
    /**
     * This is the figure getPayableOrPaidPrice returns whenever status is not 1.
     */
    public String price = "0";   // 计算价格 应收应付金额

    /**
     * Only status 1 makes getPayableOrPaidPrice return actualPrice instead of price.
     */
    public short status = 0; //订单状态 0未结 1已结 2退单
    public String backNote = "";      //退单说明
    public short payMethod = 0; // 1微信 2支付宝 3distinct 4现金 5刷卡 6优惠券 7会员卡 8团购 9qq钱包 10百度钱包
    public String payMethodTitle = ""; // 支付方式名称
    public long payTime;       //支付时间(ms)
    public long backTime;      //退单时间(ms)
    public long terminalCreatedAt;    //下单时间(ms)
    public int mergeNum = 1;
    public String userId = "";  //结算收银员iD
    public String username= "";
    public String backUserId= "";
    public String backUsername= "";
    /**
     * Null by default. writeTypedList records a null list as length -1 and createTypedArrayList
     * returns null for it, so null survives a round trip.
     */
    public List<OrderInfoBean.OrderGoodsBean> goodsList;// 客户订单商品详情
    public boolean isVoid = false;
    /**
     * Defaults to 1, so a new share counts as fully paid until it is set to 0.
     */
    public int paymentStatus = 1; //0：部分支付，1全部支付
    public List<PaymentRecordEntity> paymentRecordList;
    /**
     * Returned by getPayableOrPaidPrice once status is 1.
     */
    public String actualPrice = "0"; //实收金额

    public String usedMemberPoint = "0";//使用积分数量
    public String memberCardNumber;//会员卡/积分 卡号
    public String memberCardId; // 会员卡 id
    public String pointDeductPrice = "0";//积分抵扣金额
    public String couponDeductPrice = "0";//计划减免金额（包括积分抵扣和优惠券）
    public String couponCode;
    public String couponPointsShareEnable;
    public String actualCouponDeductPrice = "0";//实际减免金额（不包括积分抵扣）
    //地址
    public String clientPhoneNum = ""; //客户手机号
    public String clientName = "";  //客户称呼
    public String pickFee = "0.0";
    public String clientAddress = ""; // 客户地址
    public String clientSupplementAddress = ""; // 补充客户地址（门牌号）
    public String clientCountry = ""; //国家
    public String clientCity = ""; //城市
    public String clientState = ""; //省份
    public String clientPostalCode = ""; //客户邮编
    public String deliveryTime = "";
    public String deliveryFee = "0";
    public String deliveryRange = "0";
    public String convFee;
    public String extInfo;
    public int tipGMethod = 0;          // 服务费方式：0不加；1自定义；2按人；3按百分比
    /**
     * A boxed Boolean that writeToParcel unboxes, so it must be non-null when the object is
     * parcelled. Reading always restores a non-null value.
     */
    public Boolean isFreeTax = false;
    public int type; //订单类型 前端自用
    public String freeTaxNum = "";

    public boolean isClientNewCreate = false;//判断客户是否新创建
    public String pointsAmount = "";
    public String consumeAmount = "";

    public String serviceFeeList;
    public int customerNumber;
    public int originType; // 3 t，6 o

    public String cashDiscount = "0";//现金折扣
    public int cashDiscountType;//现金折扣方式
    public String originPrice = "0"; //原价
    public String cashDiscountTax = "0"; //扣减折扣的税
    public String cashDiscountGtip = "0"; //扣减折扣的小费

    public OrderSplitCustomerEntity() {
    }


    /**
     * Multi-item adapters from this library choose a layout by this value. Every instance returns
     * 2, so all customer rows share one layout.
     */
    @Override
    public int getItemType() {
        return 2;
    }


    /**
     * Reads fields in exactly the sequence writeToParcel writes them, which is not the declaration
     * order.
     */
    protected OrderSplitCustomerEntity(Parcel in) {
        customerId = in.readString();
        parentId = in.readString();
        orderId = in.readString();
        orderNo = in.readString();
        shopId = in.readString();
        tradeInfo = in.readString();
        memberId = in.readString();
        msn = in.readString();
        // Short fields travel as int and are narrowed back with a cast. The value fits because it
        // was a short when written.
        splitType = (short)in.readInt();
        // Booleans travel as one byte, and any nonzero value reads as true.
        isFixedAmount = in.readByte() != 0;
        amountType = (short)in.readInt();
        amountPercentage = in.readString();
        roundOffType = (short)in.readInt();
        goodsTaxs = in.readString();
        note = in.readString();
        totalPrice = in.readString();
        discountMethod = (short)in.readInt();
        discountMethodTitle = in.readString();
        discountPercentage = in.readString();
        discountPrice = in.readString();
        tipMethod = (short)in.readInt();
        tipMethodTitle = in.readString();
        isTipCustom = in.readByte() != 0;
        tipPercentage = in.readString();
        tipPrice = in.readString();
        taxPrice = in.readString();
        isTipGCustom = in.readByte() != 0;
        tipGPercentage = in.readString();
        tipGPrice = in.readString();
        price = in.readString();
        status = (short)in.readInt();
        backNote = in.readString();
        payMethod = (short)in.readInt();
        payMethodTitle = in.readString();
        payTime = in.readLong();
        backTime = in.readLong();
        terminalCreatedAt = in.readLong();
        mergeNum = in.readInt();
        userId = in.readString();
        username = in.readString();
        backUserId = in.readString();
        backUsername = in.readString();
        // Each element is rebuilt by its own CREATOR, so the element class's parcel format must
        // match on both ends.
        goodsList = in.createTypedArrayList(OrderInfoBean.OrderGoodsBean.CREATOR);
        isVoid = in.readByte() != 0;
        paymentStatus = in.readInt();
        // Same null and length handling as goodsList, with each payment record rebuilt through
        // PaymentRecordEntity's CREATOR.
        paymentRecordList = in.createTypedArrayList(PaymentRecordEntity.CREATOR);
        actualPrice = in.readString();
        usedMemberPoint = in.readString();
        memberCardNumber = in.readString();
        memberCardId = in.readString();
        pointDeductPrice = in.readString();
        couponDeductPrice = in.readString();
        couponCode = in.readString();
        couponPointsShareEnable = in.readString();
        actualCouponDeductPrice = in.readString();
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
        convFee = in.readString();
        extInfo = in.readString();
        tipGMethod = in.readInt();
        isFreeTax = in.readByte() != 0;
        type = in.readInt();
        freeTaxNum = in.readString();
        isClientNewCreate = in.readByte() != 0;
        // These three come before pointsAmount and consumeAmount here and in writeToParcel, unlike
        // their declaration order.
        serviceFeeList = in.readString();
        customerNumber = in.readInt();
        originType = in.readInt();
        pointsAmount = in.readString();
        consumeAmount = in.readString();
        cashDiscount = in.readString();
        cashDiscountType = in.readInt();
        originPrice = in.readString();
        cashDiscountTax = in.readString();
        cashDiscountGtip = in.readString();
        // The last read, mirroring the final write in writeToParcel.
        memberEmail = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence must stay identical to the Parcel constructor. A field added on only one
        // side would misalign every later read.
        dest.writeString(customerId);
        dest.writeString(parentId);
        dest.writeString(orderId);
        dest.writeString(orderNo);
        dest.writeString(shopId);
        dest.writeString(tradeInfo);
        dest.writeString(memberId);
        dest.writeString(msn);
        // The short widens to int here, and the constructor casts it back.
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
        dest.writeString(taxPrice);
        dest.writeByte((byte) (isTipGCustom ? 1 : 0));
        dest.writeString(tipGPercentage);
        dest.writeString(tipGPrice);
        dest.writeString(price);
        dest.writeInt(status);
        dest.writeString(backNote);
        dest.writeInt(payMethod);
        dest.writeString(payMethodTitle);
        dest.writeLong(payTime);
        dest.writeLong(backTime);
        dest.writeLong(terminalCreatedAt);
        dest.writeInt(mergeNum);
        dest.writeString(userId);
        dest.writeString(username);
        dest.writeString(backUserId);
        dest.writeString(backUsername);
        // Writes the list length, then each element through its own writeToParcel.
        dest.writeTypedList(goodsList);
        dest.writeByte((byte) (isVoid ? 1 : 0));
        dest.writeInt(paymentStatus);
        dest.writeTypedList(paymentRecordList);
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
        dest.writeString(extInfo);
        dest.writeInt(tipGMethod);
        dest.writeByte((byte) (isFreeTax ? 1 : 0));
        dest.writeInt(type);
        dest.writeString(freeTaxNum);
        dest.writeByte((byte) (isClientNewCreate ? 1 : 0));
        dest.writeString(serviceFeeList);
        dest.writeInt(customerNumber);
        dest.writeInt(originType);
        dest.writeString(pointsAmount);
        dest.writeString(consumeAmount);
        dest.writeString(cashDiscount);
        dest.writeInt(cashDiscountType);
        dest.writeString(originPrice);
        dest.writeString(cashDiscountTax);
        dest.writeString(cashDiscountGtip);
        // A new field is safest appended after this write and after the last read in the
        // constructor, at the same position on both sides.
        dest.writeString(memberEmail);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to recreate the entity from a Parcel.
     */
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

    // 已结订单返回实收金额，否则返回应收金额
    public String getPayableOrPaidPrice(){
        // Example: with status 1, price "20.00" and actualPrice "18.00", the method returns
        // "18.00"; with status 0 or 2 it returns "20.00". The stored string is returned as is,
        // without parsing.
        if(status==1){
            return this.actualPrice;
        }else {
            return this.price;
        }
    }


}
