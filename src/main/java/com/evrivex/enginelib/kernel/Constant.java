/*
 * Gathers the engine library's shared constants in one class: numeric result and status codes,
 * action strings, slash-separated request paths, numeric record labels, message type codes, sync
 * progress codes and the string keys used for request parameters. The class only declares values
 * and runs no logic. Most fields are static final and set from constant expressions, so the
 * compiler copies their values into every class that uses them, and changing one means recompiling
 * those users. Eight public static fields are not final (APP_ID, AES_KEY, MD5_KEY, SHOP_ID,
 * SHOP_NAME, kioskVersion, SHOP_TOKEN, SERVER_PORT), so they can be reassigned at run time and are
 * read from this class each time. Several code groups are built by adding to a base value, so
 * moving a base shifts every code after it.
 */
package com.evrivex.enginelib.kernel;

/**
 * Every member is static and there are no methods, so members are read as Constant.NAME without an
 * instance. Groups are marked only by heading comments and numeric ranges, not by nested types, so
 * the compiler does not stop two constants in different groups from sharing a value; check the
 * ranges below before adding a code.
 */
public class Constant {

    public static final int SYNC_DELAY_TIME = 500;

    /**
     * 10001 differs from SUCCESS (1) and CODE_REQUEST_SUCCESS (200), so a caller that treats each
     * of these as success must test each value on its own. Both 10001 and ERROR's 6001 lie outside
     * the 1000 to 3002 message-code ranges further down, so they do not collide with those codes.
     */
    public static final int NO_DATA_SUCCESS = 10001; //未查询到数据 算业务成功
    public static final int ERROR = 6001;
    public static final int CODE_REQUEST_SUCCESS = 200;

    /**
     * SUCCESS, INT_SUCCESS and INT_START further down all equal 1. These are plain ints with
     * nothing tying a value to its group, so a stored 1 reads the same whichever name produced it.
     */
    public static final int SUCCESS = 1;
    public static final int INT_INVALID = -99;
    /**
     * INT_LOADING holds 2, the same value as INT_FINISH further down.
     */
    public static final int INT_LOADING = 2;
    public static final int INT_SUCCESS = 1;
    /**
     * INT_NAME_EXIST and INT_INVALID are both negative, so a check for result < 0 catches both,
     * while SUCCESS and INT_LOADING stay positive.
     */
    public static final int INT_NAME_EXIST = -101;

    /**
     * String comparison with equals is case-sensitive, so a reply of "Success" would not match
     * this value.
     */
    public static final String MSG_SUCCESS = "success";
    /**
     * The delimiter is three characters, and joining and splitting must both use the whole
     * sequence. String.split treats its argument as a regular expression, in which $ is an
     * end-of-input anchor, so splitting on this value needs Pattern.quote(MSG_DELIMITER) or a
     * literal search such as indexOf.
     */
    public static final String MSG_DELIMITER = "$-&";

    /**
     * This is the only ACTION_ value with the "goodsserver." prefix; the others are bare
     * snake_case words. A receiver that routes on these strings compares them exactly, so each one
     * must stay unique.
     */
    public static final String ACTION_DOWNLOAD_DATA_FINISH = "goodsserver.action_download_data_finish";
    public static final String ACTION_SYNC_INFO = "action_sync_info";
    public static final String ACTION_SYNC_CANCEL = "action_sync_cancel";
    public static final String ACTION_SYNC_ONE_KEY = "action_sync_one_key";
    public static final String ACTION_ELEM_ORDER = "action_elem_order";
    public static final String ACTION_CONNECTION_STATUS = "action_connection_status";
    public static final String ACTION_CLEAR_SHOP_ID = "action_clear_shop_id";
    public static final String ACTION_SHOP_NAME = "action_shop_name";

    public static final String ACTION_LOGIN = "action_login_server";
    public static final String ACTION_LOGOUT = "action_logout_server";

    public static final String INFO_CENTER_DELETE_ID = "info_center_delete_id";
    public static final String ACCOUNT_INFO = "account_info";
    /* --- server label info --- */
    private static final String LABEL_MESSAGE = "message";
    /**
     * Built from the private LABEL_MESSAGE prefix, this value is "message/push", and the next two
     * become "message/push/ack" and "message/sub". The concatenation uses only constants, so each
     * result is still a compile-time constant that gets copied into the classes that use it.
     */
    public static final String LABEL_MESSAGE_PUSH = LABEL_MESSAGE + "/push";
    public static final String LABEL_MESSAGE_PUSH_ACK = LABEL_MESSAGE + "/push/ack";
    public static final String LABEL_MESSAGE_SUB = LABEL_MESSAGE + "/sub";
    public static final String LABEL_CHECK_SERVER = "check/server";
    public static final String LABEL_UPDATE_SHOP = "update/shop";
    /**
     * Numeric labels run from 21 (LABEL_GOODS) to 52 (LABEL_PAYMENT_TXN) with no gaps and no
     * repeats, so the next free number is 53. They are ints, unlike the slash-separated string
     * labels around them.
     */
    public static final int LABEL_GOODS = 21;
    public static final int LABEL_CATEGORY = 22;
    public static final int LABEL_SKU = 23;
    public static final int LABEL_GROUP = 24;
    public static final int LABEL_GROUP_ITEM = 25;
    public static final int LABEL_JOB = 26;
    public static final int LABEL_ORDER = 27;
    public static final int LABEL_ORDER_ITEM = 28;
    public static final int LABEL_TAG = 29;
    public static final int LABEL_ATTR = 30;
    public static final int LABEL_ORDER_ATTR_ITEM = 31;
    public static final int LABEL_DINNER_AREA = 32;
    public static final int LABEL_DINNER_TABLE = 33;
    public static final int LABEL_DINNER_ORDER_TABLE = 34;
    public static final int LABEL_PRINT_CASE = 35;
    public static final int LABEL_GOODS_PRINT_CASE = 36;
    public static final int LABEL_STOCK = 37;
    public static final int LABEL_GOODS_TAG = 38;
    public static final int LABEL_ORDER_RECORD = 39;
    public static final int LABEL_MEMBER_RECORD = 40;
    public static final int LABEL_ANTI_RECORD = 41;
    public static final int LABEL_ORDER_USER = 42;
    //订单拆分
    public static final int LABEL_ORDER_SPLIT_CUSTOMER = 43;
    public static final int LABEL_ORDER_SPLIT_CUSTOMER_ITEM = 44;

