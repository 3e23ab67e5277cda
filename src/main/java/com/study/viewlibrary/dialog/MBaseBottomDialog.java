/*
 * Builds a list dialog anchored to the bottom of the screen. Entries added through the addItemView
 * and removeItemView methods live in the inner adapter's list. show() refreshes that list, sizes
 * the window and displays it. The theme chosen in the constructor is read once in init() and again
 * by the adapter each time it inflates a row, so it sets the colors for the whole dialog. Tapping
 * an entry dismisses the dialog and then passes the click, with the dialog, to the registered
 * listener; tapping the close view only dismisses. The window height follows the content until an
 * estimate of that content passes 70% of the screen height, where it is capped.
 */
package com.study.viewlibrary.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.DrawableRes;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.study.viewlibrary.R;

import java.util.ArrayList;

/**
 * Acts as its own listener for both the close view and list item clicks.
 */
public class MBaseBottomDialog extends Dialog implements AdapterView.OnItemClickListener,View.OnClickListener{

    private View dialogView;
    private ListView listView;
    private TextView close;
    private Context context;
    private TextView titleTv;
    private CharSequence title;
    private View title_line;
    private View bg_line;
    /**
     * Defaults to light; the two-argument constructor overwrites it before init() reads it.
     */
    private int theme = THEME_LIGHT;
    public static final int THEME_DARK = 0;
    public static final int THEME_LIGHT = 1;

    /**
     * These height fields are all recomputed in pixels on each getViewHeight() call and only feed
     * that estimate.
     */
    private float itemHeight;
    private float titleHeight;
    /**
     * Fraction of the screen height the dialog may take before its height stops following the
     * content.
     */
    private float scaleHeight = 0.7f;
    private float topLineHeight;
    private float bottomSpace;
    private float dividerTotalHeight;
    private OnMBaseBottomDialogItemOnClick onMBaseBottomDialogItemOnClick;

    public MBaseBottomDialog(Context context) {
        super(context, R.style.mbasebottomdialog_style);
        this.context = context;
        init();
    }

    /**
     * The theme is assigned before init() runs, so init() and later row inflation use the
     * requested theme rather than the light default.
     */
    public MBaseBottomDialog(Context context,int theme) {
        super(context,R.style.mbasebottomdialog_style);
        this.context = context;
        this.theme = theme;
        init();
    }

    private MBaseBottomDialogAdapter adapter;
    /**
     * Inflates the layout once per dialog and wires the listeners; the same view is handed to
     * setContentView on every show().
     */
    @SuppressLint("ResourceAsColor")
    private void init(){
        dialogView = LayoutInflater.from(context).inflate(R.layout.mbasebottomdialog_layout,null);
        close = dialogView.findViewById(R.id.close);
        titleTv = dialogView.findViewById(R.id.title);
        title_line = dialogView.findViewById(R.id.title_line);
        bg_line = dialogView.findViewById(R.id.bg_line);
        listView = dialogView.findViewById(R.id.listView);

        adapter = new MBaseBottomDialogAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        close.setOnClickListener(this);
        // Only THEME_DARK selects the dark resources; any other value takes the light branch.
        if(theme == THEME_DARK){
            dialogView.setBackgroundResource(R.color.mbasedialog_bg_dark);
            setMBaseTitleLineColor(R.color.mbasedialog_bg_titleline_dark);
            bg_line.setBackgroundColor(Color.parseColor("#33191b1c"));
            titleTv.setTextColor(context.getResources().getColor(R.color.mbasedialog_title_textColor_dark));
            listView.setDivider(new ColorDrawable(context.getResources().getColor(R.color.mbasedialog_bg_line_dark)));
            listView.setDividerHeight(context.getResources().getDimensionPixelSize(R.dimen.dp_0_5));
        }else{
            dialogView.setBackgroundResource(R.color.mbasedialog_bg_light);
            setMBaseTitleLineColor(R.color.mbasedialog_bg_line_light);
            bg_line.setBackgroundColor(Color.parseColor("#ffeeeeee"));
            titleTv.setTextColor(context.getResources().getColor(R.color.mbasedialog_title_textColor_light));
            listView.setDivider(new ColorDrawable(context.getResources().getColor(R.color.mbasedialog_bg_line_light)));
            listView.setDividerHeight(context.getResources().getDimensionPixelSize(R.dimen.dp_0_5));
        }
    }

