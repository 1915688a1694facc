/*
 * Stores and reads the app's local SQLite data: daily step counts, recorded runs and their
 * footmark points, browsed activities, pending moments with their media, an area lookup table,
 * downloaded route points and per-run point status, traced path dots, mining lines and points,
 * answered questions and line settings. Callers get the single instance through getHelper and then
 * call table-specific methods. Each method fetches a database from SportDatabase, stores it in the
 * shared sqlHelper field, and reads or writes one table. Reads copy cursor rows into model
 * objects, and nested objects are stored as Gson JSON text that is parsed back on read. Most
 * public methods are synchronized on the singleton, and a few read sqlHelper without fetching it,
 * so they depend on an earlier call having set it.
 */
package com.priratix.sportschina.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import basicinfo.utils.Base64;

import com.priratix.sportschina.R;
import com.priratix.sportschina.SportsChinaApplication;
import com.priratix.sportschina.model.AudioBean;
import com.priratix.sportschina.model.BaseInfoModel;
import com.priratix.sportschina.model.CPMediaAuditBean;
import com.priratix.sportschina.model.CommitQuestionModel;
import com.priratix.sportschina.model.CountryModel;
import com.priratix.sportschina.model.FocusModel;
import com.priratix.sportschina.model.FootMarkModel;
import com.priratix.sportschina.model.LinesModel;
import com.priratix.sportschina.model.LinesSaveHistoryModel;
import com.priratix.sportschina.model.MediaModel;
import com.priratix.sportschina.model.MiningLineModel;
import com.priratix.sportschina.model.MomentTaskModel;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.model.OrunRouteModel;
import com.priratix.sportschina.model.PathDotModel;
import com.priratix.sportschina.model.RunPointStatusModel;
import com.priratix.sportschina.model.RunQuestionModel;
import com.priratix.sportschina.model.RunStepModel;
import com.priratix.sportschina.model.RunTrackModel;
import com.priratix.sportschina.model.StepModel;
import com.priratix.sportschina.model.UserModel;
import com.priratix.sportschina.service.StepDetector;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor is package-private and the instance is held statically, so code outside this
 * package reaches the helper only through getHelper.
 */
public class SportChinaHelper {

    public static final String TAG = "SportChinaHelper";

    /**
     * Null until the first getHelper call, then reused for the life of the process.
     */
    private static SportChinaHelper helper;

    /**
     * Last database handle fetched by any method. Almost every call reassigns it. makeTraceFile,
     * getLastStartTime, getPointQuestionList and getStepNumber read it without fetching a database
     * themselves, so they use whatever an earlier call left here.
     */
    private SQLiteDatabase sqlHelper;

    /**
     * Opener for the database file, created once in the constructor and asked for a readable or
     * writable handle on each call.
     */
    private SportDatabase database;

    /**
     * Used by savePathDot for latitude and longitude: at most six decimals and no trailing zeros,
     * so 31.2304567 is stored as "31.230457" and 120.5 as "120.5".
     */
    private DecimalFormat df = new DecimalFormat("0.######");
    /**
     * Used by savePathDot for height, distance and speed: at most two decimals and no trailing
     * zeros, so 12.3456 is stored as "12.35" and 3.0 as "3".
     */
    private DecimalFormat dfh = new DecimalFormat("0.##");

    /**
     * Builds the database opener from the application-wide context returned by
     * SportsChinaApplication.
     */
    SportChinaHelper() {
        database = new SportDatabase(SportsChinaApplication.getContext());
    }

    /**
     * Double-checked creation. The unlocked null test avoids taking the lock once the instance
     * exists. The second test inside the class lock stops two threads that both saw null from each
     * building a helper.
     */
    public static SportChinaHelper getHelper() {
        if (helper == null) {
            synchronized (SportChinaHelper.class) {
                if (helper == null) {
                    helper = new SportChinaHelper();
                }
            }
        }
        return helper;
    }

    /**
     * Returns the writable database and also caches it in sqlHelper, which the methods that never
     * fetch a handle then use. This method is not synchronized.
     */
    public SQLiteDatabase getDatabase() {
        sqlHelper = database.getWritableDatabase();
        return sqlHelper;
    }

    /**
     * 保存步数
     */
    public synchronized void saveStep(StepModel model) {
        // Inserts a new row on every call without looking for an existing row of the same date;
        // updateStep is the method that changes an existing row by _id.
        sqlHelper = database.getWritableDatabase();
        // Java evaluates the sqlHelper receiver before makeStepValue runs. makeStepValue reassigns
        // the field through getORunGameList, but the insert still goes to the writable handle
        // fetched above.
        sqlHelper.insert("stepTable", null, makeStepValue(model));
    }

