package com.rt;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.rt.other.bean.CameraBean;
import com.rt.other.utils.UtilCommon;

import java.io.File;
import java.util.ArrayList;

/**
 * The application: sets up the app's folders, the image loader and Firebase, and holds the
 * current camera list.
 */
public class P2PApp extends Application {
    /** Device-id prefixes the app accepts, each followed by ';'. */
    public static String EffectiveUID = "RTP;RTS;RTCAM1;";

    /**
     * Null until onCreate runs; set once per process and never cleared.
     */
    private static P2PApp p2PApp;
    private ArrayList<CameraBean> list;

    public static P2PApp getP2PApp() {
        return p2PApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        p2PApp = this;
        // The paths are assigned before the mkdirs calls below, and anything reading UtilCommon's
        // folders sees these values only after this point.
        UtilCommon.FILE_FOLDER = getFilesDir() + "/RTP2P/";
        UtilCommon.PHONE_DEVICE_Thumbnail_PAHT = getFilesDir() + "/thumbnail/";
        // mkdirs returns false when the folder already exists; the result is ignored, so later
        // launches are unaffected.
        new File(UtilCommon.FILE_FOLDER).mkdirs();
        new File(UtilCommon.PHONE_DEVICE_Thumbnail_PAHT).mkdirs();
        // Must run before any ImageLoader.displayImage call, such as the media strip's thumbnails.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        FirebaseApp.initializeApp(this);
    }

    public void setList(ArrayList<CameraBean> list) {
        this.list = list;
    }
}
