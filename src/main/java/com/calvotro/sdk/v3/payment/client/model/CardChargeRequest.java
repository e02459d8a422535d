package com.calvotro.sdk.v3.payment.client.model;

/**
 * A charge request of the v3 payment client.
 */
public class CardChargeRequest {
    private boolean a;
    private boolean b;
    private boolean c;
    private Integer h;
    private String externalId;
    private long amount;
    private Long taxAmount;
    private String tipMode;
    private ChargeType type;
    private String note;
    private String externalReference;
    private String tender;
    private java.util.Map<String, String> transactionSettings;
    private java.util.Map<String, String> customerIdentification;
    private Long tipAmount;
    private FlowType flowType;
    private Boolean vaultCard;
    private Boolean askTip;
    private com.calvotro.sdk.v3.payments.PendingCardPayment payment;
    private boolean offlineAllowed;
    private boolean offlineAccepted;
    private String orderId;
    private String requestId;
    private Boolean zeroCvmLimit;
    private Boolean skipConfirmation;
    private boolean updatePayment;

    public void a(boolean value) {
        a = value;
    }

    public void b(boolean value) {
        b = value;
    }

    public void c(boolean value) {
        c = value;
    }

    /** Seconds the reader waits for a card. */
    public void a(int timeout) {
        h = timeout;
    }

    /** The timeout set, or null. */
    public Integer h() {
        return h;
    }

    /** The caller's id of the charge. */
    public String a() {
        return externalId;
    }

    /** The amount, in cents. */
    public long b() {
        return amount;
    }

    public Long f() {
        return taxAmount;
    }

    public String g() {
        return tipMode;
    }

    public ChargeType i() {
        return type;
    }

    public String k() {
        return note;
    }

    public String l() {
        return externalReference;
    }

    public String m() {
        return tender;
    }

    public java.util.Map<String, String> r() {
        return transactionSettings;
    }

    /** The customer's identification for a cash advance, or null. */
    public java.util.Map<String, String> u() {
        return customerIdentification;
    }

    public Long e() {
        return tipAmount;
    }

    public FlowType j() {
        return flowType;
    }

    public Boolean n() {
        return vaultCard;
    }

    /** Whether the reader asks the customer for a tip. */
    public Boolean o() {
        return askTip;
    }

    public String q() {
        return externalId;
    }

    /** The payment made before the card was read, if any. */
    public com.calvotro.sdk.v3.payments.PendingCardPayment s() {
        return payment;
    }

    public boolean t() {
        return offlineAccepted;
    }

    public String v() {
        return orderId;
    }

    public String w() {
        return requestId;
    }

    public Boolean x() {
        return zeroCvmLimit;
    }

    public Boolean y() {
        return skipConfirmation;
    }

    /** Whether the payment made before the card was read is updated with the card. */
    public boolean z() {
        return updatePayment;
    }

    public boolean A() {
        return offlineAllowed;
    }
}
