/*
 * Keeps a shop's printer setup. A print case is a group of PrintCaseEntity rows that share one
 * printCaseId, one row per caseId, and each row can carry a deviceNo; GoodsPrintCaseEntity rows
 * link goods ids to a case. createPrintCase writes a case, moves a device onto it and syncs its
 * goods links; init seeds the default case; queryPrintCase lists each case once with its goods and
 * picks the case serving a device. Deletions are soft, and every read filters on isDeleted = 0.
 */
package com.evrivex.enginelib.business.model;

import android.text.TextUtils;

import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.R;
import com.evrivex.enginelib.business.bean.PrintInfoBean;
import com.evrivex.enginelib.entity.GoodsEntity;
import com.evrivex.enginelib.entity.GoodsPrintCaseEntity;
import com.evrivex.enginelib.entity.PrintCaseEntity;
import com.evrivex.enginelib.gen.GoodsEntityDao;
import com.evrivex.enginelib.gen.GoodsPrintCaseEntityDao;
import com.evrivex.enginelib.gen.PrintCaseEntityDao;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;
import com.evrivex.enginelib.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.query.CloseableListIterator;

public class PrintModel {

    // Id of the built-in default print case
    private static final String DEFAULT_PRINT_CASE_ID = "ac74da43-588c-44da-a5dc-fd3db3d90989";

