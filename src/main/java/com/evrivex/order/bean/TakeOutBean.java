package com.evrivex.order.bean;

import java.util.List;

/**
 * A take-out print pushed on the long connection (code 1008): the ticket as hex chunks, c plain
 * ESC/POS hex, d UTF-8 text hex to be printed in GBK.
 */
public class TakeOutBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public List<ElemOrderBean> elemOrder;

        public static class ElemOrderBean {
            public String c;
            public String d;
        }
    }
}
