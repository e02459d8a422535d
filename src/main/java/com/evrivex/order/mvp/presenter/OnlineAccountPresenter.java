/*
 * Forwards long-connection pushes with code 1011 to a single listener as a list of strings.
 * execute stores the listener and registers the callback, and close clears the listener and
 * removes the callback. After close, any push still delivered is dropped by the null-listener
 * check.
 */
package com.evrivex.order.mvp.presenter;

import android.util.Log;

import com.evrivex.clientlib.ResponseProtocol;
import com.evrivex.order.manager.LongNetManager;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;

public class OnlineAccountPresenter {

    private static class SingletonHolder {
        private static final OnlineAccountPresenter INSTANCE = new OnlineAccountPresenter();
    }

    private OnlineAccountPresenter() {
    }

    public static OnlineAccountPresenter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holds one listener at a time; a later execute replaces the earlier one.
     */
    private OnAccountOnlineListener mListener;

    private final LongNetManager.CallBack<ResponseProtocol> longConnect = new LongNetManager.CallBack<ResponseProtocol>() {
        @Override
        public void onResult(ResponseProtocol data) {
            getMsgFromServer(data);
        }

        @Override
        public void onDisconnect() {

        }
    };

    private void getMsgFromServer(ResponseProtocol data) {
        Log.i("bps", "get order info from server " + new Gson().toJson(data));
        // Ignores null data, other codes and a null payload.
        if (data != null && data.code == 1011 && data.data != null) {
            // The payload is cast to a list of strings without checking its element types.
            List<String> list = (List<String>) data.data;
            if (mListener != null) {
                mListener.onListener(list);
            }
        }
    }

    public void execute(OnAccountOnlineListener listener) {
        this.mListener = listener;
        LongNetManager.getInstance().addLongConnectionCallBack(longConnect, Collections.singletonList(1011));
    }

    public void close() {
        this.mListener = null;
        LongNetManager.getInstance().removeLongConnectionCallBack(longConnect);
    }

    public interface OnAccountOnlineListener {
        void onListener(List<String> data);
    }
}
