/*
 * Builds and edits a shop's menu catalogue in the local greenDAO store: categories, their goods,
 * SKUs, goods tags, package groups with their items, and top menus. Each public method reads or
 * writes through EngineHelper's DAO session and wraps the outcome in a ResponseProtocol, with code
 * 1 for success and code 0 plus a message for failure. Reads skip rows whose isDeleted is not 0.
 * Writes stamp isUpdated = 1 and terminalUpdatedAt, and a delete only flags rows and saves them
 * again. The tree queries fill in-memory fields such as goodsList, skuList, groupList, itemList
 * and tagEntityList on the entities they load, and createCategory and sortCategory end by
 * returning queryCategory's flat list.
 */
package com.evrivex.enginelib.business.model;

import android.text.TextUtils;

import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.entity.CategoryEntity;
import com.evrivex.enginelib.entity.GoodsEntity;
import com.evrivex.enginelib.entity.GoodsGroupEntity;
import com.evrivex.enginelib.entity.GoodsGroupItemEntity;
import com.evrivex.enginelib.entity.GoodsTagEntity;
import com.evrivex.enginelib.entity.MenuChannelBean;
import com.evrivex.enginelib.entity.SkuEntity;
import com.evrivex.enginelib.entity.TopMenuEntity;
import com.evrivex.enginelib.gen.CategoryEntityDao;
import com.evrivex.enginelib.gen.GoodsEntityDao;
import com.evrivex.enginelib.gen.GoodsGroupEntityDao;
import com.evrivex.enginelib.gen.GoodsGroupItemEntityDao;
import com.evrivex.enginelib.gen.GoodsTagEntityDao;
import com.evrivex.enginelib.gen.SkuEntityDao;
import com.evrivex.enginelib.gen.TopMenuEntityDao;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;
import com.evrivex.enginelib.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.greenrobot.greendao.query.CloseableListIterator;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * The class has no fields, so any instance behaves the same; each method asks EngineHelper for the
 * DAO session again on every access.
 */
public class CategoryModel {


    //添加类别
    public ResponseProtocol createCategory(String shopId, String token, String msn, String categoryName) {
        // A new category gets a fresh id from CommonUtil.createId, is live (isDeleted 0) and is
        // flagged as changed (isUpdated 1); its created and updated times come from separate
        // createTime calls.
        CategoryEntity category = new CategoryEntity();
        category.categoryId = CommonUtil.createId();
        category.name = categoryName;
        category.shopId = shopId;
        category.token = token;
        category.msn = msn;
        category.isDeleted = 0;
        category.terminalCreatedAt = CommonUtil.createTime();
        category.isUpdated = 1;
        category.terminalUpdatedAt = CommonUtil.createTime();
        category.sequence = CommonUtil.createSequence();

        // insertOrReplace returns the row id, so a positive value counts as success; the response
        // then carries the shop's whole category list, not just the new row.
        long result = EngineHelper.getInstance().getDaoSession().getCategoryEntityDao().insertOrReplace(category);
        if (result > 0) {
            return queryCategory(shopId);
        } else {
            ResponseProtocol responseProtocol = new ResponseProtocol();
            responseProtocol.code = 0;
            responseProtocol.msg = "添加失败";
            return responseProtocol;
        }
    }

