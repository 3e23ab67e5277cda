/*
 * Shows the "我的会话" screen: supplies the conversation list layout and sets the title in init, with
 * no further logic of its own.
 */
package com.study.ansteroid.activity.community

import android.os.Bundle

import com.study.ansteroid.R
import com.study.networklirary.base.activity.TitleBarActivity

class ConversationListActivity : TitleBarActivity() {

    override fun getContentViewResId(): Int {
        return R.layout.activity_conversation_list
    }

    override fun onCreateAppTitlebarCustomView(): Int {
        return 0
    }

    override fun init(savedInstanceState: Bundle?) {
        setAppTitlebarTitle("我的会话")
    }
}
