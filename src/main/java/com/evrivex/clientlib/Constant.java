/*
 * Holds the compile-time constants that a client shares with its server: one port number, two
 * families of request labels, integer result and operation codes, and key names for request
 * parameters. The labels come as eight consecutive ints from 21 to 28 and as many slash-separated
 * path strings, grouped by their first segment (order/, shop/, category/, goods/, dinner/, tag/,
 * job/ and a few others). Nothing here has behaviour; AES_KEY is the only field that is not final.
 * The other fields are static final with constant initializers, so Java inlines them into calling
 * classes, and a changed value reaches a caller only after that caller is recompiled.
 */
package com.evrivex.clientlib;

/**
 * Sdk constant class
 *
 */
public class Constant {

    /**
     * server port
     */
    public static final int SERVER_PORT = 35908;

    /**
     * server request labels
     */

    public static final int LABEL_GOODS = 21;
    /**
     * Together with LABEL_GOODS, these eight int labels run from 21 to 28 without gaps, so a range
     * check of 21..28 covers exactly this set. None of these values collides with the operation
     * codes 91 to 96 or with the result codes further down.
     */
    public static final int LABEL_CATEGORY = 22;
    public static final int LABEL_TAG = 23;
    public static final int LABEL_ATTR = 24;
    public static final int LABEL_FILE = 25;
    public static final int LABEL_ORDER = 26;
    public static final int LABEL_UPLOAD = 27;
    public static final int LABEL_DOWNLOAD = 28;

    /**
     * Each string label is a request path of segments joined by '/', with no leading slash.
     * Segment styles are mixed: some are lowercase, some camelCase (orderHolder) and some
     * snake_case (is_lock). A path therefore has to be copied exactly and cannot be rebuilt from a
     * naming rule.
     */
    public static final String LABEL_MODIFY_ORDER = "order/modify";
    public static final String LABEL_CREATE_ORDER = "order/create";
    public static final String LABEL_DELETE_ORDER = "order/delete";
    public static final String LABEL_QUERY_ORDER_ID = "order/query/id";
    public static final String LABEL_QUERY_ORDERS_BY_ID = "order/query/by/id";
    public static final String LABEL_QUERY_ORDER_TIME = "order/query/time";
    public static final String LABEL_QUERY_ORDER_WITH_STATS = "order/query/with/stats";
    /**
     * This path is the path of LABEL_QUERY_ORDER_WITH_STATS plus a trailing '2'. A startsWith test
     * on the stats path would also match this one, so the two are told apart only by comparing
     * whole strings.
     */
    public static final String LABEL_QUERY_ORDER_WITH_STATS2 = "order/query/with/stats2";
    public static final String LABEL_QUERY_SIMPLE_PAYMENT_RECORD_BYCARD = "order/query/simplePayment/card";
    public static final String LABEL_QUERY_PAYMENT_RECORD_BYCARD = "order/query/payment/card";
    public static final String LABEL_QUERY_BATCH_TODAY_INFO = "order/query/payment/batch/today/info";
    public static final String LABEL_QUERY_ORDER_STATUS_COUNT = "order/query/status/count";
    public static final String LABEL_STATISTICS_ORDER_ALL = "order/statistics/all";
    public static final String LABEL_QUERY_ORDER_NO_DETAIL_TIME = "order/query/no/detail/time";
    public static final String LABEL_STATEMENT_COMPREHENSIVE = "statement/query/comprehensive";
    public static final String LABEL_STATISTICS_ORDER_PAY = "order/statistics/pay";
    /**
     * This path sits under its own top-level check/ segment, separate from the shop/check/ paths
     * below.
     */
    public static final String LABEL_CHECK_SERVER = "check/server";
    public static final String LABEL_SHOP_SAVE_OPERATION_LOG = "shop/save/operationLog";
    public static final String LABEL_SHOP_GET_OPERATION_LOG = "shop/get/operationLog";
    public static final String LABEL_SHOP_GET_PRINTER_LIST = "shop/get/printerList";
    /**
     * These two constants have no LABEL_ prefix but hold paths of the same form as the labels. A
     * search for LABEL_ constants will not find them.
     */
    public static final String PRINTER_CASE_CREATE = "print/case/create";
    public static final String PRINTER_CASE_QUERY = "print/case/query";
    public static final String LABEL_SHOP_GET_PRINT_SCHEME = "shop/get/printScheme";
    public static final String LABEL_UPDATE_ORDER = "order/update";
    public static final String LABEL_SHOP_GET_SET_OFFLINE_EXT = "shop/get/set/offline/ext";
    public static final String LABEL_SHOP_UPDATE_SETTINGS = "shop/update/settings";
    public static final String LABEL_SHOP_DELETE_ORDER_TYPE = "shop/delete/orderType";
    public static final String LABEL_SHOP_UPDATE_ORDER_TYPE = "shop/update/orderType";
    public static final String LABEL_SHOP_GET_PAYMENT_DEVICE = "shop/get/paymentDevice";
    public static final String LABEL_SHOP_UPDATE_PAYMENT_DEVICE = "shop/update/paymentDevice";
    public static final String LABEL_SHOP_UPDATE_SET_OFFLINE_EXT = "shop/update/set/offline/ext";
    public static final String LABEL_SHOP_GET_ORDER_TYPE = "shop/get/orderType";
    public static final String LABEL_SHOP_GET_SETTINGS = "shop/get/settings";
    public static final String LABEL_SHOP_CHECK_USER = "shop/check/user";
    public static final String LABEL_SHOP_UPDATE_ORDER_HOLDER = "shop/update/orderHolder";
    public static final String LABEL_SHOP_GET_ORDER_HOLDER = "shop/check/getOrderHolder";
    public static final String LABEL_SHOP_GET_ORDER_HOLDER_LIST = "shop/check/getOrderHolderList";

