/*
 * Owns the single socket.io client socket and passes its lifecycle events on to the registered
 * SocketConnListeners. init builds the socket, wires the built-in events, connects and then calls
 * onInit on every listener. Each connection event updates mConnectState and clears
 * isWaitingForConnectResponse. That flag stops init from starting a second connection while one is
 * pending. It is also cleared by ping and pong, and by the connecting-timeout message 10000 ms
 * after a connecting event.
 */
package com.evrivex.enginelib.socket;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evrivex.enginelib.util.NetworkUtil;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SocketManager {

    private static final String TAG = "ssstttt";

    /**
     * -1 means no connection attempt has been made yet. registerSocketConnListener checks for this
     * value.
     */
    private int mConnectState = -1;
    private Socket mSocket;
    /**
     * Written from socket callbacks and read by init and the getter, hence volatile.
     */
    private volatile boolean isWaitingForConnectResponse;

    private Emitter.Listener mPingListener = new Emitter.Listener() {
        public void call(Object... args) {
            Log.d("connect", "socket on ping ");
            isWaitingForConnectResponse = false;
        }
    };

    private Emitter.Listener mPongListener = new Emitter.Listener() {
        public void call(Object... args) {
            Log.d("connect", "socket on pong ");
            isWaitingForConnectResponse = false;
        }
    };

    /**
     * A copy-on-write list lets event loops iterate while listeners register or unregister,
     * without a ConcurrentModificationException.
     */
    private List<SocketConnListener> mSocketConnListenerList = new CopyOnWriteArrayList<>();

    //the manager is singleton
    private SocketManager() {

    }

    public static SocketManager get() {
        return SocketManager.SingletonHolder.sInstance;
    }

    /**
     * The holder class creates the instance on first use of get(), and class initialisation makes
     * that thread-safe.
     */
    private static class SingletonHolder {
        private static SocketManager sInstance = new SocketManager();
    }

    /**
     * The timeout message only clears the waiting flag, so init can try again. It changes neither
     * the state nor the socket.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SocketConstants.MSG_CONNECTING_TIMEOUT) {
                Log.d(TAG, "socket MSG_CONNECTING_TIMEOUT");
                isWaitingForConnectResponse = false;
            }
        }
    };

    private Emitter.Listener disconnect = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            Log.d(TAG, "socket disconnect");
            isWaitingForConnectResponse = false;
            // Cancels the pending connecting timeout so it cannot fire after this event.
            mHandler.removeMessages(SocketConstants.MSG_CONNECTING_TIMEOUT);
            mConnectState = SocketConstants.CONNECT_STATE_DISCONNECT;
            for (SocketConnListener listener : mSocketConnListenerList) {
                if (listener != null) {
                    listener.onDisconnect();
                }
            }
        }

    };

    private Emitter.Listener connectError = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            Log.d(TAG, "socket connectError");
            isWaitingForConnectResponse = false;
            mHandler.removeMessages(SocketConstants.MSG_CONNECTING_TIMEOUT);
            mConnectState = SocketConstants.CONNECT_STATE_DISCONNECT;
            for (SocketConnListener listener : mSocketConnListenerList) {
                if (listener != null) {
                    listener.onConnectError();
                }
            }
        }
    };

    private Emitter.Listener connectTimeout = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            Log.d(TAG, "socket connectTimeout");
            isWaitingForConnectResponse = false;
            mHandler.removeMessages(SocketConstants.MSG_CONNECTING_TIMEOUT);
            mConnectState = SocketConstants.CONNECT_STATE_DISCONNECT;
            for (SocketConnListener listener : mSocketConnListenerList) {
                if (listener != null) {
                    listener.onConnectTimeout();
                }
            }
        }
    };

    private Emitter.Listener connect = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            isWaitingForConnectResponse = false;
            mHandler.removeMessages(SocketConstants.MSG_CONNECTING_TIMEOUT);
            mConnectState = SocketConstants.CONNECT_STATE_CONNECT;
            for (SocketConnListener listener : mSocketConnListenerList) {
                if (listener != null) {
                    listener.onConnect(mSocket);
                }
            }
        }
    };

    private Emitter.Listener connecting = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            Log.d(TAG, "socket connecting");
            mConnectState = SocketConstants.CONNECT_STATE_CONNECTING;
            mHandler.removeMessages(SocketConstants.MSG_CONNECTING_TIMEOUT);
            // Removing the message before sending it restarts the window. For example, connecting
            // events at 0 s and 4 s make the timeout fire at 14 s.
            mHandler.sendEmptyMessageDelayed(SocketConstants.MSG_CONNECTING_TIMEOUT, SocketConstants.CONNECTING_TIMEOUT);
            for (SocketConnListener listener : mSocketConnListenerList) {
                if (listener != null) {
                    listener.onConnecting();
                }
            }
        }
    };

    public void init() {
        Log.d(TAG, "socket connect state: " + (mSocket == null ? "null" : mSocket.connected()) + " isWaitingForConnectResponse :" + isWaitingForConnectResponse);
        // init does nothing while a socket is connected or while a connect response is still
        // awaited.
        if (mSocket != null && mSocket.connected()) {
            return;
        }
        if (isWaitingForConnectResponse) {
            return;
        }

        if (mSocket != null) {
            // The previous socket is disconnected before the field is replaced.
            mSocket.disconnect();
        }
        mConnectState = SocketConstants.CONNECT_STATE_CONNECTING;

        IO.Options options = new IO.Options();
        // A 20-second connect timeout, with socket.io's automatic reconnection on.
        options.timeout = 20 * 1000;
        options.reconnection = true;
        Log.d(TAG, "开始连接 ");
        try {
            String uri = SocketConstants.URI.trim();
            mSocket = IO.socket(uri, options);
        } catch (URISyntaxException e) {
            Log.d(TAG, "connect: " + SocketConstants.URI);
            e.printStackTrace();
        }

        // These are the socket.io client's built-in event names, mapped to the listeners above.
        mSocket.on("connect", connect);
        mSocket.on("connecting", connecting);
        mSocket.on("disconnect", disconnect);
        mSocket.on("connect_error", connectError);
        mSocket.on("connect_timeout", connectTimeout);
        mSocket.on("ping", mPingListener);
        mSocket.on("pong", mPongListener);

        mSocket.connect();
        Log.d(TAG, "mSocket.connect()");
        for (SocketConnListener listener : mSocketConnListenerList) {
            if (listener != null) {
                // Listeners are called after connect() so they can subscribe application events on
                // the new socket.
                listener.onInit(mSocket);
            }
        }
        // The flag is set last; the connection events above clear it again.
        isWaitingForConnectResponse = true;
    }

    /**
     * Disconnects and forgets the socket. The listener list is cleared only when a socket existed,
     * and onRelease is not called here. After this, init starts with no listeners unless they
     * register again.
     */
    public void release() {
        if (mSocket != null) {
            mSocket.disconnect();
            mSocketConnListenerList.clear();
        }
        mSocket = null;
        isWaitingForConnectResponse = false;
    }

    public void registerSocketConnListener(SocketConnListener listener) {
        if (listener == null) return;
        // Duplicates are ignored. If a socket exists and an attempt has started, a late listener
        // receives onInit at once so it can subscribe.
        if (!mSocketConnListenerList.contains(listener)) {
            mSocketConnListenerList.add(listener);
            if (mSocket != null && (isWaitingForConnectResponse || mConnectState != -1)) {
                listener.onInit(mSocket);
            }
        }
    }

    public void unregisterSocketConnListener(SocketConnListener listener) {
        mSocketConnListenerList.remove(listener);
    }

    /**
     * When the network is down, this overwrites the stored state. The new value stays until a
     * connection event or setConnectState changes it.
     */
    public int getConnectState(Context context) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            mConnectState = SocketConstants.CONNECT_STATE_NETWORK_UNAVAILABLE;
        }
        return mConnectState;
    }

    /**
     * Emits only while connected; otherwise the event is logged and dropped.
     */
    public void sendEventToRemote(String event, Object[] params) {
        if (mSocket != null && mSocket.connected()) {
            mSocket.emit(event, params);
            Log.d(TAG, "socket sendEventToRemote :" + event);
        } else {
            Log.d(TAG, "socket not connected when send event to remote , event :" + event);
        }
    }

    public void sendEventToRemote(String event) {
        if (mSocket != null && mSocket.connected()) {
            mSocket.emit(event, "");
            Log.d(TAG, "socket sendEventToRemote :" + event);
        } else {
            Log.d(TAG, "socket not connected when send event to remote , event :" + event);
        }
    }

    /**
     * 统一socket命令处理中心
     *
     * @param eventType
     */
    public void sendCommand(String eventType) {
        sendCommand(eventType, "");
    }

    /**
     * Unlike sendEventToRemote, this checks only that a socket exists, not that it is connected.
     */
    public void sendCommand(String eventType, String content) {
        if (mSocket != null) {
            Log.i(SocketManager.TAG, "socketmanager 发送 eventType :" + eventType + "   content:" + content);
            mSocket.emit(eventType, content);
        }
    }

    public boolean connected() {
        return mSocket != null && mSocket.connected();
    }

    public void disconnect() {
        if (mSocket != null) {
            mSocket.disconnect();
        }
    }

    public Socket getSocket() {
        return mSocket;
    }

    /**
     * Turns off automatic reconnection and then closes the socket. mSocket is kept, so connected()
     * returns false and a later init replaces it.
     */
    public void closeConnect() {
        if (mSocket != null) {
            mSocket.io().reconnection(false);
            mSocket.close();
        }
    }

    public boolean isWaitingForConnectResponse() {
        return isWaitingForConnectResponse;
    }

    /**
     * These setters let callers override the waiting flag and the state directly.
     */
    public void setWaitingForConnectResponse(boolean waitingForConnectResponse) {
        isWaitingForConnectResponse = waitingForConnectResponse;
    }

    public void setConnectState(int connectState) {
        this.mConnectState = connectState;
    }
}
