/*
 * Paper width constants with their label strings.
 */
package com.evrivex.order.bean.printer;

public enum PrinterDimen {
    SMALL("58mm"),
    LARGE("80mm");

    private final String dimen;

    PrinterDimen(String type) {
        this.dimen = type;
    }

    public String getDimen() {
        return dimen;
    }


    public static PrinterDimen getPrinterDimen(String dimen) {
        PrinterDimen[] values = values();
        for (PrinterDimen value : values) {
            if (value.getDimen().equals(dimen)) {
                return value;
            }
        }
        // Unknown or null labels fall back to SMALL; equals is called on the constant's label, so
        // null input cannot throw.
        return PrinterDimen.SMALL;
    }
}
