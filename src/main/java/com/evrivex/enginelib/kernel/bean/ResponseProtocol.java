/*
 * Generic response envelope: label, payload, result code, message, ids linking it to a request,
 * and QoS settings. push defaults to true and keepCode to -1. encode turns the response into
 * encrypted JSON wrapped in a RequestData. clone makes a deep copy through DeepCloneUtils.
 */
package com.evrivex.enginelib.kernel.bean;

import android.text.TextUtils;

import com.evrivex.enginelib.business.bean.enumtype.MessageQos;
import com.evrivex.enginelib.kernel.util.AESUtil;
import com.evrivex.enginelib.kernel.util.GsonUtil;
import com.evrivex.enginelib.util.DeepCloneUtils;

public class ResponseProtocol <T>{
    public String label;
    public T data;
    public int code;
    public String msg;
    public int keepCode = -1;
    public boolean push = true;//默认通知agent客户端

    public String messageId; //消息Id
    public String requestId; //引用消息Id

    public long responseTime = 0;

    public MessageQos qos = null;

    /**
     * 10 * 60 * 1000 = 600000 ms, ten minutes. Being transient, the field is skipped by default
     * Gson serialization, so it is not part of encode output.
     */
    public transient long qosTimeout = 10 * 60 * 1000;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setPush(boolean push) {
        this.push = push;
    }

    public String encode(String token){
        String jsonData = GsonUtil.jsonToString(this);
        jsonData = AESUtil.encrypt(jsonData, AESUtil.getKey(token));
        // The response JSON is encrypted with a key derived from the token, then wrapped with the
        // token's experience flag and serialized again. If encryption yields an empty string, the
        // result is null.
        return TextUtils.isEmpty(jsonData) ? null : GsonUtil.jsonToString(new RequestData(jsonData, AESUtil.isExperience(token)));
    }

    @Override
    public ResponseProtocol<T> clone() {
        // qosTimeout is saved before the deep copy and written onto the copy afterwards, so the
        // clone keeps the same timeout.
        long timeout = qosTimeout;
        ResponseProtocol<T> data = DeepCloneUtils.clone(this, ResponseProtocol.class);
        data.qosTimeout = timeout;

        return data;
    }
}
