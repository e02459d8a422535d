// Stand-in for CodePay ECRHub's ECRHubClient (vendor SDK, not served). The real client keeps a
// websocket to the P5L terminal at an IP; here "connecting" binds the client to the in-process
// Terminal kept for that IP, and payment requests are answered by it.
package com.codepay.register.sdk.client;

import android.content.Context;

import com.codepay.register.sdk.listener.ECRHubConnectListener;
import com.codepay.register.sdk.util.Constants;

public class ECRHubClient {
    private static final ECRHubClient INSTANCE = new ECRHubClient();

    private ECRHubConnectListener listener;
    private String ip;
    private boolean connected;

    public static ECRHubClient getInstance() {
        return INSTANCE;
    }

    public void init(ECRHubConfig config, ECRHubConnectListener listener, Context context, Constants.ECRHubType type) {
        this.listener = listener;
    }

    public void connect(String ip) {
        if (ip == null || ip.trim().isEmpty()) {
            connected = false;
            if (listener != null) listener.onError("NO_ADDRESS", "no terminal address to connect to");
            return;
        }
        this.ip = ip.trim();
        connected = true;
        if (listener != null) listener.onConnect();
    }

    /** Reconnects to the last terminal address. */
    public void connect() {
        connect(ip);
    }

    public boolean isConnected() {
        return connected;
    }

    public void disConnect() {
        if (!connected) return;
        connected = false;
        if (listener != null) listener.onDisconnect();
    }

    public ECRHubPayment getPayment() {
        return new ECRHubPayment(connected ? ip : null);
    }
}