    public static final int LABEL_OPERATION_LOG = 45;
    public static final int LABEL_KDS_ORDER = 46;
    public static final int LABEL_KDS_ORDER_ITEM = 47;
    public static final int LABEL_KDS_ORDER_ITEM_ATTR = 48;
    public static final int LABEL_CASH_PAYOUT = 49;
    public static final int LABEL_ABNORMAL_OPERATE_INFO = 50;
    public static final int LABEL_ORDER_EXT = 51;
    public static final int LABEL_PAYMENT_TXN = 52;

    /**
     * The split modes are 0, 1 and 2. Because TYPE_UN_SPLIT is 0, an int field that was never
     * assigned, and so holds Java's default 0, reads as unsplit.
     */
    public static final int TYPE_UN_SPLIT = 0;
    public static final int TYPE_SPLIT_GOODS = 1;
    public static final int TYPE_SPLIT_AMOUNT = 2;

    /**
     * These progress states run from -2 to 3: two negative outcomes, INT_FAIL at 0, then INT_START
     * 1, INT_FINISH 2 and INT_RETRY 3. INT_START shares 1 with SUCCESS and INT_FINISH shares 2
     * with INT_LOADING, so a value alone does not show which group it came from.
     */
    public static final int INT_DATA_ERROR = -1;
    public static final int INT_DATA_NOT_RETURN = -2;
    public static final int INT_FAIL = 0;
    public static final int INT_START = 1;
    public static final int INT_FINISH = 2;
    public static final int INT_RETRY = 3;

    /**
     * Message type codes start at 1000 with INT_PONG and rise by one up to 1024, skipping 1017,
     * then jump to 1030, 1040, 1060 to 1062, 1200 and 1291 to 1294. INT_NOTIFY and INT_GOODS_LIST
     * both hold 1003, so a receiver comparing codes takes the same branch for either name, and a
     * switch cannot list both as separate cases because Java rejects duplicate case labels.
     */
    public static final int INT_PONG = 1000;
    public static final int INT_ALL = 1001;
    public static final int INT_GOODS = 1002;
    public static final int INT_NOTIFY = 1003;
    public static final int INT_GOODS_LIST = 1003;
    public static final int INT_TAG_ALL = 1004;
    public static final int INT_ALL_AUTO = 1005;
    public static final int INT_TABLE_ALL = 1006;
    public static final int INT_TABLE_INFO = 1007;
    public static final int INT_ELEM_ORDER_INFO = 1008;
    public static final int INT_PRINT_CASE_INFO = 1009;
    public static final int INT_ORDER_DETAIL = 1010;
    public static final int INT_ACCOUNT_INFO = 1011;
    public static final int INT_SHOP_SETTINGS_INFO = 1012;
    public static final int INT_ORDER_CHANGE = 1013;
    public static final int INT_SHOP_ORDER_TYPE_CHANGE = 1014;
    public static final int INT_SHOP_USER_OR_ROLE_CHANGE = 1015;
    public static final int INT_SAVE_ORDER_CHANGE = 1016;
    public static final int INT_PRINT_SCHEME_CHANGE = 1018;
    public static final int INT_MERCHANT_LANGUAGE_CHANGE = 1019;
    public static final int INT_CROSS_DEVICE = 1020;
    public static final int INT_ORDER_FLUSH = 1021;
    public static final int INT_SHOP_TIP_TAX_SETTINGS_INFO = 1022;
    public static final int INT_SHOP_SETTINGS_EXT_OFFLINE_INFO = 1023;
    public static final int INT_SHOP_AYCE_INFO = 1024;
    public static final int INT_PRINT_RELATED_CHANGE = 1030;
    public static final int INT_WEIGHT_ACCURACY_CHANGE = 1040;
    public static final int INT_HAPPY_HOUR = 1060;//更新happy hour 列表
    public static final int INT_SPEND_FREE = 1061;//更新满送信息
    public static final int INT_SEND_SMS_OR_EMAIL = 1062;//发送短信或邮件
    public static final int INT_SHOP_CONFIG_CHANGE = 1200;
    /**
     * The four print-center codes are consecutive, 1291 to 1294, so a range test from
     * INT_PRINT_CENTER_CONFIRM to INT_PRINT_CENTER_IPCHANGED covers exactly these four.
     */
    public static final int INT_PRINT_CENTER_CONFIRM = 1291;
    public static final int INT_PRINT_CENTER_RFFRESH = 1292;
    public static final int INT_PRINT_CENTER_CLEAR = 1293;
    public static final int INT_PRINT_CENTER_IPCHANGED = 1294;

    /**
     * -1001 is negative, so it cannot collide with any of the positive message codes from 1000 to
     * 3002.
     */
    public static final int INT_ORDER_LOCK_NOT_ACQUIRED = -1001;//订单锁定异常

