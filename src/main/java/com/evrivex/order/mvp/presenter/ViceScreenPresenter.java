/*
 * Keeps the customer-facing second screen's images in step with the merchant settings. A
 * long-connection push with code 1012 starts checkScreenPhoto on a pool thread. That method
 * compares the settings' update time with the one stored in preferences, downloads both
 * comma-separated image lists into a pictures directory, and saves the local paths under each
 * list's key. When the check reports a change, ImageDisplayManager.updateIdleImage runs on the
 * handler thread. init registers for pushes and close unregisters, and the volatile
 * isCheckScreenPhoto flag stops a push from starting a check while one is running.
 */
package com.evrivex.order.mvp.presenter;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.evrivex.clientlib.ResponseProtocol;
import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.entity.MerchantSettingEntity;
import com.evrivex.enginelib.gen.MerchantSettingEntityDao;
import com.evrivex.enginelib.util.FileUtil;
import com.evrivex.enginelib.util.LogUtil;
import com.evrivex.enginelib.util.MD5Utils;
import com.evrivex.loglib.util.HttpUtils;
import com.evrivex.order.app.BaseApplication;
import com.evrivex.order.golobal.GlobalDataManger;
import com.evrivex.order.manager.LongNetManager;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.presentation.ImageDisplayManager;
import com.evrivex.order.utils.SharedPreferencesUtil;
import com.evrivex.order.utils.ThreadPoolManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ViceScreenPresenter {
    String TAG= "ViceScreenPresenter";

    public volatile boolean isCheckScreenPhoto=false;
    /**
     * Built with no Looper argument, so it posts to the thread that constructed the presenter; the
     * constructor must run on a thread that has a Looper, normally the main thread.
     */
    Handler mMainHandler;
    /**
     * Empty means not resolved yet; setScreenPhotoDir fills it once and every later call keeps
     * that first value.
     */
    String mScreenPhotoDir="";

    public ViceScreenPresenter(){
        mMainHandler=new Handler();
    }

    private final LongNetManager.CallBack<ResponseProtocol> longConnect = new LongNetManager.CallBack<ResponseProtocol>() {
        @Override
        public void onResult(ResponseProtocol responseProtocol) {
            if (responseProtocol==null){
                return;
            }
            // Only code 1012 is acted on; init subscribes for that code alone, and any other code
            // falls through the switch.
            switch (responseProtocol.code){
                case 1012:
                    //副屏图片更新
                    LogUtil.i(TAG, "SCREEN INT_SHOP_SETTINGS_INFO");
                    // The flag is set here before the task is queued and cleared in checkScreenPhoto's
                    // finally block; a 1012 push that arrives during a check is dropped, not queued.
                    synchronized (ViceScreenPresenter.this){
                        if (isCheckScreenPhoto){
                            LogUtil.i(TAG, "正在检测下载副屏云端资源，这次跳过");
                            return;
                        }
                        isCheckScreenPhoto=true;
                    }
                    // The check does disk and network work, so it runs on the pool; the display
                    // refresh is posted back to mMainHandler only when the check returns true.
                    ThreadPoolManager.getsInstance().execute(()->{
                        if (checkScreenPhoto()){
                            mMainHandler.post(()-> ImageDisplayManager.updateIdleImage());
                        }
                    });
                    break;
            }
        }

        @Override
        public void onDisconnect() {

        }
    };

    public void init(){
        // Registers the same callback instance that close removes, so the two calls must be paired
        // on one presenter.
        LongNetManager.getInstance().addLongConnectionCallBack(longConnect,
                Collections.singletonList(1012));
    }

    public void close(){
        LongNetManager.getInstance().removeLongConnectionCallBack(longConnect);
    }


    //检查副屏图片更新，返回是否需要更新副屏的标志
    public boolean checkScreenPhoto(){
        LogUtil.i(TAG, "checkScreenPhoto1");
        // Set here too, so a direct call also makes 1012 pushes that arrive during it skip.
        isCheckScreenPhoto=true;
        boolean result=false;
        try{
            MerchantSettingEntity merchantSetting=null;
            // The host device reads settings from the local database by the account's shopId;
            // other devices take them from the shop info manager.
            if (GlobalDataManger.isHostDevice()){
                LogUtil.i(TAG, "shopId="+ CacheModel.getAccountInfo().shopId);
                merchantSetting=EngineHelper.getInstance().getDaoSession()
                        .getMerchantSettingEntityDao()
                        .queryBuilder()
                        .where(MerchantSettingEntityDao.Properties.MerchantId.eq(CacheModel.getAccountInfo().shopId))
                        .unique();
            }else {
                merchantSetting=GlobalDataManger.getShopInfoManger().getShopSettingEntity();
            }

            if (merchantSetting==null){
                LogUtil.i(TAG, "merchantSetting is null");
                return result;
            }

            boolean downOk=true;
            // t1 is the last applied remote update time, 0 when never stored, so on first run any
            // positive update time counts as newer.
            long t1=(Long) SharedPreferencesUtil.get(EngineHelper.getInstance().getContext(), "PRESENTATION_IMAGE_PATHS_REMOTE_MODIFY_TIME",0L);
            LogUtil.i(TAG, "remoteTime t1,t2="+t1+merchantSetting.getUpdateTime());
            // Example: a stored 1000 and settings at 1000 return false without touching any files.
            if (merchantSetting.getUpdateTime()<= t1){
                LogUtil.i(TAG, "本地已经是最新的配置了， 不需要再更新");
                return result;
            }
            LogUtil.i(TAG, "checkScreenPhoto6");
            setScreenPhotoDir();
            // Both lists are downloaded before the results are combined, so a failure in the first
            // does not stop the second.
            boolean downOk1=downloadScreenPhoto(merchantSetting.secondScreenPic,"PRESENTATION_IMAGE_PATHS_REMOTE");
            boolean downOk2=downloadScreenPhoto(merchantSetting.orderScreenPic,"PRESENTATION_IMAGE_ORDER_PATHS_REMOTE");
            downOk= downOk1 && downOk2;

            // The remote time is stored only after both lists succeed, so a failed download leaves
            // t1 unchanged and the next 1012 push tries again.
            if (downOk){
                long t2=(Long) SharedPreferencesUtil.get(EngineHelper.getInstance().getContext(), "PRESENTATION_IMAGE_PATHS_MODIFY_TIME",0L);
                LogUtil.i(TAG, "t1,t2,t3="+t1+","+t2+","+merchantSetting.getUpdateTime()+", "+(merchantSetting.getUpdateTime()-t2));
                // t2 comes from a different key that this class never writes; the screen refreshes
                // only when the update time also exceeds it. Example: t1 1000, t2 1500 and
                // settings 1200 store 1200 but return false.
                result=(merchantSetting.getUpdateTime()!=t1 && merchantSetting.getUpdateTime()>t2);
                if (merchantSetting.getUpdateTime()!=t1){
                    SharedPreferencesUtil.put(EngineHelper.getInstance().getContext(), "PRESENTATION_IMAGE_PATHS_REMOTE_MODIFY_TIME",merchantSetting.getUpdateTime());
                }
            }
            LogUtil.i(TAG, "checkScreenPhoto="+result);
            return result;
        }catch (Exception e){
            // Any exception yields false; the finally block clears the flag on every exit,
            // including the early returns above.
            LogUtil.e(TAG, "checkScreenPhoto error=\n"+e.getMessage());
        }finally {
            isCheckScreenPhoto=false;
        }
        return result;
    }

    //生成文件名保存到preference  并下载到本地
    private boolean downloadScreenPhoto(String url, String key){
        // Each non-empty URL maps to dir/key + MD5(url) + .jpg, so the key prefix keeps the two
        // lists apart and an existing file is reused without a download. If any file is still
        // missing, nothing is saved and false is returned, so the previous path list stays. A null
        // or empty url saves an empty list and returns true, and "a,,b" yields two files.
        LogUtil.i(TAG, "downloadScreenPhoto:"+url);
        boolean result=true;
        List<String> picture = new ArrayList<>();
        if (url != null && !url.isEmpty()){
            String[]urls=url.split(",");
            for (String s:urls){
                if (!s.isEmpty()){
                    String filePath= MD5Utils.MD5(s)+".jpg";
                    filePath=mScreenPhotoDir+"/"+key+filePath;
                    File f = new File(filePath);
                    if (!f.exists()){
                        downloadFile(s, filePath);
                    }
                    if (f.exists()){
                        picture.add(filePath);
                    }else {
                        result=false;
                    }
                }
            }
        }
        if (result){
            SharedPreferencesUtil.saveObject(BaseApplication.getAppContext(),key,picture);
        }
        LogUtil.i(TAG, key+" downloadScreenPhoto10="+picture.size());
        return result;
    }

    void downloadFile(String url, String file) {

        LogUtil.i(TAG, "download "+url+", "+file);
        // Data goes to a .tmp file and takes the real name only through the rename at progress
        // 100, so a partial download never shows up under the name the caller tests with exists().
        String fileTmp=file+".tmp";
        FileUtil.deleteFile(fileTmp);
        FileUtil.deleteFile(file);
        boolean isDownOk=HttpUtils.downloadFile(url, fileTmp, new HttpUtils.OnDownloadListener() {
            @Override
            public void onProgress(int progress) {
                LogUtil.i(TAG, "download progress="+progress);
                if (progress==100){
                    FileUtil.renameFile(fileTmp, file);
                }
            }
        });
        // Removes any .tmp left when the download stopped before 100; isDownOk is only logged,
        // because the caller judges success by whether the file exists.
        FileUtil.deleteFile(fileTmp);
        LogUtil.i(TAG, "download "+(isDownOk?"ok":"error")+":"+file);
    }

    //获取副屏图片保存目录
    void setScreenPhotoDir() {
        // Resolved once per presenter: the app-specific pictures directory is used when it exists,
        // otherwise the external storage root.
        if (!mScreenPhotoDir.isEmpty()){
            return;
        }

        Context context = EngineHelper.getInstance().getContext();
        File dir=context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir!=null && dir.exists()){
            mScreenPhotoDir=dir.getAbsolutePath();
        }else{
            mScreenPhotoDir= Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        LogUtil.i(TAG, "mScreenPhotoDir="+mScreenPhotoDir);
    }
}
