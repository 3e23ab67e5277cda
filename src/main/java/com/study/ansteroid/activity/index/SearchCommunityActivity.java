/*
 * Shows every group from getGroupAll as tags in a cloud and offers a search by name. The fetched
 * entries are appended to a list the adapter already holds, then the adapter is notified, and
 * canOpenGroup is set from the same response. A tag tap navigates only when canOpenGroup is true,
 * opening the detail screen for a group the user is in (isGroup == 1) and the join screen
 * otherwise. The join-in button passes the trimmed name to GroupSearchActivity.
 */
package com.study.ansteroid.activity.index;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.moxun.tagcloudlib.view.TagCloudView;
import com.study.ansteroid.R;
import com.study.ansteroid.activity.community.CommunityDetailNewActivity;
import com.study.ansteroid.adapter.ViewTagsAdapter;
import com.study.apilibrary.IndexApi;
import com.study.entitylibrary.index.GroupSearchResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.view.FilterEmojiEditText;

import java.util.ArrayList;
import java.util.List;

public class SearchCommunityActivity extends TitleBarActivity {
    private TagCloudView mCloudView;
    private FilterEmojiEditText mEtAsteroidName;
    private ViewTagsAdapter adapter;
    /**
     * The adapter is built on this same list object, so it has to be changed in place, not
     * replaced, for the cloud to see new entries.
     */
    private List<GroupSearchResponse.DataBean.ListBean> list = new ArrayList<>();
    private TextView mTvJoinIn;
    /**
     * Stays false until a response has isSmallGroup == 1; until then, and after a failed request,
     * tag taps are ignored.
     */
    private boolean canOpenGroup = false;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_search_community;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("寻找适合你居住的小行星");
        initView();
        initData();
    }

    private void initData() {
        showWaitDialog();
        IndexApi.getGroupAll(new BaseCallback<GroupSearchResponse>() {
            @Override
            public void onSuccess(GroupSearchResponse response) {
                hideWaitDialog();
                // With null data the list stays empty and only a toast is shown.
                if (response.data!= null) {
                    // addAll appends to whatever the list already holds, and notifyDataSetChanged
                    // then makes the cloud show the new tags.
                    list.addAll(response.data.list);
                    adapter.notifyDataSetChanged();
                    canOpenGroup = response.data.isSmallGroup ==1;
                } else {
                    ToastUtils.showShortSafe("没有发现适合你的小行星");
                }
            }

            @Override
            public void onError(int code, String msg) {
                hideWaitDialog();
                ToastUtils.showShortSafe(msg);
            }
        });
    }

    private void initView() {
        mCloudView = findViewById(R.id.cloud_view);
        mEtAsteroidName = findViewById(R.id.et_asteroid_name);
        mTvJoinIn = findViewById(R.id.tv_join_in);
        adapter = new ViewTagsAdapter(list);
        mCloudView.setAdapter(adapter);
        mCloudView.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position) {
                // The position indexes the same list the adapter was built on, so it picks the
                // tapped group's entry.
                if (canOpenGroup){
                    if (list.get(position).isGroup == 1){
                        startActivity(new Intent(SearchCommunityActivity.this,CommunityDetailNewActivity.class).putExtra("group_id", list.get(position).groupId));
                    }else {
                        startActivity(new Intent(SearchCommunityActivity.this,JoinInCommunityActivity.class).putExtra("group_id", list.get(position).groupId));
                    }
                }
            }
        });

        mTvJoinIn.setOnClickListener(view -> {
            // Trimming makes input of only spaces count as empty, so it shows the prompt instead
            // of starting a search.
            String groupName = mEtAsteroidName.getText().toString().trim();
            if (StringUtil.isEmpty(groupName)) {
                ToastUtils.showShortSafe("请输入要搜索的社群名称");
            } else {
                startActivity(new Intent(this,GroupSearchActivity.class).putExtra("GROUP_NAME",groupName));
            }
        });
    }


}