    /**
     * Creates a case when entity.printCaseId is empty and otherwise adds to the existing case;
     * entity.goodsEntityList is the complete wanted set of goods for the case, not an addition.
     * Returns code 1 with no data on success.
     */
    public ResponseProtocol createPrintCase(String shopId, String msn, PrintCaseEntity entity) {
        ResponseProtocol responseProtocol = null;
        long time = CommonUtil.createTime();
        // Checked before anything is written, so a missing title leaves the database untouched.
        if (TextUtils.isEmpty(entity.title)) {
            responseProtocol = new ResponseProtocol();
            responseProtocol.code = 0;
            responseProtocol.msg = "没有title";
            return responseProtocol;
        }

        List<PrintCaseEntity> printCaseEntityArrayList = null;
        // id ends up as the case's printCaseId in both branches and keys the goods links below.
        String id = entity.printCaseId;

        // New case: one row with a fresh caseId and printCaseId, held in the list and saved only
        // at the end.
        if (TextUtils.isEmpty(entity.printCaseId)) {
            printCaseEntityArrayList = new ArrayList<>();

            PrintCaseEntity entity1 = new PrintCaseEntity();
            entity1.caseId = CommonUtil.createId();
            entity1.printCaseId = CommonUtil.createId();
            entity1.terminalCreatedAt = time;
            entity1.sequence = CommonUtil.createSequence();

            entity1.deviceNo = entity.deviceNo;
            entity1.title = entity.title;
            entity1.msn = msn;
            entity1.shopId = shopId;
            entity1.isDeleted = 0;
            entity1.terminalUpdatedAt = time;
            entity1.isUpdated = 1;

            printCaseEntityArrayList.add(entity1);
            id = entity1.printCaseId;
        } else {
            printCaseEntityArrayList = EngineHelper.getInstance().getDaoSession().getPrintCaseEntityDao().queryBuilder().where(
                    PrintCaseEntityDao.Properties.PrintCaseId.eq(entity.printCaseId),
                    PrintCaseEntityDao.Properties.ShopId.eq(shopId),
                    PrintCaseEntityDao.Properties.IsDeleted.eq(0)).list();
            // An id with no live rows in this shop is refused rather than created.
            if (printCaseEntityArrayList == null || printCaseEntityArrayList.isEmpty()) {
                responseProtocol = new ResponseProtocol();
                responseProtocol.code = 0;
                responseProtocol.msg = "不存在该方案";
                return responseProtocol;
            }

            // The title is stored on every row of the case, so a rename is compared against the
            // first row and applied to all of them.
            if (!TextUtils.equals(printCaseEntityArrayList.get(0).title, entity.title)) {
                for (PrintCaseEntity entity1 : printCaseEntityArrayList
                ) {
                    entity1.title = entity.title;
                    entity1.terminalUpdatedAt = time;
                    entity1.isUpdated = 1;
                }
            }

            // Each call adds one more row for entity.deviceNo; its sequence is copied from the
            // first row so all rows of the case share one sort position.
            PrintCaseEntity entity1 = new PrintCaseEntity();
            entity1.caseId = CommonUtil.createId();
            entity1.printCaseId = id;
            entity1.terminalCreatedAt = time;
            entity1.sequence = printCaseEntityArrayList.get(0).sequence;

            entity1.deviceNo = entity.deviceNo;
            entity1.title = entity.title;
            entity1.msn = msn;
            entity1.shopId = shopId;
            entity1.isDeleted = 0;
            entity1.terminalUpdatedAt = time;
            entity1.isUpdated = 1;

            printCaseEntityArrayList.add(entity1);
        }

        // A device belongs to one case only: detach it from the others
        if (!TextUtils.isEmpty(entity.deviceNo)) {
            // Runs before the case rows are saved at the end, so the row just built for this
            // device is not yet in the table and keeps its deviceNo; matching rows in the table
            // have deviceNo set to empty text.
            List<PrintCaseEntity> printCaseEntityArrayList2 = EngineHelper.getInstance().getDaoSession().getPrintCaseEntityDao().queryBuilder().where(
                    PrintCaseEntityDao.Properties.DeviceNo.eq(entity.deviceNo),
                    PrintCaseEntityDao.Properties.ShopId.eq(shopId),
                    PrintCaseEntityDao.Properties.IsDeleted.eq(0)).list();

            if (printCaseEntityArrayList2 != null && !printCaseEntityArrayList2.isEmpty()) {
                for (PrintCaseEntity entity1 : printCaseEntityArrayList2
                ) {
                    entity1.deviceNo = "";
                    entity1.terminalUpdatedAt = time;
                    entity1.isUpdated = 1;
                }
                EngineHelper.getInstance().getDaoSession().getPrintCaseEntityDao().insertOrReplaceInTx(printCaseEntityArrayList2);
            }
        }

        List<GoodsEntity> goodsEntityList = entity.goodsEntityList;
        Set<String> goodsIdSet = new HashSet<>();
        Set<String> dbIdSet = new HashSet<>();
        // A null or empty goods list leaves the set empty, and then every existing link of the
        // case is soft-deleted below.
        if (goodsEntityList != null && !goodsEntityList.isEmpty()) {
            for (GoodsEntity entity1 : goodsEntityList
            ) {
                goodsIdSet.add(entity1.id);
            }
        }

        // Compares the wanted goods with the stored links: with wanted {A, B} and links {B, C}, C
        // is soft-deleted, B goes into dbIdSet and stays, and A is left to be created.
        List<GoodsPrintCaseEntity> goodsPrintCaseEntityList = EngineHelper.getInstance().getDaoSession().getGoodsPrintCaseEntityDao().queryBuilder().where(
                GoodsPrintCaseEntityDao.Properties.IsDeleted.eq(0),
                GoodsPrintCaseEntityDao.Properties.ShopId.eq(shopId),
                GoodsPrintCaseEntityDao.Properties.PrintCaseId.eq(id)
        ).list();

        if (goodsPrintCaseEntityList != null && !goodsPrintCaseEntityList.isEmpty()) {
            List<GoodsPrintCaseEntity> goodsPrintCaseEntityList2 = new ArrayList<>(goodsPrintCaseEntityList.size());
            for (GoodsPrintCaseEntity entity1 : goodsPrintCaseEntityList
            ) {
                if (!goodsIdSet.contains(entity1.id)) {
                    entity1.deletedAt = time;
                    entity1.isDeleted = 1;
                    entity1.isUpdated = 1;
                    entity1.terminalUpdatedAt = time;

                    goodsPrintCaseEntityList2.add(entity1);
                } else {
                    dbIdSet.add(entity1.id);
                }


                if (!goodsPrintCaseEntityList2.isEmpty()) {
                    EngineHelper.getInstance().getDaoSession().getGoodsPrintCaseEntityDao().insertOrReplaceInTx(goodsPrintCaseEntityList2);
                }
            }
        }

        // What remains are wanted goods with no live link yet; each gets a new link row with a
        // fresh goodsPrintId, and all are saved in one transaction.
        goodsIdSet.removeAll(dbIdSet);
        if (!goodsIdSet.isEmpty()) {
            List<GoodsPrintCaseEntity> localList = new ArrayList<>(goodsIdSet.size());
            for (String id1 : goodsIdSet
            ) {
                GoodsPrintCaseEntity entity1 = new GoodsPrintCaseEntity();
                entity1.goodsPrintId = CommonUtil.createId();
                entity1.id = id1;
                entity1.printCaseId = id;
                entity1.shopId = shopId;
                entity1.msn = msn;
                entity1.isUpdated = 1;
                entity1.terminalUpdatedAt = time;
                entity1.terminalCreatedAt = time;

                localList.add(entity1);
            }
            EngineHelper.getInstance().getDaoSession().getGoodsPrintCaseEntityDao().insertOrReplaceInTx(localList);
        }

        // The case rows, including renamed ones and the new one, are saved last in one
        // transaction.
        EngineHelper.getInstance().getDaoSession().getPrintCaseEntityDao().insertOrReplaceInTx(printCaseEntityArrayList);

        responseProtocol = new ResponseProtocol();
        responseProtocol.code = 1;
        return responseProtocol;

    }

