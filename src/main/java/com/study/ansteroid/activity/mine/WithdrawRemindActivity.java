/*
 * Static screen that only sets its title over the withdraw-pending layout and adds no custom title
 * bar view.
 */
package com.study.ansteroid.activity.mine;

import android.os.Bundle;

import com.study.ansteroid.R;
import com.study.networklirary.base.activity.TitleBarActivity;

public class WithdrawRemindActivity extends TitleBarActivity {
    @Override
    public int getContentViewResId() {
        return R.layout.activity_withdraw_remind;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("提现申请中");
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }
}