    public void setCancelContent(String tip){
        close.setText(tip);
    }

    public TextView getTitleTextView(){
        return titleTv;
    }
    /**
     * Takes a color resource id, not a color value, because it is applied as a background
     * resource.
     */
    public void setMBaseTitleLineColor(int resId){
        title_line.setBackgroundResource(resId);
    }

    @Override
    public void onClick(View view) {
        // Only the close view is registered with this listener, so any click here dismisses.
        dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog is dismissed before the callback runs, so the callback may show it again or
        // open another dialog.
        dismiss();
        if(onMBaseBottomDialogItemOnClick != null){
            onMBaseBottomDialogItemOnClick.mbaseBottomDialogItemOnClick(parent,view,position,id,MBaseBottomDialog.this);
        }
    }

    public OnMBaseBottomDialogItemOnClick getOnMBaseBottomDialogItemOnClick() {
        return onMBaseBottomDialogItemOnClick;
    }

    /**
     * A null listener is allowed; item clicks then only dismiss.
     */
    public void setOnMBaseBottomDialogItemOnClick(OnMBaseBottomDialogItemOnClick onMBaseBottomDialogItemOnClick) {
        this.onMBaseBottomDialogItemOnClick = onMBaseBottomDialogItemOnClick;
    }

    public MBaseBottomDialogAdapter getAdapter() {
        return adapter;
    }

    /**
     * Appends an entry with no icon; -1 is the marker getView checks to hide the icon view.
     */
    public MBaseBottomDialog addItemView(CharSequence text){
        return addItemView(text, -1);
    }
    /**
     * List changes appear on screen only after notifyDataSetChanged() or show(), which calls it.
     */
    public MBaseBottomDialog addItemView(CharSequence text, @DrawableRes int drawableId){
        BottomDialogItemEntity bottomDialogItemEntity = new BottomDialogItemEntity(text,drawableId);
        adapter.getAdapterList().add(bottomDialogItemEntity);
        return this;
    }
    public MBaseBottomDialog addItemView(int index, CharSequence text){
        addItemView(index, text, -1);
        return this;
    }
    /**
     * The index must lie between 0 and the current entry count inclusive, otherwise ArrayList.add
     * throws IndexOutOfBoundsException.
     */
    public MBaseBottomDialog addItemView(int index, CharSequence text, @DrawableRes int drawableId){
        BottomDialogItemEntity bottomDialogItemEntity = new BottomDialogItemEntity(text,drawableId);
        adapter.getAdapterList().add(index,bottomDialogItemEntity);
        return this;
    }
    /**
     * An index outside 0 to count-1 makes ArrayList.remove throw.
     */
    public MBaseBottomDialog removeItemView(int index){
        adapter.getAdapterList().remove(index);
        return this;
    }

    public MBaseBottomDialog removeAllView() {
        adapter.getAdapterList().clear();
        return this;
    }
    public CharSequence getItemText(int item){
        return adapter.getItemText(item);
    }

