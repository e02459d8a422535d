/*
 * Static helpers for order lines. copy duplicates an OrderBean through CodeUtils with the app's
 * shared Gson. mergeId builds the key under which two goods lines count as the same product, and
 * mergeProduct returns the list it receives. mergeId keys single goods by goods and SKU ids and
 * package goods by package, group and item ids, then appends attribute ids and counts.
 */
package com.evrivex.order.order;

import com.evrivex.clientlib.entity.AttrEntity;
import com.evrivex.clientlib.entity.OrderInfoBean;
import com.evrivex.order.app.AppManager;
import com.evrivex.order.bean.order.OrderBean;
import com.evrivex.order.utils.CodeUtils;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * <p>
 * 说明：订单合并
 */
public class OrderManager {

    public static OrderBean copy(OrderBean orderBean){
        return CodeUtils.beanToChildBean(AppManager.getGson(), orderBean, OrderBean.class);
    }

    //合并商品  普通商品和套餐商品产品标识不同
    public static String mergeId(OrderInfoBean.OrderGoodsBean orderGoodsBean) {
        StringBuilder sb=new StringBuilder();
        if (orderGoodsBean.type==1){
            sb.append(orderGoodsBean.goodsId);
            sb.append("_");
            sb.append(orderGoodsBean.skuId);
            Logger.d("mergeId:   "+orderGoodsBean.goodsId+"== "+orderGoodsBean.skuId+" "+orderGoodsBean.skuName);
        }else if(orderGoodsBean.type==2){
            sb.append(orderGoodsBean.packageId);
            if (orderGoodsBean.groupList==null||orderGoodsBean.groupList.isEmpty()){
                // Returns an empty key, with no attributes, when the package has no groups or any
                // group has no items, so all such lines share the key "".
                return "";
            }
            for (OrderInfoBean.OrderGroupInfoBean groupInfoBean:orderGoodsBean.groupList){
                if (groupInfoBean.itemList==null||groupInfoBean.itemList.isEmpty()){
                    return "";
                }
                sb.append(groupInfoBean.groupId);
                for (OrderInfoBean.OrderGroupItemBean itemBean:groupInfoBean.itemList){
                    sb.append(itemBean.goodsId);
                    sb.append("_");
                    sb.append(itemBean.skuId);
                }
            }
        }
        // Attributes are appended for every type, so a type other than 1 or 2 gets a key built
        // from attributes alone. Example: goodsId "12", skuId "5", attribute 7 with num 2 gives
        // "12_572".
        if (orderGoodsBean.attrEntityList!=null &&!orderGoodsBean.attrEntityList.isEmpty()){
            for (AttrEntity attrEntity:orderGoodsBean.attrEntityList){
                sb.append(attrEntity.attrId).append(attrEntity.num);
            }
        }

        return sb.toString();
    }

    public static List<OrderInfoBean.OrderGoodsBean>  mergeProduct(List<OrderInfoBean.OrderGoodsBean>  goodsList){
        // Hands back the same list instance unchanged.
        return goodsList;
    }
}
