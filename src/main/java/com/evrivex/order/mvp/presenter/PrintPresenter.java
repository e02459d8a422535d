/*
 * Builds and sends order, kitchen, handover, charge-back, table and report tickets through one
 * shared PrinterManager, either as text commands or, when the cached print-style flag is on,
 * mostly as a bitmap from ImagePrintManager. A print method selects the device with
 * setDefaultDevice, calls enter(false) and initPrinter, queues every copy of the ticket, and
 * commits once with an IStateCallback; a non-zero state goes through printFail to the registered
 * OnPrintListener. Per-device settings such as language, client-info display and excluded order
 * types come from TicketTask and PrinterTicketDetail records cached in CacheModel. The order
 * tickets also pair PrintManager's setIsPrint with overPrint on every exit. Device discovery and
 * sequential availability checks share the same singleton.
 */
package com.evrivex.order.mvp.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.evrivex.clientlib.GsonUtil;
import com.evrivex.clientlib.entity.AttrEntity;
import com.evrivex.clientlib.entity.GoodsEntity;
import com.evrivex.clientlib.entity.OrderInfoBean;
import com.evrivex.clientlib.entity.OrderInfoBean.OrderGoodsBean;
import com.evrivex.clientlib.entity.OrderInfoBean.OrderGroupInfoBean;
import com.evrivex.clientlib.entity.OrderInfoBean.OrderGroupItemBean;
import com.evrivex.clientlib.entity.PayStatsBean.PayDetailInfo;
import com.evrivex.clientlib.entity.PrintCaseEntity;
import com.evrivex.clientlib.entity.WorkStateStatsBean;
import com.evrivex.common.utils.MathUtils;
import com.evrivex.enginelib.business.bean.TipHistoryBean;
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum;
import com.evrivex.enginelib.business.bean.enumtype.SpecialActionTypeEnum;
import com.evrivex.enginelib.business.bean.enumtype.SpecialActionTypeEnumKt;
import com.evrivex.enginelib.util.LogUtil;
import com.evrivex.order.R;
import com.evrivex.order.bean.AccountInfo;
import com.evrivex.order.bean.SalesEntity;
import com.evrivex.order.bean.StatementFilter;
import com.evrivex.order.bean.enums.LanguageTypeEnum;
import com.evrivex.order.bean.order.OrderBean;
import com.evrivex.order.bean.printer.PrinterTicketDetail;
import com.evrivex.order.bean.printer.PrinterType;
import com.evrivex.order.bean.printer.TicketDetailEnum;
import com.evrivex.order.bean.printer.TicketStatus;
import com.evrivex.order.bean.printer.TicketTask;
import com.evrivex.order.manager.ImagePrintManager;
import com.evrivex.order.manager.PrintManager;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.online.printer.PrinterProxy;
import com.evrivex.order.order.viewmodel.CreditCardPayRecordBean;
import com.evrivex.order.order.viewmodel.CreditCardPrintBean;
import com.evrivex.order.order.viewmodel.CreditCardSummaryReportCardCompanyBean;
import com.evrivex.order.order.viewmodel.CreditCardSummaryReportCardDeviceBean;
import com.evrivex.order.payment.mvp.PayPresenterImpl;
import com.evrivex.order.printer.PrintLanguageUtil;
import com.evrivex.order.setting.NormalConstant;
import com.evrivex.order.statement.mvp.StatementComprehensiveListModel;
import com.evrivex.order.statement.mvp.StatementComprehensivePrintBean;
import com.evrivex.order.statement.mvp.TipStatementModel;
import com.evrivex.order.utils.CommonUtil;
import com.evrivex.order.utils.DeviceUtils;
import com.evrivex.order.utils.LogUtils;
import com.evrivex.order.utils.PayMethodTitleUtils;
import com.evrivex.common.utils.PriceStringFormat;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.common.utils.StringUtils;
import com.evrivex.order.utils.TimeUtils;
import com.sunmi.devicemanager.device.Device;
import com.sunmi.devicesdk.core.IStateCallback;
import com.sunmi.devicesdk.core.PrinterManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * Singleton reached through getInstance. Every ticket is composed on the single mManager, so the
 * methods are synchronized on this instance and each public print call queues a whole job, all
 * copies included, before its one commit. Commit callbacks reach whichever listener is set at the
 * moment they fire, through printFail.
 */
public class PrintPresenter {

    /**
     * 调用 PrinterManager 的公共方法的对象
     */
    private final PrinterManager mManager;


    /**
     * 管理类小票的打印结果回调
     */
    private final IStateCallback managerCallback = new IStateCallback() {

        @Override
        public void onReceiveState(Device device, int state, String msg) {
            LogUtils.dumpLog("managerCallback: state = " + state + " msg==" + msg);
            // Shared by the duty and charge tickets. Any non-zero state counts as a failure and is
            // reported as a MANAGER ticket with no order, num -1 and callback type -1, so the
            // report carries no order or copy count.
            if (state != 0) {
                printFail(PrinterType.MANAGER, device, null, -1, -1, null, "", "", false, -1);
            }
        }
    };

    /**
     * Receives failure reports from printFail; while it is null, printFail does nothing and the
     * report goes nowhere beyond whatever the caller logged.
     */
    private OnPrintListener onPrintListener;

    /**
     * Only one listener is kept; setting a new one replaces the old one, also for callbacks of
     * jobs already committed.
     */
    public void setOnPrintListener(OnPrintListener onPrintListener) {
        this.onPrintListener = onPrintListener;
    }

    /**
     * Private so that the holder below is the only way to get an instance; the PrinterManager
     * singleton is captured once here and reused for every ticket and device.
     */
    private PrintPresenter() {
        mManager = PrinterManager.getInstance();
    }

    /**
     * The nested holder class is initialised by the JVM on first access, so the instance is
     * created lazily and exactly once without explicit locking.
     */
    public static PrintPresenter getInstance() {
        return SingletonContainer.instance;
    }

    private static class SingletonContainer {
        private static PrintPresenter instance = new PrintPresenter();
    }

    /**
     * Finds the settings for one device and ticket kind: the cached list for device.getId() is
     * scanned and the first TicketTask whose mType equals printerType wins. With no cached list,
     * an empty list or no match, TicketTask.getDefault(printerType) is returned, which lets
     * callers read mLanguageType and printClientInfo straight away. device must be non-null.
     */
    public synchronized TicketTask getTicketTaskByDevice(Device device, PrinterType printerType) {
        List<TicketTask> list = CacheModel.getPrinterDeviceList(device.getId());
        if (list == null || list.isEmpty()) {
            return TicketTask.getDefault(printerType);
        }
        for (TicketTask bean : list) {
            if (bean.mType == printerType) {
                return bean;
            }
        }
        return TicketTask.getDefault(printerType);
    }

    /**
     * Same lookup for one detail entry of a task: the first PrinterTicketDetail whose mDetail
     * matches is returned. A null task, a null or empty detail list, or no match yields the
     * default for ticketDetailEnum, which is built up front even when a match is then returned.
     */
    public synchronized PrinterTicketDetail getTicketDetail(TicketTask task, TicketDetailEnum ticketDetailEnum) {
        PrinterTicketDetail result = PrinterTicketDetail.getDefault(ticketDetailEnum);
        if (task == null || task.mDetailList == null || task.mDetailList.isEmpty()) {
            return result;
        }
        for (PrinterTicketDetail detail : task.mDetailList) {
            if (ticketDetailEnum == detail.mDetail) {
                return detail;
            }
        }
        return result;
    }

    /**
     * Resolves resId for the given ticket language through PrintLanguageUtil; every language-aware
     * line of the front and back tickets goes through this, so it follows the per-device
     * TicketTask language.
     */
    public synchronized String getStringType1(int resId, LanguageTypeEnum languageTypeEnum) {
        return PrintLanguageUtil.INSTANCE.getStringType(resId, languageTypeEnum);
    }

    /**
     * Returns the upper-cased order-type label in the ticket language. DINE_IN, WALK_IN and
     * DELIVERY have their own strings; every other value falls through to the pick-up label.
     */
    public synchronized String getOrderTypeWithTranslate(OrderTypeEnum orderTypeEnum, LanguageTypeEnum languageTypeEnum) {
        switch (orderTypeEnum) {
            case DINE_IN:
                return getStringType1(R.string.print_dine_in, languageTypeEnum).toUpperCase();
            case WALK_IN:
                return getStringType1(R.string.print_walk_in, languageTypeEnum).toUpperCase();
            case DELIVERY:
                return getStringType1(R.string.print_delivery, languageTypeEnum).toUpperCase();
            default:
                return getStringType1(R.string.print_pick_up, languageTypeEnum).toUpperCase();
        }
    }

    /**
     * Returns the printed prefix for a special-requirement attribute, or an empty string when the
     * attribute is not flagged as one. actionType is converted with getActionType and matched
     * against seven action kinds; any other kind leaves the result empty. isCN picks the resource
     * variant and is independent of the ticket language enum. Callers add a space after the result
     * only when it is non-empty, so plain attributes get no leading gap. mAttrEntity must be
     * non-null.
     */
    public synchronized String getSpecialActionName(AttrEntity mAttrEntity, boolean isCN) {
        String specialActionName = "";
        if (!mAttrEntity.isSpecialRequirement()) {
            return specialActionName;
        }
        SpecialActionTypeEnum specialActionTypeEnum = SpecialActionTypeEnumKt.getActionType(mAttrEntity.actionType);
        switch (specialActionTypeEnum) {
            case ADD:
                specialActionName = ResourcesUtils.getString(R.string.special_requirement_add, isCN);
                break;
            case MORE:
                specialActionName = ResourcesUtils.getString(R.string.special_requirement_more, isCN);
                break;
            case LESS:
                specialActionName = ResourcesUtils.getString(R.string.special_requirement_less, isCN);
                break;
            case NO:
                specialActionName = ResourcesUtils.getString(R.string.special_requirement_no, isCN);
                break;
            case ONLY:
                specialActionName = ResourcesUtils.getString(R.string.special_requirement_only, isCN);
                break;
            case CHANGE:
                specialActionName = ResourcesUtils.getString(R.string.special_requirement_change, isCN);
                break;
            case SIDE:
                specialActionName = ResourcesUtils.getString(R.string.special_requirement_side, isCN);
                break;
            default:
                break;
        }
        return specialActionName;
    }

