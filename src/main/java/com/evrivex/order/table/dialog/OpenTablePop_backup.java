/*
 * Shows a rounded popup for opening a table: it holds the table name, a three-column grid for
 * picking the guest count, a waiter picker and two open buttons. setTable resets the grid to a
 * short list whose last cell expands it to the full list, and getCheckPeople turns the selected
 * cell index into a count. The waiter row opens SelectWaiterPop, and its callback redraws the
 * avatar and name through updateUserInfo. Callers set the table, optionally load the logged-in
 * account with updateUserInfo(), and attach one click listener to both open buttons.
 */
package com.evrivex.order.table.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrivex.order.R;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.payment.pop.XPopupExt;
import com.evrivex.order.ui.view.OutlineProviderHelper;
import com.evrivex.order.ui.view.recyclerview.GridSpacingItemDecoration;
import com.evrivex.order.utils.ResourcesUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class OpenTablePop_backup extends BasePopupWindow {
    private TextView tvTableName;
    private TextView tvTablePeople;
    private RecyclerView rvTablePeople;
    private TextView tvTableOpen;
    private TextView tvTableOpenOrder;
    private AppCompatImageView imageView;
    private AppCompatTextView waiterTextView;
    /**
     * The adapter holds all grid state: the selected index in check and the short-or-full mode in
     * isShowMore, which the click handler, setTable and getCheckPeople all read or change.
     */
    MyAdapter myAdapter = new MyAdapter(new ArrayList<>());
    private ConstraintLayout selectWaiterContainer;

    public OpenTablePop_backup(Context context) {
        super(context);
        initView();
        // Content is clipped to an outline built from the front_20px dimension, so children cannot
        // draw past the rounded edge.
        getContentView().setClipToOutline(true);
        getContentView().setOutlineProvider(
                OutlineProviderHelper.getOutlineProvider(
                        getContext().getResources().getDimensionPixelSize(R.dimen.front_20px)
                )
        );
        // With three columns, the 12-cell short list fills four rows and the 18-cell full list
        // fills six.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        myAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (myAdapter.isShowMore) {
                // The last cell of the short list expands to the full list
                if (position == MyAdapter.KEYBOARD_NUM1.size() - 1) {
                    // Once isShowMore is false, convert stops drawing the "more" label, so cell 11
                    // shows its number 12; check keeps its earlier value, so the earlier choice
                    // stays highlighted.
                    myAdapter.isShowMore = false;
                    myAdapter.setNewData(MyAdapter.KEYBOARD_NUM);
                } else {
                    myAdapter.check = position;
                    // The whole list is rebound so the old and new cells both update their
                    // selected state.
                    adapter.notifyDataSetChanged();
                }
            } else {
                myAdapter.check = position;
                adapter.notifyDataSetChanged();
            }
        });
        rvTablePeople.addItemDecoration(new GridSpacingItemDecoration(3, getContext().getResources().getDimensionPixelSize(R.dimen.front_20px)));
        rvTablePeople.setLayoutManager(gridLayoutManager);
        rvTablePeople.setAdapter(myAdapter);

    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_table_open_backup);
    }

    private void initView() {
        tvTableName = (TextView) findViewById(R.id.tv_table_name);
        tvTablePeople = (TextView) findViewById(R.id.tv_table_people);
        rvTablePeople = (RecyclerView) findViewById(R.id.rv_table_people);
        tvTableOpen = (TextView) findViewById(R.id.tv_table_open);
        tvTableOpenOrder = (TextView) findViewById(R.id.tv_table_open_order);
        selectWaiterContainer = findViewById(R.id.select_waiter_container);
        imageView = findViewById(R.id.image_view);
        waiterTextView = findViewById(R.id.select_waiter_text_view);
        // A fresh SelectWaiterPop is built on each tap and shown anchored to this row; the chosen
        // user's headImg and userName replace the shown waiter.
        selectWaiterContainer.setOnClickListener(v -> {
            SelectWaiterPop selectWaiterPop = new SelectWaiterPop(getContext());
            selectWaiterPop.setCallBack(shopUserEntityOBjectUserDataWrapperProtect -> {
                updateUserInfo(shopUserEntityOBjectUserDataWrapperProtect.getShopUserEntity().headImg,
                        shopUserEntityOBjectUserDataWrapperProtect.getShopUserEntity().userName
                );
                return null;
            });
            XPopupExt.show(selectWaiterContainer, selectWaiterPop);
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });

    }

    /**
     * Fills the waiter row from the cached account, showing the logged-in user until another
     * waiter is picked.
     */
    public void updateUserInfo() {
        updateUserInfo(CacheModel.getAccountInfo().headImg, CacheModel.getAccountInfo().username);
    }

    private void updateUserInfo(String imgUrl, String userName) {
        waiterTextView.setText(userName);
        Glide.with(getContext())
                .load(TextUtils.isEmpty(imgUrl) ? R.drawable.icon_account_default : imgUrl)
                .centerCrop()
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.icon_account_default)
                .into(imageView);
    }

    /**
     * Both buttons share one listener, which receives the clicked view and can tell the two apart
     * by its id.
     */
    public void setListener(View.OnClickListener simpleClickListener) {
        tvTableOpen.setOnClickListener(simpleClickListener);
        tvTableOpenOrder.setOnClickListener(simpleClickListener);
    }

    /**
     * Each call resets the grid to the short list with index 0 selected, so a reopened popup
     * starts at one guest.
     */
    public void setTable(String name, int people) {
        if (tvTableName != null) {
            tvTableName.setText(name);
        }
        if (tvTablePeople != null) {
            tvTablePeople.setText(getContext().getString(R.string.table_open_people));
        }
        if (rvTablePeople != null) {
            myAdapter.check = 0;
            myAdapter.isShowMore = true;
            myAdapter.setNewData(MyAdapter.KEYBOARD_NUM1);
        }
    }

    /**
     * The count is the cell index plus one, for example index 4 gives 5 guests; cells 0 to 17 map
     * to 1 to 18 guests.
     */
    public int getCheckPeople() {
        return myAdapter.check + 1;
    }

    static class MyAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
        public int check;
        /**
         * Cell 11 of this short list is drawn as "more" rather than 12, so only 1 to 11 can be
         * picked before expanding.
         */
        private static final List<Integer> KEYBOARD_NUM1 = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12);
        private static final List<Integer> KEYBOARD_NUM = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18);
        boolean isShowMore = true;

        public MyAdapter(List<Integer> data) {
            super(R.layout.item_table_people, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Integer item) {
            // Uses the layout position, so the highlight follows the cell's place in the grid, not
            // its Integer value.
            helper.itemView.setSelected(check == helper.getLayoutPosition());
            if (isShowMore) {
                if (helper.getLayoutPosition() == KEYBOARD_NUM1.size() - 1) {
                    helper.setText(R.id.tv_value, ResourcesUtils.getString(R.string.more_text));
                    return;
                }
            }
            helper.setText(R.id.tv_value, item + ResourcesUtils.getString(R.string.position_text));
        }
    }


}
