/*
 * Holds one merchant's POS settings as public fields with getters and setters, and moves them
 * between Android components through the Parcel constructor and writeToParcel, which must read and
 * write the same fields in the same order. Two methods derive values from the stored business
 * hours: getEarliestOpenTime scans businessTime for the earliest start clock time, and
 * getSecondDayOpenTime turns that clock time into an absolute timestamp some days ahead.
 * getExtInfoOffline parses the extInfoOffline JSON string on each call and falls back to a fresh
 * object carrying only merchantId.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.evrivex.enginelib.kernel.util.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 商家设置
 */
public class MerchantSettingEntity implements Parcelable {

    /**
     * Defaults to an empty string rather than null; getExtInfoOffline copies it into the fallback
     * object it builds when extInfoOffline cannot be parsed.
     */
    public String merchantId = "";

    public int pinCodeLength = 4;

    public PackBean packFeeVO; // :包装费

    public DeliverySettingBean deliverySettingVO; // :快餐配送设置

    public String posTransactionFee = "0.0";

    public int posTransactionFeeEnable = 0; // 自动附加servicefee(在线刷卡的 Tap/Swipe)

    public ShopGratuityBean cardTipAndGratuityVO; // 商家Tip设置

    public int payFirstEnable = 0;//预付功能是否开启，1-开启；其他-关闭；

    public int payfirstManualOrderEnable = 0;//manual order是否开启预付（预付开启情况下生效），1-是；其他-否；

    public String payFirstSetting = "";//预付设定。金额单位-分

    public int orderEnterEnable = 1;// 录单界面跳转

    public String orderEnterSetting = "";// 录单界面Item

    /**
     * Read on every call to getEarliestOpenTime and getSecondDayOpenTime; a null or empty list
     * makes both fall back to midnight.
     */
    public List<WeekDayTimeLimitBean> businessTime;// 商家营业时间

    public int businessTimeType;// 营业时间类型  1-允许下单选中时间段，默认值   0-允许下单营业期间下单

    public int estimatesTime;// 预估支付时间

    public long menuUpdateTime = 0;

    public long allBatchTime = 0;

    public Map<String, Long> deviceBatchTimeMap;// 每个设备的 Batch Time

    public int isOnlyOpenTable = 0;// 是否开启单独开台 1开启，0不开启（order界面进入）

    public int isOpenTableInputManNum = 1;// 开台时，是否必填用餐数 1开启，0不开启

    public int isAutoClearTable = 1;// 用餐完毕是否自动清台 1开启，0不开启

    public int isOpenBubbleTea = 0;// 是否开启奶茶升数 1开启，0不开启

    public int isF4Enable = 0;// 继续点餐模式不需要进入菜单二级界面 1,不需要菜单二界面；0需要菜单二界面

    public String pointsEnable = "0";//积分制启用状态（否（默认）-0/是-1）

    public String orderObtainEnable = "0";//是否开启结算界面获取积分功能（否（默认）-0/是-1）

    public int obtainType = 0;//积分获取规则类型（按美元/按美分（默认）:int）

    /**
     * Boxed and null by default, unlike the primitive fields around it. A null value is carried
     * through a Parcel as null.
     */
    public Long obtainTime = null;//积分获取条件（获取指定美元/美分数量的POS第三方积分，单位int）

    public int redeemEnable = 0;//员工（或收银机）是否可进行积分兑换操作（否（默认）-0/是-1）

    public String earnNum = "0";//积分兑换比例（1POS积分/积分，以0.01为单位递增）

    public String redeemNum = "0";//最小积分兑换数量（以1-9999为为单位递增；默认100积分；单位int）

    public int expireType = 0;//积分过期规则类型（不设置过期时间（默认）/每年12月31日/年度周期 :0/1/2）

    /**
     * Boxed and null by default; a null value is carried through a Parcel as null.
     */
    public Long expireTime = null;//过期时间（年度周期，单位 月；12月31:12月31号0点1分）

    public int paymentToVipEnable = 0;//收银员（或收银机）是否可进行Payment to VIP功能（否（默认）-0/是-1）

    public int paymentToVipFirstBonusNum = 0;//耗用POS第三方积分，用于“转存为储值”功能首次奖励多少金额的积分（amount,int,单位：分）

    public int allowPartialPayment = 0;// POS是否允许拆分支付（YES/NO）

    public int taxExemptNumberEnable = 0; // 是否启用免税号

