/*
 * Tests the camera settings menu and holds the static helpers the other settings screen tests
 * import. camera() stores a camera and can connect it, and open() starts a screen with that camera
 * in its intent. The other helpers drive or read fields, the last dialog, toasts, the
 * RTNativeCaller log, the database and the intents the menu starts. The menu tests check that a
 * place edit is saved and returned and that delete removes the row. They also check that each row
 * starts its own screen with the camera, that a user change reaches later screens and that the
 * state label follows a disconnect.
 */
package com.rt.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.rt.P2PApp;
import com.rt.TestUtil;
import com.rt.model.DataBaseHelper;
import com.rt.model.RTNativeCaller;
import com.rt.other.bean.CameraBean;
import com.rt.ui.activity.config.UserSetActivity;
import com.rtp2p.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings menu; also the helpers the other settings screens' tests share. */
@RunWith(RobolectricTestRunner.class)
public class CameraSetMenuActivityTest {

    @After
    public void tearDown() throws Exception {
        TestUtil.reset();
    }

    /** Saves stand-in camera did (password 8888) in the database, starts the service and, if online, connects it. */
    public static CameraBean camera(String did, boolean online) {
        // The row is saved before the service starts. The online path connects with user admin and
        // the same 8888 password, then settles before returning the bean.
        CameraBean bean = TestUtil.saveCamera(did, "8888");
        TestUtil.startService();
        if (online) {
            RTNativeCaller.RTConnectCamera(did, "admin", "8888");
            TestUtil.settle();
        }
        return bean;
    }

    public static <T extends Activity> T open(Class<T> screen, CameraBean bean) {
        // The camera travels under the CameraBean extra; setup takes the activity through create,
        // start and resume before it is returned.
        return Robolectric.buildActivity(screen, new Intent().putExtra("CameraBean", bean)).setup().get();
    }

    public static void type(Activity activity, int viewId, String text) {
        ((TextView) activity.findViewById(viewId)).setText(text);
    }

