/*
 * Lets the user pick one city from a grid loaded from the server, then either hands the pick back
 * over the event bus or saves it with the nickname to the profile. init reads the intent extras
 * and wires the title bar and views, then starts the area request, whose results fill the list
 * shared with the grid adapter. The complete button scans that list for the first flagged item.
 * With selectType 1 it posts that item and closes; with any other value it calls addUserInfo,
 * which opens the interest screen on success.
 */
package com.study.ansteroid.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.study.ansteroid.R;
import com.study.ansteroid.adapter.AreaCityGridAdapter;
import com.study.apilibrary.LoginApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.login.AreaCityResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class SelectAreaActivity extends TitleBarActivity {

    /**
     * Same list instance is passed to the adapter, so filling it in place and notifying the
     * adapter redraws the grid.
     */
    public List<AreaCityResponse.DataBean> areaLists;
    private String nickname;
    private GridView mRvArea;
    private AreaCityGridAdapter adapter;
    private int selectType;
    private TextView mTvComplete;
    private TextView mTvSkip;
    /**
     * Last item found flagged by the complete button; once set it stays set between clicks.
     */
    private AreaCityResponse.DataBean selectBean;

    @Override
    public void init(Bundle savedInstanceState) {
        nickname = getIntent().getStringExtra("nickname");
        selectType = getIntent().getIntExtra("selectType", 0);
        setAppTitlebarTitle("选择城市");
        mTvSkip = (TextView) getAppTitleView().findViewById(R.id.right_text);
        mTvSkip.setTextColor(getResources().getColor(R.color.color_666));
        mTvSkip.setText("跳过");
        // initView must run before the selectType check because it is what looks up mTvComplete;
        // the skip view is looked up earlier because initView attaches its listener.
        initView();
        if (selectType == 1) {
            mTvSkip.setVisibility(View.GONE);
            mTvComplete.setText("完成");
        }
        initData();
    }

    private void initView() {
        mRvArea = (GridView) findViewById(R.id.rv_area);
        mTvComplete = (TextView) findViewById(R.id.tv_complete);
        areaLists = new ArrayList<>();
        mTvComplete.setOnClickListener(view -> {
            // Takes the first item whose isSelect is true; any later flagged items are ignored.
            for (int i = 0; i < areaLists.size(); i++) {
                if (areaLists.get(i).isSelect) {
                    selectBean = areaLists.get(i);
                    Logger.d("选中的城市为=" + areaLists.get(i).name);
                    break;
                }
            }
            // If no item has ever been found flagged, only a toast asks the user to choose.
            if (selectBean != null) {
                if (selectType == 1) {
                    EventBus.getDefault().post(selectBean, "tags_select_area");
                    finish();
                } else {
                    addUserInfo();
                }
            } else {
                ToastUtils.showShortSafe("请选择地区");
            }
        });

        adapter = new AreaCityGridAdapter(this, areaLists);
        mRvArea.setAdapter(adapter);
        /*
         *  点击跳过
         */
        mTvSkip.setOnClickListener(view -> {
            startActivity(new Intent(SelectAreaActivity.this, SelectInterestingActivity.class));
        });
    }

    private void initData() {
        showWaitDialog();
        LoginApi.getAreaList(new BaseCallback<AreaCityResponse>() {
            @Override
            public void onSuccess(AreaCityResponse response) {
                if (response.data != null) {
                    // A null data field leaves the list empty, but the adapter is still notified.
                    areaLists.addAll(response.data);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShortSafe(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideWaitDialog();
            }
        });
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return R.layout.title_bar_right_text;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_select_area;
    }

    private void addUserInfo() {
        showWaitDialog();
        // Sends the chosen item's id with the nickname from the intent; the interest screen opens
        // only in onSuccess, and onFinish hides the wait dialog.
        LoginApi.addUserInfo(nickname, selectBean.id, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.showShortSafe(response.msg);
                startActivity(new Intent(SelectAreaActivity.this, SelectInterestingActivity.class));
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShortSafe(msg);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }

    /**
     * Closes this screen when an event with this tag carrying a boolean is delivered; the flag's
     * value is not used.
     */
    @Subscriber(tag = "isCompleteBaseInfo")
    public void finishAct(boolean isSuccess) {
        finish();
    }
}
