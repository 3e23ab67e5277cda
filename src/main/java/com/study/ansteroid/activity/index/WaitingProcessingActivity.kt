/*
 * Shows a waiting screen whose wording depends on the "type" extra, and offers a button that opens
 * MainActivity.
 */
package com.study.ansteroid.activity.index

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.study.ansteroid.MainActivity
import com.study.ansteroid.R
import com.study.networklirary.base.activity.TitleBarActivity

/**********************************************
 * 功能描述：等待处理界面
 ***********************************************/
class WaitingProcessingActivity : TitleBarActivity() {
    override fun getContentViewResId(): Int {
        return R.layout.activity_waiting_processing
    }

    override fun onCreateAppTitlebarCustomView(): Int {
        return 0
    }

    private var type = 0
    override fun init(savedInstanceState: Bundle?) {
        type = intent.getIntExtra("type",0)
        // Type 1 only sets the title and keeps the layout's own tip texts. Any other value,
        // including the default 0 when the extra is absent, also replaces both tips with the
        // under-review wording.
        if (type==1){
            setAppTitlebarTitle("等待处理")
        }else{
            setAppTitlebarTitle("社群申请中")
            findViewById<TextView>(R.id.tv_tip).text = "申请成功，等待管理员审核"
            findViewById<TextView>(R.id.tv_tip_time).text = "预计一个工作日内审核完毕"
        }

        findViewById<TextView>(R.id.tv_go_home).setOnClickListener {
            startActivity(Intent(this,MainActivity::class.java))
        }
    }
}