    /**
     * Seeds the default case for a shop only when it has no live row with DEFAULT_PRINT_CASE_ID,
     * so repeat calls add nothing. The row has no deviceNo, takes its title from the string
     * resources and has sequence 0, which orders it ahead of rows with a greater sequence.
     */
    public void init(String shopId, String msn) {
        long count = EngineHelper.getInstance().getDaoSession().getPrintCaseEntityDao().queryBuilder().where(
                PrintCaseEntityDao.Properties.ShopId.eq(shopId),
                PrintCaseEntityDao.Properties.PrintCaseId.eq(DEFAULT_PRINT_CASE_ID),
                PrintCaseEntityDao.Properties.IsDeleted.eq(0)
        ).count();

        long time = CommonUtil.createTime();

        if(count == 0) {
            PrintCaseEntity entity = new PrintCaseEntity();
            entity.caseId = CommonUtil.createId();
            entity.printCaseId = DEFAULT_PRINT_CASE_ID;
            entity.title = EngineHelper.getInstance().getContext().getString(R.string.default_category_name1_text);
            entity.sequence = 0;
            entity.shopId = shopId;
            entity.msn = msn;
            entity.isUpdated = 1;
            entity.terminalCreatedAt = time;
            entity.terminalUpdatedAt = time;

            EngineHelper.getInstance().getDaoSession().getPrintCaseEntityDao().insertOrReplace(entity);
        }
    }

    /**
     * Returns a PrintInfoBean whose list holds each live case of the shop once, with its goods,
     * and whose printCaseId is the case serving deviceNo, or DEFAULT_PRINT_CASE_ID when no row
     * matches.
     */
    public ResponseProtocol queryPrintCase(String shopId, String deviceNo) {

        ResponseProtocol responseProtocol = null;

        Set<String> set = new HashSet<>();
        PrintInfoBean bean = new PrintInfoBean();
        List<PrintCaseEntity> printCaseEntityList = new ArrayList<>();

        CloseableListIterator<PrintCaseEntity> printCaseEntityListIterator = EngineHelper.getInstance().getDaoSession().getPrintCaseEntityDao().queryBuilder().where(
                PrintCaseEntityDao.Properties.ShopId.eq(shopId),
                PrintCaseEntityDao.Properties.IsDeleted.eq(0)).orderAsc(PrintCaseEntityDao.Properties.Sequence).listIterator();
        bean.printCaseId = DEFAULT_PRINT_CASE_ID;
        while (printCaseEntityListIterator != null && printCaseEntityListIterator.hasNext()) {
            PrintCaseEntity entity = printCaseEntityListIterator.next();
            if (entity != null) {
                // TextUtils.equals is true for two nulls, so a null deviceNo matches rows whose
                // deviceNo is null; rows arrive in ascending sequence, so when several rows match,
                // the last one wins.
                if(TextUtils.equals(entity.deviceNo, deviceNo)) {
                    bean.printCaseId = entity.printCaseId;
                }

                // set.add is false for a printCaseId already seen, so only the first row of each
                // case, the one with the lowest sequence, is listed and given goods; later rows of
                // that case only take part in the device match above.
                if (set.add(entity.printCaseId)) {

                    Set<String> idSet = new HashSet<>();

                    CloseableListIterator<GoodsPrintCaseEntity> goodsPrintCaseEntityCloseableListIterator = EngineHelper.getInstance().getDaoSession().getGoodsPrintCaseEntityDao().queryBuilder().where(
                            GoodsPrintCaseEntityDao.Properties.ShopId.eq(shopId),
                            GoodsPrintCaseEntityDao.Properties.PrintCaseId.eq(entity.printCaseId),
                            GoodsPrintCaseEntityDao.Properties.IsDeleted.eq(0)
                    ).listIterator();
                        while (goodsPrintCaseEntityCloseableListIterator != null && goodsPrintCaseEntityCloseableListIterator.hasNext()) {
                            GoodsPrintCaseEntity goodsPrintCaseEntity = goodsPrintCaseEntityCloseableListIterator.next();
                            if (goodsPrintCaseEntity != null) {
                                idSet.add(goodsPrintCaseEntity.id);
                            }
                        }

                        // With no live links, the goods query is skipped and goodsEntityList keeps
                        // whatever the entity already held.
                        if (!idSet.isEmpty()) {
                            entity.goodsEntityList = EngineHelper.getInstance().getDaoSession().getGoodsEntityDao().queryBuilder().where(
                                    GoodsEntityDao.Properties.ShopId.eq(shopId),
                                    GoodsEntityDao.Properties.Id.in(idSet),
                                    GoodsEntityDao.Properties.IsDeleted.eq(0)
                            ).list();
                        }

                        printCaseEntityList.add(entity);



                }
            }
        }

        bean.list = printCaseEntityList;

        responseProtocol = new ResponseProtocol();
        responseProtocol.code = 1;
        responseProtocol.data = bean;

        return responseProtocol;




    }
}
