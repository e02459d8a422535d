/*
 * Holds on/off flags for cash, QR code, face and other payment methods, a list of the other method
 * names, a cash-payment setting flag and a close delay in seconds.
 */
package com.evrivex.order.bean.pay;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PaymentStatus implements Serializable {

    public static final long serialVersionUID = 8011501163077103332L;

    /**
     * One shared mutable default: every flag on except the setting flag, an empty list and a
     * 3-second delay.
     */
    public static final PaymentStatus DEFAULT = new PaymentStatus(true, true, true, true, new ArrayList<>(), false, 3);

    public boolean cash;
    public boolean qrCode;
    public boolean face;
    public boolean others;
    public List<String> othersList;
    public boolean cashPaymentSetting;
    private int _secondsAfterCashPaymentCompletedClose = 3;

    public PaymentStatus(boolean cash,
                         boolean qrCode,
                         boolean face,
                         boolean others,
                         List<String> othersList,
                         boolean cashPaymentSetting,
                         int secondsAfterCashPaymentCompleteClose) {
        this.cash = cash;
        this.qrCode = qrCode;
        this.face = face;
        this.others = others;
        this.othersList = othersList;
        this.cashPaymentSetting = cashPaymentSetting;
        // Zero becomes 3; negative values are kept as given.
        this._secondsAfterCashPaymentCompletedClose = secondsAfterCashPaymentCompleteClose == 0 ? 3 : secondsAfterCashPaymentCompleteClose;
    }

    public int getSecondsAfterCashPaymentCompletedClose() {
        // The setter stores 0 as given, so the getter repeats the zero-to-3 rule.
        return _secondsAfterCashPaymentCompletedClose == 0 ? 3 : _secondsAfterCashPaymentCompletedClose;
    }

    public void setSecondsAfterCashPaymentCompletedClose(int _secondsAfterCashPaymentCompletedClose) {
        this._secondsAfterCashPaymentCompletedClose = _secondsAfterCashPaymentCompletedClose;
    }
}
