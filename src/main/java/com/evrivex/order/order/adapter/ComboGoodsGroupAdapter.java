/*
 * Binds each combo group as a titled row that hosts a five-column grid of ComboGoodsChildAdapter
 * cells. Taps in the grid change the children's order counts directly in the group's list. The
 * group's ComboSelection limit decides what a tap does and caps the total through getCheckedNum.
 * After each accepted change, the changed cells are refreshed and the registered
 * onDateChangeListener is told. Listeners and data are rebound on every convert call, so a
 * recycled nested grid always acts on the group currently shown.
 */
package com.evrivex.order.order.adapter;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrivex.order.R;
import com.evrivex.order.bean.order.ComboSelection;
import com.evrivex.order.bean.order.ProductSetItemBean;
import com.evrivex.order.bean.order.ProductSetSkuBean;
import com.evrivex.order.utils.ResourcesUtils;
import com.evrivex.order.utils.ToastUtil;
import com.orhanobut.logger.Logger;

import java.util.List;

public class ComboGoodsGroupAdapter extends BaseQuickAdapter<ProductSetSkuBean, BaseViewHolder> {
    /**
     * Optional callback; it is null-checked before each notification, so it may be left unset.
     */
    onDateChangeListener onDateChangeListener;

    public void setOnDateChangeListener(ComboGoodsGroupAdapter.onDateChangeListener onDateChangeListener) {
        this.onDateChangeListener = onDateChangeListener;
    }

    public ComboGoodsGroupAdapter(List<ProductSetSkuBean> lists) {
        super(R.layout.item_combo_group, lists);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductSetSkuBean item) {
        TextView mTitle = helper.getView(R.id.tv_title);
        RecyclerView mRecycler = helper.getView(R.id.recycler_group);
        // The title shows the group name followed by the limit's selection value in parentheses.
        mTitle.setText(item.getName() + "(" + item.getLimit().getSelection() + ")");
        RecyclerView.Adapter adapter = mRecycler.getAdapter();
        // A recycled row keeps its child adapter, and only a fresh row creates one; setNewData
        // below points it at this group's list either way.
        if (adapter == null) {
            adapter = new ComboGoodsChildAdapter(item.list);
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
        // With no item animator, notifyItemChanged swaps the cell without the default change fade,
        // leaving only the scale animation.
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(gridLayoutManager);
        mRecycler.setAdapter(adapter);
        ComboGoodsChildAdapter chidAdapter = (ComboGoodsChildAdapter) adapter;
        chidAdapter.setOnItemChildClickListener((adapter1, view, position) -> {
            ProductSetItemBean child = item.list.get(position);
            Logger.d(TAG + "onItemChildClick: " + position + " " + item.getLimit().getMaxNum() + " " + getCheckedNum(item));
            switch (view.getId()) {
                case R.id.ll_plus:
                    int maxNum = item.getLimit().getMaxNum();
                    // The cap applies to the sum across the whole group. With maxNum 3 and counts
                    // 2 and 1, the next plus shows the limit toast and nothing changes.
                    if (getCheckedNum(item) >= maxNum) {
                        ToastUtil.showToast(ResourcesUtils.getString(R.string.limited_selection) + maxNum + ResourcesUtils.getString(R.string.pieces));
                        return;
                    }
                    child.setOrderNum(child.getOrderNum() + 1);
                    // The count view is fetched before notifyItemChanged so the pulse plays on the
                    // cell currently on screen.
                    View added = adapter1.getViewByPosition(mRecycler, position, R.id.goods_num);
                    showAnimation(added);
                    break;
                case R.id.ll_minus:
                    // Minus never takes a count below zero.
                    if (child.getOrderNum() > 0) {
                        child.setOrderNum(child.getOrderNum() - 1);
                        View minus = adapter1.getViewByPosition(mRecycler, position, R.id.goods_num);
                        showAnimation(minus);
                    }
                    break;
            }
            // The cell is refreshed and the listener is told even when a plus or minus was
            // rejected or did nothing.
            adapter1.notifyItemChanged(position);
            if (onDateChangeListener != null) {
                onDateChangeListener.onChange();
            }

        });

        chidAdapter.setOnItemClickListener((adapter1, view, position) -> {
            Logger.d(TAG + "setOnItemClickListener: " + item.getLimit() + "  " + position + " " + item.getName());
            // For an ALL limit, plain taps never change selection.
            if (item.getLimit() == ComboSelection.ALL) {
                return;
            }
            if (item.getLimit() != ComboSelection.UNLIMITED) {
                int maxNum = item.getLimit().getMaxNum();
                // Selecting a new item is refused once the group total reaches maxNum, but a tap
                // on an already-chosen item always goes through.
                if (item.list.get(position).getOrderNum() == 0 && getCheckedNum(item) >= maxNum) {
                    ToastUtil.showToast(ResourcesUtils.getString(R.string.limited_selection) + maxNum + ResourcesUtils.getString(R.string.pieces));
                    return;
                }
                // A zero count goes to 1, and any other count drops by one, so a count of 3
                // becomes 2 rather than 0.
                item.list.get(position).setOrderNum(item.list.get(position).getOrderNum() == 0 ? item.list.get(position).getOrderNum() + 1 : item.list.get(position).getOrderNum() - 1);
            } else {
                // For an UNLIMITED group, a tap only selects an item at zero; lowering its count
                // is left to the minus button.
                if (item.list.get(position).getOrderNum() == 0) {
                    item.list.get(position).setOrderNum(item.list.get(position).getOrderNum() + 1);
                }
            }
            // The whole grid is redrawn, not just the tapped cell.
            adapter1.notifyDataSetChanged();
            if (onDateChangeListener != null) {
                onDateChangeListener.onChange();
            }

        });

        chidAdapter.setNewData(item.list);

    }

    /**
     * Adds up the positive order counts of the group's children, ignoring zero and negative ones;
     * counts 2, 0 and 1 give 3.
     */
    private int getCheckedNum(ProductSetSkuBean data) {
        int num = 0;
        for (ProductSetItemBean child : data.list) {
            num = child.getOrderNum() > 0 ? num + child.getOrderNum() : num;
        }
        return num;
    }

    /**
     * Called with no arguments after a tap changes, or tries to change, a group's counts; the
     * receiver must read the lists again itself.
     */
    public interface onDateChangeListener {
        void onChange();
    }

    private void showAnimation(View view) {
        // Requires R.anim.scale to inflate to a ScaleAnimation, or this cast fails.
        ScaleAnimation sa = (ScaleAnimation) AnimationUtils.loadAnimation(mContext, R.anim.scale);
        view.startAnimation(sa);
    }
}
