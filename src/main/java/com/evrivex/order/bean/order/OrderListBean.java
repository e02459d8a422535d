/*
 * Wraps one order line, an OrderInfoBean.OrderGoodsBean, for a multi-type list and computes its
 * prices. The flow is: attach the menu product with setOrderProductBean, fill the line with setSku
 * (single goods) or formatSetProduct (combo groups), then let calSumPrice derive originalSumPrice,
 * sumPrice, plusPrice and the food discount amount. Almost every method reads or writes the shared
 * orderGoodsBean, including its extInfo JSON string, which is parsed, changed and written back
 * each time. Swapping the bean, the product or the SKU hands this object to
 * OrderListBeanExt.Modifier, which keeps the modifier tags and models in step.
 */
package com.evrivex.order.bean.order;

import android.text.TextUtils;
import android.util.Pair;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evrivex.clientlib.GsonUtil;
import com.evrivex.clientlib.entity.AttrEntity;
import com.evrivex.clientlib.entity.FractionEntity;
import com.evrivex.clientlib.entity.GoodsEntity;
import com.evrivex.clientlib.entity.GoodsGroupEntity;
import com.evrivex.clientlib.entity.GoodsGroupItemEntity;
import com.evrivex.clientlib.entity.OrderGoodsTaxEntity;
import com.evrivex.clientlib.entity.OrderInfoBean;
import com.evrivex.clientlib.entity.SkuEntity;
import com.evrivex.clientlib.entity.TagEntity;
import com.evrivex.common.utils.MathUtils;
import com.evrivex.enginelib.business.bean.WeightConfigureBean;
import com.evrivex.enginelib.entity.OrderItemEntity;
import com.evrivex.enginelib.util.CommonUtil;
import com.evrivex.enginelib.util.DeepCloneUtils;
import com.evrivex.order.R;
import com.evrivex.order.app.AppManager;
import com.evrivex.order.bean.AccountInfo;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.order.viewmodel.ProductAttrCategoryModel;
import com.evrivex.order.order.viewmodel.ProductAttrModel;
import com.evrivex.order.product.mvp.ProductPresenterImpl;
import com.evrivex.order.product.ui.MenuSaleTimeManager;
import com.evrivex.order.utils.CodeUtils;
import com.evrivex.common.utils.PriceStringFormat;
import com.evrivex.order.utils.ResourcesUtils;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * getItemType returns orderGoodsBean.type, so the list adapter chooses its layout from the line's
 * product type.
 */
public class OrderListBean implements MultiItemEntity {
    /**
     * 订单信息，包括商品信息、套餐信息和称重商品信息
     */
    OrderInfoBean.OrderGoodsBean orderGoodsBean = new OrderInfoBean.OrderGoodsBean();

    /**
     * Transient, like most fields below, so Gson and Java serialization skip it; orderGoodsBean
     * and the two non-transient booleans are the state that travels with a serialized bean. setSku
     * and formatSetProduct do nothing while this is null.
     */
    private transient OrderProductBean orderProductBean;

    private transient SkuEntity skuEntity;

    public transient boolean showFoodOrderDate = false;

    public boolean shouldForceShowModifier = false;
    public transient boolean hasShownModifierForThisLine = false;
    public boolean enableAutoSwitchModifierCat = false;

    public transient TagEntity flagUnmatchTag = null;

    public transient long flagModShown = 0;

    public transient OrderListBean modifyOriginBean = null;

    public transient Integer modifyInputGoodsOffset = null;

    public transient AttrEntity modifyShouldSelectAttr = null;

    public transient AttrEntity modifyShouldSelectSubAttr = null;

    /**
     * Tracks stock changes made while editing an ordered line; updateGoodsWeight adds weight
     * deltas to it. The constructor and clearTempModifiedStock both set repertoryType to 2 on the
     * fresh instance.
     */
    private transient SkuEntity tempModifiedStock = new SkuEntity();

    /**
     * Loaded lazily by hasModifier and refreshed by setSkuEntity through
     * OrderListBeanExt.Modifier.updateTags.
     */
    private transient List<TagEntity> modTags = new ArrayList<>();

    private transient ArrayList<ProductAttrCategoryModel> modCategoryModels = new ArrayList<>();

    private transient HashMap<String, ArrayList<ProductAttrModel>> modAttrModels = new HashMap<>();

    public OrderListBean() {
        // Same starting value that clearTempModifiedStock restores, so a new bean and a cleared
        // one start alike.
        this.tempModifiedStock.repertoryType = 2;
    }

    public boolean isLock() {
        // A line is locked exactly when isOrdered holds.
        return isOrdered();
    }

    /**
     * 是否已下单
     */
    public boolean isOrdered() {
        if (orderGoodsBean == null) {
            return false;
        }

        // Needs both saveStatus 0 and a server-side oPId; a line that has only a localOPid never
        // counts as ordered.
        if (orderGoodsBean.saveStatus == 0 && !TextUtils.isEmpty(orderGoodsBean.oPId)) {
            return true;
        }

        return false;
    }

    /**
     * 是否是延时暂存订单或者已下单
     */
    public boolean isDelaySavedOrOrdered() {
        if (orderGoodsBean == null) {
            return false;
        }

        // Broader than isOrdered: a line with delaySendTime above zero also passes, whatever its
        // saveStatus, as long as it has an oPId.
        if ((orderGoodsBean.saveStatus == 0 || orderGoodsBean.delaySendTime > 0) && !TextUtils.isEmpty(orderGoodsBean.oPId)) {
            return true;
        }

        return false;
    }

    public boolean isSaveDelay() {
        if (orderGoodsBean == null) {
            return false;
        }

        // Needs saveStatus 1, an oPId and a delaySendTime above zero; isCanSaveDelay is the same
        // test without the delaySendTime condition.
        if (orderGoodsBean.saveStatus == 1 && !TextUtils.isEmpty(orderGoodsBean.oPId) && orderGoodsBean.delaySendTime > 0) {
            return true;
        }

        return false;
    }