    public String reviewfeatureEnabled = "0";//是否启用评价功能（否（默认）-0/是-1）

    /**
     * Gson maps the JSON key bubbleTeaSettingList onto this field, so the Java name and the wire
     * name differ; renaming the field does not change the JSON key.
     */
    @SerializedName("bubbleTeaSettingList")
    public String bubbleTeaStatusList; // 商家是否支持奶茶升数，以及奶茶味道、甜度、杯型等配置信息

    public Long updateTime = 0L;// 记录手机上传的最后时间，以标识手机端修改

    public String orderScreenPic = "";

    public String secondScreenPic = "";

    public Integer kioskMode = 0; //kiosk模式开关，0关闭，1开启

    public String kioskScreenPic = "";

    public Integer kioskPicSwitchSpeed = 2; //kiosk轮询切换图片时间

    /**
     * Raw JSON text; there is no String getter for it, and getExtInfoOffline returns a parsed
     * MerchantSetExtOfflineEntity instead.
     */
    public String extInfoOffline = "";

    public Integer posMenuJumpRule = 1;

    public String helpCenterCode = "";//visa帮助中心code

    public Integer deliveryOrderSelectPersonEnable = 0; //快餐delivery 生成外卖必须选人，默认0，不必选人，1必选

    /**
     * Reads values in exactly the order writeToParcel writes them, one read per write. A field
     * added, removed or moved in one method must change at the same position in the other, or
     * every later value is read from the wrong slot.
     */
    protected MerchantSettingEntity(Parcel in) {
        this.merchantId = in.readString();
        this.pinCodeLength = in.readInt();
        // Each nested Parcelable is read with its own class's loader so the class name stored by
        // writeParcelable can be resolved; a null written there comes back as null.
        this.packFeeVO = in.readParcelable(PackBean.class.getClassLoader());
        this.deliverySettingVO = in.readParcelable(DeliverySettingBean.class.getClassLoader());
        this.posTransactionFee = in.readString();
        this.posTransactionFeeEnable = in.readInt();
        this.cardTipAndGratuityVO = in.readParcelable(ShopGratuityBean.class.getClassLoader());
        this.payFirstEnable = in.readInt();
        this.payfirstManualOrderEnable = in.readInt();
        this.payFirstSetting = in.readString();
        this.orderEnterEnable = in.readInt();
        this.orderEnterSetting = in.readString();
        // Pairs with writeTypedList: a null list is written as a count of -1 and comes back as
        // null, while an empty list comes back as an empty ArrayList.
        this.businessTime = in.createTypedArrayList(WeekDayTimeLimitBean.CREATOR);
        this.businessTimeType = in.readInt();
        this.estimatesTime = in.readInt();
        this.menuUpdateTime = in.readLong();
        this.allBatchTime = in.readLong();
        this.isOnlyOpenTable = in.readInt();
        this.isOpenTableInputManNum = in.readInt();
        this.isAutoClearTable = in.readInt();
        this.isOpenBubbleTea = in.readInt();
        this.isF4Enable = in.readInt();
        this.pointsEnable = in.readString();
        this.orderObtainEnable = in.readString();
        this.obtainType = in.readInt();
        this.obtainTime = (Long) in.readValue(Long.class.getClassLoader());
        this.redeemEnable = in.readInt();
        this.earnNum = in.readString();
        this.redeemNum = in.readString();
        this.expireType = in.readInt();
        this.expireTime = (Long) in.readValue(Long.class.getClassLoader());
        this.paymentToVipEnable = in.readInt();
        this.paymentToVipFirstBonusNum = in.readInt();
        this.allowPartialPayment = in.readInt();
        this.taxExemptNumberEnable = in.readInt();
        this.reviewfeatureEnabled = in.readString();
        this.bubbleTeaStatusList = in.readString();
        this.updateTime = in.readLong();
        this.orderScreenPic = in.readString();
        this.secondScreenPic = in.readString();
        // readInt is autoboxed here, so after unparceling kioskMode and the other Integer fields
        // below are never null even if the sender's object held a null.
        this.kioskMode = in.readInt();
        this.kioskScreenPic = in.readString();
        this.kioskPicSwitchSpeed = in.readInt();
        this.posMenuJumpRule = in.readInt();
        this.deliveryOrderSelectPersonEnable = in.readInt();
    }

