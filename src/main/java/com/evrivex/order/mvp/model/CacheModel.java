/*
 * Keeps order-app settings and session state in static fields, backed by SharedPreferences through
 * SharedPreferencesUtil, covering printers, labels, payment, the account and daily counters. A
 * static initializer loads most values the first time the class is touched, then fills defaults
 * such as the print-selection bits and the second-slot language values. Most save methods set the
 * static field and write the same key, so reads served from the field match storage. Some getters
 * instead load lazily on first call or read storage every time. The order serial and the pay card
 * number restart once per calendar day through isToday, which getSerialNum calls.
 */
package com.evrivex.order.mvp.model;

import android.text.TextUtils;

import com.evrivex.clientlib.GsonUtil;
import com.evrivex.clientlib.NetClient;
import com.evrivex.clientlib.entity.ShopUserEntity;
import com.evrivex.clientlib.util.MathUtils;
import com.evrivex.enginelib.util.LogUtil;
import com.evrivex.loglib.util.LogUtils;
import com.evrivex.order.R;
import com.evrivex.order.app.AppManager;
import com.evrivex.order.bean.AccountInfo;
import com.evrivex.order.bean.order.PayCardNumBean;
import com.evrivex.order.bean.pay.PaymentSettingsBean;
import com.evrivex.order.bean.pay.PaymentStatus;
import com.evrivex.order.bean.printer.LabelTask;
import com.evrivex.order.bean.printer.TicketStatus;
import com.evrivex.order.bean.printer.TicketTask;
import com.evrivex.order.http.api.ApiConstants;
import com.evrivex.order.login.model.ZBSPersonalModel;
import com.evrivex.order.printer.AssociatedPrinterBean;
import com.evrivex.order.utils.IpUtil;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.order.utils.SharedPreferencesUtil;
import com.evrivex.order.utils.TimeUtils;
import com.google.gson.reflect.TypeToken;
import com.sunmi.devicemanager.device.Device;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 缓存数据
 */
public class CacheModel {

    /**
     * 上一次打印状态
     */
    private static final String FRONT_TICKET_STATUS = "front_ticket_status";
    private static final String PRINT_STYLE = "print_style";
    private static final String BACK_TICKET_STATUS = "back_ticket_status";

    private static final String PRINTER_STATUS = "printer_status";
    private static final String PRINTER_LABEL = "printer_label";
    private static final String PAYMENT_STATUS = "payment_status";

    //保存收款码
    private static final String PAY_CARD_NUM = "pay_card_num";

    /**
     * 购物车
     */
    private static final String DISCOUNT_LIST = "discount_list";
    private static final String DISCOUNT_CURRENT = "discount_current";

    /**
     * These public mutable statics are not read or written by any method here; other code sets and
     * reads them directly.
     */
    public static String userMobile;
    public static String userPwd;

    private static final String BATCH_SETUP_ACCORDING_TIME_TYPE = "batch_setup_according_time_type";
    private static final String APK_INSTALL_VERSION = "APK_INSTALL_VERSION";
    private static final String APK_INSTALL_PATH = "APK_INSTALL_PATH";
    private static final String ComprehensivePrintSelect = "comprehensive_print_select";
    private static final String LABEL_PRINTER_LABEL_LIST = "label_printer_label_list";
    private static final String LABEL_MENU_LANGUAGE = "label_menu_language";
    private static final String LABEL_MENU_LANGUAGE_TWO = "label_menu_language_two";
    private static final String LABEL_MENU_GROUP_LANGUAGE = "label_menu_group_language";
    private static final String LABEL_MENU_GROUP_LANGUAGE_TWO = "label_menu_group_language_two";
    private static final String LABEL_PRINT_IN_CHINESE = "label_print_in_chinese";
    private static final String LABEL_BATCH_TIME = "label_batch_time";
    private static final String LABEL_REMARK = "label_remark";
    private static final String LABEL_PRE_PHONE = "label_pre_phone";
    private static final String LABEL_MENU_TPE = "label_menu_type";

