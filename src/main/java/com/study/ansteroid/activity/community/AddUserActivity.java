/*
 * Shows a paged, searchable list of users for a group, lets the user tick several, and sends the
 * ticked member ids to the server to set them as group users. The group id and type come from the
 * launching intent. initData loads one page using the shared page counter and search text; the
 * search, close and pull-to-refresh handlers reset or advance these before calling it. Selection
 * lives in each loaded bean's isSelect flag, so a page-1 reload drops it. setGroupUser is reached
 * from the confirm button with the joined ids, or from an event carrying one member, and closes
 * the screen after both a success and an error reply.
 */
package com.study.ansteroid.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.community.CheckUserInfoResponse;
import com.study.entitylibrary.community.InvitationUserResponse;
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
import org.simple.eventbus.Subscriber;

public class AddUserActivity extends TitleBarActivity {

    private LinearLayout mLlBottom;
    private PullToRefreshView mRefreshView;
    private RecyclerView mUserList;
    private SearchView mSearchView;
    private LinearLayout mAssignUser;
    /**
     * The adapter binds straight to dataList, so each change to that list needs a notify call
     * before the rows update.
     */
    private CommonAdapter<InvitationUserResponse.DataBean.ListBean> adapter;

    private String groupId;
    private int groupType;
    /**
     * One-based index of the last requested page. Refresh, search and close reset it to 1, pull-up
     * raises it, and a failed later page lowers it again.
     */
    private int page = 1;
    /**
     * Holds all loaded pages in order. It backs the adapter and is also what the confirm button
     * scans for ticked users.
     */
    private ArrayList<InvitationUserResponse.DataBean.ListBean> dataList;

    private TextView rightText;
    /**
     * Filter passed to every load. It is an empty string at creation and again after the search is
     * closed.
     */
    private String mSearchText = "";


    @Override
    public void init(Bundle extras) {
        groupId = getIntent().getStringExtra("group_id");
        // Defaults to 0 when the extra is missing. The value 2 hides the assign entry in initView.
        groupType = getIntent().getIntExtra("userType",0);
        setAppTitlebarTitle("选择用户");
        initView();

        // The first load uses page 1 and an empty filter.
        initData();
    }


    private void initView() {
        mSearchView = findViewById(R.id.search_view);
        mAssignUser = findViewById(R.id.assign_user);
        mLlBottom = findViewById(R.id.ll_bottom);

        mLlBottom.setVisibility(View.GONE);
        mUserList = findViewById(R.id.user_list);
        mRefreshView = findViewById(R.id.refresh_view);
        rightText = (TextView) getAppTitleView().findViewById(R.id.right_text);

        rightText.setText("确定");
        rightText.setGravity(Gravity.CENTER);
        rightText.setBackgroundResource(R.drawable.yellow_sure_bg_shape);
        mUserList.setLayoutManager(new LinearLayoutManager(this));
        mUserList.addItemDecoration(new DeliverLine(1, 1,
                R.color.color_bg));

        // For group type 2 the entry that opens AssignUserActivity is hidden, so users can only be
        // picked from this list.
        if (groupType==2){
            mAssignUser.setVisibility(View.GONE);
        }

        // The list must exist before setAdapter, which hands this same instance to the adapter.
        dataList = new ArrayList<>();
        setAdapter();
        setListener();

    }