    /**
     * These two use snake_case segments (is_lock, lock_or_unlock), while the neighbouring shop
     * paths use camelCase. The receiver sees only the exact string.
     */
    public static final String LABEL_SHOP_CHECK_IS_LOCK = "shop/check/is_lock";
    public static final String LABEL_SHOP_CHECK_LOCK_OR_UNLOCK = "shop/check/lock_or_unlock";

    public static final String LABEL_SHOP_CHECK_PERMISSION = "shop/check/permission";
    public static final String LABEL_SHOP_CHECK_ORDER_MODIFY_RIGHT = "shop/check/order/modify/right";
    public static final String LABEL_SHOP_CHECK_ORDER_HOLDER = "shop/check/orderHolder";
    public static final String LABEL_SHOP_GET_ROLES = "shop/get/roles";
    public static final String LABEL_SHOP_GET_USER_ROLE = "shop/get/user/role";

    public static final String LABEL_CREATE_CATEGORY = "category/create";
    public static final String LABEL_DELETE_CATEGORY = "category/delete";
    public static final String LABEL_MODIFY_CATEGORY_NAME = "category/modify/name";
    public static final String LABEL_SORT_CATEGORY = "category/sort";
    public static final String LABEL_QUERY_CATEGORY_ALL = "category/query/all";
    public static final String LABEL_QUERY_CATEGORY_ID = "category/query/id";
    /**
     * category/query is the leading part of category/query/all, category/query/id,
     * category/query/topMenu and category/query/topMenuIdList. Only a whole-string comparison
     * keeps it distinct from those four.
     */
    public static final String LABEL_QUERY_CATEGORY = "category/query";
    public static final String LABEL_QUERY_TOP_MENU = "category/query/topMenu";
    public static final String LABEL_QUERY_TOP_MENU_ID_LIST = "category/query/topMenuIdList";

