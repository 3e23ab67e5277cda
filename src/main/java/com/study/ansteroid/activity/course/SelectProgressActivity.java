/*
 * Lets the user pick a progress filter from a fixed list and sends the choice back through
 * EventBus. The Intent's "selectItem" value marks the current choice as selected. Each row shows a
 * label built from its raw code. A tap posts that code under a fixed tag and closes the screen, so
 * any listener for the tag gets the raw string, not the label.
 */
package com.study.ansteroid.activity.course;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.study.ansteroid.R;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.view.DeliverLine;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class SelectProgressActivity extends TitleBarActivity {

    private RecyclerView mArticleList;
    private List<String> list = new ArrayList<>();
    /**
     * Raw code of the current filter, compared with each row's item; null marks no row.
     */
    String selectItemName;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_all_list;
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        selectItemName = getIntent().getStringExtra("selectItem");
        setAppTitlebarTitle("学员进度");
        initView();
    }

    private void initView() {
        mArticleList = (RecyclerView) findViewById(R.id.article_list);
        // The raw codes that get posted back; the convert step below maps each one to its label.
        list.add("0");
        list.add("1");
        list.add("25");
        list.add("50");
        list.add("75");
        list.add("100");

        mArticleList.setLayoutManager(new LinearLayoutManager(this));
        mArticleList.addItemDecoration(new DeliverLine());

        CommonAdapter<String> adapter = new CommonAdapter<String>(this, R.layout.item_progress, list) {

            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                // Matches by raw code: with selectItem "50", the "50" row, shown as "50%", is
                // marked selected.
                if (item.equals(selectItemName)) {
                    holder.getView(R.id.item_text).setSelected(true);
                }
                // "0" means all, "1" stands for 0%
                if ("0".equals(item)) {
                    holder.setText(R.id.item_text, "全部");
                } else if ("1".equals(item)) {
                    holder.setText(R.id.item_text, "0%");
                } else {
                    // Every other code is a plain percentage, so "75" is shown as "75%".
                    holder.setText(R.id.item_text, item + "%");
                }
                holder.setOnClickListener(R.id.item_text, v -> {
                    // Posts the raw code, so tapping "0%" sends "1", not the label.
                    EventBus.getDefault().post(item, "tag_select_course_progress");
                    SelectProgressActivity.this.finish();
                });
            }
        };
        mArticleList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
