/*
 * Flags for which fields appear on a ticket: store name, table number, order number and a bar
 * code.
 */
package com.evrivex.order.bean.printer;

import java.io.Serializable;

/**
 * <Pre>
 * ClassName: com.evrivex.order.bean.printer
 * TypeName: TicketStatus
 * Describe:
 * </Pre>
 **/
public class TicketStatus implements Serializable {

    public static final long serialVersionUID = 1;

    /**
     * Shared mutable default with every flag on except the bar code; the no-arg constructor
     * instead leaves every flag false.
     */
    public static final TicketStatus DEFAULT = new TicketStatus(true, true, true, false);

    public boolean storeName;
    public boolean tableNumber;
    public boolean orderNumber;
    public boolean codeBar;

    public TicketStatus() {
    }

    public TicketStatus(boolean storeName, boolean tableNumber, boolean orderNumber, boolean codeBar) {
        this.storeName = storeName;
        this.tableNumber = tableNumber;
        this.orderNumber = orderNumber;
        this.codeBar = codeBar;
    }
}
