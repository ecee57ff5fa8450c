/*
 * Exercises the album screen after five files are written into the folders of two cameras, before
 * LocalFileActivity is built. listed() renders the adapter list as "type name" pairs: -1 marks a
 * camera header, 1 a picture and 0 a video, as ALL shows, and the text file does not appear at
 * all. Tests click rows to open the per-file dialog and check its save, share and view actions
 * through the shadow content resolver and the recorded intents. They also use long click,
 * select-all and the delete confirmation to check that files leave the disk and that headers with
 * no files are dropped. The main looper is idled after each UI step so posted work runs.
 */
package com.rt.fragment;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.rt.TestUtil;
import com.rt.other.bean.MediaBean;
import com.rt.other.utils.UtilCommon;
import com.rt.ui.activity.LocalFileActivity;
import com.rt.ui.activity.MediaShowActivity;
import com.rtp2p.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Album (LocalFilePresenter behind AlbumFragment, hosted by LocalFileActivity) with files of two cameras. */
@RunWith(RobolectricTestRunner.class)
public class AlbumFragmentTest {
    /**
     * CAM1's group comes first, then CAM2's, each newest first by modification time: a2 (5000)
     * before a1 (3000), b2 (2000) before b1 (1000); notes.txt (6000) is absent.
     */
    private static final String ALL = "-1 " + TestUtil.CAM1 + ", 1 a2.jpg, 1 a1.jpg, -1 " + TestUtil.CAM2
            + ", 0 b2.mp4, 1 b1.jpg";

    /**
     * Found in the activity's fragment container after setup; the tests read its adapter,
     * recycleView, tvPath and layoutControl fields directly.
     */
    private AlbumFragment album;

    @Before
    public void setUp() throws Exception {
        file(TestUtil.CAM2, "b1.jpg", 1000);
        file(TestUtil.CAM2, "b2.mp4", 2000);
        file(TestUtil.CAM1, "a1.jpg", 3000);
        file(TestUtil.CAM1, "a2.jpg", 5000);
        file(TestUtil.CAM1, "notes.txt", 6000);
        // The files exist before the activity is built, so the album's first load already includes
        // them.
        LocalFileActivity activity = Robolectric.buildActivity(LocalFileActivity.class).setup().get();
        album = (AlbumFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_local_file);
        idle();
    }

    @After
    public void tearDown() throws Exception {
        TestUtil.reset();
    }