    /**
     * Settings sync codes are built from 1031: SHOP is 1032, GOODS 1033, TABLE 1034, PRINTER 1035
     * and TIP 1036. Changing the start moves all five and the three codes built from TIP below.
     * The block sits between INT_PRINT_RELATED_CHANGE (1030) and INT_WEIGHT_ACCURACY_CHANGE
     * (1040), inside the same numeric space as the message codes.
     */
    public static final int SYNC_DATA_SETTING_START = 1031;
    public static final int SYNC_DATA_SETTING_SHOP = SYNC_DATA_SETTING_START + 1;
    public static final int SYNC_DATA_SETTING_GOODS = SYNC_DATA_SETTING_START + 2;
    public static final int SYNC_DATA_SETTING_TABLE = SYNC_DATA_SETTING_START + 3;
    public static final int SYNC_DATA_SETTING_PRINTER = SYNC_DATA_SETTING_START + 4;
    public static final int SYNC_DATA_SETTING_TIP = SYNC_DATA_SETTING_START + 5;

    /**
     * These are built from SYNC_DATA_SETTING_TIP (1036) with one value skipped: SUCCESS is 1036 +
     * 2 = 1038, FAILED is 1039 and TABLE_LOCKED is 1040, and 1037 is unused. TABLE_LOCKED
     * therefore equals INT_WEIGHT_ACCURACY_CHANGE (1040), so a comparison against one also matches
     * the other.
     */
    public static final int SYNC_DATA_SUCCESS = SYNC_DATA_SETTING_TIP + 2;
    public static final int SYNC_DATA_FAILED = SYNC_DATA_SETTING_TIP + 3;
    public static final int TABLE_LOCKED = SYNC_DATA_SETTING_TIP + 4;
    /**
     * The next five are written as literals, 1050 to 1054, not built from SYNC_DATA_SETTING_START,
     * so moving that base leaves them in place.
     */
    public static final int SYNC_DATA_BUSY = 1050;
    public static final int SYNC_DATA_MANUAL_CANCELLED = 1051;
    public static final int SYNC_DATA_ORDER_ONLY_CANCELLED = 1052;
    public static final int SYNC_DATA_SUCCESS_NO_DATA = 1053;
    public static final int SYNC_DATA_SUCCESS_HAS_DATA = 1054;

    /* 上传数据 */
    public static final int SYNC_UP_DATA_ORDER = 1100;
    /**
     * Upload codes rise by one from SYNC_UP_DATA_ORDER (1100): ORDER_ITEM is 1101, ORDER_SPLIT
     * 1102 and so on up to PAYMENT_TXN at 1108. No other code in the class falls between 1100 and
     * 1108.
     */
    public static final int SYNC_UP_DATA_ORDER_ITEM = SYNC_UP_DATA_ORDER + 1;
    public static final int SYNC_UP_DATA_ORDER_SPLIT = SYNC_UP_DATA_ORDER + 2;
    public static final int SYNC_UP_DATA_ORDER_SPLIT_ITEM = SYNC_UP_DATA_ORDER + 3;
    public static final int SYNC_UP_DATA_ORDER_ITEM_ATTR = SYNC_UP_DATA_ORDER + 4;
    public static final int SYNC_UP_DATA_ORDER_PAY_RECORD = SYNC_UP_DATA_ORDER + 5;
    public static final int SYNC_UP_DATA_CASH_OUT = SYNC_UP_DATA_ORDER + 6;
    public static final int SYNC_UP_DATA_ABNORMAL_OPERATE = SYNC_UP_DATA_ORDER + 7;
    public static final int SYNC_UP_DATA_PAYMENT_TXN = SYNC_UP_DATA_ORDER + 8;
    /**
     * Both are long. ONE_HOUR_MS is 60 * 60 * 1000 = 3,600,000, and ONE_DAY_MS is 24 * 3,600,000 =
     * 86,400,000.
     */
    public static final long ONE_HOUR_MS = 3600000;
    public static final long ONE_DAY_MS = 86400000;
    /**
     * 7 * 86,400,000 = 604,800,000 milliseconds. Because ONE_DAY_MS is long, the product is
     * computed and stored as long.
     */
    public static final long TIME_TABLE_OVER_TIME = 7 * ONE_DAY_MS;
    /**
     * These fields are not final, so they and the two after them can be reassigned while running.
     * The compiler does not inline non-final fields, so every reader gets whatever value was last
     * stored here, not a copy fixed at compile time.
     */
    public static String APP_ID = "YOUR_APP_ID";
    public static String AES_KEY = "YOUR_AES_KEY";

    public static String MD5_KEY = "YOUR_MD5_KEY";

