/*
 * Shows the saved cameras in a list and routes each row button to its activity, while
 * MainPresenter loads cameras, searches for new ones and reports back through the MainView
 * callbacks implemented here. Cameras held by P2PService are taken in onCreateView and onResume
 * and then cleared from the service, so each handover is applied once. onStart starts the
 * presenter and may start a search; onStop stops it and drops pending search hits. Search hits
 * collect in tempCameraBeans and are offered in a single dialog once the privacy flag is stored,
 * and a side drawer and a four-grid button open further screens.
 */
package com.rt.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.rt.P2PApp;
import com.rt.P2PService;
import com.rt.other.adapter.MainAdapter;
import com.rt.other.bean.ApabilityBean;
import com.rt.other.bean.CameraBean;
import com.rt.other.utils.SharedPreferencesUtils;
import com.rt.other.utils.Utils;
import com.rt.presenter.MainPresenter;
import com.rt.presenter.view.MainView;
import com.rt.privacyView.AppUtil;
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
import com.rt.ui.wedget.menu.DrawerAdapter;
import com.rt.ui.wedget.menu.DrawerItem;
import com.rt.ui.wedget.menu.SimpleItem;
import com.rtp2p.R;
import com.yarolegovich.slidingrootnav.SlidingRootNavLayout;
import com.yarolegovich.slidingrootnav.callback.DragStateListener;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Camera List
 */

public class ListFragment extends Fragment implements MainView, DrawerAdapter.OnItemSelectedListener, View.OnClickListener{
    /**
     * Drawer positions handled by onItemSelected; POS_LOGOUT has no case there, so position 4,
     * like any other index outside 0 to 2, falls to the default branch and does nothing.
     */
    private static final int POS_ADD_DEVICE = 0;
    private static final int POS_LOCAL_FILE = 1;
    private static final int POS_SET = 2;
    private static final int POS_LOGOUT = 4;
    /**
     * Set in onStart and used by onStop to reach the AudioManager, so onStop depends on onStart
     * having run first.
     */
    private Context mContext;
    TextView toolbarTitle;
    RelativeLayout toolLayout;
    /**
     * Both are filled in searchCameraCallBack from the app's version code and the stored
     * SP_VERSION_CODE value; they are only logged, and the search dialog is gated by SP_PRIVACY
     * alone.
     */
    private long currentVersionCode;
    private long versionCode;
    ImageButton btnAddCamera;
    ImageView btnAddCamera1;
    RecyclerView recycleView;
    private WifiManager wifiManager;
    /**
     * Static, so the count carries over between fragment instances; onStart adds one on each start
     * with Wi-Fi enabled and searches whenever the count is a multiple of 4.
     */
    private static int searchCount = 0;
    private String TAG = "MainActivity";

    /**
     * Forces a search on the first onStart with Wi-Fi on; onStart clears it at the end whether or
     * not Wi-Fi was on.
     */
    private boolean isFirstLogIn = true;

    RelativeLayout activityMain;
    SwipeRefreshLayout refreshLayout;
    RelativeLayout sdlContentLayout;
    RelativeLayout layoutAddCamera;

    RelativeLayout layoutTemp;
    ImageView toolbarFourGrid;

    SlidingRootNavLayout slidingRootNavLayout;

    MainAdapter adapter;
    MainPresenter presenter;

    /**
     * Static, so it reflects whichever instance last passed onResume or onPause.
     */
    public static boolean isForeground = false;

    private Drawable[] screenIcons;
    private String[] screenTitles;
    /**
     * True from onStop until the next onStart; searchCameraCallBack drops hits while it is set, so
     * no search dialog opens on a stopped screen.
     */
    public boolean isStop = false;