    /**
     * 是否能够延时暂存
     */
    public boolean isCanSaveDelay() {
        if (orderGoodsBean == null) {
            return false;
        }

        if (orderGoodsBean.saveStatus == 1 && !TextUtils.isEmpty(orderGoodsBean.oPId)) {
            return true;
        }

        return false;
    }

    public boolean isPointsRedeem() {
        // getExtInfoJson never returns null, so this parses extInfo on each call without a null
        // check on ext.
        OrderItemEntity.ItemExtInfo ext = getExtInfoJson();
        return ext.pointsMealId != null && ext.pointsMealId > 0;
    }

    public OrderInfoBean.OrderGoodsBean getOrderGoodsBean() {
        return orderGoodsBean;
    }

    public void setOrderGoodsBean(OrderInfoBean.OrderGoodsBean bean) {
        // The identity check means a bean changed in place and passed again does not reach
        // updateWithProductChanged.
        if (orderGoodsBean == bean) return;

        orderGoodsBean = bean;
        OrderListBeanExt.Modifier.updateWithProductChanged(this);
    }

    public SkuEntity getTempModifiedStock() {
        if (this.orderGoodsBean != null) {
            // repertoryNumType is copied from weightEnable on every read, so the stock type
            // follows the line even if weightEnable changed after the stock was created.
            tempModifiedStock.repertoryNumType = orderGoodsBean.weightEnable;
        }
        return tempModifiedStock;
    }

    public void clearTempModifiedStock() {
        this.tempModifiedStock = new SkuEntity();
        this.tempModifiedStock.repertoryType = 2;
    }

    public void setOrderProductBean(OrderProductBean bean) {
        if (orderProductBean == bean) return;

        orderProductBean = bean;
        OrderListBeanExt.Modifier.updateWithProductChanged(this);
    }

    public SkuEntity getSkuEntity() {
        return skuEntity;
    }

    public void setSkuEntity(SkuEntity skuEntity) {
        // Setting the same SKU instance again skips the tag refresh.
        if (this.skuEntity == skuEntity) return;

        this.skuEntity = skuEntity;
        OrderListBeanExt.Modifier.updateTags(this);
    }

    public List<TagEntity> getModTags() {
        return modTags;
    }

    public void setModTags(List<TagEntity> modTags) {
        this.modTags = modTags;
    }

    public boolean hasModifier() {
        // Rebuilds the tags only while the list is empty, so a product with no modifiers runs
        // updateTags again on each call.
        if (modTags.isEmpty()) OrderListBeanExt.Modifier.updateTags(this);
        return !(modTags.isEmpty());
    }

    public ArrayList<ProductAttrCategoryModel> getModCategoryModels() {
        return modCategoryModels;
    }

    public void setModCategoryModels(ArrayList<ProductAttrCategoryModel> modCategoryModels) {
        this.modCategoryModels = modCategoryModels;
    }

    public HashMap<String, ArrayList<ProductAttrModel>> getModAttrModels() {
        return modAttrModels;
    }

    public void setModAttrModels(HashMap<String, ArrayList<ProductAttrModel>> modAttrModels) {
        this.modAttrModels = modAttrModels;
    }

    public void setSku(SkuEntity skuEntity, int qty) {
        this.setSku(skuEntity, qty, null);
    }

