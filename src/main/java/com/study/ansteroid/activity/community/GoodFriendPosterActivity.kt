/*
 * Shows a full-screen poster for one group activity, filled in from
 * CommunityApi.getActivityDetail, and lets the user long-press it to save or share a picture of
 * it. init reads the group and activity ids from the intent, then initView turns on the drawing
 * cache of the cl layout and wires the long-press menu, and initData requests the detail and
 * appends rows to ll_activity_content. Saving and sharing both read cl's drawing cache, so they
 * capture whatever the layout shows at that moment, including rows added after the request
 * returned. The save/share menu and the share dialog are each built on first use and then reused.
 */
package com.study.ansteroid.activity.community

import android.app.Dialog
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.study.ansteroid.R
import com.study.ansteroid.helper.GlideImageHelper
import com.study.ansteroid.ui.ShareHelper
import com.study.ansteroid.ui.ShareWxGoodFriendOrCircleOfFriendsDialog
import com.study.apilibrary.CommunityApi
import com.study.entitylibrary.community.ActivityDetailResponse
import com.study.networklirary.api.BaseCallback
import com.study.networklirary.base.activity.MBaseActivity
import com.study.utilslibrary.AppTools
import com.study.utilslibrary.BitmapUtil
import com.study.utilslibrary.ToastUtils
import com.study.viewlibrary.dialog.MBaseBottomDialog
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.activity_good_friend_poster.*
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 君之海报
 */
class GoodFriendPosterActivity:MBaseActivity(){
    /**
     * Filled from the "group_id" and "act_id" intent extras in init and passed unchanged to
     * getActivityDetail.
     */
    private var groupId = ""
    private var actId = ""
    /**
     * Taken from layoutInflater in init; addView uses it to inflate each row.
     */
    private var inflater: LayoutInflater? = null
    var bottomDialog: MBaseBottomDialog? = null
    private var shareDialog: ShareWxGoodFriendOrCircleOfFriendsDialog? = null

    override fun getContentViewResId(): Int {
        return R.layout.activity_good_friend_poster
    }

    override fun init(savedInstanceState: Bundle?) {
        // The same flag is used as value and mask, so only FULLSCREEN is changed and the poster
        // covers the status bar area.
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        groupId = intent.getStringExtra("group_id")
        actId = intent.getStringExtra("act_id")
        inflater = layoutInflater
        initView()
        initData()
    }

