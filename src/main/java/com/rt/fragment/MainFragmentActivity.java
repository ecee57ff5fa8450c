/*
 * Main screen: a bottom bar of three tabs over a NoScrollViewPager holding the list, album and
 * "my" fragments. Tab taps and page changes keep the highlighted icon and text colour in step
 * through the shared index field. On creation, check reads the stored privacy consent and shows
 * PrivacyDialog if consent has not been given. Accepting stores the consent and version code, then
 * after a 100 ms delay posts a message whose handler calls RTNativeCaller.RTStartSearch on the
 * main thread. Exiting stores a refusal and finishes the activity.
 */
package com.rt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rt.fragment.custom.NoScrollViewPager;
import com.rt.model.RTNativeCaller;
import com.rt.privacyView.AppUtil;
import com.rt.privacyView.PrivacyAgreementActivity;
import com.rt.privacyView.PrivacyDialog;
import com.rt.privacyView.SPUtil;
import com.rtp2p.R;

import java.util.ArrayList;
import java.util.List;

public class MainFragmentActivity extends AppCompatActivity implements View.OnClickListener{
    //定义三个线性布局与三个ImageView
    private LinearLayout lineFragmentList, lineFragmentAlbum, lineFragmentMy;
    private ImageView ivFragmentList, ivFragmentAlbum, ivFragmentMy;
    private TextView tvFragmentList,tvFragmentAlbum,tvFragmentMy;
    //定义三个ImageView的集合，点击时使用
    private List<ImageView> ivList = new ArrayList<>();
    private List<TextView> tvList = new ArrayList<>();

    //图片正常的数组
    private int[] tabIcons = {R.mipmap.fragment_device_list, R.mipmap.fragment_album, R.mipmap.fragment_my};
    //点击选中后的图片数组
    private int[] tabIconsSelected = {R.mipmap.fragment_device_list2, R.mipmap.fragment_album2, R.mipmap.fragment_my2};
    /**
     * Position of the tab currently highlighted, starting at 0 to match the first page. It is read
     * to restore the previous tab's normal icon and colour before a new tab is highlighted.
     */
    private int index = 0;