    /**
     * 后厨小票打印
     *
     * @param type  3加菜，4退菜
     */
    public synchronized void printOrderBack(OrderBean o, int num, PrintCaseEntity printCaseEntity,
                                            int type, Device device) {
        // Builds num copies of the back ticket for order o and commits them as one job to device.
        // In image mode each copy is one bitmap; otherwise backTicketStatus picks between one slip
        // per goods line and one slip holding all lines. printCaseEntity narrows which goods
        // appear. o is read for logging before the check below, so callers must pass a non-null
        // order.
        FirebaseAnalyticsPresenter.logPrint("PrintPresenter printOrderBack start", o.getOid());
        // Every exit of this method calls overPrint, including this return that comes before
        // setIsPrint: early returns, the empty-goods return, the exception handler and the commit
        // callback all release the PrintManager print state.
        if (mManager == null || num < 1 || o == null || o.getOrderInfoBean() == null) {
            PrintManager.Companion.getInstance().overPrint();
            return;
        }
        // Read once per call, before the copy loop, so all copies of one job share the same layout
        // choice.
        boolean backTicketStatus = CacheModel.getBackTicketStatus();
        try {
            // Language and the client-info flag come from this device's BACK task, or from its
            // default when none is cached.
            TicketTask task = getTicketTaskByDevice(device, PrinterType.BACK);
            LanguageTypeEnum printLanguageEnum = task.mLanguageType;
            boolean printClientInfo = task.printClientInfo;
            PrintManager.Companion.getInstance().setIsPrint();
            String content = "";
            LogUtils.dumpLog("printOrderBack: num = " + num + "  type=" + type
                    + " device=" + device.name + " backTicketStatus=" + backTicketStatus + "  小票宽度："
                    + device.getAttr("WIDTH_MODE"), true);
            // Only types 3 and 4 get a heading; any other value leaves content empty, and the
            // centered heading with its extra feed line is then skipped.
            switch (type) {
                case 3:
                    content = getStringType1(R.string.ticket_dish_add, printLanguageEnum);
                    break;
                case 4:
                    content = getStringType1(R.string.ticket_dish_back, printLanguageEnum);
                    break;
            }
            // The empty-goods check comes after setIsPrint but before any device setup, so nothing
            // is queued for an order without goods.
            List<OrderGoodsBean> list = o.getOrderInfoBean().list;
            if (list == null || list.isEmpty()) {
                LogUtils.dumpLog("printOrderBack: list is empty");
                PrintManager.Companion.getInstance().overPrint();
                return;
            }
            // Device selection, enter(false) and initPrinter come before every add call; the
            // commit at the end sends everything queued since then as one job.
            mManager.setDefaultDevice(device);
            mManager.enter(false);
            mManager.initPrinter();
            // Each pass appends one full copy: num 2 with three goods and backTicketStatus on
            // gives six cut slips, and with it off gives two.
            for (int i = 0; i < num; i++) {
                // The style flag is read again on each pass, unlike backTicketStatus which was
                // read once above.
                if (CacheModel.getPrintStyleStatus()) {
                    Bitmap bitmap = ImagePrintManager.getOrderBackBitmap(o, printCaseEntity, type, content, device);
                    mManager.addImage(bitmap);
                    mManager.addFeedLine(6);
                    mManager.addCutter();
                } else {
                    if (backTicketStatus) {
                        // Per-line mode: the whole header (heading, order type and id, client
                        // details, table or plate, time) and the note are repeated for each goods
                        // line, and each slip ends with its own cutter. The header is added before
                        // the print-case check, so a line filtered out below still yields a slip
                        // without a product row.
                        for (OrderGoodsBean bean : list) {
                            LogUtils.dumpLog("printOrderBack: 商品name = " + bean.name);
                            mManager.addFeedLine(2);
                            mManager.addTextSizeDouble();
                            if (!TextUtils.isEmpty(content)) {
                                mManager.addTextAtCenter(content);
                                mManager.addFeedLine(1);
                            }
                            // Order type label and id in double size, for example the dine-in
                            // label followed by #1024 for oid 1024.
                            mManager.addText(getOrderTypeWithTranslate(o.getType(), printLanguageEnum) + " #" + o.getOid());
                            // Client name and phone appear only when the device task enables
                            // client info and the value is non-empty; the phone is passed through
                            // formatPhoneNum first.
                            if (printClientInfo && !TextUtils.isEmpty(o.getClientName())) {
                                mManager.addText(getStringType1(R.string.guest_name, printLanguageEnum) + ":" + o.getClientName());
                            }
                            if (printClientInfo && !TextUtils.isEmpty(o.getClientPhone())) {
                                mManager.addText(getStringType1(R.string.guest_telephone, printLanguageEnum) + ":" + CommonUtil.formatPhoneNum(o.getClientPhone()));
                            }
                            mManager.addTextSizeNormal();
                            mManager.addFeedDots(10);
                            // Dine-in orders show the table; other orders show the plate number
                            // only when one is set, so a non-dine order without a plate gets no
                            // line here.
                            if (o.isDineOrder()) {
                                mManager.addText(getStringType1(R.string.print_table, printLanguageEnum) + ":" + o.getTableName());
                            } else if (!TextUtils.isEmpty(o.getNumCard())) {
                                mManager.addText(getStringType1(R.string.print_plate, printLanguageEnum) + ":" + o.getNumCard());
                            }
                            mManager.addText(getStringType1(R.string.print_time_1, printLanguageEnum) + ":" + TimeUtils.getUSTime(o.getTime()));
                            // Goods rows start 30 dots below the header in bold double size;
                            // printSingleProduct and printSetProduct switch bold and double size
                            // off after their name rows.
                            mManager.addFeedDots(30);
                            mManager.addBold(true);
                            mManager.addTextSizeDouble();
                            // type 1 is a single product and type 2 a set; any other type adds no
                            // product row. For singles, a print case whose id differs from the
                            // fixed id in the check restricts output to goods whose goodsId
                            // appears in goodsEntityList, and a null goodsEntityList then prints
                            // nothing; a null print case or the fixed id prints every single. A
                            // goodsId listed twice in the case prints the line twice.
                            if (bean.type == 1) {
                                if (printCaseEntity != null && ! "ac74da43-588c-44da-a5dc-fd3db3d90989".equals(printCaseEntity.printCaseId)) {
                                    if (printCaseEntity.goodsEntityList != null) {
                                        for (GoodsEntity goodsEntity : printCaseEntity.goodsEntityList) {
                                            if (bean.goodsId.equals(goodsEntity.goodsId)) {
                                                printSingleProduct(bean, type,printLanguageEnum);
                                            }
                                        }
                                    }
                                } else {
                                    printSingleProduct(bean, type,printLanguageEnum);
                                }
                            } else if (bean.type == 2) {
                                // Sets are not filtered as a whole; printComboProduct applies the
                                // print-case filter to their sub-items instead.
                                printSetProduct(printCaseEntity, bean, type);
                            }
                            if (!TextUtils.isEmpty(o.getNote())) {
                                mManager.addText(getStringType1(R.string.note, printLanguageEnum) + " " + o.getNote());
                            }
                            mManager.addFeedLine(6);
                            mManager.addCutter();
                        }
                    } else {
                        // Combined mode: one header per copy, then every goods line separated by
                        // 14 dots, then the note and a single cut.
                        mManager.addFeedLine(2);
                        mManager.addTextSizeDouble();
                        if (!TextUtils.isEmpty(content)) {
                            mManager.addTextAtCenter(content);
                            mManager.addFeedLine(1);
                        }
                        mManager.addText(getOrderTypeWithTranslate(o.getType(), printLanguageEnum) + " #" + o.getOid());
                        if (printClientInfo && !TextUtils.isEmpty(o.getClientName())) {
                            mManager.addText(getStringType1(R.string.guest_name, printLanguageEnum) + ":" + o.getClientName());
                        }
                        if (printClientInfo && !TextUtils.isEmpty(o.getClientPhone())) {
                            mManager.addText(getStringType1(R.string.guest_telephone, printLanguageEnum) + ":" + CommonUtil.formatPhoneNum(o.getClientPhone()));
                        }
                        mManager.addTextSizeNormal();
                        mManager.addFeedDots(10);
                        if (o.isDineOrder()) {
                            mManager.addText(getStringType1(R.string.print_table, printLanguageEnum) + ":" + o.getTableName());
                        } else if (!TextUtils.isEmpty(o.getNumCard())) {
                            mManager.addText(getStringType1(R.string.print_plate, printLanguageEnum) + ":" + o.getNumCard());
                        }
                        mManager.addText(getStringType1(R.string.print_time_1, printLanguageEnum) + ":" + TimeUtils.getUSTime(o.getTime()));
                        mManager.addFeedLine(1);
                        for (OrderGoodsBean bean : list) {
                            mManager.addFeedDots(14);
                            mManager.addBold(true);
                            mManager.addTextSizeDouble();
                            if (bean.type == 1) {
                                if (printCaseEntity != null && ! "ac74da43-588c-44da-a5dc-fd3db3d90989".equals(printCaseEntity.printCaseId)){
                                    if (printCaseEntity.goodsEntityList != null) {
                                        for (GoodsEntity goodsEntity : printCaseEntity.goodsEntityList) {
                                            if (bean.goodsId.equals(goodsEntity.goodsId)) {
                                                printSingleProduct(bean, type,printLanguageEnum);
                                            }
                                        }
                                    }
                                }else {
                                    printSingleProduct(bean, type,printLanguageEnum);
                                }
                            } else if (bean.type == 2) {
                                printSetProduct(printCaseEntity, bean, type);
                            }
                        }
                        if (!TextUtils.isEmpty(o.getNote())) {
                            mManager.addText(getStringType1(R.string.note, printLanguageEnum) + " " + o.getNote());
                        }
                        mManager.addFeedLine(6);
                        mManager.addCutter();
                    }
                }
                LogUtils.dumpLog("printOrderBack: 次数 = " + i + "  订单：" + o.getOid());
            }
            // The raw command from printDiDi is added once after all copies, not per copy, just
            // before the commit.
            printDiDi(3);
            // The return value of commit is only logged; the outcome arrives in the callback. The
            // callback waits 200 ms, releases the print state with overPrint, logs, and on a
            // non-zero state reports a BACK failure with callback type 2 and the same order, num,
            // type and print case this method was called with.
            LogUtils.dumpLog("printOrderBack: commit = " + mManager.commit(new IStateCallback() {

                @Override
                public void onReceiveState(Device device, int state, String msg) {
                    try {
                        Thread.sleep(200);
                    } catch (Exception e) {
                    }
                    PrintManager.Companion.getInstance().overPrint();
                    FirebaseAnalyticsPresenter.logPrint("PrintPresenter printOrderBack result-> state:" + state + ";msg:" + msg, o.getOid());
                    LogUtils.dumpLog("backCallback: state = " + state + " msg==" + msg, true);
                    if (state != 0) {
                        printFail(PrinterType.BACK, device, o, num, type, printCaseEntity, "", "", false, 2);
                    }
                }
            }), true);
        } catch (Exception e) {
            // An exception while building releases the print state and logs it, but unlike
            // printOrderFront it does not report a failure to the listener.
            e.printStackTrace();
            PrintManager.Companion.getInstance().overPrint();
            FirebaseAnalyticsPresenter.logPrint("PrintPresenter printOrderBack result-> exception:" + e.getMessage(), o.getOid());
            LogUtils.dumpLog("printOrderBack: Exception = " + e.getMessage());
        }

    }

