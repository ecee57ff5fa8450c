package com.rt.presenter.view;

import android.content.Context;

import com.rt.other.bean.CameraBean;

/**
 * View of CamearSearchPresenter, implemented by CameraAddByHandActivity.
 */
public interface CamearSearchView {
    void searchCameraCallBack(int result, CameraBean bean);

    void tickingCallBack(int second);

    void onTimeOut();

    void addCameraIsFullCallBack(boolean isFull);

    Context getMyContext();
}
