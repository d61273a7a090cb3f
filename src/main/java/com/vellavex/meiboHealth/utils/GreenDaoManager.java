package com.vellavex.meiboHealth.utils;

import android.content.Context;

import com.vellavex.meiboHealth.base.MyApplication;
import com.vellavex.meiboHealth.dao.DaoMaster;
import com.vellavex.meiboHealth.dao.DaoSession;

/**
 * Holds the app's one GreenDAO session over "meibo.db". It is opened on the first init() or
 * getSession(); later calls reuse it (a new Application context opens it again).
 */
public class GreenDaoManager {

    private static final String DB_NAME = "meibo.db";
    private static GreenDaoManager instance;

    private Context context;
    private DaoSession daoSession;

    private GreenDaoManager() {
    }

    public static synchronized GreenDaoManager getInstance() {
        if (instance == null) {
            instance = new GreenDaoManager();
        }
        return instance;
    }

    /**
     * Opens the database with the application context; does nothing when it is already open.
     */
    public static void init() {
        getInstance().open(MyApplication.getContext());
    }

    private synchronized void open(Context appContext) {
        if (daoSession != null && context == appContext) {
            return;
        }
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(appContext, DB_NAME);
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDb());
        daoSession = daoMaster.newSession();
        context = appContext;
    }

    public DaoSession getSession() {
        open(MyApplication.getContext());
        return daoSession;
    }
}
