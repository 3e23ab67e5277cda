/*
 * Handles a member search from CreatePromoCodeActivity: the wait dialog is hidden on either
 * outcome, and a found member is appended to the activity's list and shown.
 */
package com.study.ansteroid.activity.community;

import com.study.entitylibrary.community.User;
import com.study.networklirary.api.BaseCallback;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;

class UserSearchCallback extends BaseCallback<User> {

    final CreatePromoCodeActivity activity;

    UserSearchCallback(CreatePromoCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(User user) {
        activity.hideWaitDialog();
        // A response with no data or an empty nickname counts as no such user.
        if (user.data != null && !StringUtil.isEmpty(user.data.memberNickname)) {
            activity.datas.add(user.data);
            activity.adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showShortSafe("该用户不存在");
        }
    }

    @Override
    public void onError(int code, String msg) {
        activity.hideWaitDialog();
        ToastUtils.showShortSafe(msg);
    }
}
