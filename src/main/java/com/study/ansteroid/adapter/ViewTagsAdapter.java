/*
 * Feeds a tag cloud view with group names, inflating one text tag per entry. Each tag's popularity
 * is its position mod 5, and its background is made transparent whenever the cloud applies a theme
 * color. getItem returns null for every position, so the entries are reachable only through the
 * list given to the constructor.
 */
package com.study.ansteroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.moxun.tagcloudlib.view.TagsAdapter;
import com.study.ansteroid.R;
import com.study.entitylibrary.index.GroupSearchResponse;

import java.util.List;

public class ViewTagsAdapter extends TagsAdapter {

    private boolean isCan = false;


    private List<GroupSearchResponse.DataBean.ListBean> data;

    public ViewTagsAdapter(List<GroupSearchResponse.DataBean.ListBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list gives an empty cloud.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public View getView(Context context, final int position, ViewGroup parent) {
        View tag = LayoutInflater.from(context).inflate(R.layout.tag_item_view, parent, false);
        ((TextView) tag.findViewById(R.id.asteroid_name)).setText(data.get(position).groupName);
        return tag;
    }

    @Override
    public int getPopularity(int position) {
        // Popularity depends only on position, not on the data. Example: positions 0 to 6 give 0,
        // 1, 2, 3, 4, 0, 1.
        return position % 5;
    }

    @Override
    public void onThemeColorChanged(View view, int themeColor) {
        // The ARGB value is fully transparent, so a theme color never tints the tag's background.
        view.findViewById(R.id.asteroid_name).setBackgroundColor(0x00000000);
    }



}
