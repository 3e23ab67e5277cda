/*
 * Shows one join application and lets a reviewer pass or refuse it. init reads the status and
 * join_id extras, then initView sets up the layout for that status and wires the listeners, and
 * initData loads the applicant details into the views. The radio group writes the verdict into
 * joinStatus. The confirm button checks for a refusal reason, then operation submits joinId,
 * joinStatus and the reason text.
 */
package com.study.ansteroid.activity.community

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup

import com.study.ansteroid.R
import com.study.ansteroid.helper.GlideImageHelper
import com.study.apilibrary.CommunityApi
import com.study.entitylibrary.community.ApplyDetailResponse
import com.study.networklirary.api.BaseCallback
import com.study.networklirary.base.activity.TitleBarActivity
import com.study.utilslibrary.StringUtil
import com.study.utilslibrary.ToastUtils
import kotlinx.android.synthetic.main.activity_apply_detail.*

/**
 * 申请理由详情
 */
class ApplyDetailActivity : TitleBarActivity() {

    // Application state from the intent: 2 pending, 1 passed, -1 refused and -2 expired, per the
    // branches in initView.
    private var status: Int = 0
    // Verdict sent by operation. It starts at 1, so confirming without touching the radio group
    // submits a pass.
    private var joinStatus:Int = 1
    // Application id from the "join_id" extra, passed to both the detail and the verify requests.
    private var joinId = ""

    override fun init(savedInstanceState: Bundle?) {
        setAppTitlebarTitle("申请理由")
        status = intent.getIntExtra("status", 0)
        // This must be set before initData runs, because initData and operation both send joinId.
        joinId = intent.getStringExtra("join_id")
        initView()
        initData()
    }

    private fun initView() {
        // Only status 2 keeps the radio group and confirm button, so only pending applications can
        // be reviewed. Statuses 1, -1 and -2 hide these review controls, and any other value
        // leaves the layout unchanged.
        when (status) {
            //待审核
            2 -> {
                tv_verify_status.text = "待审核"
                tv_verify_status.setBackgroundResource(R.drawable.bg_apply_yellow)
            }
            1->{
                v_line.visibility = View.GONE
                rg_group.visibility = View.GONE
                et_reasons.visibility = View.GONE
                v_line_bottom.visibility = View.GONE
                tv_sure.visibility = View.GONE
                tv_verify_status.text = "已通过"
                tv_verify_status.setBackgroundResource(R.drawable.bg_apply_bule)
            }
            -1 -> {
                v_line.visibility = View.GONE
                rg_group.visibility = View.GONE
                et_reasons.visibility = View.GONE
                v_line_bottom.visibility = View.GONE
                tv_sure.visibility = View.GONE
                // Refused applications also show the stored refusal reason, which initData fills
                // from joinReply.
                tv_reasons_refusal_title.visibility = View.VISIBLE
                tv_reasons_refusal.visibility = View.VISIBLE
                v_line.visibility = View.VISIBLE
                tv_verify_status.text = "不通过"
                tv_verify_status.setBackgroundResource(R.drawable.bg_apply_red)
            }
            -2->{
                v_line.visibility = View.GONE
                rg_group.visibility = View.GONE
                et_reasons.visibility = View.GONE
                v_line_bottom.visibility = View.GONE
                tv_sure.visibility = View.GONE
                tv_verify_status.text = "已过期"
                tv_verify_status.setBackgroundResource(R.drawable.bg_apply_gray)
            }
        }

        rg_group.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                // Choosing refuse shows the reason box and sets -1. Choosing pass hides the box
                // and sets 1 again.
                when (checkedId) {
                    R.id.btn_pass -> {
                        et_reasons.visibility = View.GONE
                        joinStatus = 1
                    }
                    R.id.btn_refuse -> {
                        et_reasons.visibility = View.VISIBLE
                        joinStatus = -1
                    }
                }
            }

        })

        tv_sure.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Only a refusal needs a non-empty reason. A pass still sends whatever text
                // et_reasons holds, even while the box is hidden.
                if(joinStatus == -1) {
                    if(StringUtil.isEmpty(et_reasons.text.toString())) {
                        ToastUtils.showShort("请输入拒绝原因")
                        return
                    }
                }
                operation()
            }
        })
    }

    private fun initData() {
        CommunityApi.joinDetail(joinId, object : BaseCallback<ApplyDetailResponse>(){
            override fun onSuccess(t: ApplyDetailResponse?) {
                // Each field is read through safe calls, so a null response or null data passes
                // null to the views and does not throw.
                GlideImageHelper.loadCycleImage(this@ApplyDetailActivity,t?.data?.memberAvater,iv_user_head)
                tv_user_name.text = t?.data?.memberNickname
                tv_time.text = "申请时间：${t?.data?.addtime}"
                tv_hobby.text = t?.data?.memberHobbies
                tv_personal_introduction.text = t?.data?.memberIntroduce
                tv_apply_reasons.text = t?.data?.joinReason
                tv_reasons_refusal.text = t?.data?.joinReply
            }

            override fun onError(errorCode: Int, msg: String?) {
                // The error code is not used; only the message is shown.
                ToastUtils.showShort(msg)
            }

        })
    }

    private fun operation() {
        // On success the activity finishes, so the reviewer goes back to the previous screen after
        // any verdict.
        CommunityApi.joinVerify(joinId,joinStatus,et_reasons.text.toString(),object : BaseCallback<ApplyDetailResponse>(){
            override fun onSuccess(t: ApplyDetailResponse?) {
                ToastUtils.showShort("操作成功")
                finish()
            }

            override fun onError(errorCode: Int, msg: String?) {
                ToastUtils.showShort(msg)
            }

        })
    }

    override fun onCreateAppTitlebarCustomView(): Int {
        return 0
    }

    override fun getContentViewResId(): Int {
        return R.layout.activity_apply_detail

    }

}
