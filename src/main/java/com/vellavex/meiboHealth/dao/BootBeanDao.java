/*
 * Maps BootBean objects to rows of BOOT_BEAN for greenDAO. createTable and dropTable manage the
 * schema, bindValues binds up to twelve values by position into a statement, and readEntity reads
 * them back from a cursor at the same positions. The strings, the id and TIMESTAMP may be null,
 * while TOTAL_MIN and the two flags are NOT NULL and always written, the flags as 1 or 0.
 * updateKeyAfterInsert, getKey and hasKey keep the entity's id in step with its row.
 */
package com.vellavex.meiboHealth.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.vellavex.meiboHealth.bean.BootBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for BootBean rows in table BOOT_BEAN. The key is the nullable Long id, stored in column
 * "_id"; the other eleven columns follow BootBean's constructor order, the two flags as 0/1.
 */
public class BootBeanDao extends AbstractDao<BootBean, Long> {

    /**
     * Must match the literal table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "BOOT_BEAN";

    /**
     * Properties of entity BootBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each first argument is the column position shared by bindValues (plus one) and
         * readEntity (added to offset). For example, TOTAL_MIN is position 8, bound at index 9 and
         * read at offset + 8; changing a column means updating all three places.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property USER_ID = new Property(1, String.class, "USER_ID", false, "USER_ID");
        public final static Property ORDER_ID = new Property(2, String.class, "ORDER_ID", false, "ORDER_ID");
        public final static Property DEVICE_NUM = new Property(3, String.class, "DEVICE_NUM", false, "DEVICE_NUM");
        public final static Property DEVICE_ID = new Property(4, String.class, "DEVICE_ID", false, "DEVICE_ID");
        public final static Property DEVICE_MAC_ADDRESS = new Property(5, String.class, "DEVICE_MAC_ADDRESS", false, "DEVICE_MAC_ADDRESS");
        public final static Property MODEL = new Property(6, String.class, "MODEL", false, "MODEL");
        public final static Property MODEL_NAME = new Property(7, String.class, "MODEL_NAME", false, "MODEL_NAME");
        /**
         * TOTAL_MIN and the two flags use primitive types, which match their NOT NULL columns, so
         * they cannot be null in the entity.
         */
        public final static Property TOTAL_MIN = new Property(8, int.class, "TOTAL_MIN", false, "TOTAL_MIN");
        public final static Property IS_START = new Property(9, boolean.class, "IS_START", false, "IS_START");
        public final static Property IS_END = new Property(10, boolean.class, "IS_END", false, "IS_END");
        public final static Property TIMESTAMP = new Property(11, Long.class, "TIMESTAMP", false, "TIMESTAMP");
    }


    /**
     * Builds the DAO from its config alone, with no DaoSession.
     */
    public BootBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * This variant also ties the DAO to a DaoSession.
     */
    public BootBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS turns a repeat call on an existing table into a no-op.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The three NOT NULL columns have no default, so every insert must bind them, which
        // bindValues always does.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOT_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: USER_ID
                "\"ORDER_ID\" TEXT," + // 2: ORDER_ID
                "\"DEVICE_NUM\" TEXT," + // 3: DEVICE_NUM
                "\"DEVICE_ID\" TEXT," + // 4: DEVICE_ID
                "\"DEVICE_MAC_ADDRESS\" TEXT," + // 5: DEVICE_MAC_ADDRESS
                "\"MODEL\" TEXT," + // 6: MODEL
                "\"MODEL_NAME\" TEXT," + // 7: MODEL_NAME
                "\"TOTAL_MIN\" INTEGER NOT NULL," + // 8: TOTAL_MIN
                "\"IS_START\" INTEGER NOT NULL," + // 9: IS_START
                "\"IS_END\" INTEGER NOT NULL," + // 10: IS_END
                "\"TIMESTAMP\" INTEGER);"); // 11: TIMESTAMP
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BootBean entity) {
        // Clearing first means each skipped null field is stored as NULL, not as a value left from
        // the previous entity.
        stmt.clearBindings();

        // A null id is left unbound, so AUTOINCREMENT assigns the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String USER_ID = entity.getUSER_ID();
        if (USER_ID != null) {
            stmt.bindString(2, USER_ID);
        }

        String ORDER_ID = entity.getORDER_ID();
        if (ORDER_ID != null) {
            stmt.bindString(3, ORDER_ID);
        }

        String DEVICE_NUM = entity.getDEVICE_NUM();
        if (DEVICE_NUM != null) {
            stmt.bindString(4, DEVICE_NUM);
        }

        String DEVICE_ID = entity.getDEVICE_ID();
        if (DEVICE_ID != null) {
            stmt.bindString(5, DEVICE_ID);
        }

        String DEVICE_MAC_ADDRESS = entity.getDEVICE_MAC_ADDRESS();
        if (DEVICE_MAC_ADDRESS != null) {
            stmt.bindString(6, DEVICE_MAC_ADDRESS);
        }

        String MODEL = entity.getMODEL();
        if (MODEL != null) {
            stmt.bindString(7, MODEL);
        }

        String MODEL_NAME = entity.getMODEL_NAME();
        if (MODEL_NAME != null) {
            stmt.bindString(8, MODEL_NAME);
        }

        // This value is primitive, so it is always bound; a value of 0 is stored as 0, not NULL.
        stmt.bindLong(9, entity.getTOTAL_MIN());

        // true is stored as 1 and false as 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(10, entity.getIS_START() ? 1L: 0L);

        stmt.bindLong(11, entity.getIS_END() ? 1L: 0L);

        // Unlike TOTAL_MIN, TIMESTAMP is a nullable Long, so it is bound only when present.
        Long TIMESTAMP = entity.getTIMESTAMP();
        if (TIMESTAMP != null) {
            stmt.bindLong(12, TIMESTAMP);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BootBean entity) {
        // Same binding as the DatabaseStatement overload; keep both in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String USER_ID = entity.getUSER_ID();
        if (USER_ID != null) {
            stmt.bindString(2, USER_ID);
        }

        String ORDER_ID = entity.getORDER_ID();
        if (ORDER_ID != null) {
            stmt.bindString(3, ORDER_ID);
        }

        String DEVICE_NUM = entity.getDEVICE_NUM();
        if (DEVICE_NUM != null) {
            stmt.bindString(4, DEVICE_NUM);
        }

        String DEVICE_ID = entity.getDEVICE_ID();
        if (DEVICE_ID != null) {
            stmt.bindString(5, DEVICE_ID);
        }

        String DEVICE_MAC_ADDRESS = entity.getDEVICE_MAC_ADDRESS();
        if (DEVICE_MAC_ADDRESS != null) {
            stmt.bindString(6, DEVICE_MAC_ADDRESS);
        }

        String MODEL = entity.getMODEL();
        if (MODEL != null) {
            stmt.bindString(7, MODEL);
        }

        String MODEL_NAME = entity.getMODEL_NAME();
        if (MODEL_NAME != null) {
            stmt.bindString(8, MODEL_NAME);
        }

        stmt.bindLong(9, entity.getTOTAL_MIN());

        stmt.bindLong(10, entity.getIS_START() ? 1L: 0L);

        stmt.bindLong(11, entity.getIS_END() ? 1L: 0L);

        Long TIMESTAMP = entity.getTIMESTAMP();
        if (TIMESTAMP != null) {
            stmt.bindLong(12, TIMESTAMP);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at offset+0; a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public BootBean readEntity(Cursor cursor, int offset) {
        // The arguments go in constructor order. For example, with offset 0, column 9 holding 1
        // gives IS_START true, and column 10 holding 0 gives IS_END false.
        BootBean entity = new BootBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // USER_ID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ORDER_ID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // DEVICE_NUM
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // DEVICE_ID
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // DEVICE_MAC_ADDRESS
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // MODEL
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // MODEL_NAME
            cursor.getInt(offset + 8), // TOTAL_MIN
            cursor.getShort(offset + 9) != 0, // IS_START
            cursor.getShort(offset + 10) != 0, // IS_END
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11) // TIMESTAMP
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BootBean entity, int offset) {
        // Refreshes an existing entity in place using the same positions as the constructor path.
        // The NOT NULL columns are read without a null check.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUSER_ID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setORDER_ID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDEVICE_NUM(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDEVICE_ID(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDEVICE_MAC_ADDRESS(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMODEL(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMODEL_NAME(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTOTAL_MIN(cursor.getInt(offset + 8));
        // getShort(...) != 0 maps a stored 1 to true; any other non-zero value also reads as true.
        entity.setIS_START(cursor.getShort(offset + 9) != 0);
        entity.setIS_END(cursor.getShort(offset + 10) != 0);
        // A NULL TIMESTAMP stays null in the entity rather than becoming 0.
        entity.setTIMESTAMP(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
     }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BootBean entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, SQLite's row id is the key and is copied into the
        // entity here.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(BootBean entity) {
        // A null entity yields a null key instead of an error.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(BootBean entity) {
        // An entity with no id is treated as not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