    /*-- shop settings info --*/
    public static final String LABEL_CONFIG_SHOP_SAVE = "settings/shop/save";
    /**
     * Request paths are slash-separated segments matched as exact strings, so case, spelling and
     * every slash count. Some last segments use camelCase, such as printScheme and orderHolder.
     */
    public static final String LABEL_CONFIG_SHOP_LOAD = "settings/shop/load";
    public static final String LABEL_SHOP_GET_SETTINGS = "shop/get/settings";
    public static final String LABEL_SHOP_UPDATE_SETTINGS = "shop/update/settings";
    public static final String LABEL_SHOP_GET_SET_OFFLINE_EXT = "shop/get/set/offline/ext";
    public static final String LABEL_SHOP_UPDATE_SET_OFFLINE_EXT = "shop/update/set/offline/ext";
    /**
     * This path mixes the underscore segment by_last_unbatch_codepay with slashes, so it must be
     * used as written, not put together from shorter labels.
     */
    public static final String LABEL_QUERY_PAYMENT_DEVICES_BY_UNBATCH_CODEPAY = "order/query/payment/devices/by_last_unbatch_codepay";
    public static final String LABEL_QUERY_ALL_USER = "job/query/all/user";
    public static final String LABEL_SHOP_GET_ROLES = "shop/get/roles";
    public static final String LABEL_SHOP_GET_DEVICE_LIST = "shop/get/deviceList";
    public static final String LABEL_SHOP_GET_PRINTER_LIST = "shop/get/printerList";
    public static final String LABEL_SHOP_SYNC_SETTING = "shop/sync/setting";
    public static final String LABEL_SHOP_CHECK_ORDER_HOLDER = "shop/check/orderHolder";
    public static final String LABEL_SHOP_UPDATE_ORDER_TYPE = "shop/update/orderType";
    public static final String LABEL_SHOP_UPDATE_LIST_ORDER_TYPE = "shop/update/list/orderType";
    public static final String LABEL_SHOP_GET_ORDER_TYPE = "shop/get/orderType";
    public static final String LABEL_SHOP_CHECK_IS_LOCK = "shop/check/is_lock";
    public static final String LABEL_SHOP_GET_PRINT_SCHEME = "shop/get/printScheme";//打印调度
    /**
     * These three add-payment-record paths differ only in their middle segment (split, query,
     * full). LABEL_ADD_PAYMENT_RECORD further down is a fourth, separate string,
     * order/add/payment/record.
     */
    public static final String LABEL_ORDER_ADD_PAYMENT_RECORD_SPLIT = "order/split/addPaymentRecord";
    public static final String LABEL_ORDER_ADD_PAYMENT_RECORD_QUERY = "order/query/addPaymentRecord";
    public static final String LABEL_ORDER_ADD_PAYMENT_RECORD_FULL = "order/full/addPaymentRecord";
    public static final String LABEL_ORDER_PAYMENT_RECORD_PATCH_EXTINFO = "order/payment/record/patchExtInfo";
    public static final String LABEL_SHOP_GET_AYCE_CONFIG = "shop/ayce/config/get";
    public static final String LABEL_SHOP_DELETE_ORDER_TYPE = "shop/delete/orderType";
    public static final String LABEL_SHOP_UPDATE_ORDER_HOLDER = "shop/update/orderHolder";
    /**
     * This path and the list variant after it sit under shop/check/, not shop/get/, so a prefix
     * test for "shop/get/" does not match them.
     */
    public static final String LABEL_SHOP_GET_ORDER_HOLDER = "shop/check/getOrderHolder";
    public static final String LABEL_SHOP_GET_ORDER_HOLDER_LIST = "shop/check/getOrderHolderList";
    public static final String LABEL_SHOP_CHECK_LOCK_OR_UNLOCK = "shop/check/lock_or_unlock";
    public static final String LABEL_SHOP_CHECK_USER = "shop/check/user";
    public static final String LABEL_SHOP_CHECK_PERMISSION = "shop/check/permission";
    public static final String LABEL_SHOP_CHECK_ORDER_MODIFY_RIGHT = "shop/check/order/modify/right";
    public static final String LABEL_SHOP_SAVE_OPERATION_LOG = "shop/save/operationLog";
    public static final String LABEL_SHOP_GET_OPERATION_LOG = "shop/get/operationLog";
    public static final String LABEL_SHOP_SAVE_WEIGHT_CONFIGURE = "shop/save/weightConfigure";
    public static final String LABEL_CROSS_REQUEST = "crossDevice/request";
    public static final String LABEL_CROSS_RESPONSE = "crossDevice/response";
    public static final String LABEL_SHOP_GET_LANGUAGE_DETAILS = "shop/get/languageDetails";
    public static final String LABEL_SHOP_GET_WEIGHT_CONFIGURE = "shop/get/weightConfigure";
    public static final String LABEL_SHOP_UPDATE_LANGUAGE_DETAILS = "shop/update/languageDetails";
    public static final String LABEL_SHOP_GET_LANGUAGE_SETTINGS = "shop/get/languageSettings";
    public static final String LABEL_SHOP_PAYMENT_SETTING_GET = "shop/payment/setting/get";
    public static final String LABEL_SHOP_PAYMENT_SETTING_SET = "shop/payment/setting/set";
    public static final String LABEL_SHOP_GET_PAYMENT_DEVICE = "shop/get/paymentDevice";
    public static final String LABEL_SHOP_UPDATE_PAYMENT_DEVICE = "shop/update/paymentDevice";
    public static final String LABEL_SHOP_GET_HAPPY_HOUR_LIST = "shop/get/happyHourList";
    public static final String LABEL_SHOP_GET_SPEND_FREE_LIST = "shop/get/spendFreeList";
    public static final String LABEL_SHOP_GET_USER_ROLE = "shop/get/user/role";
    public static final String LABEL_SHOP_GET_CLIENT_INFO_LIST = "shop/get/clientInfoList";
    @Deprecated
    public static final String LABEL_SHOP_QUERY_TIP = "shop/query/tip";
    /* -- 商品目录 -- */
    public static final String LABEL_QUERY_CATEGORY = "category/query";
    public static final String LABEL_QUERY_CATEGORY_ID = "category/query/id";
    public static final String LABEL_CREATE_CATEGORY = "category/create";
    public static final String LABEL_MODIFY_CATEGORY_NAME = "category/modify/name";
    public static final String LABEL_DELETE_CATEGORY = "category/delete";
    public static final String LABEL_SORT_CATEGORY = "category/sort";
    public static final String LABEL_QUERY_CATEGORY_ALL = "category/query/all";
    public static final String LABEL_QUERY_TOP_MENU = "category/query/topMenu";
    public static final String LABEL_QUERY_TOP_MENU_ID_LIST = "category/query/topMenuIdList";
    /**
     * Although it is listed with the category paths, this one starts with goods/, so a prefix test
     * for "category/" does not match it.
     */
    public static final String LABEL_STATISTICS_GOODS_SALE_TIME = "goods/sale/statistics/time";
    /* -- 商品管理 -- */
    public static final String LABEL_QUERY_GOODS_LIST = "goods/query/list";
    public static final String LABEL_QUERY_GOODS = "goods/query";
    public static final String LABEL_CREATE_GOODS = "goods/create";
    public static final String LABEL_MODIFY_GOODS_STATUS = "goods/modify/status";
    public static final String LABEL_MODIFY_GOODS = "goods/modify";
    public static final String LABEL_SORT_GOODS = "goods/sort";
    public static final String LABEL_DELETE_GOODS = "goods/delete";
    public static final String LABEL_UPDATE_GOODS_STOCK = "goods/update/stock";
    public static final String LABEL_MANY_MODIFY_GOODS_STATUS = "goods/many/modify/status";
    public static final String LABEL_STATISTICS_GOODS = "goods/statistics";
    public static final String LABEL_STATISTICS_GOODS_TIME = "goods/statistics/time";
    public static final String LABEL_QUERY_ATTRS_LIST = "goods/query/attr/list";
    public static final String LABEL_MODIFY_GOODS_ATTR_STATUS = "goods/attr/modify/status";
    /* -- 标签 -- */
    public static final String LABEL_QUERY_TAG = "tag/query";
    public static final String LABEL_CREATE_TAG = "tag/create";
    public static final String LABEL_MODIFY_TAG_NAME = "tag/modify/name";
    public static final String LABEL_DELETE_TAG = "tag/delete";
    public static final String LABEL_SORT_TAG = "tag/sort";
    /* -- 规格 -- */
    public static final String LABEL_CREATE_ATTR = "attr/create";
    public static final String LABEL_UPDATE_ATTR = "attr/update";
    public static final String LABEL_DELETE_ATTR = "attr/delete";
    /* -- 订单 -- */
    public static final String LABEL_ORDER_LIST_PICK_UP_PREPARED = "order/list/pickup/updateStatus";
    public static final String LABEL_ORDER_PICK_UP_PREPARED = "order/pickup/updateStatus";
    public static final String LABEL_ORDER_PICK_UP_LIST = "order/pickup/list";
    public static final String LABEL_CREATE_ORDER = "order/create";
    public static final String LABEL_MODIFY_ORDER = "order/modify";
    public static final String LABEL_SYNC_AUTO_VOID_RECORD = "order/sync/auto/void/record";
    public static final String LABEL_ANTI_ACCOUNT = "order/anti/account";
    public static final String LABEL_ANTI_ACCOUNT_CHECK = "order/anti/account/check";
    public static final String LABEL_QUERY_OPEN_TABLE_QUICK = "order/open/table/quick";
    public static final String LABEL_MODIFY_ORDER_PAY = "order/modify/pay";
    public static final String LABEL_QUERY_ORDER_ONLY_BY_IDS = "order/query/only/ids";
    public static final String LABEL_QUERY_ORDERS_BY_ID = "order/query/by/id";
    public static final String LABEL_QUERY_PAYMENT_RECORD_BYCARD = "order/query/payment/card";
    public static final String LABEL_QUERY_SIMPLE_PAYMENT_RECORD_BYCARD = "order/query/simplePayment/card";
    public static final String LABEL_QUERY_PAYMENT_TXN = "order/query/payment/txn";
    public static final String LABEL_QUERY_ORDER_TABLE_ID = "order/query/tableId";
    public static final String LABEL_QUERY_ORDER_LIST = "order/query/list";
    public static final String LABEL_QUERY_ORDER_NO_DETAIL_TIME = "order/query/no/detail/time";
    public static final String LABEL_DINNER_MERGE_ORDER_LIST = "dinner/merge/orderList";
    public static final String LABEL_UPDATE_ORDER_STATUS = "order/update/order/status";
    public static final String LABEL_ORDER_TRANS_GOODS = "order/trans/goods";
    public static final String LABEL_CLEAN_ORDER_NO_GOODS = "order/clean/no/goods/";
    public static final String LABEL_DELETE_ORDER = "order/delete";
    public static final String LABEL_QUERY_TIPS_BY_TIME = "order/query/tips/time";
    public static final String LABEL_QUERY_BATCH_TODAY_INFO = "order/query/payment/batch/today/info";
    public static final String LABEL_QUERY_PAYMENT_DEVICES = "order/query/payment/devices";
    public static final String LABEL_QUERY_TODAY_TIPS_TOTAL = "order/query/tips/todayTotal";
    public static final String LABEL_QUERY_TIPS_BY_USERS_TIME = "order/query/tips/usersAndTime";
    public static final String LABEL_ORDER_SWITCH = "order/switch";
    public static final String LABEL_DINNER_MERGE_TABLE = "dinner/merge/tables";
    public static final String LABEL_ORDER_MOVE_DINE_IN_ORDER = "order/move/dineIn";
    public static final String LABEL_QUERY_ORDER_TIME = "order/query/time";
    public static final String LABEL_SEND_SMS_EMAIL = "order/send/smsoremail";
    public static final String LABEL_QUERY_ORDER_MEMBER_AGGREGATION_BY_MOBILE = "order/query/member/aggregation/mobile";
    public static final String LABEL_QUERY_ORDER_MEMBER_AGGREGATION_BY_NAME = "order/query/member/aggregation/name";
    public static final String LABEL_QUERY_ORDER_MEMBER_AGGREGATION_DETAIL = "order/query/member/aggregation/detail/mobile";
    /**
     * The seven saveInfo paths all begin with "order/saveInfo", and LABEL_CENTRAL_SAVE is that
     * prefix by itself, so startsWith(LABEL_CENTRAL_SAVE) matches all seven.
     */
    public static final String LABEL_CENTRAL_GET_LIST = "order/saveInfo/list";
    public static final String LABEL_CENTRAL_GET_READ_COUNT = "order/saveInfo/list/readCount";
    public static final String LABEL_CENTRAL_SET_READ_STATUS = "order/saveInfo/setReadStatus";
    public static final String LABEL_CENTRAL_GET_BY_ID = "order/saveInfo/getById";
    public static final String LABEL_CENTRAL_DELETE = "order/saveInfo/delete";
    public static final String LABEL_CENTRAL_DELETE_LIST = "order/saveInfo/deleteList";
    public static final String LABEL_CENTRAL_SAVE = "order/saveInfo";