    public static final String LABEL_DOWNLOAD_GOODS = "goods/download/img";
    public static final String LABEL_UPLOAD_GOODS = "goods/upload/img";
    public static final String LABEL_UPDATE_GOODS_STOCK = "goods/update/stock";
    public static final String LABEL_SORT_GOODS = "goods/sort";
    public static final String LABEL_QUERY_GOODS_LIST = "goods/query/list";
    public static final String LABEL_STATISTICS_GOODS = "goods/statistics";
    public static final String LABEL_MODIFY_GOODS_STATUS = "goods/modify/status";
    public static final String LABEL_MODIFY_GOODS_ATTR_STATUS = "goods/attr/modify/status";
    public static final String LABEL_DELETE_GOODS = "goods/delete";
    public static final String LABEL_CREATE_GOODS = "goods/create";
    public static final String LABEL_MODIFY_GOODS = "goods/modify";
    /**
     * goods/query is the leading part of goods/query/list and goods/query/attr/list. Like the
     * category case, it is distinguished from them only by full-string equality.
     */
    public static final String LABEL_QUERY_GOODS = "goods/query";
    public static final String LABEL_STATISTICS_GOODS_TIME = "goods/statistics/time";
    public static final String LABEL_STATISTICS_GOODS_SALE_TIME = "goods/sale/statistics/time";
    public static final String LABEL_QUERY_ATTRS_LIST = "goods/query/attr/list";

    public static final String LABEL_CREATE_DINNER_AREA = "dinner/create/area";
    public static final String LABEL_CREATE_DINNER_TABLE = "dinner/create/table";
    public static final String LABEL_QUERY_DINNER_AREA = "dinner/query/area";
    public static final String LABEL_QUERY_DINNER_TABLE = "dinner/query/table";
    public static final String LABEL_QUERY_TABLE_BY_ID = "dinner/query/table/id";
    public static final String LABEL_MODIFY_DINNER_AREA = "dinner/modify/area";
    public static final String LABEL_MODIFY_DINNER_TABLE = "dinner/modify/table";
    public static final String LABEL_MODIFY_DINNER_TABLE_STATUS = "dinner/modify/table/status";
    public static final String LABEL_MODIFY_DINNER_AREA_SORT = "dinner/delete/area/sort";
    public static final String LABEL_MODIFY_DINNER_TABLE_SORT = "dinner/modify/table/sort";
    public static final String LABEL_MODIFY_DINNER_TABLE_AREA = "dinner/modify/table/area";
    public static final String LABEL_DELETE_DINNER_AREA = "dinner/delete/area";
    public static final String LABEL_DELETE_DINNER_TABLE = "dinner/delete/table";
    public static final String LABEL_MODIFY_DINNER_ALL_TABLE = "dinner/modify/all/table";
    public static final String LABEL_DINNER_MERGE_TABLE = "dinner/merge/tables";

    /**
     * 通知后台清理指定订单下无商品订单的请求路径
     */
    public static final String LABEL_CLEAN_ORDER_NO_GOODS = "order/clean/no/goods/";

    public static final String LABEL_CREATE_TAG = "tag/create";
    public static final String LABEL_MODIFY_TAG_NAME = "tag/modify/name";
    public static final String LABEL_DELETE_TAG = "tag/delete";
    public static final String LABEL_QUERY_TAG = "tag/query";
    public static final String LABEL_SORT_TAG = "tag/sort";

    public static final String LABEL_CREATE_JOB_ON = "job/create/on";
    public static final String LABEL_CREATE_JOB_OFF = "job/create/off";
    public static final String LABEL_STATISTICS_JOB = "job/statistics";
    public static final String LABEL_QUERY_ONLINE_ACCOUNT = "job/query/online/account";
    public static final String LABEL_QUERY_JOB_STATUS = "job/query/status";
    public static final String LABEL_QUERY_JOB_HISTORY = "job/query/history";
    public static final String LABEL_QUERY_ALL_USER = "job/query/all/user";
    public static final String LABEL_SHOP_PAYMENT_SETTING_GET = "shop/payment/setting/get";
    public static final String LABEL_SHOP_PAYMENT_SETTING_SET = "shop/payment/setting/set";

    public static final String LABEL_SHOP_GET_LANGUAGE_SETTINGS = "shop/get/languageSettings";
    public static final String LABEL_SHOP_GET_LANGUAGE_DETAILS = "shop/get/languageDetails";
    public static final String LABEL_SHOP_UPDATE_LANGUAGE_DETAILS = "shop/update/languageDetails";
    public static final String LABEL_SHOP_GET_HAPPY_HOUR_LIST = "shop/get/happyHourList";