    /**
     * Writes the file's name as its content, so the save test can compare the copied bytes, and
     * sets the modification time the album orders by.
     */
    private static File file(String camera, String name, long time) throws Exception {
        File file = new File(UtilCommon.FILE_FOLDER + camera, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        file.setLastModified(time);
        return file;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Joins each entry as "type filename", comma separated, the same form as ALL; an empty list
     * gives "".
     */
    private String listed() {
        StringBuilder text = new StringBuilder();
        for (MediaBean bean : album.adapter.getList()) {
            text.append(text.length() == 0 ? "" : ", ").append(bean.getType()).append(' ').append(bean.getFilename());
        }
        return text.toString();
    }

    /**
     * Positions follow listed(): 0 and 3 are headers, 1 is a2.jpg, 2 a1.jpg, 4 b2.mp4 and 5
     * b1.jpg; an unbound position has no view holder.
     */
    private View item(int position) {
        return album.recycleView.findViewHolderForAdapterPosition(position).itemView;
    }

    private AlertDialog openDialog(int position) {
        item(position).performClick();
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void listsEachCameraUnderItsHeaderNewestFirst() {
        assertEquals(ALL, listed());
        // The path label shows the album root folder itself, not a camera folder.
        assertEquals(UtilCommon.FILE_FOLDER, album.tvPath.getText().toString());
        // Position 4 is the video b2.mp4, whose type badge shows; position 5 is the picture
        // b1.jpg, where it is hidden.
        assertEquals(View.VISIBLE, item(4).findViewById(R.id.iv_Thumbnail_type).getVisibility());
        assertEquals(View.GONE, item(5).findViewById(R.id.iv_Thumbnail_type).getVisibility());
    }

    @Test
    public void dialogSavesPictureCopyToMediaStore() {
        ShadowContentResolver resolver = shadowOf(album.getActivity().getContentResolver());
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        // the shadow numbers the rows inserted without a provider from 1
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), copy);

        // Position 1 is a2.jpg; the dialog's message holds its full path under CAM1's folder.
        AlertDialog dialog = openDialog(1);
        assertEquals(UtilCommon.FILE_FOLDER + TestUtil.CAM1 + "/a2.jpg",
                ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.btn_save_public).performClick();

        // The first insert is the image row the save created; its name and MIME type come from the
        // file.
        ShadowContentResolver.InsertStatement insert = resolver.getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        ContentValues values = insert.getContentValues();
        assertEquals("a2.jpg", values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("image/jpeg", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        // The bytes written through the registered stream equal the file's content, which is its
        // own name.
        assertEquals("a2.jpg", copy.toString());
        // The dialog closes once the save is done.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dialogSharesVideoThroughChooser() {
        // Position 4 is b2.mp4, so the shared intent is typed video and carries the file's Uri as
        // its stream.
        openDialog(4).findViewById(R.id.btn_share).performClick();

        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", share.getType());
        assertEquals(Uri.fromFile(new File(UtilCommon.FILE_FOLDER + TestUtil.CAM2, "b2.mp4")),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void dialogCheckOpensViewerAtTheFile() {
        openDialog(5).findViewById(R.id.btn_check).performClick();

        Intent intent = nextStarted();
        assertEquals(MediaShowActivity.class.getName(), intent.getComponent().getClassName());
        // The position counts headers, so b1.jpg sits at 5, and the list passed along has all 6
        // entries, headers included.
        assertEquals(5, intent.getIntExtra("position", -1));
        assertEquals("b1.jpg", intent.getStringExtra("fileName"));
        assertEquals(6, ((ArrayList<?>) intent.getSerializableExtra("list")).size());
    }

    /**
     * Taps the delete control, then the positive button of the confirmation it opens; idling after
     * each lets the dialog appear and the deletion run.
     */
    private void confirmDelete() {
        album.getView().findViewById(R.id.layout_delete).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void deletesTheSelectedFiles() {
        // The long click on a2.jpg starts selection with that row chosen, so the later click on
        // b1.jpg adds it to the selection instead of opening a dialog.
        item(1).performLongClick();
        idle();
        item(5).performClick();
        idle();
        assertEquals(View.VISIBLE, album.layoutControl.getVisibility());
        confirmDelete();

        assertFalse(new File(UtilCommon.FILE_FOLDER + TestUtil.CAM1, "a2.jpg").exists());
        assertFalse(new File(UtilCommon.FILE_FOLDER + TestUtil.CAM2, "b1.jpg").exists());
        assertTrue(new File(UtilCommon.FILE_FOLDER + TestUtil.CAM1, "a1.jpg").exists());
        // b2.mp4 remains, so CAM2's header stays; only the two selected files are gone.
        assertEquals("-1 " + TestUtil.CAM1 + ", 1 a1.jpg, -1 " + TestUtil.CAM2 + ", 0 b2.mp4", listed());
        // The control bar hides once the deletion ends selection mode.
        assertEquals(View.GONE, album.layoutControl.getVisibility());
    }

    @Test
    public void deletingAllLeavesNoEmptyHeaders() {
        item(1).performLongClick();
        // The select control marks every listed file after the long click opened selection mode.
        album.getView().findViewById(R.id.layout_select).performClick();
        idle();
        confirmDelete();

        // With every file gone, both headers are dropped and the list is empty.
        assertEquals("", listed());
        // The one file left in CAM1's folder is notes.txt, which the album never listed, so
        // deletion only removes listed files.
        assertEquals(1, new File(UtilCommon.FILE_FOLDER + TestUtil.CAM1).list().length);
    }
}