    public static final String LABEL_QUERY_ABNORMAL_TRANS = "order/query/abnormal/trans";
    public static final String LABEL_REPAIR_ABNORMAL_TRANS = "order/repair/abnormal/trans";

    /* -- 堂食 -- */
    public static final String LABEL_QUERY_DINNER_AREA = "dinner/query/area";
    /**
     * Although it is listed under the dine-in heading, this path starts with order/, not dinner/.
     */
    public static final String LABEL_ORDER_QUERY_UNCOMPLETED_UNTABLE = "order/query/uncompleted/untable";
    public static final String LABEL_CREATE_DINNER_AREA = "dinner/create/area";
    public static final String LABEL_MODIFY_DINNER_AREA = "dinner/modify/area";
    public static final String LABEL_MODIFY_DINNER_AREA_SORT = "dinner/delete/area/sort";
    public static final String LABEL_DELETE_DINNER_AREA = "dinner/delete/area";
    public static final String LABEL_QUERY_DINNER_TABLE = "dinner/query/table";
    public static final String LABEL_QUERY_TABLE_BY_ID = "dinner/query/table/id";
    public static final String LABEL_CREATE_DINNER_TABLE = "dinner/create/table";
    public static final String LABEL_MODIFY_DINNER_TABLE = "dinner/modify/table";
    public static final String LABEL_MODIFY_DINNER_TABLE_STATUS = "dinner/modify/table/status";
    public static final String LABEL_DELETE_DINNER_TABLE = "dinner/delete/table";
    /* -- KDS -- */
    public static final String LABEL_KDS_PRINTER_SCHEMES = "shop/kds/print/schemes";
    /**
     * KDS paths fall into two prefixes: shop/kds/ for schemes and ranges, and order/kds/ for order
     * lists, recall, process and undo.
     */
    public static final String LABEL_KDS_PRINT_RANGES = "shop/kds/print/ranges";
    public static final String LABEL_ORDER_KDS_LIST_PROCESSING = "order/kds/list/processing";
    public static final String LABEL_ORDER_KDS_LIST_HISTORY = "order/kds/list/history";
    public static final String LABEL_ORDER_KDS_ORDER_RECALL = "order/kds/order/recall";
    public static final String LABEL_ORDER_KDS_PROCESS = "order/kds/process";
    public static final String LABEL_ORDER_KDS_UNDO_PROCESS = "order/kds/undoProcess";

