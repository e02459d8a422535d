/*
 * Print settings for one printer role: selection, copy count, language, ticket details and a
 * client-info flag. getDefault gives LABEL only a copy count and gives every other role a detail
 * list from PrinterTicketDetail.
 */
package com.evrivex.order.bean.printer;

import com.evrivex.clientlib.entity.PrintCaseEntity;
import com.evrivex.order.bean.enums.LanguageTypeEnum;

import java.io.Serializable;
import java.util.List;

/**
 * <Pre>
 * ClassName: com.evrivex.order.bean.printer
 * TypeName: TicketTask
 * Describe:
 * </Pre>
 **/
public class TicketTask implements Serializable {

    public static final long serialVersionUID = 5604899596489491961L;

    //是否选中
    public boolean isChecked;
    public int num;//当前类型参数打印份数
    public LanguageTypeEnum mLanguageType = LanguageTypeEnum.ENGLISH;//小票语言
    public PrinterType mType;//常量：类型
    public List<PrinterTicketDetail> mDetailList;//[]集合：当前类型对应的具体小票明细类型对象集合
    public boolean printClientInfo = false;

    public PrintCaseEntity mEntity;

    /**
     * Used for LABEL: mDetailList stays null and the language keeps the English field default.
     */
    public TicketTask(PrinterType type, int num, boolean isChecked) {
        mType = type;
        this.num = num;
        this.isChecked = isChecked;
    }

    /**
     * Used for list-based roles: num is left at 0, and the copy count sits in each detail instead.
     */
    public TicketTask(PrinterType type, boolean isChecked, List<PrinterTicketDetail> detailList, LanguageTypeEnum languageType) {
        mType = type;
        this.isChecked = isChecked;
        mDetailList = detailList;
        this.mLanguageType = languageType;
    }

    public static TicketTask getDefault(PrinterType type) {
        switch (type) {
            case FRONT://前台
                return new TicketTask(PrinterType.FRONT, true, PrinterTicketDetail.getFrontList(), LanguageTypeEnum.ENGLISH);
            case PACKER://打包
                return new TicketTask(PrinterType.PACKER, true, PrinterTicketDetail.getPackerList(), LanguageTypeEnum.ENGLISH);
            case BACK://后厨
                // BACK is the only default with English and Chinese together.
                return new TicketTask(PrinterType.BACK, true, PrinterTicketDetail.getBackList(), LanguageTypeEnum.ENGLISH_CHINESE);
            case MANAGER://管理
                return new TicketTask(PrinterType.MANAGER, true, PrinterTicketDetail.getManagerList(), LanguageTypeEnum.ENGLISH);
            case LABEL:
                return new TicketTask(PrinterType.LABEL, 1, true);
        }

        // The switch covers all five constants and each case returns, so this line only satisfies
        // the compiler's need for a return; a null type throws NullPointerException at the switch.
        return new TicketTask(PrinterType.FRONT, true, PrinterTicketDetail.getFrontList(), LanguageTypeEnum.ENGLISH);
    }
}
