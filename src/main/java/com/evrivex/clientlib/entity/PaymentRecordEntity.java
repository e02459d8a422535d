/*
 * Holds one payment record of an order and moves it between components as a Parcelable. The record
 * carries identifiers, terminal and user data, amounts, card details and discount figures. Most
 * money, rate and percentage values are decimal strings that default to "0", while most
 * identifiers and text default to empty strings. writeToParcel and the Parcel constructor list the
 * same fields in the same order, using matching string, int and long calls. The extInfo field
 * stores extra data as JSON text, which getExtInfo and setExtInfo turn into and from an
 * ExtInfoBean through GsonUtil.
 */
package com.evrivex.clientlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrivex.clientlib.GsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PaymentRecordEntity implements Parcelable {

    /**
     * orderRecordId through username have no initializer, so a record built with the no-argument
     * constructor holds null in each of them until it is assigned.
     */
    public String orderRecordId;

    public String orderId;
    public String orderSn;
    public String orderCreateTime;
    // core fields
    public String shopId;// 商户ID（终端销售点ID）
    public String msn;// 终端ID
    public String userId;// 商户下用户ID
    public String username;// 登录账号
    public long terminalCreatedAt; // 记录创建时间
    public long terminalUpdatedAt;// 记录更新时间

    public int isUpdated;// 记录更新标识

    // object fields

    public String originRecordId = "";// 原始记录ID
    public int type = 0;// 交易类型
    public int splitType = 0;// 拆单类型
    public String customerId = "";// 顾客id
    public String customerNo = "";// 顾客编号
    public String cashPrice = "0";// 现金实付价格
    public String cardFee = "0";// 刷卡手续费
    public String cardPrice = "0";// 刷卡金额
    public String giveChange = "0";// 找零
    public String tipPrice = "0";// 小费加价(TIP)
    public String tipPercent = "0";// 小费加价百分比

    public int payMethod = 0;// 支付方式id
    public int payType = 0;// 支付类型id
    public String payMethodTitle = "";// 支付方式标题
    public String transId = "";// 交易号
    public String authCode = "";// auth code
    public String cardType = "";// card type
    public String cardLastNum = "";// card number last four
    public String cardFirstNum = "";// card number first four
    public String cardMethod = "";// card payment method
    public String mId = "";
    public String aId = "";
    public int paymentPlatformType = 0;// 支付平台
    public String cardRates = "0";// 信用卡刷卡费率
    public String cardDeviceSN = "";// 信用卡刷卡设备sn值
    public String refundReason = "";// 退款原因
    /**
     * Unlike the neighbouring amounts, this field has no "0" default and starts as null.
     */
    public String canRefundPrice;// 可退款金额
    public String requestedAmount = "0";// 本次请求资金
    public String approvedAmount = "0";// 本次批准资金
    public String amountDue = "0";// 剩余付款金额
    public String expDate = "";// 卡到期时间

    public String originReceiveData = "";// 原始交易记录单

    /**
     * Raw JSON text of an ExtInfoBean; getExtInfo parses it and setExtInfo replaces it.
     */
    public String extInfo;

    public String clientRecordId;

    public String idInPax;

    public String cashDiscount = "0"; // 现金折扣金额
    public int cashDiscountType; // 折扣类型
    public String cashDiscountTax = "0"; // 参与折扣的金额
    public String cashDiscountGtip = "0"; // 参与百分比的小费金额
    public String remainPercentage = "0"; // 退款时剩余比例

    /**
     * Field initializers take effect only through this constructor; the Parcel constructor
     * overwrites every field with what was read, including null for a string that was written as
     * null.
     */
    public PaymentRecordEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, because these Parcel calls
     * carry values without field names. For example, an extra writeInt placed before cashDiscount
     * with no matching read would make that int be read where cashDiscount's string is expected,
     * and every later field would shift.
     */
    protected PaymentRecordEntity(Parcel in) {
        this.orderRecordId = in.readString();
        this.orderId = in.readString();
        this.orderSn = in.readString();
        this.orderCreateTime = in.readString();
        this.shopId = in.readString();
        this.msn = in.readString();
        this.userId = in.readString();
        this.username = in.readString();
        this.terminalCreatedAt = in.readLong();
        this.terminalUpdatedAt = in.readLong();
        this.isUpdated = in.readInt();

        this.originRecordId = in.readString();
        this.type = in.readInt();
        this.splitType = in.readInt();
        this.customerId = in.readString();
        this.customerNo = in.readString();
        this.cashPrice = in.readString();
        this.cardFee = in.readString();
        this.cardPrice = in.readString();
        this.giveChange = in.readString();
        this.tipPrice = in.readString();
        this.tipPercent = in.readString();
        this.payMethod = in.readInt();
        this.payType = in.readInt();
        this.payMethodTitle = in.readString();
        this.transId = in.readString();
        this.authCode = in.readString();
        this.cardType = in.readString();
        this.cardLastNum = in.readString();
        this.cardFirstNum = in.readString();
        this.cardMethod = in.readString();
        this.mId = in.readString();
        this.aId = in.readString();
        this.paymentPlatformType = in.readInt();
        this.cardRates = in.readString();
        this.cardDeviceSN = in.readString();
        this.refundReason = in.readString();
        this.canRefundPrice = in.readString();
        this.requestedAmount = in.readString();
        this.approvedAmount = in.readString();
        this.amountDue = in.readString();
        this.expDate = in.readString();

        this.originReceiveData = in.readString();
        this.extInfo = in.readString();
        this.clientRecordId = in.readString();
        this.idInPax = in.readString();

        // The discount fields come last on both sides, so a field appended at the end of both
        // methods leaves all earlier positions unchanged.
        this.cashDiscount = in.readString();
        this.cashDiscountType = in.readInt();
        this.cashDiscountTax = in.readString();
        this.cashDiscountGtip = in.readString();
        this.remainPercentage = in.readString();
    }

    /**
     * Parses extInfo on every call and falls back to a new, empty ExtInfoBean when the parse
     * yields null, so callers always get a non-null bean. Edits to the returned bean do not change
     * extInfo until the bean is passed to setExtInfo.
     */
    public ExtInfoBean getExtInfo() {
        ExtInfoBean extInfoBean = GsonUtil.fromJson(extInfo, ExtInfoBean.class);
        return extInfoBean == null ? new ExtInfoBean() : extInfoBean;
    }

    public void setExtInfo(ExtInfoBean  extInfoBean) {
        // A null bean is ignored, so this setter cannot clear extInfo; only a direct assignment to
        // the public field can.
        if (extInfoBean == null) {
            return;
        }
        extInfo = GsonUtil.jsonToString(extInfoBean);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderRecordId);
        dest.writeString(this.orderId);
        dest.writeString(this.orderSn);
        dest.writeString(this.orderCreateTime);
        dest.writeString(this.shopId);
        dest.writeString(this.msn);
        dest.writeString(this.userId);
        dest.writeString(this.username);
        dest.writeLong(this.terminalCreatedAt);
        dest.writeLong(this.terminalUpdatedAt);
        dest.writeInt(this.isUpdated);
        dest.writeString(this.originRecordId);
        dest.writeInt(this.type);
        dest.writeInt(this.splitType);
        dest.writeString(this.customerId);
        dest.writeString(this.customerNo);
        dest.writeString(this.cashPrice);
        dest.writeString(this.cardFee);
        dest.writeString(this.cardPrice);
        dest.writeString(this.giveChange);
        dest.writeString(this.tipPrice);
        dest.writeString(this.tipPercent);
        dest.writeInt(this.payMethod);
        dest.writeInt(this.payType);
        dest.writeString(this.payMethodTitle);
        dest.writeString(this.transId);
        dest.writeString(this.authCode);
        dest.writeString(this.cardType);
        dest.writeString(this.cardLastNum);
        dest.writeString(this.cardFirstNum);
        dest.writeString(this.cardMethod);
        dest.writeString(this.mId);
        dest.writeString(this.aId);
        dest.writeInt(this.paymentPlatformType);
        dest.writeString(this.cardRates);
        dest.writeString(this.cardDeviceSN);
        dest.writeString(this.refundReason);
        dest.writeString(this.canRefundPrice);
        dest.writeString(this.requestedAmount);
        dest.writeString(this.approvedAmount);
        dest.writeString(this.amountDue);
        dest.writeString(this.expDate);
        dest.writeString(this.originReceiveData);
        dest.writeString(this.extInfo);
        dest.writeString(this.clientRecordId);
        dest.writeString(this.idInPax);

        dest.writeString(this.cashDiscount);
        dest.writeInt(this.cashDiscountType);
        dest.writeString(this.cashDiscountTax);
        dest.writeString(this.cashDiscountGtip);
        dest.writeString(this.remainPercentage);
    }

    /**
     * A plain object for Gson rather than a Parcelable; it crosses a parcel only as the extInfo
     * string.
     */
    public static class ExtInfoBean {
        private List<Map<String, String>> payOperatorList;
        private int voidPayType = 0; // 作废的收款类型

        public List<Map<String, String>> getPayOperatorList() {
            // Creates and keeps an empty list on first access, so callers can add entries without
            // a null check; added entries reach extInfo only after setExtInfo.
            if (payOperatorList == null) {
                payOperatorList = new ArrayList<>();
            }
            return payOperatorList;
        }

        public void setPayOperatorList(List<Map<String, String>> payOperatorList) {
            // Null is ignored, so once a list is set this setter cannot reset it to null.
            if (payOperatorList == null) {
                return;
            }
            this.payOperatorList = payOperatorList;
        }

        public int getVoidPayType() {
            return voidPayType;
        }

        public void setVoidPayType(int voidPayType) {
            this.voidPayType = voidPayType;
        }

        /**
         * Boxed, so an absent value stays null and can be told apart from false.
         */
        private Boolean customerSignatureCaptured;
        private String customerSignatureImageUrl;

        public Boolean getCustomerSignatureCaptured() {
            return customerSignatureCaptured;
        }

        public void setCustomerSignatureCaptured(Boolean customerSignatureCaptured) {
            this.customerSignatureCaptured = customerSignatureCaptured;
        }

        public String getCustomerSignatureImageUrl() {
            return customerSignatureImageUrl;
        }

        public void setCustomerSignatureImageUrl(String customerSignatureImageUrl) {
            this.customerSignatureImageUrl = customerSignatureImageUrl;
        }
    }

    /**
     * Android looks up this public static final field by the name CREATOR when unparceling, so the
     * name and modifiers must stay as they are.
     */
    public static final Creator<PaymentRecordEntity> CREATOR = new Creator<PaymentRecordEntity>() {
        @Override
        public PaymentRecordEntity createFromParcel(Parcel in) {
            return new PaymentRecordEntity(in);
        }

        @Override
        public PaymentRecordEntity[] newArray(int size) {
            return new PaymentRecordEntity[size];
        }
    };
}
