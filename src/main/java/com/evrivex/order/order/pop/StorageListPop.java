/*
 * Shows stored orders in a popup that opens and closes by animating its frame's height between 0
 * and the screen height over 300 ms. Tapping a row removes it and then tells the listener; tapping
 * a child view tells the listener first and removes the row only for the delete icon. Tapping the
 * empty-state image dismisses the popup. Orders can be appended, replaced or cleared.
 */
package com.evrivex.order.order.pop;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrivex.order.R;
import com.evrivex.order.bean.order.OrderBean;
import com.evrivex.order.order.adapter.StorageOrderListAdapter;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 说明: 储物列表
 */
public class StorageListPop extends BasePopupWindow implements View.OnClickListener {

    private final FrameLayout llStorageList;
    private final RecyclerView rvOrderStorage;
    StorageOrderListAdapter storageOrderListAdapter;
    private final ImageView ivStorageEmpty;
    /**
     * May be null; both click handlers check it before calling.
     */
    OnItemClickListener onItemClickListener;//点击监听

    public StorageListPop(Context context) {
        super(context);
        setBackgroundColor(0X00000000);//设置浮层背景
        // The animators are built before llStorageList is assigned; this works because their
        // update listeners read the field only while running, after the constructor has finished.
        setShowAnimator(showAnimator());//底部动画
        setDismissAnimator(dismissAnimator());
        llStorageList = findViewById(R.id.fl_storage_list);
        rvOrderStorage = findViewById(R.id.rv_order_storage);
        ivStorageEmpty = findViewById(R.id.iv_storage_empty);
        storageOrderListAdapter = new StorageOrderListAdapter(new ArrayList<>());
        rvOrderStorage.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rvOrderStorage.setAdapter(storageOrderListAdapter);
        initAction();
    }

    private void initAction() {
        // The empty-state image dismisses through onClick.
        ivStorageEmpty.setOnClickListener(this);
        storageOrderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A negative position is ignored.
                if (position < 0) return;
                // The row is removed before the listener runs, so at this position the listener
                // sees the next order, or no order when the last row was tapped.
                storageOrderListAdapter.remove(position);
                if (onItemClickListener != null) onItemClickListener.onItemClick(adapter, view, position);
            }
        });

        storageOrderListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (position < 0) return;
                // The listener runs before any removal, so it can still read the tapped order;
                // only the iv_delete child removes the row.
                if (onItemClickListener != null) onItemClickListener.onItemChildClick(adapter, view, position);
                if (view.getId() == R.id.iv_delete) storageOrderListAdapter.remove(position);
            }
        });

    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        // Each time it is shown, the list starts at the first order.
        rvOrderStorage.scrollToPosition(0);
    }

    /**
     * 添加储物
     *
     * @param orderBean
     */
    public void addData(OrderBean orderBean) {
        storageOrderListAdapter.addData(orderBean);
    }

    public void setNewData(List<OrderBean> orderBeans) {
        storageOrderListAdapter.setNewData(orderBeans);
    }

    public void reset() {
        // Clears the adapter's own list in place and then redraws, instead of handing it a new
        // list.
        storageOrderListAdapter.getData().clear();
        storageOrderListAdapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_storage_list);
    }

    @Override
    public void onClick(View v) {
        // Registered only on the empty-state image; any click here closes the popup.
        dismiss();
    }

    private Animator showAnimator() {
        // Grows the frame from 0 to the display height in pixels over 300 ms; on a 1920 px
        // display, halfway through is about 960.
        ValueAnimator animator = ValueAnimator.ofInt(0, getContext().getResources().getDisplayMetrics().heightPixels);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // Each frame writes the value into the frame's layout params and sets them back so
                // the frame is laid out again at that height.
                ViewGroup.LayoutParams params = llStorageList.getLayoutParams();
                params.height = value;
                llStorageList.setLayoutParams(params);
            }
        });
        return animator;
    }

    private Animator dismissAnimator() {
        // Reverse of showAnimator: shrinks the frame from the display height to 0 over 300 ms.
        ValueAnimator animator = ValueAnimator.ofInt(getContext().getResources().getDisplayMetrics().heightPixels, 0);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = llStorageList.getLayoutParams();
                params.height = value;
                llStorageList.setLayoutParams(params);
            }
        });
        return animator;
    }

    /**
     * onItemClick comes after the row is removed; onItemChildClick comes before any removal.
     */
    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);

        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
