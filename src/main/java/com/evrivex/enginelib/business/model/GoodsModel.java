/*
 * Stores, edits, reads and reports on a shop's goods catalogue through the greenDAO session held
 * by EngineHelper. A goods is either type 1, which owns SKUs that carry stock records, or type 2,
 * a package that owns groups of items. Create and modify stamp rows with the shop, msn and
 * terminal times, set isUpdated to 1, and write children before the goods row. Deletion sets
 * isDeleted and deletedAt, and modify soft-deletes live children the request no longer lists. Read
 * methods rebuild the nested tree from separate tables, while the statistics walk orders in a time
 * window and total units per goods, attribute and category.
 */
package com.evrivex.enginelib.business.model;

import android.text.TextUtils;
import android.util.Log;

import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.R;
import com.evrivex.enginelib.business.bean.GoodsStatsBean;
import com.evrivex.enginelib.business.bean.GoodsStatsInfoBean;
import com.evrivex.enginelib.business.bean.GoodsStockData;
import com.evrivex.enginelib.business.bean.GoodsStockSourceFrom;
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum;
import com.evrivex.enginelib.entity.AttrEntity;
import com.evrivex.enginelib.entity.CategoryEntity;
import com.evrivex.enginelib.entity.GoodsEntity;
import com.evrivex.enginelib.entity.GoodsGroupEntity;
import com.evrivex.enginelib.entity.GoodsGroupItemEntity;
import com.evrivex.enginelib.entity.GoodsPrintCaseEntity;
import com.evrivex.enginelib.entity.GoodsTagEntity;
import com.evrivex.enginelib.entity.OrderAttrItemEntity;
import com.evrivex.enginelib.entity.OrderEntity;
import com.evrivex.enginelib.entity.OrderItemEntity;
import com.evrivex.enginelib.entity.SkuEntity;
import com.evrivex.enginelib.entity.StockEntity;
import com.evrivex.enginelib.gen.AttrEntityDao;
import com.evrivex.enginelib.gen.CategoryEntityDao;
import com.evrivex.enginelib.gen.GoodsEntityDao;
import com.evrivex.enginelib.gen.GoodsGroupEntityDao;
import com.evrivex.enginelib.gen.GoodsGroupItemEntityDao;
import com.evrivex.enginelib.gen.GoodsPrintCaseEntityDao;
import com.evrivex.enginelib.gen.GoodsTagEntityDao;
import com.evrivex.enginelib.gen.OrderAttrItemEntityDao;
import com.evrivex.enginelib.gen.OrderEntityDao;
import com.evrivex.enginelib.gen.OrderItemEntityDao;
import com.evrivex.enginelib.gen.SkuEntityDao;
import com.evrivex.enginelib.gen.StockEntityDao;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;
import com.evrivex.enginelib.util.CommonUtil;
import com.evrivex.enginelib.util.DateUtil;
import com.evrivex.enginelib.util.LogUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.greendao.query.CloseableListIterator;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Holds no fields. Methods that touch the database fetch the DAO session from the EngineHelper
 * singleton on each call, so one instance can be shared and calls keep no state between them.
 */
public class GoodsModel {

    /**
     * Creates a goods row with its children and link rows. A live goods of the shop with the same
     * name gives -101. Code 0 comes back when the name is empty, when the type is neither 1 nor 2,
     * or when the type's child list is null or empty. None of these failures writes anything,
     * though the entity's id and stamps may already be set.
     */
    public ResponseProtocol createGoods(String shopId, String accessToken, String msn, GoodsEntity goodsEntity) {
        ResponseProtocol<String> response = new ResponseProtocol<>();
        // The id is assigned before any check, so the caller's entity carries a new id even when
        // the request is rejected.
        goodsEntity.id = CommonUtil.createId();
        // One timestamp is reused for the goods, its children and its link rows. Everything
        // created in this call therefore shares the same terminalCreatedAt and terminalUpdatedAt.
        long time = CommonUtil.createTime();
        if (!TextUtils.isEmpty(goodsEntity.name)) {
            // Only live rows (isDeleted 0) of this shop are counted, so a soft-deleted goods does
            // not block reuse of its name. The match is on the exact name string.
            long count = EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().queryBuilder()
                    .where(GoodsEntityDao.Properties.ShopId.eq(shopId)
                            , GoodsEntityDao.Properties.IsDeleted.eq(0)
                            , GoodsEntityDao.Properties.Name.eq(goodsEntity.name)).count();
            if (count > 0) {
                response.code = -101;
                response.msg = "name already exist ";
                return response;
            } else {
                goodsEntity.shopId = shopId;
                goodsEntity.token = accessToken;
                goodsEntity.msn = msn;
                goodsEntity.status = 1;
                goodsEntity.isDeleted = 0;
                goodsEntity.terminalCreatedAt = time;
                goodsEntity.isUpdated = 1;
                goodsEntity.terminalUpdatedAt = time;
                // sortGoods can later overwrite this sequence with a caller-chosen value.
                goodsEntity.sequence = CommonUtil.createSequence();

                // Type 1 goods get a fresh goodsId, which is the key their SKUs point at. It is
                // separate from id, which the print-case and tag link rows use.
                if (goodsEntity.type == 1) {
                    goodsEntity.goodsId = CommonUtil.createId();
                    if (goodsEntity.skuList == null || goodsEntity.skuList.isEmpty()) {
                        response.code = 0;
                        response.msg = "sku at least 1";
                        return response;
                    }
                    List<SkuEntity> skuEntityList = goodsEntity.skuList;
                    int size = skuEntityList.size();
                    // Every SKU receives a new skuId and this goods' goodsId, overwriting whatever
                    // the caller sent, so SKU ids in a create request are not reused.
                    for (int i = 0; i < size; i++) {
                        SkuEntity skuEntity = skuEntityList.get(i);
                        skuEntity.goodsId = goodsEntity.goodsId;
                        skuEntity.shopId = shopId;
                        skuEntity.token = accessToken;
                        skuEntity.msn = msn;
                        skuEntity.skuId = CommonUtil.createId();
                        skuEntity.terminalCreatedAt = time;
                        skuEntity.terminalUpdatedAt = time;
                        skuEntity.isUpdated = 1;
                        skuEntity.isDeleted = 0;
                        skuEntity.sequence = CommonUtil.createSequence();

                        List<StockEntity> stockEntityList = skuEntity.stockEntityList;
                        List<StockEntity> tempList = new ArrayList<>();
                        if (stockEntityList != null && !stockEntityList.isEmpty()) {
                            for (StockEntity stockEntity : stockEntityList) {
                                // Stock entries that already carry a stockId are skipped and not
                                // written. Only new entries get an id, the new skuId, and the
                                // SKU's repertoryNumType as weightEnable.
                                if (!TextUtils.isEmpty(stockEntity.stockId)) {
                                    continue;
                                }
                                stockEntity.stockId = CommonUtil.createId();
                                stockEntity.shopId = shopId;
                                stockEntity.msn = msn;
                                stockEntity.skuId = skuEntity.skuId;
                                stockEntity.weightEnable = skuEntity.repertoryNumType;
                                stockEntity.terminalCreatedAt = time;
                                stockEntity.terminalUpdatedAt = time;
                                stockEntity.isUpdated = 1;
                                stockEntity.isDeleted = 0;
                                tempList.add(stockEntity);
                            }

                            // Only the newly stamped entries in tempList are written. When every
                            // entry already had a stockId, an empty list is passed.
                            EngineHelper.getInstance().getDaoSession().getStockEntityDao()
                                    .insertOrReplaceInTx(tempList);
                        }

                        // Stock is recomputed from the database rather than taken from the
                        // request. All live stock rows of this shop and skuId are summed: type 0
                        // adds, types 1 and 2 subtract, and other types are ignored. For example,
                        // rows of type 0 with 10, type 1 with 3 and type 2 with 2 give 10 - 3 - 2
                        // = 5.
                        CloseableListIterator<StockEntity> iterator = EngineHelper.getInstance().getDaoSession().getStockEntityDao().queryBuilder()
                                .where(StockEntityDao.Properties.IsDeleted.eq(0)
                                        , StockEntityDao.Properties.ShopId.eq(shopId), StockEntityDao.Properties.SkuId.eq(skuEntity.skuId)).listIterator();
                        BigDecimal sum = BigDecimal.ZERO;
                        while (iterator != null && iterator.hasNext()) {
                            StockEntity next = iterator.next();
                            if (next == null) {
                                continue;
                            }
                            if (next.type == 0) {
                                sum = sum.add(next.fetchNum());
                            } else if (next.type == 1) {
                                sum = sum.add(next.fetchNum().multiply(BigDecimal.valueOf(-1)));
                            } else if (next.type == 2) {
                                sum = sum.add(next.fetchNum().multiply(BigDecimal.valueOf(-1)));
                            }
                        }
                        // The net total is handed to modifyStockNum before the SKU rows are
                        // written below, so each stored SKU reflects its stock records.
                        skuEntity.modifyStockNum(sum);
                    }

                    // SKUs are written in one transaction after every one has its stock total.
                    // Stock rows were already written per SKU in their own transactions above.
                    EngineHelper.getInstance().getDaoSession().getSkuEntityDao()
                            .insertOrReplaceInTx(skuEntityList);
                } else if (goodsEntity.type == 2) {//套餐
                    // Packages get a fresh packageId, which their groups and items point at.
                    goodsEntity.packageId = CommonUtil.createId();
                    if (goodsEntity.groupList == null || goodsEntity.groupList.isEmpty()) {
                        response.code = 0;
                        response.msg = "group at least 1";
                        return response;
                    }
                    List<GoodsGroupEntity> groupEntityList = goodsEntity.groupList;
                    int size = groupEntityList.size();
                    for (int i = 0; i < size; i++) {
                        GoodsGroupEntity temp = groupEntityList.get(i);
                        // Each group gets a new groupId and the package's packageId, overwriting
                        // any caller values. Items below are linked to this groupId.
                        temp.groupId = CommonUtil.createId();
                        temp.packageId = goodsEntity.packageId;
                        temp.shopId = shopId;
                        temp.token = accessToken;
                        temp.msn = msn;
                        temp.terminalCreatedAt = time;
                        temp.terminalUpdatedAt = time;
                        temp.isUpdated = 1;
                        temp.isDeleted = 0;
                        temp.sequence = CommonUtil.createSequence();

                        List<GoodsGroupItemEntity> goodsGroupItemEntityList = temp.itemList;
                        // A group with a null or empty itemList is still saved, just without
                        // items.
                        if (goodsGroupItemEntityList != null && !goodsGroupItemEntityList.isEmpty()) {
                            int groupItemSize = goodsGroupItemEntityList.size();
                            for (int j = 0; j < groupItemSize; j++) {
                                GoodsGroupItemEntity goodsGroupItemEntity = goodsGroupItemEntityList.get(j);
                                // Each item gets a new packageGoodsId, which is the key
                                // modifyGroupItem later uses to tell kept items from removed ones.
                                goodsGroupItemEntity.packageGoodsId = CommonUtil.createId();
                                goodsGroupItemEntity.groupId = temp.groupId;
                                goodsGroupItemEntity.packageId = goodsEntity.packageId;
                                goodsGroupItemEntity.shopId = shopId;
                                goodsGroupItemEntity.token = accessToken;
                                goodsGroupItemEntity.msn = msn;
                                goodsGroupItemEntity.terminalCreatedAt = time;
                                goodsGroupItemEntity.terminalUpdatedAt = time;
                                goodsGroupItemEntity.isUpdated = 1;
                                goodsGroupItemEntity.isDeleted = 0;
                                goodsGroupItemEntity.sequence = CommonUtil.createSequence();
                            }
                            // Items are written per group inside the loop. The group rows
                            // themselves follow in one transaction once every group has its id.
                            EngineHelper.getInstance().getDaoSession().getGoodsGroupItemEntityDao()
                                    .insertOrReplaceInTx(goodsGroupItemEntityList);
                        }
                    }
                    EngineHelper.getInstance().getDaoSession().getGoodsGroupEntityDao()
                            .insertOrReplaceInTx(groupEntityList);
                } else {
                    // Any other type is refused here, before the link tables or the goods row are
                    // touched, and no child rows are written on this path.
                    response.code = 0;
                    response.msg = "goods type error";
                    return response;
                }

                // Link rows are keyed by goods id, which is why the id is set at the top. Both
                // syncs run before the goods row itself is inserted.
                updatePrintCase(shopId, goodsEntity, time);//更新打印机关联表
                updateTagInfo(shopId, goodsEntity, time);//更新标签关联表
                // insertOrReplace returns the row id, so a positive value is taken as success.
                // When it fails, the children and link rows written above stay in place.
                if (EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().insertOrReplace(goodsEntity) > 0) {
                    response.code = (1);
                } else {
                    response.code = (0);
                    response.msg = ("添加失败");
                }
            }
        } else {
            response.code = 0;
            response.msg = "name is empty";
        }
        return response;
    }

