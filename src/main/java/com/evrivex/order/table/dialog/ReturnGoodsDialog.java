/*
 * Shows a rounded dialog where the user picks how many units of an order line to return and enters
 * a reason. Before it is shown, the caller passes in the order line, a starting count and a
 * listener, and the dialog closes itself at once when no order line was set. The counter ranges
 * from 1 to the line's quantity after changes. Preset reason chips append text to the reason
 * field. Confirm passes the order line, count and reason text to the listener without closing the
 * dialog.
 */
package com.evrivex.order.table.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evrivex.order.R;
import com.evrivex.order.base.NormalDialogFragment;
import com.evrivex.order.bean.order.OrderGoodsBeanExt;
import com.evrivex.order.bean.order.OrderListBean;
import com.evrivex.order.order.ui.widget.WidgetQuickReasonInput;
import com.evrivex.order.order.viewmodel.QuickReasonItemModel;
import com.evrivex.order.ui.view.CustomCarGoodsCounterView;
import com.evrivex.order.ui.view.OutlineProviderHelper;
import com.evrivex.order.utils.SoftInputUtils;

import java.util.ArrayList;
import java.util.List;

public class ReturnGoodsDialog extends NormalDialogFragment {

    TextView topTip;
    CustomCarGoodsCounterView goodsNum;
    EditText etWhy;
    TextView btnConfirm;

    TextView btnCancel;
    ConstraintLayout llRoot;
    WidgetQuickReasonInput widgetQuickReasonInput;
    OrderListBean orderListBean;
    OnReturnGoodsListener onReturnGoodsListener;

    /**
     * Starting counter value from setGoodsNum; it stays 0 when the caller never sets it.
     */
    private int initNum = 0;
    List<QuickReasonItemModel> quickReasonList = new ArrayList<>();

    @Override
    public void bindView(View v) {
        super.bindView(v);
        topTip = v.findViewById(R.id.top_tip);
        goodsNum = v.findViewById(R.id.goods_num);
        etWhy = v.findViewById(R.id.et_why);
        btnConfirm = v.findViewById(R.id.btn_confirm);
        btnCancel = v.findViewById(R.id.btn_cancel);
        llRoot = v.findViewById(R.id.ll_root);
        widgetQuickReasonInput = v.findViewById(R.id.widgetQuickReasonInput);
        v.findViewById(R.id.ll_root).setOnClickListener(this::onViewClicked);
        v.findViewById(R.id.btn_cancel).setOnClickListener(this::onViewClicked);
        v.findViewById(R.id.btn_confirm).setOnClickListener(this::onViewClicked);
        v.findViewById(R.id.close_dialog).setOnClickListener(this::onViewClicked);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog);
        llRoot.setClipToOutline(true);
        llRoot.setOutlineProvider(OutlineProviderHelper.getOutlineProvider(20f));
        // setOrderListBean must run before the view is created, or the dialog closes before any
        // counter setup.
        if (orderListBean == null) {
            dismiss();
            return;
        }
        // The upper bound comes from OrderGoodsBeanExt.numAfterModified, so the count cannot
        // exceed what remains on the line after earlier changes.
        goodsNum.setmMaxCount(OrderGoodsBeanExt.numAfterModified(orderListBean.getOrderGoodsBean()));
        goodsNum.setmMinCount(1);

        // The starting value is set after both bounds, and configNum then applies the counter's
        // settings to its views.
        goodsNum.setGoodsNumber(initNum);
        goodsNum.isVisibleToUser = true;
        goodsNum.configNum();

        quickReasonList.add(new QuickReasonItemModel(R.string.server_issus, false));
        quickReasonList.add(new QuickReasonItemModel(R.string.guest_request, false));
        quickReasonList.add(new QuickReasonItemModel(R.string.item_issue, false));
        quickReasonList.add(new QuickReasonItemModel(R.string.quick_reason_other, false));

        widgetQuickReasonInput.initData(quickReasonList);
        // A chosen reason is added after a comma if the field already has non-blank text, for
        // example "Guest request" then "Item issue" gives "Guest request, Item issue".
        widgetQuickReasonInput.setReasonSelectedListener(resId -> {
            String beforeStr = etWhy.getText().toString();
            if (!TextUtils.isEmpty(beforeStr.trim())) {
                beforeStr += ", ";
            }
            etWhy.setText(beforeStr + getContext().getResources().getString(resId));
        });
    }

    /**
     * Texts are set again on every start, so they match the current resources each time the dialog
     * comes back.
     */
    @Override
    public void onStart() {
        super.onStart();
        topTip.setText(R.string.order_return_goods_num);
        etWhy.setHint(R.string.please_give_why);
        btnConfirm.setText(R.string.confirm);
        btnCancel.setText(R.string.cancel);
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Without a listener, confirm does nothing; the dialog stays open until the listener
            // or the user dismisses it.
            case R.id.btn_confirm:
                if (onReturnGoodsListener != null) {
                    onReturnGoodsListener.onReturnGoods(orderListBean, goodsNum.getGoodsNumber().intValue(), etWhy.getText().toString());
                }
                break;
            case R.id.btn_cancel:
            case R.id.close_dialog:
                dismiss();
                break;
            // A tap on the background takes focus from the reason field, hides the keyboard and
            // reapplies the counter's display.
            case R.id.ll_root:
                etWhy.clearFocus();
                SoftInputUtils.INSTANCE.hideSoftInput(mActivity, goodsNum);
                goodsNum.isVisibleToUser = true;
                goodsNum.configNum();
                break;
            default:
                break;
        }
    }

    public void setOrderListBean(OrderListBean orderListBean) {
        this.orderListBean = orderListBean;
    }

    public void setOnReturnGoodsListener(OnReturnGoodsListener onReturnGoodsListener) {
        this.onReturnGoodsListener = onReturnGoodsListener;
    }

    public void setGoodsNum(int initNum) {
        this.initNum = initNum;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_return_goods;
    }

    @Override
    public View initBinding(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public interface OnReturnGoodsListener {
        void onReturnGoods(OrderListBean orderListBean, int goodsNum, String remark);
    }
}
