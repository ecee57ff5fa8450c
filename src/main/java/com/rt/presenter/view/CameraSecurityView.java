/*
 * Receives the camera's basic and extended alarm settings, and whether saving each set succeeded.
 */
package com.rt.presenter.view;

import com.rt.other.bean.AlermBean;
import com.rt.other.bean.AlermExBean;

/**
 * View of CameraSecurityPresenter: the alarm settings screen.
 */
public interface CameraSecurityView extends BaseView {
    void getAlarmParamsCallBack(AlermBean alermBean);

    void setAlarmParamsCallBack(boolean isSuccess);

    /**
     * Reports the result of saving the extended set, separately from the basic set.
     */
    void setAlarmParamsExCallBack(boolean isSuccess);

    void getAlarmParamsExCallBack(AlermExBean alermExBean);
}
