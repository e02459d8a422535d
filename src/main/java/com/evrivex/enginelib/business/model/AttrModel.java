/*
 * Creates, edits, soft-deletes and lists a shop's attribute rows through the greenDAO session held
 * by EngineHelper. Each write sets the row's isUpdated flag and update time, then saves it with
 * insertOrReplace. It then answers with queryAttrById, which returns every live attribute of the
 * affected tag rather than the single row. Deletion only sets isDeleted, so every read filters on
 * isDeleted = 0 and deleted rows drop out of later lists.
 */
package com.evrivex.enginelib.business.model;

import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.entity.AttrEntity;
import com.evrivex.enginelib.gen.AttrEntityDao;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;
import com.evrivex.enginelib.util.CommonUtil;

import java.util.List;

public class AttrModel {

    /**
     * Builds a new row with a fresh attrId and isDeleted 0 under the given tagId; its sequence
     * comes from CommonUtil.createSequence and is the first sort key in queryAttrById.
     */
    public ResponseProtocol createAttr(String shopId, String token, String msn, String tagId, String name, String price) {
        AttrEntity attrEntity = new AttrEntity();
        attrEntity.attrId = CommonUtil.createId();
        attrEntity.tagId = tagId;
        attrEntity.name = name;
        attrEntity.shopId = shopId;
        attrEntity.token = token;
        attrEntity.price = price;
        attrEntity.msn = msn;
        attrEntity.isDeleted = 0;
        attrEntity.terminalCreatedAt = CommonUtil.createTime();

        attrEntity.isUpdated = 1;
        attrEntity.terminalUpdatedAt = CommonUtil.createTime();

        attrEntity.sequence = CommonUtil.createSequence();

        ResponseProtocol responseProtocol = null;

        // insertOrReplace returns the row id, so a positive value counts as success; on success
        // the caller gets the whole list for tagId, not just the new row.
        long result = EngineHelper.getInstance().getDaoSession().getAttrEntityDao().insertOrReplace(attrEntity);

        if(result > 0) {
            responseProtocol = queryAttrById(shopId, tagId);
        } else {
            responseProtocol = new ResponseProtocol();
            responseProtocol.code = 0;
            responseProtocol.msg = "添加失败";
        }

        return  responseProtocol;
    }

    /**
     * Only name and price change; tagId, sequence and the creation fields keep their stored
     * values.
     */
    public ResponseProtocol updateAttr(String shopId, String token, String msn, String attrId, String name, String price) {
        ResponseProtocol responseProtocol = null;
        // unique() returns null when no live row of this shop matches, which the not-found branch
        // handles, and throws if more than one matches.
        AttrEntity attrEntity = EngineHelper.getInstance().getDaoSession().getAttrEntityDao().queryBuilder().where(
                AttrEntityDao.Properties.IsDeleted.eq(0),
                AttrEntityDao.Properties.AttrId.eq(attrId),
                AttrEntityDao.Properties.ShopId.eq(shopId)
        ).unique();

        if(attrEntity != null) {
            attrEntity.name = name;
            attrEntity.price = price;
            attrEntity.isUpdated = 1;
            attrEntity.terminalUpdatedAt = CommonUtil.createTime();

            long result = EngineHelper.getInstance().getDaoSession().getAttrEntityDao().insertOrReplace(attrEntity);
            if(result > 0) {
                // Uses the tagId read from the stored row, since this method is not given one.
                responseProtocol = queryAttrById(shopId, attrEntity.tagId);
            } else {
                responseProtocol = new ResponseProtocol();
                responseProtocol.code = 0;
                responseProtocol.msg ="添加失败";
            }
        } else {

            responseProtocol = new ResponseProtocol();
            responseProtocol.code = 0;
            responseProtocol.msg = "无法找到属性";
        }

        return  responseProtocol;
    }

    /**
     * Soft delete: the row stays in the table with isDeleted 1 and deletedAt set.
     */
    public ResponseProtocol deleteAttr(String shopId, String attrId) {
        ResponseProtocol responseProtocol = null;
        AttrEntity attrEntity = EngineHelper.getInstance().getDaoSession().getAttrEntityDao().queryBuilder().where(
                AttrEntityDao.Properties.IsDeleted.eq(0),
                AttrEntityDao.Properties.AttrId.eq(attrId),
                AttrEntityDao.Properties.ShopId.eq(shopId)
        ).unique();

        if(attrEntity != null) {
            attrEntity.isUpdated = 1;
            attrEntity.terminalUpdatedAt = CommonUtil.createTime();
            attrEntity.isDeleted = 1;
            attrEntity.deletedAt = CommonUtil.createTime();

            long result = EngineHelper.getInstance().getDaoSession().getAttrEntityDao().insertOrReplace(attrEntity);
            if(result > 0) {
                // The refreshed list filters on isDeleted = 0, so it already leaves out the row
                // just deleted.
                responseProtocol = queryAttrById(shopId, attrEntity.tagId);
            } else {
                responseProtocol = new ResponseProtocol();
                responseProtocol.code = 0;
                responseProtocol.msg ="update fail";
            }
        } else {
            responseProtocol = new ResponseProtocol();
            responseProtocol.code = 0;
            responseProtocol.msg = "not find attr";
        }

        return  responseProtocol;
    }

    /**
     * Takes a tagId, not an attrId, and returns all live attributes of that tag in the shop,
     * ordered by sequence with attrId breaking ties; a tag with no attributes gives code 1 with an
     * empty list.
     */
    public ResponseProtocol queryAttrById(String shopId, String tagId) {
        List<AttrEntity> attrEntityList = EngineHelper.getInstance().getDaoSession().getAttrEntityDao().queryBuilder().where(
                AttrEntityDao.Properties.IsDeleted.eq(0),
                AttrEntityDao.Properties.TagId.eq(tagId),
                AttrEntityDao.Properties.ShopId.eq(shopId)
        ).orderAsc(AttrEntityDao.Properties.Sequence, AttrEntityDao.Properties.AttrId).list();

        ResponseProtocol responseProtocol = new ResponseProtocol();
        if(attrEntityList != null) {
            for (AttrEntity entity : attrEntityList) {
                // originPrice is copied from price on the returned objects only; this method does
                // not save them.
                entity.originPrice = entity.price;
            }
            responseProtocol.code = 1;
            responseProtocol.data = attrEntityList;
        } else {
            responseProtocol.code = 0;
            responseProtocol.msg = "not find tagId";
        }

        return responseProtocol;

    }
}
