/*
 * Shows the current member's course questions and answers as a paged list, using the type argument
 * both to pick the list requested from CourseApi and to decide how rows look. onMBaseCreateView
 * reads the type, builds the views and adapters in initView, then loads page 1 through initData.
 * Each footer pull raises the shared page counter and loads again, and setData appends the results
 * to datas, the list behind the RecyclerView adapter. Each row nests a grid of its pictures and a
 * list of replies, and each reply nests voice playback and its own picture grid. For type 2, a
 * row's operation icon calls collection, which drops that row once the server accepts the request.
 */
package com.study.ansteroid.fragment.mine;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.ansteroid.helper.PlayVoice;
import com.study.apilibrary.CourseApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.course.CourseAskListResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.fragment.BaseFragment;
import com.study.utilslibrary.AppLogger;
import com.study.utilslibrary.SizeUtils;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.view.DeliverLine;
import com.study.viewlibrary.view.GridViewInScrollView;
import com.study.viewlibrary.view.ListViewInScrollView;
import com.study.viewlibrary.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 不同的提问回答Fragment
 */

public class DifferentCourseAskAnswerFragment extends BaseFragment {

    private PullToRefreshView mRefreshView;
    private RecyclerView mRvAnswerList;
    private ImageView mIvNoContent;
    /**
     * One-based page number shared by the footer listener, initData and setData; initData always
     * requests this value.
     */
    private int page = 1;
    /**
     * Set from the arguments; without arguments it stays 0, which hides the operation icon and
     * shows the img_collection empty image.
     */
    int type;

    private CommonAdapter<CourseAskListResponse.DataBean.ListBean> adapter;

    /**
     * Rows behind the adapter: setData appends to it and collection removes from it by index.
     */
    List<CourseAskListResponse.DataBean.ListBean> datas = new ArrayList<>();

