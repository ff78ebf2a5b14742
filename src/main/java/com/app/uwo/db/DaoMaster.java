/*
 * Sets up greenDAO for a schema with one table, ChatMessageDbBean. The static helpers create or
 * drop that table. The constructor registers its DAO class so that the class's config lands in
 * daoConfigMap, and both newSession overloads hand that map to a new DaoSession. OpenHelper builds
 * the table when the database file is first created.
 */
package com.app.uwo.db;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * greenDAO entry point for the app's schema, written by hand in the generator's form: creates the
 * tables and opens sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and OpenHelper, so the two always agree; raising it makes
     * onUpgrade run on existing files.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        ChatMessageDbBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        ChatMessageDbBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // DaoSession looks this config up by class, so the session cannot build its DAO unless the
        // class is registered here.
        registerDaoClass(ChatMessageDbBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Opens the database and creates the tables on first use. */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // An upgrade keeps no data: the table and its stored conversations are dropped, and an
            // empty table is created in their place.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
