/*
 * Holds one split sub-order of a parent order with its split settings, discount, tip, tax,
 * payment, refund, member, coupon and delivery data, and moves it through Android Parcels. Most
 * amounts are held as text such as "0" rather than as numbers. The Parcel constructor and
 * writeToParcel share one positional format, in which goods lines and payment records are nested
 * lists rebuilt by the CREATORs of OrderInfoBean.OrderGoodsBean and OrderPayRecordEntity.
 * Separately, getExtInfoObj turns the extInfo JSON text into an OrderEntity.OrderExtInfo through
 * GsonUtil.
 */
package com.evrivex.enginelib.business.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrivex.enginelib.entity.OrderEntity;
import com.evrivex.enginelib.entity.OrderPayRecordEntity;
import com.evrivex.enginelib.kernel.util.GsonUtil;

import java.util.List;

public class OrderSplitCustomerBean implements Parcelable {

    /**
     * 子单id(注：分单传null)
     */
    public String customerId = "";
    /**
     * 上一个子单id(注：无父级为空串)
     */
    public String parentId = "";
    /**
     * 父订单id(注：订单信息时全为父级)
     */
    public String orderId = "";
    /**
     * 父订单号
     */
    public String orderNo = "";
    /**
     * 门店id
     */
    public String shopId = "";
    /**
     * 商户交易相关json数据
     */
    public String tradeInfo = "";
    /**
     * 会员id
     */
    public String memberId = "";
    /**
     * 运营节点
     */
    public String msn = "";
    /**
     * 子单拆分类型：0任意拆，1均等拆，2指定商品拆单
     */
    public short splitType = 0;
    /**
     * true 是指定分单
     * false 是任意拆单
     */
    public boolean isFixedAmount = false;
    /**
     * 分单金额类型 1：百分比 2：金额
     */
    public short amountType = 0;

    /**
     * Text amount with default "0", parcelled right after amountType.
     */
    public String amountPercentage = "0";
    /**
     * 取整方式：0不取整，1四舍，2五入，3进位，4去尾
     */
    public short roundOffType = 0;
    /**
     * 备注
     */
    public String note = "";
    /**
     * 商品价格(rootId交易)
     */
    public String totalPrice = "0";
    /**
     * 折扣类型（0无 1 百分比折扣 2 固定金额折扣）
     */
    public short discountMethod = 0;
    /**
     * 折扣名称
     */
    public String discountMethodTitle = "";
    /**
     * 折扣百分比
     */
    public String discountPercentage = "0";
    /**
     * 折扣金额
     */
    public String discountPrice = "0";

    /**
     * 主tip 类型（0无 1 百分比折扣 2 固定金额折扣）
     */
    public short tipMethod = 0;
    /**
     * 主tip 名称
     */
    public String tipMethodTitle = "";
    /**
     * 是否是自定义主tip（true：是 false：否）
     */
    public boolean isTipCustom = false;
    /**
     * tip百分比
     */
    public String tipPercentage = "0";
    /**
     * tip价格
     */
    public String tipPrice = "0";
    /**
     * 税额
     */
    public String taxPrice = "0";
    /**
     * 总价
     */
    public String price = "0";
    /**
     * 订单状态 1未到账 100已退款 103已作废 104已废弃 105已完成
     */
    public short status = 0;
    /**
     * 退款备注
     */
    public String backNote = "";
    /**
     * 支付方式
     */
    public short payMethod = 0;
    /**
     * 支付方式：显示名称
     */
    public String payMethodTitle = "";
    /**
     * 支付时间
     */
    public long payTime;
    /**
     * 退款时间
     */
    public long backTime;
    /**
     * 交易时间
     */
    public long terminalCreatedAt;
    /**
     * 多笔数量
     */
    public int mergeNum = 1;
    /**
     * 多笔商品信息
     */
    public List<OrderInfoBean.OrderGoodsBean> goodsList;
    /**
     * 客户Id
     */
    public String userId = "";
    /**
     * 客户名
     */
    public String username = "";
    /**
     * 退款人id
     */
    public String backUserId = "";
    /**
     * 退款人名字
     */
    public String backUsername = "";
    /**
     * 是否是作废
     */
    public boolean isVoid = false;
    /**
     * 支付状态 1待付款 2已付款 3正在退款 4已退款 5已完成 6已取消
     */
    public int paymentStatus = 1;
    /**
     * 是否是自定义sub tip（true：是 false：否）
     */
    public boolean isTipGCustom = false;
    /**
     * sub Tip 占比
     */
    public String tipGPercentage = "0";

