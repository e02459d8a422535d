/*
 * Keeps one chosen modifier action for the page to read through getActionType. Each action button
 * toggles that single field, and updateSelected redraws all seven highlights from it. The edit
 * button opens a new SpecialModifyPop with the current sale-timeout auth block. When the pop
 * reports an attribute, the toolbar dismisses the pop and passes the attribute to
 * addCustomerAttrBlock. Both blocks are read only when they are used, so they may be set at any
 * time after construction.
 */
package com.evrivex.order.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrivex.clientlib.entity.AttrEntity;
import com.evrivex.enginelib.business.bean.enumtype.SpecialActionTypeEnum;
import com.evrivex.order.R;
import com.evrivex.order.databinding.WidgetModifierSpecialToolbarBinding;
import com.evrivex.order.payment.pop.XPopupExt;
import com.evrivex.order.table.dialog.SpecialModifyPop;
import com.evrivex.order.utils.ResourcesUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * 修饰/特殊要求工具栏：Add / More / Less / No / Only / Change / Side 中选一个作为当前动作（再点一次取消），
 * 编辑按钮新建自定义属性，经 addCustomerAttrBlock 交给页面。
 */
public class WidgetModifierSpecialToolbar extends FrameLayout {
    private final WidgetModifierSpecialToolbarBinding binding;
    /**
     * Starts with no action chosen, and reset returns it here.
     */
    private SpecialActionTypeEnum actionType = SpecialActionTypeEnum.NO_ACTION;
    private Function1<AttrEntity, Unit> addCustomerAttrBlock;
    private Function1<Function0<Unit>, Unit> goodsSaleTimeoutAuthBlock;

    public WidgetModifierSpecialToolbar(Context context) {
        this(context, null);
    }

    public WidgetModifierSpecialToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this FrameLayout, so the buttons sit inside the toolbar.
        binding = WidgetModifierSpecialToolbarBinding.inflate(LayoutInflater.from(context), this);
        bindAction(binding.btnAdd, SpecialActionTypeEnum.ADD);
        bindAction(binding.btnMore, SpecialActionTypeEnum.MORE);
        bindAction(binding.btnLess, SpecialActionTypeEnum.LESS);
        bindAction(binding.btnNo, SpecialActionTypeEnum.NO);
        bindAction(binding.btnOnly, SpecialActionTypeEnum.ONLY);
        bindAction(binding.btnChange, SpecialActionTypeEnum.CHANGE);
        bindAction(binding.btnSide, SpecialActionTypeEnum.SIDE);
        binding.btnEdit.setOnClickListener(v -> {
            // A fresh pop on each tap picks up whichever auth block is set at that moment.
            SpecialModifyPop pop = new SpecialModifyPop(getContext());
            pop.setGoodsSaleTimeoutAuthBlock(goodsSaleTimeoutAuthBlock);
            pop.setCallBack(attr -> {
                pop.dismiss();
                // With no block set, the new attribute is dropped after the pop closes.
                if (addCustomerAttrBlock != null) {
                    addCustomerAttrBlock.invoke(attr);
                }
                // Kotlin function types need Unit returned from Java lambdas.
                return Unit.INSTANCE;
            });
            XPopupExt.showDefault(pop);
        });
    }

    private void bindAction(TextView button, SpecialActionTypeEnum type) {
        button.setOnClickListener(v -> {
            // Tapping the chosen action clears it, and tapping another replaces it: ADD then MORE
            // leaves MORE, and MORE again leaves NO_ACTION.
            actionType = actionType == type ? SpecialActionTypeEnum.NO_ACTION : type;
            updateSelected();
        });
    }

    /**
     * All seven buttons are recomputed, so at most one is selected and NO_ACTION leaves none
     * selected.
     */
    private void updateSelected() {
        binding.btnAdd.setSelected(actionType == SpecialActionTypeEnum.ADD);
        binding.btnMore.setSelected(actionType == SpecialActionTypeEnum.MORE);
        binding.btnLess.setSelected(actionType == SpecialActionTypeEnum.LESS);
        binding.btnNo.setSelected(actionType == SpecialActionTypeEnum.NO);
        binding.btnOnly.setSelected(actionType == SpecialActionTypeEnum.ONLY);
        binding.btnChange.setSelected(actionType == SpecialActionTypeEnum.CHANGE);
        binding.btnSide.setSelected(actionType == SpecialActionTypeEnum.SIDE);
    }

    public SpecialActionTypeEnum getActionType() {
        return actionType;
    }

    public void reset() {
        actionType = SpecialActionTypeEnum.NO_ACTION;
        updateSelected();
    }

    public void showEditAction(boolean show) {
        // GONE also frees the button's space in the layout.
        binding.btnEdit.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Only the Add and No labels are reloaded; the other buttons keep their current texts.
     */
    public void setLanguageData() {
        binding.btnAdd.setText(ResourcesUtils.getString(R.string.add));
        binding.btnNo.setText(ResourcesUtils.getString(R.string.no));
    }

    public Function1<AttrEntity, Unit> getAddCustomerAttrBlock() {
        return addCustomerAttrBlock;
    }

    public void setAddCustomerAttrBlock(Function1<AttrEntity, Unit> addCustomerAttrBlock) {
        this.addCustomerAttrBlock = addCustomerAttrBlock;
    }

    public Function1<Function0<Unit>, Unit> getGoodsSaleTimeoutAuthBlock() {
        return goodsSaleTimeoutAuthBlock;
    }

    public void setGoodsSaleTimeoutAuthBlock(Function1<Function0<Unit>, Unit> goodsSaleTimeoutAuthBlock) {
        this.goodsSaleTimeoutAuthBlock = goodsSaleTimeoutAuthBlock;
    }
}
