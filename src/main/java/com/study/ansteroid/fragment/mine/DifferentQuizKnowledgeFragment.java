/*
 * Shows a lecturer a paged list of questions for one course, in one of three modes chosen by the
 * type argument: 1 gives each question an answer button, 2 a shield button and 3 a cancel-shield
 * button. initData fetches the current page from CourseApi.lecturerQuizList, and setData appends
 * it to datas, which backs the RecyclerView adapter. Each row builds nested adapters for its
 * pictures and its replies, and each reply can have pictures and a voice clip. Shielding or
 * unshielding removes the row here and posts it on EventBus so an instance of the opposite type
 * can insert it. A knowledge_answer_modify event reloads types 2 and 3 from page 1.
 */
package com.study.ansteroid.fragment.mine;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.orhanobut.logger.Logger;
import com.study.ansteroid.R;
import com.study.ansteroid.activity.mine.LecturerAnswerActivity;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.ansteroid.helper.ImageBrowse;
import com.study.ansteroid.helper.PlayVoice;
import com.study.apilibrary.CourseApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.course.CourseAskListResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.fragment.BaseFragment;
import com.study.utilslibrary.SizeUtils;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.picturebrowsing.bean.ImageInfo;
import com.study.viewlibrary.view.DeliverLine;
import com.study.viewlibrary.view.GridViewInScrollView;
import com.study.viewlibrary.view.ListViewInScrollView;
import com.study.viewlibrary.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class DifferentQuizKnowledgeFragment extends BaseFragment {

    private PullToRefreshView mRefreshView;
    private RecyclerView mRvAnswerList;
    /**
     * 1-based page number of the last page requested; a footer pull increments it before fetching
     * and onError rolls it back.
     */
    private int page = 1;
    /**
     * Backing list for the outer adapter, also read by the nested adapters' click handlers; every
     * change here is followed by a notify call on adapter.
     */
    List<CourseAskListResponse.DataBean.ListBean> datas = new ArrayList<>();
    private CommonAdapter<CourseAskListResponse.DataBean.ListBean> adapter;
    /**
     * Mode from the arguments (1, 2 or 3); it picks the row button and its action, and is also
     * sent to the list API.
     */
    int type;
    private String courseId;
    PlayVoice playVoice;
    private ImageView mIvNoContent;

    /**
     * Stores type and courseId in the fragment arguments, which the framework keeps when it
     * recreates the fragment; onMBaseCreateView reads them back.
     */
    public static DifferentQuizKnowledgeFragment getInstance(int type, String courseId) {
        DifferentQuizKnowledgeFragment fragment = new DifferentQuizKnowledgeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("courseId", courseId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void onMBaseCreateView(Bundle savedInstanceState) {
        super.onMBaseCreateView(savedInstanceState);
        setContentView(R.layout.fragment_different_quiz_knowledge);
        // With no arguments, type stays 0 and courseId null, so no operation branch matches and
        // row clicks do nothing.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            courseId = getArguments().getString("courseId");
        }
        // initView must run first because initData's callbacks use mRefreshView and adapter.
        initView();
        initData();
    }

    private void initView() {
        mRefreshView = findViewById(R.id.recycle_view_collection_course_list);
        mRvAnswerList = findViewById(R.id.recycler_view_collection_course_list);
        mIvNoContent = findViewById(R.id.iv_no_content);
        // Loads the next page on a footer pull; if the request fails, onError decrements page so
        // the next pull asks for the same page again.
        mRefreshView.setOnFooterRefreshListener(pullToRefreshView -> {
            page++;
            initData();
        });
        // Only footer loading is used; pull-down refresh is disabled, so reloading from page 1
        // happens only through onAnswerModified.
        mRefreshView.setEnablePullTorefresh(false);
        // The completion callback is empty, so nothing runs here when playback ends.
        playVoice = PlayVoice.getInstance(getActivity(), () -> {

        });
        adapter = new CommonAdapter<CourseAskListResponse.DataBean.ListBean>(
                getActivity(), R.layout.item_course_ask, datas) {
            @Override
            protected void convert(ViewHolder holder, CourseAskListResponse.DataBean.ListBean bean, int position) {
                GlideImageHelper.loadCycleImage(getContext(), bean.memberAvater, holder.getView(R.id.img_user));
                holder.setText(R.id.tv_user_name, bean.memberNickname);
                holder.setText(R.id.tv_ask_or_answer_text, bean.commentContent);
                holder.setVisible(R.id.img_operation, true);
                if (type == 1) {
                    holder.setImageResource(R.id.img_operation, R.mipmap.btn_immediate_answer);
                } else if (type == 2) {
                    holder.setImageResource(R.id.img_operation, R.mipmap.btn_shield);
                } else if (type == 3) {
                    holder.setImageResource(R.id.img_operation, R.mipmap.btn_cancel_shield);
                }
                holder.setVisible(R.id.tv_collection_num, false);
                // The listener captures the bound position, which is why lecturerShield's removal
                // must rebind the rows after it.
                holder.setOnClickListener(R.id.img_operation, view -> {
                    if (type == 1) {
                        getContext().startActivity(new Intent(getActivity(), LecturerAnswerActivity.class).putExtra("comment_id", bean.commentId + ""));
                    } else if (type == 2) {
                        // isQuiz is 1 to shield from the type 2 list and -1 to cancel a shield
                        // from the type 3 list.
                        lecturerShield(position, 1);
                    } else if (type == 3) {
                        lecturerShield(position, -1);
                    }
                });

                GridViewInScrollView gridView = holder.getView(R.id.gv_ask_picture);


                // imgList is read without a null check, so every question in the response must
                // carry a list, which may be empty.
                if (datas.get(position).imgList.size() > 0) {
                    gridView.setVisibility(View.VISIBLE);
                    // A new grid adapter is built on every bind, directly over this question's
                    // imgList.
                    gridView.setAdapter(new com.study.viewlibrary.apdapter.listview.CommonAdapter<CourseAskListResponse.DataBean.ListBean.ImgListBean>(
                            getActivity(), R.layout.item_course_ask_pic, datas.get(position).imgList
                    ) {
                        @Override
                        protected void convert(com.study.viewlibrary.apdapter.listview.ViewHolder holder, CourseAskListResponse.DataBean.ListBean.ImgListBean bean, final int pos) {
                            // Picture tiles are forced to an 81dp square, whatever size the layout
                            // declares.
                            holder.getView(R.id.fl_item).getLayoutParams().width = SizeUtils.dp2px(81);
                            holder.getView(R.id.fl_item).getLayoutParams().height = SizeUtils.dp2px(81);
                            GlideImageHelper.loadRoundImage(getActivity(), bean.imgUrl, holder.getView(R.id.iv_picture));
                            holder.setVisible(R.id.iv_close, false);
                            // Builds an ImageInfo for every picture of this question, in order,
                            // and opens the browser at the tapped index; with three pictures,
                            // tapping the second opens at index 1.
                            holder.getConvertView().setOnClickListener(v -> {
                                List<ImageInfo> list = new ArrayList<>();
                                for (int i = 0; i < datas.get(position).imgList.size(); i++) {
                                    ImageInfo imageInfo = new ImageInfo();
                                    imageInfo.setOriginUrl(datas.get(position).imgList.get(i).imgUrl);
                                    list.add(imageInfo);
                                }
                                ImageBrowse.seeImage(getActivity(), list, pos);
                            });
                        }

                    });
                } else {
                    gridView.setVisibility(View.GONE);
                }


                ListViewInScrollView listView = holder.getView(R.id.lv_course_answer_list);
                // the reply adapter's own "bean" parameter hides the question, so keep a reference to it
                CourseAskListResponse.DataBean.ListBean listBean = bean;
                // Unlike imgList, replyList may be null; a null or empty list hides the reply
                // view.
                if (datas.get(position).replyList != null && datas.get(position).replyList.size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    listView.setAdapter(new com.study.viewlibrary.apdapter.listview.CommonAdapter<CourseAskListResponse.DataBean.ListBean.ReplyListBean>(
                            getActivity(), R.layout.item_course_ask_question, datas.get(position).replyList
                    ) {
                        @Override
                        protected void convert(com.study.viewlibrary.apdapter.listview.ViewHolder holder, CourseAskListResponse.DataBean.ListBean.ReplyListBean bean, int pos) {
                            GlideImageHelper.loadCycleImage(getActivity(), bean.memberAvater, holder.getView(R.id.img_user));
                            holder.setText(R.id.tv_user_name, bean.memberNickname);
                            // The edit icon is hidden in mode 1 and shown in modes 2 and 3.
                            holder.setVisible(R.id.img_operation, type != 1);
                            holder.setImageResource(R.id.img_operation, R.mipmap.kc_icon_xiugai);
                            // Opens the answer screen with the question's comment id and the reply
                            // object; this putExtra overload compiles only if ReplyListBean is
                            // Serializable or Parcelable.
                            holder.setOnClickListener(R.id.img_operation, view -> getActivity().startActivity(new Intent(getActivity(), LecturerAnswerActivity.class).putExtra("comment_id", listBean.commentId + "").putExtra("reply", datas.get(position).replyList.get(pos))));
                            // A reply may be voice or pictures only, so an empty text hides the
                            // text view instead of showing a blank line.
                            if (StringUtil.isEmpty(bean.replyContent)) {
                                holder.setVisible(R.id.tv_ask_or_answer_text, false);
                            } else {
                                holder.setVisible(R.id.tv_ask_or_answer_text, true);
                                holder.setText(R.id.tv_ask_or_answer_text, bean.replyContent);
                            }
                            if (StringUtil.isEmpty(bean.replyMp3)) {
                                holder.setVisible(R.id.ll_voice, false);
                            } else {
                                holder.setVisible(R.id.ll_voice, true);
                                // Shows the clip length with a trailing apostrophe; a length of 12
                                // reads "12'".
                                holder.setText(R.id.tv_voice_second, bean.replyMp3Length + "'");
                                holder.setOnClickListener(R.id.ll_voice, v -> {
                                    // Starts playback, then swaps the icon for chat_said_animation
                                    // and starts it; the cast requires that drawable to be an
                                    // AnimationDrawable.
                                    playVoice.play(bean.replyMp3);
                                    ((ImageView) holder.getView(R.id.iv_voice)).setImageResource(R.drawable.chat_said_animation);
                                    AnimationDrawable anim = (AnimationDrawable) ((ImageView) holder.getView(R.id.iv_voice)).getDrawable();
                                    anim.start();
                                });
                            }
                            GridViewInScrollView gridView = holder.getView(R.id.gv_ask_picture);
                            // Same rule as imgList: each reply's rimgList must be non-null.
                            if (datas.get(position).replyList.get(pos).rimgList.size() > 0) {
                                gridView.setVisibility(View.VISIBLE);
                                gridView.setAdapter(new com.study.viewlibrary.apdapter.listview.CommonAdapter<CourseAskListResponse.DataBean.ListBean.ReplyListBean.RimgListBean>(
                                        getActivity(), R.layout.item_course_ask_pic, datas.get(position).replyList.get(pos).rimgList
                                ) {
                                    @Override
                                    protected void convert(com.study.viewlibrary.apdapter.listview.ViewHolder holder, CourseAskListResponse.DataBean.ListBean.ReplyListBean.RimgListBean bean, final int position2) {
                                        holder.getView(R.id.fl_item).getLayoutParams().width = SizeUtils.dp2px(81);
                                        holder.getView(R.id.fl_item).getLayoutParams().height = SizeUtils.dp2px(81);
                                        GlideImageHelper.loadRoundImage(getActivity(), bean.rimgUrl, holder.getView(R.id.iv_picture));
                                        holder.setVisible(R.id.iv_close, false);
                                        // Builds the browser list from every picture of this reply
                                        // and opens it at position2, the tapped tile.
                                        holder.getConvertView().setOnClickListener(v -> {
                                            List<ImageInfo> list = new ArrayList<>();
                                            for (int i = 0; i < datas.get(position).replyList.get(pos).rimgList.size(); i++) {
                                                ImageInfo imageInfo = new ImageInfo();
                                                imageInfo.setOriginUrl(datas.get(position).replyList.get(pos).rimgList.get(i).rimgUrl);
                                                list.add(imageInfo);
                                            }
                                            ImageBrowse.seeImage(getActivity(), list, position2);
                                        });
                                    }
                                });
                            } else {
                                gridView.setVisibility(View.GONE);
                            }

                        }
                    });
                } else {
                    listView.setVisibility(View.GONE);
                }
            }
        };


        mRvAnswerList.setLayoutManager(new LinearLayoutManager(getActivity()));
        int color = R.color.color_eee;
        mRvAnswerList.addItemDecoration(new DeliverLine(1, 1, color));
        // Logs the adapter hash, which the subscribers also log, so the logs show which instance
        // handled an event.
        Logger.e("init:" + adapter.hashCode());
        mRvAnswerList.setAdapter(adapter);
    }

    /**
     * Shields (isQuiz 1) or unshields (isQuiz -1) the question at pos through the API, with a wait
     * dialog for the duration. On success it announces the row to the other list and removes it
     * here; on error it only shows the message and leaves the list unchanged.
     */
    final void lecturerShield(int pos, final int isQuiz) {
        showWaitDialog();
        CourseApi.lecturerShield(datas.get(pos).commentId + "", courseId, isQuiz, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                hideWaitDialog();
                // The post comes before datas.remove because datas.get(pos) must still refer to
                // the row being moved.
                if (type == 2) {
                    //屏蔽
                    EventBus.getDefault().post(datas.get(pos), "knowledge_ask_answer_shield");
                } else {
                    // 取消屏蔽
                    EventBus.getDefault().post(datas.get(pos), "knowledge_ask_answer_cancel_shield");
                }
                datas.remove(pos);
                adapter.notifyItemRemoved(pos);
                // Bound click listeners keep their old positions, so every row from pos on is
                // rebound; removing row 2 of 5 rebinds the rows now at 2 and 3.
                adapter.notifyItemRangeChanged(pos, datas.size());
                // Once the last row is removed, the empty-state image is shown.
                if (datas.size() <= 0) {
                    mIvNoContent.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(int errNo, String errStr) {
                hideWaitDialog();
                ToastUtils.showShortSafe(errStr);
            }
        });
    }

    /**
     * Receives a row shielded from the type 2 list. Only the type 3 list takes it, at the top, and
     * swaps the empty image for the list if it was empty before the insert. Other types ignore it
     * even though every instance is subscribed.
     */
    @Subscriber(tag = "knowledge_ask_answer_shield")
    public void onAnswerShielded(CourseAskListResponse.DataBean.ListBean item) {
        Logger.e(type + ":" + adapter.hashCode());
        if (type == 3) {// 屏蔽列表
            // Checked before the insert: only an empty list has its empty image swapped for the
            // list.
            if (datas.size() <= 0) {
                mIvNoContent.setVisibility(View.GONE);
                mRefreshView.setVisibility(View.VISIBLE);
            }
            datas.add(0, item);
            // A full refresh rebinds every row, so the positions captured by the click listeners
            // shift along with the inserted row.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Mirror of onAnswerShielded: a row whose shield was cancelled in the type 3 list is inserted at the
     * top of the type 2 list only.
     */
    @Subscriber(tag = "knowledge_ask_answer_cancel_shield")
    public void onAnswerShieldCancelled(CourseAskListResponse.DataBean.ListBean item) {
        Logger.e(type + ":" + adapter.hashCode());
        if (type == 2) {// 非屏蔽列表
            if (datas.size() <= 0) {
                mIvNoContent.setVisibility(View.GONE);
                mRefreshView.setVisibility(View.VISIBLE);
            }
            datas.add(0, item);
            adapter.notifyDataSetChanged();
        }
    }

    @Subscriber(tag = "knowledge_answer_modify")
    public void onAnswerModified(boolean modified) {
        Logger.e(type + ":" + adapter.hashCode());
        // Mode 1 ignores this event; modes 2 and 3 start over from page 1.
        if (type == 3 || type == 2) {
            page = 1;
            // setData appends, so the list must be cleared before refetching page 1, or the old
            // rows would stay ahead of the new ones.
            datas.clear();
            initData();
        }
    }

    private void initData() {
        // Requests one page of questions for this course and mode; onFinish ends the footer
        // spinner after both success and error.
        CourseApi.lecturerQuizList(courseId, type, page, new BaseCallback<CourseAskListResponse>() {
            @Override
            public void onSuccess(CourseAskListResponse response) {
                setData(response);
            }

            @Override
            public void onError(int errNo, String errStr) {
                // Page 1 is never decremented, so page stays at least 1.
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShortSafe(errStr);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both onSuccess and onError, so the footer spinner always stops.
                mRefreshView.onFooterRefreshComplete();
            }
        });
    }

    private void setData(CourseAskListResponse response) {
        // When the page number in the response equals the page just requested, load-more is turned
        // off; for example, a response reporting 3 while page is 3 stops further footer pulls.
        if (response.data.page == page) {
            mRefreshView.setEnablePullLoadMoreDataStatus(false);
        }
        // An empty first page shows the empty image and hides the list with INVISIBLE, which keeps
        // its layout space. An empty later page only triggers a notify.
        if (page == 1 && response.data.list.size() == 0) {
            mIvNoContent.setVisibility(View.VISIBLE);
            mRefreshView.setVisibility(View.INVISIBLE);
        } else {
            if (page == 1) {
                // Undoes an earlier empty-state hide when the first page now has rows.
                mRefreshView.setVisibility(View.VISIBLE);
            }
            if (response.data.list.size() > 0) {
                // New rows are appended after the existing ones, which relies on datas having been
                // cleared before any reload from page 1.
                datas.addAll(response.data.list);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
