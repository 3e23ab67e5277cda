/*
 * onCreate sets mContext, builds the wait dialog, registers with EventBus, sets the layout from
 * getContentViewResId, binds ButterKnife and only then calls init, so subclass views are bound
 * before init runs. onDestroy unregisters, dismisses a showing wait dialog and unbinds after
 * super. Permission requests go through AndPermission with one shared result listener and one
 * rationale dialog, and results reach the requestPermissionSucceed and requestPermissionFailed
 * hooks.
 */
package com.study.networklirary.base.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.study.viewlibrary.dialog.MBaseSimpleDialog;
import com.study.viewlibrary.dialog.MBaseWaitDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.yanzhenjie.permission.SettingService;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 类描述：Activity父类，设置布局(getContentViewResId)后绑定视图并调用init，提供等待对话框、EventBus注册、权限申请和关闭页面
 */

public abstract class MBaseActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate; the dialogs and permission checks use it.
     */
    protected Context mContext;
    /**
     * Created once per onCreate and shared by showWaitDialog and hideWaitDialog; it can also be
     * reached through getDialog.
     */
    public MBaseWaitDialog dialog = null;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        dialog = new MBaseWaitDialog(this);
        // Registration comes before init, so subscriber methods can receive events posted while
        // init runs; every subclass is registered, whether or not it declares subscribers.
        EventBus.getDefault().register(this);// 注册到事件主线
        setContentView(getContentViewResId());
        // ButterKnife needs the content view, so binding must come after setContentView and before
        // init, which relies on the bound fields.
        unbinder = ButterKnife.bind(this);
        init(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops events from reaching an activity that is being destroyed.
        EventBus.getDefault().unregister(this);
        // A dialog still showing here would outlive its activity's window, so it is dismissed
        // first.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
        // After this the ButterKnife-bound fields are cleared, so a subclass must touch its views
        // before calling super.onDestroy().
        unbinder.unbind();
    }

    /**
     * 布局id
     */
    public abstract int getContentViewResId();

    /**
     * 在setContentView之后调用
     */
    public abstract void init(Bundle savedInstanceState);

    //region dialog

    public void showWaitDialog() {
        // Delegates with an empty message.
        showWaitDialog("");
    }

    public MBaseWaitDialog getDialog() {
        return dialog;
    }

    public void showWaitDialog(String msg) {
        // Skipped when the activity is finishing or the dialog already shows, so repeated calls
        // never stack windows.
        if (!isFinishing() && dialog != null && !dialog.isShowing()) {
            dialog.show(msg);
        }
    }

    public void hideWaitDialog() {
        // The same finishing guard applies; a finishing activity's dialog is left for onDestroy to
        // dismiss.
        if (!isFinishing() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    //endregion

    //region finish

    public void finishActivity() {
        // finishDelay goes through this method, so a subclass override also changes delayed
        // finishing.
        finish();
    }

    public void finishDelay(int delayMillis) {
        // new Handler() binds to the calling thread's looper, so this must be called from a thread
        // with a looper, normally the main thread.
        new Handler().postDelayed(this::finishActivity, delayMillis);
    }

    public void finishAfterOneSecond() {
        finishDelay(1000);
    }

    //endregion

    //region status bar

    public void setStatusBarColorForSwipeBack() {
        // Defaults to the platform white.
        setStatusBarColorForSwipeBack(android.R.color.white);
    }

    /**
     * 状态栏颜色
     */
    public void setStatusBarColorForSwipeBack(@ColorRes int colorId) {
        // setStatusBarColor exists only from Lollipop on; older versions keep their default bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, colorId));
        }
    }

    //endregion

    //region permission
    //权限回调
    private PermissionListener mPermissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // The reported grant is checked again against the real permission state. The subclass
            // hook runs only if the permissions are held; otherwise the failure path handles them.
            if (AndPermission.hasPermission(mContext, grantPermissions)) {
                requestPermissionSucceed(requestCode, grantPermissions);
            } else {
                onFailed(requestCode, grantPermissions);
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // This mirrors onSucceed: a denial report is checked again, so a permission that is in
            // fact held still reaches requestPermissionSucceed.
            if (AndPermission.hasPermission(mContext, deniedPermissions)) {
                requestPermissionSucceed(requestCode, deniedPermissions);
            } else {
                requestPermissionFailed(requestCode, deniedPermissions);

                // The settings prompt appears only for permissions the library reports as always
                // denied. requestCode is passed on, so the return from settings is tied to this
                // request.
                if (AndPermission.hasAlwaysDeniedPermission(MBaseActivity.this, deniedPermissions)) {
                    final SettingService settingHandle = AndPermission.defineSettingDialog(MBaseActivity.this, requestCode);

                    // This local dialog shadows the wait dialog field inside this block.
                    final MBaseSimpleDialog dialog = new MBaseSimpleDialog(mContext);
                    dialog.setTitle("权限申请失败");
                    dialog.setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则可能导致程序部分功能无法正常使用");
                    dialog.setLeftBtnText("下次再说");
                    dialog.setRightBtnText("去设置");
                    dialog.setOnMBaseSimpleDialogClickListener(new MBaseSimpleDialog.OnMBaseSimpleDialogClickListener() {
                        @Override
                        public void mbaseSimpleDialogLeftBtnClick(View v, Dialog CustomDialog) {
                            // Cancel closes the setting handle without opening settings, while
                            // execute in the right button opens the settings screen.
                            settingHandle.cancel();
                        }

                        @Override
                        public void mbaseSimpleDialogRightBtnClick(View v, Dialog CustomDialog) {
                            settingHandle.execute();
                        }
                    });
                    dialog.show();
                }
            }
        }
    };

    //当存在权限被禁止，要提示用户知道，拒绝，再次申请
    private RationaleListener appRationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            // Shown when the library asks for a rationale; the right button resumes the pending
            // request and the left button cancels it.
            MBaseSimpleDialog dialog = new MBaseSimpleDialog(mContext);
            dialog.setTitle("温馨提示");
            dialog.setMessage("必要权限被禁止，可能导致程序部分功能无法正常使用，请授权给我们");
            dialog.setLeftBtnText("下次再说");
            dialog.setRightBtnText("授权");
            dialog.setOnMBaseSimpleDialogClickListener(new MBaseSimpleDialog.OnMBaseSimpleDialogClickListener() {
                @Override
                public void mbaseSimpleDialogLeftBtnClick(View v, Dialog CustomDialog) {
                    rationale.cancel();
                }

                @Override
                public void mbaseSimpleDialogRightBtnClick(View v, Dialog CustomDialog) {
                    rationale.resume();
                }
            });
            dialog.show();
        }
    };

    //请求权限后确实已有权限时回调-如需刷新界面及相关操作请在这里做
    protected void requestPermissionSucceed(int requestCode, @NonNull List<String> grantPermissions) {

    }

    //请求权限失败且没有权限时回调-如需刷新界面及相关操作请在这里做
    protected void requestPermissionFailed(int requestCode, @NonNull List<String> deniedPermissions) {

    }

    /**
     * Any number of permissions share one requestCode. The outcome reaches
     * requestPermissionSucceed or requestPermissionFailed with that same code, after the rationale
     * dialog if the library asks for one.
     */
    protected void requestPermission(int requestCode, @NonNull String... permissions) {
        AndPermission.with(this)
                .requestCode(requestCode)
                .permission(permissions)
                .callback(mPermissionListener)
                .rationale(appRationaleListener)
                .start();
    }

    //endregion
}
