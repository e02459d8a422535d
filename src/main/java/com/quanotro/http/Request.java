/*
 * Runs one HTTP request described by a Build: a URL, a method, a parameter object, an optional
 * per-request HttpConfig, a result callback and an upload listener. Each send first calls
 * preConfigHttpService, which builds a config with any extra interceptors and creates the Retrofit
 * service in mHttpService. It also creates the helper that turns mParam into a field map or a
 * multipart body, so it must run before any service call. Raw response strings are parsed into
 * BaseResponse by BasicResponseMapFunction, using either the type argument read from the
 * callback's class or a type the caller passes in. Async and upload paths store their subscription
 * in mDisposable, which cancel() disposes.
 */
package com.quanotro.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quanotro.Interceptor.SunmiUploadProgressInterceptor;
import com.quanotro.listener.HttpCallback;
import com.quanotro.listener.ProgressChangedCallback;
import com.quanotro.listener.ResponseCallback;
import com.quanotro.listener.UploadListener;
import com.quanotro.observer.ResponseSingleObserver;
import com.quanotro.observer.UpLoadSingleObserver;
import com.quanotro.retrofit.RetrofitFactory;
import com.quanotro.service.AbsBaseHelper;
import com.quanotro.service.HttpConfig;
import com.quanotro.service.HttpService;
import com.quanotro.service.HttpServiceHelper;
import com.quanotro.util.LogSunmi;
import com.quanotro.util.ParseErrorCodeUtil;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Description：HTTP 请求实例；
 */
public final class Request {
    private static final String TAG = Request.class.getName();
    //request地址
    private String mUrl;
    //request请求方式
    private Method method;
    //request参数
    private Object mParam;
    //做订阅动作控制
    private Disposable mDisposable;
    //文件上传回调
    private UploadListener mUploadListener;
    //回调类型
    private Type responseType;
    //retrofit 接口
    private HttpService mHttpService;
    //OkHttp3 配置信息
    private HttpConfig mConfig;
    //返回结果回调
    private HttpCallback<? extends ResponseCallback.RESPONSE> mHttpCallback;


    private Request(String url, Method method, Object param,
                    HttpCallback<? extends ResponseCallback.RESPONSE> callback,
                    UploadListener uploadListener,
                    HttpConfig config) {
        this.mUrl = url;
        this.mParam = param;
        this.method = method;
        this.mUploadListener = uploadListener;
        // A null config falls back to HttpConfig.getInstance(). The stored value is what that
        // config's builder produces.
        if (config == null) {
            config = HttpConfig.getInstance();
        }
        this.mConfig = config.newBuilder().build();
        this.mHttpCallback = callback;
        //本地添加结果回调的类型（非网络请求结果类型）
        parseCallbackResponseType();
    }