    /**
     * Makes the live print-case links of this goods match printCaseEntityList by printCaseId. Live
     * rows whose id the request lacks are soft-deleted, rows already present are left untouched,
     * and ids with no live row get new rows. For example, a request of A and B against live B and
     * C soft-deletes C, keeps B and inserts A. A null or empty list soft-deletes every live link.
     */
    private void updatePrintCase(String shopId, GoodsEntity goodsEntity, long time) {
        //更新打印机关联表
        List<GoodsPrintCaseEntity> printCaseEntityList = goodsEntity.printCaseEntityList;
        // sourceIdSet starts as the wanted ids, so duplicates in the request collapse to one link.
        Set<String> sourceIdSet = new HashSet<>();
        Set<String> tempIdSet = new HashSet<>();
        if (printCaseEntityList != null && !printCaseEntityList.isEmpty()) {
            for (GoodsPrintCaseEntity goodsPrintCaseEntity : printCaseEntityList) {
                sourceIdSet.add(goodsPrintCaseEntity.printCaseId);
            }
        }
        List<GoodsPrintCaseEntity> pcList = new ArrayList<>();//DB还存在的数据
        CloseableListIterator<GoodsPrintCaseEntity> iterator = EngineHelper.getInstance().getDaoSession()
                .getGoodsPrintCaseEntityDao()
                .queryBuilder()
                .where(GoodsPrintCaseEntityDao.Properties.Id.eq(goodsEntity.id)
                        , GoodsPrintCaseEntityDao.Properties.ShopId.eq(shopId)
                        , GoodsPrintCaseEntityDao.Properties.IsDeleted.eq(0))
                .listIterator();
        while (iterator != null && iterator.hasNext()) {
            GoodsPrintCaseEntity next = iterator.next();
            if (next == null) {
                continue;
            }
            // Links that stay wanted only go into tempIdSet. They are not rewritten, so their
            // timestamps do not change.
            if (!sourceIdSet.contains(next.printCaseId)) {
                next.isDeleted = 1;
                next.terminalUpdatedAt = time;
                next.deletedAt = time;
                next.isUpdated = 1;

                pcList.add(next);
            } else {
                tempIdSet.add(next.printCaseId);
            }
        }
        // Once the ids that are already linked are removed, sourceIdSet holds exactly the ids that
        // need a new row.
        sourceIdSet.removeAll(tempIdSet);
        if (!sourceIdSet.isEmpty()) {
            for (String temp : sourceIdSet) {
                GoodsPrintCaseEntity pc = new GoodsPrintCaseEntity();
                // A new link gets a fresh goodsPrintId as its own key. Its id field holds the
                // goods id, matching the query above.
                pc.goodsPrintId = CommonUtil.createId();
                pc.id = (goodsEntity.id);
                pc.shopId = (shopId);
                pc.printCaseId = (temp);
                pc.terminalCreatedAt = (time);
                pc.terminalUpdatedAt = (time);
                pc.isUpdated = (1);

                pcList.add(pc);
            }
        }
        // When nothing changed, no write happens.
        if (!pcList.isEmpty()) {
            EngineHelper.getInstance().getDaoSession()
                    .getGoodsPrintCaseEntityDao().insertOrReplaceInTx(pcList);
        }
    }

    /**
     * Keeps the live tag links of a goods, matched on GoodsIncId against the goods id, in line
     * with the tagIds in tagEntityList. Wanted ids without a live row get new rows, live rows not
     * wanted are soft-deleted, and rows that stay are written back unchanged. For example, wanted
     * t1 and t2 against live t2 and t3 soft-deletes t3 and adds t1. A null tagEntityList means no
     * tags are wanted.
     */
    public void updateTagInfo(String shopId, GoodsEntity goodsEntity, long time) {
        //更新标签关联表
        List<String> sourceIdList = goodsEntity.tagEntityList;

        Set<String> sourceIdSet = new HashSet<>();
        if (sourceIdList != null) {
            sourceIdSet.addAll(sourceIdList);
        }
        // tempSet records every tagId that is already live, so new rows are made only for the
        // rest.
        Set<String> tempSet = new HashSet<>();
        List<GoodsTagEntity> tagEntityList = EngineHelper.getInstance().getDaoSession()
                .getGoodsTagEntityDao()
                .queryBuilder().where(GoodsTagEntityDao.Properties.ShopId.eq(shopId)
                        , GoodsTagEntityDao.Properties.GoodsIncId.eq(goodsEntity.id)
                        , GoodsTagEntityDao.Properties.IsDeleted.eq(0)).list();
        // Each live row stays in tagEntityList whether or not it changes, so the final write
        // rewrites all of them.
        if (tagEntityList != null && !tagEntityList.isEmpty()) {
            for (GoodsTagEntity temp : tagEntityList) {
                tempSet.add(temp.tagId);

                if (!sourceIdSet.contains(temp.tagId)) {
                    temp.isDeleted = 1;
                    temp.deletedAt = time;
                    temp.isUpdated = 1;
                    temp.terminalUpdatedAt = time;
                }
            }
        } else {
            // A null or empty query result is replaced by a fresh list so that new rows can be
            // appended to it.
            tagEntityList = new ArrayList<>();
        }

        // Each missing tagId becomes a new row with its own goodsTagId and a sequence from
        // createSequence. The order of creation follows set iteration.
        for (String set : sourceIdSet) {
            if (!tempSet.contains(set)) {
                GoodsTagEntity tag = new GoodsTagEntity();
                tag.goodsTagId = (CommonUtil.createId());
                tag.tagId = (set);
                tag.goodsIncId = (goodsEntity.id);
                tag.shopId = (shopId);
                tag.sequence = CommonUtil.createSequence();
                tag.terminalCreatedAt = (time);
                tag.isUpdated = (1);
                tag.terminalUpdatedAt = (time);

                tagEntityList.add(tag);
            }
        }

        // This runs even when the list is empty. Kept, removed and new rows are saved in one
        // transaction.
        EngineHelper.getInstance().getDaoSession()
                .getGoodsTagEntityDao().insertOrReplaceInTx(tagEntityList);
    }

    /**
     * Returns the live attributes of the shop, narrowed to the given tagIds when that list is
     * non-empty. A null or empty list returns all of them. The code is set to 1 unconditionally,
     * with an empty list when nothing matches.
     */
    public ResponseProtocol queryAttrListByTagIds(String shopId, List<String> tagIds) {
        ResponseProtocol<List<AttrEntity>> protocol = new ResponseProtocol<>();

        QueryBuilder<AttrEntity> attrEntityQueryBuilder = EngineHelper.getInstance().getDaoSession().getAttrEntityDao()
                .queryBuilder();
        attrEntityQueryBuilder.where(AttrEntityDao.Properties.ShopId.eq(shopId)
                , AttrEntityDao.Properties.IsDeleted.eq(0));

        if (tagIds != null && !tagIds.isEmpty()) {
            attrEntityQueryBuilder.where(AttrEntityDao.Properties.TagId.in(tagIds));
        }
        List<AttrEntity> attrEntityList = attrEntityQueryBuilder.list();
        protocol.code = (1);
        protocol.data = (attrEntityList);

        return protocol;
    }

    /**
     * Loads live goods of the shop whose goodsId is in ids, or all live goods when ids is null or
     * empty. Each goods is filled with its print-case links and tags, and then either SKUs with
     * stock and tags or groups with items, depending on its type.
     */
    public ResponseProtocol queryGoodsListByIds(String shopId, List<String> ids) {
        ResponseProtocol protocol = new ResponseProtocol<>();

        QueryBuilder<GoodsEntity> queryBuilder = EngineHelper.getInstance().getDaoSession().getGoodsEntityDao()
                .queryBuilder();
        queryBuilder.where(GoodsEntityDao.Properties.ShopId.eq(shopId)
                , GoodsEntityDao.Properties.IsDeleted.eq(0));

        // The filter here is on goodsId, not on id.
        if (ids != null && !ids.isEmpty()) {
            queryBuilder.where(GoodsEntityDao.Properties.GoodsId.in(ids));
        }
        List<GoodsEntity> list = new ArrayList<>();
        CloseableListIterator<GoodsEntity> iterator = queryBuilder.listIterator();
        while (iterator.hasNext()) {
            GoodsEntity next = iterator.next();
            // Print-case links are found by the goods id and the shop, live rows only.
            next.printCaseEntityList = EngineHelper.getInstance().getDaoSession().getGoodsPrintCaseEntityDao().queryBuilder()
                    .where(GoodsPrintCaseEntityDao.Properties.Id.eq(next.id)
                            , GoodsPrintCaseEntityDao.Properties.ShopId.eq(shopId)
                            , GoodsPrintCaseEntityDao.Properties.IsDeleted.eq(0)).list();

            // getGoodsTagList matches GoodsIncId, here against goodsId, and yields null when no
            // tag is found.
            next.tagEntityList = getGoodsTagList(shopId, next.goodsId);
            next.setChangeTaxVOS(next.getGoodsTaxs());

            if (next.type == 1) {
                //sku
                List<SkuEntity> skuEntityList = EngineHelper.getInstance().getDaoSession().getSkuEntityDao().queryBuilder()
                        .where(SkuEntityDao.Properties.IsDeleted.eq(0)
                                , SkuEntityDao.Properties.GoodsId.eq(next.goodsId)
                                , SkuEntityDao.Properties.ShopId.eq(shopId))
                        .orderAsc(SkuEntityDao.Properties.Sequence,SkuEntityDao.Properties.SkuId).list();
                next.skuList = skuEntityList;
                long stockRecordCount = 0;
                if (skuEntityList != null && !skuEntityList.isEmpty()) {
                    for (SkuEntity skuEntity : skuEntityList) {
                        // originPrice is set to the stored price on each load. The change lives
                        // only on the returned object and is not saved.
                        skuEntity.originPrice = skuEntity.price;

                        // Only the 20 newest live stock records per SKU, ordered by
                        // terminalCreatedAt, are attached.
                        List<StockEntity> stockEntities = EngineHelper.getInstance().getDaoSession().getStockEntityDao().queryBuilder()
                                .where(StockEntityDao.Properties.IsDeleted.eq(0)
                                        , StockEntityDao.Properties.ShopId.eq(shopId)
                                        , StockEntityDao.Properties.SkuId.eq(skuEntity.skuId))
                                .orderDesc(StockEntityDao.Properties.TerminalCreatedAt).limit(20).list();

                        skuEntity.stockEntityList = stockEntities;

                        // stockRecordCount sums the attached records, so each SKU adds at most 20.
                        // SKUs holding 25, 5 and 0 records give 20 + 5 + 0 = 25.
                        stockRecordCount += skuEntity.stockEntityList == null ? 0 : skuEntity.stockEntityList.size();

                        // SKU tags come from tag rows whose skuId is this SKU, ordered by Sequence
                        // then GoodsTagId, and are reduced to their tagId values.
                        List<GoodsTagEntity> goodsTagEntities = EngineHelper.getInstance().getDaoSession().getGoodsTagEntityDao().queryBuilder()
                                .where(GoodsTagEntityDao.Properties.IsDeleted.eq(0))
                                .where(GoodsTagEntityDao.Properties.ShopId.eq(shopId))
                                .where(GoodsTagEntityDao.Properties.SkuId.eq(skuEntity.skuId))
                                .orderAsc(GoodsTagEntityDao.Properties.Sequence,GoodsTagEntityDao.Properties.GoodsTagId)
                                .list();

                        List<String> tagList = new ArrayList<>();
                        for (GoodsTagEntity temp : goodsTagEntities) {
                            tagList.add(temp.tagId);
                        }
                        skuEntity.tagEntityList = tagList;
                    }
                }
                next.stockRecordCount = stockRecordCount;

                protocol.code = (1);
                protocol.data = (next);
            } else if (next.type == 2) {
                // Package groups are matched on packageId and ordered by sequence. Each group then
                // gets the live items of the same package and group, also ordered by sequence.
                List<GoodsGroupEntity> goodsGroupEntityList = EngineHelper.getInstance().getDaoSession().getGoodsGroupEntityDao().queryBuilder()
                        .where(GoodsGroupEntityDao.Properties.IsDeleted.eq(0)
                                , GoodsGroupEntityDao.Properties.PackageId.eq(next.packageId)
                                , GoodsGroupEntityDao.Properties.ShopId.eq(shopId))
                        .orderAsc(GoodsGroupEntityDao.Properties.Sequence).list();
                next.groupList = goodsGroupEntityList;
                if (goodsGroupEntityList != null && !goodsGroupEntityList.isEmpty()) {
                    for (GoodsGroupEntity groupEntity : goodsGroupEntityList) {
                        List<GoodsGroupItemEntity> goodsGroupItemEntityList = EngineHelper.getInstance().getDaoSession().getGoodsGroupItemEntityDao().queryBuilder()
                                .where(GoodsGroupItemEntityDao.Properties.IsDeleted.eq(0)
                                        , GoodsGroupItemEntityDao.Properties.PackageId.eq(next.packageId)
                                        , GoodsGroupItemEntityDao.Properties.GroupId.eq(groupEntity.groupId)
                                        , GoodsGroupItemEntityDao.Properties.ShopId.eq(shopId))
                                .orderAsc(GoodsGroupItemEntityDao.Properties.Sequence).list();
                        groupEntity.itemList = goodsGroupItemEntityList;
                    }
                }
                protocol.code = (1);
                protocol.data = (next);
            }
            // Goods of types other than 1 and 2 are still listed, only without children.
            list.add(next);
        }

        // The response carries the whole list with code 1, empty when nothing matched, regardless
        // of what the loop stored earlier.
        protocol.code = (1);
        protocol.data = (list);

        return protocol;
    }

    /**
     * Looks up one live goods by goodsId and builds the response through queryGoodsEntity.
     * unique() throws when more than one row matches, and a missing row ends as code 0.
     */
    public ResponseProtocol queryGoodsByGoodsId(String shopId, String goodsId) {
        GoodsEntity goodsEntity = EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().queryBuilder()
                .where(GoodsEntityDao.Properties.IsDeleted.eq(0)
                        , GoodsEntityDao.Properties.ShopId.eq(shopId)
                        , GoodsEntityDao.Properties.GoodsId.eq(goodsId)).unique();
        return queryGoodsEntity(shopId, goodsEntity);
    }

