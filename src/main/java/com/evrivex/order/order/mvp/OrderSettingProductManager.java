/*
 * Holds one order line being edited and a flag telling whether it is new. setOrderProductBean
 * builds a fresh line with quantity 1 in add mode, while setOrderListBean takes an existing line
 * in edit mode. The three-argument updateOrderLine recalculates the price, then either adds the
 * line and its product count, or updates the product count when the quantity changed and updates
 * the line.
 */
package com.evrivex.order.order.mvp;

import com.evrivex.clientlib.entity.AttrEntity;
import com.evrivex.order.bean.order.OrderListBean;
import com.evrivex.order.bean.order.OrderProductBean;
import com.evrivex.order.product.mvp.ProductPresenterImpl;

import java.util.List;

public class OrderSettingProductManager {

    /**
     * 是否是添加状态 true 为添加状态 false为编辑状态
     */
    private boolean isAdd;
    private OrderListBean orderListBean;

    /**
     * Recalculates the total and pushes the line as an update, with no add/edit branch and no
     * product count change.
     */
    public void updateOrderLine(OrderListBean orderListBean) {
        orderListBean.calSumPrice();
        OrderPresenterImpl.getInstance().updateOrderLine(orderListBean);
    }


    /**
     * 修改订单
     *
     * @param orderListBean 订单信息
     * @param oldNum        原数量
     * @param num           修改后数量
     */
    public void updateOrderLine(OrderListBean orderListBean, int oldNum, int num) {
        orderListBean.calSumPrice();
        // A line without a product gets its price recalculated, but no presenter is told.
        if (!orderListBean.isProductExist()) return;
        if (isAdd) {
            OrderPresenterImpl.getInstance().addLine(orderListBean);
            ProductPresenterImpl.getInstance().addOrder(orderListBean.getOrderProductBean(), num);
        } else {
            // Product counts move only when the quantity changed: oldNum 2 and num 3 passes both
            // values on, while 2 and 2 skips this call.
            if (oldNum != num) ProductPresenterImpl.getInstance().updateOrderProductNum(orderListBean.getOrderProductBean(), oldNum, num);
            OrderPresenterImpl.getInstance().updateOrderLine(orderListBean);
        }
    }


    public OrderListBean getOrderListBean() {
        return orderListBean;
    }

    public void setOrderListBean(OrderListBean orderListBean) {
        this.orderListBean = orderListBean;
        setAdd(false);
    }

    /**
     * Requires a line to be set first; with a null orderListBean this throws NullPointerException.
     */
    public void setTagList(List<AttrEntity> typeList) {
        orderListBean.setTypeList(typeList);
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public int getType() {
        // Returns -1 both when no line is set and when the line has no product.
        if (orderListBean == null) return -1;
        if (!orderListBean.isProductExist()) return -1;
        return orderListBean.getOrderProductBean().getProductType();
    }

    public void setOrderProductBean(OrderProductBean orderProductBean) {
        setAdd(true);
        // The new line starts with quantity 1.
        orderListBean = OrderPresenterImpl.createOneListOrder(orderProductBean, 1);
    }

}