    //获取全部类目
    public ResponseProtocol queryCategoryAll(String shopId) {
        long m = System.currentTimeMillis();
        // Categories are sorted by sequence, and categoryId breaks ties between equal sequences,
        // so the order is repeatable.
        List<CategoryEntity> categoryList = EngineHelper.getInstance().getDaoSession().getCategoryEntityDao().queryBuilder()
                .where(CategoryEntityDao.Properties.IsDeleted.eq(0), CategoryEntityDao.Properties.ShopId.eq(shopId))
                .orderAsc(CategoryEntityDao.Properties.Sequence, CategoryEntityDao.Properties.CategoryId)
                .list();
        if (categoryList != null && !categoryList.isEmpty()) {

            // The tree is loaded with one query per category, then more queries per goods, per
            // group and per item, so query count grows with catalogue size. Goods are matched by
            // categoryId and isDeleted only, not by shop.
            for (CategoryEntity category : categoryList) {
                // 类目下物品
                category.goodsList = EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().queryBuilder()
                        .where(GoodsEntityDao.Properties.IsDeleted.eq(0),
                                GoodsEntityDao.Properties.CategoryId.eq(category.categoryId))
                        .orderAsc(GoodsEntityDao.Properties.Sequence, GoodsEntityDao.Properties.GoodsId)
                        .list();
                if (category.goodsList != null && !category.goodsList.isEmpty()) {
                    for (GoodsEntity goods : category.goodsList) {
                        //商品标签列表
                        goods.tagEntityList = getGoodsTagList(shopId, goods.id);

                        // Only type 1 goods get SKUs and only type 2 goods get package groups;
                        // goods of any other type carry neither list.
                        if (goods.type == 1) {    //获取商品对应的规格列表
                            //规格
                            goods.skuList = EngineHelper.getInstance().getDaoSession().getSkuEntityDao().queryBuilder()
                                    .where(SkuEntityDao.Properties.IsDeleted.eq(0),
                                            SkuEntityDao.Properties.GoodsId.eq(goods.goodsId))
                                    .orderAsc(SkuEntityDao.Properties.Sequence, SkuEntityDao.Properties.SkuId)
                                    .list();
                        } else if (goods.type == 2) {
                            // 获取商品套餐组列表及套餐内商品数据
                            goods.groupList = EngineHelper.getInstance().getDaoSession().getGoodsGroupEntityDao().queryBuilder()
                                    .where(GoodsGroupEntityDao.Properties.IsDeleted.eq(0),
                                            GoodsGroupEntityDao.Properties.PackageId.eq(goods.packageId))
                                    .orderAsc(GoodsGroupEntityDao.Properties.Sequence)
                                    .list();
                            if (goods.groupList != null && !goods.groupList.isEmpty()) {
                                for (GoodsGroupEntity group : goods.groupList) {
                                    // Items are narrowed by package, group and shop together, and
                                    // ordered by their own sequence.
                                    group.itemList = EngineHelper.getInstance().getDaoSession().getGoodsGroupItemEntityDao().queryBuilder()
                                            .where(GoodsGroupItemEntityDao.Properties.IsDeleted.eq(0),
                                                    GoodsGroupItemEntityDao.Properties.PackageId.eq(goods.packageId),
                                                    GoodsGroupItemEntityDao.Properties.GroupId.eq(group.groupId),
                                                    GoodsGroupItemEntityDao.Properties.ShopId.eq(shopId))
                                            .orderAsc(GoodsGroupItemEntityDao.Properties.Sequence)
                                            .list();
                                    if (group.itemList != null && !group.itemList.isEmpty()) {
                                        for (GoodsGroupItemEntity item : group.itemList) {
                                            // An item with no goodsId is left as stored, keeping
                                            // whatever status and stockNum it was saved with.
                                            if (TextUtils.isEmpty(item.goodsId)) {
                                                continue;
                                            }

                                            // unique() gives null when no live goods matches;
                                            // greenDAO throws if more than one row matches.
                                            GoodsEntity goodsEntity = EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().queryBuilder()
                                                    .where(GoodsEntityDao.Properties.ShopId.eq(shopId),
                                                            GoodsEntityDao.Properties.GoodsId.eq(item.goodsId),
                                                            GoodsEntityDao.Properties.IsDeleted.eq(0))
                                                    .unique();
                                            if (goodsEntity == null) {
                                                continue;
                                            }
                                            // The item takes the live status and stock count of
                                            // the goods it points to, so a package shows its
                                            // components' current availability.
                                            item.status = goodsEntity.status;
                                            item.stockNum = goodsEntity.stockNum;
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }

        // Success is reported even when the shop has no categories; data is then the empty list
        // from the query.
        ResponseProtocol responseProtocol = new ResponseProtocol();
        responseProtocol.code = 1;
        responseProtocol.data = categoryList;
        return responseProtocol;
    }

    /**
     * Unlike queryCategoryAll, this loads each table for the shop once and joins the rows in
     * memory. menuType 0 or 1 applies no menu-type filter to goods; a larger value keeps only
     * goods of that menu type.
     */
    public ResponseProtocol queryCategoryAll2(String shopId, int menuType) {
        List<CategoryEntity> categoryList = EngineHelper.getInstance().getDaoSession().getCategoryEntityDao().queryBuilder()
                .where(CategoryEntityDao.Properties.IsDeleted.eq(0), CategoryEntityDao.Properties.ShopId.eq(shopId))
                .orderAsc(CategoryEntityDao.Properties.Sequence).orderAsc(CategoryEntityDao.Properties.CategoryId)
                .list();
        //物品
        QueryBuilder<GoodsEntity> builderGood = EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().queryBuilder()
                .where(GoodsEntityDao.Properties.ShopId.eq(shopId), GoodsEntityDao.Properties.IsDeleted.eq(0))
                .orderAsc(GoodsEntityDao.Properties.CategoryId).orderAsc(GoodsEntityDao.Properties.Sequence)
                .orderAsc(GoodsEntityDao.Properties.GoodsId).orderAsc(GoodsEntityDao.Properties.Type);
        // The extra where is ANDed onto the shop and isDeleted conditions already on the builder.
        if (menuType > 1)
            builderGood.where(GoodsEntityDao.Properties.MenuType.eq(menuType));

        List<GoodsEntity> goodsEntityList = builderGood
                .list();
        //标签
        List<GoodsTagEntity> goodsTagEntityList = EngineHelper.getInstance().getDaoSession().getGoodsTagEntityDao().queryBuilder()
                .where(GoodsTagEntityDao.Properties.ShopId.eq(shopId), GoodsTagEntityDao.Properties.IsDeleted.eq(0))
                .list();
        // 规格
        List<SkuEntity> allSkuList = EngineHelper.getInstance().getDaoSession().getSkuEntityDao().queryBuilder()
                .where(SkuEntityDao.Properties.IsDeleted.eq(0), SkuEntityDao.Properties.ShopId.eq(shopId))
                .orderAsc(SkuEntityDao.Properties.GoodsId).orderAsc(SkuEntityDao.Properties.Sequence).orderAsc(SkuEntityDao.Properties.SkuId)
                .list();

        //商品组
        List<GoodsGroupEntity> allGoodsGroupEntityList = EngineHelper.getInstance().getDaoSession().getGoodsGroupEntityDao().queryBuilder()
                .where(GoodsGroupEntityDao.Properties.IsDeleted.eq(0), GoodsGroupEntityDao.Properties.ShopId.eq(shopId))
                .orderAsc(GoodsGroupEntityDao.Properties.Sequence)
                .orderAsc(GoodsGroupEntityDao.Properties.TerminalCreatedAt).orderAsc(GoodsGroupEntityDao.Properties.PackageId)
                .list();


        List<GoodsGroupItemEntity> allItemList = EngineHelper.getInstance().getDaoSession().getGoodsGroupItemEntityDao().queryBuilder()
                .where(GoodsGroupItemEntityDao.Properties.IsDeleted.eq(0), GoodsGroupItemEntityDao.Properties.ShopId.eq(shopId))
                .orderAsc(GoodsGroupItemEntityDao.Properties.Sequence).orderAsc(GoodsGroupItemEntityDao.Properties.TerminalCreatedAt)
                .orderAsc(GoodsGroupItemEntityDao.Properties.GroupId)
                .list();
        // The tree is built only when categories exist; otherwise the categories go back without
        // goodsList being set here.
        if (categoryList != null && !categoryList.isEmpty() && goodsEntityList != null) {
            //转map方便数据赋值
            Map<String, GoodsEntity> goodsMap = new HashMap<>();
            // goodsMap lets group items find their goods by goodsId in one lookup. Goods without a
            // goodsId are left out, and for a repeated goodsId the later row in the sort order
            // wins.
            for (GoodsEntity goods : goodsEntityList) {
                if (TextUtils.isEmpty(goods.goodsId))
                    continue;
                // queryCategoryAll3 copies tax data the other way, from getChangeTaxVOS into
                // goodsTaxs.
                goods.setChangeTaxVOS(goods.getGoodsTaxs());
                goodsMap.put(goods.goodsId, goods);
            }

            // Every category scans the whole goods list, so goods whose categoryId matches no live
            // category end up in no category.
            for (CategoryEntity category : categoryList) {
                for (GoodsEntity element : goodsEntityList) {
                    if (TextUtils.equals(category.categoryId, element.categoryId)) {
                        if (category.goodsList == null)
                            category.goodsList = new ArrayList<>();
                        element.setChangeTaxVOS(element.getGoodsTaxs());
                        // Tags here are matched by goodsIncId against goodsId and appended in
                        // query order without removing repeats, and the list is empty rather than
                        // null when none match. getGoodsTagList behaves differently on all three
                        // points.
                        if (goodsTagEntityList != null) {
                            if (element.tagEntityList == null)
                                element.tagEntityList = new ArrayList<>();
                            for (GoodsTagEntity item : goodsTagEntityList) {
                                if (TextUtils.equals(element.goodsId, item.goodsIncId)) {
                                    element.tagEntityList.add(item.tagId);
                                }
                            }
                        }

                        //规格
                        if (element.type == 1 && allSkuList != null) {
                            if (element.skuList == null)
                                element.skuList = new ArrayList<>();
                            for (SkuEntity item : allSkuList) {
                                // originPrice is reset to price for every SKU in the shop each
                                // time this loop runs, not just for the SKUs that match.
                                item.originPrice = item.price;
                                if (TextUtils.equals(element.goodsId, item.goodsId)) {
                                    element.skuList.add(item);
                                }
                            }
                            if (!element.skuList.isEmpty())
                                category.goodsList.add(element);

                        } else if (element.type == 2 && allGoodsGroupEntityList != null) {
                            // A package is added before its groups are collected, so it appears
                            // even when no group matches its packageId.
                            category.goodsList.add(element);
                            if (element.groupList == null)
                                element.groupList = new ArrayList<>();
                            for (GoodsGroupEntity group : allGoodsGroupEntityList) {
                                // Groups are tied to a package by packageId; a group is added in
                                // the group query's order of sequence, then creation time.
                                if (TextUtils.equals(element.packageId, group.packageId)) {
                                    element.groupList.add(group);
                                    if (group.itemList == null)
                                        group.itemList = new ArrayList<>();
                                    // With no item list the group keeps an empty itemList and the
                                    // next group is examined.
                                    if (allItemList == null)
                                        continue;
                                    for (GoodsGroupItemEntity item : allItemList) {
                                        // Items are matched to a group by groupId alone.
                                        if (TextUtils.equals(item.groupId, group.groupId)) {
                                            // The item takes the goods' status and stockNum only
                                            // when that goods is in goodsMap. When menuType is
                                            // above 1, a component of another menu type is not in
                                            // the map, so its item keeps its stored values but is
                                            // still listed.
                                            if (goodsMap.containsKey(item.goodsId)) {
                                                GoodsEntity goods = goodsMap.get(item.goodsId);
                                                item.status = goods.status;
                                                item.stockNum = goods.stockNum;
                                            }
                                            group.itemList.add(item);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Success is reported in every case, and data is the category list, which may be empty.
        ResponseProtocol responseProtocol = new ResponseProtocol();
        responseProtocol.code = 1;
        responseProtocol.data = categoryList;
        return responseProtocol;
    }

    /**
     * 根据菜单ID，获取菜单下的类目数据
     * topMenuId为空时，返回所有类目数据
     *
     * @param shopId    商户id
     * @param topMenuId 菜单id
     * @param menuType  渠道 1=KIOSK，其他按POS处理
     * @param isKiosk   是否是KIOSK
     */
    public ResponseProtocol queryCategoryAll3(String shopId, String topMenuId, boolean isKiosk, int menuType) {
        // Unlike the other tree queries, every single goods here needs at least one live SKU.
        // Categories left with no goods are removed from the result. The channel pattern
        // is the kiosk one when menuType is 1 and the POS one for any other value.
        ResponseProtocol responseProtocol = new ResponseProtocol();
        // With a menu id, the method first checks that a live top menu row with that categoryId
        // exists for the shop. greenDAO's whereOr adds one bracketed OR, so a row counts if its
        // MenuChannel matches the channel pattern or is null, which admits every channel.
        if (!TextUtils.isEmpty(topMenuId)) {
            long count = EngineHelper.getInstance().getDaoSession().getTopMenuEntityDao().queryBuilder()
                    .where(TopMenuEntityDao.Properties.ShopId.eq(shopId))
                    .where(TopMenuEntityDao.Properties.CategoryId.eq(topMenuId))
                    .where(TopMenuEntityDao.Properties.IsDeleted.eq(0))
                    .whereOr(TopMenuEntityDao.Properties.MenuChannel.like(menuType == 1 ? MenuChannelBean.getLikeKioskSql() : MenuChannelBean.getLikePosSql()), TopMenuEntityDao.Properties.MenuChannel.isNull())
                    .count();

            // A missing or channel-excluded menu fails with code 0 and no data.
            if (count < 1) {
                responseProtocol.code = 0;
                responseProtocol.msg = "menu is not exist";
                return responseProtocol;
            }
        }

        //类目
        QueryBuilder<CategoryEntity> query = EngineHelper.getInstance().getDaoSession().getCategoryEntityDao()
                .queryBuilder()
                .where(CategoryEntityDao.Properties.IsDeleted.eq(0))
                .where(CategoryEntityDao.Properties.ShopId.eq(shopId));
        //指定菜单时只取该菜单下的类目
        if (!TextUtils.isEmpty(topMenuId)) {
            // Categories belong to a top menu through pid; with no menu id, every live category of
            // the shop is used.
            query.where(CategoryEntityDao.Properties.Pid.eq(topMenuId));
        }

        List<CategoryEntity> categoryList = query.orderAsc(CategoryEntityDao.Properties.Sequence)
                .orderAsc(CategoryEntityDao.Properties.CategoryId).list();

        // With no categories the call still succeeds, and data is the empty list.
        if (categoryList.isEmpty()) {
            responseProtocol.code = 1;
            responseProtocol.data = categoryList;
            return responseProtocol;
        }
        //类目下物品
        for (CategoryEntity categoryEntity : categoryList) {
            // Goods use the same channel rule on MealChannel: a matching pattern or a null value
            // keeps the goods.
            QueryBuilder<GoodsEntity> goodsQueryBuilder = EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().queryBuilder()
                    .where(GoodsEntityDao.Properties.IsDeleted.eq(0))
                    .where(GoodsEntityDao.Properties.ShopId.eq(shopId))
                    .where(GoodsEntityDao.Properties.CategoryId.eq(categoryEntity.categoryId))
                    .whereOr(GoodsEntityDao.Properties.MealChannel.like(menuType == 1 ? MenuChannelBean.getLikeKioskSql() : MenuChannelBean.getLikePosSql()), GoodsEntityDao.Properties.MealChannel.isNull());

            // On a kiosk, goods with a WeightEnable other than 0 and goods with status 2 are also
            // excluded.
            if (isKiosk) {
                goodsQueryBuilder.where(GoodsEntityDao.Properties.WeightEnable.eq(0));
                goodsQueryBuilder.where(GoodsEntityDao.Properties.Status.notEq(2));
            }

            List<GoodsEntity> goodsEntityList = goodsQueryBuilder.orderAsc(GoodsEntityDao.Properties.Sequence, GoodsEntityDao.Properties.GoodsId).list();
            if (goodsEntityList.isEmpty()) {

                // An empty list marks the category for removal in the final pass.
                categoryEntity.goodsList = new ArrayList<>();
                continue;
            }

            // An explicit iterator is used because goods are removed while walking the list;
            // removing inside a for-each loop would throw ConcurrentModificationException.
            for (Iterator<GoodsEntity> iterator = goodsEntityList.listIterator(); iterator.hasNext(); ) {
                GoodsEntity goodsEntity = iterator.next();
                // The tax copy runs before the package branch, so packages get it too.
                goodsEntity.setGoodsTaxs(goodsEntity.getChangeTaxVOS());
                // A package (type 2) has no SKU: it comes with its groups and their items instead.
                if (goodsEntity.type == 2) {
                    // Packages are filled by GoodsModel.queryGoodsEntity on the same entity and
                    // are always kept, whatever that call finds.
                    new GoodsModel().queryGoodsEntity(shopId, goodsEntity);
                    continue;
                }
                //SKU
                List<SkuEntity> skuList = EngineHelper.getInstance().getDaoSession().getSkuEntityDao().queryBuilder()
                        .where(SkuEntityDao.Properties.IsDeleted.eq(0))
                        .where(SkuEntityDao.Properties.ShopId.eq(shopId))
                        .where(SkuEntityDao.Properties.GoodsId.eq(goodsEntity.goodsId))
                        .orderAsc(SkuEntityDao.Properties.Sequence)
                        .orderAsc(SkuEntityDao.Properties.SkuId).list();
                // A non-package goods with no live SKU in this shop is dropped from the category.
                if (skuList.isEmpty()) {
                    iterator.remove();
                    continue;
                }
                goodsEntity.skuList = skuList;
                // sku 标签
                for (SkuEntity skuEntity : skuList) {
                    // Tags are loaded for each SKU by skuId, ordered by sequence and then
                    // goodsTagId; the goods' own tagEntityList is not filled here.
                    skuEntity.originPrice = skuEntity.price;
                    List<GoodsTagEntity> goodsTagEntityList = EngineHelper.getInstance().getDaoSession().getGoodsTagEntityDao().queryBuilder()
                            .where(GoodsTagEntityDao.Properties.IsDeleted.eq(0))
                            .where(GoodsTagEntityDao.Properties.ShopId.eq(shopId))
                            .where(GoodsTagEntityDao.Properties.SkuId.eq(skuEntity.skuId))
                            .orderAsc(GoodsTagEntityDao.Properties.Sequence)
                            .orderAsc(GoodsTagEntityDao.Properties.GoodsTagId).list();
                    List<String> skuTagIdList = new ArrayList<>();
                    for (GoodsTagEntity goodsTagEntity : goodsTagEntityList) {
                        skuTagIdList.add(goodsTagEntity.tagId);
                    }
                    skuEntity.tagEntityList = skuTagIdList;
                }
            }

            // The assigned list holds only what survived the SKU check, so it may be shorter than
            // the query result.
            categoryEntity.goodsList = goodsEntityList;

        }

        //移除没有商品的类目
        for (Iterator<CategoryEntity> categoryIterator = categoryList.listIterator(); categoryIterator.hasNext(); ) {
            // For example, a category whose goods were all non-package goods without SKUs is
            // dropped, while one holding a single package stays.
            CategoryEntity categoryEntity = categoryIterator.next();
            if (categoryEntity.goodsList == null || categoryEntity.goodsList.isEmpty()) {
                categoryIterator.remove();
            }
        }
        responseProtocol.code = 1;
        responseProtocol.data = categoryList;
        return responseProtocol;
    }


    //获取商品的标签id列表
    private List<String> getGoodsTagList(String shopId, String goodId) {
        // The set removes repeated tag ids but also loses the TerminalCreatedAt order, so callers
        // get the ids in no set order.
        Set<String> tagIdSet = new HashSet<>();
        CloseableListIterator<GoodsTagEntity> it = EngineHelper.getInstance().getDaoSession().getGoodsTagEntityDao().queryBuilder()
                .where(GoodsTagEntityDao.Properties.ShopId.eq(shopId),
                        GoodsTagEntityDao.Properties.GoodsIncId.eq(goodId),
                        GoodsTagEntityDao.Properties.IsDeleted.eq(0))
                .orderAsc(GoodsTagEntityDao.Properties.TerminalCreatedAt)
                .listIterator();
        // The loop has no break, so it always reads the lazy iterator to its end, which lets
        // greenDAO close the cursor itself.
        while (it != null && it.hasNext()) {
            GoodsTagEntity goodsTag = it.next();
            if (goodsTag == null) {
                continue;
            }
            tagIdSet.add(goodsTag.tagId);
        }
        // No tags gives null rather than an empty list; callers must check for null.
        return tagIdSet.isEmpty() ? null : new ArrayList<>(tagIdSet);
    }

    //查询所有类目
    public ResponseProtocol queryCategory(String shopId) {
        // This is a flat list: goodsList and the other tree fields are not filled here.
        List<CategoryEntity> categoryList = EngineHelper.getInstance().getDaoSession().getCategoryEntityDao().queryBuilder()
                .where(CategoryEntityDao.Properties.IsDeleted.eq(0), CategoryEntityDao.Properties.ShopId.eq(shopId))
                .orderAsc(CategoryEntityDao.Properties.Sequence, CategoryEntityDao.Properties.CategoryId)
                .list();

        ResponseProtocol responseProtocol = new ResponseProtocol();
        responseProtocol.code = 1;
        responseProtocol.data = categoryList;
        return responseProtocol;
    }

    //查询单个类目
    public ResponseProtocol queryCategoryById(String shopId, String categoryId) {
        // unique() gives null when nothing matches and throws when more than one live row matches.
        CategoryEntity category = EngineHelper.getInstance().getDaoSession().getCategoryEntityDao().queryBuilder()
                .where(CategoryEntityDao.Properties.IsDeleted.eq(0),
                        CategoryEntityDao.Properties.ShopId.eq(shopId),
                        CategoryEntityDao.Properties.CategoryId.eq(categoryId))
                .unique();
        // 类目下物品
        if (category != null) {
            // Goods are matched by categoryId alone, in sequence order with goodsId breaking ties.
            category.goodsList = EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().queryBuilder()
                    .where(GoodsEntityDao.Properties.IsDeleted.eq(0),
                            GoodsEntityDao.Properties.CategoryId.eq(category.categoryId))
                    .orderAsc(GoodsEntityDao.Properties.Sequence, GoodsEntityDao.Properties.GoodsId)
                    .list();
            if (category.goodsList != null && !category.goodsList.isEmpty()) {
                for (GoodsEntity goods : category.goodsList) {
                    // Only type 1 goods get SKUs here; packages come back without groups, and no
                    // tags are loaded.
                    if (goods == null || goods.type != 1) {
                        continue;
                    }
                    //规格
                    goods.skuList = EngineHelper.getInstance().getDaoSession().getSkuEntityDao().queryBuilder()
                            .where(SkuEntityDao.Properties.IsDeleted.eq(0),
                                    SkuEntityDao.Properties.GoodsId.eq(goods.goodsId))
                            .orderAsc(SkuEntityDao.Properties.Sequence, SkuEntityDao.Properties.SkuId)
                            .list();
                    if (goods.skuList != null) {
                        for (SkuEntity skuEntity : goods.skuList) {
                            // originPrice starts equal to the stored price for each returned SKU.
                            skuEntity.originPrice = skuEntity.price;
                        }
                    }
                }
            }
            ResponseProtocol responseProtocol = new ResponseProtocol();
            responseProtocol.code = 1;
            responseProtocol.data = category;
            return responseProtocol;
        } else {
            ResponseProtocol responseProtocol = new ResponseProtocol();
            responseProtocol.code = 0;
            // On this failure the message is put in data, not msg as in the other failure paths.
            responseProtocol.data = "not find category";
            return responseProtocol;
        }
    }

    //修改类目
    public ResponseProtocol modifyCategory(String shopId, String categoryId, String categoryName) {
        // Only a live category of this shop can be renamed.
        CategoryEntity category = EngineHelper.getInstance().getDaoSession().getCategoryEntityDao().queryBuilder()
                .where(CategoryEntityDao.Properties.IsDeleted.eq(0), CategoryEntityDao.Properties.CategoryId.eq(categoryId), CategoryEntityDao.Properties.ShopId.eq(shopId))
                .unique();
        ResponseProtocol responseProtocol = new ResponseProtocol();
        if (category != null) {
            // Only the name and the change stamps are altered; insertOrReplace then writes the
            // whole loaded row back.
            category.name = categoryName;
            category.isUpdated = 1;
            category.terminalUpdatedAt = CommonUtil.createTime();
            long result = EngineHelper.getInstance().getDaoSession().getCategoryEntityDao().insertOrReplace(category);
            if (result > 0) {
                responseProtocol.code = 1;
            } else {
                responseProtocol.code = 0;
                responseProtocol.msg = "update fail";
            }
            return responseProtocol;
        } else {
            responseProtocol.code = 0;
            responseProtocol.msg = "not find tag";
            return responseProtocol;
        }
    }

    //删除类目
    public ResponseProtocol deleteCategory(String shopId, String categoryId) {
        // Deleting cascades as flags only: the category, its live goods, the SKUs of type 1 goods,
        // and the groups and items of type 2 goods are all marked deleted and saved again.
        ResponseProtocol responseProtocol = new ResponseProtocol();
        CategoryEntity category = EngineHelper.getInstance().getDaoSession().getCategoryEntityDao().queryBuilder()
                .where(CategoryEntityDao.Properties.IsDeleted.eq(0), CategoryEntityDao.Properties.CategoryId.eq(categoryId), CategoryEntityDao.Properties.ShopId.eq(shopId))
                .unique();

        if (category != null) {
            category.isUpdated = 1;
            category.terminalUpdatedAt = CommonUtil.createTime();
            category.isDeleted = 1;
            category.deletedAt = CommonUtil.createTime();
            //删除该类目下商品
            category.goodsList = EngineHelper.getInstance().getDaoSession().getGoodsEntityDao()
                    .queryBuilder()
                    .where(GoodsEntityDao.Properties.IsDeleted.eq(0),
                            GoodsEntityDao.Properties.CategoryId.eq(category.categoryId))
                    .list();
            if (category.goodsList != null && !category.goodsList.isEmpty()) {
                for (GoodsEntity goods : category.goodsList) {
                    goods.isUpdated = 1;
                    goods.terminalUpdatedAt = CommonUtil.createTime();
                    goods.isDeleted = 1;
                    goods.deletedAt = CommonUtil.createTime();

                    // SKUs are found by goodsId alone and are skipped when the goods has no
                    // goodsId.
                    if (goods.type == 1 && !TextUtils.isEmpty(goods.goodsId)) {
                        //商品下的规格标记为删除
                        goods.skuList = EngineHelper.getInstance().getDaoSession().getSkuEntityDao().queryBuilder()
                                .where(SkuEntityDao.Properties.GoodsId.eq(goods.goodsId), SkuEntityDao.Properties.IsDeleted.eq(0))
                                .list();

                        if (goods.skuList != null && !goods.skuList.isEmpty()) {
                            for (SkuEntity sku : goods.skuList) {
                                sku.isUpdated = 1;
                                sku.terminalUpdatedAt = CommonUtil.createTime();
                                sku.isDeleted = 1;
                                sku.deletedAt = CommonUtil.createTime();
                            }

                            // Each batch is saved in its own transaction, so if a later save
                            // fails, the SKUs saved here stay flagged.
                            EngineHelper.getInstance().getDaoSession().getSkuEntityDao().insertOrReplaceInTx(goods.skuList);
                        }

                    }
                    // A type 2 goods cascades only when it has a packageId; groups are found by
                    // that id alone.
                    if (goods.type == 2 && !TextUtils.isEmpty(goods.packageId)) {
                        //套餐组及组内商品标记为删除
                        goods.groupList = EngineHelper.getInstance().getDaoSession().getGoodsGroupEntityDao().queryBuilder()
                                .where(GoodsGroupEntityDao.Properties.PackageId.eq(goods.packageId), GoodsGroupEntityDao.Properties.IsDeleted.eq(0))
                                .list();
                        if (goods.groupList != null && !goods.groupList.isEmpty()) {
                            for (GoodsGroupEntity group : goods.groupList) {
                                group.isUpdated = 1;
                                group.terminalUpdatedAt = CommonUtil.createTime();
                                group.isDeleted = 1;
                                group.deletedAt = CommonUtil.createTime();

                                // Items are found by groupId alone, whichever package they sit in.
                                group.itemList = EngineHelper.getInstance().getDaoSession().getGoodsGroupItemEntityDao().queryBuilder()
                                        .where(GoodsGroupItemEntityDao.Properties.GroupId.eq(group.groupId), GoodsGroupItemEntityDao.Properties.IsDeleted.eq(0))
                                        .list();
                                if (group.itemList != null && !group.itemList.isEmpty()) {
                                    for (GoodsGroupItemEntity item : group.itemList) {
                                        item.isUpdated = 1;
                                        item.terminalUpdatedAt = CommonUtil.createTime();
                                        item.isDeleted = 1;
                                        item.deletedAt = CommonUtil.createTime();
                                    }
                                    // Items are written before their group, and groups before
                                    // their goods.
                                    EngineHelper.getInstance().getDaoSession().getGoodsGroupItemEntityDao().insertOrReplaceInTx(group.itemList);

                                }
                            }
                            EngineHelper.getInstance().getDaoSession().getGoodsGroupEntityDao().insertOrReplaceInTx(goods.groupList);
                        }
                    }
                }
                // Goods are written only after all their children, and before the category itself.
                EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().insertOrReplaceInTx(category.goodsList);
            }

            // The result code reflects only this final category write, not the earlier batch
            // saves.
            long result = EngineHelper.getInstance().getDaoSession().getCategoryEntityDao().insertOrReplace(category);
            if (result > 0) {
                responseProtocol.code = 1;
            } else {
                responseProtocol.code = 0;
                responseProtocol.msg = "update fail";
            }
            return responseProtocol;
        } else {
            responseProtocol.code = 0;
            responseProtocol.msg = "not find category";
            return responseProtocol;
        }
    }

    //更新类目顺序
    public ResponseProtocol sortCategory(String shopId, HashMap<String, Long> categoryMap) {
        // categoryMap maps categoryId to its new sequence, for example {"a": 1, "b": 2}. The
        // lookup is not limited to shopId, and ids that match no live category are ignored.
        List<CategoryEntity> categoryList = EngineHelper.getInstance().getDaoSession().getCategoryEntityDao().queryBuilder()
                .where(CategoryEntityDao.Properties.IsDeleted.eq(0), CategoryEntityDao.Properties.CategoryId.in(categoryMap.keySet()))
                .list();
        if (categoryList != null && !categoryList.isEmpty()) {
            for (CategoryEntity category : categoryList) {
                // Every loaded row came from the map's key set, so this check always passes for
                // them.
                if (categoryMap.containsKey(category.categoryId)) {
                    category.isUpdated = 1;
                    category.terminalUpdatedAt = CommonUtil.createTime();
                    category.sequence = categoryMap.get(category.categoryId);
                }
            }
            // All changed rows are saved in one transaction, and the response is the shop's list
            // in the new order.
            EngineHelper.getInstance().getDaoSession().getCategoryEntityDao().insertOrReplaceInTx(categoryList);
            return queryCategory(shopId);
        } else {
            // The call fails only when none of the given ids matches a live category.
            ResponseProtocol responseProtocol = new ResponseProtocol();
            responseProtocol.code = 0;
            responseProtocol.msg = "not find category";
            return responseProtocol;
        }
    }

    /**
     * 获取顶级菜单列表
     *
     * @param merchantId 商户id
     * @param menuType   渠道 1=KIOSK，其他按POS处理
     */
    public ResponseProtocol getTopMenuList(String merchantId, int menuType) {
        ResponseProtocol responseProtocol = new ResponseProtocol();
        // Top menus use the same channel rule as queryCategoryAll3: a matching MenuChannel pattern
        // or a null value keeps the row, and menuType 1 selects the kiosk pattern.
        List<TopMenuEntity> list = EngineHelper.getInstance().getDaoSession().getTopMenuEntityDao().queryBuilder()
                .where(TopMenuEntityDao.Properties.ShopId.eq(merchantId))
                .where(TopMenuEntityDao.Properties.IsDeleted.eq(0))
                .whereOr(TopMenuEntityDao.Properties.MenuChannel.like(menuType == 1 ? MenuChannelBean.getLikeKioskSql() : MenuChannelBean.getLikePosSql()), TopMenuEntityDao.Properties.MenuChannel.isNull())
                .orderAsc(TopMenuEntityDao.Properties.Sequence, TopMenuEntityDao.Properties.CategoryId).list();

        for (TopMenuEntity entity : list) {
            // For rows with limitType 1 or availableType 3, weekAvailableTimeVO is replaced by an
            // empty list before the rows are returned.
            if (entity.limitType == 1 || entity.availableType == 3) {
                entity.weekAvailableTimeVO = new ArrayList<>();
            }
        }

        responseProtocol.code = 1;
        responseProtocol.data = list;
        return responseProtocol;
    }

    /**
     * 根据物品ID获取对应的顶级菜单id(类目的pid)
     */
    public ResponseProtocol getTopMenuIdList(String merchantId, List<String> goodIdList) {
        // The result maps each goodsId to the pid of its category, for example {"g1": "m1"} when
        // goods g1 is in category c1 whose pid is m1.
        ResponseProtocol responseProtocol = new ResponseProtocol();
        if (goodIdList != null && !goodIdList.isEmpty()) {
            List<GoodsEntity> goodsList = EngineHelper.getInstance().getDaoSession().getGoodsEntityDao()
                    .queryBuilder()
                    .where(GoodsEntityDao.Properties.IsDeleted.eq(0))
                    .where(GoodsEntityDao.Properties.ShopId.eq(merchantId))
                    .where(GoodsEntityDao.Properties.GoodsId.in(goodIdList)).list();

            // catIdList may repeat an id when several goods share a category; the in() condition
            // still matches each category once.
            List<String> catIdList = new ArrayList<>();
            for (GoodsEntity goods : goodsList) {
                catIdList.add(goods.categoryId);
            }

            List<CategoryEntity> categoryList = EngineHelper.getInstance().getDaoSession().getCategoryEntityDao().queryBuilder()
                    .where(CategoryEntityDao.Properties.IsDeleted.eq(0))
                    .where(CategoryEntityDao.Properties.ShopId.eq(merchantId))
                    .where(CategoryEntityDao.Properties.CategoryId.in(catIdList))
                    .list();

            Map<String, String> catgoryMap = new HashMap<>();
            // Goods whose category is deleted or in another shop get no entry, and a pid may be
            // null. If several categories matched one goods, the last match would overwrite the
            // earlier ones.
            for (GoodsEntity goods : goodsList) {
                for (CategoryEntity cat : categoryList) {
                    if (Objects.equals(goods.categoryId, cat.categoryId)) {
                        catgoryMap.put(goods.goodsId, cat.pid);
                    }
                }
            }
            responseProtocol.code = 1;
            responseProtocol.data = catgoryMap;
            return responseProtocol;
        }

        // A null or empty id list fails with code 0 and runs no query.
        responseProtocol.code = 0;
        responseProtocol.msg = "GoodIdList is empty";
        return responseProtocol;
    }
}