    /**
     * Works like queryGoodsByGoodsId but matches the goods id.
     */
    public ResponseProtocol queryGoods(String shopId, String id) {
        GoodsEntity goodsEntity = EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().queryBuilder()
                .where(GoodsEntityDao.Properties.IsDeleted.eq(0)
                        , GoodsEntityDao.Properties.ShopId.eq(shopId)
                        , GoodsEntityDao.Properties.Id.eq(id)).unique();
        return queryGoodsEntity(shopId, goodsEntity);
    }

    /**
     * Fills an already loaded goods, or null, with its print-case links, tags, and either SKUs or
     * groups. A null goods gives code 0 with "not find goods", and a type other than 1 or 2 gives
     * code 0 with "goods type error".
     */
    public ResponseProtocol queryGoodsEntity(String shopId, GoodsEntity goodsEntity) {
        // All live tag rows of the shop are read once, even when goodsEntity is null. They are
        // later filtered per SKU in memory instead of running one query per SKU.
        List<GoodsTagEntity> goodsTagEntities = EngineHelper.getInstance().getDaoSession().getGoodsTagEntityDao().queryBuilder()
                .where(GoodsTagEntityDao.Properties.ShopId.eq(shopId)
                        , GoodsTagEntityDao.Properties.IsDeleted.eq(0)).list();

        ResponseProtocol<GoodsEntity> protocol = new ResponseProtocol<>();
        if (goodsEntity != null) {
            goodsEntity.printCaseEntityList = EngineHelper.getInstance().getDaoSession().getGoodsPrintCaseEntityDao().queryBuilder()
                    .where(GoodsPrintCaseEntityDao.Properties.Id.eq(goodsEntity.id)
                            , GoodsPrintCaseEntityDao.Properties.ShopId.eq(shopId)
                            , GoodsPrintCaseEntityDao.Properties.IsDeleted.eq(0)).list();

            // Goods-level tags here are found by the goods id.
            goodsEntity.tagEntityList = getGoodsTagList(shopId, goodsEntity.id);

            if (goodsEntity.type == 1) {
                //sku
                List<SkuEntity> skuEntityList = EngineHelper.getInstance().getDaoSession().getSkuEntityDao().queryBuilder()
                        .where(SkuEntityDao.Properties.IsDeleted.eq(0)
                                , SkuEntityDao.Properties.GoodsId.eq(goodsEntity.goodsId)
                                , SkuEntityDao.Properties.ShopId.eq(shopId))
                        .orderAsc(SkuEntityDao.Properties.Sequence, SkuEntityDao.Properties.SkuId).list();
                goodsEntity.skuList = skuEntityList;

                long stockRecordCount = 0;
                if (skuEntityList != null && !skuEntityList.isEmpty()) {
                    for (SkuEntity skuEntity : skuEntityList) {
                        // A SKU's tags are the shop rows whose skuId equals this skuId.
                        // TextUtils.equals treats two nulls as equal, so rows without a skuId
                        // match a SKU without one.
                        List<String> tags = new ArrayList<>();
                        for (GoodsTagEntity goodsTagEntity : goodsTagEntities) {
                            if (TextUtils.equals(goodsTagEntity.skuId, skuEntity.skuId)) {
                                tags.add(goodsTagEntity.tagId);
                            }
                        }
                        skuEntity.originPrice = skuEntity.price;
                        skuEntity.tagEntityList = tags;
                        // As in queryGoodsListByIds, only the 20 newest live stock rows are
                        // attached and counted toward stockRecordCount.
                        List<StockEntity> stockEntities = EngineHelper.getInstance().getDaoSession().getStockEntityDao().queryBuilder()
                                .where(StockEntityDao.Properties.IsDeleted.eq(0)
                                        , StockEntityDao.Properties.ShopId.eq(shopId)
                                        , StockEntityDao.Properties.SkuId.eq(skuEntity.skuId))
                                .orderDesc(StockEntityDao.Properties.TerminalCreatedAt).limit(20).list();

                        skuEntity.stockEntityList = stockEntities;

                        stockRecordCount += skuEntity.stockEntityList == null ? 0 : skuEntity.stockEntityList.size();
                    }
                }
                goodsEntity.stockRecordCount = stockRecordCount;

                protocol.code = (1);
                protocol.data = (goodsEntity);
            } else if (goodsEntity.type == 2) {
                List<GoodsGroupEntity> goodsGroupEntityList = EngineHelper.getInstance().getDaoSession().getGoodsGroupEntityDao().queryBuilder()
                        .where(GoodsGroupEntityDao.Properties.IsDeleted.eq(0)
                                , GoodsGroupEntityDao.Properties.PackageId.eq(goodsEntity.packageId)
                                , GoodsGroupEntityDao.Properties.ShopId.eq(shopId))
                        .orderAsc(GoodsGroupEntityDao.Properties.Sequence).list();
                goodsEntity.groupList = goodsGroupEntityList;

                if (goodsGroupEntityList != null && !goodsGroupEntityList.isEmpty()) {
                    for (GoodsGroupEntity groupEntity : goodsGroupEntityList) {
                        List<GoodsGroupItemEntity> goodsGroupItemEntityList = EngineHelper.getInstance().getDaoSession().getGoodsGroupItemEntityDao().queryBuilder()
                                .where(GoodsGroupItemEntityDao.Properties.IsDeleted.eq(0)
                                        , GoodsGroupItemEntityDao.Properties.PackageId.eq(goodsEntity.packageId)
                                        , GoodsGroupItemEntityDao.Properties.GroupId.eq(groupEntity.groupId)
                                        , GoodsGroupItemEntityDao.Properties.ShopId.eq(shopId))
                                .orderAsc(GoodsGroupItemEntityDao.Properties.Sequence)
                                .list();
                        groupEntity.itemList = goodsGroupItemEntityList;
                    }
                }

                protocol.code = (1);
                protocol.data = (goodsEntity);
            } else {
                protocol.code = (0);
                protocol.msg = ("goods type error");
            }
        } else {
            protocol.code = (0);
            protocol.msg = ("not find goods");
        }
        return protocol;
    }

    /**
     * Looks up an attribute by attrId within the shop with no isDeleted filter, so a soft-deleted
     * attribute is still returned with code 1. A missing one gives code 0.
     */
    public ResponseProtocol queryAttr(String shopId, String id) {
        AttrEntity attrEntity = EngineHelper.getInstance().getDaoSession().getAttrEntityDao().queryBuilder()
                .where(AttrEntityDao.Properties.AttrId.eq(id)
                        , AttrEntityDao.Properties.ShopId.eq(shopId)).unique();

        ResponseProtocol<AttrEntity> response = new ResponseProtocol<>();
        if (attrEntity != null) {
            response.code = (1);
            response.data = (attrEntity);
        } else {
            response.code = (0);
            response.msg = ("not find goods");
        }
        return response;
    }

    /**
     * Collects the distinct tagIds of live tag rows whose GoodsIncId equals id. The rows arrive
     * ordered by terminalCreatedAt, but the HashSet drops that order, so the returned list follows
     * hash order. Returns null rather than an empty list when no tag is found, and callers store
     * that null as-is in tagEntityList.
     */
    public List<String> getGoodsTagList(String shopId, String id) {
        Set<String> tag = new HashSet<>();
        CloseableListIterator<GoodsTagEntity> iterator = EngineHelper.getInstance().getDaoSession().getGoodsTagEntityDao().queryBuilder()
                .where(GoodsTagEntityDao.Properties.ShopId.eq(shopId)
                        , GoodsTagEntityDao.Properties.GoodsIncId.eq(id)
                        , GoodsTagEntityDao.Properties.IsDeleted.eq(0))
                .orderAsc(GoodsTagEntityDao.Properties.TerminalCreatedAt)
                .listIterator();

        while (iterator != null && iterator.hasNext()) {
            GoodsTagEntity next = iterator.next();
            if (next == null) {
                continue;
            }
            tag.add(next.tagId);
        }
        if (tag.isEmpty()) {
            return null;
        }
        return new ArrayList<>(tag);
    }


    /**
     * Updates an existing goods and reconciles its children; an entity without an id is passed to
     * createGoods instead. Checks run in this order: name taken by another live goods (-101),
     * empty name, goods not live in the shop, then an empty goodsId or SKU list for type 1, or an
     * empty packageId or group list for type 2. Each check returns before any write.
     */
    public ResponseProtocol modifyGoods(String shopId, String accessToken, String msn, GoodsEntity goodsEntity) {
        ResponseProtocol<String> response = new ResponseProtocol<>();
        if (TextUtils.isEmpty(goodsEntity.id)) {
            return createGoods(shopId, accessToken, msn, goodsEntity);
        }

        if (!TextUtils.isEmpty(goodsEntity.name)) {
            // notEq on id excludes the goods itself, so saving an unchanged name passes.
            long count = EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().queryBuilder()
                    .where(GoodsEntityDao.Properties.IsDeleted.eq(0)
                            , GoodsEntityDao.Properties.Id.notEq(goodsEntity.id)
                            , GoodsEntityDao.Properties.ShopId.eq(shopId)
                            , GoodsEntityDao.Properties.Name.eq(goodsEntity.name)).count();
            if (count > 0) {
                response.code = -101;
                response.msg = "name already exist ";
                return response;
            }
        } else {
            response.code = (0);
            response.msg = ("name is empty ");
            return response;
        }

        // The goods must still be live in this shop. The check uses id alone, so a goodsId or
        // packageId sent by the caller is not compared with the stored one.
        long count = EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().queryBuilder()
                .where(GoodsEntityDao.Properties.IsDeleted.eq(0)
                        , GoodsEntityDao.Properties.Id.eq(goodsEntity.id)
                        , GoodsEntityDao.Properties.ShopId.eq(shopId)).count();
        if (count > 0) {
            // One time value stamps the goods and the link rows. The SKU and group helpers take
            // their own times from CommonUtil.createTime.
            long time = CommonUtil.createTime();

            // Other fields, including terminalCreatedAt, shopId and token, are not refreshed here.
            // insertOrReplace below writes the entity with whatever the caller put in them.
            goodsEntity.terminalUpdatedAt = (time);
            goodsEntity.isUpdated = (1);
            goodsEntity.isDeleted = (0);

            // goodsId must come from the caller because SKUs are reconciled under it, and
            // modifySkuItem drops SKUs whose goodsId differs.
            if (goodsEntity.type == 1) {
                if (TextUtils.isEmpty(goodsEntity.goodsId)) {
                    response.code = (0);
                    response.msg = ("goods goodsId empty");
                    return response;
                }

                if (goodsEntity.skuList == null || goodsEntity.skuList.isEmpty()) {
                    response.code = 0;
                    response.msg = "sku at least 1";
                    return response;
                }
                // modifySkuItem removes rejected SKUs from goodsEntity.skuList itself, so the list
                // on the entity shrinks in place.
                modifySkuItem(goodsEntity.goodsId, shopId, accessToken, msn, goodsEntity.skuList);
            } else if (goodsEntity.type == 2) {//套餐
                if (TextUtils.isEmpty(goodsEntity.packageId)) {
                    response.code = (0);
                    response.msg = ("goods packageId empty");
                    return response;
                }
                if (goodsEntity.groupList == null || goodsEntity.groupList.isEmpty()) {
                    response.code = 0;
                    response.msg = "group at least 1";
                    return response;
                }

                // Groups are reconciled under the caller's packageId, which each group must also
                // carry to be kept.
                modifyGroup(goodsEntity.packageId, shopId, accessToken, msn, goodsEntity.groupList);
            } else {
                response.code = (0);
                response.msg = ("goods type error");
                return response;
            }
            // The link tables sync after the children and before the goods row, the same order as
            // in createGoods.
            updatePrintCase(shopId, goodsEntity, time);//更新打印机关联表
            updateTagInfo(shopId, goodsEntity, time);//更新标签关联表
            if (EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().insertOrReplace(goodsEntity) > 0) {
                response.code = (1);
            } else {
                response.code = (0);
                response.msg = ("添加失败");
            }
        } else {
            response.code = (0);
            response.msg = ("not find goods");
        }
        return response;
    }

    /**
     * Sets the sale status of one goods, found by id or by goodsId when id is empty. Only status
     * 1, 2 or 3 is accepted; any other status, or no matching live goods, gives code 0 without a
     * message. Status 3 stores stockNum.intValue(), which drops the fraction (2.7 becomes 2),
     * while statuses 1 and 2 zero the stock.
     */
    public ResponseProtocol modifyGoodsStatus(String shopId, String id, String goodsId, short status, BigDecimal stockNum, long terminalUpdatedAt) {
        QueryBuilder<GoodsEntity> queryBuilder = EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().queryBuilder()
                .where(GoodsEntityDao.Properties.ShopId.eq(shopId)
                        , GoodsEntityDao.Properties.IsDeleted.eq(0));

        if (TextUtils.isEmpty(id)) {
            queryBuilder.where(GoodsEntityDao.Properties.GoodsId.eq(goodsId));
        } else {
            queryBuilder.where(GoodsEntityDao.Properties.Id.eq(id));
        }
        GoodsEntity goodsEntity = queryBuilder.unique();

        if (goodsEntity != null && (status == 1 || status == 2 || status == 3)) {
            if (status == 3) {
                goodsEntity.stockNum = stockNum.intValue();
            } else if (status == 1 || status == 2) {
                goodsEntity.stockNum = 0;
            }
            goodsEntity.status = status;

            // A positive terminalUpdatedAt is taken as given and isUpdated is left alone. Zero or
            // less stamps the current time and sets isUpdated to 1.
            if (terminalUpdatedAt > 0) {
                goodsEntity.terminalUpdatedAt = terminalUpdatedAt;
            } else {
                goodsEntity.isUpdated = 1;
                goodsEntity.terminalUpdatedAt = CommonUtil.createTime();
            }
            LogUtil.i("http", "terminalUpdatedAt：" + goodsEntity.terminalUpdatedAt);
            EngineHelper.getInstance().getDaoSession().getGoodsEntityDao()
                    .insertOrReplaceInTx(goodsEntity);

            // The answer is re-read through queryGoods, so it includes children and link rows.
            return queryGoods(shopId, goodsEntity.id);
        } else {
            ResponseProtocol<GoodsEntity> response = new ResponseProtocol<>();
            response.code = 0;
            return response;
        }
    }

