/*
 * Builds the activity fresh in setUp for each test. Tests type into et_did and et_pwd or feed back
 * a QR result, then read the outcome from the latest toast, isFinishing, the camera table and
 * shared preferences. add() sets the id and taps OK with an idle afterwards. assertRefused checks
 * the toast text and that the screen stays open. scan() grants the camera permission, taps the QR
 * button and answers the started scan intent with RESULT_OK and the text under "qr_scan_result".
 */
package com.rt.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;

import com.rt.TestUtil;
import com.rt.model.DataBaseHelper;
import com.rtp2p.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding a camera by its id or by a scanned QR code. */
@RunWith(RobolectricTestRunner.class)
public class CameraAddByHandActivityTest {
    /**
     * An id the add flow accepts, as
     * newIdIsSavedWithTheTypedPasswordTaggedForPushAndTheScreenCloses shows. No test saves it
     * beforehand.
     */
    private static final String NEW_ID = "RTP-123456-ABCDE";

    private CameraAddByHandActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(CameraAddByHandActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        TestUtil.reset();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling after the click lets work posted by the handler run before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void add(String did) {
        ((EditText) activity.findViewById(R.id.et_did)).setText(did);
        click(R.id.btn_ok);
    }

    private String text(int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private DataBaseHelper db() {
        return DataBaseHelper.getInstance(activity);
    }

    /**
     * Ids are "RTP-00000" + i + "-AAAAA". For example, i = 0 gives RTP-000000-AAAAA, the id
     * savedIdIsRefused types again. Each camera gets password 8888.
     */
    private void saveCameras(int count) {
        for (int i = 0; i < count; i++) {
            TestUtil.saveCamera("RTP-00000" + i + "-AAAAA", "8888");
        }
    }

    private void assertRefused(String toast) {
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    /** Taps the QR button with the camera permission and hands the scan screen's answer back. */
    private void scan(String text) {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(R.id.btn_qrCode);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CameraQrCodecScanActivity.class.getName(), started.intent.getComponent().getClassName());
        // The result is delivered against the intent the activity itself started, so Robolectric
        // matches it to that request's code.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("qr_scan_result", text));
    }

    @Test
    public void emptyIdIsRefused() {
        add("");
        assertRefused(activity.getString(R.string.input_empty_text));
    }

    @Test
    public void unknownPrefixIsRefused() {
        add("ABC123456");
        assertRefused(activity.getString(R.string.invalid_id));
        // A refused id must leave the table empty.
        assertEquals(0, db().fetchAllCameras().size());
    }

    @Test
    public void newIdIsSavedWithTheTypedPasswordTaggedForPushAndTheScreenCloses() {
        // The password field starts at 8888. It is overwritten so the stored value is shown to be
        // the typed one, not the default.
        assertEquals("8888", text(R.id.et_pwd));
        ((EditText) activity.findViewById(R.id.et_pwd)).setText("4321");
        add(NEW_ID);
        Cursor row = db().fetchCamera(NEW_ID);
        // Columns are read by index: column 2 must hold "WIFICAM" and column 4 the password.
        assertEquals("WIFICAM", row.getString(2));
        assertEquals("4321", row.getString(4));
        row.close();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The push tag is the id with its dashes removed, in brackets at the end of a log line:
        // RTP-123456-ABCDE becomes [RTP123456ABCDE].
        assertTrue(ShadowLog.getLogsForTag("JPushInterface").stream().anyMatch(l -> l.msg.endsWith(" [RTP123456ABCDE]")));
        // The default of true means the assertion needs a stored false under "jpush_" followed by
        // the id.
        assertFalse(activity.getSharedPreferences("camera_prefs", Context.MODE_PRIVATE).getBoolean("jpush_" + NEW_ID, true));
    }

    @Test
    public void savedIdIsRefused() {
        saveCameras(1);
        add("RTP-000000-AAAAA");
        assertRefused(activity.getString(R.string.camera_already_add));
        assertEquals(1, db().fetchAllCameras().size());
    }

    @Test
    public void ninthCameraIsRefused() {
        saveCameras(8);
        add(NEW_ID);
        // With eight cameras saved, a new id is refused. The expected toast is the camera_full
        // format string filled with 8.
        assertRefused(String.format(activity.getString(R.string.camera_full), 8));
        assertEquals(8, db().fetchAllCameras().size());
    }

    @Test
    public void backCloses() {
        click(R.id.btn_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void qrButtonAsksForTheCameraPermissionWhenMissing() {
        click(R.id.btn_qrCode);
        // Only the permission request is started, not the scan screen.
        assertNull(shadowOf(activity).getNextStartedActivity().getComponent());
        // The request must ask for the camera permission alone.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void cameraJsonFillsIdAndPassword() {
        // strDeviceID holds two ids separated by a comma. Only the part before the comma, NEW_ID,
        // must reach et_did, and "pwd" fills et_pwd.
        scan("{\"strMac\":\"00:11:22\",\"strName\":\"door\",\"strDeviceID\":\"" + NEW_ID + ",RTP-2\","
                + "\"user\":\"admin\",\"pwd\":\"1234\"}");
        assertEquals(NEW_ID, text(R.id.et_did));
        assertEquals("1234", text(R.id.et_pwd));
    }

    @Test
    public void textWithoutStrMacShowsTheToast() {
        scan("{\"strName\":\"door\",\"strDeviceID\":\"" + NEW_ID + "\"}");
        // Valid JSON without strMac is rejected with scan_faile2, and the id field stays empty.
        assertEquals(activity.getString(R.string.scan_faile2), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.et_did));
    }

    @Test
    public void brokenJsonFillsTheIdWithTheText() {
        // Text cut off in the middle of the JSON cannot be parsed. It must then land in the id
        // field unchanged.
        String broken = "{\"strMac\":\"00:11:22\",\"strName\"";
        scan(broken);
        assertEquals(broken, text(R.id.et_did));
    }
}