    public static final String LABEL_SHOP_UPDATE_LIST_ORDER_TYPE = "shop/update/list/orderType";
    /**
     * This string differs from LABEL_ADD_PAYMENT_RECORD (order/add/payment/record), even though
     * both names mention adding payment records. The two are separate paths, and so are the full
     * and split variants below.
     */
    public static final String LABEL_ORDER_ADD_PAYMENT_RECORD_QUERY = "order/query/addPaymentRecord";
    public static final String LABEL_ORDER_ADD_PAYMENT_RECORD_FULL = "order/full/addPaymentRecord";
    public static final String LABEL_ORDER_ADD_PAYMENT_RECORD_SPLIT = "order/split/addPaymentRecord";

    public static final String LABEL_CREATE_ATTR = "attr/create";
    public static final String LABEL_DELETE_ATTR = "attr/delete";
    public static final String LABEL_ANTI_ACCOUNT_CHECK = "order/anti/account/check";
    public static final String LABEL_ANTI_ACCOUNT = "order/anti/account";

    /**
     * Here abnormaloperate is one lowercase segment with no separator inside it.
     */
    public static final String LABEL_UPDATE_ABNORMAL_OPERATE = "abnormaloperate/update";

    public static final String LABEL_CROSS_REQUEST = "crossDevice/request";
    public static final String LABEL_CROSS_RESPONSE = "crossDevice/response";

    public static final String LABEL_ORDER_TRANS_GOODS = "order/trans/goods";
    public static final String LABEL_ORDER_CHANGE_NOTIFY = "order/change/notify";

    /**
     * This path reverses the segment order of the shop/update/... paths: the verb comes first and
     * shop second.
     */
    public static final String LABEL_UPDATE_SHOP = "update/shop";

    /**
     * settings/pickup/screen/save
     */
    public static final String LABEL_SETTINGS_PICKUP_SCREEN_SAVE = "settings/pickup/screen/save";
    public static final String LABEL_SETTINGS_PICKUP_SCREEN_LOAD = "settings/pickup/screen/load";
    public static final String LABEL_CONFIG_SHOP_SAVE = "settings/shop/save";
    public static final String LABEL_CONFIG_SHOP_LOAD = "settings/shop/load";

    /**
     * order/saveInfo is the leading part of every other CENTRAL path in this group.
     * order/saveInfo/list is also the leading part of order/saveInfo/list/readCount, so each must
     * be matched as a whole string.
     */
    public static final String LABEL_CENTRAL_SAVE = "order/saveInfo";
    public static final String LABEL_CENTRAL_DELETE = "order/saveInfo/delete";
    public static final String LABEL_CENTRAL_GET_LIST = "order/saveInfo/list";
    public static final String LABEL_CENTRAL_GET_READ_COUNT = "order/saveInfo/list/readCount";
    public static final String LABEL_CENTRAL_GET_BY_ID = "order/saveInfo/getById";
    public static final String LABEL_CENTRAL_SET_READ_STATUS = "order/saveInfo/setReadStatus";

    public static final String LABEL_SHOP_GET_WEIGHT_CONFIGURE = "shop/get/weightConfigure";
    public static final String LABEL_SHOP_SAVE_WEIGHT_CONFIGURE = "shop/save/weightConfigure";

    public static final String LABEL_SHOP_GET_CLIENT_INFO_LIST = "shop/get/clientInfoList";
    public static final String LABEL_SHOP_GET_AYCE_CONFIG = "shop/ayce/config/get";
    public static final String LABEL_QUERY_ORDER_TABLE_ID="order/query/tableId";
    /**
     * order/modify (LABEL_MODIFY_ORDER) is the leading part of this path, so the single variant is
     * distinguished only when the full string is compared.
     */
    public static final String LABEL_ORDER_MODIFY_SINGLE = "order/modify/single";
    /**
     * This path differs from LABEL_ORDER_PICK_UP_PREPARED (order/pickup/updateStatus) only by the
     * extra list segment after order/.
     */
    public static final String LABEL_ORDER_LIST_PICK_UP_PREPARED = "order/list/pickup/updateStatus";