    /**
     * Applies a stock update to one live SKU, found by shop, goodsId and skuId; both ids must be
     * non-empty. Bad parameters or a missing SKU give code 0. On success the SKU takes stockType
     * as repertoryType and the stock through modifyStockNum, and the whole goods is returned
     * through queryGoodsByGoodsId.
     */
    public ResponseProtocol updateGoodsStock(String shopId, GoodsStockData goodsStockData) {
        if (goodsStockData != null && !TextUtils.isEmpty(goodsStockData.getGoodsId()) && !TextUtils.isEmpty(goodsStockData.getSkuId())) {
            SkuEntity skuEntity = EngineHelper.getInstance().getDaoSession().getSkuEntityDao()
                    .queryBuilder()
                    .where(SkuEntityDao.Properties.IsDeleted.eq(0))
                    .where(SkuEntityDao.Properties.ShopId.eq(shopId))
                    .where(SkuEntityDao.Properties.GoodsId.eq(goodsStockData.getGoodsId()))
                    .where(SkuEntityDao.Properties.SkuId.eq(goodsStockData.getSkuId())).unique();
            if (skuEntity != null) {
                skuEntity.repertoryType = (goodsStockData.getStockType());
                skuEntity.modifyStockNum(goodsStockData.fetchStockNum());
                // Only stockType 1 maps to status 0; every other stockType maps to status 3.
                if (goodsStockData.getStockType() == 1) {
                    skuEntity.status = (0);//无库存变为可购买
                } else {
                    skuEntity.status = ((short) 3);//库存不足
                }

                skuEntity.isUpdated = (1);
                skuEntity.terminalUpdatedAt = CommonUtil.createTime();
                EngineHelper.getInstance().getDaoSession().getSkuEntityDao()
                        .insertOrReplaceInTx(skuEntity);

                // The remote stock push runs only when sourceFrom differs from the ordinal of
                // GoodsStockSourceFrom.CLOUD, so an update from CLOUD is saved locally only. The
                // payload sends the SKU's stockNum in both count fields, plus repertoryWeight,
                // repertoryNumType and repertoryType.
                if (goodsStockData.getSourceFrom() != GoodsStockSourceFrom.CLOUD.ordinal()) {
                    List<FoodStockModel> list = new ArrayList<>();
                    list.add(new FoodStockModel(shopId, goodsStockData.getGoodsId(), goodsStockData.getSkuId()
                            , skuEntity.stockNum, skuEntity.stockNum, skuEntity.repertoryWeight, skuEntity.repertoryNumType, (int) skuEntity.repertoryType));
                    HttpRemoteRequestModel.INSTANCE.updateFoodStock(list);
                }
                return queryGoodsByGoodsId(shopId, goodsStockData.getGoodsId());
            } else {
                ResponseProtocol<GoodsEntity> response = new ResponseProtocol<>();
                response.code = 0;
                response.msg = "SkuEntity not exist";
                return response;
            }
        } else {
            ResponseProtocol<GoodsEntity> response = new ResponseProtocol<>();
            response.code = 0;
            response.msg = "Invalid parameters";
            return response;
        }
    }

    /**
     * SKU-level version of the status change. The SKU is found by skuId within the shop alone;
     * goodsId serves only for the remote payload and the final goods lookup. Status must be 1, 2
     * or 3: status 3 sets the stock to num, while 1 and 2 set it to zero.
     */
    private ResponseProtocol modifyGoodsSkuStatus(String shopId, String goodsId, short status, BigDecimal num, long terminalUpdatedAt, String goodsSkuId) {
        SkuEntity skuEntity = EngineHelper.getInstance().getDaoSession().getSkuEntityDao().queryBuilder()
                .where(SkuEntityDao.Properties.IsDeleted.eq(0))
                .where(SkuEntityDao.Properties.ShopId.eq(shopId))
                .where(SkuEntityDao.Properties.SkuId.eq(goodsSkuId)).unique();
        if (skuEntity != null && (status == 1 || status == 2 || status == 3)) {
            if (status == 3) {
                skuEntity.modifyStockNum(num);
            } else if (status == 1 || status == 2) {
                skuEntity.modifyStockNum(BigDecimal.ZERO);
            }
            skuEntity.status = (status);

            // Follows the same timestamp rule as the goods-level modifyGoodsStatus.
            if (terminalUpdatedAt > 0) {
                skuEntity.terminalUpdatedAt = terminalUpdatedAt;
            } else {
                skuEntity.isUpdated = (1);
                skuEntity.terminalUpdatedAt = CommonUtil.createTime();
            }

            // repertoryType defaults to 3 and changes in only two cases: status 1 with num exactly
            // 0 gives 1, and status 3 with num above 0 gives 2. So status 3 with 5 gives 2, status
            // 3 with 0 gives 3, status 2 gives 3, and status 1 with 4 gives 3 even though the
            // stock was zeroed.
            int repertoryType = 3;
            if (status == 1 && num.compareTo(BigDecimal.ZERO) == 0) {//无库存
                repertoryType = 1;
            } else if (status == 3 && num.compareTo(BigDecimal.ZERO) > 0) {//库存足
                repertoryType = 2;
            }
            skuEntity.repertoryType = (repertoryType);

            EngineHelper.getInstance().getDaoSession().getSkuEntityDao()
                    .insertOrReplaceInTx(skuEntity);
            // The count fields carry num.longValue() when repertoryNumType is 0, and the SKU's
            // stockNum otherwise. The weight field carries num.toString() when repertoryNumType is
            // 1, and repertoryWeight otherwise; for example, type 1 with num 2.5 sends weight
            // "2.5". Unlike updateGoodsStock, this push happens on every successful change.
            List<FoodStockModel> list = Collections.singletonList(new FoodStockModel(shopId, goodsId, goodsSkuId
                    , skuEntity.repertoryNumType == 0 ? num.longValue() : skuEntity.stockNum, skuEntity.repertoryNumType == 0 ? num.longValue() : skuEntity.stockNum, skuEntity.repertoryNumType == 1 ? num.toString() : skuEntity.repertoryWeight, skuEntity.repertoryNumType, repertoryType));
            HttpRemoteRequestModel.INSTANCE.updateFoodStock(list);

            // The goods is re-read by goodsId. If no live goods matches, queryGoodsEntity receives
            // null and answers code 0, even though the SKU was already saved and pushed.
            QueryBuilder<GoodsEntity> queryBuilder = EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().queryBuilder()
                    .where(GoodsEntityDao.Properties.ShopId.eq(shopId), GoodsEntityDao.Properties.IsDeleted.eq(0));
            queryBuilder.where(GoodsEntityDao.Properties.GoodsId.eq(goodsId));
            GoodsEntity goodsEntity = queryBuilder.unique();
            return queryGoodsEntity(shopId, goodsEntity);
        } else {
            ResponseProtocol<GoodsEntity> response = new ResponseProtocol<>();
            response.code = 0;
            return response;
        }
    }

    /**
     * Routes to the SKU-level change when goodsSkuId is non-empty, and to the goods-level one
     * otherwise. Both return code 0 for a status outside 1 to 3.
     */
    public ResponseProtocol modifyGoodsStatus(String shopId, String id, String goodsId, short status, BigDecimal num, long terminalUpdatedAt, String goodsSkuId) {
        if (TextUtils.isEmpty(goodsSkuId)) {//按商品
            return modifyGoodsStatus(shopId, id, goodsId, status, num, terminalUpdatedAt);
        } else {//按SKU
            return modifyGoodsSkuStatus(shopId, goodsId, status, num, terminalUpdatedAt, goodsSkuId);
        }
    }

    /**
     * Sets stockNum and status of an attribute found by attrId in the shop, with no range check on
     * status and no isDeleted filter. It then stamps the attribute as updated and answers through
     * queryAttr. No match gives code 0 with no message.
     */
    public ResponseProtocol modifyGoodsAttrStatus(String shopId, short status, int stockNum, String attrId) {
        AttrEntity attrEntity = EngineHelper.getInstance().getDaoSession().getAttrEntityDao()
                .queryBuilder().where(AttrEntityDao.Properties.AttrId.eq(attrId)
                        , AttrEntityDao.Properties.ShopId.eq(shopId)).unique();
        if (attrEntity != null) {
            attrEntity.stockNum = stockNum;
            attrEntity.status = status;

            attrEntity.isUpdated = 1;
            attrEntity.terminalUpdatedAt = (CommonUtil.createTime());
            EngineHelper.getInstance().getDaoSession().getAttrEntityDao().insertOrReplaceInTx(attrEntity);
            return queryAttr(shopId, attrId);
        } else {
            ResponseProtocol<GoodsEntity> response = new ResponseProtocol<>();
            response.code = 0;
            return response;
        }
    }

    /**
     * @param stockMap key：id
     */
    public ResponseProtocol modifyManyGoodsStatus(String shopId, Map<String, Integer> stockMap, long terminalUpdatedAt) {
        // Live goods of the shop whose id is a key of stockMap get the mapped stock and the given
        // terminalUpdatedAt, without touching isUpdated, and are written in one transaction. Keys
        // with no live goods are ignored, and when none match the answer is code 0.
        QueryBuilder<GoodsEntity> queryBuilder = EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().queryBuilder()
                .where(GoodsEntityDao.Properties.ShopId.eq(shopId), GoodsEntityDao.Properties.Id.in(stockMap.keySet())
                        , GoodsEntityDao.Properties.IsDeleted.eq(0));

        List<GoodsEntity> list = queryBuilder.list();
        if (list != null && !list.isEmpty()) {
            for (GoodsEntity goodsEntity : list) {
                if (stockMap.containsKey(goodsEntity.id)) {
                    goodsEntity.stockNum = stockMap.get(goodsEntity.id);
                    goodsEntity.terminalUpdatedAt = terminalUpdatedAt;
                }
            }
            EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().insertOrReplaceInTx(list);

            // After saving, SKUs or groups with items are loaded only to fill the returned list.
            // Print-case links and tags are not loaded here, and originPrice is set in memory
            // only.
            for (GoodsEntity goodsEntity : list) {
                if (goodsEntity.type == 1) {
                    List<SkuEntity> skuEntityList = EngineHelper.getInstance().getDaoSession().getSkuEntityDao().queryBuilder()
                            .where(SkuEntityDao.Properties.IsDeleted.eq(0)
                                    , SkuEntityDao.Properties.GoodsId.eq(goodsEntity.goodsId)
                                    , SkuEntityDao.Properties.ShopId.eq(shopId))
                            .orderAsc(SkuEntityDao.Properties.Sequence, SkuEntityDao.Properties.SkuId).list();
                    goodsEntity.skuList = skuEntityList;
                    if (skuEntityList != null) {
                        for (SkuEntity skuEntity : skuEntityList) {
                            skuEntity.originPrice = skuEntity.price;
                        }
                    }
                } else if (goodsEntity.type == 2) {
                    List<GoodsGroupEntity> goodsGroupEntityList = EngineHelper.getInstance().getDaoSession().getGoodsGroupEntityDao().queryBuilder()
                            .where(GoodsGroupEntityDao.Properties.IsDeleted.eq(0)
                                    , GoodsGroupEntityDao.Properties.PackageId.eq(goodsEntity.packageId)
                                    , GoodsGroupEntityDao.Properties.ShopId.eq(shopId))
                            .orderAsc(GoodsGroupEntityDao.Properties.Sequence).list();
                    goodsEntity.groupList = goodsGroupEntityList;

                    if (goodsGroupEntityList != null && !goodsGroupEntityList.isEmpty()) {
                        for (GoodsGroupEntity groupEntity : goodsGroupEntityList) {
                            List<GoodsGroupItemEntity> goodsGroupItemEntityList = EngineHelper.getInstance().getDaoSession().getGoodsGroupItemEntityDao().queryBuilder()
                                    .where(GoodsGroupItemEntityDao.Properties.IsDeleted.eq(0)
                                            , GoodsGroupItemEntityDao.Properties.PackageId.eq(goodsEntity.packageId)
                                            , GoodsGroupItemEntityDao.Properties.GroupId.eq(groupEntity.groupId)
                                            , GoodsGroupItemEntityDao.Properties.ShopId.eq(shopId))
                                    .orderAsc(GoodsGroupItemEntityDao.Properties.Sequence).list();
                            groupEntity.itemList = goodsGroupItemEntityList;
                        }
                    }
                }
            }
            ResponseProtocol response = new ResponseProtocol<>();
            response.data = list;
            response.code = 1;
            return response;
        } else {
            ResponseProtocol<GoodsEntity> response = new ResponseProtocol<>();
            response.code = 0;
            return response;
        }
    }

