package com.rt.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.rt.model.DataBaseHelper;
import com.rt.other.bean.CameraBean;
import com.rt.presenter.CameraPwdSetPresenter;
import com.rt.presenter.CameraSetPresenter;
import com.rt.presenter.view.CameraSetView;
import com.rt.ui.activity.config.UserSetActivity;
import com.rtp2p.R;

/**
 * Settings menu of one camera: its place name and id, a row for each settings screen, and delete.
 * Returns RESULT_OK with the updated "CameraBean" after a place edit, plus "isDeleteCamrea" after
 * a delete. Also holds the small helpers all settings screens share.
 */
public class CameraSetMenuActivity extends CameraSetBaseActivity<CameraSetPresenter> implements CameraSetView {

    /** Rows that open a settings screen with the camera, and the screen each one opens. */
    private static final int[] ROWS = {R.id.row_app_pwd, R.id.row_user, R.id.row_wifi, R.id.row_alarm,
            R.id.row_ircut, R.id.row_ftp, R.id.row_firmware, R.id.row_tfcard, R.id.row_init};
    /**
     * Parallel to ROWS: row i opens SCREENS[i], and both arrays must keep the same length.
     */
    private static final Class<?>[] SCREENS = {CameraPwdSetActivity.class, UserSetActivity.class,
            NetWorkConfigActivity.class, CameraSecurityActivity.class, CameraInfraredActivity.class,
            FtpSetActivity.class, FirmwareActivity.class, TFCardSetActivity.class, InitSetActivity.class};

    CameraBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bean = initSetScreen(this, R.layout.activity_camera_set_menu, R.string.settings_title);
        presenter = new CameraSetPresenter(this);
        presenter.setBean(bean);
        showText(this, R.id.tv_camera_place, bean.getStrWhere());
        showText(this, R.id.tv_camera_id, bean.getStrDeviceID());
        // The state shown at first is the one the bean carries; later answers come through the
        // same callback.
        getCameraStateCallBack(bean.getStrDeviceID(), bean.getOnLineState());

