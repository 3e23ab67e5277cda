/*
 * Shows one recommended-goods article fetched by its gar_id: a picture banner, title, price,
 * reason text, an optional buy link, an optional copy button for the shop password and an optional
 * QR code. initData stores the response in dataBean, and setData fills the views and hides those
 * whose field is empty. An EventBus subscriber reloads the article after an edit. The QR image is
 * loaded twice by Glide: once into the view, and once into the bitmap field that the long-press
 * "recognise" option decodes, with results cached per QR URL in resultMap. The title-bar button
 * offers edit or delete, and saving the QR image runs in saveImageTask.
 */
package com.study.ansteroid.activity.community;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.study.ansteroid.R;
import com.study.ansteroid.adapter.PictureBannerAdapter;
import com.study.ansteroid.scan.android.common.DecodeUtils;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.community.GoodArticleResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.AppTools;
import com.study.utilslibrary.BitmapUtil;
import com.study.utilslibrary.SizeUtils;
import com.study.utilslibrary.StringUtil;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.dialog.DialogUtil;
import com.study.viewlibrary.dialog.MBaseBottomDialog;
import com.study.viewlibrary.viewpager.MZBannerView;

import io.rong.imageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ArticleDetailActivity extends TitleBarActivity {

    private MZBannerView mBannerArticle;
    private TextView mTvGoodTitle;
    private TextView mTvGoodPrice;
    private TextView mTvRecommReason;
    private LinearLayout mLlPrice;
    private TextView mTvBuy;
    private LinearLayout mLlQrCode;
    private ImageView mQrCode;
    private TextView mTvCopyTaobao;
    private String garId;
    private TextView rightText;
    private Bitmap bitmap;
    private MBaseBottomDialog dialog;
    /**
     * Index from the "position" extra, -1 when absent; posted back unchanged with the delete
     * event.
     */
    int position = -1;

    /**
     * Photos for the banner; refilled from dataBean.photo in setData and read by page index in the
     * banner click listener.
     */
    private ArrayList<GoodArticleResponse.DataBean.PhotoBean> bannerDatas = new ArrayList<>();

    @Override
    public int getContentViewResId() {
        return R.layout.activity_article_detail;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return R.layout.title_bar_right_text;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        garId = getIntent().getStringExtra("gar_id");
        position = getIntent().getIntExtra("position",-1);
        setAppTitlebarTitle("推荐好物");
        initView();
        initData();
    }

    /**
     * Any post with this tag reloads the article; the boolean payload is not used.
     */
    @Subscriber(tag = "tags_edit_goods")
    public  void editArticle(boolean flag){
        initData();
    }

    private void initView() {
        mBannerArticle = (MZBannerView) findViewById(R.id.banner_article);
        mTvGoodTitle = (TextView) findViewById(R.id.tv_good_title);
        mTvGoodPrice = (TextView) findViewById(R.id.tv_good_price);
        mTvRecommReason = (TextView) findViewById(R.id.tv_recomm_reason);
        mLlPrice = (LinearLayout) findViewById(R.id.ll_price);
        mTvBuy = (TextView) findViewById(R.id.tv_buy);
        mLlQrCode = (LinearLayout) findViewById(R.id.ll_qr_code);
        mQrCode = (ImageView) findViewById(R.id.qr_code);
        mTvCopyTaobao = (TextView) findViewById(R.id.tv_copy_taobao);
        int screenWidth = SizeUtils.getScreenWidth(this);
        // The banner height is half the screen width, e.g. 1080 px wide gives 540 px tall.
        mBannerArticle.getLayoutParams().height = screenWidth / 2;
        rightText = (TextView) getAppTitleView().findViewById(R.id.right_text);
        rightText.setText("设置");
        rightText.setTextColor(getResources().getColor(R.color.color_666));
        setListener();
    }


    private void setListener() {
        mBannerArticle.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override public void onPageClick(View view, int position) {
                // position is the banner page index into bannerDatas.
                startActivity(new Intent(getBaseContext(), PhotoActivity.class)
                        .putExtra("imageUrl",bannerDatas.get(position).garpUrl));
            }
        });
        //点击购买
        mTvBuy.setOnClickListener(v -> {
            // dataBean stays null until the first successful load, so a tap before then does
            // nothing.
            if (dataBean!=null){
                startActivity(new Intent(this, LoadHtmlActivity.class)
                        .putExtra("url",dataBean.garShopping));
            }
        });
        //复制淘口令
        mTvCopyTaobao.setOnClickListener(v -> {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(dataBean.garTaoPassword);
            ToastUtils.showShortSafe("已复制淘口令");
        });

        mQrCode.setOnLongClickListener(v -> {
            // The menu only opens when a QR URL is present, but the listener returns true either
            // way, so the long press is always consumed.
            if (dataBean!=null&&!StringUtil.isEmpty(dataBean.garQRCode)) {
                dialog = new MBaseBottomDialog(this);
                dialog.addItemView("保存到手机");
                dialog.addItemView("识别图中二维码");
                dialog.setOnMBaseBottomDialogItemOnClick((parentView, childView, position, id,
                                                          bottomDialog) -> {
                    switch (position) {
                        case 0:
                            // A new task is built for each tap, since an AsyncTask instance can be
                            // executed only once.
                            saveImageTask task = new saveImageTask();
                            task.executeOnExecutor(Executors.newCachedThreadPool());
                            break;
                        case 1:
                            // A cache hit for this QR URL skips decoding and opens the stored
                            // result directly.
                            String result = resultMap.get(dataBean.garQRCode);
                            if(!StringUtil.isEmpty(result)){
                                startActivity(new Intent(ArticleDetailActivity.this,LoadHtmlActivity.class)
                                        .putExtra("url",result));
                            }else {
                                showWaitDialog();
                                // bitmap is filled asynchronously by the Glide target in setData.
                                // If that load has not finished or did not succeed, it is still
                                // null and the failure toast shows at once.
                                if(bitmap != null) {
                                    DecodeUtils.decodeQCCode(ArticleDetailActivity.this, bitmap, new DecodeUtils.DecodeImageListener() {
                                        @Override
                                        public void success(String data) {
                                            hideWaitDialog();
                                            // Caches the decoded text so the next "recognise" on
                                            // the same QR URL skips decoding.
                                            resultMap.put(dataBean.garQRCode,data);
                                            startActivity(new Intent(ArticleDetailActivity.this, LoadHtmlActivity.class)
                                                    .putExtra("url", data));
                                        }

                                        @Override public void fail() {
                                            hideWaitDialog();
                                            ToastUtils.showShortSafe("无法识别二维码");
                                        }
                                    });
                                }else {
                                    ToastUtils.showShortSafe("无法识别二维码");
                                    hideWaitDialog();
                                }
                            }
                            break;
                    }
                });
                dialog.show();
            }
            return true;
        });

        rightText.setOnClickListener(v -> {
            DialogUtil.getBottomTwoMenuDialog(ArticleDetailActivity.this, "编辑",
                    "删除", null, firstText ->{
                        if (dataBean != null) {
                            startActivity(new Intent(this, CreateGoodsActivity.class)
                                    .putExtra("gar_id",dataBean.garId)
                                    .putExtra("gar_type",dataBean.garType));
                        }
            }, secondText -> {
                showWaitDialog();
                // Uses garId from the intent rather than dataBean, so delete does not depend on
                // the details having loaded.
                CommunityApi.deleteArticle(garId, new BaseCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        hideWaitDialog();
                        ToastUtils.showShortSafe(data.msg);
                        // Posts the list position under "delete_good_notice_success", then closes
                        // this screen.
                        EventBus.getDefault().post(position,"delete_good_notice_success");
                        finish();
                    }

                    @Override public void onError(int code, String msg) {
                        hideWaitDialog();
                        ToastUtils.showShortSafe(msg);
                    }
                });
            }, null, true).show();
        });
    }

    /**
     * Null until getArticleInfo succeeds; read by the click handlers, setData and saveImageTask.
     */
    GoodArticleResponse.DataBean dataBean;
    private void initData() {
        showWaitDialog();
        CommunityApi.getArticleInfo(garId, new BaseCallback<GoodArticleResponse>() {
            @Override public void onSuccess(GoodArticleResponse data) {
                // Stored before setData runs; if data.data is null, setData changes no view.
                dataBean = data.data;
                hideWaitDialog();
                setData();
            }

            @Override public void onError(int code, String msg) {
                ToastUtils.showShortSafe(msg);
                hideWaitDialog();
            }
        });
    }

    private void setData() {
        if (dataBean!=null){
            mTvCopyTaobao.setVisibility(StringUtil.isEmpty(dataBean.garTaoPassword)?View.GONE:View.VISIBLE);
            if (dataBean.photo!=null){
                // Clearing first keeps a reload after an edit from adding the photos a second
                // time.
                bannerDatas.clear();
                bannerDatas.addAll(dataBean.photo);
                mBannerArticle.setPages(bannerDatas, () -> {
                    return new PictureBannerAdapter();
                });
                mBannerArticle.setIndicatorVisible(true);
                mBannerArticle.start();
            }
            // The settings text is shown only when isHave() returns true; this is re-evaluated on
            // every reload.
            rightText.setVisibility(dataBean.isHave()?View.VISIBLE:View.GONE);
            mTvBuy.setVisibility(StringUtil.isEmpty(dataBean.garShopping)?View.GONE:View.VISIBLE);
            mLlPrice.setVisibility(View.VISIBLE);
            mLlQrCode.setVisibility(StringUtil.isEmpty(dataBean.garQRCode)?View.GONE:View.VISIBLE);
            if (!StringUtil.isEmpty(dataBean.garQRCode)) {
                // This bitmap-only request keeps the decoded Bitmap in the field for QR decoding.
                // The next line is a separate request that displays the image in mQrCode.
                Glide.with(this).asBitmap().load(dataBean.garQRCode).apply(new RequestOptions()).into(new SimpleTarget<Bitmap>() {

                    @Override public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        bitmap = resource;
                    }
                });
                Glide.with(this).load(dataBean.garQRCode).into(mQrCode);
            }
            mTvGoodTitle.setText(dataBean.garTitle);
            mTvGoodPrice.setText(StringUtil.getPrice(dataBean.garPrice));
            mTvRecommReason.setText(dataBean.garContent);
        }
    }

    /**
     * Maps a QR image URL to its decoded text for the lifetime of this Activity.
     */
    HashMap<String,String> resultMap = new HashMap<>();
    @Override protected void onDestroy() {
        super.onDestroy();
        // Only drops the reference; the Bitmap itself is not recycled here.
        if(BitmapUtil.isUsable(bitmap)){
            bitmap = null;
        }
    }

    /**
     * Reads and saves the QR image off the main thread and returns a message that onPostExecute
     * shows. The String params are not read.
     */
    public class saveImageTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            String msg = "保存失败！";
            // dataBean is read on the background thread; the task is started only from the
            // long-press menu, which requires dataBean to be non-null.
            String url = dataBean.garQRCode;
            // Tries the ImageLoader memory cache first, then a blocking load; this is a separate
            // image library from the Glide one that filled the view.
            Bitmap bitmap = ImageLoader.getInstance().getMemoryCache().get(url);
            if (bitmap == null) {
                bitmap = ImageLoader.getInstance().loadImageSync(url);
            }
            if (bitmap != null) {
                try {
                    // The file name is the text after the last '/', e.g. "a/b/qr.png" gives
                    // "qr.png". The content is written as JPEG whatever the extension says.
                    String filename = url.substring(url.lastIndexOf("/") + 1, url.length());
                    saveImage(bitmap, filename, ArticleDetailActivity.this);
                    msg = "已保存到系统相册";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return msg;
        }

        @Override
        protected void onPostExecute(String msg) {
            super.onPostExecute(msg);
            hideWaitDialog();
            // doInBackground always returns one of two non-empty messages, so this check always
            // passes here.
            if (!StringUtil.isEmpty(msg)) {
                ToastUtils.showShortSafe(msg);
            }
        }
    }
    /**
     * Writes the bitmap as JPEG at quality 100 to the path built by AppTools.buildFileName, then
     * asks the media scanner to index it so it shows up in the gallery. It returns the file path.
     */
    private String saveImage(Bitmap bmp, String filename, Context context) throws Exception {
        File file = new File(AppTools.buildFileName(filename));
        // If the file already exists, createNewFile returns false and the stream below overwrites
        // it.
        file.createNewFile();
        FileOutputStream fos = null;
        fos = new FileOutputStream(file);
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        fos.flush();
        fos.close();

        if (context != null) {
            Intent intentBroadcast = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intentBroadcast.setData(uri);
            context.sendBroadcast(intentBroadcast);
        }
        return file.getPath();
    }
}