    /**
     * retrofit 返回值都为 Call<T>，并不会实际Response Json 数据结构，本地进行关联
     */
    private void parseCallbackResponseType() {
        // With no callback, responseType stays null, and asyncHttpByCallback then parses with a
        // null type.
        if (mHttpCallback == null) {
            return;
        }
        //获取结果回调类型
        responseType = ((ParameterizedType) mHttpCallback.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
    }

    //异步请求，结果在 MainThread 回调给 mHttpCallback
    public void asyncHttpByCallback() {
        // The request and the parsing run on io threads, and only the callback runs on the main
        // thread. Storing the subscription here is what lets cancel() stop this request.
        asyncSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new BasicResponseMapFunction<>(responseType))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSingleObserver(mHttpCallback) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Request.this.mDisposable = d;
                    }
                });
    }


    //same to asyncHttpByCallback() ；不切换线程，将结果交给调用方处理
    public <T> Single<BaseResponse<T>> asynHttpToSingle(Class<?> clzz) {
        // Leaves subscription and threading to the caller, and does not set mDisposable, so
        // cancel() cannot stop this Single.
        return asyncSingle()
                .map(new BasicResponseMapFunction<>(clzz));
    }


    //同步请求 Class 类型
    public <T> BaseResponse<T> synExecute(Class clz) throws Exception{
        // Blocks the calling thread. Every exception, including one from a null body() on a failed
        // response, is returned as a BaseResponse whose code comes from ParseErrorCodeUtil, so
        // callers see failures as values rather than as thrown exceptions. An empty body maps to
        // code 1007.
        try {
            Call<ResponseBody> synSingle = synSingle();
            Response<ResponseBody> execute = synSingle.execute();
            //同步请求返回普通数据格式，没有异步那样的回调
            //获取返回的 body json 数据
            String respone = execute.body().string();

            if (TextUtils.isEmpty(respone)) {
                return new BaseResponse<>(1007, "respone body is null!", null);
            }
            //以数据结构进行解析-类类型
            BasicResponseMapFunction<T> responseParser = new BasicResponseMapFunction<>(true, clz);
            return responseParser.apply(respone);
        } catch (Exception e) {
            return new BaseResponse<>(ParseErrorCodeUtil.parseErrorCode(e), e.getMessage(), null);
        }
    }

    //同步请求 Type 类型
    public <T> BaseResponse<T> synExecute(Type clz) throws Exception{
        // Same flow as the Class overload; this one accepts generic types such as a parameterized
        // list type.
        try {
            Call<ResponseBody> synSingle = synSingle();
            Response<ResponseBody> execute = synSingle.execute();
            //同步请求返回普通数据格式，没有异步那样的回调
            //获取返回的 body json 数据
            String respone = execute.body().string();

            if (TextUtils.isEmpty(respone)) {
                return new BaseResponse<>(1007, "respone body is null!", null);
            }
            //以数据结构进行解析-Type 类型
            BasicResponseMapFunction<T> responseParser = new BasicResponseMapFunction<>(true, clz);
            return responseParser.apply(respone);
        } catch (Exception e) {
            return new BaseResponse<>(ParseErrorCodeUtil.parseErrorCode(e), e.getMessage(), null);
        }
    }


    /**
     * 实例化参数，组装 OkHttpClient ,创建 HttpService ,根据指定帮助类 new 传递 mParam 或者默认 Param 传递 mParam
     *
     * @return AbsBaseHelper
     * @throws Exception 异常，交给调用方决策
     */
    private synchronized AbsBaseHelper preConfigHttpService(boolean hideLog, Interceptor... interceptor) throws Exception {
        // Each call starts again from mConfig's builder, so interceptors and the log switch apply
        // only to the config built here. The method is synchronized so that concurrent sends on
        // one instance do not interleave their writes to mHttpService.
        HttpConfig.Builder newBuilder = mConfig.newBuilder();
        if (interceptor.length > 0) {
            for (int i = 0; i < interceptor.length; i++) {
                newBuilder.interceptor(interceptor[i]);
            }
        }
        if (hideLog) {
            newBuilder.log(false);
        }

        HttpConfig newConfig = newBuilder.build();

        // mHttpService is shared instance state; the send methods read it right after this
        // returns.
        mHttpService = RetrofitFactory.getInstance().create(HttpService.class, mUrl, newConfig);

        Class<? extends AbsBaseHelper> aClass = newConfig.getHelper();
        AbsBaseHelper absBaseHelper = null;
        if (aClass == null) {
            //默认解析 Helper
            absBaseHelper = new HttpServiceHelper();
        } else {
            // The helper class needs a no-argument constructor it can reach. Reflection failures
            // propagate to the caller, which reports them in its own way.
            absBaseHelper = aClass.newInstance();
        }

        if (absBaseHelper == null) {
            throw new Exception("init absBaseHelper fail");
        }

        // Must run before getFieldMap or getRequestBody, because those read what initParam sets
        // from mParam.
        absBaseHelper.initParam(mParam, newConfig);

        // Parameters are logged only when hideLog is false and the config enables the log
        // interceptor. Uploads pass true, so their parameters are not logged here.
        if (!hideLog) {
            if (newConfig.isShowLogInterceptor()) {
                LogSunmi.d(RetrofitFactory.HTTP_TAG, "request param " + (mParam != null ? JSON.toJSONString(mParam) : null));
                //map 传递过来的参数
                LogSunmi.d(RetrofitFactory.HTTP_TAG, " request map " + absBaseHelper.getFieldMap().toString());
            }
        }

        return absBaseHelper;
    }


    private Single<String> asyncSingle() {
        // Configuring inside Single.create runs it on the subscribing thread and turns its
        // exceptions into onError instead of throwing at the call site.
        return Single.create((SingleEmitter<AbsBaseHelper> emitter) -> {
            AbsBaseHelper absBaseHelper = preConfigHttpService(false);
            emitter.onSuccess(absBaseHelper);
        }).flatMap(absBaseHelper -> {
            if (method == Method.GET) {
                return mHttpService.getRequest(mUrl, absBaseHelper.getFieldMap());
            } else if (method == Method.PUT) {
                return mHttpService.putRequest(mUrl, absBaseHelper.getFieldMap());
            } else if (method == Method.DELETE) {
                return mHttpService.deleteRequest(mUrl, absBaseHelper.getFieldMap());
            }
            // Any method other than GET, PUT or DELETE, including the Build default, is sent as
            // POST.
            return mHttpService.postRequest(mUrl, absBaseHelper.getFieldMap());
        });
    }

    private Call<ResponseBody> synSingle() throws Exception {
        // Exceptions from configuration propagate to synExecute, which converts them into a
        // BaseResponse.
        AbsBaseHelper absBaseHelper = preConfigHttpService(false);
        if (method == Method.GET) {
            return mHttpService.synGetHttp(mUrl, absBaseHelper.getFieldMap());
        } else if (method == Method.PUT) {
            return mHttpService.synPutHttp(mUrl, absBaseHelper.getFieldMap());
        } else if (method == Method.DELETE) {
            return mHttpService.synDeleteHttp(mUrl, absBaseHelper.getFieldMap());
        }
        return mHttpService.synPostHttp(mUrl, absBaseHelper.getFieldMap());
    }


    /**
     * 文件上传(默认切换到 MainThread 返回)
     * 增加单文件、多文件上传处理；
     *
     * @param cls 回调类型
     * @param files 文件路径
     */
    public void uploadFile(Class<?> cls, final String... files) {
        uploadFile(AndroidSchedulers.mainThread(), cls, files);
    }

    /**
     * 文件上传
     *
     * @param scheduler 传入切换线程（默认切换到子线程发送且调用 mainThread 返回
     *                  注意 外部传入线程导致其他列队问题，建议尽量在子线程传递
     * @param cls       回调类型
     * @param files     文件路径
     */
    public void uploadFile(Scheduler scheduler, Class<?> cls, final String... files) {
        // Copies the paths into a list for the helper. onSubscribe below reports files[0] as the
        // started file.
        ArrayList<String> fileArray = new ArrayList<>();
        int length = files.length;
        for (int i = 0; i < length; i++) {
            fileArray.add(files[i]);
        }
        // The progress interceptor is added only when a listener exists; otherwise the array is
        // empty and no interceptor is added.
        List<Interceptor> preInterceptorList = new ArrayList<>(1);
        if (this.mUploadListener != null) {
            preInterceptorList.add(uploadInterceptor());
        }
        Interceptor[] preInterceptorArray = preInterceptorList.toArray(new Interceptor[preInterceptorList.size()]);

        AbsBaseHelper absBaseHelper = null;
        try {
            absBaseHelper = preConfigHttpService(true, preInterceptorArray);
        } catch (Exception e) {
            e.printStackTrace();
            // Configuration failures are reported to the listener with code 10006, and no request
            // is sent; without a listener, only the stack trace is printed.
            if (null != mUploadListener) {
                mUploadListener.onError(mUrl, 10006, e.getMessage());
            }
            return;
        }

        // Parsing happens on an io thread before the switch to the caller's scheduler. onSubscribe
        // stores the subscription for cancel() and signals start before any bytes are sent.
        mHttpService.uploadFile(mUrl, absBaseHelper.getRequestBody(fileArray, ""))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new BasicResponseMapFunction<>(cls))
                .observeOn(scheduler)
                .subscribe(new UpLoadSingleObserver(mUrl, mUploadListener) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Request.this.mDisposable = d;
                        if (Request.this.mUploadListener != null) Request.this.mUploadListener.start(files[0]);
                    }
                });
    }


    /**
     * 大文件片段上传
     *
     * @param scheduler     结果回调线程
     * @param cls           回调类型
     * @param filePath      文件路径
     * @param startPosition 片段起始位置
     * @param endPosition   片段结束位置
     */
    public void uploadFile(Scheduler scheduler, Class<?> cls, final String filePath, long startPosition, long endPosition) {

        // Same flow as the multi-file upload, except that the helper builds a body from one path
        // and the start and end positions. Start is reported with filePath.
        List<Interceptor> interceptors = new ArrayList<>(1);
        if (this.mUploadListener != null) {
            interceptors.add(uploadInterceptor());
        }
        Interceptor[] array = interceptors.toArray(new Interceptor[interceptors.size()]);

        AbsBaseHelper absBaseHelper = null;
        try {
            absBaseHelper = preConfigHttpService(true, array);
        } catch (Exception e) {
            e.printStackTrace();
            if (null != mUploadListener) {
                mUploadListener.onError(mUrl, 10006, e.getMessage());
            }
            return;
        }

        mHttpService.uploadFile(mUrl, absBaseHelper.getRequestBody(filePath, startPosition, endPosition))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new BasicResponseMapFunction<>(cls))
                .observeOn(scheduler)
                .subscribe(new UpLoadSingleObserver(mUrl, mUploadListener) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Request.this.mDisposable = d;
                        if (Request.this.mUploadListener != null) Request.this.mUploadListener.start(filePath);
                    }
                });
    }


    //上传进度拦截器，进度在 MainThread 回调
    private Interceptor uploadInterceptor() {
        // The interceptor can report progress on a thread that is not the main thread. Wrapping
        // each event in a one-item Observable moves the listener call to the main thread.
        // mUploadListener is read again at delivery time, so it can be null there.
        return new SunmiUploadProgressInterceptor(new ProgressChangedCallback() {
            @Override
            public void onProgressChanged(long totalWriteLength, long totalFileLength, boolean done) {
                Observable.just(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer <Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                if (mUploadListener != null) {
                                    mUploadListener.onProgressChanged(totalWriteLength, totalFileLength, done);
                                }
                            }
                        });
            }
        });
    }

    public void cancel() {
        // Does nothing before the first subscription or after an earlier dispose, so the
        // listener's cancel fires at most once per stored subscription. It fires for any stored
        // request type whenever a listener is set.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            LogSunmi.d(TAG, "pause: ------------->");
            mDisposable.dispose();
            if (null != mUploadListener) {
                mUploadListener.cancel(mUrl);
            }
        }
    }

    public Disposable getDisposable() {
        // Null until an async or upload call has subscribed.
        return mDisposable;
    }

    /**
     * Collects request settings, with POST and an empty URL as defaults. The constructor is
     * package-private, so instances come from within this package.
     */
    public static final class Build {

        //请求参数
        private Object mParam = null;
        //请求地址
        private String mUrl = "";
        //请求方式
        private Method method = Method.POST;
        //上传监听
        private UploadListener mUploadListener;
        //Http 配置
        private HttpConfig mHttpConfig;
        //请求结果
        private HttpCallback<? extends ResponseCallback.RESPONSE> mHttpCallback;


        Build() {
        }

        /**
         * Set http config
         *
         * @param httpConfig {@link HttpConfig}
         */
        public void httpConfig(HttpConfig httpConfig) {
            // Returns nothing, unlike the other setters, so it is called as a separate statement
            // rather than in a chain. A null config here means the shared instance is used.
            mHttpConfig = httpConfig;
        }

        /**
         * Set upload listener
         *
         * @param callback {@link UploadListener}
         * @return {@link Build}
         */
        public Build uploadListener(UploadListener callback) {
            mUploadListener = callback;
            return this;
        }

        /**
         * Set http callback
         *
         * @param callback {@link HttpCallback}
         * @return {@link Build}
         */
        public Build httpCallback(HttpCallback<? extends ResponseCallback.RESPONSE> callback) {
            mHttpCallback = callback;
            return this;
        }

        /**
         * Set request params
         *
         * @param param 请求参数
         * @return {@link Build}
         */
        public Build params(Object param) {
            mParam = param;
            return this;
        }

        /**
         * Set url address
         *
         * @param url http请求地址
         * @return {@link Build}
         */
        public Build url(String url) {
            mUrl = url;
            return this;
        }

        /**
         * 使用 get 方式请求
         *
         * @return Build
         */
        public Build get() {
            method = Method.GET;
            return this;
        }

        /**
         * 使用 put 方式请求
         *
         * @return Build
         */
        public Build put() {
            method = Method.PUT;
            return this;
        }

        /**
         * 使用 delete 方式请求
         *
         * @return Build
         */
        public Build delete() {
            method = Method.DELETE;
            return this;
        }

        /**
         * Returns a new request instance
         *
         * @return {@link com.quanotro.http.Request}
         * @throws IllegalStateException URL地址为空
         */
        public Request build() {
            // A null or empty URL fails here rather than later when the service is created.
            if (TextUtils.isEmpty(mUrl)) {
                throw new IllegalStateException("url required.");
            }
            return new Request(mUrl, method, mParam, mHttpCallback, mUploadListener, mHttpConfig);
        }
    }

    /**
     * Adapts ResponseParser to an RxJava map step. isSync is false for async and upload paths and
     * true for synExecute. The raw BaseResponse return type lets one class serve every T.
     */
    private static final class BasicResponseMapFunction<T> implements Function<String, BaseResponse<T>> {
        private Type responseType;
        private boolean isSync = false;
        BasicResponseMapFunction(Type type) {
            this.responseType = type;
        }

        BasicResponseMapFunction(boolean sync, Type type) {
            this.responseType = type;
            this.isSync = sync;
        }


        @Override
        public BaseResponse apply(String s) throws Exception {
            return ResponseParser.parseToBaseResponse(isSync, s, responseType);
        }
    }

}
