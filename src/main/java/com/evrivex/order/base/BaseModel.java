package com.evrivex.order.base;

/*
 * @description BaseModel
 */
public interface BaseModel {
    /**
     * Result callbacks for a model request. ModelNormalCallback reposts each of them to the main
     * thread.
     */
    interface Callback<T> {
        /**
         * success
         *
         * @param data
         */
        void onSuccess(T data);

        /**
         * error
         *
         * @param message result message
         */
        void onError(String message);

        /**
         * error
         *
         * @param code    code
         * @param message result message
         */
        void onFailure(int code, String message);

        /**
         * complete
         */
        void onComplete();
    }
}
