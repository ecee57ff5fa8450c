package com.rt.presenter;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.rt.model.RTNativeCaller;
import com.rt.other.bean.AlarmLogBean;
import com.rt.other.bean.CameraBean;
import com.rt.other.bean.CameraParamsBean;
import com.rt.other.utils.SharedPreferencesUtils;
import com.rt.other.utils.UtilCommon;
import com.rt.presenter.textureview.CustomTextureView;
import com.rt.presenter.view.CameraPlayView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Presenter of the live player: plays up to four cameras in the grid slots 0..3 and sends the
 * player's commands (PTZ, image, snapshot, recording, sound, talk, resolution) to the camera in
 * front.
 */
public class CameraPlayPresenter extends BasePresenter<CameraPlayView> {
    private static final String TAG = "CameraPlayPresenter";
    /** RTCameraControl parameters. */
    private static final int PARAM_RESOLUTION = 0, PARAM_BRIGHTNESS = 1, PARAM_CONTRAST = 2,
            PARAM_FLIP = 3, PARAM_LED = 4, PARAM_IRCUT = 5;

    /** Camera in front, playing in slot mCurrentPlayPosition. */
    private CameraBean bean;
    private ArrayList<CameraBean> beans;
    /**
     * Slot i of textureViews shows the camera in frames[i]; both arrays use slots 0..3.
     */
    private final CustomTextureView[] textureViews = new CustomTextureView[4];
    /** Camera of each grid slot, null when the slot is free. */
    private final CameraBean[] frames = new CameraBean[4];
    /**
     * setCurrentPlayBean and setmCurrentPlayPosition keep bean equal to
     * frames[mCurrentPlayPosition].
     */
    private int mCurrentPlayPosition = 0;

    private boolean isAudio = false;
    private boolean isTalk = false;
    private boolean isPhoneRecordOn = false;
    private int ledState = 0;
    private int irCatState = 0;

    public CameraPlayPresenter(CameraPlayView view) {
        super(view);
        // Stays registered until dettach, which must run, or the bus keeps this presenter and its
        // view.
        EventBus.getDefault().register(this);
    }

    public void setCurrentPlayBean(CameraBean bean) {
        this.bean = bean;
        frames[mCurrentPlayPosition] = bean;
    }

    /** The camera list the grid picks from; their online states follow the camera's reports. */
    public void setBeens(ArrayList<CameraBean> beans) {
        this.beans = beans;
    }

    public void addTextureViewToList(CustomTextureView textureView, int position) {
        textureViews[position] = textureView;
    }

    /** Starts the camera in front and asks for its image parameters. */
    @Override
    public void onStart() {
        super.onStart();
        // setCurrentPlayBean must run before this, or bean is null here.
        startLive(bean);
        RTNativeCaller.RTGetSystemParams(bean.getStrDeviceID(), 2);
    }

    /** Ends recording, sound and talk and stops every stream. */
    @Override
    public void onStop() {
        super.onStop();
        // Each toggle flips its flag back to false, so the next onStart begins with recording,
        // sound and talk off.
        if (isPhoneRecordOn) {
            videoRecordToPhone();
        }
        if (isAudio) {
            setOpenAudio();
        }
        if (isTalk) {
            setOpenTalk();
        }
        // Other slots are stopped and freed first, so only the front camera stays in frames.
        stopOtherCameraFrame(bean);
        stopLive(bean);
    }

    @Override
    public void dettach() {
        super.dettach();
        EventBus.getDefault().unregister(this);
    }

    private void startLive(CameraBean b) {
        // The flag is set before the call so that the live answer for this camera passes
        // onMsgCallBack's check.
        b.setPreViewing(true);
        RTNativeCaller.RTStartLive(b.getStrDeviceID(),
                SharedPreferencesUtils.getCameraResoluton(mView.getMyContext(), b.getStrDeviceID()));
    }

    private void stopLive(CameraBean b) {
        // Only a camera marked as playing is stopped, so a second stop sends nothing.
        if (b.getPreViewing()) {
            b.setPreViewing(false);
            RTNativeCaller.RTStopLive(b.getStrDeviceID());
        }
    }

    /** Slot of the camera with this id, or -1. */
    private int getFrameByDid(String did) {
        for (int i = 0; i < frames.length; i++) {
            // Every filled slot needs a non-null id.
            if (frames[i] != null && frames[i].getStrDeviceID().equals(did)) {
                return i;
            }
        }
        return -1;
    }

    public CameraBean getCameraBeanByFrame(int position) {
        return frames[position];
    }

    public void setCameraFrame(CameraBean b, int position) {
        frames[position] = b;
    }

    /** Plays a camera just put into a grid slot; false when it is not online. */
    public boolean addCameraAndPlay(CameraBean b) {
        // Only 10 (online) plays; a connecting camera (0) is refused too.
        if (b.getOnLineState() != 10) {
            return false;
        }
        startLive(b);
        return true;
    }

