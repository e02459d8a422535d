/*
 * A popup for opening a table: the user picks a guest count from a three-column grid and may
 * change the waiter after a permission check. setTable resets the grid to counts 1 to 12 with the
 * twelfth cell shown as "more", and tapping that cell widens the grid to 1 to 18. The open buttons
 * stay disabled until a count is picked, and getCheckPeople turns the picked position into a guest
 * count. dismiss tells the DismissListener before closing, while onlyDismiss closes quietly.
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
import com.evrivex.enginelib.entity.MerchantSettingEntity;
import com.evrivex.order.R;
import com.evrivex.order.bean.enums.UserPermissionEnum;
import com.evrivex.order.golobal.GlobalDataManger;
import com.evrivex.order.golobal.LockOrderManger;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.payment.pop.XPopupExt;
import com.evrivex.order.ui.dialog.GrantDialog;
import com.evrivex.order.ui.view.OutlineProviderHelper;
import com.evrivex.order.ui.view.recyclerview.GridSpacingItemDecoration;
import com.evrivex.order.user.UserManager;
import com.evrivex.order.utils.ResourcesUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class OnlyOpenTablePop extends BasePopupWindow {
    private TextView tvTableName;
    private TextView tvTablePeople;
    private TextView tvTableOpen;
    private TextView tvTableOpenOrder;
    private RecyclerView rvTablePeople;
    private AppCompatTextView waiterTextView;
    private ConstraintLayout selectWaiterContainer;
    private AppCompatImageView imageView;
    MyAdapter myAdapter = new MyAdapter(new ArrayList<>());
    private DismissListener dismissListener;

    public OnlyOpenTablePop(Context context) {
        super(context);
        initView();
        getContentView().setClipToOutline(true);
        getContentView().setOutlineProvider(OutlineProviderHelper.getOutlineProvider(getContext().getResources().getDimensionPixelSize(R.dimen.front_20px)));
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 3);
        myAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Position 11 is the "more" cell of the short list; tapping it only swaps in the long
            // list. Any earlier pick keeps its meaning, because both lists start at 1 and count up
            // by one.
            if (myAdapter.isShowMore && position == MyAdapter.KEYBOARD_NUM1.size() - 1) {
                myAdapter.isShowMore = false;
                myAdapter.setNewData(MyAdapter.KEYBOARD_NUM);
            } else {
                // Any other tap selects that position; the full refresh rebinds every cell so the
                // old cell loses its selected state.
                myAdapter.check = position;
                adapter.notifyDataSetChanged();
            }
            // check is -1 after setTable, so both buttons stay disabled until a real count is
            // tapped.
            tvTableOpen.setEnabled(myAdapter.check >= 0);
            tvTableOpenOrder.setEnabled(myAdapter.check >= 0);

        });
        rvTablePeople.addItemDecoration(new GridSpacingItemDecoration(3, getContext().getResources().getDimensionPixelSize(R.dimen.front_20px)));
        rvTablePeople.setLayoutManager(linearLayoutManager);
        rvTablePeople.setAdapter(myAdapter);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_table_only_open);
    }

    private void initView() {
        tvTableName = findViewById(R.id.tv_table_name);
        tvTablePeople = findViewById(R.id.tv_table_people);
        rvTablePeople = findViewById(R.id.rv_table_people);
        tvTableOpen = findViewById(R.id.tv_table_open);
        tvTableOpenOrder = findViewById(R.id.tv_table_open_order);
        selectWaiterContainer = findViewById(R.id.select_waiter_container);
        imageView = findViewById(R.id.image_view);
        waiterTextView = findViewById(R.id.select_waiter_text_view);
        // The waiter picker opens only after the ChangeEmployee permission is granted, and the
        // picked waiter's name and avatar replace the shown ones.
        selectWaiterContainer.setOnClickListener(view ->{
            GrantDialog.Builder.newInstance(getContext(), UserPermissionEnum.ChangeEmployee).show(dialog -> {
                final SelectWaiterPop selectWaiterPop = new SelectWaiterPop(getContext());
                selectWaiterPop.setCallBack(model -> {
                    updateUserInfo(model.getShopUserEntity().headImg,model.getShopUserEntity().userName);
                    return null;
                });
                XPopupExt.show(selectWaiterContainer,selectWaiterPop);
            });
        });
        // The close icon calls exitOrder with an empty string and null before closing, and dismiss
        // also notifies the DismissListener.
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            LockOrderManger.INSTANCE.exitOrder("",null);
            dismiss();
        });
        tvTableOpen.setText(R.string.table_open);
        tvTableOpenOrder.setText(R.string.table_open_order);
    }

    /**
     * Clears the stored user info and shows the logged-in account instead. The open-only button is
     * visible only when the shop setting exists and isOnlyOpenTable is 1.
     */
    public void updateUserInfo(){
        UserManager.INSTANCE.clearUserInfo();
        String headImg = CacheModel.getAccountInfo().headImg;
        updateUserInfo(headImg,CacheModel.getAccountInfo().username);
        MerchantSettingEntity shopSettingEntity = GlobalDataManger.INSTANCE.getShopInfoManger().getShopSettingEntity();
        if(shopSettingEntity!=null&&shopSettingEntity.isOnlyOpenTable==1) {
            tvTableOpen.setVisibility(View.VISIBLE);
        }else{
            tvTableOpen.setVisibility(View.GONE);
        }
    }


    private void updateUserInfo(String headImg,String userName){
        waiterTextView.setText(userName);
        // A null or empty headImg loads the default account icon; the image is cropped to a
        // circle.
        Glide.with(getContext())
                .load(TextUtils.isEmpty(headImg) ? R.drawable.icon_account_default : headImg)
                .centerCrop()
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.icon_account_default)
                .into(imageView);
    }

    /**
     * Both buttons share the listener, which tells them apart by the clicked view.
     */
    public void setListener(View.OnClickListener listener) {
        tvTableOpen.setOnClickListener(listener);
        tvTableOpenOrder.setOnClickListener(listener);
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface DismissListener {
        void dialogDismiss();
    }

    /**
     * Resets the grid each time: no count picked, short list with the "more" cell, and both
     * buttons disabled.
     */
    public void setTable(String name, int people) {
        if (tvTableName != null) {
            tvTableName.setText(name);
        }
        if (tvTablePeople != null) {
            tvTablePeople.setText(R.string.table_open_people);
        }
        if (rvTablePeople != null) {
            myAdapter.check = -1;
            myAdapter.isShowMore = true;
            myAdapter.setNewData(MyAdapter.KEYBOARD_NUM1);
            tvTableOpen.setEnabled(myAdapter.check >= 0);
            tvTableOpenOrder.setEnabled(myAdapter.check >= 0);
        }
    }

    @Override
    public void dismiss() {
        // The listener runs before the popup closes; onlyDismiss below skips it.
        if (dismissListener != null) {
            dismissListener.dialogDismiss();
        }
        super.dismiss();
    }

    public void onlyDismiss() {
        super.dismiss();
    }

    /**
     * Positions map to counts by adding one: position 0 gives 1 guest, and no pick (-1) gives 0.
     */
    public int getCheckPeople() {
        if (myAdapter == null) {
            return 0;
        }
        return myAdapter.check + 1;
    }

    /**
     * check is the selected layout position (-1 for none); isShowMore is true while the short list
     * with the "more" cell is shown.
     */
    static class MyAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
        private static final List<Integer> KEYBOARD_NUM1 = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12);
        private static final List<Integer> KEYBOARD_NUM = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18);
        public int check;
        boolean isShowMore = true;


        public MyAdapter(List<Integer> data) {
            super(R.layout.item_table_people, data);

        }

        @Override
        protected void convert(BaseViewHolder helper, Integer item) {
            helper.itemView.setSelected(check == helper.getLayoutPosition());
            // In the short list, the last cell shows the "more" label instead of its number 12.
            if (isShowMore && helper.getLayoutPosition() == KEYBOARD_NUM1.size() - 1) {
                helper.setText(R.id.tv_value, ResourcesUtils.getString(R.string.more_text));
            } else {
                helper.setText(R.id.tv_value, item + ResourcesUtils.getString(R.string.position_text));
            }
        }


    }

}