    /**
     * Preference keys read through SPUtil in searchCameraCallBack: SP_PRIVACY holds a boolean
     * defaulting to false, SP_VERSION_CODE a long defaulting to 0.
     */
    private String SP_PRIVACY = "sp_privacy";
    //存储此版本号为是否勾选过
    private String SP_VERSION_CODE = "sp_version_code";
    private boolean isCheckPrivacy = false;
    /**
     * Turns a hex string into text: each pair of hex digits becomes one byte and the bytes are
     * decoded as UTF-8. For "4869" the loop yields 0x48 and 0x69, so the result is "Hi". Null or
     * empty input returns null, an odd trailing digit is left out, and a pair that is not hex
     * throws NumberFormatException out of the method.
     */
    public static String convertUTF8ToString(String s) {

        if (s == null || s.equals("")) {
            return null;
        }
        try {
            s = s.toUpperCase();

            int total = s.length() / 2;
            int pos = 0;

            byte[] buffer = new byte[total];
            for (int i = 0; i < total; i++) {

                int start = i * 2;

                // The cast keeps the low 8 bits, so pairs from 80 to FF become negative bytes,
                // which is the form the UTF-8 decoder reads for multibyte characters.
                buffer[i] = (byte) Integer.parseInt(
                        s.substring(start, start + 2), 16);
                pos++;
            }

            // 将utf-8的byte数组转换成字符串
            return new String(buffer, 0, pos, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if the UTF-8 charset were unsupported; it then returns the upper-cased
        // input rather than null.
        return s;
    }
    public ListFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the whole screen: binds views, sets up the camera list and its row handler, creates
     * the presenter, takes any cameras P2PService holds, fills the drawer and wires the grid
     * button.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_list, null);
        // bind installs debouncing listeners on both add buttons and layout_temp; the
        // setOnClickListener calls below replace them on the two add buttons with this fragment
        // directly, so only layout_temp stays debounced.
        ButterKnife.bind(this, view);
        btnAddCamera = view.findViewById(R.id.btn_addCamera);
        btnAddCamera1 = view.findViewById(R.id.btn_addCameraHome);
        recycleView = view.findViewById(R.id.recycleView);
        activityMain = view.findViewById(R.id.activity_main);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        sdlContentLayout = view.findViewById(R.id.sdlContentLayout);
        layoutAddCamera = view.findViewById(R.id.layout_addCamera);
        layoutTemp = view.findViewById(R.id.layout_temp);
        toolbarFourGrid = view.findViewById(R.id.toolbar_four_grid);
        btnAddCamera.setOnClickListener(this);
        btnAddCamera1.setOnClickListener(this);

        // The decoded name is only logged.
        String name = convertUTF8ToString("4293ef2d363033302d415032");
        Log.d(TAG, "onCreate: convertUTF8ToString = " + name);

        // Kept for onStart and getCameraStateCallBack, which both check whether Wi-Fi is enabled
        // before doing anything network-related.
        wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        adapter = new MainAdapter(getContext());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());//默认不传参是垂直
        recycleView.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        recycleView.setAdapter(adapter);

