/*
 * Changes a camera's login or Wi-Fi credentials and keeps the local database in step.
 * setCameraUser or setCameraWifi starts the base timeout and sends the command through
 * RTNativeCaller. The answer comes back through the default EventBus to onMsgCallBack, which
 * cancels the timeout. It then either saves the new credentials with updateCameraToDB or reports
 * the status to the view. State events for the bean's device refresh its online state, or, once
 * isChangePwd is set, update cameraState and isUpdateSucc for waitCameraStateResult. setBean must
 * come before any command.
 */
package com.rt.presenter;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import com.rt.P2PApp;
import com.rt.model.DataBaseHelper;
import com.rt.model.RTNativeCaller;
import com.rt.other.bean.CameraBean;
import com.rt.presenter.view.CameraPwdSetView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraPwdSetPresenter extends BasePresenter<CameraPwdSetView> {
    CameraBean bean;
    /**
     * -1 means no state has been reported yet. While it stays -1, waitCameraStateResult reports
     * nothing.
     */
    int cameraState = -1;
    boolean isUpdateSucc;
    /**
     * Set by updateCameraToDB. Until then, state events only refresh the bean's online state.
     */
    boolean isChangePwd = false;
    /** User and password sent by setCameraUser; stored once the camera accepts them. */
    String newUser, newPwd;
    DataBaseHelper dataBaseHelper = DataBaseHelper.getInstance(P2PApp.getP2PApp());

    public String getCameraPwdByDB(CameraBean cameraBean) {
        String result = null;
        Cursor cameraResult = dataBaseHelper.fetchCamera(cameraBean.getStrDeviceID());
        // A null cursor or one with no rows gives null, so callers get null when no password is
        // stored.
        if (null != cameraResult) {
            if (cameraResult.getCount() > 0) {
                // column 4 holds the camera password
                result = cameraResult.getString(4);
            }
            cameraResult.close();
        }
        return result;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    public CameraPwdSetPresenter(CameraPwdSetView cameraPwdSetView) {
        super(cameraPwdSetView);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgCallBack(Bundle msg) {
        // 事件Subscribe
        String callBackType = msg.getString("CallBackType");

        if (null == callBackType) {
            Log.d("test", "MainPreenter msgCallBack");
            return;
        }

        // Answers to setCameraUser and setCameraWifi. When the camera takes a new user and
        // password, the database follows (updateCameraToDB tells the view); otherwise the view
        // hears the camera's status.
        if (callBackType.equals("call_back_set_user") || callBackType.equals("call_back_set_wifi")) {
            cancelTimeout();
            int status = msg.getInt("status");
            // Examples: set_user with status 0 saves newUser and newPwd, and the view hears (true,
            // 2) from updateCameraToDB. set_wifi with status 0 gives (true, 0). set_user with
            // status 5 gives (false, 5).
            if (status == 0 && callBackType.equals("call_back_set_user")) {
                bean.setUser(newUser);
                bean.setPwd(newPwd);
                updateCameraToDB(bean);
            } else {
                mView.addCameraStateCallback(status == 0, status);
            }
            return;
        }

        if (callBackType.contains("call_back_type_camera_state")) {
            int eventNotice = msg.getInt("type");
            String deviceID = msg.getString("did");
            int cameraState = msg.getInt("state");

            if (bean == null) {
                Log.e("test", "-----bean == null-----");
                return;
            }

            //和camereBean不是同一个camera则返回，否则继续执行
            if (!bean.getStrDeviceID().equals(deviceID)) {
                Log.e("test", "-----aaaa-----");
                return;
            }
            if (!isChangePwd) {
                bean.setOnLineState(cameraState);
                Log.e("test", "-----!isChangePwd-----");
                return;
            }
            // State 2 sets isUpdateSucc and state 0 leaves it as it was. Any other state clears
            // it. The state itself is kept for waitCameraStateResult.
            if ((cameraState == 2) || (cameraState == 0)) {
                if (cameraState == 2) {
                    isUpdateSucc = true;
                }
            } else {
                isUpdateSucc = false;
            }

            this.cameraState = cameraState;
            Log.e("test", "-----!cameraState-----");

        }
    }

    public CameraBean getBean() {
        return bean;
    }

    public void setBean(CameraBean bean) {
        this.bean = bean;
    }


    @Override
    public void dettach() {
        super.dettach();
        EventBus.getDefault().unregister(this);
    }

    public void updateCameraToDB(CameraBean bean) {
        this.bean = bean;
        // Marks a change in progress, so later state events for this device feed cameraState and
        // isUpdateSucc instead of the bean's online state.
        isChangePwd = true;
        if (dataBaseHelper != null) {
            dataBaseHelper.updateCamera(this.bean.getStrDeviceID(), this.bean.getStrName(), this.bean.getStrDeviceID(), this.bean.getUser(), this.bean.getPwd(), this.bean.getStrWhere());
            // Success is reported with state 2 as soon as the database call returns. No state
            // event is awaited here.
            isUpdateSucc = true;
            cameraState = 2;
            mView.addCameraStateCallback(isUpdateSucc, cameraState);
        }
    }

    private void waitCameraStateResult() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checks 3000 ms after posting. -1 ends the check without a report. 0 posts the
                // check again unless the presenter is stopped. Any other state first saves the
                // bean again when isUpdateSucc holds, then pauses 500 ms on the handler's thread
                // and reports to the view.
                if (cameraState != -1) {
                    if (cameraState == 0) {
                        if (isStop) {
                            return;
                        }
                        waitCameraStateResult();
                        return;
                    }
                    if (isUpdateSucc) {
                        Log.d("test", "updateCamera=" + bean.toString());
                        dataBaseHelper.updateCamera(bean.getStrDeviceID(), bean.getStrName(), bean.getStrDeviceID(), bean.getUser(), bean.getPwd(), bean.getStrWhere());

                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    mView.addCameraStateCallback(isUpdateSucc, cameraState);

                }
            }
        }, 3000);
    }

    /**
     * Sends a new user name and password to the camera (setBean first); the answer arrives as
     * "call_back_set_user".
     */
    public void setCameraUser(String user, String pwd) {
        // Kept until the "call_back_set_user" answer, which copies them into the bean only on
        // status 0. A second call before that answer overwrites them.
        newUser = user;
        newPwd = pwd;
        setTimeOut();
        RTNativeCaller.RTUserSetting(bean.getStrDeviceID(), user, pwd);
    }

    /**
     * Sends a Wi-Fi network name and password to the camera (setBean first); the answer arrives
     * as "call_back_set_wifi".
     */
    public void setCameraWifi(String ssid, String pwd) {
        setTimeOut();
        RTNativeCaller.RTWifiSetting(bean.getStrDeviceID(), ssid, pwd);
    }

    public void updateFrushCameraState() {
        dataBaseHelper.setFrushCameraState(true);
    }
}