    /**
     * Text amount paired with tipGPercentage and parcelled directly after it.
     */
    public String tipGPrice = "0";
    /**
     * 实际价格
     */
    public String actualPrice = "0";
    /**
     * 消费的总积分
     */
    public String usedMemberPoint = "0";
    /**
     * mpp抵扣金额（积分部分 均等金额部分不用计算）
     */
    public String pointDeductPrice = "0";
    /**
     * 使用优惠券抵扣的金额（优惠券和均等部分均计算）
     */
    public String couponDeductPrice = "0";
    /**
     * couponDeductPrice-均等金额部分
     */
    public String actualCouponDeductPrice = "0";
    /**
     * 用户手机号
     */
    public String clientPhoneNum = "";
    /**
     * 用户名称
     */
    public String clientName = "";
    /**
     * pickup fee
     */
    public String pickFee = "0.0";
    /**
     * client address
     */
    public String clientAddress = "";
    /**
     * client supplement address
     */
    public String clientSupplementAddress = "";
    /**
     * client country
     */
    public String clientCountry = "";
    /**
     * client city
     */
    public String clientCity = "";
    /**
     * client state
     */
    public String clientState = "";
    /**
     * client postal code
     */
    public String clientPostalCode = "";
    /**
     * 配送时间
     */
    public String deliveryTime = "";
    /**
     * 配送费用
     */
    public String deliveryFee = "0.0";
    /**
     * 配送范围
     */
    public String deliveryRange = "0";
    /**
     * 优惠券码
     */
    public String couponCode;

    /**
     * Kept as a String, not a boolean, and parcelled as a string between couponCode and
     * actualCouponDeductPrice.
     */
    public String couponPointsShareEnable;
    /**
     * 会员卡号
     */
    public String memberCardNumber;

    public String memberCardId; //会员卡Id
    /**
     * sub tip 类型
     */
    public int tipGMethod = 0;

    public String extInfo;//额外信息
    public String memberEmail;
    public String convFee;//小费费用
    /**
     * Parcelled as a single byte, 1 for true, like the other boolean fields.
     */
    public boolean isFreeTax;//是否免税
    public String freeTaxNum;//免税号
    public int type;//订单类型
    /**
     * 子单序号，保持与原单一致
     */
    public int customerNumber;
    /**
     * 订单来源(0.Mpp，1.Deliveroo，2.Uber,3.Just eat)
     */
    public int originType;
    /**
     * 服务费列表
     */
    public String serviceFeeList;
    /**
     * 消费的总积分
     */
    public String pointsAmount = "0";
    /**
     * 享受积分抵现金额
     */
    public String consumeAmount = "0";
    /**
     * 折扣金额
     */
    public String cashDiscount = "0";
    /**
     * 折扣额 1+(integral_off/10 百分比)  2金额
     */
    public int cashDiscountType;
    /**
     * 折扣税额
     */
    public String cashDiscountTax = "0";
    /**
     * 折扣gtip
     */
    public String cashDiscountGtip = "0";

    /**
     * 订单原始价格
     */
    public String originPrice;
    /**
     * 商品的类目Id 对应tax （免税）
     */
    public String goodsTaxs;

    /**
     * 该子单下的支付记录
     */
    public List<OrderPayRecordEntity> paymentRecordList;
    /**
     * 扩展信息
     */
    public OrderEntity.OrderExtInfo getExtInfoObj() {
        // Starts from a new default object, which is returned whenever extInfo is null, not shaped
        // like a JSON object, or fails to parse.
        OrderEntity.OrderExtInfo ext = new OrderEntity.OrderExtInfo();
        // Only text that starts with '{' and ends with '}' is parsed; for example null or "[1]"
        // skips parsing and yields the default object.
        if (extInfo != null && extInfo.startsWith("{") && extInfo.endsWith("}")) {
            try {
                // Any exception from parsing is swallowed, leaving the default object built above
                // as the result.
                ext = GsonUtil.fromJson(extInfo, OrderEntity.OrderExtInfo.class);
            } catch (Exception unused) {
            }
        }
        return ext;
    }

    public OrderSplitCustomerBean() {
    }

