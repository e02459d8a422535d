// Stand-in for the PAX card terminal behind POSLink (reached over TCP 10009 in the field): one per
// destination IP, keeping the transactions of this run. A sale approves the amount asked and gets a
// reference; adjust, void, return, batch close and the local reports act on what it approved. The
// card presented is always the Visa test card 4111 1111 1111 1111 (as the Clover reader stand-in's).
package com.pax.poslink;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Terminal {
    private static final String OK = "000000";
    private static final String CARD_TYPE = "VISA", CARD_BIN = "411111", CARD_LAST4 = "1111";
    private static final Map<String, Terminal> TERMINALS = new HashMap<>();

    private final String sn;
    private final List<Txn> txns = new ArrayList<>();
    private int batchNum = 1;
    private int nextRef = 1;

    private static final class Txn {
        String type, ecrRefNum, refNum, authCode, time;
        int tender, batch;
        long amount, tip;
        boolean voided;
    }

    static synchronized Terminal at(String ip) {
        return TERMINALS.computeIfAbsent(ip, Terminal::new);
    }

    private Terminal(String ip) {
        // The serial is the IP's hash as ten digits, so one IP always reports the same SN rather
        // than a device's own.
        sn = String.format(Locale.US, "%010d", ip.hashCode() & 0x7fffffffL);
    }

    boolean isDuplicate(PaymentRequest req) {
        return req.ECRRefNum != null && !req.ECRRefNum.isEmpty() && find(req.ECRRefNum, null, false, null) != null;
    }

    PaymentResponse payment(PaymentRequest req) {
        PaymentResponse r = new PaymentResponse();
        r.PaymentTransInfo.SN = sn;
        String type = Codes.name(Codes.TRANS, req.TransType);
        Txn t;
        if ("SALE".equals(type) || "RETURN".equals(type)) {
            long amount = cents(req.Amount), tip = "SALE".equals(type) ? cents(req.TipAmt) : 0;
            if (amount <= 0 || tip < 0) return result(r, "100001", "INVALID AMOUNT");
            // No host decides here: a return is declined only above the tender's open-batch net,
            // e.g. a 1000 sale with a 200 tip allows returns up to 1200.
            if ("RETURN".equals(type) && amount > net(req.TenderType)) return result(r, "000100", "DECLINE");
            t = record(type, req.ECRRefNum, req.TenderType, amount, tip);
        } else if ("ADJUST".equals(type) || "VOID".equals(type)) {
            Txn orig = find(req.OrigECRRefNum, req.OrigRefNum, true, "ADJUST".equals(type) ? "SALE" : null);
            if (orig == null) return result(r, "100011", "NOT FOUND");
            if ("ADJUST".equals(type)) {
                long tip = cents(req.Amount);
                if (tip < 0) return result(r, "100001", "INVALID AMOUNT");
                orig.tip = tip;
                t = orig;
            } else {
                orig.voided = true;
                // A void flags the original and records its own VOID entry with the same amounts,
                // which open() and the totals leave out.
                t = record(type, req.ECRRefNum, orig.tender, orig.amount, orig.tip);
            }
        } else {
            return result(r, "100001", "INVALID TRANS TYPE");
        }
        result(r, OK, "OK");
        r.CardType = CARD_TYPE;
        r.BogusAccountNum = CARD_LAST4;
        r.CardInfo.CardBin = CARD_BIN;
        r.AuthCode = t.authCode;
        r.RefNum = t.refNum;
        r.ApprovedAmount = r.RequestedAmount = String.valueOf(t.amount + t.tip);
        r.ExtData = extData(t);
        r.Timestamp = t.time;
        return r;
    }

    ManageResponse manage(ManageRequest req) {
        ManageResponse r = new ManageResponse();
        boolean init = "INIT".equals(Codes.name(Codes.TRANS, req.TransType));
        r.ResultCode = init ? OK : "100001";
        r.ResultTxt = init ? "OK" : "INVALID TRANS TYPE";
        r.SN = sn;
        return r;
    }

    BatchResponse batch(BatchRequest req) {
        BatchResponse r = new BatchResponse();
        if (!"BATCHCLOSE".equals(Codes.name(Codes.TRANS, req.TransType))) {
            r.ResultCode = "100001";
            r.ResultTxt = "INVALID TRANS TYPE";
        } else if (open(0).isEmpty()) {
            r.ResultCode = "100023";
            r.ResultTxt = "NOT FOUND";
        } else {
            r.ResultCode = OK;
            r.ResultTxt = "OK";
            r.BatchNum = String.valueOf(batchNum++);
        }
        return r;
    }

    ReportResponse report(ReportRequest req) {
        ReportResponse r = new ReportResponse();
        r.ReportTransInfo.SN = sn;
        String type = Codes.name(Codes.TRANS, req.TransType);
        if ("LOCALDETAILREPORT".equals(type)) {
            Txn t = find(req.ECRRefNum, req.RefNum, false, null);
            if (t == null || (req.EDCType > 0 && t.tender != req.EDCType)) {
                r.ResultCode = "100011";
                r.ResultTxt = "NOT FOUND";
                return r;
            }
            r.CardType = CARD_TYPE;
            r.BogusAccountNum = CARD_LAST4;
            r.CardInfo.CardBin = CARD_BIN;
            r.AuthCode = t.authCode;
            r.RefNum = t.refNum;
            r.BatchNum = String.valueOf(t.batch);
            r.ApprovedAmount = String.valueOf(t.amount + t.tip);
            r.ExtData = extData(t);
            r.PaymentType = t.type;
        } else if ("LOCALTOTALREPORT".equals(type)) {
            String[] c = new String[Codes.TENDER.length], a = new String[Codes.TENDER.length];
            for (int tender = 1; tender < Codes.TENDER.length; tender++) {
                long count = 0, amount = 0;
                if (req.EDCType <= 0 || req.EDCType == tender) {
                    for (Txn t : open(tender)) {
                        count++;
                        // Returns subtract their amount and sales add amount plus tip, so a 1000
                        // sale with a 200 tip and a 300 return give count 2 and amount 900.
                        amount += "RETURN".equals(t.type) ? -t.amount : t.amount + t.tip;
                    }
                }
                c[tender] = String.valueOf(count);
                a[tender] = String.valueOf(amount);
            }
            r.CreditCount = c[1]; r.CreditAmount = a[1]; r.DebitCount = c[2]; r.DebitAmount = a[2];
            r.CHECKCount = c[3]; r.CHECKAmount = a[3]; r.EBTCount = c[4]; r.EBTAmount = a[4];
            r.GiftCount = c[5]; r.GiftAmount = a[5]; r.LoyaltyCount = c[6]; r.LoyaltyAmount = a[6];
            r.CashCount = c[7]; r.CashAmount = a[7];
            r.BatchNum = String.valueOf(batchNum);
        } else {
            r.ResultCode = "100001";
            r.ResultTxt = "INVALID TRANS TYPE";
            return r;
        }
        r.ResultCode = OK;
        r.ResultTxt = "OK";
        return r;
    }

    private Txn record(String type, String ecrRefNum, int tender, long amount, long tip) {
        Txn t = new Txn();
        t.type = type;
        t.ecrRefNum = ecrRefNum;
        t.tender = tender;
        t.amount = amount;
        t.tip = tip;
        t.batch = batchNum;
        t.refNum = String.format(Locale.US, "%06d", nextRef++);
        // The auth code is a hash of reference, ECR reference and amount folded into six digits,
        // not an issuer's code.
        t.authCode = String.format(Locale.US, "%06d", Math.floorMod((t.refNum + ecrRefNum + amount).hashCode(), 1000000));
        t.time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        txns.add(t);
        return t;
    }

    /** Latest transaction with this ECR reference or this terminal reference. */
    private Txn find(String ecrRefNum, String refNum, boolean openOnly, String type) {
        for (int i = txns.size() - 1; i >= 0; i--) {
            Txn t = txns.get(i);
            if (!same(ecrRefNum, t.ecrRefNum) && !same(refNum, t.refNum)) continue;
            if (openOnly && (t.voided || t.batch != batchNum || "VOID".equals(t.type))) continue;
            if (type != null && !type.equals(t.type)) continue;
            return t;
        }
        return null;
    }

    private static boolean same(String wanted, String value) {
        return wanted != null && !wanted.isEmpty() && wanted.equals(value);
    }

    /** Sales and returns of the open batch that stand (not voided), for one tender or all (0). */
    private List<Txn> open(int tender) {
        List<Txn> list = new ArrayList<>();
        for (Txn t : txns) {
            if (t.batch == batchNum && !t.voided && !"VOID".equals(t.type) && (tender == 0 || t.tender == tender)) list.add(t);
        }
        return list;
    }

    private long net(int tender) {
        long net = 0;
        for (Txn t : open(tender)) net += "RETURN".equals(t.type) ? -t.amount : t.amount + t.tip;
        return net;
    }

    private static String extData(Txn t) {
        return "<TipAmount>" + t.tip + "</TipAmount><AmountDue>0</AmountDue>";
    }

    private static long cents(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static PaymentResponse result(PaymentResponse r, String code, String text) {
        r.ResultCode = code;
        r.ResultTxt = text;
        return r;
    }
}
