/*
 * A dropdown option list built on BasePopupWindow, whose content view is a RecyclerView created in
 * onCreateContentView(). The caller sets options first; the first showPopupWindow(View) builds the
 * adapter and click handler from them, and later calls push the current list with setNewData. A
 * click marks the option selected, and onSelectedChange gathers every selected option and passes
 * them with the clicked position to OnChangeItemListener. setSelectedIndex and setSelectedIndices
 * notify the adapter without a null check, so they need showPopupWindow(View) to have run first.
 */
package com.evrivex.order.ui.pop;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrivex.order.R;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class OptionsPop3<E extends OptionsPop3.Option> extends BasePopupWindow {



    /**
     * 比如喜好会多选，地区单选
     */
    public boolean multiple = false;


    /**
     * Stays null until setOptions; the selection methods iterate it directly.
     */
    private List<E> options;

    protected RecyclerView optionsView;
    protected OptionsPopAdapter optionsAdapter;

    /**
     * Set to the anchor on each showPopupWindow(View).
     */
    public View atView;
    public int optionHeight;

    public int checkedBgColor;
    public int bgColor;

    public int checkedImageResId;

    public int textSize;
    public int textColor;

    /**
     * The adapter colours tv_label with this for selected rows and textColor otherwise.
     */
    public int checkedTextColor;

    public void setOptions(List<E> options) {
        // Only stores the list; the adapter sees it on the next showPopupWindow(View).
        this.options = (options);
    }

    public List<Option> getSelected() {
        List<Option> selectedOptions = new ArrayList<>();
        for (E data : options) {
            if (data.selected) {
                selectedOptions.add(data);
            }
        }
        return selectedOptions;
    }

    public List<String> getSelectedValues() {
        List<String> selectedValues = new ArrayList<>();
        for (E data : options) {
            if (data.selected) {
                selectedValues.add(data.value);
            }
        }
        return selectedValues;
    }

    /**
     * Clears every option first, so -1 or an out-of-range index leaves nothing selected; no
     * listener fires.
     */
    public void setSelectedIndex(int selectedIndex) {
        for (E data : options) {
            data.selected = false;
        }

        if (selectedIndex >= 0 && selectedIndex < options.size()) {
            options.get(selectedIndex).selected = true;
        }

        optionsAdapter.notifyDataSetChanged();
    }

    /**
     * Same clearing rule; only indices inside options are selected, and no listener fires.
     */
    public void setSelectedIndices(List<Integer> selectedIndices) {
        for (E data : options) {
            data.selected = false;
        }
        for (Integer selectedIndex : selectedIndices) {
            if (selectedIndex >= 0 && selectedIndex < options.size()) {
                options.get(selectedIndex).selected = true;
            }
        }

        optionsAdapter.notifyDataSetChanged();
    }


    private OnChangeItemListener onChangeItemListener;


    /**
     * @param anyListener the anyListener to set
     */
    public void setOnChangeItemListener(OnChangeItemListener anyListener) {
        this.onChangeItemListener = anyListener;
    }

    public OptionsPop3(Context context) {
        this(context, false);
    }

    public OptionsPop3(Context context, boolean isAsync) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, isAsync);
    }

    public OptionsPop3(Context context, int width, int height) {
        this(context, width, height, false);
    }


    public OptionsPop3(Context context, int width, int height, boolean isAsync) {
        super(context, width, height, isAsync);

        initView();
    }



    private void initView() {

        Resources resources = getContext().getResources();

        // Initial style values read from resources; all these fields are public and can be changed
        // after construction.
        optionHeight = resources.getDimensionPixelSize(R.dimen.front_80px);

        bgColor = -1;
        checkedBgColor = 0;
        textSize = resources.getDimensionPixelSize(R.dimen.front_24sp);
        textColor = Color.parseColor("#4A4A4A");

        checkedTextColor = resources.getColor(R.color.blue_0091FF);
        checkedImageResId = -1;
    }

    private void onSelectedChange(int position) {

        // Gathers all selected options, so in single mode the list holds one option and in
        // multiple mode it holds all of them.
        List<Option> selecteds=new ArrayList<>();
        for (E data : options) {
            if (data.selected) {
                selecteds.add(data);
            }
        }

        if (onChangeItemListener != null) onChangeItemListener.onChangeItemListener(selecteds, position);

        optionsAdapter.notifyDataSetChanged();
    }

    @Override
    public void showPopupWindow(int anchorViewResid) {
        // The context must be an Activity for this cast and lookup to work.
        View anchorView = ((Activity) getContext()).findViewById(anchorViewResid);
        showPopupWindow(anchorView);
    }

    @Override
    public void showPopupWindow(View anchorView) {
        atView = anchorView;
        // The popup takes the anchor's current width, so the anchor should already be laid out.
        setWidth(anchorView.getWidth());

        setBackgroundColor(Color.TRANSPARENT);
        setBlurBackgroundEnable(false);



        // The adapter is built only once; after that, each show reloads options into it.
        if (optionsAdapter == null) {

            optionsAdapter = new OptionsPopAdapter(this, options) ;
            optionsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    // In multiple mode a click only sets selected to true, so clicking a selected
                    // row does not clear it.
                    if (!multiple) {
                        for (Option option : options) {
                            option.selected = false;
                        }
                    }
                    options.get(i).selected = true;
                    OptionsPop3.this.onSelectedChange(i);

                    dismiss();
                }
            });

            optionsView.setAdapter(optionsAdapter);
        } else {
            optionsAdapter.setNewData(options);
        }

        // Sizes the list to the anchor's width each time it is shown.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(anchorView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        optionsView.setLayoutParams(layoutParams);

        optionsView.setBackground(optionsView.getResources().getDrawable(R.drawable.bg_corner10));
        super.showPopupWindow(anchorView);
    }

    @Override
    public void showPopupWindow() {
        setBackgroundColor(Color.TRANSPARENT);
        setBlurBackgroundEnable(false);
        if (optionsView != null)
            optionsView.setBackground(optionsView.getResources().getDrawable(R.drawable.bg_corner10));
        super.showPopupWindow();
    }


    public interface OnChangeItemListener {
        /**
         * 改变事件
         *
         * @param datas     被选中项集合
         * @param selectIdx 实际选中的的项下标
         */
        void onChangeItemListener(List<Option> datas, int selectIdx);


    }

    /**
     * Independent of OptionsPop.Option and has no tag field.
     */
    public static class Option {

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

        public String label;
        public String value;
        public boolean selected;


    }

    public class OptionsPopAdapter extends BaseQuickAdapter<E, BaseViewHolder> {

        OptionsPop3<E> popup;

        public OptionsPopAdapter(OptionsPop3<E> popup, List<E> data) {
            super(R.layout.pop_dropdown_options_item, data);
            this.popup = popup;
        }

        @Override
        protected void convert(BaseViewHolder holder, E item) {
            holder.setTextColor(R.id.tv_label, item.selected ? popup.checkedTextColor : popup.textColor);
            holder.setText(R.id.tv_label, item.label);
            holder.setVisible(R.id.iv_check, item.selected);
            // setVisible hides the divider with INVISIBLE, keeping its space, on the last row,
            // compared by reference.
            holder.setVisible(R.id.v_line, mData.size() < 1 || mData.get(mData.size() - 1) != item);

        }
    }

    @Override
    public View onCreateContentView() {
        // The RecyclerView itself is the whole content view, so showPopupWindow(View) sets its
        // layout params and background directly.
        optionsView = new RecyclerView(getContext());
        optionsView.setLayoutManager(new LinearLayoutManager(getContext()));

        return optionsView;
    }
}