    private static final String PRINT_ASSOCIATE_DATA = "print_associate_data";
    /**
     * Stays null until getLabelPrinterList or saveLabelPrinterList fills it; the static
     * initializer does not load it.
     */
    private static List<String> labelPrinterList;
    private static BitSet comprehensivePrintSelect;
    /**
     * A Boolean wrapper so that null can mean not loaded yet; isPrintInChinese reads storage only
     * while it is null.
     */
    private static Boolean printInChinese;
    /**
     * -1 marks the value as not loaded; getBatchTime then reads storage, which defaults to 0 when
     * nothing was saved.
     */
    private static long batchTime = -1;
    /**
     * These initial values hold only until the static initializer overwrites them from storage; -1
     * in the two second-slot fields means not yet derived, and alignmentLanguageData replaces it.
     */
    private static int menuLanguage = 2;
    private static int menuLanguage2 = -1;
    private static int menuGroupLanguage  = 2;
    private static int menuGroupLanguage2 = -1;
    private static int batchSetupAccordingTimeType;
    /**
     * 保持菜单分类选项卡ID
     */
    private static String topMenuId;
    private static final String TODAY_TIME = "today_time";
    private static final String USER_INFO = "user_info";
    private static final String ORDER_SERIAL = "order_serial";
    private static final String HOST_MSN = "host_msn";
    private static final String IP_INFO = "ip_info";
    private static final String ACCOUNT_INFO_DEFAULT = "account_info_default";
    private static final String ACCOUNT_INFO_STATUS = "account_info";
    private static final String ACCOUNT_LIST = "account_list";

    private static final String PRINT_NOTE_INFO = "print_note_info";
    private static final String LOGIN_STATUS = "login_status";
    /**
     * 交接班状态
     */
    private static final String SHIFT_STATUS = "shift_status";
    /**
     * 支付配置
     */
    private static final String PAYMENT_SETTINGS = "payment_settings";
    private static final String PAYMENT_SETTINGS_STRING = "payment_settings_string";
    /**
     * 当前是否允许自动清零
     */
    private static final String SWIPE_ZERO_TYPE = "swipe_zero";
    public static String userIdGranted;
    public static String userNameGranted;
    private static PayCardNumBean payCardNumBean;
    private static PaymentStatus payModeStatus;
    /**
     * Today's order serial held in memory; it is loaded as 1 when nothing is stored and is reset
     * to 1 by resetAppData.
     */
    private static int serialNum ;
    /**
     * 是否需要后台打印
     */
    private static boolean backTicketStatus;
    /**
     * Front打印状态
     */
    private static TicketStatus frontTicketStatus;
    /**
     * 已经连接的打印机列表
     */
    private static Map<Device, List<TicketTask>> deviceList;
    /**
     * 支付配置
     */
    private static PaymentSettingsBean paymentSettingsBean;
    /**
     * 账户信息
     */
    private static AccountInfo accountInfo;
    /**
     * 联机打印关系
     */
    private static Map<String, AssociatedPrinterBean> printAssociatedMap;

    static {

        // Runs once on first use of the class, so AppManager.getApplication() must already return
        // the application by then; each value falls back to its default or to null when nothing is
        // stored.
        backTicketStatus = (boolean) SharedPreferencesUtil.get(AppManager.getApplication(), BACK_TICKET_STATUS, false);
        frontTicketStatus = (TicketStatus) SharedPreferencesUtil.readObject(AppManager.getApplication(), FRONT_TICKET_STATUS);
        deviceList = (Map<Device, List<TicketTask>>) SharedPreferencesUtil.readObject(AppManager.getApplication(), PRINTER_STATUS);
        try {
            // The "{}" default makes a missing key parse to an empty map; if parsing throws,
            // printAssociatedMap stays null, and getPrintAssociatedMap covers that case.
            printAssociatedMap = GsonUtil.fromJson((String)SharedPreferencesUtil.get(AppManager.getApplication(), PRINT_ASSOCIATE_DATA, "{}"),
                    new TypeToken<Map<String, AssociatedPrinterBean>>(){}.getType());
        } catch (Exception e) {
        }

        payModeStatus = (PaymentStatus) SharedPreferencesUtil.readObject(AppManager.getApplication(), PAYMENT_STATUS);
        payCardNumBean = (PayCardNumBean) SharedPreferencesUtil.readObject(AppManager.getApplication(), PAY_CARD_NUM);
        accountInfo = (AccountInfo) SharedPreferencesUtil.readObject(AppManager.getApplication(), ACCOUNT_INFO_STATUS);
        serialNum = (int) SharedPreferencesUtil.get(AppManager.getApplication(), ORDER_SERIAL, 1);
        menuLanguage = (int) SharedPreferencesUtil.get(AppManager.getApplication(), LABEL_MENU_LANGUAGE, 2);
        menuGroupLanguage = (int) SharedPreferencesUtil.get(AppManager.getApplication(), LABEL_MENU_GROUP_LANGUAGE, 2);
        menuLanguage2 = (int) SharedPreferencesUtil.get(AppManager.getApplication(), LABEL_MENU_LANGUAGE_TWO, -1);
        menuGroupLanguage2 = (int) SharedPreferencesUtil.get(AppManager.getApplication(), LABEL_MENU_GROUP_LANGUAGE_TWO, -1);
        comprehensivePrintSelect = (BitSet) SharedPreferencesUtil.readObject(AppManager.getApplication(), ComprehensivePrintSelect);
        batchSetupAccordingTimeType = (int) SharedPreferencesUtil.get(AppManager.getApplication(), BATCH_SETUP_ACCORDING_TIME_TYPE, 1);
        
        // Only when nothing was saved: bits 0 and 1 select group print mode and bit 2 payment
        // receipts, but this default stays in memory and is not written until
        // saveComprehensivePrintSelect is called.
        if (comprehensivePrintSelect == null) {
            comprehensivePrintSelect = new BitSet();
            //默认组打印模式
            comprehensivePrintSelect.set(0);
            comprehensivePrintSelect.set(1);
            // 默认支付收条打印
            comprehensivePrintSelect.set(2);
        }
        // Must run after the four language values above are loaded, because it derives the
        // second-slot values from them.
        alignmentLanguageData();
    }

