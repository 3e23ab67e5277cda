/*
 * Lists the user's groups, either the ones they manage (type 2) or the ones they joined (type 1),
 * each with a nested list of its topics. A header pull resets the page to 1 and reloads, and a
 * footer pull asks for the next page. Both go through initData, which clears the list on a
 * successful first page and otherwise appends. Tapping a topic opens a RongIM group conversation
 * for that topic, and tapping a group row opens the community detail screen. onFinish ends both
 * refresh indicators and the wait dialog, whichever one started the request.
 */
package com.study.ansteroid.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.community.CommunityDetailNewActivity;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.apilibrary.MineApi;
import com.study.entitylibrary.mine.MyTopicListResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.fragment.BaseFragment;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.view.ListViewInScrollView;
import com.study.viewlibrary.view.PullToRefreshView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class TopicFragment extends BaseFragment {

    private RecyclerView mTopicList;
    private PullToRefreshView mPullRefresh;
    private CommonAdapter<MyTopicListResponse.DataBean.GroupListBean> adapter;
    private List<MyTopicListResponse.DataBean.GroupListBean> datas = new ArrayList<>();
    private LinearLayout mLlNoData;
    private int page = 1;
    /**
     * Sent with every list request. In enterTopic, 2 also means the user is the group's creator.
     */
    int type = 2;//默认获取管理的类型 1为我参加

    public static TopicFragment getInstance(int type) {
        TopicFragment fragment = new TopicFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void onMBaseCreateView(Bundle savedInstanceState) {
        super.onMBaseCreateView(savedInstanceState);
        setContentView(R.layout.fragment_topic);
        // A missing "type" key falls back to 2, the managed list.
        type = getArguments().getInt("type", 2);
        initView();
        // The wait dialog is shown only before this first load, but onFinish hides it after every
        // request.
        showWaitDialog();
        initData();
    }

    private void initView() {
        mTopicList = findViewById(R.id.topic_list);
        mPullRefresh = findViewById(R.id.pull_refresh);
        mLlNoData = findViewById(R.id.ll_no_data);
        mPullRefresh.setOnFooterRefreshListener(this::onFooterRefresh);
        mPullRefresh.setOnHeaderRefreshListener(this::onHeaderRefresh);
        mTopicList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // One row per group. Its topics go into a ListViewInScrollView inside the row.
        adapter = new CommonAdapter<MyTopicListResponse.DataBean.GroupListBean>(getActivity(), R.layout.item_community_list, datas) {
            @Override
            protected void convert(ViewHolder holder, MyTopicListResponse.DataBean.GroupListBean model, int position) {
                ListViewInScrollView view = holder.getView(R.id.lv_course_list);
                holder.setText(R.id.tv_community_name, model.groupName);
                // The top dashed separator is hidden for the first group only.
                if (position == 0) {
                    holder.setVisible(R.id.dash_top, false);
                }
                // A new list adapter over model.topicList is created on every bind, so the nested
                // rows always show the current group's topics.
                view.setAdapter(new com.study.viewlibrary.apdapter.listview.CommonAdapter<MyTopicListResponse.DataBean.GroupListBean.TopicListBean>(getActivity(), R.layout.item_topic_list, model.topicList) {
                    @Override
                    protected void convert(com.study.viewlibrary.apdapter.listview.ViewHolder holder, MyTopicListResponse.DataBean.GroupListBean.TopicListBean topicModel, int position1) {
                        GlideImageHelper.loadRoundImage(TopicFragment.this, topicModel.topicImg, (ImageView) holder.getView(R.id.iv_topic_img));
                        holder.setText(R.id.tv_topic_title, topicModel.topicTitle);
                        holder.setText(R.id.add_number, topicModel.topicPeople);
                        holder.setText(R.id.topic_introduction, topicModel.topicContent);
                        holder.setOnClickListener(R.id.topic_item, v -> {
                            enterTopic(topicModel);
                        });
                    }
                });
                // Tapping the group row, as opposed to one of its topics, opens the group's detail
                // screen with its group_id.
                holder.setOnClickListener(R.id.list_item, v -> startActivity(new Intent(getActivity(), CommunityDetailNewActivity.class)
                        .putExtra("group_id", model.groupId)
                ));
            }
        };
        mTopicList.setAdapter(adapter);
    }

    private void enterTopic(MyTopicListResponse.DataBean.GroupListBean.TopicListBean topicModel) {
        // With no RongIM instance, the tap does nothing.
        if (RongIM.getInstance() != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isCreate", type == 2 ); //群主为2 ，参与为1
            bundle.putString("group_id", topicModel.groupId);
            bundle.putString("topic_id", topicModel.topicId);
            bundle.putString("group_path", topicModel.topicImg);
            // The conversation target is the topic id, not the group id. The group id, the creator
            // flag and the image travel in the bundle.
            RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.GROUP, topicModel.topicId, topicModel.topicTitle, bundle);
        }
    }

    private void onHeaderRefresh(PullToRefreshView view) {
        // Only page is reset here. The old items stay on screen until a successful response clears
        // them in initData.
        page = 1;
        initData();
    }

    /**
     * 获取话题列表
     */
    private void initData() {
        MineApi.getTopicList(page, type, new BaseCallback<MyTopicListResponse>() {


            @Override
            public void onSuccess(MyTopicListResponse response) {
                // A null data or groupList on the first page is treated the same as an empty first
                // page.
                if (response.data != null && response.data.groupList != null) {
                    if (page == 1) {
                        // Clearing happens only after a successful page-1 response, so a failed
                        // refresh leaves the old list in place.
                        datas.clear();
                    }
                    if (response.data.groupList.size() > 0) {
                        datas.addAll(response.data.groupList);
                        adapter.notifyDataSetChanged();
                    } else if (page == 1) {  //初始化无数据
                        mLlNoData.setVisibility(View.VISIBLE);
                        mPullRefresh.setVisibility(View.GONE);
                    }
                } else if (page == 1) {  //初始化无数据
                    mLlNoData.setVisibility(View.VISIBLE);
                    mPullRefresh.setVisibility(View.GONE);
                }
            }


            @Override
            public void onError(int code, String msg) {
                // Only later pages are rolled back, so a failed page 2 is requested again on the
                // next footer pull.
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShortSafe(msg);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
                // Both indicators are ended on every finish because the callback does not know
                // whether a header or a footer pull started it.
                mPullRefresh.onFooterRefreshComplete();
                mPullRefresh.onHeaderRefreshComplete();
            }
        });
    }

    /**
     * Public and bound in initView as the footer listener through a method reference.
     */
    public void onFooterRefresh(PullToRefreshView view) {
        // The page advances before the request and is rolled back on error, so the next pull
        // retries the failed page.
        page++;
        initData();
    }
}