    /**
     * Appends one four-byte raw command built from the fixed bytes below and a count byte. num
     * below 1 adds nothing; num above 9 is sent as 3, so 3 stays 3, 9 stays 9 and 12 becomes 3.
     * Errors from addRawData are printed and swallowed so they cannot abort the ticket being
     * built.
     */
    private synchronized void printDiDi(int num) {
        if (num < 1) {
            return;
        }
        try {
            int count = num > 9 ? 3 : num;
            byte[] data = new byte[4];
            data[0] = 0x1B;
            data[1] = 0x42;
            data[2] = (byte) count;
            data[3] = (byte) 8;
            mManager.addRawData(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints a set product's own row (quantity, then name with the resource prefix when dishType
     * is 1), then its sub-items through printComboProduct, then a separator line. The prefix comes
     * from getPrintString rather than the ticket language, and bold and double size turned on by
     * the caller are switched off after the name row.
     */
    private synchronized void printSetProduct(PrintCaseEntity printCaseEntity, OrderGoodsBean bean, int type) {
        if (bean.dishType == 1) {
            mManager.addTextsAutoWrap(new float[]{1f, 4f},
                    new int[]{0, 0},
                    new String[]{bean.quantity + "", ResourcesUtils.getPrintString(R.string.ticket_back) + bean.name});
        } else {
            mManager.addTextsAutoWrap(new float[]{1f, 4f},
                    new int[]{0, 0},
                    new String[]{bean.quantity + "", bean.name});
        }
        mManager.addBold(false);
        mManager.addTextSizeNormal();
        mManager.addFeedDots(10);
        //套餐
        printComboProduct(bean, printCaseEntity);
        mManager.addFeedDots(14);
        mManager.addHorizontalLine(0);
        mManager.addFeedDots(14);
    }

    /**
     * Prints one single product as quantity and name rows in the ticket language, an optional
     * weight row, its attributes through printGoodsLabel1, and a separator. The English name
     * appends the sku in parentheses unless it is empty or exactly Portion; the Chinese name is
     * used only when getCnGoodsName is non-empty and appends skuCnName without that Portion check.
     * dishType 1 adds a bracketed print_back prefix.
     */
    private synchronized void printSingleProduct(OrderGoodsBean bean, int type, LanguageTypeEnum printLanguageEnum) {
        StringBuilder indexName = new StringBuilder();
        String skuName = "";
        if (!TextUtils.isEmpty(bean.skuName)) {
            if (!"Portion".equals(bean.skuName)) {
                skuName = "(" + bean.skuName + ")";
            }
        }
        indexName.append(bean.getDefaultGoodsName()).append(skuName);
        StringBuilder goodsName = new StringBuilder();
        if (bean.dishType == 1) {
            goodsName.append("(").append(getStringType1(R.string.print_back, printLanguageEnum)).append(")");
        }
        StringBuilder indexNameCN = new StringBuilder();
        String nameCn = bean.getCnGoodsName();
        if (!TextUtils.isEmpty(nameCn)) {
            indexNameCN.append(nameCn);
            if (!TextUtils.isEmpty(bean.skuCnName)) {
                indexNameCN.append("(").append(bean.skuCnName).append(")");
            }
        }
        String amount = String.valueOf(bean.quantity);
        // Example with quantity 2, name Rice, sku Large and a non-empty Chinese name under
        // CHINESE_ENGLISH: the first row is 2 with the Chinese name, the second has an empty
        // quantity and Rice(Large). With no Chinese name, one row of 2 and Rice(Large) is printed.
        // The dishType prefix goes on the first row only.
        switch (printLanguageEnum) {
            case ENGLISH:
                indexName.insert(0, goodsName);
                mManager.addTextsAutoWrap(new float[]{1f, 4f},
                        new int[]{0, 0},
                        new String[]{amount, indexName.toString()});
                break;
            case CHINESE:
                if (!TextUtils.isEmpty(indexNameCN)) {
                    indexNameCN.insert(0, goodsName);
                    mManager.addTextsAutoWrap(new float[]{1f, 4f},
                            new int[]{0, 0},
                            new String[]{amount, indexNameCN.toString()});
                } else {
                    indexName.insert(0, goodsName);
                    mManager.addTextsAutoWrap(new float[]{1f, 4f},
                            new int[]{0, 0},
                            new String[]{amount, indexName.toString()});
                }
                break;
            case CHINESE_ENGLISH:
                if (!TextUtils.isEmpty(indexNameCN)) {
                    indexNameCN.insert(0, goodsName);
                    mManager.addTextsAutoWrap(new float[]{1f, 4f},
                            new int[]{0, 0},
                            new String[]{amount, indexNameCN.toString()});
                    // Clearing amount and goodsName after the Chinese row keeps the quantity and
                    // prefix from showing again on the English row that follows.
                    amount = "";
                    goodsName = new StringBuilder();
                }
                indexName.insert(0, goodsName);
                mManager.addTextsAutoWrap(new float[]{1f, 4f},
                        new int[]{0, 0},
                        new String[]{amount, indexName.toString()});
                break;
            // Any other language prints the English row with quantity and prefix first, then the
            // Chinese name on its own row with an empty quantity and no prefix.
            default:
                indexName.insert(0, goodsName);
                mManager.addTextsAutoWrap(new float[]{1f, 4f},
                        new int[]{0, 0},
                        new String[]{amount, indexName.toString()});
                if (!TextUtils.isEmpty(indexNameCN)) {
                    mManager.addTextsAutoWrap(new float[]{1f, 4f},
                            new int[]{0, 0},
                            new String[]{"", indexNameCN.toString()});
                }
                break;
        }

        // Weighed goods add a row such as * 1.5 followed by the unit from getWeightUnit, under an
        // empty quantity cell.
        if (bean.isWeight()) {
            StringBuilder weightInfo = new StringBuilder();
            weightInfo.append("*").append(" ").append(bean.goodsWeight).append(" ")
                    .append(StringUtils.getWeightUnit(bean.weightUnit));
            mManager.addTextsAutoWrap(new float[]{1f, 4f},
                    new int[]{0, 0},
                    new String[]{"", weightInfo.toString()});

        }

        // Bold and double size set by the caller are reset here; printGoodsLabel1 switches to
        // double size again for the attributes and back to normal when done.
        mManager.addBold(false);
        mManager.addTextSizeNormal();
        mManager.addFeedDots(10);
        printGoodsLabel1(bean, printLanguageEnum);
        mManager.addFeedDots(14);
        mManager.addHorizontalLine(0);
        mManager.addFeedDots(14);
    }

    /**
     * Prints set sub-items in double size as a corner glyph, name, sku and ×quantity under an
     * empty first column, with the same Portion rule as printSingleProduct. With a print case
     * whose id differs from the fixed one, a sub-item prints once for each goodsEntityList entry
     * with a matching goodsId and not at all when the list is null; otherwise every sub-item
     * prints. Null or empty group and item lists are skipped, and size is reset to normal at the
     * end.
     */
    private synchronized void printComboProduct(OrderGoodsBean bean, PrintCaseEntity printCaseEntity) {
        mManager.addTextSizeDouble();
        if (bean.groupList != null && !bean.groupList.isEmpty()) {
            for (OrderInfoBean.OrderGroupInfoBean info : bean.groupList) {
                if (info.itemList != null && !info.itemList.isEmpty()) {
                    for (OrderGroupItemBean subBean : info.itemList) {
                        String skuName = "";
                        if (!TextUtils.isEmpty(subBean.skuName)) {
                            if (!"Portion".equals(subBean.skuName)) {
                                skuName = "(" + subBean.skuName + ")";
                            }
                        }

                        if (printCaseEntity != null && ! "ac74da43-588c-44da-a5dc-fd3db3d90989".equals(printCaseEntity.printCaseId)){
                            if (printCaseEntity.goodsEntityList != null) {
                                for (GoodsEntity goodsEntity : printCaseEntity.goodsEntityList) {
                                    StringBuilder indexName = new StringBuilder();
                                    // The row text is rebuilt for each case entry but added only
                                    // on a goodsId match; subBean.goodsId must be non-null because
                                    // equals is called on it.
                                    indexName.append("\u2515").append(" ").append(subBean.goodsName).append(skuName).append("\u00d7").append(subBean.quantity);
                                    if (subBean.goodsId.equals(goodsEntity.goodsId)){
                                        mManager.addTextsAutoWrap(new float[]{1f, 4f},
                                                new int[]{0, 0},
                                                new String[]{"", indexName.toString()});
                                    }
                                }
                            }
                        }else {
                            StringBuilder indexName = new StringBuilder();
                            indexName.append("\u2515").append(" ").append(subBean.goodsName).append(skuName).append("\u00d7").append(subBean.quantity);
                            mManager.addTextsAutoWrap(new float[]{1f, 4f},
                                    new int[]{0, 0},
                                    new String[]{"", indexName.toString()});
                        }
                    }
                }
            }
        }
        mManager.addTextSizeNormal();
    }

    /**
     * Prints each attribute in double size as one or two rows depending on the language. The
     * English text is the special-action prefix, the kitchen name and ×num, followed by each
     * sub-attribute as /num*prefix name. The Chinese text is built only when getKitchenCnName is
     * non-empty, and its sub-attributes fall back to the English kitchen name when their Chinese
     * one is empty.
     */
    private synchronized void printGoodsLabel1(OrderGoodsBean data, LanguageTypeEnum printLanguageEnum) {
        mManager.addTextSizeDouble();
        if (data.attrEntityList != null && !data.attrEntityList.isEmpty()) {
            for (AttrEntity bean : data.attrEntityList) {
                String amount = "";
                // ×num is shown only when num exceeds 1, so a count of 1 prints bare;
                // sub-attributes always show their count, even 1.
                if (bean.num > 1) {
                    amount = "\u00d7" + bean.num;
                }

                StringBuilder indexName = new StringBuilder();
                StringBuilder labelNameBuf = new StringBuilder(getSpecialActionName(bean, false));
                if (!TextUtils.isEmpty(labelNameBuf)) {
                    labelNameBuf.append(" ");
                }
                // Example: kitchen name Sauce, num 2, no special action, and one sub-attribute
                // with num 1 and kitchen name Garlic gives Sauce×2/1*Garlic, printed below as +
                // Sauce×2/1*Garlic.
                indexName.append(labelNameBuf).append(bean.getKitchenName()).append(amount);

                if (bean.attrEntityList != null && !bean.attrEntityList.isEmpty()) {
                    StringBuilder countryCodeBuf = new StringBuilder();
                    for (AttrEntity subBean : bean.attrEntityList) {
                        countryCodeBuf.append("/");
                        StringBuilder propertiesNameBuf = new StringBuilder(getSpecialActionName(subBean, false));
                        if (!TextUtils.isEmpty(propertiesNameBuf)) {
                            propertiesNameBuf.append(" ");
                        }
                        countryCodeBuf.append(subBean.num).append("*").append(propertiesNameBuf).append(subBean.getKitchenName());
                    }

                    if (!TextUtils.isEmpty(countryCodeBuf.toString())) {
                        indexName.append(countryCodeBuf);
                    }
                }

                StringBuilder indexCN = new StringBuilder();
                String kitchenCnName = bean.getKitchenCnName();
                if (!TextUtils.isEmpty(kitchenCnName)) {
                    StringBuilder labelNameCNBuf = new StringBuilder(getSpecialActionName(bean, true));
                    if (!TextUtils.isEmpty(labelNameCNBuf)) {
                        labelNameCNBuf.append(" ");
                    }
                    indexCN.append(labelNameCNBuf).append(bean.getKitchenCnName()).append(amount);

                    if (bean.attrEntityList != null && !bean.attrEntityList.isEmpty()) {
                        StringBuilder countryCodeCNBuf = new StringBuilder();
                        for (AttrEntity subBean : bean.attrEntityList) {
                            countryCodeCNBuf.append("/");
                            StringBuilder propertiesNameCNBuf = new StringBuilder(getSpecialActionName(subBean, true));
                            if (!TextUtils.isEmpty(propertiesNameCNBuf)) {
                                propertiesNameCNBuf.append(" ");
                            }
                            String name = subBean.getKitchenCnName();
                            if (TextUtils.isEmpty(name)) {
                                name = subBean.getKitchenName();
                            }
                            countryCodeCNBuf.append(subBean.num).append("*").append(propertiesNameCNBuf).append(name);
                        }

                        if (!TextUtils.isEmpty(countryCodeCNBuf.toString())) {
                            indexCN.append(countryCodeCNBuf);
                        }
                    }
                }
                // Row choice mirrors printSingleProduct: the first row carries the + marker and a
                // second-language row under it is indented with two spaces instead. CHINESE falls
                // back to English when there is no Chinese text, CHINESE_ENGLISH prints Chinese
                // then English, and the default prints English then Chinese.
                switch (printLanguageEnum) {
                    case ENGLISH:
                        indexName.insert(0, "+ ");
                        mManager.addTextsAutoWrap(new float[]{1f, 4f},
                                new int[]{0, 0},
                                new String[]{"", indexName.toString()});
                        break;
                    case CHINESE:
                        if (!TextUtils.isEmpty(indexCN)) {
                            indexCN.insert(0, "+ ");
                            mManager.addTextsAutoWrap(new float[]{1f, 4f},
                                    new int[]{0, 0},
                                    new String[]{"", indexCN.toString()});
                        } else {
                            indexName.insert(0, "+ ");
                            mManager.addTextsAutoWrap(new float[]{1f, 4f},
                                    new int[]{0, 0},
                                    new String[]{"", indexName.toString()});
                        }
                        break;
                    case CHINESE_ENGLISH:
                        if (!TextUtils.isEmpty(indexCN)) {
                            indexCN.insert(0, "+ ");
                            mManager.addTextsAutoWrap(new float[]{1f, 4f},
                                    new int[]{0, 0},
                                    new String[]{"", indexCN.toString()});
                            indexName.insert(0, "  ");
                        } else {
                            indexName.insert(0, "+ ");
                        }
                        mManager.addTextsAutoWrap(new float[]{1f, 4f},
                                new int[]{0, 0},
                                new String[]{"", indexName.toString()});
                        break;
                    default:
                        indexName.insert(0, "+ ");
                        mManager.addTextsAutoWrap(new float[]{1f, 4f},
                                new int[]{0, 0},
                                new String[]{"", indexName.toString()});
                        if (!TextUtils.isEmpty(indexCN)) {
                            indexCN.insert(0, "  ");
                            mManager.addTextsAutoWrap(new float[]{1f, 4f},
                                    new int[]{0, 0},
                                    new String[]{"", indexCN.toString()});
                        }
                        break;
                }
            }
        }
        mManager.addTextSizeNormal();
    }

    /**
     * 前台小票打印
     *
     * @param o
     */
    public synchronized void printOrderFront(OrderBean o, int num, int printType, Device device) {
        // Builds num copies of the front ticket for order o in the FRONT task's language.
        // printType picks the heading (1 table number, 2 order, 3 added items, any other value
        // none) and whether the payment block appears, which happens only for 1. o and device are
        // read for logging before any check, so both must be non-null.
        FirebaseAnalyticsPresenter.logPrint("PrintPresenter printOrderFront start", o.getOid());
        LogUtils.dumpLog("printOrderFront: num = " + num + " type = " + printType + "  " + device.name);
        if (mManager == null || num < 1) {
            PrintManager.Companion.getInstance().overPrint();
            return;
        }
        // ticketStatus flags decide whether store details and the table number appear; eucCount
        // holds the device's WIDTH_MODE attribute, and only the exact string 80 selects the
        // narrower name column in the goods header.
        TicketStatus ticketStatus = CacheModel.getFrontTicketStatus();
        String eucCount = device.getAttr("WIDTH_MODE");

        try {
            TicketTask task = getTicketTaskByDevice(device, PrinterType.FRONT);
            PrinterTicketDetail orderTicket = getTicketDetail(task, TicketDetailEnum.ORDER);
            // Orders whose type is listed in this device's ORDER detail exceptTypeList are
            // skipped: the print state is released and nothing is queued or committed.
            if (orderTicket.exceptTypeList != null && orderTicket.exceptTypeList.contains(o.getType())) {
                LogUtils.dumpLog("printOrderFront: exceptTypeList return");
                PrintManager.Companion.getInstance().overPrint();
                return;
            }

            LanguageTypeEnum printLanguageEnum = task.mLanguageType;
            // isCN is true only for CHINESE; CHINESE_ENGLISH and every other language resolve the
            // pay method name and footer note in the non-Chinese form.
            boolean isCN = printLanguageEnum == LanguageTypeEnum.CHINESE;

            PrintManager.Companion.getInstance().setIsPrint();
            mManager.setDefaultDevice(device);
            mManager.enter(false);
            mManager.initPrinter();

            for (int i = 0; i < num; i++) {
                // In image mode a copy is just the bitmap from getOrderFrontBitmap; the feed lines
                // and cutter after the branch apply to both modes.
                if (CacheModel.getPrintStyleStatus()) {
                    Bitmap bitmap = ImagePrintManager.getOrderFrontBitmap(o, printType, device);
                    mManager.addImage(bitmap);
                } else {
                    mManager.addFeedLine(1);

                    AccountInfo mAccountInfo;
                    // Store header: shop name in double size, then the address and formatted phone
                    // only when non-empty. The account info is read only when this flag is on.
                    if (ticketStatus.storeName) {
                        mAccountInfo = CacheModel.getAccountInfo();
                        mManager.addTextSizeDouble();
                        mManager.addTextAtCenter(mAccountInfo.shopName);
                        mManager.addTextSizeNormal();
                        if (!TextUtils.isEmpty(mAccountInfo.shopAddress)) {
                            mManager.addTextAtCenter(mAccountInfo.shopAddress);
                        }
                        if (!TextUtils.isEmpty(mAccountInfo.shopTelephone)) {
                            mManager.addTextAtCenter(CommonUtil.formatPhoneNum(mAccountInfo.shopTelephone));
                        }
                        mManager.addFeedLine(1);
                    }
                    mManager.addTextSizeDouble();
                    mManager.addBold(true);

                    if (printType == 1) {
                        mManager.addText(
                                getStringType1(R.string.table_no_text, printLanguageEnum) + " #" +
                                        o.getOid());
                    } else if (printType == 2) {
                        String content = getStringType1(R.string.print_ticket_order, printLanguageEnum);
                        mManager.addTextAtCenter(content + " #" + o.getOid());
                    } else if (printType == 3) {
                        String content = getStringType1(R.string.print_ticket_add, printLanguageEnum);
                        mManager.addTextAtCenter(content + " #" + o.getOid());
                    }
                    mManager.addBold(false);
                    mManager.addTextSizeNormal();

                    mManager.addFeedLine(1);
                    // Dine orders print the guest count from the order info even when the
                    // table-number flag hides the table, so getOrderInfoBean must be non-null
                    // here; other orders print the plate only when it is set.
                    if (o.isDineOrder()) {
                        // 餐厅、食堂的台号
                        if (ticketStatus.tableNumber) {
                            mManager.addText(
                                    getStringType1(R.string.print_table, printLanguageEnum) + ":" +
                                            o.getTableName());
                        }
                        mManager.addText(
                                getStringType1(R.string.print_guests, printLanguageEnum) + ":" +
                                        o.getOrderInfoBean().customerNumber);
                    } else {
                        if (!TextUtils.isEmpty(o.getNumCard())) {
                            mManager.addText(
                                    getStringType1(R.string.print_plate, printLanguageEnum) + ":" +
                                            o.getNumCard());
                        }

                    }
                    mManager.addText(
                            getStringType1(R.string.time, printLanguageEnum) + ":" + TimeUtils.getUSTime(o.getTime()));
                    mManager.addText(
                            getStringType1(R.string.print_operator, printLanguageEnum) + ":" + o.getOperator());

                    mManager.addFeedLine(1);
                    // 商品列表
                    if ("80".equals(eucCount)) {
                        mManager.addTextsAutoWrap(new float[]{1f, 3.5f, 1.5f},
                                new int[]{0, 0, 2},
                                new String[]{
                                        getStringType1(R.string.number, printLanguageEnum),
                                        getStringType1(R.string.print_title_name, printLanguageEnum),
                                        getStringType1(R.string.money, printLanguageEnum),
                                }
                        );
                    } else {
                        // Header widths differ by width mode, but printGoods always uses 1:3.5:1.5
                        // for its rows with typeTicket 0.
                        mManager.addTextsAutoWrap(new float[]{1f, 4f, 2f},
                                new int[]{0, 0, 2},
                                new String[]{
                                        getStringType1(R.string.number, printLanguageEnum),
                                        getStringType1(R.string.print_title_name, printLanguageEnum),
                                        getStringType1(R.string.money, printLanguageEnum),
                                }
                        );
                    }
                    mManager.addFeedDots(10);
                    mManager.addHorizontalLine(0);
                    mManager.addFeedDots(10);
                    // typeTicket 0 makes each goods row show quantity and sumPrice; the empty wang
                    // string is not read for that type.
                    printGoods(o.getOrderInfoBean().list, eucCount, 0, "", o.getTotalPriceStr(),printLanguageEnum);
                    mManager.addFeedDots(10);
                    mManager.addHorizontalLine(0);
                    mManager.addFeedDots(10);
                    // Totals use a 5:4:7 split with an empty first column; the total is
                    // getTotalPrice concatenated as is, not passed through formatWithScale2 like
                    // the goods money.
                    mManager.addTextsAutoWrap(new float[]{5f, 4f, 7f},
                            new int[]{1, 0, 2},
                            new String[]{
                                    "",
                                    getStringType1(R.string.print_total_money, printLanguageEnum),
                                    o.getTotalPrice() + ""
                            }
                    );
                    // Payment block for printType 1 only: discount, member amount when the pay
                    // method is 5, the pay mode name in isCN form, and the received amount in
                    // bold.
                    if (printType == 1) {
                        mManager.addTextsAutoWrap(new float[]{5f, 4f, 7f},
                                new int[]{1, 0, 2},
                                new String[]{
                                        "",
                                        getStringType1(R.string.print_discount_money, printLanguageEnum),
                                        o.getDiscountPrice() + ""
                                }
                        );
                        // 会员支付
                        if (o.getPayMethod() == 5) {
                            mManager.addTextsAutoWrap(new float[]{5f, 4f, 7f},
                                    new int[]{1, 0, 2},
                                    new String[]{
                                            "",
                                            getStringType1(R.string.print_member_money, printLanguageEnum),
                                            o.getPrice() + ""
                                    }
                            );
                        }

                        mManager.addTextsAutoWrap(new float[]{5f, 4f, 7f},
                                new int[]{1, 0, 2},
                                new String[]{
                                        "",
                                        getStringType1(R.string.pay_mode, printLanguageEnum),
                                        o.getPayMethodName(isCN)
                                }
                        );
                        mManager.addBold(true);
                        //实收金额：
                        mManager.addTextsAutoWrap(new float[]{5f, 4f, 7f},
                                new int[]{1, 0, 2},
                                new String[]{
                                        "",
                                        getStringType1(R.string.print_real_money, printLanguageEnum),
                                        o.getPrice() + ""
                                }
                        );
                        mManager.addBold(false);

                    }
                    // Member details need printType 1, non-null member info, and either pay method
                    // 5 or offer mode 3; the phone is masked by hidenPhone and the discount
                    // formatted by CommonUtil.discount.
                    if ((o.getPayMethod() == 5 || o.getOfferMode() == 3) && o.getMemberInfo() != null && printType == 1) {
                        mManager.addFeedDots(10);
                        mManager.addHorizontalLine(0);
                        mManager.addFeedDots(10);
                        mManager.addTextsAutoWrap(new float[]{5f, 4f, 7f},
                                new int[]{1, 0, 2},
                                new String[]{
                                        "",
                                        getStringType1(R.string.member_phone, printLanguageEnum),
                                        CommonUtil.hidenPhone(o.getMemberInfo().phone)
                                }
                        );
                        mManager.addTextsAutoWrap(new float[]{5f, 4f, 7f},
                                new int[]{1, 0, 2},
                                new String[]{
                                        "",
                                        getStringType1(R.string.member_card, printLanguageEnum),
                                        o.getMemberInfo().memberAccount + ""
                                }
                        );
                        mManager.addTextsAutoWrap(new float[]{5f, 4f, 7f},
                                new int[]{1, 0, 2},
                                new String[]{
                                        "",
                                        getStringType1(R.string.member_discount, printLanguageEnum),
                                        CommonUtil.discount(o.getMemberInfo().discount)
                                }
                        );
                        String memberPersonal = getStringType1(R.string.print_member_self, printLanguageEnum);
                        mManager.addTextsAutoWrap(new float[]{5f, 4f, 7f},
                                new int[]{1, 0, 2},
                                new String[]{
                                        "",
                                        memberPersonal,
                                        o.getMemberInfo().balance + ""
                                }
                        );
                    }
                    mManager.addFeedDots(10);
                    mManager.addHorizontalLine(0);
                    mManager.addFeedDots(10);
                    // The note line is printed even when the note is empty, unlike the back ticket
                    // which skips it.
                    mManager.addText(getStringType1(R.string.note, printLanguageEnum) + " " + o.getNote());

                    // 保留10个高度点
                    mManager.addFeedDots(10);
                    // When IS_DINNER is false a centered footer note from CacheModel is added, and
                    // alignment is set back to left so the next copy starts left-aligned.
                    if (!NormalConstant.IS_DINNER) {
                        mManager.addFeedDots(40);
                        mManager.addAlignCenter();
                        mManager.addText(CacheModel.getPrintNote(isCN));
                        mManager.addAlignLeft();
                    }
                }
                mManager.addFeedLine(6);
                mManager.addCutter();
                LogUtils.dumpLog("printOrderFront: 次数 = " + i + "  订单Id = " + o.getOid());
            }
            // The callback mirrors printOrderBack: 200 ms wait, overPrint, logging, and on a
            // non-zero state a FRONT failure with callback type 1 and the original num and
            // printType.
            LogUtils.dumpLog("printOrderFront: commit = " + mManager.commit(new IStateCallback() {

                @Override
                public void onReceiveState(Device device, int state, String msg) {
                    try {
                        Thread.sleep(200);
                    } catch (Exception e) {
                    }
                    PrintManager.Companion.getInstance().overPrint();
                    FirebaseAnalyticsPresenter.logPrint("PrintPresenter printOrderFront result-> state:" + state + ";msg:" + msg, o.getOid());
                    LogUtils.dumpLog("frontCallback: state = " + state + " msg==" + msg, true);
                    if (state != 0) {
                        printFail(PrinterType.FRONT, device, o, num, printType, null, "", "", false, 1);
                    }
                }
            }));
        } catch (Exception e) {
            // Unlike printOrderBack, an exception here also reports a FRONT failure to the
            // listener after releasing the print state.
            e.printStackTrace();
            PrintManager.Companion.getInstance().overPrint();
            FirebaseAnalyticsPresenter.logPrint("PrintPresenter printOrderFront result-> exception:" + e.getMessage(), o.getOid());
            LogUtils.dumpLog("printOrderFront: Exception = " + e.getMessage());
            printFail(PrinterType.FRONT, device, o, num, printType, null, "", "", false, 1);
        }


    }

    /**
     * Appends one block per goods line, skipping lines with dishType 1. typeTicket picks the
     * number and money cells: 0 gives quantity and sumPrice, 1 gives getFractionNum and unit
     * price, 2 gives wang as a whole percentage with no money, and any other value leaves both
     * empty. Name rows are added only for type 1 goods; weight, attribute and set sub-item rows
     * follow, and each block ends with a 12-dot gap.
     */
    private synchronized void printGoods(List<OrderGoodsBean> list, String eucCount, int typeTicket, String wang, String totalMoney,LanguageTypeEnum printLanguageEnum) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            OrderGoodsBean bean = list.get(i);
            if (bean.dishType == 1) {
                continue;
            }

            String number = "";
            String money = "";
            switch (typeTicket) {
                //普通
                case 0:
                    number = String.valueOf(bean.quantity);
                    money = PriceStringFormat.formatWithScale2(bean.sumPrice);
                    break;

                //分单
                case 1:
                    number = bean.getFractionNum().toString();
                    money = PriceStringFormat.formatWithScale2(bean.price);
                    break;
                case 2:
                    // wang times 100, truncated by intValue: 0.25 gives 25% and 0.333 gives 33%.
                    // wang must parse as a BigDecimal or the constructor throws.
                    BigDecimal mul = MathUtils.INSTANCE.mul(new BigDecimal(wang), new BigDecimal("100"));

                    number = mul.intValue() + "%";
                    break;

            }
            mManager.addTextSizeNormal();
            float[] weight = new float[]{1f, 3.5f, 1.5f};
            if (typeTicket == 2) {
                weight = new float[]{1f, 3.5f};
            }
            if (bean.type == 1) {
                StringBuilder indexNameBuf = new StringBuilder();
                indexNameBuf.append(bean.name);
                if (!TextUtils.isEmpty(bean.skuName)) {
                    if (!"Portion".equals(bean.skuName)) {
                        indexNameBuf.append("(").append(bean.skuName).append(")");
                    }
                }
                StringBuilder indexNameCNBuf = new StringBuilder();
                // The second name is built from enName plus skuCnName in parentheses and is used
                // only under CHINESE when non-empty; every other language prints the first name
                // built from name and skuName with the Portion rule.
                if (!TextUtils.isEmpty(bean.enName)) {
                    indexNameCNBuf.append(bean.enName);
                    if (!TextUtils.isEmpty(bean.skuCnName)) {
                        indexNameCNBuf.append("(").append(bean.skuCnName).append(")");
                    }
                }
                switch (printLanguageEnum) {
                    case CHINESE:
                        if (!TextUtils.isEmpty(indexNameCNBuf)) {
                            mManager.addTextsAutoWrap(weight,
                                    new int[]{0, 0, 2},
                                    new String[]{number, indexNameCNBuf.toString(), money});
                        } else {
                            mManager.addTextsAutoWrap(weight,
                                    new int[]{0, 0, 2},
                                    new String[]{number, indexNameBuf.toString(), money});
                        }
                        break;
                    default:
                        mManager.addTextsAutoWrap(weight,
                                new int[]{0, 0, 2},
                                new String[]{number, indexNameBuf.toString(), money});
                        break;
                }
            }
            if (bean.isWeight()) {
                StringBuilder weightInfo = new StringBuilder();
                weightInfo.append("* ").append(bean.goodsWeight).append(" ")
                        .append(StringUtils.getWeightUnit(bean.weightUnit));
                mManager.addTextsAutoWrap(weight,
                        new int[]{0, 0, 2},
                        new String[]{
                                "",
                                weightInfo.toString(),
                                ""});
            }
            // Attribute rows use getNameInChinese(isCN) and the isCN form of the special-action
            // prefix, so only CHINESE switches them; each row starts with a space and a plus sign,
            // and sub-attributes follow as /num*prefix name.
            boolean isCN = printLanguageEnum == LanguageTypeEnum.CHINESE;
            // 属性列表
            if (bean.attrEntityList != null && !bean.attrEntityList.isEmpty()) {
                for (AttrEntity mAttrEntity : bean.attrEntityList) {
                    String amount = "";
                    if (mAttrEntity.num > 1) {
                        amount = "\u00d7" + mAttrEntity.num;
                    }

                    StringBuilder indexName = new StringBuilder();
                    StringBuilder nameBuf = new StringBuilder(getSpecialActionName(mAttrEntity, isCN));
                    if (!TextUtils.isEmpty(nameBuf)) {
                        nameBuf.append(" ");
                    }
                    indexName.append(" +").append(nameBuf).append(mAttrEntity.getNameInChinese(isCN))
                            .append(amount);
                    // 属性的属性
                    if (mAttrEntity.attrEntityList != null && !mAttrEntity.attrEntityList.isEmpty()) {
                        StringBuilder countryCodeBuf = new StringBuilder();
                        for (AttrEntity subBean : mAttrEntity.attrEntityList) {
                            countryCodeBuf.append("/");
                            String namePro = getSpecialActionName(subBean, isCN);
                            if (!TextUtils.isEmpty(namePro)) {
                                namePro += " ";
                            }
                            countryCodeBuf.append(subBean.num).append("*").append(namePro)
                                    .append(subBean.getNameInChinese(isCN));
                        }

                        if (!TextUtils.isEmpty(countryCodeBuf)) {
                            indexName.append(countryCodeBuf);
                        }
                    }
                    mManager.addTextsAutoWrap(weight,
                            new int[]{0, 0, 2},
                            new String[]{
                                    "",
                                    indexName.toString(),
                                    ""});
                }
            }

            //套餐
            if (bean.type == 2 && bean.groupList != null && !bean.groupList.isEmpty()) {
                // Set sub-items print as + name×quantity in the name column, for type 2 goods
                // only; no print-case filter or sku is applied here.
                for (OrderGroupInfoBean info : bean.groupList) {
                    if (info.itemList != null && !info.itemList.isEmpty()) {
                        for (OrderGroupItemBean subBean : info.itemList) {
                            mManager.addTextsAutoWrap(weight,
                                    new int[]{0, 0, 2},
                                    new String[]{
                                            "",
                                            " + " + subBean.goodsName + "\u00d7" + subBean.quantity,
                                            "",
                                    });
                        }
                    }
                }
            }
            mManager.addFeedDots(12);
        }
        mManager.addTextSizeNormal();
    }

