/*
 * Keeps one process-wide greenDAO session over a local download database and offers insert,
 * update, lookup and delete for DownInfo records. getInstance lazily creates the singleton. init
 * must then run once to open the writable database, and later init calls are ignored. The write
 * and delete methods throw a RuntimeException if init has not run.
 */
package com.quanotro.util;

import android.content.Context;

import com.quanotro.bean.DaoMaster;
import com.quanotro.bean.DaoSession;
import com.quanotro.bean.DownInfo;
import com.quanotro.bean.DownInfoDao;

import java.util.List;

import org.greenrobot.greendao.database.Database;

public class DaoUtils {

    private static DaoUtils mDaoUtils = null;
    private Context mContext = null;
    private DaoSession mDaoSession = null;

    private DaoUtils() {

    }

    public static DaoUtils getInstance() {
        // Checked again inside the class lock so that two threads racing on first use still create
        // only one instance.
        if (mDaoUtils == null) {
            synchronized (DaoUtils.class) {
                if (mDaoUtils == null) {
                    mDaoUtils = new DaoUtils();
                }
            }
        }
        return mDaoUtils;
    }

    public void init(Context context) {
        // Only the first call opens the database; later calls, even with another context, keep the
        // existing session.
        if (mDaoSession == null) {
            mContext = context.getApplicationContext();
            DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(context, "SunmiDown.db");
            Database writableDb = devOpenHelper.getWritableDb();
            mDaoSession = new DaoMaster(writableDb).newSession();
        }
    }


    public void insert(DownInfo info) {
        if (mDaoSession == null) {
            throw new RuntimeException("please excute init method first");
        }
        mDaoSession.insert(info);
    }

    public void update(DownInfo info) {
        if (mDaoSession == null) {
            throw new RuntimeException("please excute init method first");
        }
        mDaoSession.update(info);
    }

    /**
     * 按 URL 查询，返回第一条记录
     */
    public DownInfo getByUrl(String url) {
        List<DownInfo> list = mDaoSession.queryBuilder(DownInfo.class)
                .where(DownInfoDao.Properties.Url.eq(url)).list();
        // No match yields null; when several rows share the URL, only the first result is
        // returned.
        if (list != null && list.size() > 0) {

            return list.get(0);
        }
        return null;
    }

    /**
     * Same first-match-or-null rule as getByUrl, keyed on the local path.
     */
    public DownInfo getByPath(String localPath) {
        List<DownInfo> list = mDaoSession.queryBuilder(DownInfo.class)
                .where(DownInfoDao.Properties.LocalPath.eq(localPath)).list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Clears every DownInfo row in one call.
     */
    public void deleteAll() {
        if (mDaoSession == null) {
            throw new RuntimeException("please excute init method first");
        }
        mDaoSession.deleteAll(DownInfo.class);
    }

    public void delete(DownInfo info) {
        if (mDaoSession == null) {
            throw new RuntimeException("please excute init method first");
        }
        mDaoSession.delete(info);
    }

    /**
     * Removes at most one row, the first match from getByUrl, so other rows with the same URL
     * stay.
     */
    public void delete(String url) {
        if (mDaoSession == null) {
            throw new RuntimeException("please excute init method first");
        }
        DownInfo info = getByUrl(url);
        if (info != null) {
            mDaoSession.delete(info);
        }
    }

    /**
     * Like delete by URL, removes only the first row matching the local path.
     */
    public void deleteByPath(String localPath) {
        if (mDaoSession == null) {
            throw new RuntimeException("please excute init method first");
        }
        DownInfo info = getByPath(localPath);
        if (info != null) {
            mDaoSession.delete(info);
        }
    }
}
