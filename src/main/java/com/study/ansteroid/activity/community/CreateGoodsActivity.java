/*
 * Lets a user write or edit a recommended-goods article and submit it to the server. The article
 * has a title, content, price, an optional link, Taobao text, up to nine pictures and an optional
 * QR-code image. With a gar_id extra it loads the existing article and fills the form; without one
 * it creates a new article in the given group. Picked pictures go into imageList, whose trailing
 * isAddPic placeholder opens the picker; ImageGridAdapter draws them and starts each upload
 * through uploadCoursePicture, which stores the returned id in uploadKey. Submitting joins those
 * keys and sends them with the form fields and any newly chosen QR-code file.
 */
package com.study.ansteroid.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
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
import com.study.utilslibrary.StringRules;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.listview.CommonAdapter;
import com.study.viewlibrary.view.FilterEmojiEditText;
import com.study.viewlibrary.view.GridViewInScrollView;
import com.study.viewlibrary.view.ProcessImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 推荐好物文章文章
 */

public class CreateGoodsActivity extends TitleBarActivity {
    private ImageView mIvClose;
    private ProcessImageView mIvQrCode;
    private FilterEmojiEditText mEtArticleTitle;
    private FilterEmojiEditText mEtArticleInfo;
    private GridViewInScrollView mGvArticlePicture;
    private TextView mTvCreate;
    private FilterEmojiEditText mEtGoodsPrice, mEtGoodsLink;
    private EditText mEtTaobaoInfo;
    /**
     * Grid data shared with ImageGridAdapter: the chosen pictures, normally followed by one
     * isAddPic placeholder while there are fewer than nine pictures.
     */
    List<UploadImageBean> imageList;
    CommonAdapter<UploadImageBean> adapter;
    /**
     * Compressed local path of a QR-code image picked on this screen; it is sent with the submit
     * request and reset to an empty string when the user removes it.
     */
    private String qrCodePath;

    /**
     * Article type sent as gar_type; taken from the gar_type extra, 2 when the extra is absent.
     */
    private int garType = 2;

