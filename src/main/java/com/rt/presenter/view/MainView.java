package com.rt.presenter.view;

import android.view.WindowManager;

import com.rt.other.bean.CameraBean;

import java.util.ArrayList;

/**
 * The camera list: receives the cameras, their states, capabilities, unread alarm counts and the
 * cameras found by a LAN search.
 */
public interface MainView extends BaseView {

    /**
     * The same list is handed over again after each change, including a new thumbnail.
     */
    void getDataListCallBack(ArrayList<CameraBean> beans);

    void getCameraStateCallBack(String did, int onLineState);

    WindowManager getMyWindowManager();

    void loadVideoEnd(String did, boolean isGetPhoto);

    void getApalityCallBack(CameraBean bean);

    /**
     * The count of unread alarms for the camera, not a flag.
     */
    void alarmLogCallBack(String did, int isUnreadLogCount);

    void addCameraIsFullCallBack(boolean isFull);

    /**
     * Only cameras not yet in the list, with the factory password already set.
     */
    void searchCameraCallBack(CameraBean cameraBean);
}