    /**
     * Copies price, names, menu and SKU data from the product and SKU into the line, then
     * recomputes prices. The product bean's getProductBean() must be a GoodsEntity because of the
     * cast below.
     */
    public void setSku(SkuEntity skuEntity, int qty, String goodsWeight) {
        if (orderProductBean == null) return;
        // Serializing the tax list here and parsing it back below gives the order line its own
        // list objects instead of the product's.
        String changeTaxVOS = GsonUtil.jsonToString(((GoodsEntity) orderProductBean.getProductBean()).changeTaxVOS);
        orderProductBean.setTagList(skuEntity.tagEntityList);

        // When the field is non-null the local is the same object, so every write below changes
        // the line in place, and setOrderGoodsBean at the end returns early without notifying
        // Modifier.
        OrderInfoBean.OrderGoodsBean orderGoodsBean = this.orderGoodsBean;
        if (orderGoodsBean == null) {
            orderGoodsBean = new OrderInfoBean.OrderGoodsBean();
        }

        // A server oPId wins as the local id; otherwise a generated id is created once and kept on
        // later calls.
        if (TextUtils.isEmpty(orderGoodsBean.oPId)) {
            if (TextUtils.isEmpty(orderGoodsBean.localOPid)) {
                orderGoodsBean.localOPid = CommonUtil.createId();
            }
        } else {
            orderGoodsBean.localOPid = orderGoodsBean.oPId;
        }
        OrderItemEntity.ItemExtInfo extInfo = OrderGoodsBeanExt.ext(orderGoodsBean);
        if (extInfo == null) {
            extInfo = new OrderItemEntity.ItemExtInfo();
        }

        orderGoodsBean.discountPrice = "0";
        orderGoodsBean.plusPrice = "0";
        orderGoodsBean.price = skuEntity.price;
        orderGoodsBean.originalSumPrice = skuEntity.price;
        orderGoodsBean.kitchenName = orderProductBean.getKitchenName();
        orderGoodsBean.enName = orderProductBean.getEnName();
        orderGoodsBean.kitchenEnName = orderProductBean.getKitchenEnName();

        // topMenuId falls back first to the product's menu id and then to the presenter's current
        // top menu; an id already on the line is never replaced.
        if (TextUtils.isEmpty(orderGoodsBean.topMenuId)) {
            orderGoodsBean.topMenuId = orderProductBean.getMenuId();
        }
        if (TextUtils.isEmpty(orderGoodsBean.topMenuId)) {
            orderGoodsBean.topMenuId = ProductPresenterImpl.getInstance().topMenuId;
        }

        orderGoodsBean.quantity = qty;
        // A fractional quantity is reset to qty/1 only when the line already carries one, e.g. qty
        // 3 becomes 3/1.
        if (orderGoodsBean.getFractionNum() != null) {
            orderGoodsBean.fractionNum = new FractionEntity(qty, 1);
        }

        orderGoodsBean.type = orderProductBean.getProductType();
        orderGoodsBean.name = orderProductBean.getName();
        orderGoodsBean.changeTaxVOS = GsonUtil.fromJson(changeTaxVOS, new TypeToken<List<OrderGoodsTaxEntity>>() {
        }.getType());
        orderGoodsBean.weightEnable = orderProductBean.weightEnable();
        // A null goodsWeight argument (the two-argument setSku) takes the product's stored weight.
        orderGoodsBean.goodsWeight = goodsWeight == null ? orderProductBean.getGoodsWeight() : goodsWeight;
        // Every SKU change resets isTogo to 0 in the ext info.
        extInfo.isTogo = 0; //默认
        String weightNo = orderProductBean.getGoodsWeightNo();
        if (!TextUtils.isEmpty(weightNo)) {
            extInfo.weightNo = weightNo;
        }
        // Only type 1 lines take SKU ids, recipe codes and weight unit; other types keep what they
        // had.
        if (orderProductBean.getProductType() == 1) {
            orderGoodsBean.skuId = skuEntity.skuId;
            orderGoodsBean.goodsId = skuEntity.goodsId;
            orderGoodsBean.skuName = skuEntity.name;
            orderGoodsBean.skuCnName = skuEntity.cnName;
            orderGoodsBean.drinkRecipeNumber = skuEntity.drinkRecipeNumber;
            orderGoodsBean.bubbleTeaRecipeCode = skuEntity.bubbleTeaRecipeCode;
            orderGoodsBean.bubbleTeaCupTypeCode = skuEntity.bubbleTeaCupTypeCode;
            orderGoodsBean.weightUnitId = skuEntity.weightUnitId;

            WeightConfigureBean selectedUnit = ProductPresenterImpl.getInstance().weightMap.get(orderGoodsBean.weightUnitId);
            // Unit names are filled in only for weighed lines whose weightUnitId is found in the
            // presenter's weightMap; otherwise the previous unit strings stay.
            if (orderGoodsBean.isWeight() && selectedUnit != null) {
                orderGoodsBean.weightUnit = selectedUnit.getUnit();
                orderGoodsBean.weightCnName = selectedUnit.getCnName();
            }
        }

        // Must be written before setMealSendOperator, which re-reads extInfo from the bean and
        // would otherwise drop the isTogo and weightNo set above.
        orderGoodsBean.extInfo = com.evrivex.clientlib.util.GsonUtil.jsonToString(extInfo);

        setMealSendOperator();
        // Runs after originalSumPrice was set to the SKU price, so a nonzero SKU price leaves
        // calSumPrice's initial branch and goes through calPriceCauseByModifyPrice.
        calSumPrice();
        setOrderGoodsBean(orderGoodsBean);
        setSkuEntity(skuEntity);
    }

    /**
     * Builds the combo's group list from the chosen groups and items. Only a product type 2 gets
     * groups, pricing and the final setOrderGoodsBean; for other types only the base fields below
     * are written.
     */
    public void formatSetProduct(List<GoodsGroupEntity> listData, int qty) {
        if (orderProductBean == null) return;

        OrderInfoBean.OrderGoodsBean orderGoodsBean = this.orderGoodsBean;
        if (orderGoodsBean == null) {
            orderGoodsBean = new OrderInfoBean.OrderGoodsBean();
        }

        orderGoodsBean.discountPrice = "0";
        orderGoodsBean.price = orderProductBean.getDefaultPrice();
        orderGoodsBean.type = orderProductBean.getProductType();
        orderGoodsBean.name = orderProductBean.getName();
        orderGoodsBean.quantity = qty;

        if (orderProductBean.getProductType() == 2) {
            orderGoodsBean.packageId = orderProductBean.getProductId();
            orderGoodsBean.plusPrice = "0";

            List<OrderInfoBean.OrderGroupInfoBean> groupList = new ArrayList<>();
            // Groups without items are still added, with a null itemList, so group count and order
            // match listData.
            for (GoodsGroupEntity entity : listData) {
                OrderInfoBean.OrderGroupInfoBean group = new OrderInfoBean.OrderGroupInfoBean();
                group.groupId = entity.groupId;
                group.groupName = entity.name;
                group.model = entity.groupLimit;

                if (entity.itemList == null || entity.itemList.isEmpty()) {
                    groupList.add(group);
                    continue;
                }

                List<OrderInfoBean.OrderGroupItemBean> itemList = new ArrayList<>();
                for (GoodsGroupItemEntity it : entity.itemList) {
                    OrderInfoBean.OrderGroupItemBean item = new OrderInfoBean.OrderGroupItemBean();
                    item.goodsId = it.goodsId;
                    item.skuId = it.skuId;
                    item.goodsName = it.goodsName;
                    item.skuName = it.skuName;
                    item.price = it.price;
                    item.discountPrice = "0";
                    // When the group limit maps to ComboSelection.ALL each item counts once;
                    // otherwise the chosen nums are used.
                    if (ComboSelection.getComboSelection(entity.groupLimit) == ComboSelection.ALL) {
                        item.quantity = 1;
                    } else {
                        item.quantity = it.nums;
                    }
                    try {
                        if (!TextUtils.isEmpty(it.plusPrice)) {
                            if (!TextUtils.isEmpty(it.price)) {
                                // Item total is base price plus surcharge times quantity, in
                                // float: price "5", plusPrice "1.5", quantity 2 gives 5 + 3 =
                                // "8.0". The base price is not multiplied.
                                item.sumPrice = String.valueOf(Float.parseFloat(it.price)
                                        + (Float.parseFloat(it.plusPrice) * item.quantity));
                            } else {
                                item.sumPrice = String.valueOf((Float.parseFloat(it.plusPrice) * item.quantity));
                            }
                        } else {
                            item.sumPrice = String.valueOf(it.price);
                        }
                    } catch (Exception ex) {
                        // On a parse failure the error is only logged; the item is still added
                        // with sumPrice left unset.
                        Logger.d("formatSetProduct: 套餐内商品价格出错");
                    }
                    item.plusPrice = it.plusPrice;
                    itemList.add(item);
                }
                group.itemList = itemList;
                groupList.add(group);
            }
            orderGoodsBean.groupList = groupList;
            setMealSendOperator();
            // This needs the new groupList, whose item surcharges are part of the product price.
            calSumPrice();
            setOrderGoodsBean(orderGoodsBean);
        }
    }

