/*
 * Sends TF card requests for one camera through RTNativeCaller and turns the matching EventBus
 * replies into view callbacks. setBean must be called before any request, since every request and
 * every incoming message reads the camera's device id. Each request first calls setTimeOut, and
 * each reply of a known type calls cancelTimeout, which pairs one pending request with its answer.
 * The presenter registers on EventBus when it is built and unregisters in dettach, so dettach must
 * be called when the screen closes.
 */
package com.rt.presenter;

import android.os.Bundle;
import android.util.Log;

import com.rt.model.RTNativeCaller;
import com.rt.other.bean.CameraBean;
import com.rt.other.bean.SDRecordParamBean;
import com.rt.other.bean.SDRecordParamExBean;
import com.rt.presenter.view.TFCardSetView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter of a camera's TF card: reads its state and record settings, saves the settings,
 * formats and unmounts the card.
 */
public class TFCardSetPresenter extends BasePresenter<TFCardSetView> {

    /**
     * The camera whose card is shown, set by the screen; its online state is updated here when the
     * camera drops.
     */
    CameraBean bean;

    public TFCardSetPresenter(TFCardSetView view) {
        super(view);
        EventBus.getDefault().register(this);
    }

    public void setBean(CameraBean bean) {
        this.bean = bean;
    }

    public void getTFCardParams() {
        // The answer arrives as call_back_type_param_sdcard and is handled in onMsgCallBack.
        setTimeOut();
        // Code 40 requests the card's state and sizes.
        RTNativeCaller.RTGetSystemParams(bean.getStrDeviceID(), 40);
    }

    public void getTFCardParamsEx() {
        // Answered by call_back_type_param_sdcard_ex.
        setTimeOut();
        // Code 41 requests the record settings.
        RTNativeCaller.RTGetSystemParams(bean.getStrDeviceID(), 41);
    }

    /**
     * The screen passes null while the settings have not arrived; nothing is sent then and the
     * timeout closes its loading dialog.
     */
    public void setTFCardParamsEx(SDRecordParamExBean exBean) {
        setTimeOut();
        if (exBean == null) {
            return;
        }
        RTNativeCaller.RTSDRecordSetting(bean.getStrDeviceID(), exBean.getSdRecMode(),
                exBean.getFullRecTime(), exBean.getAlarmRecTime(), exBean.getTimelapseRecEnable(),
                exBean.getTimelapseRecTime(), exBean.getAudioRecEnable());
    }

    public void fromatSDCard() {
        setTimeOut();
        RTNativeCaller.RTFormatSDCard(bean.getStrDeviceID());
    }

    public void uninstallTfCard() {
        setTimeOut();
        RTNativeCaller.RTUnmountSDCard(bean.getStrDeviceID());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgCallBack(Bundle msg) {
        String callBackType = msg.getString("CallBackType");
        // Replies with no type, or whose did differs from this camera's id, are ignored; a null
        // did never equals the id.
        if (null == callBackType || !bean.getStrDeviceID().equals(msg.getString("did"))) {
            return;
        }
        Log.d("test", "TFCardSetPresenter " + callBackType);

        if (callBackType.equals("call_back_type_param_sdcard")) {
            cancelTimeout();
            mView.getTFCardParamsCallBack(new SDRecordParamBean(msg.getInt("record_sd_status"),
                    msg.getInt("sdtotal"), msg.getInt("sdfree")));
        } else if (callBackType.equals("call_back_type_param_sdcard_ex")) {
            cancelTimeout();
            mView.getTFCardParamsExCallBack(new SDRecordParamExBean(msg.getInt("sdRecMode"),
                    msg.getInt("fullRecTime"), msg.getInt("alarmRecTime"),
                    msg.getInt("timelapseRecEnable"), msg.getInt("timelapseRecTime"),
                    msg.getInt("audioRecEnable")));
        } else if (callBackType.equals("call_back_set_sdcard_ex")) {
            cancelTimeout();
            // A status of 0 means success and any other value means failure, the same as for
            // format and unmount below.
            mView.setRecordExStateCallBack(msg.getInt("status") == 0);
        } else if (callBackType.equals("call_back_format_sd")) {
            cancelTimeout();
            mView.formatSDStateCallBack(msg.getInt("status") == 0);
        } else if (callBackType.equals("call_back_unmount_sd")) {
            cancelTimeout();
            mView.setUninstallTfCardCallBack(msg.getInt("status") == 0);
        } else if (callBackType.contains("call_back_type_camera_state")) {
            // Any state but 10 (online) closes the screen.
            int cameraState = msg.getInt("state");
            if (cameraState != 10) {
                bean.setOnLineState(cameraState);
                mView.cameraOffLineCallBack(cameraState);
            }
        }
    }

    @Override
    public void dettach() {
        super.dettach();
        // Unregistering stops replies from reaching a closed screen; without it EventBus keeps a
        // reference to the presenter.
        EventBus.getDefault().unregister(this);
    }
}
