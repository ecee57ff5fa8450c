/*
 * Callbacks fired after card requests: the card's state and sizes, the record settings, and
 * success or failure for saving, formatting and unmounting.
 */
package com.rt.presenter.view;

import com.rt.other.bean.SDRecordParamBean;
import com.rt.other.bean.SDRecordParamExBean;

/**
 * The TF card settings screen as seen by TFCardSetPresenter.
 */
public interface TFCardSetView extends BaseView {

    void getTFCardParamsCallBack(SDRecordParamBean bean);

    void setRecordStateCallBack(boolean isSuccess);

    void formatSDStateCallBack(boolean isSuccess);

    /**
     * Carries the new online state; TFCardSetPresenter never sends 10 here.
     */
    void cameraOffLineCallBack(int errCode);

    void getTFCardParamsExCallBack(SDRecordParamExBean sdRecordParamExBean);

    void setRecordExStateCallBack(boolean isSuccess);

    void setUninstallTfCardCallBack(boolean isSuccess);
}
