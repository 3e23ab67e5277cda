/*
 * Lists the promo codes for one course, generates new ones and sends the chosen ones. The course
 * id comes in through fragment arguments set by getInstance. initData loads pages of existing
 * codes into the shared datas list: a header pull reloads page 1 and a footer pull appends the
 * next page. Generated codes are appended to the same list. Tapping a row toggles its isSelect
 * flag. The send button joins the selected cdcId values and opens the group-members screen, first
 * showing a tip dialog until that dialog's callback saves a preference flag. An event-bus message
 * after a successful send removes the selected rows.
 */
package com.study.ansteroid.fragment.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.community.GroupMembersActivity;
import com.study.ansteroid.ui.PromoCodeTipsDialog;
import com.study.apilibrary.CourseApi;
import com.study.entitylibrary.course.GenerateCodeResponse;
import com.study.entitylibrary.course.PromoCodeBody;
import com.study.entitylibrary.course.PromoCodeListResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.fragment.BaseFragment;
import com.study.utilslibrary.KeyBoardUtils;
import com.study.utilslibrary.PreferenceUtils;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class CreatePromoCodeFragment extends BaseFragment implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
    private String courseId;

    /**
     * Puts the course id in the arguments Bundle, which Android restores when it recreates the
     * fragment.
     */
    public static CreatePromoCodeFragment getInstance(String courseId){
        CreatePromoCodeFragment fragment = new CreatePromoCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("courseId",courseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onMBaseCreateView(Bundle savedInstanceState) {
        super.onMBaseCreateView(savedInstanceState);
        setContentView(R.layout.fragment_create_promo_code);
        // Without arguments, courseId stays null and is passed on like that to every request.
        if (getArguments() != null) {
            courseId = getArguments().getString("courseId");
        }
        initView();
        // initView must run first, because it creates datas and adapter, which the load callbacks
        // use.
        initData();
    }
    private PullToRefreshView mRefreshView;
    private int page = 1;

    private void initData() {
        showWaitDialog();
        CourseApi.getPromoCodeList(courseId, "", 1, page, new BaseCallback<PromoCodeListResponse>() {
            @Override
            public void onSuccess(PromoCodeListResponse response) {
                hideWaitDialog();
                // Page 1 replaces the list contents; later pages append.
                if(page == 1){
                    datas.clear();
                }
                datas.addAll(response.data.list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errorCode, String message) {
                hideWaitDialog();
                // Undo the footer increment so a retry requests the same page.
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShortSafe(message);
            }

            @Override
            public void onFinish() {
                // The dialog is hidden here as well as in onSuccess and onError, so it closes on
                // every outcome.
                hideWaitDialog();
                mRefreshView.onHeaderRefreshComplete();
                mRefreshView.onFooterRefreshComplete();
            }
        });

    }

    @Subscriber(tag = "tag_send_code_success")
    public void sendSuccess(boolean isRefresh){
        // Removal goes through the iterator so the list can shrink while it is being walked.
        Iterator<PromoCodeBody> iterator =  datas.iterator();
       while (iterator.hasNext()){
           if(iterator.next().isSelect){
               iterator.remove();
           }
       }
        adapter.notifyDataSetChanged();
    }




    private EditText mEtCodeNumber;
    private TextView mTvCreateCode;
    private RecyclerView mListPromoCode;
    private TextView mCopyView;
    private TextView mSendView;

    private void initView() {
        mEtCodeNumber = (EditText) findViewById(R.id.et_code_number);
        mTvCreateCode = (TextView) findViewById(R.id.tv_create_code);
        mRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh);
        mListPromoCode = (RecyclerView) findViewById(R.id.list_promo_code);
        mCopyView = (TextView) findViewById(R.id.tv_copy);
        mSendView = (TextView) findViewById(R.id.tv_send);

        mRefreshView.setOnHeaderRefreshListener(this);
        mRefreshView.setOnFooterRefreshListener(this);
        mSendView.setOnClickListener(view -> {
            // Builds a comma-separated id string. Example: selected cdcIds 12 and 15 give
            // "12,15,", and the last comma is removed to make "12,15".
            StringBuffer codeIds = new StringBuffer();
            for(int i=0;i<datas.size();i++){
                if(datas.get(i).isSelect){
                    codeIds.append(datas.get(i).cdcId).append(",");
                }
            }
            // With nothing selected the tap does nothing.
            if(codeIds.length() ==0){//没有选中项
                return;
            }
            StringBuffer StringBuffer =   codeIds.deleteCharAt(codeIds.length()-1);
            // When the flag is absent or false, the tip dialog is shown. The flag is saved only
            // inside the dialog's callback, so navigation then waits for that callback.
            if(!PreferenceUtils.getInstance().getBoolean("key_first_send_promo")){//如果没有显示过 对话框
                PromoCodeTipsDialog dialog = new PromoCodeTipsDialog(getActivity());
                dialog.setCallBack(()->{
                    PreferenceUtils.getInstance().put("key_first_send_promo",true);
                    startActivity(new Intent(getActivity(), GroupMembersActivity.class).putExtra("codeIds",StringBuffer.toString()).putExtra("courseId",courseId));
                });
                dialog.show();
            }else{
                startActivity(new Intent(getActivity(), GroupMembersActivity.class).putExtra("codeIds",StringBuffer.toString()).putExtra("courseId",courseId));

            }
        });

        // Stays disabled until the count field holds text; the TextWatcher below enables it.
        mTvCreateCode.setEnabled(false);

        // The list is created before the adapter below, which is built on this same instance.
        datas = new ArrayList<>();
        mTvCreateCode.setOnClickListener(view -> {
            KeyBoardUtils.closeKeybord(mEtCodeNumber, getActivity());
            String count = mEtCodeNumber.getText().toString().trim();
            // Only an empty count or the exact text "0" is rejected here; any other text is sent
            // to the server as a string.
            if (StringUtil.isEmpty(count) || "0".equals(count)) {
                ToastUtils.showShortSafe("生成的优惠码不能为空");
                return;
            }
            showWaitDialog();
            CourseApi.generatePromoCode(courseId, count, new BaseCallback<GenerateCodeResponse>() {
                @Override
                public void onSuccess(GenerateCodeResponse response) {
                    hideWaitDialog();
                    // New codes are added after the existing rows instead of replacing them.
                    datas.addAll(response.data);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(int errorCode, String message) {
                    hideWaitDialog();
                    ToastUtils.showShortSafe(message);
                }
            });
        });
        mEtCodeNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Checks the untrimmed text, so spaces alone enable the button; the click handler
                // trims and rejects that case.
                mTvCreateCode.setEnabled(editable.toString().length() > 0);
            }
        });
        mListPromoCode.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommonAdapter<PromoCodeBody>(getActivity(), R.layout.item_create_promo_code, datas) {
            @Override
            protected void convert(ViewHolder viewHolder, PromoCodeBody item, int position) {
                viewHolder.setText(R.id.tv_promo_code, item.cdcCode);
                viewHolder.setText(R.id.tv_create_time, item.createTime);
                viewHolder.setChecked(R.id.cb_select_item,item.isSelect);
                viewHolder.getConvertView().setOnClickListener(view -> {
                    // Flips the flag on the object held in datas, which the send button and
                    // sendSuccess both read.
                    item.isSelect = !item.isSelect;
                    adapter.notifyItemChanged(position);
                });
            }
        };
        mListPromoCode.setAdapter(adapter);
    }

    /**
     * Declared here but assigned in initView.
     */
    List<PromoCodeBody> datas;
    CommonAdapter<PromoCodeBody> adapter;

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Advance before loading; onError steps back on failure.
        page++;
        initData();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resetting to page 1 makes onSuccess replace the list instead of appending.
        page = 1;
        initData();
    }
}
