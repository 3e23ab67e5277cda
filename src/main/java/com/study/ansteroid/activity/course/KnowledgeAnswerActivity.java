/*
 * Shows a course's question-and-answer list by paging through a remote list call and rendering
 * each question with its images, nested replies, reply voice clips and reply images. init reads
 * the course id, builds the views and adapter, then fetches the current page. Each footer pull
 * raises page and fetches again, and setData merges results into the shared datas list that the
 * adapter renders. The latest response fills the header and sets the role flag that the ask button
 * reads. An event subscriber reloads page 1 to put a new item at the top, and collection toggles a
 * like and then rebinds that row.
 */
package com.study.ansteroid.activity.course;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.mine.MyKnowledgeQuizActivity;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.ansteroid.helper.ImageBrowse;
import com.study.ansteroid.helper.PlayVoice;
import com.study.apilibrary.CourseApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.course.CourseAskListResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.AppLogger;
import com.study.utilslibrary.SizeUtils;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.picturebrowsing.bean.ImageInfo;
import com.study.viewlibrary.view.DeliverLine;
import com.study.viewlibrary.view.GridViewInScrollView;
import com.study.viewlibrary.view.ListViewInScrollView;
import com.study.viewlibrary.view.ProcessImageView;
import com.study.viewlibrary.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class KnowledgeAnswerActivity extends TitleBarActivity {
    private ImageView mImgCourse;
    private TextView mTvCourse;
    private TextView mTvHour;
    private TextView mTvAskAndAnswerNum;
    private PullToRefreshView mRefreshView;
    private RecyclerView mRvAnswerList;
    private ImageView mImgNoContent;
    /**
     * Wraps the same datas list instance, so setData and collection change datas and then call a
     * notify method for the rows to redraw.
     */
    private CommonAdapter<CourseAskListResponse.DataBean.ListBean> adapter;
    /**
     * One-based page to request next. The footer listener raises it, onError lowers it again when
     * above 1, and update forces it to 1 while saving the old value in tempPage.
     */
    private int page = 1;
    /**
     * Holds every loaded page in order. Row binding and every click handler index into it by
     * adapter position, so its order must match what the adapter shows.
     */
    List<CourseAskListResponse.DataBean.ListBean> datas = new ArrayList<>();
    private String courseId;
    private ImageView mImgAsk;
    /**
     * Set by update; when true, setData prepends the first item of page 1 instead of appending the
     * page, then clears the flag.
     */
    private boolean isRefresh = false;
    /**
     * Page number saved by update before page is reset to 1, so later footer loads continue from
     * where the list was.
     */
    private int tempPage;
    /**
     * Latest list response. The ask button reads course details from it and does nothing while it
     * is still null before the first successful load.
     */
    private CourseAskListResponse response;
    private boolean isLecturer = false;
    PlayVoice playVoice;

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_knowledge_answer;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("知识答疑");
        // No null check here, so a missing extra sends null to the list call and to any screen the
        // ask button opens.
        courseId = getIntent().getStringExtra("courseId");
        initView();
        initData();
    }

    private void initView() {
        mImgCourse = findViewById(R.id.img_course);
        mTvCourse = findViewById(R.id.tv_course_name);
        mTvHour = findViewById(R.id.tv_hour);
        mTvAskAndAnswerNum = findViewById(R.id.tv_ask_and_answer_num);
        mRefreshView = findViewById(R.id.pull_to_refresh);
        mRvAnswerList = findViewById(R.id.answer_list);
        mImgNoContent = findViewById(R.id.img_no_content);
        mImgAsk = findViewById(R.id.img_ask);
        playVoice = PlayVoice.getInstance(this, () -> {
        });
        // Lecturers open the quiz screen with only the id and name. Everyone else opens the ask
        // screen with the cover, hour and upload time as well. Both branches need a loaded
        // response.
        mImgAsk.setOnClickListener(v -> {
            // 如果是讲师
            if (isLecturer) {
                if (response != null) {
                    startActivity(new Intent(KnowledgeAnswerActivity.this, MyKnowledgeQuizActivity.class)
                            .putExtra("courseId", courseId).putExtra("courseName", response.data.detail.courseName));
                }
            } else {
                if (response != null) {
                    startActivity(new Intent(KnowledgeAnswerActivity.this, CourseAskActivity.class)
                            .putExtra("courseId", courseId).putExtra("name", response.data.detail.courseName)
                            .putExtra("url", response.data.detail.courseCover).putExtra("hour", response.data.detail.hour)
                            .putExtra("uptime", response.data.detail.courseUptime));
                }
            }

        });
        // Only footer load-more is active; the list is never reloaded by pulling down.
        mRefreshView.setEnablePullTorefresh(false);
        // The page number rises before the fetch; if the fetch fails, onError rolls it back so the
        // next pull asks for the same page again.
        mRefreshView.setOnFooterRefreshListener(view -> {
            page++;
            initData();
        });
        adapter = new CommonAdapter<CourseAskListResponse.DataBean.ListBean>(this, R.layout.item_course_ask, datas) {
            @Override
            protected void convert(ViewHolder holder, CourseAskListResponse.DataBean.ListBean dataBeans, int position) {
                GlideImageHelper.loadCycleImage(KnowledgeAnswerActivity.this, dataBeans.memberAvater, (ImageView) holder.getView(R.id.img_user));
                holder.setText(R.id.tv_name, dataBeans.memberNickname);
                holder.setText(R.id.tv_collection_num, dataBeans.commentPraise + "");
                holder.setText(R.id.tv_ask_or_answer_text, dataBeans.commentContent);
                holder.setVisible(R.id.img_operation, true);
                holder.setVisible(R.id.tv_collection_num, true);
                // A commentIsPraise value of 1 marks the row as liked. The selected state picks
                // the icon, and the same test is passed on so collection knows which way to
                // toggle.
                holder.getView(R.id.img_operation).setSelected(dataBeans.commentIsPraise == 1);
                holder.setOnClickListener(R.id.img_operation, v -> collection(position, dataBeans.commentIsPraise == 1));
                GridViewInScrollView gridViewInScrollView = holder.getView(R.id.gv_ask_picture);
                // An empty image list hides the grid. A recycled row keeps no grid from an earlier
                // item because visibility and adapter are set on every bind.
                if (datas.get(position).imgList.size() > 0) {
                    gridViewInScrollView.setVisibility(View.VISIBLE);
                    List<CourseAskListResponse.DataBean.ListBean.ImgListBean> imgList = datas.get(position).imgList;
                    gridViewInScrollView.setAdapter(new com.study.viewlibrary.apdapter.listview.CommonAdapter<CourseAskListResponse.DataBean.ListBean.ImgListBean>(KnowledgeAnswerActivity.this, R.layout.item_course_ask_pic, imgList) {
                        @Override
                        protected void convert(com.study.viewlibrary.apdapter.listview.ViewHolder holder1, CourseAskListResponse.DataBean.ListBean.ImgListBean imgListBean, int position1) {
                            // Each thumbnail cell gets a fixed 81dp square, whatever size the item
                            // layout declares.
                            holder1.getView(R.id.fl_item).getLayoutParams().width = SizeUtils.dp2px(81);
                            holder1.getView(R.id.fl_item).getLayoutParams().height = SizeUtils.dp2px(81);
                            GlideImageHelper.loadRoundImage(KnowledgeAnswerActivity.this, imgListBean.imgUrl, (ProcessImageView) holder1.getView(R.id.iv_picture));
                            holder1.setOnClickListener(R.id.fl_item, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Collects every image of this question, not just the tapped
                                    // one, so the browser can swipe through them and opens at the
                                    // tapped index position1.
                                    List<ImageInfo> imageInfos = new ArrayList<>();
                                    for (int i = 0; i < datas.get(position).imgList.size(); i++) {
                                        ImageInfo info = new ImageInfo();
                                        info.setOriginUrl(datas.get(position).imgList.get(i).imgUrl);
                                        imageInfos.add(info);
                                    }
                                    ImageBrowse.seeImage(KnowledgeAnswerActivity.this, imageInfos, position1);
                                }
                            });
                            holder1.setVisible(R.id.iv_close, false);
                        }
                    });
                } else {
                    gridViewInScrollView.setVisibility(View.GONE);
                }

                ListViewInScrollView listView = holder.getView(R.id.lv_course_answer_list);
                if (datas.get(position).replyList.size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    List<CourseAskListResponse.DataBean.ListBean.ReplyListBean> replyList = datas.get(position).replyList;
                    listView.setAdapter(new com.study.viewlibrary.apdapter.listview.CommonAdapter<CourseAskListResponse.DataBean.ListBean.ReplyListBean>(KnowledgeAnswerActivity.this, R.layout.item_course_ask_question, replyList) {
                        @Override
                        protected void convert(com.study.viewlibrary.apdapter.listview.ViewHolder holder1, CourseAskListResponse.DataBean.ListBean.ReplyListBean replyListBean, int position1) {
                            GlideImageHelper.loadCycleImage(KnowledgeAnswerActivity.this, replyListBean.memberAvater, (ImageView) holder1.getView(R.id.img_user));
                            holder1.setText(R.id.tv_name, replyListBean.memberNickname);
                            // Text and voice are shown on their own terms, so a reply can show
                            // text, a voice row, both or neither, depending on which fields are
                            // empty.
                            if (StringUtil.isEmpty(replyListBean.replyContent)) {
                                holder1.setVisible(R.id.tv_ask_or_answer_text, false);
                            } else {
                                holder1.setVisible(R.id.tv_ask_or_answer_text, true);
                                holder1.setText(R.id.tv_ask_or_answer_text, replyListBean.replyContent);
                            }
                            if (StringUtil.isEmpty(replyListBean.replyMp3)) {
                                holder1.setVisible(R.id.ll_voice, false);
                            } else {
                                holder1.setVisible(R.id.ll_voice, true);
                                // Shows the stored clip length followed by an apostrophe, for
                                // example a length of 12 shows as 12'.
                                holder1.setText(R.id.tv_voice_time, replyListBean.replyMp3Length + "'");
                                // Starts playback through the shared PlayVoice instance and swaps
                                // in the talking animation. The cast needs chat_said_animation to
                                // be a frame-animation drawable.
                                holder1.setOnClickListener(R.id.ll_voice, v -> {
                                    playVoice.play(replyListBean.replyMp3);
                                    ((ImageView) holder1.getView(R.id.iv_voice)).setImageResource(R.drawable.chat_said_animation);
                                    AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) holder1.getView(R.id.iv_voice)).getDrawable();
                                    animationDrawable.start();
                                });
                            }
                            GridViewInScrollView view = holder1.getView(R.id.gv_ask_picture);
                            AppLogger.e("size:" + position + ":" + position1 + ":" + datas.get(position).replyList.get(position1).rimgList.size());
                            // Reply images use the same 81dp grid and full-list browser as
                            // question images, but are indexed through both the question position
                            // and the reply position1.
                            if (datas.get(position).replyList.get(position1).rimgList.size() > 0) {
                                view.setVisibility(View.VISIBLE);
                                view.setAdapter(
                                        new com.study.viewlibrary.apdapter.listview.CommonAdapter<CourseAskListResponse.DataBean.ListBean.ReplyListBean.RimgListBean>(
                                                KnowledgeAnswerActivity.this, R.layout.item_course_ask_pic,
                                                datas.get(position).replyList.get(position1).rimgList) {
                                            @Override
                                            protected void convert(com.study.viewlibrary.apdapter.listview.ViewHolder holder2,
                                                                   CourseAskListResponse.DataBean.ListBean.ReplyListBean.RimgListBean imgListBean, int imgPosition) {
                                                holder2.getView(R.id.fl_item).getLayoutParams().width = SizeUtils.dp2px(81);
                                                holder2.getView(R.id.fl_item).getLayoutParams().height = SizeUtils.dp2px(81);
                                                GlideImageHelper.loadRoundImage(KnowledgeAnswerActivity.this, imgListBean.rimgUrl, (ProcessImageView) holder2.getView(R.id.iv_picture));
                                                holder2.setVisible(R.id.iv_close, false);
                                                holder2.setOnClickListener(R.id.fl_item, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        List<ImageInfo> imageInfos = new ArrayList<>();
                                                        for (int i = 0; i < datas.get(position).replyList.get(position1).rimgList.size(); i++) {
                                                            ImageInfo info = new ImageInfo();
                                                            info.setOriginUrl(datas.get(position).replyList.get(position1).rimgList.get(i).rimgUrl);
                                                            imageInfos.add(info);
                                                        }
                                                        ImageBrowse.seeImage(KnowledgeAnswerActivity.this, imageInfos, imgPosition);
                                                    }
                                                });
                                            }
                                        });
                            } else {
                                view.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    listView.setVisibility(View.GONE);
                }
            }
        };
        mRvAnswerList.setLayoutManager(new LinearLayoutManager(this));
        // Draws a one-unit divider in the color_eee color between question rows.
        mRvAnswerList.addItemDecoration(new DeliverLine(1, 1, R.color.color_eee));
        mRvAnswerList.setAdapter(adapter);
    }

    /**
     * 点赞
     */
    final void collection(int pos, boolean select) {
        // The wait dialog stays up for the whole request and is hidden in both onSuccess and
        // onError.
        showWaitDialog();
        // One call serves both like and unlike; only the local update depends on select. For
        // example, with commentPraise 5 and select true, the item becomes state 2 with count 4 and
        // the cancel toast shows.
        CourseApi.courseAskQuestionCollection(datas.get(pos).commentId + "", new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                hideWaitDialog();
                if (select) {
                    datas.get(pos).commentIsPraise = 2;
                    datas.get(pos).commentPraise--;
                    ToastUtils.showCustomShortSafe(R.layout.cancel_custom_dialog);
                } else {
                    datas.get(pos).commentIsPraise = 1;
                    datas.get(pos).commentPraise++;
                    ToastUtils.showCustomShortSafe(R.layout.collection_custom_dialog);
                }
                // Only the changed row rebinds; its click handler then reads the new
                // commentIsPraise, so a second tap toggles back.
                adapter.notifyItemChanged(pos);
            }

            @Override
            public void onError(int code, String msg) {
                hideWaitDialog();
                ToastUtils.showShortSafe(msg);
            }
        });
    }

    private void initData() {
        // Requests whatever page holds at call time. The footer listener and update both change
        // page before calling this.
        CourseApi.courseAskQuestionList(courseId, page, new BaseCallback<CourseAskListResponse>() {
            @Override
            public void onSuccess(CourseAskListResponse response) {
                setData(response);
            }

            @Override
            public void onError(int code, String msg) {
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShortSafe(msg);
            }

            @Override
            public void onFinish() {
                // The footer spinner is closed here whether the call succeeded or failed.
                super.onFinish();
                mRefreshView.onFooterRefreshComplete();
            }
        });
    }

    private void setData(CourseAskListResponse response) {
        this.response = response;
        GlideImageHelper.loadRoundImage(this, response.data.detail.courseCover, mImgCourse);
        mTvCourse.setText(response.data.detail.courseName);
        mTvHour.setText(response.data.detail.hour + "");
        // The header shows the total count from the response, not the number of rows loaded so
        // far.
        mTvAskAndAnswerNum.setText("全部问答（" + response.data.count + "条）");

        // courseRole 4 turns on lecturer mode, which switches the ask icon and the screen the ask
        // button opens. The flag is recomputed on every response.
        isLecturer = response.data.detail.courseRole == 4;
        if (isLecturer) {
            mImgAsk.setImageResource(R.mipmap.icon_course_answer);
        } else {
            mImgAsk.setImageResource(R.mipmap.icon_ask);
        }
        // Load-more is switched off once the response's page field equals the requested page; for
        // example, a data.page of 3 while page is 3 stops further footer loads. Nothing here
        // switches it back on.
        if (response.data.page == page) {
            mRefreshView.setEnablePullLoadMoreDataStatus(false);
        }
        // An empty first page only shows the placeholder. datas is left as it was and no notify is
        // sent.
        if (page == 1 && response.data.list.size() == 0) {
            mImgNoContent.setVisibility(View.VISIBLE);
        } else {
            // For example, with page 3 loaded, update sets page to 1. This branch then prepends
            // only list[0] of the new page 1 and sets page back to 3. If that page 1 comes back
            // empty, the placeholder branch above runs instead, and isRefresh and page stay at
            // true and 1.
            if (isRefresh) {
                datas.add(0, response.data.list.get(0));
                page = tempPage;
                isRefresh = false;
                mImgNoContent.setVisibility(View.GONE);
            } else {
                // Normal paging appends the whole page to what is already loaded.
                if (response.data.list.size() > 0) {
                    datas.addAll(response.data.list);
                }
            }
            adapter.notifyDataSetChanged();
        }
        // A course with hour zero or below hides the ask button for non-lecturers. Lecturers
        // always get it shown again, and for others with a positive hour the visibility is left as
        // it was.
        if (response.data.detail.hour <= 0) {
            mImgAsk.setVisibility(View.GONE);
        }
        if (isLecturer){
            mImgAsk.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs when an event with this tag is posted on the event bus. With refresh true, page 1 is
     * fetched and its first item is prepended. With false, page 1's items are appended to datas
     * and page stays at 1.
     */
    @Subscriber(tag = "issue_new_course_ask_questions")
    public void update(boolean refresh) {
        isRefresh = refresh;
        tempPage = page;
        page = 1;
        initData();
    }

}