    private NoScrollViewPager tabViewpager;
    //定义三个Fragment，添加进Viewpager
    private List<Fragment> fragmentList = new ArrayList<>();

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    private String TAG = "MainFragmentActivity";
    /**
     * Storage key for whether the user accepted the privacy dialog.
     */
    private String SP_PRIVACY = "sp_privacy";
    /**
     * Storage key for the app version code saved when the privacy dialog was answered.
     */
    private String SP_VERSION_CODE = "sp_version_code";
    private long currentVersionCode;
    /**
     * Stored version code, read in check with a default of 0 on first run and logged.
     */
    private long versionCode;
    private boolean isCheckPrivacy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_fragment);
        fragmentManager = getSupportFragmentManager();
        getSupportFragmentManager().beginTransaction();
        lineFragmentList = findViewById(R.id.line_fragment_list);
        lineFragmentAlbum = findViewById(R.id.line_fragment_album);
        lineFragmentMy = findViewById(R.id.line_fragment_my);
        ivFragmentList = findViewById(R.id.iv_fragment_list);
        ivFragmentAlbum = findViewById(R.id.iv_fragment_album);
        ivFragmentMy = findViewById(R.id.iv_fragment_my);
        // ivList, tvList, fragmentList, tabIcons and tabIconsSelected are all indexed by page
        // position, so all five must keep the order list, album, my.
        ivList.add(ivFragmentList);
        ivList.add(ivFragmentAlbum);
        ivList.add(ivFragmentMy);
        tvFragmentList = findViewById(R.id.tv_fragment_list);
        tvFragmentAlbum = findViewById(R.id.tv_fragment_album);
        tvFragmentMy = findViewById(R.id.tv_fragment_my);
        tvList.add(tvFragmentList);
        tvList.add(tvFragmentAlbum);
        tvList.add(tvFragmentMy);
        tabViewpager = findViewById(R.id.tab_viewpager);
        ListFragment listFragment = new ListFragment();
        AlbumFragment albumFragment = new AlbumFragment();
        MyFragment myFragment = new MyFragment();
        fragmentList.add(listFragment);
        fragmentList.add(albumFragment);
        fragmentList.add(myFragment);
        //让三个LineLayout都可以被点击
        lineFragmentList.setOnClickListener(this);
        lineFragmentAlbum.setOnClickListener(this);
        lineFragmentMy.setOnClickListener(this);


        tabViewpager.setOffscreenPageLimit(3);       //只缓存3个页面。   在Viewpager默认情况下，至少缓存1个页面。
        //当viewpager中的页面发生改变时候，相应的设置index的值，使logo可以改变。
        tabViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            //使导航条跟随viewpager改变而改变
            @Override
            public void onPageSelected(int position) {
                // Moving from page 0 to page 2: icon 0 is set back to tabIcons[0] and its text to
                // the normal colour, icon 2 gets tabIconsSelected[2] and the selected colour, and
                // index becomes 2.
                ivList.get(index).setImageResource(tabIcons[index]);
                ivList.get(position).setImageResource(tabIconsSelected[position]);
                tvList.get(index).setTextColor(0xff3c3c3c);
                tvList.get(position).setTextColor(0xff3e7ae5);
                index = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //设置Viewpager的适配器，用于加载显示三个Fragment
        tabViewpager.setAdapter(new MyFragmentStatePagerAdapter(getSupportFragmentManager()));
        // Runs after the pager is set up, so the privacy dialog appears over the first page.
        check();
    }

    //当点击底部导航栏中LinearLayout时，对应的更换显示图标，切换对应的Fragment界面
    @Override
    public void onClick(View view) {
        // The old tab is reset first; the new tab's text colour is then set by onPageSelected when
        // setCurrentItem changes page, and again at the end for a tap on the tab already shown.
        ivList.get(index).setImageResource(tabIcons[index]);      //根据index的值将ImageView更换原来图片
        tvList.get(index).setTextColor(0xff3c3c3c);  
        switch (view.getId()){
            case R.id.line_fragment_list:
                //点击时让viewPager与点击LinearLayout同时切换Fragment
                tabViewpager.setCurrentItem(0);
                // The selected icon is also set here directly, because selecting the page already
                // shown does not fire onPageSelected.
                ivFragmentList.setImageResource(R.mipmap.fragment_device_list2);
                index = 0;
                break;
            case R.id.line_fragment_album:
                tabViewpager.setCurrentItem(1);
                ivFragmentAlbum.setImageResource(R.mipmap.fragment_album2);
                index = 1;
                break;

            case R.id.line_fragment_my:
                tabViewpager.setCurrentItem(2);
                ivFragmentMy.setImageResource(R.mipmap.fragment_my2);
                index = 2;
                break;

        }
        tvList.get(index).setTextColor(0xff3e7ae5);
    }

    /**
     * getItem returns the instances created in onCreate, so the pager shows those same three
     * fragment objects and getCount is always 3.
     */
    class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
        public MyFragmentStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    private void check() {
        // On first run the consent flag defaults to false, so the dialog is shown. Once accepted,
        // it is skipped on later launches.
        currentVersionCode = AppUtil.getAppVersionCode(MainFragmentActivity.this);
        versionCode = (long) SPUtil.get(MainFragmentActivity.this, SP_VERSION_CODE, 0L);
        isCheckPrivacy = (boolean) SPUtil.get(MainFragmentActivity.this, SP_PRIVACY, false);
        Log.d(TAG, "check: currentVersionCode = " + currentVersionCode + ", versionCode = " + versionCode + ", isCheckPrivacy = " + isCheckPrivacy);
        if (!isCheckPrivacy) {
            showPrivacy();
        }
    }

    /**
     * Builds the privacy dialog and sets its width after show() to 80% of the display width: a
     * 1080 px wide display gives 864 px.
     */
    private void showPrivacy() {
        final PrivacyDialog dialog = new PrivacyDialog(this);
        TextView tv_privacy_tips = dialog.findViewById(R.id.tv_privacy_tips);
        TextView btn_exit = dialog.findViewById(R.id.btn_exit);
        TextView btn_enter = dialog.findViewById(R.id.btn_enter);
        dialog.show();
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.8);
        dialog.getWindow().setAttributes(p);
        // The policy text opens the full agreement screen and leaves the dialog open behind it.
        tv_privacy_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "onClick: tv_privacy_tips 11111111111111111111111111111111111111");
                Intent intent = new Intent(MainFragmentActivity.this, PrivacyAgreementActivity.class);
                startActivity(intent);
            }
        });
        // Refusal still records the current version code, but stores consent as false, so the next
        // launch asks again. The activity is then finished.
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SPUtil.put(MainFragmentActivity.this, SP_VERSION_CODE, currentVersionCode);
                SPUtil.put(MainFragmentActivity.this, SP_PRIVACY, false);
                finish();
            }
        });
        // Acceptance records consent so that check skips the dialog next time. A short-lived
        // thread waits 100 ms and then sends message 0x123 to the handler.
        btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SPUtil.put(MainFragmentActivity.this, SP_VERSION_CODE, currentVersionCode);
                SPUtil.put(MainFragmentActivity.this, SP_PRIVACY, true);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(100);
                            handler.sendEmptyMessage(0x123);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        });
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there even when the
     * message comes from the sleeper thread. Only message code 0x123 triggers the native search,
     * and other codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x123:
                    RTNativeCaller.RTStartSearch();
                    break;
            }
        }
    };
}
