/*
 * Drives the camera list tab of MainFragmentActivity under Robolectric, with the service started
 * before each test and cameras saved before the screen is launched. Helpers read camera state from
 * the presenter's beans and from RecyclerView rows. Each row read scrolls the row into view and
 * runs the main looper for 100 ms so the row is bound and laid out. Work on other threads is
 * awaited with TestUtil.waitFor, and native calls are counted from log lines tagged
 * RTNativeCaller. In these tests an online state of 10 goes with an "Online" row and 8 with the
 * password error text. Pausing, stopping and resuming the controller models leaving the list for
 * another screen and coming back.
 */
package com.rt.fragment;

import static com.rt.TestUtil.CAM1;
import static com.rt.TestUtil.CAM2;
import static com.rt.TestUtil.CAM3;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rt.P2PApp;
import com.rt.TestUtil;
import com.rt.model.DataBaseHelper;
import com.rt.model.RTNativeCaller;
import com.rt.other.bean.CameraBean;
import com.rt.other.utils.UtilCommon;
import com.rt.privacyView.SPUtil;
import com.rt.ui.activity.AppSetActivity;
import com.rt.ui.activity.CameraAddByHandActivity;
import com.rt.ui.activity.CameraAlarmLogActivity;
import com.rt.ui.activity.CameraPlayActivity;
import com.rt.ui.activity.CameraPwdSetActivity;
import com.rt.ui.activity.CameraSetMenuActivity;
import com.rt.ui.activity.LocalFileActivity;
import com.rt.ui.activity.NetWorkConfigActivity;
import com.rt.ui.activity.TFCardVideoSearchActivity;
import com.rt.ui.activity.config.UserSetActivity;
import com.rtp2p.R;
import com.yarolegovich.slidingrootnav.SlidingRootNavLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;

