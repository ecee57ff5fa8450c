/*
 * Connects the activity's view fields to the views of its layout and routes three buttons to one
 * click handler. bind finds each required id in source through the finder, casts the view to the
 * field's type and stores it in target. The back, QR code and OK buttons share one listener that
 * forwards to target.onClick, so that method must tell them apart by the clicked view. unbind
 * nulls the same seven fields so the activity no longer holds its views.
 */
package com.rt.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rtp2p.R;

/**
 * Binds the views of activity_camera_add_by_hand and sends clicks on back, OK and the QR code
 * button to onClick.
 */
public class CameraAddByHandActivity$$ViewBinder<T extends CameraAddByHandActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One listener serves all three buttons, and DebouncingOnClickListener drops a second click
    // that follows right after the first, so a double tap does not reach onClick twice.
    DebouncingOnClickListener onClick = new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    };
    target.titleLayout = finder.castView(finder.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'"), R.id.titleLayout, "field 'titleLayout'");
    // findRequiredView fails with the given description when the layout lacks the id, so a renamed
    // id shows up at bind time rather than as a null field later.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(onClick);
    target.tvCameraId = finder.castView(finder.findRequiredView(source, R.id.tv_cameraId, "field 'tvCameraId'"), R.id.tv_cameraId, "field 'tvCameraId'");
    target.etDid = finder.castView(finder.findRequiredView(source, R.id.et_did, "field 'etDid'"), R.id.et_did, "field 'etDid'");
    view = finder.findRequiredView(source, R.id.btn_qrCode, "field 'btnQrCode' and method 'onClick'");
    target.btnQrCode = finder.castView(view, R.id.btn_qrCode, "field 'btnQrCode'");
    view.setOnClickListener(onClick);
    target.etPwd = finder.castView(finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'"), R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    view.setOnClickListener(onClick);
  }

  @Override
  public void unbind(T target) {
    target.titleLayout = null;
    target.btnBack = null;
    target.tvCameraId = null;
    target.etDid = null;
    target.btnQrCode = null;
    target.etPwd = null;
    target.btnOk = null;
  }
}
