/*
 * Shows a paged server list of knowledge labels for one group and lets the user pick at most five
 * of them, search by name, and add, rename or delete labels in another screen. init reads the
 * group id, knowledge id and any preselected labels from the intent, builds the views and loads
 * page 1. Each response from initData is merged into datas, and items whose labelId is already in
 * selectedDatas come back checked. Tapping a row toggles it in selectedDatas. The done button
 * either saves the chosen ids through edit, when a knowledge id was given, or posts selectedDatas
 * on the "select_know_label" EventBus tag and closes. update listens on "operation_know_label" so
 * that changes made in the add/edit screen show up in both lists.
 */
package com.study.ansteroid.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.community.KnowledgeLabelSelectResponse;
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
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class SelectKnowledgeLabelActivity extends TitleBarActivity {
    private LinearLayout mLlAdd;
    private PullToRefreshView mRefreshView;
    private RecyclerView mRecyclerView;
    String groupId;
    /**
     * 1-based page number sent with every request. A footer load raises it, a failed load lowers
     * it again, and both a new search and an added label set it back to 1.
     */
    private int page = 1;
    private TextView mRightText;
    private EditText mEtSearch;
    private CommonAdapter<KnowledgeLabelSelectResponse.DataBean.ListBean> adapter;
    private int MAX_SELECTED_LABELS = 5;
    /**
     * Set by a search so that the next page-1 response replaces datas instead of appending to it.
     * onSuccess clears the flag once it has done that.
     */
    private boolean isRefresh = false;//是否是筛选
    /**
     * Holds the last non-empty search text. Because empty input is ignored, clearing the search
     * box does not drop the filter.
     */
    private String searchName = "";

    /**
     * knoId and selectedDatas are read before the first load: initData sends knoId, and onSuccess
     * checks fetched items against selectedDatas. The "selected" extra is assigned only when
     * present, so otherwise the empty list stays.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("标签选择");
        groupId = getIntent().getStringExtra("group_id");
        knoId = getIntent().getStringExtra("know_id");
        if ((List<KnowledgeLabelSelectResponse.DataBean.ListBean>) getIntent().getSerializableExtra("selected") != null) {
            selectedDatas = (List<KnowledgeLabelSelectResponse.DataBean.ListBean>) getIntent().getSerializableExtra("selected");
        }
        initView();
        initData("");
    }

    /**
     * 初始化组件
     */
    private void initView() {
        mLlAdd = (LinearLayout) findViewById(R.id.ll_add);
        mRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.knowledge_list);
        mRightText = (TextView) findViewById(R.id.right_text);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        // Runs on the keyboard send action or an Enter key event. It resets paging and turns
        // load-more back on, because an earlier search may have reached its last page. It returns
        // false, so the event is not consumed.
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                if (!StringUtil.isEmpty(mEtSearch.getText().toString())) {
                    page = 1;
                    isRefresh = true;
                    searchName = mEtSearch.getText().toString();
                    mRefreshView.setEnablePullLoadMoreDataStatus(true);
                    initData(searchName);
                }
            }
            return false;
        });
        mRightText.setText("完成");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built over datas. The rest of the class changes datas and then calls
        // notifyDataSetChanged. Each row's checkbox only mirrors the item's isSelect flag.
        adapter = new CommonAdapter<KnowledgeLabelSelectResponse.DataBean.ListBean>(this, R.layout.item_select_knowledge_label, datas) {
            @Override
            protected void convert(ViewHolder holder, KnowledgeLabelSelectResponse.DataBean.ListBean o, int position) {
                holder.setText(R.id.tv_know_label, o.labelName);
                CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_select);
                checkBox.setChecked(o.isSelect);
                // The edit icon opens the add/edit screen with type 1 and the label id passed as a
                // string. The add button uses type 0 and no id.
                holder.setOnClickListener(R.id.img_edit, view -> {
                    startActivity(new Intent(SelectKnowledgeLabelActivity.this, AddOrEditKnowLabelActivity.class)
                            .putExtra("group_id", groupId).putExtra("labelId", o.labelId + "")
                            .putExtra("labelName", o.labelName).putExtra("type", 1));
                });
            }
        };
        mRecyclerView.addItemDecoration(new DeliverLine(1, 1, R.color.color_eee));
        mRecyclerView.setAdapter(adapter);
        setListener();
    }

    /**
     * 设置监听
     */
    private void setListener() {
        mLlAdd.setOnClickListener(view -> startActivity(new Intent(this, AddOrEditKnowLabelActivity.class).putExtra("group_id", groupId).putExtra("type", 0)));
        mRefreshView.setOnFooterRefreshListener(view -> {
            // Paging keeps the last submitted search text, so loading more after a search fetches
            // filtered results.
            page++;
            initData(searchName);
        });
        // Pull-down refresh is turned off, so only the footer load fetches more.
        mRefreshView.setEnablePullTorefresh(false);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // temp is local and only becomes MAX_SELECTED_LABELS + 1 when a new pick is refused
                // because the limit is reached; every other path leaves it 0, so the item is
                // toggled.
                int temp = 0;
                // Deselecting removes the first selected entry with the same labelId. Matching is
                // by id because items from the intent and items fetched from the server are
                // separate objects.
                if (datas.get(position).isSelect) {
                    for (int i = 0; i < selectedDatas.size(); i++) {
                        if (selectedDatas.get(i).labelId == datas.get(position).labelId) {
                            selectedDatas.remove(i);
                            break;
                        }
                    }
                } else {
                    // At most MAX_SELECTED_LABELS (5) labels can be selected. A sixth pick shows the toast
                    // and leaves both lists unchanged.
                    if (selectedDatas.size() < MAX_SELECTED_LABELS) {
                        selectedDatas.add(datas.get(position));
                    } else {
                        temp = MAX_SELECTED_LABELS + 1;
                    }
                }
                // With temp at 0, the item's flag flips. With temp at 6, which only happens when a
                // new pick hits the limit, the toast is shown instead.
                if (temp < MAX_SELECTED_LABELS) {
                    datas.get(position).isSelect = !datas.get(position).isSelect;
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShortSafe("最多选择" + MAX_SELECTED_LABELS + "个");
                    return;
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // With labels 3 and 7 selected, sb becomes "3,7,". setLength(0) first stops repeated
        // presses from piling up ids. A non-empty knoId saves through edit, and edit closes the
        // screen only on success. Otherwise the selection is posted and the screen closes at once.
        mRightText.setOnClickListener(view -> {
            if (selectedDatas.size() <= 0) {
                ToastUtils.showShortSafe("至少选择一项");
            } else {
                sb.setLength(0);
                for (int i = 0; i < selectedDatas.size(); i++) {
                    sb.append(selectedDatas.get(i).labelId).append(",");
                }
                if (!StringUtil.isEmpty(knoId)) {
                    edit();
                } else {
                    EventBus.getDefault().post(selectedDatas, "select_know_label");
                    finish();
                }
            }
        });
    }

    /**
     * Built by the done button and trimmed by edit, so edit must only run after the button has
     * filled it.
     */
    private StringBuffer sb = new StringBuffer();

    private List<KnowledgeLabelSelectResponse.DataBean.ListBean> datas = new ArrayList<>();
    private String knoId;
    /**
     * Kept in the order the labels were picked. This list is what gets posted.
     */
    private List<KnowledgeLabelSelectResponse.DataBean.ListBean> selectedDatas = new ArrayList<>();//已经选择的项目
    private List<KnowledgeLabelSelectResponse.DataBean.ListBean> selectedList = new ArrayList<>();

    /**
     * 获取知识标签列表
     */
    private void initData(String labelName) {
        // The page sent is the page field, not an argument, so callers set page before calling.
        CommunityApi.getKnowSelectList(groupId, knoId, labelName, page, new BaseCallback<KnowledgeLabelSelectResponse>() {
            @Override
            public void onSuccess(KnowledgeLabelSelectResponse response) {
                // When the last page is reached, loading more is turned off. A new search turns it
                // back on before its request.
                if (response.data.currentPage == response.data.lastPage) {
                    mRefreshView.setEnablePullLoadMoreDataStatus(false);
                }
                // A page-1 reload for an added label does not clear datas, because isRefresh is
                // false on that path.
                if (page == 1 && isRefresh) {
                    datas.clear();
                    isRefresh = false;
                }
                if (response.data.list != null && response.data.list.size() > 0) {
                    // Restores checkmarks for labels picked on earlier pages, earlier searches or
                    // passed in through the intent.
                    if (selectedDatas != null && selectedDatas.size() > 0) {
                        for (int j = 0; j < response.data.list.size(); j++) {
                            for (int i = 0; i < selectedDatas.size(); i++) {
                                if (selectedDatas.get(i).labelId == response.data.list.get(j).labelId) {
                                    response.data.list.get(j).isSelect = true;
                                }
                            }
                        }
                    }
                    // For an added label, only the first item of the reloaded page 1 is inserted
                    // at the top. page is then put back to savedPage.
                    if (isAdd) {
                        datas.add(0, response.data.list.get(0));
                        page = savedPage;
                        isAdd = false;
                    } else {
                        datas.addAll(response.data.list);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Undoes the footer increment so the next load asks for the same page again. page
                // never drops below 1 here.
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShortSafe(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends both loading indicators, even though pull-down refresh is disabled.
                mRefreshView.onFooterRefreshComplete();
                mRefreshView.onHeaderRefreshComplete();
            }
        });
    }

    /**
     * 修改知识库标签
     */
    public void edit() {
        // deleteCharAt removes the trailing comma, so "3,7," becomes "3,7". The done button only
        // calls this when at least one label is selected, so sb is never empty here. On error the
        // screen stays open, and a new press rebuilds sb.
        CommunityApi.editKnowledgeLabel(groupId, knoId, sb.deleteCharAt(sb.length() - 1).toString(), new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                EventBus.getDefault().post(selectedDatas, "select_know_label");
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShortSafe(msg);
            }
        });
    }

    /**
     * isAdd and savedPage tie update to the next initData response: update saves the page and sets
     * the flag, and onSuccess restores the page and clears the flag.
     */
    private boolean isAdd = false;//是否添加标签
    private int savedPage = 0;

    /**
     * id < 0 means a label was added, id > 0 with a name means a rename, id > 0 with an empty name
     * means a delete, and id 0 does nothing. A rename or delete only takes effect if the label is
     * loaded in datas. The selected copy is updated separately because it may be a different
     * object. After any id > 0 event, selectedDatas is posted again.
     */
    @Subscriber(tag = "operation_know_label")
    public void update(BeanUpdate bean) {
        if (bean.id < 0) {//添加标签
            // A newly added label is fetched by reloading page 1 with isAdd set. The current page
            // is saved in savedPage so onSuccess can restore it afterwards, and the next footer load
            // continues from where the list left off.
            savedPage = page;
            page = 1;
            isAdd = true;
            initData("");
        }
        if (bean.id > 0) {
            if (!StringUtil.isEmpty(bean.name)) {//修改
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).labelId == bean.id) {
                        for (int j = 0; j < selectedDatas.size(); j++) {
                            if (selectedDatas.get(j).labelId == bean.id) {
                                selectedDatas.get(j).labelName = bean.name;
                                break;
                            }
                        }
                        datas.get(i).labelName = bean.name;
                        break;
                    }
                }
            } else {//删除
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).labelId == bean.id) {
                        for (int j = 0; j < selectedDatas.size(); j++) {
                            if (selectedDatas.get(j).labelId == bean.id) {
                                selectedDatas.remove(j);
                                break;
                            }
                        }
                        datas.remove(i);
                        break;
                    }
                }
            }
            EventBus.getDefault().post(selectedDatas, "select_know_label");
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Event payload for update. The sign of id and whether name is empty choose the action.
     */
    public static class BeanUpdate {
        public int id;
        public String name;

        public BeanUpdate(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    @Override

    public int getContentViewResId() {
        return R.layout.activity_select_knowledge_label;
    }

    /**
     * Custom title bar layout for this screen.
     */
    @Override
    public int onCreateAppTitlebarCustomView() {
        return R.layout.title_bar_right_text;
    }
}