        for (int i = 0; i < ROWS.length; i++) {
            // Copied per row so each listener opens its own screen.
            final Class<?> screen = SCREENS[i];
            findViewById(ROWS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean is refreshed from the database on each click, not once at creation.
                    startActivity(new Intent(CameraSetMenuActivity.this, screen).putExtra("CameraBean", readUserFromDB()));
                }
            });
        }
        findViewById(R.id.row_where).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWhereDialog();
            }
        });
        findViewById(R.id.row_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDeleteDialog();
            }
        });
    }

    private void openWhereDialog() {
        final EditText etWhere = (EditText) getLayoutInflater().inflate(R.layout.dialog_set_where, null);
        etWhere.setText(bean.getStrWhere());
        new AlertDialog.Builder(this)
                .setTitle(R.string.settings_where)
                .setView(etWhere)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveWhere(etWhere.getText().toString());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Takes the user and password the database holds now into the bean before it is handed on (the
     * password screens opened from this menu may have changed them).
     */
    private CameraBean readUserFromDB() {
        Cursor cursor = DataBaseHelper.getInstance(this).fetchCamera(bean.getStrDeviceID());
        // With no stored row, the bean keeps the user and password it had.
        if (cursor.getCount() > 0) {
            // Columns 3 and 4 hold the user and the password.
            bean.setUser(cursor.getString(3));
            bean.setPwd(cursor.getString(4));
        }
        cursor.close();
        return bean;
    }

    /** Stores the place with the current user and password and hands the bean back to the caller. */
    private void saveWhere(String where) {
        DataBaseHelper helper = DataBaseHelper.getInstance(this);
        // Refreshing first keeps this update from writing back an older user or password.
        readUserFromDB();
        bean.setStrWhere(where);
        helper.updateCamera(bean.getStrDeviceID(), bean.getStrName(), bean.getStrDeviceID(), bean.getUser(), bean.getPwd(), where);
        showText(this, R.id.tv_camera_place, where);
        // The screen stays open, so the caller gets this result once the user leaves.
        setResult(RESULT_OK, new Intent().putExtra("CameraBean", bean));
    }

    private void openDeleteDialog() {
        confirm(this, R.string.settings_delete_ask, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.deleteCamera(bean.getStrDeviceID());
                // The result is set before finish so the caller receives it along with the delete
                // flag.
                setResult(RESULT_OK, new Intent().putExtra("CameraBean", bean).putExtra("isDeleteCamrea", true));
                finish();
            }
        });
    }

    @Override
    public void getCameraStateCallBack(String did, int onLineState) {
        // onLineState must be a valid index into strDeviceState.
        showText(this, R.id.tv_camera_state, getResources().getStringArray(R.array.strDeviceState)[onLineState]);
    }

    // ---- helpers shared by the settings screens ----

    /**
     * Sets the screen's layout (which includes layout_set_title), its title and back button, and
     * returns the "CameraBean" extra.
     */
    public static CameraBean initSetScreen(final Activity activity, int layoutId, int titleId) {
        activity.setContentView(layoutId);
        ((TextView) activity.findViewById(R.id.tv_title)).setText(titleId);
        activity.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        return activity.getIntent().getParcelableExtra("CameraBean");
    }

    public static void toast(Context context, int textId) {
        Toast.makeText(context, textId, Toast.LENGTH_SHORT).show();
    }

    public static void showText(Activity activity, int viewId, CharSequence text) {
        ((TextView) activity.findViewById(viewId)).setText(text);
    }

    public static String readText(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    /** Shows ints in fields: a check box is ticked for non-zero, other fields show the number. */
    public static void showValues(Activity activity, int[] viewIds, int... values) {
        for (int i = 0; i < viewIds.length; i++) {
            View view = activity.findViewById(viewIds[i]);
            // A check box counts as a TextView, so it must be tested first.
            if (view instanceof CompoundButton) {
                ((CompoundButton) view).setChecked(values[i] != 0);
            } else {
                ((TextView) view).setText(String.valueOf(values[i]));
            }
        }
    }

    /** Reads back ints from fields written by showValues; an empty field reads as 0. */
    public static int[] readValues(Activity activity, int... viewIds) {
        int[] values = new int[viewIds.length];
        for (int i = 0; i < viewIds.length; i++) {
            View view = activity.findViewById(viewIds[i]);
            String text = ((TextView) view).getText().toString();
            if (view instanceof CompoundButton) {
                values[i] = ((CompoundButton) view).isChecked() ? 1 : 0;
            } else if (!text.isEmpty()) {
                values[i] = Integer.parseInt(text);
            }
        }
        return values;
    }

    /** Asks the question and runs onOk when the user agrees. */
    public static void confirm(Activity activity, int questionId, DialogInterface.OnClickListener onOk) {
        new AlertDialog.Builder(activity)
                .setTitle(questionId)
                .setPositiveButton(R.string.ok, onOk)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** Closes the loading dialog and tells whether the camera took the settings. */
    public static void showSetResult(BaseActivity activity, boolean isSuccess) {
        activity.cloaseLoadDialog();
        toast(activity, isSuccess ? R.string.set_succ : R.string.set_faile);
    }

    /**
     * For the screens saving through CameraPwdSetPresenter: tells the answer; on success the camera
     * list is marked for reconnecting and the screen closes.
     */
    public static void onCameraSaved(BaseActivity activity, CameraPwdSetPresenter presenter, boolean isSuccess) {
        showSetResult(activity, isSuccess);
        if (isSuccess) {
            // The list reconnects with the stored values.
            presenter.updateFrushCameraState();
            activity.finish();
        }
    }

    /** Any state but online (10): says the camera is off line and closes the screen. */
    public static void closeWhenOffLine(BaseActivity activity, int onLineState) {
        if (onLineState != 10) {
            activity.cloaseLoadDialog();
            toast(activity, R.string.camera_off_line);
            activity.finish();
        }
    }
}
