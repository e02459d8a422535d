/*
 * Downloads one file from a URL to a local path, resuming through an HTTP Range header, retrying
 * network failures and optionally checking the result by MD5. downloadFile works out the start
 * offset from the file on disk, builds a per-download HTTP service with progress and 416
 * interceptors, writes the body to disk on an io thread through FileCallback, and reports to
 * DownLoadListener on the main thread. When per-slice MD5s are given, FileCallback hashes each
 * slice as it is written, and a mismatch makes downloadFile run again. The offset, slice index,
 * retry counters and current Disposable are instance fields shared across these re-runs, and pause
 * drops both a pending delayed retry and the running work.
 */
package com.quanotro.manager;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.quanotro.Interceptor.SunmiProgressDownloadInterceptor;
import com.quanotro.bean.DownInfo;
import com.quanotro.exception.IOException416;
import com.quanotro.listener.DownLoadListener;
import com.quanotro.listener.FileListener;
import com.quanotro.listener.ProgressChangedCallback;
import com.quanotro.retrofit.RetrofitFactory;
import com.quanotro.service.AbsBaseHelper;
import com.quanotro.service.HttpConfig;
import com.quanotro.service.HttpService;
import com.quanotro.service.HttpServiceHelper;
import com.quanotro.util.FileUtils;
import com.quanotro.util.LogSunmi;
import com.quanotro.util.ParseErrorCodeUtil;