    /**
     * 交接班小票
     *
     * @param mWrokState
     * @param mAccountInfo
     */
    public synchronized void printDutyTicket(WorkStateStatsBean mWrokState, AccountInfo mAccountInfo, int num, Device device) {
        // Prints num copies of the handover ticket for the given work stats and account. A null
        // mWrokState or num below 1 returns quietly with no failure report; this ticket does not
        // use PrintManager's print state. Two feed lines are added once before all copies, not per
        // copy.
        if (mManager == null) {
            return;
        }
        if (mWrokState == null || num < 1) {
            return;
        }
        try {
            // mAccountInfo and device are read for logging inside the try, so a null value ends up
            // as a MANAGER failure report rather than an uncaught exception.
            LogUtils.dumpLog("printDutyTicket:   交接班用户：" + mAccountInfo.username + "  devices=" + device.name);
            mManager.setDefaultDevice(device);
            mManager.enter(false);
            mManager.initPrinter();
            mManager.addFeedLine(2);
            for (int i = 0; i < num; i++) {
                if (CacheModel.getPrintStyleStatus()){
                    Bitmap bitmap = ImagePrintManager.getDutyBitmap(mWrokState, mAccountInfo,device);
                    mManager.addImage(bitmap);
                }else {
                    mManager.addBold(true);
                    mManager.addTextSizeDouble();
                    mManager.addTextAtCenter(ResourcesUtils.getPrintString(R.string.ticket_duty));
                    mManager.addBold(false);
                    mManager.addTextSizeNormal();
                    mManager.addFeedLine(1);
                    mManager.addText(ResourcesUtils.getPrintString(R.string.on_work_time_text) + ": " + TimeUtils.getUSTime(mWrokState.startWorkTime));
                    // Off-work time and print time are both the current clock reading; the serial
                    // number comes from DeviceUtils.getSN.
                    mManager.addText(ResourcesUtils.getPrintString(R.string.off_work_time_text) + ": " + TimeUtils.getUSTime(System.currentTimeMillis()));
                    mManager.addText(ResourcesUtils.getPrintString(R.string.msn_text) + ": " + DeviceUtils.getSN());
                    mManager.addText(ResourcesUtils.getPrintString(R.string.print_time) + ": " + TimeUtils.getUSTime(System.currentTimeMillis()));
                    mManager.addFeedDots(10);
                    mManager.addHorizontalLine(0);
                    mManager.addFeedDots(10);
                    // Width 1 and height 2 are used for the account row and again for the payment
                    // table header, with normal size restored after each.
                    mManager.addTextSizeWidthHeight(1, 2);
                    mManager.addTextLeftRight(ResourcesUtils.getPrintString(R.string.account_name), mAccountInfo.username);
                    mManager.addFeedDots(10);
                    mManager.addHorizontalLine(0);
                    mManager.addFeedDots(10);
                    mManager.addBold(true);
                    mManager.addText(ResourcesUtils.getPrintString(R.string.revenue_summary));
                    mManager.addBold(false);
                    mManager.addTextSizeNormal();
                    mManager.addTextLeftRight(ResourcesUtils.getPrintString(R.string.revenue_money), mWrokState.salesAmount);
                    mManager.addTextLeftRight(ResourcesUtils.getPrintString(R.string.money_real), mWrokState.realMoney);
                    mManager.addTextLeftRight(ResourcesUtils.getPrintString(R.string.discount_money_text), mWrokState.discountMoney);
                    mManager.addTextLeftRight(ResourcesUtils.getPrintString(R.string.money_back), mWrokState.backAmount);
                    mManager.addFeedDots(10);
                    mManager.addHorizontalLine(0);
                    mManager.addFeedDots(10);
                    mManager.addBold(true);
                    mManager.addTextSizeWidthHeight(1, 2);
                    mManager.addTextsAutoWrap(new float[]{2f, 1f, 1f},
                            new int[]{0, 1, 2},
                            new String[]{ResourcesUtils.getPrintString(R.string.pay_mode), ResourcesUtils.getPrintString(R.string.pay_number), ResourcesUtils.getPrintString(R.string.money)});

                    mManager.addBold(false);
                    mManager.addTextSizeNormal();
                    // One row per payment method in detailList with its custom title, count and
                    // sum; a null detailList throws inside the try and is reported as a MANAGER
                    // failure.
                    for (PayDetailInfo mPayDetailInfo : mWrokState.detailList) {
                        mManager.addTextsAutoWrap(new float[]{2f, 1f, 1f},
                                new int[]{0, 1, 2},
                                new String[]{PayMethodTitleUtils.INSTANCE.getCustomMethodTitle(mPayDetailInfo.name), mPayDetailInfo.num + "", mPayDetailInfo.sumPrice});
                    }
                    mManager.addFeedDots(10);
                    mManager.addHorizontalLine(0);
                    mManager.addFeedDots(10);


                    // The order-count and unpaid-count section appears only when IS_DINNER is
                    // true.
                    if (NormalConstant.IS_DINNER){
                        mManager.addBold(true);
                        mManager.addTextSizeDouble();
                        mManager.addText(ResourcesUtils.getPrintString(R.string.work_state));
                        mManager.addBold(false);
                        mManager.addTextSizeNormal();
                        mManager.addTextLeftRight(ResourcesUtils.getPrintString(R.string.statement_order_num), mWrokState.sumNum + "");
                        mManager.addTextLeftRight(ResourcesUtils.getPrintString(R.string.statement_cancel_num), mWrokState.unPayNum + "");
                    }
                }
                mManager.addFeedLine(6);
                mManager.addCutter();
                LogUtils.dumpLog("printDutyTicket:   打印完成：" + i);
            }
            // Commits with the shared managerCallback, so a device failure reports num -1 while an
            // exception while building reports the real num.
            LogUtils.dumpLog("printDutyTicket:   commit：" + mManager.commit(managerCallback));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.dumpLog("printDutyTicket:   Exception：" + e.getMessage());
            printFail(PrinterType.MANAGER, device, null, num, -1, null, "", "", false, -1);
        }
    }

