/*
 * Declares the order module's MVP contract. It has a view that receives a whole line list or
 * single added or changed lines, an empty model type, and an abstract presenter that binds
 * BasePresenter to that model and view. Presenter methods cover building, storing, closing and
 * voiding orders, and editing lines, prices, weights, discounts, tips, tax, customers and plates,
 * as well as refunds. Methods that take a RequestInterface or a CallBack report through it rather
 * than through a return value.
 */
package com.evrivex.order.order;

import com.evrivex.order.base.BaseModel;
import com.evrivex.order.base.BasePresenter;
import com.evrivex.order.base.BaseView;
import com.evrivex.order.bean.order.OrderBean;
import com.evrivex.order.bean.order.OrderListBean;
import com.evrivex.order.order.mvp.OrderSettingProductManager;
import com.evrivex.order.utils.RequestInterface;

import java.util.List;

/**
 * <p>
 * 说明：点餐模块mvp
 */

public interface OrderContract {

    interface OrderView extends BaseView {

        /**
         * Replaces the displayed lines as a whole, while addLine and updateLine touch a single
         * line.
         */
        void loadOrder(List<OrderListBean> list);

        void addLine(OrderListBean bean);

        void updateLine(OrderListBean bean);
    }

    /**
     * Adds no members beyond BaseModel.
     */
    interface OrderModel  extends BaseModel {
    }

    /**
     * Concrete presenters supply every method below, with the model and view types fixed to
     * OrderModel and OrderView.
     */
    abstract class OrderPresenter<T> extends BasePresenter<OrderModel,OrderView>{

        public abstract void loadingOrder(List<OrderListBean> oldList);

        /**
         * add takes a target position and addLine does not; both report their outcome as a
         * boolean.
         */
        public abstract boolean add(OrderListBean order,int position);

        public abstract boolean addLine(OrderListBean order);

        public abstract boolean checkProduct(List<OrderListBean> orderListBeans);

        public abstract OrderBean createOrder(OrderBean pendingOrder, List<OrderListBean> orders);

        public abstract OrderBean storageOrder(OrderBean pendingOrder, List<OrderListBean> orders);

        public abstract void closeOrder(OrderBean pendingOrder);

        public abstract List<OrderBean> getOrders();

        public abstract void delete(OrderListBean order,int position);

        public abstract OrderSettingProductManager getOrderSettingProductManager();

        public abstract void updateOrderLine(OrderListBean order);

        /**
         * The resulting OrderBean arrives through callBack, not as a return value.
         */
        public abstract void refundGoods(OrderBean pendingOrder,OrderListBean goods,List<OrderListBean> goodsList,int exchangeGoods,String userId, BasePresenter.CallBack<OrderBean> callBack);

        public abstract void modifyNote(String goodsId,String note);

        public abstract void reset();

        public abstract void clearOrder();

        public abstract void modifyWeightGoods(OrderBean currentOrder, OrderListBean lineItem, RequestInterface requestInterface);

        public abstract void modifyPrice(OrderBean currentOrder, OrderListBean lineItem, RequestInterface requestInterface);


        public abstract void voidAllOrder(OrderBean currentOrder,String voidReason, CallBack<OrderBean> callBack);

        public abstract void modifyOrderDiscountInfo(OrderBean currentOrder, String text, String note, String code, String type, final RequestInterface request);

        public abstract void modifyOrderTipInfo(String orderId, String tipId, String type, String text, final RequestInterface request);

        public abstract void modifyCustomerNum(String orderId, int person, RequestInterface request);

        public abstract void modifyCustomer(String id,String name,String note,String phone,RequestInterface request);

        /**
         * isTaxFree is a boxed Boolean, so callers may pass null.
         */
        public abstract void modifyFreeTaxInfo(OrderBean orderBean, String freeTaxCode, Boolean isTaxFree, String actions, RequestInterface checkResponse);

        public abstract void modifyGTip(String text, int percent,String id,String tipName,boolean isPercent, RequestInterface request);

        public abstract void modifyPlate(String orderId,String plate,RequestInterface admin);
    }
}
