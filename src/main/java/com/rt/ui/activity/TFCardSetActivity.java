/*
 * Shows and edits a camera's SD card recording settings through a presenter that talks to the
 * camera and answers through the TFCardSetView callbacks. onCreate binds the views, hands the
 * CameraBean from the intent to the presenter, shows a loading dialog and requests both the basic
 * card status and the extended record parameters. The extended parameters object delivered to
 * getTFCardParamsExCallBack is kept and edited in place by the mode checkboxes, duration pickers,
 * time-lapse and audio switches. It is sent back as a whole when OK is pressed. Unmounting and
 * formatting go through confirmation dialogs, and each successful set, unmount or finished format
 * closes the activity.
 */
package com.rt.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.rt.other.bean.ApabilityBean;
import com.rt.other.bean.CameraBean;
import com.rt.other.bean.SDRecordParamBean;
import com.rt.other.bean.SDRecordParamExBean;
import com.rt.presenter.TFCardSetPresenter;
import com.rt.presenter.view.TFCardSetView;
import com.rt.ui.wedget.MyDialog;
import com.rtp2p.R;

import java.util.ArrayList;

public class TFCardSetActivity extends BaseActivity implements TFCardSetView {
    /**
     * Every view field from here to layoutScalerecLength is filled by the view binder in onCreate
     * and set back to null by its unbind.
     */
    ImageButton btnBack;
    TextView tvCameraPlace;
    ImageButton btnOk;
    RelativeLayout titleLayout;
    CheckBox btnSwitchByTime;
    RelativeLayout layoutUninstallTf;
    RelativeLayout layoutFormatTf;
    CheckBox btnSwitchByNone;
    RelativeLayout layoutRecLength;
    CheckBox btnSwitchAlarm;
    TextView tvTf;
    TextView tvRecLength;
    TextView tvAlterrecLength;

    CheckBox btnSwitchScale;
    TextView tvScalerecLength;

    Switch audioRecEnable;

    LinearLayout layoutAlterrecLength;
    LinearLayout layoutScalerecLength;


    /**
     * Created in onCreate and detached in onDestroy; it receives the lifecycle calls and every
     * camera request made here.
     */
    TFCardSetPresenter presenter;
    /**
     * Only created when a format succeeds; the delayed progress runnable reads and dismisses it.
     */
    ProgressDialog pDialog;
    /**
     * Stays null when the extra is missing or cannot be read, in which case checkAbility hides
     * nothing.
     */
    CameraBean bean;
    /**
     * Pending extended record settings. It is null until getTFCardParamsExCallBack stores a
     * non-null object, and every editor below guards on that.
     */
    SDRecordParamExBean sdRecordParamExBean;


    /**
     * Set to true when the camera reports record_sd_status 0 (no card); the unmount and format
     * rows refuse to act while it is true.
     */
    boolean isNoSDCard = false;

