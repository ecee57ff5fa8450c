/*
 * Reads and writes a camera's FTP upload settings. getFtpParams starts the base timeout and
 * requests system parameters 68. The "call_back_type_param_ftp" reply on the default EventBus
 * cancels the timeout and reaches the view as an FtpBean. setFtpParams sends an FtpBean's fields
 * through RTNativeCaller, and the "call_back_set_ftp" status reaches the view as true only for 0.
 * State events for the bean's device update its online state and tell the view when that state
 * changes.
 */
package com.rt.presenter;

import android.os.Bundle;
import android.util.Log;

import com.rt.model.RTNativeCaller;
import com.rt.other.bean.CameraBean;
import com.rt.other.bean.FtpBean;
import com.rt.presenter.view.FtpSetView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FtpSetPresenter extends BasePresenter<FtpSetView> {

    CameraBean bean;

    public FtpSetPresenter(FtpSetView mView) {
        super(mView);
        EventBus.getDefault().register(this);
    }

    public void getFtpParams(){
        if (null == bean) {
            Log.e("test", "bean== nlll");
            return;
        }
        setTimeOut();
        Log.d("test","getFtpParams="+bean.toString());
        RTNativeCaller.RTGetSystemParams(bean.getStrDeviceID(), 68);
    }

    public void setFtpParams(FtpBean ftpBean) {
        // Fields go out as server, user, password, directory, port, mode and upload interval. No
        // timeout is started, and setBean must come first.
        RTNativeCaller.RTFtpSetting(bean.getStrDeviceID(), ftpBean.getSvr_ftp(),
                ftpBean.getUser(), ftpBean.getPwd(), ftpBean.getDir(), ftpBean.getPort(),
                ftpBean.getMode(), ftpBean.getUpload_interval());

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgCallBack(Bundle msg) {
        // 事件Subscribe
        String callBackType = msg.getString("CallBackType");

        if (null == callBackType) {
            Log.d("test", "MainPreenter msgCallBack");
            return;
        }

        if (callBackType.equals("call_back_type_param_ftp")) {
            cancelTimeout();
            String svr_ftp = msg.getString("svr_ftp");
            String user = msg.getString("user");
            String pwd = msg.getString("pwd");
            String dir = msg.getString("dir");
            int mode = msg.getInt("mode");
            int port = msg.getInt("port");
            int upload_interval = msg.getInt("upload_interval");
            FtpBean ftpBean = new FtpBean(svr_ftp, user, pwd, port, mode, upload_interval, dir);
            // The setters write the same reply values again, so each field holds its own value
            // whatever order the constructor assigns them in.
            ftpBean.setSvr_ftp(svr_ftp);
            ftpBean.setUpload_interval(upload_interval);
            ftpBean.setUser(user);
            ftpBean.setPwd(pwd);
            ftpBean.setPort(port);
            ftpBean.setDir(dir);
            ftpBean.setMode(mode);
            Log.d("test","ftpBean="+ftpBean.toString());
            mView.getFtpParamsCallback(ftpBean);
        } else if (callBackType.equals("call_back_set_ftp")) {
            cancelTimeout();
            String deviceID = msg.getString("did");
            int result = msg.getInt("status");
            mView.setFtpParamsCallBack(result == 0);
        } else if (callBackType.contains("call_back_type_camera_state")) {

            int eventNotice = msg.getInt("type");
            String deviceID = msg.getString("did");
            int cameraState = msg.getInt("state");


            //和camereBean不是同一个camera则返回，否则继续执行
            if (!bean.getStrDeviceID().equals(deviceID))
                return;
            // Only a change is reported. If the bean holds 1 and the event says 9, the bean
            // becomes 9 and the view hears 9. A repeated 9 is ignored.
            if (bean.getOnLineState() != cameraState) {
                bean.setOnLineState(cameraState);
                mView.cameraOffLineCallBack(cameraState);
            }
        }
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
    }


    @Override
    public void dettach() {
        super.dettach();
        EventBus.getDefault().unregister(this);
    }

    public CameraBean getBean() {
        return bean;
    }

    public void setBean(CameraBean bean) {
        this.bean = bean;
    }
}