    /**
     * Reconciles the SKUs of one goods with the request. The caller's list is filtered in place,
     * and kept SKUs are stamped, their new stock rows written, their stock re-summed, and the list
     * saved. Every live SKU under goodsId that was not kept is then soft-deleted. So live s1 and
     * s2 with a request of s1 plus a new SKU leave s1 and the new SKU live and s2 deleted.
     */
    private void modifySkuItem(String goodsId, String shopId, String accessToken, String msn, List<SkuEntity> skuEntityList) {
        List<String> list = new ArrayList<>();

        Iterator<SkuEntity> iterator = skuEntityList.iterator();
        while (iterator.hasNext()) {
            SkuEntity skuEntity = iterator.next();
            // Entries with an empty goodsId or a goodsId other than the target are removed through
            // the iterator. That changes the list the caller passed, which is goodsEntity.skuList
            // in modifyGoods.
            if (TextUtils.isEmpty(skuEntity.goodsId)) {
                iterator.remove();
                continue;
            }

            if (!TextUtils.equals(goodsId, skuEntity.goodsId)) {
                iterator.remove();
                continue;
            }
            skuEntity.goodsId = (goodsId);
            skuEntity.terminalUpdatedAt = (CommonUtil.createTime());
            skuEntity.isUpdated = (1);
            skuEntity.isDeleted = (0);
            skuEntity.shopId = (shopId);
            skuEntity.token = (accessToken);
            skuEntity.msn = (msn);

            // A SKU without a skuId is new and gets an id and a creation time. One with a skuId
            // keeps the creation time of its stored row, found by shop and skuId whether deleted
            // or not, or gets the current time when no row is stored.
            if (TextUtils.isEmpty(skuEntity.skuId)) {
                skuEntity.skuId = (CommonUtil.createId());
                skuEntity.terminalCreatedAt = (CommonUtil.createTime());
            } else {
                SkuEntity entity = EngineHelper.getInstance().getDaoSession().getSkuEntityDao().queryBuilder()
                        .where(SkuEntityDao.Properties.ShopId.eq(shopId)
                                , SkuEntityDao.Properties.SkuId.eq(skuEntity.skuId)).unique();
                if (entity != null) {
                    skuEntity.terminalCreatedAt = (entity.terminalCreatedAt);
                } else {
                    skuEntity.terminalCreatedAt = (CommonUtil.createTime());
                }
            }

            List<StockEntity> stockEntities = skuEntity.stockEntityList;
            List<StockEntity> stockEntityList = new ArrayList<>();

            if (stockEntities != null && !stockEntities.isEmpty()) {
                // As in createGoods, only stock entries without a stockId are new and get written;
                // entries that already carry one are left out.
                for (StockEntity temp : stockEntities) {
                    if (!TextUtils.isEmpty(temp.stockId)) {
                        continue;
                    }
                    temp.stockId = (CommonUtil.createId());
                    temp.shopId = (shopId);
                    temp.msn = (msn);
                    temp.skuId = (skuEntity.skuId);

                    temp.weightEnable = (skuEntity.repertoryNumType);
                    temp.terminalCreatedAt = (CommonUtil.createTime());
                    temp.terminalUpdatedAt = (CommonUtil.createTime());
                    temp.isUpdated = (1);
                    temp.isDeleted = (0);

                    stockEntityList.add(temp);
                }
                EngineHelper.getInstance().getDaoSession().getStockEntityDao()
                        .insertOrReplaceInTx(stockEntityList);
            }

            // The sum covers every live stock row of the SKU, old ones included, so the stock
            // reflects its whole history. Stored type 0 of 20 and type 1 of 5, plus a new type 0
            // of 10, give 25.
            CloseableListIterator<StockEntity> stockIterator = EngineHelper.getInstance().getDaoSession().getStockEntityDao().queryBuilder()
                    .where(StockEntityDao.Properties.IsDeleted.eq(0)
                            , StockEntityDao.Properties.ShopId.eq(shopId), StockEntityDao.Properties.SkuId.eq(skuEntity.skuId)).listIterator();
            BigDecimal sum = BigDecimal.ZERO;
            while (stockIterator != null && stockIterator.hasNext()) {
                StockEntity next = stockIterator.next();
                if (next == null) {
                    continue;
                }
                if (next.type == 0) {
                    sum = sum.add(next.fetchNum());
                } else if (next.type == 1) {
                    sum = sum.add(next.fetchNum().multiply(BigDecimal.valueOf(-1)));
                } else if (next.type == 2) {
                    sum = sum.add(next.fetchNum().multiply(BigDecimal.valueOf(-1)));
                }
            }
            skuEntity.modifyStockNum(sum);

            // list collects the skuIds that stay; any live SKU of the goods that is not in it is
            // soft-deleted below.
            list.add(skuEntity.skuId);
        }
        //1、用户添加2、用户删除
        EngineHelper.getInstance().getDaoSession().getSkuEntityDao()
                .insertOrReplaceInTx(skuEntityList);

        // This re-read has no shop filter and includes the SKUs just saved.
        List<SkuEntity> skuEntityList1 = EngineHelper.getInstance().getDaoSession().getSkuEntityDao().queryBuilder()
                .where(SkuEntityDao.Properties.IsDeleted.eq(0)
                        , SkuEntityDao.Properties.GoodsId.eq(goodsId)).list();

        if (skuEntityList1 != null && !skuEntityList1.isEmpty()) {
            for (SkuEntity skuEntity : skuEntityList1) {
                // Any SKU whose sequence is 0 or below gets a new one, kept SKUs included, before
                // the whole re-read list is written back.
                if (skuEntity.sequence<=0){
                    skuEntity.sequence  = CommonUtil.createSequence();
                }

                if (!list.contains(skuEntity.skuId)) {
                    skuEntity.isDeleted = (1);
                    skuEntity.deletedAt = (CommonUtil.createTime());
                    skuEntity.isUpdated = (1);
                    skuEntity.terminalUpdatedAt = (CommonUtil.createTime());

                    skuEntity.shopId = (shopId);
                    skuEntity.token = (accessToken);
                    skuEntity.msn = (msn);
                }
            }
            EngineHelper.getInstance().getDaoSession().getSkuEntityDao()
                    .insertOrReplaceInTx(skuEntityList1);
        }
    }

    /**
     * Same pattern for groups: requested groups of packageId are saved, and live groups missing
     * from the request are soft-deleted with their live items. A kept group sent without an
     * itemList is taken as having no items.
     */
    private void modifyGroup(String packageId, String shopId, String accessToken, String msn, List<GoodsGroupEntity> groupEntityList) {
        List<String> list = new ArrayList<>();

        Iterator<GoodsGroupEntity> iterator = groupEntityList.iterator();
        while (iterator.hasNext()) {
            GoodsGroupEntity goodsGroupEntity = iterator.next();
            // Each group must carry a packageId equal to the target, new groups included. Other
            // groups are dropped from the caller's list in place and are not saved.
            if (TextUtils.isEmpty(goodsGroupEntity.packageId)) {
                iterator.remove();
                continue;
            }
            if (!TextUtils.equals(packageId, goodsGroupEntity.packageId)) {
                iterator.remove();
                continue;
            }

            goodsGroupEntity.terminalUpdatedAt = (CommonUtil.createTime());
            goodsGroupEntity.isUpdated = (1);
            goodsGroupEntity.shopId = (shopId);
            goodsGroupEntity.token = (accessToken);
            goodsGroupEntity.msn = (msn);
            // A group without a groupId is new and gets an id and a creation time. Otherwise it
            // keeps the stored row's terminalCreatedAt, looked up by shop and groupId regardless
            // of package or deletion.
            if (TextUtils.isEmpty(goodsGroupEntity.groupId)) {
                goodsGroupEntity.groupId = (CommonUtil.createId());
                goodsGroupEntity.terminalCreatedAt = (CommonUtil.createTime());
            } else {
                GoodsGroupEntity entity = EngineHelper.getInstance().getDaoSession().getGoodsGroupEntityDao().queryBuilder()
                        .where(GoodsGroupEntityDao.Properties.ShopId.eq(shopId)
                                , GoodsGroupEntityDao.Properties.GroupId.eq(goodsGroupEntity.groupId)).unique();
                if (entity != null) {
                    goodsGroupEntity.terminalCreatedAt = (entity.terminalCreatedAt);
                } else {
                    goodsGroupEntity.terminalCreatedAt = (CommonUtil.createTime());
                }
            }

            list.add(goodsGroupEntity.groupId);

            // Items are reconciled before the group rows are written, using the group id settled
            // just above.
            modifyGroupItem(goodsGroupEntity.packageId, goodsGroupEntity.groupId, shopId, accessToken, msn,
                    goodsGroupEntity.itemList != null ? goodsGroupEntity.itemList : new ArrayList<>());
        }
        EngineHelper.getInstance().getDaoSession().getGoodsGroupEntityDao()
                .insertOrReplaceInTx(groupEntityList);

        // The re-read covers live groups of this package and shop, so the groups just saved are
        // included. They get a sequence here only when theirs is 0 or below.
        List<GoodsGroupEntity> goodsGroupEntityList = EngineHelper.getInstance().getDaoSession().getGoodsGroupEntityDao().queryBuilder()
                .where(GoodsGroupEntityDao.Properties.IsDeleted.eq(0)
                        , GoodsGroupEntityDao.Properties.PackageId.eq(packageId)
                        , GoodsGroupEntityDao.Properties.ShopId.eq(shopId))
                .list();
        if (goodsGroupEntityList != null && !goodsGroupEntityList.isEmpty()) {
            for (GoodsGroupEntity groupEntity : goodsGroupEntityList) {
                if (groupEntity.sequence<=0){
                    groupEntity.sequence  = CommonUtil.createSequence();
                }

                if (!list.contains(groupEntity.groupId)) {
                    groupEntity.isDeleted = (1);
                    groupEntity.deletedAt = (CommonUtil.createTime());
                    groupEntity.isUpdated = (1);
                    groupEntity.terminalUpdatedAt = (CommonUtil.createTime());
                    List<GoodsGroupItemEntity> goodsGroupItemEntityList = EngineHelper.getInstance().getDaoSession().getGoodsGroupItemEntityDao().queryBuilder()
                            .where(GoodsGroupItemEntityDao.Properties.IsDeleted.eq(0)
                                    , GoodsGroupItemEntityDao.Properties.GroupId.eq(groupEntity.groupId)
                                    , GoodsGroupItemEntityDao.Properties.PackageId.eq(packageId)
                                    , GoodsGroupItemEntityDao.Properties.ShopId.eq(shopId))
                            .list();
                    if (goodsGroupItemEntityList != null && !goodsGroupItemEntityList.isEmpty()) {
                        for (GoodsGroupItemEntity entity : goodsGroupItemEntityList) {
                            entity.isDeleted = (1);
                            entity.deletedAt = (CommonUtil.createTime());
                            entity.isUpdated = (1);
                            entity.terminalUpdatedAt = (CommonUtil.createTime());
                        }
                        EngineHelper.getInstance().getDaoSession().getGoodsGroupItemEntityDao()
                                .insertOrReplaceInTx(goodsGroupItemEntityList);
                    }
                }
            }
            EngineHelper.getInstance().getDaoSession().getGoodsGroupEntityDao()
                    .insertOrReplaceInTx(goodsGroupEntityList);
        }
    }

    /**
     * Reconciles the items of one group. An item is dropped from the caller's list when its
     * goodsId is empty, its packageId differs from the target (a null one included), or it names a
     * different non-empty groupId; an item with no groupId is adopted into this group. After
     * saving, live items of this group and package that were not kept are soft-deleted, so an
     * empty list removes them all.
     */
    private void modifyGroupItem(String packageId, String groupId, String shopId, String accessToken, String msn, List<GoodsGroupItemEntity> goodsGroupItemEntityList) {
        List<String> list = new ArrayList<>();

        Iterator<GoodsGroupItemEntity> iterator = goodsGroupItemEntityList.iterator();
        while (iterator.hasNext()) {
            GoodsGroupItemEntity itemEntity = iterator.next();
            if (TextUtils.isEmpty(itemEntity.goodsId)) {
                iterator.remove();
                continue;
            }
            if (!TextUtils.equals(packageId, itemEntity.packageId)) {
                iterator.remove();
                continue;
            }
            if (!TextUtils.isEmpty(itemEntity.groupId) && !TextUtils.equals(groupId, itemEntity.groupId)) {
                iterator.remove();
                continue;
            }

            itemEntity.isUpdated = (1);
            itemEntity.shopId = (shopId);
            itemEntity.groupId = (groupId);
            itemEntity.token = (accessToken);
            itemEntity.msn = (msn);

            if (TextUtils.isEmpty(itemEntity.packageGoodsId)) {
                itemEntity.packageGoodsId = (CommonUtil.createId());
                itemEntity.terminalCreatedAt = (CommonUtil.createTime());
            } else {
                GoodsGroupItemEntity entity = EngineHelper.getInstance().getDaoSession().getGoodsGroupItemEntityDao().queryBuilder()
                        .where(GoodsGroupItemEntityDao.Properties.ShopId.eq(shopId)
                                , GoodsGroupItemEntityDao.Properties.PackageGoodsId.eq(itemEntity.packageGoodsId)).unique();
                if (entity != null) {
                    itemEntity.terminalCreatedAt = (entity.terminalCreatedAt);
                } else {
                    itemEntity.terminalCreatedAt = (CommonUtil.createTime());
                }
            }
            // terminalUpdatedAt is set on every kept item, new or old, while creation time is kept
            // from the stored row when one exists.
            itemEntity.terminalUpdatedAt = (CommonUtil.createTime());
            list.add(itemEntity.packageGoodsId);
        }
        EngineHelper.getInstance().getDaoSession().getGoodsGroupItemEntityDao()
                .insertOrReplaceInTx(goodsGroupItemEntityList);

        // The re-read has no shop filter. The sequence backfill and the deletion pass apply only
        // to its rows.
        List<GoodsGroupItemEntity> entityList = EngineHelper.getInstance().getDaoSession().getGoodsGroupItemEntityDao().queryBuilder()
                .where(GoodsGroupItemEntityDao.Properties.IsDeleted.eq(0)
                        , GoodsGroupItemEntityDao.Properties.GroupId.eq(groupId)
                        , GoodsGroupItemEntityDao.Properties.PackageId.eq(packageId))
                .list();
        if (entityList != null && !entityList.isEmpty()) {
            for (GoodsGroupItemEntity itemEntity : entityList) {
                if (itemEntity.sequence<=0){
                    itemEntity.sequence  = CommonUtil.createSequence();
                }

                if (!list.contains(itemEntity.packageGoodsId)) {
                    itemEntity.isDeleted = (1);
                    itemEntity.deletedAt = (CommonUtil.createTime());
                    itemEntity.isUpdated = (1);
                    itemEntity.terminalUpdatedAt = (CommonUtil.createTime());

                    itemEntity.shopId = (shopId);
                    itemEntity.token = (accessToken);
                    itemEntity.msn = (msn);
                }
            }
            EngineHelper.getInstance().getDaoSession().getGoodsGroupItemEntityDao()
                    .insertOrReplaceInTx(entityList);
        }
    }

