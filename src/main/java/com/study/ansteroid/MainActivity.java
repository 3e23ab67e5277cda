/*
 * Hosts the app's main screen: four tab fragments in a pager that cannot be swiped, kept in step
 * with a radio-button tab bar, plus a version check on start. init builds the views first, then
 * the pager and its adapter, and sends the version request last, so the pager exists before any
 * tab or event can move it. A radio click moves the pager, and onPageSelected checks the matching
 * button back; both mappings share the order home, community, course, mine (0 to 3). Event-bus
 * subscribers can switch tabs or finish the activity, and the back key sends the user to the home
 * screen instead of closing it.
 */
package com.study.ansteroid;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.allenliu.versionchecklib.core.http.HttpParams;
import com.allenliu.versionchecklib.core.http.HttpRequestMethod;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.google.gson.Gson;
import com.study.ansteroid.fragment.CommunityFragment;
import com.study.ansteroid.fragment.CourseFragment;
import com.study.ansteroid.fragment.IndexFragment;
import com.study.ansteroid.fragment.MineFragment;
import com.study.ansteroid.ui.BaseDialog;
import com.study.entitylibrary.login.CheckVersionResponse;
import com.study.networklirary.base.AppCommon;
import com.study.networklirary.base.activity.MBaseActivity;
import com.study.networklirary.host.UrlContainer;
import com.study.utilslibrary.AppTools;
import com.study.utilslibrary.AppUtils;
import com.study.viewlibrary.view.NoScrollViewPager;

import java.io.File;
import java.util.ArrayList;

import org.simple.eventbus.Subscriber;

