// Stand-in for the CodePay P5L terminal behind ECRHub: one per IP, keeping the transactions of this
// run. A sale approves the amount asked; query, cancel, tip adjustment, refund and batch close act
// on what it approved. Amounts are dollar strings.
package com.codepay.register.sdk.client;

import com.codepay.register.sdk.client.payment.PaymentRequestParams;
import com.codepay.register.sdk.client.payment.PaymentResponseParams;
import com.codepay.register.sdk.device.ECRHubWebSocketDiscoveryService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Terminal {
    enum Op { SALE, REFUND, CANCEL, TIP_ADJUSTMENT, QUERY, BATCH_CLOSE }

    static final String SUCCESS = "000";
    /** Answer for an order number (or batch) the terminal holds nothing for. */
    static final String NOT_EXIST = "404";
    private static final Map<String, Terminal> TERMINALS = new HashMap<>();

    private final String ip;
    private final String sn;
    private final List<Txn> txns = new ArrayList<>();
    private int batch = 1;
    private int nextRef = 1;

    private static final class Txn {
        Op op;
        String orderNo, authCode, refNo;
        BigDecimal amount, tip;
        int batch;
        boolean voided;
    }

    static synchronized Terminal at(String ip) {
        return TERMINALS.computeIfAbsent(ip, Terminal::new);
    }

    private Terminal(String ip) {
        this.ip = ip;
        String registered = ECRHubWebSocketDiscoveryService.terminalSnAt(ip);
        sn = registered != null ? registered
                : String.format(Locale.US, "P5L%08d", (ip.hashCode() & 0x7fffffffL) % 100000000L);
    }

    synchronized PaymentResponseParams handle(Op op, PaymentRequestParams p) {
        BigDecimal amount = dollars(p.order_amount), tip = dollars(p.tip_amount);
        switch (op) {
            case SALE:
            case REFUND:
                if (empty(p.merchant_order_no) || amount == null || amount.signum() <= 0 || tip == null || tip.signum() < 0) {
                    return answer(p, "400", "Invalid order number or amount", null);
                }
                if (find(p.merchant_order_no, false) != null) return answer(p, "409", "Duplicate merchant_order_no", null);
                if (op == Op.REFUND && amount.add(tip).compareTo(net()) > 0) {
                    return answer(p, "402", "Refund exceeds the open batch", null);
                }
                Txn t = new Txn();
                t.op = op;
                t.orderNo = p.merchant_order_no;
                t.amount = amount;
                t.tip = tip;
                t.batch = batch;
                t.refNo = String.format(Locale.US, "%012d", nextRef++);
                t.authCode = String.format(Locale.US, "%06d", Math.floorMod((t.refNo + t.orderNo).hashCode(), 1000000));
                txns.add(t);
                return answer(p, SUCCESS, "Success", t);
            case QUERY:
                Txn q = find(p.merchant_order_no, false);
                return q == null ? answer(p, NOT_EXIST, "Transaction does not exist", null) : answer(p, SUCCESS, "Success", q);
            case CANCEL:
            case TIP_ADJUSTMENT:
                Txn o = find(p.orig_merchant_order_no, true);
                if (o == null || (op == Op.TIP_ADJUSTMENT && o.op != Op.SALE)) {
                    return answer(p, NOT_EXIST, "Transaction does not exist", null);
                }
                if (op == Op.CANCEL) {
                    o.voided = true;
                } else {
                    BigDecimal newTip = dollars(p.tip_adjustment_amount);
                    if (newTip == null || newTip.signum() < 0) return answer(p, "400", "Invalid tip amount", null);
                    o.tip = newTip;
                }
                return answer(p, SUCCESS, "Success", o);
            default:
                if (open().isEmpty()) return answer(p, NOT_EXIST, "Transaction does not exist", null);
                batch++;
                return answer(p, SUCCESS, "Success", null);
        }
    }

    private PaymentResponseParams answer(PaymentRequestParams p, String code, String msg, Txn t) {
        PaymentResponseParams r = new PaymentResponseParams();
        r.response_code = code;
        r.response_msg = msg;
        r.app_id = p.app_id;
        r.topic = p.topic;
        r.request_id = String.valueOf(System.nanoTime());
        r.timestamp = String.valueOf(System.currentTimeMillis());
        r.device_data = new PaymentResponseParams.DeviceData();
        r.device_data.ip_address = ip;
        r.biz_data = new PaymentResponseParams.BizData();
        r.biz_data.terminal_sn = sn;
        if (t != null) {
            r.biz_data.trans_status = "2";
            r.biz_data.merchant_order_no = t.orderNo;
            r.biz_data.order_amount = t.amount.toPlainString();
            r.biz_data.tip_amount = t.tip.toPlainString();
            r.biz_data.auth_code = t.authCode;
            r.biz_data.ref_no = t.refNo;
        }
        return r;
    }

    /** Latest transaction with this order number; openOnly keeps to the open batch, not voided. */
    private Txn find(String orderNo, boolean openOnly) {
        if (empty(orderNo)) return null;
        for (int i = txns.size() - 1; i >= 0; i--) {
            Txn t = txns.get(i);
            if (orderNo.equals(t.orderNo) && (!openOnly || (!t.voided && t.batch == batch))) return t;
        }
        return null;
    }

    private List<Txn> open() {
        List<Txn> list = new ArrayList<>();
        for (Txn t : txns) if (!t.voided && t.batch == batch) list.add(t);
        return list;
    }

    private BigDecimal net() {
        BigDecimal net = BigDecimal.ZERO;
        for (Txn t : open()) net = t.op == Op.REFUND ? net.subtract(t.amount.add(t.tip)) : net.add(t.amount.add(t.tip));
        return net;
    }

    private static BigDecimal dollars(String value) {
        if (empty(value)) return BigDecimal.ZERO;
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