    /**
     * Looks up the step row for a date and the logged-in user, using uid 0 when nobody is logged
     * in. Returns null when no row matches or the query throws.
     */
    public synchronized StepModel getStepData(String today) {
        sqlHelper = database.getReadableDatabase();
        UserModel userModel = CommonUtils.getUserModel();
        int uid = userModel == null ? 0 : userModel.getUid();
        String[] selectionArgs = new String[]{today, String.valueOf(uid)};
        Cursor cursor = null;
        StepModel step = null;
        try {
            // Grouping by date turns any duplicate rows for that date into one result row, and
            // only the first row becomes the returned StepModel.
            cursor = sqlHelper.query("stepTable", null, "date=? and uid=?", selectionArgs, "date", "", "");
            if ((cursor != null) && (cursor.getCount() > 0)) {
                if (cursor.moveToFirst()) {
                    step = makeStep(cursor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return step;
    }

    /**
     * Same lookup as the overload above, except the caller supplies the user id as a string
     * instead of it being read from the current login.
     */
    public synchronized StepModel getStepData(String today, String uid) {
        sqlHelper = database.getReadableDatabase();
        String[] selectionArgs = new String[]{today, String.valueOf(uid)};
        Cursor cursor = null;
        StepModel step = null;
        try {
            cursor = sqlHelper.query("stepTable", null, "date=? and uid=?", selectionArgs, "date", "", "");
            if ((cursor != null) && (cursor.getCount() > 0)) {
                if (cursor.moveToFirst()) {
                    step = makeStep(cursor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return step;
    }

    /**
     * Rewrites every column produced by makeStepValue on the row whose _id equals the model's id.
     * Errors are printed and swallowed, so the caller is not told when the row stays unchanged.
     */
    public synchronized void updateStep(StepModel model) {
        try {
            sqlHelper = database.getReadableDatabase();
            // makeStepValue stores the logged-in uid, so an update made while logged out sets this
            // row's uid to 0.
            sqlHelper.update("stepTable", makeStepValue(model), "_id=?",
                    new String[]{"" + model.getId()});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加浏览过的活动
     *
     * @param model
     */
    public synchronized void saveActiveBrowse(LinesModel model) {
        // The place id is the dedupe key, so a null model or a model without one is ignored.
        if (model == null || TextUtils.isEmpty(model.getPlace_id())) {
            return;
        }
        // Each activity is stored once; visiting the same place id again neither adds a row nor
        // refreshes the stored title, price or location.
        if (activeIsExist(model.getPlace_id())) return;
        sqlHelper = database.getWritableDatabase();
        // The transaction wraps a single insert. endTransaction commits because
        // setTransactionSuccessful runs first.
        sqlHelper.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("active_id", model.getPlace_id());
        values.put("active_title", model.getTitle());
        values.put("active_location", model.getLocation());
        values.put("active_price", model.getPrice());
        values.put("active_is_place", model.getIs_place());
        sqlHelper.insert("activeBrowseTable", null, values);
        sqlHelper.setTransactionSuccessful();
        sqlHelper.endTransaction();
    }

    /**
     * 保存跑步信息(start_time 需要信息传递)
     *
     * @param model
     */
    public synchronized void saveRunTrack(RunTrackModel model) {
        // A null model stores nothing.
        if (null == model) return;
        sqlHelper = database.getWritableDatabase();
        sqlHelper.beginTransaction();
        ContentValues values = new ContentValues();
        // start_time holds the run's ctime and is the key that updateRunTrack, getRunTrackList and
        // deleteRunTrackByStartTime match on, so it must be set before saving.
        values.put("start_time", model.getCtime());
        values.put("real_time", model.getRealtime());
        values.put("total_time", model.getDuration());
        values.put("total_distance", model.getDistance());
        values.put("climb_height", model.getClimbHeight());
        values.put("address", model.getAddress());
        values.put("foot_mark_count", model.getFootmarkCount());
        values.put("title", model.getTitle());
        values.put("latitude", model.getLatitude());
        values.put("longitude", model.getLongitude());
        values.put("cover", model.getCover());
        values.put("uploaded", model.getUploaded());
        values.put("description", model.getDescription());
        values.put("speed_avg", model.getSpeed_avg());
        values.put("speed_max", model.getSpeed_max());
        values.put("elevation_max", model.getElevation_max());
        // The model's difficulty is stored in the level column and read back into setDifficulty by
        // getRunTrackList.
        values.put("level", model.getDifficulty());
        values.put("file", model.getLocus_file());
        sqlHelper.insert("runTrackTable", null, values);
        sqlHelper.setTransactionSuccessful();
        sqlHelper.endTransaction();
    }

    /**
     * 更新跑步运动信息(start_time 需要信息传递)
     *
     * @param model
     * @return
     */
    public synchronized int updateRunTrack(RunTrackModel model) {
        // Returns 0 for a null model, otherwise the number of rows whose start_time equals the
        // model's ctime (0 when that run was never saved).
        if (null == model) return 0;
        sqlHelper = database.getWritableDatabase();
        sqlHelper.beginTransaction();
        StringBuilder selection = new StringBuilder("start_time").append("=?");
        String[] selectionArgs = new String[]{String.valueOf(model.getCtime())};
        ContentValues values = new ContentValues();

        // Only upload-related and user-editable columns are rewritten. Distance, time, position
        // and speed written by saveRunTrack keep their stored values.
        values.put("locus_id", model.getLocus_id());
        values.put("foot_mark_count", model.getFootmarkCount());
        values.put("title", model.getTitle());
        values.put("cover", model.getCover());
        values.put("uploaded", model.getUploaded());
        values.put("description", model.getDescription());
        values.put("level", model.getDifficulty());
        int rows = sqlHelper.update("runTrackTable", values, selection.toString(), selectionArgs);
        sqlHelper.setTransactionSuccessful();
        sqlHelper.endTransaction();
        return rows;
    }

    /**
     * An empty or null ctime returns every stored run; otherwise only runs with that start time.
     * Unlike most list readers here, a query that finds no rows yields an empty list rather than
     * null.
     */
    public synchronized List<RunTrackModel> getRunTrackList(String ctime) {
        sqlHelper = database.getWritableDatabase();
        List<RunTrackModel> list = null;
        RunTrackModel model;
        StringBuilder selection = new StringBuilder("start_time").append("=?");
        String[] selectionArgs = new String[]{String.valueOf(ctime)};
        // The query runs outside the try block, so an exception from it propagates to the caller
        // instead of being printed.
        Cursor cursor = TextUtils.isEmpty(ctime) ? sqlHelper.query("runTrackTable", null, null, null, null, null, null)
                : sqlHelper.query("runTrackTable", null, selection.toString(), selectionArgs, null, null, null);
        try {
            if (cursor != null) {
                list = new ArrayList<>();
                // Columns such as speed_max and real_time stay in the table. Only the fields set
                // below reach the model, and locus_id comes back as an int.
                while (cursor.moveToNext()) {
                    model = new RunTrackModel();
                    model.setFootmarkCount(cursor.getInt(cursor.getColumnIndex("foot_mark_count")));
                    model.setLocus_id(cursor.getInt(cursor.getColumnIndex("locus_id")));
                    model.setDistance(cursor.getString(cursor.getColumnIndex("total_distance")));
                    model.setDuration(cursor.getString(cursor.getColumnIndex("total_time")));

                    model.setCtime(cursor.getString(cursor.getColumnIndex("start_time")));

                    model.setRealtime(cursor.getString(cursor.getColumnIndex("real_time")));
                    model.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                    model.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                    model.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
                    model.setCover(cursor.getString(cursor.getColumnIndex("cover")));
                    model.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    model.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                    model.setDifficulty(cursor.getString(cursor.getColumnIndex("level")));
                    model.setLocus_file(cursor.getString(cursor.getColumnIndex("file")));

                    model.setClimbHeight(cursor.getString(cursor.getColumnIndex("climb_height")));

                    model.setElevation_max(cursor.getString(cursor.getColumnIndex("elevation_max")));

                    model.setSpeed_avg(cursor.getString(cursor.getColumnIndex("speed_avg")));

                    model.setUploaded(cursor.getInt(cursor.getColumnIndex("uploaded")));

                    list.add(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 保存足迹点
     *
     * @param footMarkModel
     */
    public synchronized void saveFootMark(FootMarkModel footMarkModel) {
        // Appends one point of a run. start_time groups the points of one run, and no check for
        // duplicates is made.
        if (null == footMarkModel) return;
        sqlHelper = database.getWritableDatabase();
        sqlHelper.beginTransaction();
        ContentValues values = new ContentValues();
        // start_time is the run key that getFootMarkList, createFootMarkFile and the sum queries
        // filter on.
        values.put("start_time", footMarkModel.getStart_time());
        values.put("longitude", footMarkModel.getLongitude());
        values.put("latitude", footMarkModel.getLatitude());
        values.put("total_time", footMarkModel.getTotal_time());
        values.put("last_distance", footMarkModel.getLast_distance());
        values.put("file", footMarkModel.getAttach());
        values.put("title", footMarkModel.getTitle());
        values.put("pre_time", footMarkModel.getPreTime());
        values.put("content", footMarkModel.getDescription());

        values.put("type", footMarkModel.getType());
        values.put("location", footMarkModel.getAddr());
        values.put("pace", footMarkModel.getPace());
        values.put("climb_height", footMarkModel.getClimb_height());


        sqlHelper.insert("footMarkTable", null, values);
        sqlHelper.setTransactionSuccessful();
        sqlHelper.endTransaction();
    }

    /**
     * Matches rows by attachment path rather than by id, and writes to addFootMarkTable, not
     * footMarkTable. Every added footmark sharing that file path gets the new content and state.
     */
    public synchronized void updateFootMark(FootMarkModel footMarkModel) {
        if (null == footMarkModel) return;
        sqlHelper = database.getWritableDatabase();
        sqlHelper.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("content", footMarkModel.getDescription());
        values.put("state", footMarkModel.getState());

        // String.valueOf turns a null attachment into the text "null", so it matches no row unless
        // a file column holds exactly that text.
        StringBuilder selection = new StringBuilder("file").append("=?");
        String[] selectionArgs = new String[]{String.valueOf(footMarkModel.getAttach())};
        sqlHelper.update("addFootMarkTable", values, selection.toString(), selectionArgs);
        sqlHelper.setTransactionSuccessful();
        sqlHelper.endTransaction();
    }

    /**
     * Deletes the added footmarks that share the model's file path. This method does not touch the
     * file on disk.
     */
    public synchronized void deleteAddFootMark(FootMarkModel footMarkModel) {
        if (null == footMarkModel) return;
        sqlHelper = database.getWritableDatabase();
        sqlHelper.beginTransaction();
        StringBuilder selection = new StringBuilder("file").append("=?");
        String[] selectionArgs = new String[]{String.valueOf(footMarkModel.getAttach())};
        sqlHelper.delete("addFootMarkTable", selection.toString(), selectionArgs);
        sqlHelper.setTransactionSuccessful();
        sqlHelper.endTransaction();
    }

    /**
     * Inserts an added footmark unless a row with the same longitude, latitude and start time
     * already exists. Returns the new row id; returns 0 when the row is skipped, the model is
     * null, or something throws.
     */
    public synchronized long saveAddFootMark(FootMarkModel footMarkModel) {
        if (null == footMarkModel) return 0;
        long rows = 0;
        // These three values form the duplicate check and are passed as string arguments, so a
        // null value becomes the text "null" here.
        String[] propty = new String[]{
                String.valueOf(footMarkModel.getLongitude()),
                String.valueOf(footMarkModel.getLatitude()),
                String.valueOf(footMarkModel.getStart_time())
        };
        sqlHelper = database.getWritableDatabase();
        Cursor cursor = sqlHelper.query("addFootMarkTable", null, "longitude=? and latitude=? and start_time=?", propty, null, null, null);
        try {
            // A zero count is the only path to an insert. When a duplicate exists, the attachment
            // file of this new model is deleted instead, since no row will point at it.
            if (cursor != null && cursor.getCount() == 0) {
                sqlHelper = database.getWritableDatabase();
                sqlHelper.beginTransaction();
                ContentValues values = new ContentValues();
                values.put("start_time", footMarkModel.getStart_time());
                values.put("title", footMarkModel.getTitle());
                values.put("file", footMarkModel.getAttach());
                // Each row gets a fresh key from CommonUtils.getRandomKey, which makeFootMark
                // reads back into the model.
                values.put("key", CommonUtils.getRandomKey());
                values.put("state", footMarkModel.getState());
                values.put("type", footMarkModel.getType());
                values.put("content", footMarkModel.getDescription());
                values.put("latitude", footMarkModel.getLatitude());
                values.put("longitude", footMarkModel.getLongitude());
                values.put("current_time", footMarkModel.getCurrent_time());
                values.put("location", footMarkModel.getAddr());
                // The id column holds the footmark id. updateFootMarkId overwrites it later, and
                // getNeedUpLoadFile filters on it.
                values.put("id", footMarkModel.getId());
                rows = sqlHelper.insert("addFootMarkTable", null, values);
                sqlHelper.setTransactionSuccessful();
                sqlHelper.endTransaction();
            } else {
                //已有相同记录，删除文件
                FileUtils.deleteFile(footMarkModel.getAttach());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return rows;
    }

    /**
     * Returns one added footmark for the run and footmark id whose state is not 1, or null when
     * none is left. State 1 rows are left out here, as in isHaveNeedUpload and getAddFootMarkList.
     */
    public synchronized FootMarkModel getNeedUpLoadFile(long start_time, String uid) {
        sqlHelper = database.getWritableDatabase();
        FootMarkModel footMark = null;
        StringBuilder selection = new StringBuilder("start_time").append("=? and ")
                .append("id").append("=? and ")
                .append("state").append("<>?");
        String[] selectionArgs = new String[]{String.valueOf(start_time), uid, String.valueOf(1)};
        Cursor cursor = null;
        try {
            // The trailing "1" is the query limit, so at most one row is read even when several
            // match.
            cursor = sqlHelper.query("addFootMarkTable", null, selection.toString(), selectionArgs, null, null, null, "1");
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    footMark = makeFootMark(cursor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return footMark;
    }

    /**
     * Maps one addFootMarkTable row to a model. The cursor must include every column read here,
     * because getColumnIndex returns -1 for a missing column and the read then throws.
     */
    private FootMarkModel makeFootMark(Cursor cursor) {
        FootMarkModel footMarkModel = new FootMarkModel();
        footMarkModel.setStart_time(cursor.getLong(cursor.getColumnIndex("start_time")));
        footMarkModel.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        footMarkModel.setKey(cursor.getString(cursor.getColumnIndex("key")));
        footMarkModel.setAttach(cursor.getString(cursor.getColumnIndex("file")));
        footMarkModel.setType(cursor.getString(cursor.getColumnIndex("type")));
        footMarkModel.setState(cursor.getInt(cursor.getColumnIndex("state")));
        footMarkModel.setDescription(cursor.getString(cursor.getColumnIndex("content")));
        footMarkModel.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
        footMarkModel.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
        footMarkModel.setCurrent_time(cursor.getLong(cursor.getColumnIndex("current_time")));
        footMarkModel.setAddr(cursor.getString(cursor.getColumnIndex("location")));
        footMarkModel.setId(cursor.getString(cursor.getColumnIndex("id")));
        return footMarkModel;
    }

    /**
     * Writes the same footmark id onto every added footmark of the run and returns how many rows
     * changed; 0 means the run had no added footmarks.
     */
    public synchronized int updateFootMarkId(String footmark_id, long start_time) {
        sqlHelper = database.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", footmark_id);
        return sqlHelper.update("addFootMarkTable", values, "start_time=?", new String[]{String.valueOf(start_time)});
    }

    /**
     * Replaces one stored file path with another on every row that has the old path. Returns the
     * number of rows changed, which is 0 when no row holds old_location.
     */
    public synchronized int updateFootFilePath(String old_location, String new_location) {
        sqlHelper = database.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("file", new_location);
        return sqlHelper.update("addFootMarkTable", values, "file=?", new String[]{old_location});
    }

    /**
     * Counts the run's added footmarks whose state is not 1 and returns true when there is at
     * least one. A failed query gives false.
     */
    public synchronized boolean isHaveNeedUpload(long startTime) {

        boolean isHaveNeedUpload = false;
        sqlHelper = database.getWritableDatabase();
        // startTime is a long, so splicing it into the SQL adds only a plain number, as in where
        // start_time=1500 and state<>1.
        StringBuilder selection = new StringBuilder("select count(*) from ").append("addFootMarkTable").append(" where ").append("start_time").append("=" + startTime + " and ")
                .append("state").append("<>1");
        Cursor cursor = null;

        try {
            cursor = sqlHelper.rawQuery(selection.toString(), null);
            int count = 0;
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                    if (count > 0) {
                        isHaveNeedUpload = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isHaveNeedUpload;
    }

    /**
     * Returns null rather than an empty list when the run has no added footmarks outside state 1.
     */
    public synchronized List<FootMarkModel> getAddFootMarkList(long startTime) {
        sqlHelper = database.getWritableDatabase();
        List<FootMarkModel> list = null;
        FootMarkModel footMarkModel;
        StringBuilder selection = new StringBuilder("start_time").append("=? and ")
                .append("state").append("<>1");
        String[] selectionArgs = new String[]{String.valueOf(startTime)};
        Cursor cursor = null;
        try {
            cursor = sqlHelper.query("addFootMarkTable", null, selection.toString(), selectionArgs, null, null, null);
            // A non-null cursor with rows is the only case that creates the list. Callers must
            // null-check the result.
            if (cursor != null && cursor.getCount() > 0) {
                list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    footMarkModel = makeFootMark(cursor);
                    list.add(footMarkModel);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * A zero start time is refused and returns 0, so rows stored with start_time 0 cannot be
     * removed here. Otherwise returns the number of deleted footmark rows.
     */
    public synchronized int deleteFootMarkByStartTime(long startTime) {
        if (startTime == 0) return 0;
        sqlHelper = database.getWritableDatabase();
        StringBuilder footmarkSelection = new StringBuilder("start_time").append("=?");
        String[] selectionArgs = new String[]{String.valueOf(startTime)};
        return sqlHelper.delete("footMarkTable", footmarkSelection.toString(), selectionArgs);

    }

    /**
     * Same zero guard and return value as deleteFootMarkByStartTime, applied to runTrackTable.
     */
    public synchronized int deleteRunTrackByStartTime(long startTime) {
        if (startTime == 0) return 0;
        sqlHelper = database.getWritableDatabase();
        StringBuilder selection = new StringBuilder("start_time").append("=?");
        String[] selectionArgs = new String[]{String.valueOf(startTime)};
        return sqlHelper.delete("runTrackTable", selection.toString(), selectionArgs);
    }

    /**
     * Unlike the other start-time deletes, this one has no zero guard and reports no row count.
     */
    public synchronized void deleteAddFootMark(long startTime) {
        sqlHelper = database.getWritableDatabase();
        StringBuilder selection = new StringBuilder("start_time").append("=?");
        sqlHelper.delete("addFootMarkTable", selection.toString(), new String[]{String.valueOf(startTime)});
    }

    /**
     * Reads total_time from the newest footmark of a run, picked by highest rowid. Returns 0 when
     * the run has none or when no earlier call has set sqlHelper.
     */
    public synchronized long getLastStartTime(long startTime) {
        // Ordering by rowid descending with limit 1 picks the most recently inserted point, not
        // the one with the largest total_time.
        String gpsStart = "select total_time from footMarkTable where start_time = " + startTime + " order by rowid desc limit 1";
        long lastStartTime = 0;
        // The method does not fetch a handle itself, so the null check is all that separates a
        // first call from a NullPointerException.
        if (sqlHelper != null) {
            Cursor gpsPointSize = sqlHelper.rawQuery(gpsStart, null);
            if (gpsPointSize != null && gpsPointSize.moveToFirst()) {
                // The query has limit 1, so the loop body runs at most once.
                do {
                    lastStartTime = gpsPointSize.getLong(0);
                } while (gpsPointSize.moveToNext());
            }
            if (gpsPointSize != null) {
                try {
                    gpsPointSize.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return lastStartTime;
    }

    /**
     * Returns every recorded point of the run in table order, or null when there are none.
     */
    public synchronized List<FootMarkModel> getFootMarkList(long startTime) {
        sqlHelper = database.getWritableDatabase();
        List<FootMarkModel> list = null;
        FootMarkModel footMarkModel;
        StringBuilder selection = new StringBuilder("start_time").append("=?");
        String[] selectionArgs = new String[]{String.valueOf(startTime)};
        Cursor cursor = null;
        try {
            cursor = sqlHelper.query("footMarkTable", null, selection.toString(), selectionArgs, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    footMarkModel = new FootMarkModel();
                    footMarkModel.setStart_time(cursor.getLong(cursor.getColumnIndex("start_time")));
                    footMarkModel.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
                    footMarkModel.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                    footMarkModel.setTotal_time(cursor.getLong(cursor.getColumnIndex("total_time")));
                    footMarkModel.setLast_distance(cursor.getString(cursor.getColumnIndex("last_distance")));
                    footMarkModel.setAttach(cursor.getString(cursor.getColumnIndex("file")));
                    footMarkModel.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    footMarkModel.setDescription(cursor.getString(cursor.getColumnIndex("content")));
                    footMarkModel.setType(cursor.getString(cursor.getColumnIndex("type")));
                    footMarkModel.setAddr(cursor.getString(cursor.getColumnIndex("location")));
                    footMarkModel.setPace(cursor.getFloat(cursor.getColumnIndex("pace")));
                    footMarkModel.setClimb_height(cursor.getFloat(cursor.getColumnIndex("climb_height")));
                    list.add(footMarkModel);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 把数据库中的点坐标重组为 纯文本文件
     *
     * @param startTime
     * @return
     */
    public synchronized String createFootMarkFile(long startTime) {
        // Used only for the empty-data case below: with no points, the text stays empty but
        // saveFile is still called.
        StringBuilder data = new StringBuilder();
        sqlHelper = database.getWritableDatabase();
        StringBuilder selection = new StringBuilder("start_time").append("=?");
        String[] selectionArgs = new String[]{String.valueOf(startTime)};
        Cursor cursor = null;
        String fileSting = null;
        try {
            cursor = sqlHelper.query("footMarkTable", null, selection.toString(), selectionArgs, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                // Each point becomes one comma-separated line in this column order: title,
                // longitude, latitude, climb height, last distance, pre time, total time, pace.
                // For example, a point could give "1,120.5,31.2,0.0,12.5,3000,60000,4.5".
                while (cursor.moveToNext()) {
                    data.append(cursor.getLong(cursor.getColumnIndex("title")) + ",");
                    data.append(cursor.getDouble(cursor.getColumnIndex("longitude")) + ",");
                    data.append(cursor.getDouble(cursor.getColumnIndex("latitude")) + ",");
                    data.append(cursor.getFloat(cursor.getColumnIndex("climb_height")) + ",");
                    data.append(cursor.getFloat(cursor.getColumnIndex("last_distance")) + ",");
                    data.append(cursor.getLong(cursor.getColumnIndex("pre_time")) + ",");
                    data.append(cursor.getLong(cursor.getColumnIndex("total_time")) + ",");
                    data.append(cursor.getFloat(cursor.getColumnIndex("pace")) + "\n");//PACE
                }
            }
            // Saving runs outside the row check, so a run with no points still produces a file
            // with empty content. The start time is passed as the file's name argument.
            fileSting = FileUtils.saveFile(data.toString(), String.valueOf(startTime));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return fileSting;
    }

    /**
     * 计算总里程距离
     *
     * @param startTime
     * @return
     */
    public synchronized float getTotalFootMark(long startTime) {
        // Sums last_distance over the run's points inside SQLite. For example, points with 12.5,
        // 30 and 7.5 give 50.
        sqlHelper = database.getWritableDatabase();
        float totalMileage = 0;
        // The alias total names the table and has no effect on the sum. The start time is spliced
        // in as a plain number.
        String sql = "select sum(last_distance) from footMarkTable as total where start_time = " + startTime;
        Cursor cursor = sqlHelper.rawQuery(sql, null);
        if (cursor != null && cursor.moveToFirst()) {
            // An aggregate without GROUP BY returns exactly one row, so the loop body runs once.
            do {
                totalMileage = cursor.getFloat(0);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return totalMileage;
    }

    /**
     * 获取累计爬升高度
     *
     * @param startTime
     * @return
     */
    public synchronized float getFootMarkClimbHeight(long startTime) {
        // Same single-row aggregate as getTotalFootMark, over climb_height. For example, steps of
        // 2.5, 0 and 4 give 6.5.
        sqlHelper = database.getWritableDatabase();
        float totalClimbHeight = 0;
        String sql = "select sum(climb_height) from footMarkTable as total where start_time = " + startTime;
        Cursor cursor = sqlHelper.rawQuery(sql, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                totalClimbHeight = cursor.getFloat(0);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return totalClimbHeight;
    }


    /**
     * Returns at most two browsed activities in whatever order SQLite yields, because no order is
     * given; getHistoryList is the variant that asks for the newest two. Returns null when the
     * table is empty.
     */
    public synchronized List<LinesModel> getActiveBrowseList() {
        sqlHelper = database.getWritableDatabase();
        List<LinesModel> list = null;
        LinesModel model;
        Cursor cursor = null;
        try {
            // The trailing "2" is the query limit.
            cursor = sqlHelper.query("activeBrowseTable", null, null, null, null, null, null, "2");
            if (cursor != null && cursor.getCount() > 0) {
                list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    model = new LinesModel();
                    model.setPlace_id(cursor.getString(cursor.getColumnIndex("active_id")));
                    model.setIs_place(cursor.getInt(cursor.getColumnIndex("active_is_place")));
                    model.setTitle(cursor.getString(cursor.getColumnIndex("active_title")));
                    model.setPrice(cursor.getString(cursor.getColumnIndex("active_price")));
                    model.setLocation(cursor.getString(cursor.getColumnIndex("active_location")));
                    list.add(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 获取最近浏览的详情页记录
     *
     * @return
     */
    public synchronized ArrayList<FocusModel> getHistoryList() {
        // Turns the two most recently stored activities into focus entries whose schema links to
        // the place or the activity detail.
        sqlHelper = database.getWritableDatabase();
        ArrayList<FocusModel> list = null;
        FocusModel model;
        Cursor cursor = null;
        try {
            // rowid desc with limit 2 returns the two newest inserts first.
            cursor = sqlHelper.query("activeBrowseTable", null, null, null, null, null, "rowid desc", "2");
            if (cursor != null && cursor.getCount() > 0) {
                list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    model = new FocusModel();
                    int is_place = cursor.getInt(cursor.getColumnIndex("active_is_place"));
                    String activeId = cursor.getString(cursor.getColumnIndex("active_id"));
                    // active_is_place 1 selects the place prefix; any other value, including 0,
                    // gets the other prefix.
                    if (is_place == 1) {
                        // The id is Base64-encoded from its bytes in the platform default charset.
                        // A null id throws here, and the catch below ends the loop with the
                        // entries built so far.
                        model.setSchema("ORUN://PLACE_INFO/" + Base64.encode(activeId.getBytes()));
                    } else {
                        model.setSchema("ORUN://ORUN_INFO/" + Base64.encode(activeId.getBytes()));

                    }
                    model.setTitle(cursor.getString(cursor.getColumnIndex("active_title")));
                    model.setSub_title(cursor.getString(cursor.getColumnIndex("active_location")));
                    list.add(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Returns true when any browsed row has this id. A query error counts as not existing, so
     * saveActiveBrowse would then insert.
     */
    private synchronized boolean activeIsExist(String place_id) {
        sqlHelper = database.getWritableDatabase();
        Cursor cursor = null;
        String[] selectionArgs = new String[]{place_id};
        try {
            cursor = sqlHelper.query("activeBrowseTable", null, "active_id=?", selectionArgs, null, null, null);
            if (cursor != null) {
                return cursor.getCount() > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Builds the stepTable columns from a model. The stored uid is the logged-in user's (0 when
     * logged out), not the model's own uid.
     */
    private synchronized ContentValues makeStepValue(StepModel model) {
        UserModel userModel = CommonUtils.getUserModel();
        int uid = userModel == null ? 0 : userModel.getUid();
        ContentValues values = new ContentValues();
        values.put("date", model.getToday());
        values.put("previousStep", model.getPreviousStep());
        // The step count is stored as its absolute value, so -120 is saved as 120.
        values.put("step", Math.abs(model.getStep()));
        values.put("time", model.getTime());
        values.put("uid", uid);
        values.put("state", model.getState());
        values.put("calories", model.getCalories());
        values.put("distance", model.getDistance());
        values.put("high", model.getHigh());
        // orunData is written only when getORunGameList finds no non-empty value for the model's
        // date and the model's own uid, so saveStep and updateStep never overwrite an existing
        // value. The lookup also reassigns sqlHelper to the readable handle.
        if (TextUtils.isEmpty(getORunGameList(model.getToday(), String.valueOf(model.getUid())))) {
            values.put("orunData", model.getRun_data());
        }
        return values;
    }

    /**
     * 获取步数列表
     *
     * @param state
     * @return
     */
    public synchronized ArrayList<StepModel> getStepList(int state) {
        // Returns every step row with the given state, newest time first, across all users.
        // Returns null when none match.
        sqlHelper = database.getWritableDatabase();
        ArrayList<StepModel> list = null;
        StepModel stepModel;
        StringBuilder selection = new StringBuilder("state").append("=?");
        String[] selectionArgs = new String[]{String.valueOf(state)};
        Cursor cursor = null;
        try {
            cursor = sqlHelper.query("stepTable", null, selection.toString(), selectionArgs, "", "", "time desc");
            if (cursor != null && cursor.getCount() > 0) {
                list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    stepModel = makeStep(cursor);
                    list.add(stepModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 获取有uid的步数列表
     *
     * @return
     */
    public synchronized ArrayList<StepModel> getStepList() {
        // Lists the current user's days (uid 0 when logged out), newest date first, one row per
        // date.
        UserModel userModel = CommonUtils.getUserModel();
        int uid = userModel == null ? 0 : userModel.getUid();
        sqlHelper = database.getWritableDatabase();
        ArrayList<StepModel> list = null;
        StepModel stepModel;
        StringBuilder selection = new StringBuilder("uid").append("=?");
        String[] selectionArgs = new String[]{String.valueOf(uid)};
        Cursor cursor = null;
        try {
            cursor = sqlHelper.query("stepTable", null, selection.toString(), selectionArgs, "date", "", "date desc");
            if (cursor != null && cursor.getCount() > 0) {
                list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    // step is read before makeStep applies abs, so days with zero steps and any
                    // stored negative count are both left out.
                    if (cursor.getInt(cursor.getColumnIndex("step")) > 0) {
                        stepModel = makeStep(cursor);
                        list.add(stepModel);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Returns every stepTable row whose time lies in the closed range from startTime to endTime,
     * for all users. The bounds are passed as string arguments. Returns null when nothing matches.
     */
    public synchronized ArrayList<StepModel> getStepListByTime(String startTime, String endTime) {
        sqlHelper = database.getReadableDatabase();
        ArrayList<StepModel> list = null;
        StringBuilder selection = new StringBuilder();
        // BETWEEN includes both ends, so a row whose time equals startTime or endTime is returned.
        selection.append("select * from ").append("stepTable")
                .append(" where ")
                .append("time").append(" between ? and ?;");
        String sql = selection.toString();
        Cursor cursor = null;
        try {
            cursor = sqlHelper.rawQuery(sql, new String[]{startTime, endTime});
            if(cursor != null && cursor.getCount() > 0){
                list = new ArrayList<>();
                while (cursor.moveToNext()){
                    list.add(makeStep(cursor));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Step rows still carrying uid 0, newest first. updateStepList uses this list to hand those
     * rows to a user after login.
     */
    public synchronized ArrayList<StepModel> getNoIdStepList() {
        sqlHelper = database.getWritableDatabase();
        ArrayList<StepModel> list = null;
        StepModel stepModel;
        StringBuilder selection = new StringBuilder("uid").append("=?");
        String[] selectionArgs = new String[]{"0"};
        Cursor cursor = null;
        try {
            cursor = sqlHelper.query("stepTable", null, selection.toString(), selectionArgs, "", "", "time desc");
            if (cursor != null && cursor.getCount() > 0) {
                list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    stepModel = makeStep(cursor);
                    list.add(stepModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Maps one stepTable row to a model. The cursor must include every column named here.
     */
    private synchronized StepModel makeStep(Cursor cursor) {
        StepModel step = new StepModel();
        step.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        step.setTime(cursor.getLong(cursor.getColumnIndex("time")));
        step.setPreviousStep(cursor.getInt(cursor.getColumnIndex("previousStep")));
        // abs makes even an older negative value come back positive, for example -50 becomes 50.
        step.setStep(Math.abs(cursor.getInt(cursor.getColumnIndex("step"))));
        step.setToday(cursor.getString(cursor.getColumnIndex("date")));
        String distance = cursor.getString(cursor.getColumnIndex("distance"));
        // Empty or null distance, calories and height are replaced with "0", so the model never
        // holds null for these three.
        step.setDistance(TextUtils.isEmpty(distance) ? "0" : distance);
        String calorie = cursor.getString(cursor.getColumnIndex("calories"));
        step.setCalories(TextUtils.isEmpty(calorie) ? "0" : calorie);
        String high = cursor.getString(cursor.getColumnIndex("high"));
        step.setHigh(TextUtils.isEmpty(high) ? "0" : high);
        String data = cursor.getString(cursor.getColumnIndex("orunData"));
        // run_data is 0 only when orunData is exactly "0". A null value or any other text gives 1,
        // and the raw text is kept through setoRunData.
        step.setRun_data((!"0".equals(data)) ? 1 : 0);
        step.setoRunData(data);
        return step;
    }


    /**
     * Inserts a moment and returns its row id, which saveMomentMediaTask stores as momentId and
     * the media readers filter on. SQLiteDatabase.insert returns -1 when the insert fails.
     */
    public synchronized long saveMomentTask(MomentTaskModel model) {
        sqlHelper = database.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("city", model.getCity());
        values.put("content", model.getText());
        values.put("location", model.getAddress());
        values.put("position", model.getPosition());
        values.put("lineId", model.getLineId());
        values.put("sendtype", model.getType());
        // Every moment starts in state 0, the state getNeedUploadMoment selects when called with a
        // negative id.
        values.put("state", 0);
        values.put("topic", model.getTopicid());
        return sqlHelper.insert("momentTable", null, values);
    }


    /**
     * 保存moment的媒体信息
     *
     * @param data
     * @param momentid
     */
    public synchronized void saveMomentMediaTask(ArrayList<MediaModel> data, long momentid) {
        // All media of one moment go into one transaction. An exception part way through skips
        // setTransactionSuccessful, so endTransaction rolls back the whole batch.
        sqlHelper = database.getWritableDatabase();
        try {
            sqlHelper.beginTransaction();
            ContentValues values = new ContentValues();
            for (MediaModel media : data) {
                // One ContentValues object is reused and cleared for each item, so no column
                // carries over from one media row to the next.
                values.clear();
                values.put("isVideo", media.isVideo() ? 1 : 0);
                values.put("filePath", media.getFilePath());
                values.put("cover", media.getCover());
                // Every media row starts at status 0, the value getNeedMediaUpload looks for.
                values.put("status", 0);
                values.put("momentId", momentid);
                sqlHelper.insert("mediaTable", null, values);
            }
            sqlHelper.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqlHelper.endTransaction();
        }
    }

    /**
     * Returns the oldest media of the moment still at status 0, by lowest _id, or null when none
     * is left.
     */
    public synchronized MediaModel getNeedMediaUpload(long momentid) {
        sqlHelper = database.getReadableDatabase();
        Cursor cursor = null;
        MediaModel media = null;
        try {
            // Ordering by _id ascending makes the media come back in the order saveMomentMediaTask
            // inserted them.
            cursor = sqlHelper.query("mediaTable", null, "momentId=? and status=?", new String[]{String.valueOf(momentid), String.valueOf(0)}, "", "", "_id asc");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                media = new MediaModel();
                media.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                media.setCover(cursor.getString(cursor.getColumnIndex("cover")));
                media.setFilePath(cursor.getString(cursor.getColumnIndex("filePath")));
                media.setVideo(cursor.getInt(cursor.getColumnIndex("isVideo")) == 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return media;
    }

    /**
     * Returns the number of media rows for the moment as a double, so 3 rows give 3.0. A failed
     * query gives 0.
     */
    public synchronized double getMediaNumber(long momentNote) {
        double percent = 0;
        sqlHelper = database.getReadableDatabase();
        Cursor cursor = null;
        try {
            StringBuilder selection = new StringBuilder("select count(*) from ").append("mediaTable")
                    .append(" where momentId =").append(momentNote);
            cursor = sqlHelper.rawQuery(selection.toString(), null);
            double count = 0;
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    count = cursor.getDouble(0);
                }
            }
            percent = count;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return percent;
    }

    /**
     * Sets the status of the media row with this id and returns true when a row changed.
     */
    public synchronized boolean updateMediaState(MediaModel media, int state) {
        boolean isOk = false;
        sqlHelper = database.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Status 2 also stores the model's current file path, so the path must be set on the model
        // before this call.
        if (state == 2) {
            values.put("filePath", media.getFilePath());
        }
        // Video media always have their cover rewritten from the model, whatever the status.
        if (media.isVideo()) {
            values.put("cover", media.getCover());
        }
        values.put("status", state);
        int row = sqlHelper.update("mediaTable", values, "_id=?", new String[]{String.valueOf(media.getId())});
        if (row > 0) {
            isOk = true;
        }
        return isOk;
    }

    /**
     * 更新moment状态
     *
     * @param momentid
     * @param state
     * @return
     */
    public synchronized boolean updateMomentState(long momentid, int state) {
        // Returns true when a moment row with this id exists and its state was written.
        boolean isOk = false;
        sqlHelper = database.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("state", state);
        int row = sqlHelper.update("momentTable", values, "_id=?", new String[]{String.valueOf(momentid)});
        if (row > 0) {
            isOk = true;
        }
        return isOk;
    }


    /**
     * 获取一条灵感
     *
     * @param momentid
     * @return
     */
    public synchronized MomentTaskModel getNeedUploadMoment(long momentid) {
        // Returns one moment in full, or null when none matches.
        sqlHelper = database.getReadableDatabase();
        Cursor cursor = null;
        MomentTaskModel moment = null;
        try {
            // An id of 0 or higher selects that exact row whatever its state; -1 or lower selects
            // the oldest row in state 0. For example, 7 returns row 7, and -1 returns the lowest
            // _id still in state 0.
            String selection = momentid > -1 ? "_id=?" : "state=?";
            String[] selectionArgs = momentid > -1 ? new String[]{String.valueOf(momentid)} : new String[]{String.valueOf(0)};
            cursor = sqlHelper.query("momentTable", null, selection, selectionArgs, "", "", "_id asc");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                moment = new MomentTaskModel();
                moment.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                moment.setType(cursor.getInt(cursor.getColumnIndex("sendtype")));
                moment.setText(cursor.getString(cursor.getColumnIndex("content")));
                moment.setTopicid(cursor.getString(cursor.getColumnIndex("topic")));
                moment.setCity(cursor.getString(cursor.getColumnIndex("city")));
                moment.setPosition(cursor.getString(cursor.getColumnIndex("position")));
                moment.setAddress(cursor.getString(cursor.getColumnIndex("location")));
                moment.setLineId(cursor.getString(cursor.getColumnIndex("lineId")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return moment;
    }

    /**
     * 查询所有媒体是否处理完
     *
     * @param momentid
     * @return
     */
    public synchronized boolean getMediaState(long momentid) {
        // Starts as true, so a moment with no media at all, or a failed query, also reports true.
        boolean over = true;
        sqlHelper = database.getReadableDatabase();
        Cursor cursor = null;
        try {
            // Counts the media of the moment whose status is not 2. The id is a long spliced in as
            // a plain number.
            StringBuilder selection = new StringBuilder("select count(*) from mediaTable where ")
                    .append("momentId=" + momentid).append(" and ")
                    .append("status !=2");
            cursor = sqlHelper.rawQuery(selection.toString(), null);
            int count = 0;
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
            }
            // One unfinished media row is enough to report false.
            if (count > 0) {
                over = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return over;
    }

    /**
     * Returns the file path of the moment's first media (lowest _id), or an empty string when it
     * has none.
     */
    public synchronized String getMediaPath(long momentid) {
        String loc = "";
        sqlHelper = database.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = sqlHelper.query("mediaTable", null, "momentId=?", new String[]{String.valueOf(momentid)}, "", "", "_id asc");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                loc = cursor.getString(cursor.getColumnIndex("filePath"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return loc;
    }

    public synchronized void delMomentTask(long momentid) {

        // Removes the moment and all its media using the same id argument. The media files on disk
        // are not touched here.
        sqlHelper = database.getWritableDatabase();
        String[] selectionArgs = new String[]{String.valueOf(momentid)};
        sqlHelper.delete("momentTable", "_id=?", selectionArgs);
        sqlHelper.delete("mediaTable", "momentId=?", selectionArgs);
    }

    /**
     * 地区信息插入数据库
     *
     * @param id
     * @param areaId
     * @param areaName
     */
    public synchronized void insertArea(String id, String areaId, String areaName) {
        // Inserts one area row. Integer.parseInt throws NumberFormatException for ids that are not
        // decimal integers, and the exception reaches the caller.
        sqlHelper = database.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The first argument is stored as parentId and the second as areaId; fillAreaTable passes
        // its line fields in that swapped order.
        values.put("parentId", Integer.parseInt(id));
        values.put("areaId", Integer.parseInt(areaId));
        values.put("areaName", areaName);
        sqlHelper.insert("areaTable", null, values);
    }

    /**
     * 地区表为空时从 res/raw/area.txt 填入（每行 "地区Id,父地区Id,名称"，GB/T 2260 代码，省的父Id为0）
     */
    private void fillAreaTable() {
        // Called only from queryAreaById and queryAreaNameById, which are synchronized, so the
        // import runs under the helper's lock even though this method is not synchronized.
        sqlHelper = database.getWritableDatabase();
        // Any existing row skips the import, so the raw file is read only while areaTable is
        // empty.
        if (DatabaseUtils.queryNumEntries(sqlHelper, "areaTable") > 0) return;
        // All inserts share one transaction. An IOException, or a NumberFormatException that
        // escapes the catch, means setTransactionSuccessful never runs, and the finally block
        // rolls every row back.
        sqlHelper.beginTransaction();
        // try-with-resources closes the reader, and with it the raw resource stream, whether or
        // not the loop finishes.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                SportsChinaApplication.getContext().getResources().openRawResource(R.raw.area), "UTF-8"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                // Limit 3 keeps any commas after the second inside the name. A line with fewer
                // than two commas throws ArrayIndexOutOfBoundsException, which is not caught here.
                String[] area = line.split(",", 3);
                // For example, the line "12,1,Name" stores parentId 1, areaId 12 and areaName
                // "Name".
                insertArea(area[1], area[0], area[2]);
            }
            sqlHelper.setTransactionSuccessful();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            sqlHelper.endTransaction();
        }
    }

    /**
     * 通过父地区Id查询子地区信息
     *
     * @param id
     */
    public synchronized List<CountryModel> queryAreaById(String id) {
        // Fills the table on first use, then lists the children of a parent area. Returns null
        // when the parent has no children.
        fillAreaTable();
        sqlHelper = database.getReadableDatabase();
        List<CountryModel> countryModels = null;
        String[] selectionArgs = new String[]{id};
        Cursor cursor = null;
        try {
            // Grouping by areaId makes each child appear once even if the file listed it twice.
            cursor = sqlHelper.query("areaTable", null, "parentId=?", selectionArgs, "areaId", "", "");
            if (cursor != null && cursor.getCount() > 0) {
                countryModels = new ArrayList<>();
                while (cursor.moveToNext()) {
                    CountryModel countryModel = new CountryModel();
                    countryModel.setAreaName(cursor.getString(cursor.getColumnIndex("areaName")));
                    countryModel.setAreaId("" + cursor.getInt(cursor.getColumnIndex("areaId")));
                    countryModels.add(countryModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return countryModels;
    }

    public synchronized String queryAreaNameById(String id) {
        // An empty id returns "" before any database work.
        if (TextUtils.isEmpty(id)) return "";
        fillAreaTable();
        String areaName = "";
        sqlHelper = database.getReadableDatabase();
        // A closed handle also gives an empty string instead of a query error.
        if (!sqlHelper.isOpen()) return "";
        String[] colums = new String[]{"areaName"};
        String[] selectionArgs = new String[]{id};
        Cursor cursor = null;
        try {
            cursor = sqlHelper.query("areaTable", colums, "areaId=?", selectionArgs, "areaId", "", "");
            if (cursor != null && cursor.getCount() > 0) {
                // With several matching rows the loop keeps the last name read; no row leaves the
                // empty default.
                while (cursor.moveToNext()) {
                    areaName = cursor.getString(cursor.getColumnIndex("areaName"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return areaName;
    }

    /**
     * 查询数据库中是否存在表
     *
     * @param tableName
     * @return
     */
    public synchronized boolean sqlTableIsExist(String tableName) {
        // Checks sqlite_master for a table with that name.
        sqlHelper = database.getReadableDatabase();
        Cursor cursor = null;
        boolean result = false;
        String sql = "select count(*) as c from Sqlite_master where type ='table' and name =? ";
        // The name is trimmed before lookup. A null name throws NullPointerException here, before
        // the try block.
        String[] selectionArgs = new String[]{tableName.trim()};
        try {
            cursor = sqlHelper.rawQuery(sql, selectionArgs);
            if (cursor.moveToFirst() && cursor.getInt(0) > 0) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 登录后进行有id赋值
     *
     * @param uid
     */
    public synchronized void updateStepList(int uid) {
        // Gives every step row recorded while logged out (uid 0) the new uid, with one update per
        // row id.
        try {
            ArrayList<StepModel> stepList = getNoIdStepList();
            // A null or empty list means no logged-out rows exist, so nothing is written.
            if (stepList == null || stepList.isEmpty()) return;
            String[] sqlID = new String[stepList.size()];
            for (int i = 0; i < stepList.size(); i++) {
                sqlID[i] = "";
                sqlID[i] += stepList.get(i).getId();
            }
            sqlHelper = database.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("uid", uid);
            // Each id is updated on its own. An exception stops the loop, leaves earlier rows
            // already changed, and is printed by the catch below.
            for (String id : sqlID) {
                sqlHelper.update("stepTable", values, "_id=?", new String[]{id});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored step count for the date and current user, or 0 when there is none. Unlike
     * makeStep it applies no abs.
     */
    public synchronized int getStep(String today) {
        sqlHelper = database.getReadableDatabase();
        UserModel userModel = CommonUtils.getUserModel();
        int uid = userModel == null ? 0 : userModel.getUid();
        String[] selectionArgs = new String[]{today, String.valueOf(uid)};
        String[] columns = new String[]{"step"};
        Cursor cursor = null;
        int step = 0;
        try {
            cursor = sqlHelper.query("stepTable", columns, "date=? and uid=?", selectionArgs, "", "", "");
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    step = cursor.getInt(cursor.getColumnIndex("step"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return step;
    }

    public synchronized void saveRunSourceInfo(String lineId, String data) {
        // An empty line id or empty data stores nothing.
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(lineId)) {
            return;
        }
        sqlHelper = database.getWritableDatabase();
        sqlHelper.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("gameId", lineId);
        values.put("info", data);
        sqlHelper.insert("runsourceInfo", null, values);
        sqlHelper.setTransactionSuccessful();
        sqlHelper.endTransaction();
    }

    /**
     * Returns the info text for a line, or null when none is stored.
     */
    public synchronized String getRunSourceInfo(String lineId) {
        sqlHelper = database.getReadableDatabase();
        String orunData = null;
        StringBuilder selection = new StringBuilder("gameId").append("=?");
        String[] selectionArgs = new String[]{lineId};
        Cursor cursor = null;
        try {
            cursor = sqlHelper.query("runsourceInfo", null, selection.toString(), selectionArgs, "", "", "_id asc");
            if (cursor != null && cursor.getCount() > 0) {
                // The loop runs through every row in _id order and keeps the last, so the most
                // recently inserted copy wins when saveRunSourceInfo appended several.
                while (cursor.moveToNext()) {
                    orunData = cursor.getString(cursor.getColumnIndex("info"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return orunData;
    }

    public synchronized boolean haveBgUrl(String lineId) {
        // Returns false only when the stored info parses as JSON and has a non-empty bg_url. An
        // empty line id, missing info, a missing or empty bg_url, or unparsable JSON all give
        // true.
        if (TextUtils.isEmpty(lineId)) return true;
        String info = getRunSourceInfo(lineId);
        JSONObject json_data;
        try {
            if (!TextUtils.isEmpty(info)) {
                json_data = new JSONObject(info);
                String url = json_data.optString("bg_url");
                // optString returns an empty string for a missing key, so a missing key and an
                // empty value lead to the same branch.
                if (TextUtils.isEmpty(url)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    public synchronized void delRunSourceInfo(String lineId) {
        try {
            // Removes every stored info row for the line. An empty id does nothing.
            if (TextUtils.isEmpty(lineId)) return;
            sqlHelper = database.getWritableDatabase();
            StringBuilder builder = new StringBuilder("gameId").append("=?");
            String[] selectionArgs = new String[]{lineId};
            sqlHelper.delete("runsourceInfo", builder.toString(), selectionArgs);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public synchronized boolean isExistRunDataByLineId(String lineId) {
        // Looks in dotInfo, the table that saveDotInfo fills, for any point of the line.
        sqlHelper = database.getReadableDatabase();
        boolean isExist = false;
        StringBuilder selection = new StringBuilder("gameId").append("=?");
        String[] selectionArgs = new String[]{lineId};
        Cursor cursor = null;
        try {
            cursor = sqlHelper.query("dotInfo", null, selection.toString(), selectionArgs, "", "", "_id asc");
            if (cursor != null && cursor.getCount() > 0) {
                isExist = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isExist;
    }

    public synchronized boolean isExistRunStatusDataByFId(String fid) {
        // Looks in dotStatusInfo, the table that saveDotStatusInfo fills, for any status row of
        // the run.
        sqlHelper = database.getReadableDatabase();
        boolean isExist = false;
        StringBuilder selection = new StringBuilder("fid").append("=?");
        String[] selectionArgs = new String[]{fid};
        Cursor cursor = null;
        try {
            cursor = sqlHelper.query("dotStatusInfo", null, selection.toString(), selectionArgs, "", "", "_id asc");
            if (cursor != null && cursor.getCount() > 0) {
                isExist = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isExist;
    }

    public synchronized void saveDotInfo(List<OrunPointModel> data, String lineId) {
        // A null or empty list, or an empty line id, stores nothing.
        if (data == null || data.isEmpty() || TextUtils.isEmpty(lineId)) return;
        sqlHelper = database.getWritableDatabase();
        sqlHelper.beginTransaction();
        // One Gson instance serializes the nested objects of every point, and getPointList reads
        // them back with matching TypeTokens.
        Gson gson = new Gson();
        for (OrunPointModel orunPointModel : data) {
            ContentValues values = new ContentValues();
            values.put("gameId", lineId);
            values.put("pointid", orunPointModel.getId());
            values.put("type", orunPointModel.getType());
            values.put("order_index", orunPointModel.getOrder());
            values.put("playtype", orunPointModel.getPlay_type());
            values.put("file", orunPointModel.getFile());
            values.put("alias", orunPointModel.getAlias());
            values.put("desc", orunPointModel.getDesc());
            values.put("clue", orunPointModel.getClue());
            values.put("title", orunPointModel.getTitle());
            values.put("content", orunPointModel.getContent());
            values.put("original_lat", orunPointModel.lat);
            values.put("original_lng", orunPointModel.lng);
            // pic, clock_type, must_pass and qrcode pass through string concatenation, so a null
            // value would be stored as the text "null", not as SQL NULL.
            values.put("pic", orunPointModel.getPic() + "");
            values.put("clock_type", orunPointModel.getClock_type() + "");
            values.put("must_pass", orunPointModel.getMust_pass() + "");
            values.put("qrcode", orunPointModel.getQrcode() + "");
            values.put("score", orunPointModel.getScore());
            values.put("radius", orunPointModel.getRadius());
            values.put("code", orunPointModel.getCode());
            values.put("alt", orunPointModel.getAlt());
            values.put("is_team", orunPointModel.getIs_team());


            // Null nested objects are stored as SQL NULL and come back empty in getPointList, so
            // the model keeps its default for them.
            values.put("hint", orunPointModel.hint == null ? null : gson.toJson(orunPointModel.hint));
            values.put("ads", orunPointModel.getAds() == null ? null : gson.toJson(orunPointModel.getAds()));

            values.put("pos_info", orunPointModel.pos_info == null ? null : gson.toJson(orunPointModel.pos_info));
            values.put("audio", orunPointModel.audio == null ? null : gson.toJson(orunPointModel.audio));
            values.put("seal", orunPointModel.seal == null ? null : gson.toJson(orunPointModel.seal));
            values.put("icon_info", orunPointModel.icon_info == null ? null : gson.toJson(orunPointModel.icon_info));

            values.put("base_info", orunPointModel.getBasic_info() == null ? null : gson.toJson(orunPointModel.getBasic_info()));
            values.put("task_info", orunPointModel.getTask_info() == null ? null : gson.toJson(orunPointModel.getTask_info()));
            values.put("failed_plans", orunPointModel.failed_plans == null ? null : gson.toJson(orunPointModel.failed_plans));
            values.put("questions", orunPointModel.getQuestions() == null ? null : gson.toJson(orunPointModel.getQuestions()));

            // Nothing is replaced: saving the same line twice stores its points twice, and
            // getPointList would then return both copies unless delPointList runs first.
            sqlHelper.insert("dotInfo", null, values);
        }
        sqlHelper.setTransactionSuccessful();
        sqlHelper.endTransaction();
    }

    public synchronized ArrayList<OrunPointModel> getPointList(String lineId) {
        // Returns null for an empty line id or a line with no stored points.
        if (TextUtils.isEmpty(lineId)) return null;
        sqlHelper = database.getReadableDatabase();
        // The reads run inside a transaction that is marked successful only after every row has
        // been parsed. endTransaction in the finally block ends it either way.
        sqlHelper.beginTransaction();
        ArrayList<OrunPointModel> list = null;
        StringBuilder selection = new StringBuilder("gameId").append("=?");
        String[] selectionArgs = new String[]{lineId};
        Cursor cursor = null;
        try {
            cursor = sqlHelper.query("dotInfo", null, selection.toString(), selectionArgs, "", "", "_id asc");
            if (cursor != null && cursor.getCount() > 0) {
                list = new ArrayList<>();
                Gson gson = new Gson();
                while (cursor.moveToNext()) {
                    OrunPointModel orunPointModel = new OrunPointModel();
                    orunPointModel.setId(cursor.getString(cursor.getColumnIndex("pointid")));
                    orunPointModel.setIs_team(cursor.getInt(cursor.getColumnIndex("is_team")));
                    orunPointModel.setLineid(cursor.getString(cursor.getColumnIndex("gameId")));
                    orunPointModel.setOrder(cursor.getString(cursor.getColumnIndex("order_index")));
                    orunPointModel.setType(cursor.getString(cursor.getColumnIndex("type")));
                    orunPointModel.setAlt(cursor.getString(cursor.getColumnIndex("alt")));
                    orunPointModel.setPic(cursor.getString(cursor.getColumnIndex("pic")));
                    orunPointModel.setPlay_type(cursor.getString(cursor.getColumnIndex("playtype")));
                    orunPointModel.setFile(cursor.getString(cursor.getColumnIndex("file")));
                    orunPointModel.setAlias(cursor.getString(cursor.getColumnIndex("alias")));
                    orunPointModel.lat = cursor.getString(cursor.getColumnIndex("original_lat"));
                    orunPointModel.lng = cursor.getString(cursor.getColumnIndex("original_lng"));
                    orunPointModel.setClock_type(cursor.getString(cursor.getColumnIndex("clock_type")));
                    orunPointModel.setMust_pass(cursor.getString(cursor.getColumnIndex("must_pass")));
                    orunPointModel.setQrcode(cursor.getString(cursor.getColumnIndex("qrcode")));
                    orunPointModel.setScore(cursor.getString(cursor.getColumnIndex("score")));
                    orunPointModel.setRadius(cursor.getString(cursor.getColumnIndex("radius")));
                    orunPointModel.setCode(cursor.getString(cursor.getColumnIndex("code")));
                    orunPointModel.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
                    orunPointModel.setClue(cursor.getString(cursor.getColumnIndex("clue")));
                    orunPointModel.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    orunPointModel.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    String questions = cursor.getString(cursor.getColumnIndex("questions"));
                    if (!TextUtils.isEmpty(questions)) {
                        // questions and hint are lists, so Gson needs a parameterized TypeToken to
                        // build element objects instead of generic maps.
                        List<RunQuestionModel> questionData = gson.fromJson(questions, new TypeToken<ArrayList<RunQuestionModel>>() {
                        }.getType());
                        orunPointModel.setQuestions(questionData);
                    }


                    String ads = cursor.getString(cursor.getColumnIndex("ads"));
                    if (!TextUtils.isEmpty(ads)) {
                        // Each JSON column is parsed only when present. The TypeToken matches the
                        // type that saveDotInfo serialized for that column.
                        OrunPointModel.AdsBean adsBean = gson.fromJson(ads, new TypeToken<OrunPointModel.AdsBean>() {
                        }.getType());
                        orunPointModel.setAds(adsBean);
                    }

                    String dot_pos = cursor.getString(cursor.getColumnIndex("pos_info"));
                    if (!TextUtils.isEmpty(dot_pos)) {
                        orunPointModel.pos_info = new Gson().fromJson(dot_pos, new TypeToken<OrunPointModel.PosInfo>() {
                        }.getType());
                    }


                    String jsonAudio = cursor.getString(cursor.getColumnIndex("audio"));
                    if (!TextUtils.isEmpty(jsonAudio)) {
                        orunPointModel.audio = gson.fromJson(jsonAudio, new TypeToken<AudioBean>() {
                        }.getType());
                    }

                    String jsonHint = cursor.getString(cursor.getColumnIndex("hint"));
                    if (!TextUtils.isEmpty(jsonHint)) {
                        orunPointModel.hint = gson.fromJson(jsonHint, new TypeToken<ArrayList<OrunPointModel.HintModel>>() {
                        }.getType());
                    }

                    String seal = cursor.getString(cursor.getColumnIndex("seal"));
                    if (!TextUtils.isEmpty(seal)) {
                        orunPointModel.seal = gson.fromJson(seal, new TypeToken<OrunPointModel.Seal>() {
                        }.getType());
                    }

                    String base_info = cursor.getString(cursor.getColumnIndex("base_info"));
                    if (!TextUtils.isEmpty(base_info)) {
                        orunPointModel.setBasic_info(gson.fromJson(base_info, new TypeToken<BaseInfoModel>() {
                        }.getType()));
                    }
                    String task_info = cursor.getString(cursor.getColumnIndex("task_info"));
                    if (!TextUtils.isEmpty(task_info)) {
                        orunPointModel.setTask_info(gson.fromJson(task_info, new TypeToken<OrunPointModel.TaskInfo>() {
                        }.getType()));
                    }

                    String icon_info = cursor.getString(cursor.getColumnIndex("icon_info"));
                    if (!TextUtils.isEmpty(icon_info)) {
                        orunPointModel.icon_info = gson.fromJson(icon_info, new TypeToken<OrunPointModel.IconInfo>() {
                        }.getType());
                    }

                    String plans = cursor.getString(cursor.getColumnIndex("failed_plans"));

                    if (!TextUtils.isEmpty(plans)) {
                        orunPointModel.failed_plans = gson.fromJson(plans, new TypeToken<OrunPointModel.FailedPlan>() {
                        }.getType());
                    }

                    list.add(orunPointModel);
                }

            }
            // Reached only after every row parsed without throwing.
            sqlHelper.setTransactionSuccessful();
        } catch (Exception e) {
            // A parse error in any row is printed, and the points built so far are returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            sqlHelper.endTransaction();
        }
        return list;
    }

    public synchronized void delPointList(String lineId) {
        // Removes every stored point of the line. An empty id does nothing.
        if (TextUtils.isEmpty(lineId)) return;
        sqlHelper = database.getWritableDatabase();
        StringBuilder builder = new StringBuilder("gameId").append("=?");
        String[] selectionArgs = new String[]{lineId};
        sqlHelper.delete("dotInfo", builder.toString(), selectionArgs);
    }


    public synchronized void saveDotStatusInfo(List<RunPointStatusModel> data, String fid) {
        // A null or empty list, or an empty run id, stores nothing.
        if (data == null || data.isEmpty() || TextUtils.isEmpty(fid)) return;
        sqlHelper = database.getWritableDatabase();
        sqlHelper.beginTransaction();
        Gson gson = new Gson();
        for (RunPointStatusModel pointStatusModel : data) {
            ContentValues values = new ContentValues();
            // Every row is tagged with the same run id; lineId comes from each status model. The
            // height column is not written here, and updateRunPointStatus is the method that sets
            // it.
            values.put("fid", fid);
            values.put("pointId", pointStatusModel.pid);
            values.put("team_id", pointStatusModel.teamId);
            values.put("gameId", pointStatusModel.lineId);
            values.put("state", pointStatusModel.state);
            values.put("clock_lat", pointStatusModel.clockLat);
            values.put("clock_lng", pointStatusModel.clocklng);
            values.put("step", pointStatusModel.step);
            values.put("city", pointStatusModel.city);
            values.put("makeTime", pointStatusModel.ctime);
            values.put("interval", pointStatusModel.interval);
            values.put("distance", pointStatusModel.distance);
            values.put("calories", pointStatusModel.calories);
            values.put("last_clock", pointStatusModel.lastClock);
            values.put("isclock", pointStatusModel.isClock);
            values.put("hint_status", pointStatusModel.hintStatus);
            values.put("answerscore", pointStatusModel.answerScore);
            values.put("gamescore", pointStatusModel.gameScore);
            values.put("question", pointStatusModel.question);
            // The audit bean is stored as Gson JSON, or as SQL NULL when absent, and
            // getPointStatusList parses it back.
            values.put("media_audit", pointStatusModel.mediaAuditBean == null ? null : gson.toJson(pointStatusModel.mediaAuditBean));

            sqlHelper.insert("dotStatusInfo", null, values);
        }
        sqlHelper.setTransactionSuccessful();
        sqlHelper.endTransaction();
    }

    public synchronized List<RunPointStatusModel> getPointStatusList(String fid) {
        // The list is created up front, so this method returns an empty list, never null, for an
        // empty id, no rows, or a failure before the first row.
        List<RunPointStatusModel> list = new ArrayList<>();
        if (TextUtils.isEmpty(fid)) return list;
        sqlHelper = database.getReadableDatabase();
        // As in getPointList, the reads share one transaction that is committed only when every
        // row parsed.
        sqlHelper.beginTransaction();
        StringBuilder selection = new StringBuilder("fid").append("=?");
        String[] selectionArgs = new String[]{fid};
        Cursor cursor = null;
        try {
            cursor = sqlHelper.query("dotStatusInfo", null, selection.toString(), selectionArgs, "", "", "_id asc");
            Gson gson = new Gson();
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    RunPointStatusModel pointStatus = new RunPointStatusModel();
                    pointStatus.fid = cursor.getString(cursor.getColumnIndex("fid"));
                    pointStatus.pid = cursor.getString(cursor.getColumnIndex("pointId"));
                    pointStatus.teamId = cursor.getString(cursor.getColumnIndex("team_id"));
                    pointStatus.ctime = cursor.getLong(cursor.getColumnIndex("makeTime"));
                    pointStatus.interval = cursor.getLong(cursor.getColumnIndex("interval"));
                    pointStatus.clockLat = cursor.getString(cursor.getColumnIndex("clock_lat"));
                    pointStatus.clocklng = cursor.getString(cursor.getColumnIndex("clock_lng"));
                    pointStatus.distance = cursor.getDouble(cursor.getColumnIndex("distance"));
                    pointStatus.calories = cursor.getDouble(cursor.getColumnIndex("calories"));
                    pointStatus.step = cursor.getInt(cursor.getColumnIndex("step"));
                    pointStatus.city = cursor.getString(cursor.getColumnIndex("city"));
                    pointStatus.state = cursor.getInt(cursor.getColumnIndex("state"));
                    pointStatus.height = cursor.getDouble(cursor.getColumnIndex("height"));
                    pointStatus.lastClock = cursor.getInt(cursor.getColumnIndex("last_clock"));
                    pointStatus.hintStatus = cursor.getString(cursor.getColumnIndex("hint_status"));
                    pointStatus.isClock = cursor.getInt(cursor.getColumnIndex("isclock"));
                    pointStatus.answerScore = cursor.getInt(cursor.getColumnIndex("answerscore"));
                    pointStatus.gameScore = cursor.getInt(cursor.getColumnIndex("gamescore"));
                    pointStatus.question = cursor.getString(cursor.getColumnIndex("question"));
                    pointStatus.lineId = cursor.getString(cursor.getColumnIndex("gameId"));
                    String media_audit = cursor.getString(cursor.getColumnIndex("media_audit"));
                    if (!TextUtils.isEmpty(media_audit)) {
                        pointStatus.mediaAuditBean = gson.fromJson(media_audit, new TypeToken<CPMediaAuditBean>() {
                        }.getType());
                    }
                    list.add(pointStatus);

                }
            }
            sqlHelper.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            sqlHelper.endTransaction();
        }
        return list;
    }

    public synchronized void updateRunPointStatus(RunPointStatusModel pointStatus, String fid) {
        // Overwrites the status row matched by point id and run id. fid, pointId and gameId are
        // not changed.
        sqlHelper = database.getWritableDatabase();
        sqlHelper.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("team_id", pointStatus.teamId);
        values.put("clock_lat", pointStatus.clockLat);
        values.put("clock_lng", pointStatus.clocklng);
        values.put("makeTime", pointStatus.ctime);
        values.put("interval", pointStatus.interval);
        values.put("step", pointStatus.step);
        values.put("city", pointStatus.city);
        values.put("calories", pointStatus.calories);
        values.put("distance", pointStatus.distance);
        values.put("state", pointStatus.state);
        values.put("last_clock", pointStatus.lastClock);
        values.put("height", pointStatus.height);
        values.put("isclock", pointStatus.isClock);
        values.put("answerscore", pointStatus.answerScore);
        values.put("gamescore", pointStatus.gameScore);
        values.put("question", pointStatus.question);
        values.put("hint_status", pointStatus.hintStatus);
        values.put("media_audit",
                pointStatus.mediaAuditBean == null ? null : new Gson().toJson(pointStatus.mediaAuditBean));
        // Arguments follow the selection order: pointId first, then fid.
        String[] values2 = new String[]{pointStatus.pid, fid};
        try {
            // The update runs in its own transaction and is committed only if it does not throw.
            sqlHelper.update("dotStatusInfo", values, "pointId=? and fid=?", values2);
            sqlHelper.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqlHelper.endTransaction();
        }
    }

    public synchronized void delPointStatusList(String fid) {
        // Removes every status row of the run. An empty id does nothing.
        if (TextUtils.isEmpty(fid)) return;
        sqlHelper = database.getWritableDatabase();
        String[] values = new String[]{fid};
        sqlHelper.delete("dotStatusInfo", "fid=?", values);
    }

    public synchronized void addSomeOnePointStatus(String kid, String drawId) {
        // Deletes the dotStatusInfo row whose fid is kid and whose pointId is drawId. Empty input
        // does nothing.
        if (TextUtils.isEmpty(kid) || TextUtils.isEmpty(drawId)) return;
        sqlHelper = database.getWritableDatabase();
        String[] values = new String[]{kid, drawId};
        sqlHelper.delete("dotStatusInfo", "fid=? and pointId=?", values);
    }

    public synchronized void delSomeOnePointStatus(String fid, String drawId) {
        // Deletes the status row of one point in one run. Empty input does nothing.
        if (TextUtils.isEmpty(fid) || TextUtils.isEmpty(drawId)) return;
        sqlHelper = database.getWritableDatabase();
        String[] values = new String[]{fid, drawId};
        sqlHelper.delete("dotStatusInfo", "fid=? and pointId=?", values);
    }

    public synchronized void savePathDot(PathDotModel dotModel) {
        // Appends one traced point for the run id returned by getKid. No row is replaced.
        sqlHelper = database.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("fid", dotModel.getKid());
        // Numbers are stored as DecimalFormat text: height, distance and speed with two decimals,
        // coordinates with six.
        values.put("height", dfh.format(dotModel.getHeight()));
        values.put("lat", df.format(dotModel.getLat()));
        values.put("lng", df.format(dotModel.getLng()));
        // The model's time is divided by 1000 before it is stored. getLatestPath orders by this
        // stored value.
        values.put("time", dotModel.getTime() / 1000);
        // The step count comes from the static StepDetector.CURRENT_STEP when the point is saved,
        // not from the model.
        values.put("step", StepDetector.CURRENT_STEP);
        values.put("distance", dfh.format(dotModel.getDistance()));
        values.put("speed", dfh.format(dotModel.getSpeed()));
        values.put("tostartcosttime", dotModel.getToStartCostTime());
        values.put("tostartdistance", dotModel.getToStartDistance());
        values.put("toprecosttime", dotModel.getToPreCostTime());
        sqlHelper.insert("makeDotTable", "", values);
    }

    public synchronized PathDotModel getLatestPath(String gameId) {
        // The literal string "null" is treated like an empty id and returns null.
        if (TextUtils.isEmpty(gameId) || "null".equals(gameId)) return null;
        sqlHelper = database.getReadableDatabase();
        PathDotModel path = null;
        Cursor cursor = null;
        try {
            StringBuilder selection = new StringBuilder("fid").append("=?");
            String[] selectionArgs = new String[]{gameId};
            // Ordering by time descending makes the first row the newest dot of the run.
            cursor = sqlHelper.query("makeDotTable", null, selection.toString(), selectionArgs, "", "", "time desc");
            if ((cursor != null) && (cursor.getCount() > 0)) {
                if (cursor.moveToFirst()) {
                    path = makePathDot(cursor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    private synchronized PathDotModel makePathDot(Cursor cursor) {
        // Reads the formatted text columns back as numbers, so the stored "12.35" becomes 12.35.
        PathDotModel path = new PathDotModel();
        path.setKid(cursor.getString(cursor.getColumnIndex("fid")));
        path.setStep(cursor.getInt(cursor.getColumnIndex("step")));
        path.setHeight(cursor.getDouble(cursor.getColumnIndex("height")));
        path.setLat(cursor.getDouble(cursor.getColumnIndex("lat")));
        path.setLng(cursor.getDouble(cursor.getColumnIndex("lng")));
        path.setTime(cursor.getLong(cursor.getColumnIndex("time")));
        path.setDistance(cursor.getDouble(cursor.getColumnIndex("distance")));
        path.setSpeed(cursor.getDouble(cursor.getColumnIndex("speed")));
        path.setToStartCostTime(cursor.getString(cursor.getColumnIndex("tostartcosttime")));
        path.setToStartDistance(cursor.getString(cursor.getColumnIndex("tostartdistance")));
        path.setToPreCostTime(cursor.getString(cursor.getColumnIndex("toprecosttime")));
        return path;
    }

    public synchronized String makeTraceFile(String gameId) {
        // Builds one line per path dot and saves the text under the run id. Returns the saved
        // path, or an empty string when the run has no dots or something throws.
        StringBuilder data = new StringBuilder();
        Cursor cursor = null;
        String fileSting = "";
        try {
            // Uses sqlHelper as left by an earlier call. If no call has set it yet, the
            // NullPointerException is caught and the result is empty.
            cursor = sqlHelper.query("makeDotTable", null, "fid=?", new String[]{gameId}, "", "", "");
            // No order is given, so lines follow SQLite's row order. A dot could give
            // "1700,120.5,31.2,15.3,12.35,5,600,4.2".
            if (cursor != null && cursor.getCount() > 0) {
                //time+经度+纬度+高度+距离+距上点用时+距起点用时+速度
                while (cursor.moveToNext()) {
                    data.append(cursor.getString(cursor.getColumnIndex("time")) + ",");

                    data.append(cursor.getString(cursor.getColumnIndex("lng")) + ",");
                    data.append(cursor.getString(cursor.getColumnIndex("lat")) + ",");

                    data.append(cursor.getString(cursor.getColumnIndex("height")) + ",");

                    data.append(cursor.getString(cursor.getColumnIndex("distance")) + ",");
                    data.append(cursor.getString(cursor.getColumnIndex("toprecosttime")) + ",");

                    data.append(cursor.getString(cursor.getColumnIndex("tostartcosttime")) + ",");
                    data.append(cursor.getString(cursor.getColumnIndex("speed")) + "\n");

                }
                // The file is written only when there is at least one dot.
                fileSting = FileUtils.saveFile(data.toString(), gameId);
            }
        } catch (Exception e) {
            // The result is reset so that a failure inside saveFile also yields an empty string.
            fileSting = "";
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return fileSting;
    }

    public synchronized boolean haveTrace(String lineId) {
        // An empty id reports no trace without querying.
        if (TextUtils.isEmpty(lineId)) return false;
        sqlHelper = database.getReadableDatabase();
        boolean bool = false;
        Cursor cursor = null;
        try {
            // count(*) always returns one row, so the result depends only on whether the count is
            // above zero.
            String sql = "select count(*) from makeDotTable where fid=?";
            cursor = sqlHelper.rawQuery(sql, new String[]{lineId});
            if ((cursor != null) && (cursor.getCount() > 0)) {
                cursor.moveToFirst();
                int value = cursor.getInt(0);
                bool = (value > 0);
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return bool;
    }

    public synchronized double getAltitude(String gameId) {
        // Adds the absolute height change between consecutive dots in time order, so climbs and
        // descents both count. For example, heights 10, 15, 12 give |15-10| + |12-15| = 8.
        if (TextUtils.isEmpty(gameId)) return 0;
        sqlHelper = database.getReadableDatabase();
        Cursor cursor = null;
        double altitudeHeight = 0;
        try {
            // Time ascending is required: the sum compares each dot with the one just before it.
            cursor = sqlHelper.query("makeDotTable", new String[]{"height"}, "fid=?", new String[]{gameId}, "", "", "time asc");
            if (cursor != null && cursor.getCount() > 0) {
                // The -1 start value is never used in the sum, because the first row only sets it.
                double per = -1;
                int index = 0;
                while (cursor.moveToNext()) {
                    double height_ = cursor.getDouble(cursor.getColumnIndex("height"));
                    if (index == 0) {
                        per = height_;
                    } else {
                        // The sum uses the absolute value, so a descent of 3 adds 3, the same as a
                        // climb of 3.
                        altitudeHeight += Math.abs(height_ - per);
                        per = height_;
                    }
                    index++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return altitudeHeight;
    }

    public synchronized ArrayList<PathDotModel> getPathDot(String fid) {
        // Returns every dot of the run in table order, or null for an empty id or no dots.
        if (TextUtils.isEmpty(fid)) return null;
        sqlHelper = database.getReadableDatabase();
        ArrayList<PathDotModel> list = null;
        Cursor cursor = null;
        StringBuilder selection = new StringBuilder("fid").append("=?");
        String[] selectionArgs = new String[]{fid};
        try {
            cursor = sqlHelper.query("makeDotTable", null, selection.toString(), selectionArgs, "", "", "");
            if (cursor != null && cursor.getCount() > 0) {
                // The list is sized to the row count so it does not grow while filling.
                list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    PathDotModel model = makePathDot(cursor);
                    list.add(model);
                }
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public synchronized double getTraceDistance(String gameId) {
        // Sums the distance values stored for the run's dots inside SQLite. For example, 12.35, 10
        // and 7.65 give 30. An empty id gives 0.
        if (TextUtils.isEmpty(gameId)) return 0;
        Cursor cursor = null;
        double distance = 0;
        try {
            sqlHelper = database.getReadableDatabase();
            String sql = "select sum(distance) from makeDotTable where fid=?";
            cursor = sqlHelper.rawQuery(sql, new String[]{gameId});
            if ((cursor != null) && (cursor.getCount() > 0)) {
                if (cursor.moveToFirst()) {
                    distance = cursor.getDouble(0);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return distance;
    }

    public synchronized void delTraceList(String fid) {
        // Removes every traced dot of the run. An empty id does nothing.
        if (TextUtils.isEmpty(fid)) return;
        sqlHelper = database.getWritableDatabase();
        String[] args = new String[]{fid};
        sqlHelper.delete("makeDotTable", "fid=?", args);

    }


    public synchronized void createMiningLine(MiningLineModel miningLine) {
        // Inserts without checking for an existing row, so one userid and gameid pair, the key
        // used by updateMiningLine and delMiningLine, can be stored twice.
        if (null == miningLine) return;
        sqlHelper = database.getWritableDatabase();
        sqlHelper.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("userid", miningLine.userId);//用户id
        values.put("gameid", miningLine.miningId);//线路id
        values.put("type", miningLine.type);//线路类型
        values.put("title", miningLine.lineName);//线路名称
        values.put("sum", miningLine.pointSum);//点数
        values.put("createTime", miningLine.createDate);//创建时间
        values.put("updateTime", miningLine.modifyDate);//修改时间
        sqlHelper.insert("miningLineTable", null, values);
        sqlHelper.setTransactionSuccessful();
        sqlHelper.endTransaction();
    }

    public synchronized int updateMiningLine(MiningLineModel miningLine) {
        // Changes only the point count and modify time of the line matched by user id and mining
        // id. Both ids are passed as text. Returns the number of rows changed.
        sqlHelper = database.getWritableDatabase();
        sqlHelper.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("sum", miningLine.pointSum);//点数
        values.put("updateTime", miningLine.modifyDate);//修改时间
        int row = 0;
        try {
            String[] selectionArgs = new String[]{miningLine.userId + "", miningLine.miningId + ""};
            row = sqlHelper.update("miningLineTable", values, "userid=? and gameid=?", selectionArgs);
            sqlHelper.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqlHelper.endTransaction();
        }
        return row;
    }

    public synchronized void delMiningLine(MiningLineModel miningLine) {
        // Removes the line matched by user id and mining id. Errors are printed and swallowed.
        if (null == miningLine) return;
        StringBuilder selection = new StringBuilder("userid").append("=? and ")
                .append("gameid").append("=?");
        String[] selectionArgs = new String[]{miningLine.userId + "", miningLine.miningId + ""};
        try {
            sqlHelper = database.getWritableDatabase();
            sqlHelper.delete("miningLineTable", selection.toString(), selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized List<MiningLineModel> getMiningLines(int uId) {
        // Returns the user's mining lines, newest first by _id, or null when the user has none.
        sqlHelper = database.getReadableDatabase();
        Cursor cursor = null;
        List<MiningLineModel> list = null;
        try {
            cursor = sqlHelper.query("miningLineTable", null, "userid=?", new String[]{String.valueOf(uId)}, "", "", "_id desc");
            if (cursor != null && cursor.getCount() > 0) {
                list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    MiningLineModel model = new MiningLineModel();
                    model.userId = cursor.getInt(cursor.getColumnIndex("userid"));
                    model.miningId = cursor.getLong(cursor.getColumnIndex("gameid"));
                    model.type = cursor.getInt(cursor.getColumnIndex("type"));
                    model.pointSum = cursor.getInt(cursor.getColumnIndex("sum"));
                    model.lineName = cursor.getString(cursor.getColumnIndex("title"));
                    model.createDate = cursor.getLong(cursor.getColumnIndex("createTime"));
                    model.modifyDate = cursor.getLong(cursor.getColumnIndex("updateTime"));
                    list.add(model);
                }
                if (cursor != null) {
                    cursor.close();
                }
                // The return inside try still runs the finally block, which closes the cursor
                // again.
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }


    public synchronized void createMiningPoint(OrunPointModel pointModel) {
        // Saves a point by first updating the row keyed by line id and point id and inserting only
        // when no row changed. The first save inserts (update returns 0); a second save of the
        // same point updates it, so one row remains.
        ContentValues values = new ContentValues();
        values.put("gameid", pointModel.getLineid());
        values.put("elevation", pointModel.getAlt());
        values.put("key", pointModel.getId());
        values.put("latitude", pointModel.lat);
        values.put("longitude", pointModel.lng);
        values.put("number", pointModel.getOrder());
        values.put("type", pointModel.getType());
        values.put("desc", pointModel.getAlias());
        values.put("pic", pointModel.getPic());
        sqlHelper = database.getWritableDatabase();
        try {
            int row = sqlHelper.update("getDotTable", values, "gameid=? and key=?", new String[]{pointModel.getLineid(), pointModel.getId()});
            if (row <= 0) {
                sqlHelper.insert("getDotTable", "", values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized int updateMiningPoint(OrunPointModel pointModel) {
        // Changes only the alias and order of the point matched by line id and point id. Returns
        // the number of rows changed.
        sqlHelper = database.getWritableDatabase();
        sqlHelper.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("desc", pointModel.getAlias());
        values.put("number", pointModel.getOrder());
        int row = 0;
        try {
            String[] selectionArgs = new String[]{pointModel.getLineid(), pointModel.getId()};
            row = sqlHelper.update("getDotTable", values, "gameid=? and key=?", selectionArgs);
            sqlHelper.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqlHelper.endTransaction();
        }
        return row;
    }

    public synchronized void delMiningPoint(OrunPointModel pointModel) {
        // Removes one point matched by line id and point id.
        StringBuilder selection = new StringBuilder("gameid").append("=?")
                .append(" and ")
                .append("key").append("=?");
        String[] selectionArgs = new String[]{pointModel.getLineid(), pointModel.getId()};
        sqlHelper = database.getWritableDatabase();
        sqlHelper.delete("getDotTable", selection.toString(), selectionArgs);
    }

    /**
     * Removes every point of the line and returns how many were deleted.
     */
    public synchronized int delMiningPointList(String lineId) {
        StringBuilder selection = new StringBuilder("gameid").append("=?");
        String[] selectionArgs = new String[]{lineId};
        sqlHelper = database.getWritableDatabase();
        return sqlHelper.delete("getDotTable", selection.toString(), selectionArgs);
    }

    public synchronized ArrayList<OrunPointModel> getMiningPointList(String lineId) {
        // The list is created up front and only ever replaced by another new list, so the result
        // is never null.
        ArrayList<OrunPointModel> list = new ArrayList<OrunPointModel>();
        sqlHelper = database.getReadableDatabase();
        Cursor cursor = null;
        try {
            // Points come back sorted by number ascending.
            cursor = sqlHelper.query("getDotTable", null, "gameid=?", new String[]{lineId}, "", "", "number asc");
            if (cursor != null && cursor.getCount() > 0) {
                // Only id, type, line id, coordinates, elevation, order and alias are read back;
                // pic, written by createMiningPoint, is not.
                list = new ArrayList<OrunPointModel>();
                while (cursor.moveToNext()) {
                    OrunPointModel pointModel = new OrunPointModel();
                    pointModel.setId(cursor.getString(cursor.getColumnIndex("key")));
                    pointModel.setType(cursor.getString(cursor.getColumnIndex("type")));
                    pointModel.setLineid(cursor.getString(cursor.getColumnIndex("gameid")));
                    pointModel.lat = cursor.getString(cursor.getColumnIndex("latitude"));
                    pointModel.lng = cursor.getString(cursor.getColumnIndex("longitude"));
                    pointModel.setAlt(cursor.getString(cursor.getColumnIndex("elevation")));
                    pointModel.setOrder(cursor.getString(cursor.getColumnIndex("number")));
                    pointModel.setAlias(cursor.getString(cursor.getColumnIndex("desc")));
                    list.add(pointModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }


    public synchronized ArrayList<OrunRouteModel> getTrackList(String fid) {
        // For each dot of the run, in table order, copies lng into setG and lat into setT. Returns
        // null when the run has no dots.
        Cursor cursor = null;
        ArrayList<OrunRouteModel> list = null;
        try {
            sqlHelper = database.getReadableDatabase();
            StringBuilder selection = new StringBuilder("fid").append("=?");
            String[] selectionArgs = new String[]{fid};
            cursor = sqlHelper.query("makeDotTable", null, selection.toString(), selectionArgs, "", "", "");
            if (cursor != null && cursor.getCount() > 0) {
                list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    OrunRouteModel model = new OrunRouteModel();
                    model.setG(cursor.getString(cursor.getColumnIndex("lng")));
                    model.setT(cursor.getString(cursor.getColumnIndex("lat")));
                    list.add(model);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public synchronized String getStepStartDate() {
        // Returns the smallest date stored for the current user, or across all rows when nobody is
        // logged in.
        String date = "";
        UserModel userModel = CommonUtils.getUserModel();
        StringBuilder selection = new StringBuilder();
        selection.append("select MIN(").append("date")
                .append(") from ").append("stepTable");
        // Without a logged-in user no WHERE clause is added, so rows of every uid count.
        if (userModel != null) {
            selection.append(" where ").append("uid").append(" =" + userModel.getUid());
        }
        sqlHelper = database.getReadableDatabase();
        Cursor cursor = null;
        try {
            // MIN over no rows still returns one row holding NULL, so an empty result returns null
            // rather than the empty default.
            cursor = sqlHelper.rawQuery(selection.toString(), null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    date = cursor.getString(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return date;
    }

    /**
     * 保存跑步步数
     *
     * @param model
     */
    public synchronized void saveRunStep(RunStepModel model) {
        // Appends a step record for a registration. A null model stores nothing.
        if (null == model) return;
        ContentValues values = new ContentValues();
        values.put("registerid", model.registerId);
        values.put("step", model.step);//步数
        values.put("distance", model.distance);//距离
        sqlHelper = database.getWritableDatabase();
        sqlHelper.insert("runStepTable", null, values);
    }

    public synchronized void updateRunStep(RunStepModel model) {
        // Overwrites step and distance on every row with the model's registration id. Errors are
        // printed and swallowed.
        if (null == model) return;
        try {
            ContentValues values = new ContentValues();
            values.put("registerid", model.registerId);
            values.put("step", model.step);//步数
            values.put("distance", model.distance);//距离
            sqlHelper = database.getReadableDatabase();
            sqlHelper.update("runStepTable", values, "registerid=?",
                    new String[]{model.registerId + ""});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized RunStepModel getRunStepData(String registerId) {
        // Returns the stored steps for a registration, or null for an empty id or no row.
        if (TextUtils.isEmpty(registerId)) return null;
        sqlHelper = database.getReadableDatabase();
        Cursor cursor = null;
        RunStepModel model = null;
        String selection = "registerid=? ";
        String[] selectionArgs = new String[]{registerId};
        try {
            cursor = sqlHelper.query("runStepTable", null, selection, selectionArgs, "", "", "");
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    model = new RunStepModel();
                    model.registerId = registerId;
                    // Only step is read back; the model's distance keeps its default.
                    model.step = cursor.getInt(cursor.getColumnIndex("step"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return model;
    }

    public synchronized void delRunStep(String registerId) {
        // Removes every step record of the registration. An empty id does nothing.
        if (TextUtils.isEmpty(registerId)) return;
        sqlHelper = database.getWritableDatabase();
        String[] args = new String[]{registerId};
        sqlHelper.delete("runStepTable", "registerid=?", args);
    }

    /**
     * 保存答题状态，无记录时插入
     */
    public synchronized void saveQuestionState(String fid, String pid, CommitQuestionModel qa) {
        try {
            // Nothing is stored when any key is empty or the answer is null.
            if (TextUtils.isEmpty(fid) || TextUtils.isEmpty(pid) || qa == null) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put("fid", fid);
            values.put("pid", pid);
            values.put("qid", qa.getQ());
            values.put("score", qa.getS());
            values.put("answer", qa.getA());
            values.put("right", qa.getR());
            values.put("errorN", qa.getErrorN());
            values.put("shakeTime", qa.getShake_time());
            sqlHelper = database.getWritableDatabase();
            // The row key is the run id, question id and point id together.
            StringBuilder selection = new StringBuilder("fid")
                    .append("=? and ")
                    .append("qid")
                    .append("=? and ")
                    .append("pid")
                    .append("=?");
            String[] args = new String[]{fid, qa.getQ(), pid};
            // The update returns 0 when no row with this key exists, and only then is a new row
            // inserted, so each key keeps a single row.
            int de = sqlHelper.update("qStateTable", values, selection.toString(), args);
            if (de == 0) {
                sqlHelper.insert("qStateTable", null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized CommitQuestionModel getQuestion(String fid, String qid, String pid) {
        // Returns the stored answer for one question, or null for empty arguments or no matching
        // row.
        if (TextUtils.isEmpty(fid) || TextUtils.isEmpty(qid) || TextUtils.isEmpty(pid)) {
            return null;
        }
        //只查询 errorN 为 0 的记录
        Cursor cursor = null;
        CommitQuestionModel qa = null;
        try {
            StringBuilder selection = new StringBuilder("fid")
                    .append("=? and ")
                    .append("qid")
                    .append("=? and ")
                    .append("pid")
                    .append("=? and ")
                    .append("errorN")
                    .append("=0");
            String[] args = new String[]{fid, qid, pid};
            sqlHelper = database.getReadableDatabase();
            // Only the first matching row becomes the returned answer.
            cursor = sqlHelper.query("qStateTable", null, selection.toString(), args, "", "", "");
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    qa = new CommitQuestionModel();
                    qa.setQ(qid);
                    qa.setA(cursor.getString(cursor.getColumnIndex("answer")));
                    qa.setR(cursor.getString(cursor.getColumnIndex("right")));
                    qa.setS(cursor.getString(cursor.getColumnIndex("score")));
                    qa.setErrorN(cursor.getInt(cursor.getColumnIndex("errorN")));
                    qa.setShake_time(cursor.getInt(cursor.getColumnIndex("shakeTime")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return qa;
    }

    public synchronized int getRemain(String fid, String pid, String qid) {
        // Returns errorN of the first row for the question, or 0 when there is none. Unlike
        // getQuestion, the row is not limited to errorN 0. The argument order here is fid, pid,
        // qid, while getQuestion takes fid, qid, pid.
        Cursor cursor = null;
        int remain = 0;
        try {
            StringBuilder selection = new StringBuilder("fid")
                    .append("=? and ")
                    .append("qid")
                    .append("=? and ")
                    .append("pid")
                    .append("=?");
            String[] args = new String[]{fid, qid, pid};
            sqlHelper = database.getReadableDatabase();
            cursor = sqlHelper.query("qStateTable", new String[]{"errorN"}, selection.toString(), args, "", "", "");
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    remain = cursor.getInt(cursor.getColumnIndex("errorN"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return remain;
    }

    /**
     * 删除答题状态
     */
    public synchronized void delQuestionState(String fid) {
        // Removes every stored answer of the run.
        sqlHelper = database.getWritableDatabase();
        sqlHelper.delete("qStateTable", "fid=?", new String[]{fid});
    }

    public synchronized void delQuestionState(String fid, String pid) {
        // Removes the stored answers of one point in one run.
        sqlHelper = database.getWritableDatabase();
        StringBuilder selection = new StringBuilder("fid")
                .append("=? and ")
                .append("pid")
                .append("=?");
        sqlHelper.delete("qStateTable", selection.toString(), new String[]{fid, pid});
    }

    public synchronized boolean checkQTable(String fid, String pid) {
        // Returns true when at least one answer row exists for the run and point, and false for
        // empty arguments or a failed query.
        Cursor cursor = null;
        boolean b = false;
        try {
            if (TextUtils.isEmpty(fid) || TextUtils.isEmpty(pid)) {
                return false;
            }
            StringBuilder sql = new StringBuilder()
                    .append("select count(*) from ")
                    .append("qStateTable")
                    .append(" where ")
                    .append("fid")
                    .append("=? and ")
                    .append("pid")
                    .append("=?");
            sqlHelper = database.getReadableDatabase();
            cursor = sqlHelper.rawQuery(sql.toString(), new String[]{fid, pid});
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    int count = cursor.getInt(0);
                    if (count > 0) {
                        b = true;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return b;
    }

    public synchronized ArrayList<String> getPointQuestionList(String fid, String pid) {
        // Lists the ids of the questions answered for a point. Returns null for empty arguments or
        // no rows.
        Cursor cursor = null;
        ArrayList<String> list = null;
        try {
            if (TextUtils.isEmpty(fid) || TextUtils.isEmpty(pid)) {
                return null;
            }
            StringBuilder sql = new StringBuilder()
                    .append("select qid from ")
                    .append("qStateTable")
                    .append(" where ")
                    .append("fid")
                    .append("=? and ")
                    .append("pid")
                    .append("=?");
            // Uses sqlHelper as left by an earlier call. If it is still null, the exception is
            // caught and null is returned.
            cursor = sqlHelper.rawQuery(sql.toString(), new String[]{fid, pid});
            if (cursor != null && cursor.getCount() > 0) {
                list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    String qid = cursor.getString(cursor.getColumnIndex("qid"));
                    list.add(qid);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public synchronized String getOldQuestionMd5(String fid, String pid) {
        // Reads qmd5 from the point's status row. Returns an empty string when no row matches, and
        // null when the column holds NULL.
        Cursor cursor = null;
        String md5 = "";
        try {
            sqlHelper = database.getReadableDatabase();
            StringBuilder selection = new StringBuilder("fid")
                    .append("=? ")
                    .append("and ")
                    .append("pointId")
                    .append(" =?");
            cursor = sqlHelper.query("dotStatusInfo", new String[]{"qmd5"}, selection.toString(), new String[]{fid, pid}, "", "", "");
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // With several matching rows the loop keeps the last value read.
                    md5 = cursor.getString(cursor.getColumnIndex("qmd5"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return md5;
    }

    public synchronized int updateQuestionMd5(String fid, String pid, String md5) {
        // Sets qmd5 on the status row matched by run id and point id. Returns the number of rows
        // changed, or 0 on error.
        try {
            sqlHelper = database.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("qmd5", md5);
            StringBuilder selection = new StringBuilder("fid")
                    .append("=? ")
                    .append("and ")
                    .append("pointId")
                    .append(" =?");
            return sqlHelper.update("dotStatusInfo", values, selection.toString(), new String[]{fid, pid});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public synchronized void saveLineSettingSave(String lineId, String userId, LinesSaveHistoryModel model) {
        // Stores one setting per line and user: the update returns 0 when no such row exists, and
        // only then is a row inserted.
        try {

            if (TextUtils.isEmpty(lineId) || TextUtils.isEmpty(userId) || model == null) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put("lineId", lineId);
            values.put("userId", userId);
            values.put("startTime", model.starttime);
            values.put("endTime", model.endtime);
            values.put("createTime", model.createtime);
            sqlHelper = database.getWritableDatabase();
            StringBuilder selection = new StringBuilder("lineId")
                    .append("=? and ")
                    .append("userId")
                    .append("=?");
            String[] args = new String[]{lineId, userId};
            int de = sqlHelper.update("linesettingtable", values, selection.toString(), args);
            if (de == 0) {
                sqlHelper.insert("linesettingtable", null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized LinesSaveHistoryModel getLocalLineSetting(String lineId, String userId) {
        // Returns the stored times for a line and user, or null when either id is empty or no row
        // exists.
        if (TextUtils.isEmpty(lineId) || TextUtils.isEmpty(userId)) {
            return null;
        }
        Cursor cursor = null;
        LinesSaveHistoryModel model = null;
        sqlHelper = database.getReadableDatabase();
        String[] args = new String[]{lineId, userId};
        try {
            cursor = sqlHelper.query("linesettingtable", null, "lineId=? and userId=?", args, "", "", "");
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    model = new LinesSaveHistoryModel();
                    model.starttime = cursor.getString(cursor.getColumnIndex("startTime"));
                    model.endtime = cursor.getString(cursor.getColumnIndex("endTime"));
                    model.createtime = cursor.getString(cursor.getColumnIndex("createTime"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return model;
    }

    public synchronized void delLocalLineSetting(String lineId, String userId) {
        // Removes the setting of one line and user. Empty ids do nothing.
        if (TextUtils.isEmpty(lineId) || TextUtils.isEmpty(userId)) {
            return;
        }
        sqlHelper = database.getWritableDatabase();
        StringBuilder sql = new StringBuilder()
                .append("lineId")
                .append("=? and ")
                .append("userId")
                .append("=?");
        String[] args = new String[]{lineId, userId};
        sqlHelper.delete("linesettingtable", sql.toString(), args);
    }

    public synchronized String getORunGameList(String today, String uid) {
        // Returns null for an empty date and an empty string when no stepTable row matches the
        // date and uid. Otherwise returns the orunData column, which is null for rows saved
        // without it; makeStepValue treats null and empty alike.
        if (TextUtils.isEmpty(today)) return null;
        Cursor cursor = null;
        String orunData = "";
        sqlHelper = database.getReadableDatabase();
        try {
            StringBuilder selection = new StringBuilder("date")
                    .append("=? and ")
                    .append("uid")
                    .append("=?");
            String[] args = new String[]{today, uid};
            cursor = sqlHelper.query("stepTable", null, selection.toString(), args, "", "", "");
            if ((cursor != null) && (cursor.getCount() > 0)) {
                if (cursor.moveToFirst()) {
                    // Only the first matching row is read.
                    orunData = cursor.getString(cursor.getColumnIndex("orunData"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return orunData;
    }

    public synchronized void saveORunGameData(String today, String orunData, String uid) {
        try {
            // An empty date or empty data stores nothing.
            if (TextUtils.isEmpty(today) || TextUtils.isEmpty(orunData)) return;
            sqlHelper = database.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("orunData", orunData);
            values.put("date", today);
            values.put("uid", uid);
            StringBuilder selection = new StringBuilder("date")
                    .append("=? and ")
                    .append("uid")
                    .append("=?");
            String[] args = new String[]{today, uid};
            // Stores orunData on the step row for the date and uid, leaving that row's other
            // columns as they were.
            int de = sqlHelper.update("stepTable", values, selection.toString(), args);
            if (de <= 0) {
                // When no row exists, the inserted row holds only orunData, date and uid; every
                // other column takes the table default.
                sqlHelper.insert("stepTable", null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the aggregate function named by param over the step column of all rows; "max", for
     * example, yields select max(step) from stepTable. Returns the integer result, or 0 for an
     * empty name or a failure. It is not synchronized and uses sqlHelper as left by an earlier
     * call.
     */
    public int getStepNumber(String param) {
        if (TextUtils.isEmpty(param)) return 0;
        Cursor cursor = null;
        int karoly = 0;
        try {
            cursor = sqlHelper.rawQuery("select " + param + "(step) from stepTable", null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    karoly = cursor.getInt(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return karoly;
    }

    /**
     * 获取未打卡的团队点Id，以逗号分隔
     */
    public synchronized String getUnClickTeamPointId(String fid) {
        // Joins point definitions with the run's status rows and keeps team points (is_team 1)
        // whose status state is 0. Returns their ids joined by commas.
        String pointIds = "";
        Cursor cursor = null;
        try {
            sqlHelper = database.getReadableDatabase();
            StringBuilder sql = new StringBuilder()
                    .append("select ")
                    .append("dotInfo.")
                    .append("pointid,")
                    .append("dotStatusInfo.")
                    .append("pointId")
                    .append(" from ")
                    .append("dotInfo,dotStatusInfo")
                    .append(" where ")
                    .append("dotStatusInfo.")
                    .append("pointId=")
                    .append("dotInfo.")
                    .append("pointid")
                    .append(" and ")
                    .append("dotStatusInfo.")
                    .append("state=0")
                    .append(" and ")
                    .append("dotStatusInfo.")
                    .append("fid=?")
                    .append(" and ")
                    .append("dotInfo.")
                    .append("is_team=1");
            cursor = sqlHelper.rawQuery(sql.toString(), new String[]{fid});
            // The query selects two columns, so this check passes whenever the cursor exists, even
            // with zero rows.
            if (cursor != null && cursor.getColumnCount() > 0) {
                StringBuilder builder = new StringBuilder();
                while (cursor.moveToNext()) {
                    builder.append(cursor.getString(cursor.getColumnIndex("pointid")));
                    builder.append(",");
                }
                if (builder.length() > 0) {
                    // Drops the trailing comma: ids a and b build "a,b," and return "a,b". With no
                    // rows the builder stays empty and the result stays "".
                    pointIds = builder.toString().substring(0, builder.length() - 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return pointIds;
    }


    /**
     * Reads the state of the point's status row in the run. Not synchronized, unlike the other
     * readers.
     */
    public boolean checkPointState(String fid, String id) {
        boolean canUpdate = false;
        Cursor cursor = null;
        try {
            StringBuilder selection = new StringBuilder("fid")
                    .append("=? and ")
                    .append("pointId")
                    .append("=?");
            sqlHelper = database.getReadableDatabase();
            cursor = sqlHelper.query("dotStatusInfo", null, selection.toString(), new String[]{fid, id}, "", "", "");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int state = cursor.getInt(cursor.getColumnIndex("state"));
                // true only when the first matching row has state 0. A missing row or a failed
                // query gives false.
                canUpdate = (state == 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return canUpdate;
    }

}
