/*
 * Gives each session its own LogEntityDao over a private copy of the registered DAO config, so the
 * identity cache picked by the IdentityScopeType belongs to that session alone.
 */
package com.evrivex.loglib.gen;

import com.evrivex.loglib.data.LogEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig logEntityDaoConfig;

    private final LogEntityDao logEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from the master's map and from other
        // sessions; the lookup finds an entry because DaoMaster registers LogEntityDao.
        logEntityDaoConfig = daoConfigMap.get(LogEntityDao.class).clone();
        logEntityDaoConfig.initIdentityScope(type);

        logEntityDao = new LogEntityDao(logEntityDaoConfig, this);

        registerDao(LogEntity.class, logEntityDao);
    }

    public void clear() {
        logEntityDaoConfig.clearIdentityScope();
    }

    public LogEntityDao getLogEntityDao() {
        return logEntityDao;
    }

}
