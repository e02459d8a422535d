/*
 * A dropdown popup, attached beside an anchor view, that lists Option items in a RecyclerView and
 * tracks which ones are selected, in single- or multiple-choice mode. Callers set the options and
 * a listener, then call showPopup. On creation, onCreate builds the adapter and loads it with the
 * options, or with one placeholder item tagged FLAG_EMPTY when there are none, then resets the
 * style fields. Tapping a row dismisses the popup, updates the selected flags on the Option
 * objects and reports the position and label through OnItemListener. Subclasses fill each row
 * through itemConvert, after which the adapter applies background, text color, check icon and
 * divider.
 */
package com.evrivex.order.ui.pop;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrivex.order.R;
import com.evrivex.order.payment.pop.XPopupExt;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.enums.PopupAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * 用法:
 *      OptionsPopX< XXX.Option > popXYZ = new OptionsPopX< XXX.Option >(getContext(), ViewGroup.LayoutParams.WRAP_CONTENT) {  //也可是内部类  class ABC....{}
 *                 @Override
 *                 public void itemConvert(BaseViewHolder viewHolder, Option item) {
 *                      ...
 *                 }
 *         };
 *         popXYZ.setOptions(对象类实现Option 对象列表);
 *         popXYZ.setOnItemListener( (position,itemLabel) -> { ...选择某项 });
 *         popXYZ.showPopup(nameView);  //显示在特定视图旁
 */
public class OptionsPopX<E extends OptionsPopX.Option> extends AttachPopupView {

    /**
     * These style fields are overwritten with defaults in initView each time onCreate runs, so
     * values assigned before the popup is created do not survive; assign them after creation.
     */
    public int itemBgColor;
    public int textColor;
    public int checkedBgColor;
    public int textSize;
    public int checkedTextColor;

    public int checkedImageResId;
    private int itemLayoutResId=R.layout.pop_dropdown_options_item;
    /**
     * Only the tap handler reads this flag; setSelectedIndex and setSelectedIndices apply their
     * own single or multiple rule regardless of it.
     */
    public boolean multiple=false; //是否允许多选
    /**
     * When false, convert keeps every row on itemBgColor, hides the check icon and leaves the
     * label color to the layout, except for the placeholder row.
     */
    public boolean checkedEffect=true;   //是否需要选择效果 （背景颜色及图标）
    /**
     * Read only when the placeholder is built in setOptions or initView, so a change takes effect
     * on the next call to either.
     */
    public String noData="No Options";      //没有选项时显示的文字
    public int emptyTextColor= Color.parseColor("#C9C9C9");  //特殊 (无数据) 项的颜色

    /**
     * Selection state lives in each Option's selected field, so the same objects drive the rows,
     * getSelected and getSelectedValues.
     */
    private List<E> options=new ArrayList<>();
    protected RecyclerView optionsView;
    protected OptionsAdapter optionsAdapter;
    private Context context;
    private OnItemListener onItemListener;
    /**
     * Applied as the view's minimum width in the constructor; the width passed to showPopup is
     * handled separately by the popup builder.
     */
    private int popWindowWidth;

    public void setCustomItemLayout(int customItemLayoutResId){
        this.itemLayoutResId=customItemLayoutResId;
    }

    public List<E> getOptions() {
        return options;
    }

