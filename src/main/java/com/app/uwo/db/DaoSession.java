/*
 * A DaoSession is built by DaoMaster.newSession. It takes the ChatMessageDbBeanDao config from the
 * master's map, makes a private copy, gives that copy an identity scope of the requested type, and
 * builds the one DAO on it. clear empties that scope.
 */
package com.app.uwo.db;

import com.app.uwo.db.dbbean.ChatMessageDbBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * greenDAO session over one database, written by hand in the generator's form: holds the DAO of
 * each entity.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig chatMessageDbBeanDaoConfig;
    private final ChatMessageDbBeanDao chatMessageDbBeanDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps this session's identity scope apart from the master's shared config and
        // from any other session made from the same map.
        chatMessageDbBeanDaoConfig = daoConfigMap.get(ChatMessageDbBeanDao.class).clone();
        chatMessageDbBeanDaoConfig.initIdentityScope(type);
        chatMessageDbBeanDao = new ChatMessageDbBeanDao(chatMessageDbBeanDaoConfig, this);
        registerDao(ChatMessageDbBean.class, chatMessageDbBeanDao);
    }

    public void clear() {
        // Only the cached entities are dropped; the rows in the database stay.
        chatMessageDbBeanDaoConfig.clearIdentityScope();
    }

    public ChatMessageDbBeanDao getChatMessageDbBeanDao() {
        return chatMessageDbBeanDao;
    }
}
