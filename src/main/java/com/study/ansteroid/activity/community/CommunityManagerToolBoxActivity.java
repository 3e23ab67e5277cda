/*
 * Shows two four-column grids of tool tiles for a community: a management grid and a marketing
 * grid. Tapping a tile opens the matching screen, passing along the group id and the role. Each
 * tile comes from parallel name and icon arrays, with an integer mark that the click switch
 * matches against the constants. Both lists are padded with blank tiles (mark -1) so the rows fill
 * out. init must call initView before initData, because initData refreshes the adapters built in
 * initView, and those adapters display the same list objects that initData fills.
 */
package com.study.ansteroid.activity.community;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.course.PromoCodeActivity;
import com.study.ansteroid.ui.GridDividerItemDecoration;
import com.study.entitylibrary.community.CommunityManagerTool;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.SizeUtils;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CommunityManagerToolBoxActivity extends TitleBarActivity {
    private RecyclerView mRVManager;
    private RecyclerView mRVMarketing;

    private CommonAdapter<CommunityManagerTool> mAdapterManager;
    private CommonAdapter<CommunityManagerTool> mAdapterMarketing;

    private List<CommunityManagerTool> mListManager = new ArrayList<>();
    private List<CommunityManagerTool> mListMarketing = new ArrayList<>();

    /**
     * The management list is padded up to this count. With 10 tools, two blank tiles are added,
     * giving 12 tiles, which make three full rows of 4.
     */
    private final int MAX_MANAGER_NUM = 12;
    private final int MAX_MARKETING_NUM = 9;

    /**
     * These names line up by index with mManagerImage, and the index becomes the tile's mark. The
     * order must therefore match the constants 0 to 9, and the image array must be at least as
     * long as this one.
     */
    private String[] mManagerName = {"社群设置", "社群人员", "分组管理", "新建公告", "新建课程", "新建讨论组", "新建好文", "新建好物", "知识库","入群审核"};
    /**
     * These names line up by index with mMarketingImage. Each tile's mark is its index plus 10, so
     * the order must match the constants 10 to 16.
     */
    private String[] mMarketingName = {"优惠券", "好友助力", "团购立减", "KOL邀请", "限时折扣", "分享海报","考试卷"};

    private int[] mManagerImage = {R.mipmap.icon_community_tool_shezhi, R.mipmap.icon_community_tool_shequn
            , R.mipmap.icon_community_tool_fenzu, R.mipmap.icon_community_tool_gonggao
            , R.mipmap.icon_community_tool_kecheng, R.mipmap.icon_community_tool_taolun
            , R.mipmap.icon_community_tool_haowen, R.mipmap.icon_community_tool_haowu
            , R.mipmap.icon_community_tool_zhishi, R.mipmap.icon_shenhe};
    private int[] mMarketingImage = {R.mipmap.icon_community_tool_youhui, R.mipmap.icon_community_tool_zhuli
            , R.mipmap.icon_community_tool_tuangou, R.mipmap.icon_community_tool_liwu
            , R.mipmap.icon_community_tool_zhekou, R.mipmap.icon_community_tool_haibao,R.mipmap.icon_community_tool_shijuan};

    /**
     * The click switches compare each tile's mark against these values, so a tool's constant must
     * equal its array index in the management arrays.
     */
    private final int COMMUNITY_TOOL_SHEZHI = 0;
    private final int COMMUNITY_TOOL_SHEQUN = 1;
    private final int COMMUNITY_TOOL_FENZU = 2;
    private final int COMMUNITY_TOOL_GONGGAO = 3;
    private final int COMMUNITY_TOOL_KECHENG = 4;
    private final int COMMUNITY_TOOL_TAOLUN = 5;
    private final int COMMUNITY_TOOL_HAOWEN = 6;
    private final int COMMUNITY_TOOL_HAOWU = 7;
    private final int COMMUNITY_TOOL_ZHISHI = 8;
    private final int COMMUNITY_TOOL_SHENHE = 9;

    /**
     * The marketing values continue from 10 so that marks never collide with management marks. For
     * example, index 6, the last marketing entry, gets mark 16, which is COMMUNITY_TOOL_SHIJUAN.
     */
    private final int COMMUNITY_TOOL_YOUHUI = 10;
    private final int COMMUNITY_TOOL_ZHULI = 11;
    private final int COMMUNITY_TOOL_TUANGOU = 12;
    private final int COMMUNITY_TOOL_LIWU = 13;
    private final int COMMUNITY_TOOL_ZHEKOU = 14;
    private final int COMMUNITY_TOOL_HAIBAO = 15;
    private final int COMMUNITY_TOOL_SHIJUAN = 16;
    String groupId;
    //1群主 2管理员
    int groupType = 1;

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("社群管理工具");
        this.groupId = getIntent().getStringExtra("group_id");
        // A missing "type" extra defaults to 1. The value is forwarded to several target screens,
        // and it also decides whether the second marketing tile is shown.
        groupType = getIntent().getIntExtra("type", 1);
        initView();
        initData();
    }

    private void initData() {
        for (int i = 0; i < mManagerName.length; i++) {
            CommunityManagerTool communityManagerTool = new CommunityManagerTool(i, mManagerImage[i], mManagerName[i]);
            mListManager.add(communityManagerTool);
        }
        // For example, with 10 names and a maximum of 12, this loop runs twice. Each blank tile
        // has mark -1 and image -1, so convert leaves it unbound.
        if (mManagerName.length < MAX_MANAGER_NUM) {
            for (int i = 0; i < MAX_MANAGER_NUM - mManagerName.length; i++) {
                CommunityManagerTool communityManagerTool = new CommunityManagerTool(-1, -1, "");
                mListManager.add(communityManagerTool);
            }
        }
        for (int i = 0; i < mMarketingName.length; i++) {
            CommunityManagerTool communityManagerTool = new CommunityManagerTool(i + COMMUNITY_TOOL_YOUHUI, mMarketingImage[i], mMarketingName[i]);
            mListMarketing.add(communityManagerTool);
        }
        // Marketing padding targets the literal 8 rather than MAX_MARKETING_NUM. With 7 names this
        // adds one blank tile, giving 8 tiles, or two rows of 4.
        if (mMarketingName.length < 8) {
            for (int i = 0; i < 8 - mMarketingName.length; i++) {
                CommunityManagerTool communityManagerTool = new CommunityManagerTool(-1, -1, "");
                mListMarketing.add(communityManagerTool);
            }
        }
        // This removal runs after padding. Index 1 is the tile with mark 11
        // (COMMUNITY_TOOL_ZHULI), so for groupType 1 that entry is dropped and 7 tiles remain.
        if (groupType == 1) {
            mListMarketing.remove(1);
        }
        // The adapters were created over these same lists in initView, so a refresh is enough to
        // show the newly added tiles.
        mAdapterManager.notifyDataSetChanged();
        mAdapterMarketing.notifyDataSetChanged();

    }

    private void initView() {
        mRVManager = findViewById(R.id.recycler_view_manager);
        mRVMarketing = findViewById(R.id.recycler_view_marketing);

        mAdapterManager = new CommonAdapter<CommunityManagerTool>(this, R.layout.item_community_manager_tool, mListManager) {
            @Override
            protected void convert(ViewHolder holder, CommunityManagerTool s, int position) {
                // Blank padding tiles (mark -1) get no text, icon or click listener.
                if (s.mark != -1) {
                    holder.setText(R.id.tv_tool_name, s.toolName);
                    ImageView imageView = holder.getView(R.id.image_view_icon);
                    imageView.setImageResource(s.image);
                    holder.itemView.setOnClickListener(view -> {
                        // The mark, not the position, chooses the target screen, so tiles stay
                        // correctly routed even though the list has been padded.
                        switch (s.mark) {
                            case COMMUNITY_TOOL_SHEZHI:
                                startActivity(new Intent(CommunityManagerToolBoxActivity.this, CommunitySettingActivity.class)
                                        .putExtra("group_id", groupId)
                                        .putExtra("type", groupType));
                                break;
                            case COMMUNITY_TOOL_SHEQUN:
                                // CommunityManagerActivity reads "userType" as its role. Role 1
                                // therefore shows tabs with types 3 and 2, and role 2 shows tabs
                                // with types 2 and 0.
                                startActivity(new Intent(CommunityManagerToolBoxActivity.this, CommunityManagerActivity.class)
                                        .putExtra("userType", groupType)
                                        .putExtra("group_id", groupId)
                                );
                                break;
                            case COMMUNITY_TOOL_FENZU:
                                startActivity(new Intent(CommunityManagerToolBoxActivity.this, MangerGroupingActivity.class)
                                        .putExtra("group_id", groupId)
                                );
                                break;
                            case COMMUNITY_TOOL_GONGGAO:
                                // GONGGAO and HAOWEN open the same screen and differ only in
                                // gar_type, 3 versus 1. HAOWU opens a different screen with
                                // gar_type 2.
                                startActivity(new Intent(CommunityManagerToolBoxActivity.this, CreateGoodArticleActivity.class)
                                        .putExtra("group_id", groupId).putExtra("gar_type", 3));
                                break;
                            case COMMUNITY_TOOL_KECHENG:
                                startActivity(new Intent(CommunityManagerToolBoxActivity.this, CreateCourseActivity.class)
                                        .putExtra("group_id", groupId).putExtra("type", groupType));
                                break;
                            case COMMUNITY_TOOL_TAOLUN:
                                startActivity(new Intent(CommunityManagerToolBoxActivity.this, CreateTopicActivity.class)
                                        .putExtra("group_id", groupId));
                                break;
                            case COMMUNITY_TOOL_HAOWEN:
                                startActivity(new Intent(CommunityManagerToolBoxActivity.this, CreateGoodArticleActivity.class)
                                        .putExtra("group_id", groupId).putExtra("gar_type", 1));
                                break;
                            case COMMUNITY_TOOL_HAOWU:
                                startActivity(new Intent(CommunityManagerToolBoxActivity.this, CreateGoodsActivity.class)
                                        .putExtra("group_id", groupId).putExtra("gar_type", 2));
                                break;
                            case COMMUNITY_TOOL_ZHISHI:
                                // "setting" is passed as the string "1". is_group is 1 only when
                                // groupType is 2, and 0 otherwise.
                                startActivity(new Intent(CommunityManagerToolBoxActivity.this, KnowledgeLibraryActivity.class)
                                        .putExtra("group_id", groupId).putExtra("setting", "1")
                                        .putExtra("is_group", groupType == 2 ? 1 : 0));
                                break;
                            case COMMUNITY_TOOL_SHENHE:
                                startActivity(new Intent(CommunityManagerToolBoxActivity.this, ApplyListActivity.class)
                                        .putExtra("group_id", groupId));
                                break;

                        }
                    });
                }
            }
        };
        mAdapterMarketing = new CommonAdapter<CommunityManagerTool>(this, R.layout.item_community_manager_tool, mListMarketing) {
            @Override
            protected void convert(ViewHolder holder, CommunityManagerTool s, int position) {
                if (s.mark != -1) {
                    holder.setText(R.id.tv_tool_name, s.toolName);
                    ImageView imageView = holder.getView(R.id.image_view_icon);
                    imageView.setImageResource(s.image);
                    holder.itemView.setOnClickListener(view -> {
                        // Marketing marks start at 10, so this switch only ever matches the
                        // marketing constants.
                        switch (s.mark) {
                            case COMMUNITY_TOOL_YOUHUI:
                                startActivity(new Intent(CommunityManagerToolBoxActivity.this, PromoCodeActivity.class)
                                        .putExtra("group_id", groupId));
                                break;
                            case COMMUNITY_TOOL_ZHULI:
                                startActivity(new Intent(CommunityManagerToolBoxActivity.this, GoodFriendsHelpActivity.class)
                                        .putExtra("group_id", groupId));
                                break;
                            case COMMUNITY_TOOL_TUANGOU:
                                // TUANGOU, ZHEKOU and HAIBAO only show a short toast and open no
                                // screen.
                                ToastUtils.showShortSafe("敬请期待");
                                break;
                            case COMMUNITY_TOOL_LIWU:
                                startActivity(new Intent(CommunityManagerToolBoxActivity.this, KOLInvitationActivity.class)
                                        .putExtra("group_id", groupId));
                                break;
                            case COMMUNITY_TOOL_ZHEKOU:
                                ToastUtils.showShortSafe("敬请期待");
                                break;
                            case COMMUNITY_TOOL_HAIBAO:
                                ToastUtils.showShortSafe("敬请期待");
                                break;
                            case COMMUNITY_TOOL_SHIJUAN:
                                startActivity(new Intent(CommunityManagerToolBoxActivity.this, TestPaperListActivity.class)
                                        .putExtra("group_id", groupId).putExtra("is_show_all", 1));
                                break;
                        }
                    });
                }
            }
        };

        // Both grids use 4 columns and a 1dp divider. This column count is why the lists are
        // padded to multiples of 4.
        mRVManager.setLayoutManager(new GridLayoutManager(this, 4));
        mRVManager.addItemDecoration(new GridDividerItemDecoration(SizeUtils.dp2px(1), Color.parseColor("#ffeeeeee")));
        mRVManager.setAdapter(mAdapterManager);

        mRVMarketing.setLayoutManager(new GridLayoutManager(this, 4));
        mRVMarketing.addItemDecoration(new GridDividerItemDecoration(SizeUtils.dp2px(1), Color.parseColor("#ffeeeeee")));
        mRVMarketing.setAdapter(mAdapterMarketing);
    }


    @Override
    public int getContentViewResId() {
        return R.layout.activity_community_manager_tool_box;
    }
}