    public static final String LABEL_ADD_AUTO_VOID_RECORD = "order/add/auto/void/record";
    public static final String LABEL_SYNC_AUTO_VOID_RECORD = "order/sync/auto/void/record";
    /**
     * order/update (LABEL_UPDATE_ORDER) is the leading part of this path. This path adds
     * /order/status, so the word order appears twice.
     */
    public static final String LABEL_UPDATE_ORDER_STATUS = "order/update/order/status";

    //查询厨打提交中心状态
    public static final String LABEL_PRINT_CENTER_GET_INFO =  "printcenter/getinfo";
    public static final String LABEL_PRINT_CENTER_APPLY =  "printcenter/apply";

    //order 交易相关start
    public static final String LABEL_ADD_PAYMENT_RECORD = "order/add/payment/record";
    public static final String LABEL_QUERY_PAYMENT_TXN = "order/query/payment/txn";
    public static final String LABEL_ADD_PAYMENT_TXN = "order/add/payment/txn";
    public static final String LABEL_REPAIR_ABNORMAL_TRANS = "order/repair/abnormal/trans";
    public static final String LABEL_QUERY_ABNORMAL_TRANS = "order/query/abnormal/trans";
    //order 交易相关end

    public static final String LABEL_ORDER_SWITCH = "order/switch";
    /**
     * 移动点菜单订单
     */
    public static final String LABEL_ORDER_MOVE_DINE_IN_ORDER = "order/move/dineIn";

    public static final String LABEL_QUERY_PAYMENT_DEVICES = "order/query/payment/devices";

    /**
     * This path extends LABEL_QUERY_PAYMENT_DEVICES by one further segment, written in snake_case.
     */
    public static final String LABEL_QUERY_PAYMENT_DEVICES_BY_UNBATCH_CODEPAY = "order/query/payment/devices/by_last_unbatch_codepay";

    public static final String LABEL_ORDER_QUERY_DELIVERY_LIST = "order/query/delivery/list";

    /**
     * 查询未完成不带桌号信息的内容
     */
    public static final String LABEL_ORDER_QUERY_UNCOMPLETED_UNTABLE = "order/query/uncompleted/untable";


    /**
     * 请求成功
     */
    public static final int CODE_REQUEST_SUCCESS =200;

    /**
     * 拆分订单  upgrade to main order
     */
    public static final String LABEL_ORDER_SPLIT_UPGRADE_TO_MAIN ="order/split/upgrade";
    // 快捷订单类型
    public static final String PARAM_ORDER_SHORTCUT = "shortcut";

    public static final String LABEL_ORDER_PAYMENT_RECORD_PATCH_EXTINFO = "order/payment/record/patchExtInfo";

    public static final String LABEL_ORDER_SINGLE_CUSTOMER_SAVE_UPDATE = "order/singleCustomer/saveOrUpdate";

    public static final String LABEL_QUERY_ORDER_ONLY_BY_IDS = "order/query/only/ids";

    public static final String LABEL_ORDER_PICK_UP_PREPARED = "order/pickup/updateStatus";

    public static final String LABEL_QUERY_ORDER_LIST = "order/query/list";

    public static final String LABEL_QUERY_ORDER_MEMBER_AGGREGATION_BY_NAME = "order/query/member/aggregation/name";


    /**
     * Like LABEL_QUERY_ORDER_MEMBER_AGGREGATION_BY_MOBILE, this path ends in /mobile, but it has
     * an extra detail segment before that, so the two differ only in the middle.
     */
    public static final String LABEL_QUERY_ORDER_MEMBER_AGGREGATION_DETAIL = "order/query/member/aggregation/detail/mobile";

    public static final String LABEL_QUERY_ORDER_MEMBER_AGGREGATION_BY_MOBILE = "order/query/member/aggregation/mobile";

    public static final String LABEL_QUERY_TIPS_BY_TIME = "order/query/tips/time";

    public static final String LABEL_QUERY_TIPS_BY_USERS_TIME = "order/query/tips/usersAndTime";
    public static final String LABEL_QUERY_TODAY_TIPS_TOTAL = "order/query/tips/todayTotal";

