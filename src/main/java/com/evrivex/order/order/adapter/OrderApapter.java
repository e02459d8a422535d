/*
 * Binds the order lines of the current order into a RecyclerView with two row layouts: type 1 for
 * single goods, with their modifier rows, and type 2 for set meals, with their component rows.
 * convert picks the binder by view type. Each binder rebuilds its nested LinearLayout from scratch
 * on every bind. The int check holds the layout position of the highlighted row; it is read during
 * binding, so setCheck needs a later notify, such as notifyDataSetChangedWithCallBack, before the
 * screen reflects it. Taps on modifier rows go out through itemClickListener.
 */
package com.evrivex.order.order.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrivex.clientlib.entity.AttrEntity;
import com.evrivex.clientlib.entity.OrderInfoBean;
import com.evrivex.order.R;
import com.evrivex.order.bean.order.OrderListBean;
import com.evrivex.common.utils.PriceStringFormat;
import com.evrivex.order.utils.ResourcesUtils;

import java.math.BigDecimal;
import java.util.List;

public class OrderApapter extends BaseMultiItemQuickAdapter<OrderListBean, BaseViewHolder> {

    /**
     * Receives taps on modifier rows built in setItemView; may be null, and each use checks for
     * that.
     */
    public OnItemClickListener itemClickListener;

    /**
     * Layout position of the highlighted row, compared against getLayoutPosition while binding;
     * starting at 0 highlights the first row until changed.
     */
    protected int check = 0;

    /**
     * Only invoked from notifyDataSetChangedWithCallBack, with the current check value.
     */
    public OnFoodItemCheckListener foodItemCheckListener;

    public OrderApapter(List<OrderListBean> data) {
        super(data);
        addItemType(1, R.layout.item_order_list);
        addItemType(2, R.layout.item_order_list_set);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean item) {
        Log.d(TAG, "convert: " + item.getTypeList().size());
        // View types 1 and 2 map to the layouts registered in the constructor; any other type
        // leaves the row unbound.
        switch (helper.getItemViewType()) {
            case 1:
                setItemView(helper, item);
                break;
            case 2:
                setSetView(helper, item);
                break;
        }
    }

    private void setSetView(BaseViewHolder helper, final OrderListBean item) {
        // The highlighted row gets the tinted background and hides its divider; every other row is
        // reset explicitly, because holders are recycled between positions.
        if (check == helper.getLayoutPosition()) {
            helper.itemView.setBackgroundColor(Color.parseColor("#ebe5de"));
            helper.setVisible(R.id.iv_line, false);
        } else {
            helper.itemView.setBackgroundColor(Color.parseColor("#00000000"));
            helper.setVisible(R.id.iv_line, true);
        }

        helper.setText(R.id.tv_name, item.getName());
        // Set rows append getPrice as it is, while single rows format getRealPrice to two
        // decimals.
        helper.setText(R.id.tv_price, ResourcesUtils.getString(R.string.money_unit) + item.getPrice());
        helper.getView(R.id.tv_num).setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_num, item.getNum() + "");
        StringBuilder sb = new StringBuilder();
        if (item.getTypeList().size() > 0) {
            for (final AttrEntity attr : item.getTypeList()) {
                if (attr.num > 1) {
                    sb.append(attr.name + "×" + attr.num + "/");
                } else {
                    sb.append(attr.name + "/");
                }
            }
            // Reached only after at least one attribute was appended, so the buffer is never empty
            // here; e.g. Ice (num 1) and Salt (num 2) give "Ice/Salt×2/", which becomes
            // "Ice/Salt×2".
            sb.deleteCharAt(sb.length() - 1);
            // -0x1000000 is 0xFF000000, opaque black, applied to the "×n" parts; size 0 leaves the
            // size unchanged.
            helper.setText(R.id.tv_type, setNumColorAndSize(sb.toString(), -0x1000000, 0));
        } else {
            helper.setText(R.id.tv_type, "");
        }
        // The tag area shows when there is attribute text or the quantity is above 1.
        helper.getView(R.id.fl_tag).setVisibility((sb.length() > 0 || item.getNum() > 1) ? View.VISIBLE : View.GONE);

