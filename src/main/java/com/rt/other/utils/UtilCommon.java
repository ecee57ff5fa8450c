package com.rt.other.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.rtp2p.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's folders (set by P2PApp under its own files folder) and the album's save-to-gallery
 * and share actions.
 */
public class UtilCommon {
    /** Snapshots and recordings, one sub-folder per camera id; ends with '/'. */
    public static String FILE_FOLDER;
    /** The list's camera thumbnails, named did + ".jpg"; ends with '/'. */
    public static String PHONE_DEVICE_Thumbnail_PAHT;

    /** Copies a private file into the phone's gallery (MediaStore images, or video by mime). */
    public static void PrivateCopyToPublic(Context context, String filePath, String saveFileName, String mime) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, saveFileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        // A mime starting with "video" goes to the video collection, and any other, e.g.
        // "image/jpeg", goes to images. The mime must not be null.
        Uri collection = mime.startsWith("video") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The entry is made first and then filled. When the insert gives no uri, nothing is
        // copied.
        Uri uri = context.getContentResolver().insert(collection, values);
        if (uri == null) {
            return;
        }
        try (InputStream in = new FileInputStream(filePath);
             OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the file, so the loop stops there.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Offers the file to other apps; type 0 is a video, any other an image. */
    public static void shareVideo(Context context, int type, String path) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        // Only 0 maps to video; 1 (picture) and any other type give an image.
        shareIntent.setType(type == 0 ? "video/*" : "image/*");
        Intent chooser = Intent.createChooser(shareIntent, context.getString(R.string.share));
        // NEW_TASK lets a context that is not an activity, such as the application, start the
        // chooser.
        chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