    /**
     * Reads every field in exactly the sequence writeToParcel writes. Several sit out of
     * declaration order: goodsTaxs after roundOffType, paymentRecordList after isVoid,
     * memberCardNumber and memberCardId after usedMemberPoint, couponCode and
     * couponPointsShareEnable after couponDeductPrice. A new field must go at the same position on
     * both sides.
     */
    protected OrderSplitCustomerBean(Parcel in) {
        // Each assignment replaces the field's default such as "" or "0", so a null written by the
        // sender arrives as null.
        customerId = in.readString();
        parentId = in.readString();
        orderId = in.readString();
        orderNo = in.readString();
        shopId = in.readString();
        tradeInfo = in.readString();
        memberId = in.readString();
        msn = in.readString();
        // Short fields travel as ints; the cast back is lossless because each value was a short
        // when written.
        splitType = (short) in.readInt();
        // Booleans travel as one byte, and any non-zero byte reads as true.
        isFixedAmount = in.readByte() != 0;
        amountType = (short) in.readInt();
        amountPercentage = in.readString();
        roundOffType = (short) in.readInt();
        // Read here rather than beside the other tax fields because writeToParcel writes it right
        // after roundOffType.
        goodsTaxs = in.readString();

        note = in.readString();
        totalPrice = in.readString();
        discountMethod = (short) in.readInt();
        discountMethodTitle = in.readString();
        discountPercentage = in.readString();
        discountPrice = in.readString();
        tipMethod = (short) in.readInt();
        tipMethodTitle = in.readString();
        isTipCustom = in.readByte() != 0;
        tipPercentage = in.readString();
        tipPrice = in.readString();
        taxPrice = in.readString();
        price = in.readString();
        status = (short) in.readInt();
        backNote = in.readString();
        payMethod = (short) in.readInt();
        payMethodTitle = in.readString();
        payTime = in.readLong();
        backTime = in.readLong();
        terminalCreatedAt = in.readLong();
        // The default of 1 applies only to new beans; a written 0 or negative count is kept as is.
        mergeNum = in.readInt();
        // Each goods element is rebuilt by OrderInfoBean.OrderGoodsBean's CREATOR; a null list
        // written by writeTypedList comes back as null.
        goodsList = in.createTypedArrayList(OrderInfoBean.OrderGoodsBean.CREATOR);
        userId = in.readString();

        username = in.readString();
        backUserId = in.readString();
        backUsername = in.readString();
        isVoid = in.readByte() != 0;

        // Payment records are rebuilt with OrderPayRecordEntity's CREATOR and precede
        // paymentStatus in the stream.
        paymentRecordList = in.createTypedArrayList(OrderPayRecordEntity.CREATOR);
        paymentStatus = in.readInt();
        isTipGCustom = in.readByte() != 0;
        tipGPercentage = in.readString();
        tipGPrice = in.readString();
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
        // tipGMethod is an int, unlike the short tipMethod, so it is read without a cast.
        tipGMethod = in.readInt();
        extInfo = in.readString();
        memberEmail = in.readString();
        convFee = in.readString();
        isFreeTax = in.readByte() != 0;
        freeTaxNum = in.readString();
        type = in.readInt();
        customerNumber = in.readInt();
        originType = in.readInt();
        serviceFeeList = in.readString();
        pointsAmount = in.readString();
        consumeAmount = in.readString();
        cashDiscount = in.readString();
        cashDiscountType = in.readInt();
        cashDiscountTax = in.readString();
        cashDiscountGtip = in.readString();
        // originPrice is the final value on both sides; fields appended after it in both methods
        // leave all earlier positions aligned.
        originPrice = in.readString();
    }

    /**
     * Rebuilds a bean through the protected Parcel constructor; newArray lets the framework
     * allocate typed arrays.
     */
    public static final Creator<OrderSplitCustomerBean> CREATOR = new Creator<OrderSplitCustomerBean>() {
        @Override
        public OrderSplitCustomerBean createFromParcel(Parcel in) {
            return new OrderSplitCustomerBean(in);
        }

        @Override
        public OrderSplitCustomerBean[] newArray(int size) {
            return new OrderSplitCustomerBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the format the Parcel constructor mirrors; one mismatch shifts every
        // later read, e.g. without writeString(goodsTaxs) the reader would put note's text into
        // goodsTaxs and totalPrice's text into note.
        dest.writeString(customerId);
        dest.writeString(parentId);
        dest.writeString(orderId);
        dest.writeString(orderNo);
        dest.writeString(shopId);
        dest.writeString(tradeInfo);
        dest.writeString(memberId);
        dest.writeString(msn);
        // Widened to int for writing; the read side casts each back to short.
        dest.writeInt(splitType);
        // Booleans become a byte of 1 or 0.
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
        dest.writeString(price);
        dest.writeInt(status);
        dest.writeString(backNote);
        dest.writeInt(payMethod);
        dest.writeString(payMethodTitle);
        dest.writeLong(payTime);
        dest.writeLong(backTime);
        dest.writeLong(terminalCreatedAt);
        dest.writeInt(mergeNum);
        // writeTypedList writes a count, -1 for a null list, followed by each element's own
        // writeToParcel output.
        dest.writeTypedList(goodsList);
        dest.writeString(userId);
        dest.writeString(username);
        dest.writeString(backUserId);
        dest.writeString(backUsername);
        dest.writeByte((byte) (isVoid ? 1 : 0));

        // Written here, between isVoid and paymentStatus, rather than next to goodsList; the read
        // side follows the same position.
        dest.writeTypedList(paymentRecordList);
        dest.writeInt(paymentStatus);
        dest.writeByte((byte) (isTipGCustom ? 1 : 0));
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
        dest.writeInt(tipGMethod);
        // Sent as raw text; getExtInfoObj parses it only when called.
        dest.writeString(extInfo);
        dest.writeString(memberEmail);
        dest.writeString(convFee);
        dest.writeByte((byte) (isFreeTax ? 1 : 0));
        dest.writeString(freeTaxNum);
        dest.writeInt(type);
        dest.writeInt(customerNumber);
        dest.writeInt(originType);
        dest.writeString(serviceFeeList);
        dest.writeString(pointsAmount);
        dest.writeString(consumeAmount);
        dest.writeString(cashDiscount);
        dest.writeInt(cashDiscountType);
        dest.writeString(cashDiscountTax);
        dest.writeString(cashDiscountGtip);
        dest.writeString(originPrice);
    }
}
