/*
 * Shows everyone who joined a friend-help activity, identified by the "act_user_id" extra. init
 * reads the id, sets up a 10-column grid of round avatars and makes one request. The participant
 * count and the grid are both filled from that single response.
 */
package com.study.ansteroid.activity.community;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.community.GoodsFriendHelpUserListResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**助力好友参与用户列表
 */
public class GoodFriendCountUserActivity extends TitleBarActivity {

    private TextView mTvUserCount;
    private RecyclerView mRvUserLsit;
    private String actUserId;
    /**
     * Filled once by initData and never cleared. There is no refresh or paging.
     */
    private List<GoodsFriendHelpUserListResponse.DataBean> data = new ArrayList<>();
    private CommonAdapter<GoodsFriendHelpUserListResponse.DataBean> adapter;

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("助力参与用户");
        actUserId = getIntent().getStringExtra("act_user_id");
        initView();
        initData();
    }

    private void initView(){
        mTvUserCount = (TextView) findViewById(R.id.tv_user_num);
        mRvUserLsit = (RecyclerView) findViewById(R.id.user_list);
        adapter = new CommonAdapter<GoodsFriendHelpUserListResponse.DataBean>(this,R.layout.item_good_friend_user,data) {
            @Override
            protected void convert(ViewHolder holder, GoodsFriendHelpUserListResponse.DataBean s, int position) {
                GlideImageHelper.loadCycleImage(GoodFriendCountUserActivity.this,s.avatar,(ImageView) holder.getView(R.id.img_user));
            }
        };
        // Ten avatars per row. For example, 23 participants fill three rows, and the last row
        // holds 3.
        mRvUserLsit.setLayoutManager(new GridLayoutManager(this,10));
        mRvUserLsit.setAdapter(adapter);
    }

    private void initData(){
        CommunityApi.activityStatisticsDetailList(actUserId, new BaseCallback<GoodsFriendHelpUserListResponse>() {
            @Override
            public void onSuccess(GoodsFriendHelpUserListResponse response) {
                // The count is the size of the returned list. For example, 5 entries show "5位参与者".
                mTvUserCount.setText(response.data.size()+"位参与者");
                data.addAll(response.data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showShortSafe(message);
            }
        });
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_goode_friend_count_user;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }
}