    private void setListener() {

        rightText.setOnClickListener(v -> {

            // Builds a comma-separated id string in list order. For ticked members 7 and 9 it
            // becomes "7,9,", and the trailing comma is then dropped to give "7,9".
            StringBuffer users = new StringBuffer();

            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).isSelect) {
                    users.append(dataList.get(i).memberId);
                    users.append(",");
                }
            }
            // With nothing ticked the button does nothing and no request is sent.
            if (users.length()==0){
                return;
            }
            users.deleteCharAt(users.length() - 1);
            setGroupUser(users.toString());

        });

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A new query replaces the stored filter and restarts at page 1, so the list is
                // replaced by the first filtered page.
                mSearchText = query;
                page = 1;
                mSearchView.clearFocus();
                initData();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        // Closing the search clears the filter and reloads from page 1.
        mSearchView.setOnCloseListener(() -> {
            mSearchText = "";
            page = 1;
            mSearchView.clearFocus();
            initData();
            return true;
        });

        mAssignUser.setOnClickListener(v -> {
            Intent intent = new Intent(AddUserActivity.this,AssignUserActivity.class);
            startActivity(intent);
        });

    }

    private void setAdapter() {
        adapter = new CommonAdapter<InvitationUserResponse.DataBean.ListBean>(this, R.layout.item_user_list, dataList) {
            @Override
            protected void convert(ViewHolder holder, InvitationUserResponse.DataBean.ListBean assignUserListBean, int position) {
                holder.setText(R.id.user_nickname, assignUserListBean.memberNickname);
                CheckBox checkBox = holder.getView(R.id.check_user_box);
                // The check box is set from the bean on every bind, because a recycled row would
                // otherwise keep the previous row's state.
                checkBox.setChecked(assignUserListBean.isSelect);

                GlideImageHelper.loadCycleImage(AddUserActivity.this, assignUserListBean.memberAvater,
                        (ImageView) holder.getView(R.id.user_icon));
            }

        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping anywhere on a row flips the flag in its backing bean. The full refresh
                // then rebinds the check box from that flag.
                dataList.get(position).isSelect = !dataList.get(position).isSelect;
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        mRefreshView.setOnHeaderRefreshListener(view -> {
            // Pull-down restarts from page 1, which clears the list and any ticks once the reply
            // arrives.
            page = 1;
            initData();
        });
        mRefreshView.setOnFooterRefreshListener(view -> {
            // The page counter is raised before the request and is lowered on error, so a
            // failed load asks for that page again on the next pull-up.
            page++;
            initData();
        });

        mUserList.setAdapter(adapter);
    }

    /**
     * Receives one member picked on another screen under this tag and submits that member's id
     * alone, ignoring the ticked rows.
     */
    @Subscriber(tag = "tag_assign_user")
    public void selectUserBack(CheckUserInfoResponse.DataBean data){
        setGroupUser(data.memberId);
    }

    /**
     * Shows the wait dialog and requests the current page with the current filter. The page value
     * seen in the reply decides whether the list is replaced or extended.
     */
    private void initData() {
        showWaitDialog();
        CommunityApi.invitationGroupUser(groupId, groupType, mSearchText, page, new BaseCallback<InvitationUserResponse>() {


            @Override
            public void onSuccess(InvitationUserResponse response) {

                // Page 1 replaces the list and later pages append. After two pull-ups, for
                // example, page 3's rows follow those of pages 1 and 2.
                if (page == 1) {
                    dataList.clear();
                }

                // A null list leaves the rows unchanged. For page 1 they were already cleared, so
                // the list shows empty.
                if (response.data.list != null)

                    dataList.addAll(response.data.list);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onError(int responeCode, String msg) {
                // Page 1 is never lowered, so the counter stays at 1 or above.
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShortSafe(msg);
            }

            @Override
            public void onFinish() {
                // Both refresh indicators are completed whatever started the load, since this
                // callback cannot tell header from footer.
                hideWaitDialog();
                mRefreshView.onHeaderRefreshComplete();
                mRefreshView.onFooterRefreshComplete();
            }
        });
    }


    /**
     * 设置圈子用户接口
     */
    private void setGroupUser(String memberIds){

        // Sends the group id, group type and comma-joined member ids in one request.
        showWaitDialog();
        CommunityApi.setGroupUser(groupId,groupType, memberIds, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                ToastUtils.showShortSafe(baseResponse.msg);
                // On success, true is posted under this tag so other screens can react before this
                // one closes.
                EventBus.getDefault().post(true,"key_selector_user");
                hideWaitDialog();
                finishAfterOneSecond();
            }

            @Override
            public void onError(int responeCode, String msg) {
                // An error also shows its message and then closes the screen, so there is no retry
                // from here.
                ToastUtils.showShortSafe(msg);
                hideWaitDialog();
                finishAfterOneSecond();
            }
        });
    }


    @Override
    public int getContentViewResId() {
        return R.layout.activity_select_user;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return R.layout.title_bar_right_text;
    }
}
