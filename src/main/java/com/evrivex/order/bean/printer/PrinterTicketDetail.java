/*
 * Describes one kind of printed ticket: its type, copy count and the order service types to skip.
 * Factory methods build default settings, either one per ticket type or as fixed lists grouped to
 * match the FRONT, PACKER, BACK and MANAGER printer types, which TicketTask uses for its defaults.
 * Every default uses one copy.
 */
package com.evrivex.order.bean.printer;

import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * <Pre>
 * ClassName: com.evrivex.order.bean.printer
 * TypeName: PrinterTicketDetail
 * Describe:
 * </Pre>
 **/
public class PrinterTicketDetail implements Serializable {

    public static final long serialVersionUID = 1;

    //订单打印小票排除的服务类型：自取、到店、外送
    public static final List<OrderTypeEnum> EXCEPT_P_W_DE =
            Arrays.asList(OrderTypeEnum.PICK_UP, OrderTypeEnum.WALK_IN, OrderTypeEnum.DELIVERY);
    //备货打印小票排除堂食
    public static final List<OrderTypeEnum> EXCEPT_DI =
            Arrays.asList(OrderTypeEnum.DINE_IN);
    public TicketDetailEnum mDetail;//常量：类型
    public int num;//数字 类型 当前类型对应的打印小票份数
    /**
     * Details built here share the static skip lists, which are fixed-size lists from
     * Arrays.asList, so add or remove throws UnsupportedOperationException; most types get null
     * instead, so this field can be null.
     */
    public List<OrderTypeEnum> exceptTypeList;//[]集合：需要跳过不打印的服务类型

    /**
     * The only constant not matched by an earlier case is PREPARE, so it alone reaches the default
     * branch; a null argument throws NullPointerException at the enum switch.
     */
    public static PrinterTicketDetail getDefault(TicketDetailEnum ticketType) {
        switch (ticketType) {
            case ORDER://订单
                return new PrinterTicketDetail(TicketDetailEnum.ORDER, 1, EXCEPT_P_W_DE);
            case PACKER_STATION://备货
                return new PrinterTicketDetail(TicketDetailEnum.PACKER_STATION, 1, EXCEPT_DI);
            case CHECK://结账
                return new PrinterTicketDetail(TicketDetailEnum.CHECK, 1, null);
            case DISCHARGE://退款
                return new PrinterTicketDetail(TicketDetailEnum.DISCHARGE, 1, null);
            case KITCHEN://厨打
                return new PrinterTicketDetail(TicketDetailEnum.KITCHEN, 1, null);
            case MOVE://转台
                return new PrinterTicketDetail(TicketDetailEnum.MOVE, 1, null);
            case DUTY://交接班
                return new PrinterTicketDetail(TicketDetailEnum.DUTY, 1, null);
            case REPORT://报表
                return new PrinterTicketDetail(TicketDetailEnum.REPORT, 1, null);
            default://预结
                return new PrinterTicketDetail(TicketDetailEnum.PREPARE, 1, null);
        }
    }

    /**
     * Each call returns a new fixed-size list, so callers may change its elements but not add or
     * remove entries.
     */
    public static List<PrinterTicketDetail> getFrontList() {
        return Arrays.asList(new PrinterTicketDetail(TicketDetailEnum.ORDER, 1, EXCEPT_P_W_DE),//订单
                new PrinterTicketDetail(TicketDetailEnum.CHECK, 1, null),//结账
                new PrinterTicketDetail(TicketDetailEnum.DISCHARGE, 1, null),//退款
                new PrinterTicketDetail(TicketDetailEnum.PREPARE, 1, null));//预结
    }

    public static List<PrinterTicketDetail> getPackerList() {
        return Arrays.asList(new PrinterTicketDetail(TicketDetailEnum.PACKER_STATION, 1, EXCEPT_DI));//备货
    }

    public static List<PrinterTicketDetail> getBackList() {
        return Arrays.asList(new PrinterTicketDetail(TicketDetailEnum.KITCHEN, 1, null),//厨打
                new PrinterTicketDetail(TicketDetailEnum.MOVE, 1, null));//转台
    }

    public static List<PrinterTicketDetail> getManagerList() {
        return Arrays.asList(new PrinterTicketDetail(TicketDetailEnum.DUTY, 1, null),//交接班
                new PrinterTicketDetail(TicketDetailEnum.REPORT, 1, null));//报表
    }

    public PrinterTicketDetail(TicketDetailEnum detail, int num, List<OrderTypeEnum> exceptTypeList) {
        mDetail = detail;
        this.num = num;
        this.exceptTypeList = exceptTypeList;
    }
}