    /**
     * 保存接单标签打印机列表
     *
     * @param printerDeviceList
     */
    public static void saveLabelPrinterList(List<String> printerDeviceList) {
        // Keeps the caller's list object itself, so later changes the caller makes to that list
        // show up in the cache but not in storage until it is saved again.
        labelPrinterList = printerDeviceList;
        SharedPreferencesUtil.saveObject(AppManager.getApplication(), LABEL_PRINTER_LABEL_LIST, printerDeviceList);
    }

    /**
     * 保存综合打印的勾选项
     *
     * @param printerDeviceList
     */
    public static void saveComprehensivePrintSelect(BitSet printerDeviceList) {
        // Caches the caller's BitSet object itself, so getComprehensivePrintSelect hands back this
        // same instance.
        comprehensivePrintSelect = printerDeviceList;
        SharedPreferencesUtil.saveObject(AppManager.getApplication(), ComprehensivePrintSelect, printerDeviceList);
    }

    /**
     * Returns the cached instance, so flipping bits on it changes the in-memory selection at once;
     * the change is stored only through saveComprehensivePrintSelect.
     */
    public static BitSet getComprehensivePrintSelect() {
        return comprehensivePrintSelect;
    }

    /**
     * 获取接单标签打印机列表
     *
     */
    public static List<String> getLabelPrinterList() {
        // Lazy load on first call; it can still return null when nothing was ever saved.
        if (labelPrinterList == null) {
            labelPrinterList = (List<String>) SharedPreferencesUtil.readObject(AppManager.getApplication(), LABEL_PRINTER_LABEL_LIST);
        }
        return labelPrinterList;
    }

    /**
     * 将下载的apk安装包路径保存在本地
     *
     * @param apkInstallPath
     */
    public static void saveInstallApkPath(String apkInstallPath) {
        SharedPreferencesUtil.put(AppManager.getApplication(), APK_INSTALL_PATH, apkInstallPath);
    }

    /**
     * 获取下载的apk安装包路径
     *
     * @return
     */
    public static String getApkInstallPath() {
        // Returns an empty string when no path was ever saved.
        return (String) SharedPreferencesUtil.get(AppManager.getApplication(), APK_INSTALL_PATH, "");
    }

    /**
     * 将下载的apk安装包versions保存在本地
     *
     * @param apkInstallVersions
     */
    public static void saveInstallApkVersion(String apkInstallVersions) {
        SharedPreferencesUtil.put(AppManager.getApplication(), APK_INSTALL_VERSION, apkInstallVersions);
    }

    /**
     * 获取下载的apkversions
     *
     * @return
     */
    public static String getApkInstallVersion() {
        return (String) SharedPreferencesUtil.get(AppManager.getApplication(), APK_INSTALL_VERSION, "");
    }