    //子类重写本方法可自定义每项的处理
    public void itemConvert(BaseViewHolder viewHolder,E option) {
    }
    /**
     * Sentinel stored in Option.tag to mark the placeholder row: taps on it are ignored,
     * itemConvert is not called for it and its label uses emptyTextColor.
     */
    public static final int FLAG_EMPTY=-33333;
    /**
     * Before onCreate the adapter is null and the list is only stored; initView loads it later.
     * Afterwards a null or empty list shows a single placeholder Option built from noData instead
     * of calling setNewData with nothing.
     */
    public void setOptions(List<E> options) {
        this.options = options;
        if(optionsAdapter!=null) {
            if(options!=null && options.size()>0) {
                optionsAdapter.setNewData(this.options);
            }else{
                List tempList=new ArrayList<>();
                Option empty = new Option(noData,"",false);
                empty.tag=FLAG_EMPTY;
                tempList.add(empty);
                optionsAdapter.setNewData(tempList);
            }
        }
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public OptionsPopX(Context context) {
        // Item layout 0 selects the default row layout, and the width defaults to the front_300px
        // dimension.
        this(context,0,context.getResources().getDimensionPixelSize(R.dimen.front_300px));
    }

    public OptionsPopX(Context context,int popWindowWidth) {
        this(context,0,popWindowWidth);
    }

    public OptionsPopX(Context context,int itemLayoutResId,int popWindowWidth) {
        super(context);
        this.context=context;
        if(itemLayoutResId!=0)
            this.itemLayoutResId=itemLayoutResId;
        this.popWindowWidth=popWindowWidth;
        this.setMinimumWidth(popWindowWidth);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_dropdown_options_list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    // 初始化视图
    private void initView() {
        Resources resources=context.getResources();

        if(this.optionsView==null) {
            optionsView = this.findViewById(R.id.recycle_view);
        }
        if(this.optionsAdapter==null) {
            // Null checks let a repeated onCreate reuse the existing view and adapter, while the
            // data below is reloaded on every call.
            optionsAdapter=new OptionsAdapter(this,itemLayoutResId, new ArrayList<>());
            optionsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The popup closes on every tap, the placeholder included, before the tap is
                    // examined.
                    dismiss();
                    if(optionsAdapter.getData().get(position).tag!=null && optionsAdapter.getData().get(position).tag instanceof Integer && (Integer)( optionsAdapter.getData().get(position).tag)==FLAG_EMPTY){ //空项
                        return;
                    }
                    if(multiple){ //多选模式
                        optionsAdapter.getData().get(position).selected=!optionsAdapter.getData().get(position).selected;
                    }else{  //单选模式 (全部取消其它)
                        // Single mode clears every flag and then sets the tapped one, so tapping
                        // the row that is already selected keeps it selected and still notifies
                        // the listener.
                        for (Option option:optionsAdapter.getData()) {
                            option.selected=false;
                        }
                        optionsAdapter.getData().get(position).selected=true;
                    }
                    optionsAdapter.notifyDataSetChanged();
                    // The label is looked up in options by the adapter position; the two match
                    // because the adapter was loaded from options, and the placeholder never
                    // reaches here.
                    onSelectedChange(position);
                }
            });
            optionsView.setLayoutManager(new LinearLayoutManager(context));
            optionsView.setAdapter(optionsAdapter);
        }
        if(this.options!=null && this.options.size()>0) {
            optionsAdapter.setNewData(this.options);
        }else{
            List tempList=new ArrayList<>();
            Option empty = new Option(noData,"",false);
            empty.tag=FLAG_EMPTY;
            tempList.add(empty);
            optionsAdapter.setNewData(tempList);
        }

