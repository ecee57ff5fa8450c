/*
 * Tests the media viewer with a list shaped like the album's. Entries built with -1 are camera
 * header rows; the others point to real JPEGs written into UtilCommon.FILE_FOLDER or to a c.mp4
 * recording. start() puts the list, the start position and that entry's file name in the intent.
 * The tests press next, previous and back or swipe, then read the title, the shown bitmap's width
 * or the VideoView's state to tell which entry is on screen.
 */
package com.rt.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.rt.TestUtil;
import com.rt.other.bean.MediaBean;
import com.rt.other.utils.UtilCommon;
import com.rtp2p.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Media viewer, started as the album starts it (the list holds the camera header rows). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaShowActivityTest {
    /**
     * Set by start(); each test calls start before touching the screen.
     */
    private MediaShowActivity activity;

    @After
    public void tearDown() throws Exception {
        TestUtil.reset();
    }

    /** A JPEG of the given size; the size tells the pictures apart on screen. */
    private static MediaBean picture(String name, int width) throws Exception {
        File file = new File(UtilCommon.FILE_FOLDER, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Height is fixed at 10 and only the width differs: 20 for a.jpg and 30 for b.jpg.
            Bitmap.createBitmap(width, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new MediaBean(1, "", file.getAbsolutePath(), name);
    }

    private void start(int position) throws Exception {
        ArrayList<MediaBean> list = new ArrayList<MediaBean>();
        // The list order is 0 header CAM1, 1 a.jpg, 2 header CAM2, 3 b.jpg, 4 c.mp4.
        list.add(new MediaBean(-1, "", UtilCommon.FILE_FOLDER, TestUtil.CAM1));
        list.add(picture("a.jpg", 20));
        list.add(new MediaBean(-1, "", UtilCommon.FILE_FOLDER, TestUtil.CAM2));
        list.add(picture("b.jpg", 30));
        list.add(new MediaBean(0, "", UtilCommon.FILE_FOLDER + "c.mp4", "c.mp4"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaShowActivity.class)
                .putExtra("position", position).putExtra("list", list).putExtra("fileName", list.get(position).getFilename());
        activity = Robolectric.buildActivity(MediaShowActivity.class, intent).setup().get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    private int pictureWidth() {
        ImageView picture = activity.findViewById(R.id.iv_picture);
        // Visibility is checked first, so a hidden picture fails here instead of reading a
        // leftover drawable.
        assertEquals(View.VISIBLE, picture.getVisibility());
        return ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void showsThePictureAtPositionAndMovesPastHeaders() throws Exception {
        start(1);
        assertEquals("a.jpg", title());
        assertEquals(20, pictureWidth());

        // From a.jpg at 1, next skips the header at 2 and lands on b.jpg at 3.
        click(R.id.btn_next);
        assertEquals("b.jpg", title());
        assertEquals(30, pictureWidth());

        // The first press returns past the header at 2. The second finds only the header at 0
        // before a.jpg, and the screen must stay on a.jpg.
        click(R.id.btn_previous);
        click(R.id.btn_previous);
        assertEquals("a.jpg", title());
    }

    @Test
    public void swipeToTheLeftMovesToTheNextFile() throws Exception {
        start(1);
        View screen = activity.getWindow().getDecorView();
        long time = SystemClock.uptimeMillis();
        // x falls 300, 160, 20 at y 200, a 280-pixel drag to the left with events 20 ms apart.
        int[] xs = {300, 160, 20};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < xs.length; i++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(time, time + 20 * i, actions[i], xs[i], 200, 0));
        }
        assertEquals("b.jpg", title());
    }

    @Test
    public void playsRecordingAndStopsAtTheEnd() throws Exception {
        // From b.jpg at 3, the first next shows c.mp4 at 4. The second has nothing after it, and
        // the recording must still be the one shown.
        start(3);
        click(R.id.btn_next);
        click(R.id.btn_next);

        VideoView video = activity.findViewById(R.id.videoView);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_picture).getVisibility());
        // The path must match the entry's stored path exactly, and playback must already be
        // running without a play press.
        assertEquals(UtilCommon.FILE_FOLDER + "c.mp4", shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
        assertEquals("c.mp4", title());
    }

    @Test
    public void backCloses() throws Exception {
        start(1);
        click(R.id.btn_back);
        // The back button finishes the viewer directly, with no confirmation step.
        assertTrue(activity.isFinishing());
    }
}
