/*
 * Shows the detail of one article or notice identified by the "gar_id" extra: a square picture
 * banner, a title and a content text. init reads the id and the list position, builds the views
 * and loads the record with getArticleInfo; the result is kept in dataBean and drawn by setData.
 * The title-bar 设置 button is visible only when dataBean.isHave() is true, and it opens a two-item
 * menu to edit in CreateGoodArticleActivity or to delete. A successful delete posts the list
 * position under "delete_good_notice_success" and closes the screen; an event tagged
 * "tags_edit_goods" reloads the record.
 */
package com.study.ansteroid.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.adapter.PictureBannerAdapter;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.community.GoodArticleResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.SizeUtils;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.dialog.DialogUtil;
import com.study.viewlibrary.viewpager.MZBannerView;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 好文推荐详情
 */

public class NoticeDetailActivity extends TitleBarActivity {

    private MZBannerView mBannerArticle;
    private TextView mTvGoodTitle;
    private TextView mTvRecommReason;
    private GoodArticleResponse.DataBean dataBean;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_notice_detail;
    }

    private String garId;
    /**
     * Position of this item in the calling list, or -1 if the extra is absent; it is only sent
     * back with the delete event.
     */
    int position = -1;

    @Override
    public void init(Bundle savedInstanceState) {
        garId = getIntent().getStringExtra("gar_id");
        position = getIntent().getIntExtra("position", -1);
        initView();
        initData();
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return R.layout.title_bar_right_text;
    }

    /**
     * 编辑成功数据更新
     */
    @Subscriber(tag = "tags_edit_goods")
    public void editArticle(boolean refresh) {
        // The boolean payload is not used; any event with this tag fetches the record again.
        initData();
    }

    private TextView rightText;

    private void initView() {
        mBannerArticle = (MZBannerView) findViewById(R.id.banner_article);
        mTvGoodTitle = (TextView) findViewById(R.id.tv_good_title);
        mTvRecommReason = (TextView) findViewById(R.id.tv_recomm_reason);
        int width = SizeUtils.getScreenWidth(this);
        // Banner height is set to the screen width, which makes the banner square.
        mBannerArticle.getLayoutParams().height = width;
        rightText = (TextView) getAppTitleView().findViewById(R.id.right_text);
        rightText.setText("设置");
        rightText.setTextColor(getResources().getColor(R.color.color_666));
        //设置点击事件
        rightText.setOnClickListener(v -> {
            DialogUtil.getBottomTwoMenuDialog(NoticeDetailActivity.this, "编辑", "删除", null, v1 -> {
                        // Editing needs the loaded record, so before getArticleInfo succeeds this
                        // tap does nothing.
                        if (null != dataBean) {
                            startActivity(new Intent(NoticeDetailActivity.this, CreateGoodArticleActivity.class)
                                    .putExtra("gar_id", dataBean.garId)
                                    .putExtra("gar_type", dataBean.garType)
                            );
                        }

                    }, v12 -> {
                        showWaitDialog();
                        // Delete uses garId from the Intent, so it does not depend on the record
                        // having loaded.
                        CommunityApi.deleteArticle(garId, new BaseCallback<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                hideWaitDialog();
                                ToastUtils.showShortSafe(response.msg);
                                //发送通知
                                EventBus.getDefault().post(position, "delete_good_notice_success");
                                finish();
                            }

                            @Override
                            public void onError(int errorCode, String msg) {
                                hideWaitDialog();
                                ToastUtils.showShortSafe(msg);
                            }
                        });

                    }, null, false)
                    .show();
        });
    }

    private ArrayList<GoodArticleResponse.DataBean.PhotoBean> bannerDatas = new ArrayList<>();


    private void initData() {
        showWaitDialog();
        CommunityApi.getArticleInfo(garId, new BaseCallback<GoodArticleResponse>() {
            @Override
            public void onSuccess(GoodArticleResponse response) {
                // dataBean is replaced on each success, so a reload after an edit redraws all
                // fields.
                dataBean = response.data;
                hideWaitDialog();
                setData();
            }

            @Override
            public void onError(int errorCode, String msg) {
                ToastUtils.showShortSafe(msg);
                hideWaitDialog();
            }
        });
    }

    private void setData() {
        if (dataBean != null) {
            // Without photos the banner is left unchanged; otherwise its pages are cleared and
            // refilled, so a reload replaces the images instead of adding to them.
            if (dataBean.photo != null) {
                //设置图片集合
                bannerDatas.clear();
                bannerDatas.addAll(dataBean.photo);
                mBannerArticle.setPages(bannerDatas, () -> {
                    return new PictureBannerAdapter();
                });
                mBannerArticle.setIndicatorVisible(true);
                //开启轮播
                mBannerArticle.start();
            }
            // The settings button is shown only when isHave() is true and hidden in every other
            // case.
            rightText.setVisibility(dataBean.isHave() ? View.VISIBLE : View.GONE);
            // garType 1 gets the title 推荐好文; every other type is titled 公告详情.
            setAppTitlebarTitle(dataBean.garType == 1 ? "推荐好文" : "公告详情");
            mTvGoodTitle.setText(dataBean.garTitle);
            mTvRecommReason.setText(dataBean.garContent);
        }

    }
}