    /**
     * 挂账小票
     *
     * @param order
     */
    public synchronized void printChargeTicket(OrderBean order, int num, String orderNo, Device device) {
        // Prints num copies of the charge-back ticket for order, using orderNo as the original
        // order number: shop name, title, check and charge-back times and operators, amount, pay
        // mode, note and a signature line. As with the handover ticket, num below 1 returns
        // quietly and device failures go to managerCallback.
        if (mManager == null) {
            return;
        }
        if (num < 1) {
            return;
        }
        try {
            LogUtils.dumpLog("printChargeTicket:   num：" + num + "  devices=" + device.name);
            mManager.setDefaultDevice(device);
            mManager.enter(false);
            mManager.initPrinter();
            mManager.addFeedLine(2);
            for (int i = 0; i < num; i++) {
                if (CacheModel.getPrintStyleStatus()) {
                    Bitmap bitmap = ImagePrintManager.getOrderDischargeBitmap(order, orderNo, device);
                    mManager.addImage(bitmap);

                } else {
                    mManager.addTextSizeDouble();
                    mManager.addTextAtCenter(CacheModel.getAccountInfo().shopName);
                    mManager.addTextSizeNormal();
                    mManager.addFeedLine(2);
                    mManager.addBold(true);
                    mManager.addTextSizeDouble();
                    mManager.addTextAtCenter(ResourcesUtils.getPrintString(R.string.pay_back_title));
                    mManager.addBold(false);
                    mManager.addTextSizeNormal();
                    mManager.addFeedLine(1);
                    mManager.addText(ResourcesUtils.getPrintString(R.string.order_old_id) + ":" + orderNo);
                    mManager.addText(ResourcesUtils.getPrintString(R.string.check_time) + ":" + TimeUtils.getUSTime(order.getTime()));
                    mManager.addText(ResourcesUtils.getPrintString(R.string.check_operator) + ":" + CacheModel.getAccountInfo().username);
                    mManager.addText(ResourcesUtils.getPrintString(R.string.pay_back_time) + ":" + TimeUtils.getUSTime(order.getBackTime()));
                    mManager.addText(ResourcesUtils.getPrintString(R.string.pay_back_user) + ":" + order.getBackOperator());
                    mManager.addFeedDots(10);
                    mManager.addHorizontalLine(0);
                    mManager.addFeedDots(10);
                    mManager.addBold(true);
                    mManager.addText(ResourcesUtils.getPrintString(R.string.pay_back_money) + " " + ResourcesUtils.getPrintString(R.string.money_unit) +  order.getPrice());
                    // When getPayModeName yields an empty name for the stored method, the raw
                    // getPayMethodName text is printed instead; on success the lookup runs a
                    // second time for the printed line.
                    if (TextUtils.isEmpty(PayPresenterImpl.getPayModeName(order.getPayMethod(), order.getPayMethodName()))) {
                        mManager.addText(ResourcesUtils.getPrintString(R.string.pay_back_mode) + " " + order.getPayMethodName());
                    } else {
                        mManager.addText(ResourcesUtils.getPrintString(R.string.pay_back_mode) + " " + PayPresenterImpl.getPayModeName(order.getPayMethod(), order.getPayMethodName()));
                    }
                    mManager.addHorizontalLine(0);
                    mManager.addFeedDots(10);
                    mManager.addText(ResourcesUtils.getPrintString(R.string.pay_back_note) + ":" + order.getBackNote());
                    mManager.addBold(false);

                    mManager.addFeedDots(10);
                    mManager.addHorizontalLine(0);
                    mManager.addFeedDots(10);
                    mManager.addText(ResourcesUtils.getPrintString(R.string.sign));
                }
                // Eight feed lines before the cut here, against six on the other tickets.
                mManager.addFeedLine(8);
                mManager.addCutter();
                LogUtils.dumpLog("printChargeTicket:   订单：" + orderNo);
            }
            LogUtils.dumpLog("printChargeTicket:   commit：" + mManager.commit(managerCallback));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.dumpLog("printChargeTicket:   Exception：" + e.getMessage());
            printFail(PrinterType.MANAGER, device, null, num, -1, null, "", "", false, -1);
        }
    }

