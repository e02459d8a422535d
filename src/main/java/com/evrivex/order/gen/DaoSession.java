/*
 * Holds one greenDAO session over a database, with one DAO for each of its two entity types. The
 * constructor clones each DAO's config from the shared map, gives the clone an identity scope of
 * the requested type, builds the DAO bound to this session and registers it by entity class. The
 * getters return those same instances.
 */
package com.evrivex.order.gen;

import com.evrivex.order.dbp.entity.AutoVoidRecordEntity;
import com.evrivex.order.dbp.entity.PrintTaskEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig autoVoidRecordEntityDaoConfig;
    private final DaoConfig printTaskEntityDaoConfig;

    private final AutoVoidRecordEntityDao autoVoidRecordEntityDao;
    private final PrintTaskEntityDao printTaskEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from the template config in the map.
        // The map must hold both DAO classes; otherwise get returns null and clone throws.
        autoVoidRecordEntityDaoConfig = daoConfigMap.get(AutoVoidRecordEntityDao.class).clone();
        autoVoidRecordEntityDaoConfig.initIdentityScope(type);

        printTaskEntityDaoConfig = daoConfigMap.get(PrintTaskEntityDao.class).clone();
        printTaskEntityDaoConfig.initIdentityScope(type);

        autoVoidRecordEntityDao = new AutoVoidRecordEntityDao(autoVoidRecordEntityDaoConfig, this);
        printTaskEntityDao = new PrintTaskEntityDao(printTaskEntityDaoConfig, this);

        registerDao(AutoVoidRecordEntity.class, autoVoidRecordEntityDao);
        registerDao(PrintTaskEntity.class, printTaskEntityDao);
    }
    
    /**
     * Empties both identity scopes so that later loads build fresh entity objects instead of
     * returning cached ones; stored rows are untouched.
     */
    public void clear() {
        autoVoidRecordEntityDaoConfig.clearIdentityScope();
        printTaskEntityDaoConfig.clearIdentityScope();
    }

    public AutoVoidRecordEntityDao getAutoVoidRecordEntityDao() {
        return autoVoidRecordEntityDao;
    }

    public PrintTaskEntityDao getPrintTaskEntityDao() {
        return printTaskEntityDao;
    }

}