    public void setMealSendOperator() {
        AccountInfo accountInfo = CacheModel.getAccountInfo();
        // Read-modify-write of the ext JSON: other ext fields are kept and only the send operator
        // name changes. CacheModel.getAccountInfo supplies the current user.
        OrderItemEntity.ItemExtInfo extInfo = TextUtils.isEmpty(orderGoodsBean.extInfo) ? new OrderItemEntity.ItemExtInfo() :
                GsonUtil.fromJson(orderGoodsBean.extInfo, OrderItemEntity.ItemExtInfo.class);
        extInfo.mealSendOperatorName = accountInfo.username;

        orderGoodsBean.extInfo = GsonUtil.jsonToString(extInfo);
    }

    public void setMealVoidOperator() {
        AccountInfo accountInfo = CacheModel.getAccountInfo();
        OrderItemEntity.ItemExtInfo extInfo = TextUtils.isEmpty(orderGoodsBean.extInfo) ? new OrderItemEntity.ItemExtInfo() :
                GsonUtil.fromJson(orderGoodsBean.extInfo, OrderItemEntity.ItemExtInfo.class);

        // Records the line's server oPId, the current user and a created time as the void data,
        // keeping the other ext fields.
        extInfo.mealVoidOpId = orderGoodsBean.oPId;
        extInfo.mealVoidOperatorName = accountInfo.username;
        extInfo.mealVoidOperatorTime = CommonUtil.createTime();

        orderGoodsBean.extInfo = GsonUtil.jsonToString(extInfo);
    }

    private String toDisplayString(FractionEntity fractionNum) {
        // An integral fraction shows as its int value; otherwise as up/down, e.g. 3/2 shows "3/2".
        return fractionNum.isInteger() ? String.valueOf(fractionNum.getIntValue())
                : fractionNum.up + "/" + fractionNum.down;
    }

    public String getDishName() {
        return orderGoodsBean.name;
    }

    public int getNum() {
        return orderGoodsBean.getRealNumInt();
    }

    public BigDecimal getOrderNum() {
        return orderGoodsBean.getOrderNum();
    }

    public void setNum(int num) {
        // Lines with a customerId keep their count in fractionNum, so quantity is left untouched
        // there.
        if (!TextUtils.isEmpty(orderGoodsBean.customerId)) {
            orderGoodsBean.fractionNum = new FractionEntity(num, 1);
        } else {
            orderGoodsBean.quantity = num;
        }
    }

    public List<AttrEntity> getTypeList() {
        if (orderGoodsBean.attrEntityList != null) {
            return orderGoodsBean.attrEntityList;
        }

        // Creates and stores the list on first call, so callers can add attributes to the returned
        // list and see them on the line.
        orderGoodsBean.attrEntityList = new ArrayList<>();
        return orderGoodsBean.attrEntityList;
    }

    public AttrEntity selectedAttrEntity() {
        // Returns the first selected attribute; later selected ones are ignored.
        for (AttrEntity attrEntity : getTypeList()) {
            if (attrEntity.selected) {
                return attrEntity;
            }
        }

        return null;
    }

    public AttrEntity selectedSubAttrEntity() {
        return selectedSubAttrEntity(selectedAttrEntity());
    }

    /**
     * Returns null when no parent is selected, the parent has no sub-list, or nothing in it is
     * selected.
     */
    public AttrEntity selectedSubAttrEntity(AttrEntity parent) {
        if (parent != null && parent.attrEntityList != null) {
            for (AttrEntity subAttr : parent.attrEntityList) {
                if (subAttr.selected) {
                    return subAttr;
                }
            }
        }

        return null;
    }

    public List<AttrEntity> getSpecialTypeList() {
        // A new filtered list on each call; changing it does not change the line.
        List<AttrEntity> specialAttrEntityList = new ArrayList<>();
        if (orderGoodsBean.attrEntityList != null) {
            for (AttrEntity attrEntity : orderGoodsBean.attrEntityList) {
                if (attrEntity.isSpecialRequirement()) {
                    specialAttrEntityList.add(attrEntity);
                }
            }
        }

        return specialAttrEntityList;
    }

    public void setTypeList(List<AttrEntity> typeList) {
        this.orderGoodsBean.attrEntityList = typeList;
    }

    public String getUnit() {
        // Type 2 shows the combo unit string; type 1 and any other type show the part unit.
        if (orderGoodsBean.type == 1) {
            return ResourcesUtils.getString(R.string.part);
        } else if (orderGoodsBean.type == 2) {
            return ResourcesUtils.getString(R.string.combo);
        }

        return ResourcesUtils.getString(R.string.part);
    }

    public String getName() {
        return orderGoodsBean.name;
    }

    public String getName2() {
        return orderGoodsBean.enName;
    }

    public BigDecimal getPrice() {
        // Per-unit price before discounts: product price plus all attribute surcharges, without
        // quantity or weight.
        return getProductPrice().add(getTagPrice());
    }

    public BigDecimal getRealPrice() {
        try {
            // A null or non-numeric originalSumPrice or singleItemDiscountPrice throws here and
            // falls back to getPrice(). The one-off discount is capped so the result is never
            // below zero.
            BigDecimal originalSumPrice = new BigDecimal(orderGoodsBean.originalSumPrice);
            BigDecimal singleItemDiscountPrice = new BigDecimal(orderGoodsBean.singleItemDiscountPrice);

            if (singleItemDiscountPrice.compareTo(originalSumPrice) > 0) {
                return BigDecimal.ZERO;
            } else {
                return originalSumPrice.subtract(singleItemDiscountPrice);
            }
        } catch (Exception e) {
            return getPrice();
        }
    }

