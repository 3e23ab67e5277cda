/*
 * Shows course share posters as a pager of theme pages, driven by a horizontal strip of theme
 * thumbnails, and hands saving and sharing of the shown poster to EventBus subscribers. setAdapter
 * builds two lists. data holds the five selectable themes, and each one gets a
 * DifferentSharePosterFragment in the pager. datas holds those same five followed by
 * non-selectable placeholders for the strip. Because the selectable entries lead datas, a pager
 * index is also an index into datas, which is how the long-press menu and the share dialog find
 * the type of the current poster.
 */
package com.study.ansteroid.activity.course;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.study.ansteroid.R;
import com.study.ansteroid.fragment.course.DifferentSharePosterFragment;
import com.study.ansteroid.ui.ShareDialog;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.MultiItemTypeAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.dialog.MBaseBottomDialog;
import com.study.viewlibrary.view.NoScrollViewPager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * @USE : 课程分享
 */
public class CourseShareActivity extends TitleBarActivity {
    private RecyclerView mRecyclerView;
    private NoScrollViewPager mVpTheme;
    private String courseId;

    private ImageView rightImage;
    private ShareDialog shareDialog;
    private MBaseBottomDialog bottomDialog;

    /**
     * Payload posted under the "share_img" tag: type is the poster type of the current theme, and
     * shareType is the platform picked in the share dialog.
     */
    public class ShareStatus {
        public int type;
        public SHARE_MEDIA shareType;
    }

    /**
     * One entry of the theme strip: type identifies the poster for the pager fragment and event
     * receivers, Ids is the thumbnail drawable, isCanSelect is false for placeholders so clicks on
     * them are ignored, and isSelect drives the check mark.
     */
    public class ShareAdapter {
        public int type;
        public int Ids;
        public String content;
        public boolean isCanSelect = false;
        public boolean isSelect = false;
    }

    /**
     * Everything the thumbnail strip shows: the real themes first, then placeholders up to ten
     * entries.
     */
    private List<ShareAdapter> datas = new ArrayList<>();
    /**
     * Only the selectable themes; its size sets how many pager fragments exist and how many stay
     * alive offscreen.
     */
    private List<ShareAdapter> data = new ArrayList<>();

    /**
     * title and ids are parallel arrays, so they must keep the same length and order; title.length
     * also sets the type number given to the custom theme.
     */
    private String[] title = new String[]{"自定义", "海洋主题", "医生主题", "摇滚主题", "办公主题"};
    private int[] ids = new int[]{R.mipmap.img_zdy, R.mipmap.img_haiyang, R.mipmap.img_doctor, R.mipmap.img_rock, R.mipmap.img_work};

    private List<DifferentSharePosterFragment> fragments = new ArrayList<>();

    @Override
    public int getContentViewResId() {
        return R.layout.activity_course_share;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("课程分享");
        // Passed unchanged to every poster fragment, and null if the extra is absent.
        courseId = getIntent().getStringExtra("courseId");
        initView();
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return R.layout.title_bar_right_img;
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mVpTheme = findViewById(R.id.vp_poster);
        //禁止滑动
        mVpTheme.setNoScroll(true);
        rightImage = findViewById(R.id.right_img);
        rightImage.setBackground(getResources().getDrawable(R.mipmap.nav_share_nor));
        // The title-bar share icon and the long-press menu's second item both lead to share().
        rightImage.setOnClickListener(view -> share());
        setAdapter();
    }

    //长按图片出现保存图片分享图片弹框
    @Subscriber(tag = "on_long_click")
    public void onLongClick(int type) {
        // The dialog is built once and reused, so its two items are added only on the first long
        // press; the type argument is not read.
        if (bottomDialog == null) {
            bottomDialog = new MBaseBottomDialog(this);
            bottomDialog.addItemView("保存图片");
            bottomDialog.addItemView("分享图片");
            bottomDialog.setOnMBaseBottomDialogItemOnClick((view, holder, tag, action, dialog) -> {
                switch (tag) {
                    case 0:
                        // Tag 0 is the save item: the current pager index picks the theme in
                        // datas, and that theme's poster type is posted for the "save_share_img"
                        // subscriber.
                        EventBus.getDefault().post(datas.get(mVpTheme.getCurrentItem()).type, "save_share_img");
                        break;
                    case 1:
                        share();
                        break;
                }
            });
        }
        bottomDialog.show();

    }

