// Stand-in helper for PAX POSLink (vendor SDK, not served): the name tables behind the Parse* calls.
package com.pax.poslink;

final class Codes {
    static final String[] TRANS = {"UNKNOWN", "INIT", "SALE", "RETURN", "ADJUST", "VOID", "BATCHCLOSE",
            "LOCALDETAILREPORT", "LOCALTOTALREPORT"};
    /** Index 0 stands for "all tenders" in report filters. */
    static final String[] TENDER = {"ALL", "CREDIT", "DEBIT", "CHECK", "EBT", "GIFT", "LOYALTY", "CASH"};

    static int parse(String[] table, String name) {
        for (int i = 0; i < table.length; i++) {
            if (table[i].equalsIgnoreCase(name)) return i;
        }
        return -1;
    }

    static String name(String[] table, int code) {
        return code >= 0 && code < table.length ? table[code] : "UNKNOWN";
    }

    private Codes() {
    }
}
