/*
 * Shows cities grouped under the initial letter of their pinyin, with an A–Z index bar, and acts
 * on a tapped city the same way the grid picker does. The area request returns a flat list that
 * onSuccess sorts by letter, tags each entry with its letter in name, and folds into CityBean
 * groups in datas, the list the outer RecyclerView adapter draws. Each group row hosts an inner
 * list adapter for its cities, whose click either posts the city on "tags_select_area" and
 * finishes (selectType 1) or saves it through addUserInfo. Dragging the index bar shows the letter
 * in the centre view and scrolls to the matching group.
 */
package com.study.ansteroid.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lwkandroid.widget.indexbar.IndexBar;
import com.study.ansteroid.AsteroidApplication;
import com.study.ansteroid.R;
import com.study.apilibrary.LoginApi;
import com.study.entitylibrary.BaseResponse;
import com.study.entitylibrary.login.AreaCityNewResponse;
import com.study.entitylibrary.login.CityBean;
import com.study.networklirary.api.BaseCallback;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.utilslibrary.ToastUtils;
import com.study.viewlibrary.apdapter.CommonAdapter;
import com.study.viewlibrary.apdapter.base.ViewHolder;
import com.study.viewlibrary.view.DeliverLine;
import com.study.viewlibrary.view.ListViewInScrollView;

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

public class SelectAreaNewActivity extends TitleBarActivity implements IndexBar.OnIndexLetterChangedListener {

    @BindView(R.id.rv_city_list)
    RecyclerView mRvCityList;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;
    @BindView(R.id.tv_center_char)
    TextView mTvCenterChar;
    /**
     * Letters fed to the index bar; onLetterChanged matches them against group names, which are
     * single uppercase characters.
     */
    private static final CharSequence[] INDEX_ARRAY = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private CommonAdapter<CityBean> adapter;
    /**
     * Groups shown by the outer list, one per run of equal initial letters; the adapter holds this
     * same instance.
     */
    private List<CityBean> datas = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private String nickname;
    int selectType;

    @Override
    public void init(Bundle savedInstanceState) {
        // The dialog shown here is hidden in the request's onFinish.
        showWaitDialog();
        nickname = getIntent().getStringExtra("nickname");
        selectType = getIntent().getIntExtra("selectType", 0);
        setAppTitlebarTitle("选择城市");
        mIndexBar.setOnIndexLetterChangedListener(this);
        mIndexBar.setTextArray(INDEX_ARRAY);
        // Each group row binds its letter as the title and builds a fresh inner adapter over that
        // group's list of cities.
        adapter = new CommonAdapter<CityBean>(this, R.layout.item_city_area, datas) {
            @Override
            protected void convert(ViewHolder holder, CityBean cityArea, int position) {
                holder.setText(R.id.tv_title_label, cityArea.name);
                ListViewInScrollView listView = (ListViewInScrollView) holder.getView(R.id.lv_list);
                com.study.viewlibrary.apdapter.listview.CommonAdapter<AreaCityNewResponse.DataBean> commonAdapter =
                        new com.study.viewlibrary.apdapter.listview.CommonAdapter<AreaCityNewResponse.DataBean>(SelectAreaNewActivity.this,
                        R.layout.item_knowledge_label_item, cityArea.list) {
                    @Override
                    protected void convert(com.study.viewlibrary.apdapter.listview.ViewHolder holder, AreaCityNewResponse.DataBean cityChild, int position) {
                        holder.setText(R.id.tv_label_name, cityChild.codeState);
                        // The listener captures this row's city and reads the activity's
                        // selectType at the moment of the tap.
                        holder.getConvertView().setOnClickListener(view -> {
                            if (selectType == 1) {
                                EventBus.getDefault().post(cityChild, "tags_select_area");
                                finish();
                            } else {
                                // codeId is turned into a string by concatenation before it is
                                // sent.
                                addUserInfo(cityChild.codeId + "");
                            }
                        });
                    }
                };
                listView.setAdapter(commonAdapter);
            }
        };
        linearLayoutManager = new LinearLayoutManager(this);
        mRvCityList.setLayoutManager(linearLayoutManager);
        mRvCityList.addItemDecoration(new DeliverLine(1, 1, R.color.color_eee));
        mRvCityList.setAdapter(adapter);
        initData();
    }