    /**
     * Returns the on-screen row when the position is visible, otherwise a newly inflated row from
     * the adapter that is not attached to the list. For example, with first visible position 4 and
     * three children the visible range is 4 to 6, so position 5 maps to child index 1 and position
     * 8 gets a fresh view.
     */
    public View getViewByPosition(int pos) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition ) {
            return (View) listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    public MBaseBottomDialog notifyDataSetChanged(){
        adapter.notifyDataSetChanged();
        return this;
    }

    public CharSequence getTitle(CharSequence text) {
        return text;
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    @Override
    public void show() {
        // A null or empty title hides both the title view and its divider line.
        if(title == null || title.equals("")){
            titleTv.setVisibility(View.GONE);
            title_line.setVisibility(View.GONE);
        }else{
            titleTv.setVisibility(View.VISIBLE);
            title_line.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }
        // Refreshes the list so entries added since the last show appear.
        notifyDataSetChanged();

        Window window = getWindow();
        window.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.mipmap.app_transparency_icon);//透明背景
        // Width fills the screen; height is WRAP_CONTENT or the pixel cap from getViewHeight().
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,getViewHeight());
        setContentView(dialogView,layoutParams);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        super.show();
    }

    /**
     * Estimates content height from dimension resources instead of measuring views: half a dp per
     * divider, a top line, bottom space, an item height per entry plus one more, and the title
     * height when a title is set. With a 2000 px screen the cap is 1400 px, so an estimate of 1500
     * px returns 1400 while 900 px returns WRAP_CONTENT.
     */
    private int getViewHeight(){
        dividerTotalHeight = adapter.getCount() * context.getResources().getDimension(R.dimen.dp_0_5);
        topLineHeight = context.getResources().getDimension(R.dimen.dp_2);
        bottomSpace = context.getResources().getDimension(R.dimen.dp_8);
        titleHeight = context.getResources().getDimension(R.dimen.dp_10) + context.getResources().getDimension(R.dimen.dp_10) + context.getResources().getDimension(R.dimen.dp_18);
        itemHeight = context.getResources().getDimension(R.dimen.dp_14) + context.getResources().getDimension(R.dimen.dp_14) + context.getResources().getDimension(R.dimen.dp_16);

        float maxContentHeight = getScreenHeight(context)*scaleHeight;
        float contentHeight = dividerTotalHeight + topLineHeight + bottomSpace;
        // Reserves one item height more than there are entries.
        contentHeight += itemHeight * (adapter.getCount() + 1);
        if(title != null && !title.equals("")){
            contentHeight += titleHeight;
        }
        //超出屏幕一定高度则不自适应内容高度
        if(maxContentHeight < contentHeight){
            return (int)maxContentHeight;
        }else{
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    private int getScreenHeight(Context context){
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }


    /**
     * Backs the list; the dialog's add and remove methods edit its ArrayList directly.
     */
    class MBaseBottomDialogAdapter extends BaseAdapter{

        private ArrayList<BottomDialogItemEntity> adapterList = new ArrayList<>();

        public ArrayList<BottomDialogItemEntity> getAdapterList() {
            return adapterList;
        }

        /**
         * Replaces the backing list; the dialog's add and remove methods then work on the new
         * list.
         */
        public void setAdapterList(ArrayList<BottomDialogItemEntity> adapterList) {
            this.adapterList = adapterList;
        }

        @Override
        public int getCount() {
            return adapterList.size();
        }

        @Override
        public Object getItem(int position) {
            return adapterList.get(position);
        }
        /**
         * Throws IndexOutOfBoundsException for a position outside the list, as ArrayList.get does.
         */
        public CharSequence getItemText(int index){
            return adapterList.get(index).getName();
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so the id passed to item click listeners equals the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated, centered if its root is a LinearLayout, given the theme text
            // color and tagged with a holder of its child views; recycled rows reuse that holder
            // and keep their color.
            if(convertView == null){
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.mbasedialog_item_two_layout,parent,false);
                if(convertView instanceof LinearLayout){
                    ((LinearLayout) convertView).setGravity(Gravity.CENTER);
                }
                holder.item_icon = convertView.findViewById(R.id.item_icon);
                holder.item_text = convertView.findViewById(R.id.item_text);
                if(theme == THEME_DARK){
                    holder.item_text.setTextColor(context.getResources().getColor(R.color.mbasedialog_content_textColor_dark));
                }else{
                    holder.item_text.setTextColor(context.getResources().getColor(R.color.mbasedialog_content_textColor_light));
                }
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            BottomDialogItemEntity entity = adapterList.get(position);
            holder.item_text.setText(entity.getName());
            // Icon -1 hides the image; any other value is set as a drawable resource and made
            // visible again, which matters for recycled rows that had it hidden.
            if(entity.getIcon() == -1){
                holder.item_icon.setVisibility(View.GONE);
            }else{
                holder.item_icon.setImageResource(entity.getIcon());
                holder.item_icon.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        class ViewHolder{
            ImageView item_icon;
            TextView item_text;
        }

    }


    /**
     * Holds one entry's label and icon resource id, with -1 meaning no icon.
     */
    class BottomDialogItemEntity{
        private CharSequence name;
        private int icon;

        public BottomDialogItemEntity(CharSequence name, int icon) {
            this.name = name;
            this.icon = icon;
        }

        public CharSequence getName() {
            return name;
        }

        public void setName(CharSequence name) {
            this.name = name;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }
    }

    /**
     * Receives the item click together with the dialog, which is already dismissed when this is
     * called.
     */
    public interface OnMBaseBottomDialogItemOnClick{
        void mbaseBottomDialogItemOnClick(AdapterView<?> parent, View view, int position, long id, Dialog dialog);
    }
}