    public String getSumPrice() {
        return orderGoodsBean.sumPrice;
    }

    public String getOriginalSumPrice() {
        return orderGoodsBean.originalSumPrice;
    }

    public String getDiscountPrice() {
        return orderGoodsBean.singleItemDiscountPrice;
    }

    public String getFoodDiscountPercent() {
        return orderGoodsBean.foodDiscountPercent;
    }

    public String getFoodDiscountPrice() {
        return orderGoodsBean.foodDiscountPrice;
    }

    public String getFoodDiscountReason() {
        return orderGoodsBean.foodDiscountReason;
    }

    public String getFoodDiscountPrintReason() {
        return orderGoodsBean.foodDiscountPrintReason;
    }

    public int getState() {
        return orderGoodsBean.dishType;
    }

    public void setRefund() {
        orderGoodsBean.dishType = 1;
    }

    public boolean isRefund() {
        return orderGoodsBean.dishType == 1;
    }

    public String getOnlyProductPrice() {
        // Starts from getProductPrice() rather than originalSumPrice, so tags are excluded.
        // Weighed lines multiply by weight and round to 2 places; other lines multiply by getNum()
        // without rounding.
        BigDecimal originalSumPrice = new BigDecimal(String.valueOf(getProductPrice()));
        BigDecimal singleItemDiscountPrice = new BigDecimal(orderGoodsBean.singleItemDiscountPrice != null ?
                orderGoodsBean.singleItemDiscountPrice : "0");
        BigDecimal price;
        if (singleItemDiscountPrice.compareTo(originalSumPrice) > 0) {
            price = BigDecimal.ZERO;
        } else {
            price = originalSumPrice.subtract(singleItemDiscountPrice);
        }

        if (orderGoodsBean.isWeight()) {
            BigDecimal goodsWeight = new BigDecimal(CommonUtil.checkNull(orderGoodsBean.goodsWeight, "0"));
            price = price.multiply(goodsWeight);
            return price.setScale(2, RoundingMode.HALF_UP).toString();
        }
        price = price.multiply(new BigDecimal(getNum()));
        return price.toString();
    }

    public String getGoodsUnitPrice() {
        // Both fields must parse as numbers or BigDecimal throws; a discount larger than the
        // original price gives "0".
        BigDecimal realPrice = new BigDecimal(orderGoodsBean.singleItemDiscountPrice);
        BigDecimal originalPrice = new BigDecimal(orderGoodsBean.originalSumPrice);

        if (realPrice.compareTo(originalPrice) > 0) {
            return "0";
        } else {
            return originalPrice.subtract(realPrice).toString();
        }
    }

    /**
     * Fallback order: a nonzero originalSumPrice on the line, then the product SKU whose skuId
     * matches, then the first line with that skuId in mainOrderInfo, else zero.
     */
    public BigDecimal getGoodsOriginalSumPrice(OrderInfoBean mainOrderInfo) {
        //有点菜价格 用点菜价格计算
        if (!TextUtils.isEmpty(orderGoodsBean.originalSumPrice) &&
                BigDecimal.ZERO.compareTo(new BigDecimal(orderGoodsBean.originalSumPrice)) != 0) {
            return new BigDecimal(orderGoodsBean.originalSumPrice);
        }

        //找不到价格   原价为0    菜品原有价格  原价
        if (orderProductBean != null) {
            List<SkuEntity> skuEntityList = orderProductBean.Sku();
            if (skuEntityList != null && !skuEntityList.isEmpty()) {
                for (SkuEntity skuEntity : skuEntityList) {
                    if (skuEntity.skuId.equals(orderGoodsBean.skuId)) {
                        return new BigDecimal(skuEntity.price);
                    }
                }
            }
        }
        if (mainOrderInfo.list == null || mainOrderInfo.list.isEmpty()) {
            return BigDecimal.ZERO;
        }
        for (OrderInfoBean.OrderGoodsBean goodsBean : mainOrderInfo.list) {
            if (goodsBean.skuId.equals(orderGoodsBean.skuId)) {
                return new BigDecimal(goodsBean.originalSumPrice);
            }
        }
        return BigDecimal.ZERO;
    }

    public BigDecimal getProductPrice() {
        BigDecimal productPrice = BigDecimal.ZERO;
        // Type 1 uses price alone; type 2 adds each group item's plusPrice times its quantity,
        // e.g. price 20 with one item at plusPrice 1.5 and quantity 2 gives 23. Any other type is
        // zero.
        if (orderGoodsBean.type == 1) {
            productPrice = new BigDecimal(CommonUtil.checkNull(orderGoodsBean.price, "0"));
        } else if (orderGoodsBean.type == 2) {
            productPrice = new BigDecimal(CommonUtil.checkNull(orderGoodsBean.price, "0"));
            if (orderGoodsBean.groupList != null) {
                for (OrderInfoBean.OrderGroupInfoBean groupInfoBean : orderGoodsBean.groupList) {
                    List<OrderInfoBean.OrderGroupItemBean> groupItemBeans = groupInfoBean.itemList;
                    if (groupItemBeans != null && groupItemBeans.size() > 0) {
                        for (OrderInfoBean.OrderGroupItemBean groupItemBean : groupItemBeans) {
                            if (!TextUtils.isEmpty(groupItemBean.plusPrice)) {
                                productPrice = productPrice.add(new BigDecimal(CommonUtil.checkNull(groupItemBean.plusPrice, "0")).multiply(new BigDecimal(groupItemBean.quantity)));
                            }
                        }
                    }
                }
            }
        }

        return productPrice;
    }