    /**
     *    批量设置按时间方式 0是预约时间维度，1为商品制作维度
     * @param type
     */
    public static void saveBatchSetupAccordingTimeType(int  type) {
        // Updates the cache and storage together; the getter below reads only the cached field
        // loaded at startup.
        batchSetupAccordingTimeType = type;
        SharedPreferencesUtil.put(AppManager.getApplication(), BATCH_SETUP_ACCORDING_TIME_TYPE, type);
    }
    /**
     * 获取批量设置按时间方式
     */
    public static int getBatchSetupAccordingTimeType() {
        return batchSetupAccordingTimeType;
    }
    /**
     * 保存拣货单商品语言
     *
     * @param language 商品语言
     */
    public static void saveMenuLanguage(int language) {
        menuLanguage = language;
        SharedPreferencesUtil.put(AppManager.getApplication(), LABEL_MENU_LANGUAGE, language);
    }

    public static void saveMenuLanguage2(int language) {
        menuLanguage2 = language;
        SharedPreferencesUtil.put(AppManager.getApplication(), LABEL_MENU_LANGUAGE_TWO, language);
    }

    /**
     * 获取拣货单商品语言
     *
     */
    public static int getMenuLanguage() {
        // Returns menuLanguage2, the second-slot value set by saveMenuLanguage2 or derived in
        // alignmentLanguageData, not the menuLanguage value written by saveMenuLanguage.
        return menuLanguage2;
    }

    /**
     * 获取分组名称语言
     *
     * @return
     */
    public static int getMenuGroupLanguage() {
        // Likewise returns the second-slot group value menuGroupLanguage2, not menuGroupLanguage.
        return menuGroupLanguage2;
    }
    /**
     * 保存分组名称语言
     */
    public static void saveMenuGroupLanguage(int language) {
        menuGroupLanguage = language;
        SharedPreferencesUtil.put(AppManager.getApplication(), LABEL_MENU_GROUP_LANGUAGE, language);
    }

    /**
     * 保存分组名称语言
     */
    public static void saveMenuGroupLanguage2(int language) {
        menuGroupLanguage2 = language;
        SharedPreferencesUtil.put(AppManager.getApplication(), LABEL_MENU_GROUP_LANGUAGE_TWO, language);
    }

    /**
     * 复制单一打印语言设置
     */
    private static void alignmentLanguageData() {
        // Only while the second slot is still -1: a first-slot value of 0 or 1 maps to 0 and
        // anything else maps to 1. For example, the default menuLanguage 2 yields
        // saveMenuLanguage2(1). The result is persisted, so this branch runs at most once per
        // install.
        if (menuLanguage2 == -1) {
            if (menuLanguage == 0 || menuLanguage == 1) {
                saveMenuLanguage2(0);
            } else {
                saveMenuLanguage2(1);
            }
        }
        // Derives the group-language slot the same way: for example, menuGroupLanguage 1 yields
        // saveMenuGroupLanguage2(0).
        if (menuGroupLanguage2 == -1) {
            if (menuGroupLanguage == 0 || menuGroupLanguage == 1) {
                saveMenuGroupLanguage2(0);
            } else {
                saveMenuGroupLanguage2(1);
            }
        }

    }

    /**
     * 保存是否需要打印中文
     *
     * @param _printInChinese
     */
    public static void savePrintLanguage(boolean _printInChinese) {
        printInChinese = _printInChinese;
        SharedPreferencesUtil.put(AppManager.getApplication(), LABEL_PRINT_IN_CHINESE, _printInChinese);
    }

    /**
     * 需要打印中文
     *
     * @return
     */
    public static boolean isPrintInChinese() {
        // The first call reads storage, defaulting to false; later calls use the cached Boolean.
        if (printInChinese == null) {
            printInChinese = (boolean) SharedPreferencesUtil.get(AppManager.getApplication(), LABEL_PRINT_IN_CHINESE, false);
        }
        return printInChinese;
    }

    /**
     *保存上次批量设置时间
     * @param batchTime
     */
    public static void saveBatchTime(long batchTime) {
        CacheModel.batchTime = batchTime;
        SharedPreferencesUtil.put(AppManager.getApplication(), LABEL_BATCH_TIME, batchTime);
    }

    /**
     * 获取上次批量设置时间
     * @return
     */
    public static long getBatchTime() {
        // Reads storage only while the sentinel -1 is held; a saved -1 would therefore make every
        // call read storage again.
        if (batchTime ==  -1){
            batchTime = (long) SharedPreferencesUtil.get(AppManager.getApplication(), LABEL_BATCH_TIME, 0L);
        }
        return batchTime;
    }

