/*
 * One helper is shared by the whole app through getInstance, built on the application context.
 * Cameras are looked up, updated and deleted by did; _id only orders them. Alarm rows are added by
 * P2PService for each alarm answer, read newest first, counted while read is 0 and then marked
 * read per camera. deleteCamera removes a camera's alarm rows together with the camera. The
 * refresh flag lives only in memory on the shared instance, so a new process starts with it false.
 */
package com.rt.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rt.other.bean.AlarmLogBean;
import com.rt.other.bean.CameraBean;

import java.util.ArrayList;

/**
 * The app's database: the cameras (columns 0 _id, 1 did, 2 name, 3 user, 4 pwd, 5 place, 6 mac)
 * and the alarm log (camera id, type, time, read). Also holds the flag that tells the camera list
 * to reconnect its cameras.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "rtp2p.db";
    private static final String CAMERA = "camera";
    private static final String ALARM = "alarm_log";

    /**
     * The single shared helper; synchronized creation in getInstance keeps two threads from
     * building two.
     */
    private static DataBaseHelper instance;
    /**
     * Memory only, never stored in a table; false until set.
     */
    private boolean frushCameraState;

    private DataBaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    public static synchronized DataBaseHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, so an Activity passed in
            // is not held for the life of the process.
            instance = new DataBaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order here is what fetchAllCameras relies on when it reads columns by index.
        db.execSQL("CREATE TABLE " + CAMERA + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, did TEXT, name TEXT,"
                + " user TEXT, pwd TEXT, place TEXT, mac TEXT)");
        db.execSQL("CREATE TABLE " + ALARM + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, did TEXT, type INTEGER,"
                + " time INTEGER, read INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns the new row id, or -1 when the insert fails. did carries no UNIQUE constraint, so
     * adding the same camera twice stores two rows; fetchCamera then sees the first and
     * deleteCamera removes both.
     */
    public long addCamera(CameraBean bean) {
        ContentValues values = cameraValues(bean.getStrDeviceID(), bean.getStrName(), bean.getUser(), bean.getPwd(),
                bean.getStrWhere());
        values.put("mac", bean.getStrMac());
        return getWritableDatabase().insert(CAMERA, null, values);
    }

    /** All cameras in the order they were added; their online state is left for the caller. */
    public ArrayList<CameraBean> fetchAllCameras() {
        ArrayList<CameraBean> beans = new ArrayList<>();
        // SELECT * returns the columns in table order, which the index reads below depend on.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM " + CAMERA + " ORDER BY _id", null);
        while (cursor.moveToNext()) {
            CameraBean bean = new CameraBean();
            bean.setStrDeviceID(cursor.getString(1));
            bean.setStrName(cursor.getString(2));
            bean.setUser(cursor.getString(3));
            bean.setPwd(cursor.getString(4));
            bean.setStrWhere(cursor.getString(5));
            bean.setStrMac(cursor.getString(6));
            beans.add(bean);
        }
        cursor.close();
        return beans;
    }

    /** The camera's row, already moved to it (getCount() is 0 when the camera is not stored). */
    public Cursor fetchCamera(String did) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM " + CAMERA + " WHERE did = ?", new String[]{did});
        // Already on the first row so the caller can read at once; the caller must close the
        // cursor.
        cursor.moveToFirst();
        return cursor;
    }

    /**
     * The row is found by did and may be renamed to newDid; mac is not in the values and keeps its
     * stored value. Alarm rows stay under the old did.
     */
    public void updateCamera(String did, String name, String newDid, String user, String pwd, String where) {
        getWritableDatabase().update(CAMERA, cameraValues(newDid, name, user, pwd, where), "did = ?", new String[]{did});
    }

    /** Removes the camera and its alarm log; true when the camera was stored. */
    public boolean deleteCamera(String did) {
        SQLiteDatabase db = getWritableDatabase();
        // Alarm rows go first; both deletes run even when no camera has this did, in which case
        // false is returned.
        db.delete(ALARM, "did = ?", new String[]{did});
        return db.delete(CAMERA, "did = ?", new String[]{did}) > 0;
    }

    public void setFrushCameraState(boolean frushCameraState) {
        this.frushCameraState = frushCameraState;
    }

    public boolean getFrushCameraState() {
        return frushCameraState;
    }

    public void addAlarmLog(String did, int type, long time) {
        ContentValues values = new ContentValues();
        values.put("did", did);
        values.put("type", type);
        values.put("time", time);
        // 0 marks the alarm unread, so it counts in getUnreadAlarmCount until setAlarmLogsRead
        // runs.
        values.put("read", 0);
        getWritableDatabase().insert(ALARM, null, values);
    }

    /** The camera's alarms, newest first. */
    public ArrayList<AlarmLogBean> fetchAlarmLogs(String did) {
        ArrayList<AlarmLogBean> logs = new ArrayList<>();
        // _id breaks ties: two alarms with the same time list the one inserted later first.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT type, time FROM " + ALARM
                + " WHERE did = ? ORDER BY time DESC, _id DESC", new String[]{did});
        while (cursor.moveToNext()) {
            AlarmLogBean log = new AlarmLogBean();
            log.setAlarmType(cursor.getInt(0));
            log.setTime(cursor.getLong(1));
            logs.add(log);
        }
        cursor.close();
        return logs;
    }

    public int getUnreadAlarmCount(String did) {
        // COUNT(*) always yields one row, so moveToFirst and getInt(0) are sound; an unknown did
        // gives 0.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + ALARM + " WHERE did = ? AND read = 0",
                new String[]{did});
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    public void setAlarmLogsRead(String did) {
        ContentValues values = new ContentValues();
        values.put("read", 1);
        // Marks every row of the camera, already read or not.
        getWritableDatabase().update(ALARM, values, "did = ?", new String[]{did});
    }

    /**
     * mac is left out, so updateCamera does not touch it; addCamera adds it to these values
     * itself.
     */
    private static ContentValues cameraValues(String did, String name, String user, String pwd, String where) {
        ContentValues values = new ContentValues();
        values.put("did", did);
        values.put("name", name);
        values.put("user", user);
        values.put("pwd", pwd);
        values.put("place", where);
        return values;
    }
}
