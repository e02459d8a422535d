// Stand-in for CodePay ECRHub's ECRHubWebSocketDiscoveryService (vendor SDK, not served): the
// register's pairing service. The real one advertises the register on the LAN and hears from P5L
// terminals; here it finds nothing unless a test registers a terminal with register(). On start,
// a registered terminal that is not paired asks to pair (onDevicePair); a paired one is found
// (onServerFind).
package com.codepay.register.sdk.device;

import android.content.Context;

import com.codepay.register.sdk.client.payment.PaymentResponseParams;
import com.codepay.register.sdk.listener.ECRHubPairListener;
import com.codepay.register.sdk.listener.ECRHubResponseCallBack;
import com.codepay.register.sdk.util.ECRHubMessageData;

import java.util.ArrayList;
import java.util.List;

public class ECRHubWebSocketDiscoveryService {
    private static final List<ECRHubDevice> TERMINALS = new ArrayList<>();
    private static final List<ECRHubDevice> PAIRED = new ArrayList<>();

    private ECRHubPairListener listener;

    public ECRHubWebSocketDiscoveryService(Context context) {
    }

    /** Puts a terminal on the (simulated) LAN. */
    public static synchronized void register(ECRHubDevice terminal) {
        TERMINALS.add(terminal);
    }

    /** Serial number of the registered terminal at this address, or null. */
    public static synchronized String terminalSnAt(String ip) {
        for (ECRHubDevice terminal : TERMINALS) {
            if (ip != null && ip.equals(terminal.ip_address)) return terminal.terminal_sn;
        }
        return null;
    }

    public void start(String name, ECRHubPairListener listener) {
        this.listener = listener;
        List<ECRHubDevice> terminals;
        synchronized (ECRHubWebSocketDiscoveryService.class) {
            terminals = new ArrayList<>(TERMINALS);
        }
        for (ECRHubDevice terminal : terminals) {
            if (paired(terminal.terminal_sn) != null) {
                listener.onServerFind(terminal);
            } else {
                listener.onDevicePair(message(terminal), terminal.ip_address);
            }
        }
    }

    public void stop() {
        listener = null;
    }

    public List<ECRHubDevice> getPairedDeviceList() {
        synchronized (ECRHubWebSocketDiscoveryService.class) {
            return new ArrayList<>(PAIRED);
        }
    }

    public boolean confirmPair(ECRHubMessageData data) {
        String sn = data == null ? null : data.device_data.device_name;
        synchronized (ECRHubWebSocketDiscoveryService.class) {
            for (ECRHubDevice terminal : TERMINALS) {
                if (terminal.terminal_sn != null && terminal.terminal_sn.equals(sn)) {
                    if (paired(sn) == null) PAIRED.add(terminal);
                    return true;
                }
            }
        }
        return false;
    }

    public void cancelPair(ECRHubMessageData data) {
        if (data != null) unpair(data.device_data.device_name);
    }

    public void unPair(ECRHubDevice device, ECRHubResponseCallBack callBack) {
        if (device == null || !unpair(device.terminal_sn)) {
            if (callBack != null) callBack.onError("NOT_PAIRED", "terminal is not paired");
            return;
        }
        if (listener != null) listener.onDeviceUnpair(message(device));
        if (callBack != null) {
            PaymentResponseParams response = new PaymentResponseParams();
            response.response_code = "000";
            response.response_msg = "Success";
            callBack.onSuccess(response);
        }
    }

    private static synchronized boolean unpair(String sn) {
        ECRHubDevice device = paired(sn);
        return device != null && PAIRED.remove(device);
    }

    private static synchronized ECRHubDevice paired(String sn) {
        for (ECRHubDevice device : PAIRED) {
            if (device.terminal_sn != null && device.terminal_sn.equals(sn)) return device;
        }
        return null;
    }

    private static ECRHubMessageData message(ECRHubDevice terminal) {
        ECRHubMessageData data = new ECRHubMessageData();
        data.device_data.device_name = terminal.terminal_sn;
        return data;
    }
}
