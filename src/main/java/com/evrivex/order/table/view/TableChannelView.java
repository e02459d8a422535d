/*
 * Renders one order channel as a header row with a title and add and map buttons, above a grid of
 * OrderInfoCompact items. bindData attaches a MainPageOrderCategoryManger and installs an update
 * block that refreshes the grid on the main thread, and clear detaches it again. A tap on an item
 * either feeds TableViewModel's selection and merge flow, when a check type is set, or is
 * debounced and forwarded to the click listener. channelKind picks the grid: 1 or less gives two
 * columns, anything higher gives one.
 */
package com.evrivex.order.table.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrivex.order.R;
import com.evrivex.order.bean.ChannelBean;
import com.evrivex.order.bean.ChannelMethod;
import com.evrivex.order.golobal.MainPageOrderCategoryManger;
import com.evrivex.order.manager.DiningMethodsNameManager;
import com.evrivex.order.table.adapter.ChannelSectionAdapter;
import com.evrivex.order.table.bean.OrderInfoCompact;
import com.evrivex.order.table.state.ShapeBottomMenuType;
import com.evrivex.order.table.viewmodel.TableViewModel;
import com.evrivex.order.utils.FunctionUtil;
import com.evrivex.order.utils.MainThreadExecutor;
import com.evrivex.order.utils.ResourcesUtils;

import java.util.List;

public class TableChannelView extends ConstraintLayout {
    //xml
    LinearLayout layoutView;
    ImageView iconView;
    TextView titleView;
    FrameLayout btAdd;
    FrameLayout btGoogleMap;
    FrameLayout emptyView;
    TextView tvEmptyTip;
    RecyclerView listView;

    TableViewModel viewModel;
    MainPageOrderCategoryManger categoryManger;
    /**
     * When false, the whole view collapses to GONE whenever the list is empty; updateOrderList
     * reapplies this after every refresh.
     */
    boolean isViewViability = true;
    private final ChannelSectionAdapter listAdapter = new ChannelSectionAdapter();
    /**
     * Layout kind from bindData; at 1 or less it gives two columns with a left gap on odd
     * positions, and above 1 a single column with no gap.
     */
    private int channelKind = 1;

    private OnTableChannelItemClickListener onTableChannelItemClickListener;
    private OnRecycleViewTouchListener onRecycleViewTouchListener;

    public void setOnTableChannelItemClickListener(OnTableChannelItemClickListener onTableChannelItemClickListener) {
        this.onTableChannelItemClickListener = onTableChannelItemClickListener;
    }

    public void setOnRecycleViewTouchListener(OnRecycleViewTouchListener onRecycleViewTouchListener) {
        this.onRecycleViewTouchListener = onRecycleViewTouchListener;
    }

    public TableChannelView(Context context) {
        super(context);
        initView();
    }

    public TableChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TableChannelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public TableChannelView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public void setViewModel(TableViewModel vieModel) {
        this.viewModel = vieModel;
        listAdapter.setViewModel(vieModel);
    }

    /**
     * Detaches this view from the manager's update block and drops the listeners and view model;
     * getChannel needs bindData to have run and must not be called after clear.
     */
    public void clear() {
        categoryManger.setUpdateBlock(null);
        categoryManger = null;
        onRecycleViewTouchListener = null;
        onTableChannelItemClickListener = null;
        this.viewModel = null;
        listAdapter.setViewModel(null);
    }

    public ChannelBean getChannel() {
        return categoryManger.getChannel();
    }

    private void bindView(View view) {
        layoutView = view.findViewById(R.id.ll_table_fast_head);
        iconView = view.findViewById(R.id.iv_table_fast_head_icon);
        titleView = view.findViewById(R.id.tv_table_fast_head_title);
        btAdd = view.findViewById(R.id.bt_table_fast_head_add);
        btGoogleMap = view.findViewById(R.id.bt_table_fast_head_googlemap);
        emptyView = view.findViewById(R.id.fl_empty);
        tvEmptyTip = view.findViewById(R.id.tv_empty_tip);
        listView = view.findViewById(R.id.rv_list);
        btAdd.setOnClickListener(this::onViewClicked);
        btGoogleMap.setOnClickListener(this::onViewClicked);
        view.findViewById(R.id.ll_table_fast_head).setOnClickListener(this::onViewClicked);
    }

    /**
     * Only the header row's clickability and the add icon change; btAdd keeps its own click
     * listener.
     */
    public void setAddViewStatus(boolean disable) {
        layoutView.setClickable(!disable);
        btAdd.findViewById(R.id.iv_table_fast_head_add).setBackgroundResource(disable ? R.drawable.table_fast_add_disable : R.drawable.table_fast_add);
    }