    /**
     * 移台合并台带纸小票
     */
    public synchronized void printTableTicket(String sourceName, String destName, int num, boolean isMove, Device device) {
        // Prints num copies of a table move or merge slip from sourceName to destName. isMove
        // chooses both the title and the label of the destination row. Failures are reported as
        // BACK tickets with callback type 3 plus the source, destination and isMove values, both
        // from the device callback and from an exception while building.
        if (mManager == null) {
            return;
        }
        if (num < 1) {
            return;
        }
        try {
            LogUtils.dumpLog("printTableTicket:   source：" + sourceName + " dest:" + destName + " num=" + num + "  devices=" + device.name);
            mManager.setDefaultDevice(device);
            mManager.enter(false);
            mManager.initPrinter();
            mManager.addFeedLine(2);
            // Title and destination label are resolved once before the loop and reused for every
            // copy.
            String title = isMove ? ResourcesUtils.getPrintString(R.string.print_ticket_table_move) : ResourcesUtils.getPrintString(R.string.print_ticket_table_merge);
            String tDest = isMove ? ResourcesUtils.getPrintString(R.string.print_table_dest_move) : ResourcesUtils.getPrintString(R.string.print_table_dest_merge);

            for (int i = 0; i < num; i++) {
                if (CacheModel.getPrintStyleStatus()){
                    Bitmap bitmap = ImagePrintManager.getTableMoveBitmap(sourceName, destName, isMove, device);
                    mManager.addImage(bitmap);

                }else {
                    mManager.addBold(true);
                    mManager.addTextSizeDouble();
                    mManager.addTextAtCenter(title);
                    mManager.addBold(false);
                    mManager.addTextSizeNormal();
                    mManager.addFeedLine(2);
                    mManager.addHorizontalLine(0);
                    mManager.addFeedDots(10);
                    mManager.addText(ResourcesUtils.getPrintString(R.string.print_time) + ":" + TimeUtils.getUSTime(System.currentTimeMillis()));
                    mManager.addText(ResourcesUtils.getPrintString(R.string.operator) + ":" + CacheModel.getAccountInfo().username);
                    mManager.addFeedDots(10);
                    mManager.addHorizontalLine(0);
                    mManager.addFeedDots(10);
                    mManager.addBold(true);
                    mManager.addTextSizeDouble();
                    mManager.addTextLeftRight(ResourcesUtils.getPrintString(R.string.print_table_source), sourceName);
                    mManager.addTextLeftRight(tDest, destName);
                    mManager.addBold(false);
                    mManager.addTextSizeNormal();

                }

                mManager.addFeedLine(6);
                mManager.addCutter();
                LogUtils.dumpLog("printTableTicket: 打印完成 isMove=" + isMove);
            }
            LogUtils.dumpLog("printTableTicket:  commit=" + mManager.commit(new IStateCallback() {

                @Override
                public void onReceiveState(Device device, int state, String msg) {
                    LogUtils.dumpLog("backCallback: state = " + state + " msg==" + msg);
                    if (state != 0) {
                        printFail(PrinterType.BACK, device, null, num, -1, null, sourceName, destName, isMove, 3);
                    }
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.dumpLog("printTableTicket:  Exception=" + e.getMessage());
            printFail(PrinterType.BACK, device, null, num, -1, null, sourceName, destName, isMove, 3);
        }
    }

    /**
     * 销售金额统计---销售报表
     *
     * @param mStatisticsList
     * @param mDineOrderFrom
     */
    public synchronized void printSalesStatementTicket(List<SalesEntity> mStatisticsList, StatementFilter mDineOrderFrom, long start, long end, int num, Device device) {
        // Prints num copies of the sales report: the shared header titled with the sales label, a
        // dot and the filter's name, then a goods, count and amount table at 5:1:2.
        // mStatisticsList and mDineOrderFrom must be non-null in text mode; a failure reports
        // MANAGER with callback type -1.
        if (mManager == null) {
            return;
        }
        if (num < 1) {
            return;
        }
        try {
            mManager.setDefaultDevice(device);
            mManager.enter(false);
            mManager.initPrinter();
            mManager.addFeedLine(2);
            for (int i = 0; i < num; i++) {
                if (CacheModel.getPrintStyleStatus()){
                    Bitmap bitmap = ImagePrintManager.getSaleReportBitmap(mStatisticsList, mDineOrderFrom, start, end,device);
                    mManager.addImage(bitmap);

                }else {
                    printStatementTitle(ResourcesUtils.getPrintString(R.string.sales) + "." + mDineOrderFrom.getName(), start, end, device);
                    mManager.addBold(true);
                    mManager.addTextsAutoWrap(new float[]{5f, 1f, 2f},
                            new int[]{0, 1, 2},
                            new String[]{ResourcesUtils.getPrintString(R.string.goods), ResourcesUtils.getPrintString(R.string.sales), ResourcesUtils.getPrintString(R.string.money)});
                    mManager.addBold(false);
                    mManager.addFeedDots(10);
                    for (SalesEntity mSalesEntity : mStatisticsList) {
                        mManager.addTextsAutoWrap(new float[]{5f, 1f, 2f},
                                new int[]{0, 1, 2},
                                new String[]{mSalesEntity.name, mSalesEntity.sales + "", mSalesEntity.price});
                    }
                }
                mManager.addFeedLine(6);
                mManager.addCutter();
            }
            // The commit result is not logged here, unlike the order tickets.
            mManager.commit(new IStateCallback() {

                @Override
                public void onReceiveState(Device device, int state, String msg) {
                    if (state != 0) {
                        printFail(PrinterType.MANAGER, device, null, num, -1, null, "", "", false, -1);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            printFail(PrinterType.MANAGER, device, null, num, -1, null, "", "", false, -1);
        }
    }

    /**
     * Shared report header: shop name, bold title, start and end times, current user and print
     * time, then a separator. It only appends content; device setup and commit stay with the
     * caller.
     */
    private synchronized void printStatementTitle(String str, long start, long end, Device device) {
        mManager.addTextSizeDouble();
        mManager.addTextAtCenter(CacheModel.getAccountInfo().shopName);
        mManager.addTextSizeNormal();
        mManager.addFeedLine(2);
        mManager.addBold(true);
        mManager.addTextSizeDouble();
        mManager.addTextAtCenter(str);
        mManager.addBold(false);
        mManager.addTextSizeNormal();
        mManager.addFeedLine(1);
        mManager.addText(ResourcesUtils.getPrintString(R.string.date_start) + ": " + TimeUtils.getUSTime(start));
        mManager.addText(ResourcesUtils.getPrintString(R.string.date_end) + ": " + TimeUtils.getUSTime(end));
        mManager.addText(ResourcesUtils.getPrintString(R.string.print_name) + ": " + CacheModel.getAccountInfo().username);
        mManager.addText(ResourcesUtils.getPrintString(R.string.print_time) + ": " + TimeUtils.getUSTime(System.currentTimeMillis()));

        mManager.addFeedDots(10);
        mManager.addHorizontalLine(0);
        mManager.addFeedDots(10);
    }

    /**
     * 小费统计--小费总汇
     *
     * @param list
     * @param start
     * @param end
     */
    public synchronized void printTipSummaryTicket(List<TipStatementModel> list, String str, long start, long end, int num, Device device) {
        // Prints num copies of the tip summary: one row per user with grand total and tips, then a
        // bold total row. With the image style flag on, no content is built and each copy is only
        // feed lines and a cut.
        if (mManager == null) {
            return;
        }
        if (num < 1) {
            return;
        }
        try {
            mManager.setDefaultDevice(device);
            mManager.enter(false);
            mManager.initPrinter();
            mManager.addFeedLine(2);
            for (int i = 0; i < num; i++) {
                if (!CacheModel.getPrintStyleStatus()){
                    printStatementTitle(ResourcesUtils.getPrintString(R.string.tip_summary) + str, start, end, device);

                    mManager.addTextsAutoWrap(new float[]{1f, 1f, 1f}, new int[]{0, 2, 2},
                            new String[]{ResourcesUtils.getString(R.string.name2)
                                    , ResourcesUtils.getString(R.string.grand_total)
                                    , ResourcesUtils.getString(R.string.print_tip_amount)});

                    mManager.addFeedDots(10);
                    mManager.addHorizontalLine(0);
                    mManager.addFeedDots(10);

                    // 累计值每次按两位小数格式化
                    String total = "0";
                    String tip = "0";
                    // Null values count as 0 through checkNull, and the totals start again for
                    // each copy because they are declared inside the copy loop. Example: rows of
                    // 10.5 and 4.25 give running totals of 10.50 and then 14.75, which the bold
                    // row prints.
                    for (TipStatementModel mTipStatementModel : list) {
                        BigDecimal grandTotal = new BigDecimal(com.evrivex.enginelib.util.CommonUtil.checkNull(mTipStatementModel.getTotalGrandTotal(), "0"));
                        BigDecimal totalSoFar = new BigDecimal(total);
                        BigDecimal tips = new BigDecimal(com.evrivex.enginelib.util.CommonUtil.checkNull(mTipStatementModel.getTotalTips(), "0"));
                        BigDecimal tipSoFar = new BigDecimal(tip);
                        total = PriceStringFormat.formatWithScale2(grandTotal.add(totalSoFar).toString());
                        tip = PriceStringFormat.formatWithScale2(tips.add(tipSoFar).toString());
                        mManager.addTextsAutoWrap(new float[]{1f, 1f, 1f},
                                new int[]{0, 2, 2},
                                new String[]{mTipStatementModel.getUsername()
                                        , PriceStringFormat.formatWithScale2(mTipStatementModel.getTotalGrandTotal())
                                        , PriceStringFormat.formatWithScale2(mTipStatementModel.getTotalTips())});
                    }
                    mManager.addFeedDots(10);
                    mManager.addHorizontalLine(0);
                    mManager.addFeedDots(10);
                    mManager.addBold(true);
                    mManager.addTextsAutoWrap(new float[]{1f, 1f, 1f},
                            new int[]{0, 2, 2},
                            new String[]{ResourcesUtils.getPrintString(R.string.total)
                                    , PriceStringFormat.formatWithScale2(total)
                                    , PriceStringFormat.formatWithScale2(tip)});
                    mManager.addBold(false);
                    mManager.addTextSizeNormal();
                }
                mManager.addFeedLine(6);
                mManager.addCutter();

            }
            mManager.commit(new IStateCallback() {

                @Override
                public void onReceiveState(Device device, int state, String msg) {
                    LogUtil.d("TTTTT", "printTipBack: " + state + ";" + msg);
                    if (state != 0) {
                        printFail(PrinterType.MANAGER, device, null, num, -1, null, "", "", false, -1);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            printFail(PrinterType.MANAGER, device, null, num, -1, null, "", "", false, -1);
        }
    }

    /**
     * 小费统计--小费统计
     *
     * @param list
     * @param start
     * @param end
     */
    public synchronized void printTipDetailsTicket(String username, String total, String totalGrandPrice, List<TipHistoryBean> list, String str, long start, long end, int num, Device device) {
        // Prints num copies of one user's tip detail list; the totals in the last row are the
        // caller's total and totalGrandPrice, not sums computed here. As with the summary, image
        // style yields only feed lines and a cut per copy.
        if (mManager == null) {
            return;
        }
        if (num < 1) {
            return;
        }
        try {
            mManager.setDefaultDevice(device);
            mManager.enter(false);
            mManager.initPrinter();
            mManager.addFeedLine(2);
            for (int i = 0; i < num; i++) {
                if (!CacheModel.getPrintStyleStatus()){
                    mManager.addTextSizeDouble();
                    mManager.addTextAtCenter(CacheModel.getAccountInfo().shopName);
                    mManager.addTextSizeNormal();
                    mManager.addFeedLine(2);

                    mManager.addBold(true);
                    mManager.addTextSizeDouble();
                    mManager.addTextAtCenter(ResourcesUtils.getPrintString(R.string.tip_details) + str);
                    mManager.addBold(false);
                    mManager.addTextSizeNormal();
                    mManager.addFeedLine(1);
                    mManager.addText(ResourcesUtils.getPrintString(R.string.date_start) + ": " + TimeUtils.getUSTime(start));
                    mManager.addText(ResourcesUtils.getPrintString(R.string.date_end) + ": " + TimeUtils.getUSTime(end));
                    mManager.addText(ResourcesUtils.getPrintString(R.string.user_name) + ": " + username);
                    mManager.addText(ResourcesUtils.getPrintString(R.string.print_time) + ": " + TimeUtils.getUSTime(System.currentTimeMillis()));

                    mManager.addFeedDots(10);
                    mManager.addHorizontalLine(0);
                    mManager.addFeedDots(10);
                    // 首项位置打印表头
                    int j = 0;
                    // The first list entry only triggers the header row and is not printed itself;
                    // the count in the total row is list.size() - 1, the number of rows actually
                    // printed. With three entries, two rows print and the count shows 2.
                    for (TipHistoryBean mTipDetailsModel : list) {
                        if (j == 0) {
                            mManager.addTextsAutoWrap(new float[]{2, 1, 1.5f, 1.5f}, new int[]{0, 2, 2, 2},
                                    new String[]{ResourcesUtils.getString(R.string.date),
                                            ResourcesUtils.getString(R.string.batch_print_oid),
                                            ResourcesUtils.getString(R.string.grand_total),
                                            ResourcesUtils.getString(R.string.print_tip_amount)});
                            mManager.addFeedDots(10);
                            mManager.addHorizontalLine(0);
                            mManager.addFeedDots(10);
                            j++;
                            continue;
                        }
                        mManager.addTextsAutoWrap(new float[]{2, 1, 1.5f, 1.5f}, new int[]{0, 2, 2, 2},
                                new String[]{TimeUtils.getUSTimeMDHM(mTipDetailsModel.getPayTime()),
                                        "#" + mTipDetailsModel.getOrderNo(),
                                        PriceStringFormat.formatWithScale2(mTipDetailsModel.getGrandTotal()),
                                        PriceStringFormat.formatWithScale2(mTipDetailsModel.getTipPrice())});

                    }
                    mManager.addFeedDots(10);
                    mManager.addHorizontalLine(0);
                    mManager.addFeedDots(10);
                    mManager.addBold(true);
                    mManager.addTextsAutoWrap(new float[]{2, 1, 1.5f, 1.5f}, new int[]{0, 2, 2, 2},
                            new String[]{ResourcesUtils.getPrintString(R.string.total),
                                    list.size() - 1 + "",
                                    PriceStringFormat.formatWithScale2(totalGrandPrice),
                                    PriceStringFormat.formatWithScale2(total)});
                    mManager.addBold(false);
                    mManager.addTextSizeNormal();

                }
                mManager.addFeedLine(6);
                mManager.addCutter();
            }
            mManager.commit(new IStateCallback() {

                @Override
                public void onReceiveState(Device device, int state, String msg) {
                    LogUtil.d("TTTTT", "printTipDetailsBack: " + state + ";" + msg);
                    if (state != 0) {
                        printFail(PrinterType.MANAGER, device, null, num, -1, null, "", "", false, -1);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            printFail(PrinterType.MANAGER, device, null, num, -1, null, "", "", false, -1);
        }
    }

    /**
     * Forwards a failure to the listener with everything the caller passed: ticket kind, device,
     * order, copy count, ticket subtype, print case, table names, move flag and callbackType.
     * Callers use callbackType 1 for front, 2 for back, 3 for table move or merge, -1 for other
     * manager tickets and -2 for the credit card batch and comprehensive reports.
     */
    private synchronized void printFail(PrinterType type, Device device, OrderBean o, int num, int typeTicket, PrintCaseEntity printCaseEntity, String sourceName, String destName, boolean isMove, int callbackType) {
        if (onPrintListener != null) {
            onPrintListener.onPrintFail(type, device, o, num, typeTicket, printCaseEntity, sourceName, destName, isMove, callbackType);
        }
    }


    /**
     * Only onPrintFail is called from this class, through printFail.
     */
    public interface OnPrintListener {

        void onPrintSuccess(OrderBean bean);

        void onPrintFail(PrinterType printerType, Device device, OrderBean o, int num, int typeTicket, PrintCaseEntity printCaseEntity, String sourceName, String destName, boolean isMove, int callbackType);
    }


    /**
     * Collects devices from the manager's printer list and label-printer list, then adds a network
     * label device for each IP saved in CacheModel. Null or empty sources are skipped, and an
     * exception keeps whatever was gathered so far, so the result is never null but may be
     * partial. IPs that addLabelDevice rejects are left out.
     */
    public synchronized List<Device> getAllDeviceList() {
        List<Device> list = new ArrayList<>();

        try {
            // 本地查找设备
            List<Device> devices = mManager.getPrinterDevice();
            //标签打印机
            List<Device> labels = mManager.getLabelPrinterDevice();
            LogUtil.d("TTTTT", "getAllDeviceList1: " + GsonUtil.jsonToString(devices));
            LogUtil.d("TTTTT", "getAllDeviceList2: " + GsonUtil.jsonToString(labels));

            if (devices != null && !devices.isEmpty()) {
                list.addAll(devices);
            }
            if (labels != null && !labels.isEmpty()) {
                list.addAll(labels);
            }
            List<String> labelPrinterList = CacheModel.getLabelPrinterList();
            if (labelPrinterList != null && !labelPrinterList.isEmpty()) {
                for (String ip : labelPrinterList) {
                    Device device = addLabelDevice(ip);
                    if (device != null) {
                        list.add(device);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.dumpLog("getAllDeviceList exception: " + e.getMessage());
        }
        LogUtils.dumpLog("getAllDeviceList result: " + GsonUtil.jsonToString(list));
        return list;
    }

    /**
     * Builds a network Device for a saved IP with fixed attributes; the IP doubles as the
     * nickname, and WIDTH_MODE 57 sends printOrderFront down its non-80 header layout. An empty or
     * null ip returns null.
     */
    public synchronized Device addLabelDevice(String ip) {
        if (TextUtils.isEmpty(ip)) {
            return null;
        }
        Device device = new Device(
                "net_device",
                2,
                16);
        device.putAttr("net_ip", ip);
        device.putAttr("long_connection", "0");
        device.putAttr("nickname", ip);
        device.putAttr("net_port", "9100");
        device.putAttr("state", "1");
        device.putAttr("WIDTH_MODE", "57");
        return device;
    }

    /**
     * Checks devices one after another by chaining each step onto the previous future with
     * thenCompose, then blocks on get until the chain finishes and calls onComplete. A null or
     * empty list returns without calling onComplete, and any exception skips it as well.
     * Non-network devices are reported through onSuccess at once.
     */
    public synchronized void checkDevice(List<Device> devices, CheckDeviceCallback callBack) {
        try {
            if (devices == null || devices.isEmpty()) {
                LogUtils.dumpLog("checkDevice devices is empty",true);
                return;
            }
            // The chain starts from an already completed future so the first device's step can run
            // immediately.
            CompletableFuture<Void> f = CompletableFuture.completedFuture(null);
            for (Device device : devices) {
                f = f.thenCompose(v -> {
                    CompletableFuture<Void> f1 = new CompletableFuture<>();
                    LogUtils.dumpLog("checkDevice start: " + GsonUtil.jsonToString(device),true);
                    // 网络打印机需探测是否可用
                    if (device.connectType == 2) {
                        // A network device with an IP is probed through checkAvailable; when its
                        // callback runs, the state attribute is set to 1 and onSuccess fires.
                        // Without an IP no probe runs and no onSuccess is sent.
                        String attr = device.getAttr("net_ip");
                        if (!TextUtils.isEmpty(attr)) {
                            PrinterProxy.INSTANCE.checkAvailable(attr, 1, () -> {
                                LogUtils.dumpLog("checkDevice end ip: " + attr,true);
                                device.putAttr("state", "1");
                                callBack.onSuccess(device);
                                f1.complete(null);
                                return null;
                            });
                        }
                        // The step completes after an 80 ms pause whether or not the probe
                        // callback has run, so one device cannot hold up the chain; a later
                        // complete on the same future has no effect, and a device answering after
                        // the pause reports onSuccess after the chain has moved on.
                        try {
                            Thread.sleep(80);
                        } catch (Exception e) {
                        }
                        f1.complete(null);
                    } else {
                        LogUtils.dumpLog("checkDevice end not net",true);
                        callBack.onSuccess(device);
                        f1.complete(null);
                    }
                    return f1;
                });
            }
            f.get();
            callBack.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.dumpLog("checkDevice exception: " + e.getMessage(),true);
        }
    }

    public interface CheckDeviceCallback {
        void onSuccess(Device device);

        void onComplete();
    }

    /**
     * Sends caller-built raw bytes to device followed by six feed lines and a cut. initPrinter is
     * not called and commit gets a null callback, so no failure reaches the listener; exceptions
     * are only printed.
     */
    public synchronized void printData(byte[] data, Device device) {
        try {
            if (mManager == null) {
                return;
            }
            mManager.setDefaultDevice(device);
            mManager.enter(false);
            mManager.addRawData(data);
            mManager.addFeedLine(6);
            mManager.addCutter();
            mManager.commit(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 批量打印信用卡信息
     */
    public synchronized void printCreditCardBatchInfo(CreditCardPrintBean bean, Device device) {
        // Prints one credit card batch report, without a copy count: shop name, subtitle, batch
        // names, a seven-column table of payment records, a bold totals row, then company and
        // device summaries. A null bean returns quietly; an exception is logged and not passed to
        // printFail.
        FirebaseAnalyticsPresenter.logPrint("PrintPresenter CreditCardBatchInfo start", "");
        if (mManager == null) {
            return;
        }
        if (bean == null) {
            return;
        }
        try {
            mManager.setDefaultDevice(device);
            mManager.enter(false);
            mManager.initPrinter();


            mManager.addTextSizeDouble();
            mManager.addBold(true);
            mManager.addTextAtCenter(bean.getShopName());
            mManager.addTextSizeNormal();
            mManager.addFeedLine(1);

            mManager.addBold(false);
            //信用卡批次
            mManager.addTextAtCenter(bean.getSecondTitle());
            //批次列表
            if (bean.getBatchList() != null && bean.getBatchList().size() > 0) {
                for (String name : bean.getBatchList()) {
                    mManager.addTextAtCenter(name);
                }
            }


            mManager.addFeedLine(1);
            mManager.addHorizontalLine(0);
            mManager.addFeedDots(10);
            // The records header and rows share one weight array; the totals row below swaps the
            // first two weights to 3 and 1, widening its label cell while its two blank cells keep
            // the later columns aligned.
            float[] weight = new float[]{1f, 3f, 2f, 2f, 3f, 2f, 3f};
            mManager.addTextsAutoWrap(weight, new int[]{0, 1, 1, 2, 2, 2, 2}, new String[]{
                    ResourcesUtils.getPrintString(R.string.batch_print_oid),
                    ResourcesUtils.getPrintString(R.string.batch_print_time),
                    ResourcesUtils.getPrintString(R.string.batch_print_last4),
                    ResourcesUtils.getPrintString(R.string.batch_print_g_tip),
                    ResourcesUtils.getPrintString(R.string.batch_print_amount),
                    ResourcesUtils.getPrintString(R.string.batch_print_tip),
                    ResourcesUtils.getPrintString(R.string.batch_print_total),
            });
            mManager.addFeedDots(10);
            mManager.addHorizontalLine(0);
            mManager.addFeedDots(10);

            if (bean.getPayRecordList() != null && bean.getPayRecordList().size() > 0) {
                for (CreditCardPayRecordBean creditCardPayRecordBean : bean.getPayRecordList()) {
                    mManager.addTextsAutoWrap(weight, new int[]{0, 1, 1, 2, 2, 2, 2}, new String[]{
                            creditCardPayRecordBean.getOrderId(),
                            creditCardPayRecordBean.getTime(),
                            creditCardPayRecordBean.getLast4(),
                            creditCardPayRecordBean.getG_tip(),
                            creditCardPayRecordBean.getAmount(),
                            creditCardPayRecordBean.getTip(),
                            creditCardPayRecordBean.getTotal(),
                    });
                    mManager.addFeedDots(10);
                }
            }
            weight = new float[]{3f, 1f, 2f, 2f, 3f, 2f, 3f};
            mManager.addBold(true);
            mManager.addTextsAutoWrap(weight, new int[]{0, 1, 1, 2, 2, 2, 2}, new String[]{
                    ResourcesUtils.getPrintString(R.string.batch_print_total),
                    "",
                    "",
                    bean.getTotalGTip(),
                    bean.getTotalAmount(),
                    bean.getTotalTip(),
                    bean.getTotalPrice(),

            });
            mManager.addBold(false);
            mManager.addFeedDots(10);
            mManager.addHorizontalLine(0);
            mManager.addFeedDots(10);
            // The 4:1:1 weights serve both the company and the device summaries.
            weight = new float[]{4f, 1f, 1f};
            //COMPANY
            mManager.addTextsAutoWrap(weight, new int[]{0, 1, 2}, new String[]{
                    ResourcesUtils.getPrintString(R.string.batch_print_company),
                    ResourcesUtils.getPrintString(R.string.batch_print_order_number),
                    ResourcesUtils.getPrintString(R.string.batch_print_amount),
            });
            mManager.addFeedDots(10);
            mManager.addHorizontalLine(0);
            mManager.addFeedDots(10);
            // The last company entry is taken as the total and printed bold without a trailing
            // gap, while every earlier entry is followed by a 10-dot gap; a one-entry list prints
            // just a bold row. The device list follows the same rule.
            if (bean.getCompanyList() != null && bean.getCompanyList().size() > 0) {
                for (int i = 0; i < bean.getCompanyList().size(); i++) {
                    CreditCardSummaryReportCardCompanyBean companyBean = bean.getCompanyList().get(i);
                    //总计---粗体
                    if (i == bean.getCompanyList().size() - 1) {
                        mManager.addBold(true);
                        mManager.addTextsAutoWrap(weight, new int[]{0, 1, 2}, new String[]{
                                companyBean.getName(),
                                companyBean.getNumber(),
                                companyBean.getAmount(),
                        });
                        mManager.addBold(false);
                    } else {
                        mManager.addTextsAutoWrap(weight, new int[]{0, 1, 2}, new String[]{
                                companyBean.getName(),
                                companyBean.getNumber(),
                                companyBean.getAmount(),
                        });
                        mManager.addFeedDots(10);
                    }

                }
            }


            mManager.addTextSizeNormal();
            mManager.addFeedDots(10);
            mManager.addHorizontalLine(0);
            mManager.addFeedDots(10);

            mManager.addTextsAutoWrap(weight, new int[]{0, 1, 2}, new String[]{
                    ResourcesUtils.getPrintString(R.string.batch_print_device_name),
                    ResourcesUtils.getPrintString(R.string.batch_print_order_number),
                    ResourcesUtils.getPrintString(R.string.batch_print_amount),
            });
            mManager.addFeedDots(10);
            mManager.addHorizontalLine(0);
            mManager.addFeedDots(10);

            if (bean.getDevicesList() != null && bean.getDevicesList().size() > 0) {
                for (int i = 0; i < bean.getDevicesList().size(); i++) {
                    CreditCardSummaryReportCardDeviceBean cardDeviceBean = bean.getDevicesList().get(i);
                    //总计---粗体
                    if (i == bean.getDevicesList().size() - 1) {
                        mManager.addBold(true);
                        mManager.addTextsAutoWrap(weight, new int[]{0, 1, 2}, new String[]{
                                cardDeviceBean.getName(),
                                cardDeviceBean.getNumber(),
                                cardDeviceBean.getAmount(),
                        });
                        mManager.addBold(false);
                    } else {
                        mManager.addBold(false);
                        mManager.addTextsAutoWrap(weight, new int[]{0, 1, 2}, new String[]{
                                cardDeviceBean.getName(),
                                cardDeviceBean.getNumber(),
                                cardDeviceBean.getAmount(),
                        });
                        mManager.addFeedDots(10);
                    }
                }
            }


            mManager.addTextSizeNormal();
            mManager.addFeedDots(10);
            mManager.addHorizontalLine(0);
            mManager.addFeedDots(10);

            // Print time uses the month-day-hour-minute format instead of getUSTime.
            mManager.addText(ResourcesUtils.getPrintString(R.string.print_time) + ":" + TimeUtils.getUSTimeMDHM(System.currentTimeMillis()));
            mManager.addFeedLine(6);
            mManager.addCutter();
            // A device failure is reported as MANAGER with num 1 and callback type -2.
            mManager.commit(new IStateCallback() {

                @Override
                public void onReceiveState(Device device, int state, String msg) {
                    LogUtil.d("TTTTT", "printTipDetailsBack: " + state + ";" + msg);
                    if (state != 0) {
                        printFail(PrinterType.MANAGER, device, null, 1, -1, null, "", "", false, -2);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.dumpLog("printOrderFront: Exception = " + e.getMessage());
        }
    }

    /**
     * 综合销售报表
     */
    public synchronized void printStatementComprehensive(StatementComprehensivePrintBean printBean, long startTime, long endTime, Device device) {
        // Prints one comprehensive sales report: header with shop name, subtitle, date range,
        // user, print time and channel filter, then up to seven sections, each added only when its
        // data source is non-null and non-empty. In every section a non-empty printName replaces
        // the row's name, and amounts default to 0 through checkNull before being formatted.
        // Failures and exceptions are handled as in the credit card report.
        FirebaseAnalyticsPresenter.logPrint("PrintPresenter StatementComprehensivePrintBean start", "");
        if (mManager == null) {
            return;
        }
        if (printBean == null) {
            return;
        }
        try {
            mManager.setDefaultDevice(device);
            mManager.enter(false);
            mManager.initPrinter();


            mManager.addTextSizeDouble();
            mManager.addBold(true);
            mManager.addTextAtCenter(printBean.getShopName());
            mManager.addTextSizeNormal();
            mManager.addFeedLine(1);

            mManager.addBold(false);
            //标题
            mManager.addTextAtCenter(printBean.getSecondTitle());

            mManager.addFeedLine(1);
            mManager.addText(ResourcesUtils.getPrintString(R.string.date_start) + ": " + TimeUtils.getUSTime(startTime));
            mManager.addText(ResourcesUtils.getPrintString(R.string.date_end) + ": " + TimeUtils.getUSTime(endTime));
            mManager.addText(ResourcesUtils.getPrintString(R.string.print_name) + ": " + CacheModel.getAccountInfo().username);
            mManager.addText(ResourcesUtils.getPrintString(R.string.print_time)+":"+TimeUtils.getUSTime(System.currentTimeMillis()));
            // getChannelTypeEnum must be non-null; its name is printed as the filter condition.
            mManager.addText(ResourcesUtils.getPrintString(R.string.print_condition)+":"+printBean.getChannelTypeEnum().getName());
            //销售概览
            if (printBean.getDataSource1() != null && printBean.getDataSource1().size() > 0) {
                mManager.addFeedDots(10);
                mManager.addTextSizeNormal();
                mManager.addBold(true);
                mManager.addText(ResourcesUtils.getPrintString(R.string.sales_overview));
                mManager.addBold(false);
                mManager.addFeedDots(10);
                mManager.addHorizontalLine(0);
                mManager.addFeedDots(10);
                float[] weight = new float[]{1f, 1f};
                mManager.addTextsAutoWrap(weight, new int[]{0, 2}, new String[]{
                        ResourcesUtils.getPrintString(R.string.project),
                        ResourcesUtils.getPrintString(R.string.amount),
                });
                mManager.addFeedDots(10);
                mManager.addHorizontalLine(0);
                mManager.addFeedDots(10);
                for (StatementComprehensiveListModel mStatementComprehensiveListModel : printBean.getDataSource1()) {
                    String name = mStatementComprehensiveListModel.getName();
                    if (!TextUtils.isEmpty(mStatementComprehensiveListModel.getPrintName())){
                        name = mStatementComprehensiveListModel.getPrintName();
                    }
                    String amount = PriceStringFormat.formatWithScale2(com.evrivex.enginelib.util.CommonUtil.checkNull(mStatementComprehensiveListModel.getAmount(), "0"));
                    // In the overview a positive amount gets a leading minus when showNominal is
                    // false: an amount formatted as 12.00 becomes -12.00, while zero and negative
                    // amounts are left as they are.
                    if (!mStatementComprehensiveListModel.getShowNominal()&& new BigDecimal(amount).compareTo(BigDecimal.ZERO) > 0){
                        amount =  "-"+amount;
                    }
                    mManager.addTextsAutoWrap(weight, new int[]{0, 2}, new String[]{
                            name,
                            amount
                    });
                    mManager.addFeedDots(10);
                }
            }

            // Payment-type section: project, sales, refund and net amount in four equal columns.
            if (printBean.getDataSource2() != null && printBean.getDataSource2().size() > 0) {

                float[] weight = new float[]{1f, 1f, 1f, 1f};
                mManager.addFeedDots(10);
                mManager.addHorizontalLine(0);
                mManager.addFeedDots(10);
                mManager.addTextSizeNormal();
                mManager.addBold(true);
                mManager.addText(ResourcesUtils.getPrintString(R.string.statement_paid_type));
                mManager.addBold(false);
                mManager.addFeedDots(10);
                mManager.addHorizontalLine(0);
                mManager.addFeedDots(10);

                mManager.addTextsAutoWrap(weight, new int[]{0,1,1, 2}, new String[]{
                        ResourcesUtils.getPrintString(R.string.project),
                        ResourcesUtils.getPrintString(R.string.statement_sales),
                        ResourcesUtils.getPrintString(R.string.statement_refund_amount),
                        ResourcesUtils.getPrintString(R.string.amount)
                });
                mManager.addFeedDots(10);
                mManager.addHorizontalLine(0);
                mManager.addFeedDots(10);
                for (StatementComprehensiveListModel mStatementComprehensiveListModel : printBean.getDataSource2()) {
                    String name = mStatementComprehensiveListModel.getName();
                    if (!TextUtils.isEmpty(mStatementComprehensiveListModel.getPrintName())){
                        name = mStatementComprehensiveListModel.getPrintName();
                    }
                    mManager.addTextsAutoWrap(weight, new int[]{0,1,1, 2}, new String[]{
                            name,
                            PriceStringFormat.formatWithScale2(com.evrivex.enginelib.util.CommonUtil.checkNull(mStatementComprehensiveListModel.getSaleAmount(), "0")),
                            PriceStringFormat.formatWithScale2(com.evrivex.enginelib.util.CommonUtil.checkNull(mStatementComprehensiveListModel.getRefundAmount(), "0")),
                            PriceStringFormat.formatWithScale2(com.evrivex.enginelib.util.CommonUtil.checkNull(mStatementComprehensiveListModel.getAmount(), "0")),
                    });
                    mManager.addFeedDots(10);
                }
            }
            // Dining-style section adds an order quantity column taken from getNumber as is.
            if (printBean.getDataSource3() != null && printBean.getDataSource3().size() > 0) {

                float[] weight = new float[]{1f, 1f, 1f,1f,1f};
                mManager.addFeedDots(10);
                mManager.addHorizontalLine(0);
                mManager.addFeedDots(10);
                mManager.addTextSizeNormal();
                mManager.addBold(true);
                mManager.addText(ResourcesUtils.getPrintString(R.string.dining_style));
                mManager.addBold(false);
                mManager.addFeedDots(10);
                mManager.addHorizontalLine(0);
                mManager.addFeedDots(10);

                mManager.addTextsAutoWrap(weight, new int[]{0,1,1,1, 2}, new String[]{
                        ResourcesUtils.getPrintString(R.string.project),
                        ResourcesUtils.getPrintString(R.string.order_quantity),
                        ResourcesUtils.getPrintString(R.string.statement_sales),
                        ResourcesUtils.getPrintString(R.string.statement_refund_amount),
                        ResourcesUtils.getPrintString(R.string.amount)
                });
                mManager.addFeedDots(10);
                mManager.addHorizontalLine(0);
                mManager.addFeedDots(10);
                for (StatementComprehensiveListModel mStatementComprehensiveListModel : printBean.getDataSource3()) {
                    String name = mStatementComprehensiveListModel.getName();
                    if (!TextUtils.isEmpty(mStatementComprehensiveListModel.getPrintName())){
                        name = mStatementComprehensiveListModel.getPrintName();
                    }
                    mManager.addTextsAutoWrap(weight, new int[]{0,1,1,1, 2}, new String[]{
                            name,
                            mStatementComprehensiveListModel.getNumber(),
                            PriceStringFormat.formatWithScale2(com.evrivex.enginelib.util.CommonUtil.checkNull(mStatementComprehensiveListModel.getSaleAmount(), "0")),
                            PriceStringFormat.formatWithScale2(com.evrivex.enginelib.util.CommonUtil.checkNull(mStatementComprehensiveListModel.getRefundAmount(), "0")),
                            PriceStringFormat.formatWithScale2(com.evrivex.enginelib.util.CommonUtil.checkNull(mStatementComprehensiveListModel.getAmount())),
                    });
                    mManager.addFeedDots(10);
                }
            }

            // Credit card type and card-device sections use the same four-column layout as the
            // payment-type section.
            if (printBean.getDataSource4() != null && printBean.getDataSource4().size() > 0) {

                float[] weight = new float[]{1f, 1f, 1f,1f};
                mManager.addFeedDots(10);
                mManager.addHorizontalLine(0);
                mManager.addFeedDots(10);
                mManager.addTextSizeNormal();
                mManager.addBold(true);
                mManager.addText(ResourcesUtils.getPrintString(R.string.credit_card_type));
                mManager.addBold(false);
                mManager.addFeedDots(10);
                mManager.addHorizontalLine(0);
                mManager.addFeedDots(10);

                mManager.addTextsAutoWrap(weight, new int[]{0,1,1, 2}, new String[]{
                        ResourcesUtils.getPrintString(R.string.project),
                        ResourcesUtils.getPrintString(R.string.statement_sales),
                        ResourcesUtils.getPrintString(R.string.statement_refund_amount),
                        ResourcesUtils.getPrintString(R.string.amount)
                });
                mManager.addFeedDots(10);
                mManager.addHorizontalLine(0);
                mManager.addFeedDots(10);
                for (StatementComprehensiveListModel mStatementComprehensiveListModel : printBean.getDataSource4()) {
                    String name = mStatementComprehensiveListModel.getName();
                    if (!TextUtils.isEmpty(mStatementComprehensiveListModel.getPrintName())){
                        name = mStatementComprehensiveListModel.getPrintName();
                    }
                    mManager.addTextsAutoWrap(weight, new int[]{0,1,1, 2}, new String[]{
                            name,
                            PriceStringFormat.formatWithScale2(com.evrivex.enginelib.util.CommonUtil.checkNull(mStatementComprehensiveListModel.getSaleAmount(), "0")),
                            PriceStringFormat.formatWithScale2(com.evrivex.enginelib.util.CommonUtil.checkNull(mStatementComprehensiveListModel.getRefundAmount(), "0")),
                            PriceStringFormat.formatWithScale2(com.evrivex.enginelib.util.CommonUtil.checkNull(mStatementComprehensiveListModel.getAmount(), "0")),
                    });
                    mManager.addFeedDots(10);
                }
            }
            if (printBean.getDataSource5() != null && printBean.getDataSource5().size() > 0) {

                float[] weight = new float[]{1f, 1f, 1f,1f};
                mManager.addFeedDots(10);
                mManager.addHorizontalLine(0);
                mManager.addFeedDots(10);
                mManager.addTextSizeNormal();
                mManager.addBold(true);
                mManager.addText(ResourcesUtils.getPrintString(R.string.statement_card_swiping_device_report));
                mManager.addBold(false);
                mManager.addFeedDots(10);
                mManager.addHorizontalLine(0);
                mManager.addFeedDots(10);

                mManager.addTextsAutoWrap(weight, new int[]{0,1,1, 2}, new String[]{
                        ResourcesUtils.getPrintString(R.string.project),
                        ResourcesUtils.getPrintString(R.string.statement_sales),
                        ResourcesUtils.getPrintString(R.string.statement_refund_amount),
                        ResourcesUtils.getPrintString(R.string.amount)
                });
                mManager.addFeedDots(10);
                mManager.addHorizontalLine(0);
                mManager.addFeedDots(10);
                for (StatementComprehensiveListModel mStatementComprehensiveListModel : printBean.getDataSource5()) {
                    String name = mStatementComprehensiveListModel.getName();
                    if (!TextUtils.isEmpty(mStatementComprehensiveListModel.getPrintName())){
                        name = mStatementComprehensiveListModel.getPrintName();
                    }
                    mManager.addTextsAutoWrap(weight, new int[]{0,1,1, 2}, new String[]{
                            name,
                            PriceStringFormat.formatWithScale2(com.evrivex.enginelib.util.CommonUtil.checkNull(mStatementComprehensiveListModel.getSaleAmount(), "0")),
                            PriceStringFormat.formatWithScale2(com.evrivex.enginelib.util.CommonUtil.checkNull(mStatementComprehensiveListModel.getRefundAmount(), "0")),
                            PriceStringFormat.formatWithScale2(com.evrivex.enginelib.util.CommonUtil.checkNull(mStatementComprehensiveListModel.getAmount(), "0")),
                    });
                    mManager.addFeedDots(10);
                }
            }

            // Cash section widens the last column to 2.5 against 2 for the rest and prints sales,
            // refunds, cash tips and the amount under the house-cash heading.
            if (printBean.getDataSource6() != null && printBean.getDataSource6().size() > 0) {

                float[] weight = new float[]{2f, 2f, 2f,2f,2.5f};
                mManager.addFeedDots(10);
                mManager.addHorizontalLine(0);
                mManager.addFeedDots(10);
                mManager.addTextSizeNormal();
                mManager.addBold(true);
                mManager.addText(ResourcesUtils.getPrintString(R.string.statement_cash_report));
                mManager.addBold(false);
                mManager.addFeedDots(10);
                mManager.addHorizontalLine(0);
                mManager.addFeedDots(10);
                mManager.addTextsAutoWrap(weight, new int[]{0,1,1,1, 2}, new String[]{
                        ResourcesUtils.getPrintString(R.string.project),
                        ResourcesUtils.getPrintString(R.string.statement_sales),
                        ResourcesUtils.getPrintString(R.string.statement_refund_amount),
                        ResourcesUtils.getPrintString(R.string.statement_cash_tips_pay),
                        ResourcesUtils.getPrintString(R.string.statement_house_cash),
                });
                mManager.addFeedDots(10);
                mManager.addHorizontalLine(0);
                mManager.addFeedDots(10);
                for (StatementComprehensiveListModel mStatementComprehensiveListModel : printBean.getDataSource6()) {
                    String name = mStatementComprehensiveListModel.getName();
                    if (!TextUtils.isEmpty(mStatementComprehensiveListModel.getPrintName())){
                        name = mStatementComprehensiveListModel.getPrintName();
                    }
                    mManager.addTextsAutoWrap(weight, new int[]{0,1,1,1, 2}, new String[]{
                            name,
                            PriceStringFormat.formatWithScale2(com.evrivex.enginelib.util.CommonUtil.checkNull(mStatementComprehensiveListModel.getSaleAmount(), "0")),
                            PriceStringFormat.formatWithScale2(com.evrivex.enginelib.util.CommonUtil.checkNull(mStatementComprehensiveListModel.getRefundAmount(), "0")),
                            PriceStringFormat.formatWithScale2(com.evrivex.enginelib.util.CommonUtil.checkNull(mStatementComprehensiveListModel.getCashTipAmount(), "0")),
                            PriceStringFormat.formatWithScale2(com.evrivex.enginelib.util.CommonUtil.checkNull(mStatementComprehensiveListModel.getAmount(), "0"))
                    });
                    mManager.addFeedDots(10);
                }
            }
            // Unpaid section: project, order quantity from getNumber, and amount.
            if (printBean.getDataSource7() != null && printBean.getDataSource7().size() > 0) {

                float[] weight = new float[]{1f, 1f, 1f};
                mManager.addFeedDots(10);
                mManager.addHorizontalLine(0);
                mManager.addFeedDots(10);
                mManager.addTextSizeNormal();
                mManager.addBold(true);
                mManager.addText(ResourcesUtils.getPrintString(R.string.statement_unpaid_report));
                mManager.addBold(false);
                mManager.addFeedDots(10);
                mManager.addHorizontalLine(0);
                mManager.addFeedDots(10);
                mManager.addTextsAutoWrap(weight, new int[]{0,1, 2}, new String[]{
                        ResourcesUtils.getPrintString(R.string.project),
                        ResourcesUtils.getPrintString(R.string.order_quantity),
                        ResourcesUtils.getPrintString(R.string.amount),
                });
                mManager.addFeedDots(10);
                mManager.addHorizontalLine(0);
                mManager.addFeedDots(10);
                for (StatementComprehensiveListModel mStatementComprehensiveListModel : printBean.getDataSource7()) {
                    String name = mStatementComprehensiveListModel.getName();
                    if (!TextUtils.isEmpty(mStatementComprehensiveListModel.getPrintName())){
                        name = mStatementComprehensiveListModel.getPrintName();
                    }
                    mManager.addTextsAutoWrap(weight, new int[]{0,1, 2}, new String[]{
                            name,
                            mStatementComprehensiveListModel.getNumber(),

                            PriceStringFormat.formatWithScale2(com.evrivex.enginelib.util.CommonUtil.checkNull(mStatementComprehensiveListModel.getAmount(), "0"))
                    });
                    mManager.addFeedDots(10);
                }
            }


            mManager.addTextSizeNormal();
            mManager.addFeedDots(10);
            mManager.addFeedLine(6);
            mManager.addCutter();
            // Failure handling matches the credit card report: MANAGER with num 1 and callback
            // type -2.
            mManager.commit(new IStateCallback() {

                @Override
                public void onReceiveState(Device device, int state, String msg) {
                    LogUtil.d("TTTTT", "printTipDetailsBack: " + state + ";" + msg);
                    if (state != 0) {
                        printFail(PrinterType.MANAGER, device, null, 1, -1, null, "", "", false, -2);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.dumpLog("printOrderFront: Exception = " + e.getMessage());
        }
    }

}