    /**
     * Picker choices are kept as text so the chosen string can be shown as is and parsed back with
     * Integer.parseInt; the capacity of 10 only sizes the backing array.
     */
    ArrayList<String> recLengthArrayList = new ArrayList<String>(10);
    ArrayList<String> alterRecLengthArrayList = new ArrayList<String>(10);
    ArrayList<String> scaleRecLengthArrayList = new ArrayList<String>(10);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tfcard_set);
        ButterKnife.bind(this);
        // Any exception while reading the parcel is printed and leaves bean null, and the
        // presenter still receives that null.
        try {
            bean = getIntent().getParcelableExtra("CameraBean");
        } catch (Exception e) {
            e.printStackTrace();
        }

        presenter = new TFCardSetPresenter(this);
        presenter.setBean(bean);
        // The loading dialog stays up until getTFCardParamsCallBack, onTimeOut or
        // cameraOffLineCallBack closes it; the extended-parameters callback does not close it.
        showLoadDialog("");
        presenter.getTFCardParams();
        presenter.getTFCardParamsEx();

        // Runs after ButterKnife.bind because checkAbility changes the visibility of bound rows.
        initList();
        checkAbility();
    }

    /**
     * Hides the format and unmount rows when the camera's capability reports 0 for them. An
     * isshowall of 1 overrides both flags and shows every row. A null bean or capability object
     * leaves both rows visible.
     */
    private void checkAbility() {
        if (bean != null) {
            ApabilityBean apabilityBean = bean.getApabilityBean();
            if (apabilityBean != null && apabilityBean.getIsshowall() != 1) {
                if (apabilityBean.getFormat() == 0) {
                    layoutFormatTf.setVisibility(View.GONE);
                }
                if (apabilityBean.getUnmounttf() == 0) {
                    layoutUninstallTf.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Fills the three pickers. Full and alarm recording lengths are in seconds and time-lapse
     * lengths in hours, matching the unit strings appended when a choice is shown.
     */
    private void initList() {
        recLengthArrayList.add("30");
        recLengthArrayList.add("45");
        recLengthArrayList.add("60");
        recLengthArrayList.add("120");
        recLengthArrayList.add("180");
        recLengthArrayList.add("300");
        recLengthArrayList.add("600");

        alterRecLengthArrayList.add("10");
        alterRecLengthArrayList.add("15");
        alterRecLengthArrayList.add("30");
        alterRecLengthArrayList.add("45");
        alterRecLengthArrayList.add("60");
        alterRecLengthArrayList.add("90");
        alterRecLengthArrayList.add("120");
        alterRecLengthArrayList.add("180");

        scaleRecLengthArrayList.add("1");
        scaleRecLengthArrayList.add("2");
        scaleRecLengthArrayList.add("4");
        scaleRecLengthArrayList.add("8");
        scaleRecLengthArrayList.add("16");
        scaleRecLengthArrayList.add("24");
        scaleRecLengthArrayList.add("48");


    }

    /**
     * Forwards start and stop to the presenter; setProgress reads presenter.isStop to end its loop
     * early.
     */
    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    /**
     * Releases the presenter's link to this view when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.dettach();
    }

    /**
     * Bound by the view binder to the audio switch. It writes into sdRecordParamExBean, which
     * stays null until getTFCardParamsExCallBack delivers data; a toggle before that is not kept.
     */
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        // Only the audio switch is routed here; any other id is ignored.
        switch (v.getId()){
            case R.id.switch_audioRecEnable:
                audioRecEnable.setChecked(isChecked);
                if (sdRecordParamExBean == null) {
                    break;
                }
                // The switch state is stored as 1 for on and 0 for off in the pending parameters.
                if (isChecked){
                    sdRecordParamExBean.setAudioRecEnable(1);
                }else {
                    sdRecordParamExBean.setAudioRecEnable(0);
                }
                break;
        }
    }

    /**
     * Receives the seven clicks the view binder wires up; each picker row opens a fresh list
     * dialog every time it is tapped.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_ok:
                // The whole pending object is sent at once, carrying every change made since it
                // was loaded; setRecordExStateCallBack or onTimeOut closes the loading dialog.
                showLoadDialog("");
                presenter.setTFCardParamsEx(sdRecordParamExBean);
                break;
            case R.id.layout_uninstallTf:
                // With no card reported, a toast replaces the confirmation dialog and nothing is
                // sent.
                if (isNoSDCard) {
                    Toast.makeText(this, R.string.camera_no_tfcard, Toast.LENGTH_SHORT).show();
                    return;
                }
                openUnSDCardDialog(getResources().getString(R.string.camera_tfUninstall));
                break;
            case R.id.layout_formatTf:
                if (isNoSDCard) {
                    Toast.makeText(this, R.string.camera_no_tfcard, Toast.LENGTH_SHORT).show();
                    return;
                }
                openFormatSDCardDialog(getResources().getString(R.string.formatSDCard));
                break;
            case R.id.layout_recLength:
                // Choosing an item shows it with the seconds unit and stores it as the full
                // recording time. For example, picking "120" shows 120 plus the seconds string and
                // calls setFullRecTime(120). parseInt cannot fail here because every entry is a
                // numeric string.
                final MyDialog recLengthDialog = new MyDialog();
                recLengthDialog.setItems(recLengthArrayList);

                recLengthDialog.setDialogListItemClickListener(new MyDialog.DialogListItemClickListener() {
                    @Override
                    public void OnItemClick(int selectPosition, String name) {
                        recLengthDialog.dismiss();
                        tvRecLength.setText(name + getResources().getString(R.string.second));
                        // The chosen value is written straight into the pending parameters once
                        // they have arrived; nothing reaches the camera until OK is pressed.
                        if (sdRecordParamExBean != null) {
                            sdRecordParamExBean.setFullRecTime( Integer.parseInt(name));
                        }

                    }
                });
                recLengthDialog.show(getSupportFragmentManager(), getString(R.string.select_mode_title));
                break;
            case R.id.layout_alterrecLength:
                // Same flow as the full recording picker, but the value becomes the alarm
                // recording time in seconds.
                final MyDialog alterRecLengthDialog = new MyDialog();
                alterRecLengthDialog.setItems(alterRecLengthArrayList);
                alterRecLengthDialog.setDialogListItemClickListener(new MyDialog.DialogListItemClickListener() {
                    @Override
                    public void OnItemClick(int selectPosition, String name) {
                        alterRecLengthDialog.dismiss();
                        tvAlterrecLength.setText(name + getResources().getString(R.string.second));
                        if (sdRecordParamExBean != null) {
                            sdRecordParamExBean.setAlarmRecTime(Integer.parseInt(name));
                        }
                    }
                });
                alterRecLengthDialog.show(getSupportFragmentManager(), getString(R.string.select_mode_title));
                break;
            case R.id.layout_scalerecLength:
                // Values here are hours; picking "24" calls setTimelapseRecTime(24). Whether
                // time-lapse is on at all is kept separately by btnSwitchScale.
                final MyDialog scaleRecLengthDialog = new MyDialog();
                scaleRecLengthDialog.setItems(scaleRecLengthArrayList);
                scaleRecLengthDialog.setDialogListItemClickListener(new MyDialog.DialogListItemClickListener() {
                    @Override
                    public void OnItemClick(int selectPosition, String name) {
                        scaleRecLengthDialog.dismiss();
                        tvScalerecLength.setText(name + getResources().getString(R.string.hour));
                        if (sdRecordParamExBean != null) {
                            sdRecordParamExBean.setTimelapseRecTime(Integer.parseInt(name));
                        }
                    }
                });
                scaleRecLengthDialog.show(getSupportFragmentManager(), getString(R.string.select_mode_title));
                break;
        }

    }

    /**
     * Only closes the loading dialog; the screen stays open with whatever values were already
     * shown.
     */
    @Override
    public void onTimeOut() {
        cloaseLoadDialog();

    }

    /**
     * Status 0 toasts that there is no card and sets isNoSDCard, which blocks unmount and format.
     * Status 256 only toasts a card error and leaves both actions allowed. The capacity text is
     * built from the raw numbers; for example, free 1024 and total 30000 give "1024 M/30000 M".
     */
    @Override
    public void getTFCardParamsCallBack(SDRecordParamBean bean) {
        cloaseLoadDialog();
        if (bean.getRecord_sd_status() == 0) {
            Toast.makeText(this, R.string.camera_no_tfcard, Toast.LENGTH_SHORT).show();
            isNoSDCard = true;
        }
        if (bean.getRecord_sd_status() == 256) {
            Toast.makeText(this, R.string.camera_tfcard_error, Toast.LENGTH_SHORT).show();
        }

        tvTf.setText(bean.getSdfree() + " M/" + bean.getSdtotal() + " M");

    }

    /**
     * Closes the screen after a successful set and stays open after a failure so the values remain
     * for another try.
     */
    @Override
    public void setRecordStateCallBack(boolean isSuccess) {
        cloaseLoadDialog();
        if (isSuccess) {
            Toast.makeText(this, R.string.set_succ, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, R.string.set_faile, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * On success it does not finish at once. It shows a fixed 180-step progress bar, advanced by
     * setProgress, before reporting success and closing. setProgressNumberFormat(null) hides the
     * numeric counter, and the dialog cannot be cancelled by back or an outside touch.
     */
    @Override
    public void formatSDStateCallBack(boolean isSuccess) {
        cloaseLoadDialog();
        if (isSuccess) {//格式化成功
            pDialog = new ProgressDialog(this);
            pDialog.setTitle(R.string.format_title);
            pDialog.setIndeterminate(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setMessage(getResources().getString(R.string.format_please_wait));
            pDialog.setMax(180);
            pDialog.setCancelable(false);
            pDialog.setProgressNumberFormat(null);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.show();
            setProgress();
        } else {
            Toast.makeText(this, R.string.format_faile, Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Schedules one step a second on tvTf's handler and reschedules itself until the bar reaches
     * its maximum. With a maximum of 180, the dialog closes and the activity finishes about 180
     * seconds after the format callback. If presenter.isStop is true when a step runs, the dialog
     * is dismissed and the loop ends without finishing the activity.
     */
    private void setProgress() {

        tvTf.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (presenter.isStop) {
                    pDialog.dismiss();
                    return;
                }
                pDialog.setProgress(pDialog.getProgress() + 1);
                if (pDialog.getProgress() >= pDialog.getMax()) {
                    pDialog.dismiss();
                    Toast.makeText(getMyContext(), R.string.format_succ, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    setProgress();
                }
            }
        }, 1000);
    }

    /**
     * Hands the error code back to the starting activity as the "state" extra with RESULT_OK, then
     * closes.
     */
    @Override
    public void cameraOffLineCallBack(int errCode) {
        Toast.makeText(this, R.string.camera_off_line, Toast.LENGTH_SHORT).show();
        cloaseLoadDialog();

        Intent intent = new Intent();
        intent.putExtra("state", errCode);
        setResult(Activity.RESULT_OK, intent);
        finish();

    }

    /**
     * A null result is ignored, leaving any earlier object in place. The field is assigned before
     * any checkbox or switch is touched. Because of that, the audio switch's listener, which
     * Android fires when setChecked changes its state, writes the same value straight back.
     */
    @Override
    public void getTFCardParamsExCallBack(final SDRecordParamExBean sdRecordParamExBean) {
        if (sdRecordParamExBean == null) {
            return;
        }
        this.sdRecordParamExBean = sdRecordParamExBean;
        // Modes 0, 1 and 2 check None, Time and Alarm; any other value checks none of them. The
        // first time through, these setChecked calls run before the listeners below are attached,
        // so they write nothing back.
        if (sdRecordParamExBean.getSdRecMode() == 0) {
            btnSwitchByNone.setChecked(true);
        } else if (sdRecordParamExBean.getSdRecMode() == 1) {
            btnSwitchByTime.setChecked(true);
        } else if (sdRecordParamExBean.getSdRecMode() == 2) {
            btnSwitchAlarm.setChecked(true);
        }
        if (sdRecordParamExBean.getTimelapseRecEnable() == 1) {
            btnSwitchScale.setChecked(true);
        }

        tvRecLength.setText(sdRecordParamExBean.getFullRecTime() + getResources().getString(R.string.second)) ;
        tvAlterrecLength.setText(sdRecordParamExBean.getAlarmRecTime() + getResources().getString(R.string.second));
        int timelapseRecTime = sdRecordParamExBean.getTimelapseRecTime();
        // A time-lapse length of 0 or less is shown as the close string instead of a number of
        // hours.
        if (timelapseRecTime > 0){
            tvScalerecLength.setText(timelapseRecTime + getResources().getString(R.string.hour));
        }else {
            tvScalerecLength.setText(getResources().getString(R.string.close));
        }


        // Values other than 1 and 0 leave the switch in its current state.
        int audioRecEnable = sdRecordParamExBean.getAudioRecEnable();
        if (audioRecEnable == 1){
            this.audioRecEnable.setChecked(true);
        }else if (audioRecEnable == 0){
            this.audioRecEnable.setChecked(false);
        }

        // The three mode checkboxes act as a radio group: checking one unchecks the other two and
        // stores its mode. Unchecking the only checked box immediately checks it again, so one
        // mode stays selected. For example, tapping Time while None is checked unchecks None and
        // Alarm and sets mode 1. Tapping Time again then finds both others unchecked and re-checks
        // it, which re-runs the checked branch with mode 1. The listeners write to the parameter
        // object, which is the one just stored in the field.
        btnSwitchByNone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    btnSwitchByTime.setChecked(false);
                    btnSwitchAlarm.setChecked(false);
                    if (sdRecordParamExBean != null) {
                        sdRecordParamExBean.setSdRecMode(0);
                    }
                } else {
                    if (compoundButton.getId() == R.id.btn_switch_ByNone) {
                        if (!btnSwitchAlarm.isChecked() && !btnSwitchByTime.isChecked()) {
                            btnSwitchByNone.setChecked(true);
                        }
                        Log.d("test", "-----btnSwitchByNone---");

                    }
                }
            }
        });

        btnSwitchByTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    btnSwitchByNone.setChecked(false);
                    btnSwitchAlarm.setChecked(false);
                    if (sdRecordParamExBean != null) {
                        sdRecordParamExBean.setSdRecMode(1);
                    }
                } else {
                    if (compoundButton.getId() == R.id.btn_switch_ByTime) {
                        if (!btnSwitchAlarm.isChecked() && !btnSwitchByNone.isChecked()) {
                            btnSwitchByTime.setChecked(true);
                        }
                        Log.d("test", "-----btnSwitchByTime---");
                    }
                }

            }
        });
        btnSwitchAlarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    btnSwitchByTime.setChecked(false);
                    btnSwitchByNone.setChecked(false);
                    if (sdRecordParamExBean != null) {
                        sdRecordParamExBean.setSdRecMode(2);
                    }
                } else {
                    if (compoundButton.getId() == R.id.btn_switch_alarm) {
                        if (!btnSwitchByTime.isChecked() && !btnSwitchByNone.isChecked()) {
                            btnSwitchAlarm.setChecked(true);
                        }
                        Log.d("test", "-----btnSwitchAlarm---");
                    }
                }


            }
        });

        // Maps the time-lapse checkbox to TimelapseRecEnable 1 or 0; it is only pre-checked when
        // the loaded value is 1.
        btnSwitchScale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    if (sdRecordParamExBean != null) {
                        sdRecordParamExBean.setTimelapseRecEnable(1);
                    }
                } else {
                    if (sdRecordParamExBean != null) {
                        sdRecordParamExBean.setTimelapseRecEnable(0);
                    }
                }
            }
        });

    }

    /**
     * Answers the OK button's send: success toasts and closes, and failure keeps the edits on
     * screen.
     */
    @Override
    public void setRecordExStateCallBack(boolean isSuccess) {
        cloaseLoadDialog();
        if (isSuccess) {
            Toast.makeText(this, R.string.set_succ, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, R.string.set_faile, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Answers the unmount request made from the confirmation dialog, with the same
     * close-on-success rule.
     */
    @Override
    public void setUninstallTfCardCallBack(boolean isSuccess) {
        cloaseLoadDialog();
        if (isSuccess) {
            Toast.makeText(this, R.string.set_succ, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, R.string.set_faile, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Only the positive button sends the format request, with the loading dialog shown until
     * formatSDStateCallBack or onTimeOut closes it; the neutral button just dismisses. Outside
     * touches are disabled, so the choice has to be made with a button.
     */
    private void openFormatSDCardDialog(String title) {
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(title).setMessage("").setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showLoadDialog("");
                presenter.fromatSDCard();

            }
        }).setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
        dialog.setCanceledOnTouchOutside(false);
    }

    //卸载
    private void openUnSDCardDialog(String title) {
        // Same confirmation pattern as formatting; on OK the unmount request is sent, and
        // setUninstallTfCardCallBack or onTimeOut answers it.
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(title).setMessage("").setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showLoadDialog("");
                presenter.uninstallTfCard();

            }
        }).setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
        dialog.setCanceledOnTouchOutside(false);
    }


    /**
     * Returns the activity itself as the view's Context; setProgress uses it for its success toast
     * from inside the runnable.
     */
    @Override
    public Context getMyContext() {
        return this;
    }


}
