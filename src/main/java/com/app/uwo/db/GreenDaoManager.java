package com.app.uwo.db;

import android.content.Context;

import com.app.baseproduct.utils.SPManager;
import com.app.uwo.application.BaseApplication;

/**
 * Opens the local chat database. Each signed-in user has a database file of their own, named by the
 * id in SPManager, so init must run after the id is stored (at start-up and after sign-in).
 */
public class GreenDaoManager {

    private static GreenDaoManager instance;

    private DaoMaster.OpenHelper helper;
    private DaoSession daoSession;
    private String dbName;

    private GreenDaoManager() {
    }

    public static synchronized GreenDaoManager getInstance() {
        if (instance == null) {
            instance = new GreenDaoManager();
        }
        return instance;
    }

    /**
     * Opens the database of the user whose id is stored now; when that is the one already open,
     * it stays open.
     */
    public synchronized void init() {
        Context context = BaseApplication.getInstance();
        // For example, stored id 1234 gives "uwo_chat_1234.db". A stored id of 0 gets a file of
        // its own, "uwo_chat_0.db".
        String name = "uwo_chat_" + SPManager.getInstance().getId() + ".db";
        if (daoSession != null && name.equals(dbName)) {
            return;
        }
        // The previous user's session and helper are closed before the next file opens.
        close();
        helper = new DaoMaster.OpenHelper(context, name);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        // Set only after the open has succeeded. Because close cleared it, a failed open leaves
        // the next call to try again.
        dbName = name;
    }

    /** Opens the current user's database, as init does. */
    public void initDatabase() {
        init();
    }

    /** The session of the current user's database, opened first when needed. */
    public synchronized DaoSession getDaoSession() {
        String name = "uwo_chat_" + SPManager.getInstance().getId() + ".db";
        // Compared on every call, so a change of stored id switches to that user's file.
        if (daoSession == null || !name.equals(dbName)) {
            init();
        }
        return daoSession;
    }

    private void close() {
        if (daoSession != null) {
            daoSession.clear();
            daoSession = null;
        }
        if (helper != null) {
            helper.close();
            helper = null;
        }
        dbName = null;
    }
}
