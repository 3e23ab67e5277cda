/*
 * Shows a group's knowledge labels in sections keyed by the first pinyin letter of each label
 * name, with an index bar on the side that scrolls to a section. init reads the group id, the
 * setting flag and the group flag from the intent, builds the views and adapters, then initData
 * fetches the labels, sorts them and buckets them into datas, whose first entry is a locally built
 * "*" section holding a placeholder label with id 0. Each section row hosts its own nested list
 * backed by KnowledgeLabelAdapter, and when setting is "1" every section but the first gets edit
 * and delete swipe buttons. Deletes go to the server and are removed from the local lists at once,
 * while an event bus message tagged "operation_know_label_update_know" clears and reloads
 * everything.
 */
package com.study.ansteroid.activity.community;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lwkandroid.widget.indexbar.IndexBar;
import com.study.ansteroid.R;
import com.study.ansteroid.adapter.KnowledgeLabelAdapter;
import com.study.apilibrary.CommunityApi;
import com.study.entitylibrary.community.KnowledgeLabel;
import com.study.entitylibrary.community.KnowledgeLabelResponse;
import com.study.entitylibrary.community.KnowledgeListResponse;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.dialog.AnsteroidOkCancelTipDialog;
import com.study.viewlibrary.dialog.DialogUtil;
import com.study.viewlibrary.swipemenurecyclerview.Closeable;
import com.study.viewlibrary.swipemenurecyclerview.OnSwipeMenuItemClickListener;
import com.study.viewlibrary.swipemenurecyclerview.SwipeMenuCreator;
import com.study.viewlibrary.swipemenurecyclerview.SwipeMenuItem;
import com.study.viewlibrary.swipemenurecyclerview.SwipeMenuRecyclerView;
import com.study.viewlibrary.view.DeliverLine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

/**
 * 知识库
 */
public class KnowledgeLibraryActivity extends TitleBarActivity implements IndexBar.OnIndexLetterChangedListener {

    /**
     * Group id from the intent; sent with every API call and passed on to each activity started
     * from here.
     */
    String groupId;

    private ImageView rightImage;
    private ImageView rightFirstImage;

    private RecyclerView mRvList;
    private IndexBar mIB;
    private TextView mTvIndicate;
    private EditText mEtSearch;
    private FrameLayout mFlContent;
    private ImageView mIvNoContent;
    /**
     * Together with mToPosition, the pending second step of a two-stage jump: set when the target
     * section lies below the visible rows, consumed by the scroll listener once scrolling stops.
     */
    private boolean mShouldScroll;
    private int mToPosition;

    /**
     * Sections in display order, each holding a letter (or "*" or "#") and the labels that share
     * it; read by the outer adapter, changed by the delete dialog and rebuilt by initData.
     */
    List<KnowledgeLabel> datas = new ArrayList<>();
    private CommonAdapter<KnowledgeLabel> adapter;

    /**
     * "*" matches the placeholder section's name and "#" the section of labels whose pinyin starts
     * with a non-letter, so every section name initData can produce has an entry here.
     */
    private static final CharSequence[] INDEX_ARRAY = {"*", "A", "B", "C", "D",
            "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
            "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * Set by the event bus subscriber so the next successful load clears datas and rebuilds the
     * placeholder section instead of appending to the old sections.
     */
    private boolean isRefresh = false;

    /**
     * Overwritten in init by the "setting" extra; "1" turns on the swipe menus, "2" hides the add
     * button, and the value is also forwarded to the label request and the search screen.
     */
    String setting = "2";
    /**
     * "is_group" extra, 0 when absent; with setting "2" the settings button stays visible only
     * when this is 1.
     */
    private int isGroup;

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("知识库");
        groupId = getIntent().getStringExtra("group_id");
        setting = getIntent().getStringExtra("setting");
        isGroup = getIntent().getIntExtra("is_group", 0);
        initView();
        // initView must run before initData, because the load callback notifies the adapter
        // created there.
        initData();
    }