        recycleView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // One listener serves every button of every row; the clicked view's id picks the action
        // and bean is that row's camera.
        adapter.setOnItemClickListener(new MainAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, CameraBean bean) {

                Set<String> tags = new LinkedHashSet<>();

                String tag = bean.getStrDeviceID().replace("-", "");
                tags.add(tag);


                switch (view.getId()) {
                    case R.id.image_single_refresh: {
                        presenter.getSingleRefreshCameraState(bean);
                    }
                    break;

                    case R.id.btn_CameraSet: {
                        //跳转到设置菜单界面
                        Intent intent = new Intent(getMyContext(), CameraSetMenuActivity.class);
                        intent.putExtra("CameraBean", bean);
                        startActivity(intent);
                    }
                    break;
                    case R.id.btn_cameraPreview: {
                        // Any state other than 10 gets the camera_off_line toast and no player;
                        // the TF-card and grid buttons apply the same test.
                        if (bean.getOnLineState() != 10) {
                            Toast.makeText(getMyContext(), R.string.camera_off_line, Toast.LENGTH_SHORT).show();
                        } else {
                            Log.d(TAG, "onItemClick: bean.getStrDeviceID = " + bean.getStrDeviceID());

                            // The player opens straight away only when Utils.isStrongPassword
                            // returns true. Otherwise a dialog lets the user change the password
                            // or skip it.
                            if (!Utils.isStrongPassword(bean.getPwd())){
                                openWeakPasswordsDialog(bean);
                            }else{
                                // The presenter is stopped before the player starts, and
                                // CameraBeans carries the full list alongside the chosen camera.
                                presenter.onStop();
                                Intent intent = new Intent(getMyContext(), CameraPlayActivity.class);
                                intent.putExtra("CameraBean", bean);
                                if (presenter != null && presenter.getBeans() != null) {
                                    intent.putExtra("CameraBeans", presenter.getBeans());
                                }
                                if (bean.getApabilityBean()!= null){
                                    Log.d("test", "audioFormat =" + bean.getApabilityBean().getAudioFormat());
                                }
                                startActivity(intent);
                            }
                        }
                    }
                    break;
                    case R.id.btn_videoInfo: {
                        if (bean.getOnLineState() != 10) {
                            Toast.makeText(getMyContext(), R.string.camera_off_line, Toast.LENGTH_SHORT).show();
                        } else if (bean.getApabilityBean() != null && bean.getApabilityBean().getTFState() == 256) {
                            //TF卡不可用
                            Toast.makeText(getMyContext(), R.string.camera_tfcard_error, Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(getMyContext(), TFCardVideoSearchActivity.class);
                            intent.putExtra("CameraBean", bean);
                            startActivity(intent);
                        }
                    }
                    break;

                    case R.id.tv_connectAgain: {
                        // States 8 and 4 open the password screen with from set to
                        // MainActivity_update; any other state first resets the row to state 0 in
                        // the adapter and then asks the presenter again, whose answer arrives in
                        // getCameraStateCallBack.
                        if (bean.getOnLineState() == 8
                                || bean.getOnLineState() == 4) {
                            Intent intent = new Intent(getMyContext(), CameraPwdSetActivity.class);
                            intent.putExtra("CameraBean", bean);
                            intent.putExtra("from", "MainActivity_update");
                            startActivity(intent);
                        } else {
                            adapter.updataCameraState(bean.getStrDeviceID(), 0);
                            presenter.getCameraState(bean);
                        }
                    }
                    break;

                    case R.id.btn_message: {

                        //跳转界面到告警记录界面
                        Intent intent = new Intent(getMyContext(), CameraAlarmLogActivity.class);
                        intent.putExtra("CameraBean", bean);
                        startActivity(intent);
                        // The unread count on this bean is zeroed right after the alarm screen is
                        // started.
                        bean.setNotReadAlarmCount(0);
                        Log.d("zsr", "onBindViewHolder: ===========  did = " + bean.getStrDeviceID() 
                                + ", bean.getNotReadAlarmCount() = " + bean.getNotReadAlarmCount());

                    }
                    break;

                }
            }

        });


        recycleView.setItemAnimator(new DefaultItemAnimator());
        // onStart, onStop, onDestroy and the click handlers all use presenter without a null
        // check, so it has to be created here, before any of them runs.
        presenter = new MainPresenter(this);
        // Cameras left in P2PService move into the presenter and are then cleared from the
        // service, so onResume does not apply the same list again; any exception is only printed.
        if (P2PService.getInstance() != null) {
            try {
                ArrayList<CameraBean> beans = P2PService.getInstance().getBeans();
                if (beans != null) {
                    Log.d("test", "onCreate=" + beans);
                    presenter.setBeans(beans);
                    P2PService.getInstance().setBeans(null);
                } else {
                    Log.d("test", "onCreate try to setBeans but beans null");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Icons and titles come from parallel resource arrays; createItemFor indexes both with the
        // same position, so the icon array must be at least as long as the title array.
        screenIcons = loadScreenIcons();
        screenTitles = loadScreenTitles();
        slidingRootNavLayout = view.findViewById(R.id.slidingRootNavLayout);
        slidingRootNavLayout.addDragStateListener(new DragStateListener() {
            @Override
            public void onDragStart() {
            }

            @Override
            public void onDragEnd(boolean isMenuOpened) {
                // layout_temp is visible only while the menu is open; tapping it reaches onClick,
                // which closes the menu.
                layoutTemp.setVisibility(isMenuOpened ? View.VISIBLE : View.GONE);
            }
        });
        ArrayList<DrawerItem> drawerItems = new ArrayList<>();
        for (int i = 0; i < screenTitles.length; i++) {
            drawerItems.add(createItemFor(i));
        }
        RecyclerView drawerList = view.findViewById(R.id.drawer_list);
        drawerList.setAdapter(new DrawerAdapter(drawerItems, this));

        // Pull-to-refresh only logs here; the spinner is turned off in getCameraStateCallBack once
        // the presenter reports every state query finished.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.d("test", "刷新中");
            }
        });
        toolbarFourGrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the player for the first camera in state 10, tagged with type
                // ListFragmentFourGrid, and stops at that one; with no camera in that state the
                // tap does nothing.
                for (CameraBean bean : presenter.getBeans()) {
                    if (bean.getOnLineState() != 10) {
                        continue;
                    } else {
                        Log.d(TAG, "toolbarFourGrid: 在线设备 = " + bean.getStrDeviceID());
                        presenter.onStop();
                        Intent intent = new Intent(getMyContext(), CameraPlayActivity.class);
                        intent.putExtra("CameraBean", bean);
                        if (presenter != null && presenter.getBeans() != null) {
                            intent.putExtra("CameraBeans", presenter.getBeans());
                        }
                        if (bean.getApabilityBean()!= null){
                            Log.d("test", "audioFormat =" + bean.getApabilityBean().getAudioFormat());
                        }
                        intent.putExtra("type","ListFragmentFourGrid");
                        startActivity(intent);
                        break;
                    }

                }
            }
        });

        return view;
    }

    /**
     * Builds one drawer row from the icon and title at position, tinted with the secondary and
     * primary colours normally and the accent colour when selected.
     */
    private DrawerItem createItemFor(int position) {
        return new SimpleItem(screenIcons[position], screenTitles[position])
                .withIconTint(color(R.color.textColorSecondary))
                .withTextTint(color(R.color.textColorPrimary))
                .withSelectedIconTint(color(R.color.colorAccent))
                .withSelectedTextTint(color(R.color.colorAccent));
    }

    //导入String.xml中的标题资源
    private String[] loadScreenTitles() {
        return getResources().getStringArray(R.array.ld_activityScreenTitles);
    }

    //辅助加载即将显示的资源
    private Drawable[] loadScreenIcons() {
        // Entries without a resource id, for which getResourceId returns 0, stay null in the
        // array; the TypedArray is recycled once read, as the API requires.
        TypedArray ta = getResources().obtainTypedArray(R.array.ld_activityScreenIcons);
        Drawable[] icons = new Drawable[ta.length()];
        for (int i = 0; i < ta.length(); i++) {
            int id = ta.getResourceId(i, 0);
            if (id != 0) {
                icons[i] = ContextCompat.getDrawable(getContext(), id);
            }
        }
        ta.recycle();
        return icons;
    }

    private int color(int res) {
        return ContextCompat.getColor(getContext(), res);
    }

    /*
     * 添加设备,默认调用监听事件
     * */
    @Override
    public void onClick(View v) {
        // layout_temp closes the drawer; both add buttons open the add-by-hand screen with from
        // set to MainActivity_add, the same as drawer position 0.
        switch (v.getId()) {
            case R.id.layout_temp:
                slidingRootNavLayout.closeMenu();
                break;
            case R.id.btn_addCamera:
            case R.id.btn_addCameraHome:
                Intent intent = new Intent(getContext(), CameraAddByHandActivity.class);
                intent.putExtra("from", "MainActivity_add");
                startActivity(intent);
                break;

        }
    }

    //生命周期的回调
    @Override
    public void onStart() {
        // Each start clears isStop, starts the presenter, redraws the list and requests transient
        // audio focus with no listener.
        super.onStart();
        isStop = false;
        presenter.onStart();

        adapter.notifyDataSetChanged();
        mContext = getContext();
        AudioManager mAm = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        mAm.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        if (wifiManager.isWifiEnabled()) {
            // A search runs when this is the first login, when the presenter holds no cameras, or
            // when the count is a multiple of 4. Counting from zero with cameras saved: the first
            // start searches through isFirstLogIn, the second and third skip, and the fourth runs
            // because 4 % 4 is 0.
            searchCount++;
            if (searchCount % 4 == 0 || presenter.getBeans().size() == 0 || isFirstLogIn) {
                presenter.startSearch();
            }
        }
        isFirstLogIn = false;
    }

    @Override
    public void onResume() {

        // Each resume takes any cameras P2PService holds, as onCreateView does, then checks for a
        // pending push device id. A matching camera in state 10 opens its alarm log and the push
        // message is cleared; a match in any other state shows the offline toast and returns,
        // leaving the message in the service so the next resume tries again.
        Log.d("onCreate", "onResume: ");
        isForeground = true;
        super.onResume();

        if (P2PService.getInstance() != null) {
            try {
                ArrayList<CameraBean> beans = P2PService.getInstance().getBeans();
                String pushDeviceId = P2PService.getInstance().getJushMsg();
                Log.d("JIGUANG-Example", "888 = " + pushDeviceId + ", beans = " + beans);
                if (beans != null) {
                    Log.d("test11", "onCreate=" + beans);
                    presenter.setBeans(beans);
                    P2PService.getInstance().setBeans(null);
                } else {
                    Log.d("test", "onCreate try to setBeans but beans null");
                }

                if (pushDeviceId != null) {
                    Log.d("JpushContent", "deviceId = " + pushDeviceId);
                    for (CameraBean bean : presenter.getBeans()) {
                        Log.d("onCreate", "onResume111: " + bean);
                        if (bean.getStrDeviceID().equals(pushDeviceId)) {
                            if (bean.getOnLineState() != 10) {
                                Toast.makeText(getMyContext(), R.string.camera_off_line, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            presenter.onStop();

                            //跳转到设备告警界面
                            Intent intent = new Intent(getMyContext(), CameraAlarmLogActivity.class);
                            intent.putExtra("CameraBean", bean);
                            // Sets the class loader used for the extras, so the CameraBean in them
                            // can be unpacked.
                            intent.setExtrasClassLoader(getActivity().getClassLoader());
                            Log.d("bean", "onCreate: CameraBean, bean = " + bean);
                            if (presenter != null && presenter.getBeans() != null) {
                                intent.putExtra("CameraBeans", presenter.getBeans());
                            }
                            if (bean.getApabilityBean() != null) {
                                Log.d("test", "audioFormat =" + bean.getApabilityBean().getAudioFormat());
                            }
                            startActivity(intent);
                            P2PService.getInstance().clearJpushMsg();
                        }
                    }
                } else {
                    Log.d("test", "极光推送数据为空");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // isStop is raised before the presenter stops, so hits that arrive afterwards are dropped
        // by searchCameraCallBack.
        isStop = true;
        presenter.onStop();
        // The audio focus onStart requested is given back.
        ((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
        // Pending search results are dropped when the screen stops, with the search dialog that
        // shows them, and the dialog flag is reset so a new search can show a fresh dialog.
        if (tempCameraBeans != null) {
            tempCameraBeans.clear();
            if (isShowDialog && dialog != null) {
                dialog.dismiss();
            }
            isShowDialog = false;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached first, yet its camera list is still read afterwards and
        // presenter.onDestroy still runs.
        presenter.dettach();
        boolean isNoticeOpen = false;
        for (CameraBean bean : presenter.getBeans()) {
            String did = bean.getStrDeviceID();
            isNoticeOpen = SharedPreferencesUtils.getCameraNoticeOpenState(getContext().getApplicationContext(), did);
            if (isNoticeOpen) {

                break;
            }
        }

        Log.d("test", "onDestroy");
        presenter.onDestroy();

        // Destroying the fragment stops P2PService through the hosting activity.
        Intent intent = new Intent(getContext(), P2PService.class);
        getActivity().stopService(intent);
    }

    @Override
    public void getDataListCallBack(ArrayList<CameraBean> beans) {
        // A null or empty list shows the add-camera panel over the home background; otherwise the
        // panel is hidden on a white background. The same list then goes to the adapter and to
        // P2PApp.
        if (beans != null && beans.size() > 0) {
            layoutAddCamera.setVisibility(View.GONE);
            activityMain.setBackgroundResource(R.color.colorWhite);
        } else {
            layoutAddCamera.setVisibility(View.VISIBLE);
            activityMain.setBackgroundResource(R.mipmap.bg_home);
        }
        adapter.setCameras(beans);
        adapter.notifyDataSetChanged();
        P2PApp.getP2PApp().setList(beans);
    }

    //回调方法必须实现
    @Override
    public void getCameraStateCallBack(final String did, final int onLineState) {
        // The presenter calls this on the main thread (its EventBus subscriber runs in
        // ThreadMode.MAIN), so runOnUiThread updates the adapter at once.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.updataCameraState(did, onLineState);
            }
        });


        // The refresh spinner stops only once the presenter says every state query has ended.
        if (presenter.getStatesIsEnd() && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        // With exactly one saved camera, that camera in state 10 and Wi-Fi on, a Wi-Fi address
        // containing the fixed address below opens the network-config prompt. When getIpAddress
        // returns 0, intToIp falls back to the first usable interface address, which may be null.
        if (presenter.getBeans().size() == 1 && onLineState == 10) {
            if (wifiManager.isWifiEnabled()) {
                String ip = intToIp(wifiManager.getConnectionInfo().getIpAddress());
                Log.d("test", "ip = " + ip);
                if (ip != null) {
                    // Only when no dialog is up: repeated callbacks would stack dialogs and replace
                    // the search dialog in the shared field.
                    if (ip.contains("192.168.234.1") && (dialog == null || !dialog.isShowing())) {
                        openGoToSetNetWorkDialog();
                    }
                }
            }
        }
        // The app-wide list is refreshed from the presenter after every state report.
        P2PApp.getP2PApp().setList(presenter.getBeans());


    }

    /**
     * Stores the prompt in the dialog field the search dialog also uses. OK opens network config
     * for the first camera, which is the only one because getCameraStateCallBack offers the prompt
     * just with one camera saved; Cancel drops pending hits, shows the add-camera panel, stops the
     * search and clears isShowDialog.
     */
    private void openGoToSetNetWorkDialog() {
        dialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.camera_device_no_networkConfig)
                .setMessage("")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(ListFragment.this.getMyContext(), NetWorkConfigActivity.class);
                        intent.putExtra("CameraBean", presenter.getBeans().get(0));
                        startActivity(intent);
                    }
                }).setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (tempCameraBeans != null) {
                            tempCameraBeans.clear();
                        }
                        layoutAddCamera.setVisibility(View.VISIBLE);
                        activityMain.setBackgroundResource(R.mipmap.bg_home);
                        presenter.stopSearch();
                        isShowDialog = false;
                    }
                }).show();
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public WindowManager getMyWindowManager() {
        return getActivity().getWindowManager();
    }

    @Override
    public void loadVideoEnd(String did, boolean isGetPhoto) {
        // The preview is hidden for did only when a photo was obtained; otherwise the list is left
        // as is.
        if (isGetPhoto) {
            adapter.setHideCameraPreview(did);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void getApalityCallBack(CameraBean bean) {
        // Only a capability bean with isshowall other than 1 and alarmparam 0 changes anything
        // here: it sets the adapter flags that hide the message and video icons.
        ApabilityBean apabilityBean = bean.getApabilityBean();
        if (apabilityBean != null) {
            if (apabilityBean.getIsshowall() == 1) { //0:只显示alarm, 1:全部显示
                //do nothing
            } else {//只显示告警日志
                if (apabilityBean.getAlarmparam() == 0) {//不支持开关
                    adapter.setHideMessageIcon(true);
                    adapter.setHideVideoIcon(true);
                    // 或者是默认关闭状态，不显示告警开关
                } else if (apabilityBean.getAlarmparam() == 1 ||
                        apabilityBean.getAlarmparam() == 2) {

                }

            }


        }
    }

    @Override
    public void alarmLogCallBack(String did, int isUnreadLogCount) {
        adapter.updataCameraAlarmCount(did, isUnreadLogCount);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addCameraIsFullCallBack(boolean isFull) {
        // When the presenter reports the list full, the loading dialog closes and the toast shows
        // MAX_CAMERAS inside the camera_full text.
        if (isFull) {

            cloaseLoadDialog();
            Toast.makeText(getContext(), String.format(getString(R.string.camera_full),
                    MainPresenter.MAX_CAMERAS), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Search state shared by searchCameraCallBack and both dialogs: tempCameraBeans holds the
     * distinct cameras found so far, dialog is whichever dialog was built last, and isShowDialog
     * marks the search dialog as up so a new hit rewrites its message instead of opening another.
     */
    ArrayList<CameraBean> tempCameraBeans = null;
    AlertDialog dialog = null;
    boolean isShowDialog = false;

    @Override
    public void searchCameraCallBack(CameraBean cameraBean) {
        Log.d(TAG, " openSearchCameraDialog 11111111111111111111111111111111 ");
        // Hits are dropped while stopped; onStop has already emptied the list.
        if (isStop) return;
        Log.d(TAG, " openSearchCameraDialog 2222222222222222222222222222222222 ");
        cloaseLoadDialog();
        if (tempCameraBeans == null) {
            tempCameraBeans = new ArrayList<>(10);
        }
        // A device id already collected is not added again, so repeated broadcasts from one camera
        // count once; it still reaches the privacy check, so cameras found before the prompt was
        // agreed open the dialog when the search that "Agree" starts finds them again.
        boolean isNew = true;
        // Linear scan over device ids; hits A, A, B leave two entries, so the dialog shows 2.
        for (int i = 0; i < tempCameraBeans.size(); i++) {

            if (tempCameraBeans.get(i).getStrDeviceID().equals(cameraBean.getStrDeviceID())) {
                isNew = false;
            }
        }
        if (isNew) tempCameraBeans.add(cameraBean);
        Log.d(TAG, " openSearchCameraDialog 333333333333333333333333333333333333 ");

        // Read on every hit; only isCheckPrivacy decides, and while it is false hits keep
        // collecting without any dialog.
        currentVersionCode = AppUtil.getAppVersionCode(getActivity());
        versionCode = (Long) SPUtil.get(getActivity(), SP_VERSION_CODE, 0L);
        isCheckPrivacy = (boolean) SPUtil.get(getActivity(), SP_PRIVACY, false);
        Log.d(TAG, " openSearchCameraDialog check: currentVersionCode = " + currentVersionCode
                + ", versionCode = " + versionCode + ", isCheckPrivacy = " + isCheckPrivacy);

        if (isCheckPrivacy) {
            openSearchCameraDialog(tempCameraBeans.size());
        }
    }

    /**
     * The first call builds and shows the dialog with the count; while isShowDialog is true, later
     * calls only rewrite its message, so a third camera turns the shown count from 2 to 3.
     * Exceptions from building or showing are printed and not passed on.
     */
    private void openSearchCameraDialog(int size) {
        String content = String.format(getString(R.string.search_result_and_add), size);
        Log.d("zsr", "openSearchCameraDialog: 111 num =  " + size);
        try {
            if (!isShowDialog) {

                isShowDialog = true;
                dialog = new AlertDialog.Builder(getContext())
                        .setTitle(R.string.camera_add)
                        .setMessage(content)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // OK saves every pending camera through the presenter, registers
                                // its id without dashes as a JPush tag using the loop index as the
                                // sequence number, and stores false as its JPush preference; the
                                // list is then cleared, states refreshed and the search stopped.
                                for (int i = 0; i < tempCameraBeans.size(); i++) {
                                    presenter.addCameraToDB(tempCameraBeans.get(i));

                                    Set<String> tags = new LinkedHashSet<>();
                                    String tag = tempCameraBeans.get(i).getStrDeviceID().replace("-", "");
                                    tags.add(tag);
                                    Log.d("DeviceName", "str: " + tag + ", i = " + i + ", DeviceName = " + tags);
                                    JPushInterface.setTags(getContext(), i, tags);
                                    Log.d("onBindViewHolder", "getStrDeviceID: " + tempCameraBeans.get(i).getStrDeviceID());
                                    SharedPreferencesUtils.setCameraJpush(getMyContext(), tempCameraBeans.get(i).getStrDeviceID(), false);

                                }
                                tempCameraBeans.clear();
                                presenter.frushCameraState();
                                presenter.stopSearch();
                                isShowDialog = false;
                            }
                        }).setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel discards all hits and stops the search; isShowDialog is cleared
                        // so a later search opens a new dialog.
                        tempCameraBeans.clear();
                        presenter.stopSearch();
                        isShowDialog = false;
                    }
                }).show();
                dialog.setCanceledOnTouchOutside(false);
            } else {
                isShowDialog = true;
                dialog.setMessage(content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onTimeOut() {

    }

    @Override
    public Context getMyContext() {
        return getContext();
    }
    @Override
    public void onItemSelected(int position) {
        // Drawer rows 0 to 2 each start their activity and close the menu afterwards.
        switch (position) {
            case POS_ADD_DEVICE: {
                Intent intent = new Intent(getContext(), CameraAddByHandActivity.class);
                intent.putExtra("from", "MainActivity_add");
                startActivity(intent);
                slidingRootNavLayout.closeMenu();
            }
            break;
            case POS_LOCAL_FILE: {
                Intent intent = new Intent(getContext(), LocalFileActivity.class);
                startActivity(intent);
                slidingRootNavLayout.closeMenu();
            }
            break;
            case POS_SET: {
                Intent intent = new Intent(getContext(), AppSetActivity.class);
                startActivity(intent);
                slidingRootNavLayout.closeMenu();
            }
            break;
            default:
                break;
        }
    }
    /**
     * The int carries the first octet in its lowest byte, so bytes are read from low to high;
     * 0x04030201 gives 1.2.3.4. The & 0xFF after each shift removes sign bits, so a top byte of
     * 0xC0 still prints as 192. Zero means no address, and getLocalIpAddress is asked instead.
     */
    public String intToIp(int paramInt) {

        if (paramInt == 0) {
            return getLocalIpAddress();
        }

        return (paramInt & 0xFF) + "." + ((paramInt >> 8) & 0xFF) + "."
                + ((paramInt >> 16) & 0xFF) + "." + (paramInt >> 24 & 0xFF);
    }

    /**
     * Walks every interface and returns the first address that is neither loopback nor link-local,
     * which can be IPv6; returns null when none qualifies or a SocketException is thrown.
     */
    public static String getLocalIpAddress(){
        try{
            for (Enumeration<NetworkInterface> mEnumeration = NetworkInterface.getNetworkInterfaces();
                 mEnumeration.hasMoreElements();)
            {
                NetworkInterface intf = mEnumeration.nextElement();
                for (Enumeration<InetAddress> enumIPAddr = intf.getInetAddresses();
                     enumIPAddr.hasMoreElements();)
                {
                    InetAddress mInetAddress = enumIPAddr.nextElement();
                    // 如果不是回环地址
                    if(!mInetAddress.isLoopbackAddress() && !mInetAddress.isLinkLocalAddress() ){
                        //直接返回本地Ip地址
                        return mInetAddress.getHostAddress();
                    }
                }
            }
        }catch(SocketException ex){
            ex.printStackTrace();
        }
        return null;
    }


    /**
     * Shown instead of the player when the password fails Utils.isStrongPassword. Set opens
     * UserSetActivity with the camera; Skip repeats the strong-password path, stopping the
     * presenter and opening the player with the camera and the full list. Back dismisses it with
     * nothing started.
     */
    private void openWeakPasswordsDialog(CameraBean bean) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setTitle(R.string.long_title);
        alertDialog.setMessage(R.string.weak_password);
        alertDialog.setCancelable(true);
        alertDialog.setPositiveButton(R.string.set, new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //设置
                        Intent intent = new Intent(getContext(), UserSetActivity.class);
                        intent.putExtra("CameraBean", bean);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
        alertDialog.setNegativeButton(R.string.skip, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //跳过
                presenter.onStop();
                Intent intent = new Intent(getMyContext(), CameraPlayActivity.class);
                intent.putExtra("CameraBean", bean);
                if (presenter != null && presenter.getBeans() != null) {
                    intent.putExtra("CameraBeans", presenter.getBeans());
                }
                if (bean.getApabilityBean()!= null){
                    Log.d("test", "audioFormat =" + bean.getApabilityBean().getAudioFormat());
                }
                startActivity(intent);
                dialog.dismiss();
            }
        });
        alertDialog.create().show();
    }

    public ProgressDialog progressDialog;
    /**
     * The dialog is created once and reused; its title is set only on creation, so later calls
     * keep the first title whatever message they pass.
     */
    public void showLoadDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage(getResources().getString(R.string.loading));
            progressDialog.setTitle(message);
        }
        progressDialog.show();
    }
    /**
     * Does nothing until showLoadDialog has run once; search hits and the full-list report both
     * call it.
     */
    public void cloaseLoadDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


}
