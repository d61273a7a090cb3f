/*
 * Creates, drops and opens the greenDAO schema for the BootBean, AreaBean and TestBean tables, and
 * hands out DaoSession objects over one database. An OpenHelper subclass opens the database. On
 * first creation its onCreate makes all three tables, then fills the area table from a raw JSON
 * resource in a single transaction. The constructor registers each DAO class, which builds the
 * config map that every new DaoSession copies. A new entity therefore needs a createTable line, a
 * dropTable line and a registerDaoClass line here.
 */
package com.vellavex.meiboHealth.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.bean.AreaBean;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Master of DAO (schema version 1): knows all DAOs (BootBean, AreaBean, TestBean). A new database
 * gets its tables and the area rows of res/raw/area.json.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to DatabaseOpenHelper. Raising it sends an existing database through onUpgrade, which
     * in DevOpenHelper drops every table.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        BootBeanDao.createTable(db, ifNotExists);
        AreaBeanDao.createTable(db, ifNotExists);
        TestBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        BootBeanDao.dropTable(db, ifExists);
        AreaBeanDao.dropTable(db, ifExists);
        TestBeanDao.dropTable(db, ifExists);
    }

    /**
     * Fills the area table from res/raw/area.json (a JSON array of FID, CFCITYIDID,
     * CFPROVINCEIDID, FLONGNAME rows), in one transaction.
     */
    private static void insertAreas(Context context, Database db) {
        List<AreaBean> areas;
        try (InputStream in = context.getResources().openRawResource(R.raw.area);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            areas = new Gson().fromJson(reader, new TypeToken<List<AreaBean>>() {
            }.getType());
        } catch (IOException e) {
            // Rethrown unchecked, so a missing or unreadable resource fails the whole onCreate
            // instead of leaving an empty area table.
            throw new IllegalStateException("cannot read res/raw/area.json", e);
        }
        // Gson's fromJson yields null for an empty resource, and then the table simply stays
        // empty.
        if (areas == null) {
            return;
        }
        // All rows are committed together. Without setTransactionSuccessful, the endTransaction in
        // finally rolls every insert back, for example when one row throws.
        db.beginTransaction();
        try {
            for (AreaBean area : areas) {
                // Values are bound as ? parameters, so FLONGNAME text needs no escaping. The
                // column order must match the order of the Object array.
                db.execSQL("INSERT INTO \"" + AreaBeanDao.TABLENAME
                                + "\" (\"FID\",\"CFCITYIDID\",\"CFPROVINCEIDID\",\"FLONGNAME\") VALUES (?,?,?,?)",
                        new Object[]{area.FID, area.CFCITYIDID, area.CFPROVINCEIDID, area.FLONGNAME});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(BootBeanDao.class);
        registerDaoClass(AreaBeanDao.class);
        registerDaoClass(TestBeanDao.class);
    }

    public DaoSession newSession() {
        // With Session scope each session caches loaded entities by key, so two loads of the same
        // row return the same object until clear() is called.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} and fills the area table in
     * {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * Kept for onCreate, which needs it to open the raw area resource.
         */
        private final Context context;

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
            this.context = context;
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
            this.context = context;
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false: a fresh database has no tables, so plain CREATE TABLE is used. insertAreas
            // must come after this because it writes into the area table.
            createAllTables(db, false);
            insertAreas(context, db);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Everything stored is lost. onCreate then rebuilds the tables and seeds the areas
            // again, so only the area rows come back.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
