/*
 * Declares the product-ordering contract: codes for special-requirement rows and product types,
 * plus the presenter, model and view roles the product screen is split into. The presenter takes
 * user actions such as name search, add to cart, quantity changes and temporary stock edits. The
 * model loads menus, categories, products, attributes, tags and weight settings, and reports
 * results through Callback. The view receives category lists, order updates and errors. Adding to
 * cart can stop at choices made by the caller through OnAddProductToCartListener, whose answers
 * come back through OnChooseSkuListener or OnInputWeightListener.
 */
package com.evrivex.order.product;

import com.evrivex.clientlib.ResponseProtocol;
import com.evrivex.clientlib.entity.AttrEntity;
import com.evrivex.clientlib.entity.SkuEntity;
import com.evrivex.clientlib.entity.TagEntity;
import com.evrivex.enginelib.business.bean.WeightConfigureBean;
import com.evrivex.enginelib.entity.TopMenuEntity;
import com.evrivex.order.base.BaseModel;
import com.evrivex.order.base.BasePresenter;
import com.evrivex.order.base.BaseView;
import com.evrivex.order.bean.order.CategoryBean;
import com.evrivex.order.bean.order.OrderListBean;
import com.evrivex.order.bean.order.OrderProductBean;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface ProductContract {
    int SPECIAL_REQUIREMENT_GROUP = 1;//选项分组
    int SPECIAL_REQUIREMENT_OPTIONS = 2;//具体选项
    int SPECIAL_REQUIREMENT_ACTION = 3;//操作（添加到购物车）
    int SPECIAL_REQUIREMENT_PRICE = 4;//价钱
    //1代表单品
    int PRODUCTTYPE_ONE = 1;
    //2代表套餐
    int PRODUCTTYPE_SET = 2;
    //4代表选择sku
    int PRODUCTTYPE_SKU_SELECT = 4;
    /**
     * OrderProductAdapter compares getProductType() only against PRODUCTTYPE_ONE and
     * PRODUCTTYPE_SET, so a new product type must not reuse any value from 1, 2 or 4 to 7.
     */
    int PRODUCTTYPE_MODIFY_SELECT = 5;
    int PRODUCTTYPE_ORDER_SELECT = 6;
    int PRODUCTTYPE_ORDER_SELECT_GET = 7;

    /**
     * The presenter is bound to ProductModel and ProductView, and its constructor passes null to
     * BasePresenter, so the base gets no value for that argument when the presenter is built.
     */
    abstract class ProductContractPresenter<T> extends BasePresenter<ProductModel, ProductView> {

        public ProductContractPresenter() {
            super(null);
        }

        /**
         * 按名称获取商品
         *
         * @param name
         */
        public abstract void getProductByName(String name);

        public abstract void updateMenu();

        /**
         * 商品点中后添加到购物车的流程
         *
         * @param product
         */
        public abstract void addProductToCart(OrderProductBean product, OnAddProductToCartListener listener);

        public abstract void setSell(OrderProductBean product);

        /**
         * orderListSize goes in with the new count so the implementation sees the current cart
         * size; addOrder takes the same argument.
         */
        public abstract void updateOrderProductNum(OrderProductBean product, int num, int orderListSize);

        /**
         * 点击具体商品首页返回的商品
         *
         * @param num
         * @param product
         */
        public abstract void addProductToOrder(int num, OrderProductBean product);

        public abstract void addProductToOrderBySku(OrderProductBean product, SkuEntity sku, int num);

        /**
         * This variant changes an existing OrderListBean, while the next one adds a product with
         * its chosen sku, attributes, remark, count and index.
         */
        public abstract void updateOrderListBeanBySkuModifyDiscount(OrderListBean mOrderListBean, SkuEntity sku, List<AttrEntity> attrs, String remark, int discount);

        public abstract void addProductToOrderBySkuModifyDiscount(OrderProductBean product, SkuEntity sku, List<AttrEntity> attrs, String remark, int numbers, int index);

        public abstract void clearOrder();

        /**
         * Check this before setTemporaryStock. The presenter takes the quantity as a BigDecimal,
         * but ProductModel.setTemporaryStock takes the ids and the number as Strings, so the
         * presenter has to convert them.
         */
        public abstract boolean isCanAddTemporaryStock(OrderProductBean product);

        public abstract void setTemporaryStock(BigDecimal number, OrderProductBean bean, String markCode);

        public abstract void updateTopMenu();

        public abstract boolean isCanSell(OrderProductBean bean);

        /**
         * This overload judges saleability for one chosen sku, not for the product as a whole.
         */
        public abstract boolean isCanSell(OrderProductBean bean, SkuEntity bean1);

        public abstract boolean isMenuAvailable();

        /**
         * 单个sku，关闭库存栏位
         *
         * @param bean
         * @param code
         */
        public abstract void closeTemporaryStock(OrderProductBean bean, String code);

        public abstract void updateWeightConfigure();

        public abstract List<OrderProductBean> getProductList();

        public abstract void deleteOrder(OrderProductBean productBean, int isSplit);

        public abstract void reset();

        public abstract void initConnect();

        /**
         * 加载订单
         *
         * @param orders
         */
        public abstract void loadingOrder(List<OrderListBean> orders);

        public abstract List<TagEntity> formatTagToProduct(List<String> list);

        public abstract void addOrder(OrderProductBean goods, int orderListSize);
    }

    interface ProductModel extends BaseModel {

        /**
         * Every model method that takes a Callback returns void and delivers its result through
         * that callback, while getters such as getTagMap return cached data directly.
         */
        void getWeightConfigureList(Callback<List<WeightConfigureBean>> callback);

        HashMap<String, TagEntity> getTagMap();

        List<CategoryBean> getCategoryList();

        void getMsgFromServer(ResponseProtocol responseProtocol);

        void queryProduct(String[] ids, Callback<List<OrderProductBean>> callback);

        /**
         * Callback is raw here and in setGoodsAttrTemporarySock and setSell, so no result type is
         * declared for these writes.
         */
        void setTemporaryStock(String subOrderId, String goodsId, String skuId, String number, String markCode, Callback callback);

        /**
         * Maps String keys to BigDecimal stock quantities and is read synchronously, with no
         * callback.
         */
        Map<String, BigDecimal> getTemporaryStockMap();

        void setGoodsAttrTemporarySock(String subOrderId, String attrId, String number, Callback callback);

        void initAllProductList(String menuId, Callback<List<CategoryBean>> callback);

        void fetchAllProductList(String menuId, Callback<List<CategoryBean>> callback);

        List<OrderProductBean> getProductList();

        void queryAttr(String[] ids, Callback<List<AttrEntity>> callback);

        List<TagEntity> getSpecialTypeList();

        void getTopMenuList(Callback<List<TopMenuEntity>> callback);

        /**
         * The callback is typed to OrderProductBean, so each result carries one product, not a
         * list.
         */
        void initLongConnection(Callback<OrderProductBean> callback);

        void setSell(OrderProductBean bean, Callback callback);
    }

    interface ProductView extends BaseView {
        /**
         * updateDate receives the full category list, while needUpdateDate carries no data.
         */
        void updateDate(List<CategoryBean> categoryBeans);

        void needUpdateDate();

        void updateOrder(OrderProductBean productBean);

        void updateOrder(List<OrderProductBean> productBean);

        void onError(String error);

        void updateTopMenu(List<TopMenuEntity> menuList);

        void onFailLoading(String errorMsg);
    }

    interface OnInputWeightListener {
        void inputWeight(BigDecimal weight, String unit);
    }

    /**
     * The presenter calls back into these steps during the add-to-cart flow when the product needs
     * a package choice, special requirements, a sku or a weight before it can be added.
     */
    interface OnAddProductToCartListener {

        void onChoosePackage(OrderProductBean product);

        void onChooseSpecialRequirement(OrderProductBean orderProduct, SkuEntity sku);

        void onChooseSku(OrderProductBean product, OnChooseSkuListener listener);

        /**
         * The entered weight and its unit come back through OnInputWeightListener.inputWeight.
         */
        void onInputWeight(WeightConfigureBean bean, OrderProductBean orderProduct, SkuEntity sku, OnInputWeightListener listener);

    }

    interface OnChooseSkuListener {
        void choosedSku(SkuEntity sku);
    }

    interface OnProductListener {
        void onProductsLoaded(List<CategoryBean> categoryBeans);
    }


}