    /** Stops and frees every slot whose camera is not the given one. */
    public void stopOtherCameraFrame(CameraBean keep) {
        for (int i = 0; i < frames.length; i++) {
            // Compares by id, not by object, so another bean of the kept camera also stays.
            if (frames[i] != null && !frames[i].getStrDeviceID().equals(keep.getStrDeviceID())) {
                stopLive(frames[i]);
                frames[i] = null;
            }
        }
    }

    /** The camera of this slot comes to the front. */
    public void setmCurrentPlayPosition(int position) {
        mCurrentPlayPosition = position;
        // The slot must hold a camera; a free slot makes bean null and the next line throws.
        bean = frames[position];
        RTNativeCaller.RTGetSystemParams(bean.getStrDeviceID(), 2);
    }

    /**
     * Sizes the picture area: the whole screen in landscape, a square of the screen width in
     * portrait.
     */
    public void initTextureViewSize(boolean landscape, Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For example, a 1080x1920 screen gives 1920x1080 in landscape and 1080x1080 in portrait,
        // whichever way the system reports width and height.
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        RelativeLayout.LayoutParams layoutParams = landscape
                ? new RelativeLayout.LayoutParams(longSide, shortSide)
                : new RelativeLayout.LayoutParams(shortSide, shortSide);
        mView.setInitTextureViewSizeCallBack(layoutParams);
    }