    /**
     * In this group the action is the last segment (record/get, record/delete, record/update).
     * Most order paths instead put the action second, as in order/create and order/delete.
     */
    public static final String LABEL_ORDER_CASH_PAYOUT_RECORD_GET = "order/cash/payout/record/get";

    public static final String LABEL_ORDER_CASH_PAYOUT_RECORD_DELETE = "order/cash/payout/record/delete";

    public static final String LABEL_ORDER_CASH_PAYOUT_RECORD_UPDATE = "order/cash/payout/record/update";

    /**
     * success response
     */
    public static final int INT_SUCCESS = 1;

    /**
     * fail response
     */
    public static final int INT_FAIL = 0;

    /**
     * order lock is not acquired
     */
    public static final int INT_ORDER_LOCK_NOT_ACQUIRED = -1001;

    /**
     * exception response
     */
    public static final int INT_DATA_ERROR = -1;
    /**
     * Together with the codes above, the result codes are distinct ints: 1 success, 0 fail, -1
     * data error, -2 no data returned and -1001 lock not acquired. Apart from these, 200
     * (CODE_REQUEST_SUCCESS) and 10001 (NO_DATA_SUCCESS) are also success values. A test for ==
     * INT_SUCCESS alone treats 200 and 10001 as not successful. A test for a value below zero
     * catches -1, -2 and -1001 but not INT_FAIL.
     */
    public static final int INT_DATA_NOT_RETURN = -2;

    /**
     * The values 2001 and 2000 are adjacent and lie outside every other int range in this class,
     * so neither can be mistaken for a label, operation or result code.
     */
    public static final int INT_PICKUP_SCREEN_STATUS = 2001;
    public static final int INT_SETTINGS_PICKUP_SCREEN = 2000;

    /**
     * The six operation codes run from 91 to 96 in the order add, delete, query, modify, sort,
     * statistics. Subtracting 91 gives a zero-based position, for example INT_SORT 95 gives 4.
     */
    public static final int INT_ADD = 91;
    public static final int INT_DELETE = 92;
    public static final int INT_QUERY = 93;
    public static final int INT_MODIFY = 94;
    public static final int INT_SORT = 95;
    public static final int INT_STATISTICS = 96;

    public static final int INT_RETRY = 3;

    /**
     * param data key names
     */
    public static final String PARAM_DATA = "data";
    /**
     * The parameter keys are plain strings and are matched case-sensitively, as any key of a Java
     * map or JSON object is. For example, shop_id and shopId would be two different keys.
     */
    public static final String PARAM_ID = "id";
    public static final String PARAM_ID_LIST = "id_list";
    public static final String PARAM_SHOP_ID = "shop_id";
    public static final String PARAM_CLIENT_NAME = "client_name";
    public static final String PARAM_PIN_CODE = "pin_code";
    public static final String PARAM_MSN = "msn";
    public static final String PARAM_KEEP_CLOSE = "keep_close";
    /**
     * Several key strings differ from their constant names. Examples are keep_uid here, label_keep
     * for PARAM_LABEL, top_menu_id for PARAM_MENU_ID, need_update_master_status for
     * PARAM_UPDATE_MASTER_STATUS, and tax_calculate_type and tax_rounding_mode for the tax
     * constants. When tracing what a payload carries, search by the string itself.
     */
    public static final String PARAM_KEEP_USER_ID = "keep_uid";
    public static final String PARAM_LABEL = "label_keep";
    public static final String PARAM_APP_VERSION = "app_version";
    public static final String PARAM_FILE = "file";

    public static final String PARAM_USER_ID = "user_id";
    public static final String PARAM_USER_NAME = "user_name";
    public static final String PARAM_PHONE = "phone";

    public static final String PARAM_BIZ_TYPE = "biz_type";

    public static final String PARAM_CHANNEL_TYPE = "channel_type";

    public static final String PARAM_CUSTOMER_ID = "customer_id";
    public static final String PARAM_CUSTOMER_NAME = "customer_name";

    public static final String PARAM_TYPE = "type";