    public void share() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            // The listener reads the current pager page when a platform is picked, not when the
            // dialog was built, so switching theme later still shares the shown poster.
            shareDialog.setCallBack(new ShareDialog.CallBack() {
                @Override
                public void callBackSelectType(SHARE_MEDIA platform) {
                    ShareStatus status = new ShareStatus();
                    status.shareType = platform;
                    status.type = datas.get(mVpTheme.getCurrentItem()).type;
                    EventBus.getDefault().post(status, "share_img");
                }

                @Override
                public void exitGroup() {

                }

                @Override
                public void sharePic() {

                }

                @Override
                public void copyLink() {

                }
            });
        }
        // The exit, image and link rows are hidden on every show, leaving only the platform
        // choices that reach callBackSelectType.
        shareDialog.mLlExit.setVisibility(View.GONE);
        shareDialog.mLlShareImage.setVisibility(View.INVISIBLE);
        shareDialog.mLlLink.setVisibility(View.GONE);
        shareDialog.show();
    }

    private void setAdapter() {
        for (int i = 0; i < title.length; i++) {
            ShareAdapter item = new ShareAdapter();
            item.isSelect = i == 0 ? true : false;
            item.Ids = ids[i];
            item.content = title[i];
            //自定义主题使用最后一个类型，其余主题从0开始依次编号
            if (i == 0) {
                // With five titles the types come out as custom 4, then 0, 1, 2 and 3 for the
                // other themes.
                item.type = title.length - 1;
            } else {
                item.type = i - 1;
            }
            item.isCanSelect = true;
            //自定义页面默认选中
            item.isSelect = i == 0 ? true : false;
            data.add(item);
        }
        // datas starts as a copy of the five themes, so strip positions 0 to 4 match pager pages 0
        // to 4.
        datas.addAll(data);
        // Pads the strip with placeholders up to ten; with five themes i runs from 5 to 9, so
        // placeholder types 5 to 9 follow the theme types without overlap.
        for (int i = datas.size(); i < 10; i++) {
            ShareAdapter item = new ShareAdapter();
            item.type = i;
            item.Ids = R.mipmap.img_qidai;
            item.content = "敬请期待";
            item.isCanSelect = false;
            item.isSelect = false;
            datas.add(item);
        }

        for (int i = 0; i < data.size(); i++) {
            // Fragment order follows data, so pager page n shows the theme at datas position n.
            fragments.add(DifferentSharePosterFragment.getInstance(courseId, data.get(i).type));
        }

        mVpTheme.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });


        // Keeps every theme page alive when it is off screen, so switching back does not rebuild
        // its poster.
        mVpTheme.setOffscreenPageLimit(data.size());

        final CommonAdapter commonAdapter = new CommonAdapter<ShareAdapter>(this, R.layout.item_share_theme, datas) {
            @Override
            protected void convert(ViewHolder holder, ShareAdapter shareAdapter, int position) {
                holder.getView(R.id.image_theme).setBackground(getResources().getDrawable(shareAdapter.Ids));
                if (shareAdapter.isSelect) {
                    holder.getView(R.id.image_select).setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps each thumbnail the same size whether or not
                    // it is checked.
                    holder.getView(R.id.image_select).setVisibility(View.INVISIBLE);
                }
            }
        };

        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Placeholders are skipped. For a theme, the pager jumps to the same index, then
                // the single selection moves to it and the whole strip is redrawn.
                if (datas.get(position).isCanSelect) {
                    mVpTheme.setCurrentItem(position);
                    for (int i = 0; i < datas.size(); i++) {
                        datas.get(i).isSelect = false;
                    }
                    datas.get(position).isSelect = true;
                    commonAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        mRecyclerView.setAdapter(commonAdapter);
    }

}
