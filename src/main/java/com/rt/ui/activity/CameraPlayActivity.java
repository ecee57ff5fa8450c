/*
 * Runs a live-view screen for network cameras. It reads the chosen camera and the camera list from
 * the launching Intent, hands four CustomTextureView tiles to CameraPlayPresenter, and reacts to
 * the CameraPlayView callbacks the presenter sends back. Clicks, raw touches, swipes, taps, seek
 * bars, radio groups and a spinner are turned into presenter calls such as setPTZControl,
 * setResolution and setCameraDirection. The view switches between one square video and a
 * two-by-two grid, and between portrait and landscape control sets; isShowFourCamera, the frame
 * indexes and currentLayoutParams drive that. The presenter is created in onCreate, started from
 * onStart, stopped in onStop and detached in onDestroy.
 */
package com.rt.ui.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.ContentObserver;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.iid.FirebaseInstanceId;
import com.rt.fragment.MainFragmentActivity;
import com.rt.model.RTVideoLive;
import com.rt.other.adapter.CameraPlayCameraAdapter;
import com.rt.other.adapter.CameraPlayMediaAdapter;
import com.rt.other.adapter.LocalFileAdapter;
import com.rt.other.bean.AlarmLogBean;
import com.rt.other.bean.ApabilityBean;
import com.rt.other.bean.CameraBean;
import com.rt.other.bean.CameraParamsBean;
import com.rt.other.bean.MediaBean;
import com.rt.other.utils.SaveData;
import com.rt.other.utils.SharedPreferencesUtils;
import com.rt.other.utils.SoundPlayUtils;
import com.rt.other.utils.Utils;
import com.rt.presenter.CameraPlayPresenter;
import com.rt.presenter.textureview.CustomTextureView;
import com.rt.presenter.view.CameraPlayView;
import com.rt.ui.wedget.PopupWindow_PTZ;
import com.rtp2p.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.libsdl.app.SDLActivity;

/**
 * One object takes every callback: the presenter's view interface plus the touch, seek-bar,
 * item-click and tile-gesture listeners. onItemClick here only logs.
 */
