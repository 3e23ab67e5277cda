/*
 * Lists courses with their question count and deadline, marks each as still open or closed, and
 * opens the quiz screen for a tapped course. Pages load one at a time through a footer pull and
 * are appended to the shared list. An event tagged "knowledge_answer_modify" removes a row by its
 * position.
 */
package com.study.ansteroid.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.mine.MyKnowledgeQuizActivity;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.apilibrary.CourseApi;
import com.study.entitylibrary.course.MyAnswerResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.fragment.BaseFragment;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.view.DeliverLine;
import com.study.viewlibrary.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class MyAnswerFragment extends BaseFragment {

    private RecyclerView mRvAnswerList;
    private PullToRefreshView mRefreshView;
    /**
     * The adapter is built on this list, so every change is made here and then signalled to the
     * adapter.
     */
    private List<MyAnswerResponse.DataBean.ListBean> datas = new ArrayList<>();
    private CommonAdapter<MyAnswerResponse.DataBean.ListBean> adapter;
    /**
     * One-based page number; raised before each footer load and lowered again if that request
     * fails.
     */
    private int page = 1;
    private ImageView mImgNoContent;

    public static MyAnswerFragment getInstance(int type) {
        MyAnswerFragment fragment = new MyAnswerFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        fragment.setArguments(b);
        return fragment;
    }



    @Override
    protected void onMBaseCreateView(Bundle savedInstanceState) {
        super.onMBaseCreateView(savedInstanceState);
        setContentView(R.layout.fragment_my_answer);
        initView();
        initData();

    }

    private void initView() {
        mRefreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
        mRvAnswerList = (RecyclerView) findViewById(R.id.recycler_view_knowledge_quiz_list);


        // Incrementing first and rolling back in onError keeps page pointing at the last page that
        // loaded.
        mRefreshView.setOnFooterRefreshListener(view -> {
            page++;
            initData();
        });
        // Pull-down refresh is off, so nothing in this screen reloads the list from page 1.
        mRefreshView.setEnablePullTorefresh(false);

        mImgNoContent = (ImageView) findViewById(R.id.img_no_content);


        adapter = new CommonAdapter<MyAnswerResponse.DataBean.ListBean>(getActivity(), R.layout.item_my_answer_course, datas) {

            @Override
            protected void convert(ViewHolder holder, MyAnswerResponse.DataBean.ListBean listBean, int position) {
                GlideImageHelper.loadRoundImage(getActivity(), listBean.courseCover, (ImageView) holder.getView(R.id.img_course));
                holder.setText(R.id.tv_course_name, listBean.courseName);
                holder.setText(R.id.tv_question_num, "问题数量: " + listBean.commentCount);
                // Every "-" in the deadline text becomes "/" before "截止" is appended.
                holder.setText(R.id.tv_end_time, listBean.lastCourseTime.replace("-", "/") + "截止");
                // An hour value of exactly 0 marks the course closed and disables the status view;
                // any other value shows it as still answering.
                if (listBean.hour == 0) {
                    holder.setText(R.id.tv_status, "已截止");
                    holder.getView(R.id.tv_status).setEnabled(false);
                } else {
                    holder.setText(R.id.tv_status, "回答中");
                    holder.getView(R.id.tv_status).setEnabled(true);
                }
                holder.itemView.setOnClickListener(v -> getActivity().startActivity(new Intent(getActivity(), MyKnowledgeQuizActivity.class)
                        .putExtra("courseId", listBean.courseId + "")
                        .putExtra("courseName", listBean.courseName)));
            }
        };
        mRvAnswerList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvAnswerList.addItemDecoration(new DeliverLine(1, 1, R.color.color_eee));
        mRvAnswerList.setAdapter(adapter);
    }

    private void initData() {
        CourseApi.mineCourseAskQuestionList(page, new BaseCallback<MyAnswerResponse>() {
            @Override
            public void onSuccess(MyAnswerResponse response) {
                // Only an empty first page shows the no-content image; an empty later page just
                // ends paging.
                if (page ==1 && response.data.list.size()<=0) {
                    mImgNoContent.setVisibility(View.VISIBLE);
                    mRefreshView.setVisibility(View.VISIBLE);
                }

                // An empty page turns off load-more, so further footer pulls stop requesting new
                // pages.
                if (response.data.list.size() > 0) {
                    datas.addAll(response.data.list);
                    adapter.notifyDataSetChanged();
                }else {
                    mRefreshView.setEnablePullLoadMoreDataStatus(false);
                }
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
                super.onFinish();
                // Ends the footer loading state once the request is done, whatever its outcome.
                mRefreshView.onFooterRefreshComplete();
            }
        });
    }

    /**
     * Receives a row position posted with this tag and drops that row, so pos must be a valid
     * index into datas. Removing position 2 from 5 rows leaves 4, and the rows after it are
     * re-bound so their positions match the list again.
     */
    @Subscriber(tag = "knowledge_answer_modify")
    public void update(int pos){
        datas.remove(pos);
        adapter.notifyItemRemoved(pos);
        adapter.notifyItemRangeChanged(pos, datas.size() - 1);
    }

}
