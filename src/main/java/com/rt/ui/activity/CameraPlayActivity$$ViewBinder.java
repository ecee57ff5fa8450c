/*
 * Binds the views of the camera-play screen to fields of a CameraPlayActivity and routes clicks on
 * many of them to that activity's single onClick(View) method. bind walks a fixed list of resource
 * ids. For each id it asks the ButterKnife Finder for the view in source, casts it to the field's
 * type and stores it on the target. For click-bound ids it also attaches a
 * DebouncingOnClickListener that forwards to target.onClick. unbind clears the same fields, and
 * each lookup is independent of the others, so their order only decides which missing view is
 * reported first.
 */
package com.rt.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rtp2p.R;

/**
 * Implements ButterKnife.ViewBinder for CameraPlayActivity or any subtype T, so one binder serves
 * the activity and its subclasses. This class writes the target's fields directly, so every bound
 * field in the activity must stay visible to this package; making one private stops this class
 * from compiling.
 */
public class CameraPlayActivity$$ViewBinder<T extends com.rt.ui.activity.CameraPlayActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Fills the target's view fields from source one id after another and sets up click forwarding
   * for the ids that carry an onClick binding. findRequiredView throws instead of returning null
   * when an id is absent, so bind stops at the first missing view. Fields assigned before that
   * point stay set, later ones stay untouched, and no later listener is attached. The description
   * string passed with each call names the field or method, and it ends up in that failure
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds the looked-up view only for ids that need both a field and a listener. The listener
    // goes on the View as found, while the field gets the cast result. Ids that only need a field
    // skip this variable and nest the lookup inside castView.
    View view;
    // The description names both the field and the method because this id is bound twice: once as
    // btnBack and once as a click source. The same pattern repeats for every id whose description
    // says 'and method'.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    // castView casts the found View to the type of btnBack as declared in the activity. If the
    // view at this id in the layout is of another type, the call throws with this description, so
    // the error does not surface later as a bare ClassCastException.
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // Before calling doClick, DebouncingOnClickListener turns off a flag shared by every instance,
    // then re-enables it by posting to the clicked view. A second click on any bound view that
    // arrives before that post runs is dropped, so two quick taps on different buttons of this
    // screen deliver only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        // target is captured from bind's final parameter. Every listener in this method passes the
        // clicked view itself, so onClick has to tell the ids apart from v rather than from which
        // listener called it.
        target.onClick(v);
      }
    });
    // Binds a field only: the view is found and cast in one expression and no listener is
    // attached, so this class does not route clicks on it.
    target.tvCameraPlace = finder.castView(finder.findRequiredView(source, R.id.tv_cameraPlace, "field 'tvCameraPlace'"), R.id.tv_cameraPlace, "field 'tvCameraPlace'");
    view = finder.findRequiredView(source, R.id.btn_CameraSet, "field 'btnCameraSet' and method 'onClick'");
    target.btnCameraSet = finder.castView(view, R.id.btn_CameraSet, "field 'btnCameraSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // titleLayout through titleLayout5 are five separate fields, each looked up by its own id, so
    // the layout behind source must contain all five for bind to get past them.
    target.titleLayout = finder.castView(finder.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'"), R.id.titleLayout, "field 'titleLayout'");
    target.activityCameraPlay = finder.castView(finder.findRequiredView(source, R.id.activity_camera_play, "field 'activityCameraPlay'"), R.id.activity_camera_play, "field 'activityCameraPlay'");
    target.tvDate = finder.castView(finder.findRequiredView(source, R.id.tv_Date, "field 'tvDate'"), R.id.tv_Date, "field 'tvDate'");
    target.tvWeek = finder.castView(finder.findRequiredView(source, R.id.tv_Week, "field 'tvWeek'"), R.id.tv_Week, "field 'tvWeek'");
    target.titleLayout2 = finder.castView(finder.findRequiredView(source, R.id.titleLayout2, "field 'titleLayout2'"), R.id.titleLayout2, "field 'titleLayout2'");
    // btnScreen and the later btnScreen2 are bound separately, each with its own listener. Both
    // end in the same onClick, which receives whichever view was tapped.
    view = finder.findRequiredView(source, R.id.btn_screen, "field 'btnScreen' and method 'onClick'");
    target.btnScreen = finder.castView(view, R.id.btn_screen, "field 'btnScreen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // btnVoice gets a field but no listener from this class. The voice click bindings in this
    // method are on line_voice and line_voice2 instead.
    target.btnVoice = finder.castView(finder.findRequiredView(source, R.id.btn_voice, "field 'btnVoice'"), R.id.btn_voice, "field 'btnVoice'");
    view = finder.findRequiredView(source, R.id.btn_message, "field 'btnMessage' and method 'onClick'");
    target.btnMessage = finder.castView(view, R.id.btn_message, "field 'btnMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_history, "field 'btnHistory' and method 'onClick'");
    target.btnHistory = finder.castView(view, R.id.btn_history, "field 'btnHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_rotateScreen, "field 'btnRotateScreen' and method 'onClick'");
    target.btnRotateScreen = finder.castView(view, R.id.btn_rotateScreen, "field 'btnRotateScreen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // btnCamrea, btnTalk and btnVideo are also field-only. The matching ids line_camrea, line_talk
    // and line_video, and their 2-suffixed twins, carry the click bindings instead.
    target.btnCamrea = finder.castView(finder.findRequiredView(source, R.id.btn_camrea, "field 'btnCamrea'"), R.id.btn_camrea, "field 'btnCamrea'");
    target.btnTalk = finder.castView(finder.findRequiredView(source, R.id.btn_talk, "field 'btnTalk'"), R.id.btn_talk, "field 'btnTalk'");
    target.btnVideo = finder.castView(finder.findRequiredView(source, R.id.btn_video, "field 'btnVideo'"), R.id.btn_video, "field 'btnVideo'");
    target.cameraControlLayout = finder.castView(finder.findRequiredView(source, R.id.cameraControlLayout, "field 'cameraControlLayout'"), R.id.cameraControlLayout, "field 'cameraControlLayout'");
    // btnBack2 starts the 2-suffixed set of title controls. It forwards to the same onClick as
    // btnBack, with btnBack2's own view as the argument.
    view = finder.findRequiredView(source, R.id.btn_back2, "field 'btnBack2' and method 'onClick'");
    target.btnBack2 = finder.castView(view, R.id.btn_back2, "field 'btnBack2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // tvCameraPlace2 is a separate field from tvCameraPlace above; bind does not link the two in
    // any way.
    target.tvCameraPlace2 = finder.castView(finder.findRequiredView(source, R.id.tv_cameraPlace2, "field 'tvCameraPlace2'"), R.id.tv_cameraPlace2, "field 'tvCameraPlace2'");
    view = finder.findRequiredView(source, R.id.btn_CameraGallay, "field 'btnCameraGallay' and method 'onClick'");
    target.btnCameraGallay = finder.castView(view, R.id.btn_CameraGallay, "field 'btnCameraGallay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    target.titleLayout3 = finder.castView(finder.findRequiredView(source, R.id.titleLayout3, "field 'titleLayout3'"), R.id.titleLayout3, "field 'titleLayout3'");
    target.btnCamrea2 = finder.castView(finder.findRequiredView(source, R.id.btn_camrea2, "field 'btnCamrea2'"), R.id.btn_camrea2, "field 'btnCamrea2'");
    target.btnTalk2 = finder.castView(finder.findRequiredView(source, R.id.btn_talk2, "field 'btnTalk2'"), R.id.btn_talk2, "field 'btnTalk2'");
    target.btnVideo2 = finder.castView(finder.findRequiredView(source, R.id.btn_video2, "field 'btnVideo2'"), R.id.btn_video2, "field 'btnVideo2'");
    target.titleLayout4 = finder.castView(finder.findRequiredView(source, R.id.titleLayout4, "field 'titleLayout4'"), R.id.titleLayout4, "field 'titleLayout4'");
    view = finder.findRequiredView(source, R.id.btn_screen2, "field 'btnScreen2' and method 'onClick'");
    target.btnScreen2 = finder.castView(view, R.id.btn_screen2, "field 'btnScreen2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // btnVoice2 is field-only like btnVoice; its click binding counterpart is line_voice2 further
    // down.
    target.btnVoice2 = finder.castView(finder.findRequiredView(source, R.id.btn_voice2, "field 'btnVoice2'"), R.id.btn_voice2, "field 'btnVoice2'");
    target.titleLayout5 = finder.castView(finder.findRequiredView(source, R.id.titleLayout5, "field 'titleLayout5'"), R.id.titleLayout5, "field 'titleLayout5'");
    target.progressBar = finder.castView(finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'");
    target.preViewLayout = finder.castView(finder.findRequiredView(source, R.id.preViewLayout, "field 'preViewLayout'"), R.id.preViewLayout, "field 'preViewLayout'");
    target.tvRecodTime = finder.castView(finder.findRequiredView(source, R.id.tv_recodTime, "field 'tvRecodTime'"), R.id.tv_recodTime, "field 'tvRecodTime'");
    // btnZhengzhi, btnFlip, btnMirror and btnRotate180 are field-only here; this class attaches no
    // listener to any of them.
    target.btnZhengzhi = finder.castView(finder.findRequiredView(source, R.id.btn_zhengzhi, "field 'btnZhengzhi'"), R.id.btn_zhengzhi, "field 'btnZhengzhi'");
    target.btnFlip = finder.castView(finder.findRequiredView(source, R.id.btn_flip, "field 'btnFlip'"), R.id.btn_flip, "field 'btnFlip'");
    target.btnMirror = finder.castView(finder.findRequiredView(source, R.id.btn_mirror, "field 'btnMirror'"), R.id.btn_mirror, "field 'btnMirror'");
    target.btnRotate180 = finder.castView(finder.findRequiredView(source, R.id.btn_rotate180, "field 'btnRotate180'"), R.id.btn_rotate180, "field 'btnRotate180'");
    target.svCameraLayout = finder.castView(finder.findRequiredView(source, R.id.svCameraLayout, "field 'svCameraLayout'"), R.id.svCameraLayout, "field 'svCameraLayout'");
    target.tvAlarmInfo = finder.castView(finder.findRequiredView(source, R.id.tv_alarmInfo, "field 'tvAlarmInfo'"), R.id.tv_alarmInfo, "field 'tvAlarmInfo'");
    target.alarmLayout = finder.castView(finder.findRequiredView(source, R.id.alarmLayout, "field 'alarmLayout'"), R.id.alarmLayout, "field 'alarmLayout'");
    // animView is stored as found, with no castView call, so its field must be declared as View or
    // a supertype, and no type check with a description happens for it.
    target.animView = finder.findRequiredView(source, R.id.animView, "field 'animView'");
    target.ivIsNew = finder.castView(finder.findRequiredView(source, R.id.iv_isNew, "field 'ivIsNew'"), R.id.iv_isNew, "field 'ivIsNew'");
    target.recycleView = finder.castView(finder.findRequiredView(source, R.id.recycleView, "field 'recycleView'"), R.id.recycleView, "field 'recycleView'");
    target.ivAlarm = finder.castView(finder.findRequiredView(source, R.id.iv_alarm, "field 'ivAlarm'"), R.id.iv_alarm, "field 'ivAlarm'");
    // The brightness and contrast text views and seek bars are field-only; whatever listens to the
    // seek bars is not attached by this class.
    target.tvBrigthness = finder.castView(finder.findRequiredView(source, R.id.tv_brigthness, "field 'tvBrigthness'"), R.id.tv_brigthness, "field 'tvBrigthness'");
    target.sbBrigthness = finder.castView(finder.findRequiredView(source, R.id.sb_brigthness, "field 'sbBrigthness'"), R.id.sb_brigthness, "field 'sbBrigthness'");
    target.tvContrast = finder.castView(finder.findRequiredView(source, R.id.tv_contrast, "field 'tvContrast'"), R.id.tv_contrast, "field 'tvContrast'");
    target.sbContrast = finder.castView(finder.findRequiredView(source, R.id.sb_contrast, "field 'sbContrast'"), R.id.sb_contrast, "field 'sbContrast'");
    // Four groups of four views follow, for the suffixes 3, 2, 1 and none. Each group is a texture
    // view, an ivP2pVoltage view, a layoutTextureView and a relaTextureViewBack. The order of the
    // groups has no effect on the result, since each lookup stands alone.
    target.layoutTextureViewContent = finder.castView(finder.findRequiredView(source, R.id.layout_textureViewContent, "field 'layoutTextureViewContent'"), R.id.layout_textureViewContent, "field 'layoutTextureViewContent'");
    target.textureView3 = finder.castView(finder.findRequiredView(source, R.id.textureView3, "field 'textureView3'"), R.id.textureView3, "field 'textureView3'");
    target.ivP2pVoltage3 = finder.castView(finder.findRequiredView(source, R.id.iv_p2p_voltage3, "field 'ivP2pVoltage3'"), R.id.iv_p2p_voltage3, "field 'ivP2pVoltage3'");
    target.layoutTextureView3 = finder.castView(finder.findRequiredView(source, R.id.layout_textureView3, "field 'layoutTextureView3'"), R.id.layout_textureView3, "field 'layoutTextureView3'");
    target.relaTextureViewBack3 = finder.castView(finder.findRequiredView(source, R.id.rela_textureView_back3, "field 'relaTextureViewBack3'"), R.id.rela_textureView_back3, "field 'relaTextureViewBack3'");
    target.textureView2 = finder.castView(finder.findRequiredView(source, R.id.textureView2, "field 'textureView2'"), R.id.textureView2, "field 'textureView2'");
    target.ivP2pVoltage2 = finder.castView(finder.findRequiredView(source, R.id.iv_p2p_voltage2, "field 'ivP2pVoltage2'"), R.id.iv_p2p_voltage2, "field 'ivP2pVoltage2'");
    target.layoutTextureView2 = finder.castView(finder.findRequiredView(source, R.id.layout_textureView2, "field 'layoutTextureView2'"), R.id.layout_textureView2, "field 'layoutTextureView2'");
    target.relaTextureViewBack2 = finder.castView(finder.findRequiredView(source, R.id.rela_textureView_back2, "field 'relaTextureViewBack2'"), R.id.rela_textureView_back2, "field 'relaTextureViewBack2'");
    target.textureView1 = finder.castView(finder.findRequiredView(source, R.id.textureView1, "field 'textureView1'"), R.id.textureView1, "field 'textureView1'");
    target.ivP2pVoltage1 = finder.castView(finder.findRequiredView(source, R.id.iv_p2p_voltage1, "field 'ivP2pVoltage1'"), R.id.iv_p2p_voltage1, "field 'ivP2pVoltage1'");
    target.layoutTextureView1 = finder.castView(finder.findRequiredView(source, R.id.layout_textureView1, "field 'layoutTextureView1'"), R.id.layout_textureView1, "field 'layoutTextureView1'");
    target.relaTextureViewBack1 = finder.castView(finder.findRequiredView(source, R.id.rela_textureView_back1, "field 'relaTextureViewBack1'"), R.id.rela_textureView_back1, "field 'relaTextureViewBack1'");
    // The unsuffixed group comes last. Its fields are distinct from the numbered ones, and each of
    // its ids must also exist in source.
    target.textureView = finder.castView(finder.findRequiredView(source, R.id.textureView, "field 'textureView'"), R.id.textureView, "field 'textureView'");
    target.ivP2pVoltage = finder.castView(finder.findRequiredView(source, R.id.iv_p2p_voltage, "field 'ivP2pVoltage'"), R.id.iv_p2p_voltage, "field 'ivP2pVoltage'");
    target.layoutTextureView = finder.castView(finder.findRequiredView(source, R.id.layout_textureView, "field 'layoutTextureView'"), R.id.layout_textureView, "field 'layoutTextureView'");
    target.relaTextureViewBack = finder.castView(finder.findRequiredView(source, R.id.rela_textureView_back, "field 'relaTextureViewBack'"), R.id.rela_textureView_back, "field 'relaTextureViewBack'");
    // recycleViewCamera and the earlier recycleView are separate ids and separate fields.
    target.recycleViewCamera = finder.castView(finder.findRequiredView(source, R.id.recycleViewCamera, "field 'recycleViewCamera'"), R.id.recycleViewCamera, "field 'recycleViewCamera'");
    // rbSd, rbHd and radioGrop get no listener here, so checking one of these radio buttons does
    // not pass through onClick from this class.
    target.rbSd = finder.castView(finder.findRequiredView(source, R.id.rb_sd, "field 'rbSd'"), R.id.rb_sd, "field 'rbSd'");
    target.rbHd = finder.castView(finder.findRequiredView(source, R.id.rb_hd, "field 'rbHd'"), R.id.rb_hd, "field 'rbHd'");
    target.radioGrop = finder.castView(finder.findRequiredView(source, R.id.radioGrop, "field 'radioGrop'"), R.id.radioGrop, "field 'radioGrop'");
    // btnYuntai and btnClose both forward to onClick. Nothing in this class links them to
    // layoutControlYuntai, which is bound as a plain field below.
    view = finder.findRequiredView(source, R.id.btn_yuntai, "field 'btnYuntai' and method 'onClick'");
    target.btnYuntai = finder.castView(view, R.id.btn_yuntai, "field 'btnYuntai'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onClick'");
    target.btnClose = finder.castView(view, R.id.btn_close, "field 'btnClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // Each of the four direction buttons gets its own debounced listener. A quick second tap on
    // any of them, or on any other click-bound view, is dropped before onClick sees it if it
    // arrives before the re-enable post runs.
    view = finder.findRequiredView(source, R.id.btn_up, "field 'btnUp' and method 'onClick'");
    target.btnUp = finder.castView(view, R.id.btn_up, "field 'btnUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_down, "field 'btnDown' and method 'onClick'");
    target.btnDown = finder.castView(view, R.id.btn_down, "field 'btnDown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onClick'");
    target.btnLeft = finder.castView(view, R.id.btn_left, "field 'btnLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // layoutControlYuntai is field-only and sits among the click bindings. Its position does not
    // matter, because no step in bind reads a field assigned earlier.
    target.layoutControlYuntai = finder.castView(finder.findRequiredView(source, R.id.layout_control_yuntai, "field 'layoutControlYuntai'"), R.id.layout_control_yuntai, "field 'layoutControlYuntai'");
    view = finder.findRequiredView(source, R.id.btn_center, "field 'btnCenter' and method 'onClick'");
    target.btnCenter = finder.castView(view, R.id.btn_center, "field 'btnCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // Zoom, focus and light each come as an out/in pair, and all six forward to onClick. Each pair
    // shares one handler, so onClick can tell direction apart only by the view it receives.
    view = finder.findRequiredView(source, R.id.btn_zoom_out, "field 'btnZoomOut' and method 'onClick'");
    target.btnZoomOut = finder.castView(view, R.id.btn_zoom_out, "field 'btnZoomOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_zoom_in, "field 'btnZoomIn' and method 'onClick'");
    target.btnZoomIn = finder.castView(view, R.id.btn_zoom_in, "field 'btnZoomIn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_focus_out, "field 'btnFocusOut' and method 'onClick'");
    target.btnFocusOut = finder.castView(view, R.id.btn_focus_out, "field 'btnFocusOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_focus_in, "field 'btnFocusIn' and method 'onClick'");
    target.btnFocusIn = finder.castView(view, R.id.btn_focus_in, "field 'btnFocusIn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_light_out, "field 'btnLightOut' and method 'onClick'");
    target.btnLightOut = finder.castView(view, R.id.btn_light_out, "field 'btnLightOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_light_in, "field 'btnLightIn' and method 'onClick'");
    target.btnLightIn = finder.castView(view, R.id.btn_light_in, "field 'btnLightIn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    target.ivTalkState = finder.castView(finder.findRequiredView(source, R.id.iv_talk_state, "field 'ivTalkState'"), R.id.iv_talk_state, "field 'ivTalkState'");
    // btnIndex, btnPreset and btnCall complete the click-bound buttons. As with the rest, a
    // missing id here aborts bind and leaves every later field unset, including the radio groups
    // below.
    view = finder.findRequiredView(source, R.id.btn_index, "field 'btnIndex' and method 'onClick'");
    target.btnIndex = finder.castView(view, R.id.btn_index, "field 'btnIndex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_Preset, "field 'btnPreset' and method 'onClick'");
    target.btnPreset = finder.castView(view, R.id.btn_Preset, "field 'btnPreset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_call, "field 'btnCall' and method 'onClick'");
    target.btnCall = finder.castView(view, R.id.btn_call, "field 'btnCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // A second radio set, rbHd1, rbSd1 and rbVga with radioGrop2, all field-only. rbVga1 is bound
    // a few lines later, after two layout fields; the split does not change the result.
    target.rbHd1 = finder.castView(finder.findRequiredView(source, R.id.rb_hd1, "field 'rbHd1'"), R.id.rb_hd1, "field 'rbHd1'");
    target.rbSd1 = finder.castView(finder.findRequiredView(source, R.id.rb_sd1, "field 'rbSd1'"), R.id.rb_sd1, "field 'rbSd1'");
    target.rbVga = finder.castView(finder.findRequiredView(source, R.id.rb_vga, "field 'rbVga'"), R.id.rb_vga, "field 'rbVga'");
    target.radioGrop2 = finder.castView(finder.findRequiredView(source, R.id.radioGrop2, "field 'radioGrop2'"), R.id.radioGrop2, "field 'radioGrop2'");
    // btnLed and btnLight are field-only; the ids linelayout_led and linelayout_light below carry
    // click bindings instead.
    target.btnLed = finder.castView(finder.findRequiredView(source, R.id.btn_led, "field 'btnLed'"), R.id.btn_led, "field 'btnLed'");
    target.btnLight = finder.castView(finder.findRequiredView(source, R.id.btn_light, "field 'btnLight'"), R.id.btn_light, "field 'btnLight'");
    target.layoutRotate = finder.castView(finder.findRequiredView(source, R.id.layout_rotate, "field 'layoutRotate'"), R.id.layout_rotate, "field 'layoutRotate'");
    target.layoutBrCon = finder.castView(finder.findRequiredView(source, R.id.layout_br_con, "field 'layoutBrCon'"), R.id.layout_br_con, "field 'layoutBrCon'");
    target.rbVga1 = finder.castView(finder.findRequiredView(source, R.id.rb_vga1, "field 'rbVga1'"), R.id.rb_vga1, "field 'rbVga1'");
    target.layoutFocusattr = finder.castView(finder.findRequiredView(source, R.id.layout_focusattr, "field 'layoutFocusattr'"), R.id.layout_focusattr, "field 'layoutFocusattr'");
    target.layoutZoomattr = finder.castView(finder.findRequiredView(source, R.id.layout_zoomattr, "field 'layoutZoomattr'"), R.id.layout_zoomattr, "field 'layoutZoomattr'");
    target.rbSpinner = finder.castView(finder.findRequiredView(source, R.id.rb_spinner, "field 'rbSpinner'"), R.id.rb_spinner, "field 'rbSpinner'");
    // btnBrightness, btnContrast, linelayoutBrightness and linelayoutContrast are all field-only,
    // unlike linelayoutLight and linelayoutLed, which get listeners.
    target.btnBrightness = finder.castView(finder.findRequiredView(source, R.id.btn_brightness, "field 'btnBrightness'"), R.id.btn_brightness, "field 'btnBrightness'");
    target.btnContrast = finder.castView(finder.findRequiredView(source, R.id.btn_contrast, "field 'btnContrast'"), R.id.btn_contrast, "field 'btnContrast'");
    target.linelayoutBrightness = finder.castView(finder.findRequiredView(source, R.id.linelayout_brightness, "field 'linelayoutBrightness'"), R.id.linelayout_brightness, "field 'linelayoutBrightness'");
    target.linelayoutContrast = finder.castView(finder.findRequiredView(source, R.id.linelayout_contrast, "field 'linelayoutContrast'"), R.id.linelayout_contrast, "field 'linelayoutContrast'");
    // linelayoutLight is both a field and a click source. castView runs before the listener is
    // attached, so a type mismatch here throws before any listener reaches this view.
    view = finder.findRequiredView(source, R.id.linelayout_light, "field 'linelayoutLight' and method 'onClick'");
    target.linelayoutLight = finder.castView(view, R.id.linelayout_light, "field 'linelayoutLight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.linelayout_led, "field 'linelayoutLed' and method 'onClick'");
    target.linelayoutLed = finder.castView(view, R.id.linelayout_led, "field 'linelayoutLed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    target.tvLight = finder.castView(finder.findRequiredView(source, R.id.tv_light, "field 'tvLight'"), R.id.tv_light, "field 'tvLight'");
    target.tvLed = finder.castView(finder.findRequiredView(source, R.id.tv_led, "field 'tvLed'"), R.id.tv_led, "field 'tvLed'");
    // The line_ containers from here to the tv_voice fields are all click-bound. They come in
    // unsuffixed and 2-suffixed pairs, and every one forwards to the same onClick.
    view = finder.findRequiredView(source, R.id.line_voice, "field 'lineVoice' and method 'onClick'");
    target.lineVoice = finder.castView(view, R.id.line_voice, "field 'lineVoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.line_voice2, "field 'lineVoice2' and method 'onClick'");
    target.lineVoice2 = finder.castView(view, R.id.line_voice2, "field 'lineVoice2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.line_camrea, "field 'lineCamrea' and method 'onClick'");
    target.lineCamrea = finder.castView(view, R.id.line_camrea, "field 'lineCamrea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.line_camrea2, "field 'lineCamrea2' and method 'onClick'");
    target.lineCamrea2 = finder.castView(view, R.id.line_camrea2, "field 'lineCamrea2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.line_video, "field 'lineVideo' and method 'onClick'");
    target.lineVideo = finder.castView(view, R.id.line_video, "field 'lineVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.line_video2, "field 'lineVideo2' and method 'onClick'");
    target.lineVideo2 = finder.castView(view, R.id.line_video2, "field 'lineVideo2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // The flip containers are click-bound, while btnUpDownFlip and btnLeftRightFlip, bound further
    // down, are only fields.
    view = finder.findRequiredView(source, R.id.line_left_right_flip, "field 'lineLeftRightFlip' and method 'onClick'");
    target.lineLeftRightFlip = finder.castView(view, R.id.line_left_right_flip, "field 'lineLeftRightFlip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.line_left_right_flip2, "field 'lineLeftRightFlip2' and method 'onClick'");
    target.lineLeftRightFlip2 = finder.castView(view, R.id.line_left_right_flip2, "field 'lineLeftRightFlip2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.line_talk, "field 'lineTalk' and method 'onClick'");
    target.lineTalk = finder.castView(view, R.id.line_talk, "field 'lineTalk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.line_talk2, "field 'lineTalk2' and method 'onClick'");
    target.lineTalk2 = finder.castView(view, R.id.line_talk2, "field 'lineTalk2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.line_up_down_flip, "field 'lineUpDownFlip' and method 'onClick'");
    target.lineUpDownFlip = finder.castView(view, R.id.line_up_down_flip, "field 'lineUpDownFlip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.line_up_down_flip2, "field 'lineUpDownFlip2' and method 'onClick'");
    target.lineUpDownFlip2 = finder.castView(view, R.id.line_up_down_flip2, "field 'lineUpDownFlip2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // tvVoice and tvVoice2 are field-only and are bound after their line_voice containers. The
    // order between them is free, since no step reads another field.
    target.tvVoice = finder.castView(finder.findRequiredView(source, R.id.tv_voice, "field 'tvVoice'"), R.id.tv_voice, "field 'tvVoice'");
    target.tvVoice2 = finder.castView(finder.findRequiredView(source, R.id.tv_voice2, "field 'tvVoice2'"), R.id.tv_voice2, "field 'tvVoice2'");
    // The four flip buttons are field-only; this class wires clicks only on the line_..._flip
    // containers above.
    target.btnUpDownFlip = finder.castView(finder.findRequiredView(source, R.id.btn_up_down_flip, "field 'btnUpDownFlip'"), R.id.btn_up_down_flip, "field 'btnUpDownFlip'");
    target.btnUpDownFlip2 = finder.castView(finder.findRequiredView(source, R.id.btn_up_down_flip2, "field 'btnUpDownFlip2'"), R.id.btn_up_down_flip2, "field 'btnUpDownFlip2'");
    target.btnLeftRightFlip = finder.castView(finder.findRequiredView(source, R.id.btn_left_right_flip, "field 'btnLeftRightFlip'"), R.id.btn_left_right_flip, "field 'btnLeftRightFlip'");
    target.btnLeftRightFlip2 = finder.castView(finder.findRequiredView(source, R.id.btn_left_right_flip2, "field 'btnLeftRightFlip2'"), R.id.btn_left_right_flip2, "field 'btnLeftRightFlip2'");
    // layout_control2 gets a listener but no field. Its description names only the method, the
    // found view is never cast, and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.layout_control2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears every field that bind assigned, so the activity no longer refers to these views after
   * unbind. It touches only the target's fields; the listeners set in bind stay on their views and
   * still hold target.
   */
  @Override public void unbind(T target) {
    // Fields are cleared in the same order bind assigned them. The order has no effect, since each
    // line is an independent null store.
    target.btnBack = null;
    target.tvCameraPlace = null;
    target.btnCameraSet = null;
    target.titleLayout = null;
    target.activityCameraPlay = null;
    target.tvDate = null;
    target.tvWeek = null;
    target.titleLayout2 = null;
    target.btnScreen = null;
    target.btnVoice = null;
    target.btnMessage = null;
    target.btnHistory = null;
    target.btnRotateScreen = null;
    target.btnCamrea = null;
    target.btnTalk = null;
    target.btnVideo = null;
    target.cameraControlLayout = null;
    target.btnBack2 = null;
    target.tvCameraPlace2 = null;
    target.btnCameraGallay = null;
    target.titleLayout3 = null;
    target.btnCamrea2 = null;
    target.btnTalk2 = null;
    target.btnVideo2 = null;
    target.titleLayout4 = null;
    target.btnScreen2 = null;
    target.btnVoice2 = null;
    target.titleLayout5 = null;
    target.progressBar = null;
    target.preViewLayout = null;
    target.tvRecodTime = null;
    target.btnZhengzhi = null;
    target.btnFlip = null;
    target.btnMirror = null;
    target.btnRotate180 = null;
    target.svCameraLayout = null;
    target.tvAlarmInfo = null;
    target.alarmLayout = null;
    // animView is cleared like the others, even though bind stored it without a cast.
    target.animView = null;
    target.ivIsNew = null;
    target.recycleView = null;
    target.ivAlarm = null;
    target.tvBrigthness = null;
    target.sbBrigthness = null;
    target.tvContrast = null;
    target.sbContrast = null;
    target.layoutTextureViewContent = null;
    target.textureView3 = null;
    target.ivP2pVoltage3 = null;
    target.layoutTextureView3 = null;
    target.relaTextureViewBack3 = null;
    target.textureView2 = null;
    target.ivP2pVoltage2 = null;
    target.layoutTextureView2 = null;
    target.relaTextureViewBack2 = null;
    target.textureView1 = null;
    target.ivP2pVoltage1 = null;
    target.layoutTextureView1 = null;
    target.relaTextureViewBack1 = null;
    target.textureView = null;
    target.ivP2pVoltage = null;
    target.layoutTextureView = null;
    target.relaTextureViewBack = null;
    target.recycleViewCamera = null;
    target.rbSd = null;
    target.rbHd = null;
    target.radioGrop = null;
    // Click-bound fields such as btnYuntai are cleared the same way as field-only ones; unbind
    // treats them alike.
    target.btnYuntai = null;
    target.btnClose = null;
    target.btnUp = null;
    target.btnDown = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.layoutControlYuntai = null;
    target.btnCenter = null;
    target.btnZoomOut = null;
    target.btnZoomIn = null;
    target.btnFocusOut = null;
    target.btnFocusIn = null;
    target.btnLightOut = null;
    target.btnLightIn = null;
    target.ivTalkState = null;
    target.btnIndex = null;
    target.btnPreset = null;
    target.btnCall = null;
    target.rbHd1 = null;
    target.rbSd1 = null;
    target.rbVga = null;
    target.radioGrop2 = null;
    target.btnLed = null;
    target.btnLight = null;
    target.layoutRotate = null;
    target.layoutBrCon = null;
    target.rbVga1 = null;
    target.layoutFocusattr = null;
    target.layoutZoomattr = null;
    target.rbSpinner = null;
    target.btnBrightness = null;
    target.btnContrast = null;
    target.linelayoutBrightness = null;
    target.linelayoutContrast = null;
    target.linelayoutLight = null;
    target.linelayoutLed = null;
    target.tvLight = null;
    target.tvLed = null;
    target.lineVoice = null;
    target.lineVoice2 = null;
    target.lineCamrea = null;
    target.lineCamrea2 = null;
    target.lineVideo = null;
    target.lineVideo2 = null;
    target.lineLeftRightFlip = null;
    target.lineLeftRightFlip2 = null;
    target.lineTalk = null;
    target.lineTalk2 = null;
    target.lineUpDownFlip = null;
    target.lineUpDownFlip2 = null;
    target.tvVoice = null;
    target.tvVoice2 = null;
    target.btnUpDownFlip = null;
    target.btnUpDownFlip2 = null;
    target.btnLeftRightFlip = null;
    // This is the last field that bind assigns. layout_control2 has no field, so nothing follows
    // for it.
    target.btnLeftRightFlip2 = null;
  }
}
