/*
 * Draws each city as a plain TextView cell and keeps single selection in the data beans
 * themselves. A tap marks only that bean as selected, clears all the others and redraws the grid,
 * so the caller reads the choice back from the list it passed in.
 */
package com.study.ansteroid.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.study.entitylibrary.login.AreaCityResponse;

import java.util.List;

/**
 * City cells of the old area picker; tapping a city makes it the one selected.
 */
public class AreaCityGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<AreaCityResponse.DataBean> datas;

    public AreaCityGridAdapter(Context context, List<AreaCityResponse.DataBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps its size and padding. Only a new cell is built, centered, at 14sp,
        // with 8dp padding converted to pixels.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
        }
        AreaCityResponse.DataBean bean = datas.get(position);
        textView.setText(bean.name);
        // A selected cell gets white text on the red fill; the others get dark text on light gray.
        textView.setTextColor(bean.isSelect ? Color.WHITE : Color.parseColor("#333333"));
        textView.setBackgroundColor(bean.isSelect ? Color.parseColor("#e65c55") : Color.parseColor("#f5f5f5"));
        // The listener is set again on each bind, so a recycled cell always acts on its current
        // bean. The match is by reference, not by name.
        textView.setOnClickListener(v -> {
            for (AreaCityResponse.DataBean item : datas) {
                item.isSelect = item == bean;
            }
            notifyDataSetChanged();
        });
        return textView;
    }
}
