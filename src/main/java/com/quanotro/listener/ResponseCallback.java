/*
 * Defines the callback for network requests, with no-op default success and failure hooks, plus
 * small holder classes under the RESPONSE marker interface that carry an array/list or string
 * result.
 */
package com.quanotro.listener;

import com.quanotro.http.BaseResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 网络请求回掉接口
 */
public interface ResponseCallback<T> {

    //请求成功回调
    default void onSuccess(BaseResponse<T> t) {
    }

    //请求失败回调
    default void onFail(int errorCode, String message) {
    }

    //返回参数的bean
    final class ArrayResponse<R extends Object> implements RESPONSE {
        public final R[] responses;
        public final List<R> listResponses;

        public ArrayResponse(Object list) {
            // The argument must really be an Object array or this cast throws ClassCastException;
            // the R[] view is unchecked, and listResponses holds the same elements in a separate
            // ArrayList.
            this.responses = (R[]) (Object[]) list;
            this.listResponses = new ArrayList<>();
            this.listResponses.addAll(Arrays.asList(responses));
        }
    }

    //返回参数的string
    final class StringResponse implements RESPONSE {
        public String response;
    }

    public interface RESPONSE {
    }
}