    /**
     * Soft-deletes one live goods of the shop and its children. For type 1 that means its live
     * SKUs and every live package item that refers to its goodsId, so the goods also leaves any
     * package holding it. For type 2 it means its live groups and their live items. Other types
     * only mark the goods row, and a missing goods gives code 0.
     */
    public ResponseProtocol deleteGoods(String shopId, String accessToken, String msn, String id) {
        ResponseProtocol<String> response = new ResponseProtocol<>();
        GoodsEntity goodsEntity = EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().queryBuilder()
                .where(GoodsEntityDao.Properties.IsDeleted.eq(0)
                        , GoodsEntityDao.Properties.Id.eq(id)
                        , GoodsEntityDao.Properties.ShopId.eq(shopId)).unique();
        if (goodsEntity != null) {
            goodsEntity.terminalUpdatedAt = (CommonUtil.createTime());
            goodsEntity.isDeleted = (1);
            goodsEntity.deletedAt = (CommonUtil.createTime());
            goodsEntity.isUpdated = (1);

            goodsEntity.shopId = (shopId);
            goodsEntity.token = (accessToken);
            goodsEntity.msn = (msn);

            if (goodsEntity.type == 1) {
                // SKUs and package items are matched by goodsId alone, without a shop filter.
                List<SkuEntity> skuEntityList = EngineHelper.getInstance().getDaoSession().getSkuEntityDao().queryBuilder()
                        .where(SkuEntityDao.Properties.IsDeleted.eq(0)
                                , SkuEntityDao.Properties.GoodsId.eq(goodsEntity.goodsId)).list();
                if (skuEntityList != null && !skuEntityList.isEmpty()) {
                    for (SkuEntity skuEntity : skuEntityList) {
                        skuEntity.isDeleted = (1);
                        skuEntity.deletedAt = (CommonUtil.createTime());
                        skuEntity.isUpdated = (1);
                        skuEntity.terminalUpdatedAt = (CommonUtil.createTime());

                        skuEntity.shopId = (shopId);
                        skuEntity.token = (accessToken);
                        skuEntity.msn = (msn);
                    }
                    EngineHelper.getInstance().getDaoSession().getSkuEntityDao()
                            .insertOrReplaceInTx(skuEntityList);
                }
                List<GoodsGroupItemEntity> goodsGroupItemEntityList = EngineHelper.getInstance().getDaoSession().getGoodsGroupItemEntityDao().queryBuilder()
                        .where(GoodsGroupItemEntityDao.Properties.IsDeleted.eq(0)
                                , GoodsGroupItemEntityDao.Properties.GoodsId.eq(goodsEntity.goodsId)).list();
                if (goodsGroupItemEntityList != null && !goodsGroupItemEntityList.isEmpty()) {
                    for (GoodsGroupItemEntity entity : goodsGroupItemEntityList) {
                        entity.isDeleted = (1);
                        entity.deletedAt = (CommonUtil.createTime());
                        entity.isUpdated = (1);
                        entity.terminalUpdatedAt = (CommonUtil.createTime());

                        entity.shopId = (shopId);
                        entity.token = (accessToken);
                        entity.msn = (msn);
                    }
                    EngineHelper.getInstance().getDaoSession().getGoodsGroupItemEntityDao()
                            .insertOrReplaceInTx(goodsGroupItemEntityList);
                }
            } else if (goodsEntity.type == 2) {
                List<GoodsGroupEntity> goodsGroupEntityList = EngineHelper.getInstance().getDaoSession().getGoodsGroupEntityDao().queryBuilder()
                        .where(GoodsGroupEntityDao.Properties.PackageId.eq(goodsEntity.packageId)
                                , GoodsGroupEntityDao.Properties.IsDeleted.eq(0)).list();
                if (goodsGroupEntityList != null && !goodsGroupEntityList.isEmpty()) {
                    for (GoodsGroupEntity groupEntity : goodsGroupEntityList) {
                        groupEntity.isDeleted = (1);
                        groupEntity.deletedAt = (CommonUtil.createTime());
                        groupEntity.isUpdated = (1);
                        groupEntity.terminalUpdatedAt = (CommonUtil.createTime());

                        groupEntity.shopId = (shopId);
                        groupEntity.token = (accessToken);
                        groupEntity.msn = (msn);

                        // Items of each group are matched by groupId alone.
                        List<GoodsGroupItemEntity> goodsGroupItemEntityList = EngineHelper.getInstance().getDaoSession().getGoodsGroupItemEntityDao().queryBuilder()
                                .where(GoodsGroupItemEntityDao.Properties.IsDeleted.eq(0)
                                        , GoodsGroupItemEntityDao.Properties.GroupId.eq(groupEntity.groupId)).list();

                        if (goodsGroupItemEntityList != null && !goodsGroupItemEntityList.isEmpty()) {
                            for (GoodsGroupItemEntity itemEntity : goodsGroupItemEntityList) {
                                itemEntity.isDeleted = (1);
                                itemEntity.deletedAt = (CommonUtil.createTime());
                                itemEntity.isUpdated = (1);
                                itemEntity.terminalUpdatedAt = (CommonUtil.createTime());

                                itemEntity.shopId = (shopId);
                                itemEntity.token = (accessToken);
                                itemEntity.msn = (msn);
                            }
                            EngineHelper.getInstance().getDaoSession().getGoodsGroupItemEntityDao()
                                    .insertOrReplaceInTx(goodsGroupItemEntityList);
                        }
                    }
                    EngineHelper.getInstance().getDaoSession().getGoodsGroupEntityDao()
                            .insertOrReplaceInTx(goodsGroupEntityList);
                }
            }

            // The goods row is written last, after all child writes.
            EngineHelper.getInstance().getDaoSession().getGoodsEntityDao()
                    .insertOrReplaceInTx(goodsEntity);
            response.code = (1);
        } else {
            response.code = (0);
            response.msg = (" not find goods");
        }
        return response;
    }

    /**
     * Sets the sequence of each live goods whose id is a key of the map to the mapped value and
     * stamps it as updated; there is no shop filter. Keys with no live goods are ignored, and when
     * none match the answer is code 0.
     */
    public ResponseProtocol sortGoods(HashMap<String, Long> categoryMap) {
        List<GoodsEntity> list = EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().queryBuilder()
                .where(GoodsEntityDao.Properties.IsDeleted.eq(0)
                        , GoodsEntityDao.Properties.Id.in(categoryMap.keySet())).list();

        ResponseProtocol<String> response = new ResponseProtocol<>();
        if (list != null && !list.isEmpty()) {
            for (GoodsEntity goodsEntity : list) {
                if (categoryMap.containsKey(goodsEntity.id)) {
                    goodsEntity.isUpdated = (1);
                    goodsEntity.terminalUpdatedAt = (CommonUtil.createTime());

                    goodsEntity.sequence = categoryMap.get(goodsEntity.id);
                }
            }
            EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().insertOrReplaceInTx(list);
            response.code = (1);
        } else {
            response.code = (0);
            response.msg = ("not find category");
        }
        return response;
    }

    /**
     * Builds dashboard totals for the shop plus a seven-day sales series. Attributes whose price
     * is neither "0" nor "" are counted as goods too. Rows with a NULL price also fail those SQL
     * comparisons and are left out.
     */
    public ResponseProtocol getGoodsStatsInfo(String shopId) {
        ResponseProtocol<GoodsStatsBean> protocol = new ResponseProtocol<>();
        GoodsStatsBean goodsStatsBean = new GoodsStatsBean();
        long startTime = System.currentTimeMillis();
        Log.i("StatsInfo costTime", "getGoodsStatsInfo startTime:" + startTime);
        long count = EngineHelper.getInstance().getDaoSession().getAttrEntityDao().queryBuilder()
                .where(AttrEntityDao.Properties.IsDeleted.eq(0)
                        , AttrEntityDao.Properties.ShopId.eq(shopId)
                        , AttrEntityDao.Properties.Price.notEq("0")
                        , AttrEntityDao.Properties.Price.notEq(""))
                .count();

        long count1 = EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().queryBuilder()
                .where(GoodsEntityDao.Properties.IsDeleted.eq(0)
                        , GoodsEntityDao.Properties.ShopId.eq(shopId)).count();

        // For example, 40 live goods and 6 priced attributes give sumGoods 46.
        goodsStatsBean.sumGoods = (count1 + count);

        long count2 = EngineHelper.getInstance().getDaoSession().getCategoryEntityDao().queryBuilder()
                .where(CategoryEntityDao.Properties.IsDeleted.eq(0)
                        , CategoryEntityDao.Properties.ShopId.eq(shopId)).count();

        // Priced attributes add one extra category when there are any, so 8 categories plus some
        // priced attributes give 9.
        goodsStatsBean.sumCategory = (count2 + (count > 0 ? 1 : 0));

        long count3 = EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().queryBuilder()
                .where(GoodsEntityDao.Properties.IsDeleted.eq(0)
                        , GoodsEntityDao.Properties.Status.eq(1)
                        , GoodsEntityDao.Properties.ShopId.eq(shopId)).count();

        // On-sale count is goods with status 1 plus every priced attribute: 30 such goods and 6
        // attributes give 36.
        goodsStatsBean.onSalesNum = (count3 + count);

        long time = CommonUtil.createTime();
        GoodsStatsBean.GoodsStatsRecentBean recentBean = new GoodsStatsBean.GoodsStatsRecentBean();
        recentBean.xAxle = (DateUtil.getPastDate(7, time));
        // getSalesByTime reads one start time per day from the list getPastTime returns and counts
        // a 24-hour window from each, giving seven totals.
        List<Long> num = getSalesByTime(shopId, DateUtil.getPastTime(7, time), 7);

        recentBean.yNum = (num);
        // getYLabel turns the seven totals into three axis marks. The list here has seven entries,
        // which Collections.max needs because it throws on an empty list.
        recentBean.yAxle = getYLabel(num);

        goodsStatsBean.recentBean = (recentBean);
        protocol.data = (goodsStatsBean);
        protocol.code = (1);

        long endTime = System.currentTimeMillis();
        Log.i("StatsInfo costTime", "costTime :" + (endTime - startTime));
        return protocol;
    }