    /**
     * Which picker opened last, read in onActivityResult: 1 means the QR-code image, 2 means grid
     * pictures. Each click listener sets it just before opening its picker.
     */
    private int selectType = 1;
    private String groupId;
    private String garId;
    /**
     * Article loaded from the server in edit mode; stays null when creating.
     */
    private GoodArticleResponse.DataBean dataBean;

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_create_goods;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // A non-empty gar_id switches to edit mode: the title changes, the existing article is
        // fetched, and submit later goes to the update URL with gar_id instead of group_id.
        garType = getIntent().getIntExtra("gar_type", 2);
        groupId = getIntent().getStringExtra("group_id");
        garId = getIntent().getStringExtra("gar_id");
        initView();
        if (!StringUtil.isEmpty(garId)) {
            setAppTitlebarTitle("好物编辑");
            initData();
        } else {
            setAppTitlebarTitle("推荐好物");
        }

    }

    private void initView() {
        mEtArticleTitle = findViewById(R.id.et_article_title);
        mEtArticleInfo = findViewById(R.id.et_article_info);
        mGvArticlePicture = findViewById(R.id.gv_course_picture);
        mEtGoodsPrice = findViewById(R.id.et_goods_price);
        mEtGoodsLink = findViewById(R.id.et_goods_link);
        mTvCreate = findViewById(R.id.tv_create);
        mIvQrCode = findViewById(R.id.iv_qr_code);
        mEtTaobaoInfo = findViewById(R.id.et_taobao_info);
        mIvClose = findViewById(R.id.iv_close);
        // The list starts with only the placeholder cell, so the grid first shows a single add
        // button.
        imageList = new ArrayList<>();
        imageList.add(new UploadImageBean(R.mipmap.icon_add_ccc, true));
        // The listeners only read adapter when tapped, so wiring them before the adapter is
        // created below works.
        setListener();
        adapter = new ImageGridAdapter(this, this, R.layout.item_picture, imageList);
        mGvArticlePicture.setAdapter(adapter);
    }

    private void initData() {
        showWaitDialog();
        CommunityApi.getArticleInfo(garId, new BaseCallback<GoodArticleResponse>() {
            @Override
            public void onSuccess(GoodArticleResponse response) {
                dataBean = response.data;
                hideWaitDialog();
                setData();

            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShortSafe(msg);
                hideWaitDialog();
            }
        });
    }

    private void setData() {
        mEtArticleTitle.setText(dataBean.garTitle);
        mEtArticleInfo.setText(dataBean.garContent);
        if (dataBean.photo != null) {
            // Server photos replace the placeholder, and the placeholder is appended again only
            // below nine pictures: 4 photos give 5 cells, while 9 photos give 9 cells and no add
            // button.
            imageList.clear();
            for (int i = 0; i < dataBean.photo.size(); i++) {
                UploadImageBean uploadImageBean = new UploadImageBean(dataBean.photo.get(i).garpUrl, dataBean.photo.get(i).garpId);
                imageList.add(uploadImageBean);
            }
            if (imageList.size() < 9) {
                imageList.add(new UploadImageBean(R.mipmap.icon_add_ccc, true));
            }
            adapter.notifyDataSetChanged();
        }
        if (!StringUtil.isEmpty(garId)) {
            mEtGoodsPrice.setText(dataBean.garPrice);
            mEtGoodsLink.setText(dataBean.garShopping);
            // Without a stored QR code the default icon is shown and the remove button stays
            // hidden.
            if (!StringUtil.isEmpty(dataBean.garQRCode)) {
                Glide.with(this).load(dataBean.garQRCode).into(mIvQrCode);
            } else {
                mIvQrCode.setImageResource(R.mipmap.icon_120);
            }
            mIvClose.setVisibility(StringUtil.isEmpty(dataBean.garQRCode) ? View.GONE : View.VISIBLE);
            mEtTaobaoInfo.setText(dataBean.garTaoPassword);
        }

    }

    private void setListener() {

        mIvQrCode.setOnClickListener(view -> {
            // Marks the coming picker result as the QR code before the picker dialog opens.
            selectType = 1;
            ShowSelectPhotohelper.showSquareSingleDialog(this);
        });
        mGvArticlePicture.setOnItemClickListener((parent, view, position, id) -> {
            selectType = 2;
            int pictureCount = UploadImageBean.countPictures(imageList);
            // At nine pictures the tap is ignored. For example, with 3 pictures the picker may
            // return at most 6, so the grid tops out at nine.
            if (pictureCount >= 9) {
                return;
            }
            // Opens the multi-picture picker with the remaining count.
            ShowSelectPhotohelper.showSelectMulPhotoDialog(CreateGoodsActivity.this, 9 - pictureCount, PictureConfig.MULTIPLE, null);
        });
        mIvClose.setOnClickListener(view -> {
            // The remove button is hidden first. A QR image picked on this screen is then only
            // discarded locally; otherwise, in edit mode, the stored QR code is deleted on the
            // server.
            mIvClose.setVisibility(View.GONE);
            if (!StringUtil.isEmpty(qrCodePath)) {
                qrCodePath = "";
                mIvQrCode.setImageResource(R.mipmap.icon_120);
            } else if (!StringUtil.isEmpty(garId)) {
                deleteQRCode();
            }
        });
        mTvCreate.setOnClickListener(view -> {
            String title = mEtArticleTitle.getText().toString().trim();
            String content = mEtArticleInfo.getText().toString().trim();
            String price = mEtGoodsPrice.getText().toString().trim();
            String link = mEtGoodsLink.getText().toString().trim();
            // Unlike the other fields, the Taobao text is not trimmed, so it is sent exactly as
            // typed.
            String taobaoInfo = mEtTaobaoInfo.getText().toString();
            if (StringUtil.isEmpty(title)) {
                ToastUtils.showShortSafe("请输入标题");
                return;
            }
            if (StringUtil.isEmpty(content)) {
                ToastUtils.showShortSafe("请输入内容");
                return;
            }

            // The trailing placeholder is taken off before validating, so it is neither counted as
            // a picture nor joined into the id list.
            if (imageList.get(imageList.size() - 1).isAddPic) {
                imageList.remove(imageList.size() - 1);
            }
            // Returning here puts the placeholder back so the picker can still be opened.
            if (imageList.size() == 0) {
                imageList.add(new UploadImageBean(R.mipmap.icon_add_ccc, true));
                adapter.notifyDataSetChanged();
                ToastUtils.showShortSafe("请添加图片");
                return;
            }
            //检查是否还有正在上传的图片
            boolean isAllUploaded = UploadImageBean.isUploadAll(imageList);
            if (!isAllUploaded) {
                ToastUtils.showShortSafe("图片未上传完毕，请稍后");
                return;
            }

            if (StringUtil.isEmpty(price)) {
                ToastUtils.showShortSafe("请输入好物价格");
                return;
            }
            // The link is optional; only a non-empty link has to pass StringRules.checkURL.
            if (!StringUtil.isEmpty(link)) {
                if (!StringRules.checkURL(link)) {
                    ToastUtils.showShortSafe("请输入正确的好物链接");
                    return;
                }
            }
            // Upload ids are joined in grid order with commas; for example, keys 11, 12 and 15
            // give "11,12,15".
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < imageList.size(); i++) {
                sb.append(imageList.get(i).uploadKey);
                if (i < imageList.size() - 1) {
                    sb.append(",");
                }
            }
            // The placeholder is put back after joining, so imageList again ends with the add
            // cell.
            imageList.add(new UploadImageBean(R.mipmap.icon_add_ccc, true));
            HashMap<String, String> params = new HashMap<>();
            // Edit mode posts to the update URL with gar_id; create mode posts to the add URL with
            // group_id.
            String url = StringUtil.isEmpty(garId) ? UrlContainer.addGoodArticle() : UrlContainer.updateArticle();
            if (!StringUtil.isEmpty(garId)) {
                params.put("gar_id", garId);
            } else {
                params.put("group_id", groupId);
            }
            params.put("detail_cover_id", sb.toString());
            params.put("gar_type", String.valueOf(garType));
            params.put("gar_title", title);
            params.put("gar_content", content);
            // gar_tao is sent only when it was entered, while gar_shopping is always sent,
            // possibly as an empty string.
            if (!StringUtil.isEmpty(taobaoInfo))
                params.put("gar_tao", taobaoInfo);
            params.put("gar_shopping", link);
            params.put("gar_price", price);
            addOrEditArticle(url, params);
        });
    }

    /**
     * Deletes the stored QR code of the edited article. On success the default icon is shown; on
     * error only the message is shown.
     */
    private void deleteQRCode() {
        CommunityApi.deleteQRCode(garId, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.showShortSafe("二维码删除成功");
                mIvQrCode.setImageResource(R.mipmap.icon_120);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShortSafe(msg);
            }
        });

    }

    /**
     * Sends the form and qrCodePath to url. On success it posts an event tag that depends on the
     * mode, tags_edit_goods for edits and group_setting_success for new articles, then closes the
     * screen after one second. On error the wait dialog is hidden and the form stays open.
     */
    private void addOrEditArticle(String url, HashMap<String, String> params) {
        showWaitDialog();
        CommunityApi.createGoodsArticle(url, qrCodePath, params, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                hideWaitDialog();
                if (!StringUtil.isEmpty(garId)) {
                    ToastUtils.showShortSafe("编辑成功");
                    EventBus.getDefault().post(true, "tags_edit_goods");
                } else {
                    ToastUtils.showShortSafe("新增成功");
                    EventBus.getDefault().post(true, "group_setting_success");
                }

                finishAfterOneSecond();
            }

            @Override
            public void onError(int code, String msg) {
                hideWaitDialog();
                ToastUtils.showShortSafe(msg);
            }
        });
    }

    /**
     * 上传新增的课程图片
     */
    final void uploadCoursePicture(final UploadImageBean uploadImageBean) {
        //只上传尚未开始上传的图片
        if (uploadImageBean.status != UploadImageBean.STATUS_WAITING) {
            return;
        }
        // The item is marked as uploading before the request, so later grid rebinds, which call
        // this method again, stop at the status check instead of starting a second upload.
        uploadImageBean.status = UploadImageBean.STATUS_UPLOADING;
        CourseApi.uploadCoursePic(UrlContainer.uploadGoodPic(), uploadImageBean.imagePath, new BaseCallback<UploadHeadImageResponse>() {
            @Override
            public void onSuccess(UploadHeadImageResponse bean) {
                //记得给服务器返回的key设置回去
                uploadImageBean.status = UploadImageBean.STATUS_SUCCESS;
                // Progress is forced to 100, and the server's garpId becomes uploadKey, which
                // submit joins into detail_cover_id.
                uploadImageBean.progress = 100;
                uploadImageBean.uploadKey = bean.data.garpId;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);
                // Percentage of bytes sent; for example, 512 of 2048 gives 25. Each update redraws
                // the grid so the cell shows it.
                uploadImageBean.progress = (int) (progress.currentSize * 100 / progress.totalSize);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
                // A failed item is no longer waiting, so rebinding the grid does not upload it
                // again.
                uploadImageBean.status = UploadImageBean.STATUS_FAIL;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful CHOOSE_REQUEST is handled; cancelling the picker leaves the form
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    if (data != null) {
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        if (selectList != null && selectList.size() > 0) {
                            if (selectType == 2) {
                                //将+号图片去掉
                                if (imageList.get(imageList.size() - 1).isAddPic) {
                                    imageList.remove(imageList.size() - 1);
                                }
                                for (int i = 0; i < selectList.size(); i++) {
                                    // Each new picture is built from its compressed path;
                                    // ImageGridAdapter starts its upload when the grid binds it.
                                    UploadImageBean uploadImageBean = new UploadImageBean(selectList.get(i).getCompressPath(), false);
                                    imageList.add(uploadImageBean);
                                }
                                // The placeholder is only re-added below 9 items. The picker limit
                                // counts existing pictures, so the list stays within 9.
                                if (imageList.size() < 9) {
                                    imageList.add(new UploadImageBean(R.mipmap.icon_add_ccc, true));
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // Any selectType other than 2 is taken as the QR code: the first
                                // picked file becomes qrCodePath, is previewed, and the remove
                                // button appears.
                                mIvClose.setVisibility(View.VISIBLE);
                                qrCodePath = selectList.get(0).getCompressPath();
                                Glide.with(this).load(qrCodePath).into(mIvQrCode);
                            }
                        } else {
                            ToastUtils.showShortSafe("获取图片失败");
                        }
                    }
                    break;
            }
        }
    }
}