    /**
     * 保存商品tab页id
     */
    public static void saveTopMenuId(String _menuId) {
        topMenuId = _menuId;
        // The key is made per shop when an account with a shopId is loaded. For example, shopId
        // "42" gives "label_menu_type_42"; with no account it falls back to the bare key, so
        // saving and reading must see the same account state.
        String key = LABEL_MENU_TPE;
        if (accountInfo != null && accountInfo.shopId != null) {
            key = key + "_" + accountInfo.shopId;
        }
        SharedPreferencesUtil.saveObject(AppManager.getApplication(), key, _menuId);
    }

    /**
     * 读取商品tab页id
     */
    public static String getTopMenuId() {
        // An empty or null cached id triggers a read using the same per-shop key rule as
        // saveTopMenuId; if the read throws, the result stays as it was.
        if (TextUtils.isEmpty(topMenuId)) {
            String key = LABEL_MENU_TPE;
            if (accountInfo != null && accountInfo.shopId != null) {
                key = key + "_" + accountInfo.shopId;
            }
            try {
                topMenuId = (String) SharedPreferencesUtil.readObject(AppManager.getApplication(), key);
            } catch (Exception e) {
            }
        }
        return topMenuId;
    }

    /**
     * 保存联机订单打印关系
     * @param data
     */
    public static void savePrintAssociatedMap(Map<String, AssociatedPrinterBean> data) {
        printAssociatedMap = data;
        // Stored as a JSON string, matching the Gson parse in the static initializer.
        SharedPreferencesUtil.put(AppManager.getApplication(), PRINT_ASSOCIATE_DATA, GsonUtil.jsonToString(data));
    }

    /**
     * 获取联机订单打印关系
     */
    public static Map<String, AssociatedPrinterBean> getPrintAssociatedMap() {
        // The fallback map is new and not cached, so entries put into it are lost unless passed to
        // savePrintAssociatedMap.
        return printAssociatedMap == null ? new HashMap<>() : printAssociatedMap;
    }

    /**
     * 保存connection List
     */
    public static void savePrinterDeviceList(Map<Device, List<TicketTask>> connectedPrinterList) {
        deviceList = connectedPrinterList;
        SharedPreferencesUtil.saveObject(AppManager.getApplication(), PRINTER_STATUS, connectedPrinterList);
    }

    /**
     * 获取connection List
     */
    public static Map<Device, List<TicketTask>> getPrinterDeviceList() {
        // As with the associated map, an empty fallback is returned without being stored.
        return deviceList == null ? new HashMap<>(): deviceList;
    }