    /**
     * Leaves every field at its declared default, e.g. pinCodeLength 4, orderEnterEnable 1 and
     * posTransactionFee "0.0".
     */
    public MerchantSettingEntity() {
    }

    /**
     * @param merchantId         商家ID
     * @param pinCodeLength      employee pin 长度
     * @param packFeeVO          :包装费
     * @param deliverySettingVO  :快餐配送设置
     * @param posTransactionFee  POS 交易费用
     * @param cardTipAndGratuityVO 商家Tip设置
     * @param payFirstEnable     预付功能是否开启，1-开启；其他-关闭；
     * @param payFirstSetting    预付设定。金额单位-分
     * @param orderEnterEnable   录单界面跳转
     * @param orderEnterSetting  录单界面Item
     * @param businessTime       商家营业时间
     * @param estimatesTime      预估支付时间
     * @param isOnlyOpenTable    是否开启单独开台 1开启，0不开启（order界面进入）
     */
    public MerchantSettingEntity(String merchantId, int pinCodeLength, PackBean packFeeVO,
                                 DeliverySettingBean deliverySettingVO, String posTransactionFee, int posTransactionFeeEnable, ShopGratuityBean cardTipAndGratuityVO,
                                 int payFirstEnable, int payfirstManualOrderEnable, String payFirstSetting, int orderEnterEnable,
                                 String orderEnterSetting, List<WeekDayTimeLimitBean> businessTime, int businessTimeType, int estimatesTime,
                                 int isOnlyOpenTable, int isOpenTableInputManNum,int isAutoClearTable,int isOpenBubbleTea, String bubbleTeaStatusList, int isF4Enable, String pointsEnable,
                                 String orderObtainEnable, int obtainType, Long obtainTime, int redeemEnable, String earnNum,
                                 String redeemNum, int expireType, Long expireTime, int paymentToVipEnable,
                                 int paymentToVipFirstBonusNum, int allowPartialPayment, int taxExemptNumberEnable, String reviewfeatureEnabled,
                                 Long updateTime, String orderScreenPic, String secondScreenPic, Integer kioskMode, String kioskScreenPic,
                                 Integer kioskPicSwitchSpeed, Integer posMenuJumpRule, String helpCenterCode, Integer deliveryOrderSelectPersonEnable) {
        // Stores each argument as given, with no null checks or copying; the businessTime list
        // reference is shared with the caller. Fields that are not parameters, such as
        // menuUpdateTime, allBatchTime, deviceBatchTimeMap, extInfoOffline and earliestOpenTime,
        // keep their declared defaults.
        this.merchantId = merchantId;
        this.pinCodeLength = pinCodeLength;
        this.packFeeVO = packFeeVO;
        this.deliverySettingVO = deliverySettingVO;
        this.posTransactionFee = posTransactionFee;
        this.posTransactionFeeEnable = posTransactionFeeEnable;
        this.cardTipAndGratuityVO = cardTipAndGratuityVO;
        this.payFirstEnable = payFirstEnable;
        this.payfirstManualOrderEnable = payfirstManualOrderEnable;
        this.payFirstSetting = payFirstSetting;
        this.orderEnterEnable = orderEnterEnable;
        this.orderEnterSetting = orderEnterSetting;
        this.businessTime = businessTime;
        this.businessTimeType = businessTimeType;
        this.estimatesTime = estimatesTime;
        this.isOnlyOpenTable = isOnlyOpenTable;
        this.isOpenTableInputManNum = isOpenTableInputManNum;
        this.isAutoClearTable = isAutoClearTable;
        this.isOpenBubbleTea = isOpenBubbleTea;
        this.bubbleTeaStatusList = bubbleTeaStatusList;
        this.isF4Enable = isF4Enable;
        this.pointsEnable = pointsEnable;
        this.orderObtainEnable = orderObtainEnable;
        this.obtainType = obtainType;
        this.obtainTime = obtainTime;
        this.redeemEnable = redeemEnable;
        this.earnNum = earnNum;
        this.redeemNum = redeemNum;
        this.expireType = expireType;
        this.expireTime = expireTime;
        this.paymentToVipEnable = paymentToVipEnable;
        this.paymentToVipFirstBonusNum = paymentToVipFirstBonusNum;
        this.allowPartialPayment = allowPartialPayment;
        this.taxExemptNumberEnable = taxExemptNumberEnable;
        this.reviewfeatureEnabled = reviewfeatureEnabled;
        this.updateTime = updateTime;
        this.orderScreenPic = orderScreenPic;
        this.secondScreenPic = secondScreenPic;
        this.kioskMode = kioskMode;
        this.kioskScreenPic = kioskScreenPic;
        this.kioskPicSwitchSpeed = kioskPicSwitchSpeed;
        this.posMenuJumpRule = posMenuJumpRule;
        this.helpCenterCode = helpCenterCode;
        this.deliveryOrderSelectPersonEnable = deliveryOrderSelectPersonEnable;
    }

