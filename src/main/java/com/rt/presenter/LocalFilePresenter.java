package com.rt.presenter;

import com.rt.other.bean.MediaBean;
import com.rt.other.utils.UtilCommon;
import com.rt.presenter.view.LocalFileView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Album presenter: lists the pictures (.jpg) and recordings (.mp4) under UtilCommon.FILE_FOLDER,
 * one folder per camera id, and deletes the selected ones. It answers no camera messages, so it
 * does not register on EventBus (AlbumFragment never calls dettach()).
 */
public class LocalFilePresenter extends BasePresenter<LocalFileView> {

    public LocalFilePresenter(LocalFileView view) {
        super(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        loadFiles();
    }

    /**
     * Hands the view, per camera folder (by name), a header bean (type -1, filename = the folder
     * name) followed by that camera's files, newest first (type 1 picture, 0 video). A folder with
     * no media gets no header.
     */
    private void loadFiles() {
        ArrayList<MediaBean> list = new ArrayList<MediaBean>();
        // listFiles returns null when the folder is missing or unreadable. The view then still
        // gets an empty list.
        File[] folders = new File(UtilCommon.FILE_FOLDER).listFiles();
        if (folders != null) {
            // File.compareTo orders by path name, so the camera sections keep the same order on
            // every load.
            Arrays.sort(folders);
            for (File folder : folders) {
                File[] files = folder.listFiles();
                // A plain file at the top level has no children, so listFiles gives null and the
                // entry is skipped.
                if (files == null) continue;
                Arrays.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File a, File b) {
                        // b comes before a, so the newest file is first. Long.compare avoids the
                        // overflow that subtracting timestamps could give.
                        return Long.compare(b.lastModified(), a.lastModified());
                    }
                });
                boolean hasHead = false;
                for (File file : files) {
                    String name = file.getName();
                    int type = name.endsWith(".jpg") ? 1 : name.endsWith(".mp4") ? 0 : -1;
                    if (type == -1) continue;
                    // The header is added lazily, only once the first media file is found.
                    if (!hasHead) {
                        list.add(new MediaBean(-1, "", folder.getAbsolutePath(), folder.getName()));
                        hasHead = true;
                    }
                    list.add(new MediaBean(type, "", file.getAbsolutePath(), name));
                }
            }
        }
        // Always called, even with an empty list.
        mView.loadData(list);
    }

    /** Deletes the selected files (header rows, which select-all also marks, are skipped) and reloads. */
    public void deleteFiles(ArrayList<MediaBean> list) {
        for (MediaBean bean : list) {
            if (bean.getType() != -1) {
                // The result of delete is ignored. A file that could not be deleted simply shows
                // up again after the reload.
                new File(bean.getFilePath()).delete();
            }
        }
        loadFiles();
    }
}
