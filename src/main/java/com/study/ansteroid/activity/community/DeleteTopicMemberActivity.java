/*
 * Lets the user pick members of a topic and remove them in one request. Members are fetched page
 * by page into dataList, and pull-down reloads page 1 while pull-up appends the next page. Tapping
 * a row flips that member's isSelect flag and redraws the list. The title-bar "确定" button joins
 * the selected member ids into one comma-separated string for deleteTopicMember. On success it
 * posts an "update_group_name" event and closes the screen.
 */
package com.study.ansteroid.activity.community;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.apilibrary.CourseApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.community.AllTopicMembers;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.MultiItemTypeAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.view.DeliverLine;
import com.study.viewlibrary.view.PullToRefreshView;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

/**
 * 删除群成员活动类
 */
public class DeleteTopicMemberActivity extends TitleBarActivity {

    private RecyclerView mUserList;
    private PullToRefreshView mRefreshView;

    /**
     * The 1-based page for the next getTopicMembers call. It is reset to 1 by pull-down and moved
     * forward by pull-up.
     */
    private int page = 1;

    /**
     * Holds every loaded member across pages. Selection is kept in each member's isSelect field,
     * so reloading page 1 clears the selection.
     */
    private ArrayList<AllTopicMembers.TopicMember> dataList;
    private CommonAdapter<AllTopicMembers.TopicMember> adapter;
    private TextView rightText;
    private String topicId;

    @Override
    public void init(Bundle savedInstanceState) {
        topicId = getIntent().getStringExtra("topic_id");
        setAppTitlebarTitle("删除成员");
        initView();
        initData();
    }

    private void initView() {
        mUserList = (RecyclerView) findViewById(R.id.user_list);
        mRefreshView = (PullToRefreshView) findViewById(R.id.min_refresh_view);
        // The confirm text is looked up in the title bar view, not in the content layout.
        rightText = (TextView) getAppTitleView().findViewById(R.id.right_text);
        rightText.setText("确定");
        rightText.setGravity(Gravity.CENTER);
        rightText.setBackgroundResource(R.drawable.yellow_sure_bg_shape);
        mUserList.setLayoutManager(new LinearLayoutManager(this));
        mUserList.addItemDecoration(new DeliverLine(1, 1, R.color.color_bg));
        dataList = new ArrayList<>();
        setAdapter();
        setListener();
    }

    private void setListener() {
        rightText.setOnClickListener(v->{
            // Example: members 7 and 9 selected gives "7,9," before the last comma is removed.
            StringBuffer sb=new StringBuffer();
            for (int i = 0; i < dataList.size(); i++) {
               if (dataList.get(i).isSelect) sb.append(dataList.get(i).memberId).append(",");
            }
            // With nothing selected, tapping confirm does nothing and shows no message.
            if (sb.length()==0)return;
            sb.deleteCharAt(sb.length()-1);
            deleteTopicMember(sb.toString());
        });
    }

    private void setAdapter() {
        adapter = new CommonAdapter<AllTopicMembers.TopicMember>(this, R.layout.item_user_list, dataList) {
            @Override
            protected void convert(ViewHolder holder, AllTopicMembers.TopicMember s, int position) {
                holder.setText(R.id.user_nickname, s.memberNickname);
                ((CheckBox)holder.getView(R.id.check_del)).setChecked(s.isSelect);
                GlideImageHelper.loadCycleImage(DeleteTopicMemberActivity.this,s.memberAvater,(ImageView) holder.getView(R.id.user_icon));
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener(){

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping anywhere on the row toggles the flag. The whole list is redrawn, not
                // just that item.
                dataList.get(position).isSelect=!dataList.get(position).isSelect;
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRefreshView.setOnHeaderRefreshListener(v -> {
            page = 1;
            initData();
        });
        mRefreshView.setOnFooterRefreshListener(v -> {
            // The page counter is advanced before the request and is rolled back if the
            // request fails.
            page++;
            initData();
        });
        mUserList.setAdapter(adapter);
    }

    private void initData() {
        showWaitDialog();
        CourseApi.getTopicMembers(topicId,page, new BaseCallback<AllTopicMembers>() {
            @Override
            public void onSuccess(AllTopicMembers response) {
                // Only page 1 replaces the list. Later pages append to what is already loaded.
                if (page==1)dataList.clear();
                // A null data list leaves the current entries unchanged.
                if (response.data!=null)dataList.addAll(response.data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShortSafe(message);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
                mRefreshView.onHeaderRefreshComplete();
                mRefreshView.onFooterRefreshComplete();
            }
        });
    }

    public void deleteTopicMember(String ids) {
        showWaitDialog();
        CourseApi.deleteTopicMembers(topicId,ids, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                hideWaitDialog();
                ToastUtils.showShortSafe("删除成功");
                // Posts an empty string under "update_group_name" so listeners can refresh after
                // the removal.
                EventBus.getDefault().post("", "update_group_name");
                finish();
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showShortSafe(message);
                hideWaitDialog();
            }
        });
    }


    @Override
    public int getContentViewResId() {
        return R.layout.activity_delete_topic_member;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        // Supplies the title-bar layout that contains the right_text view used as the confirm
        // button.
        return R.layout.title_bar_right_text;
    }
}