public class MainActivity extends MBaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Static and set in initView, so it always points at the pager of the most recently created
     * instance; recordComplete and the tab listener drive it.
     */
    public static NoScrollViewPager mViewpager;
    private RadioGroup mRgHomeTab;
    /**
     * Pages in tab order: the list index equals the pager position and the radio mapping 0 to 3.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private IndexFragment indexFragment;
    private CommunityFragment communityFragment;
    private CourseFragment courseFragment;
    private MineFragment mineFragment;
    private DownloadBuilder builder;
    /**
     * Set when the server marks the update as type 2; with isLowLevel it makes the update dialog
     * impossible to dismiss.
     */
    private boolean isUpdate = false;
    /**
     * Set when the installed version code is below the server's lowLevel; it swaps the dialog text
     * for the version-too-low message and blocks dismissal.
     */
    private boolean isLowLevel = false;
    private long mExitTime;

    @Override
    public void init(final Bundle savedInstanceState) {
        // Order matters: initView finds the pager that _init then configures.
        initView();
        _init();
        checkVersion();
    }

    private void checkVersion() {
        // mkdir creates only the last folder of the path, so the parent folder must already exist
        // for this to succeed.
        if(!new File(AppCommon.APK_PATH).exists()){
            new File(AppCommon.APK_PATH).mkdir();
        }

        HttpParams params = new HttpParams();
        params.put("type", 1);

        // Builds a POST request to the che_size endpoint; the listener below decides from the JSON
        // reply whether an update is offered.
        builder = AllenVersionChecker
                .getInstance()
                .requestVersion()
                .setRequestUrl(UrlContainer.ServiceUrl+"/api/login/che_size")
                .setRequestMethod(HttpRequestMethod.POST)
                .setRequestParams(params)
                .request(new RequestVersionListener() {
                    @Nullable
                    @Override
                    public UIData onRequestVersionSuccess(String result) {
                        // A reply that cannot be parsed to data returns null, so no UIData is
                        // built.
                        CheckVersionResponse response = new Gson().fromJson(result,CheckVersionResponse.class);
                        if (response == null || response.data == null) {
                            return null;
                        }
                        // An update is offered only when versionId exceeds the installed version
                        // code. For example, installed 5 and versionId 6 offers it, while
                        // versionId 5 returns null.
                        if(AppUtils.getAppVersionCode() < response.data.versionId){
                           if(response.data.type == 2)isUpdate = true;
                           // Example: installed 5 with lowLevel 6 sets isLowLevel, and lowLevel 5
                           // leaves it false. Both flags are only ever set to true, never reset.
                           if(response.data.lowLevel > AppUtils.getAppVersionCode())isLowLevel = true;
                            return crateUIData(response.data);
                        }
                        return null;
                    }

                    @Override
                    public void onRequestVersionFailure(String message) {

                    }
                });

        // The custom dialog, download folder and notification are configured before executeMission
        // starts the check.
        builder.setCustomVersionDialogListener(createCustomDialogTwo());
        builder.setDownloadAPKPath(AppCommon.APK_PATH);
        builder.setShowNotification(true);
        builder.executeMission(this);
        builder.setForceRedownload(true);
    }

    private CustomVersionDialogListener createCustomDialogTwo() {
        // The flags are read when the dialog is built, not when this listener is created, so they
        // reflect the latest reply.
        return (context, versionBundle) -> {
            BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.custom_dialog_two_layout);

            TextView textView = baseDialog.findViewById(R.id.tv_title);
            TextView tvMsg = baseDialog.findViewById(R.id.tv_msg);

            if(isLowLevel){
                tvMsg.setText("你当前的版本过低，请更新后使用！");
            }else{
                tvMsg.setText(versionBundle.getContent());
            }

            textView.setText(versionBundle.getTitle());
            // Forced or too-low versions block both back-press and outside-touch dismissal;
            // otherwise both are allowed.
            baseDialog.setCanceledOnTouchOutside(!isUpdate&&!isLowLevel);
            baseDialog.setCancelable(!isUpdate&&!isLowLevel);
            return baseDialog;
        };
    }

    /**
     * Copies title, content and APK URL; the dialog later reads title and content back from
     * versionBundle.
     */
    private UIData crateUIData(CheckVersionResponse.DataBean dataBean) {
        UIData uiData = UIData.create();
        uiData.setTitle(dataBean.title);
        uiData.setContent(dataBean.content);
        uiData.setDownloadUrl(dataBean.apkUrl);
        return uiData;
    }

    /**
     * Event-bus handler that jumps to a tab without animation; onPageSelected then checks the
     * matching button. ViewPager clamps indexes outside 0 to 3.
     */
    @Subscriber(tag = "tags_record_course_success_switch_index")
    public void recordComplete(final int index){
        mViewpager.setCurrentItem(index,false);
    }

    private void _init() {

        indexFragment = new IndexFragment();
        communityFragment = new CommunityFragment();
        courseFragment = new CourseFragment();
        mineFragment = new MineFragment();

        // Add order defines positions 0 to 3 and must match the switches in initView and
        // onPageSelected.
        fragments.add(indexFragment);
        fragments.add(communityFragment);
        fragments.add(courseFragment);
        fragments.add(mineFragment);

        //设置viewPager
        mViewpager.setNoScroll(true);
        // A limit of 4 keeps every one of the four pages attached, so switching tabs does not
        // recreate a page's views.
        mViewpager.setOffscreenPageLimit(4);
        mViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // The listener is attached before page 0 is selected, so later page changes keep the tab
        // bar in step.
        mViewpager.setOnPageChangeListener(this);
        mViewpager.setCurrentItem(0,false);

    }

    private void initView() {
        mViewpager = findViewById(R.id.viewpager);
        mRgHomeTab = findViewById(R.id.rg_home_tab);
        // 监听RadioGroup选择哪一个按钮
        mRgHomeTab.setOnCheckedChangeListener((group, checkedId) -> {
            // 具体跳转
            switch (checkedId) {
                // Each button id maps to the pager position of its fragment in _init; unknown ids
                // do nothing.
                case R.id.btn_index: // 首页界面
                    mViewpager.setCurrentItem(0, false);
                    break;

                case R.id.btn_invest: // 社区界面
                    mViewpager.setCurrentItem(1, false);
                    break;

                case R.id.btn_loan: // 课程界面
                    mViewpager.setCurrentItem(2, false);
                    break;

                case R.id.btn_mine: // 个人中心界面
                    mViewpager.setCurrentItem(3, false);
                    break;
            }
        });
    }

    /**
     * Returns true when drawing over other apps is allowed or the OS is below Android 6.0;
     * otherwise it opens this app's overlay-permission settings and returns false, so the caller
     * must check again later.
     */
    public boolean checkPermission() {
        //6.0 才用动态权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)){
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            return false;
        }
        return true;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the working folders are requested again even if they were
        // removed while the app was paused.
        AppTools.createDirs(AppCommon.BASE_PATH);
        AppTools.createDirs(AppCommon.VOICE_PATH);
        AppTools.createDirs(AppCommon.PHOTO_PATH);
        AppTools.createDirs(AppCommon.VIDEO_PATH);
        AppTools.createDirs(AppCommon.APK_PATH);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_main;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * ViewPager滑动监听
     * @param position
     */
    @Override
    public void onPageSelected(int position) {
        // Mirrors the radio listener. Checking a button fires that listener, which asks for the
        // page that is already current; ViewPager does not reselect it, so the two listeners do
        // not loop.
        switch (position) {
            case 0: // 首页界面
                mRgHomeTab.check(R.id.btn_index);
                break;

            case 1: // 社区界面
                mRgHomeTab.check(R.id.btn_invest);
                break;

            case 2: // 课程界面
                mRgHomeTab.check(R.id.btn_loan);
                break;

            case 3: // 个人中心界面
                mRgHomeTab.check(R.id.btn_mine);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onBackPressed() {
        // The hardware back key is consumed first in onKeyDown below.
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back key-down, a HOME intent moves the app to the background instead of finishing it;
        // returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) { //监控/拦截/屏蔽返回键
            try {
                Intent home = new Intent(Intent.ACTION_MAIN);
                // NEW_TASK lets the launcher's home activity start in its own task.
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The logout event closes this screen; msg is ignored.
     */
    @Subscriber(tag = "tags_logout_success")
    public void exit(String msg){
        finish();
    }
}