        LinearLayout llOrderSet = (LinearLayout) helper.getView(R.id.ll_order_set);
        // Cleared first so that a recycled holder does not keep component rows from an earlier
        // bind.
        llOrderSet.removeAllViews();

        // Groups with a null or empty itemList are skipped; every item of the remaining groups
        // gets its own row.
        for (OrderInfoBean.OrderGroupInfoBean orderGroupInfoBean : item.getOrderGoodsBean().groupList) {
            if (orderGroupInfoBean.itemList == null || orderGroupInfoBean.itemList.isEmpty()) {
                continue;
            }
            for (OrderInfoBean.OrderGroupItemBean orderGroupItemBean : orderGroupInfoBean.itemList) {
                View setItemView = createSetItemView(orderGroupItemBean.goodsName, orderGroupItemBean.skuName, orderGroupItemBean.quantity);
                llOrderSet.addView(setItemView);
            }
        }

    }


    /**
     * Builds one modifier row. The price text is shown only when attr.price converts to a
     * BigDecimal greater than zero; zero, negative and unparsable values all leave it blank.
     */
    private View createSpecialModView(AttrEntity attr) {
        View childView = View.inflate(mContext, R.layout.item_order_list_special_modify, null);
        TextView tvName = childView.findViewById(R.id.tv_special_name);
        TextView tvPrice = childView.findViewById(R.id.tv_special_price);
        TextView tvNum = childView.findViewById(R.id.tv_special_num);
        tvNum.setText(attr.num + "");
        tvName.setText(attr.name);
        try {
            BigDecimal bigDecimal = new BigDecimal(attr.price);
            if (bigDecimal.compareTo(BigDecimal.ZERO) > 0) {
                tvPrice.setText(ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(attr.price + ""));
            } else {
                tvPrice.setText("");
            }
        } catch (Exception ignored) {
            tvPrice.setText("");
        }


        // The view is inflated without a parent, so its width and fixed height are set here before
        // it is added.
        childView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mContext.getResources().getDimensionPixelOffset(R.dimen.front_60px)));
        return childView;
    }

    /**
     * E.g. name "Cola", attr "Large", num 3 shows "Cola.Large" and "×3"; an empty attr shows only
     * the name, and num 1 or less leaves the count blank.
     */
    private View createSetItemView(String name, String attr, long num) {
        View childView = View.inflate(mContext, R.layout.item_order_list_set_type, null);
        TextView textView = childView.findViewById(R.id.tv_name);
        TextView tvNum = childView.findViewById(R.id.tv_num);

        if (TextUtils.isEmpty(attr)) {
            textView.setText(name);
        } else {
            textView.setText(name + "." + attr);
        }
        if (num > 1) {
            tvNum.setText("×" + num);
        } else {
            tvNum.setText("");
        }
        childView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mContext.getResources().getDimensionPixelOffset(R.dimen.front_40px)));
        return childView;
    }

    /**
     * Binds a single-goods row: the highlight, the name, the formatted real price, the quantity,
     * the sku label and one clickable row per modifier in getTypeList.
     */
    private void setItemView(BaseViewHolder helper, final OrderListBean item) {
        if (check == helper.getLayoutPosition()) {
            helper.itemView.setBackgroundColor(Color.parseColor("#ebe5de"));
            helper.setVisible(R.id.iv_line, false);
        } else {
            helper.itemView.setBackgroundColor(Color.parseColor("#00000000"));
            helper.setVisible(R.id.iv_line, true);
        }
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_price, ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(item.getRealPrice() + ""));

        helper.getView(R.id.tv_num).setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_num, item.getNum() + "");
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(item.getOrderGoodsBean().skuName)) {
            // The sku gets a trailing "/" that the trim below removes, so "Large" ends as "Large";
            // with no sku the text stays empty.
            sb.append(item.getOrderGoodsBean().skuName + "/");
            helper.setGone(R.id.tv_type, true);
        } else {
            // Hides tv_type when the item has no skuName. The branch above makes it visible
            // again.
            helper.setGone(R.id.tv_type, false);
        }

        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        helper.setText(R.id.tv_type, setNumColorAndSize(sb.toString(), -0x1000000, 0));

        LinearLayout llOrderSpecial = (LinearLayout) helper.getView(R.id.ll_order_special);
        // Cleared first so that a recycled holder does not keep modifier rows from an earlier
        // bind.
        llOrderSpecial.removeAllViews();
        int index = 0;
        for (final AttrEntity attr : item.getTypeList()) {
            View specialView = createSpecialModView(attr);
            if (index >= item.getSpecialTypeList().size() - 1) {
                specialView.findViewById(R.id.line).setVisibility(View.GONE);
            }
            index++;
            // No listener is attached while the item is locked, and the click re-reads isLock, so
            // a lock set after binding also blocks the tap.
            if (!item.isLock()) {
                specialView.setOnClickListener(v -> {
                    if (itemClickListener != null && !item.isLock()) {
                        itemClickListener.onSpecialViewClick(item, attr);
                    }
                });
            }

            // A selected modifier gets the tint and the whole row's background is cleared, so the
            // modifier highlight replaces the row highlight.
            if (attr.selected) {
                specialView.setBackgroundColor(Color.parseColor("#ebe5de"));
                helper.itemView.setBackgroundColor(Color.parseColor("#00000000"));
            } else {
                specialView.setBackgroundColor(Color.parseColor("#00000000"));
            }

            llOrderSpecial.addView(specialView);
        }

    }

    /**
     * Colors and resizes the '×' signs and the digits following them.
     * A colorValue or reSizeValue of 0 leaves that attribute unchanged.
     *
     * @param colorString text to style
     * @param colorValue  color to apply, or 0
     * @param reSizeValue text size to apply, or 0
     * @return the styled text
     */
    public static SpannableStringBuilder setNumColorAndSize(String colorString, int colorValue, int reSizeValue) {
        SpannableStringBuilder span = new SpannableStringBuilder(colorString);
        // Becomes true at a '×' and stays true through the digits after it; the first other
        // character turns it off. E.g. "A1×12/B" styles '×', '1' and '2' at indices 2 to 4, but
        // not the '1' at index 1, which comes before any '×'.
        boolean flag = false;
        for (int i = 0; i < colorString.length(); i++) {
            char item = colorString.charAt(i);
            if ('×' == item) {
                flag = true;
            }
            if (flag) {
                if (item >= '0' && item <= '9' || '×' == item) {
                    // 和数字相关的都定制
                    if (colorValue != 0) {
                        span.setSpan(new ForegroundColorSpan(colorValue), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (reSizeValue != 0) {
                        span.setSpan(new AbsoluteSizeSpan(reSizeValue), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    flag = false;
                }
            }
        }
        return span;
    }


    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }

    /**
     * Returns null when check is negative or not below the list size.
     */
    public OrderListBean getCurrentSelectOrderListBean() {
        if (check >= 0 && check < getData().size())
            return getData().get(check);
        return null;
    }

    public interface OnFoodItemCheckListener {
        void onFoodItemClick(int position);
    }

    /**
     * Redraws every row first, then reports the highlighted position to the listener.
     */
    public void notifyDataSetChangedWithCallBack() {
        super.notifyDataSetChanged();
        if (foodItemCheckListener != null) {
            foodItemCheckListener.onFoodItemClick(check);
        }
    }

    public interface OnItemClickListener {
        void onSpecialViewClick(OrderListBean item, AttrEntity attrEntity);
    }
}
