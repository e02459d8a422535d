package com.evrivex.order.mvp.presenter;

import com.evrivex.clientlib.ResponseProtocol;
import com.evrivex.order.manager.LongNetManager;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** Print messages (code 1010) that the long connection hands to NetworkPrintPresenter. */
@RunWith(RobolectricTestRunner.class)
public class NetworkPrintMessageTest {

    /** A kiosk checkout message (type 5) whose order has no goods list prints nothing and is taken without error. */
    @Test
    public void kioskCheckoutWithoutGoodsListIsTaken() throws Exception {
        ResponseProtocol<Object> message = new ResponseProtocol<>(1010, "");
        message.data = JsonParser.parseString("{\"type\":5,\"orderInfoBean\":{\"orderId\":\"o1\",\"orderNo\":\"15\"}}");

        onMessage(message);
    }

    /** The message as the long connection delivers it to the presenter's registered callback. */
    @SuppressWarnings("unchecked")
    private static void onMessage(ResponseProtocol<Object> message) throws Exception {
        Field callback = NetworkPrintPresenter.class.getDeclaredField("longConnect");
        callback.setAccessible(true);
        ((LongNetManager.CallBack<ResponseProtocol>) callback.get(NetworkPrintPresenter.getInstance())).onResult(message);
    }
}
