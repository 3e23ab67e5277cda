/*
 * Base fragment that, once the lazily created view exists, registers with the default EventBus,
 * builds a wait dialog and binds ButterKnife views, then undoes the registration and binding when
 * that view is destroyed. doRegisterEventBus controls registering, unregistering and posting
 * alike, so a subclass that returns false turns off all three. Permission requests go through
 * AndPermission with shared callbacks that recheck the actual grant state, show rationale or
 * go-to-settings dialogs, and report results through requestPermissionSucceed and
 * requestPermissionFailed.
 */
package com.study.networklirary.base.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
 * 类描述：Fragment父类，提供等待对话框、EventBus注册和权限申请
 */

public class BaseFragment extends MotherFragment {

    /**
     * Null until onMBaseCreateView runs; the show and hide methods check for that.
     */
    public MBaseWaitDialog dialog = null;
    private Unbinder unbinder;

    @Override
    protected void onMBaseCreateView(Bundle savedInstanceState) {
        super.onMBaseCreateView(savedInstanceState);
        // Registration happens here and removal happens in onMBaseDestroyView, so
        // doRegisterEventBus must return the same value at both points for the two to match.
        if (doRegisterEventBus()) {
            registerEventBus();
        }

        dialog = new MBaseWaitDialog(getActivity());

        // Binding needs the content view, which exists only after the lazy create step that calls
        // this method.
        unbinder = ButterKnife.bind(this, getContentView());

    }

    @Override
    protected void onMBaseDestroyView() {
        if (doRegisterEventBus()) {
            unRegisterEventBus();
        }
        super.onMBaseDestroyView();
        // Releases the ButterKnife bindings after the parent hook, so bound views are still set
        // while that hook runs.
        unbinder.unbind();
    }

    public void init(){

    }

    //region dialog

    public void showWaitDialog() {
        // Delegates with an empty message.
        showWaitDialog("");
    }

    public MBaseWaitDialog getDialog(){
        return dialog;
    }

    public void showWaitDialog(String msg) {
        if (getActivity() == null) {
            return;
        }
        // Skipped while the host activity is finishing or the dialog is already showing, so
        // repeated calls show it only once.
        if (!getActivity().isFinishing() && dialog != null && !dialog.isShowing()) {
            dialog.show(msg);
        }
    }

    public void hideWaitDialog() {
        if (getActivity() == null) {
            return;
        }
        // Mirrors showWaitDialog: it dismisses the dialog only when the dialog is showing and the
        // activity is not finishing.
        if (!getActivity().isFinishing() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    //endregion

    //region eventbus

    protected boolean doRegisterEventBus() {
        // Returns true by default; override it to opt the whole fragment out of EventBus.
        return true;
    }

    private void registerEventBus() {
        EventBus.getDefault().register(this);// 注册到事件主线
    }

    private void unRegisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    protected void postEventBus(Object event) {
        // Posting is suppressed when the fragment opts out, even though posting does not itself
        // need registration.
        if (doRegisterEventBus())
            EventBus.getDefault().post(event);
    }

    protected void postEventBus(Object event, String tag) {
        if (doRegisterEventBus())
            EventBus.getDefault().post(event,tag);
    }

    //endregion

    //region permission
    //权限回调
    private PermissionListener mPermissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // Grant state is rechecked rather than trusted, so a reported success where the
            // permissions are not actually held is handled as a failure.
            if (AndPermission.hasPermission(mContext, grantPermissions)){
                requestPermissionSucceed(requestCode,grantPermissions);
            }else {
                onFailed(requestCode,grantPermissions);
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // Likewise, a reported failure where the permissions are in fact held is treated as a
            // success.
            if (AndPermission.hasPermission(mContext, deniedPermissions)){
                requestPermissionSucceed(requestCode,deniedPermissions);
            }else {

                // The subclass hook runs before the settings dialog, whether or not that dialog is
                // shown.
                requestPermissionFailed(requestCode,deniedPermissions);

                // The settings prompt appears only when a permission has been permanently denied;
                // the button pressed decides whether the setting handle is cancelled or executed.
                if (AndPermission.hasAlwaysDeniedPermission(mContext, deniedPermissions)) {
                    final SettingService settingHandle = AndPermission.defineSettingDialog(mContext,requestCode);

                    final MBaseSimpleDialog dialog = new MBaseSimpleDialog(mContext);
                    dialog.setTitle("权限申请失败");
                    dialog.setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则可能导致程序部分功能无法正常使用");
                    dialog.setLeftBtnText("下次再说");
                    dialog.setRightBtnText("去设置");
                    dialog.setOnMBaseSimpleDialogClickListener(new MBaseSimpleDialog.OnMBaseSimpleDialogClickListener() {
                        @Override
                        public void mbaseSimpleDialogLeftBtnClick(View v, Dialog CustomDialog) {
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
            // The right button resumes the pending request and the left button cancels it; either
            // way the outcome then reaches the permission callback.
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
    protected void requestPermissionSucceed(int requestCode, @NonNull List<String> grantPermissions){

    }

    //请求权限失败且没有权限时回调-如需刷新界面及相关操作请在这里做
    protected void requestPermissionFailed( int requestCode,@NonNull List<String> deniedPermissions){

    }

    /**
     * Uses both shared listeners. The next overload swaps in a caller's callback, and the one
     * after that also a caller's rationale listener.
     */
    protected void requestPermission(int requestCode,@NonNull String... permissions){
        AndPermission.with(this)
                .requestCode(requestCode)
                .permission(permissions)
                .callback(mPermissionListener)
                .rationale(appRationaleListener)
                .start();
    }

    protected void requestPermission(int requestCode,PermissionListener permissionListener, @NonNull String... permissions) {
        AndPermission.with(this)
                .requestCode(requestCode)
                .permission(permissions)
                .callback(permissionListener)
                .rationale(appRationaleListener)
                .start();
    }

    protected void requestPermission(int requestCode,PermissionListener permissionListener, RationaleListener rationaleListener, String... permissions) {
        AndPermission.with(this)
                .requestCode(requestCode)
                .permission(permissions)
                .callback(permissionListener)
                .rationale(rationaleListener)
                .start();
    }

    //endregion

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