/** The camera list tab (ListFragment, MainPresenter, MainAdapter, side menu) against the stand-in cameras. */
@RunWith(RobolectricTestRunner.class)
public class ListFragmentTest {
    private Application app;
    /**
     * The database singleton, used to check saved cameras and alarm logs and to change them while
     * the list is stopped.
     */
    private DataBaseHelper db;
    /**
     * Kept so tests can pause, stop and resume the same main screen between steps.
     */
    private ActivityController<MainFragmentActivity> controller;
    /**
     * Set by launch(); every helper that reads beans or rows needs launch to have run first.
     */
    private ListFragment fragment;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        db = DataBaseHelper.getInstance(P2PApp.getP2PApp());
        // The service is running before any test saves cameras or launches the screen.
        TestUtil.startService();
    }

    @After
    public void tearDown() throws Exception {
        TestUtil.reset();
    }

    /** Opens the main screen (the privacy prompt stays up unless agreed, so no search dialog opens). */
    private void launch() {
        controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        frames();
        // Picked by type from the main activity's fragments; get() throws if no ListFragment was
        // added.
        fragment = (ListFragment) controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ListFragment).findFirst().get();
    }

    /** Runs the main looper with its clock moving, so layouts of changed rows happen. */
    private static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Polls until the presenter's bean for did reaches the state, then runs frames so the row
     * reflects it.
     */
    private void waitForState(final String did, final int state) {
        TestUtil.waitFor(() -> bean(did).getOnLineState() == state);
        frames();
    }

    private CameraBean bean(String did) {
        // Throws NoSuchElementException when no bean has that device id.
        return fragment.presenter.getBeans().stream().filter(b -> b.getStrDeviceID().equals(did)).findFirst().get();
    }

    private View rowView(int position, int id) {
        RecyclerView list = fragment.getView().findViewById(R.id.recycleView);
        // Scrolling and running frames first makes the row bound; findViewHolderForAdapterPosition
        // returns null for a row that is not laid out.
        list.scrollToPosition(position);
        frames();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private String text(int position, int id) {
        return ((TextView) rowView(position, id)).getText().toString();
    }

    private void click(int position, int id) {
        rowView(position, id).performClick();
        frames();
    }

    /** The resource an ImageView's picture was made from (-1 for a decoded file). */
    private static int imageRes(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static void assertStarted(Class<?> activity, Intent intent) {
        assertEquals(activity.getName(), intent.getComponent().getClassName());
    }

    private static CameraBean extraBean(Intent intent) {
        // CameraBean is a custom Parcelable, so its class loader must be set before
        // getParcelableExtra can unmarshal it.
        intent.setExtrasClassLoader(CameraBean.class.getClassLoader());
        return intent.getParcelableExtra("CameraBean");
    }

    /** Dialog buttons answer through the main looper. */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        frames();
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static int count(String tag, String text) {
        // Counts log lines of the tag whose message starts with text, so a call name plus device
        // id counts the calls made for one camera.
        return (int) ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.startsWith(text)).count();
    }

    @Test
    public void camerasShowTheirStatesAndOnlineOnesGetAThumbnail() {
        TestUtil.saveCamera(CAM1, "8888");
        TestUtil.saveCamera(CAM2, "wrong");
        launch();
        // CAM1, saved with 8888, reaches 10; CAM2, saved with "wrong", stops at 8.
        waitForState(CAM1, 10);
        waitForState(CAM2, 8);
        // Only the online camera's snapshot is written as a thumbnail file named by its id.
        TestUtil.waitFor(() -> new File(UtilCommon.PHONE_DEVICE_Thumbnail_PAHT + CAM1 + ".jpg").exists());

        assertEquals(View.GONE, fragment.getView().findViewById(R.id.layout_addCamera).getVisibility());
        assertEquals("CAM", text(0, R.id.tv_cameraPlace));
        assertEquals("Online", text(0, R.id.tv_cameraOnLineState));
        assertEquals(View.VISIBLE, rowView(0, R.id.btn_cameraPreview).getVisibility());
        assertEquals(app.getString(R.string.username_pwd_error), text(1, R.id.tv_cameraState));
        assertEquals(View.VISIBLE, rowView(1, R.id.tv_connectAgain).getVisibility());
        assertFalse(new File(UtilCommon.PHONE_DEVICE_Thumbnail_PAHT + CAM2 + ".jpg").exists());
        // The online row shows the decoded thumbnail (-1), while the failed row keeps the
        // bg_device picture, since no file was written for CAM2.
        assertEquals(-1, imageRes(rowView(0, R.id.iv_preView)));
        assertEquals(R.mipmap.bg_device, imageRes(rowView(1, R.id.iv_preView)));
        assertTrue(fragment.presenter.getStatesIsEnd());

        controller.pause().stop().destroy();
        // Destroying the screen disconnects the online camera exactly once.
        assertEquals(1, count("RTNativeCaller", "RTDisconnectCamera " + CAM1));
    }

    @Test
    public void noCameraShowsTheAddPanel() {
        launch();
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.layout_addCamera).getVisibility());
        // With no saved camera the add panel shows and the screen uses the bg_home background.
        assertEquals(R.mipmap.bg_home, shadowOf(fragment.getView().findViewById(R.id.activity_main).getBackground())
                .getCreatedFromResId());
    }

    @Test
    public void aNewAppPasswordReconnectsTheCameraWhenTheListIsBack() {
        TestUtil.saveCamera(CAM2, "wrong");
        launch();
        waitForState(CAM2, 8);

        // CAM2 is the only camera, so it is row 0; its connect-again link opens the password
        // screen.
        click(0, R.id.tv_connectAgain);
        // The list is stopped while the password screen is in front; resuming it afterwards
        // reconnects CAM2 with the new password, reaching 10.
        controller.pause().stop();
        CameraPwdSetActivity pwdSet = Robolectric.buildActivity(CameraPwdSetActivity.class, nextStarted()).setup().get();
        ((EditText) pwdSet.findViewById(R.id.et_pwd)).setText("Admin1234");
        pwdSet.findViewById(R.id.btn_save).performClick();
        assertTrue(pwdSet.isFinishing());
        controller.start().resume();
        waitForState(CAM2, 10);
        // getFrushCameraState is false once the reconnect has run.
        assertFalse(db.getFrushCameraState());
    }

    @Test
    public void searchDialogAddsTheFoundCameras() {
        // With the privacy prompt agreed, the launch runs a search whose dialog reports the two
        // cameras found besides the saved CAM1.
        SPUtil.put(app, "sp_privacy", true);
        TestUtil.saveCamera(CAM1, "8888");
        launch();
        TestUtil.waitFor(() -> fragment.tempCameraBeans != null && fragment.tempCameraBeans.size() == 2);
        AlertDialog dialog = latestDialog();
        assertEquals(String.format(app.getString(R.string.search_result_and_add), 2),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // Accepting saves both found cameras after CAM1, in the order CAM2 and CAM3, and the
        // search is stopped exactly once.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        ArrayList<CameraBean> saved = db.fetchAllCameras();
        assertEquals(3, saved.size());
        assertEquals(CAM2, saved.get(1).getStrDeviceID());
        assertEquals(CAM3, saved.get(2).getStrDeviceID());
        assertEquals(3, fragment.adapter.getItemCount());
        waitForState(CAM3, 10);
        assertEquals(1, count("RTNativeCaller", "RTStopSearch"));
    }

    @Test
    public void theNinthCameraIsRefused() {
        SPUtil.put(app, "sp_privacy", true);
        TestUtil.saveCamera(CAM1, "8888");
        // Seven more ids for i from 2 to 8, so with CAM1 the list already holds eight cameras.
        for (int i = 2; i <= 8; i++) {
            TestUtil.saveCamera("RTP-00009" + i + "-ZZZZZ", "8888");
        }
        launch();
        TestUtil.waitFor(() -> fragment.tempCameraBeans != null && fragment.tempCameraBeans.size() == 2);

        // Accepting the two found cameras would make ten, so none is saved and the toast states
        // the limit of eight.
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(8, db.fetchAllCameras().size());
        assertEquals("You can add at most 8 cameras", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowButtonsOpenTheirScreens() {
        TestUtil.saveCamera(CAM1, "8888");
        TestUtil.saveCamera(CAM2, "Admin1234");
        TestUtil.saveCamera(CAM3, "wrong");
        launch();
        waitForState(CAM1, 10);
        waitForState(CAM2, 10);
        waitForState(CAM3, 8);

        // Rows follow save order: CAM1 at 0, CAM2 at 1 and CAM3, the failed one, at 2.
        click(0, R.id.btn_CameraSet);
        Intent intent = nextStarted();
        assertStarted(CameraSetMenuActivity.class, intent);
        assertEquals(CAM1, extraBean(intent).getStrDeviceID());

        click(0, R.id.btn_videoInfo);
        assertStarted(TFCardVideoSearchActivity.class, nextStarted());

        // An unread count of 2 is cleared to 0 when the message button opens the alarm log.
        bean(CAM1).setNotReadAlarmCount(2);
        click(0, R.id.btn_message);
        assertStarted(CameraAlarmLogActivity.class, nextStarted());
        assertEquals(0, bean(CAM1).getNotReadAlarmCount());

        // CAM3 failed its login, so connect-again opens the password screen with from set to
        // MainActivity_update.
        click(2, R.id.tv_connectAgain);
        intent = nextStarted();
        assertStarted(CameraPwdSetActivity.class, intent);
        assertEquals("MainActivity_update", intent.getStringExtra("from"));

        // For the failed camera the video button starts nothing and shows the camera_off_line
        // toast instead.
        click(2, R.id.btn_videoInfo);
        assertNull(nextStarted());
        assertEquals(app.getString(R.string.camera_off_line), ShadowToast.getTextOfLatestToast());

        // The refresh button reconnects CAM3, bringing its connect count from the launch's one to
        // two.
        click(2, R.id.image_single_refresh);
        TestUtil.settle();
        assertEquals(2, count("RTNativeCaller", "RTConnectCamera " + CAM3));

        // the camera went off line while its row still offers "connect again"
        waitForState(CAM3, 8);
        // Once the state is set to 9, the connect-again link resets it to 0 and reconnects, a
        // third connect, instead of opening the password screen.
        bean(CAM3).setOnLineState(9);
        rowView(2, R.id.tv_connectAgain).performClick();
        assertEquals(0, bean(CAM3).getOnLineState());
        assertNull(nextStarted());
        TestUtil.settle();
        assertEquals(3, count("RTNativeCaller", "RTConnectCamera " + CAM3));
    }

    @Test
    public void previewOfAWeakPasswordAsksFirst() {
        TestUtil.saveCamera(CAM1, "8888");
        TestUtil.saveCamera(CAM2, "Admin1234");
        launch();
        waitForState(CAM1, 10);
        waitForState(CAM2, 10);

        // CAM2, saved with Admin1234, previews at once, and the intent carries every bean of the
        // list, two here.
        click(1, R.id.btn_cameraPreview);
        Intent intent = nextStarted();
        assertStarted(CameraPlayActivity.class, intent);
        assertEquals(CAM2, extraBean(intent).getStrDeviceID());
        assertEquals(2, ((ArrayList<?>) intent.getSerializableExtra("CameraBeans")).size());

        // CAM1, saved with 8888, gets a dialog first: the positive button opens UserSetActivity
        // for it, and a later negative press previews it anyway.
        click(0, R.id.btn_cameraPreview);
        assertNull(nextStarted());
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        intent = nextStarted();
        assertStarted(UserSetActivity.class, intent);
        assertEquals(CAM1, extraBean(intent).getStrDeviceID());

        click(0, R.id.btn_cameraPreview);
        press(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        intent = nextStarted();
        assertStarted(CameraPlayActivity.class, intent);
        assertEquals(CAM1, extraBean(intent).getStrDeviceID());
    }

    @Test
    public void fourGridOpensTheFirstOnlineCamera() {
        TestUtil.saveCamera(CAM1, "wrong");
        launch();
        waitForState(CAM1, 8);
        View fourGrid = fragment.getView().findViewById(R.id.toolbar_four_grid);
        // With only a failed camera, the four-grid button starts nothing.
        fourGrid.performClick();
        assertNull(nextStarted());

        controller.pause().stop();
        // A camera saved while the list is stopped shows up when it resumes; being online, it is
        // the one four-grid opens.
        TestUtil.saveCamera(CAM2, "Admin1234");
        controller.start().resume();
        waitForState(CAM2, 10);
        fourGrid.performClick();
        Intent intent = nextStarted();
        assertStarted(CameraPlayActivity.class, intent);
        assertEquals(CAM2, extraBean(intent).getStrDeviceID());
        assertEquals("ListFragmentFourGrid", intent.getStringExtra("type"));
    }

    @Test
    public void withoutAlarmParamsTheMessageAndVideoIconsHide() {
        TestUtil.saveCamera(CAM1, "8888");
        launch();
        waitForState(CAM1, 10);
        assertEquals(View.VISIBLE, rowView(0, R.id.btn_message).getVisibility());

        // A capability callback for CAM1 with alarmparam 0; after a stop and start cycle the row
        // hides both its message and video buttons.
        Bundle msg = new Bundle();
        msg.putString("CallBackType", "call_back_type_apability");
        msg.putString("did", CAM1);
        msg.putInt("isshowall", 0);
        msg.putInt("alarmparam", 0);
        EventBus.getDefault().post(msg);
        controller.pause().stop().start().resume();
        frames();
        assertEquals(View.GONE, rowView(0, R.id.btn_message).getVisibility());
        assertEquals(View.GONE, rowView(0, R.id.btn_videoInfo).getVisibility());
    }

    @Test
    public void aCameraInAccessPointModeOffersTheNetworkSetup() throws Exception {
        // The Wi-Fi connection is given this address; with it, the list opens a dialog for the
        // online camera, and its positive button opens NetWorkConfigActivity for that camera.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.234.1"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        TestUtil.saveCamera(CAM1, "8888");
        launch();
        waitForState(CAM1, 10);

        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent intent = nextStarted();
        assertStarted(NetWorkConfigActivity.class, intent);
        assertEquals(CAM1, extraBean(intent).getStrDeviceID());
    }

    @Test
    public void addButtonsOpenTheAddScreenAndTheNewCameraShowsWhenBack() {
        launch();
        Intent intent = null;
        // Both add buttons open the same add screen with from set to MainActivity_add; the last
        // intent is kept to build that screen below.
        for (int id : new int[]{R.id.btn_addCamera, R.id.btn_addCameraHome}) {
            fragment.getView().findViewById(id).performClick();
            intent = nextStarted();
            assertStarted(CameraAddByHandActivity.class, intent);
            assertEquals("MainActivity_add", intent.getStringExtra("from"));
        }

        controller.pause().stop();
        CameraAddByHandActivity add = Robolectric.buildActivity(CameraAddByHandActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.et_did)).setText(CAM2);
        ((EditText) add.findViewById(R.id.et_pwd)).setText("Admin1234");
        add.findViewById(R.id.btn_ok).performClick();
        controller.start().resume();
        // The camera added while the list was stopped becomes row 0 once it resumes, and the add
        // panel hides.
        waitForState(CAM2, 10);
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.layout_addCamera).getVisibility());
        assertEquals("Online", text(0, R.id.tv_cameraOnLineState));
    }

    @Test
    public void aFailedCameraIsConnectedAgainByTheRetryThread() throws Exception {
        TestUtil.saveCamera(CAM1, "8888");
        launch();
        waitForState(CAM1, 10);

        // A state callback of 6 for the online camera starts the retry thread, which connects it a
        // second time.
        Bundle msg = new Bundle();
        msg.putString("CallBackType", "call_back_type_camera_state");
        msg.putString("did", CAM1);
        msg.putInt("state", 6);
        EventBus.getDefault().post(msg);
        frames();
        // the retry thread waits ten one-second ticks of real time, then reconnects on the main looper
        long end = System.currentTimeMillis() + 13000;
        while (count("RTNativeCaller", "RTConnectCamera " + CAM1) < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            frames();
        }
        assertEquals(2, count("RTNativeCaller", "RTConnectCamera " + CAM1));
        waitForState(CAM1, 10);
    }

    @Test
    public void sideMenuOpensOnADragAndItsRowsStartTheirScreens() {
        launch();
        SlidingRootNavLayout menu = fragment.getView().findViewById(R.id.slidingRootNavLayout);
        View cover = fragment.getView().findViewById(R.id.layout_temp);
        View content = fragment.getView().findViewById(R.id.sdlContentLayout);
        // A drag from the left edge to the full width opens the menu: the cover appears and the
        // content slides past half the width.
        dragFromLeftEdge(menu);
        assertEquals(View.VISIBLE, cover.getVisibility());
        assertTrue(content.getTranslationX() > menu.getWidth() / 2f);
        // Tapping the cover closes the menu again.
        cover.performClick();
        assertMenuClosed(cover, content);

        // Drawer rows 0, 1 and 2 start these screens in this order, and each tap also closes the
        // menu.
        Class<?>[] screens = {CameraAddByHandActivity.class, LocalFileActivity.class, AppSetActivity.class};
        RecyclerView rows = fragment.getView().findViewById(R.id.drawer_list);
        for (int i = 0; i < screens.length; i++) {
            dragFromLeftEdge(menu);
            rows.findViewHolderForAdapterPosition(i).itemView.performClick();
            frames();
            assertStarted(screens[i], nextStarted());
            assertMenuClosed(cover, content);
        }
    }

    private static void assertMenuClosed(View cover, View content) {
        assertEquals(View.GONE, cover.getVisibility());
        assertEquals(0f, content.getTranslationX(), 0f);
    }

    @Test
    public void localFilesAndSettingsShowTheirTabsFragments() {
        // Setting up each activity shows its tab fragment, found through a view it contains.
        assertNotNull(Robolectric.buildActivity(LocalFileActivity.class).setup().get().findViewById(R.id.tv_path));
        assertNotNull(Robolectric.buildActivity(AppSetActivity.class).setup().get().findViewById(R.id.app_version));
    }

    private static void dragFromLeftEdge(View view) {
        // Every event shares one time stamp as both its down time and event time.
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        // Each pair is an action and an x position: down at 5, moves to 60 and to the full width,
        // up at the full width, all at half the height.
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 5}, {MotionEvent.ACTION_MOVE, 60},
                {MotionEvent.ACTION_MOVE, view.getWidth()}, {MotionEvent.ACTION_UP, view.getWidth()}}) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], e[1], y, 0));
        }
        frames();
    }

    @Test
    public void anAlarmMarksTheRowUntilItsLogIsRead() {
        TestUtil.saveCamera(CAM1, "8888");
        // An alarm log saved for CAM1 before launch makes its row show the alarm mark.
        db.addAlarmLog(CAM1, 1, 1000L);
        launch();
        waitForState(CAM1, 10);
        assertEquals(View.VISIBLE, rowView(0, R.id.iv_alarm).getVisibility());

        controller.pause().stop();
        // Marking the logs read while the list is stopped hides the mark when it resumes.
        db.setAlarmLogsRead(CAM1);
        controller.start().resume();
        frames();
        assertEquals(View.GONE, rowView(0, R.id.iv_alarm).getVisibility());

        // A newly raised alarm raises the bean's unread count to 1 and shows the mark again.
        RTNativeCaller.RTRaiseAlarm(CAM1, 1);
        TestUtil.waitFor(() -> bean(CAM1).getNotReadAlarmCount() == 1);
        frames();
        assertEquals(View.VISIBLE, rowView(0, R.id.iv_alarm).getVisibility());
    }
}