    public BigDecimal getTagPrice() {
        // Sums attribute price times num, plus the sum of each attribute's sub-attribute price
        // times num, multiplied by the parent num. E.g. an attribute at 2 with num 2 and one
        // sub-attribute at 1 with num 3 gives 2·2 + (1·3)·2 = 10.
        BigDecimal tagPrice = BigDecimal.ZERO;
        if (orderGoodsBean.attrEntityList == null) {
            return tagPrice;
        }
        for (AttrEntity attrEntity : orderGoodsBean.attrEntityList) {
            if (!TextUtils.isEmpty(attrEntity.price)) {
                tagPrice = tagPrice.add(new BigDecimal(CommonUtil.checkNull(attrEntity.price, "0"))
                        .multiply(new BigDecimal(attrEntity.num)));
            }
            BigDecimal itemPrice = BigDecimal.ZERO;
            if (attrEntity.attrEntityList != null && !attrEntity.attrEntityList.isEmpty()) {
                for (AttrEntity subAttrEntity : attrEntity.attrEntityList) {
                    if (!TextUtils.isEmpty(subAttrEntity.price)) {
                        itemPrice = itemPrice.
                                add(new BigDecimal(CommonUtil.checkNull(subAttrEntity.price, "0"))
                                        .multiply(new BigDecimal(subAttrEntity.num)));
                    }
                }
            }
            tagPrice = tagPrice.
                    add(itemPrice.multiply(new BigDecimal(attrEntity.num)));
        }
        return tagPrice;
    }

    public boolean isProductExist() {
        return orderProductBean != null;
    }

    /**
     * 只用来计算称重 单价 或者  数量商品  原价格
     */
    public void calSumPrice() {
        // Captured before originalSumPrice is overwritten: product plus tag price per unit, used
        // for the non-weighed total and for plusPrice below. The old originalSumPrice must parse
        // as a number.
        BigDecimal oldPrice = getPrice();
        BigDecimal originalSumPrice1 = new BigDecimal(orderGoodsBean.originalSumPrice);
        orderGoodsBean.originalSumPrice = PriceStringFormat.formatWithScale2(String.valueOf(getProductPrice()));
        //进行初始化
        if (originalSumPrice1.compareTo(BigDecimal.ZERO) == 0) {
            BigDecimal newPrice;
            if (orderGoodsBean.isWeight()) {
                BigDecimal originPrice = new BigDecimal(orderGoodsBean.originalSumPrice);
                BigDecimal goodsWeight = new BigDecimal(CommonUtil.checkNull(orderGoodsBean.goodsWeight, "0"));

                newPrice = originPrice.multiply(goodsWeight).add(new BigDecimal(String.valueOf(getTagPrice())))
                        .setScale(2, RoundingMode.HALF_UP);
            } else {
                newPrice = oldPrice.multiply(new BigDecimal(String.valueOf(OrderGoodsBeanExt.qualityAfterModify(orderGoodsBean))))
                        .setScale(2, RoundingMode.HALF_UP);
            }
            orderGoodsBean.sumPrice = newPrice.toString();
        } else {//已经有改价
            // Any earlier nonzero value routes through the path that applies the one-off discount
            // and the stored food discount amount.
            calPriceCauseByModifyPrice();
        }

        // plusPrice is everything above the base price per unit, i.e. tag and combo surcharges:
        // oldPrice 12 with price 10 gives "2.00".
        BigDecimal plusPrice = oldPrice.subtract(new BigDecimal(CommonUtil.checkNull(orderGoodsBean.price, "0")));
        orderGoodsBean.plusPrice = PriceStringFormat.formatWithScale2(plusPrice.toString());
        // Recomputes foodDiscountPrice from the new unit price; the sumPrice computed above used
        // the amount stored before this refresh.
        resetFoodDiscountPercent();
    }

    public OrderProductBean getOrderProductBean() {
        return orderProductBean;
    }

    public OrderProductBean getOrderProductByOrderListBean() {
        // Builds a new product holding only the goods id (type 1) or package id (any other type);
        // no price or SKU data is copied.
        OrderProductBean bean;
        GoodsEntity entity = new GoodsEntity();
        if (orderGoodsBean.type == 1) {
            entity.goodsId = orderGoodsBean.goodsId;
            bean = new ProductBean(entity);
        } else {
            entity.packageId = orderGoodsBean.packageId;
            bean = new ProductSetBean(entity);
        }
        return bean;
    }

    public void copy(OrderListBean source) {
        if (source.orderGoodsBean != null) {
            // The order goods bean is converted with the app's Gson through CodeUtils, while the
            // product bean is shared by reference. tempModifiedStock is deep-cloned; modTags and
            // the mod models are not copied and come from the Modifier hooks that the setters
            // trigger.
            setOrderGoodsBean(CodeUtils.beanToChildBean(AppManager.getGson(), source.orderGoodsBean, OrderInfoBean.OrderGoodsBean.class));
        }
        if (source.orderProductBean != null) {
            setOrderProductBean(source.orderProductBean);
        }
        this.tempModifiedStock = DeepCloneUtils.deepClone(source.tempModifiedStock);
        this.shouldForceShowModifier = source.shouldForceShowModifier;
        this.enableAutoSwitchModifierCat = source.enableAutoSwitchModifierCat;
        this.flagModShown = source.flagModShown;
    }

    @Override
    public int getItemType() {
        return orderGoodsBean.type;
    }

    public void setModifyPrice(String price) {
        // Stores the difference as the one-off discount: original 12 set to 9 gives
        // singleItemDiscountPrice 3. getModifyPrice reverses this and returns 9.
        BigDecimal bigSumPrice = new BigDecimal(orderGoodsBean.originalSumPrice);
        BigDecimal bigPrice = new BigDecimal(price);
        BigDecimal newPrice = bigSumPrice.subtract(bigPrice);
        orderGoodsBean.singleItemDiscountPrice = newPrice.toString();
    }

    public BigDecimal getModifyPrice() {
        // Null fields count as zero here, unlike setModifyPrice, which needs a parseable
        // originalSumPrice.
        BigDecimal originalPrice = new BigDecimal(CommonUtil.checkNull(orderGoodsBean.originalSumPrice, "0"));
        BigDecimal modifyPrice = new BigDecimal(CommonUtil.checkNull(orderGoodsBean.singleItemDiscountPrice, "0"));

        return originalPrice.subtract(modifyPrice);
    }

