/*
 * Wraps the login and version-check network calls and owns the pin-code store. Each request runs
 * on an IO thread and reports back on the Android main thread through a RequestInterface callback,
 * which receives either the data or a Throwable, together with a code. checkVersionHasUpdate
 * inspects a version list of the kind checkVersion returns.
 */
package com.evrivex.order.login.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.ViewModel;

import com.evrivex.order.bean.AccountInfo;
import com.evrivex.order.http.RequestModel;
import com.evrivex.order.http.Result;
import com.evrivex.order.utils.InstallApkUtils;
import com.evrivex.order.utils.RequestInterface;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ZBSLoginViewModel extends ViewModel {

    public ZBSPinCodeManger pinCodeManger;

    public ZBSLoginViewModel()
    {
        // Building the manager reads the saved pins from shared preferences at once, so they are
        // available as soon as the view model exists.
        pinCodeManger = new ZBSPinCodeManger();
    }

    /*登录*/
    public void login(String accountNumber, String pwd, RequestInterface block)
    {
        RequestModel.getInstance().loginWithPhoneAndPwd(accountNumber,pwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<AccountInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // A successful result passes its data with a null error; an unsuccessful one
                    // passes null data and an error carrying the server message, both with the
                    // server's code.
                    @Override
                    public void onNext(Result result) {
                        if (result != null && result.isSuccess()){
                            block.request(result.data,null, result.code);
                        } else {
                            block.request(null,new Throwable(result.msg),result.code);
                        }
                    }

                    // Transport or conversion failures arrive here instead of onNext and are
                    // reported with code -1 and the raised exception.
                    @Override
                    public void onError(Throwable e) {
                        block.request(null,e,-1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same flow as login; on success the callback's data is the version list.
     */
    public void checkVersion(RequestInterface block)
    {
        RequestModel.getInstance().checkVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<AppVersionDataListModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result result) {
                        if (result != null && result.isSuccess()){
                            block.request(result.data,null, result.code);
                        } else {
                            block.request(null,new Throwable(result.msg),result.code);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        block.request(null,e,-1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void checkVersion(Context context,AppVersionDataListModel dataListModel)
    {
        checkVersionHasUpdate(context,dataListModel);
    }

    /**
     * Returns false when the list is empty, when its first entry's app type is not the string "1",
     * or when that entry has no detail items; only the first entry and its first detail are read.
     */
    public boolean checkVersionHasUpdate(Context context, AppVersionDataListModel dataListModel)
    {
        if(dataListModel.isEmpty()){
            return false;
        }
        AppVersonDataListModelItem dataListModelItem = dataListModel.get(0);
        if(!TextUtils.equals(dataListModelItem.getAppType(),"1")){
            return false;
        }
        //最新版本
        if(dataListModelItem.getDetailList() == null || dataListModelItem.getDetailList().isEmpty()){
            return false;
        }
        //最新的版本号
        Detail detail = dataListModelItem.getDetailList().get(0);
        InstallApkUtils.getAppVersion(context,context.getPackageName());
        return false;
    }

}