    /* -- 打印 -- */
    public static final String LABEL_CREATE_PRINT_CASE_LABEL = "print/case/create";
    public static final String LABEL_QUERY_PRINT_CASE_LABEL = "print/case/query";
    /* -- 用户 -- */
    public static final String LABEL_CREATE_JOB_ON = "job/create/on";
    public static final String LABEL_CREATE_JOB_OFF = "job/create/off";
    public static final String LABEL_QUERY_JOB_HISTORY = "job/query/history";
    public static final String LABEL_QUERY_JOB_STATUS = "job/query/status";
    public static final String LABEL_STATISTICS_JOB = "job/statistics";
    /* -- Order Payment Record -- */
    public static final String LABEL_ADD_PAYMENT_RECORD = "order/add/payment/record";
    public static final String LABEL_ADD_PAYMENT_TXN = "order/add/payment/txn";
    public static final String LABEL_ORDER_MODIFY_SINGLE = "order/modify/single";

    public static final String LABEL_ORDER_SINGLE_CUSTOMER_SAVE_UPDATE = "order/singleCustomer/saveOrUpdate";
    public static final String LABEL_ORDER_SPLIT_UPGRADE_TO_MAIN = "order/split/upgrade";
    public static final String LABEL_QUERY_ONLINE_ACCOUNT = "job/query/online/account";
    /**
     * DIVIDER is a single hyphen, while MSG_DELIMITER is three characters, so text joined with one
     * cannot be split with the other.
     */
    public static final String DIVIDER = "-";
    /* --- 员工列表相关key --- */
    public static final String PARAM_UID_LIST = "uidList";

    public static final String LABEL_STATEMENT_COMPREHENSIVE = "statement/query/comprehensive";
    public static final String LABEL_ORDER_QUERY_DELIVERY_LIST = "order/query/delivery/list";

    /* cash payout */
    public static final String LABEL_ORDER_CASH_PAYOUT_RECORD_GET = "order/cash/payout/record/get";
    public static final String LABEL_ORDER_CASH_PAYOUT_RECORD_UPDATE = "order/cash/payout/record/update";
    public static final String LABEL_ORDER_CASH_PAYOUT_RECORD_DELETE = "order/cash/payout/record/delete";