    private void initView() {
        mRvList = (RecyclerView) findViewById(R.id.rv_knowledge_label_list);
        mIB = (IndexBar) findViewById(R.id.indexBar);
        mTvIndicate = (TextView) findViewById(R.id.tv_center_char);
        mEtSearch = (EditText) findViewById(R.id.et_knowledge_library_search);
        mFlContent = (FrameLayout) findViewById(R.id.fl_boy);
        mIvNoContent = (ImageView) findViewById(R.id.iv_no_content);

        rightImage = findViewById(R.id.right_img);
        rightImage.setImageResource(R.mipmap.icon_add_black);

        rightFirstImage = findViewById(R.id.right_first_img);
        rightFirstImage.setImageResource(R.mipmap.nav_icon_shezhi);

        // Made non-focusable so a tap never raises the keyboard; the click opens the separate
        // search screen with the same group and setting instead.
        mEtSearch.setFocusable(false);
        mEtSearch.setOnClickListener(view -> {
            startActivity(new Intent(KnowledgeLibraryActivity.this, SearchKnowledgeLabelActivity.class).
                    putExtra("group_id", groupId).putExtra("setting",setting));
        });

        // Placeholder section built locally rather than from the server: a "*" header with one
        // label named 未设置标签 and id 0, which the delete dialog names as where a deleted label's
        // knowledge goes.
        KnowledgeLabel knowledgeLabel = new KnowledgeLabel();
        knowledgeLabel.name = "*";
        KnowledgeLabelResponse.DataBean dataBean = new KnowledgeLabelResponse.DataBean();
        dataBean.name = "*";
        dataBean.labelName = "未设置标签";
        dataBean.labelIId = 0;
        knowledgeLabel.list.add(dataBean);
        datas.add(knowledgeLabel);

        // Outer adapter: one row per section, binding the header letter and a nested swipe list of
        // that section's labels.
        adapter = new CommonAdapter<KnowledgeLabel>(this, R.layout.item_knowledge, datas) {

            @Override
            protected void convert(ViewHolder holder, KnowledgeLabel knowledgeLabel, final int position) {
                holder.setText(R.id.tv_title_label, knowledgeLabel.name);

                SwipeMenuRecyclerView knowledgeLabelAdapter = holder.getView(R.id.lv_list);
                // A new KnowledgeLabelAdapter is made on every bind, over the same list object
                // stored in datas, so removing from that list and notifying this adapter updates
                // the row.
                KnowledgeLabelAdapter adapter = new KnowledgeLabelAdapter(KnowledgeLibraryActivity.this, groupId,setting, datas.get(position).list);

                /**
                 * 创建侧滑菜单，宽度取自尺寸资源
                 */
                SwipeMenuCreator mCreator = (leftMenu, closeableRightMenu, viewType) -> {
                    // 创建按钮（侧滑区域）

                    int width = getResources().getDimensionPixelSize(R.dimen.card_high);
                    // 1.MATCH_PARENT 自适应高度，保持和内容一样高；也可以指定菜单具体高度，也可以用WRAP_CONTENT。
                    // 2.指定具体的高，比如80;

                    // right menu.
                    closeableRightMenu.addMenuItem(new SwipeMenuItem(KnowledgeLibraryActivity.this)
                            .setBackgroundDrawable(R.drawable.menu_yellow_selector)
                            .setText("编辑")
                            .setTextColor(Color.BLACK)
                            .setWidth(width).setHeight(MATCH_PARENT));
                    // Added second, so menuPosition 1 in the click listener means delete and 0
                    // means edit.
                    closeableRightMenu.addMenuItem(new SwipeMenuItem(KnowledgeLibraryActivity.this)
                            .setBackgroundDrawable(R.drawable.menu_red_selector)
                            .setText("删除")
                            .setTextColor(Color.WHITE)
                            .setWidth(width)
                            .setHeight(MATCH_PARENT));
                };

                // Captures this bind's section index position, while adapterPosition indexes into
                // that section's own list.
                OnSwipeMenuItemClickListener mMenuItemClickListener=new OnSwipeMenuItemClickListener() {
                    @Override
                    public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
                        closeable.smoothCloseMenu();
                        // Only direction -1 is acted on; the creator above fills only the
                        // right-hand menu.
                        if (direction == -1) {
                            switch (menuPosition) {
                                case 0:
                                    // Edit opens the label editor in type 1 mode, passing the
                                    // label's id and name as strings.
                                    startActivity(new Intent(KnowledgeLibraryActivity.this, AddOrEditKnowLabelActivity.class).putExtra("group_id", groupId)
                                            .putExtra("labelId", datas.get(position).list.get(adapterPosition).labelIId + "").putExtra("labelName", datas.get(position).list.get(adapterPosition).labelName + "").putExtra("type", 1));
                                    break;
                                case 1:
                                    tipdialog = DialogUtil.getAnsteroidOkCancelTipDialog(KnowledgeLibraryActivity.this,
                                            "删除标签", "标签将被删除，标签内知识将会移至最上方的系统默认未设置标签内。",
                                            "确定", "取消", view -> {
                                                // The server delete runs asynchronously and the
                                                // local list is changed right away without waiting
                                                // for its result; on success delete() also posts a
                                                // group update event.
                                                delete(datas.get(position).list.get(adapterPosition).labelIId + "");
                                                datas.get(position).list.remove(adapterPosition);
                                                // When the section's last label is removed the whole
                                                // section is dropped and the outer list refreshed;
                                                // otherwise only the nested list is.
                                                if (datas.get(position).list.size() <= 0) {
                                                    datas.remove(position);
                                                    update();
                                                }
                                                // This adapter is the local KnowledgeLabelAdapter of
                                                // this bind, which shadows the outer field of the
                                                // same name.
                                                adapter.notifyDataSetChanged();
                                            }, view -> {

                                            }, true);
                                    tipdialog.show();
                                    break;
                            }
                        }
                    }
                };

                knowledgeLabelAdapter.setLayoutManager(new LinearLayoutManager(KnowledgeLibraryActivity.this));
                knowledgeLabelAdapter.setHasFixedSize(true);
                knowledgeLabelAdapter.addItemDecoration(new DeliverLine(1, 1, getResources().getColor(R.color.color_eee)));
                // 创建菜单；
                knowledgeLabelAdapter.setSwipeMenuCreator(null);
                // Rows are recycled, so the creator (cleared just above) and the click listener
                // are reset on every bind; otherwise a row reused for the placeholder section, or
                // shown while setting is not "1", could keep the menu of the section it showed
                // before.
                knowledgeLabelAdapter.setSwipeMenuItemClickListener(null);
                // Position 0 is the placeholder section, which never gets edit or delete buttons.
                if (position!=0){
                    if (setting.equals("1")) {
                        knowledgeLabelAdapter.setSwipeMenuCreator(mCreator);
                        // 菜单点击监听。
                        knowledgeLabelAdapter.setSwipeMenuItemClickListener(mMenuItemClickListener);
                        // 设置Item动画。
                        knowledgeLabelAdapter.setItemAnimator(new DefaultItemAnimator());
                    }
                }
                knowledgeLabelAdapter.setAdapter(adapter);
            }
        };
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.addItemDecoration(new DeliverLine(1, 1, getResources().getColor(R.color.color_eee)));
        mRvList.setAdapter(adapter);

