/*
 * Builds MainFragmentActivity through start(), which runs the full lifecycle and then drains the
 * main looper so work posted during startup has run before anything is checked. The tests look
 * only at views, Robolectric shadows and the log: click() performs a click and idles, prompt()
 * returns the newest shown dialog, and searches() counts search lines logged under the
 * "RTNativeCaller" tag. Several tests dismiss the prompt first and then act on the page itself.
 * TestUtil.reset runs after every test.
 */
package com.rt.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.rt.model.DataBaseHelper;
import com.rt.privacyView.PrivacyAgreementActivity;
import com.rt.privacyView.PrivacyDialog;
import com.rt.privacyView.SPUtil;
import com.rt.TestUtil;
import com.rtp2p.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Main screen: the tab bar, the first-start privacy prompt and the "my" tab. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentActivityTest {
    /**
     * Parallel arrays: entry i of LINES, ICONS, TEXTS, NORMAL and SELECTED belongs to the same
     * tab, and i is also the ViewPager page that tapping LINES[i] must select.
     */
    private static final int[] LINES = {R.id.line_fragment_list, R.id.line_fragment_album, R.id.line_fragment_my};
    private static final int[] ICONS = {R.id.iv_fragment_list, R.id.iv_fragment_album, R.id.iv_fragment_my};
    private static final int[] TEXTS = {R.id.tv_fragment_list, R.id.tv_fragment_album, R.id.tv_fragment_my};
    /**
     * Icon resources expected on an unselected (NORMAL) and a selected (SELECTED) tab. They are
     * compared with the resource id each ImageView's drawable was created from.
     */
    private static final int[] NORMAL = {R.mipmap.fragment_device_list, R.mipmap.fragment_album, R.mipmap.fragment_my};
    private static final int[] SELECTED = {R.mipmap.fragment_device_list2, R.mipmap.fragment_album2, R.mipmap.fragment_my2};

    private MainFragmentActivity activity;

    @After
    public void tearDown() throws Exception {
        TestUtil.reset();
    }

    private void start() {
        // setup() drives create, start, resume and visible. The idle() that follows runs anything
        // those callbacks queued on the main looper.
        activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        // Runs every main-looper task that is due now. Delayed tasks stay queued because the clock
        // is not advanced.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static Dialog prompt() {
        // Robolectric records each shown dialog. Right after start() the newest one is expected to
        // be the privacy prompt.
        return ShadowDialog.getLatestDialog();
    }

    private static long searches() {
        // A count rather than a flag, so a test can compare before and after an action: one search
        // started in between raises it by exactly one.
        return ShadowLog.getLogsForTag("RTNativeCaller").stream().filter(l -> l.msg.startsWith("RTStartSearch")).count();
    }

    @Test
    public void tappingATabSwitchesThePageAndTheHighlight() {
        start();
        ViewPager pager = activity.findViewById(R.id.tab_viewpager);
        // Visits pages 1, 2 and then 0, so every step changes the tab, including the return to
        // page 0.
        for (int page : new int[]{1, 2, 0}) {
            click(LINES[page]);
            assertEquals(page, pager.getCurrentItem());
            for (int i = 0; i < 3; i++) {
                ImageView icon = activity.findViewById(ICONS[i]);
                // Every tab is checked, not only the clicked one. The clicked tab must show its
                // SELECTED icon and colour, and the other two must be back on NORMAL.
                assertEquals(i == page ? SELECTED[i] : NORMAL[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
                TextView text = activity.findViewById(TEXTS[i]);
                // ARGB ints compared with getCurrentTextColor. For example, after clicking
                // LINES[1], tab 1 must report 0xff3e7ae5 and tabs 0 and 2 must report 0xff3c3c3c.
                assertEquals(i == page ? 0xff3e7ae5 : 0xff3c3c3c, text.getCurrentTextColor());
            }
        }
    }

    @Test
    public void aSwipeDoesNotChangeThePage() {
        start();
        prompt().dismiss();
        ViewPager pager = activity.findViewById(R.id.tab_viewpager);
        // The drag starts 10 px from the right edge and ends at the left edge. On a ViewPager that
        // accepts swipes, this leftward drag would move to page 1. The assertion below requires
        // page 0 to stay.
        int x = pager.getWidth() - 10;
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 100, 0));
        for (int i = 1; i <= 10; i++) {
            // Step i puts the finger at x - i*x/10, with events 10 ms apart. For a pager 1000 px
            // wide, x is 990, so step 5 lands at 495 and step 10 at 0.
            pager.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, x - i * x / 10, 100, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 110, MotionEvent.ACTION_UP, 0, 100, 0));
        idle();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void agreeingStoresTheFlagAndTheSearchOffersTheFoundCamerasAndThePromptDoesNotComeBack() {
        // The service is started before start(), so it is already running when the activity is
        // built and when "Agree" triggers the search.
        TestUtil.startService();
        start();
        Dialog dialog = prompt();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());
        // The prompt must be 80% of the display width, truncated to int. On a 480 px wide display
        // that is (int)(480 * 0.8) = 384.
        assertEquals((int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.8),
                dialog.getWindow().getAttributes().width);
        // The baseline is taken just before the click. Waiting for before + 1 then means exactly
        // one new search from "Agree", apart from any search made at startup.
        long before = searches();
        dialog.findViewById(R.id.btn_enter).performClick();
        TestUtil.waitFor(() -> searches() == before + 1);
        assertFalse(dialog.isShowing());
        // SPUtil.get falls back to false here, so reading true proves the flag was actually
        // stored.
        assertTrue((boolean) SPUtil.get(activity, "sp_privacy", false));
        // the cameras found before agreeing are offered once the search "Agree" started finds them again
        TestUtil.waitFor(() -> prompt() instanceof AlertDialog);
        ((AlertDialog) prompt()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the positive button run before the table is read.
        idle();
        // Confirming the offer must leave exactly three cameras stored, read back through
        // DataBaseHelper.
        assertEquals(3, DataBaseHelper.getInstance(activity).fetchAllCameras().size());

        // A second start() builds a new activity while the flag is stored. The shown-dialog list
        // still holds the first prompt, so a count of one means this start showed no
        // PrivacyDialog.
        start();
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PrivacyDialog).count());
    }

    @Test
    public void exitStoresFalseAndCloses() {
        start();
        prompt().findViewById(R.id.btn_exit).performClick();
        assertTrue(activity.isFinishing());
        // The default passed here is true, so the assertion fails unless Exit actually stored
        // false.
        assertFalse((boolean) SPUtil.get(activity, "sp_privacy", true));
    }

    @Test
    public void theTipsLineOpensTheAgreement() {
        start();
        // The tips line must open the agreement screen; the started intent is taken from the
        // activity shadow.
        prompt().findViewById(R.id.tv_privacy_tips).performClick();
        assertEquals(PrivacyAgreementActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myTabShowsTheVersionAndOpensTheAgreement() {
        start();
        prompt().dismiss();
        click(R.id.line_fragment_my);
        // The separator is the full-width colon, so an ASCII colon in the label would fail this
        // comparison.
        assertEquals("Version：1.0", ((TextView) activity.findViewById(R.id.app_version)).getText().toString());
        click(R.id.rela_privacy_agreement);
        assertEquals(PrivacyAgreementActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