    public void resetFoodDiscountPercent() {
        // Re-applies the stored percent and reasons so foodDiscountPrice follows the latest unit
        // price.
        setFoodDiscountPercent(orderGoodsBean.foodDiscountPercent, orderGoodsBean.foodDiscountReason, orderGoodsBean.foodDiscountPrintReason);
    }

    public void setDiscountPrice(String price) {
        orderGoodsBean.singleItemDiscountPrice = price;
    }

    public void setFoodDiscountPercent(String foodDiscountPercent, String foodDiscountReason, String printFlag) {
        OrderGoodsBeanExt.setFoodDiscountPercent(orderGoodsBean, foodDiscountPercent, foodDiscountReason, printFlag);

        // Amount = one-unit price × percent ÷ 100 through MathUtils, e.g. 9.00 × 10 ÷ 100 = 0.9. A
        // null percent gives zero.
        BigDecimal discountPercentDecimal = new BigDecimal(CommonUtil.checkNull(foodDiscountPercent, "0"));
        String oneOrderListBeanPrice = getOneOrderListBeanPrice();
        BigDecimal priceDecimal = new BigDecimal(CommonUtil.checkNull(oneOrderListBeanPrice, "0"));
        BigDecimal tempDecimal = MathUtils.INSTANCE.mul(priceDecimal, discountPercentDecimal);
        BigDecimal foodDiscountPriceDecimal = MathUtils.INSTANCE.div(tempDecimal, new BigDecimal("100"));
        orderGoodsBean.foodDiscountPrice = foodDiscountPriceDecimal.toString();
    }

    /**
     * 价格改变计算总价
     */
    private void calPriceCauseByModifyPrice() {
        BigDecimal modifyPrice = new BigDecimal(orderGoodsBean.singleItemDiscountPrice);
        BigDecimal orginalPrice = new BigDecimal(orderGoodsBean.originalSumPrice);
        BigDecimal foodDiscountDecimal = new BigDecimal(CommonUtil.checkNull(orderGoodsBean.foodDiscountPrice, "0"));
        // A one-off discount above the original price sets the whole total to "0", ignoring tags
        // and quantity.
        if (modifyPrice.compareTo(orginalPrice) > 0) {//一次性减免大于原始价格
            orderGoodsBean.sumPrice = "0";
        } else {
            if (orderGoodsBean.isWeight()) {//称重
                BigDecimal goodsWeight = new BigDecimal(CommonUtil.checkNull(orderGoodsBean.goodsWeight, "0"));
                BigDecimal tempPrice;
                tempPrice = orginalPrice.subtract(modifyPrice);
                // Weighed: (original − discount) × weight + tags − food discount, rounded to 2
                // places, e.g. (12 − 2) × 0.5 + 1 − 0.6 = 5.40.
                tempPrice = tempPrice.multiply(goodsWeight)
                        .add(new BigDecimal(String.valueOf(getTagPrice()))).subtract(foodDiscountDecimal).setScale(2, RoundingMode.HALF_UP);
                orderGoodsBean.sumPrice = tempPrice.toString();
            } else {//非称重
                // Non-weighed: (original − discount + tags − food discount) × modified quantity
                // without rounding, e.g. (10 − 2 + 1 − 0.9) × 2 = 16.2.
                BigDecimal tempPrice = orginalPrice
                        .subtract(modifyPrice)
                        .add(new BigDecimal(String.valueOf(getTagPrice())))
                        .subtract(foodDiscountDecimal);
                tempPrice = tempPrice.multiply(new
                        BigDecimal(OrderGoodsBeanExt.qualityAfterModify(orderGoodsBean)));
                orderGoodsBean.sumPrice = tempPrice.toString();
            }
        }
    }


    public String getOneOrderListBeanPrice() {
        String realPrice;
        // Both fields must parse as numbers; a null singleItemDiscountPrice throws here. The
        // result is the price of one line before the food discount, which setFoodDiscountPercent
        // bases its amount on.
        BigDecimal modifyPrice = new BigDecimal(orderGoodsBean.singleItemDiscountPrice);//单次减免
        BigDecimal orginalPrice = new BigDecimal(orderGoodsBean.originalSumPrice);//不带数量的单价
        if (orderGoodsBean.isWeight()) {//称重
            if (modifyPrice.compareTo(orginalPrice) > 0) {
                // When the discount exceeds the original price, the weighed branch keeps only the
                // tag price, e.g. tags 1 gives "1.00".
                BigDecimal thisWeightPrice = BigDecimal.ZERO.multiply(new BigDecimal(CommonUtil.checkNull(orderGoodsBean.goodsWeight, "0")));
                thisWeightPrice = thisWeightPrice.add(new BigDecimal(String.valueOf(getTagPrice()))).setScale(2, RoundingMode.HALF_UP);
                realPrice = thisWeightPrice.toString();
            } else {
                BigDecimal goodsWeight = new BigDecimal(CommonUtil.checkNull(orderGoodsBean.goodsWeight, "0"));
                BigDecimal tempPrice;
                tempPrice = orginalPrice.subtract(modifyPrice);
                tempPrice = tempPrice.multiply(goodsWeight)
                        .add(new BigDecimal(String.valueOf(getTagPrice())))
                        .setScale(2, RoundingMode.HALF_UP);
                realPrice = tempPrice.toString();
            }

        } else {//非称重
            // The non-weighed branch is the unit price minus discount plus tags, with no weight or
            // quantity, e.g. 10 − 2 + 1 = 9.00.
            BigDecimal tempPrice = orginalPrice
                    .subtract(modifyPrice)
                    .add(new BigDecimal(String.valueOf(getTagPrice())))
                    .setScale(2, RoundingMode.HALF_UP);
            realPrice = tempPrice.toString();
        }

        return realPrice;
    }

