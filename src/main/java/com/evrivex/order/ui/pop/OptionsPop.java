/*
 * A dropdown list of selectable options shown as a PopupWindow under an anchor view, using a
 * RecyclerView with single or multiple selection. The constructor inflates the list layout, fixes
 * the width and builds the adapter and its click handler once. show() anchors the window and loads
 * the options into the adapter. If there are no options, it loads a single placeholder row
 * instead, and tapping that row only dismisses. Selection lives in each option's selected flag.
 * Clicks and setSelectedIndex/setSelectedIndices change it and report index and label through
 * OnItemListener. isPopup is true between show() and dismiss, and setOptions uses it to decide
 * whether to reload the adapter at once.
 */
package com.evrivex.order.ui.pop;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrivex.order.R;

import java.util.ArrayList;
import java.util.List;

public class OptionsPop<E extends OptionsPop.Option> extends PopupWindow {

    /**
     * 空数据对应的itemData的tag
     */
    public static final int FLAG_EMPTY = -33333;

    //替代layout
    private int itemLayoutResId = R.layout.pop_dropdown_options_item;

    /**
     * convert() uses checkedBgColor only for selected rows and only when it is nonzero; initView()
     * sets it to 0, so by default selected rows also get itemBgColor, which initView() sets to -1
     * (opaque white as an ARGB int).
     */
    public int checkedBgColor;
    public int itemBgColor;

    public int checkedImageResId;

    public int textSize;
    public int textColor;

    /**
     * Applied to tv_label of selected rows; unselected non-placeholder rows get textColor.
     */
    public int checkedTextColor;

    /**
     * 比如喜好会多选，地区单选
     */
    public boolean multiple = false;

    /**
     * Read by setAdapterData() each time it builds the placeholder row, so a change takes effect
     * on the next show or setOptions while showing.
     */
    public String noData="Not Data";
    public int emptyTextColor = Color.parseColor("#C9C9C9");


    private List<? extends E> options = new ArrayList<>();

    public boolean isPopup() {
        return isPopup;
    }

    /**
     * Set true in show() and back to false by the dismiss listener installed in initialize().
     */
    private boolean isPopup = false;

    public List<? extends E> getOptions() {
        return options;
    }

    /**
     * 更新 options 并刷新 adapter，弹窗显示中时立即替换 adapter 的数据，否则在 show 时替换
     *
     * @param options
     */
    public void setOptions(List<? extends E> options) {
        this.options = options;

        // While showing, the adapter gets the new list (or the placeholder if it is empty) at
        // once; otherwise the adapter is only notified and the list reaches it on the next show().
        if (optionsAdapter != null && isPopup) setAdapterData();
        else if (optionsAdapter != null) optionsAdapter.notifyDataSetChanged();
    }

    protected RecyclerView optionsView;
    protected OptionsAdapter optionsAdapter;


    private Context context;

    private int popWindowWidth;

    /**
     * @param context
     * @param itemLayoutId 替代 item 布局
     */
    public OptionsPop(Context context, int itemLayoutId, int popWindowWidth) {
        super(context);
        this.context = context;
        this.popWindowWidth = popWindowWidth;

        // 0 means keep the default item layout.
        if (itemLayoutId != 0) this.itemLayoutResId = itemLayoutId;
        initialize(context);
    }

    /**
     * 自定义item的view
     */
    public void setCustomItemLayout(int layoutId) {
        itemLayoutResId = layoutId;
        if (optionsAdapter != null) {
            // The layout id is fixed when an adapter is built, so the adapter is replaced,
            // carrying over its current data and click listener.
            OptionsAdapter adapter = new OptionsAdapter(this, itemLayoutResId, optionsAdapter.getData());
            adapter.setOnItemClickListener(optionsAdapter.getOnItemClickListener());
            optionsAdapter = adapter;
            optionsView.setAdapter(optionsAdapter);
        }
    }

    private OnItemListener onItemListener;
    public void setOnItemListener(OnItemListener onItemListener){
        this.onItemListener=onItemListener;
    }



    public OptionsPop(Context context, int popWindowWidth) {
        this(context, 0, popWindowWidth);
    }

    private void initialize(Context context) {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.pop_dropdown_options_list, null);
        // 设置APopupWindow的View
        this.setWidth(popWindowWidth);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // 根据内容自动调整大小