    public static final String LABEL_MODIFY_DINNER_LABEL = "dinner/modify/label";
    public static final String LABEL_CREATE_DINNER_LABEL = "dinner/create/label";
    public static final String LABEL_MODIFY_DINNER_ALL_TABLE = "dinner/modify/all/table";
    public static final String LABEL_MODIFY_DINNER_TABLE_SORT = "dinner/modify/table/sort";
    public static final String LABEL_MODIFY_DINNER_TABLE_AREA = "dinner/modify/table/area";
    public static final String LABEL_MODIFY_DINNER_TYPE = "dinner/modify/type";
    public static final String LABEL_CREATE_DINNER_TYPE = "dinner/create/type";

    public static final String LABEL_UPDATE_ABNORMAL_OPERATE = "abnormaloperate/update";

    public static final String LABEL_QUERY_ORDER_STATUS_COUNT = "order/query/status/count";
    public static final String LABEL_QUERY_ORDER_ID = "order/query/id";

    //split order action
    public static final String ORDER_ACTION_CANCEL_SPLIT_BY_FOOD = "cancel_split_by_food";
    public static final String LABEL_ORDER_CHANGE_NOTIFY = "order/change/notify";
    public static final String LABEL_QUERY_ORDER_WITH_STATS = "order/query/with/stats";
    public static final String LABEL_QUERY_ORDER_WITH_STATS2 = "order/query/with/stats2";

    /**
     * From here on, most parameter keys are snake_case strings; PARAM_UID_LIST ("uidList") is the
     * camelCase exception. Key lookups are exact and case-sensitive, and if two constants shared a
     * value, one entry would replace the other in a map.
     */
    public static final String PARAM_TAX_TYPE = "tax_calculate_type";
    public static final String PARAM_TAX_MODE = "tax_rounding_mode";
    public static final String PARAM_CASH = "cash";
    public static final String PARAM_PERMISSION = "permission";
    public static final String PARAM_REMARK = "remark";
    public static final String PARAM_KEEP_TIME = "keep_time";
    public static final String PARAM_KEEP_USER_ID = "keep_uid";
    public static final String PARAM_KEEP_CLOSE = "keep_close";
    public static final String PARAM_GOODS_STOCK_DATA = "goods_stock_data";
    public static final String PARAM_KEEP_CODE = "keep_code";
    public static final String PARAM_LABEL_KEEP = "label_keep";
    public static final String PARAM_WAIT_FIX_TRANS = "wait_fix_trans";
    public static final String PARAM_ORDER_ID = "order_id";
    public static final String PARAM_ORDER_NO = "order_no";
    public static final String PARAM_GOODS_ID = "goods_id";
    public static final String PARAM_GOODS_SKU_ID = "goods_sku_id";
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_OP_ID = "op_id";
    public static final String PARAM_PRICE = "price";
    public static final String PARAM_MONEY = "money";
    public static final String PARAM_GOODS_ATTR_ID = "goods_attr_id";
    public static final String PARAM_ORDER_ITEM_ATTR_ID = "order_item_attr_id";
    public static final String PARAM_ORDER_ITEM_OP_ID = "order_item_op_id";
    /**
     * PARAM_LIMIT and PARAM_OFFSET are different keys from PARAM_PAGE_INDEX and PARAM_PAGE_SIZE
     * further down, so code that looks up one pair does not see values stored under the other.
     */
    public static final String PARAM_LIMIT = "limit";
    public static final String PARAM_QUERY_STATE = "query_state";
    public static final String PARAM_OFFSET = "offset";
    public static final String PARAM_MENU_ID = "top_menu_id";
    public static final String PARAM_STATUS = "status";
    public static final String PARAM_SORT_COLS = "sort_cols";
    public static final String PARAM_SORT_TYPE = "sort_type";
    public static final String PARAM_SEARCH = "search";
    public static final String PARAM_SEARCH_BY_TABLE = "search_by_table";
    public static final String PARAM_SQL_NOLIKE = "sql_no_like";
    public static final String PARAM_START_TIME = "start_time";
    public static final String PARAM_END_TIME = "end_time";
    public static final String PARAM_BIZ_TYPE = "biz_type";
    public static final String PARAM_ORIGIN_TYPE = "origin_type";
    public static final String PARAM_ORDER_ACTION = "order_action";
    public static final String PARAM_ALL = "all";
    public static final String PARAM_FORCE = "force";
    public static final String PARAM_IS_STAY = "is_stay";
    public static final String PARAM_NEED_LOCK = "need_lock";
    public static final String PARAM_NEED_ROLLBACK_SALES_AND_STOCK = "need_rollback_sales_and_stock";
    public static final String PARAM_UPDATE_MASTER_STATUS = "need_update_master_status";
    public static final String PARAM_PHONE = "phone";
    public static final String PARAM_PRINT_SCHEME_ID = "print_scheme_id";
    /* -- file -- */
    public static final String PARAM_FILE = "file";
    /**
     * Although it sits among the parameter keys, this is a request path, "order/update", separate
     * from "order/modify" and "order/update/order/status".
     */
    public static final String LABEL_UPDATE_ORDER = "order/update";
    public static final String PAYMENT_SETTINGS = "payment_settings";
    //点餐快捷方式
    public static final String PARAM_ORDER_SHORTCUT = "shortcut";
    /**
     * SHOP_ID, SHOP_NAME, kioskVersion and SHOP_TOKEN can be reassigned at run time, unlike
     * PARAM_SHOP_ID and PARAM_TOKEN below, which are fixed key strings.
     */
    public static String SHOP_ID = "YOUR_SHOP_ID"; //店铺门店id
    public static String SHOP_NAME = "体验店铺"; // 店铺名称
    public static final String PARAM_OPEN_TABLE = "open_table";
    public static String kioskVersion = "";
    public static String SHOP_TOKEN = "YOUR_SHOP_TOKEN";

