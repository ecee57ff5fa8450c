/*
 * Callbacks for a camera search: each found camera with a result code, a per-second tick, and a
 * list-full notice.
 */
package com.rt.presenter.view;

import com.rt.other.bean.CameraBean;

/**
 * View of CamearSearchPresenter, implemented by CameraAddByHandActivity.
 */
public interface CamearSearchView extends BaseView {
    void searchCameraCallBack(int result, CameraBean bean);

    void tickingCallBack(int second);

    void addCameraIsFullCallBack(boolean isFull);
}