    /**
     * Keeps type in the arguments Bundle so the value is still there when the framework re-creates
     * the fragment.
     */
    public static DifferentCourseAskAnswerFragment getInstance(int type) {
        DifferentCourseAskAnswerFragment fragment = new DifferentCourseAskAnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onMBaseCreateView(Bundle savedInstanceState) {
        super.onMBaseCreateView(savedInstanceState);
        // type has to be read before initView, because the empty image and the row binding both
        // depend on it; initData runs last because its callbacks use the adapter and refresh view.
        setContentView(R.layout.fragment_different_course_ask_answer);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        initView();
        initData();
    }

    private void initView() {
        mRefreshView = (PullToRefreshView) findViewById(R.id.pull_to_refresh);
        mRvAnswerList = (RecyclerView) findViewById(R.id.recycler_view_collection_course_list);
        mIvNoContent = (ImageView) findViewById(R.id.img_no_content);
        if (type == 1) {
            mIvNoContent.setImageResource(R.mipmap.img_no_answer_ask);
        } else {
            mIvNoContent.setImageResource(R.mipmap.img_collection);
        }
        mRefreshView.setOnFooterRefreshListener((pullToRefreshView) -> {
            // The page is bumped before the request, and an error rolls it back, so the next pull
            // asks for the failed page again.
            page++;
            initData();
        });
        // Only footer loading is used, so a pull from the top never triggers a reload.
        mRefreshView.setEnablePullTorefresh(false);
        // playVoice is shared by every reply row's voice click; it is created here with an empty
        // callback.
        playVoice = PlayVoice.getInstance(getActivity(), () -> {
        });
        adapter = new CommonAdapter<CourseAskListResponse.DataBean.ListBean>(getActivity(), R.layout.item_course_ask, datas) {
            @Override
            protected void convert(ViewHolder holder, CourseAskListResponse.DataBean.ListBean bean, int position) {
                GlideImageHelper.loadCycleImage(getContext(), bean.memberAvater, (ImageView) holder.getView(R.id.img_user));
                holder.setText(R.id.tv_user_name, bean.memberNickname);
                holder.setText(R.id.tv_collection_num, bean.commentPraise + "");
                holder.setText(R.id.tv_ask_or_answer_text, bean.commentContent);
                // The operation icon and praise count appear only for type 2, where the icon is
                // also shown selected.
                holder.setVisible(R.id.img_operation, type == 2);
                holder.setVisible(R.id.tv_collection_num, type == 2);
                holder.getView(R.id.img_operation).setSelected(type == 2);
                // The position captured here is the index collection removes, so it must match
                // datas at click time.
                holder.setOnClickListener(R.id.img_operation, view -> {

                    collection(position);

                });
                GridViewInScrollView view = (GridViewInScrollView) holder.getView(R.id.gv_ask_picture);
                // Requires imgList to be non-null; an empty list hides the picture grid, so a
                // recycled row shows no old pictures.
                if (datas.get(position).imgList.size() > 0) {
                    view.setVisibility(View.VISIBLE);
                    view.setAdapter(new com.study.viewlibrary.apdapter.listview.CommonAdapter<CourseAskListResponse.DataBean.ListBean.ImgListBean>(getActivity(), R.layout.item_course_ask_pic, datas.get(position).imgList) {

                        @Override
                        protected void convert(com.study.viewlibrary.apdapter.listview.ViewHolder holder, CourseAskListResponse.DataBean.ListBean.ImgListBean bean, int position) {
                            // Each picture cell is forced to an 81dp square regardless of the item
                            // layout, and the close icon used elsewhere is hidden.
                            holder.getView(R.id.fl_item).getLayoutParams().width = SizeUtils.dp2px(81f);
                            holder.getView(R.id.fl_item).getLayoutParams().height = SizeUtils.dp2px(81f);
                            GlideImageHelper.loadRoundImage(getActivity(), bean.imgUrl, holder.getView(R.id.iv_picture));
                            holder.setVisible(R.id.iv_close, false);
                        }
                    });
                } else {
                    view.setVisibility(View.GONE);
                }
                // Replies are only bound when present; otherwise the reply list is cleared so a
                // recycled row shows no replies from an earlier item.
                if (datas.get(position).replyList.size() > 0) {
                    ListViewInScrollView listViewBySize = (ListViewInScrollView) holder.getView(R.id.lv_course_answer_list);
                    listViewBySize.setAdapter(new com.study.viewlibrary.apdapter.listview.CommonAdapter<CourseAskListResponse.DataBean.ListBean.ReplyListBean>(getActivity(), R.layout.item_course_ask_question, datas.get(position).replyList) {
                        @Override
                        protected void convert(com.study.viewlibrary.apdapter.listview.ViewHolder holder, CourseAskListResponse.DataBean.ListBean.ReplyListBean bean, int position1) {
                            GlideImageHelper.loadCycleImage(getActivity(), bean.memberAvater, (ImageView) holder.getView(R.id.img_user));
                            holder.setText(R.id.tv_user_name, bean.memberNickname);
                            // An empty reply text hides the text view, so a voice-only or
                            // picture-only reply leaves no blank line.
                            if (StringUtil.isEmpty(bean.replyContent)) {
                                holder.setVisible(R.id.tv_ask_or_answer_text, false);
                            } else {
                                holder.setVisible(R.id.tv_ask_or_answer_text, true);
                                holder.setText(R.id.tv_ask_or_answer_text, bean.replyContent);
                            }

                            // The voice row shows only when the reply has an mp3 value; its length
                            // is shown with a trailing apostrophe, for example 12 becomes 12'.
                            if (StringUtil.isEmpty(bean.replyMp3)) {
                                holder.setVisible(R.id.ll_voice, false);
                            } else {
                                holder.setVisible(R.id.ll_voice, true);
                                holder.setText(R.id.tv_voice_time, bean.replyMp3Length + "'");
                                holder.setOnClickListener(R.id.ll_voice, view1 -> {

                                    // Playback starts first, then the icon is swapped to
                                    // chat_said_animation and started; the cast to
                                    // AnimationDrawable relies on that drawable being an
                                    // animation-list.
                                    playVoice.play(bean.replyMp3);

                                    ((ImageView) holder.getView(R.id.iv_voice))
                                            .setImageResource(R.drawable.chat_said_animation);
                                    AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) holder
                                            .getView(R.id.iv_voice)).getDrawable();
                                    animationDrawable.start();

                                });
                            }
                            GridViewInScrollView view = (GridViewInScrollView) holder.getView(R.id.gv_ask_picture);
                            // Logs the row position, the reply index and the reply's picture
                            // count.
                            AppLogger.e("size:" + position + ":" + position1 + ":" + bean.rimgList.size());
                            // Same rule as the row grid: rimgList must be non-null, and an empty
                            // list hides the grid.
                            if (bean.rimgList.size() > 0) {
                                view.setVisibility(View.VISIBLE);
                                view.setAdapter(new com.study.viewlibrary.apdapter.listview.CommonAdapter<CourseAskListResponse.DataBean.ListBean.ReplyListBean.RimgListBean>(getActivity(), R.layout.item_course_ask_pic, bean.rimgList) {
                                    @Override
                                    protected void convert(com.study.viewlibrary.apdapter.listview.ViewHolder holder, CourseAskListResponse.DataBean.ListBean.ReplyListBean.RimgListBean bean, int position2) {
                                        holder.getView(R.id.fl_item).getLayoutParams().width = SizeUtils.dp2px(81f);
                                        holder.getView(R.id.fl_item).getLayoutParams().height = SizeUtils.dp2px(81f);
                                        GlideImageHelper.loadRoundImage(getActivity(), bean.rimgUrl, holder.getView(R.id.iv_picture));
                                        holder.setVisible(R.id.iv_close, false);
                                    }
                                });
                            } else {
                                view.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    ((ListViewInScrollView) holder.getView(R.id.lv_course_answer_list)).setAdapter(null);
                }
            }
        };
        mRvAnswerList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvAnswerList.addItemDecoration(new DeliverLine(1, 1, R.color.color_eee));
        mRvAnswerList.setAdapter(adapter);

    }

    /**
     * 收藏
     */
    final void collection(int pos) {
        showWaitDialog();
        // The server call takes the row's commentId as a string.
        CourseApi.courseAskQuestionCollection(datas.get(pos).commentId + "", new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                hideWaitDialog();
                // pos is an index, so on a five-row list removing pos 2 shifts the last two rows
                // down; the full refresh rebinds them, so their click handlers get the new
                // positions.
                datas.remove(pos);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {
                hideWaitDialog();
                ToastUtils.showShortSafe(message);
            }
        });

    }

    private void initData() {

        // Requests the list for the current type and page; results are handled by setData.
        CourseApi.mineCourseAskQuestionList(type, page, new BaseCallback<CourseAskListResponse>() {
            @Override
            public void onSuccess(CourseAskListResponse response) {
                setData(response);
            }

            @Override
            public void onError(int code, String message) {
                // The floor at 1 keeps a failed first load from taking page to 0, so the next
                // footer pull still starts from page 2.
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShortSafe(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the footer loading state once the request finishes, so the footer can be
                // pulled again.
                mRefreshView.onFooterRefreshComplete();
            }
        });

    }

    private void setData(CourseAskListResponse response) {

        // Footer loading is switched off when the response reports the same page number as the one
        // just requested; for example, requesting page 3 and getting data.page 3 ends paging.
        if (response.data.page == page) {
            mRefreshView.setEnablePullLoadMoreDataStatus(false);
        }
        // The empty image shows only when the first page is empty; an empty later page appends
        // nothing and just refreshes the list.
        if (page == 1 && response.data.list.size() == 0) {
            mIvNoContent.setVisibility(View.VISIBLE);
        } else {
            if (response.data.list.size() > 0) {
                datas.addAll(response.data.list);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Assigned in initView before any row is bound, so reply voice clicks always find it set.
     */
    PlayVoice playVoice;
}
