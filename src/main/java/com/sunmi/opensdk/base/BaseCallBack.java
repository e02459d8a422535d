/*
 * Receives a request's outcome: success with a result, failure, or cancellation.
 */
package com.sunmi.opensdk.base;

public interface BaseCallBack<S> {
    void onSuccess(S Result);

    void OnFailed(BaseErrorMessage errorMessage);

    void onCancel();
}
