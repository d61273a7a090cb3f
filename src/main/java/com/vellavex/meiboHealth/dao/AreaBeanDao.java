/*
 * Maps AreaBean objects to rows of the AREA_BEAN table for greenDAO. createTable and dropTable set
 * up the schema. bindValues copies the entity's five fields into a statement by position, and
 * readEntity builds or refreshes an entity from a cursor using the same positions. After an
 * insert, updateKeyAfterInsert stores the new row id in the entity, and getKey and hasKey report
 * it, so the base class can tell stored entities from new ones.
 */
package com.vellavex.meiboHealth.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.vellavex.meiboHealth.bean.AreaBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for AreaBean rows in table AREA_BEAN. The key is the nullable Long id, stored in column
 * "_id"; FID, CFCITYIDID, CFPROVINCEIDID and FLONGNAME are text columns.
 */
public class AreaBeanDao extends AbstractDao<AreaBean, Long> {

    /**
     * Must match the literal table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "AREA_BEAN";

    /**
     * Properties of entity AreaBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position that bindValues and readEntity use, and true
         * marks the primary key. The last argument is the SQL column name, so id is stored in _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FID = new Property(1, String.class, "FID", false, "FID");
        public final static Property CFCITYIDID = new Property(2, String.class, "CFCITYIDID", false, "CFCITYIDID");
        public final static Property CFPROVINCEIDID = new Property(3, String.class, "CFPROVINCEIDID", false, "CFPROVINCEIDID");
        public final static Property FLONGNAME = new Property(4, String.class, "FLONGNAME", false, "FLONGNAME");
    }


    public AreaBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * This variant also ties the DAO to a DaoSession.
     */
    public AreaBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"AREA_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FID\" TEXT," + // 1: FID
                "\"CFCITYIDID\" TEXT," + // 2: CFCITYIDID
                "\"CFPROVINCEIDID\" TEXT," + // 3: CFPROVINCEIDID
                "\"FLONGNAME\" TEXT);"); // 4: FLONGNAME
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AREA_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AreaBean entity) {
        // Bindings are cleared first so that a null field is stored as NULL rather than as a value
        // left from the previous entity.
        stmt.clearBindings();

        // If id is null, nothing is bound here, so SQLite's AUTOINCREMENT picks the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String FID = entity.getFID();
        if (FID != null) {
            stmt.bindString(2, FID);
        }

        String CFCITYIDID = entity.getCFCITYIDID();
        if (CFCITYIDID != null) {
            stmt.bindString(3, CFCITYIDID);
        }

        String CFPROVINCEIDID = entity.getCFPROVINCEIDID();
        if (CFPROVINCEIDID != null) {
            stmt.bindString(4, CFPROVINCEIDID);
        }

        String FLONGNAME = entity.getFLONGNAME();
        if (FLONGNAME != null) {
            stmt.bindString(5, FLONGNAME);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AreaBean entity) {
        // Same binding as the DatabaseStatement overload; keep both in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String FID = entity.getFID();
        if (FID != null) {
            stmt.bindString(2, FID);
        }

        String CFCITYIDID = entity.getCFCITYIDID();
        if (CFCITYIDID != null) {
            stmt.bindString(3, CFCITYIDID);
        }

        String CFPROVINCEIDID = entity.getCFPROVINCEIDID();
        if (CFPROVINCEIDID != null) {
            stmt.bindString(4, CFPROVINCEIDID);
        }

        String FLONGNAME = entity.getFLONGNAME();
        if (FLONGNAME != null) {
            stmt.bindString(5, FLONGNAME);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 is _id; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public AreaBean readEntity(Cursor cursor, int offset) {
        // offset lets these columns sit after other columns in the cursor. Their order must match
        // the constructor's argument order.
        AreaBean entity = new AreaBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // FID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CFCITYIDID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CFPROVINCEIDID
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // FLONGNAME
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AreaBean entity, int offset) {
        // Refreshes an existing entity in place, using the same column positions as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCFCITYIDID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCFPROVINCEIDID(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFLONGNAME(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AreaBean entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, SQLite's row id is the key, so it is copied into the
        // entity here.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(AreaBean entity) {
        // A null entity gives a null key rather than an error.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AreaBean entity) {
        // An entity without an id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