import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownLoadManager {
    private final String TAG = "DownLoadManagerNew";

    private DownLoadListener mDownLoadListener;

    /**
     * Size in bytes of each slice that has its own MD5 in md5s.
     */
    private long sectionLength;
    private boolean isSection;
    private String localPath;//本地地址
    private String url; //线上地址
    /**
     * The value "-1" turns off the whole-file check in onCompleteFile.
     */
    private String md5;//md5


    private DownInfo mDownInfo;

    private HttpConfig mHttpConfig;
    private HttpService mHttpService;

    private Disposable mDisposable;

    /**
     * Created only when isSection; if MD5 is unavailable it stays null, and resuming an existing
     * file then fails with error 10005.
     */
    private MessageDigest messageDigest;

    private Object mParam; //用户参数

    private MyHandler myHandler;
    /**
     * Byte offset sent as the Range start and passed to writeToFile as the write position.
     */
    private long start = 0;  //断点下载，起始点
    /*--MD5分片校验--*/
    private List<String> md5s;
    /**
     * Index into md5s of the slice now being written; FileCallback advances it after each matching
     * slice.
     */
    private int position;  //md5分片第几片
    /**
     * Bytes of the current slice already fed into messageDigest.
     */
    private long update_bytes;
    /**
     * Both counters allow three retries after the first failure and are reset to 0 when the limit
     * is hit.
     */
    private int md5retryCount = 0; //md5重试次数
    private int retryCount = 0;//网络重试次数
    /**
     * Highest whole percent reported so far; progress is forwarded only when it grows.
     */
    int tempProgress = 0;//百分比进度

    /**
     * Uses the global HttpConfig. The Handler built here binds to the calling thread's Looper,
     * which later runs the delayed network retries.
     */
    public DownLoadManager(DownInfo downInfo, Object param, DownLoadListener downLoadListener) {
        this.mDownInfo = downInfo;
        this.url = downInfo.getUrl();
        this.localPath = downInfo.getLocalPath();
        this.mParam = param;
        this.md5 = downInfo.getMd5();
        /*--MD5分片校验--*/
        if (downInfo.getMd5s() != null) {
            this.md5s = Arrays.asList(downInfo.getMd5s());
        }
        this.sectionLength = downInfo.getSectionLength();
        this.mDownLoadListener = downLoadListener;
        this.mHttpConfig = HttpConfig.getInstance();
        // Slice checking is on only for a sectionLength other than -1 and 0 together with at least
        // one slice MD5.
        this.isSection = sectionLength == -1 || sectionLength == 0 || md5s == null || md5s.size() == 0 ? false : true;
        if (isSection) {
            try {
                messageDigest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        myHandler = new MyHandler(this);
    }

    /**
     * Same as the other constructor, but requests are built from the given HttpConfig instead of
     * the global one.
     */
    public DownLoadManager(DownInfo downInfo, Object param, DownLoadListener downLoadListener, HttpConfig httpConfig) {
        this.mDownInfo = downInfo;
        this.url = downInfo.getUrl();
        this.localPath = downInfo.getLocalPath();
        this.mParam = param;
        this.md5 = downInfo.getMd5();

        /*--MD5分片校验--*/
        if (downInfo.getMd5s() != null) {
            this.md5s = Arrays.asList(downInfo.getMd5s());
        }
        this.sectionLength = downInfo.getSectionLength();
        this.mDownLoadListener = downLoadListener;
        this.mHttpConfig = httpConfig;
        this.isSection = sectionLength == -1 || sectionLength == 0 || md5s == null || md5s.size() == 0 ? false : true;
        if (isSection) {
            try {
                messageDigest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        myHandler = new MyHandler(this);
    }

    public DownLoadListener getDownLoadListener() {
        return mDownLoadListener;
    }

    public void setDownLoadListener(DownLoadListener downLoadListener) {
        mDownLoadListener = downLoadListener;
    }

    /**
     * Re-entered by the slice-MD5 retry and the delayed network retry, so start, position and
     * update_bytes are recomputed from the file on disk each time.
     */
    public void downloadFile() {
        File file = new File(localPath);
        // No local file means a fresh download from byte 0 with a clean slice state.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            start = 0;
            position = 0;
            update_bytes = 0;
        } else {
            if (isSection) {
                if (messageDigest == null) {
                    if (mDownLoadListener != null) {
                        mDownInfo.setErrorCode(10005);
                        mDownInfo.setErrorMsg("messageDigest初始化错误");
                        mDownLoadListener.onDownError(mDownInfo);
                    }
                    return;
                }
                // The slice index to resume from comes from FileUtils.checkSliceMD5 run over the
                // bytes already on disk.
                position = FileUtils.checkSliceMD5(messageDigest, file, (int) sectionLength, md5s);
                LogSunmi.e(TAG, "position: --------------->" + position);
                //文件大小
                if (file.length() - position * sectionLength < sectionLength) { //剩余不足一片
                    if (position == md5s.size() - 1) {
                        start = position * sectionLength;
                        update_bytes = 0;
                    } else {
                        start = file.length();
                        update_bytes = file.length() - position * sectionLength;
                    }
                } else {
                    start = position * sectionLength;
                    update_bytes = 0;
                }
            } else {
                // Without slices the download simply appends from the current file length.
                start = file.length();
            }
        }
        LogSunmi.d(TAG, "start: --------------->" + start);
        //支持断点下载
        List<Interceptor> list = new ArrayList<>(2);
        // The progress interceptor is added only when someone listens; the 416 interceptor is
        // always added.
        if (mDownLoadListener != null) {
            list.add(downloadInterceptor(start));
        }
        list.add(responseCode416());
        Interceptor[] inters = list.toArray(new Interceptor[list.size()]);
        try {
            // Any failure here, including reflection errors from the helper class, ends the
            // download with error 10006.
            preConfigHttpService(true, inters);
        } catch (Exception e) {
            e.printStackTrace();
            //初始化错误
            if (mDownLoadListener != null) {
                mDownInfo.setErrorCode(10006);
                mDownInfo.setErrorMsg(e.getMessage());
                mDownLoadListener.onDownError(mDownInfo);
            }
            return;
        }


        // For example, start 250 sends "bytes=250-", so the server returns only the missing tail.
        mHttpService.downLoadFile(url, "bytes=" + start + "-")
                .subscribeOn(Schedulers.io())   //请求在新的线程中执行: Schedulers.io() socket或http请求
                .observeOn(Schedulers.io())//请求完成后在io线程中执行
                .map(new Function<ResponseBody, String>() {
                    @Override
                    public String apply(ResponseBody body) throws Exception {
                        // A response body arrived, so the network retry count starts over even if
                        // the write later fails.
                        retryCount = 0;
                        // FileCallback hashes the bytes while they are written; a result other
                        // than COMPLETE is handled below as a slice MD5 failure.
                        return FileUtils.writeToFile(body, file, start, new FileCallback(isSection));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                        if (mDownLoadListener != null) {
                            mDownLoadListener.onDownStart(mDownInfo);
                        }
                    }

                    @Override
                    public void onSuccess(String value) {
                        if (mDownLoadListener != null) {
                            mDownLoadListener.onDownSpeed(mDownInfo, 0);
                        }
                        if (value.equals(FileUtils.COMPLETE)) {
                            onCompleteFile();
                        } else {
                            // Counts 0, 1 and 2 each trigger an immediate re-run, so the fourth
                            // failure is reported as error 10003 with the slice index.
                            if (md5retryCount >= 3) {
                                md5retryCount = 0;
                                if (mDownLoadListener != null) {
                                    mDownInfo.setErrorCode(10003);
                                    mDownInfo.setErrorMsg("  md5失败 " + position);
                                    mDownLoadListener.onDownError(mDownInfo);
                                }
                            } else {
                                LogSunmi.e(TAG, "md5重试" + md5retryCount);
                                md5retryCount++;
                                downloadFile();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogSunmi.d(TAG, "onError: --------------->");
                        e.printStackTrace();
                        //错误416：断点下载起始点超出文件大小，视为下载结束
                        if (mDownLoadListener != null) {
                            mDownLoadListener.onDownSpeed(mDownInfo, 0);
                        }
                        // A 416 means the Range start is at or past the end of the file, so the
                        // file is taken as complete and goes to the MD5 check.
                        if (e instanceof IOException416) {
                            LogSunmi.d(TAG, "onFinished: --------------->" + e.getMessage());
                            onCompleteFile();
                            return;
                        }
                        // Retries are scheduled only while the subscription is not disposed, so
                        // work dropped by pause or cancel does not restart itself.
                        if (mDisposable != null) {
                            if (!mDisposable.isDisposed()) {
                                if (retryCount >= 3) {
                                    retryCount = 0;
                                    if (mDownLoadListener != null) {
                                        mDownInfo.setErrorCode(ParseErrorCodeUtil.parseErrorCode(e));
                                        mDownInfo.setErrorMsg(e.getMessage());
                                        mDownLoadListener.onDownError(mDownInfo);
                                    }
                                } else {
                                    LogSunmi.e(TAG, "网络失败重试" + retryCount);
                                    retryCount++;
                                    // Message 0 is handled by MyHandler, which calls downloadFile
                                    // after 5 seconds; pause removes it.
                                    myHandler.sendEmptyMessageDelayed(0, 5000);
                                }

                            }
                        }
                    }
                });
    }

    //下载结束后判断MD5,如果存在则判断，不存在则抛出成功
    public void onCompleteFile() {
        LogSunmi.e(TAG, "结束");
        // The listener gets onMd5Verify before hashing starts, so it can show a verifying state.
        if (!md5.equals("-1")) {
            if (mDownLoadListener != null) {
                mDownLoadListener.onMd5Verify(mDownInfo);
            }
            // Hashed off the main thread; kept in mDisposable so pause() also drops a running check.
            mDisposable = Observable.fromCallable(() -> md5.equals(FileUtils.md5sum(localPath)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(matched -> {
                        if (matched) {
                            if (mDownLoadListener != null) {
                                mDownLoadListener.onDownComplete(mDownInfo);
                            }
                        } else {
                            if (mDownLoadListener != null) {
                                mDownInfo.setErrorCode(10003);
                                mDownInfo.setErrorMsg("MD5错误");
                                mDownLoadListener.onDownError(mDownInfo);
                                // Deleting the file makes the next downloadFile start from byte 0
                                // instead of resuming over bad bytes.
                                FileUtils.deleteFile(new File(localPath));
                            }

                        }
                    });

        } else {
            if (mDownLoadListener != null) {
                mDownLoadListener.onDownComplete(mDownInfo);
            }
        }
    }


    /**
     * 创建下载进度拦截器
     */
    private Interceptor downloadInterceptor(long start) {
        // The start offset is handed to the interceptor together with the callback.
        return new SunmiProgressDownloadInterceptor(new ProgressChangedCallback() {
            @Override
            public void onProgressChanged(long progress, long fileLength, boolean done) {
                // Posts to the main thread, so tempProgress and the listener are touched only
                // there.
                Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
                    // Example: fileLength 1000 and progress 15 give 1%; a later progress of 19 is
                    // still 1% and is skipped.
                    int percent = (int) (progress * 100 / fileLength);
                    if (percent > tempProgress) {
                        LogSunmi.e(TAG, "progressf=" + progress + "   tempProgressf=" + percent + "  fileLength=" + fileLength);
                        tempProgress = percent;
                        if (mDownLoadListener != null) {
                            // The done flag passed to the listener is computed here as progress ==
                            // fileLength; the callback's own done argument is not used.
                            mDownLoadListener.onDownProgress(mDownInfo, progress, fileLength, progress == fileLength);
                        }
                    }
                });
            }
        }, start);
    }

    private Interceptor responseCode416() {
        return chain -> {
            Response response = chain.proceed(chain.request());
            // Turned into IOException416 so that downloadFile's onError can tell this case apart
            // from real failures.
            if (response.code() == 416) {
                throw new IOException416("response code is 416");
            }
            return response;
        };
    }

    /**
     * 下载配置分离设置
     */
    private synchronized AbsBaseHelper preConfigHttpService(boolean isDownLoad, Interceptor... inters) throws Exception {
        HttpConfig.Builder builder = mHttpConfig.newBuilder();
        if (inters.length > 0) {
            for (int i = 0; i < inters.length; i++) {
                builder.interceptor(inters[i]);
            }
        }
        if (isDownLoad) {
            //不打印下载进度日志
            builder.log(false);
        }
        HttpConfig config = builder.build();
        mHttpService = RetrofitFactory.getInstance().create(HttpService.class, url, config);

        AbsBaseHelper absBaseHelper;
        Class helpClass = config.getHelper();
        if (helpClass == null) {
            absBaseHelper = new HttpServiceHelper();
        } else {
            absBaseHelper = (AbsBaseHelper) helpClass.newInstance();
        }
        if (absBaseHelper == null) {
            throw new Exception("init absBaseHelper fail");
        }
        absBaseHelper.initParam(mParam, config);
        if (!isDownLoad && config.isShowLogInterceptor()) {
            LogSunmi.d(RetrofitFactory.HTTP_TAG, "request param " + (mParam != null ? JSON.toJSONString(mParam) : null));
            LogSunmi.d(RetrofitFactory.HTTP_TAG, " request map " + absBaseHelper.getFieldMap().toString());
        }
        return absBaseHelper;
    }

    /**
     * Keeps the partial file, so a later downloadFile resumes from it.
     */
    public void cancel() {
        pause();
    }

    /**
     * 下载暂停
     */
    public void pause() {
        if (mDownLoadListener != null) {
            mDownLoadListener.onDownSpeed(mDownInfo, 0);
        }
        myHandler.removeMessages(0);
        // mDisposable holds either the running download or the running MD5 check, whichever was
        // started last.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * Hooks that writeToFile calls while writing; it reads and updates the manager's slice state.
     */
    public class FileCallback implements FileListener {

        boolean isSection;

        public FileCallback(boolean isSection) {
            this.isSection = isSection;
        }

        @Override
        public long getByte() {
            // -1 tells the writer that no slice size applies.
            return isSection ? sectionLength : -1;
        }

        @Override
        public boolean fileWhile(byte[] bytes, int writeIndex) {
            if (!isSection) {
                return false;
            }
            // Example with sectionLength 100: update_bytes 90 plus a 30-byte chunk gives 120. The
            // first 10 bytes finish the slice, and the other 20 start the next slice with
            // update_bytes 20.
            update_bytes += writeIndex;
            if (update_bytes >= sectionLength) {
                messageDigest.update(bytes, 0, (int) (writeIndex - (update_bytes - sectionLength)));
                // digest() also resets messageDigest, so the next slice's hash starts clean.
                if (!FileUtils.toHexString(messageDigest.digest()).equalsIgnoreCase(md5s.get(position))) {
                    return true;
                } else {
                    position++;
                    LogSunmi.e(TAG, "下载完成分片：" + position);
                }
                if (update_bytes - sectionLength != 0) {
                    messageDigest.update(bytes, (int) (writeIndex - (update_bytes - sectionLength)), (int) (update_bytes - sectionLength));
                    update_bytes -= sectionLength;
                } else {
                    update_bytes = 0;
                }
            } else {
                messageDigest.update(bytes, 0, writeIndex);
            }
            return false;
        }

        @Override
        public boolean fileEnd() {
            if (isSection) {
                // update_bytes 0 means the last slice ended on a boundary and fileWhile already
                // checked it.
                if (update_bytes != 0) {
                    String s = FileUtils.toHexString(messageDigest.digest());
                    LogSunmi.e(TAG, "下载完成最后一片：" + position + "  update_bytes=" + update_bytes + "   " + s);
                    if (!s.equalsIgnoreCase(md5s.get(position))) {
                        return true;
                    }
                }

            }
            return false;
        }

        @Override
        public void speed(long speed) {
            LogSunmi.e(TAG, "回调速度：" + speed);
            if (mDownLoadListener != null) {
                mDownLoadListener.onDownSpeed(mDownInfo, speed);
            }
        }
    }

    /**
     * Static and holding only a weak reference, so a pending delayed retry does not keep the
     * manager alive.
     */
    private static class MyHandler extends Handler {

        private WeakReference<DownLoadManager> weakReference;

        public MyHandler(DownLoadManager manager) {
            weakReference = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DownLoadManager manager = weakReference.get();
            // If the manager was collected, the retry is dropped.
            if (manager == null) {
                return;
            }
            LogSunmi.e(manager.TAG, "网络失败重试Delay" + manager.retryCount);
            manager.downloadFile();
        }
    }
}
