/*
 * Lets the user post a question about a course, with up to maxNum photos attached. The intent
 * extras fill the course header. imageList backs the photo grid, and an add tile sits at index 0
 * until maxNum photos are chosen. Each picked photo starts uploading when the grid adapter binds
 * it, and the upload callbacks update the bean's status, progress and uploadKey. The publish
 * button sends the question only once every photo has uploaded, joining their keys into imgIds. On
 * success it posts an EventBus event and closes the screen.
 */
package com.study.ansteroid.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Progress;
import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.ansteroid.helper.ImageBrowse;
import com.study.ansteroid.helper.ShowSelectPhotohelper;
import com.study.apilibrary.CourseApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.community.UploadImageBean;
import com.study.entitylibrary.course.UploadCourseAskImageResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.networklirary.host.UrlContainer;
import com.study.utilslibrary.SizeUtils;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.listview.CommonAdapter;
import com.study.viewlibrary.apdapter.listview.ViewHolder;
import com.study.viewlibrary.picturebrowsing.bean.ImageInfo;
import com.study.viewlibrary.view.GridViewInScrollView;
import com.study.viewlibrary.view.ProcessImageView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class CourseAskActivity extends TitleBarActivity {
    private ImageView mImgCourse;
    private TextView mTvCourse;
    private TextView mTvHour;
    private EditText mEtAsk;
    private GridViewInScrollView mRvCourseAskPicture;
    private String courseId;
    private String courseName;
    private String url;
    private String uptime;
    private int hour;
    private TextView mTvRight;
    /**
     * Backing list for the grid. Index 0 holds the add tile (isAddPic) until the photo count
     * reaches maxNum, so while the tile is present the photo count is size - 1.
     */
    List<UploadImageBean> imageList = new ArrayList<>();
    private CommonAdapter<UploadImageBean> adapter;
    /**
     * Comma-separated upload keys sent with the question, rebuilt on each publish tap.
     */
    private StringBuffer imgIds = new StringBuffer();
    /**
     * Photo limit, used for the picker's free slots, for removing the tile after picking and for
     * restoring it after a delete.
     */
    int maxNum = 5;

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("知识答疑");
        courseId = getIntent().getStringExtra("courseId");
        courseName = getIntent().getStringExtra("name");
        url = getIntent().getStringExtra("url");
        uptime = getIntent().getStringExtra("uptime");
        // Defaults to 0 when the extra is absent.
        hour = getIntent().getIntExtra("hour", 0);
        initView();
        initData();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_course_ask;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return R.layout.title_bar_right_text;
    }

    private void initView() {
        mImgCourse = (ImageView) findViewById(R.id.img_course);
        mTvCourse = (TextView) findViewById(R.id.tv_course_name);
        mTvHour = (TextView) findViewById(R.id.tv_hour);
        mEtAsk = (EditText) findViewById(R.id.et_ask);
        mRvCourseAskPicture = (GridViewInScrollView) findViewById(R.id.gv_ask_picture);
        mTvHour.setText(hour + "");
        mTvCourse.setText(courseName);
        GlideImageHelper.loadRoundImage(this, url, mImgCourse);
        mTvRight = findViewById(R.id.right_text);
        mTvRight.setText("发布");
        mTvRight.setTextColor(ContextCompat.getColor(this, R.color.color_999));
        mTvRight.setOnClickListener(v -> {
            // Disabled first so repeated taps cannot send twice. Each early return and the
            // request's onError enable it again, while success finishes the activity.
            mTvRight.setEnabled(false);
            if (StringUtil.isEmpty(mEtAsk.getText().toString())) {
                ToastUtils.showShortSafe("请输入问题描述");
                mTvRight.setEnabled(true);
                return;
            }
            // Runs only when the list holds more than the add tile. With just the tile, imgIds
            // stays empty and the question is sent without images.
            if (imageList.size() > 1) {
                int k = 0;
                // k skips the add tile at index 0. When maxNum photos fill the list the tile is
                // gone, so the scan starts at 0.
                if (imageList.get(0).isAddPic) {
                    k = 1;
                }
                // The first photo not yet uploaded stops the submit. A failed one is reset to
                // waiting and sent again, so tapping publish again is how failed uploads get
                // retried.
                for (int i = k; i < imageList.size(); i++) {
                    // status 3: upload finished
                    if (imageList.get(i).status != UploadImageBean.STATUS_SUCCESS) {
                        // status 2: upload failed, so start it again
                        if (imageList.get(i).status == UploadImageBean.STATUS_FAIL) {
                            imageList.get(i).status = UploadImageBean.STATUS_WAITING;
                            uploadCourseAskPicture(imageList.get(i));
                        }
                        ToastUtils.showShortSafe("图片上传中");
                        mTvRight.setEnabled(true);
                        return;
                    }
                }
                // Cleared so keys from an earlier tap are not appended twice.
                imgIds.setLength(0);
                for (UploadImageBean bean : imageList) {
                    if (!StringUtil.isEmpty(bean.uploadKey)) {
                        imgIds.append(bean.uploadKey).append(",");
                    }
                }
                // Drops the trailing comma, e.g. keys a and b give "a,b," and then "a,b".
                if (imgIds.length() > 0)
                    imgIds = imgIds.deleteCharAt(imgIds.length() - 1);
            }
            courseAsk();
        });
        // The add tile is the first entry of the list.
        imageList.add(new UploadImageBean(R.mipmap.kc_icon_add, true));
        adapter = new CommonAdapter<UploadImageBean>(this, R.layout.item_course_ask_pic, imageList) {
            @Override
            protected void convert(ViewHolder holder, UploadImageBean bean, int position) {
                // Tile height is a third of the screen width minus 18dp, e.g. on a 1080px screen
                // where 18dp is 54px, (1080 - 54) / 3 = 342px.
                int width = (SizeUtils.getScreenWidth(CourseAskActivity.this) - SizeUtils.dp2px(18)) / 3;
                ViewGroup.LayoutParams params = holder.getView(R.id.fl_item).getLayoutParams();
                params.height = width;
                // A bean with no imagePath shows its drawable resource, and photos load from their
                // local path.
                if (StringUtil.isEmpty(bean.imagePath)) {
                    GlideImageHelper.loadRoundImage(CourseAskActivity.this, bean.resourceId, (ProcessImageView) holder.getView(R.id.iv_picture));
                } else {
                    GlideImageHelper.loadRoundImage(CourseAskActivity.this, bean.imagePath, (ProcessImageView) holder.getView(R.id.iv_picture));
                }
                holder.setVisible(R.id.iv_close, !bean.isAddPic);
                holder.setOnClickListener(R.id.iv_close, v -> {
                    // When the list is full and has no tile, removing a photo puts an add tile
                    // back at index 0 so more photos can be picked.
                    if (imageList.size() >= maxNum && !imageList.get(0).isAddPic) {
                        imageList.remove(position);
                        imageList.add(0, new UploadImageBean(R.mipmap.icon_add_ccc, true));
                    } else {
                        imageList.remove(position);
                    }
                    // Asks the server to drop the image by its uploadKey, after the entry has
                    // already been removed locally.
                    deleteCourseAskPicture(bean);
                    adapter.notifyDataSetChanged();
                });
                holder.getConvertView().setOnClickListener(v -> {
                    if (bean.isAddPic) {
                        // Limits the picker to the free slots, e.g. the tile plus two photos gives
                        // size 3, so 5 - 2 = 3 more.
                        ShowSelectPhotohelper.showSelectMulPhotoDialog(CourseAskActivity.this, maxNum - (imageList.size() - 1), PictureConfig.MULTIPLE, null);
                    } else {
                        List<ImageInfo> imageInfos = new ArrayList<>();
                        for (int i = 0; i < imageList.size(); i++) {
                            if (!imageList.get(i).isAddPic) {
                                ImageInfo info = new ImageInfo();
                                info.setOriginUrl(imageList.get(i).imagePath);
                                imageInfos.add(info);
                            }
                        }
                        // The browser list leaves out the add tile, so when the tile sits at index
                        // 0 the clicked position shifts down by one.
                        int currentIndex = position;
                        if (imageList.get(0).isAddPic) {
                            currentIndex = position - 1;
                        }
                        ImageBrowse.seeImage(CourseAskActivity.this, imageInfos, currentIndex);
                    }
                });
                bean.drawProgressImageView((ProcessImageView) holder.getView(R.id.iv_picture));
                // Binding starts the upload. uploadCourseAskPicture ignores beans not in the
                // waiting state, so rebinding on each notifyDataSetChanged does not start an
                // upload twice.
                if (!StringUtil.isEmpty(bean.imagePath)) {
                    uploadCourseAskPicture(bean);
                }
            }
        };
        mRvCourseAskPicture.setAdapter(adapter);
    }

    private void courseAsk() {
        // An empty string is sent when no image keys were collected.
        CourseApi.courseAskQuestions(courseId, mEtAsk.getText().toString(), imgIds.length() == 0 ? "" : imgIds.toString(), new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.showShortSafe("提交成功");
                // Posted under this tag so its subscribers hear about the new question before the
                // screen closes.
                EventBus.getDefault().post(true, "issue_new_course_ask_questions");
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShortSafe(msg);
                mTvRight.setEnabled(true);
            }
        });
    }

    /**
     * Called from the adapter binding and from the publish retry. The status check below is what
     * keeps one bean from being uploaded twice.
     */
    final void uploadCourseAskPicture(UploadImageBean item) {
        // status: 0 not started, 1 uploading, 2 failed, 3 finished
        if (item.status != UploadImageBean.STATUS_WAITING) return;
        // Marked as uploading before the request, so the grid refreshes caused by its own progress
        // callbacks skip this bean.
        item.status = UploadImageBean.STATUS_UPLOADING;
        CourseApi.uploadCourseAskPic(UrlContainer.uploadCourseAskPic(), item.imagePath, new BaseCallback<UploadCourseAskImageResponse>() {
            @Override
            public void onSuccess(UploadCourseAskImageResponse response) {
                item.status = UploadImageBean.STATUS_SUCCESS;
                item.progress = 100;
                // The returned imgId becomes the key joined into imgIds and used for deletion.
                item.uploadKey = response.data.imgId;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);
                // Percentage of bytes sent, e.g. 512 of 2048 gives 25.
                item.progress = (int) (progress.currentSize * 1.0f / progress.totalSize * 100);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
                // A failed bean stays in this state until the next publish tap resets it to
                // waiting.
                item.status = UploadImageBean.STATUS_FAIL;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Refreshes the grid after success or failure so the tile shows its final state.
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void deleteCourseAskPicture(UploadImageBean bean) {
        CourseApi.deleteCourseAskPic(bean.uploadKey, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShortSafe(msg);
            }
        });
    }

    private void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
                    if (mediaList != null && mediaList.size() > 0) {
                        for (int i = 0; i < mediaList.size(); i++) {
                            // Each pick is added after the tile by its compressed file path, as a
                            // non-tile bean, and binding then starts its upload.
                            imageList.add(new UploadImageBean(mediaList.get(i).getCompressPath(), false));
                        }
                        // Removes the add tile once the photos reach maxNum, e.g. four photos plus
                        // the tile plus one pick gives size 6, and 6 - 1 = 5.
                        if (imageList.size() - 1 == maxNum)
                            imageList.remove(0);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showShortSafe("获取图片失败");
                    }
                    break;
            }
        }
    }
}
