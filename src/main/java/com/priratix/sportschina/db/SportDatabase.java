/*
 * Opens the app's local SQLite database under a fixed name and schema version, creating every
 * table from TabColumns statements on first use. On a version increase it replays table creation
 * and then adds listed text columns only where they are missing, so older installs reach the
 * current column set without losing rows. Column presence is tested by reading the column set of
 * an empty SELECT, and table presence through sqlite_master. Downgrades are accepted silently and
 * leave the schema as it is.
 */
package com.priratix.sportschina.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import basicinfo.utils.Logger;

import java.util.Arrays;

public class SportDatabase extends SQLiteOpenHelper {

	private static final String DATABASE_NAME= "sportChina";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade with the stored and new versions
	 * on the next open.
	 */
	private static final int DAYABASE_VERSION = 73;
	
	SportDatabase(Context context) {
		this(context, DATABASE_NAME, null, DAYABASE_VERSION);
	}

	private SportDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLiteOpenHelper runs onCreate inside a transaction, so a failing statement rolls back
		// all tables created before it.
		db.execSQL(TabColumns.createUpdateTable());
		db.execSQL(TabColumns.createRunStepTable());
		db.execSQL(TabColumns.createAreaTable());
		db.execSQL(TabColumns.createRunSourceTable());
		db.execSQL(TabColumns.createDotInfoTable());
		db.execSQL(TabColumns.createDotStatusInfoTable());
		db.execSQL(TabColumns.createMiningLineTable());
		db.execSQL(TabColumns.createLineSettingTable());
		db.execSQL(TabColumns.createMakeDotTable());
		db.execSQL(TabColumns.createGetDotTable());
		db.execSQL(TabColumns.createActiveBrowseTable());
		db.execSQL(TabColumns.createFootMarkTable());
		db.execSQL(TabColumns.createAddFootMarkTable());
		db.execSQL(TabColumns.createRunTrackTable());
		db.execSQL(TabColumns.createMomentTable());
		db.execSQL(TabColumns.createMomentMediaTable());
		db.execSQL(TabColumns.createQStateTable());
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Downgrades are routed by SQLiteOpenHelper to onDowngrade, so this branch only guards
        // direct calls.
        if (newVersion < oldVersion){
			return;
		} else { // 当数据库改变了的时候
		// Tables are created before columns are patched, so the ALTER TABLE statements in
		// updateTable find their tables.
		onCreate(db);
            updateTable(db);
		}
	}
    
    /***
     * 新添加的字在此添加
     */
    private void updateTable(SQLiteDatabase db) {
        // 更新getDotTable
        insetColumnsNewColumn(db, "getDotTable", new String[] {"key", "desc"});

    	// 更新dotStatusInfo
    	insetColumnsNewColumn(db, "dotStatusInfo", new String[] {"interval", "city", "qmd5", "hint_status"});

    	// 更新dotInfoTable
    	insetColumnsNewColumn(db, "dotInfo",new String[] {"hint", "clue", "audio", "is_team"});

    	// 更新dotStatusInfoTable
    	insetColumnsNewColumn(db, "dotStatusInfo",new String[] {"media_audit"});

    	// 更新stepTableColumn
    	insetColumnsNewColumn(db, "stepTable",new String[] {"orunData" });

    	// 更新addFootMarkTable
    	insetColumnsNewColumn(db, "addFootMarkTable", new String[] {"key"});

    	// 更新点信息表
    	insetColumnsNewColumn(db, "dotInfo", new String[] {"pos_info"});

    }

	/***
	 * 对传入的每个字段，表中不存在时添加为新的字段
	 * @param db
	 * @param tableName
	 * @param strs
	 */
	private void insetColumnsNewColumn(SQLiteDatabase db, String tableName, String[] strs) {
		// Each name is checked first, so calling this again with the same names adds nothing; new
		// columns are always typed text.
		for (String str : strs) {
			if (!checkColumnExist(db, tableName, str)) {
				// Table and column names are concatenated into the SQL, so they must be plain
				// identifiers.
				db.execSQL("ALTER TABLE " + tableName + " add " + str + " text");
			}
		}
	}


	private void updateTableColumn(SQLiteDatabase db, String tableName, String[] strs) {
        for (String str : strs) {
            if (checkColumnExist(db, tableName, str)) {
                db.execSQL("CREATE INDEX index_name on " + tableName + "(" + str + ")");
            }
        }
    } 
    
	/***
	 * 对比日后升级的字段
	 * @param db
	 * @param tableName
	 * @param str
	 * 目前未用到
	 */	
    private void syncTableColumn(SQLiteDatabase db, String tableName, String[] str) {
	    Cursor cursor = null; 
		try { 
		    String[] names = getColumnNames(db, tableName);
		    if (names == null) {
		        return;
		    }
		    for (String string : names) { 
    			if (!Arrays.asList(str).contains(string)) {
        		    // 删除多余的字段
                    db.execSQL("ALTER TABLE " + tableName + " drop " + string + " text");
    			};
		    }
    		cursor = db.rawQuery("SELECT * FROM " + tableName
    				+ " LIMIT 0", null); 
    		boolean exists = false;
    		for (String s : str) { 
    			exists = false; 
    			if (cursor != null) { 
    				exists = (cursor != null && cursor.getColumnIndex(s) != -1); 
    			}
				if (exists == false) { 
	        		// 如果没有该字段，添加新的字段
					db.execSQL("ALTER TABLE " + tableName + " add " + s + " text");
				}
			} 
		} catch (Exception e) { 
			// An exception stops processing, so columns after the failing one are left unchanged.
			Logger.e("test", "syncTableColumn..." + e.getMessage()); 
		} finally { 
			if (cursor != null && !cursor.isClosed()) {
				cursor.close(); 
			} 
		} 
	} 
    
    private void dropTable(SQLiteDatabase db, String name) {
        // The if exists clause makes a missing table a no-op instead of an error.
        db.execSQL("drop table if exists " + name);
    }
	
	
	private  boolean checkColumnExist(SQLiteDatabase db, String tableName,  
			String columnName) { 
		boolean result = false; 
		Cursor cursor = null; 
		try { 
			// LIMIT 0 returns no rows, but the cursor still carries the table's column names,
			// which is all the check needs.
			cursor = db.rawQuery("SELECT * FROM " + tableName  + " LIMIT 0",  
					null); 
			// getColumnIndex returns -1 for an absent column; on any exception, such as a missing
			// table, the result stays false.
			result = cursor != null && cursor.getColumnIndex(columnName) != -1; 
		} catch (Exception e) { 
			Logger.e("test","checkColumnExists1..." + e.getMessage());
		} finally { 
			if (null != cursor && !cursor.isClosed()) { 
				cursor.close(); 
			} 
		} 
	 
		return result; 
	} 
	
	
    public boolean tabIsExist(String tabName) {
        boolean result = false;
        
        if (tabName == null) {
            return false;
        }
        
        try {
            // Opening the readable database may itself trigger onCreate or onUpgrade on first
            // access; the name is trimmed and bound as an argument.
            Cursor cursor = SportDatabase.this.getReadableDatabase().rawQuery(
                    "select count(*) as c from sqlite_master where type ='table' and name =?", new String[] {tabName.trim()});
            // count(*) yields exactly one row; a value above zero means a table with that name
            // exists, while any exception leaves false.
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
            cursor.close();
            
        } catch (Exception e) {
        }
        
        return result;
        
    } 
	
	private static String[] getColumnNames(SQLiteDatabase db, String tableName) { 
		Cursor cursor = null; 
		String[] columns = null; 
		try {  
			// table_info returns one row per column with its name in the name column; an unknown
			// table yields zero rows and so an empty array.
			cursor = db.rawQuery("PRAGMA table_info(" + tableName +  ")", null); 
			if (cursor == null) 
				return null; 
			final int nameIndex = cursor.getColumnIndex("name"); 
			if (nameIndex == -1) 
				return null; 
			// The array is sized to the row count and filled in row order, one name per column.
			columns = new String[cursor.getCount()]; 
			cursor.moveToFirst(); 
			for (int i = 0; !cursor.isAfterLast(); ++i) { 
				columns[i] = cursor.getString(nameIndex); 
				cursor.moveToNext(); 
			} 
			return columns; 
		} 
		catch (Exception e) { 
			// After an exception the returned array is null or only partly filled.
			e.printStackTrace(); 
		} finally {  
			if (null != cursor) { 
				cursor.close(); 
			} 
		} 
	 
		return columns; 
    } 


	/**
	 * The empty body keeps the current schema, replacing the default behaviour of throwing on a
	 * downgrade.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