    /**
     * Ranks goods and attributes by units sold and turnover within [startTime, endTime). Only live
     * orders of the shop with originType 0 and a COMPLETED or UNCOMPLETED status are read. Each
     * order's lines are filtered by the same window and isDeleted 0. The combined map is handed to
     * CommonUtil.sortByValue with sortType.
     */
    public ResponseProtocol getGoodsSales(String shopId, long startTime, long endTime, int sortType) {
        ResponseProtocol response = new ResponseProtocol<>();
        if (startTime > endTime) {
            response.code = 0;
            response.msg = "end time < start time";
            return response;
        }

        CloseableListIterator<OrderEntity> listIterator = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder()
                .where(OrderEntityDao.Properties.ShopId.eq(shopId)
                        , OrderEntityDao.Properties.OriginType.eq(0)
                        , OrderEntityDao.Properties.TerminalCreatedAt.ge(startTime)
                        , OrderEntityDao.Properties.TerminalCreatedAt.lt(endTime)
                        , OrderEntityDao.Properties.IsDeleted.eq(0)
                        , OrderEntityDao.Properties.Status.in(OrderStatusEnum.COMPLETED.getStatus(), OrderStatusEnum.UNCOMPLETED.getStatus()))
                .listIterator();

        Map<String, GoodsStatsInfoBean.TopGoodsBean> goodsMap = new HashMap<>();
        Map<String, GoodsStatsInfoBean.TopGoodsBean> attrMap = new HashMap<>();
        while (listIterator != null && listIterator.hasNext()) {
            OrderEntity orderEntity = listIterator.next();
            if (orderEntity == null || TextUtils.isEmpty(orderEntity.orderId)) {
                continue;
            }
            // oriMap maps each line's oPId to its quantity, so child lines and attribute lines can
            // be multiplied by their parent's quantity within the same order.
            Map<String, Long> oriMap = new HashMap<>();
            Map<String, String> nameMap = new HashMap<>();
            // Only items with dishType 0 and weightEnable 0 are read, so other items never enter
            // these totals or oriMap.
            List<OrderItemEntity> orderItemEntityList = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().queryBuilder()
                    .where(OrderItemEntityDao.Properties.ShopId.eq(shopId)
                            , OrderItemEntityDao.Properties.OrderId.eq(orderEntity.orderId)
                            , OrderItemEntityDao.Properties.DishType.eq(0)
                            , OrderItemEntityDao.Properties.TerminalCreatedAt.ge(startTime)
                            , OrderItemEntityDao.Properties.TerminalCreatedAt.lt(endTime)
                            , OrderItemEntityDao.Properties.IsDeleted.eq(0)
                            , OrderItemEntityDao.Properties.WeightEnable.eq(0)).list();
            if (orderItemEntityList == null || orderItemEntityList.isEmpty()) {
                continue;
            }

            for (OrderItemEntity orderItemEntity : orderItemEntityList) {
                oriMap.put(orderItemEntity.oPId, orderItemEntity.quantity);

                // nameMap is seeded with empty names so that the goods lookup below needs only the
                // ids.
                if (!TextUtils.isEmpty(orderItemEntity.goodsId)) {
                    nameMap.put(orderItemEntity.goodsId, "");
                }
            }

            // Goods names are read with no shop or isDeleted filter, so deleted goods still get
            // names. When none of the order's goodsIds is found, the whole order is skipped, its
            // attribute lines included.
            List<GoodsEntity> goodsEntityList = EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().queryBuilder()
                    .where(GoodsEntityDao.Properties.GoodsId.in(nameMap.keySet()))
                    .list();

            if (goodsEntityList == null || goodsEntityList.isEmpty()) {
                continue;
            }
            for (GoodsEntity goodsEntity : goodsEntityList) {
                nameMap.put(goodsEntity.goodsId, goodsEntity.name);
            }

            for (OrderItemEntity orderItemEntity : orderItemEntityList) {
                long sumNum = 0;
                // Type 1 lines count their quantity. Type 3 lines count their quantity times the
                // parent line's quantity when that parent is in this order. Any other case counts
                // 0 and is dropped by the sumNum check below. For example, a type 3 line of 2
                // under a parent of 3 counts 6.
                if (orderItemEntity.type == 2) {
                    //1、是套餐时不用统计，因为此时已经把子项单品数据保存下来用来统计了
                    continue;
                } else if (orderItemEntity.type == 1) {
                    sumNum = orderItemEntity.quantity;//单品
                } else if (orderItemEntity.type == 3) {
                    if (!TextUtils.isEmpty(orderItemEntity.parentId) && oriMap.containsKey(orderItemEntity.parentId)) {
                        sumNum = orderItemEntity.quantity * oriMap.get(orderItemEntity.parentId);//套餐中的子项
                    }
                }

                if (TextUtils.isEmpty(orderItemEntity.goodsId)) {
                    continue;
                }

                if (sumNum > 0) {
                    GoodsStatsInfoBean.TopGoodsBean topGoodsBean;
                    if (goodsMap.containsKey(orderItemEntity.goodsId)) {
                        topGoodsBean = goodsMap.get(orderItemEntity.goodsId);
                    } else {
                        topGoodsBean = new GoodsStatsInfoBean.TopGoodsBean();
                        topGoodsBean.id = (orderItemEntity.goodsId);
                    }
                    topGoodsBean.sales += (sumNum);

                    // Turnover adds unit price times counted units, with null prices taken as "0".
                    // A price of "12.5" over 6 units adds 75 to the running total, which is stored
                    // back as text through formatToNumber.
                    BigDecimal sumPrice = new BigDecimal(CommonUtil.checkNull(topGoodsBean.price, "0"));
                    BigDecimal price = new BigDecimal(CommonUtil.checkNull(orderItemEntity.price, "0"));
                    sumPrice = sumPrice.add(price.multiply(new BigDecimal(sumNum)));
                    topGoodsBean.price = (CommonUtil.formatToNumber(sumPrice));
                    topGoodsBean.name = (nameMap.get(orderItemEntity.goodsId));
                    goodsMap.put(orderItemEntity.goodsId, topGoodsBean);
                }
            }
            // Attribute lines whose attrId is "-1" are left out, and only dishType 0 lines are
            // read.
            List<OrderAttrItemEntity> orderAttrItemEntityList = EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao().queryBuilder()
                    .where(OrderAttrItemEntityDao.Properties.ShopId.eq(shopId)
                            , OrderAttrItemEntityDao.Properties.TerminalCreatedAt.ge(startTime)
                            , OrderAttrItemEntityDao.Properties.TerminalCreatedAt.lt(endTime)
                            , OrderAttrItemEntityDao.Properties.OrderId.eq(orderEntity.orderId), OrderAttrItemEntityDao.Properties.AttrId.notEq("-1")
                            , OrderAttrItemEntityDao.Properties.IsDeleted.eq(0)
                            , OrderAttrItemEntityDao.Properties.DishType.eq(0)).list();

            if (orderAttrItemEntityList == null || orderAttrItemEntityList.isEmpty()) {
                continue;
            }

            for (OrderAttrItemEntity orderAttrItemEntity : orderAttrItemEntityList) {
                if (TextUtils.isEmpty(orderAttrItemEntity.oPId) || !oriMap.containsKey(orderAttrItemEntity.oPId)) {
                    continue;
                }

                // Attribute units are num times the quantity of the line they belong to. Lines
                // whose oPId is not among this order's items are skipped above.
                long sumNum = orderAttrItemEntity.num * oriMap.get(orderAttrItemEntity.oPId);
                if (sumNum > 0) {
                    GoodsStatsInfoBean.TopGoodsBean topAttrBean;
                    if (attrMap.containsKey(orderAttrItemEntity.attrId)) {
                        topAttrBean = attrMap.get(orderAttrItemEntity.attrId);
                    } else {
                        topAttrBean = new GoodsStatsInfoBean.TopGoodsBean();
                        topAttrBean.id = (orderAttrItemEntity.attrId);
                    }
                    topAttrBean.sales += (sumNum);

                    BigDecimal sumPrice = new BigDecimal(CommonUtil.checkNull(topAttrBean.price, "0"));
                    BigDecimal price = new BigDecimal(CommonUtil.checkNull(orderAttrItemEntity.price, "0"));
                    sumPrice = sumPrice.add(price.multiply(new BigDecimal(sumNum)));
                    topAttrBean.price = (CommonUtil.formatToNumber(sumPrice));
                    // The bean's name is taken from the latest attribute line seen for that
                    // attrId.
                    topAttrBean.name = (orderAttrItemEntity.name);
                    attrMap.put(orderAttrItemEntity.attrId, topAttrBean);
                }
            }
        }
        // Attributes are merged into the goods map, so an attrId equal to a goodsId replaces that
        // goods' entry.
        goodsMap.putAll(attrMap);
        response.data = (CommonUtil.sortByValue(sortType, goodsMap));
        response.code = (1);
        return response;
    }

    /**
     * 商品统计
     */
    public ResponseProtocol getGoodsStatsInfo(String shopId, long startTime, long endTime) {
        // Summarises sales in [startTime, endTime): total units, how many distinct goods and
        // attributes sold, the share per category with the top ones broken out, and the top goods.
        // An order qualifies when it is live, has originType 0, and has status 1 or 3, or has type
        // 2 with status 4.
        ResponseProtocol<GoodsStatsInfoBean> protocol = new ResponseProtocol<>();
        if (startTime > endTime) {
            protocol.code = 0;
            protocol.msg = "end time < start time";
            return protocol;
        }

        GoodsStatsInfoBean goodsStatsInfoBean = new GoodsStatsInfoBean();
        Map<String, Long> categoryMap = new HashMap<>();
        Map<String, Long> goodsMap = new HashMap<>();
        Map<String, Long> attrMap = new HashMap<>();

        Map<String, String> goodsCategoryIdMap = new HashMap<>();
        Map<String, String> goodsNameMap = new HashMap<>();//给前端展示的商品名称，具体商品&商品属性的名称

        // weizhi is a freshly generated id used as the category key for attribute sales, so those
        // sales get a bucket of their own.
        String weizhi = CommonUtil.createId();

        QueryBuilder<OrderEntity> orderEntityQueryBuilder = EngineHelper.getInstance().getDaoSession().getOrderEntityDao().queryBuilder();
        CloseableListIterator<OrderEntity> listIterator = orderEntityQueryBuilder
                .where(OrderEntityDao.Properties.ShopId.eq(shopId)
                        , OrderEntityDao.Properties.OriginType.eq(0)
                        , OrderEntityDao.Properties.TerminalCreatedAt.ge(startTime)
                        , OrderEntityDao.Properties.TerminalCreatedAt.lt(endTime)
                        , OrderEntityDao.Properties.IsDeleted.eq(0)
                        , orderEntityQueryBuilder.or(OrderEntityDao.Properties.Status.in(1, 3),
                                orderEntityQueryBuilder.and(OrderEntityDao.Properties.Type.eq(2), OrderEntityDao.Properties.Status.eq(4))))
                .listIterator();

        long sum = 0;
        while (listIterator != null && listIterator.hasNext()) {
            OrderEntity orderEntity = listIterator.next();
            if (orderEntity == null) {
                continue;
            }
            Map<String, Long> oriMap = new HashMap<>();
            Set<String> set = new HashSet<>();
            // Unlike getGoodsSales, items here are not filtered by dishType or weightEnable.
            List<OrderItemEntity> orderItemEntityList = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().queryBuilder()
                    .where(OrderItemEntityDao.Properties.TerminalCreatedAt.ge(startTime)
                            , OrderItemEntityDao.Properties.TerminalCreatedAt.lt(endTime)
                            , OrderItemEntityDao.Properties.ShopId.eq(shopId)
                            , OrderItemEntityDao.Properties.OrderId.eq(orderEntity.orderId)
                            , OrderItemEntityDao.Properties.IsDeleted.eq(0))
                    .list();

            if (orderItemEntityList == null || orderItemEntityList.isEmpty()) {
                continue;
            }
            for (OrderItemEntity orderItemEntity : orderItemEntityList) {
                oriMap.put(orderItemEntity.oPId, orderItemEntity.quantity);

                if (!TextUtils.isEmpty(orderItemEntity.goodsId)) {
                    set.add(orderItemEntity.goodsId);
                }
            }

            // The id-to-category and id-to-name maps grow across orders and are read without a
            // shop or isDeleted filter. Lines of goods that are never found still count, just with
            // no category.
            List<GoodsEntity> goodsEntityList = EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().queryBuilder()
                    .where(GoodsEntityDao.Properties.GoodsId.in(set))
                    .list();

            if (goodsEntityList != null) {
                for (GoodsEntity goodsEntity : goodsEntityList) {
                    goodsCategoryIdMap.put(goodsEntity.goodsId, goodsEntity.categoryId);
                    goodsNameMap.put(goodsEntity.goodsId, goodsEntity.name);
                }
            }

            for (OrderItemEntity orderItemEntity : orderItemEntityList) {
                if (orderItemEntity.type == 2) {
                    //1、是套餐时不用统计，因为此时已经把子项单品数据保存下来用来统计了
                    continue;
                }

                if (TextUtils.isEmpty(orderItemEntity.goodsId)) {
                    continue;
                }

                //分类集合
                long sumNum = 0;
                // Counting follows getGoodsSales. A line that counts 0, such as another type or a
                // type 3 whose parent is absent, still gets a goodsMap entry and so adds to
                // movableNum.
                if (orderItemEntity.type == 1) {
                    sumNum = orderItemEntity.quantity;//单品
                } else if (orderItemEntity.type == 3) {
                    if (!TextUtils.isEmpty(orderItemEntity.parentId) && oriMap.containsKey(orderItemEntity.parentId)) {
                        sumNum = orderItemEntity.quantity * oriMap.get(orderItemEntity.parentId);//套餐中的子项
                    }
                }

                sum += sumNum;
                long goodsTotal = goodsMap.containsKey(orderItemEntity.goodsId) ? sumNum + goodsMap.get(orderItemEntity.goodsId) : sumNum;
                goodsMap.put(orderItemEntity.goodsId, goodsTotal);

                // Category totals include only goods whose categoryId is known from
                // goodsCategoryIdMap and non-empty.
                if (goodsCategoryIdMap.containsKey(orderItemEntity.goodsId)) {
                    String categoryId = goodsCategoryIdMap.get(orderItemEntity.goodsId);
                    if (!TextUtils.isEmpty(categoryId)) {
                        long categoryTotal = categoryMap.containsKey(categoryId) ? sumNum + categoryMap.get(categoryId) : sumNum;
                        categoryMap.put(categoryId, categoryTotal);
                    }
                }
            }

            // Attribute lines count only when their price is neither "0" nor "", with no dishType
            // filter.
            List<OrderAttrItemEntity> orderAttrItemEntityList = EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao().queryBuilder()
                    .where(OrderAttrItemEntityDao.Properties.TerminalCreatedAt.ge(startTime)
                            , OrderAttrItemEntityDao.Properties.TerminalCreatedAt.lt(endTime)
                            , OrderAttrItemEntityDao.Properties.OrderId.eq(orderEntity.orderId)
                            , OrderAttrItemEntityDao.Properties.Price.notEq("0")
                            , OrderAttrItemEntityDao.Properties.Price.notEq("")
                            , OrderAttrItemEntityDao.Properties.ShopId.eq(shopId)
                            , OrderAttrItemEntityDao.Properties.IsDeleted.eq(0)).list();

            if (orderAttrItemEntityList == null || orderAttrItemEntityList.isEmpty()) {
                continue;
            }

            for (OrderAttrItemEntity orderAttrItemEntity : orderAttrItemEntityList) {
                if (TextUtils.isEmpty(orderAttrItemEntity.oPId) || !oriMap.containsKey(orderAttrItemEntity.oPId)) {
                    continue;
                }

                long sumNum = orderAttrItemEntity.num * oriMap.get(orderAttrItemEntity.oPId);//算下属性加购商品x数量，即：该属性的数量
                sum += sumNum;
                long attrTotal = attrMap.containsKey(orderAttrItemEntity.attrId) ? sumNum + attrMap.get(orderAttrItemEntity.attrId) : sumNum;
                attrMap.put(orderAttrItemEntity.attrId, attrTotal);
                if (categoryMap.containsKey(weizhi)) {
                    sumNum += categoryMap.get(weizhi);
                }
                categoryMap.put(weizhi, sumNum);//属性没有分类，归入额外分类
            }
        }
        goodsStatsInfoBean.sumGoods = (sum);
        // movableNum counts distinct goods and attributes, and movableRate divides it by total
        // units and formats the result with "##%". For example, 12 distinct over 48 units gives
        // "25%".
        goodsStatsInfoBean.movableNum = (attrMap.size() + goodsMap.size());
        if (goodsStatsInfoBean.sumGoods > 0) {
            float rate = ((float) goodsStatsInfoBean.movableNum / (float) goodsStatsInfoBean.sumGoods);
            DecimalFormat df = new DecimalFormat("##%");
            goodsStatsInfoBean.movableRate = df.format(rate);
        } else {
            goodsStatsInfoBean.movableRate = ("0%");
        }

        // categorySize is taken before trimming to five, so the "other" slot is used only when
        // there were more than five categories.
        int categorySize = categoryMap.size();
        Map<String, Long> stringLongMap = CommonUtil.sortByValue(categoryMap, 5);
        if (stringLongMap != null && !stringLongMap.isEmpty()) {
            if (goodsStatsInfoBean.sumGoods > 0) {
                Map<String, String> map = new HashMap<>();
                // Category names are looked up without a shop filter. A key with no stored
                // category is skipped unless it is weizhi.
                List<CategoryEntity> categoryEntityList = EngineHelper.getInstance().getDaoSession().getCategoryEntityDao().queryBuilder()
                        .where(CategoryEntityDao.Properties.CategoryId.in(stringLongMap.keySet()))
                        .list();

                if (categoryEntityList != null && !categoryEntityList.isEmpty()) {
                    for (CategoryEntity categoryEntity : categoryEntityList) {
                        map.put(categoryEntity.categoryId, categoryEntity.name);
                    }
                }

                long sum1 = 0;//前几个分类的总量
                int sum2 = 0;//前几个分类所占百分比
                int size5 = stringLongMap.size();
                int index5 = 0;
                List<GoodsStatsInfoBean.CategoryStatsBean> statsBeanList = new ArrayList<>();
                // Each entry gets rate = rint(sales / sumGoods * 100), and the last entry gets 100
                // minus the earlier rates so that the rates add to 100. With sumGoods 200 and
                // entries of 90, 60 and 50, the rates are 45, 30, and then 100 - 75 = 25. A
                // skipped entry does not advance index5.
                for (Map.Entry<String, Long> entry : stringLongMap.entrySet()) {
                    if (index5 > 4) {
                        break;
                    }
                    GoodsStatsInfoBean.CategoryStatsBean categoryStatsBean = new GoodsStatsInfoBean.CategoryStatsBean();
                    // This slot shows sales = sumGoods - sum1 and rate = 100 - sum2. With sumGoods
                    // 200 and four entries totalling 170 at rates adding to 85, it shows 30 and
                    // 15.
                    if (index5 == 4 && categorySize > 5) {//从第5个开始就是其他
                        categoryStatsBean.name = (EngineHelper.getInstance().getContext().getString(R.string.other_name1_text));
                        categoryStatsBean.sales = (goodsStatsInfoBean.sumGoods - sum1);
                        categoryStatsBean.rate = (100 - sum2);
                    } else {
                        if (TextUtils.equals(entry.getKey(), weizhi)) {//游离属性
                            categoryStatsBean.name = EngineHelper.getInstance().getContext().getString(R.string.extra_category_name1_text);
                        } else if (map.containsKey(entry.getKey())) {
                            categoryStatsBean.name = (map.get(entry.getKey()));
                        } else {
                            continue;
                        }
                        categoryStatsBean.sales = (entry.getValue());
                        categoryStatsBean.rate = ((int) (Math.rint(((float) categoryStatsBean.sales / (float) goodsStatsInfoBean.sumGoods) * 100)));
                        sum1 += categoryStatsBean.sales;
                        if (index5 == size5 - 1) {
                            categoryStatsBean.rate = (100 - sum2);
                        } else {
                            sum2 += categoryStatsBean.rate;
                        }
                    }
                    statsBeanList.add(categoryStatsBean);
                    index5++;
                }
                goodsStatsInfoBean.categoryStatsBeans = (statsBeanList);
            }
        }

        // Attribute counts are merged into goods counts before ranking, so an attrId equal to a
        // goodsId replaces that entry.
        goodsMap.putAll(attrMap);
        Map<String, Long> stringLongMap1 = CommonUtil.sortByValue(goodsMap, 5);//top5
        if (!stringLongMap1.isEmpty()) {//TopGoods
            List<GoodsStatsInfoBean.TopGoodsBean> topGoodsBeanList = new ArrayList<>();
            // Attribute names are added to goodsNameMap by looking up the ranked keys as attrIds.
            // A key found in neither table leaves the bean's name null.
            QueryBuilder<AttrEntity> queryBuilder = EngineHelper.getInstance().getDaoSession().getAttrEntityDao().queryBuilder();
            WhereCondition where = AttrEntityDao.Properties.AttrId.in(stringLongMap1.keySet());
            int index4 = 0;

            List<AttrEntity> attrEntityList = queryBuilder.where(where).list();
            if (attrEntityList != null && !attrEntityList.isEmpty()) {
                for (AttrEntity attrEntity : attrEntityList) {
                    goodsNameMap.put(attrEntity.attrId, attrEntity.name);
                }
            }

            for (Map.Entry<String, Long> entry : stringLongMap1.entrySet()) {
                if (index4 > 4) {
                    break;
                }
                GoodsStatsInfoBean.TopGoodsBean topGoodsBean = new GoodsStatsInfoBean.TopGoodsBean();
                if (goodsNameMap.containsKey(entry.getKey())) {
                    topGoodsBean.name = (goodsNameMap.get(entry.getKey()));
                }
                // Only name and sales are set on each bean, and at most five beans are listed.
                topGoodsBean.sales = (entry.getValue());
                topGoodsBeanList.add(topGoodsBean);
                index4++;
            }
            goodsStatsInfoBean.topGoodsBeans = (topGoodsBeanList);
        }

        protocol.data = (goodsStatsInfoBean);
        protocol.code = (1);
        return protocol;
    }

