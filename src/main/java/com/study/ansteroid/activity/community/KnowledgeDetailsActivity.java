/*
 * Shows one knowledge item fetched by its kno_id and lets the user like, collect or share it.
 * initData fills the title, time, counts, like and collection states, text and one image view per
 * picture, and keeps the data for sharing. The like and collection buttons request the opposite of
 * their current selected state through EditknowledgeDetails, choosing the endpoint URL by that
 * target state. On success they adjust the displayed count by one, update the button state and
 * post a short string built from a letter, a sign and the list position under
 * "knowledge_like_or_collection".
 */
package com.study.ansteroid.activity.community;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.ansteroid.ui.ShareHelper;
import com.study.ansteroid.ui.ShareWxGoodFriendOrCircleOfFriendsDialog;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.community.KnowledgeDetailsResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.MBaseActivity;
import com.study.networklirary.host.UrlContainer;
import com.study.utilslibrary.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.simple.eventbus.EventBus;

public class KnowledgeDetailsActivity extends MBaseActivity {

    private ImageView mImgBack, mImgLike, mImgCollection,mImgShare;
    private TextView mTvLikeNum, mTvCollectionNum, mTvContent, mTvTitle,mTvTime;
    private LinearLayout mLlListImage;

    private String knoId;
    private KnowledgeDetailsResponse.DataBean dataBean;
    private ShareWxGoodFriendOrCircleOfFriendsDialog dialog;
    /**
     * List position of this item, taken from the intent with default 0; it is used only in the
     * posted event strings.
     */
    private int position;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_knowledge_details;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        knoId = getIntent().getStringExtra("kno_id");
        position=getIntent().getIntExtra("position",0);
        initView();
        initData();
    }

    private void initView() {
        mImgBack = findViewById(R.id.img_back);
        mImgLike = findViewById(R.id.img_like);
        mTvLikeNum = findViewById(R.id.tv_like_num);
        mImgCollection = findViewById(R.id.img_collection);
        mTvCollectionNum = findViewById(R.id.tv_collection_num);
        mTvContent = findViewById(R.id.tv_content);
        mLlListImage = findViewById(R.id.ll_list);
        mTvTitle = findViewById(R.id.tv_title);
        mTvTime=findViewById(R.id.tv_time);
        mImgShare=findViewById(R.id.img_share);

        setListener();
    }

    private void setListener() {
        mImgBack.setOnClickListener(v->{
            this.finish();
        });

        mImgLike.setOnClickListener(v->{
            // Passes the state the user wants, the reverse of the button's current selected state.
            onLikeClick(!mImgLike.isSelected());
        });
        mImgCollection.setOnClickListener(v->{
            onCollectionClick(!mImgCollection.isSelected());
        });
        mImgShare.setOnClickListener(v->{
            share();
        });
    }

    private void initData() {
        showWaitDialog();
        CommunityApi.getKnowledgeDetails(knoId, new BaseCallback<KnowledgeDetailsResponse>() {
            @Override
            public void onSuccess(KnowledgeDetailsResponse response) {
                // Kept for share, which does nothing until this is set.
                dataBean=response.data;
                mTvTitle.setText(response.data.knoName);
                mTvTime.setText(response.data.addTime);
                // Concatenation with an empty string turns the count into text for the label.
                mTvLikeNum.setText(""+response.data.fabulous+"");
                mTvCollectionNum.setText(""+response.data.collection+"");
                // A value of 1 marks the item as already liked by the user; the same rule applies
                // to collection below.
                mImgLike.setSelected(response.data.isFabulous==1);
                mImgCollection.setSelected(response.data.isCollection==1);
                mTvContent.setText(response.data.content);

                // Each image gets a full-width view with wrap_content height; adjustViewBounds
                // lets the height follow the picture's aspect ratio.
                for (int i=0;i<response.data.img.size();i++) {
                    ImageView iv=new ImageView(KnowledgeDetailsActivity.this);
                    iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    iv.setAdjustViewBounds(true);
                    mLlListImage.addView(iv);
                    GlideImageHelper.loadNoScaleTypeImage(KnowledgeDetailsActivity.this,response.data.img.get(i).imgUrl,iv);
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShortSafe(msg);
            }

            @Override
            public void onFinish() {
                // The wait dialog is hidden here so it closes after both success and error.
                super.onFinish();
                hideWaitDialog();
            }
        });
    }
    public void share() {
        // Without loaded details there is no share URL, so a tap before loading finishes is
        // ignored.
        if (dataBean == null) {
            return;
        }
        // The dialog is built once and reused; its callbacks read dataBean when a target is
        // tapped.
        if (dialog == null) {
            dialog = new ShareWxGoodFriendOrCircleOfFriendsDialog(KnowledgeDetailsActivity.this);
            dialog.setCallBack(new ShareWxGoodFriendOrCircleOfFriendsDialog.CallBack() {
                @Override
                public void shareGoodFriend() {
                    // The item name is used as both title and description, with the group avatar
                    // as the picture.
                    ShareHelper.share(KnowledgeDetailsActivity.this, dataBean.shareUrl,
                            SHARE_MEDIA.WEIXIN,
                            dataBean.knoName,
                            dataBean.knoName, dataBean.groupAvater);
                }

                @Override
                public void shareCommunity() {
                    ShareHelper.share(KnowledgeDetailsActivity.this, dataBean.shareUrl,
                            SHARE_MEDIA.WEIXIN_CIRCLE,
                            dataBean.knoName,
                            dataBean.knoName, dataBean.groupAvater);
                }

                @Override
                public void cancel() {

                }
            });
        }
        dialog.show();
    }
    public void onLikeClick(final boolean isSelect) {
        showWaitDialog();
        // The same API call serves like and unlike; only the endpoint URL differs.
        String url = isSelect ? UrlContainer.knowLike() :
                UrlContainer.cancelKnowLike();
        CommunityApi.EditknowledgeDetails(knoId, url, new BaseCallback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse response) {
                // This callback does not override onFinish, so the wait dialog is hidden in both
                // branches by hand.
                hideWaitDialog();
                if (isSelect) {
                    ToastUtils.showCenterCustomLongSafe(R.layout.praise_custom_dialog);
                    // The new count is derived from the label's current text, e.g. "12" becomes
                    // "13"; with position 4 the event string is "L+4".
                    mTvLikeNum.setText(""+(Integer.valueOf(mTvLikeNum.getText().toString())+1));
                    EventBus.getDefault().post("L+"+position,"knowledge_like_or_collection");
                } else {
                    ToastUtils.showCenterCustomLongSafe(R.layout.cancel_custom_dialog);
                    mTvLikeNum.setText(""+(Integer.valueOf(mTvLikeNum.getText().toString())-1));
                    EventBus.getDefault().post("L-"+position,"knowledge_like_or_collection");
                }
                // The button state changes only after the server accepts the request, so a failure
                // leaves it as it was.
                mImgLike.setSelected(isSelect);
            }

            @Override
            public void onError(int code, String msg) {
                hideWaitDialog();
                ToastUtils.showShortSafe(msg);
            }
        });
    }

    /**
     * 收藏按钮点击
     */
    public void onCollectionClick(final boolean isSelect) {
        showWaitDialog();
        String url = isSelect ? UrlContainer.knowCollection() :
                UrlContainer.cancelKnowCollection();
        // Uses the same edit call as likes, with a collection endpoint chosen from isSelect.
        CommunityApi.EditknowledgeDetails(knoId, url, new BaseCallback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse response) {
                hideWaitDialog();
                if (isSelect){
                    ToastUtils.showCenterCustomLongSafe(R.layout.collection_custom_dialog);
                    // Same counting as likes, e.g. "5" becomes "6" and position 2 posts "C+2".
                    mTvCollectionNum.setText(""+(Integer.valueOf(mTvCollectionNum.getText().toString())+1));
                    EventBus.getDefault().post("C+"+position,"knowledge_like_or_collection");
                }

                else {
                    ToastUtils.showCenterCustomLongSafe(R.layout.cancel_custom_dialog);
                    mTvCollectionNum.setText(""+(Integer.valueOf(mTvCollectionNum.getText().toString())-1));
                    EventBus.getDefault().post("C-"+position,"knowledge_like_or_collection");
                }
                // Button state follows only a successful request.
                mImgCollection.setSelected(isSelect);
                //通知知识收藏已变化
                EventBus.getDefault().post(true, "collection_know");
            }

            @Override
            public void onError(int code, String msg) {
                hideWaitDialog();
                ToastUtils.showShortSafe(msg);
            }
        });
    }
}