public class CameraPlayActivity extends SDLActivity implements CameraPlayView, View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener, AdapterView.OnItemClickListener, CustomTextureView.onTouchCustomTexture {
    /**
     * Minimum swipe distance in pixels along one axis before onFling sends a PTZ move. Shorter
     * flings send nothing.
     */
    private final int MINLEN = 80;
    private static final String TAG = "CameraPlayActivity";
    /**
     * Request code for the settings screen started from btn_CameraSet. onActivityResult only acts
     * on results that carry this code together with RESULT_OK.
     */
    static final int requestCode_SetWhere = 11;
    /**
     * The four video tiles are registered with the presenter as frames 0 to 3 in onCreate.
     * getTextTureViewRight and the double-tap handler pick among them by that same index.
     */
    @BindView(R.id.textureView)
    CustomTextureView textureView;
    @BindView(R.id.textureView1)
    CustomTextureView textureView1;
    @BindView(R.id.textureView2)
    CustomTextureView textureView2;
    @BindView(R.id.textureView3)
    CustomTextureView textureView3;
    @BindView(R.id.layout_textureView)
    FrameLayout layoutTextureView;
    @BindView(R.id.layout_textureView1)
    FrameLayout layoutTextureView1;
    @BindView(R.id.layout_textureView2)
    FrameLayout layoutTextureView2;
    @BindView(R.id.layout_textureView3)
    FrameLayout layoutTextureView3;
    /**
     * Placeholder backgrounds over each tile. All four are shown in onCreate. Frame 0's is hidden
     * in onStart, and the others are hidden when a camera from the list is placed into that frame.
     */
    @BindView(R.id.layout_textureView_back)
    RelativeLayout relaTextureViewBack;
    @BindView(R.id.layout_textureView_back1)
    RelativeLayout relaTextureViewBack1;
    @BindView(R.id.layout_textureView_back2)
    RelativeLayout relaTextureViewBack2;
    @BindView(R.id.layout_textureView_back3)
    RelativeLayout relaTextureViewBack3;
    @BindView(R.id.layout_textureView_content)
    RelativeLayout layoutTextureViewContent;
    @BindView(R.id.activity_camera_play)
    RelativeLayout activityCameraPlay;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.layout_preview)
    RelativeLayout preViewLayout;
    @BindView(R.id.alarm_layout)
    RelativeLayout alarmLayout;
    @BindView(R.id.btn_zoom_out)
    ImageView btnZoomOut;
    @BindView(R.id.btn_zoom_in)
    ImageView btnZoomIn;
    @BindView(R.id.btn_focus_out)
    ImageView btnFocusOut;
    @BindView(R.id.btn_focus_in)
    ImageView btnFocusIn;
    @BindView(R.id.btn_up)
    ImageView btnUp;
    @BindView(R.id.btn_down)
    ImageView btnDown;
    @BindView(R.id.btn_left)
    ImageView btnLeft;
    @BindView(R.id.btn_right)
    ImageView btnRight;
    @BindView(R.id.btn_center)
    ImageView btnCenter;
    @BindView(R.id.btn_talk)
    ImageView btnTalk;
    @BindView(R.id.btn_talk2)
    ImageView btnTalk2;
    @BindView(R.id.anim_view)
    View animView;

    @BindView(R.id.btn_close)
    ImageView btnClose;
    @BindView(R.id.btn_Preset)
    Button btnPreset;
    @BindView(R.id.btn_index)
    Button btnIndex;
    @BindView(R.id.btn_call)
    Button btnCall;

    /**
     * Controls with a "2" suffix are the landscape twins of the portrait ones. Click handlers
     * update both icons so the two layouts stay in step.
     */
    @BindView(R.id.btn_camrea)
    ImageView btnCamrea;
    @BindView(R.id.btn_camrea2)
    ImageView btnCamrea2;
    @BindView(R.id.line_video)
    LinearLayout lineVideo;
    @BindView(R.id.line_video2)
    LinearLayout lineVideo2;
    @BindView(R.id.btn_throughVideo)
    ImageView btnVideo;
    @BindView(R.id.btn_throughVideo2)
    ImageView btnVideo2;
    @BindView(R.id.btn_up_down_flip)
    ImageView btnUpDownFlip;
    @BindView(R.id.btn_up_down_flip2)
    ImageView btnUpDownFlip2;
    @BindView(R.id.btn_left_right_flip)
    ImageView btnLeftRightFlip;
    @BindView(R.id.btn_left_right_flip2)
    ImageView btnLeftRightFlip2;
    @BindView(R.id.btn_voice)
    ImageView btnVoice;
    @BindView(R.id.btn_voice2)
    ImageView btnVoice2;
    @BindView(R.id.tv_voice)
    TextView tvVoice;
    @BindView(R.id.tv_voice2)
    TextView tvVoice2;
    @BindView(R.id.line_up_down_flip)
    LinearLayout lineUpDownFlip;
    @BindView(R.id.line_up_down_flip2)
    LinearLayout lineUpDownFlip2;
    @BindView(R.id.line_left_right_flip)
    LinearLayout lineLeftRightFlip;
    @BindView(R.id.line_left_right_flip2)
    LinearLayout lineLeftRightFlip2;
    @BindView(R.id.line_voice)
    LinearLayout lineVoice;
    @BindView(R.id.line_voice2)
    LinearLayout lineVoice2;
    @BindView(R.id.line_camrea)
    LinearLayout lineCamrea;
    @BindView(R.id.line_camrea2)
    LinearLayout lineCamrea2;
    @BindView(R.id.line_talk)
    LinearLayout lineTalk;
    @BindView(R.id.line_talk2)
    LinearLayout lineTalk2;
    @BindView(R.id.linelayout_led)
    LinearLayout linelayoutLed;
    @BindView(R.id.linelayout_light)
    LinearLayout linelayoutLight;
    @BindView(R.id.btn_led)
    ImageView btnLed;
    @BindView(R.id.btn_light)
    ImageView btnLight;
    @BindView(R.id.btn_light_out)
    ImageView btnLightOut;
    @BindView(R.id.btn_light_in)
    ImageView btnLightIn;
    @BindView(R.id.tv_light)
    TextView tvLight;
    @BindView(R.id.tv_led)
    TextView tvLed;
    @BindView(R.id.linelayout_brightness)
    LinearLayout linelayoutBrightness;
    @BindView(R.id.btn_contrast)
    ImageView btnContrast;
    @BindView(R.id.btn_Brightness)
    ImageView btnBrightness;
    @BindView(R.id.linelayout_contrast)
    LinearLayout linelayoutContrast;
    @BindView(R.id.alarm_text)
    TextView tvAlarmInfo;
    @BindView(R.id.iv_isnew)
    ImageView ivIsNew;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.recycleView_camera)
    RecyclerView recycleViewCamera;
    @BindView(R.id.layout_control_yuntai)
    LinearLayout layoutControlYuntai;
    @BindView(R.id.layout_zoomattr)
    LinearLayout layoutZoomattr;
    @BindView(R.id.layout_focusattr)
    LinearLayout layoutFocusattr;
    @BindView(R.id.layout_brcon)
    LinearLayout layoutBrCon;
    @BindView(R.id.layout_control)
    LinearLayout cameraControlLayout;
    @BindView(R.id.btn_rotateScreen)
    ImageView btnRotateScreen;
    /**
     * Recording timer. Its base is reset to SystemClock.elapsedRealtime whenever recording starts
     * or stops, so it always counts from zero.
     */
    @BindView(R.id.recordTime)
    Chronometer tvRecodTime;
    /**
     * Used as a once-per-second tick source rather than as a timer. Its tick listener rewrites the
     * text with the current clock, runs the audio-queue check and counts down the media-strip
     * timeout.
     */
    @BindView(R.id.tv_date)
    Chronometer tvDate;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.btn_setWhere)
    TextView tvCameraPlace;
    @BindView(R.id.btn_setWhere2)
    TextView tvCameraPlace2;
    @BindView(R.id.titl_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.titl_layout2)
    RelativeLayout titleLayout2;
    @BindView(R.id.titl_layout3)
    RelativeLayout titleLayout3;
    @BindView(R.id.titl_layout4)
    RelativeLayout titleLayout4;
    @BindView(R.id.titl_layout5)
    RelativeLayout titleLayout5;
    @BindView(R.id.iv_talkstate)
    ImageView ivTalkState;
    @BindView(R.id.iv_alarm)
    ImageView ivAlarm;
    @BindView(R.id.iv_p2p_voltage)
    ImageView ivP2pVoltage;
    @BindView(R.id.iv_p2p_voltage1)
    ImageView ivP2pVoltage1;
    @BindView(R.id.iv_p2p_voltage2)
    ImageView ivP2pVoltage2;
    @BindView(R.id.iv_p2p_voltage3)
    ImageView ivP2pVoltage3;
    /**
     * Resolution spinner. Its entries come from checkAbility, and the listener attached in
     * onCreate is chosen by charNum.
     */
    @BindView(R.id.rg_type)
    Spinner rbSpinner;


    /**
     * radioGrop2 and radioGrop hold the same three resolution choices for the two layouts. Their
     * listeners, attached in getCameraParamsCallBack, copy a user choice into the other group.
     */
    @BindView(R.id.radioGrop2)
    RadioGroup radioGrop2;
    @BindView(R.id.rb_hd1)
    RadioButton rbHd1;
    @BindView(R.id.rb_sd1)
    RadioButton rbSd1;
    @BindView(R.id.rb_vga1)
    RadioButton rbVga1;


    @BindView(R.id.radioGrop)
    RadioGroup radioGrop;
    @BindView(R.id.rb_hd)
    RadioButton rbHd;
    @BindView(R.id.rb_sd)
    RadioButton rbSd;
    @BindView(R.id.rb_vga)
    RadioButton rbVga;


    @BindView(R.id.btn_history)
    ImageButton btnHistory;
    @BindView(R.id.btn_CameraSet)
    ImageButton btnCameraSet;
    @BindView(R.id.btn_message)
    ImageButton btnMessage;
    @BindView(R.id.btn_yuntai)
    ImageButton btnYuntai;
    @BindView(R.id.btn_rotate180)
    ImageButton btnRotate180;

    @BindView(R.id.btn_flip)
    ImageButton btnFlip;
    @BindView(R.id.btn_mirror)
    ImageButton btnMirror;
    @BindView(R.id.btn_zhengzhi)
    ImageButton btnZhengzhi;
    @BindView(R.id.btn_screen)
    ImageButton btnScreen;
    @BindView(R.id.btn_screen2)
    ImageButton btnScreen2;

    /**
     * Brightness and contrast panels are looked up with findViewById in onCreate. Opening one
     * always closes the other.
     */
    private LinearLayout lineBrigthness;

    @BindView(R.id.sb_brigthness)
    SeekBar sbBrigthness;
    @BindView(R.id.tv_brigthness)
    TextView tvBrigthness;

    private LinearLayout lineContrast;

    @BindView(R.id.sb_contrast)
    SeekBar sbContrast;
    @BindView(R.id.tv_contrast)
    TextView tvContrast;

    /**
     * Orientation radio group. Its listener is attached only once camera parameters arrive.
     */
    @BindView(R.id.layout_rotate)
    RadioGroup layoutRotate;

    /**
     * Bars found with findViewById in onCreate. showHiddenTitle and the orientation handlers show
     * and hide them.
     */
    private LinearLayout horizontalBottomLine;
    private LinearLayout verticalTopLine;
    private LinearLayout verticalBottomLine;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.btn_back2)
    ImageButton btnBack2;

    @BindView(R.id.layout_control2)
    ScrollView svCameraLayout;
    @BindView(R.id.btn_CameraGallay)
    ImageButton btnCameraGallay;


    /**
     * Fade animations, each set to 500 ms in onCreate. amShow brings in the alarm banner. amHide
     * flashes the capture overlay and fades out the alarm banner. amHide2 only fades out the media
     * strip.
     */
    AlphaAnimation amShow = new AlphaAnimation(0, 1);
    AlphaAnimation amHide = new AlphaAnimation(1, 0);
    AlphaAnimation amHide2 = new AlphaAnimation(1, 0);
    boolean isAming = false;

    /**
     * mediaAdapter fills the horizontal strip of new captures. cameraAdapter lists the cameras
     * that can be placed into grid frames.
     */
    CameraPlayMediaAdapter mediaAdapter;
    CameraPlayCameraAdapter cameraAdapter;

    CameraPlayPresenter presenter;
    /**
     * bean is the camera shown in single view; the double-tap handler replaces it when a tile
     * showing a different device is enlarged. beans is the full list from the Intent and may be
     * null.
     */
    CameraBean bean;
    ArrayList<CameraBean> beans;



    /**
     * Ticks left before the capture strip hides; each capture resets it to 5. Trace: the ticks
     * take it to 4, 3, 2, 1 and 0, and the sixth tick takes it below zero, clamps it to 0 and
     * starts the fade. The strip therefore stays about six seconds.
     */
    int stayRecycleViewTime = 5;
    /**
     * True while the two-by-two grid is shown. The screen buttons and double tap flip it, and
     * every onStart resets it to false.
     */
    boolean isShowFourCamera = false;
    /**
     * Frame that the next camera picked from the list goes into. It starts at 1 because frame 0
     * holds the camera passed in. A tapped tile in the grid sets it, and it advances after each
     * placement, stopping at 3.
     */
    int mCurrentSeletCamreaIndex = -1;
    /**
     * Frame shown in single view. Double tap chooses it, and showSingleCamera,
     * getTextTureViewRight and setmCurrentPlayPosition read it.
     */
    int mCurrentPlayCameraIndex = 0;
    /**
     * Preset choice from the PTZ popup. Until the user picks one, the defaults (index 1, command
     * 31) are used, so Preset sends command 30 and Call sends 31.
     */
    private int yunTaiCommed = 31;
    private int yunTaiIndex = 1;


    /**
     * Count of date ticks, used only to run the audio-queue check on every fifth tick.
     */
    private int mGetSizeCount = 0;

    private PopupWindow_PTZ popupWindow_ptz;

    /**
     * Cleared once the AP-to-WiFi dialog has been shown, so onConfigurationChanged stops retrying
     * it. While it stays true, each configuration change checks the conditions again.
     */
    boolean isAPToWIFIDialog = true;

    /**
     * 创建界面时的时间 (yyyyMMddHHmmss)
     **/
    String registTime = null;



    /**
     * Watches the system auto-rotate setting from onCreate until onDestroy.
     */
    private RotationObserver mRotationObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ButterKnife.bind must follow setContentView, because it looks the annotated views up in
        // the inflated layout.
        setContentView(R.layout.activity_camera_play_media);
        ButterKnife.bind(this);


        //利用系统自带的类
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        //获取当前时间
        // Creation time stamp, e.g. 2:05:09 pm on 3 Jan 2021 gives "20210103140509".
        Date yesDate = new Date(System.currentTimeMillis());
        registTime = formatter.format(yesDate);
        //获取this FirebaseInstanceId 的toKen
        String token = FirebaseInstanceId.getInstance().getToken();
        // Logs only whether a Firebase instance token exists; its value is masked.
        Log.d("FBTEST", "onCreate: toKen值 = " + (token != null ? "***" : "null")
                + ", Date获取当前日期时间 = " + registTime );

        // All four placeholders start visible. onStart hides frame 0's, and each other frame's is
        // hidden when a camera is placed into it.
        relaTextureViewBack3.setVisibility(View.VISIBLE);
        relaTextureViewBack2.setVisibility(View.VISIBLE);
        relaTextureViewBack1.setVisibility(View.VISIBLE);
        relaTextureViewBack.setVisibility(View.VISIBLE);

        verticalTopLine = findViewById(R.id.vertical_top_line);
        verticalBottomLine = findViewById(R.id.vertical_bottom_line);
        lineBrigthness = findViewById(R.id.line_brigthness);
        lineContrast = findViewById(R.id.line_contrast);
        horizontalBottomLine = findViewById(R.id.horizontal_bottom_line);
        /**  检测摄像头的 WIFI-AP模式 */
        openAPToWIFIDialog();



        // Registered here and unregistered in onDestroy, so the observer lives for the whole
        // activity instance, not only while the screen is visible.
        mRotationObserver = new RotationObserver(new Handler());
        mRotationObserver.startObserver();
        // If reading either extra throws, an error toast is shown and the rest of onCreate is
        // skipped, leaving the presenter and adapters unset.
        try {
            bean = getIntent().getParcelableExtra("CameraBean");
            beans = (ArrayList<CameraBean>) getIntent().getSerializableExtra("CameraBeans");
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_SHORT).show();
            return;
        }
        if (bean != null) {

            // An empty location name falls back to the device ID as the title. The same rule is
            // repeated after double tap and in onActivityResult.
            if (bean.getStrWhere().equals("")) {
                tvCameraPlace.setText(bean.getStrDeviceID());
                tvCameraPlace2.setText(bean.getStrDeviceID());
            } else {
                tvCameraPlace.setText(bean.getStrWhere());
                tvCameraPlace2.setText(bean.getStrWhere());
            }
            if (bean.getNotReadAlarmCount() > 0) {
                ivAlarm.setVisibility(View.VISIBLE);
            } else {
                ivAlarm.setVisibility(View.GONE);
            }
        }
        // The presenter gets the current camera first, then the full list when one was passed,
        // then the four tiles as frames 0 to 3. Later calls in onStart depend on all of these.
        presenter = new CameraPlayPresenter(this);
        presenter.setCurrentPlayBean(bean);
        if (beans != null) {
            presenter.setBeens(beans);
        }
        //把textureView集合添加给P层
        presenter.addTextureViewToList(textureView, 0);
        presenter.addTextureViewToList(textureView1, 1);
        presenter.addTextureViewToList(textureView2, 2);
        presenter.addTextureViewToList(textureView3, 3);
        // Single view starts with touch and PTZ gestures enabled on every tile. Grid mode later
        // swaps these for grid-selection touches.
        textureView.setIsCanTouch(true);
        textureView1.setIsCanTouch(true);
        textureView2.setIsCanTouch(true);
        textureView3.setIsCanTouch(true);
        textureView3.setIsRunPtzTouch(true);
        textureView2.setIsRunPtzTouch(true);
        textureView1.setIsRunPtzTouch(true);
        textureView.setIsRunPtzTouch(true);

        textureView.setOnCustomhuadong(CameraPlayActivity.this);
        textureView1.setOnCustomhuadong(CameraPlayActivity.this);
        textureView2.setOnCustomhuadong(CameraPlayActivity.this);
        textureView3.setOnCustomhuadong(CameraPlayActivity.this);


        // Runs after binding so the views exist. It routes tile, talk and PTZ-button touches to
        // onTouch.
        setPreViewLayoutTouchListener();



        Date yesDate2 = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The text is filled once here so it is not blank before the first tick arrives.
        tvDate.setText("GMT " + formatter2.format(yesDate2));
        tvDate.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                Date yesDate2 = new Date(System.currentTimeMillis());
                SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                tvDate.setText("GMT " + formatter2.format(yesDate2));
                mGetSizeCount++;
                // 每5次检查一次音频队列, 积压过多时清空
                if (mGetSizeCount % 5 == 0) {
                    // Example: ticks 5, 10 and 15 run the check. A backlog of 6 or more queued
                    // items for this device is dropped; 5 or fewer are kept.
                    int audioSize = RTVideoLive.getQueueSize(bean.getStrDeviceID(), 1);
                    if (audioSize > 5) {
                        Log.d("test", "audio queue size" + audioSize);

                        RTVideoLive.clearQueueSize(bean.getStrDeviceID(), 1);
                    }
                }

                // Once the count is at zero, every later tick repeats the visibility check. A
                // strip that becomes visible without the count being reset is therefore hidden on
                // the next tick.
                stayRecycleViewTime--;
                if (stayRecycleViewTime < 0) {
                    stayRecycleViewTime = 0;
                    if (recycleView.getVisibility() == View.VISIBLE) {
                        recycleView.startAnimation(amHide2);
                        // The items are cleared and the strip set GONE only after the 500 ms fade,
                        // so the fade is seen before the strip disappears.
                        recycleView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mediaAdapter.cleanItems();
                                mediaAdapter.notifyDataSetChanged();
                                recycleView.setVisibility(View.GONE);
                            }
                        }, 500);
                    }

                }

            }
        });
        // Calling start() is what begins the per-second ticks that drive the date text, the audio
        // check and the strip countdown.
        tvDate.start();

        Calendar calendar = Calendar.getInstance();
        TypedArray ta = getResources().obtainTypedArray(R.array.strWeeks);

        // DAY_OF_WEEK runs 1 (Sunday) to 7, so weekDay is 0..6; R.array.strWeeks must hold seven entries
        // starting with Sunday.
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        tvWeek.setText(ta.getString(weekDay));

        amShow.setDuration(500);
        amHide.setDuration(500);
        amHide2.setDuration(500);

        // Loads the sound effects; the shutter sound played on capture relies on this.
        SoundPlayUtils.init(getApplicationContext());


        mediaAdapter = new CameraPlayMediaAdapter(this);

        LinearLayoutManager recycleViewLayoutManager = new LinearLayoutManager(this);
        // The capture strip scrolls horizontally, while the camera list set up below scrolls
        // vertically.
        recycleViewLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleView.setLayoutManager(recycleViewLayoutManager);
        recycleView.setAdapter(mediaAdapter);
        mediaAdapter.setOnItemClickListener(new LocalFileAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opening a capture stops the live stream first and passes the whole list with the
                // tapped position. The strip is hidden and emptied at once, and its running fade
                // is cancelled.
                presenter.onStop();
                Intent intent = new Intent(getApplication(), MediaShowActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("list", mediaAdapter.getList());
                startActivity(intent);
                amHide2.cancel();
                mediaAdapter.notifyDataSetChanged();
                recycleView.setVisibility(View.GONE);
                recycleView.clearAnimation();

                mediaAdapter.cleanItems();
            }
        });

        cameraAdapter = new CameraPlayCameraAdapter(this);
        LinearLayoutManager cameraLayoutManager = new LinearLayoutManager(this);
        cameraLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleViewCamera.setLayoutManager(cameraLayoutManager);
        recycleViewCamera.setAdapter(cameraAdapter);
        // Frame 0 holds the camera passed in, so the first camera added from the list goes to
        // frame 1.
        mCurrentSeletCamreaIndex = 1;
        cameraAdapter.setList(beans);
        cameraAdapter.updataCameraPrwState(bean);
        cameraAdapter.setmOnItemClickListener(new CameraPlayCameraAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, CameraBean b) {
                // A listed camera is placed only if it is not already previewing, is online (state
                // 10), the target frame is empty and the grid is showing. Each failed check
                // returns, and all but the grid check show a toast.
                if (b.getPreViewing()) {
                    Toast.makeText(getApplicationContext(), R.string.camera_playing, Toast.LENGTH_SHORT).show();
                    return;
                } else if (b.getOnLineState() != 10) {
                    Toast.makeText(getApplicationContext(), R.string.camera_off_line, Toast.LENGTH_SHORT).show();
                    return;
                }
                CameraBean camera = presenter.getCameraBeanByFrame(mCurrentSeletCamreaIndex);
                if (camera != null) {
                    Toast.makeText(getApplicationContext(), R.string.frame_is_used, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!isShowFourCamera) {
                    return;
                }
                //把选中的摄像头放入集合,指定位置
                presenter.setCameraFrame(b, mCurrentSeletCamreaIndex);
                // Hides the placeholder over the frame that now holds a stream.
                if (mCurrentSeletCamreaIndex == 0) {
                    relaTextureViewBack.setVisibility(View.GONE);
                } else if (mCurrentSeletCamreaIndex == 1) {
                    relaTextureViewBack1.setVisibility(View.GONE);
                } else if (mCurrentSeletCamreaIndex == 2) {
                    relaTextureViewBack2.setVisibility(View.GONE);
                } else if (mCurrentSeletCamreaIndex == 3) {
                    relaTextureViewBack3.setVisibility(View.GONE);
                }
                // Example: with the target at 1, adding cameras fills frames 1, 2 and 3. The index
                // then stays at 3, so a fourth pick finds frame 3 taken and shows frame_is_used
                // until the user taps another tile.
                if (mCurrentSeletCamreaIndex < 3) {
                    mCurrentSeletCamreaIndex++;
                }

                // The camera is marked as previewing before the play call, so the list shows it as
                // busy and a second tap is refused. A false return only shows the offline toast;
                // the frame stays assigned.
                b.setPreViewing(true);
                cameraAdapter.notifyDataSetChanged();
                if (!presenter.addCameraAndPlay(b)) {
                    Toast.makeText(getApplicationContext(), R.string.camera_off_line, Toast.LENGTH_SHORT).show();
                }
                recycleViewCamera.setVisibility(View.VISIBLE);
            }
        });

        //管理触摸事件(观察)
        mGestureDetector = new GestureDetector(this, new MyOnGestureListener());

        //云台布局显示
        popupWindow_ptz = new PopupWindow_PTZ(this, CameraPlayActivity.this.getWindow()
                , (int) ((getResources().getDisplayMetrics().widthPixels) * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
        // The popup is 90% of the screen width, for example 972 px on a 1080 px screen. Each
        // preset button reports its index and command; they are stored for the Preset and Call
        // buttons, and the index is shown on btnIndex.
        popupWindow_ptz.setPtzButtonOnClickListener(new PopupWindow_PTZ.PTZOnClickListener() {

            @Override
            public void preButtonOnClick(int index, int commed) {
                Log.d(TAG, "index=" + index + "   commed=" + commed);
                yunTaiIndex = index;
                yunTaiCommed = commed;
                btnIndex.setText(yunTaiIndex + "");
            }
        });

        // Undoes the 0.5 window alpha that btn_index sets when it opens the popup.
        popupWindow_ptz.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }

        });

        // Tapping the brightness row opens its panel and closes contrast, or closes both if
        // brightness was already open. The contrast row below does the mirror image.
        linelayoutBrightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lineBrigthness.getVisibility() == View.GONE) {
                    lineBrigthness.setVisibility(View.VISIBLE);
                    lineContrast.setVisibility(View.GONE);
                }else if (lineBrigthness.getVisibility() == View.VISIBLE){
                    lineBrigthness.setVisibility(View.GONE);
                    lineContrast.setVisibility(View.GONE);
                }

            }
        });
        linelayoutContrast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lineContrast.getVisibility() == View.GONE) {
                    lineBrigthness.setVisibility(View.GONE);
                    lineContrast.setVisibility(View.VISIBLE);
                }else if (lineContrast.getVisibility() == View.VISIBLE){
                    lineBrigthness.setVisibility(View.GONE);
                    lineContrast.setVisibility(View.GONE);
                }
            }
        });
        // Must run before the spinner is filled and its listener chosen, because it builds list
        // and sets charNum.
        checkAbility();

        getResources().getStringArray(R.array.rb_type);
        // list is the field built in checkAbility. It stays empty when there is no camera or no
        // capability bean.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.spinner_item,list);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);

        rbSpinner.setAdapter(adapter);



        // With two entries (one '-'), positions 0 and 1 map to resolution codes 1 and 0. Otherwise
        // positions 0, 1 and 2 map to 3, 1 and 0, the same codes the HD, SD and VGA radio buttons
        // send.
        if (charNum ==1) {
            rbSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    // isSpinner stays false until getCameraParamsCallBack restores the stored
                    // choice, so selections made before that send nothing.
                    if (isSpinner) {
                        if (position == 0) {
                            Log.d("test", "onCheckedChanged  sd");
                            presenter.setResolution(1);
                            Log.d(TAG, "onItemClick111: position = " + position);
                        } else if (position == 1) {
                            presenter.setResolution(0);
                            Log.d(TAG, "onItemClick000: position = " + position);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        } else {
            rbSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    if (isSpinner) {
                        if (position == 0) {
                            Log.d("test", "onCheckedChanged  hd");
                            presenter.setResolution(3);
                            Log.d(TAG, "onItemClick333: position = " + position);
                        } else if (position == 1) {
                            Log.d("test", "onCheckedChanged  sd");
                            presenter.setResolution(1);
                            Log.d(TAG, "onItemClick111: position = " + position);
                        } else if (position == 2) {
                            presenter.setResolution(0);
                            Log.d(TAG, "onItemClick000: position = " + position);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }
    }


    /**
     * 摄像头处于AP模式且竖屏时, 显示AP转WIFI设置的 Dialog.
     */
    private void openAPToWIFIDialog() {
        // The dialog is shown only when Utils.isCameraAPMode matches either of the two tags, the
        // screen is portrait and SaveData has not been set to skip it. isAPToWIFIDialog is cleared
        // so later configuration changes do not show it again.
        if (Utils.isCameraAPMode(getMyContext(), "CAM") || Utils.isCameraAPMode(getMyContext(), "SAN")) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (SaveData.getIsAPWIFI()) {
                    isAPToWIFIDialog = false;
                    showAPToWIFIDialog();
                }
            }
        }
    }

    /**
     * Spinner and light-button state filled by checkAbility. list holds the labels, charNum is the
     * '-' count of the capability string, and ABircut keeps the controlircut value that selects
     * how the light button toggles.
     */
    private boolean isSpinner = false;
    List<String> list = new ArrayList<>();
    int charNum = 0;
    int ABircut = 0;

    /**
     * Applies the camera's capability bean to the UI. It builds the resolution list, sets the
     * battery icon and, unless isshowall is 1, hides each control the camera reports as 0. With no
     * camera or no capability bean nothing changes and list stays empty.
     */
    private void checkAbility() {
        if (bean != null) {
            ApabilityBean apabilityBean = bean.getApabilityBean();
            if (apabilityBean != null) {
                Log.d("test", apabilityBean.toString());

                //分辨率列表 (Spinner 显示)
                if (!apabilityBean.getShowStmSwitch().equals("")) {
                    // Example: "1080P-720P" has one '-', so charNum is 1 and the list gets two
                    // labels. "1080P-720P-640P" gives 2 and three labels. A string without '-'
                    // makes countStr return -1, and no labels are added.
                    charNum = countStr(apabilityBean.getShowStmSwitch(),'-');
                    Log.d(TAG, "checkAbility: getShowStmSwitch = " + apabilityBean.getShowStmSwitch()+
                    ", countStr = " + countStr(apabilityBean.getShowStmSwitch() , '-'));
                    if (charNum == 1 ) {
                        String str1 = apabilityBean.getShowStmSwitch().split("-")[0];
                        String str2 = apabilityBean.getShowStmSwitch().split("-")[1];
                        Log.d(TAG, "checkAbility: getShowStmSwitch str1 = " + str1+ ", str2 = " + str2);
                        list.add(str1);
                        list.add(str2);
                    }else if (charNum == 2) {
                        String str1 = apabilityBean.getShowStmSwitch().split("-")[0];
                        String str2 = apabilityBean.getShowStmSwitch().split("-")[1];
                        String str3 = apabilityBean.getShowStmSwitch().split("-")[2];
                        Log.d(TAG, "checkAbility: getShowStmSwitch str1 = " + str1+ ", str2 = " + str2+ ", str3 = " + str3);

                        list.add(str1);
                        list.add(str2);
                        list.add(str3);

                    }

                } else {
                    //Spinner 默认
                    list.add("1080P");
                    list.add("720P");
                    list.add("640P");
                }
                Log.d(TAG, "checkAbility: resolution = " + apabilityBean.getResolution());
                //电池电量
                if (apabilityBean.getBatvalue() == -1) {
                    ivP2pVoltage.setVisibility(View.GONE);
                } else {
                    ivP2pVoltage.setVisibility(View.VISIBLE);
                    if (apabilityBean.getBatvalue() == 0) {
                        ivP2pVoltage.setImageResource(R.mipmap.icon_battery_0);
                    } else if (apabilityBean.getBatvalue() == 1) {
                        ivP2pVoltage.setImageResource(R.mipmap.icon_battery_1);
                    } else if (apabilityBean.getBatvalue() == 2) {
                        ivP2pVoltage.setImageResource(R.mipmap.icon_battery_2);
                    } else if (apabilityBean.getBatvalue() == 3) {
                        ivP2pVoltage.setImageResource(R.mipmap.icon_battery_3);
                    } else if (apabilityBean.getBatvalue() == 4) {
                        ivP2pVoltage.setImageResource(R.mipmap.icon_battery_4);
                    }
                }

                //云台显示
                Log.d("checkAbility11111111", "getPtzControl: " + apabilityBean.getPtzControl() +
                ", getIsshowall = " + apabilityBean.getIsshowall());
                // When isshowall is 1, every control stays visible whatever the other capability
                // flags say.
                if (apabilityBean.getIsshowall() != 1) {
                    if (apabilityBean.getPtzControl() == 0) {
                        //云台不显示
                        btnYuntai.setVisibility(View.GONE);
                    }
                    //对讲
                    if (apabilityBean.getVoicespeak() == 0) {
                        btnTalk.setVisibility(View.INVISIBLE);
                        btnTalk2.setVisibility(View.GONE);
                    }
                    //监听声音
                    if (apabilityBean.getVoicelisten() == 0) {
                        btnVoice.setVisibility(View.GONE);
                        btnVoice2.setVisibility(View.GONE);
                    }
                    //码流
                    int streamAttr = apabilityBean.getStreamattr();
                    // streamattr 0 hides both resolution groups, 1 hides only the VGA choice, and
                    // 2 shows all three with their labels. Other values leave the layout as
                    // inflated.
                    if (streamAttr == 0) {
                        radioGrop.setVisibility(View.GONE);
                        radioGrop2.setVisibility(View.INVISIBLE);

                    } else if (streamAttr == 1) {
                        rbVga1.setVisibility(View.GONE);
                        rbVga.setVisibility(View.GONE);

                    } else if (streamAttr == 2) {
                        rbVga1.setVisibility(View.VISIBLE);
                        rbVga.setVisibility(View.VISIBLE);
                        rbHd.setText(R.string.hd);
                        rbHd1.setText(R.string.hd);
                        rbSd.setText(R.string.sd);
                        rbSd1.setText(R.string.sd);
                        rbVga1.setText(R.string.vga);
                        rbVga.setText(R.string.vga);

                    }
                    //翻转模式
                    if (apabilityBean.getFlipmirror() == 0) {
                        layoutRotate.setVisibility(View.GONE);
                    }
                    //亮度对比度
                    if (apabilityBean.getColorattr() == 0) {
                        layoutBrCon.setVisibility(View.GONE);
                    }

                    Log.d(TAG, "checkAbility: apabilityBean.getControlircut() = " + apabilityBean.getControlircut());
                    //ircut 控制
                    if (apabilityBean.getControlircut() == 0) {
                        btnLight.setVisibility(View.GONE);
                    } else {
                        // Any nonzero value is kept in ABircut, but the light-button handlers only
                        // act on 1 and 2.
                        ABircut = apabilityBean.getControlircut();
                    }
                    //led 控制
                    if (apabilityBean.getControlled() == 0) {
                        btnLed.setVisibility(View.GONE);
                    }
                    //缩放
                    if (apabilityBean.getZoomattr() == 0) {
                        layoutZoomattr.setVisibility(View.INVISIBLE);
                    }
                    //对焦
                    if (apabilityBean.getFocusattr() == 0) {
                        layoutFocusattr.setVisibility(View.INVISIBLE);
                    }

                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("test", "------------------------onStart----------------------------");

        //设置上下文(跟libSDLActivity作用相同)
        mContext = this;
        // mContext is inherited and set just above; onStop uses it to give back focus, so it
        // relies on onStart having run. Focus is requested as a transient gain on the music
        // stream, with no change listener.
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(null,AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        //初始化textureViewBack(隐藏)
        relaTextureViewBack.setVisibility(View.GONE);
        //显示旋转屏幕按钮
        btnRotateScreen.setVisibility(View.VISIBLE);
        //判断横竖屏(按钮显示)
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            presenter.initTextureViewSize(true,this);
            presenter.fullscreen(true);
            titleLayout.setVisibility(View.GONE);
            titleLayout2.setVisibility(View.GONE);
            titleLayout3.setVisibility(View.VISIBLE);
            cameraControlLayout.setVisibility(View.GONE);
            verticalTopLine.setVisibility(View.GONE);
            verticalBottomLine.setVisibility(View.GONE);
            horizontalBottomLine.setVisibility(View.GONE);
            textureView3.setIsClickTouch(true);
            textureView2.setIsClickTouch(true);
            textureView1.setIsClickTouch(true);
            textureView.setIsClickTouch(true);
            textureView3.setIsRunPtzTouch(true);
            textureView2.setIsRunPtzTouch(true);
            textureView1.setIsRunPtzTouch(true);
            textureView.setIsRunPtzTouch(true);
            textureView3.setIsGridAddVideoTouch(false);
            textureView2.setIsGridAddVideoTouch(false);
            textureView1.setIsGridAddVideoTouch(false);
            textureView.setIsGridAddVideoTouch(false);
            preViewLayout.setBackgroundColor(Color.parseColor("#000000"));


        }
        //进度条可见
        progressBar.setVisibility(View.VISIBLE);
        bean.getPreViewing();
        // Every start comes back in single view. The grid is restored only through the type extra
        // below.
        isShowFourCamera = false;

        // A non-null type extra opens straight into the grid. isShowFourCamera was just reset to
        // false, so performClick on btnScreen flips it to true and runs the full grid set-up.
        String type = getIntent().getStringExtra("type");
        Log.d(TAG, "onStart: type = " + type);
        if (type != null) {
            btnScreen.performClick();
            recycleViewCamera.setVisibility(View.VISIBLE);
            btnRotateScreen.setVisibility(View.GONE);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        //不在线则关闭
        if (bean.getOnLineState() != 10) {
            Toast.makeText(getApplication(), R.string.camera_off_line, 
                    Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        //启动预览
        progressBar.postDelayed(new Runnable() {
            @Override
            public void run() {

                presenter.onStart();

                if (getApplicationContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    presenter.initTextureViewSize(false,getApplicationContext());
                } else if (getApplicationContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    presenter.initTextureViewSize(true,getApplicationContext());

                }
                //告警显示
                if (bean.getNotReadAlarmCount() > 0) {
                    ivAlarm.setVisibility(View.VISIBLE);
                } else {
                    ivAlarm.setVisibility(View.GONE);
                }


            }
        },0);
        //播放按钮设为false
        setBtnEnable(false);
        //单一画面播放
        showSingleCamera(mCurrentPlayCameraIndex);

        btnVoice.setImageResource(R.mipmap.btn_voice_off);

        layoutControlYuntai.setVisibility(View.GONE);

    }

    @Override
    protected void onStop() {

        super.onStop();
        Log.d("test", "------------------------onStop----------------------------");
        // Gives back the audio focus taken in onStart.
        ((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
        // The record timer is hidden and reset, the stream stopped and the single tile restored.
        // isShowFourCamera keeps its value until the next onStart clears it.
        tvRecodTime.setVisibility(View.GONE);
        tvRecodTime.stop();
        tvRecodTime.setBase(SystemClock.elapsedRealtime());
        presenter.onStop();
        showFourCamera(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the rotation observer started in onCreate, then detaches the presenter.
        mRotationObserver.stopObserver();
        presenter.dettach();
    }

    /**
     * Size of the video area as last reported by the presenter. It is null until the first
     * setInitTextureViewSizeCallBack, and both layout methods do nothing until then.
     */
    RelativeLayout.LayoutParams currentLayoutParams;

    /**
     * 显示4个窗口
     * @param show 是否4分屏
     */
    private void showFourCamera(boolean show) {
        if (currentLayoutParams == null) {
            return;
        }
        if (show && currentLayoutParams != null) {
            //四分屏设置布局参数
            DisplayMetrics dm = this.getResources().getDisplayMetrics();
            // Each tile gets half the display in each direction; for example, a 1920x1080
            // landscape display gives four 960x540 tiles.
            int screenWidth = dm.widthPixels / 2;
            int screenHeight = dm.heightPixels / 2;
            Log.d(TAG, "showFourCamera: width = " + screenWidth + ", height = " + screenHeight);
            //初始化播放窗口1的控件
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
            // Tile 0 keeps the default top-left position. The rules below push tile 1 to the
            // right, tile 2 to the bottom-left and tile 3 to the bottom-right.
            layoutTextureView.setLayoutParams(layoutParams);
            layoutTextureView.setVisibility(View.VISIBLE);
            // The 1 px padding leaves a thin gap between tiles; showSingleCamera sets it back to
            // 0.
            layoutTextureView.setPadding(1, 1, 1, 1);

            //初始化播放窗口2的控件
            layoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            layoutTextureView1.setLayoutParams(layoutParams);
            layoutTextureView1.setVisibility(View.VISIBLE);
            layoutTextureView1.setPadding(1, 1, 1, 1);

            //初始化播放窗口3的控件
            layoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutTextureView2.setLayoutParams(layoutParams);
            layoutTextureView2.setVisibility(View.VISIBLE);
            layoutTextureView2.setPadding(1, 1, 1, 1);

            //初始化播放窗口4的控件
            layoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutTextureView3.setLayoutParams(layoutParams);
            layoutTextureView3.setVisibility(View.VISIBLE);
            layoutTextureView3.setPadding(1, 1, 1, 1);

        } else {
            showSingleCamera(mCurrentPlayCameraIndex);
        }

    }
    private void showSingleCamera(int cameraPosition) {
        if(currentLayoutParams==null){
            return;
        }
        // The single tile is square, using the width for both sides; a 1080 px wide area gives a
        // 1080x1080 tile. The other three become INVISIBLE, not GONE. An index outside 0 to 3
        // changes no visibility, only the padding.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(currentLayoutParams.width, currentLayoutParams.width);
        switch (cameraPosition) {
            case 0:
                layoutTextureView.setVisibility(View.VISIBLE);
                layoutTextureView.setLayoutParams(layoutParams);
                layoutTextureView1.setVisibility(View.INVISIBLE);
                layoutTextureView2.setVisibility(View.INVISIBLE);
                layoutTextureView3.setVisibility(View.INVISIBLE);
                break;
            case 1:
                layoutTextureView1.setVisibility(View.VISIBLE);
                layoutTextureView1.setLayoutParams(layoutParams);
                layoutTextureView.setVisibility(View.INVISIBLE);
                layoutTextureView2.setVisibility(View.INVISIBLE);
                layoutTextureView3.setVisibility(View.INVISIBLE);

                break;
            case 2:
                layoutTextureView2.setVisibility(View.VISIBLE);
                layoutTextureView2.setLayoutParams(layoutParams);
                layoutTextureView1.setVisibility(View.INVISIBLE);
                layoutTextureView.setVisibility(View.INVISIBLE);
                layoutTextureView3.setVisibility(View.INVISIBLE);
                break;
            case 3:
                layoutTextureView3.setVisibility(View.VISIBLE);
                layoutTextureView3.setLayoutParams(layoutParams);
                layoutTextureView1.setVisibility(View.INVISIBLE);
                layoutTextureView2.setVisibility(View.INVISIBLE);
                layoutTextureView.setVisibility(View.INVISIBLE);
                break;
        }
        layoutTextureView1.setPadding(0, 0, 0, 0);
        layoutTextureView2.setPadding(0, 0, 0, 0);
        layoutTextureView3.setPadding(0, 0, 0, 0);
        layoutTextureView.setPadding(0, 0, 0, 0);
    }

    /**
     * One handler serves every bound click. Portrait and landscape twins share their cases through
     * fall-through.
     */
    @OnClick({R.id.btn_rotateScreen, R.id.btn_yuntai, R.id.btn_Preset, R.id.btn_call, R.id.btn_close, R.id.btn_index
            , R.id.btn_CameraSet, R.id.btn_CameraGallay, R.id.btn_camrea, R.id.btn_camrea2, R.id.btn_history, R.id.btn_message
            , R.id.line_left_right_flip, R.id.line_up_down_flip, R.id.line_left_right_flip2, R.id.line_up_down_flip2
            , R.id.line_video,R.id.line_video2,R.id.line_voice,R.id.line_voice2,R.id.btn_back,R.id.btn_back2
            ,R.id.line_camrea,R.id.line_camrea2,R.id.btn_screen,R.id.btn_screen2,R.id.linelayout_light,R.id.linelayout_led
            ,R.id.layout_control2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linelayout_light: {
                // Toggles the light from the presenter's stored state according to ABircut. Mode 1
                // cycles between 2 and 1 (any state other than 2 goes to 2) and tints green at 2.
                // Mode 2 cycles between 1 and 0 and tints green at 0. Other modes do nothing. The
                // icon stays the same; only the tint changes.
                int ircat = presenter.getIrCatState();
                if (ABircut == 1) {
                    if (ircat != 2) {
                        ircat = 2;
                    } else {
                        ircat = 1;
                    }
                    Log.d("btn_led", "ircat: " + ircat);
                    presenter.setLightState(ircat);
                    if (ircat == 2) {
                        btnLight.setImageResource(R.mipmap.btn_light_off);
                        /**设置显示工作中的背景色*/
                        btnLight.setColorFilter(ContextCompat.getColor(this, R.color.colorgreen));
                    } else {
                        btnLight.setImageResource(R.mipmap.btn_light_off);
                        /**没有设置显示工作中的背景色*/
                        btnLight.setColorFilter(ContextCompat.getColor(this, R.color.color_bg_less_shadow));
                    }

                } else if (ABircut == 2) {
                    if (ircat != 1) {
                        ircat = 1;
                    } else {
                        ircat = 0;
                    }
                    Log.d("btn_led ABircut == 2", "ircat: " + ircat);
                    presenter.setLightState(ircat);
                    if (ircat == 0) {
                        btnLight.setImageResource(R.mipmap.btn_light_off);
                        /**设置显示工作中的背景色*/
                        btnLight.setColorFilter(ContextCompat.getColor(this, R.color.colorgreen));
                    } else if (ircat == 1) {
                        btnLight.setImageResource(R.mipmap.btn_light_off);
                        /**没有设置显示工作中的背景色*/
                        btnLight.setColorFilter(ContextCompat.getColor(this, R.color.color_bg_less_shadow));
                    }
                }
            }
            break;
            case R.id.linelayout_led: {
                // Any nonzero LED state turns it off (0), and 0 turns it on (1). The icon follows
                // the new value.
                int led = presenter.getLedState();
                if (led != 0) {
                    led = 0;
                } else {
                    led = 1;
                }
                Log.d("btn_led", "letState: " + led);
                presenter.setLedState(led);
                if (led == 1) {
                    btnLed.setImageResource(R.mipmap.btn_led_on);
                } else {
                    btnLed.setImageResource(R.mipmap.btn_led_off);
                }
            }
            break;
            case R.id.btn_index://云台 index
                // Dims the window to half alpha while the preset popup is up; the popup's dismiss
                // listener restores it.
                WindowManager.LayoutParams lp = CameraPlayActivity.this.getWindow().getAttributes();
                lp.alpha = 0.5f;
                CameraPlayActivity.this.getWindow()
                        .addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                CameraPlayActivity.this.getWindow().setAttributes(lp);

                popupWindow_ptz.showAtLocation(preViewLayout,
                        Gravity.CENTER, 0, 0);
                break;
            case R.id.btn_Preset://preset
                // Below index 9, the stored command minus one is sent with parameter 1. From 9 up,
                // commands 99 to 102 are refused with the Special_points toast and break before
                // the success toast; others are sent as the parameter of command 70. Example:
                // default command 31 at index 1 sends (30, 1).
                if (yunTaiIndex < 9) {
                    presenter.setPTZControl(yunTaiCommed - 1,1);
                } else {
                    if (yunTaiCommed > 98 && yunTaiCommed < 103) {
                        Toast.makeText(this, R.string.Special_points, Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        presenter.setPTZControl(70, yunTaiCommed);
                    }
                }
                Toast.makeText(this, R.string.set_succ, Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_call://call
                // Mirrors Preset. Below index 9 the stored command itself is sent, (31, 1) by
                // default. From 9 up it is sent as the parameter of command 80. No values are
                // refused here.
                if (yunTaiIndex < 9) {
                    presenter.setPTZControl(yunTaiCommed,1);
                } else {
                    presenter.setPTZControl(80, yunTaiCommed);
                }
                Toast.makeText(this, R.string.begin_call, Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_close://关闭
                // The PTZ panel and the main control panel replace each other; the btn_yuntai case
                // below reverses this.
                layoutControlYuntai.setVisibility(View.GONE);
                cameraControlLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_yuntai://云台
                layoutControlYuntai.setVisibility(View.VISIBLE);
                cameraControlLayout.setVisibility(View.INVISIBLE);
                break;
            case R.id.line_left_right_flip://竖屏左右反转 -->

            case R.id.line_left_right_flip2://横屏左右反转 -->
                //  0 no_flip 1 up_down 2 left_right 3 up_down&left_right
                if (SaveData.getFlip() == 0) {
                    presenter.setCameraDirection(2);
                    SaveData.setFlip(2);
                } else if (SaveData.getFlip() == 1) {
                    presenter.setCameraDirection(3);
                    SaveData.setFlip(3);
                } else if (SaveData.getFlip() == 3) {
                    presenter.setCameraDirection(1);
                    SaveData.setFlip(1);
                } else if (SaveData.getFlip() == 2) {
                    presenter.setCameraDirection(0);
                    SaveData.setFlip(0);
                }

                break;
            case R.id.line_up_down_flip://竖屏上下反转 -->

            case R.id.line_up_down_flip2://横屏上下反转 -->
                // Toggles the 1 bit: 0 and 1 swap, and 2 and 3 swap; for example, stored 3 becomes
                // 2. The result is saved for the next tap.
                if (SaveData.getFlip() == 0) {
                    presenter.setCameraDirection(1);
                    SaveData.setFlip(1);
                } else if (SaveData.getFlip() == 2) {
                    presenter.setCameraDirection(3);
                    SaveData.setFlip(3);
                } else if (SaveData.getFlip() == 3) {
                    presenter.setCameraDirection(2);
                    SaveData.setFlip(2);
                } else if (SaveData.getFlip() == 1) {
                    presenter.setCameraDirection(0);
                    SaveData.setFlip(0);
                }

                break;
            case R.id.line_camrea://拍照 -->

            case R.id.line_camrea2://拍照 -->
                // The overlay flash and the 500 ms disable of both capture buttons stop a second
                // tap until the flash ends. The shutter sound plays, and the presenter takes the
                // picture, reporting the file through takePicCallBack.
                animView.setVisibility(View.VISIBLE);
                animView.startAnimation(amHide);
                btnCamrea.setEnabled(false);
                btnCamrea2.setEnabled(false);
                animView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnCamrea.setEnabled(true);
                        btnCamrea2.setEnabled(true);
                        animView.setVisibility(View.GONE);
                    }
                }, 500);
                SoundPlayUtils.play(1);
                presenter.takePic();
                break;

            case R.id.line_video://录像 -->

            case R.id.line_video2://录像 -->
                // A true result is treated as recording started: the icons change and the timer
                // shows "Rec" counting from zero. A false result is treated as stopped: icons and
                // timer are reset.
                if (presenter.videoRecordToPhone()) {
                    btnVideo.setImageResource(R.mipmap.btn_record_down);
                    btnVideo2.setImageResource(R.mipmap.btn_record_down);
                    tvRecodTime.setVisibility(View.VISIBLE);
                    tvRecodTime.setBase(SystemClock.elapsedRealtime());
                    tvRecodTime.setFormat("Rec %s");
                    tvRecodTime.start();
                    Toast.makeText(this, R.string.video_receive_start, Toast.LENGTH_SHORT).show();
                } else {
                    btnVideo.setImageResource(R.mipmap.btn_record);
                    btnVideo2.setImageResource(R.mipmap.btn_record);
                    tvRecodTime.setVisibility(View.GONE);
                    tvRecodTime.stop();
                    tvRecodTime.setBase(SystemClock.elapsedRealtime());
                    Toast.makeText(this, R.string.video_receive_success, Toast.LENGTH_SHORT).show();
                }
                break;
            // Tapping the settings scroll area hides it when it is showing.
            case R.id.layout_control2:
                if (svCameraLayout.getVisibility() == View.VISIBLE) {
                    svCameraLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_back:
                // Buttons are disabled and the stream stopped before finish, so no further command
                // is sent while the activity closes.
                setBtnEnable(false);
                btnBack.setEnabled(false);
                presenter.onStop();
                finish();

                break;
            case R.id.line_voice://有声 -->
            case R.id.line_voice2://有声 -->
                // The icons follow the boolean that setOpenAudio returns.
                if (presenter.setOpenAudio()) {
                    btnVoice.setImageResource(R.mipmap.btn_voice_on);
                    btnVoice2.setImageResource(R.mipmap.btn_voice_on);
                } else {

                    btnVoice.setImageResource(R.mipmap.btn_voice_off);
                    btnVoice2.setImageResource(R.mipmap.btn_voice_off);

                }
                break;
            case R.id.btn_screen://全屏触发按钮 ->
            case R.id.btn_screen2://全屏触发按钮 ->
                // Leaving the grid calls stopOtherCameraFrame with the current camera and
                // refreshes the camera list. Portrait is switched to landscape first. The
                // landscape block below runs only when the configuration is already landscape;
                // otherwise onConfigurationChanged applies the same flags when the rotation
                // arrives.
                isShowFourCamera = !isShowFourCamera;
                showFourCamera(isShowFourCamera);
                if (!isShowFourCamera) {
                    presenter.stopOtherCameraFrame(bean);
                    cameraAdapter.updataCamerasPrwState();
                }
                // The gallery button starts hidden and is shown again only when the landscape grid
                // set-up below runs.
                btnCameraGallay.setVisibility(View.INVISIBLE);
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    presenter.initTextureViewSize(true,this);
                    // In the grid, tile touches only select frames for adding cameras (grid-add
                    // on, PTZ and click off), and the camera list is shown. Single view reverses
                    // every flag and hides the list.
                    if (isShowFourCamera) {
                        titleLayout3.setVisibility(View.VISIBLE);
                        titleLayout4.setVisibility(View.INVISIBLE);
                        btnCameraGallay.setVisibility(View.VISIBLE);
                        recycleViewCamera.setVisibility(View.VISIBLE);
                        textureView.setIsCanTouch(false);
                        textureView1.setIsCanTouch(false);
                        textureView2.setIsCanTouch(false);
                        textureView3.setIsCanTouch(false);
                        textureView3.setIsClickTouch(false);
                        textureView2.setIsClickTouch(false);
                        textureView1.setIsClickTouch(false);
                        textureView.setIsClickTouch(false);
                        textureView3.setIsRunPtzTouch(false);
                        textureView2.setIsRunPtzTouch(false);
                        textureView1.setIsRunPtzTouch(false);
                        textureView.setIsRunPtzTouch(false);
                        textureView3.setIsGridAddVideoTouch(true);
                        textureView2.setIsGridAddVideoTouch(true);
                        textureView1.setIsGridAddVideoTouch(true);
                        textureView.setIsGridAddVideoTouch(true);

                    } else {
                        titleLayout3.setVisibility(View.GONE);
                        recycleViewCamera.setVisibility(View.GONE);
                        textureView.setIsCanTouch(true);
                        textureView1.setIsCanTouch(true);
                        textureView2.setIsCanTouch(true);
                        textureView3.setIsCanTouch(true);
                        textureView3.setIsClickTouch(true);
                        textureView2.setIsClickTouch(true);
                        textureView1.setIsClickTouch(true);
                        textureView.setIsClickTouch(true);
                        textureView3.setIsRunPtzTouch(true);
                        textureView2.setIsRunPtzTouch(true);
                        textureView1.setIsRunPtzTouch(true);
                        textureView.setIsRunPtzTouch(true);
                        textureView3.setIsGridAddVideoTouch(false);
                        textureView2.setIsGridAddVideoTouch(false);
                        textureView1.setIsGridAddVideoTouch(false);
                        textureView.setIsGridAddVideoTouch(false);
                    }
                }
                break;
            case R.id.btn_CameraGallay://显示/隐藏摄像头列表 -->
                recycleViewCamera.setVisibility(recycleViewCamera.getVisibility() == View.VISIBLE ?
                        View.GONE : View.VISIBLE);
                titleLayout4.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_history: {//录像点播查询 -->
                // Each screen that leaves this one stops the stream first, and onStart restarts it
                // on return. Settings is started for a result so that a renamed or deleted camera
                // can be handled in onActivityResult.
                presenter.onStop();

                Intent intent = new Intent(this, TFCardVideoSearchActivity.class);
                intent.putExtra("CameraBean", bean);
                startActivity(intent);
                break;
            }
            case R.id.btn_CameraSet: {//摄像头->设置 -->

                presenter.onStop();
                Intent intent = new Intent(this, CameraSetMenuActivity.class);
                intent.putExtra("CameraBean", bean);
                startActivityForResult(intent, requestCode_SetWhere);
                break;
            }
            case R.id.btn_message: {//信息 - (消息筐)-->
                presenter.onStop();

                Intent intent = new Intent(this, CameraAlarmLogActivity.class);
                intent.putExtra("CameraBean", bean);
                startActivity(intent);
                break;
            }
            case R.id.btn_back2:
                // Before rotating, a type extra of either grid value reopens the main activity.
                // Control then falls through to the rotate case.
                String type = getIntent().getStringExtra("type");
                if (type != null) {
                    if (type.equals("fourGrid")) {
                        startActivity(new Intent(this, MainFragmentActivity.class));
                    } else if (type.equals("ListFragmentFourGrid")) {
                        startActivity(new Intent(this, MainFragmentActivity.class));
                    }
                }
                // 继续执行切换横竖屏
            case R.id.btn_rotateScreen://切换横竖屏 ->
                // Requests the opposite orientation and sizes the tiles for it at once. When
                // system auto-rotate is on, full-sensor mode is restored 2 seconds later so the
                // device can rotate freely again.
                recycleViewCamera.setVisibility(View.GONE);
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    //切换竖屏
                    presenter.initTextureViewSize(false,this);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    presenter.initTextureViewSize(true,this);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                if (getRotationStatus(this) == 1) {
                    btnRotateScreen.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), R.string.rotate_sreen_open, Toast.LENGTH_SHORT).show();
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                        }
                    }, 2000);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With a type extra, back opens the main activity. Otherwise landscape is left first. Only
        // a portrait back with no type extra closes the screen and stops the stream.
        String type = getIntent().getStringExtra("type");
        if (type != null) {
            if (type.equals("fourGrid")) {
                startActivity(new Intent(this, MainFragmentActivity.class));
            } else if (type.equals("ListFragmentFourGrid")) {
                startActivity(new Intent(this, MainFragmentActivity.class));
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {

            super.onBackPressed();
            if (presenter != null) presenter.onStop();
        }
    }
    @Override
    public WindowManager getMyWindowManager() {
        return getWindowManager();
    }
    @Override
    public void setInitTextureViewSizeCallBack(RelativeLayout.LayoutParams layoutParams) {
        // Stores the size for later layout passes and gives the capture overlay the same bounds as
        // the video. It then re-lays out the tiles for the current mode.
        this.currentLayoutParams = layoutParams;
        layoutTextureViewContent.setLayoutParams(layoutParams);
        animView.setLayoutParams(layoutParams);
        showFourCamera(isShowFourCamera);
        layoutTextureViewContent.setBackgroundColor(Color.parseColor("#000000"));
    }
    @Override
    public TextureView getTextTureViewRight() {
        // Returns the tile for mCurrentPlayCameraIndex, falling back to tile 0 for any other
        // value.
        if (mCurrentPlayCameraIndex == 0) {
            return textureView;
        } else if (mCurrentPlayCameraIndex == 1) {
            return textureView1;
        } else if (mCurrentPlayCameraIndex == 2) {
            return textureView2;
        } else if (mCurrentPlayCameraIndex == 3) {
            return textureView3;
        }
        return textureView;
    }
    @Override
    public Window getMyWindow() {
        return getWindow();
    }


    @Override
    public Context getMyContext() {
        return this;
    }
    @Override
    public void loadVideoEnd(boolean success) {
        // Whether or not loading succeeded, the progress bar is hidden and the buttons disabled in
        // onStart are enabled.
        progressBar.setVisibility(View.GONE);
        setBtnEnable(true);
    }
    /**
     * 设置按钮可用性
     */
    private void setBtnEnable(boolean enable) {
        btnCamrea.setEnabled(enable);
        btnHistory.setEnabled(enable);
        btnMessage.setEnabled(enable);
        btnVideo.setEnabled(enable);
        btnVoice.setEnabled(enable);
        btnTalk.setEnabled(enable);
        btnRotateScreen.setEnabled(enable);
        btnYuntai.setEnabled(enable);
    }

    @Override
    public void onTimeOut() {
    }
    @Override
    public void cameraOffLineCallBack(String strDeviceID, boolean isLocal) {
        // Only a remote offline report closes the screen; local ones are ignored here.
        if (!isLocal) {
            Toast.makeText(this, R.string.camera_off_line, Toast.LENGTH_SHORT).show();
            presenter.onStop();
            finish();
        }
    }


    @Override
    public void alarmCallBack(AlarmLogBean alarmLogBean) {
        // Types 1 and 17 both show the motion text, and 2 and 18 both the GPIO text. Unlisted
        // types leave the text empty. The banner fades in and, 2 seconds later, fades out and is
        // set GONE in the same step.
        String alarmName = "";
        switch (alarmLogBean.getAlarmType()) {
            case 1:
                alarmName = getResources().getString(R.string.alarm_motion);
                break;
            case 2:
            case 18:
                alarmName = getResources().getString(R.string.alarm_gpio);
                break;
            case 3:
                alarmName = getResources().getString(R.string.alarm_schdeule);
                break;
            case 4:
                alarmName = getResources().getString(R.string.alarm_control);
                break;
            case 5:
                alarmName = getResources().getString(R.string.alarm_humi);
                break;
            case 6:
                alarmName = getResources().getString(R.string.alarm_pm25);
                break;
            case 7:
                alarmName = getResources().getString(R.string.alarm_smoke);
                break;
            case 8:
                alarmName = getResources().getString(R.string.alarm_sound);
                break;
            case 17:
                alarmName = getResources().getString(R.string.alarm_motion);
                break;
            case 19:
                alarmName = getResources().getString(R.string.alarm_voltage);
                break;
        }
        alarmLogBean.setContent(alarmName);
        tvAlarmInfo.setText(alarmLogBean.getContent());
        ivAlarm.setVisibility(View.VISIBLE);
        alarmLayout.setVisibility(View.VISIBLE);
        alarmLayout.startAnimation(amShow);
        alarmLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                alarmLayout.startAnimation(amHide);
                alarmLayout.setVisibility(View.GONE);
            }
        }, 2000);
    }
    @Override
    public void takePicCallBack(File file) {
        Log.d("test", "takePicCallBack");
        // Media type 1 marks a picture; recVideoCallBack uses 0 for a video. Resetting the
        // countdown keeps the strip up about six seconds. The notify and visibility change go
        // through runOnUiThread so they run on the main thread.
        mediaAdapter.addItem(new MediaBean(1, "", file.getAbsolutePath(), file.getName()));
        stayRecycleViewTime = 5;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mediaAdapter.notifyItemInserted(mediaAdapter.getItemCount() - 1);
                recycleView.setVisibility(View.VISIBLE);
            }
        });
    }
    @Override
    public void recVideoCallBack(File file) {
        // Same as takePicCallBack with media type 0, except the whole list is refreshed instead of
        // one inserted row.
        mediaAdapter.addItem(new MediaBean(0, "", file.getAbsolutePath(), file.getName()));
        stayRecycleViewTime = 5;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mediaAdapter.notifyDataSetChanged();
                recycleView.setVisibility(View.VISIBLE);
            }
        });
    }
    @Override
    public void getCameraParamsCallBack(CameraParamsBean paramsBeans) {

        /** 方向: 0=正置, 1=镜像, 2=翻转, 3=翻转且镜像 */
        SaveData.setFlip(paramsBeans.getFlip());

        // Every listener in this method is attached only when camera parameters arrive, so
        // rotation, resolution and the seek bars send nothing before then; a later call replaces
        // them. The saved flip seeds the two flip toggles in onClick.
        layoutRotate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.btn_zhengzhi) {
                    presenter.setCameraDirection(0);
                } else if (i == R.id.btn_mirror) {
                    presenter.setCameraDirection(1);
                } else if (i == R.id.btn_flip) {
                    presenter.setCameraDirection(2);
                } else if (i == R.id.btn_rotate180) {
                    presenter.setCameraDirection(3);
                }

            }
        });

        // Brightness and contrast use a 0 to 255 range, seeded from the device's values.
        sbBrigthness.setMax(255);
        sbBrigthness.setProgress(paramsBeans.getBrightness());
        tvBrigthness.setText(getResources().getString(R.string.camera_brigthness));
        sbContrast.setMax(255);
        sbContrast.setProgress(paramsBeans.getContrast());
        tvContrast.setText(getResources().getString(R.string.camera_contrast));

        Log.d(TAG, "onItemClick: getCameraPlayResoluton = "+SharedPreferencesUtils.getCameraResoluton(this,bean.getStrDeviceID())
        + ", charNum = " + charNum);
        //初始化 默认 Spinner的选中数据
        if (charNum == 1) {

            // Restores the stored resolution code for this device into the spinner, reversing the
            // onCreate mapping. With two entries, 0 goes to position 1 and 1 to 0. Otherwise 0
            // goes to 2, 1 to 1 and 3 to 0. isSpinner turns on only when a known code matched.
            if (SharedPreferencesUtils.getCameraResoluton(this,bean.getStrDeviceID()) == 0) {
                rbSpinner.setSelection(1);
                isSpinner = true;
                Log.d(TAG, "onItemClick: getResolution = 640P");
            } else if (SharedPreferencesUtils.getCameraResoluton(this,bean.getStrDeviceID()) == 1) {
                rbSpinner.setSelection(0);
                isSpinner = true;
                Log.d(TAG, "onItemClick: getResolution = 720P");
            }

        }else {
            if (SharedPreferencesUtils.getCameraResoluton(this,bean.getStrDeviceID()) == 0) {
                rbSpinner.setSelection(2);
                isSpinner = true;
                Log.d(TAG, "onItemClick: getResolution = 640P");
            } else if (SharedPreferencesUtils.getCameraResoluton(this,bean.getStrDeviceID()) == 1) {
                rbSpinner.setSelection(1);
                isSpinner = true;
                Log.d(TAG, "onItemClick: getResolution = 720P");
            } else if (SharedPreferencesUtils.getCameraResoluton(this,bean.getStrDeviceID()) == 3) {
                rbSpinner.setSelection(0);
                isSpinner = true;
                Log.d(TAG, "onItemClick: getResolution = 1080P");
            }
        }

        radioGrop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each group acts only on a real user press (isPressed). It sends the code (HD 3,
                // SD 1, VGA 0) and checks the same choice in the other group. That setChecked
                // fires the other listener, but its button is not pressed, so it returns without
                // sending again.
                if (i == R.id.rb_hd) {
                    Log.d("test", "onCheckedChanged  hd");
                    if (!rbHd.isPressed()) return;
                    presenter.setResolution(3);
                    rbHd1.setChecked(true);
                } else if (i == R.id.rb_sd) {
                    Log.d("test", "onCheckedChanged  sd");
                    if (!rbSd.isPressed()) return;
                    presenter.setResolution(1);
                    rbSd1.setChecked(true);
                } else if (i == R.id.rb_vga) {
                    if (!rbVga.isPressed()) return;
                    presenter.setResolution(0);
                    rbVga1.setChecked(true);
                }

            }
        });
        radioGrop2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_hd1) {
                    Log.d("test", "onCheckedChanged  hd");
                    if (!rbHd1.isPressed()) return;
                    presenter.setResolution(3);
                    rbHd.setChecked(true);
                } else if (i == R.id.rb_sd1) {
                    Log.d("test", "onCheckedChanged  sd");
                    if (!rbSd1.isPressed()) return;
                    presenter.setResolution(1);
                    rbSd.setChecked(true);
                } else if (i == R.id.rb_vga1) {
                    if (!rbVga1.isPressed()) return;
                    presenter.setResolution(0);
                    rbVga.setChecked(true);
                }

            }
        });
        sbContrast.setOnSeekBarChangeListener(this);
        sbBrigthness.setOnSeekBarChangeListener(this);

        // LED 1 shows the on icon; every other value shows the off icon.
        if (paramsBeans.getLed() == 1) {
            btnLed.setImageResource(R.mipmap.btn_led_on);
        } else {
            btnLed.setImageResource(R.mipmap.btn_led_off);
        }
        // Uses the same ABircut rules as the light button in onClick to show the camera's current
        // state.
        int ircat = paramsBeans.getIrcut();
        Log.d(TAG, "getCameraParamsCallBack: ircat = " + ircat);
        if (ABircut == 1) {
            if (ircat == 2) {
                btnLight.setImageResource(R.mipmap.btn_light_off);
                btnLight.setColorFilter(ContextCompat.getColor(this, R.color.colorgreen));

            } else {
                btnLight.setImageResource(R.mipmap.btn_light_off);
                btnLight.setColorFilter(ContextCompat.getColor(this, R.color.color_bg_less_shadow));

            }
        } else if (ABircut == 2) {
            if (ircat == 0) {
                btnLight.setImageResource(R.mipmap.btn_light_off);
                // 设置工作灯为绿色
                btnLight.setColorFilter(ContextCompat.getColor(this, R.color.colorgreen));

            } else if (ircat == 1) {
                btnLight.setImageResource(R.mipmap.btn_light_off);
                // 设置工作灯为 color_bg_less_shadow
                btnLight.setColorFilter(ContextCompat.getColor(this, R.color.color_bg_less_shadow));

            }
        }

    }

    @Override
    public void setTalkStateCallBack(boolean success) {
        // Only a failure is handled: it shows the no_permission toast and resets the talk icon on
        // the main thread.
        if (!success) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getMyContext(), R.string.no_permission, Toast.LENGTH_SHORT).show();
                    btnTalk.setImageResource(R.mipmap.btn_talkback_off);
                }
            });
        }
    }

    @Override
    public void videoRecordToPhoneTimeOutCallBack() {
        tvRecodTime.setVisibility(View.GONE);
        tvRecodTime.stop();
        tvRecodTime.setBase(SystemClock.elapsedRealtime());
        Toast.makeText(this, R.string.video_receive_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void resolutionCallBack(int res) {
        // A resolution change ends a running phone recording by calling videoRecordToPhone again,
        // as the record button does. Icons and timer are reset.
        if (presenter.isPhoneRecordOn()) {
            presenter.videoRecordToPhone();
            Log.i(TAG, "resolutionCallBack: sssssssssss");
            btnVideo.setImageResource(R.mipmap.btn_record);
            btnVideo2.setImageResource(R.mipmap.btn_record);
            tvRecodTime.setVisibility(View.GONE);
            tvRecodTime.stop();
            tvRecodTime.setBase(SystemClock.elapsedRealtime());
            Toast.makeText(this, R.string.video_receive_success, Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void ircutValCallBack(int v) {
        // Unlike onClick, this ignores ABircut: 1 gives the plain tint and 2 green, while other
        // values change nothing.
        if (v == 1) {
            btnLight.setImageResource(R.mipmap.btn_light_off);
            // 设置工作灯为 color_bg_less_shadow
            btnLight.setColorFilter(ContextCompat.getColor(this, R.color.color_bg_less_shadow));

        } else if (v == 2) {
            btnLight.setImageResource(R.mipmap.btn_light_off);
            /**设置显示工作中的背景色*/
            btnLight.setColorFilter(ContextCompat.getColor(this, R.color.colorgreen));
        }
    }

    @Override
    public void batvalueCallBack(int batvalue) {

        if (batvalue == 0) {
            ivP2pVoltage.setImageResource(R.mipmap.icon_battery_0);
        } else if (batvalue == 1) {
            ivP2pVoltage.setImageResource(R.mipmap.icon_battery_1);
        } else if (batvalue == 2) {
            ivP2pVoltage.setImageResource(R.mipmap.icon_battery_2);
        } else if (batvalue == 3) {
            ivP2pVoltage.setImageResource(R.mipmap.icon_battery_3);
        } else if (batvalue == 4) {
            ivP2pVoltage.setImageResource(R.mipmap.icon_battery_4);
        }
    }

    @Override
    public void cameraOffLineCallBack(int state) {
        // Keeps the stored camera's state current for the presenter; onStart compares that state
        // with 10.
        if (bean != null) {
            bean.setOnLineState(state);
            presenter.setCurrentPlayBean(bean);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the portrait bars and sets tile touch flags from isShowFourCamera.
        // Portrait restores the bars, hides the camera list and settings panel, and keeps PTZ
        // gestures with click-touch off. Resources are read after super, so they reflect the new
        // configuration.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i(TAG, " 横屏");
            presenter.initTextureViewSize(true,this);
            presenter.fullscreen(true);
            titleLayout.setVisibility(View.GONE);
            titleLayout2.setVisibility(View.GONE);
            cameraControlLayout.setVisibility(View.GONE);
            titleLayout3.setVisibility(View.VISIBLE);
            verticalTopLine.setVisibility(View.GONE);
            verticalBottomLine.setVisibility(View.GONE);
            horizontalBottomLine.setVisibility(View.GONE);
            if (isShowFourCamera) {
                textureView.setIsCanTouch(false);
                textureView1.setIsCanTouch(false);
                textureView2.setIsCanTouch(false);
                textureView3.setIsCanTouch(false);
                textureView3.setIsClickTouch(false);
                textureView2.setIsClickTouch(false);
                textureView1.setIsClickTouch(false);
                textureView.setIsClickTouch(false);
                textureView3.setIsRunPtzTouch(false);
                textureView2.setIsRunPtzTouch(false);
                textureView1.setIsRunPtzTouch(false);
                textureView.setIsRunPtzTouch(false);
                textureView3.setIsGridAddVideoTouch(true);
                textureView2.setIsGridAddVideoTouch(true);
                textureView1.setIsGridAddVideoTouch(true);
                textureView.setIsGridAddVideoTouch(true);

            } else {
                textureView.setIsCanTouch(true);
                textureView1.setIsCanTouch(true);
                textureView2.setIsCanTouch(true);
                textureView3.setIsCanTouch(true);
                textureView3.setIsClickTouch(true);
                textureView2.setIsClickTouch(true);
                textureView1.setIsClickTouch(true);
                textureView.setIsClickTouch(true);
                textureView3.setIsRunPtzTouch(true);
                textureView2.setIsRunPtzTouch(true);
                textureView1.setIsRunPtzTouch(true);
                textureView.setIsRunPtzTouch(true);
                textureView3.setIsGridAddVideoTouch(false);
                textureView2.setIsGridAddVideoTouch(false);
                textureView1.setIsGridAddVideoTouch(false);
                textureView.setIsGridAddVideoTouch(false);
            }
            preViewLayout.setBackgroundColor(Color.parseColor("#000000"));
            if (isShowFourCamera) {
                titleLayout4.setVisibility(View.INVISIBLE);
                btnCameraGallay.setVisibility(View.VISIBLE);
            } else {
                btnCameraGallay.setVisibility(View.INVISIBLE);
            }


        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.i(TAG, "竖屏");
            presenter.initTextureViewSize(false,this);
            presenter.fullscreen(false);
            titleLayout.setVisibility(View.VISIBLE);
            titleLayout2.setVisibility(View.VISIBLE);
            cameraControlLayout.setVisibility(View.VISIBLE);
            titleLayout3.setVisibility(View.GONE);
            verticalTopLine.setVisibility(View.VISIBLE);
            verticalBottomLine.setVisibility(View.VISIBLE);
            horizontalBottomLine.setVisibility(View.GONE);
            textureView.setIsCanTouch(true);
            textureView1.setIsCanTouch(true);
            textureView2.setIsCanTouch(true);
            textureView3.setIsCanTouch(true);
            textureView3.setIsClickTouch(false);
            textureView2.setIsClickTouch(false);
            textureView1.setIsClickTouch(false);
            textureView.setIsClickTouch(false);
            textureView3.setIsRunPtzTouch(true);
            textureView2.setIsRunPtzTouch(true);
            textureView1.setIsRunPtzTouch(true);
            textureView.setIsRunPtzTouch(true);
            recycleViewCamera.setVisibility(View.GONE);
            preViewLayout.setBackgroundColor(Color.parseColor("#000000"));
            if (svCameraLayout.getVisibility() == View.VISIBLE) {
                svCameraLayout.setVisibility(View.GONE);
            }
        }
        /**显示 AP转WIFI 的 Dialog*/
        if (isAPToWIFIDialog) {
            // A rotation into portrait can now show the dialog if it was not shown at start
            // because the screen was landscape.
            openAPToWIFIDialog();
        }

    }

    /**
     * 设置预览事件监听
     */
    private void setPreViewLayoutTouchListener() {
        Log.d("test", "setPreViewLayoutTouchListener");
        // The tile containers, both talk buttons and every PTZ button share onTouch, which also
        // feeds the gesture detector.
        layoutTextureView.setOnTouchListener(this);
        layoutTextureView1.setOnTouchListener(this);
        layoutTextureView2.setOnTouchListener(this);
        layoutTextureView3.setOnTouchListener(this);

        lineTalk.setOnTouchListener(this);
        lineTalk2.setOnTouchListener(this);

        btnZoomOut.setOnTouchListener(this);
        btnZoomIn.setOnTouchListener(this);
        btnFocusOut.setOnTouchListener(this);
        btnFocusIn.setOnTouchListener(this);
        btnUp.setOnTouchListener(this);
        btnDown.setOnTouchListener(this);
        btnLeft.setOnTouchListener(this);
        btnRight.setOnTouchListener(this);
        btnCenter.setOnTouchListener(this);


        preViewLayout.setLongClickable(true);

    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.i(TAG, "onTouch: sssssssssssssssssssssssssssssss");
        // Press-and-hold control. On ACTION_DOWN, talk opens and PTZ buttons send their move
        // command. On ACTION_UP, talk is closed and command 1 is sent for every PTZ button. Other
        // actions send nothing.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Log.i("test", "onTouch  ACTION_DOWN");

            switch (v.getId()) {
                case R.id.line_talk:
                case R.id.line_talk2:

                    // The isTalk check keeps a repeated down event from toggling talk off; the
                    // icon changes only when setOpenTalk returns true.
                    if (!presenter.isTalk()) {
                        if (presenter.setOpenTalk()) {
                            btnTalk.setImageResource(R.mipmap.btn_talback_on);
                            ivTalkState.setVisibility(View.VISIBLE);
                        }
                    }


                    break;
                case R.id.btn_zoom_out:
                    Log.i("test", "onTouch  CMD_PTZ_ZOOM_IN");
                    //拉远 CMD_PTZ_ZOOM_IN
                    presenter.setPTZControl(99,0);
                    break;
                case R.id.btn_zoom_in:
                    Log.i("test", "onTouch  CMD_PTZ_ZOOM_OUT");
                    //拉近 CMD_PTZ_ZOOM_OUT
                    presenter.setPTZControl(100,0);
                    break;
                case R.id.btn_focus_in:
                    Log.i("test", "onTouch  CMD_PTZ_FOCUS_OUT");
                    presenter.setPTZControl(102,0);
                    break;
                case R.id.btn_focus_out:
                    Log.i("test", "onTouch  CMD_PTZ_FOCUS_IN");
                    presenter.setPTZControl(101,0);
                    break;
                case R.id.btn_up:
                    Log.i("test", "onTouch  CMD_PTZ_UP");
                    presenter.setPTZControl(0,0);
                    break;
                case R.id.btn_down:
                    Log.i("test", "onTouch  CMD_PTZ_DOWN");
                    presenter.setPTZControl(2,0);
                    break;
                case R.id.btn_left:
                    Log.i("test", "onTouch  CMD_PTZ_LEFT");
                    presenter.setPTZControl(4,0);
                    break;
                case R.id.btn_right:
                    Log.i("test", "onTouch  CMD_PTZ_RIGHT");
                    presenter.setPTZControl(6,0);
                    break;
                case R.id.btn_center:
                    Log.i("test", "onTouch  CMD_PTZ_CENTER");
                    presenter.setPTZControl(25,0);
                    break;
            }
            // The touched view ID is recorded before the gesture detector runs, so onDoubleTap and
            // onSingleTapConfirmed know which tile was hit.
            mCurrentTouchViewId = v.getId();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            switch (v.getId()) {

                case R.id.line_talk:
                case R.id.line_talk2:
                    Log.d("test", "onTouch  ACTION_UP");
                    if (presenter.isTalk()) {
                        presenter.setOpenTalk();
                    }
                    btnTalk.setImageResource(R.mipmap.btn_talkback_off);
                    ivTalkState.setVisibility(View.GONE);
                    break;
                case R.id.btn_zoom_out:
                case R.id.btn_zoom_in:
                case R.id.btn_focus_in:
                case R.id.btn_focus_out:
                case R.id.btn_up:
                case R.id.btn_down:
                case R.id.btn_left:
                case R.id.btn_right:
                case R.id.btn_center:
                    Log.i("test", "onTouch  CMD_PTZ_UP_STOP");
                    presenter.setPTZControl(1,0);
                    break;
            }
        }


        mCurrentTouchViewId = v.getId();
        mGestureDetector.onTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this listener, which the detector
        // needs in order to see double taps and flings.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Log.d(TAG, "onItemClick: position = " + position);
    }

    private int mCurrentTouchViewId;

    private GestureDetector mGestureDetector;
    /**
     * Start and end points of the last fling, written and read only inside onFling.
     */
    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;

    /**
     * 双击全屏或退出全屏
     */
    class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {


        /**
         * In the grid, a double tap on a tile with an online, previewing camera enlarges it and
         * leaves the grid. isShowFourCamera is true on entry, so the toggle below always ends grid
         * mode.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Log.i(TAG, "------------onDoubleTap----------");
            if (!isShowFourCamera) {
                return super.onDoubleTap(e);
            }
            switch (mCurrentTouchViewId) {
                case R.id.layout_textureView:
                    mCurrentPlayCameraIndex = 0;
                    break;
                case R.id.layout_textureView1:
                    mCurrentPlayCameraIndex = 1;
                    break;
                case R.id.layout_textureView2:
                    mCurrentPlayCameraIndex = 2;
                    break;
                case R.id.layout_textureView3:
                    mCurrentPlayCameraIndex = 3;
                    break;
            }
            // An empty frame, an offline camera or a camera that is not previewing each return
            // without leaving the grid.
            CameraBean b = presenter.getCameraBeanByFrame(mCurrentPlayCameraIndex);
            if (b == null) {
                return super.onDoubleTap(e);
            } else if (b.getOnLineState() != 10) {
                Toast.makeText(getMyContext(), R.string.camera_off_line, Toast.LENGTH_SHORT).show();
                return super.onDoubleTap(e);
            }
            if (!b.getPreViewing()) {
                return super.onDoubleTap(e);
            }

            //显示屏幕布局==》
            isShowFourCamera = !isShowFourCamera;
            if (!isShowFourCamera) {
                cameraAdapter.updataCamerasPrwState();
            }
            btnCameraGallay.setVisibility(View.INVISIBLE);
            if (getMyContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (isShowFourCamera) {
                    titleLayout4.setVisibility(View.INVISIBLE);
                    recycleViewCamera.setVisibility(View.GONE);
                    btnCameraGallay.setVisibility(View.VISIBLE);
                } else {
                    titleLayout4.setVisibility(View.VISIBLE);

                    recycleViewCamera.setVisibility(View.GONE);
                }
            }

            // When the tapped tile shows a different device, phone recording, sound and talk are
            // tied to the old camera. Each one that is running is toggled off before bean switches
            // to the new camera.
            if (!bean.getStrDeviceID().equals(b.getStrDeviceID())) {
                if (presenter.isPhoneRecordOn()) {
                    presenter.videoRecordToPhone();
                    tvRecodTime.setVisibility(View.GONE);
                    tvRecodTime.stop();
                    tvRecodTime.setBase(SystemClock.elapsedRealtime());
                }
                if (presenter.isAudio()) {
                    presenter.setOpenAudio();
                    btnVoice.setImageResource(R.mipmap.btn_voice_off);
                    btnVoice2.setImageResource(R.mipmap.btn_voice_off);
                }
                if (presenter.isTalk()) {
                    presenter.setOpenTalk();
                    btnTalk.setImageResource(R.mipmap.btn_talkback_off);
                }

                //设置当前播放
                cameraAdapter.updataCameraPrwState(b);
                cameraAdapter.updataCamerasPrwState();
                bean = b;
            }

            // The titles and alarm badge now follow the enlarged camera, with the same
            // empty-location fallback as onCreate.
            if (bean != null) {

                if (bean.getStrWhere().equals("")) {
                    tvCameraPlace.setText(bean.getStrDeviceID());
                    tvCameraPlace2.setText(bean.getStrDeviceID());
                } else {
                    tvCameraPlace.setText(bean.getStrWhere());
                    tvCameraPlace2.setText(bean.getStrWhere());
                }

                if (bean.getNotReadAlarmCount() > 0) {
                    ivAlarm.setVisibility(View.VISIBLE);
                } else {
                    ivAlarm.setVisibility(View.GONE);
                }
            }

            // Shows the chosen tile alone, calls stopOtherCameraFrame with the current camera and
            // tells the presenter which frame is now current.
            showSingleCamera(mCurrentPlayCameraIndex);

            presenter.stopOtherCameraFrame(bean);
            presenter.setmCurrentPlayPosition(mCurrentPlayCameraIndex);
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            Log.i(TAG, "onDown-----");
            return super.onDown(e);
        }


        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Log.i(TAG, "------------onFling----------");
            x1 = e1.getX();
            y1 = e1.getY();

            x2 = e2.getX();
            y2 = e2.getY();
            if (y1 - y2 > MINLEN) {
                presenter.setPTZControl(2,1);
            } else if (y2 - y1 > MINLEN) {
                presenter.setPTZControl(0,1);
            } else if (x1 - x2 > MINLEN) {
                presenter.setPTZControl(6,1);
            } else if (x2 - x1 > MINLEN) {
                presenter.setPTZControl(4,1);
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }


        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Log.i(TAG, "------------onSingleTapConfirmed----------");
            if (isShowFourCamera) {
                switch (mCurrentTouchViewId) {
                    case R.id.layout_textureView:
                        mCurrentSeletCamreaIndex = 0;
                        Log.d(TAG, "onSingleTapConfirmed: 00000000000000");
                        break;
                    case R.id.layout_textureView1:
                        mCurrentSeletCamreaIndex = 1;
                        Log.d(TAG, "onSingleTapConfirmed: 11111111111");
                        break;
                    case R.id.layout_textureView2:
                        mCurrentSeletCamreaIndex = 2;
                        Log.d(TAG, "onSingleTapConfirmed: 22222222222222");
                        break;
                    case R.id.layout_textureView3:
                        mCurrentSeletCamreaIndex = 3;
                        Log.d(TAG, "onSingleTapConfirmed: 333333333333");
                        break;
                }
            }
            //单击显示菜单
            if (getMyContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏
                if (isShowFourCamera) {
                    titleLayout3.setVisibility(View.GONE);
                    titleLayout4.setVisibility(View.GONE);
                    titleLayout5.setVisibility(View.GONE);
                } else {
                    titleLayout3.setVisibility(View.VISIBLE);
                    if (!isShowFourCamera) {
                        titleLayout4.setVisibility(View.VISIBLE);
                    }
                }
            }


            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Log.i(TAG, "onSingleTapUp-----");
            return super.onSingleTapUp(e);
        }

    }


    @Override
    public void showHiddenTitle() {

        // Toggles the top and bottom bars together; if their states differ, nothing changes.
        // Hiding them also closes the brightness and contrast panels.
        if (verticalTopLine.getVisibility() == View.GONE && horizontalBottomLine.getVisibility() == View.GONE) {
            verticalTopLine.setVisibility(View.VISIBLE);
            horizontalBottomLine.setVisibility(View.VISIBLE);
        } else if (verticalTopLine.getVisibility() == View.VISIBLE && horizontalBottomLine.getVisibility() == View.VISIBLE ) {
            verticalTopLine.setVisibility(View.GONE);
            horizontalBottomLine.setVisibility(View.GONE);
            lineBrigthness.setVisibility(View.GONE);
            lineContrast.setVisibility(View.GONE);
        }

    }

    @Override
    public void gridAddVideo(int index) {
        // The argument is matched against tile view IDs and sets the frame that the next camera
        // from the list fills. Unknown IDs change nothing.
        switch (index) {
            case R.id.textureView:
                mCurrentSeletCamreaIndex = 0;
                break;
            case R.id.textureView1:
                mCurrentSeletCamreaIndex = 1;
                break;

            case R.id.textureView2:
                mCurrentSeletCamreaIndex = 2;
                break;

            case R.id.textureView3:
                mCurrentSeletCamreaIndex = 3;
                break;
        }

    }

    /**
     * 云台控制命令
     */
    @Override
    public void runPtz(int ptz,int type) {
        // Tile swipes in directions 0, 2, 4 and 6 become PTZ commands, with parameter 10 for type
        // 0 and 17 for type 1. Other directions or types are ignored.
        Log.i(TAG, "ptz: " + ptz);
        if (type == 0) {
            Log.i("runPtz","小步ptz = "+ptz+", type = "+type);
            switch (ptz) {
                case 0://向上转动
                    presenter.setPTZControl(0, 10);//小步
                    break;
                case 2://向下转动
                    presenter.setPTZControl(2, 10);
                    break;
                case 4://向左转动
                    presenter.setPTZControl(4, 10);
                    break;
                case 6://向右转动
                    presenter.setPTZControl(6, 10);
                    break;
            }

        } else if (type == 1) {
            Log.i("runPtz","大步ptz = "+ptz+", type = "+type);

            switch (ptz) {
                case 0://向上转动
                    presenter.setPTZControl(0, 17);//大步
                    break;
                case 2://向下转动
                    presenter.setPTZControl(2, 17);
                    break;
                case 4://向左转动
                    presenter.setPTZControl(4, 17);
                    break;
                case 6://向右转动
                    presenter.setPTZControl(6, 17);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // From the settings screen, the title takes the returned camera's location, or its ID when
        // the location is empty, and isDeleteCamrea closes this screen. Only the labels change;
        // bean keeps its earlier value. Other results go to the superclass.
        if (requestCode == requestCode_SetWhere && resultCode == RESULT_OK) {
            if (data != null) {
                CameraBean b = data.getParcelableExtra("CameraBean");
                if (b != null) {
                    if (b.getStrWhere().equals("")) {
                        tvCameraPlace.setText(b.getStrDeviceID());
                        tvCameraPlace2.setText(b.getStrDeviceID());
                    } else {
                        tvCameraPlace.setText(b.getStrWhere());
                        tvCameraPlace2.setText(b.getStrWhere());
                    }
                }
                if (data.getBooleanExtra("isDeleteCamrea", false)) {
                    finish();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Dragging only refreshes the labels. The value is sent on release in onStopTrackingTouch,
        // once per drag.
        if(seekBar.getId()==R.id.sb_brigthness){
            tvBrigthness.setText(getResources().getString(R.string.camera_brigthness));
        }else if(seekBar.getId()==R.id.sb_contrast){
            tvContrast.setText(getResources().getString(R.string.camera_contrast));
        }
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Sends the final value once per drag, to brightness or contrast depending on which bar
        // was moved.
        if(seekBar.getId()==R.id.sb_brigthness){
            presenter.setBrightness(seekBar.getProgress());
        }else if(seekBar.getId()==R.id.sb_contrast){
            presenter.setContrast(seekBar.getProgress());
        }
    }
    /**
     * Observes the auto-rotate system setting. With it on, the activity follows the sensor; with
     * it off, it locks to the current orientation. Every change also shows a toast.
     */
    private class RotationObserver extends ContentObserver {
        ContentResolver mResolver;
        RotationObserver(Handler handler) {
            super(handler);
            mResolver = getContentResolver();
        }
        //屏幕旋转设置改变时调用
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            //在这里处理自动旋转请求
            if (getRotationStatus(getApplicationContext()) == 1) {//开
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            } else {//关闭时保持当前方向
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
            Toast.makeText(CameraPlayActivity.this, "旋转屏幕设置有变化", Toast.LENGTH_SHORT).show();
        }
        //    将rotationObserver绑定
        void startObserver() {
            // With notifyForDescendants false, only this exact setting URI triggers onChange.
            mResolver.registerContentObserver(Settings.System.getUriFor(
                    Settings.System.ACCELEROMETER_ROTATION), false, this);
        }
        //    将rotationObserver清除
        void stopObserver() {
            // Called from onDestroy to match the registration made in onCreate.
            mResolver.unregisterContentObserver(this);
        }
    }
    /**
     * 这样来检测当前是否开启自动旋转屏
     */
    private int getRotationStatus(Context context) {
        // Returns 1 when auto-rotate is on and 0 otherwise; a missing setting also gives 0.
        int status =0;
        try {
            status= Settings.System.getInt(
                    context.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return  status;
    }
    /**
     * 显示是否设置WIFI Dialog. APWIFI
     */
    private void showAPToWIFIDialog() {
        // The content view is set after show because AlertDialog installs its own layout when it
        // is shown. "No" only closes the dialog. "Skip" also stores a flag so openAPToWIFIDialog
        // stops showing it. "Yes" opens network setup for this camera.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.item_ap2wifi_dialog, null);


        view.findViewById(R.id.ap_wifiset_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "mainLuoheLogo: onLongClick3333333333333333333333: ");
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.ap_wifiset_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //不再显示此 Dialog
                SaveData.setIsAPWIFI(false);
                Log.d(TAG, "mainLuoheLogo: onLongClick3333333333333333333333: ");
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.ap_wifiset_yes).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //打开 网络连接设置界面
                Intent intent = new Intent(CameraPlayActivity.this, NetWorkConfigActivity.class);
                intent.putExtra("CameraBean", bean);
                startActivity(intent);
                Log.d(TAG, "mainLuoheLogo: onLongClick2222222222222222222222: ");
                dialog.dismiss();

            }
        });
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.addsearch_yuanjiao);
        dialog.setCanceledOnTouchOutside(false);
        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕分辨率
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //得到设备的宽
        int width = dm.widthPixels;
        /** 设置Dialog的宽度 */
        WindowManager.LayoutParams p=dialog.getWindow().getAttributes();
        // The width is 86% of the screen; for example, 1080 px gives 928 px.
        p.width=(int)(width*0.86);
        dialog.getWindow().setAttributes(p);


    }
    /**
     * Counts occurrences of r in str, returning -1 instead of 0 when there are none; "1080P-720P"
     * with '-' gives 1. checkAbility builds the spinner list only for results of 1 or 2.
     */
    public static int countStr(String str, char r) {
        int count = 0; // 用来记录字符r在字符串中出现的次数
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == r) {
                count++;
            }
        }
        return count==0?-1:count;
    }

}