    @Override
    public int describeContents() {
        // Zero tells the Parcelable framework that the flattened contents hold no special objects
        // such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order below is the contract the Parcel constructor reads back; flags are
        // passed on to each nested Parcelable unchanged.
        dest.writeString(this.merchantId);
        dest.writeInt(this.pinCodeLength);
        dest.writeParcelable(this.packFeeVO, flags);
        dest.writeParcelable(this.deliverySettingVO, flags);
        dest.writeString(this.posTransactionFee);
        dest.writeInt(this.posTransactionFeeEnable);
        dest.writeParcelable(this.cardTipAndGratuityVO, flags);
        dest.writeInt(this.payFirstEnable);
        dest.writeInt(this.payfirstManualOrderEnable);
        dest.writeString(this.payFirstSetting);
        dest.writeInt(this.orderEnterEnable);
        dest.writeString(this.orderEnterSetting);
        // writeTypedList flattens each element through its own writeToParcel without its class
        // name, which is why the reader must supply WeekDayTimeLimitBean.CREATOR.
        dest.writeTypedList(this.businessTime);
        dest.writeInt(this.businessTimeType);
        dest.writeInt(this.estimatesTime);
        dest.writeLong(this.menuUpdateTime);
        dest.writeLong(this.allBatchTime);
        dest.writeInt(this.isOnlyOpenTable);
        dest.writeInt(this.isOpenTableInputManNum);
        dest.writeInt(this.isAutoClearTable);
        dest.writeInt(this.isOpenBubbleTea);
        dest.writeInt(this.isF4Enable);
        dest.writeString(this.pointsEnable);
        dest.writeString(this.orderObtainEnable);
        dest.writeInt(this.obtainType);
        // obtainTime and expireTime default to null, so writeValue is used to carry a null value
        // through the parcel; the Parcel constructor reads them back with readValue.
        dest.writeValue(this.obtainTime);
        dest.writeInt(this.redeemEnable);
        dest.writeString(this.earnNum);
        dest.writeString(this.redeemNum);
        dest.writeInt(this.expireType);
        dest.writeValue(this.expireTime);
        dest.writeInt(this.paymentToVipEnable);
        dest.writeInt(this.paymentToVipFirstBonusNum);
        dest.writeInt(this.allowPartialPayment);
        dest.writeInt(this.taxExemptNumberEnable);
        dest.writeString(this.reviewfeatureEnabled);
        dest.writeString(this.bubbleTeaStatusList);
        // updateTime and the Integer fields below are unboxed. A null in any of them throws a
        // NullPointerException while parceling.
        dest.writeLong(this.updateTime);
        dest.writeString(this.orderScreenPic);
        dest.writeString(this.secondScreenPic);
        dest.writeInt(this.kioskMode);
        dest.writeString(this.kioskScreenPic);
        dest.writeInt(this.kioskPicSwitchSpeed);
        dest.writeInt(this.posMenuJumpRule);
        dest.writeInt(this.deliveryOrderSelectPersonEnable);
    }

