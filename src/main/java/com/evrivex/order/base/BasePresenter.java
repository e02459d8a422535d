/*
 * Base presenter that holds a model, taken from TUtil.getT(this, 0), together with a view and an
 * optional context. Every constructor chains into the two-argument one, which sets these fields
 * and then calls the onStart hook. onDestroy drops only the view reference.
 */
package com.evrivex.order.base;

import android.content.Context;

import com.evrivex.order.bean.order.OrderBean;
import com.evrivex.order.utils.TUtil;

/**
 * @description BasePresenter
 * @param <T>
 * @param <E>
 */
public abstract class BasePresenter<T extends BaseModel, E extends BaseView> {

    /**
     * tag
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * mModel
     */
    public T mModel;
    /**
     * context
     */
    public Context mContext;
    /**
     * mView
     */
    public E mView;

    //注意这里的泛型是需要实现对应的接口
    public BasePresenter(Context context, E view) {
        mModel = TUtil.getT(this, 0);
        mView = view;
        if (context != null) {
            mContext = context;
        }
        // Runs inside the constructor, before subclass field initialisers, so overrides must not
        // depend on subclass fields.
        onStart();
    }

    public BasePresenter() {
        this(null);
    }

    public BasePresenter(E view) {
        this(null, view);
    }

    public void setmView(E mView) {
        this.mView = mView;
    }

    public T getModel() {
        return this.mModel;
    }

    public void onDestroy() {
        this.mView = null;
    }

    /**
     * onStart
     */
    public void onStart() {
    }

    public interface CallBack<T> {
        void onSuccess(T data);

        void onFail(String errorMsg);

        /**
         * onProcessing
         *
         * @param orderBean
         */
        default void onProcessing(OrderBean orderBean, int processingStatus) {
        }
    }
}