    /**
     * 获取打印设备
     *
     * @param uuid
     */
    public static List<TicketTask> getPrinterDeviceList(String uuid) {
        if (deviceList == null) {
            return new ArrayList<>();
        }
        // Linear scan over the connected devices that returns the task list of the first device
        // whose id matches.
        Iterator<Map.Entry<Device, List<TicketTask>>> iterator = deviceList.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Device, List<TicketTask>> next = iterator.next();
            // TextUtils.equals handles null on either side, so a null uuid matches a device whose
            // id is also null.
            if (TextUtils.equals(uuid, next.getKey().getId()))
                return next.getValue();
        }
        // No match yields a fresh list that is not linked to deviceList, so adding tasks to it
        // does not register them.
        return new ArrayList<>();
    }

    /**
     * 保存标签打印机
     *
     * @param data
     */
    public static void savePrinterLabel(Map<Device, LabelTask> data) {
        SharedPreferencesUtil.saveObject(AppManager.getApplication(), PRINTER_LABEL, data);
    }

    /**
     * 获取标签打印机
     *
     */
    public static Map<Device, LabelTask> getPrinterLabel() {
        // Reads storage on every call with no cache and returns null when nothing was saved.
        return (Map<Device, LabelTask>) SharedPreferencesUtil.readObject(AppManager.getApplication(), PRINTER_LABEL);
    }

    /**
     * 保存Front打印的小票信息
     *
     * @param status
     */
    public static void saveFrontTicketStatus(TicketStatus status) {
        frontTicketStatus = status;
        SharedPreferencesUtil.saveObject(AppManager.getApplication(), FRONT_TICKET_STATUS, status);
    }

    /**
     * 获取Front打印的小票信息
     *
     */
    public static TicketStatus getFrontTicketStatus() {
        // Falls back to TicketStatus.DEFAULT when nothing was stored, so callers never receive
        // null.
        return frontTicketStatus == null ? TicketStatus.DEFAULT : frontTicketStatus;
    }

    /**
     * 保存后台打印配置
     *
     * @param status
     */
    public static void saveBackTicketStatus(boolean status) {
        backTicketStatus = status;
        SharedPreferencesUtil.put(AppManager.getApplication(), BACK_TICKET_STATUS, status);
    }

    /**
     * 获取后台打印配置
     *
     */
    public static boolean getBackTicketStatus() {
        // Served from the field loaded at startup, with false as the default.
        return backTicketStatus;
    }

    /**
     * 保存打印风格
     *
     * @param has
     */
    public static void savePrintStyleStatus(boolean has) {
        SharedPreferencesUtil.put(AppManager.getApplication(), PRINT_STYLE, has);
    }

    /**
     * 获取打印风格
     */
    public static boolean getPrintStyleStatus() {
        // Read from storage on every call, defaulting to false.
        return (boolean) SharedPreferencesUtil.get(AppManager.getApplication(), PRINT_STYLE, false);
    }

    /**
     * 保存收款状态
     *
     * @param status
     */
    public static void savePaymentStatus(PaymentStatus status) {
        payModeStatus = status;
        SharedPreferencesUtil.saveObject(AppManager.getApplication(), PAYMENT_STATUS, status);
    }

    /**
     * 获取收款状态
     */
    public static PaymentStatus getPaymentStatus() {
        // Falls back to PaymentStatus.DEFAULT when no status was stored.
        return payModeStatus == null ? PaymentStatus.DEFAULT : payModeStatus;
    }

    /**
     * 保存账户信息
     *
     * @param info
     */
    public static void saveAccountInfo(AccountInfo info) {
        // Replaces a null username with an empty string before caching and storing.
        if (info.username == null){
            info.username = "";
        }
        accountInfo  = info;
        // Every save writes fixed appId and md5Key values into the account and sets the APP_ID and
        // APP_SECRET fields of ApiConstants, so each account save also resets those global values.
        info.appId = "YOUR_APP_ID";
        info.md5Key = "YOUR_APP_SECRET";
        ApiConstants.APP_ID = "YOUR_APP_ID";
        ApiConstants.APP_SECRET = "YOUR_APP_SECRET";
        SharedPreferencesUtil.saveObject(AppManager.getApplication(), ACCOUNT_INFO_STATUS, info);
    }


    /**
     * 保存支付配置
     *
     * @param paymentSettingsBean
     */
    public static void savePaymentSettings(PaymentSettingsBean paymentSettingsBean) {
        CacheModel.paymentSettingsBean = paymentSettingsBean;
        // Applies the rounding type to both math utilities before persisting, so calculations made
        // right after this call already use the new setting.
        setRoundTypeNum(paymentSettingsBean);
        SharedPreferencesUtil.saveObject(AppManager.getApplication(), PAYMENT_SETTINGS, paymentSettingsBean);
        String data = GsonUtil.jsonToString(paymentSettingsBean);
        SharedPreferencesUtil.put(AppManager.getApplication(), PAYMENT_SETTINGS_STRING, data);
        // Sends the same JSON to the engine library's CacheModel so its calculator uses identical
        // payment settings.
        com.evrivex.enginelib.calculator.CacheModel.INSTANCE.savePaymentSettings(data);
    }

    /**
     * 获取支付配置
     *
     */
    public static PaymentSettingsBean getPaymentSettingsBean() {
        if (paymentSettingsBean == null){
            // Lazy load on first call; it can still return null when nothing was saved.
            paymentSettingsBean = (PaymentSettingsBean) SharedPreferencesUtil.readObject(AppManager.getApplication(), PAYMENT_SETTINGS);
        }
        return paymentSettingsBean;
    }


    /**
     * 根据支付配置设置舍入方式
     *
     * @param paymentSettingsBean
     */
    public static void setRoundTypeNum(PaymentSettingsBean paymentSettingsBean) {
        // With no settings or no tax section, it returns early and leaves the previously set
        // rounding type in effect.
        if (paymentSettingsBean == null || paymentSettingsBean.getTaxVO() == null) {
            return;
        }

        Integer roundingType = paymentSettingsBean.getTaxVO().getRoundingType();
        // Both MathUtils singletons receive the same value, keeping client-library and
        // common-library rounding in step.
        MathUtils.INSTANCE.setRoundTypeNum(roundingType);
        com.evrivex.common.utils.MathUtils.INSTANCE.setRoundTypeNum(roundingType);
    }
    /**
     * 获取账户信息
     *
     * @return
     */
    public static AccountInfo getAccountInfo() {
        return accountInfo;
    }

    /**
     * 从个人中心更新账户信息
     *
     * @param model
     */
    public static void updateAccountInfo(ZBSPersonalModel model) {
        if (model == null) return;
        // Overwrites fields of the cached accountInfo in place, then saves it through
        // saveAccountInfo, which also reapplies the username normalization and the app key
        // handling.
        accountInfo.username = model.getUsername();
        accountInfo.mobile = model.getMobile();
        accountInfo.email = model.getEmail();
        accountInfo.headImg = model.getHeadImg();
        saveAccountInfo(accountInfo);
    }

    /**
     * 清除所有账户信息
     */
    public static void clearAccountInfo() {
        // Clears both the cache and the stored entry, so getAccountInfo returns null afterward.
        accountInfo = null;
        SharedPreferencesUtil.remove(AppManager.getApplication(), ACCOUNT_INFO_STATUS);
    }

    /**
     * 保存账户列表
     *
     * @param payCardNumBeanList
     */
    public static void saveAccountList(List<AccountInfo> payCardNumBeanList) {
        SharedPreferencesUtil.saveObject(AppManager.getApplication(), ACCOUNT_LIST, payCardNumBeanList);
    }

    /**
     * 获取账户列表
     *
     * @return
     */
    public static List<AccountInfo> getAccountList() {
        // A missing list yields a new empty list that is not stored.
        List list = (List<AccountInfo>) SharedPreferencesUtil.readObject(AppManager.getApplication(), ACCOUNT_LIST);
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * 保存设备序列号
     *
     * @param msn
     */
    public static void saveHostMsn(String msn) {
        // A null msn is ignored, keeping any previously stored value.
        if (msn == null) return;
        SharedPreferencesUtil.put(AppManager.getApplication(), HOST_MSN, msn);
    }

    /**
     * 获取设备序列号
     *
     * @return
     */
    public static String getHostMsn() {
        return (String) SharedPreferencesUtil.get(AppManager.getApplication(), HOST_MSN, "");
    }

    /**
     * 保存设备IP
     *
     * @param ip
     */
    public static void saveServerIp(String ip) {
        LogUtil.d("TTTTT", "cacheModel saveIp: " + ip);
        // Also sets NetClient's server IP so the live client uses it without reading storage
        // again.
        NetClient.getInstance().mServerIp = ip;
        SharedPreferencesUtil.put(AppManager.getApplication(), IP_INFO, ip);
    }

    /**
     * 获取设备IP
     *
     * @return
     */
    public static String getServerIp() {
        String ip = (String) SharedPreferencesUtil.get(AppManager.getApplication(), IP_INFO, "");
        //为127.0.0.1时，获取本机IP
        if (TextUtils.equals("127.0.0.1", ip)){
            ip = IpUtil.getInnerIpAddress(true);
        }
        return ip;
    }

    /**
     * 保存打印标签上的备注标签
     *
     * @param info
     */
    public static void savePrintNote(String info) {
        SharedPreferencesUtil.put(AppManager.getApplication(), PRINT_NOTE_INFO, info);
    }

    /**
     * 获取打印标签上的备注标签
     *
     * @return
     */
    public static String getPrintNote() {
        return getPrintNote(null);
    }

    public static String getPrintNote(Boolean isInChinese) {
        // The resource string serves only as the default when no note was saved; with a non-null
        // isInChinese, that flag is passed as an extra argument to ResourcesUtils.getString.
        return (String) SharedPreferencesUtil.get(AppManager.getApplication(), PRINT_NOTE_INFO,
                isInChinese == null ?
                        ResourcesUtils.getString(R.string.print_content_default) :
                        ResourcesUtils.getString(R.string.print_content_default, (isInChinese)));
    }

    /**
     * 本地缓存当前用户拥有的码
     *
     */
    public static PayCardNumBean getPayCardNum() {
        if (payCardNumBean == null) {
            // A missing value is replaced by PayCardNumBean.DEFAULT and persisted, so later calls
            // return the stored default.
            updatePayCardNum(PayCardNumBean.DEFAULT);
        }
        return payCardNumBean;
    }

    /**
     * 本地缓存当前用户拥有的码
     *
     * @param pay
     */
    public static void updatePayCardNum(PayCardNumBean pay) {
        payCardNumBean = pay;
        SharedPreferencesUtil.saveObject(AppManager.getApplication(), PAY_CARD_NUM, pay);
    }

    /**
     * 获取订单流水号
     */
    public static int getSerialNum() {
        // 每天00:00清零
        if (isToday()) {
            // Trace: on the first call of a new day, isToday returns false after resetAppData set
            // serialNum to 1, so the call returns 1. The next call that day increments it to 2 and
            // stores it, and so on.
            serialNum++;
            SharedPreferencesUtil.put(AppManager.getApplication(), ORDER_SERIAL, serialNum);
        }
        return serialNum;
    }

    /**
     * 是否是当前日期
     *
     * @return
     */
    public static boolean isToday() {
        // Not a pure check: except when the stored day is today, it stores the current time and
        // resets the daily counters.
        long time = (long) SharedPreferencesUtil.get(AppManager.getApplication(), TODAY_TIME, 0L);
        if (time != 0) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(time);
            if (TimeUtils.isToday(c)) {
                //是当天
                return true;
            } else {
                // A stored time from an earlier day is replaced with now, so the next call on the
                // same day returns true.
                SharedPreferencesUtil.put(AppManager.getApplication(), TODAY_TIME, System.currentTimeMillis());
            }
        } else {
            // With no stored time, as on first run, it records now.
            SharedPreferencesUtil.put(AppManager.getApplication(), TODAY_TIME, System.currentTimeMillis());
        }
        // Reached on first run and on the first check of each new day.
        resetAppData();
        return false;
    }

    /**
     * 每天00:00 清零状态
     */
    private static void resetAppData() {
        // Restarts the serial at 1 and persists it.
        serialNum = 1;
        SharedPreferencesUtil.put(AppManager.getApplication(), ORDER_SERIAL, serialNum);
        //收款码重置为最小值
        if (payCardNumBean != null) {
            // Sets the pay card number back to its minimum; with no cached bean it starts from the
            // default.
            payCardNumBean.payCardNum = payCardNumBean.min;
        } else {
            payCardNumBean = PayCardNumBean.DEFAULT;
        }
        // Persists the reset bean so the restart survives an app restart.
        updatePayCardNum(payCardNumBean);
    }

    /**
     * 保存过账后清空状态, 免除手动清空
     */
    public static void saveSwipeZeroType(int status) {
        SharedPreferencesUtil.put(AppManager.getApplication(), SWIPE_ZERO_TYPE, status);
    }

    /**
     * 获取过账后清空状态, 免除手动清空
     */
    public static int getSwipeZeroType() {
        // Defaults to 0 when never saved.
        return  (int)SharedPreferencesUtil.get(AppManager.getApplication(), SWIPE_ZERO_TYPE,0);
    }

    /**
     * 保存印单或拣货单备注信息
     */
    public static void saveLabelRemarkSetting(int status) {
        SharedPreferencesUtil.put(AppManager.getApplication(), LABEL_REMARK, status);
    }

    /**
     * 获取印单或拣货单备注信息
     */
    public static int getLabelRemarkSetting() {
        // Defaults to 1 when never saved.
        return (int) SharedPreferencesUtil.get(AppManager.getApplication(), LABEL_REMARK, 1);
    }

    /**
     * 保存预打印号码
     */
    public static void savePreNumber(String status) {
        LogUtil.d("lnn", "savePreNumber: " + status);
        SharedPreferencesUtil.put(AppManager.getApplication(), LABEL_PRE_PHONE, status);
    }

    public static void resetGrantedInfo(ShopUserEntity entity) {
        // Cleared first, so a null entity leaves both values as empty strings.
        userIdGranted = "";
        userNameGranted = "";
        if (entity != null) {
            userIdGranted = entity.accountId;
            userNameGranted = entity.userName;
        }
        LogUtils.log("resetGrantedInfo:" + userIdGranted + ", " + userNameGranted);
    }

    /**
     * 获取预打印号码前缀
     */
    public static String getPreNumber() {
        String s = (String) SharedPreferencesUtil.get(AppManager.getApplication(), LABEL_PRE_PHONE, "");
        LogUtil.d("lnn", "getPreNumber: " + s);
        // Normalizes a stored null to an empty string so callers always get a string.
        return s == null ? "" : s;
    }
}