        this.setContentView(view);
        // 设置APopupWindow特征
        this.setOutsideTouchable(true);  // 可点击外部隐藏
        // 实例化一个ColorDrawable颜色为透明
        this.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent))); // 点击外部消失，和Focusable共同作用。

        // PopupWindow keeps one dismiss listener, so a caller setting another one replaces this
        // and isPopup then stays true after dismissal.
        this.setOnDismissListener(() -> isPopup=false);

        // The adapter and its click handler are built here, using itemLayoutResId as it is
        // at this point. setCustomItemLayout rebuilds the adapter with the new layout.
        initView();
    }

    public void show(View anchorView) {
        show(anchorView, 0, 0);
    }

    public void show(View anchorView, int xoff, int yoff) {
        showAsDropDown(anchorView, xoff, yoff);

        // The flag is set before setAdapterData(), so a setOptions call during display reloads the
        // adapter directly.
        isPopup = true;
        setAdapterData();
    }

    private void setAdapterData() {
        // Example: options null or size 0 gives a one-row list with label noData, value "" and tag
        // FLAG_EMPTY.
        if (options != null && options.size() > 0) {
            optionsAdapter.setNewData((List<E>) options);
        } else {
            List<E> list = new ArrayList<>();
            // The placeholder is a plain Option whatever E is; the cast to E is unchecked.
            E e = (E) new Option(noData, "");
            e.tag = FLAG_EMPTY;
            list.add(e);

            optionsAdapter.setNewData(list);

        }
    }



    private void initView() {

        Resources resources = this.context.getResources();

        // The null checks mean the RecyclerView lookup and adapter creation happen only once.
        if(optionsView==null) optionsView = getContentView().findViewById(R.id.recycle_view);

        if (optionsAdapter == null) {

            optionsAdapter = new OptionsAdapter(this, itemLayoutResId,new ArrayList<>()) ;
            optionsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    // The placeholder row changes no selection and fires no listener.
                    if (optionsAdapter.getData().get(i).tag!=null
                            &&optionsAdapter.getData().get(i).tag instanceof Integer
                            &&(int)optionsAdapter.getData().get(i).tag==FLAG_EMPTY
                    ) {
                        dismiss();
                        return;
                    }

                    if (multiple) {
                        optionsAdapter.getData().get(i).selected = !optionsAdapter.getData().get(i).selected;
                    } else {
                        for (Option option : optionsAdapter.getData()) {
                            option.selected = false;
                        }
                        optionsAdapter.getData().get(i).selected = true;
                    }
                    // Redraws all rows so that rows cleared in single mode lose their checked look
                    // too.
                    optionsAdapter.notifyDataSetChanged();
                    // The index i is the adapter position. It matches options because show() and
                    // setOptions() give the adapter this same list.
                    OptionsPop.this.onSelectedChange(i);

                    dismiss();
                }
            });


            optionsView.setLayoutManager(new LinearLayoutManager(context));
            optionsView.setAdapter(optionsAdapter);

        }


        // Style defaults are assigned after the adapter exists; the fields are public so callers
        // can change them after construction.
        itemBgColor = -1;
        checkedBgColor = 0;

        checkedTextColor = resources.getColor(R.color.blue_0091FF);
        checkedImageResId = -1;

        textSize = resources.getDimensionPixelSize(R.dimen.front_24px);
        textColor = Color.parseColor("#4A4A4A");

    }

    /**
     * Hook for subclasses, called by convert() for every row except the placeholder. It runs
     * before the default binding, so the background, tv_label text and colour, iv_check and v_line
     * set here are overwritten afterwards.
     */
    public void itemConvert(BaseViewHolder holder, E optionData) {

    }

    /**
     * Option carries label, value, selected flag and a free tag; the tag also marks the
     * placeholder row.
     */
    public static class Option implements Cloneable {

        public String label;
        public String value;
        public boolean selected;
        public Object tag;



        public Option() {

        }

        public Option(String label, String value) {
            this(label, value, false);
        }

        public Option(String label, String value, boolean selected) {
            this.label = label;
            this.value = value;
            this.selected = selected;
        }

        /**
         * Object.clone copies the fields shallowly, so label, value and tag are shared with the
         * clone.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }


    }

    /**
     * 获取所有选中
     */
    public List<Option> getSelected() {
        // Reads options, not adapter data, so the placeholder row never appears here.
        List<Option> selectedOptions = new ArrayList<>();
        for (E option : options) {
            if (option.selected) {
                selectedOptions.add(option);
            }
        }
        return selectedOptions;
    }

    /**
     * 获取所有选中的index
     */
    public List<Integer> getSelectedIndices() {
        List<Integer> indices = new ArrayList<>();
        // Indices refer to positions in options.
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).selected) {
                indices.add(i);
            }
        }
        return indices;
    }

    /**
     * 获取所有选中的value
     */
    public List<String> getSelectedValues() {
        List<String> selectedValues = new ArrayList<>();
        for (E option : options) {
            if (option.selected) {
                selectedValues.add(option.value);
            }
        }
        return selectedValues;
    }

    /**
     * 设置选中项(若支持多选，则若重复调用此函数，会将之前选中的清掉，有外部调用，必定提供选中的数据)
     *
     * @param index 选中项的index，-1 则不会选中任何一项
     */
    public void setSelectedIndex(int index) {
        setSelectedIndex(index, true);
    }

    /**
     * 设置选中项(若支持多选，则若重复调用此函数，会将之前选中的清掉，有外部调用，必定提供选中的数据)
     *
     * @param index      选中项的index，-1 则不会选中任何一项
     * @param isReactive 是否触发监听，true触发监听，false不触发监听
     */
    public void setSelectedIndex(int index, boolean isReactive) {
        // Returns without any change when index is too large or already selected. Example with 3
        // options: index 3 returns; if index 1 is already selected, other selections in multiple
        // mode also stay. Index -1 (or any negative) passes, clears every option and fires
        // nothing.
        if (getOptions().size() <= index || (index >= 0 && getOptions().get(index).selected)) {
            //下标越界，或选中的与options中存储的一致，则不执行操作
            return;
        }

        for (E option : options) {
            option.selected = false;
        }

        // The listener fires only when a valid index has been selected.
        if (index >= 0 && index < options.size()) {
            options.get(index).selected = true;
            if (isReactive && onItemListener != null)
                onItemListener.onSelect(index, options.get(index).label);
        }
        if (optionsAdapter != null) {
            optionsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置选中项(重复调用此函数，会将之前选中的清掉，有外部调用，必定提供选中的数据)
     * 自定义选中的数据,如果index存在于options就会选中
     */
    public void setSelectedIndices(List<Integer> indices) {
        setSelectedIndices(indices, true);
    }

    /**
     * 设置选中项(重复调用此函数，会将之前选中的清掉，有外部调用，必定提供选中的数据)
     * 自定义选中的数据,如果index存在于options就会选中
     *
     * @param isReactive 是否触发监听，true触发监听，false不触发监听
     */
    public void setSelectedIndices(List<Integer> indices, boolean isReactive) {
        // All flags are cleared first. The listener then fires once per valid index in list order,
        // so [2, 2] fires twice, and out-of-range entries are skipped silently.
        for (E option : options) {
            option.selected = false;
        }
        for (Integer index : indices) {
            if (index >= 0 && index < options.size()) {
                options.get(index).selected = true;
                if (isReactive && onItemListener != null)
                    onItemListener.onSelect(index, options.get(index).label);
            }
        }

        if (optionsAdapter != null) {
            optionsAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Called from the click handler with the adapter position; the label is read from options at
     * that index.
     */
    protected void onSelectedChange(int index) {
        if (onItemListener != null) onItemListener.onSelect(index, options.get(index).label);
    }

    public class OptionsAdapter extends BaseQuickAdapter<E, BaseViewHolder> {

        OptionsPop<E> popup;

        public OptionsAdapter(OptionsPop<E> popupWindow, int layoutResId, List<E> data) {
            super(layoutResId, data);
            this.popup = popupWindow;
        }

        @Override
        protected void convert(BaseViewHolder holder, E item) {

            // Placeholder rows skip the subclass hook.
            if(item.tag==null|| !(item.tag instanceof Integer)||(int)item.tag!= FLAG_EMPTY){
                popup.itemConvert(holder, item);
            }

            if (item.selected && checkedBgColor!=0) {
                holder.itemView.setBackgroundColor(checkedBgColor);
            } else {
                holder.itemView.setBackgroundColor(itemBgColor);
            }

            if (holder.getView(R.id.tv_label) != null) {
                // The placeholder label uses emptyTextColor; other rows use checked or normal text
                // colour by selection.
                if(item.tag!=null&&item.tag instanceof Integer&&(int)item.tag==FLAG_EMPTY){

                    holder.setTextColor(R.id.tv_label, popup.emptyTextColor);
                }else{

                    holder.setTextColor(R.id.tv_label, item.selected ? popup.checkedTextColor : popup.textColor);
                }
                holder.setText(R.id.tv_label, item.label);

            }
            if (holder.getView(R.id.iv_check) != null) {
                // BaseQuickAdapter's setGone shows the view when the flag is true and hides it
                // with GONE otherwise, so the check mark appears only on selected rows.
                holder.setGone(R.id.iv_check, item.selected);
            }

            if (holder.getView(R.id.v_line) != null) {
                // The divider is hidden on the last row, compared by reference. Example: with 3
                // rows, rows 0 and 1 show it and row 2 does not.
                holder.setGone(R.id.v_line, mData.size() < 1 || mData.get(mData.size() - 1) != item);
            }
        }

    }

    public interface OnItemListener {
        /**
         * 选中触发
         *
         * @param index 选中项的下标
         */
        void onSelect(int index, String item);


    }


}