    /*
     * 获取近日销量统计
     */
    private List<Long> getSalesByTime(String shopId, List<Long> list, int dayNum) {
        // For each of the first dayNum start times in list, totals the units sold in the 86400000
        // ms (24 hours) that follow. Items of dishType 0 count as elsewhere: type 2 is skipped,
        // type 1 counts its quantity, and type 3 counts its quantity times its parent's. Order
        // status is not checked here.
        List<Long> res = new ArrayList<>(dayNum);
        for (int i = 0; i < dayNum; i++) {
            long sales = 0;
            long start = list.get(i);
            QueryBuilder<OrderItemEntity> queryBuilder = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().queryBuilder();
            CloseableListIterator<OrderItemEntity> listIterator = queryBuilder
                    .where(OrderItemEntityDao.Properties.TerminalCreatedAt.ge(start)
                            , OrderItemEntityDao.Properties.TerminalCreatedAt.lt(start + 86400000L)
                            , OrderItemEntityDao.Properties.DishType.eq(0)
                            , OrderItemEntityDao.Properties.ShopId.eq(shopId)
                            , OrderItemEntityDao.Properties.IsDeleted.eq(0))
                    .listIterator();

            while (listIterator != null && listIterator.hasNext()) {
                OrderItemEntity next = listIterator.next();
                if (next == null) {
                    continue;
                }
                if (next.type == 2) {
                    continue;
                }

                long sumNum = 0;
                if (next.type == 1) {
                    sumNum = next.quantity;
                } else if (next.type == 3) {
                    // The parent is the live item of the shop whose oPId equals parentId, and a
                    // missing parent skips the line. unique() throws if more than one such item
                    // exists.
                    OrderItemEntity orderItemEntity = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().queryBuilder()
                            .where(OrderItemEntityDao.Properties.OPId.eq(next.parentId)
                                    , OrderItemEntityDao.Properties.ShopId.eq(shopId)
                                    , OrderItemEntityDao.Properties.IsDeleted.eq(0)).unique();
                    if (orderItemEntity == null) {
                        continue;
                    }
                    sumNum = next.quantity * orderItemEntity.quantity;
                }

                sales += sumNum;
            }

            // Priced attribute lines (price neither "0" nor "") of dishType 0 with a positive num
            // add num times the quantity of the item they belong to, found by oPId. Lines whose
            // item is missing are skipped.
            CloseableListIterator<OrderAttrItemEntity> orderAttrItemEntityCloseableListIterator = EngineHelper.getInstance().getDaoSession().getOrderAttrItemEntityDao().queryBuilder()
                    .where(OrderAttrItemEntityDao.Properties.TerminalCreatedAt.ge(start)
                            , OrderAttrItemEntityDao.Properties.TerminalCreatedAt.lt(start + 86400000L)
                            , OrderAttrItemEntityDao.Properties.Price.notEq("0")
                            , OrderAttrItemEntityDao.Properties.Price.notEq("")
                            , OrderAttrItemEntityDao.Properties.DishType.eq(0)
                            , OrderAttrItemEntityDao.Properties.ShopId.eq(shopId)
                            , OrderAttrItemEntityDao.Properties.IsDeleted.eq(0))
                    .listIterator();

            while (orderAttrItemEntityCloseableListIterator != null && orderAttrItemEntityCloseableListIterator.hasNext()) {
                OrderAttrItemEntity next = orderAttrItemEntityCloseableListIterator.next();
                if (next == null) {
                    continue;
                }
                if (next.num > 0) {
                    OrderItemEntity orderItemEntity = EngineHelper.getInstance().getDaoSession().getOrderItemEntityDao().queryBuilder()
                            .where(OrderItemEntityDao.Properties.OPId.eq(next.oPId)
                                    , OrderItemEntityDao.Properties.ShopId.eq(shopId)
                                    , OrderItemEntityDao.Properties.IsDeleted.eq(0)).unique();
                    if (orderItemEntity == null) {
                        continue;
                    }
                    sales += next.num * orderItemEntity.quantity;
                }
            }
            res.add(sales);
        }
        return res;
    }

    /**
     * Picks three y-axis marks: 0, half, and a top that rounds the largest value up. Up to 10
     * gives 10, 11 to 100 gives 100, and 101 to 999 rounds up to the next hundred (250 becomes
     * 300). From 1000 on, the remainder mod 1000 decides: above 500 rounds up to the next thousand
     * (1700 becomes 2000), below 500 up to the next half thousand (1200 becomes 1500), and exactly
     * 500 or 0 stays as is.
     */
    private List<Long> getYLabel(List<Long> yNum) {
        List<Long> res = new ArrayList<>(3);
        long max = Collections.max(yNum);
        long ySize;
        if (max <= 10) {
            ySize = 10;
        } else if (max <= 100 && max > 10) {
            ySize = 100;
        } else if (max < 1000 && max > 100) {
            ySize = max % 100 == 0 ? max : (max / 100 + 1) * 100;
        } else {
            long diff = max % 1000;
            if (diff != 0) {
                if (diff > 500) {
                    ySize = max + (1000 - diff);
                } else if (diff < 500) {
                    ySize = max + (500 - diff);
                } else {
                    ySize = max;
                }

            } else {
                ySize = max;
            }
        }

        res.add(0L);
        // Half uses integer division, so a top of 1500 gives 750 and a top of 10 gives 5.
        res.add(ySize / 2);
        res.add(ySize);
        return res;
    }

    /**
     * Writes the bytes to a new file named createId() + ".jpg" under filePath, creating missing
     * folders. On success it returns that file name, not the full path, with code 1. A null or
     * empty array gives code 0 with a message, and an IOException deletes the file and gives code
     * 0 with null data.
     */
    public ResponseProtocol uploadImg(byte[] file, String filePath) {
        ResponseProtocol<String> response = new ResponseProtocol<>();
        if (file != null && file.length > 0) {
            LogUtil.i("upload", "收到文件");
            FileOutputStream out = null;
            File file1 = null;
            try {
                String fileName = CommonUtil.createId() + ".jpg";
                // 保存到服务器路径
                file1 = new File(filePath, fileName);
                LogUtil.i("upload", "sever 图片:" + file1.getPath());
                // 如果文件夹不存在则创建文件夹
                if (!file1.getParentFile().exists()) {
                    file1.getParentFile().mkdirs();
                }

                if (!file1.exists()) {
                    file1.createNewFile();
                }

                // The whole array goes through a buffered stream and is flushed before success is
                // reported.
                out = new FileOutputStream(file1);
                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(out);
                bufferedOutputStream.write(file);
                bufferedOutputStream.flush();

                response.code = (1);
                response.data = (fileName);
            } catch (FileNotFoundException e) {
                e.printStackTrace();

                response.code = (0);
                response.data = (null);
                file1.delete();
            } catch (IOException e) {
                e.printStackTrace();
                file1.delete();
                response.code = (0);
                response.data = (null);
            } finally {
                if (out != null) {
                    try {
                        // 不管上传是成功还是失败，都将数据流关闭
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            response.code = (0);
            response.msg = ("file array empty");
        }
        return response;
    }
}