    public static final String PARAM_SHOP_ID = "shop_id";
    public static final String PARAM_UID = "uid";
    public static final String PARAM_TOKEN = "token";
    public static final String PARAM_APP_ID = "app_id";
    public static final String PARAM_MSN = "msn";
    public static final String PARAM_NUM = "num";
    public static final String PARAM_SN = "sn";
    public static final String PARAM_DATA = "data";
    public static final String PARAM_PIN_CODE = "pin_code";

    public static final String PARAM_TARGET_TABLE = "target_table";
    /**
     * "zh-hans" is all lowercase, so an exact comparison with equals would not match a tag written
     * "zh-Hans"; equalsIgnoreCase would.
     */
    public static final String LAN_ZH = "zh-hans";
    public static final String LAN_EN = "en";
    public static final String PARAM_SOURCE_TABLE_ID = "source_table_id";
    public static final String PARAM_TARGET_TABLE_ID = "target_table_id";
    public static final String PARAM_ADD_TABLE_MULTI_ORDER = "add_table_multi_order";
    public static final String USER_KIOSK = "sys_kiosk";//点餐用户
    /**
     * 1051 is the same int as SYNC_DATA_MANUAL_CANCELLED, so a comparison that receives codes from
     * both groups cannot tell these two apart.
     */
    public static final int INT_KSD_DRAW_GOODS_PRINT = 1051;
    public static final String ORDER_BEEN_LOCKED_ERROR_MSG = "The order is being occupied by another device, please try again later.";
    public static final String LABEL_STATISTICS_ORDER_ALL = "order/statistics/all";
    public static final String LABEL_STATISTICS_ORDER_PAY = "order/statistics/pay";

    /* --- 转台相关key --- */
    public static final String PARAM_NO_ORDER = "no_order";
    /**
     * PARAM_TABLE_ID ("table_id") is a different key from PARAM_SOURCE_TABLE_ID and
     * PARAM_TARGET_TABLE_ID declared above, and PARAM_TARGET_TABLE ("target_table") is different
     * again.
     */
    public static final String PARAM_TABLE_LIST = "table_list";
    public static final String PARAM_TABLE_ID = "table_id";
    public static final String PARAM_ID = "id";
    public static final String PARAM_KEY_LIST = "key_list";
    public static final String PARAM_PAY_STATUS = "pay_status";
    public static final String PARAM_SPLIT_ORDER_ID = "split_order_id";
    public static final String PARAM_SPLIT_TYPE = "split_type";
    public static final String PARAM_USER_ID = "user_id";
    public static final String PARAM_USER_NAME = "user_name";
    public static final String PARAM_CUSTOMER_ID = "customer_id";
    public static final String PARAM_CUSTOMER_NAME = "customer_name";
    public static final String PARAM_ID_LIST = "id_list";
    public static final String PARAM_CHANNEL_TYPE = "channel_type";
    public static final String PARAM_BATCH_NUM = "batch_num";
    public static final String PARAM_SHAPE = "shape";
    public static final String PARAM_TOP = "top";
    public static final String PARAM_SHOP_NAME = "shop_name";
    public static final String PARAM_CLIENT_NAME = "client_name";
    /**
     * Each print-center path is "printcenter/" followed by one lowercase segment, with no
     * camelCase and no further slashes.
     */
    public static final String LABEL_PRINT_CENTER_SET_INFO = "printcenter/setinfo";
    public static final String LABEL_PRINT_CENTER_GET_INFO = "printcenter/getinfo";
    public static final String LABEL_PRINT_CENTER_CONFIRM = "printcenter/confirm";
    public static final String LABEL_PRINT_CENTER_APPLY = "printcenter/apply";
    public static final String LABEL_PRINT_CENTER_CLEAR = "printcenter/clear";
    public static final String LABEL_PRINT_CENTER_IP_REPORT = "printcenter/ipreport";
    public static final String LABEL_PRINT_CENTER_GET_DEVICE_INFOS = "printcenter/getdeviceinfos";
    // KDS
    public static final int INT_SETTINGS_KDS = 3000;
    public static final int INT_KDS_STATUS = 3001;
    public static final int INT_KDS_PRINT_SCHEMES_CHANGE = 3002;
    public static final int INT_SETTINGS_PICKUP_SCREEN = 2000;
    public static final int INT_PICKUP_SCREEN_STATUS = 2001;
    public static final String PARAM_PAGE_INDEX = "page_index";
    public static final String PARAM_PAGE_SIZE = "page_size";
    public static final String PARAM_KDS_DEVICE_GROUP_ID = "device_group_id";

    /**
     * These two follow the same settings/.../save and settings/.../load shape as
     * LABEL_CONFIG_SHOP_SAVE and LABEL_CONFIG_SHOP_LOAD.
     */
    public static final String LABEL_SETTINGS_PICKUP_SCREEN_SAVE = "settings/pickup/screen/save";
    public static final String LABEL_SETTINGS_PICKUP_SCREEN_LOAD = "settings/pickup/screen/load";

    /**
     * SERVER_PORT is a reassignable String, unlike the two final int ports below. Code that needs
     * it as a number must parse it, and Integer.parseInt throws NumberFormatException on text that
     * is not a valid integer.
     */
    public static String SERVER_PORT = "";

    //pos&shop设备心跳服务器端口
    public static final int serverSocketPort = 35908;
    /**
     * The print server port is one above the heartbeat port (35909 against 35908), and both lie
     * within the 0 to 65535 port range. Changing one does not move the other, so both must be free
     * on the device.
     */
    public static final int printServerSocketPort = 35909;

}
