/*
 * Groups order-related message classes under one interface. Member classes of an interface are
 * implicitly public and static, so each can be created without an outer instance. Each class
 * carries its payload in public fields that its constructor fills. Some carry an OrderBean, one
 * carries nothing, and the food ones carry the chosen SKU, the product and a quantity.
 */
package com.evrivex.order.event;

import com.evrivex.clientlib.entity.AttrEntity;
import com.evrivex.clientlib.entity.SkuEntity;
import com.evrivex.order.bean.order.OrderBean;
import com.evrivex.order.bean.order.OrderListBean;
import com.evrivex.order.bean.order.ProductBean;

import java.util.List;

public interface OrderEvent {
    class OrderInfoUpdateEvent implements OrderEvent {
        public OrderBean orderBean;

        public OrderInfoUpdateEvent(OrderBean orderBean) {
            this.orderBean = orderBean;
        }
    }

    /**
     * Carries no fields; receiving an instance of this class is the whole message.
     */
    class OrderInfoNeedReloadProductEvent implements OrderEvent {

    }

    class OrderInfoUpdateNotSaveEvent implements OrderEvent {
        public OrderBean orderBean;

        public OrderInfoUpdateNotSaveEvent(OrderBean orderBean) {
            this.orderBean = orderBean;
        }
    }

    class SplitByFoodOrderUpdateEvent implements OrderEvent {
        public OrderBean orderBean;

        public SplitByFoodOrderUpdateEvent(OrderBean orderBean) {
            this.orderBean = orderBean;
        }
    }

    class FoodModifySpecialChangeEvent implements OrderEvent {

        /**
         * Leaves every field at its initial value, so type and isTogo stay 0, foodNumber stays 0
         * and all references stay null until assigned.
         */
        public FoodModifySpecialChangeEvent() {
        }

        /**
         * Sets five fields only; type and isTogo keep 0 and orderListBean stays null.
         */
        public FoodModifySpecialChangeEvent(SkuEntity skuEntity, ProductBean productBean, int foodNumber,
                                            String discount, List<AttrEntity> attrEntityList) {
            this.skuEntity = skuEntity;
            this.productBean = productBean;
            this.foodNumber = foodNumber;
            this.discount = discount;
            this.attrEntityList = attrEntityList;
        }

        public int type = 0; //1 点击收藏功能
        public SkuEntity skuEntity;
        public ProductBean productBean;
        public int isTogo = 0;
        public int foodNumber;
        public OrderListBean orderListBean;
        public String discount;
        public List<AttrEntity> attrEntityList;
    }


    class FoodSkuSelectedEvent implements OrderEvent {
        /**
         * Defaults the quantity to 1, while the three-argument form below takes it explicitly.
         */
        public FoodSkuSelectedEvent(SkuEntity skuEntity, ProductBean productBean ) {
            this.skuEntity = skuEntity;
            this.productBean = productBean;
            this.foodNumber = 1;
        }
        public FoodSkuSelectedEvent(SkuEntity skuEntity, ProductBean productBean, int foodNumber) {
            this.skuEntity = skuEntity;
            this.productBean = productBean;
            this.foodNumber = foodNumber;
        }

        public SkuEntity skuEntity;
        public ProductBean productBean;
        public int foodNumber;
    }

    class BusinessTypeChangeEvent implements OrderEvent {
        public BusinessTypeChangeEvent(int orderingSceneType) {
            this.orderingSceneType = orderingSceneType;
        }
        public int orderingSceneType; // 0聚合收银、1堂食场景、2外卖场景、3超市场景
    }
}
