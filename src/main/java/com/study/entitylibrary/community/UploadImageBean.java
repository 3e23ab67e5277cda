/*
 * Tracks one grid slot in an image upload list: either a real picture path or the trailing
 * add-picture cell, with a status taken from four constants. The static helpers scan a list of
 * slots to check that each has succeeded, to count real pictures, and to append the add-picture
 * cell when the list does not end with one. drawProgressImageView maps the status onto a
 * ProcessImageView.
 */
package com.study.entitylibrary.community;

import com.study.viewlibrary.view.ProcessImageView;

import java.util.List;

/**
 *  社区话题
 *  上传的图片信息Bean
 *
 */
public class UploadImageBean {

    public int resourceId;

    public String imagePath;

    public boolean isUpload = false;
    public boolean isAddPic = false;

    public static final int STATUS_WAITING = 0;
    public static final int STATUS_UPLOADING = 1;
    public static final int STATUS_FAIL = 2;
    public static final int STATUS_SUCCESS = 3;

    public int status = STATUS_WAITING;
    public int progress = 0;
    public int startupload;
    public boolean uploadSuccess;
    public String url;
    public String uploadKey;

    /**
     * Add-picture cell built from a resource id. Its status starts at STATUS_SUCCESS, so
     * isUploadAll does not wait on it.
     */
    public UploadImageBean(int resourceId,boolean isAddPic) {
        this.resourceId = resourceId;
        this.isAddPic = isAddPic;
        this.status = STATUS_SUCCESS;
    }

    public UploadImageBean(String imagePath,boolean isAddPic) {
        this.imagePath = imagePath;
        this.isAddPic = isAddPic;
    }

    /**
     * For an image already uploaded under uploadKey, so it starts at STATUS_SUCCESS. The path-only
     * constructor above leaves STATUS_WAITING.
     */
    public UploadImageBean(String imagePath,String uploadKey) {
        this.imagePath = imagePath;
        this.uploadKey = uploadKey;
        this.status = STATUS_SUCCESS;
    }

    /**
     * 判断图片列表是否全部上传成功
     * @param imagesList
     * @return
     */
    public static boolean isUploadAll(List<UploadImageBean> imagesList){
        // Returns true for an empty list; the loop stops at the first slot not in STATUS_SUCCESS.
        boolean uploadAll = true;
        for (int i = 0;i<imagesList.size();i++){
            UploadImageBean uploadImageBean = imagesList.get(i);
            if (!uploadImageBean.isUploadSuccess()){
                uploadAll = false;
                break;
            }
        }
        return uploadAll;
    }

    /**
     * 图片数量，不算“添加图片”格
     */
    public static int countPictures(List<UploadImageBean> imagesList) {
        int count = 0;
        for (UploadImageBean bean : imagesList) {
            if (!bean.isAddPic) {
                count++;
            }
        }
        return count;
    }

    /**
     * 末尾不是“添加图片”格时补上一个
     */
    public static void keepAddPic(List<UploadImageBean> imagesList, int resourceId) {
        // Emptiness is checked first, so get(size - 1) is never called on an empty list. For
        // example, [pic, pic] becomes [pic, pic, addPic], while a list that already ends in an
        // add-picture cell is left as is.
        if (imagesList.isEmpty() || !imagesList.get(imagesList.size() - 1).isAddPic) {
            imagesList.add(new UploadImageBean(resourceId, true));
        }
    }

    /**
     * 是否上传成功
     * @return
     */
    public boolean isUploadSuccess(){
        return status == STATUS_SUCCESS;
    }

    /**
     * 按上传状态设置进度显示
     */
    public void drawProgressImageView(ProcessImageView processImageView){
        if(processImageView != null){
            if(status == STATUS_SUCCESS){
                processImageView.setProgress(100);
            }else  if(status == STATUS_UPLOADING){
                processImageView.setProgress(progress);
            }else  if(status == STATUS_FAIL){
                // Failure is drawn as progress -1, distinct from 0 for waiting and 100 for
                // success.
                processImageView.setProgress(-1);
            }else {
                processImageView.setProgress(0);
            }
        }
    }


}