    public void fullscreen(boolean full) {
        if (full) {
            mView.getMyWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            mView.getMyWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void setPTZControl(int cmd, int value) {
        RTNativeCaller.RTPTZControl(bean.getStrDeviceID(), cmd, value);
    }

    /** Codes 3 (1080P), 1 (720P), 0 (640P); saved once the camera has taken it. */
    public void setResolution(int resolution) {
        RTNativeCaller.RTCameraControl(bean.getStrDeviceID(), PARAM_RESOLUTION, resolution);
    }

    public void setBrightness(int value) {
        RTNativeCaller.RTCameraControl(bean.getStrDeviceID(), PARAM_BRIGHTNESS, value);
    }

    public void setContrast(int value) {
        RTNativeCaller.RTCameraControl(bean.getStrDeviceID(), PARAM_CONTRAST, value);
    }

    /** 0 upright, 1 up-down, 2 left-right, 3 both. */
    public void setCameraDirection(int direction) {
        RTNativeCaller.RTCameraControl(bean.getStrDeviceID(), PARAM_FLIP, direction);
    }

    public int getLedState() {
        return ledState;
    }

    public void setLedState(int state) {
        // The state is kept at once, before the camera answers; the next parameter answer
        // overwrites it.
        ledState = state;
        RTNativeCaller.RTCameraControl(bean.getStrDeviceID(), PARAM_LED, state);
    }

    public int getIrCatState() {
        return irCatState;
    }

    public void setLightState(int state) {
        // Same as the led: the local value changes before the camera confirms.
        irCatState = state;
        RTNativeCaller.RTCameraControl(bean.getStrDeviceID(), PARAM_IRCUT, state);
    }

    /** The camera sends a JPEG, saved by onMsgCallBack. */
    public void takePic() {
        RTNativeCaller.RTSnapshot(bean.getStrDeviceID());
    }

    public boolean isPhoneRecordOn() {
        return isPhoneRecordOn;
    }

    /** Starts or stops recording the stream to an .mp4 file; returns whether it now records. */
    public boolean videoRecordToPhone() {
        if (isPhoneRecordOn) {
            RTNativeCaller.RTStopRecord(bean.getStrDeviceID());
        } else {
            RTNativeCaller.RTStartRecord(bean.getStrDeviceID(), newMediaFile(".mp4").getAbsolutePath());
        }
        // The flag flips whatever the native call does, with no answer checked.
        isPhoneRecordOn = !isPhoneRecordOn;
        return isPhoneRecordOn;
    }

    public boolean isAudio() {
        return isAudio;
    }

    /** Turns listening on or off; returns whether it is now on. */
    public boolean setOpenAudio() {
        if (isAudio) {
            RTNativeCaller.RTStopAudio(bean.getStrDeviceID());
        } else {
            RTNativeCaller.RTStartAudio(bean.getStrDeviceID());
        }
        isAudio = !isAudio;
        return isAudio;
    }

    public boolean isTalk() {
        return isTalk;
    }

    /** Turns talk on or off; returns whether it is now on. */
    public boolean setOpenTalk() {
        if (isTalk) {
            RTNativeCaller.RTStopTalk(bean.getStrDeviceID());
        } else {
            RTNativeCaller.RTStartTalk(bean.getStrDeviceID());
        }
        isTalk = !isTalk;
        return isTalk;
    }

    /** A new file named by the time in the camera's folder under UtilCommon.FILE_FOLDER. */
    private File newMediaFile(String extension) {
        File folder = new File(UtilCommon.FILE_FOLDER + bean.getStrDeviceID() + "/");
        // Creates the camera's folder when needed; an existing folder is fine.
        folder.mkdirs();
        // Milliseconds in the name keep two files of the same second apart, and Locale.US keeps
        // the digits ASCII.
        String name = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date());
        return new File(folder, name + extension);
    }

    private void savePicture(byte[] data) {
        File file = newMediaFile(".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            Log.e(TAG, "savePicture", e);
            // A failed write returns here, so the view hears of no picture.
            return;
        }
        mView.takePicCallBack(file);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgCallBack(Bundle msg) {
        String callBackType = msg.getString("CallBackType");
        String did = msg.getString("did");
        // Answers that come before a front camera is set are dropped.
        if (callBackType == null || did == null || bean == null) {
            return;
        }
        boolean isFront = did.equals(bean.getStrDeviceID());
        // contains, not equals: any type holding this text counts as a state change.
        if (callBackType.contains("call_back_type_camera_state")) {
            cameraStateChanged(did, msg.getInt("state"), isFront);
        } else if (callBackType.equals("call_back_type_live")) {
            int position = getFrameByDid(did);
            // A stop also answers; only a camera still meant to play counts.
            if (position < 0 || !frames[position].getPreViewing()) {
                return;
            }
            // Status 0 means success.
            boolean success = msg.getInt("status") == 0;
            if (success) {
                textureViews[position].setInitScale();
            }
            if (isFront) {
                mView.loadVideoEnd(success);
            }
        } else if (!isFront) {
            return;
        } else if (callBackType.equals("call_back_type_param_camera")) {
            ledState = msg.getInt("led");
            irCatState = msg.getInt("ircut");
            // The spinner shows the saved choice, so the camera's own value is saved first.
            SharedPreferencesUtils.setCameraResoluton(mView.getMyContext(), did, msg.getInt("resolution"));
            mView.getCameraParamsCallBack(new CameraParamsBean(msg.getInt("brightness"), msg.getInt("contrast"),
                    msg.getInt("flip"), ledState, irCatState));
        } else if (callBackType.equals("call_back_set_camera")) {
            // A refused setting leaves the saved value and the view unchanged.
            if (msg.getInt("status") != 0) {
                return;
            }
            int value = msg.getInt("value");
            if (msg.getInt("param") == PARAM_RESOLUTION) {
                SharedPreferencesUtils.setCameraResoluton(mView.getMyContext(), did, value);
                mView.resolutionCallBack(value);
            } else if (msg.getInt("param") == PARAM_IRCUT) {
                mView.ircutValCallBack(value);
            }
        } else if (callBackType.equals("call_back_type_snapshot")) {
            savePicture(msg.getByteArray("data"));
        } else if (callBackType.equals("call_back_type_record_end")) {
            mView.recVideoCallBack(new File(msg.getString("path")));
        } else if (callBackType.equals("call_back_type_talk")) {
            // A failed talk start clears the flag, so the next toggle starts talk again instead of
            // stopping it.
            if (msg.getInt("status") != 0) {
                isTalk = false;
            }
            mView.setTalkStateCallBack(msg.getInt("status") == 0);
        } else if (callBackType.equals("call_back_type_apability")) {
            mView.batvalueCallBack(msg.getInt("batvalue"));
        } else if (callBackType.equals("call_back_type_alarm")) {
            // The count grows on the front bean only; the view gets the alarm's type and time.
            bean.setNotReadAlarmCount(bean.getNotReadAlarmCount() + 1);
            AlarmLogBean alarmLogBean = new AlarmLogBean();
            alarmLogBean.setAlarmType(msg.getInt("type"));
            alarmLogBean.setTime(msg.getLong("time"));
            mView.alarmCallBack(alarmLogBean);
        }
    }

    /**
     * Keeps the list's states up to date; a camera lost while playing ends its recording and
     * closes the player (front camera) or frees its slot (other grid camera).
     */
    private void cameraStateChanged(String did, int state, boolean isFront) {
        if (beans != null) {
            // Every list entry with this id is updated, duplicates included.
            for (CameraBean b : beans) {
                if (b.getStrDeviceID().equals(did)) {
                    b.setOnLineState(state);
                }
            }
        }
        // The front camera's view hears of every state, lost or not.
        if (isFront) {
            mView.cameraOffLineCallBack(state);
        }
        int position = getFrameByDid(did);
        // 10, 0 and 2 count as still there; any other state, such as 9 or 8, ends play.
        boolean lost = state != 10 && state != 0 && state != 2;
        // While stopped, in a kept state, or for a camera in no slot, only the states change.
        if (isStop || !lost || position < 0) {
            return;
        }
        if (isFront) {
            // The recording is ended before the player is told to close.
            if (isPhoneRecordOn) {
                videoRecordToPhone();
                mView.videoRecordToPhoneTimeOutCallBack();
            }
            mView.cameraOffLineCallBack(did, false);
        } else {
            // Only this slot is stopped and freed; the front stream goes on.
            stopLive(frames[position]);
            frames[position] = null;
            mView.cameraOffLineCallBack(did, true);
        }
    }
}
