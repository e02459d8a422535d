/*
 * Printer role constants; getType returns the string resource id of each role's label, not an
 * ordinal.
 */
package com.evrivex.order.bean.printer;

import com.evrivex.order.R;

/**
 * <Pre>
 * ClassName: com.evrivex.order.bean.printer
 * TypeName: PrinterType
 * Describe: 打印机类型
 * </Pre>
 **/
public enum PrinterType {

    FRONT(R.string.setting_ticket_front),
    PACKER(R.string.print_ticket_packer),
    BACK(R.string.setting_ticket_back),
    MANAGER(R.string.setting_ticket_manager),
    LABEL(R.string.tag_ticket);

    /**
     * Enums are serialized by name, so this constant plays no part in their serialization.
     */
    public static final long serialVersionUID = 0L;
    private final int type;

    PrinterType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
