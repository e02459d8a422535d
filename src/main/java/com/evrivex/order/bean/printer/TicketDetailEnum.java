/*
 * Ticket kind constants; getType returns the string resource id of each kind's label, not an
 * ordinal, and PrinterTicketDetail uses these as the type of each ticket setting.
 */
package com.evrivex.order.bean.printer;

import com.evrivex.order.R;

/**
 * <Pre>
 * ClassName: com.evrivex.order.bean.printer
 * TypeName: TicketDetailEnum
 * Describe: 小票明细类型
 * </Pre>
 **/
public enum TicketDetailEnum {

    ORDER(R.string.print_ticket_order),
    PACKER_STATION(R.string.print_ticket_packer_station),
    CHECK(R.string.print_ticket_check),
    DISCHARGE(R.string.charge_back),
    PREPARE(R.string.pre_pay_text),
    KITCHEN(R.string.ticket_detail_kitchen),
    MOVE(R.string.print_ticket_table_move),
    DUTY(R.string.change_operator),
    REPORT(R.string.app_menu_report);

    /**
     * Ignored for enums, which serialize by name.
     */
    public static final long serialVersionUID = 0L;
    private final int type;

    TicketDetailEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
