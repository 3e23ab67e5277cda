/*
 * Screen for creating a member group (type 0) or editing an existing one (type 1) within the group
 * given by group_id. In create mode the member list is held only locally: a picker screen posts
 * the chosen users back over the event bus, and Done sends their ids as a comma-joined string with
 * the name. In edit mode members are loaded page by page from the server by gml_id, Done only
 * renames, and changes made in the picker trigger a reload event that restarts at page 1. Both
 * successful saves post add_or_edit_label_update and close the screen.
 */
package com.study.ansteroid.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.community.GroupingInsideUserResponse;
import com.study.entitylibrary.community.GroupingUserListResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class AddGroupingLabelActivity extends TitleBarActivity {

    private PullToRefreshView mRefreshView;
    private RecyclerView mRecyclerView;
    private TextView mRightText;
    private CommonAdapter<GroupingInsideUserResponse.DataBean.ListBean> adapter;
    private List<GroupingInsideUserResponse.DataBean.ListBean> datas = new ArrayList<>();
    private String groupId;
    private int type;//0 添加分组 1 编辑分组信息
    private EditText mEtGroupingName;
    private LinearLayout mLlAddUser;
    private LinearLayout mLlEdtUser;
    private TextView mTvAddUser;
    private TextView mTvDeleteUser;
    private TextView mTvPeopleNum;
    /**
     * Reused buffer for the comma-separated member ids sent by addGroupLabel; it is cleared before
     * each build.
     */
    private StringBuffer sb = new StringBuffer();
    /**
     * Current page of the edit-mode member list, starting at 1. The footer listener raises it, and
     * onError rolls it back.
     */
    private int page = 1;
    /**
     * Server id of the label being edited, read from the gml_id extra; it stays 0 in create mode.
     */
    private int gmlId;
    /**
     * Set by the reload event; when true, page 1 replaces the list instead of filling in the name
     * field.
     */
    private boolean isRefresh = false;

    @Override
    public int onCreateAppTitlebarCustomView() {
        return R.layout.title_bar_right_text;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        groupId = getIntent().getStringExtra("group_id");
        // A missing extra defaults type to 0, which is create mode.
        type = getIntent().getIntExtra("type",0);
        if(type == 0){
            setAppTitlebarTitle("添加分组");
        }else{
            setAppTitlebarTitle("分组信息");
        }
        initView();
        setListener();
        // Edit mode shows the add/remove bar and loads page 1. Create mode turns off load-more
        // because there is no server list.
        if(type == 1){
            gmlId = getIntent().getIntExtra("gml_id",0);
            mLlAddUser.setVisibility(View.GONE);
            mLlEdtUser.setVisibility(View.VISIBLE);
            initdata();
        }else{
            mRefreshView.setEnablePullLoadMoreDataStatus(false);
        }
        // Pull-to-refresh is off in both modes; in edit mode, reloads come only from the picker
        // event.
        mRefreshView.setEnablePullTorefresh(false);
    }

    private void initView() {
        mRefreshView = findViewById(R.id.refresh_view);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRightText = findViewById(R.id.right_text);
        mEtGroupingName = findViewById(R.id.et_grouping_label_name);
        mRightText.setText("完成");
        mLlAddUser = findViewById(R.id.ll_add_grouping);
        mLlEdtUser = findViewById(R.id.ll_edit);
        mTvAddUser = findViewById(R.id.tv_add);
        mTvDeleteUser = findViewById(R.id.tv_delete);
        mTvPeopleNum = findViewById(R.id.tv_people_num);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<GroupingInsideUserResponse.DataBean.ListBean>(this, R.layout.item_grouping_user,datas) {
            @Override
            protected void convert(ViewHolder holder, GroupingInsideUserResponse.DataBean.ListBean s, int position) {
                // Appends the remark in parentheses when one is present, so nickname Tom with
                // remark TA shows as Tom(TA).
                holder.setText(R.id.user_nickname,s.memberNickname+(StringUtil.isEmpty(s.userRemarks)?"":"("+s.userRemarks+")"));
                GlideImageHelper.loadCycleImage(AddGroupingLabelActivity.this, s.memberAvater, (ImageView) holder.getView(R.id.user_icon));
            }
        };
        mRecyclerView.setAdapter(adapter);

    }

    private void setListener() {
        mRightText.setOnClickListener(v->{
            // A name is required in both modes; a name of only spaces counts as empty.
            if (StringUtil.isEmpty(mEtGroupingName.getText().toString().trim())) {
                ToastUtils.showShortSafe("请输入分组名称");
            } else {
                if(type == 0){
                    // Builds id,id, and then drops the trailing comma, so ids 3 and 8 give 3,8.
                    sb.setLength(0);
                    for(int i = 0;i<datas.size();i++){
                        sb.append(datas.get(i).memberId).append(",");
                    }
                    // An empty selection shows a prompt instead of saving.
                    if(datas!= null && datas.size()>0 && sb.length()>0){
                        sb = sb.deleteCharAt(sb.length()-1);
                        addGroupLabel();
                    }else{
                        ToastUtils.showShortSafe("请选择用户");
                    }
                }else{
                    updateLabelName();
                }
            }
        });
        // The initial add button, shown in create mode before any user is chosen, opens the picker
        // with type 1.
        mLlAddUser.setOnClickListener(v -> startActivity(new Intent(AddGroupingLabelActivity.this,SelectGroupingUserActivity.class).putExtra("group_id",groupId).putExtra("type",1)));
        mTvAddUser.setOnClickListener(v -> {
            // Picker type is 2 when editing and 1 when creating. In create mode the current local
            // selection is passed as JSON under data.
            Intent intent = new Intent(AddGroupingLabelActivity.this,SelectGroupingUserActivity.class).putExtra("group_id",groupId).putExtra("type",type == 1?2:1);
            if(type != 1){
                if(datas!= null && datas.size()>0){
                   intent.putExtra("data",new Gson().toJson(datas));
                }}
            // gmlId+"" is never empty, so edit mode always sends gml_id, as a string.
            if(type == 1 && !StringUtil.isEmpty(gmlId+""))intent.putExtra("gml_id",gmlId+"");
            startActivity(intent);
        });
        mTvDeleteUser.setOnClickListener(v -> {
            // Removal uses picker types 4 (edit) and 3 (create), with the same extras as adding.
            Intent intent = new Intent(AddGroupingLabelActivity.this,SelectGroupingUserActivity.class).putExtra("group_id",groupId).putExtra("type",type == 1?4:3);
            if(type != 1){
                if(datas!= null && datas.size()>0){
                    intent.putExtra("data",new Gson().toJson(datas));
                }}
            if(type == 1 && !StringUtil.isEmpty(gmlId+""))intent.putExtra("gml_id",gmlId+"");
            startActivity(intent);
        });
        mRefreshView.setOnFooterRefreshListener(view -> {
            // The page is raised in both modes, but only edit mode fetches.
            page++;
            if(type == 1){
                initdata();
            }
        });
    }

    private void initdata() {
        CommunityApi.getLableUserList(gmlId+"",page, new BaseCallback<GroupingInsideUserResponse>(){

            @Override
            public void onSuccess(GroupingInsideUserResponse response) {
                // Page 1 resets the header. On a reload it clears the old rows, on the first load
                // it fills in the name, and the member count uses the server total.
                if(page == 1){
                    if(isRefresh){
                        datas.clear();
                        adapter.notifyDataSetChanged();
                    }else{
                         mEtGroupingName.setText(response.data.labelName);
                    }
                    mTvPeopleNum.setText("分组成员（" + response.data.total + "）");
                }
                // An empty page adds nothing and leaves load-more as it was.
                if(response.data.list!= null && response.data.list.size()>0){
                    // When the last page arrives, load-more is disabled; updataUI turns it back
                    // on.
                    if(response.data.lastPage == response.data.currentPage){
                        mRefreshView.setEnablePullLoadMoreDataStatus(false);
                    }
                    datas.addAll(response.data.list);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                // Undoes the increment so the next load-more retries the same page; page never
                // drops below 1.
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShortSafe(errorMsg);
            }

            @Override
            public void onFinish() {
                // Stops both refresh indicators when the request ends.
                mRefreshView.onFooterRefreshComplete();
                mRefreshView.onHeaderRefreshComplete();
            }
        });
    }

    public void addGroupLabel() {
        // Sends the group id, the trimmed name and the comma-joined member ids built in the Done
        // handler.
        CommunityApi.addGroupLabel(groupId, mEtGroupingName.getText().toString().trim(), sb.toString(),
                new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.showShortSafe("添加成功");
                // Tells subscribers that the label list changed, before closing.
                EventBus.getDefault().post(true, "add_or_edit_label_update");
                finish();
            }

            @Override
            public void onError(int code, String errorMsg) {
                ToastUtils.showShortSafe(errorMsg);
            }
        });
    }

    public void updateLabelName() {
        // Only the label id and the new name are sent here.
        CommunityApi.updateLabelName(gmlId + "", mEtGroupingName.getText().toString().trim(),
                new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.showShortSafe("修改成功");
                EventBus.getDefault().post(true, "add_or_edit_label_update");
                finish();
            }

            @Override
            public void onError(int code, String errorMsg) {
                ToastUtils.showShortSafe(errorMsg);
            }
        });
    }

    /**
     * Picker result for create mode: each picked user is copied into the list type this adapter
     * shows, taking id, avatar and nickname but no remark, and the copies replace the local list.
     */
    @Subscriber(tag = "select_grouping_user_list")
    private void updata(List<GroupingUserListResponse.DataBean.ListBean> datas){
        this.datas.clear();
        if(datas != null && datas.size()>0){
            for(int i=0;i<datas.size();i++){
                GroupingInsideUserResponse.DataBean.ListBean listBean = new GroupingInsideUserResponse.DataBean.ListBean();
                listBean.memberId = datas.get(i).memberId;
                listBean.memberAvater = datas.get(i).memberAvater;
                listBean.memberNickname = datas.get(i).memberNickname;
                this.datas.add(listBean);
            }
            // The count comes from the local list, not a server total.
            mTvPeopleNum.setText("分组成员（"+this.datas.size()+"）");
            adapter.notifyDataSetChanged();
            mLlAddUser.setVisibility(View.GONE);
            mLlEdtUser.setVisibility(View.VISIBLE);
        }else{
            // An empty result in create mode brings back the initial add button; in edit mode the
            // edit bar stays.
            if(type != 1){
                mLlAddUser.setVisibility(View.VISIBLE);
                mLlEdtUser.setVisibility(View.GONE);
            }
        }
    }

    @Subscriber(tag = "edt_select_grouping_user_list")
    private void updataUI(boolean isRefresh){
        // Reloads from page 1 with isRefresh set so onSuccess clears the old rows, and re-enables
        // load-more in case the last page had turned it off.
        this.isRefresh = isRefresh;
        page = 1;
        initdata();
        mRefreshView.setEnablePullLoadMoreDataStatus(true);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_add_grouping_label;
    }
}