    public static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    /** Presses OK in the dialog shown last. */
    public static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click posts its work to the main looper; idling runs that work so callers see the
        // result at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void assertToast(Activity activity, int textId) {
        // Only the latest toast counts, so an earlier toast with the same text does not satisfy
        // the check.
        assertEquals(activity.getString(textId), ShadowToast.getTextOfLatestToast());
    }

    /** Whether the stand-in camera logged a request starting with line. */
    public static boolean requested(String line) {
        // Scans every entry under the RTNativeCaller tag. The prefix match ignores trailing
        // arguments, so "RTAlarmEXSetting " plus the did matches whatever values follow.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RTNativeCaller")) {
            if (item.msg.startsWith(line)) {
                return true;
            }
        }
        return false;
    }

    public static void waitForRequest(String line) {
        // Polls through TestUtil.waitFor until a matching request shows up in the log.
        TestUtil.waitFor(() -> requested(line));
    }

    public static void waitForFinish(Activity activity) {
        TestUtil.waitFor(activity::isFinishing);
    }

    /** A column of the camera's database row (4 password, 5 place), or null when the camera is not stored. */
    public static String stored(String did, int column) {
        Cursor cursor = DataBaseHelper.getInstance(P2PApp.getP2PApp()).fetchCamera(did);
        String value = cursor.getCount() > 0 ? cursor.getString(column) : null;
        // The cursor is closed before returning, in both the found and the missing case.
        cursor.close();
        return value;
    }

    /** The intent the activity started last, its extras copied through a Parcel as a device hands them on. */
    static Intent parcelled(Activity activity) {
        Parcel parcel = Parcel.obtain();
        // getNextStartedActivity removes that intent from the shadow's queue, so repeated calls
        // each see a newer start.
        shadowOf(activity).getNextStartedActivity().writeToParcel(parcel, 0);
        // The parcel is rewound so reading starts where writing began.
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The extras loader is set so the CameraBean extra can be rebuilt when it is read.
        intent.setExtrasClassLoader(CameraBean.class.getClassLoader());
        return intent;
    }

    @Test
    public void placeEditIsStoredAndReturned() {
        CameraSetMenuActivity menu = open(CameraSetMenuActivity.class, camera(TestUtil.CAM1, false));
        // The place row opens a dialog whose et_where field takes the new name; confirm presses
        // its OK button.
        menu.findViewById(R.id.row_where).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_where)).setText("Garage");
        confirm();

        assertEquals("Garage", text(menu, R.id.tv_camera_place));
        assertEquals("Garage", stored(TestUtil.CAM1, 5));
        // The menu also returns the edited bean as its result, so the screen that opened it gets
        // Garage in the returned CameraBean.
        assertEquals(Activity.RESULT_OK, shadowOf(menu).getResultCode());
        CameraBean result = shadowOf(menu).getResultIntent().getParcelableExtra("CameraBean");
        assertEquals("Garage", result.getStrWhere());
    }

    @Test
    public void deleteRemovesTheCamera() {
        CameraSetMenuActivity menu = open(CameraSetMenuActivity.class, camera(TestUtil.CAM1, false));
        menu.findViewById(R.id.row_delete).performClick();
        confirm();

        // Column 1 only tests whether any row is left; null means the camera row is gone.
        assertNull(stored(TestUtil.CAM1, 1));
        assertEquals(Activity.RESULT_OK, shadowOf(menu).getResultCode());
        assertTrue(shadowOf(menu).getResultIntent().getBooleanExtra("isDeleteCamrea", false));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void rowsOpenTheirScreens() {
        CameraSetMenuActivity menu = open(CameraSetMenuActivity.class, camera(TestUtil.CAM1, false));
        // rows and screens are parallel arrays: clicking rows[i] must start screens[i], so row_ftp
        // must open FtpSetActivity.
        int[] rows = {R.id.row_app_pwd, R.id.row_user, R.id.row_wifi, R.id.row_alarm, R.id.row_ircut, R.id.row_ftp,
                R.id.row_firmware, R.id.row_tfcard, R.id.row_init};
        Class<?>[] screens = {CameraPwdSetActivity.class, UserSetActivity.class, NetWorkConfigActivity.class,
                CameraSecurityActivity.class, CameraInfraredActivity.class, FtpSetActivity.class,
                FirmwareActivity.class, TFCardSetActivity.class, InitSetActivity.class};
        for (int i = 0; i < rows.length; i++) {
            menu.findViewById(rows[i]).performClick();
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Every started screen must carry the same camera, checked by its device id.
            assertEquals(TestUtil.CAM1, started.<CameraBean>getParcelableExtra("CameraBean").getStrDeviceID());
        }
    }

    @Test
    public void screensGetTheUserTheDatabaseHoldsNow() {
        CameraSetMenuActivity menu = open(CameraSetMenuActivity.class, camera(TestUtil.CAM1, true));
        menu.findViewById(R.id.row_user).performClick();
        UserSetActivity user = Robolectric.buildActivity(UserSetActivity.class, parcelled(menu)).setup().get();
        type(user, R.id.et_user, "family");
        type(user, R.id.et_pwd, "Fam-2024");
        type(user, R.id.et_pwd_confirm, "Fam-2024");
        user.findViewById(R.id.btn_save).performClick();
        // The user screen talks to the online camera; waitForFinish returns once the save has
        // closed it.
        waitForFinish(user);

        menu.findViewById(R.id.row_user).performClick();
        // Opening the row again must pass the new user, so the menu cannot reuse the bean it was
        // started with.
        assertEquals("family", parcelled(menu).<CameraBean>getParcelableExtra("CameraBean").getUser());
        menu.findViewById(R.id.row_app_pwd).performClick();
        CameraPwdSetActivity appPwd = Robolectric.buildActivity(CameraPwdSetActivity.class, parcelled(menu)).setup().get();
        // Saving without edits writes columns 3 and 4. They must hold the user and password set
        // above, not the admin and 8888 the bean first carried.
        appPwd.findViewById(R.id.btn_save).performClick();
        assertEquals("family", stored(TestUtil.CAM1, 3));
        assertEquals("Fam-2024", stored(TestUtil.CAM1, 4));
    }

    @Test
    public void cameraGoingOffLineIsShown() {
        CameraBean bean = camera(TestUtil.CAM1, true);
        // Index 10 of strDeviceState is the label expected before the disconnect and index 9 after
        // it.
        bean.setOnLineState(10);
        final CameraSetMenuActivity menu = open(CameraSetMenuActivity.class, bean);
        final String[] states = menu.getResources().getStringArray(R.array.strDeviceState);
        assertEquals(states[10], text(menu, R.id.tv_camera_state));

        RTNativeCaller.RTDisconnectCamera(TestUtil.CAM1);
        // The disconnect reaches the menu asynchronously, so the test polls until the label
        // changes.
        TestUtil.waitFor(() -> text(menu, R.id.tv_camera_state).equals(states[9]));
    }
}
