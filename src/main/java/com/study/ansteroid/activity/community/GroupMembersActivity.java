/*
 * Lets the user pick members of a course group, up to MOST_PEOPLE (50) at once, and sends them a
 * course promo code. initData loads pages of members by courseId, search text and page into
 * dataList, which the adapter draws. Row taps and the select-all row toggle isSelect on those same
 * entries. The confirm button joins the selected uids into one comma-separated string for
 * sendPromoCode. A single member can also arrive through an EventBus event tagged
 * "tag_assign_user", and is sent the code directly.
 */
package com.study.ansteroid.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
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
import com.study.entitylibrary.course.GroupMemberBody;
import com.study.entitylibrary.course.GroupMemberResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.MultiItemTypeAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.view.DeliverLine;
import com.study.viewlibrary.view.PullToRefreshView;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 选择用户
 */
public class GroupMembersActivity extends TitleBarActivity {

    private SearchView mSearchView;
    private LinearLayout mAssignUser;
    private RecyclerView mUserList;
    private PullToRefreshView mRefreshView;
    private CommonAdapter<GroupMemberBody> adapter;
    private ArrayList<GroupMemberBody> dataList;
    private TextView tvSure;
    private CheckBox mCbAll;
    private LinearLayout mLlSelectAll;
    private ImageView mImgNoUser;
    /**
     * Page number for the next request, starting at 1; header refresh, a new search and closing
     * the search reset it, and footer refresh raises it.
     */
    private int page = 1;
    /**
     * Current search filter, sent with every page request; empty means no filter.
     */
    private String mSearchText = "";
    private String courseId = "";
    /**
     * Only forwarded to GroupingActivity; member loading uses courseId.
     */
    private String groupId = "";
    /**
     * Reused by the confirm button to build the id list, and cleared at the start of each click.
     */
    private StringBuffer sb = new StringBuffer();
    private boolean isSelectAll = false;
    /**
     * Upper limit on selected members, enforced by the item click and select-all handlers.
     */
    private int MOST_PEOPLE = 50;
    /**
     * Promo code type from the "type" extra, default 1; it is passed with money to both
     * GroupingActivity and the send request.
     */
    private int type;
    private String money;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_select_user;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        courseId = getIntent().getStringExtra("courseId");
        groupId = getIntent().getStringExtra("group_id");
        type = getIntent().getIntExtra("type", 1);
        money = getIntent().getStringExtra("money");
        setAppTitlebarTitle("选择用户");
        // initView must come first, because it creates dataList and the adapter that initData's
        // callback fills.
        initView();
        initData();
    }

    private void initView() {
        mSearchView = (SearchView) findViewById(R.id.search_view);
        mAssignUser = (LinearLayout) findViewById(R.id.assign_user);
        mUserList = (RecyclerView) findViewById(R.id.user_list);
        mRefreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
        tvSure = (TextView) findViewById(R.id.tv_sure);
        mCbAll = (CheckBox) findViewById(R.id.cb_select_all);
        // The select-all box starts unchecked to match an empty, unselected list.
        mCbAll.setChecked(false);
        mLlSelectAll = (LinearLayout) findViewById(R.id.ll_select_all);
        mImgNoUser = (ImageView) findViewById(R.id.img_no_user);
        mUserList.setLayoutManager(new LinearLayoutManager(this));
        mUserList.addItemDecoration(new DeliverLine(1, 1, R.color.color_bg));
        dataList = new ArrayList<>();
        setAdapter();
        setListener();
    }


    private void setListener() {
        // Collects the uids of selected rows in list order; for example, uids 7 and 9 give "7,9,"
        // before the trailing comma is removed.
        tvSure.setOnClickListener(view -> {
            sb.setLength(0);
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).isSelect) {
                    sb.append(dataList.get(i).uid).append(",");
                }
            }
            // With nothing selected, a toast asks the user to pick someone and no request is made.
            if (dataList == null || dataList.size() <= 0 || sb.length() <= 0) {
                ToastUtils.showShortSafe("请选择用户");
            } else {
                // Drops the last comma, so "7,9," becomes "7,9".
                sb = sb.deleteCharAt(sb.length() - 1);
                sendPromoCode(sb.toString());
            }
        });

        mLlSelectAll.setOnClickListener(view -> {
            // Checking select-all adds rows in list order until the total reaches MOST_PEOPLE.
            // With 10 already selected and 100 rows loaded, the next 40 unselected rows are
            // selected and the rest stay as they are.
            if (!mCbAll.isChecked()) {
                mCbAll.setChecked(true);
                // Rows already selected count toward the limit.
                int num = 0;
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).isSelect) {
                        num++;
                    }
                }
                int addedCount = 0;
                for (int i = 0; i < dataList.size(); i++) {
                    if (!dataList.get(i).isSelect) {
                        dataList.get(i).isSelect = true;
                        addedCount++;
                        if (addedCount + num == MOST_PEOPLE) {
                            break;
                        }
                    }
                }
                isSelectAll = true;
            } else {
                // Unchecking clears every loaded row, including ones chosen by hand.
                mCbAll.setChecked(false);
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).isSelect = false;
                }
                isSelectAll = false;
            }
            // One refresh redraws every row's checkbox from isSelect.
            adapter.notifyDataSetChanged();
        });
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A new search starts again from page 1.
                mSearchText = query;
                page = 1;
                initData();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to SearchView; members are only reloaded on
                // submit.
                return false;
            }
        });

        // Shows the search field expanded from the start, then takes focus away so it is not
        // active on entry.
        mSearchView.onActionViewExpanded();
        mSearchView.clearFocus();
        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing drops the filter and reloads the full list from page 1; returning false
                // keeps SearchView's default close handling.
                mSearchText = "";
                page = 1;
                initData();
                return false;
            }
        });
        mSearchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
            }
        });
        mAssignUser.setOnClickListener(view -> {
            // Opens GroupingActivity with the same group, course, type and money.
            startActivity(new Intent(GroupMembersActivity.this, GroupingActivity.class)
                    .putExtra("group_id", groupId)
                    .putExtra("courseId", courseId)
                    .putExtra("type", type)
                    .putExtra("money", money));
        });
    }

    @Subscriber(tag = "tag_assign_user")
    public void selectUserBack(CheckUserInfoResponse.DataBean dataBean) {
        sendPromoCode(dataBean.memberId);
    }

    private void sendPromoCode(String memberId) {
        showWaitDialog("正在发送");
        // The second argument is sent as an empty string; memberId is either one id or the
        // comma-separated list from the confirm button.
        CommunityApi.newSendCoursePromoCode(courseId, "", memberId, type, money, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                hideWaitDialog();
                ToastUtils.showShortSafe("发送成功");
                // Posts true under "tag_send_code_success" so subscribers to that tag can react,
                // then closes this screen through finishAfterOneSecond.
                EventBus.getDefault().post(true, "tag_send_code_success");
                finishAfterOneSecond();
            }

            @Override
            public void onError(int code, String message) {
                hideWaitDialog();
                ToastUtils.showShortSafe(message);
            }
        });
    }

    private void setAdapter() {
        adapter = new CommonAdapter<GroupMemberBody>(this, R.layout.item_user_list, dataList) {

            @Override
            protected void convert(ViewHolder holder, GroupMemberBody groupMemberBody, int position) {
                StringBuilder nickName = new StringBuilder();
                nickName.append(groupMemberBody.nickname);
                // Appends the remark in parentheses when one is present: nickname "abc" with
                // remark "x" shows "abc(x)".
                nickName.append((StringUtil.isEmpty(groupMemberBody.userRemarks) ? "" : "(" + groupMemberBody.userRemarks + ")"));
                holder.setText(R.id.user_nickname, nickName.toString());
                CheckBox checkBox = holder.getView(R.id.cb_select);
                checkBox.setChecked(groupMemberBody.isSelect);
                GlideImageHelper.loadCycleImage(GroupMembersActivity.this, groupMemberBody.avater, (ImageView) holder.getView(R.id.user_icon));
                // The code-count badge is hidden when codeCount is empty or "0", and shows the raw
                // string otherwise.
                if (StringUtil.isEmpty(groupMemberBody.codeCount) || groupMemberBody.codeCount.equals("0")) {
                    holder.setVisible(R.id.ll_code_count, false);
                } else {
                    holder.setVisible(R.id.ll_code_count, true);
                    holder.setText(R.id.tv_codee_count, groupMemberBody.codeCount);
                }
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // num counts selected rows only when the tapped row is about to be selected; a
                // deselect leaves num at 0, so it is always allowed.
                int num = 0;
                if (!dataList.get(position).isSelect) {
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).isSelect) {
                            num++;
                        }
                    }
                }
                // With 49 selected, tapping an unselected row selects it as the 50th and checks
                // select-all. With 50 selected, a further tap is refused with a toast naming the
                // limit.
                if (num < MOST_PEOPLE) {
                    dataList.get(position).isSelect = !dataList.get(position).isSelect;
                    adapter.notifyDataSetChanged();
                    // Any toggle below the limit, including a deselect, leaves select-all
                    // unchecked.
                    if (num + 1 == MOST_PEOPLE) {
                        mCbAll.setChecked(true);
                    } else {
                        mCbAll.setChecked(false);
                    }
                } else {
                    ToastUtils.showShortSafe("最多选择" + MOST_PEOPLE + "个");
                    mCbAll.setChecked(true);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Pull-down reloads from page 1, which replaces the list in onSuccess.
        mRefreshView.setOnHeaderRefreshListener(view -> {
            page = 1;
            initData();
        });
        mRefreshView.setOnFooterRefreshListener(view -> {
            // The page is raised before the request and is rolled back on error, so a failed
            // load asks for that page again next time.
            page++;
            initData();
        });
        mUserList.setAdapter(adapter);
    }

    private void initData() {
        showWaitDialog();
        CommunityApi.getGroupUsers(courseId, mSearchText, page, new BaseCallback<GroupMemberResponse>() {
            @Override
            public void onSuccess(GroupMemberResponse response) {
                // A null data or list counts as no data; for later pages this just keeps what is
                // already loaded.
                if (response.data != null && response.data.list != null) {
                    // Page 1 replaces the list, and later pages append to it.
                    if (page == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(response.data.list);
                    adapter.notifyDataSetChanged();
                    mImgNoUser.setVisibility(View.GONE);
                    mRefreshView.setVisibility(View.VISIBLE);
                } else {
                    // The empty view is shown only when the first page has no data. A later
                    // successful load hides it again.
                    if (page == 1) {
                        mImgNoUser.setVisibility(View.VISIBLE);
                        mRefreshView.setVisibility(View.GONE);
                    }
                }
                mSearchView.clearFocus();
            }

            @Override
            public void onError(int code, String message) {
                // Page 1 is never decremented, so the counter stays at 1 or above.
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShortSafe(message);
            }

            @Override
            public void onFinish() {
                // Closes the wait dialog and ends both header and footer refresh, since either one
                // may have started this load.
                hideWaitDialog();
                mRefreshView.onHeaderRefreshComplete();
                mRefreshView.onFooterRefreshComplete();
            }
        });
    }
}
