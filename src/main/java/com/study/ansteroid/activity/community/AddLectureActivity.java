/*
 * Lets the user pick one lecturer from a paged, searchable list of group members, posts the chosen
 * row on the EventBus tag "key_selector_lecturer" and closes the screen. init reads the group id
 * and type from the intent, builds the views and loads page 1. Search submit, search close and
 * pull-down all reset the page to 1, while pull-up advances it, and every one of these paths calls
 * initData. initData replaces the list on page 1 and appends to it on later pages. A user
 * delivered on the "tag_assign_user" tag is converted to the list's row type and posted under the
 * same tag.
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
import com.study.entitylibrary.community.CheckUserInfoResponse;
import com.study.entitylibrary.community.FindGroupUserResponse;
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

public class AddLectureActivity extends TitleBarActivity {

    private SearchView mSearchView;
    private LinearLayout mAssignUser;
    private RecyclerView mUserList;
    private TextView rightText;
    private PullToRefreshView mRefreshView;
    private CommonAdapter<FindGroupUserResponse.DataBean> adapter;

    private ArrayList<FindGroupUserResponse.DataBean> dataList;
    private String groupId;
    /**
     * Read from the "userType" extra, defaulting to 0 when absent, and passed to findGroupUsers
     * with each request.
     */
    private int groupType;
    /**
     * One-based page number shared by the refresh listeners and the initData callbacks; page 1
     * means a fresh list.
     */
    private int page = 1;
    /**
     * Sent as the search argument on every request; search close resets it to empty.
     */
    private String mSearchText = "";

    @Override
    public int getContentViewResId() {
        return R.layout.activity_select_user;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        groupId = getIntent().getStringExtra("group_id");
        groupType = getIntent().getIntExtra("userType", 0);
        setAppTitlebarTitle("选择讲师");
        initView();
        initData();
    }

    private void initView() {
        mSearchView = findViewById(R.id.search_view);
        mAssignUser = findViewById(R.id.assign_user);
        mUserList = findViewById(R.id.user_list);
        mRefreshView = findViewById(R.id.refresh_view);
        rightText = getAppTitleView().findViewById(R.id.right_text);
        rightText.setText("确定");
        rightText.setGravity(Gravity.CENTER);
        rightText.setBackgroundResource(R.drawable.yellow_sure_bg_shape);
        mUserList.setLayoutManager(new LinearLayoutManager(this));
        mUserList.addItemDecoration(new DeliverLine(1, 1, R.color.color_bg));
        // Created before setAdapter because the adapter keeps this list instance; initData later
        // clears and fills this same list, so notifyDataSetChanged shows the new rows.
        dataList = new ArrayList<>();

        setAdapter();
        setListener();
    }

    private void setListener() {
        //确定选择 讲师
        rightText.setOnClickListener(v -> {
            // Guards against confirming before any row is chosen, or after a reload cleared the
            // choice.
            if (singlePosition < 0 || singlePosition >= dataList.size()) {
                return;
            }
            // Posts the selected row object itself, so a receiver gets its uid, nickname and
            // avatar.
            EventBus.getDefault().post(dataList.get(singlePosition), "key_selector_lecturer");
            finish();
        });
        //搜索讲师
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                mSearchText = query;
                // Resetting to page 1 makes initData discard results from the previous query
                // instead of appending to them.
                page = 1;
                initData();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the default handling, so the list is only
                // reloaded when a query is submitted.
                return false;
            }
        });

        //关闭搜索
        mSearchView.setOnCloseListener(() -> {
            mSearchText = "";
            page = 1;
            initData();
            return true;
        });

        //指定用户
        mAssignUser.setOnClickListener(v -> {
            startActivity(new Intent(this, AssignUserActivity.class));
        });
    }

    /**
     * Index into dataList of the last tapped row; it stays at -1 until a row is tapped.
     */
    private int singlePosition = -1;

    private void setAdapter() {
        adapter = new CommonAdapter<FindGroupUserResponse.DataBean>(this, R.layout.item_user_list, dataList) {
            @Override
            protected void convert(ViewHolder holder, FindGroupUserResponse.DataBean dataBean, int position) {
                holder.setText(R.id.user_nickname, dataBean.nickname);
                CheckBox checkBox = holder.getView(R.id.user_select);
                checkBox.setChecked(dataBean.isSelect);
                GlideImageHelper.loadCycleImage(AddLectureActivity.this, dataBean.avater, (ImageView) holder.getView(R.id.user_icon));
            }
        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Clearing every flag first means at most one row is shown as checked.
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).isSelect = false;
                }
                singlePosition=position;
                // The tapped row was just cleared, so this toggle always sets it to true; tapping
                // the same row twice keeps it selected.
                dataList.get(position).isSelect = !dataList.get(position).isSelect;
                // A full refresh is needed because the previously checked row, which may be
                // anywhere in the list, also changed.
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        mRefreshView.setOnHeaderRefreshListener(view -> {
            page = 1;
            initData();
        });

        mRefreshView.setOnFooterRefreshListener(view -> {
            // The page is advanced before the request, and onError steps it back if the load
            // fails.
            page++;
            initData();
        });

        mUserList.setAdapter(adapter);

    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return R.layout.title_bar_right_text;
    }

    @Subscriber(tag = "tag_assign_user")
    public void selectUserBack(CheckUserInfoResponse.DataBean bean) {
        // Only avatar, nickname and uid are copied from the member info, so the receiver gets the
        // same fields as for a list pick.
        FindGroupUserResponse.DataBean data=new FindGroupUserResponse.DataBean();
        data.avater=bean.memberAvater;
        data.nickname=bean.memberUsername;
        data.uid=bean.memberId;
        EventBus.getDefault().post(data, "key_selector_lecturer");
        finish();
    }

    private void initData() {
        // The dialog is hidden in onFinish.
        showWaitDialog();
        CommunityApi.findGroupUsers(groupId, groupType, mSearchText, page, new BaseCallback<FindGroupUserResponse>() {
            @Override
            public void onSuccess(FindGroupUserResponse response) {
                // Page 1 starts a fresh list, so old rows and the selection index are dropped to
                // keep singlePosition from pointing at a stale row.
                if (page == 1) {
                    dataList.clear();
                    singlePosition = -1;
                }
                // With null data the list keeps its rows, but it is still refreshed.
                if (response.data != null) {
                    dataList.addAll(response.data);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
                // Rolling back keeps page on the last loaded page; if loading page 3 fails, page
                // returns to 2, so the next pull-up asks for page 3 again.
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShortSafe(msg);
            }

            @Override
            public void onFinish() {
                // Both header and footer spinners are stopped, whichever gesture started the load.
                hideWaitDialog();
                mRefreshView.onHeaderRefreshComplete();
                mRefreshView.onFooterRefreshComplete();
            }
        });
    }
}
