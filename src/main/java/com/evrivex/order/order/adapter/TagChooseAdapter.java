/*
 * Shows each tag group as a titled grid of attribute tiles, one nested TagAttrAdapter per group.
 * Taps change AttrEntity.num inside the TagEntity in place. After each change checkTagChooseStatus
 * recomputes canAdd for the whole group, the child list is redrawn and onDateChangeListener is
 * told. The group limit is maxNum summed over all attribute counts, where 0 means unlimited.
 */
package com.evrivex.order.order.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrivex.clientlib.entity.AttrEntity;
import com.evrivex.clientlib.entity.TagEntity;
import com.evrivex.order.R;
import com.evrivex.order.utils.ResourcesUtils;

import java.util.List;

public class TagChooseAdapter extends BaseQuickAdapter<TagEntity, BaseViewHolder> {

    /**
     * Optional; called after every count change made through taps.
     */
    onDateChangeListener onDateChangeListener;

    public void setOnDateChangeListener(TagChooseAdapter.onDateChangeListener onDateChangeListener) {
        this.onDateChangeListener = onDateChangeListener;
    }

    public TagChooseAdapter(List<TagEntity> data) {
        super(R.layout.item_combo_group, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TagEntity item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        RecyclerView rclGroup = helper.getView(R.id.recycler_group);
        // E.g. minNum 1 and maxNum 3 give the name followed by " (", the min label, "1", two
        // spaces, the max label, "3" and ")"; with both at 0 only the name shows.
        StringBuilder sb = new StringBuilder();
        if (item.minNum > 0) {
            sb.append(ResourcesUtils.getString(R.string.min_select));
            sb.append(item.minNum);
        }
        if (item.maxNum > 0) {
            if (sb.length() > 0) {
                sb.append("  ");
            }
            sb.append(ResourcesUtils.getString(R.string.max_select));
            sb.append(item.maxNum);
        }
        if (sb.length() > 0) {
            sb.insert(0, " (");
            sb.append(")");
        }

        tvTitle.setText(item.name + sb);

        // A recycled holder keeps its child adapter, which is reused here and refilled by
        // setNewData at the end.
        TagAttrAdapter itemChildAdapter = rclGroup.getAdapter() == null
                ? new TagAttrAdapter(item.attrList) : (TagAttrAdapter) rclGroup.getAdapter();

        // canAdd must be current before the child tiles bind, since their enabled look reads it.
        checkTagChooseStatus(item);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);

        rclGroup.setItemAnimator(null);
        rclGroup.setLayoutManager(gridLayoutManager);
        rclGroup.setAdapter(itemChildAdapter);
        // Must be set before setNewData triggers the child bind, which reads it.
        itemChildAdapter.multipleEnable = item.multipleEnable;
        // Minus lowers the count only while it is above 0. Plus is ignored once the group is full.
        // Both animate the count view.
        itemChildAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            AttrEntity attr = item.attrList.get(position);
            int id = view.getId();
            if (id == R.id.ll_minus) {
                if (attr.num > 0) {
                    attr.num--;
                    showAnimation(adapter.getViewByPosition(rclGroup, position, R.id.goods_num));
                }
            } else if (id == R.id.ll_plus) {
                if (!attr.canAdd) {
                    return;
                }
                attr.num++;
                showAnimation(adapter.getViewByPosition(rclGroup, position, R.id.goods_num));
            }
            // Run after every change, so that reaching or leaving the limit updates canAdd on all
            // tiles.
            checkTagChooseStatus(item);
            adapter.notifyDataSetChanged();
            if (onDateChangeListener != null) {
                onDateChangeListener.onChange();
            }

        });

        itemChildAdapter.setOnItemClickListener((adapter, view, position) -> {
            // For a single-choice group: tapping an unselected tile first calls the group's
            // clearTagAttrSelectedStatus, then the toggle below raises it from 0 to 1; tapping the
            // selected tile toggles it to 0.
            if (item.maxNum == 1 && item.attrList.get(position).num == 0) {
                item.clearTagAttrSelectedStatus();
            }

            // 多选的情况下 已经达到了最大量 再点的时候表示减去
            if (item.maxNum > 1 && !item.attrList.get(position).canAdd) {
                // 如果当前已经是0了 再点击就 不做任何事情
                if (item.attrList.get(position).num == 0) {
                    return;
                } else {
                    item.attrList.get(position).num = item.attrList.get(position).num - 1;
                    checkTagChooseStatus(item);
                    adapter.notifyDataSetChanged();
                    if (onDateChangeListener != null) {
                        onDateChangeListener.onChange();
                    }
                    return;
                }
            }


            // Toggle: 0 becomes 1, and any other count drops by one, e.g. 3 becomes 2.
            item.attrList.get(position).num = (item.attrList.get(position).num == 0 ? ++item.attrList.get(position).num : --item.attrList.get(position).num);

            checkTagChooseStatus(item);
            adapter.notifyDataSetChanged();
            if (onDateChangeListener != null) {
                onDateChangeListener.onChange();
            }
        });
        // Passes the same attrList the listeners change, so taps and redraws act on one list.
        itemChildAdapter.setNewData(item.attrList);
    }

    /**
     * Resets canAdd on every attribute, then clears it on all of them once the summed counts reach
     * maxNum. E.g. maxNum 3 with counts 1 and 2 gives a count of 3, which is not below 3, so
     * nothing can be added; maxNum 0 never locks.
     */
    private void checkTagChooseStatus(TagEntity item) {
        int max = item.maxNum;
        int count = 0;
        for (AttrEntity attrEntity : item.attrList) {
            attrEntity.canAdd = true;
            count += attrEntity.num;
        }

        if (max == 0) {
            return;//无限选下
        }
        if (max > count) {
            return;//没达到最大值
        }
        for (AttrEntity attrEntity : item.attrList) {
            attrEntity.canAdd = false;
        }
    }

    /**
     * A value above 0 gives the multiple-choice label, anything else the single-choice label.
     */
    public String getLimit(int multipleEnable) {
        return multipleEnable > 0 ? ResourcesUtils.getString(R.string.multiple_choice) : ResourcesUtils.getString(R.string.single_choice);
    }

    private void showAnimation(View view) {
        Animation alphaAnimation = AnimationUtils.loadAnimation(mContext, R.anim.scale);
        view.startAnimation(alphaAnimation);
    }

    public interface onDateChangeListener {
        void onChange();
    }
}
