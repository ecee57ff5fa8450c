/*
 * Once registered with the native library in onCreate, this service turns every library answer
 * into one Bundle and posts it. Subscribers tell answers apart by the string from callBackType.
 * The static instance is set in onCreate and cleared in onDestroy; other code checks it to learn
 * whether the service runs. The pending camera id is static too, so the push receiver can set it
 * before any service exists, and it stays set until clearJpushMsg.
 */
package com.rt;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.rt.model.DataBaseHelper;
import com.rt.model.RTNativeCaller;
import com.rt.other.bean.CameraBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Map;

/**
 * Receives every answer of the P2P library and posts it on EventBus as a Bundle: the answer's
 * values under their own keys, plus "did" and "CallBackType". An alarm is stored in the alarm log
 * first. Also holds a camera list handed between screens and the camera id of the last opened
 * push message, which stays pending while no service runs.
 */
public class P2PService extends Service implements RTNativeCaller.NativeCallBack {
    /**
     * Null while no service runs; PushMessageReceiver checks this to choose between the main
     * screen and the splash.
     */
    private static P2PService instance;
    private ArrayList<CameraBean> beans;
    /**
     * Static, so setJushMsg works with no instance; holds a camera id or null.
     */
    private static String jpushMsg;

    public static P2PService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Registers this service as the receiver of the library's answers, which then arrive in
        // onNativeCallBack.
        RTNativeCaller.RTSetCallBack(this);
    }

    @Override
    public void onDestroy() {
        // Cleared so getInstance reports that no service runs and an opened push goes through the
        // splash.
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onNativeCallBack(int msgType, String did, Map<String, Object> values) {
        // The alarm row is stored before the event is posted, so a subscriber that reacts by
        // reading the log or the unread count already sees it. The answer must hold "type" as an
        // Integer and "time" as a Long; a missing key unboxes null and throws.
        if (msgType == RTNativeCaller.MSG_ALARM) {
            DataBaseHelper.getInstance(this).addAlarmLog(did, (Integer) values.get("type"), (Long) values.get("time"));
        }
        Bundle bundle = new Bundle();
        // Only Integer, Long, String, byte[], long[] and int[] values are copied; a value of any
        // other type, or null, is left out of the Bundle.
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Integer) {
                bundle.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof String) {
                bundle.putString(entry.getKey(), (String) value);
            } else if (value instanceof byte[]) {
                bundle.putByteArray(entry.getKey(), (byte[]) value);
            } else if (value instanceof long[]) {
                bundle.putLongArray(entry.getKey(), (long[]) value);
            } else if (value instanceof int[]) {
                bundle.putIntArray(entry.getKey(), (int[]) value);
            }
        }
        // Put after the loop, so these two keys replace any same-named entries copied from the
        // answer.
        bundle.putString("did", did);
        bundle.putString("CallBackType", callBackType(msgType));
        EventBus.getDefault().post(bundle);
    }

    /**
     * Types not listed, MSG_ALARM among them, fall to the default, so an alarm answer is posted as
     * "call_back_type_alarm".
     */
    private static String callBackType(int msgType) {
        switch (msgType) {
            case RTNativeCaller.MSG_SEARCH_RESULT: return "call_back_type_search";
            case RTNativeCaller.MSG_CAMERA_STATE: return "call_back_type_camera_state";
            case RTNativeCaller.MSG_APABILITY: return "call_back_type_apability";
            case RTNativeCaller.MSG_PARAM_CAMERA: return "call_back_type_param_camera";
            case RTNativeCaller.MSG_PARAM_STATUS: return "call_back_type_param_camera_status";
            case RTNativeCaller.MSG_PARAM_IRCUT: return "call_back_type_ircut";
            case RTNativeCaller.MSG_PARAM_SDCARD: return "call_back_type_param_sdcard";
            case RTNativeCaller.MSG_PARAM_SDCARD_EX: return "call_back_type_param_sdcard_ex";
            case RTNativeCaller.MSG_PARAM_FTP: return "call_back_type_param_ftp";
            case RTNativeCaller.MSG_PARAM_ALARM: return "call_back_type_param_alert";
            case RTNativeCaller.MSG_PARAM_ALARM_EX: return "call_back_type_param_alert_ex";
            // Unlike the other names this one is upper case; subscribers compare the exact string.
            case RTNativeCaller.MSG_VOICE_ENABLE: return "CALL_BACK_TYPE_VOICE_ENABLE";
            case RTNativeCaller.MSG_SET_ALARM: return "call_back_set_alarm";
            case RTNativeCaller.MSG_SET_ALARM_EX: return "call_back_set_alarm_ex";
            case RTNativeCaller.MSG_SET_FTP: return "call_back_set_ftp";
            case RTNativeCaller.MSG_SET_CAMERA: return "call_back_set_camera";
            case RTNativeCaller.MSG_LIVE: return "call_back_type_live";
            case RTNativeCaller.MSG_SNAPSHOT: return "call_back_type_snapshot";
            case RTNativeCaller.MSG_RECORD_END: return "call_back_type_record_end";
            case RTNativeCaller.MSG_TALK: return "call_back_type_talk";
            case RTNativeCaller.MSG_SET_SDCARD_EX: return "call_back_set_sdcard_ex";
            case RTNativeCaller.MSG_FORMAT_SD: return "call_back_format_sd";
            case RTNativeCaller.MSG_UNMOUNT_SD: return "call_back_unmount_sd";
            case RTNativeCaller.MSG_SET_WIFI: return "call_back_set_wifi";
            case RTNativeCaller.MSG_SET_USER: return "call_back_set_user";
            case RTNativeCaller.MSG_RECORD_FILES: return "call_back_type_record_files";
            case RTNativeCaller.MSG_PLAYBACK: return "call_back_type_playback";
            default: return "call_back_type_alarm";
        }
    }

    /**
     * The list handed between screens; the same list object is returned, not a copy.
     */
    public ArrayList<CameraBean> getBeans() {
        return beans;
    }

    public void setBeans(ArrayList<CameraBean> beans) {
        this.beans = beans;
    }

    /**
     * Returns the pending camera id or null; it stays set until clearJpushMsg, so a reader that
     * opens the camera should clear it or it is opened again on the next read.
     */
    public String getJushMsg() {
        return jpushMsg;
    }

    /**
     * Static so PushMessageReceiver can call it whether or not the service runs.
     */
    public static void setJushMsg(String did) {
        jpushMsg = did;
    }

    public void clearJpushMsg() {
        jpushMsg = null;
    }
}