    private void initData() {
        LoginApi.areaCodeList(new BaseCallback<AreaCityNewResponse>() {
            @Override
            public void onSuccess(AreaCityNewResponse response) {
                // Sorts by the first uppercase letter only. Names whose first character is not A–Z
                // go to the end; cities sharing a letter are not ordered further. When both are
                // non-letters they compare equal and keep their order. An
                // empty codeState makes charAt(0) throw.
                Collections.sort(response.data, (cityBean, area) -> {
                    char c1 = getPingYin(cityBean.codeState).toUpperCase().charAt(0);
                    char c2 = getPingYin(area.codeState).toUpperCase().charAt(0);
                    if (c1 >= 'A' && c1 <= 'Z') {
                        if (c2 >= 'A' && c2 <= 'Z') {
                            return String.valueOf(c1).compareTo(String.valueOf(c2));
                        } else {
                            return -1;
                        }
                    } else {
                        return (c2 >= 'A' && c2 <= 'Z') ? 1 : 0;
                    }
                });
                // Stores each entry's initial as a one-character string in name, which the
                // grouping loop compares and the index bar looks up; digits or symbols keep their
                // own character.
                for (int i = 0; i < response.data.size(); i++) {
                    char c = getPingYin(response.data.get(i).codeState).toUpperCase().charAt(0);
                    response.data.get(i).name = String.valueOf(c);
                }
                // Folds the sorted entries into groups: an entry joins the current group, which is
                // closed into datas when the next entry's letter differs or the list ends.
                // Example: letters B, B, C give i=0 equal to the next, so it is added; i=1 differs
                // from C, so group B with two cities is added and a new group started; i=2 is
                // last, so group C with one city is added. An empty list adds nothing.
                CityBean cityArea = new CityBean();
                for (int i = 0; i < response.data.size(); i++) {
                    // A single entry is also the last one, so this branch gives the same result as
                    // the next.
                    if (response.data.size() == 1) {
                        cityArea.name = response.data.get(i).name;
                        cityArea.list.add(response.data.get(i));
                        datas.add(cityArea);
                        break;
                    } else if (response.data.size() - 1 == i) {
                        cityArea.name = response.data.get(i).name;
                        cityArea.list.add(response.data.get(i));
                        datas.add(cityArea);
                        break;
                    } else if (response.data.get(i).name.equals(response.data.get(i + 1).name)) {
                        cityArea.name = response.data.get(i).name;
                        cityArea.list.add(response.data.get(i));
                    } else {
                        cityArea.name = response.data.get(i).name;
                        cityArea.list.add(response.data.get(i));
                        datas.add(cityArea);
                        cityArea = new CityBean();
                    }
                    adapter.notifyDataSetChanged();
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
                hideWaitDialog();
            }
        });
    }

    /**
     * Converts text to toneless lowercase pinyin, writing ü as v. Each character in the range
     * U+4E00–U+9FA5 becomes the first reading pinyin4j returns for it, so a character with several
     * readings always uses its first. Anything else, including Latin letters and digits, is copied
     * unchanged, so "A1" stays "A1". Leading and trailing spaces are trimmed first, and if the
     * format combination is rejected the text built so far is returned.
     */
    public static String getPingYin(String inputString) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        char[] input = inputString.trim().toCharArray();
        String output = "";
        try {
            for (char curchar : input) {
                if (Character.toString(curchar).matches("[\\u4E00-\\u9FA5]+")) {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(curchar, format);
                    output += temp[0];
                } else
                    output += Character.toString(curchar);
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * Saves the nickname from the intent with the tapped city's code; on success it sets the
     * application-wide area flag and opens the interest screen, and onFinish hides the wait
     * dialog.
     */
    final void addUserInfo(String codeId) {
        showWaitDialog();
        LoginApi.addUserInfo(nickname, codeId, new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.showShortSafe(response.msg);
                AsteroidApplication.setIsSelectArea(true);
                startActivity(new Intent(SelectAreaNewActivity.this, SelectInterestingActivity.class));
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShortSafe(msg);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }

    /**
     * Shows the centre letter only while the index bar is being touched.
     */
    @Override
    public void onTouched(boolean isShow) {
        if (isShow) {
            mTvCenterChar.setVisibility(View.VISIBLE);
        } else {
            mTvCenterChar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLetterChanged(CharSequence letter, int position, float y) {
        mTvCenterChar.setText(letter);
        // Scans every group for a name equal to the letter; groups whose initial is not A–Z never
        // match, and with no match nothing scrolls.
        for (int i = 0; i < datas.size(); i++) {
            String name = datas.get(i).name;
            if (String.valueOf(letter).equals(name)) {
                if (i != -1) {
                    MoveToPosition(linearLayoutManager, mRvCityList, i);
                } else {
                    i++;
                    MoveToPosition(linearLayoutManager, mRvCityList, i);
                }
            }
        }
    }

    /**
     * Brings item n to the top of the list in one of three ways. At or above the first visible
     * item, scrollToPosition is enough. Inside the visible range the child view is already laid
     * out, so scrolling by its top offset aligns it: with first 3, last 7 and n 5, child 2's top
     * is the distance. Below the range, scrollToPosition alone stops with the item at the bottom,
     * so scrollToPositionWithOffset(n, 0) pins it to the top.
     */
    public static void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(n);
            manager.scrollToPositionWithOffset(n, 0);
        }
    }

    /**
     * Animated form of the same idea, reading the visible range from the first and last attached
     * children; the offset scroll runs only when the computed child index lies among the attached
     * children, and positions outside the range are left to smoothScrollToPosition.
     */
    private void smoothMoveToPosition(RecyclerView myRecyclerView, final int position) {
        int firstItem = myRecyclerView.getChildLayoutPosition(myRecyclerView.getChildAt(0));
        int lastItem = myRecyclerView.getChildLayoutPosition(myRecyclerView.getChildAt(myRecyclerView.getChildCount() - 1));
        if (position < firstItem) {
            myRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < myRecyclerView.getChildCount()) {
                int top = myRecyclerView.getChildAt(movePosition).getTop();
                myRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            myRecyclerView.smoothScrollToPosition(position);
        }
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_select_area_new;
    }
}
