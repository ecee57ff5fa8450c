package com.rt.presenter;

import android.database.Cursor;

import com.rt.P2PApp;
import com.rt.model.DataBaseHelper;
import com.rt.other.bean.CameraBean;
import com.rt.presenter.view.CamearSearchView;

/**
 * Presenter of the add-camera screen: stores a camera in the database.
 */
public class CamearSearchPresenter extends BasePresenter<CamearSearchView> {
    private static final int MAX_CAMERA = 8;
    DataBaseHelper dataBaseHelper = DataBaseHelper.getInstance(P2PApp.getP2PApp());

    public CamearSearchPresenter(CamearSearchView view) {
        super(view);
    }

    /**
     * Returns 1 when the camera is saved and 0 when its id is already saved. With MAX_CAMERA
     * cameras saved it calls addCameraIsFullCallBack(true) and returns -1.
     */
    public int addCameraToDB(CameraBean bean) {
        Cursor cursor = dataBaseHelper.fetchCamera(bean.getStrDeviceID());
        boolean isSaved = cursor.getCount() > 0;
        // The cursor is closed before either return.
        cursor.close();
        if (isSaved) {
            return 0;
        }
        // The id check comes first, so a camera already saved gives 0 even when the list is full.
        if (dataBaseHelper.fetchAllCameras().size() >= MAX_CAMERA) {
            mView.addCameraIsFullCallBack(true);
            return -1;
        }
        dataBaseHelper.addCamera(bean);
        return 1;
    }
}
