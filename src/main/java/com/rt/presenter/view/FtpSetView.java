package com.rt.presenter.view;

import com.rt.other.bean.FtpBean;

/**
 * View of FtpSetPresenter: the FTP settings screen.
 */
public interface FtpSetView extends BaseView {
    void getFtpParamsCallback(FtpBean ftpBean);

    void setFtpParamsCallBack(boolean isSuccess);

    /**
     * Called with the camera's new online state.
     */
    void cameraOffLineCallBack(int state);
}
