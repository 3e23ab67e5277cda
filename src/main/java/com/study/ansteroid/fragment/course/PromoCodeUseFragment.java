/*
 * Lists promo-code entries for one course and group, paged, filtered by a type passed in through
 * the fragment arguments. getInstance stores the type and ids, onMBaseCreateView reads them back,
 * and initData fetches the current page through CourseApi.getPromoCodeList into datas. A header
 * pull reloads from page 1 and a footer pull asks for the next page. An EventBus event tagged
 * "tag_send_code_success" clears the list and reloads page 1.
 */
package com.study.ansteroid.fragment.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.course.PromoCodeDetailActivity;
import com.study.apilibrary.CourseApi;
import com.study.entitylibrary.course.PromoCodeBody;
import com.study.entitylibrary.course.PromoCodeListResponse;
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

public class PromoCodeUseFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private PullToRefreshView mPullRefresh;
    private RecyclerView mListPromoCode;
    private CommonAdapter<PromoCodeBody> adapter;
    private List<PromoCodeBody> datas = new ArrayList<>();
    private int page = 1;
    /**
     * Read from the "userType" argument. It is sent as the filter for getPromoCodeList and decides
     * whether each row's send button is enabled.
     */
    int usedType;
    private String courseId;
    private String groupId;

    /**
     * The keys used here must match the ones read in onMBaseCreateView. Note that userState is
     * stored under "userType".
     */
    public static PromoCodeUseFragment getInstance(int userState, String courseId, String groupId) {
        PromoCodeUseFragment promoCodeUseFragment = new PromoCodeUseFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("userType", userState);
        arguments.putString("courseId", courseId);
        arguments.putString("group_id", groupId);
        promoCodeUseFragment.setArguments(arguments);
        return promoCodeUseFragment;
    }

    @Override
    protected void onMBaseCreateView(Bundle savedInstanceState) {
        super.onMBaseCreateView(savedInstanceState);
        setContentView(R.layout.fragment_promo_code_used);
        // Without arguments, usedType stays 0 and both ids stay null, and the request is still
        // made with those values.
        if (getArguments() != null) {
            usedType = getArguments().getInt("userType");
            courseId = getArguments().getString("courseId");
            groupId = getArguments().getString("group_id");
        }
        initView();
        initData();
    }

    private void initView() {
        mPullRefresh = findViewById(R.id.pull_refresh);
        mListPromoCode = findViewById(R.id.list_promo_code);
        mListPromoCode.setLayoutManager(new LinearLayoutManager(getActivity()));
        mListPromoCode.addItemDecoration(new DeliverLine());
        mPullRefresh.setOnHeaderRefreshListener(this);
        mPullRefresh.setOnFooterRefreshListener(this);
        adapter = new CommonAdapter<PromoCodeBody>(getActivity(), R.layout.item_promo_code_used, datas) {

            @Override
            protected void convert(ViewHolder holder, PromoCodeBody item, int position) {
                holder.setText(R.id.tv_promo_code, item.nickname);
                holder.setText(R.id.tv_create_time, item.createTime);
                // The send button is enabled only when usedType equals 3. Rows of any other type
                // show it disabled.
                holder.getView(R.id.btn_send_code).setEnabled(usedType == 3);
                // Opens PromoCodeDetailActivity with this entry's cdcId passed as "codeIds".
                holder.setOnClickListener(R.id.btn_send_code, view -> startActivity(new Intent(getActivity(), PromoCodeDetailActivity.class)
                        .putExtra("codeIds", item.cdcId)));
            }
        };
        mListPromoCode.setAdapter(adapter);
    }

    private void initData() {
        // Every request shows the dialog. Both onSuccess and onError hide it.
        showWaitDialog();
        CourseApi.getPromoCodeList(courseId,groupId,usedType, page, new BaseCallback<PromoCodeListResponse>() {
            @Override
            public void onSuccess(PromoCodeListResponse growthLogBean) {
                hideWaitDialog();
                // Page 1 clears the list only after a successful response, so a header refresh
                // keeps the old rows until it returns, and a failed reload leaves them in place.
                if (page == 1) {
                    datas.clear();
                }
                // A response with no data or list adds nothing. On page 1 that leaves the list
                // empty.
                if (growthLogBean.data != null && growthLogBean.data.list != null)
                    datas.addAll(growthLogBean.data.list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errorCode, String msg) {
                hideWaitDialog();
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShortSafe(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mPullRefresh.onFooterRefreshComplete();
                mPullRefresh.onHeaderRefreshComplete();
            }
        });
    }

    /**
     * Unlike the header refresh, this clears the rows before requesting. The isSuccess value is
     * not read.
     */
    @Subscriber(tag = "tag_send_code_success")
    public void sendSuccess(boolean isSuccess) {
        page = 1;
        datas.clear();
        adapter.notifyDataSetChanged();
        initData();
    }


    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Restarts paging, so the success handler replaces the list instead of appending to it.
        page = 1;
        initData();
    }

    /**
     * page is raised before the request and is lowered again on error, so the next footer pull
     * asks for the failed page again.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        page++;
        initData();
    }
}
