/*
 * Lets the user create a knowledge entry in a group, or edit an existing one, as either an article
 * link or text with images. init reads the intent extras, and in edit mode initData fetches the
 * entry and fills in the name, label chips, content and images. Labels picked in
 * SelectKnowledgeLabelActivity come back through the EventBus tag "select_know_label" to updateUi.
 * Picked images are added to imageList in onActivityResult, and the adapter's convert starts their
 * uploads. The finish button checks every field and each image's upload status, then calls
 * addKnowledge for a new entry or editKnow otherwise.
 */
package com.study.ansteroid.activity.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Progress;
import com.study.ansteroid.R;
import com.study.ansteroid.helper.GlideImageHelper;
import com.study.ansteroid.helper.ShowSelectPhotohelper;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.community.KnowledgeEditResponse;
import com.study.entitylibrary.community.KnowledgeLabelSelectResponse;
import com.study.entitylibrary.community.UpdataImageResponse;
import com.study.entitylibrary.community.UploadImageBean;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.SizeUtils;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.listview.CommonAdapter;
import com.study.viewlibrary.apdapter.listview.ViewHolder;
import com.study.viewlibrary.view.FilterEmojiEditText;
import com.study.viewlibrary.view.GridViewInScrollView;
import com.study.viewlibrary.view.ProcessImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class AddOrEditKnowledgeActivity extends TitleBarActivity {

    private FilterEmojiEditText mEtKnowledgeName;
    private TextView mTvName;
    private FlexboxLayout mFBLName;
    private TextView mTvSelectLabel;
    private FrameLayout mFlSelectLabel;
    private EditText mEtLink;
    private TextView mRight;
    private RadioGroup mRgType;
    /**
     * Group id from the intent; it is passed to every CommunityApi call and to the label picker.
     */
    private String groupId;
    /**
     * 0 means add mode; any other value from the intent means edit mode.
     */
    private int type;
    private CommonAdapter<UploadImageBean> adapter;
    /**
     * Labels attached to the entry. In edit mode they are seeded from the server with isSelect
     * true. updateUi replaces them, and they are passed back to the picker as the current
     * selection.
     */
    private List<KnowledgeLabelSelectResponse.DataBean.ListBean> selectedDatas = new ArrayList<>();
    /**
     * Comma-joined ids of the selected labels, rebuilt on each finish click; labels 3 and 7 give
     * "3,7" once the trailing comma is stripped.
     */
    private StringBuffer sb = new StringBuffer();
    /**
     * Only one of link and content is non-empty, chosen by knowledgeType just before addKnowledge
     * runs.
     */
    private String link;
    private String content;

    @Override
    public int getContentViewResId() {

        return R.layout.activity_add_or_edit_knowledge;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return R.layout.title_bar_right_text;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        groupId = getIntent().getStringExtra("group_id");
        // A missing "type" extra defaults to 0 (add mode), and a missing "knowledge_type" defaults
        // to 1 (link).
        type = getIntent().getIntExtra("type", 0);
        knowledgeType = getIntent().getIntExtra("knowledge_type", 1);

        initView();

        if (type == 0) {
            setAppTitlebarTitle("新增知识");


        } else {
            setAppTitlebarTitle("编辑知识");

            // knoId is read only in edit mode; in add mode it stays null and the label picker
            // receives null.
            knoId = getIntent().getStringExtra("kno_id");
            initData();
        }

    }

    private void initView() {

        mEtKnowledgeName = findViewById(R.id.et_knowledge_name);
        mTvName = findViewById(R.id.tv_name_length);
        mFBLName = findViewById(R.id.fbl_knowledge_label);
        mTvSelectLabel = findViewById(R.id.tv_select_label);
        mFlSelectLabel = findViewById(R.id.fl);
        mEtLink = findViewById(R.id.et_link);

        mRight = findViewById(R.id.right_text);
        mRight.setText("完成");

        mRgType = findViewById(R.id.rg_type);

        mTvAddPicture = findViewById(R.id.tv_add_picture);
        mGvSvPicture = findViewById(R.id.gv_link_picture);
        mRbLink = findViewById(R.id.rb_link);
        mRbImageText = findViewById(R.id.rb_image_text);

        // Index 0 starts as the add tile (isAddPic true). It has no close button, and tapping it
        // opens the photo picker.
        imageList.add(new UploadImageBean(R.mipmap.kc_icon_add, true));


        adapter = new CommonAdapter<UploadImageBean>(this, R.layout.item_course_ask_pic, imageList) {
            @Override
            protected void convert(ViewHolder holder, UploadImageBean item, int position) {
                // Tile height is a sixth of the screen width minus 18dp; a 1080 px screen at
                // density 3 gives (1080 - 54) / 6 = 171 px.
                int w = SizeUtils.getScreenWidth(AddOrEditKnowledgeActivity.this) - SizeUtils.dp2px(18);
                int rw = w / 6;

                View viewById = holder.getView(R.id.fl_item);
                viewById.getLayoutParams().height = rw;

                if (StringUtil.isEmpty(item.imagePath))
                    GlideImageHelper.loadRoundImage(AddOrEditKnowledgeActivity.this, item.resourceId, (ProcessImageView) holder.getView(R.id.iv_picture));
                else
                    GlideImageHelper.loadRoundImage(AddOrEditKnowledgeActivity.this, item.imagePath, (ProcessImageView) holder.getView(R.id.iv_picture));
                holder.setVisible(R.id.iv_close, !item.isAddPic);
                holder.setOnClickListener(R.id.iv_close, v -> {

                    // When the grid is full, maxNum real images sit with no add tile, so removing
                    // one must put the tile back at the front. Five images become the tile plus
                    // four.
                    if (imageList.size() >= maxNum && !imageList.get(0).isAddPic) {
                        imageList.remove(position);
                        imageList.add(0, new UploadImageBean(R.mipmap.icon_add_ccc, true));
                    } else {
                        imageList.remove(position);
                    }
                    adapter.notifyDataSetChanged();
                    // Asks the server to delete the image by its uploadKey after it has already
                    // left the local list.
                    deleteImage(item);

                });
                holder.getConvertView().setOnClickListener(view -> {

                    if (item.isAddPic) {
                        // The picker's limit is maxNum minus the real images (size minus the
                        // tile); the tile plus two images allows 5 - 2 = 3 more.
                        ShowSelectPhotohelper.showSelectMulPhotoDialog(AddOrEditKnowledgeActivity.this, maxNum - (imageList.size() - 1), PictureConfig.MULTIPLE, null);
                    }
                });
                // convert runs on every redraw, but uploadCourseAskPicture returns unless the item
                // is STATUS_WAITING, so each upload starts once. The add tile has no imagePath and
                // is never uploaded.
                item.drawProgressImageView((ProcessImageView) holder.getView(R.id.iv_picture));
                if (!StringUtil.isEmpty(item.imagePath)) {
                    uploadCourseAskPicture(item);
                }
            }
        };


        mGvSvPicture.setAdapter(adapter);

        // These checks run before setListener registers the change listener, so they do not
        // trigger it and knowledgeType keeps its intent value.
        if (type == 0){
            mRgType.check(R.id.rb_link);
        }else {
            // In edit mode the entry type is fixed: only the radio button that matches
            // knowledgeType stays visible.
            mRgType.setEnabled(false);
            if (knowledgeType ==1){
                mRgType.check(R.id.rb_link);
                mRbImageText.setVisibility(View.GONE);
            }else {
                mRgType.check(R.id.rb_image_text);
                mRbLink.setVisibility(View.GONE);
            }
        }
        setListener();
    }



    private void setListener() {
        mEtKnowledgeName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Shows the current length against the 50 limit, for example "12/50".
                mTvName.setText(s.length() + "/50");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



        mFlSelectLabel.setOnClickListener(v -> {
            // The picker gets the current labels and knoId; its result comes back through EventBus
            // to updateUi, not through onActivityResult.
            startActivity(new Intent(AddOrEditKnowledgeActivity.this, SelectKnowledgeLabelActivity.class)
                    .putExtra("group_id", groupId).putExtra("selected",(Serializable)selectedDatas).putExtra("know_id",knoId));
        });

        mRight.setOnClickListener(v -> {
            // Checks run in this order: name, at least one selected label, link or text, then
            // images for the image-text type. The first failure shows a toast and stops.
            if (StringUtil.isEmpty(mEtKnowledgeName.getText().toString())) {
                ToastUtils.showShortSafe("请输入知识名称");
                return;
            }


            // sb is a field reused across clicks, so it is cleared first; otherwise ids from
            // earlier clicks would pile up.
            sb.setLength(0);
            for (int i = 0; i < selectedDatas.size(); i++) {
                if (selectedDatas.get(i).isSelect){
                    sb.append(selectedDatas.get(i).labelId).append(",");
                }

            }
            // Goes on only if at least one label had isSelect set.
            if (sb.length()>0)
                ;
            else {
                ToastUtils.showShortSafe("请选择标签");
                return;
            }

            if (StringUtil.isEmpty(mEtLink.getText().toString())) {
                ToastUtils.showShortSafe(knowledgeType==1?"请输入链接":"请输入内容");
                return;
            }
            if (selectedDatas == null || selectedDatas.size() <= 0)
                ToastUtils.showShortSafe("请选择用户");
            else if (sb.length() > 0) {
                // Drops the trailing comma left by the loop.
                sb = sb.deleteCharAt(sb.length() - 1);

                // With no knoId, or in add mode, a new entry is created. Otherwise editKnow sends
                // only the name, knoId and the field text.
                if (StringUtil.isEmpty(knoId)||type==0){
                    if (knowledgeType == 1) {
                        link = mEtLink.getText().toString();
                        content = "";
                    } else {
                        link = "";
                        content = mEtLink.getText().toString();
                        // A size of 1 or less means the list holds only the add tile, so no image
                        // has been picked.
                        if (imageList.size()<=1){
                            ToastUtils.showShortSafe("请添加图片");
                            return;
                        }

                        imgIds.setLength(0);
                        // Starts at 1 when index 0 is the add tile. Every image must be
                        // STATUS_SUCCESS; uploaded keys 11 and 12 give "11,12", and one pending
                        // image aborts the submit.
                        for (int i = imageList.get(0).isAddPic?1:0; i < imageList.size(); i++) {
                            if (imageList.get(i).status==UploadImageBean.STATUS_SUCCESS){
                                imgIds.append(imageList.get(i).uploadKey).append(",");
                            }else {
                                ToastUtils.showShortSafe("请等待图片上传");
                                return;
                            }
                        }
                        // Strips the trailing comma; the loop above has already made sure at least
                        // one key was appended.
                        imgIds=imgIds.deleteCharAt(imgIds.length() - 1);
                    }

                    addKnowledge();
                }else {
                  editKnow();
                }

            }

        });

        // Switching type swaps the hint and the picture views and sets knowledgeType: 1 for link,
        // 2 for image-text.
        mRgType.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
            switch (checkedId) {
                case R.id.rb_link:
                    mTvAddPicture.setVisibility(View.GONE);
                    mGvSvPicture.setVisibility(View.GONE);
                    mEtLink.setHint("请将文章链接粘贴到这，例如：https://www......com");
                    knowledgeType=1;
                    break;
                case R.id.rb_image_text:
                    mTvAddPicture.setVisibility(View.VISIBLE);
                    mGvSvPicture.setVisibility(View.VISIBLE);
                    mEtLink.setHint("请填写文字内容");
                    knowledgeType=2;
                    break;
            }
        });
    }

    /**
     * Builds one label chip for the flex layout, tagged with its own text.
     */
    private TextView createNewFlexItemTextView(String text) {
        TextView textView = new TextView(AddOrEditKnowledgeActivity.this);
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        textView.setTextSize(12);
        textView.setTextColor(getResources().getColor(R.color.black));
        textView.setBackgroundResource(R.drawable.btn_5_yellow_shape);
        textView.setTag(text);

        // Padding of 8dp left and right and 4dp top and bottom, with a 6dp side margin between
        // chips.
        int vPaddingInPx = SizeUtils.dp2px(4.0F);
        int hPaddingInPx = SizeUtils.dp2px(8.0F);
        ViewCompat.setPaddingRelative(textView, hPaddingInPx, vPaddingInPx, hPaddingInPx, vPaddingInPx);

        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int horizontalMarginInPx = SizeUtils.dp2px(6.0F);
        layoutParams.setMargins(horizontalMarginInPx, 0, horizontalMarginInPx, 0);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    private int knowledgeType;
    private String knoId;

    private void initData() {

        // Edit mode only: loads the saved entry so the form can be pre-filled.
        CommunityApi.getKnowledgeEdit(groupId, knoId, new BaseCallback<KnowledgeEditResponse>() {
            @Override
            public void onSuccess(KnowledgeEditResponse response) {

                mEtKnowledgeName.setText(response.data.knoName);

                mFBLName.setVisibility(View.VISIBLE);
                mTvSelectLabel.setVisibility(View.GONE);


                // Each saved label is shown as a chip and added to selectedDatas with isSelect
                // true. This lets the finish check pass without reopening the picker and lets the
                // picker preselect them.
                for (KnowledgeEditResponse.DataBean.LabelBean item : response.data.label) {
                    mFBLName.addView(createNewFlexItemTextView(item.labelName));
                    KnowledgeLabelSelectResponse.DataBean.ListBean bean = new KnowledgeLabelSelectResponse.DataBean.ListBean();
                    bean.labelId=item.labelId;
                    bean.labelName=item.labelName;
                    bean.isSelect=true;
                    selectedDatas.add(bean);
                }

                // knowledgeType here is the intent value, which also decided the visible radio
                // button in initView.
                if (knowledgeType == 2) {
                    mTvAddPicture.setVisibility(View.VISIBLE);
                    mGvSvPicture.setVisibility(View.VISIBLE);
                    mEtLink.setHint("请填写文字内容");
                    mEtLink.setText(response.data.content);
                    for (KnowledgeEditResponse.DataBean.ImgBean imgBean : response.data.img) {
                        // Saved images are added after the add tile; the numeric imgId becomes a
                        // string key.
                        UploadImageBean item = new UploadImageBean(imgBean.imgUrl,imgBean.imgId + "");
                        imageList.add(item);
                    }
                    adapter.notifyDataSetChanged();
                }else {

                    mTvAddPicture.setVisibility(View.GONE);
                    mGvSvPicture.setVisibility(View.GONE);
                    mEtLink.setHint("请将文章链接粘贴到这，例如：https://www......com");
                    mEtLink.setText(response.data.knoUrl);
                }


            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShortSafe(msg);
            }
        });
    }

    public  void addKnowledge(){
        // Image keys are sent only for the image-text type; a link entry sends an empty string.
        CommunityApi.addKnowledge(groupId, mEtKnowledgeName.getText().toString(), sb.toString(), link,knowledgeType , content,knowledgeType==2?imgIds+"":"", new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShortSafe(msg);
            }
        });
    }
    public  void editKnow(){
        CommunityApi.editKnow(groupId,  mEtKnowledgeName.getText().toString(),knoId, mEtLink.getText().toString(), new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.showShortSafe("修改成功");
                // Posts true under the "edit_know" tag so any subscriber can refresh before this
                // screen closes.
                EventBus.getDefault().post( true, "edit_know");
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShortSafe(msg);
            }
        });
    }

    @Subscriber(tag = "select_know_label")
    public void updateUi(List<KnowledgeLabelSelectResponse.DataBean.ListBean> list) {
        // The picker's list replaces the selection rather than merging into it. An empty list
        // hides the chips and shows the select prompt again.
        selectedDatas.clear();

        if (list.size() > 0) {
            selectedDatas.addAll(list);
            mFBLName.setVisibility(View.VISIBLE);
            mTvSelectLabel.setVisibility(View.GONE);
            mFBLName.removeAllViews();
            for (int i = 0; i < selectedDatas.size(); i++) {

                mFBLName.addView(createNewFlexItemTextView(selectedDatas.get(i).labelName));
            }
        } else {
            mFBLName.setVisibility(View.GONE);
            mTvSelectLabel.setVisibility(View.VISIBLE);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful photo-picker result with data is handled.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {

                case PictureConfig.CHOOSE_REQUEST://新增图片

                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                    if (selectList != null && selectList.size() > 0) {
                        for (int i = 0; i < selectList.size(); i++) {
                            // Each compressed path is added as a normal image, not the add tile.
                            // Its upload starts when the adapter binds it.
                            imageList.add(new UploadImageBean(selectList.get(i).getCompressPath(), false));
                        }
                        // When real images reach maxNum, the add tile at index 0 is removed; the
                        // tile plus three images plus two picked gives size 6, and 6 - 1 == 5.
                        if (imageList.size() - 1 == maxNum) {
                            imageList.remove(0);
                        }
                        adapter.notifyDataSetChanged();

                    } else {
                        ToastUtils.showShortSafe("获取图片失败");
                    }
                    break;
            }
        }
    }

    private RadioButton mRbLink;
    private RadioButton mRbImageText;
    private TextView mTvAddPicture;
    private GridViewInScrollView mGvSvPicture;
    List<UploadImageBean> imageList = new ArrayList<>();
    /**
     * Most real images the grid accepts; the add tile is not counted.
     */
    int maxNum = 5;
    /**
     * Comma-joined upload keys of the images, rebuilt on each submit.
     */
    private StringBuffer imgIds = new StringBuffer();


    /**
     * Status is set to uploading before the request starts, so redraws during the upload cannot
     * start it a second time.
     */
    final void uploadCourseAskPicture( final UploadImageBean item) {
        if (item.status != UploadImageBean.STATUS_WAITING) {
            return;
        }

        item.status = UploadImageBean.STATUS_UPLOADING;

        CommunityApi.updataKnoImg(item.imagePath,new BaseCallback<UpdataImageResponse>(){
            @Override
            public void onSuccess(UpdataImageResponse response) {
                item.status = UploadImageBean.STATUS_SUCCESS;

                //上传成功
                item.progress = 100;
                // The server's reply becomes uploadKey, which the submit joins into imgIds and
                // deleteImage sends.
                item.uploadKey = response.data;

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
                //上传失败
                item.status = UploadImageBean.STATUS_FAIL;
            }

            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);
                // Percent sent so far; 300 of 1200 bytes gives 0.25 * 100 = 25.
                int currentProgress = (int) (progress.currentSize * 1.0f / progress.totalSize * 100);
                item.progress = currentProgress;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // Redraws once more after success or failure so the final state is shown.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Removes an uploaded image on the server by its key; the local list was already updated by
     * the caller.
     */
    public  void deleteImage(UploadImageBean item){
        CommunityApi.deleteKnoImg(item.uploadKey,new BaseCallback<BaseResponse>(){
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
}