    private void initView() {
        // Inflating with this view as the parent attaches the layout's children directly to it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_table_fast_list, this);
        bindView(view);
        listAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            // A non-null check type means selection mode, where a tap selects a table instead of
            // opening it.
            if (viewModel.getCheckType().getValue() != null) {
                OrderInfoCompact orderInfoCompact = ((OrderInfoCompact) adapter.getItem(position));
                ShapeBottomMenuType shapeBottomMenuType = viewModel.getCheckType().getValue();
                // Items rejected by canBeCheck are ignored. MERGE_ORDER_TARGET sets the target
                // table and other check types go to updateMergeList, and the whole list is then
                // redrawn to show the new selection.
                if (viewModel.canBeCheck(orderInfoCompact)) {
                    if (shapeBottomMenuType == ShapeBottomMenuType.MERGE_ORDER_TARGET) {
                        viewModel.updateChannelTargetTable(orderInfoCompact);
                    } else {
                        viewModel.updateMergeList(orderInfoCompact);
                    }
                    listAdapter.notifyDataSetChanged();
                }

            } else if (onTableChannelItemClickListener != null) {
                // Taps within 300 ms are debounced, and the callback is then posted to the view's
                // message queue.
                FunctionUtil.INSTANCE.debounce(300, () -> {
                    view.post(() -> {
                        onTableChannelItemClickListener.onItemClickListener((OrderInfoCompact) adapter.getItem(position), itemView);
                    });
                    return null;
                });
            }
        });

        listView.setAdapter(listAdapter);
        listView.setOnTouchListener((view1, motionEvent) -> {
            // With no listener this returns false, so the RecyclerView still handles the touch,
            // including scrolling.
            return onRecycleViewTouchListener != null && onRecycleViewTouchListener.onTouchListener(view1, motionEvent);
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_table_fast_head_add:
            case R.id.ll_table_fast_head:
                // Both the header row and the add button act as "add", but only while the add
                // button is visible, that is, when the channel's show flag is set.
                if (btAdd.getVisibility() == VISIBLE && onTableChannelItemClickListener != null) {
                    FunctionUtil.INSTANCE.debounce(300, () -> {
                        view.post(() -> {
                            onTableChannelItemClickListener.onAddClickListener();
                        });
                        return null;
                    });
                }
                break;

            case R.id.bt_table_fast_head_googlemap:
                FunctionUtil.INSTANCE.debounce(300, () -> {
                    view.post(() -> {
                        // The listener is checked inside the posted runnable, so a clear() between
                        // the tap and the run is tolerated.
                        if (onTableChannelItemClickListener != null) {
                            onTableChannelItemClickListener.onGooglemapClickListener();
                        }
                    });
                    return null;
                });
                break;
        }

    }


    public void setHeadStyle(int bg, int icon) {
        layoutView.setBackgroundResource(bg);
        iconView.setImageResource(icon);
    }

    public void bindData(MainPageOrderCategoryManger categoryManger, int channelKind) {
        this.channelKind = channelKind;
        this.categoryManger = categoryManger;
        // The manager calls this block on every data change, and MainThreadExecutor moves the
        // refresh onto the main thread because it touches views.
        categoryManger.setUpdateBlock(() -> {
            MainThreadExecutor.runOnMainThread(() -> {
                updateOrderList(categoryManger.getDataSource());
            });
            return null;
        });
        // The title comes from the channel's dining method type and its alias name.
        String sharedConstSubjectTypeName = DiningMethodsNameManager.getPosOrderDiningMethodsName(getContext(), categoryManger.getChannel().method.getType(), categoryManger.getChannel().getAliasName());
        titleView.setText(sharedConstSubjectTypeName);
        btAdd.setVisibility(categoryManger.getChannel().show ? VISIBLE : GONE);
        // The map button appears only for Delivery channels.
        btGoogleMap.setVisibility(categoryManger.getChannel().method == ChannelMethod.Delivery ? VISIBLE : GONE);
        // Repeated bindData calls would otherwise stack decorations and add up their offsets.
        if (listView.getItemDecorationCount() < 1) {
            listView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Every item gets a front_3px bottom gap; in two-column mode position 3 also
                    // gets a front_20px left gap and position 2 gets none.
                    outRect.bottom = getResources().getDimensionPixelSize(R.dimen.front_3px);
                    // reads the current kind, since the decoration is only added once
                    if (TableChannelView.this.channelKind > 1)
                        outRect.left = 0;
                    else
                        outRect.left = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition() % 2 != 0 ? getResources().getDimensionPixelSize(R.dimen.front_20px) : 0;
                }
            });
        }
        // For example, kind 1 gives a 2-span grid and kind 2 gives a 1-span grid.
        listView.setLayoutManager(new GridLayoutManager(getContext(), channelKind <= 1 ? 2 : 1));
        listAdapter.notifyDataSetChanged();
    }

    private void updateOrderList(List<OrderInfoCompact> list) {
        // An empty list shows the empty view with the order-complete tip.
        emptyView.setVisibility(list.isEmpty() ? VISIBLE : GONE);
        if (list.isEmpty()) {
            tvEmptyTip.setText(ResourcesUtils.getString(R.string.table_fast_order_is_complete));
        }
        // The layout manager is recreated on each refresh, using the kind stored by bindData.
        listView.setLayoutManager(new GridLayoutManager(getContext(), channelKind <= 1 ? 2 : 1));
        listAdapter.setNewData(list);
        listAdapter.notifyDataSetChanged();
        // Only the hidden mode is reapplied, so a list that has just become empty collapses the
        // view.
        if (!isViewViability)
            setViewVisibility(isViewViability);
    }


    public void setViewVisibility(boolean isShow) {
        isViewViability = isShow;
        // The view is hidden only when the list is empty and showing is off; for example, an empty
        // list with isShow true stays VISIBLE.
        if (listAdapter.getData().isEmpty() && !isShow) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }


    public void updateChanelList() {
        listAdapter.notifyDataSetChanged();
    }


    public interface OnCheckChangeListener {
        void onCheckChange(OrderInfoCompact orderInfoCompact);
    }

    public interface OnTableChannelItemClickListener {
        void onItemClickListener(OrderInfoCompact orderInfo, View view);

        void onAddClickListener();

        /**
         * Default no-op, so listeners without a map action need not implement it.
         */
        default void onGooglemapClickListener() {
        }

    }

    public interface OnRecycleViewTouchListener {
        boolean onTouchListener(View view, MotionEvent motionEvent);
    }
}