        // The add button opens the knowledge editor in type 0 mode.
        rightImage.setOnClickListener(view -> startActivity(new Intent(this, AddOrEditKnowledgeActivity.class).putExtra("group_id", groupId)
                .putExtra("type", 0)));

        rightFirstImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(KnowledgeLibraryActivity.this, KnowledgeManagerActivity.class)
                        .putExtra("group_id", groupId));
            }
        });

        // With setting "2" the add button is hidden, and the settings button as well unless
        // is_group is 1.
        if (setting.equals("2")){
            rightImage.setVisibility(View.GONE);
            if (isGroup!=1) {
                rightFirstImage.setVisibility(View.GONE);
            }
        }
        mIB.setOnIndexLetterChangedListener(this);
        mIB.setTextArray(INDEX_ARRAY);
        // 添加滑动监听
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Second stage of smoothMoveToPosition: once the scroll that brought the target
                // into view has stopped, calling it again finds the target visible and aligns it
                // to the top.
                if (mShouldScroll && RecyclerView.SCROLL_STATE_IDLE == newState) {
                    mShouldScroll = false;
                    smoothMoveToPosition(mRvList, mToPosition);
                }
            }
        });
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        // Title-bar layout that contains the right_img and right_first_img views looked up in
        // initView.
        return R.layout.title_bar_right_tow_img;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_knowledge_library;
    }

    @Override
    public void onTouched(boolean touched) {
        // The floating letter is shown only while the index bar is being touched.
        if (touched) {
            // 显示文字浮标
            mTvIndicate.setVisibility(View.VISIBLE);
        } else {
            // 隐藏文字浮标
            mTvIndicate.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLetterChanged(CharSequence letter, int position, float y) {
        // 浮标移动到指定字母的处理
        mTvIndicate.setText(letter);
        // Scans every section for the one whose name equals the chosen letter; a letter with no
        // section leaves the list where it is.
        for (int i = 0; i < datas.size(); i++) {
            if (String.valueOf(letter).equals(datas.get(i).name)){
                if (i!=-1) {
                    smoothMoveToPosition(mRvList, i);
                }else{
                    smoothMoveToPosition(mRvList, i+1);
                }
            }
        }
    }

    /**
     * Brings the row at position to the top of the list, in up to two stages. Example: with rows 3
     * to 7 visible, position 5 gives movePosition 2 and scrolls by that child's top; position 1
     * uses smoothScrollToPosition to scroll up; position 12 scrolls down until it appears at the
     * bottom and is recorded so the idle callback repeats the call and the middle branch aligns
     * it.
     */
    private void smoothMoveToPosition(RecyclerView recyclerView, final int position) {
        // The layout positions of the first and last attached children bound the range currently
        // on screen.
        int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        if (position < firstItem) {
            // 跳转当前位置之前的item
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            int movePosition = position - firstItem;
            // 保证移动到指定位置跟当前位置处于同一水平
            if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
                // 获取目标item距离当前位置顶部的距离
                int top = recyclerView.getChildAt(movePosition).getTop();
                // 移动到指定位置，进行滚动
                recyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 跳转当前位置之后以显示的item
            recyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
        }
    }

    /**
     * Asks the server to delete the label; on success broadcasts a
     * "operation_know_label_update_group" event and shows a toast, on error shows the server's
     * message. It does not touch the local lists.
     */
    final void delete(String labelId){
        CommunityApi.deleteKnowledgeLabel(groupId, labelId, new BaseCallback<KnowledgeListResponse>() {
            @Override
            public void onSuccess(KnowledgeListResponse response) {
                EventBus.getDefault().post(true, "operation_know_label_update_group");
                ToastUtils.showShortSafe("删除成功");
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShortSafe(msg);
            }
        });
    }

    /**
     * Delete confirmation dialog, rebuilt for each delete request.
     */
    AnsteroidOkCancelTipDialog tipdialog;

    /**
     * Refreshes the outer section list; used after a whole section has been removed.
     */
    public void update() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Loads the group's labels for the current setting behind a wait dialog, then sorts, labels
     * and groups them into datas.
     */
    private void initData(){
        showWaitDialog();
        CommunityApi.getKnowLabelList(groupId, setting, "", new BaseCallback<KnowledgeLabelResponse>() {

            @Override
            public void onSuccess(KnowledgeLabelResponse response) {
                // A missing or empty result returns without touching datas or the isRefresh flag.
                if (response.data==null||response.data.size()<=0){
                    return;
                }

                // Orders labels by the upper-cased first character of their pinyin only: letters A
                // to Z first in alphabetical order, then every other first character, all of which
                // compare equal. Collections.sort is stable, so labels sharing a first letter keep
                // their server order. Example: "数学", "Java", "3D" start with S, J and 3 and sort
                // to Java, 数学, 3D.
                Collections.sort(response.data,(T1, T2) -> {
                    String lhsLabel = KnowledgeLibraryActivity.getPingYin(T1.labelName).toUpperCase();
                    char lhs = lhsLabel.charAt(0);
                    String rhsLabel = KnowledgeLibraryActivity.getPingYin(T2.labelName).toUpperCase();
                    char rhs = rhsLabel.charAt(0);
                    if (lhs < 'A' || lhs > 'Z') {
                        return (rhs < 'A' || rhs > 'Z') ? 0 : 1;
                    } else if (rhs < 'A' || rhs > 'Z') {
                        return -1;
                    } else {
                        return String.valueOf(lhs).compareTo(String.valueOf(rhs));
                    }
                });

                // Stamps each label with its section name, that letter or "#" for anything else;
                // after the sort, equal names sit next to each other.
                for (int i = 0; i < response.data.size(); i++) {
                    String temp = KnowledgeLibraryActivity.getPingYin(response.data.get(i).labelName).toUpperCase();
                    char words = temp.charAt(0);
                    if (words >= 'A' && words <= 'Z') {
                        response.data.get(i).name = String.valueOf(words);
                    } else {
                        response.data.get(i).name = "#";
                    }
                }

                // On a refresh the old sections are discarded and the placeholder rebuilt so
                // position 0 is again the "*" section.
                if (isRefresh){
                    datas.clear();
                    isRefresh = false;
                    KnowledgeLabel knowledgeLabel = new KnowledgeLabel();
                    knowledgeLabel.name = "*";
                    KnowledgeLabelResponse.DataBean dataBean = new KnowledgeLabelResponse.DataBean();
                    dataBean.name = "*";
                    dataBean.labelName = "未设置标签";
                    dataBean.labelIId = 0;
                    knowledgeLabel.list.add(dataBean);
                    datas.add(knowledgeLabel);
                }
                // Groups runs of equal names into sections: each label joins the current section,
                // which is closed and added when the next label's name differs or the list ends.
                // Example: names A, A, B give section A with two labels and section B with one.
                KnowledgeLabel knowledgeLabel = new KnowledgeLabel();
                for (int i = 0; i < response.data.size(); i++) {
                    // A single-label response makes one section, as there is no next label to
                    // compare with.
                    if (response.data.size()==1) {
                        knowledgeLabel.name = response.data.get(i).name;
                        knowledgeLabel.list.add(response.data.get(i));
                        datas.add(knowledgeLabel);
                        break;
                    }
                    // The last label closes the current section, so the comparison below never
                    // reads past the end at i+1.
                    if ((response.data.size()-1)==i) {
                        knowledgeLabel.name = response.data.get(i).name;
                        knowledgeLabel.list.add(response.data.get(i));
                        datas.add(knowledgeLabel);
                        break;
                    }
                    if (response.data.get(i).name.equals(response.data.get(i+1).name)) {
                        knowledgeLabel.name = response.data.get(i).name;
                        knowledgeLabel.list.add(response.data.get(i));
                    }else{
                        knowledgeLabel.name = response.data.get(i).name;
                        knowledgeLabel.list.add(response.data.get(i));
                        datas.add(knowledgeLabel);
                        knowledgeLabel = new KnowledgeLabel();
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShortSafe(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the wait dialog opened at the start of the load.
                hideWaitDialog();
            }
        });
    }

    /**
     * 汉字转换为汉语拼音，英文字符不变
     * @param chines 汉字
     * @return 拼音
     */
    public static String getPingYin(String chines){
        // Builds the result one character at a time: Chinese characters from U+4E00 to U+9FA5
        // become their first pinyin reading, in lower case, without tones and with v for ü; any
        // other character is copied unchanged. Example: "Java基础" gives "Javajichu". If the output
        // format is rejected, the text converted so far is returned.
        String result = "";

        HanyuPinyinOutputFormat hanYuf = new HanyuPinyinOutputFormat();
        hanYuf.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        hanYuf.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        hanYuf.setVCharType(HanyuPinyinVCharType.WITH_V);

        // Trimming keeps leading or trailing spaces out of the result, so a leading space never
        // decides the first letter used for sorting and sections.
        char[] arr = chines.trim().toCharArray();
        try {
            for (int i = 0, len = arr.length; i < len; i++) {
                char curChar = arr[i];
                if (Character.toString(curChar).matches("[\\u4E00-\\u9FA5]+")) {
                    result += PinyinHelper.toHanyuPinyinStringArray(curChar, hanYuf)[0];
                }else{
                    result += Character.toString(curChar);
                }
            }

        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Reload trigger from elsewhere in the app: marks a refresh so the next load rebuilds datas
     * from scratch, then fetches again.
     */
    @Subscriber(tag = "operation_know_label_update_know")
    public void update(boolean refresh){
        isRefresh = true;
        initData();
    }
}
