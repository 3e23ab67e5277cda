/*
 * Lets a user look up group members by the typed value, tick some of the found members, and send
 * them a promo code for the group. Each search goes through CommunityApi.searchUser, and
 * UserSearchCallback appends the found member to datas, which UserListAdapter shows as a checkable
 * list. The send button joins the memberId of every ticked member and passes the ids to
 * newSendCoursePromoCode together with the type and money extras.
 */
package com.study.ansteroid.activity.community;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.community.User;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.KeyBoardUtils;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class CreatePromoCodeActivity extends TitleBarActivity {
    private EditText mEtCodeNumber;
    private TextView mTvCreateCode;
    private PullToRefreshView mRefreshView;
    private RecyclerView mListPromoCode;
    private TextView mCopyView;
    private TextView mSendView;
    private int page = 1;
    List<User.DataBean> datas;
    CommonAdapter<User.DataBean> adapter;
    /**
     * Reused buffer for the comma-joined member ids; it is emptied at the start of each send.
     */
    private StringBuffer sb = new StringBuffer();
    private String groupId;
    private int type;
    private String money;

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_create_promo_code;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        groupId = getIntent().getStringExtra("group_id");
        // type defaults to 1 when the extra is absent; type and money are passed unchanged to the
        // send request.
        type = getIntent().getIntExtra("type",1);
        money = getIntent().getStringExtra("money");
        setAppTitlebarTitle("生成优惠码");
        initView();
    }

    private void initView() {
        mEtCodeNumber = findViewById(R.id.et_code_number);
        mTvCreateCode = findViewById(R.id.tv_create_code);
        mRefreshView = findViewById(R.id.pull_refresh);
        mListPromoCode = findViewById(R.id.list_promo_code);
        mCopyView = findViewById(R.id.tv_copy);
        mSendView = findViewById(R.id.tv_send);
        mSendView.setOnClickListener(v -> {
            // Nothing is sent when the list is empty or no row is ticked. For example, ticked ids
            // 5 and 8 build "5,8," and the trailing comma is cut to give "5,8".
            if (datas != null&&datas.size()>0){
                sb.setLength(0);
                for (int i = 0;i<datas.size();i++){
                    if (datas.get(i).isSelect){
                        sb.append(datas.get(i).memberId).append(",");
                    }
                }
                if (sb.length()>0){
                    sb.deleteCharAt(sb.length()-1);
                    sendPromoCode(sb.toString());
                }

            }
        });
        // The search button starts disabled, and the TextWatcher enables it whenever the field
        // holds any text, spaces included.
        mTvCreateCode.setEnabled(false);
        datas = new ArrayList<>();
        mTvCreateCode.setOnClickListener(v -> {
            KeyBoardUtils.closeKeybord(mEtCodeNumber, this);
            String s = mEtCodeNumber.getText().toString().trim();
            // Trimmed input that is empty or exactly "0" is refused with a toast instead of being
            // searched.
            if (!StringUtil.isEmpty(s) && !"0".equals(s)) {
                showWaitDialog();
                // Results accumulate: each successful search appends to datas, and nothing here
                // clears the list.
                CommunityApi.searchUser(groupId, s, new UserSearchCallback(this));
            } else {
                ToastUtils.showShortSafe("生成的优惠码不能为空");
            }
        });
        mEtCodeNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mTvCreateCode.setEnabled(s.toString().length() > 0);
            }
        });
        mListPromoCode.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UserListAdapter(this, this, R.layout.item_user_list, datas);
        mListPromoCode.setAdapter(adapter);
    }

    private void sendPromoCode(String ids){
        showWaitDialog("正在发送");
        // The first argument is sent as an empty string. On success a tag_send_code_success event
        // is posted and the screen closes after one second; on error the dialog is hidden and the
        // selection is kept.
        CommunityApi.newSendCoursePromoCode("",groupId, ids, type, money,new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                hideWaitDialog();
                ToastUtils.showShortSafe("发送成功");
                EventBus.getDefault().post(true,"tag_send_code_success");
                finishAfterOneSecond();
            }

            @Override
            public void onError(int code, String msg) {
                hideWaitDialog();
                ToastUtils.showShortSafe(msg);
            }
        });
    }

}