    private fun initView(){
        //设置控件能缓存图片
        cl.setDrawingCacheEnabled(true)
        // With the cache enabled, later getDrawingCache calls return a bitmap of cl as it is
        // currently drawn.
        cl.buildDrawingCache()
        //给控件设置一个长按监听事件
        cl.setOnLongClickListener { //弹出一个对话框,询问用户是否保存这张照片
            // The menu is built on the first long press only; the order of addItemView calls fixes
            // the positions, 0 for saving and 1 for sharing.
            if(bottomDialog == null){
                bottomDialog = MBaseBottomDialog(this@GoodFriendPosterActivity)
                bottomDialog?.addItemView("保存图片")
                bottomDialog?.addItemView("分享图片")
                bottomDialog?.setOnMBaseBottomDialogItemOnClick( object : MBaseBottomDialog.OnMBaseBottomDialogItemOnClick{
                    override fun mbaseBottomDialogItemOnClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long, dialog: Dialog?) {
                        when(position) {
                            0-> {
                                // The bitmap covers the whole poster layout, not only the view
                                // that was pressed.
                                val bitmap1 = findViewById<ConstraintLayout>(R.id.cl).getDrawingCache()
                                val now = Date()
                                // The pattern gives a two-digit year, month and day, then hour,
                                // minute and second, so file names sort by capture time.
                                val formatter = SimpleDateFormat("yyMMdd_HHmmss")
                                val fileName = formatter.format(now)+".png"
                                // saveBitmapToFile reports success as a boolean, and only the
                                // message shown depends on it.
                                if(!BitmapUtil.saveBitmapToFile(bitmap1,AppTools.buildFileName(fileName),fileName,this@GoodFriendPosterActivity)){
                                    ToastUtils.showShortSafe("保存失败")
                                }else{
                                    ToastUtils.showShortSafe("保存成功")
                                }
                            }
                            1-> {
                                share()
                            }
                        }
                    }
                })
            }
            bottomDialog?.show()
            // Returning false leaves the long click unconsumed.
            return@setOnLongClickListener false
        }
    }

    /**
     * Each option captures cl at the moment it is tapped and hands the bitmap to ShareHelper with
     * an empty text, sending to WEIXIN for a friend and to WEIXIN_CIRCLE for the circle.
     */
    fun share(){
        if (shareDialog == null) {
            shareDialog = ShareWxGoodFriendOrCircleOfFriendsDialog(this)
            shareDialog?.setCallBack(object : ShareWxGoodFriendOrCircleOfFriendsDialog.CallBack{
                override fun shareGoodFriend() {
                    val bitmap1 = findViewById<ConstraintLayout>(R.id.cl).getDrawingCache()
                    ShareHelper.share(this@GoodFriendPosterActivity, SHARE_MEDIA.WEIXIN, "", bitmap1)
                }

                override fun shareCommunity() {
                    val bitmap1 = findViewById<ConstraintLayout>(R.id.cl).getDrawingCache()
                    ShareHelper.share(this@GoodFriendPosterActivity, SHARE_MEDIA.WEIXIN_CIRCLE, "", bitmap1)
                }

                // Cancelling takes no action here.
                override fun cancel() {
                }
            })
        }
        shareDialog?.show()
    }

    private fun initData(){
        // The wait dialog is hidden in both onSuccess and onError.
        showWaitDialog()
        CommunityApi.getActivityDetail(groupId, actId, object : BaseCallback<ActivityDetailResponse>() {
            override fun onSuccess(response: ActivityDetailResponse) {
                findViewById<TextView>(R.id.tv_group_name).setText(response.data.detail.groupName)
                GlideImageHelper.loadCycleImage(this@GoodFriendPosterActivity,response.data.detail.groupCover,findViewById<ImageView>(R.id.iv_group_cover))
                // Every dash in the start and end strings becomes a dot, and the two are then
                // joined by one dash, so the only dash left separates start from end.
                findViewById<TextView>(R.id.tv_activity_time).setText(response.data.detail.actStartime.replace("-",".")+"-"+response.data.detail.actEndtime.replace("-","."))
                findViewById<TextView>(R.id.tv_activity_requirement).setText("助力人数达到${response.data.detail.actPeople}人")
                // For actType 1 each row is a course with its lecturer; any other type gets a
                // single row for the group with its owner's nickname.
                if (response.data.detail.actType ==1 ){
                    var i = 0
                    // at most four courses are shown
                    for (it in response.data.list) {
                        i++
                        if(i==5) break
                        addView(it.courseName,"讲师：  " + it.memberNickname)
                    }
                }else{
                    addView(response.data.detail.groupName,"群主：  " + response.data.detail.memberNickname)
                }
                hideWaitDialog()
            }

            override fun onError(errorCode: Int, msg: String) {
                hideWaitDialog()
                ToastUtils.showShortSafe(msg)
            }

        })
    }

    /**
     * Inflates item_activity_help without a parent, sets tv_name and tv_lecturer, and appends the
     * row to ll_activity_content, so rows appear in call order.
     */
    private fun addView(name:String,nickname:String){
        val itemView = inflater?.inflate(R.layout.item_activity_help, null, false)
        itemView?.apply {
            findViewById<TextView>(R.id.tv_name)?.let{
                it.setText(name)
            }
            findViewById<TextView>(R.id.tv_lecturer)?.let {
                it.setText(nickname)
            }
        }
        findViewById<LinearLayout>(R.id.ll_activity_content).addView(itemView)
    }
}