    public boolean hasFoodDiscount() {
        // Only a percent above zero counts; null, empty-to-zero and negative percents do not.
        BigDecimal discountPercentDecimal = new BigDecimal(CommonUtil.checkNull(orderGoodsBean.foodDiscountPercent, "0"));
        return discountPercentDecimal.compareTo(BigDecimal.ZERO) > 0;
    }

    public String getGoodsDefaultName() {
        return orderGoodsBean.name;
    }

    public String getGoodsCnName(boolean allLanguageSwitch) {
        // Returns enName first, then name only when allLanguageSwitch is set, else an empty
        // string.
        if (!TextUtils.isEmpty(orderGoodsBean.enName)) {
            return orderGoodsBean.enName;
        } else if (allLanguageSwitch) {
            return orderGoodsBean.name;
        }

        return "";
    }

    public String getSkuDefaultName() {
        return orderGoodsBean.skuName;
    }

    public String getSkuCnName(boolean allLanguageSwitch) {
        // Same fallback as getGoodsCnName, using the SKU name fields.
        if (!TextUtils.isEmpty(orderGoodsBean.skuCnName)) {
            return orderGoodsBean.skuCnName;
        } else if (allLanguageSwitch) {
            return orderGoodsBean.skuName;
        }

        return "";
    }

    public String getServerUsername() {
        return orderGoodsBean.serverUserName;
    }

    /**
     * 数量或者称重 显示规则
     *
     * @param displayFractionNum 分式是否显示？
     */
    public Pair<String, Boolean> getQuantityOrFraction(boolean displayFractionNum) {
        // With fractions off or no fraction set, returns the modified quantity with true;
        // otherwise the fraction text and whether it is integral.
        FractionEntity izQuantity = OrderGoodsBeanExt.fractionAfterModified(orderGoodsBean);
        if (!displayFractionNum || izQuantity == null) {
            return new Pair<>(String.valueOf(OrderGoodsBeanExt.qualityAfterModify(orderGoodsBean)), true);
        }
        return new Pair<>(izQuantity.toString(), izQuantity.isInteger());
    }

    public OrderItemEntity.ItemExtInfo getExtInfoJson() {
        final String extStr = orderGoodsBean.extInfo;
        try {
            // Uses a different GsonUtil from the rest of the class; null or unparseable ext JSON
            // both give an empty ItemExtInfo, so callers never get null.
            OrderItemEntity.ItemExtInfo json = com.evrivex.enginelib.kernel.util.GsonUtil.fromJson(extStr, OrderItemEntity.ItemExtInfo.class);
            return json == null ? new OrderItemEntity.ItemExtInfo() : json;
        } catch (Exception e) {
            return new OrderItemEntity.ItemExtInfo();
        }
    }

    public int isTogo() {
        // Empty ext JSON, or JSON that parses to null, counts as 0.
        if (TextUtils.isEmpty(orderGoodsBean.extInfo)) {
            return 0;
        }
        OrderItemEntity.ItemExtInfo extInfo = GsonUtil.fromJson(orderGoodsBean.extInfo, OrderItemEntity.ItemExtInfo.class);
        if (extInfo == null) {
            return 0;
        }
        return extInfo.isTogo;
    }

    public void setTogo(int isTogo) {
        OrderItemEntity.ItemExtInfo extInfo;
        if (orderGoodsBean.extInfo == null || orderGoodsBean.extInfo.isEmpty()) {
            extInfo = new OrderItemEntity.ItemExtInfo();
        } else {
            extInfo = GsonUtil.fromJson(orderGoodsBean.extInfo, OrderItemEntity.ItemExtInfo.class);
        }
        // Only isTogo changes; the other ext fields round-trip through JSON.
        extInfo.isTogo = isTogo;
        orderGoodsBean.extInfo = GsonUtil.jsonToString(extInfo);
    }

    public boolean isNotSaleTime() {
        // Only lines that are not ordered and have a topMenuId are checked against the menu's sale
        // time; all others count as on sale.
        return !isOrdered() && orderGoodsBean != null && !TextUtils.isEmpty(orderGoodsBean.topMenuId) && !MenuSaleTimeManager.getMenuSaleStatus(orderGoodsBean.topMenuId, "", orderGoodsBean.goodsId).isSale();
    }



    public void updateGoodsWeight(String weight, String changedAmount) {
        // Stock is adjusted only for ordered or delay-saved lines whose weight really changed;
        // other lines just take the new weight and amount.
        if ((isOrdered()||isDelaySavedOrOrdered())&& !Objects.equals(orderGoodsBean.goodsWeight, weight)) {
            BigDecimal oldWeight = BigDecimal.ZERO;
            try {
                oldWeight = new BigDecimal(orderGoodsBean.goodsWeight);
            } catch (Throwable ignored) {
            }
            BigDecimal newWeight = BigDecimal.ZERO;
            try {
                newWeight = new BigDecimal(weight);
            } catch (Throwable ignored) {
            }

            // A stock at or above Long.MAX_VALUE is reset to zero before the delta is added.
            BigDecimal stockNum = getTempModifiedStock().fetchStockNum();
            if (stockNum.compareTo(BigDecimal.valueOf(Long.MAX_VALUE)) >= 0) {
                stockNum = BigDecimal.ZERO;
            }

            // Adds newWeight − oldWeight, e.g. stock 10, old 1.5, new 2.0 gives 10.5. An
            // unparseable weight counts as zero.
            getTempModifiedStock().modifyStockNum(stockNum.add(newWeight.add(oldWeight.multiply(BigDecimal.valueOf(-1)))));
            getTempModifiedStock().repertoryType = 2;
        }

        orderGoodsBean.goodsWeight = weight;
        // The caller's amount is stored as sumPrice without recalculation.
        orderGoodsBean.sumPrice = changedAmount;
    }

    public void setOrderDishGrant(int grant) {
        // Read-modify-write on the ext JSON; getExtInfoJson gives an empty object when extInfo is
        // missing or unparseable.
        OrderItemEntity.ItemExtInfo ext = getExtInfoJson();
        ext.orderDishGrant = grant;
        orderGoodsBean.extInfo = GsonUtil.jsonToString(ext);
    }
}
