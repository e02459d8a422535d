/*
 * Shows a rounded popup where the user sets a temporary stock quantity for one order product
 * through a counter view, then confirms it or clears it. The caller must pass the product with
 * setOrderProductBean before showing the popup; on show, the counter is seeded from the product's
 * existing temporary stock, the title is set to its name, and the counter is put in weighing or
 * count mode. Each counter change relabels the buttons through updateGoodsNumber. Confirm reports
 * the counter value and the product to OnCompleteListener.onComplete, clear reports the product to
 * onCancel, and both then dismiss the popup.
 */
package com.evrivex.order.product.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evrivex.clientlib.entity.SkuEntity;
import com.evrivex.order.R;
import com.evrivex.order.bean.order.OrderProductBean;
import com.evrivex.order.ui.view.CustomCarGoodsCounterView;
import com.evrivex.order.ui.view.OutlineProviderHelper;
import com.evrivex.order.utils.LanguageUtil;

import java.math.BigDecimal;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 品项快照库存【暂存库存】弹窗
 */

public class ProductSnapStockPop extends BasePopupWindow implements View.OnClickListener {
    private Button btnConfirm,btnClear;

    /**
     * Counter whose value changes are routed to updateGoodsNumber and whose current value is what
     * confirm reports.
     */
    private final CustomCarGoodsCounterView carNum;


    private OnCompleteListener onCompleteListener;

    private TextView tvTitle;
    private OrderProductBean orderProductBean;



    /**
     * Starting count used when the product has no temporary stock yet.
     */
    private final BigDecimal defaultNum = BigDecimal.ZERO;

    public ProductSnapStockPop(Context context) {
        super(context);
        getContentView().setClipToOutline(true);
        getContentView().setOutlineProvider(OutlineProviderHelper.getOutlineProvider(20.0F));
        //标题
        tvTitle = findViewById(R.id.tv_title);
        //购物车加减结果回调
        carNum = findViewById(R.id.car_num);
        carNum.setUpdateGoodsNumberListener(ProductSnapStockPop.this::updateGoodsNumber);
        // 确定、临时新增库存
        btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
        btnClear = findViewById(R.id.btn_clear);
        btnClear.setOnClickListener(this);
    }

    /**
     * Chooses the confirm label from the counter value: above zero gives the temporary-stock
     * label, zero or below gives the sold-out label. For example, 2 gives the stock label and 0
     * gives the sold-out label. The clear label is set again on every change.
     */
    private void updateGoodsNumber(BigDecimal goodsNumber) {
        if (goodsNumber.compareTo(BigDecimal.ZERO) > 0) {
            btnConfirm.setText(R.string.product_pop_temporary_stock);
        } else {
            btnConfirm.setText(R.string.product_pop_temporary_soldout);
        }
        btnClear.setText(R.string.product_pop_temporary_stock_clear);
    }

    /**
     * Must be set before showPopupWindow, which reads the bean without a null check.
     */
    public void setOrderProductBean(OrderProductBean orderProductBean) {
        this.orderProductBean = orderProductBean;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_product_snap_stock);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.btn_confirm) {
            // The listener is optional; the popup is dismissed whether or not one is set.
            if (onCompleteListener != null) {
                //确认要增加[减少]的库存
                onCompleteListener.onComplete(carNum.getGoodsNumber(), orderProductBean);
            }
            dismiss();
        } else if (id == R.id.btn_clear) {
            if (onCompleteListener != null) {
                //清空
                onCompleteListener.onCancel(orderProductBean);
            }
            dismiss();
        }
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    /**
     * 数量回调
     */
    public interface OnCompleteListener {
        //确认要增加[减少]的库存
        void onComplete(BigDecimal number, OrderProductBean orderProductBean);

        //清空
        void onCancel(OrderProductBean orderProductBean);
    }

    @Override
    public void showPopupWindow(View anchor) {
        super.showPopupWindow(anchor);
        // Runs after super.showPopupWindow, so the counter value set here is the one in effect
        // while the popup is visible.
        if (!orderProductBean.isTemporaryStock()) {
            //非暂存库存 设置默认数量[0]
            carNum.setGoodsNumber(defaultNum);
        } else {
            //已经有暂存库存则显示已有
            BigDecimal stockNum = orderProductBean.getStockNum();
            // Negative stock is clamped to zero, so -3 shows 0 and 5 shows 5.
            carNum.setGoodsNumber(stockNum.max(BigDecimal.ZERO));
        }


        String goodsName;
        // In a Chinese locale the Chinese name is preferred, falling back to getName when it is
        // null or empty.
        if (LanguageUtil.getInstance().isChines()) {
            //获取商品中文名字
            goodsName = orderProductBean.getChineseName();
            if (TextUtils.isEmpty(goodsName)) {
                goodsName = orderProductBean.getName();
            }
        } else {
            //获取商品国际化名字
            goodsName = orderProductBean.getName();
        }
        tvTitle.setText(goodsName);

        //走数量加减为true
        carNum.isVisibleToUser = true;

        List<SkuEntity> skuEntities = orderProductBean.Sku();
        // Weighing mode is chosen when the first SKU's repertoryNumType equals 1 or the product's
        // weightEnable equals 1. Only the first SKU is checked, and a null or empty SKU list
        // leaves the weightEnable test to decide.
        if ((skuEntities != null && !skuEntities.isEmpty() && skuEntities.get(0).repertoryNumType == 1) || orderProductBean.weightEnable() == 1) {
            //走库存称重判断
            carNum.configStockWeight();
        } else {
            carNum.configNum();
        }

    }
}
