/*
 * Collects a reason for joining a community group and submits it as a join application. The group
 * id and the serialized group data arrive in the starting intent. The title bar's right-hand text
 * acts as the next button, and it checks the reason box before calling applyAddToGroup. A
 * successful request moves on to JoinPayActivity, passing along the same group id and group data
 * plus type 1; a failed one shows the server message.
 */
package com.study.ansteroid.activity.index

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.study.ansteroid.R
import com.study.apilibrary.CommunityApi
import com.study.entitylibrary.BaseResponse
import com.study.entitylibrary.index.GroupDetailBeforeResponse
import com.study.networklirary.api.BaseCallback
import com.study.networklirary.base.activity.TitleBarActivity
import com.study.utilslibrary.StringUtil
import com.study.utilslibrary.ToastUtils

/**********************************************
 * 功能描述：加入社群 申请理由界面
 ***********************************************/
class JoinCommunityVerifyActivity : TitleBarActivity() {
    override fun getContentViewResId(): Int {
        return R.layout.activity_join_community_verify
    }

    override fun onCreateAppTitlebarCustomView(): Int {
        return R.layout.title_bar_right_text
    }

    /**
     * Read from the "group_id" extra in init and sent unchanged both to the API and to the next
     * screen; it is null when the extra is missing.
     */
    private var groupId: String? = ""
    private lateinit var mTvRight: TextView

    override fun init(savedInstanceState: Bundle?) {
        setAppTitlebarTitle("申请理由")
        groupId = intent.getStringExtra("group_id")
        mTvRight = findViewById(R.id.right_text)
        mTvRight.setTextColor(Color.parseColor("#FF666666"))
        mTvRight.text = "下一步"
        // When StringUtil.isEmpty reports the reason empty, only a toast is shown and no request
        // is sent.
        mTvRight.setOnClickListener {
            val et = findViewById<EditText>(R.id.et_reason)
            if (StringUtil.isEmpty(et.text.toString())) {
                ToastUtils.showShort("请输入理由")
            } else {
                applyAddToGroup()
            }
        }

        findViewById<EditText>(R.id.et_reason).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Refreshes the counter on every edit as current length over 100; for example, 12
            // characters show 12/100.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val tv_tip_word_number = findViewById<TextView>(R.id.tv_tip_word_number)
                tv_tip_word_number.text = "${s?.length}/100"
            }

        })
    }

    /**
     * 申请加入社群
     */
    private fun applyAddToGroup(){
        showWaitDialog()
        CommunityApi.applyAddToGroup(groupId,findViewById<EditText>(R.id.et_reason).text.toString(),object : BaseCallback<BaseResponse>(){
            override fun onSuccess(response: BaseResponse) {
                hideWaitDialog()
                startActivity(Intent(this@JoinCommunityVerifyActivity,JoinPayActivity::class.java)
                    .putExtra("group_id",groupId)
                    .putExtra("group_data",intent.getSerializableExtra("group_data") as GroupDetailBeforeResponse.DataBean?)
                    .putExtra("type",1))
            }

            override fun onError(errorCode: Int, msg: String) {
                hideWaitDialog()
                ToastUtils.showShortSafe(msg)
            }

        })
    }
}
