package com.rt.presenter;

import android.os.Bundle;
import android.util.Log;

import com.rt.P2PApp;
import com.rt.model.DataBaseHelper;
import com.rt.model.RTNativeCaller;
import com.rt.other.bean.ApabilityBean;
import com.rt.other.bean.CameraBean;
import com.rt.other.utils.UtilCommon;
import com.rt.presenter.view.MainView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Presenter of the camera list: loads the cameras from the database, connects them and follows
 * their states, capabilities and unread alarms; a camera coming online is asked for a snapshot,
 * kept as its row's thumbnail. Also runs the LAN search and adds the cameras it finds.
 */
public class MainPresenter extends BasePresenter<MainView> {
    /** The list holds at most this many cameras. */
    public static final int MAX_CAMERAS = 8;
    /** Password a camera found by the search is stored with: the factory one, as the add screen pre-fills it. */
    private static final String DEFAULT_PWD = "8888";

    /**
     * The shared database helper, bound to the application context rather than the screen.
     */
    private DataBaseHelper dataBaseHelper = DataBaseHelper.getInstance(P2PApp.getP2PApp());
    private ArrayList<CameraBean> beans = new ArrayList<>();

    public MainPresenter(MainView view) {
        super(view);
        // Registered for the presenter's whole life. dettach unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * Reads the cameras from the database again, so cameras added or deleted on other screens show
     * up, and connects those not in the list yet; all of them when another screen changed their
     * login (setFrushCameraState). The others keep their state and capabilities.
     */
    @Override
    public void onStart() {
        super.onStart();
        boolean frush = dataBaseHelper.getFrushCameraState();
        // The flag is cleared as soon as it is read, so one login change reconnects every camera
        // only once.
        dataBaseHelper.setFrushCameraState(false);
        ArrayList<CameraBean> list = dataBaseHelper.fetchAllCameras();
        for (CameraBean bean : list) {
            CameraBean old = findBean(bean.getStrDeviceID());
            if (old == null || frush) {
                connect(bean);
            } else {
                // The database gives fresh beans without runtime state, so the known camera's
                // state and capabilities are copied over.
                bean.setOnLineState(old.getOnLineState());
                bean.setApabilityBean(old.getApabilityBean());
            }
        }
        // The fresh beans replace the old list. A camera deleted elsewhere drops out here.
        beans = list;
        mView.getDataListCallBack(beans);
        for (CameraBean bean : beans) {
            // Each camera's unread count is read from the database, not from events.
            showUnreadAlarms(bean.getStrDeviceID());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgCallBack(Bundle msg) {
        String callBackType = msg.getString("CallBackType");
        // Messages without a type are not for this presenter and are ignored.
        if (null == callBackType) {
            Log.d("test", "MainPresenter msgCallBack");
            return;
        }
        String did = msg.getString("did");
        // Search results are handled before the list lookup, because a found camera is usually not
        // listed yet. Listed ones are not offered again.
        if (callBackType.equals("call_back_type_search")) {
            if (findBean(did) == null) {
                CameraBean bean = new CameraBean();
                bean.setStrDeviceID(did);
                bean.setStrName(msg.getString("name"));
                bean.setStrMac(msg.getString("mac"));
                bean.setPwd(DEFAULT_PWD);
                mView.searchCameraCallBack(bean);
            }
            return;
        }
        CameraBean bean = findBean(did);
        // Events for cameras that are not in the list are dropped.
        if (bean == null) {
            return;
        }
        // Matched with contains, so any type string that includes this text counts as a state
        // event.
        if (callBackType.contains("call_back_type_camera_state")) {
            int state = msg.getInt("state");
            bean.setOnLineState(state);
            mView.getCameraStateCallBack(did, state);
            // Not while stopped: the player then owns the cameras and their snapshots.
            if (state == 10 && !isStop) {
                RTNativeCaller.RTSnapshot(did);
            }
        } else if (callBackType.equals("call_back_type_apability")) {
            bean.setApabilityBean(readApability(msg));
            mView.getApalityCallBack(bean);
        } else if (callBackType.equals("call_back_type_snapshot")) {
            // The thumbnail is overwritten per camera. The whole list is handed over again so the
            // row reloads it.
            saveThumbnail(did, msg.getByteArray("data"));
            mView.getDataListCallBack(beans);
        } else if (callBackType.equals("call_back_type_alarm")) {
            showUnreadAlarms(did);
        }
    }

    private static ApabilityBean readApability(Bundle msg) {
        ApabilityBean apability = new ApabilityBean();
        apability.setIsshowall(msg.getInt("isshowall"));
        apability.setFormat(msg.getInt("format"));
        apability.setUnmounttf(msg.getInt("unmounttf"));
        apability.setResolution(msg.getInt("resolution"));
        apability.setBatvalue(msg.getInt("batvalue"));
        apability.setPtzControl(msg.getInt("ptzControl"));
        apability.setVoicespeak(msg.getInt("voicespeak"));
        apability.setVoicelisten(msg.getInt("voicelisten"));
        apability.setStreamattr(msg.getInt("streamattr"));
        apability.setFlipmirror(msg.getInt("flipmirror"));
        apability.setColorattr(msg.getInt("colorattr"));
        apability.setControlircut(msg.getInt("controlircut"));
        apability.setControlled(msg.getInt("controlled"));
        apability.setZoomattr(msg.getInt("zoomattr"));
        apability.setFocusattr(msg.getInt("focusattr"));
        apability.setAudioFormat(msg.getInt("audioFormat"));
        apability.setTFState(msg.getInt("TFState"));
        apability.setAlarmparam(msg.getInt("alarmparam"));
        // The string field defaults to "" when absent. The int fields read 0 when their key is
        // missing.
        apability.setShowStmSwitch(msg.getString("showStmSwitch", ""));
        return apability;
    }

    /** Writes the snapshot as the thumbnail the list's row shows for the camera. */
    private static void saveThumbnail(String did, byte[] data) {
        // One file per device id, overwritten by each snapshot. try-with-resources closes it even
        // when the write fails.
        try (FileOutputStream out = new FileOutputStream(UtilCommon.PHONE_DEVICE_Thumbnail_PAHT + did + ".jpg")) {
            out.write(data);
        } catch (IOException e) {
            // On failure the previous thumbnail stays in place.
            e.printStackTrace();
        }
    }

    private void showUnreadAlarms(String did) {
        mView.alarmLogCallBack(did, dataBaseHelper.getUnreadAlarmCount(did));
    }

    private CameraBean findBean(String did) {
        for (CameraBean bean : beans) {
            // Exact, case-sensitive match. A null did never matches.
            if (bean.getStrDeviceID().equals(did)) {
                return bean;
            }
        }
        return null;
    }

    /** Marks the camera connecting and connects it; its states come back as events. */
    private static void connect(CameraBean bean) {
        // State 0 counts as connecting in getStatesIsEnd until a state event replaces it.
        bean.setOnLineState(0);
        RTNativeCaller.RTConnectCamera(bean.getStrDeviceID(), bean.getUser(), bean.getPwd());
    }

    public ArrayList<CameraBean> getBeans() {
        return beans;
    }

    public void setBeans(ArrayList<CameraBean> beans) {
        this.beans = beans;
    }

    /** Connects the camera again (its refresh icon, or the adapter's retry thread). */
    public void getSingleRefreshCameraState(CameraBean bean) {
        connect(bean);
    }

    /** Connects the camera again ("connect again" outside a login error). */
    public void getCameraState(CameraBean bean) {
        connect(bean);
    }

    /** Connects every camera again and shows the list (after cameras were added). */
    public void frushCameraState() {
        for (CameraBean bean : beans) {
            connect(bean);
        }
        mView.getDataListCallBack(beans);
    }

    /** True once no camera is still connecting (state 0 or 2). */
    public boolean getStatesIsEnd() {
        for (CameraBean bean : beans) {
            if (bean.getOnLineState() == 0 || bean.getOnLineState() == 2) {
                return false;
            }
        }
        return true;
    }

    /** Saves the camera and adds it to the list, unless the list is full. */
    public void addCameraToDB(CameraBean bean) {
        // Checked before saving, so a camera refused here is never stored in the database.
        if (beans.size() >= MAX_CAMERAS) {
            mView.addCameraIsFullCallBack(true);
            return;
        }
        dataBaseHelper.addCamera(bean);
        // Locked, as the adapter's reconnect threads walk this list.
        synchronized (beans) {
            beans.add(bean);
        }
    }

    public void startSearch() {
        RTNativeCaller.RTStartSearch();
    }

    public void stopSearch() {
        RTNativeCaller.RTStopSearch();
    }

    @Override
    public void dettach() {
        super.dettach();
        EventBus.getDefault().unregister(this);
    }

    /** Disconnects every camera; the list is closing for good. */
    public void onDestroy() {
        for (CameraBean bean : beans) {
            // Only disconnects. The list and the EventBus registration stay until dettach.
            RTNativeCaller.RTDisconnectCamera(bean.getStrDeviceID());
        }
    }
}
