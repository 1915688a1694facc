/*
 * Maps TokenBean objects to the TOKEN_BEAN table with greenDAO. createTable and dropTable manage
 * its two nullable TEXT columns, the bindValues overloads write an entity's fields into a
 * statement, and the readEntity overloads build or refill an entity from a cursor row. The table
 * has no primary key, so the key type is Void and every key method answers null or false. Column
 * order must match across Properties, createTable, the bind indexes and the cursor offsets.
 */
package com.priratix.sportschina.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TOKEN_BEAN".
*/
public class TokenBeanDao extends AbstractDao<TokenBean, Void> {

    public static final String TABLENAME = "TOKEN_BEAN";

    /**
     * Properties of entity TokenBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is cursor offset +0 and bind index 1; ClientId's ordinal 1 is offset +1 and
         * bind index 2.
         */
        public final static Property LongToken = new Property(0, String.class, "longToken", false, "LONG_TOKEN");
        public final static Property ClientId = new Property(1, String.class, "clientId", false, "CLIENT_ID");
    }


    public TokenBeanDao(DaoConfig config) {
        super(config);
    }
    
    public TokenBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "TOKEN_BEAN" (...),
        // which does nothing when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TOKEN_BEAN\" (" + //
                "\"LONG_TOKEN\" TEXT," + // 0: longToken
                "\"CLIENT_ID\" TEXT);"); // 1: clientId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TOKEN_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TokenBean entity) {
        // Clearing first means a null field leaves its parameter unbound, which SQLite reads as
        // NULL, instead of keeping a value bound for an earlier entity.
        stmt.clearBindings();
 
        String longToken = entity.getLongToken();
        if (longToken != null) {
            stmt.bindString(1, longToken);
        }
 
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(2, clientId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TokenBean entity) {
        // Same binding as the DatabaseStatement overload; both must change together when a column
        // is added or reordered.
        stmt.clearBindings();
 
        String longToken = entity.getLongToken();
        if (longToken != null) {
            stmt.bindString(1, longToken);
        }
 
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(2, clientId);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no primary key there is nothing to read, so null is returned.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public TokenBean readEntity(Cursor cursor, int offset) {
        // Offset is the cursor column where this entity's columns begin; a null column stays null
        // in the entity.
        TokenBean entity = new TokenBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // longToken
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // clientId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TokenBean entity, int offset) {
        entity.setLongToken(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setClientId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(TokenBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(TokenBean entity) {
        return null;
    }    

    @Override
    public boolean hasKey(TokenBean entity) {
        // Returning false reports that no TokenBean carries a key.
        return false;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
