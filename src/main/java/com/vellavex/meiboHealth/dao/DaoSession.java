/*
 * Builds one DAO per entity for a session. Each DAO gets its own clone of the master's DaoConfig,
 * with an identity scope of the requested type. registerDao lets the base session route generic
 * entity calls to the right DAO by entity class.
 */
package com.vellavex.meiboHealth.dao;

import com.vellavex.meiboHealth.bean.AreaBean;
import com.vellavex.meiboHealth.bean.BootBean;
import com.vellavex.meiboHealth.bean.TestBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per entity (BootBean, AreaBean, TestBean) over a single database connection.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig bootBeanDaoConfig;
    private final DaoConfig areaBeanDaoConfig;
    private final DaoConfig testBeanDaoConfig;

    private final BootBeanDao bootBeanDao;
    private final AreaBeanDao areaBeanDao;
    private final TestBeanDao testBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's entity cache apart from other sessions that share the same
        // map. If DaoMaster did not register the DAO class, get returns null and this line fails.
        bootBeanDaoConfig = daoConfigMap.get(BootBeanDao.class).clone();
        bootBeanDaoConfig.initIdentityScope(type);

        areaBeanDaoConfig = daoConfigMap.get(AreaBeanDao.class).clone();
        areaBeanDaoConfig.initIdentityScope(type);

        testBeanDaoConfig = daoConfigMap.get(TestBeanDao.class).clone();
        testBeanDaoConfig.initIdentityScope(type);

        bootBeanDao = new BootBeanDao(bootBeanDaoConfig, this);
        areaBeanDao = new AreaBeanDao(areaBeanDaoConfig, this);
        testBeanDao = new TestBeanDao(testBeanDaoConfig, this);

        // The base session's insert, update and delete for an arbitrary entity look up this
        // mapping by entity class.
        registerDao(BootBean.class, bootBeanDao);
        registerDao(AreaBean.class, areaBeanDao);
        registerDao(TestBean.class, testBeanDao);
    }

    /**
     * Empties every entity cache, so later loads read fresh rows from the database instead of
     * returning cached objects.
     */
    public void clear() {
        bootBeanDaoConfig.clearIdentityScope();
        areaBeanDaoConfig.clearIdentityScope();
        testBeanDaoConfig.clearIdentityScope();
    }

    public BootBeanDao getBootBeanDao() {
        return bootBeanDao;
    }

    public AreaBeanDao getAreaBeanDao() {
        return areaBeanDao;
    }

    public TestBeanDao getTestBeanDao() {
        return testBeanDao;
    }

}
