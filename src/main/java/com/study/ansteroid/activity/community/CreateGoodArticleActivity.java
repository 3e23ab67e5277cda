/*
 * Screen for creating or editing a group entry (recommended article, recommended goods, or any
 * other garType value) made of a title, content text and up to nine pictures. Intent extras choose
 * create or edit mode; in edit mode the existing entry is fetched and copied into the form.
 * Pictures picked from the gallery enter imageList, and the grid adapter starts each one's upload
 * as it is drawn, storing the returned key on the item. On submit, the upload keys are joined with
 * commas and sent with the text, and an EventBus event is posted on success.
 */
package com.study.ansteroid.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Progress;
import com.study.ansteroid.R;
import com.study.ansteroid.helper.ShowSelectPhotohelper;
import com.study.apilibrary.CommunityApi;
import com.study.apilibrary.CourseApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.community.GoodArticleResponse;
import com.study.entitylibrary.community.UploadImageBean;
import com.study.entitylibrary.login.UploadHeadImageResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.networklirary.host.UrlContainer;
import com.study.utilslibrary.SizeUtils;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.listview.CommonAdapter;
import com.study.viewlibrary.apdapter.listview.ViewHolder;
import com.study.viewlibrary.view.FilterEmojiEditText;
import com.study.viewlibrary.view.GridViewInScrollView;
import com.study.viewlibrary.view.ProcessImageView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class CreateGoodArticleActivity extends TitleBarActivity {
    private FilterEmojiEditText mEtArticleTitle;
    private FilterEmojiEditText mEtArticleInfo;
    private GridViewInScrollView mGvArticlePicture;
    private TextView mTvCreate;
    private TextView mTvArticleTitle;
    private String groupId;
    private String garId;
    /**
     * Grid adapter over imageList; upload callbacks call notifyDataSetChanged on it to redraw
     * progress and status.
     */
    CommonAdapter<UploadImageBean> adapter;
    /**
     * Holds the picked or loaded pictures, and when present the add tile is kept as the last
     * element; code that appends pictures removes that tile first and puts it back afterwards.
     */
    List<UploadImageBean> imageList;
    private int garType = 1;//  推荐好文 1  推荐好物 2
    private GoodArticleResponse.DataBean dataBean;

    @Override
    public void init(Bundle savedInstanceState) {
        // Falls back to 1 when the extra is absent, so a caller that omits it gets the article
        // labels.
        garType = getIntent().getIntExtra("gar_type", 1);
        groupId = getIntent().getStringExtra("group_id");
        garId = getIntent().getStringExtra("gar_id");
        initView();

        // A non-empty gar_id means editing an existing entry, so only that branch loads data from
        // the server.
        if (!StringUtil.isEmpty(garId)) {
            setAppTitlebarTitle(garType == 1 ? "好文编辑" : garType == 2 ? "好物编辑" : "公告设置");
            mEtArticleInfo.setHint(garType == 1 ? "请填写好文信息" : garType == 2 ? "请填写好物推荐理由" : "请填写公告内容");
            mTvArticleTitle.setText(garType == 1 || garType == 2 ? "文章标题" : "公告标题");
            initData();
        } else {
            setAppTitlebarTitle(garType == 1 ? "推荐好文" : garType == 2 ? "推荐好物" : "新增公告");
            mEtArticleInfo.setHint(garType == 1 ? "请填写好文信息" : garType == 2 ? "请填写好物推荐理由" : "请填写公告内容");
            mTvArticleTitle.setText(garType == 1 || garType == 2 ? "文章标题" : "公告标题");
        }
    }

    @Override

    public int getContentViewResId() {
        return R.layout.activity_create_article;
    }

    private void initView() {
        mEtArticleTitle = (FilterEmojiEditText) findViewById(R.id.et_article_title);
        mEtArticleInfo = (FilterEmojiEditText) findViewById(R.id.et_article_info);
        mGvArticlePicture = (GridViewInScrollView) findViewById(R.id.gv_course_picture);
        mTvCreate = (TextView) findViewById(R.id.tv_create);
        mTvArticleTitle = (TextView) findViewById(R.id.tv_article_title);
        imageList = new ArrayList<>();
        // The list starts with the add tile alone, so an empty form shows one clickable tile.
        imageList.add(new UploadImageBean(R.mipmap.icon_add_ccc, true));
        mGvArticlePicture.setOnItemClickListener((parent, view, position, id) -> {
            // The limit is nine pictures: with 4 already present the picker is opened for at most
            // 9 - 4 = 5 more, and at 9 the click is ignored.
            int picCount = UploadImageBean.countPictures(imageList);
            if (picCount >= 9) {
                return;
            }
            ShowSelectPhotohelper.showSelectMulPhotoDialog(this,9 - picCount,PictureConfig.MULTIPLE,null);
        });
        adapter = new CommonAdapter<UploadImageBean>(this, R.layout.item_picture, imageList) {
            @Override
            protected void convert(ViewHolder holder, UploadImageBean item, int position) {
                // Five tiles per row after an 18dp margin; on a 1080px screen at density 3 this
                // gives (1080 - 54) / 5 = 205px, and that value is used as the tile height.
                int screenWidth = (SizeUtils.getScreenWidth(CreateGoodArticleActivity.this) - SizeUtils.dp2px(18)) / 5;
                holder.getView(R.id.fl_item).getLayoutParams().height = screenWidth;
                Glide.with(CreateGoodArticleActivity.this)
                        .load(StringUtil.isEmpty(item.imagePath) ? item.resourceId : item.imagePath)
                        .apply(new RequestOptions().centerCrop().error(R.mipmap.img_square))
                        .into((ProcessImageView) holder.getView(R.id.iv_picture));
                holder.setVisible(R.id.iv_close, !item.isAddPic);
                holder.setOnClickListener(R.id.iv_close, v -> {
                    // Removes by the position captured when this row was bound, then asks
                    // UploadImageBean.keepAddPic to keep an add tile in the list before redrawing.
                    imageList.remove(position);
                    UploadImageBean.keepAddPic(imageList, R.mipmap.icon_add_ccc);
                    adapter.notifyDataSetChanged();
                });
                item.drawProgressImageView(holder.getView(R.id.iv_picture));
                // convert runs on every redraw, so this can fire many times per item;
                // uploadCoursePicture acts only on items still in the waiting status, which keeps
                // each picture from being sent twice.
                if (!StringUtil.isEmpty(item.imagePath) && !item.isUploadSuccess()) {
                    uploadCoursePicture(item);
                }
            }
        };
        mGvArticlePicture.setAdapter(adapter);
        setListener();

    }

    /**
     * Shows the wait dialog until the entry request either succeeds and fills the form, or fails
     * with a toast.
     */
    private void initData() {
        showWaitDialog();
        CommunityApi.getArticleInfo(garId,new BaseCallback<GoodArticleResponse>(){
            @Override
            public void onSuccess(GoodArticleResponse response) {
                dataBean = response.data;
                hideWaitDialog();
                setData();
            }

            @Override
            public void onError(int errCode, String msg) {
                ToastUtils.showShortSafe(msg);
                hideWaitDialog();
            }
        });

    }

    private void setData() {
        mEtArticleTitle.setText(dataBean.garTitle);
        mEtArticleInfo.setText(dataBean.garContent);
        // With no photo list the default list, holding only the add tile, is left unchanged.
        if (dataBean.photo != null){
            // Clearing also drops the add tile, which is re-added below only while fewer than nine
            // pictures are loaded.
            imageList.clear();
            for (int i = 0; i < dataBean.photo.size(); i++) {
                UploadImageBean bean = new UploadImageBean(dataBean.photo.get(i).garpUrl,dataBean.photo.get(i).garpId);
                imageList.add(bean);
            }
            if (imageList.size() < 9){
                imageList.add(new UploadImageBean(R.mipmap.icon_add_ccc, true));
            }
            adapter.notifyDataSetChanged();

        }
    }

    private void setListener() {
        mTvCreate.setOnClickListener(v -> {
            String title = mEtArticleTitle.getText().toString().trim();
            String content = mEtArticleInfo.getText().toString().trim();
            if (StringUtil.isEmpty(title)) {
                ToastUtils.showShortSafe("请输入标题");
                return;
            }
            if (StringUtil.isEmpty(content)) {
                ToastUtils.showShortSafe("请输入内容");
                return;
            }
            // The add tile has no upload key, so it is taken off before validation and joining and
            // must be put back on every path that returns early.
            boolean removedAddPic = false;
            if (imageList.get(imageList.size() - 1).isAddPic) {
                imageList.remove(imageList.size() - 1);
                removedAddPic = true;
            }
            // Pictures are required only when creating an article or goods entry; edits and other
            // types may be submitted with none.
            if (imageList.size() == 0 && StringUtil.isEmpty(garId)) {
                if (garType == 2 || garType == 1) {
                    ToastUtils.showShortSafe("请添加图片");
                    imageList.add(new UploadImageBean(R.mipmap.icon_add_ccc, true));
                    return;
                }
            }
            // Submission waits until every remaining picture reports an uploaded key.
            if (!UploadImageBean.isUploadAll(imageList)) {
                ToastUtils.showShortSafe("图片未上传完毕，请稍后");
                if (removedAddPic) {
                    imageList.add(new UploadImageBean(R.mipmap.icon_add_ccc, true));
                }
                return;
            }

            // Builds the comma-separated key list, e.g. keys a and b give "a,b"; with no pictures
            // the string is empty.
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < imageList.size(); i++) {
                buffer.append(imageList.get(i).uploadKey);
                if (i < imageList.size() - 1) {
                    buffer.append(",");
                }
            }
            // Restores the add tile before the request so the grid looks unchanged if the request
            // fails.
            imageList.add(new UploadImageBean(R.mipmap.icon_add_ccc, true));
            // Both end time and unit are passed as empty strings from this screen.
            addOrEditArticle(title, buffer.toString(), content, "", "");
        });
    }

    private void addOrEditArticle(String title, String imageJsons, String content, String articleEndTime,
                                  String articleDanwei) {
        showWaitDialog();
        CommunityApi.createGoodArticle(groupId, garId, imageJsons, garType, title, content, articleDanwei, articleEndTime, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                hideWaitDialog();
                // Edit and create post different event tags, each carrying true, so the screens
                // listening for them can refresh; the activity then closes after a one-second
                // delay.
                if (!StringUtil.isEmpty(garId)) {
                    ToastUtils.showShortSafe("编辑成功");
                    EventBus.getDefault().post(true,"tags_edit_goods");
                }else{
                    ToastUtils.showShortSafe("新增成功");
                    EventBus.getDefault().post(true, "group_setting_success");
                }

                finishAfterOneSecond();
            }

            @Override
            public void onError(int errCode, String msg) {
                hideWaitDialog();
                ToastUtils.showShortSafe(msg);
            }
        });
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    final void uploadCoursePicture(UploadImageBean item) {
        // status: 0 waiting, 1 uploading, 2 failed, 3 uploaded
        if (item.status != UploadImageBean.STATUS_WAITING) {
            return;
        }
        item.status = UploadImageBean.STATUS_UPLOADING;
        // The compressed local path chosen in onActivityResult is uploaded to the goods picture
        // URL from UrlContainer.
        CourseApi.uploadCoursePic(UrlContainer.uploadGoodPic(), item.imagePath,
                new BaseCallback<UploadHeadImageResponse>() {

            @Override
            public void onSuccess(UploadHeadImageResponse response) {
                item.status = UploadImageBean.STATUS_SUCCESS;
                item.progress = 100;
                // This server id becomes the item's uploadKey, which the submit handler joins into
                // the request.
                item.uploadKey = response.data.garpId;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);
                // Multiplies before dividing to keep integer precision: 512 of 2048 bytes gives
                // 51200 / 2048 = 25 percent.
                item.progress = (int) (progress.currentSize * 100 / progress.totalSize);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errCode, String msg) {
                // Only the status is set here; onFinish does the redraw.
                item.status = UploadImageBean.STATUS_FAIL;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Redraws after success or failure so the final state of the item is shown.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // Handles only the picture selector's request code; results from other requests are
            // ignored.
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> resultList = PictureSelector.obtainMultipleResult(data);
                if (resultList != null && resultList.size() > 0) {
                    // Removes the trailing add tile so new pictures are appended before it rather
                    // than after it.
                    if (imageList.get(imageList.size() - 1).isAddPic) {
                        imageList.remove(imageList.size() - 1);
                    }
                    for (int i = 0; i < resultList.size(); i++) {
                        // Uses the compressed path, and new items start unuploaded so the next
                        // redraw begins their upload.
                        imageList.add(new UploadImageBean(resultList.get(i).getCompressPath(), false));
                    }
                    // The picker was capped at 9 minus the existing count, so the add tile returns
                    // only while room is left.
                    if (imageList.size() < 9) {
                        imageList.add(new UploadImageBean(R.mipmap.icon_add_ccc, true));
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShortSafe("获取图片失败");
                }
            }
        }
    }
}
