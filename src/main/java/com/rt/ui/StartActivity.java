/*
 * Splash screen. onCreate sets up Firebase and JPush push messaging, takes transient audio focus,
 * starts P2PService and shows the app version. After 500 ms it opens the main screen and finishes
 * itself. Back presses are ignored in the meantime, and onDestroy gives back the audio focus.
 */
package com.rt.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.rt.P2PService;
import com.rt.fcm.MyFirebaseInstanceIDService;
import com.rt.fragment.MainFragmentActivity;
import com.rt.other.utils.SaveData;
import com.rt.ui.activity.BaseActivity;
import com.rtp2p.R;

/*
* 启动页
* */
public class StartActivity extends BaseActivity {

    /**
     * Package-private so that StartActivity$$ViewBinder can assign this field, and activityStart
     * below, during ButterKnife.bind in onCreate.
     */
    TextView tvVersion;

    private Context mContext;
    private String collapse_key;
    private String AlarmMsg;

    RelativeLayout activityStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        ButterKnife.bind(this);


        // Sets SaveData's AP Wi-Fi flag to true on every launch of this screen.
        SaveData.setIsAPWIFI(true);

        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        MyFirebaseInstanceIDService myFirebaseInstanceIDService = new MyFirebaseInstanceIDService();
        // Calls onTokenRefresh directly on a new service object, so its token handling runs on
        // each launch and not only when Firebase invokes it.
        myFirebaseInstanceIDService.onTokenRefresh();

        Log.d("FBTEST", "onCreate: "+FirebaseInstanceId.getInstance().getToken());

        //极光设置调试模式
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        this.mContext = this;
        AudioManager mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // With a null listener this screen is not told when another app takes the focus back; the
        // focus is given up again in onDestroy.
        mAudioManager.requestAudioFocus(null,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        Intent intent = new Intent();
        intent.setClass(StartActivity.this, P2PService.class);
        startService(intent);
        tvVersion.setText("v" + getVersion());

        // The jump is posted on the root layout, so it runs on the main thread after the delay.
        // finish() takes the splash off the back stack, so pressing back on the main screen does
        // not return here.
        activityStart.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(StartActivity.this, MainFragmentActivity.class);
                startActivity(intent);
                finish();
            }
        }, 500);
    }

    private String getVersion() {
        PackageManager packageManager = getApplicationContext().getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed, so the not-found branch is treated as
            // impossible: it raises AssertionError instead of returning null.
            throw new AssertionError();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for back keeps the user on the splash until the delayed jump; every other
        // key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Gives back the audio focus taken in onCreate, so the other app's audio goes on.
        ((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
    }
}
