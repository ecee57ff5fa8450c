package com.rt.presenter.view;

import android.content.Context;

/**
 * View of CameraSetPresenter: the camera settings menu.
 */
public interface CameraSetView {
    void getCameraStateCallBack(String did, int onLineState);

    void onTimeOut();

    Context getMyContext();
}