    public static final String PARAM_ORDER_ID = "order_id";
    public static final String PARAM_ORDER_NO = "order_no";
    public static final String PARAM_STATUS = "status";
    public static final String PARAM_SEARCH = "search";
    public static final String PARAM_SEARCH_BY_TABLE = "search_by_table";
    public static final String PARAM_START_TIME = "start_time";
    public static final String PARAM_ORIGIN_TYPE = "origin_type";
    public static final String PARAM_END_TIME = "end_time";
    public static final String PARAM_BATCH_NUM = "batch_num";
    public static final String PARAM_PAGE_INDEX = "page_index";
    public static final String PARAM_PAGE_SIZE = "page_size";
    public static final String PARAM_NUM = "num";

    public static final String PARAM_WAIT_FIX_TRANS = "wait_fix_trans";


    public static final String PARAM_TABLE_ID = "table_id";
    public static final String PARAM_ADD_TABLE_MULTI_ORDER = "add_table_multi_order";

    public static final String PARAM_MAX_UN_BATCH_RECORD_COUNT = "max_un_batch_record_count";


    public static final String PARAM_SQL_LIKE = "sql_like";

    public static final String PARAM_NO_ORDER = "no_order";

    //split order param
    public static final String PARAM_SOURCE_TABLE_ID = "source_table_id";
    public static final String PARAM_TARGET_TABLE_ID = "target_table_id";
    public static final String PARAM_CASH = "cash";

    public static final String PARAM_GOODS_STOCK_DATA = "goods_stock_data";
    public static final String PARAM_NEED_ROLLBACK_SALES_AND_STOCK = "need_rollback_sales_and_stock";
    public static final String PARAM_UPDATE_MASTER_STATUS="need_update_master_status";

    /**
     * 是否是staying
     */
    public static final String PARAM_IS_STAY = "is_stay";
    /**
     * amount of money
     */
    public static final String PARAM_MONEY = "money";

    public static final String PARAM_PAY_STATUS = "pay_status";

    public static final String PARAM_SHOP_NAME = "shop_name";

    /**
     * goods category sort param
     */
    public static final String PARAM_MENU_ID = "top_menu_id";
    public static final String PARAM_KEY_LIST = "key_list";
    public static final String PARAM_GOODS_ATTR_ID = "goods_attr_id";
    public static final String PARAM_GOODS_ID = "goods_id";
    public static final String PARAM_GOODS_SKU_ID = "goods_sku_id";

    public static final String PARAM_SORT_COLS = "sort_cols";
    public static final String PARAM_SORT_TYPE = "sort_type";

    public static final String PARAM_SHAPE = "shape";
    public static final String PARAM_REMARK = "remark";

    public static final String PARAM_QUERY_STATE = "query_state";
    public static final String PARAM_TAX_TYPE = "tax_calculate_type";
    public static final String PARAM_TAX_MODE = "tax_rounding_mode";

    public static final String PARAM_PERMISSION = "permission";

    /**
     * uidList is camelCase, unlike the snake_case keys around it. PARAM_UID is plain uid, so the
     * list key cannot be derived by appending a suffix to it.
     */
    public static final String PARAM_UID_LIST = "uidList";
    public static final String PARAM_UID = "uid";

    public static final String PARAM_ALL = "all";
    public static final String PARAM_TOP = "top";

    public static final String PARAM_SPLIT_ORDER_ID = "split_order_id";
    public static final String PARAM_APP_ID = "app_id";
    //split type for split order
    public static final String PARAM_SPLIT_TYPE = "split_type";

    public static final String PARAM_NEED_LOCK = "need_lock";
    public static final String PARAM_FORCE = "force";
    /**
     * This three-character separator matches only where all three characters appear in a row. In a
     * regex '$' is an end anchor, so String.split and replaceAll need the separator quoted (for
     * example with Pattern.quote) to treat it literally. String.indexOf and contains already take
     * it as plain text.
     */
    public static final String MSG_DELIMITER = "$-&";
    /**
     * 云后台AES Key
     */
    public static String AES_KEY = "YOUR_AES_KEY_16B";

    /**
     * 最大拆分的子订单数量
     */
    public static final int MAX_SPLIT_ORDER_COUNT = 30;

    /**
     * 服务端无数据返回标识
     */
    public static final int NO_DATA_SUCCESS=10001;
}