    /**
     * Returns the earliest start time of day across all businessTime entries as an "HH:mm:ss"
     * string, ignoring which weekday each entry belongs to. For example, entries starting at
     * 10:00:00 and 08:30:00 yield "08:30:00".
     */
    public String getEarliestOpenTime() {
        // Returned unchanged when the list is null or empty, or when no entry has a usable start
        // time.
        String earliestTime = "00:00:00";
        if (this.businessTime != null && !this.businessTime.isEmpty()) {
            SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");
            // Sentinel above any real value: clock times turn into numbers from 0 up to 235959, so
            // the first valid entry always replaces it.
            int earlyTime = 250000;
            for (WeekDayTimeLimitBean tWeekDayTimeLimitBean : this.businessTime) {
                try {
                    long tStartTime = tWeekDayTimeLimitBean.getStartTime();
                    // Start times of zero or below are skipped, so an entry without a set start
                    // cannot pull the result down to midnight.
                    if (tStartTime >= 1) {
                        // The start time is taken as epoch milliseconds and formatted in the
                        // device's default time zone, so only its time of day counts and the date
                        // part is dropped.
                        String theTime = sdfTime.format(new Date(tStartTime));
                        // Removing the colons makes times compare as plain integers, e.g.
                        // "08:30:00" becomes 83000 and "10:00:00" becomes 100000, so 83000 wins.
                        int time = Integer.parseInt(theTime.replace(":", ""));
                        // Strict less-than keeps the first entry when two entries share the same
                        // time.
                        if (time < earlyTime) {
                            earlyTime = time;
                            earliestTime = theTime;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return earliestTime;
    }

    /**
     * Builds today's date at the earliest open time, moves it forward by 31 days if that moment
     * has already passed or by 30 days otherwise, then steps back one second. Example: earliest
     * "08:30:00" at 10:00 now gives 08:29:59 thirty-one days from today; at 07:00 now it gives
     * 08:29:59 thirty days from today.
     */
    public Long getSecondDayOpenTime() {
        // Always gets a well-formed "HH:mm:ss" string, so the split below yields three numeric
        // parts.
        String theTime = getEarliestOpenTime();
        // Starts from the current instant; only hour, minute and second are overwritten, so the
        // milliseconds of the current time stay in the result.
        Calendar calendar = Calendar.getInstance();
        String[] times = theTime.split(":");
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(times[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(times[1]));
        calendar.set(Calendar.SECOND, Integer.parseInt(times[2]));
        // Comparing against now decides whether today's opening is already past, which adds one
        // extra day to the shift.
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            // Calendar rolls month and year over as needed when adding days, e.g. from late
            // December into the next year.
            calendar.add(Calendar.DAY_OF_MONTH, 31);
        } else {
            calendar.add(Calendar.DAY_OF_MONTH, 30);
        }
        // Subtracting one second puts the result just before the opening moment on the target day.
        calendar.add(Calendar.SECOND, -1);
        return calendar.getTimeInMillis();
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public int getPinCodeLength() {
        return pinCodeLength;
    }

    public void setPinCodeLength(int pinCodeLength) {
        this.pinCodeLength = pinCodeLength;
    }

    public PackBean getPackFeeVO() {
        return packFeeVO;
    }

    public void setPackFeeVO(PackBean packFeeVO) {
        this.packFeeVO = packFeeVO;
    }

    public DeliverySettingBean getDeliverySettingVO() {
        return deliverySettingVO;
    }

    public void setDeliverySettingVO(DeliverySettingBean deliverySettingVO) {
        this.deliverySettingVO = deliverySettingVO;
    }

    public String getPosTransactionFee() {
        return posTransactionFee;
    }

    public void setPosTransactionFee(String posTransactionFee) {
        this.posTransactionFee = posTransactionFee;
    }

    public int getPosTransactionFeeEnable() {
        return posTransactionFeeEnable;
    }

    public void setPosTransactionFeeEnable(int posTransactionFeeEnable) {
        this.posTransactionFeeEnable = posTransactionFeeEnable;
    }

    public ShopGratuityBean getCardTipAndGratuityVO() {
        return cardTipAndGratuityVO;
    }

    public void setCardTipAndGratuityVO(ShopGratuityBean cardTipAndGratuityVO) {
        this.cardTipAndGratuityVO = cardTipAndGratuityVO;
    }

    public int getPayFirstEnable() {
        return payFirstEnable;
    }

    public void setPayFirstEnable(int payFirstEnable) {
        this.payFirstEnable = payFirstEnable;
    }

    public int getPayfirstManualOrderEnable() {
        return payfirstManualOrderEnable;
    }

    public void setPayfirstManualOrderEnable(int payfirstManualOrderEnable) {
        this.payfirstManualOrderEnable = payfirstManualOrderEnable;
    }

    public String getPayFirstSetting() {
        return payFirstSetting;
    }

    public void setPayFirstSetting(String payFirstSetting) {
        this.payFirstSetting = payFirstSetting;
    }

    public int getOrderEnterEnable() {
        return orderEnterEnable;
    }

    public void setOrderEnterEnable(int orderEnterEnable) {
        this.orderEnterEnable = orderEnterEnable;
    }

    public String getOrderEnterSetting() {
        return orderEnterSetting;
    }

    public void setOrderEnterSetting(String orderEnterSetting) {
        this.orderEnterSetting = orderEnterSetting;
    }

    public List<WeekDayTimeLimitBean> getBusinessTime() {
        return businessTime;
    }

    /**
     * Stores the list reference itself; later changes to that list change what getEarliestOpenTime
     * and getSecondDayOpenTime return.
     */
    public void setBusinessTime(List<WeekDayTimeLimitBean> businessTime) {
        this.businessTime = businessTime;
    }

    public int getBusinessTimeType() {
        return businessTimeType;
    }

    public void setBusinessTimeType(int businessTimeType) {
        this.businessTimeType = businessTimeType;
    }

    public int getEstimatesTime() {
        return estimatesTime;
    }

    public void setEstimatesTime(int estimatesTime) {
        this.estimatesTime = estimatesTime;
    }

    public int getIsOnlyOpenTable() {
        return isOnlyOpenTable;
    }

    public void setIsOnlyOpenTable(int isOnlyOpenTable) {
        this.isOnlyOpenTable = isOnlyOpenTable;
    }

    public int getIsOpenTableInputManNum() {
        return isOpenTableInputManNum;
    }

    public void setIsOpenTableInputManNum(int isOpenTableInputManNum) {
        this.isOpenTableInputManNum = isOpenTableInputManNum;
    }

    public int getIsAutoClearTable() {
        return isAutoClearTable;
    }

    public void setIsAutoClearTable(int isAutoClearTable) {
        this.isAutoClearTable = isAutoClearTable;
    }

    public int getIsOpenBubbleTea() {
        return isOpenBubbleTea;
    }

    public void setIsOpenBubbleTea(int isOpenBubbleTea) {
        this.isOpenBubbleTea = isOpenBubbleTea;
    }

    public int getIsF4Enable() {
        return isF4Enable;
    }

    public void setIsF4Enable(int isF4Enable) {
        this.isF4Enable = isF4Enable;
    }

    public String getPointsEnable() {
        return pointsEnable;
    }

    public void setPointsEnable(String pointsEnable) {
        this.pointsEnable = pointsEnable;
    }

    public String getOrderObtainEnable() {
        return orderObtainEnable;
    }

    public void setOrderObtainEnable(String orderObtainEnable) {
        this.orderObtainEnable = orderObtainEnable;
    }

    public int getObtainType() {
        return obtainType;
    }

    public void setObtainType(int obtainType) {
        this.obtainType = obtainType;
    }

    public Long getObtainTime() {
        return obtainTime;
    }

    public void setObtainTime(Long obtainTime) {
        this.obtainTime = obtainTime;
    }

    public int getRedeemEnable() {
        return redeemEnable;
    }

    public void setRedeemEnable(int redeemEnable) {
        this.redeemEnable = redeemEnable;
    }

    public String getEarnNum() {
        return earnNum;
    }

    public void setEarnNum(String earnNum) {
        this.earnNum = earnNum;
    }

    public String getRedeemNum() {
        return redeemNum;
    }

    public void setRedeemNum(String redeemNum) {
        this.redeemNum = redeemNum;
    }

    public int getExpireType() {
        return expireType;
    }

    public void setExpireType(int expireType) {
        this.expireType = expireType;
    }

    public Long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    public int getPaymentToVipEnable() {
        return paymentToVipEnable;
    }

    public void setPaymentToVipEnable(int paymentToVipEnable) {
        this.paymentToVipEnable = paymentToVipEnable;
    }

    public int getPaymentToVipFirstBonusNum() {
        return paymentToVipFirstBonusNum;
    }

    public void setPaymentToVipFirstBonusNum(int paymentToVipFirstBonusNum) {
        this.paymentToVipFirstBonusNum = paymentToVipFirstBonusNum;
    }

    public int getAllowPartialPayment() {
        return allowPartialPayment;
    }

    public void setAllowPartialPayment(int allowPartialPayment) {
        this.allowPartialPayment = allowPartialPayment;
    }

    public int getTaxExemptNumberEnable() {
        return taxExemptNumberEnable;
    }

    public void setTaxExemptNumberEnable(int taxExemptNumberEnable) {
        this.taxExemptNumberEnable = taxExemptNumberEnable;
    }

    public String getReviewfeatureEnabled() {
        return reviewfeatureEnabled;
    }

    public void setReviewfeatureEnabled(String reviewfeatureEnabled) {
        this.reviewfeatureEnabled = reviewfeatureEnabled;
    }

    public String getBubbleTeaStatusList() {
        return bubbleTeaStatusList;
    }

    public void setBubbleTeaStatusList(String bubbleTeaStatusList) {
        this.bubbleTeaStatusList = bubbleTeaStatusList;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    /**
     * Accepts null, but writeToParcel unboxes this value with writeLong.
     */
    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getOrderScreenPic() {
        return orderScreenPic;
    }

    public void setOrderScreenPic(String orderScreenPic) {
        this.orderScreenPic = orderScreenPic;
    }

    public String getSecondScreenPic() {
        return secondScreenPic;
    }

    public void setSecondScreenPic(String secondScreenPic) {
        this.secondScreenPic = secondScreenPic;
    }

    public Integer getKioskMode() {
        return kioskMode;
    }

    /**
     * The value may be null here; the Parcel constructor always restores a non-null Integer
     * through autoboxing.
     */
    public void setKioskMode(Integer kioskMode) {
        this.kioskMode = kioskMode;
    }

    public String getKioskScreenPic() {
        return kioskScreenPic;
    }

    public void setKioskScreenPic(String kioskScreenPic) {
        this.kioskScreenPic = kioskScreenPic;
    }

    public Integer getKioskPicSwitchSpeed() {
        return kioskPicSwitchSpeed;
    }

    public void setKioskPicSwitchSpeed(Integer kioskPicSwitchSpeed) {
        this.kioskPicSwitchSpeed = kioskPicSwitchSpeed;
    }

    public Integer getPosMenuJumpRule() {
        return posMenuJumpRule;
    }

    public void setPosMenuJumpRule(Integer posMenuJumpRule) {
        this.posMenuJumpRule = posMenuJumpRule;
    }

    public Integer getDeliveryOrderSelectPersonEnable() {
        return deliveryOrderSelectPersonEnable;
    }

    public void setDeliveryOrderSelectPersonEnable(Integer deliveryOrderSelectPersonEnable) {
        this.deliveryOrderSelectPersonEnable = deliveryOrderSelectPersonEnable;
    }

    /**
     * Parses extInfoOffline on every call and never returns null, so callers get a new object each
     * time. Changes made to the returned object are not written back into the extInfoOffline
     * string.
     */
    public MerchantSetExtOfflineEntity getExtInfoOffline() {
        MerchantSetExtOfflineEntity merchantSetExtOfflineEntity = null;
        try {
            // An empty or null string skips parsing and goes straight to the fallback below.
            if (!TextUtils.isEmpty(extInfoOffline)) {
                merchantSetExtOfflineEntity = GsonUtil.fromJson(extInfoOffline, MerchantSetExtOfflineEntity.class);
            }
        } catch (Exception e) {
            // A parse failure is logged and treated like an empty string.
            Log.e("Exception MerchantSettingEntity", "getMerchantSetExtOfflineEntity", e);
        }
        // Covers three cases: an empty string, a parse exception, and a parse that yields null.
        // Each gets a new default object carrying only this merchant's ID.
        if(merchantSetExtOfflineEntity==null){
            merchantSetExtOfflineEntity = new MerchantSetExtOfflineEntity();
            merchantSetExtOfflineEntity.setMerchantId(merchantId);
        }
        return merchantSetExtOfflineEntity;
    }

    public String getHelpCenterCode() {
        return helpCenterCode;
    }

    public void setHelpCenterCode(String helpCenterCode) {
        this.helpCenterCode = helpCenterCode;
    }

    /**
     * Android requires a public static field named CREATOR to rebuild a Parcelable;
     * createFromParcel hands the parcel to the protected constructor, which reads the fields back
     * in write order.
     */
    public static final Creator<MerchantSettingEntity> CREATOR = new Creator<MerchantSettingEntity>() {
        @Override
        public MerchantSettingEntity createFromParcel(Parcel in) {
            return new MerchantSettingEntity(in);
        }

        @Override
        public MerchantSettingEntity[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new MerchantSettingEntity[size];
        }
    };

    /**
     * Separate from getEarliestOpenTime, which computes its value from businessTime and neither
     * reads nor writes this field.
     */
    public String earliestOpenTime;// 最早营业时间 "HH:mm:ss"，下单时间段与报表日期的起点
}