        itemBgColor=Color.WHITE;
        // Transparent is 0, which fails convert's checkedBgColor != 0 test, so selected rows keep
        // itemBgColor until a non-zero color is set after creation.
        checkedBgColor=Color.TRANSPARENT;
        checkedTextColor=resources.getColor(R.color.blue_0091FF);
        checkedImageResId= -1;
        textSize=resources.getDimensionPixelSize(R.dimen.front_24px);
        textColor=Color.parseColor("#4A4A4A");
    }

    /** 获取选择项 */
    public List<? super E> getSelected(){
        List<E> list=new ArrayList<>();
        if(options==null) return list;
        for (E item:options){
            if(item.selected) list.add(item);
        }
        return list;
    }

    /** 获取选择项的值 */
    public List<String> getSelectedValues(){
        List<String> vList=new ArrayList<>();
        if(options==null) return vList;
        for(E item:options){
            if(item.selected) vList.add(item.value);
        }
        return vList;
    }

    /** 设置选中项 (单选) */
    public void setSelectedIndex(int index){
        if(index >=0 && index<options.size() && options.get(index).selected){
            return;
        }
        for (E item:options){
            item.selected=false;
        }
        if(index >=0 && index<options.size()){
            options.get(index).selected=true;
            if(onItemListener!=null){
                onItemListener.onSelect(index,options.get(index).label);
            }
        }
        if(optionsAdapter!=null) {
            optionsAdapter.notifyDataSetChanged();
        }
    }

    /** 设置选中项 (多选)*/
    public void setSelectedIndices(List<Integer> indices){
        for (E item:options){
            item.selected=false;
        }
        for(Integer index:indices) {
            if (index >= 0 && index < options.size()) {
                options.get(index).selected = true;
                if (onItemListener != null) {
                    onItemListener.onSelect(index, options.get(index).label);
                }
            }
        }
        if(optionsAdapter!=null) {
            optionsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Overridable hook called after each tap, once the flags are updated and the redraw is
     * requested.
     */
    protected void onSelectedChange(int index){
        if(onItemListener!=null){
            onItemListener.onSelect(index,options.get(index).label);
        }
    }

    /**
     * 锚点视图旁显示Pop窗口
     * @param anchorView
     */
    public void showPopup(View anchorView){
        showPopup(anchorView,0);
    }
    /**
     * 锚点视图旁显示Pop窗口 (指定窗口宽度)
     * @param anchorView
     * @param popupWidth 0则为锚点宽度
     */
    public void showPopup(View anchorView,int popupWidth){
        // A new builder is configured on every call with this view as content; a popupWidth of 0
        // makes the popup as wide as the anchor, and a touch outside closes it.
        XPopupExt.defaultConfig(new XPopup.Builder(context))
                .popupWidth(popupWidth==0? anchorView.getWidth() :popupWidth)
                .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                .hasShadowBg(false)
                .atView(anchorView)
                .dismissOnTouchOutside(true)
                .asCustom(this).show();
    }


    /**
     * 在Pop窗口打开的时候，更新列表数据需要调用本函数
     */
    public void refresh(){
        // Does nothing unless the popup has been created, attached and is showing; before that,
        // initView loads options itself. Unlike setOptions, it does not substitute the placeholder
        // for an empty list.
        if(optionsAdapter!=null && getParent()!=null && isCreated && isShow()) {
            optionsAdapter.setNewData(options);
            optionsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * label is the shown text, value is what getSelectedValues returns, and tag holds caller data
     * or FLAG_EMPTY. clone is the default field-by-field copy from Object.clone.
     */
    public static class Option implements Cloneable{
        public String label; //标签
        public String value; //数值
        public boolean selected;//是否选择
        public Object tag;

        public Option(){ }

        public Option(String label, String value) {
            this(label,value,false);
        }

        public Option(String label, String value, boolean selected) {
            this.label = label;
            this.value = value;
            this.selected = selected;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }


    /**
     * The row colors itemBgColor and checkedBgColor are read from the enclosing popup directly;
     * the other style fields are read through popup.
     */
    public class OptionsAdapter extends BaseQuickAdapter<E, BaseViewHolder> {
        OptionsPopX<E> popup;
        public OptionsAdapter(OptionsPopX<E> popupWindow,int layoutResId, List<E> data) {
            super(layoutResId, data);
            this.popup=popupWindow;
        }
        @Override
        protected void convert(BaseViewHolder holder, E item) {
            if(item.tag==null || !(item.tag instanceof Integer) || ((Integer) item.tag)!=FLAG_EMPTY){
                // itemConvert runs first, so the background, label color, label text, check icon
                // and divider set below override whatever the subclass set on those views.
                popup.itemConvert(holder,item);
            }
            if(popup.checkedEffect && item.selected && checkedBgColor!=0){
                holder.itemView.setBackgroundColor(checkedBgColor);
            }else{
                holder.itemView.setBackgroundColor(itemBgColor);
            }

            if(holder.getView(R.id.tv_label)!=null) {
                if(item.tag!=null && item.tag instanceof Integer && ((Integer) item.tag)==FLAG_EMPTY){ //空项
                    holder.setTextColor(R.id.tv_label,popup.emptyTextColor);
                }else if(popup.checkedEffect){
                    holder.setTextColor(R.id.tv_label, item.selected ? popup.checkedTextColor : popup.textColor);
                }
                holder.setText(R.id.tv_label, item.label);
            }
            if(holder.getView(R.id.iv_check)!=null) {
                // The check icon is visible only for selected rows when checkedEffect is on, and
                // gone otherwise.
                holder.setGone(R.id.iv_check, popup.checkedEffect?item.selected:false);
            }
            if(holder.getView(R.id.v_line)!=null) {
                // The divider is hidden on the last row, found by identity against the final data
                // element, and kept, invisible rather than gone, elsewhere.
                holder.setVisible(R.id.v_line, mData.size()<1 || mData.get(mData.size()-1) != item);
            }
        }
    }

    public interface OnItemListener{
        void onSelect(int position, String label);
    }


}
