/*
 * Coordinates file downloads as a single shared instance: it keeps up to maxDownloadNum
 * DownLoadManager objects running, keyed by url, and queues further tasks in a first-in-first-out
 * waiting list. Each task's DownInfo is persisted through DaoUtils, and its state is updated as it
 * moves through INIT, WAITING, START, DOWNING, FINISH, PAUSE or ERROR. Public addTask calls drop
 * repeats of the same url within 300 ms, then reach one synchronized addTask that loads the stored
 * record and, based on its state, reports completion, queues the task or starts a manager. Every
 * manager reports to the inner MasterDownLoadListener, which routes events into onStart,
 * onComplete and onError and forwards the rest to the listener registered for the url. Completion,
 * error, pause and cancel each free a running slot and feed the head of the waiting list back
 * through addTask.
 */
package com.quanotro.manager;

import com.quanotro.bean.DownInfo;
import com.quanotro.bean.DownloadState;
import com.quanotro.listener.DownLoadListener;
import com.quanotro.service.HttpConfig;
import com.quanotro.util.DaoUtils;
import com.quanotro.util.LogSunmi;
import com.quanotro.util.MD5Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownLoadManagerMaster {
    private final String TAG = DownLoadManagerMaster.class.getSimpleName();
    /**
     * Volatile so that the double-checked locking in getInstance never lets another thread see a
     * reference to a half-built instance.
     */
    private static volatile DownLoadManagerMaster managerMaster;
    /**
     * One shared listener is given to every DownLoadManager, so all manager events come back
     * through this master rather than going straight to callers.
     */
    private MasterDownLoadListener mMasterDownLoadListener;
    /**
     * Running managers keyed by url; its size compared with maxDownloadNum decides whether a task
     * starts or waits.
     */
    private Map<String, DownLoadManager> mRunnings;
    /**
     * Tasks waiting for a free slot, in arrival order; the head at index 0 is started first when a
     * slot frees.
     */
    private List<DownInfo> mWaitings;
    /**
     * At most one caller listener per url; every forwarded callback looks the url up here.
     */
    private Map<String, DownLoadListener> mListeners;
    /**
     * Concurrency cap: with 3 downloads running, a fourth task goes to mWaitings.
     */
    private int maxDownloadNum = 3;
    /**
     * Time of the last accepted addTask per MD5 of the url, used by oneSecondAction; an entry is
     * cleared when that url completes or fails.
     */
    private HashMap<String, Long> lastAddTimes;

    private DownLoadManagerMaster() {
        mMasterDownLoadListener = new MasterDownLoadListener();
        lastAddTimes = new HashMap<>();
        // The argument is only the initial capacity; the limit on running tasks is enforced by the
        // size checks in addTask.
        mRunnings = new ConcurrentHashMap<>(maxDownloadNum);
        mWaitings = new ArrayList<>();
        mListeners = new ConcurrentHashMap<>();
    }

    /**
     * The unlocked null check skips the lock once the instance exists; the second check inside the
     * lock stops two threads that both saw null from creating two instances.
     */
    public static DownLoadManagerMaster getInstance() {
        if (managerMaster == null) {
            synchronized (DownLoadManagerMaster.class) {
                if (managerMaster == null) {
                    managerMaster = new DownLoadManagerMaster();
                }
            }
        }
        return managerMaster;
    }

    /**
     * @param url        文件地址
     * @param localPath  本地地址
     * @param param      透传参数
     */
    public void addTask(String url, String localPath, Object param) {
        // Same as the listener overload with no listener, so callbacks reach only a listener
        // registered earlier for this url.
        addTask(url, localPath, param, null);
    }


    /**
     * @param url        文件地址
     * @param localPath  本地地址
     * @param param      透传参数
     * @param listener   监听
     */
    public void addTask(String url, String localPath, Object param, DownLoadListener listener) {
        // Passes "-1" as the md5 when the caller supplies none.
        addTask(url, localPath, "-1", param, listener);
    }

    /**
     * @param url        文件地址
     * @param localPath  本地地址
     * @param md5        校验md5
     * @param param      透传参数
     * @param listener   监听
     */
    public void addTask(String url, String localPath, String md5, Object param, DownLoadListener listener) {
        // Repeated call for a url accepted less than 300 ms ago: the method returns with no
        // callback at all, e.g. a call at 1000 ms followed by one at 1200 ms is dropped.
        if (oneSecondAction(url)) {
            LogSunmi.e(TAG, "wo 卡住了");
            return;
        }
        LogSunmi.e(TAG, "wo 进来了");
        // A null md5s and lengths of -1 mean the task carries no per-section md5 data.
        addTask(url, localPath, md5, null, -1, -1, param, listener, HttpConfig.getInstance());
    }

    /**
     * 具备md5分片校验
     *
     * @param url            文件地址
     * @param localPath      本地地址
     * @param md5            校验md5
     * @param md5s           校验md5分片
     * @param sectionLength  分片大小
     * @param fileLength     文件大小
     * @param param          透传参数
     * @param listener       监听
     */
    public void addTask(String url, String localPath, String md5, String[] md5s, long sectionLength, long fileLength, Object param, DownLoadListener listener) {
        if (oneSecondAction(url)) {
            LogSunmi.e(TAG, "wo 卡住了");
            return;
        }
        LogSunmi.e(TAG, "wo 进来了");
        // Rejects the call when there is no section size, no section md5 list, or more sections
        // than the file can hold; e.g. 4 md5s of 100 bytes need (4-1)*100 = 300 <= fileLength, so
        // 250 fails and 301 passes. The debounce time was already recorded above, so a corrected
        // call for the same url within 300 ms is still dropped.
        if ((sectionLength == -1 || sectionLength == 0)
                || (md5s == null || md5s.length == 0)
                || ((md5s.length - 1) * sectionLength > fileLength)) {
            // The error goes only to the given listener and is not saved; with no listener an
            // invalid call has no visible effect.
            if (listener != null) {
                DownInfo downInfo = new DownInfo();
                downInfo.setUrl(url);
                downInfo.setErrorCode(10004);
                downInfo.setErrorMsg("参数异常");
                downInfo.setState(DownloadState.ERROR);
                listener.onDownError(downInfo);
            }
        } else {
            addTask(url, localPath, md5, md5s, sectionLength, fileLength, param, listener, HttpConfig.getInstance());
        }
    }

    /**
     * 具备自定义下载地址、md5、分片参数、透传参数、监听、下载配置
     *
     * @param url            文件地址
     * @param localPath      本地地址
     * @param md5            校验md5
     * @param md5s           校验md5分片
     * @param sectionLength  分片大小
     * @param fileLength     文件大小
     * @param param          透传参数
     * @param listener       监听
     * @param config         下载配置
     */
    private synchronized void addTask(String url, String localPath, String md5, String[] md5s,
                                      long sectionLength, long fileLength, Object param,
                                      DownLoadListener listener, HttpConfig config) {
        // All task dispatch happens here under the instance lock, so the state check and the
        // mRunnings update cannot interleave with other synchronized methods; the recursive call
        // below re-enters the same lock.
        LogSunmi.d(TAG, "addTask: ---------->" + (config == null));
        // A given listener is stored by url and replaces any earlier one for the same url; every
        // later callback for that url goes to it. Without one, a registered listener stays.
        if (null != listener)
            mListeners.put(url, listener);
        // The url is the task's identity: the stored record for it decides which branch runs.
        DownInfo downInfo = DaoUtils.getInstance().getByUrl(url);
        if (null == downInfo) {
            LogSunmi.d(TAG, "task it not exist ------------------>" + url);
            // New tasks are inserted as INIT first; the md5 fields set next are written by the
            // update in whichever branch follows.
            downInfo = insertDb(url, localPath, param, config);
            downInfo.setMd5(md5);
            downInfo.setFileLength(fileLength);
            downInfo.setSectionLength(sectionLength);
            downInfo.setMd5s(md5s);
            // All slots taken: the task is saved as WAITING and reported as waiting, and a later
            // free slot starts it.
            if (mRunnings.size() >= maxDownloadNum) {
                LogSunmi.d(TAG, " task queue is busy ----------->" + url);
                downInfo.setState(DownloadState.WAITING);
                mWaitings.add(downInfo);
                DaoUtils.getInstance().update(downInfo);
                if (null != listener)
                    listener.onDownWaiting(downInfo);
            } else {
                LogSunmi.d(TAG, "task queue is idle and start task------------>" + url);
                // START is saved before the manager runs; the manager's start event later moves
                // the record to DOWNING through onStart.
                downInfo.setState(DownloadState.START);
                DaoUtils.getInstance().update(downInfo);
                if (null != listener)
                    listener.onDownStart(downInfo);
                // The manager gets the master listener, not the caller's, and is stored in
                // mRunnings after downloadFile returns.
                DownLoadManager manager = new DownLoadManager(downInfo, param, mMasterDownLoadListener, config);
                manager.downloadFile();
                mRunnings.put(url, manager);
            }
        } else {
            // An existing record takes this call's md5 settings; they are saved only if an update
            // in the branch below runs.
            downInfo.setMd5(md5);
            downInfo.setFileLength(fileLength);
            downInfo.setSectionLength(sectionLength);
            downInfo.setMd5s(md5s);
            // A record marked FINISH whose file is gone is reset to INIT, so it falls through to
            // the INIT branch and downloads again.
            if (!new File(downInfo.getLocalPath()).exists() && downInfo.getState() == DownloadState.FINISH) {
                downInfo.setState(DownloadState.INIT);
                DaoUtils.getInstance().update(downInfo);
            }
            LogSunmi.d(TAG, "database has the task item ------------>" + url + "    " + downInfo.getState());
            // Finished tasks start nothing; only the listener passed in hears onDownComplete.
            if (downInfo.getState() == DownloadState.FINISH) {
                if (null != listener) {
                    listener.onDownComplete(downInfo);
                }
            } else if (downInfo.getState() == DownloadState.WAITING) {
                LogSunmi.d(TAG, "task state is waiting --------------->" + url);
                // The stored record is re-queued with this call's config, and not added a second
                // time if it is already in the list.
                downInfo.setHttpConfig(config);
                if (mRunnings.size() >= maxDownloadNum) {
                    LogSunmi.d(TAG, " task queue is busy ----------->" + url);
                    if (!mWaitings.contains(downInfo)) {
                        mWaitings.add(downInfo);
                    }
                    if (null != listener)
                        listener.onDownWaiting(downInfo);
                } else {
                    LogSunmi.d(TAG, "task queue is idle and start task------------>" );
                    downInfo.setState(DownloadState.START);
                    DaoUtils.getInstance().update(downInfo);
                    if (null != listener)
                        listener.onDownStart(downInfo);
                    DownLoadManager manager = new DownLoadManager(downInfo, param, mMasterDownLoadListener, config);
                    manager.downloadFile();
                    mRunnings.put(url, manager);
                }
            } else if (downInfo.getState() == DownloadState.DOWNING) {
                // If a manager is already running for the url, its master listener is restored if
                // missing and no callback goes to the caller; otherwise the DOWNING record has no
                // running manager here and is queued or restarted like an INIT task.
                LogSunmi.d(TAG, "task state is running --------------->" + url);
                DownLoadManager manager = mRunnings.get(downInfo.getUrl());
                if (null != manager) {
                    LogSunmi.d(TAG, "task is in running queue ----------->");
                    if (null == manager.getDownLoadListener())
                        manager.setDownLoadListener(mMasterDownLoadListener);
                } else {
                    LogSunmi.d(TAG, "task is  not in running queue ----------->");
                    downInfo.setHttpConfig(config);
                    if (mRunnings.size() >= maxDownloadNum) {
                        LogSunmi.d(TAG, "task queue is busy----------->");
                        downInfo.setState(DownloadState.WAITING);
                        mWaitings.add(downInfo);
                        DaoUtils.getInstance().update(downInfo);
                        if (null != listener)
                            listener.onDownWaiting(downInfo);
                    } else {
                        LogSunmi.d(TAG, "task queue is idle and start task------------>");
                        downInfo.setState(DownloadState.START);
                        DaoUtils.getInstance().update(downInfo);
                        if (null != listener)
                            listener.onDownStart(downInfo);
                        DownLoadManager mManager = new DownLoadManager(downInfo, param, mMasterDownLoadListener, config);
                        mManager.downloadFile();
                        mRunnings.put(url, mManager);
                    }
                }
            } else if (downInfo.getState() == DownloadState.INIT) {
                // INIT tasks, including finished ones whose file was removed, are queued or
                // started exactly as new tasks are.
                downInfo.setHttpConfig(config);
                if (mRunnings.size() >= maxDownloadNum) {
                    LogSunmi.d(TAG, " task queue is busy ----------->" + url);
                    downInfo.setState(DownloadState.WAITING);
                    mWaitings.add(downInfo);
                    DaoUtils.getInstance().update(downInfo);
                    if (null != listener)
                        listener.onDownWaiting(downInfo);
                } else {
                    LogSunmi.d(TAG, "task queue is idle and start task------------>" );
                    downInfo.setState(DownloadState.START);
                    DaoUtils.getInstance().update(downInfo);
                    if (null != listener)
                        listener.onDownStart(downInfo);
                    DownLoadManager manager = new DownLoadManager(downInfo, param, mMasterDownLoadListener, config);
                    manager.downloadFile();
                    mRunnings.put(url, manager);
                }
            } else {
                // Any other state, such as PAUSE, ERROR or START, is reset to INIT and saved, and
                // the recursive call then takes the INIT branch with the stored fields and the
                // registered listener.
                downInfo.setHttpConfig(config);
                downInfo.setState(DownloadState.INIT);
                DaoUtils.getInstance().update(downInfo);
                addTask(downInfo.getUrl(), downInfo.getLocalPath(), downInfo.getMd5(), downInfo.getMd5s()
                        , downInfo.getSectionLength(), downInfo.getFileLength(), downInfo.getParam()
                        , mListeners.get(downInfo.getUrl()), downInfo.getHttpConfig());
            }
        }
    }

    /**
     * Builds and inserts a fresh record with progress 0 and state INIT; the md5 and length fields
     * are left to the caller.
     */
    public DownInfo insertDb(String url, String localPath, Object param, HttpConfig config) {
        LogSunmi.d(TAG, "insertDb: ------------>" + url);
        DownInfo downInfo = new DownInfo();
        downInfo.setUrl(url);
        downInfo.setLocalPath(localPath);
        downInfo.setParam(param);
        downInfo.setHttpConfig(config);
        downInfo.setProgress(0L);
        downInfo.setState(DownloadState.INIT);
        DaoUtils.getInstance().insert(downInfo);
        return downInfo;
    }

    /**
     * Reached from MasterDownLoadListener when a manager finishes: the slot is freed first, then
     * the listener is notified before the record is saved as FINISH.
     */
    public synchronized void onComplete(DownInfo downInfo) {
        LogSunmi.d(TAG, "onComplete: --------->" + downInfo.getUrl() + "    " + mWaitings.size());
        mRunnings.remove(downInfo.getUrl());
        if (null != mListeners.get(downInfo.getUrl()))
            mListeners.get(downInfo.getUrl()).onDownComplete(downInfo);
        downInfo.setState(DownloadState.FINISH);
        DaoUtils.getInstance().update(downInfo);
        if (mWaitings.size() > 0) {
            // The head of the queue is sent back through addTask with its stored fields and the
            // url's registered listener; a slot was just freed, so it can start.
            DownInfo downInfo2 = mWaitings.remove(0);
            downInfo2.setState(DownloadState.INIT);
            addTask(downInfo2.getUrl(), downInfo2.getLocalPath(), downInfo2.getMd5(), downInfo2.getMd5s()
                    , downInfo2.getSectionLength(), downInfo2.getFileLength(), downInfo2.getParam()
                    , mListeners.get(downInfo2.getUrl()), downInfo2.getHttpConfig());
        }
    }

    /**
     * Mirrors onComplete, except ERROR is saved before the listener hears onDownError.
     */
    public synchronized void onError(DownInfo downInfo) {
        LogSunmi.d(TAG, "onError: --------->" + downInfo.getErrorMsg() + "    ErrorCode=" + downInfo.getErrorCode());
        mRunnings.remove(downInfo.getUrl());
        downInfo.setState(DownloadState.ERROR);
        DaoUtils.getInstance().update(downInfo);
        if (null != mListeners.get(downInfo.getUrl())) {
            mListeners.get(downInfo.getUrl()).onDownError(downInfo);
        }
        if (mWaitings.size() > 0) {
            DownInfo downInfo2 = mWaitings.remove(0);
            downInfo2.setState(DownloadState.INIT);
            addTask(downInfo2.getUrl(), downInfo2.getLocalPath(), downInfo2.getMd5(), downInfo2.getMd5s()
                    , downInfo2.getSectionLength(), downInfo2.getFileLength(), downInfo2.getParam()
                    , mListeners.get(downInfo2.getUrl()), downInfo2.getHttpConfig());
        }
    }

    /**
     * The record becomes DOWNING here, which is the state addTask later uses to recognise a
     * running task.
     */
    public synchronized void onStart(DownInfo downInfo) {
        LogSunmi.d(TAG, "onStart: --------->" + downInfo.getUrl());
        downInfo.setState(DownloadState.DOWNING);
        DaoUtils.getInstance().update(downInfo);
        if (null != mListeners.get(downInfo.getUrl())) {
            mListeners.get(downInfo.getUrl()).onDownStart(downInfo);
        }
    }

    /**
     * Removing the entry stops forwarded callbacks for the url but does not stop its download.
     */
    public synchronized void unregisterListener(String url) {
        mListeners.remove(url);
    }

    public synchronized void unregisterListeners() {
        mListeners.clear();
    }

    /**
     * Replaces any listener already registered for the url.
     */
    public synchronized void registerListener(String url, DownLoadListener listener) {
        mListeners.put(url, listener);
    }

    /**
     * PAUSE is saved even if the task was only waiting; a later addTask for the url hits the
     * fallback branch, resets it to INIT and starts it again.
     */
    public synchronized void pause(String url) {
        DownInfo downInfo2 = DaoUtils.getInstance().getByUrl(url);
        if (null == downInfo2) {
            LogSunmi.d(TAG, "database has not task item,pause return  -------->");
            return;
        }
        downInfo2.setState(DownloadState.PAUSE);
        DaoUtils.getInstance().update(downInfo2);
        // Removing the manager from mRunnings before pausing frees its slot, which is then given
        // to the head of the waiting list.
        DownLoadManager mManager = mRunnings.remove(url);
        if (null != mManager) {
            LogSunmi.d(TAG, "task is runnig,excute pause  -------->");
            mManager.pause();
            if (mWaitings.size() > 0) {
                DownInfo downInfo = mWaitings.remove(0);
                downInfo.setState(DownloadState.INIT);
                addTask(downInfo.getUrl(), downInfo.getLocalPath(), downInfo.getMd5(), downInfo.getMd5s()
                        , downInfo.getSectionLength(), downInfo.getFileLength(), downInfo.getParam()
                        , mListeners.get(downInfo.getUrl()), downInfo.getHttpConfig());
            }
        } else
            removeWaiting(url);

        // The url's listener is dropped, so no further events for it are forwarded.
        mListeners.remove(url);
    }

    /**
     * Unlike pause, the stored record is deleted, so a later addTask for the url starts as a
     * brand-new task.
     */
    public synchronized void cancel(String url) {
        DownInfo downInfo2 = DaoUtils.getInstance().getByUrl(url);
        if (null == downInfo2) {
            LogSunmi.d(TAG, "database has not task item,cancel return  -------->");
        } else {
            DaoUtils.getInstance().delete(downInfo2);
            DownLoadManager mManager = mRunnings.remove(url);
            if (null != mManager) {
                LogSunmi.d(TAG, "task is runnig,excute cancel  -------->");
                mManager.pause();
                if (mWaitings.size() > 0) {
                    DownInfo downInfo = mWaitings.remove(0);
                    downInfo.setState(DownloadState.INIT);
                    addTask(downInfo.getUrl(), downInfo.getLocalPath(), downInfo.getMd5(), downInfo.getMd5s()
                            , downInfo.getSectionLength(), downInfo.getFileLength(), downInfo.getParam()
                            , mListeners.get(downInfo.getUrl()), downInfo.getHttpConfig());
                }
            } else
                removeWaiting(url);

            // The local file is deleted after any running manager has been paused.
            File file = new File(downInfo2.getLocalPath());
            if (file.exists())
                file.delete();
            // The head of the waiting list is taken here only while a slot is still free, even
            // after one was taken above.
            if (mWaitings.size() > 0 && mRunnings.size() < maxDownloadNum) {
                DownInfo downInfo = mWaitings.remove(0);
                downInfo.setState(DownloadState.INIT);
                addTask(downInfo.getUrl(), downInfo.getLocalPath(), downInfo.getMd5(), downInfo.getMd5s()
                        , downInfo.getSectionLength(), downInfo.getFileLength(), downInfo.getParam()
                        , mListeners.get(downInfo.getUrl()), downInfo.getHttpConfig());
            }
        }
        // Runs even when no record was found, so the listener is removed in every case.
        mListeners.remove(url);
    }

    /**
     * The match is found first and removed after the loop, since removing from the ArrayList
     * inside the for-each loop would throw ConcurrentModificationException; only the first entry
     * for the url is removed.
     */
    public void removeWaiting(String url) {
        DownInfo waiting = null;
        for (DownInfo downInfo : mWaitings) {
            if (downInfo.getUrl().equals(url)) {
                waiting = downInfo;
                break;
            }
        }
        if (null != waiting)
            mWaitings.remove(waiting);
    }

    /**
     * 同一地址在300ms内重复调用时返回true
     */
    public synchronized boolean oneSecondAction(String url) {
        // Keyed by the MD5 of the url rather than the url itself.
        String urlMd5 = MD5Utils.md5(url);
        long cur = System.currentTimeMillis();
        // With no entry, last is 0, so the first call for any url is accepted.
        long last = lastAddTimes.get(urlMd5) == null ? 0 : lastAddTimes.get(urlMd5);
        long abs = Math.abs(cur - last);
        // Only accepted calls update the time, so the 300 ms window runs from the last accepted
        // call: last 1000, a call at 1299 is rejected and one at 1300 accepted.
        if (abs >= 300) {
            lastAddTimes.put(urlMd5, cur);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 管理者监听
     */
    class MasterDownLoadListener implements DownLoadListener {

        /**
         * Inner class, so each callback reads and changes the master's maps directly. After
         * onComplete, clearing the debounce entry lets the same url be added again at once.
         */
        @Override
        public void onDownComplete(DownInfo downInfo) {
            onComplete(downInfo);
            lastAddTimes.remove(MD5Utils.md5(downInfo.getUrl()));
        }

        @Override
        public void onDownStart(DownInfo downInfo) {
            // Qualified with the outer instance so the master's onStart handles the event.
            DownLoadManagerMaster.this.onStart(downInfo);
        }

        @Override
        public void onDownError(DownInfo downInfo) {
            onError(downInfo);
            // As on completion, clearing the debounce entry lets a failed url be retried at once.
            lastAddTimes.remove(MD5Utils.md5(downInfo.getUrl()));
        }

        @Override
        public void onDownWaiting(DownInfo downInfo) {

        }

        @Override
        public void onMd5Verify(DownInfo downInfo) {
            // Md5, speed and progress events are passed straight to the registered listener, if
            // any, with no change to stored state.
            if (null != mListeners.get(downInfo.getUrl())) {
                mListeners.get(downInfo.getUrl()).onMd5Verify(downInfo);
            }
        }

        @Override
        public void onDownSpeed(DownInfo downInfo, long speed) {
            if (null != mListeners.get(downInfo.getUrl())) {
                mListeners.get(downInfo.getUrl()).onDownSpeed(downInfo, speed);
            }
        }

        @Override
        public void onDownProgress(DownInfo downInfo, long progress, long max, boolean isFinish) {
            if (null != mListeners.get(downInfo.getUrl())) {
                mListeners.get(downInfo.getUrl()).onDownProgress(downInfo, progress, max, isFinish);
            }
        }
    }

    /**
     * Returns the live map itself, so callers see and affect the running set directly.
     */
    public Map<String, DownLoadManager> getmRunnings() {
        return mRunnings;
    }

    /**
     * Returns the live waiting list, not a copy.
     */
    public List<DownInfo> getmWaitings() {
        return mWaitings;
    }
}
