/*
 * Connects TFCardSetActivity to its layout. bind looks up eighteen views by id and stores each in
 * the matching activity field. It attaches listeners so that seven clickable views forward to the
 * activity's onClick and the audio switch forwards to its onCheckedChanged. unbind clears the same
 * eighteen fields. The views must already be in the content view when bind runs, which is why the
 * activity calls ButterKnife.bind right after setContentView.
 */
package com.rt.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rtp2p.R;

/**
 * ButterKnife-generated binder: finds each view by id, assigns the matching field, and sends
 * clicks to onClick and the audio switch to onCheckedChanged.
 */
public class TFCardSetActivity$$ViewBinder<T extends TFCardSetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, whose description string goes into the exception thrown
   * when the id is absent. It then uses castView, which throws in the same way when the view is
   * not of the field's type. A layout missing any of these ids therefore fails here instead of
   * leaving a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every id that also gets a listener, so the listener is attached to the same view
    // object that was just stored in the field.
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing listener ignores a click that arrives while an earlier click is still being
    // handled, so rapid repeated taps are reduced to one call of onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views with no handler are found and cast in one expression because the intermediate view is
    // not needed afterwards.
    target.tvCameraPlace = finder.castView(finder.findRequiredView(source, R.id.tv_cameraPlace, "field 'tvCameraPlace'"), R.id.tv_cameraPlace, "field 'tvCameraPlace'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.titleLayout = finder.castView(finder.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'"), R.id.titleLayout, "field 'titleLayout'");
    target.btnSwitchByTime = finder.castView(finder.findRequiredView(source, R.id.btn_switch_ByTime, "field 'btnSwitchByTime'"), R.id.btn_switch_ByTime, "field 'btnSwitchByTime'");
    view = finder.findRequiredView(source, R.id.layout_uninstallTf, "field 'layoutUninstallTf' and method 'onClick'");
    target.layoutUninstallTf = finder.castView(view, R.id.layout_uninstallTf, "field 'layoutUninstallTf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_formatTf, "field 'layoutFormatTf' and method 'onClick'");
    target.layoutFormatTf = finder.castView(view, R.id.layout_formatTf, "field 'layoutFormatTf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.btnSwitchByNone = finder.castView(finder.findRequiredView(source, R.id.btn_switch_ByNone, "field 'btnSwitchByNone'"), R.id.btn_switch_ByNone, "field 'btnSwitchByNone'");
    view = finder.findRequiredView(source, R.id.layout_recLength, "field 'layoutRecLength' and method 'onClick'");
    target.layoutRecLength = finder.castView(view, R.id.layout_recLength, "field 'layoutRecLength'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.btnSwitchAlarm = finder.castView(finder.findRequiredView(source, R.id.btn_switch_alarm, "field 'btnSwitchAlarm'"), R.id.btn_switch_alarm, "field 'btnSwitchAlarm'");
    target.tvTf = finder.castView(finder.findRequiredView(source, R.id.tv_tf, "field 'tvTf'"), R.id.tv_tf, "field 'tvTf'");
    target.tvRecLength = finder.castView(finder.findRequiredView(source, R.id.tv_recLength, "field 'tvRecLength'"), R.id.tv_recLength, "field 'tvRecLength'");
    target.tvAlterrecLength = finder.castView(finder.findRequiredView(source, R.id.tv_alterrecLength, "field 'tvAlterrecLength'"), R.id.tv_alterrecLength, "field 'tvAlterrecLength'");
    target.btnSwitchScale = finder.castView(finder.findRequiredView(source, R.id.btn_switch_scale, "field 'btnSwitchScale'"), R.id.btn_switch_scale, "field 'btnSwitchScale'");
    target.tvScalerecLength = finder.castView(finder.findRequiredView(source, R.id.tv_scalerecLength, "field 'tvScalerecLength'"), R.id.tv_scalerecLength, "field 'tvScalerecLength'");
    // The audio switch gets a checked-change listener instead of a debounced click listener.
    // Android also fires this listener when code calls setChecked with a new state, so the
    // activity's own loading of values reaches onCheckedChanged too.
    view = finder.findRequiredView(source, R.id.switch_audioRecEnable, "field 'audioRecEnable' and method 'onCheckedChanged'");
    target.audioRecEnable = finder.castView(view, R.id.switch_audioRecEnable, "field 'audioRecEnable'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onCheckedChanged(button, checked);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_alterrecLength, "field 'layoutAlterrecLength' and method 'onClick'");
    target.layoutAlterrecLength = finder.castView(view, R.id.layout_alterrecLength, "field 'layoutAlterrecLength'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_scalerecLength, "field 'layoutScalerecLength' and method 'onClick'");
    target.layoutScalerecLength = finder.castView(view, R.id.layout_scalerecLength, "field 'layoutScalerecLength'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Clears every field that bind set, so the activity no longer points at the views; the listeners
   * set in bind stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.tvCameraPlace = null;
    target.btnOk = null;
    target.titleLayout = null;
    target.btnSwitchByTime = null;
    target.layoutUninstallTf = null;
    target.layoutFormatTf = null;
    target.btnSwitchByNone = null;
    target.layoutRecLength = null;
    target.btnSwitchAlarm = null;
    target.tvTf = null;
    target.tvRecLength = null;
    target.tvAlterrecLength = null;
    target.btnSwitchScale = null;
    target.tvScalerecLength = null;
    target.audioRecEnable = null;
    target.layoutAlterrecLength = null;
    target.layoutScalerecLength = null;
  }
}
