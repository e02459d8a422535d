/*
 * Loads and caches the ordering menu's categories and products, turns raw goods entities into
 * order beans, and sends sell status and temporary stock changes to the content server. Category
 * loads go through loadProduct, which uses the global food manager's per-menu data when that menu
 * is already loaded and otherwise queries the server and stores the result there and in the
 * sale-time manager. initData then builds CategoryBean lists from the entities. A full load
 * rebuilds the shared category list, product list and temporary stock map, while a fetch-only load
 * returns a separate list and leaves them alone. Server push messages enter through
 * getMsgFromServer, which patches products in place and reports through the callback registered by
 * initLongConnection.
 */
package com.evrivex.order.product.mvp;

import android.text.TextUtils;

import com.evrivex.clientlib.NetCallback;
import com.evrivex.clientlib.ResponseProtocol;
import com.evrivex.clientlib.entity.AttrEntity;
import com.evrivex.clientlib.entity.CategoryEntity;
import com.evrivex.clientlib.entity.GoodsEntity;
import com.evrivex.clientlib.entity.SkuEntity;
import com.evrivex.clientlib.entity.TagEntity;
import com.evrivex.enginelib.business.bean.WeightConfigureBean;
import com.evrivex.enginelib.entity.TopMenuEntity;
import com.evrivex.enginelib.util.LogUtil;
import com.evrivex.order.app.AppManager;
import com.evrivex.order.base.BaseModel.Callback;
import com.evrivex.order.bean.order.CategoryBean;
import com.evrivex.order.bean.order.OrderProductBean;
import com.evrivex.order.bean.order.ProductBean;
import com.evrivex.order.bean.order.ProductSetBean;
import com.evrivex.order.golobal.GlobalDataManger;
import com.evrivex.order.http.SendToContentServer;
import com.evrivex.order.product.ProductContract.ProductModel;
import com.evrivex.order.product.ui.MenuSaleTimeManager;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProductModelImpl implements ProductModel {

    /**
     * Copy-on-write list whose reference never changes, so loops such as the one in
     * updateProductFormServer walk a snapshot while a reload clears and refills it, and lists
     * already handed out by getCategoryList see the refill.
     */
    private final List<CategoryBean> categoryBeans = new CopyOnWriteArrayList<>();//料理分类数据
    /**
     * Flat list of every product from the last full load; it holds the same objects as the
     * goodsList of each entry in categoryBeans.
     */
    private final List<OrderProductBean> list = new CopyOnWriteArrayList<>();//料理数据
    /**
     * Maps skuId to the stock number of each SKU whose status is 3; rebuilt on a full load and
     * updated per SKU by pushed product updates.
     */
    private final Map<String, BigDecimal> temporaryStockMap = new ConcurrentHashMap<>();//临时库存数据
    /**
     * Replaced as a whole by initTagList rather than edited, so getTagMap returns whichever map
     * was current at the time of the call.
     */
    private HashMap<String, TagEntity> tagMap = new HashMap<>();//标签数据
    private List<TagEntity> specialTypeList = new ArrayList<>();//特殊类型数据
    /**
     * Receives push results: onSuccess(null) where only a general notice is sent, onSuccess(bean)
     * for one patched product, and onComplete for code 1005; stays null until initLongConnection
     * is called, and every use checks for that.
     */
    private Callback<OrderProductBean> longConnectionCallBack;

    @Override
    public void initLongConnection(Callback<OrderProductBean> callback) {
        this.longConnectionCallBack = callback;
    }

    @Override
    public void initAllProductList(String menuId, Callback<List<CategoryBean>> callback) {
        // Tag lists are requested alongside the categories without a callback, so their results
        // land independently of when the category callback fires.
        loadProduct(menuId, false, callback);
        initTagList(null);
        initSpecialTagList(null);
    }

    @Override
    public void fetchAllProductList(String menuId, Callback<List<CategoryBean>> callback) {
        // Fetch-only: the callback gets a newly built list, and the shared lists and stock map are
        // not touched.
        loadProduct(menuId, true, callback);
    }

    /**
     * Does the same as initAllProductList but is not part of the ProductModel interface.
     */
    public void getAllProductList(String menuId, Callback<List<CategoryBean>> callback) {
        loadProduct(menuId, false, callback);
        initTagList(null);
        initSpecialTagList(null);
    }

    private void initTagList(Callback<List<OrderProductBean>> callback) {
        // Type 0 request; the result is indexed by tagId for lookups through getTagMap.
        SendToContentServer.getTagList(0, new NetCallback<ResponseProtocol<List<TagEntity>>>() {
            @Override
            public void onFail(Throwable e) {
                if (callback != null) {
                    callback.onError(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onResult(ResponseProtocol<List<TagEntity>> data) {
                List<TagEntity> tagEntityList = data.data;
                HashMap<String, TagEntity> temp = new HashMap<>();
                if (tagEntityList != null && !tagEntityList.isEmpty()) {
                    for (TagEntity tagEntity : tagEntityList) {
                        // Tags without an id are dropped; if two tags share an id, the later one
                        // in the list wins.
                        if (TextUtils.isEmpty(tagEntity.tagId)) {
                            continue;
                        }
                        temp.put(tagEntity.tagId, tagEntity);
                    }
                }

                // The new map is swapped in only after it is fully built, so readers never see a
                // half-filled map; on a failed request the previous map stays.
                tagMap = temp;
            }
        });
    }

    private void initSpecialTagList(Callback<List<OrderProductBean>> callback) {
        // Type 1 request; the list is stored as received, even when it is null, and
        // getSpecialTypeList turns null into an empty list.
        SendToContentServer.getTagList(1, new NetCallback<ResponseProtocol<List<TagEntity>>>() {
            @Override
            public void onFail(Throwable e) {
                if (callback != null) {
                    callback.onError(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onResult(ResponseProtocol<List<TagEntity>> data) {
                List<TagEntity> tagEntityList = data.data;
                specialTypeList = tagEntityList;
            }
        });
    }

    @Override
    public void queryProduct(String[] ids, Callback<List<OrderProductBean>> callback) {
        Map<String, String> map = new HashMap<>();
        // A null array sends an empty id_list; {"a","b"} sends "a,b".
        map.put("id_list", ids == null ? "" : String.join(",",ids));
        SendToContentServer.sendData("goods/query/list", map, new NetCallback<ResponseProtocol<List<GoodsEntity>>>() {

            @Override
            public void onFail(Throwable e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onResult(ResponseProtocol<List<GoodsEntity>> data) {
                if (data.code == 1) {
                    List<OrderProductBean> list = new ArrayList<>();
                    List<GoodsEntity> orderProducts = data.data;
                    // Goods that initProduct rejects are left out, so the result can be shorter
                    // than the requested ids; onComplete is not forwarded on this request.
                    for (GoodsEntity goodsEntity : orderProducts) {
                        OrderProductBean orderProductBean = initProduct(goodsEntity);
                        if (orderProductBean != null) {
                            list.add(orderProductBean);
                        }
                    }
                    callback.onSuccess(list);
                } else {
                    callback.onFailure(data.code, data.msg);
                }
            }
        });
    }

    @Override
    public void queryAttr(String[] ids, Callback<List<AttrEntity>> callback) {
        Map<String, String> map = new HashMap<>();
        // Ids are joined the same way as in queryProduct.
        map.put("id_list", ids == null ? "" : String.join(",",ids));

        SendToContentServer.sendData("goods/query/attr/list", map, new NetCallback<ResponseProtocol<List<AttrEntity>>>() {
            @Override
            public void onFail(Throwable e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onResult(ResponseProtocol<List<AttrEntity>> data) {
                if (data.code == 1) {
                    callback.onSuccess(data.data);

                } else {
                    callback.onFailure(data.code, data.msg);
                }

            }
        });

    }


    //菜单加载料理
    private void loadProduct(String menuId, boolean isFetchOnly, final Callback<List<CategoryBean>> callback) {
        // Cached path: rebuilds from the food manager's stored entities without a request, and the
        // callback gets onSuccess but no onComplete.
        if (GlobalDataManger.INSTANCE.getFoodManger().hasLoadOfMenu(menuId)) {
            List<CategoryBean> localData = initData(menuId, GlobalDataManger.INSTANCE.getFoodManger().getFoodCategoryDataSourceOfMenu(menuId), isFetchOnly);
            // For a full load this is the shared categoryBeans list that initData just refilled,
            // not the local list.
            callback.onSuccess(isFetchOnly ? localData : categoryBeans);
        } else {
            final Map<String, String> map = new HashMap<>();
            map.put("top_menu_id", menuId);
            map.put("type", "0");

            SendToContentServer.sendData("category/query/all", map, new NetCallback<ResponseProtocol<List<CategoryEntity>>>() {
                @Override
                public void onFail(Throwable e) {
                    callback.onError(e.getMessage());
                }

                @Override
                public void onComplete() {
                    callback.onComplete();
                }

                @Override
                public void onResult(ResponseProtocol<List<CategoryEntity>> data) {
                    if (data.code == 1) {
                        // Beans are built before saving so the sale-time manager gets CategoryBean
                        // objects, while the food manager gets the raw entities that the cached
                        // branch above reads.
                        List<CategoryBean> list = initData(menuId, data.data, isFetchOnly);

                        //保存销售时间段数据
                        MenuSaleTimeManager.INSTANCE.saveCategorySaleTimeData(menuId, list);

                        //保存离线售卖数据
                        GlobalDataManger.INSTANCE.getFoodManger().loadFoodCategoryDataSourceOfMenu(menuId, data.data);

                        // Success is reported only after both stores are written, so a listener
                        // reloading at this point can use them.
                        callback.onSuccess(isFetchOnly ? list : categoryBeans);
                    } else {
                        callback.onFailure(data.code, data.msg);
                    }

                }
            });
        }

    }

    @Override
    public void getTopMenuList(Callback<List<TopMenuEntity>> callback) {
        // Once menus are loaded, the stored list is returned with no request and no onComplete
        // call.
        if (GlobalDataManger.INSTANCE.getFoodManger().getHasLoad()) {
            callback.onSuccess(GlobalDataManger.INSTANCE.getFoodManger().getFoodMenuDataSource());
            return;
        }

        final Map<String, String> map = new HashMap<>();
        map.put("type", "0");

        SendToContentServer.sendData("category/query/topMenu", map, new NetCallback<ResponseProtocol<List<TopMenuEntity>>>() {
            @Override
            public void onFail(Throwable e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onResult(ResponseProtocol<List<TopMenuEntity>> data) {
                // The menus are stored before onSuccess so listeners already find them in the food
                // manager.
                if (data.code == 1) {
                    //保存离线售卖数据
                    GlobalDataManger.INSTANCE.getFoodManger().loadFoodMenuDataSource(data.data);
                    //保存销售时间段数据
                    MenuSaleTimeManager.INSTANCE.saveMenuSaleTimeData(data.data);
                    callback.onSuccess(data.data);
                } else {
                    callback.onFailure(data.code, data.msg);
                }
            }
        });
    }

    @Override
    public void getWeightConfigureList(Callback<List<WeightConfigureBean>> callback) {
        SendToContentServer.getWeightConfigureList(new NetCallback<ResponseProtocol<List<WeightConfigureBean>>>() {
            @Override
            public void onFail(Throwable e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onResult(ResponseProtocol<List<WeightConfigureBean>> data) {
                if (data.code == 1) {
                    callback.onSuccess(data.data);
                } else {
                    callback.onFailure(data.code, data.msg);
                }
            }
        });
    }

    @Override
    public List<OrderProductBean> getProductList() {
        // Returns the live list, not a copy, so a later full load changes what holders of this
        // reference see.
        return list;
    }

    @Override
    public List<CategoryBean> getCategoryList() {
        return categoryBeans;
    }

    @Override
    public HashMap<String, TagEntity> getTagMap() {
        return tagMap;
    }

    @Override
    public List<TagEntity> getSpecialTypeList() {
        if (specialTypeList == null) {
            return new ArrayList<>();
        }
        return specialTypeList;
    }

    @Override
    public Map<String, BigDecimal> getTemporaryStockMap() {
        return temporaryStockMap;
    }

    @Override
    public void setSell(OrderProductBean productBean, Callback callback) {

        // The status sent is read from the bean, so it must already hold the value to send to the
        // server.
        Logger.d("setSell: " + productBean.getStatus() + " " + productBean.getId());
        Map<String, String> map = new HashMap<>();
        map.put("id", productBean.getId() + "");
        map.put("status", productBean.getStatus() + "");

        SendToContentServer.sendData("goods/modify/status", map, new NetCallback<ResponseProtocol>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onFail(Throwable e) {
                if (callback != null) {
                    callback.onError(e.getMessage());
                }
            }

            @Override
            public void onResult(ResponseProtocol data) {
                // The callback, if any, gets onSuccess for code 1 and onFailure otherwise.
                if (data.code == 1) {
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(data.code, data.msg);
                    }
                }
            }
        });
    }

    @Override
    public void setTemporaryStock(String stockNum, String status, String id, String goodsId, String skuId, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("num", stockNum);
        map.put("status", status);
        map.put("id", id);
        map.put("goods_id", goodsId);
        // The SKU id is sent only when non-empty, which lets the same call target a whole product
        // or one SKU.
        if (!TextUtils.isEmpty(skuId)) {
            map.put("goods_sku_id", skuId);
        }
        // Same endpoint as setSell, with stock number and goods id added to the fields.
        SendToContentServer.sendData("goods/modify/status", map, new NetCallback<ResponseProtocol>() {
            @Override
            public void onFail(Throwable e) {
                if (callback != null) {
                    callback.onError(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onResult(ResponseProtocol data) {
                if (data.code == 1) {
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                } else {
                    if (callback != null) {
                        // The server's code is not passed on; every rejection is reported as -1
                        // with the server message.
                        callback.onFailure(-1, data.msg);
                    }
                }
            }
        });

    }

    @Override
    public void setGoodsAttrTemporarySock(String stockNum, String status, String goods_attr_id, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("num", stockNum);
        map.put("status", status);
        map.put("goods_attr_id", goods_attr_id);
        // SKU-level counterpart works on one goods attribute; like setTemporaryStock, rejections
        // come back as -1.
        SendToContentServer.sendData("goods/attr/modify/status", map, new NetCallback<ResponseProtocol>() {
            @Override
            public void onFail(Throwable e) {
                if (callback != null) {
                    callback.onError(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onResult(ResponseProtocol data) {
                if (data.code == 1) {
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(-1, data.msg);
                    }
                }
            }
        });
    }

    @Override
    public void getMsgFromServer(ResponseProtocol protocol) {
        LogUtil.d("menuSale:", "receive menu update:" + protocol.code);
        // Codes other than 1001 to 1005 are ignored after logging.
        switch (protocol.code) {
            case 1001: {
                if (longConnectionCallBack != null) {
                    longConnectionCallBack.onSuccess(null);
                }
                break;
            }
            case 1002: {
                //单个商品信息更新
                if (null != protocol.data) {
                    // The untyped payload is turned back into JSON and parsed as a GoodsEntity;
                    // its goodsTaxs are copied into the change-tax list before patching.
                    GoodsEntity tempGoods = AppManager.getGson().fromJson(AppManager.getGson().toJson(protocol.data), GoodsEntity.class);
                    tempGoods.setChangeTaxVOS(tempGoods.goodsTaxs);
                    updateProductFormServer(tempGoods);
                }
                break;
            }
            case 1003: {
                //批量商品信息更新
                if (null != protocol.data) {
                    // The TypeToken keeps the element type so each item parses as a GoodsEntity
                    // and not a generic map.
                    List<GoodsEntity> tempGoods = AppManager.getGson().fromJson(AppManager.getGson().toJson(protocol.data), new TypeToken<List<GoodsEntity>>() {
                    }.getType());
                    for (GoodsEntity goodsItem : tempGoods) {
                        goodsItem.setChangeTaxVOS(goodsItem.goodsTaxs);
                        updateProductFormServer(goodsItem);
                    }
                }
                break;
            }
            case 1004: {
                //标签信息更新
                initTagList(null);
                break;

            }
            case 1005: {
                if (longConnectionCallBack != null) {
                    longConnectionCallBack.onComplete();
                }
                break;
            }
        }
    }

    /**
     * Synchronized so pushed updates patch the shared lists and stock map one at a time; a product
     * is matched first by category id, then by product id.
     */
    public synchronized void updateProductFormServer(GoodsEntity goodsEntity) {
        Logger.d("updateProductFormServer: " + AppManager.getGson().toJson(goodsEntity));
        if (null == goodsEntity) {
            return;
        }
        // Goods with status 2 are not patched; the listener gets a null notice.
        if (goodsEntity.status == 2) {
            if (longConnectionCallBack != null) {
                longConnectionCallBack.onSuccess(null);
            }
            return;
        }
        // No callback fires when no loaded product matches; the break below leaves only the inner
        // loop, so later categories are still searched.
        for (CategoryBean categoryBean : categoryBeans) {
            if (categoryBean.categoryEntity.categoryId.equals(goodsEntity.categoryId)) {
                for (OrderProductBean orderProductBean : categoryBean.goodsList) {
                    if (orderProductBean.getId().equals(goodsEntity.id)) {
                        // A product that is not on sale is not patched; the listener gets a null
                        // notice.
                        if (!orderProductBean.isSell()) {
                            if (longConnectionCallBack != null) {
                                longConnectionCallBack.onSuccess(null);

                            }
                            return;
                        }
                        int index = categoryBean.goodsList.indexOf(orderProductBean);
                        Logger.d("updateProductFormServer: " + index);
                        // The existing bean is updated in place, so every list holding it,
                        // including the flat product list, sees the new data.
                        orderProductBean.setProductBean(goodsEntity);

                        // The global food manager's copy is updated too, so the cached path of
                        // loadProduct rebuilds with this data.
                        GlobalDataManger.INSTANCE.getFoodManger().updateGoodsEntity(goodsEntity);

                        categoryBean.goodsList.set(index, orderProductBean);
                        if (orderProductBean.Sku() != null && orderProductBean.Sku().size() > 0) {
                            //控制商品规格的临时库存
                            for (SkuEntity skuEntity : (List<SkuEntity>) orderProductBean.Sku()) {
                                if (skuEntity.status == 3) {
                                    //临时售罄
                                    temporaryStockMap.put(skuEntity.skuId, skuEntity.fetchStockNum());
                                } else {
                                    temporaryStockMap.remove(skuEntity.skuId);
                                }
                            }
                        }
                        if (longConnectionCallBack != null) {
                            longConnectionCallBack.onSuccess(orderProductBean);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * @param menuId         用以保存销售时间段的菜单id
     * @param categoryEntity 料理分类列表
     */
    private List<CategoryBean> initData(String menuId, List<CategoryEntity> categoryEntity, boolean isFetchOnly) {

        // Returned to the caller in both modes; on a full load it is also copied into
        // categoryBeans at the end.
        List<CategoryBean> list = new ArrayList<>();
        // Shared state is cleared before building, so readers see empty lists until the final
        // addAll.
        if (!isFetchOnly) {
            categoryBeans.clear();
            this.list.clear();
            temporaryStockMap.clear();
        }

        CategoryBean categoryBean;

        List<OrderProductBean> unSaleList = new ArrayList<>();
        for (CategoryEntity entity : categoryEntity) {
            // Categories with no goods are skipped, but a category whose goods all fail
            // initProduct is still kept with an empty goods list.
            if (entity.goodsList == null || entity.goodsList.isEmpty()) {
                continue;
            }
            categoryBean = new CategoryBean();
            categoryBean.categoryEntity = entity;
            categoryBean.goodsList = new ArrayList<>();
            list.add(categoryBean);

            for (GoodsEntity goodsEntity : entity.goodsList) {
                OrderProductBean productEntry = initProduct(goodsEntity);
                if (productEntry != null) {
                    // Each product records its menu and category so later lookups can trace it
                    // back without the category object.
                    productEntry.setMenuId(menuId);
                    productEntry.parentName = entity.name;
                    productEntry.parentId = categoryBean.categoryEntity.categoryId;
                    if (!isFetchOnly) {
                        this.list.add(productEntry);
                    }
                    categoryBean.goodsList.add(productEntry);
                    if (!productEntry.isSell()) {
                        unSaleList.add(productEntry);
                    }

                    // Fetch-only loads stop here, so temporary stock is tracked only for the
                    // shared data.
                    if (isFetchOnly) {
                        continue;
                    }
                    if (productEntry.Sku() != null && productEntry.Sku().size() > 0) {
                        //控制商品规格的临时库存
                        for (SkuEntity skuEntity : (List<SkuEntity>) productEntry.Sku()) {
                            if (skuEntity.status == 3) {
                                //临时售罄
                                temporaryStockMap.put(skuEntity.skuId, skuEntity.fetchStockNum());
                            } else {
                                temporaryStockMap.remove(skuEntity.skuId);
                            }
                        }
                    }
                }
            }
        }
        // The built categories go in through one addAll, a single copy-on-write replacement of the
        // backing array.
        if (!isFetchOnly) {
            categoryBeans.addAll(list);
        }
        return list;
    }

    //生成料理数据
    private OrderProductBean initProduct(GoodsEntity p) {
        // Type 1 needs a non-empty SKU list whose first SKU has a price, and becomes a
        // ProductBean; for example, a first SKU with price "" gives null and the item is dropped.
        if (p.type == 1) {
            if (p.skuList == null || p.skuList.isEmpty()) {
                return null;
            }
            if (TextUtils.isEmpty(p.skuList.get(0).price)) {
                return null;
            }

            return new ProductBean(p);

        } else if (p.type == 2) {
            if (p.groupList == null || p.groupList.isEmpty()) {
                return null;
            }
            if (TextUtils.isEmpty(p.price)) {
                return null;
            }

            return new ProductSetBean(p);
        }

        // Any other type yields null, which callers treat as skip.
        return null;
    }

    /**
     * The holder class is initialized by the JVM once, on the first call here, so every caller
     * shares one instance created lazily.
     */
    public static ProductModelImpl getInstance() {
        return ProductModelImpl.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final ProductModelImpl INSTANCE = new ProductModelImpl();
    }

}
