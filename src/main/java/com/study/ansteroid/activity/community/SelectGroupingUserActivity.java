/*
 * Shows group users in a paged RecyclerView with checkboxes, and the integer intent extra "type"
 * picks the mode. Modes 1 and 3 work from a JSON user list passed in "data", mode 2 loads label
 * candidates to add, and mode 4 loads label members to delete. The title-bar button gathers
 * checked rows into the comma-joined memberId string sb. It then calls addLabelMember or
 * deleteLabelMember, or posts the selection over EventBus. The loaders share datas (the adapter's
 * backing list), page and isSerach, and initView must run before any loading because the callbacks
 * and mode-3 seeding use adapter.
 */
package com.study.ansteroid.activity.community;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.community.GroupingInsideUserResponse;
import com.study.entitylibrary.community.GroupingUserListResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.KeyBoardUtils;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.MultiItemTypeAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.view.PullToRefreshView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class SelectGroupingUserActivity extends TitleBarActivity {
    private PullToRefreshView mRefreshView;
    private RecyclerView mRecyclerView;
    private TextView mRightText;
    /**
     * Bound to datas, so every change to datas must be followed by a notify call on this adapter
     * to show up.
     */
    private CommonAdapter<GroupingUserListResponse.DataBean.ListBean> adapter;
    /**
     * Rows on screen; each loader appends one page, and a new search clears it first.
     */
    private List<GroupingUserListResponse.DataBean.ListBean> datas = new ArrayList<>();
    /**
     * Rebuilt on each finish click: it holds checked rows in modes 1, 2 and 4 and unchecked rows
     * in mode 3.
     */
    private List<GroupingUserListResponse.DataBean.ListBean> dataSelect = new ArrayList<>();
    private EditText mEtSearch;


    private String groupId;
    /**
     * One-based page number; load-more increments it before the request, and onError rolls it back
     * when above 1 so the same page is retried.
     */
    private int page = 1;
    /**
     * Mode from the intent, defaulting to 0, in which init loads nothing and the load-more and
     * search switches match no case.
     */
    private int type;
    private String gmlId;
    /**
     * Comma-separated memberIds built on the finish click; the trailing comma is removed before it
     * is used.
     */
    private StringBuffer sb = new StringBuffer();
    /**
     * Users parsed from the "data" extra; in mode 1 initData uses them to mark rows as already in
     * the group.
     */
    private List<GroupingInsideUserResponse.DataBean.ListBean> jsonList;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_select_grouping_user;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", 0);
        setAppTitlebarTitle("选择分组用户");
        groupId = getIntent().getStringExtra("group_id");
        gmlId = getIntent().getStringExtra("gml_id");
        initView();
        setListener();
        if (type == 1) {
            String data = getIntent().getStringExtra("data");
            if (!StringUtil.isEmpty(data)) {
                // The anonymous TypeToken subclass keeps the generic List element type for Gson;
                // this local "type" shadows the int field inside the block.
                Type type = new TypeToken<List<GroupingInsideUserResponse.DataBean.ListBean>>() {
                }.getType();
                jsonList = new Gson().fromJson(data, type);
            }
            // jsonList is assigned before the request so that onSuccess can match rows against it.
            initData();
        } else if (type == 2) {
            initAddData(gmlId, "");
        } else if (type == 3) {
            String data = getIntent().getStringExtra("data");
            if (!StringUtil.isEmpty(data)) {
                Type type = new TypeToken<List<GroupingInsideUserResponse.DataBean.ListBean>>() {
                }.getType();
                jsonList = new Gson().fromJson(data, type);
                // Mode 3 builds rows locally with no network call, with isSelected false so every
                // row stays toggleable; this relies on initView having already created adapter.
                for (int i = 0; i < jsonList.size(); i++) {
                    GroupingUserListResponse.DataBean.ListBean listBean=new GroupingUserListResponse.DataBean.ListBean();
                    listBean.memberId=jsonList.get(i).memberId;
                    listBean.memberAvater=jsonList.get(i).memberAvater;
                    listBean.memberNickname=jsonList.get(i).memberNickname;
                    listBean.userRemarks=jsonList.get(i).userRemarks;
                    listBean.isSelected = false;
                    datas.add(listBean);
                     adapter.notifyDataSetChanged();
                }
            }
        } else if (type == 4) {
            initDeleteData();
        }
    }

    private void initView() {
        mRefreshView = findViewById(R.id.pull_to_refresh);
        mRecyclerView = findViewById(R.id.user_list);
        mRightText = findViewById(R.id.right_text);
        mEtSearch = findViewById(R.id.et_search);
        mRightText.setText("完成");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Shows the nickname with the remark in parentheses, e.g. nickname "Ann" and remark "vip"
        // give "Ann(vip)", while an empty remark gives just "Ann".
        adapter = new CommonAdapter<GroupingUserListResponse.DataBean.ListBean>(this, R.layout.item_grouping_user_list, datas) {
            @Override
            protected void convert(ViewHolder holder, GroupingUserListResponse.DataBean.ListBean item, int position) {
                String userRemark = StringUtil.isEmpty(item.userRemarks) ? "" : "(" + item.userRemarks + ")";
                holder.setText(R.id.user_nickname, item.memberNickname + userRemark);
                GlideImageHelper.loadCycleImage(SelectGroupingUserActivity.this, item.memberAvater, (ImageView) holder.getView(R.id.user_icon));
                // isSelected marks users that are already in the group and cannot be toggled
                if (type != 2) {
                    // Outside mode 2 the disabled drawable needs both flags, so a row with
                    // isSelected true but isSelect false draws as a normal unchecked box.
                    if (item.isSelected && item.isSelect) {
                        ((CheckBox) holder.getView(R.id.user_select)).setButtonDrawable(R.drawable.app_checkbox_disable__selector);
                        ((CheckBox) holder.getView(R.id.user_select)).setChecked(item.isSelect);
                    } else {
                        ((CheckBox) holder.getView(R.id.user_select)).setButtonDrawable(R.drawable.app_checkbox_red_oval_selector);
                        ((CheckBox) holder.getView(R.id.user_select)).setChecked(item.isSelect);

                    }
                } else {
                    // In mode 2, rows with isLabel == 1 get both flags set during binding, so from
                    // their first bind they stay checked and the click listener ignores them.
                    if (item.isLabel == 1) {
                        ((CheckBox) holder.getView(R.id.user_select)).setButtonDrawable(R.drawable.app_checkbox_disable__selector);
                        item.isSelect = true;
                        item.isSelected = true;
                        ((CheckBox) holder.getView(R.id.user_select)).setChecked(item.isSelect);
                    } else {
                        ((CheckBox) holder.getView(R.id.user_select)).setButtonDrawable(R.drawable.app_checkbox_red_oval_selector);
                        ((CheckBox) holder.getView(R.id.user_select)).setChecked(item.isSelect);

                    }
                }
            }
        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Rows with isSelected set are locked; any other row flips isSelect, and only its
                // own position is rebound.
                if (!datas.get(position).isSelected) {
                    datas.get(position).isSelect = !datas.get(position).isSelect;
                    adapter.notifyItemChanged(position);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerView.setAdapter(adapter);
        // Only footer load-more is used; the header pull refresh is switched off.
        mRefreshView.setEnablePullTorefresh(false);
    }

    /**
     * Set after a search so that load-more continues the search query instead of the plain list;
     * nothing in this class sets it back to false.
     */
    private boolean isSerach = false;

    private void setListener() {
        mRightText.setOnClickListener(view -> {
            sb.setLength(0);
            dataSelect.clear();
            // In mode 2, locked rows (isSelected) are left out of sb but still go into dataSelect.
            // In mode 3, checked rows feed sb and unchecked rows feed dataSelect, e.g. A checked
            // and B unchecked give sb "A," and dataSelect [B].
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).isSelect) {
                    if (type == 2) {
                        if (!datas.get(i).isSelected) {
                            sb.append(datas.get(i).memberId).append(",");
                        }
                    } else {
                        sb.append(datas.get(i).memberId).append(",");
                    }
                    if (type != 3) {
                        dataSelect.add(datas.get(i));
                    }
                } else if (type == 3) {
                    dataSelect.add(datas.get(i));
                }
            }
            // Going on needs at least one id in sb; deleting the last character turns "12,15,"
            // into "12,15".
            if (datas != null && datas.size() > 0 && sb.length() > 0) {
                sb = sb.deleteCharAt(sb.length() - 1);
                if (type == 2) {
                    addLabelMember();
                } else if (type == 4) {
                    deleteLabelMember();
                } else {
                    // Modes other than 2 and 4 hand the selection back through the
                    // "select_grouping_user_list" event and close after a 500 ms delay.
                    EventBus.getDefault().post(dataSelect, "select_grouping_user_list");
                    finishDelay(500);
                }
            } else {
                // Reached when no row is checked, or in mode 2 when only locked rows are checked.
                ToastUtils.showShortSafe("请选择用户");
            }
        });
        // Load-more increments page and repeats whichever loader matches the mode and search
        // state. Mode 3 has no case, so only page changes. Mode 1 searches go through initAddData
        // with an empty label id, not initData.
        mRefreshView.setOnFooterRefreshListener(view -> {
            page++;
            if (isSerach) {
                switch (type) {
                    case 1:
                        initAddData("", mEtSearch.getText().toString().trim());

                        break;
                    case 2:
                    case 4:
                        initAddData(gmlId, mEtSearch.getText().toString().trim());
                        break;

                }
            } else {
                switch (type) {
                    case 1:
                        initData();
                        break;
                    case 2:
                        initAddData(gmlId, "");
                        break;
                    case 4:
                        initDeleteData();
                        break;
                }

            }
        });

        // Runs on the IME send action or the Enter key; mode 3 and empty text are ignored, and
        // returning false leaves the event unconsumed.
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                if (type != 3 && !StringUtil.isEmpty(mEtSearch.getText().toString())) {
                    // A new search restarts at page 1 and empties the list before the request, so
                    // its results do not mix with earlier rows.
                    page = 1;
                    datas.clear();
                    adapter.notifyDataSetChanged();
                    switch (type) {
                        case 1:
                            // Rows loaded by this search are not matched against jsonList, so none
                            // of them come back locked.
                            initAddData("", mEtSearch.getText().toString().trim());

                            break;
                        case 2:
                        case 4:
                            initAddData(gmlId, mEtSearch.getText().toString().trim());
                            break;

                    }
                    isSerach = true;
                    KeyBoardUtils.hintKeyBoard(this);
                }
            }
            return false;
        });
    }

    /**
     * Loads one page of the group's users by groupId. A non-empty page is appended, and load-more
     * is switched off when lastPage equals currentPage. An empty page appends nothing and leaves
     * load-more as it was.
     */
    private void initData() {
        CommunityApi.getGroupUserList(groupId, page, new BaseCallback<GroupingUserListResponse>() {
            @Override
            public void onSuccess(GroupingUserListResponse bean) {
                if (bean.data.list != null && bean.data.list.size() > 0) {
                    if (bean.data.lastPage == bean.data.currentPage) {
                        mRefreshView.setEnablePullLoadMoreDataStatus(false);
                    }
                    if (type == 1 && jsonList != null && jsonList.size() >= 0) {
                        // For each row, the first jsonList entry with the same memberId makes the
                        // row checked and locked.
                        for (int i = 0; i < bean.data.list.size(); i++) {
                            for (int j = 0; j < jsonList.size(); j++) {
                                if (bean.data.list.get(i).memberId == jsonList.get(j).memberId) {
                                    bean.data.list.get(i).isSelected = true;
                                    bean.data.list.get(i).isSelect = true;
                                    break;
                                }
                            }
                        }
                    }
                    datas.addAll(bean.data.list);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Rolling back keeps page pointing at the last page that loaded, so the next
                // load-more asks for the failed page again.
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShortSafe(errorMsg);
            }

            @Override
            public void onFinish() {
                mRefreshView.onFooterRefreshComplete();
                mRefreshView.onHeaderRefreshComplete();
            }
        });
    }


    /**
     * Loads one page of the current members of label gmlId; the paging rules match initData, with
     * no jsonList marking.
     */
    private void initDeleteData() {
        CommunityApi.getSelectLableUserList("" + gmlId, page, new BaseCallback<GroupingUserListResponse>() {
            @Override
            public void onSuccess(GroupingUserListResponse bean) {
                if (bean.data.list != null && bean.data.list.size() > 0) {
                    if (bean.data.lastPage == bean.data.currentPage) {
                        mRefreshView.setEnablePullLoadMoreDataStatus(false);
                    }
                    datas.addAll(bean.data.list);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShortSafe(errorMsg);
            }

            @Override
            public void onFinish() {
                mRefreshView.onFooterRefreshComplete();
                mRefreshView.onHeaderRefreshComplete();
            }
        });
    }

    /**
     * Loads one page of users for groupId and the given label id, filtered by nickname when one is
     * given. An empty result appends nothing and shows one of two toasts, depending on whether
     * nickname is empty.
     */
    private void initAddData(String groupLabelId, String nickname) {
        CommunityApi.getGroupLaber(groupId, groupLabelId, nickname, page, new BaseCallback<GroupingUserListResponse>() {
            @Override
            public void onSuccess(GroupingUserListResponse bean) {
                if (bean.data.list != null && bean.data.list.size() > 0) {
                    if (bean.data.lastPage == bean.data.currentPage) {
                        mRefreshView.setEnablePullLoadMoreDataStatus(false);
                    }
                    datas.addAll(bean.data.list);
                    adapter.notifyDataSetChanged();
                } else {
                    if (StringUtil.isEmpty(nickname)) {
                        ToastUtils.showShortSafe("没有该用户");
                    } else {
                        ToastUtils.showShortSafe("没有更多");
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShortSafe(errorMsg);
            }

            @Override
            public void onFinish() {
                mRefreshView.onFooterRefreshComplete();
                mRefreshView.onHeaderRefreshComplete();
            }
        });
    }

    /**
     * Sends the joined ids in sb to label gmlId within groupId. On success it posts two boolean
     * EventBus events so other screens can refresh, then closes. On error the screen stays open,
     * and the next finish click rebuilds sb.
     */
    private void addLabelMember() {
        CommunityApi.addLabelMember(gmlId, sb.toString(), groupId, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse bean) {
                ToastUtils.showShortSafe("添加成功");
                EventBus.getDefault().post(true, "add_or_edit_label_update");
                EventBus.getDefault().post(true, "edt_select_grouping_user_list");
                finish();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.showShortSafe(errorMsg);
            }

            @Override
            public void onFinish() {
                mRefreshView.onFooterRefreshComplete();
                mRefreshView.onHeaderRefreshComplete();
            }
        });
    }


    /**
     * Sends the joined ids in sb for removal from label gmlId. Success mirrors addLabelMember, but
     * this callback does not end the refresh indicators.
     */
    private void deleteLabelMember() {
        CommunityApi.deleteLabelMember(gmlId, sb.toString(), new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse bean) {
                ToastUtils.showShortSafe("删除成功");
                EventBus.getDefault().post(true, "add_or_edit_label_update");
                EventBus.getDefault().post(true, "edt_select_grouping_user_list");
                finish();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.showShortSafe(errorMsg);
            }
        });
    }


    @Override
    public int onCreateAppTitlebarCustomView() {
        return R.layout.title_bar_right_text;
    }
}
