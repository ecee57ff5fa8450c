package com.rt.presenter;

import android.os.Bundle;
import android.util.Log;

import com.rt.model.RTNativeCaller;
import com.rt.other.bean.CameraBean;
import com.rt.presenter.view.InitSetView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter for rebooting or factory-resetting a camera; the callback handler does no work beyond
 * the null check.
 */
public class InitSetPresenter extends BasePresenter<InitSetView> {


    CameraBean bean;

    public InitSetPresenter(InitSetView mView) {
        super(mView);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgCallBack(Bundle msg) {
        // 事件Subscribe
        String callBackType = msg.getString("CallBackType");

        if (null == callBackType) {
            Log.d("test", "MainPreenter msgCallBack");
            return;
        }

    }


    @Override
    public void dettach() {
        super.dettach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both commands use the bean's device ID, so setBean must be called first.
     */
    public void cameraReboot() {
        RTNativeCaller.RTRebootDevice(bean.getStrDeviceID());
    }

    public void cameraReset() {
        RTNativeCaller.RTResetDevice(bean.getStrDeviceID());
    }

    public CameraBean getBean() {
        return bean;
    }

    public void setBean(CameraBean bean) {
        this.bean = bean;
    }
}
