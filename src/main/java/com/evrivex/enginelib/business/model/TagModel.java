/*
 * Manages a shop's tags, which group attribute rows by tagId, through the greenDAO session held by
 * EngineHelper. Writes set isUpdated and terminalUpdatedAt and save with insertOrReplace; deletion
 * only sets isDeleted, and reads skip deleted rows. queryTag returns the tags of one type, each
 * with its live attributes attached, and tag creation answers with that list for type 0. sortTag
 * rewrites sequence values, which are the first sort key in queryTag.
 */
package com.evrivex.enginelib.business.model;

import com.evrivex.enginelib.EngineHelper;
import com.evrivex.enginelib.entity.AttrEntity;
import com.evrivex.enginelib.entity.TagEntity;
import com.evrivex.enginelib.gen.AttrEntityDao;
import com.evrivex.enginelib.gen.TagEntityDao;
import com.evrivex.enginelib.kernel.bean.ResponseProtocol;
import com.evrivex.enginelib.util.CommonUtil;

import java.util.HashMap;
import java.util.List;

public class TagModel {
    /**
     * Builds a tag with a fresh tagId and a createSequence value; tagType is not set here, and the
     * reply is the full type-0 list rather than the new tag alone.
     */
    public ResponseProtocol crateTag(String shopId, String token, String msn, String name, String multipleEnable) {
        ResponseProtocol responseProtocol = null;
        TagEntity tagEntity = new TagEntity();
        tagEntity.tagId = CommonUtil.createId();
        tagEntity.name = name;
        tagEntity.shopId = shopId;
        tagEntity.token = token;
        tagEntity.msn = msn;
        // A value that does not parse as an int, null included, is ignored, and multipleEnable
        // keeps its default.
        try {
            tagEntity.multipleEnable = Integer.parseInt(multipleEnable);
        } catch (Exception e) {

        }
        tagEntity.isDeleted = 0;
        tagEntity.terminalCreatedAt = CommonUtil.createTime();

        tagEntity.isUpdated = 1;
        tagEntity.terminalUpdatedAt = CommonUtil.createTime();

        tagEntity.sequence = CommonUtil.createSequence();


        long result = EngineHelper.getInstance().getDaoSession().getTagEntityDao().insertOrReplace(tagEntity);
        if(result > 0) {
            responseProtocol = queryTag(shopId, 0);
        } else {
            responseProtocol = new ResponseProtocol();
            responseProtocol.code = 0;
            responseProtocol.msg = "添加失败";
        }

        return responseProtocol;
    }

    /**
     * name is always overwritten, null included, while multipleEnable changes only when the text
     * parses; on success, data is the single updated tag.
     */
    public ResponseProtocol modifyTag(String shopId, String tagId, String name, String multipleEnable) {
        ResponseProtocol responseProtocol = null;

        // unique() gives null when no live tag of this shop matches and throws when several do.
        TagEntity tagEntity = EngineHelper.getInstance().getDaoSession().getTagEntityDao().queryBuilder().where(
                TagEntityDao.Properties.IsDeleted.eq(0),
                TagEntityDao.Properties.TagId.eq(tagId),
                TagEntityDao.Properties.ShopId.eq(shopId)
        ).unique();



        if(tagEntity != null) {
            responseProtocol = new ResponseProtocol();
            tagEntity.name = name;
            try {
                tagEntity.multipleEnable = Integer.parseInt(multipleEnable);
            } catch (Exception e) {

            }

            tagEntity.isUpdated = 1;
            tagEntity.terminalUpdatedAt = CommonUtil.createTime();

            long result = EngineHelper.getInstance().getDaoSession().getTagEntityDao().insertOrReplace(tagEntity);

            if(result > 0) {
                responseProtocol.code = 1;
                responseProtocol.data =  tagEntity;
            } else {
                responseProtocol.code = 0;
                responseProtocol.msg ="update fail";
            }
        } else {
            responseProtocol =  new ResponseProtocol();
            responseProtocol.code = 0;
            responseProtocol.msg = "not find tag";

        }

        return  responseProtocol;

    }

    /**
     * Soft-deletes only the tag row; its attributes keep isDeleted 0 and are not touched here.
     * Success returns code 1 with no data.
     */
    public ResponseProtocol deleteTag(String shopId, String tagId) {
        ResponseProtocol responseProtocol = null;

        TagEntity tagEntity = EngineHelper.getInstance().getDaoSession().getTagEntityDao().queryBuilder().where(
                TagEntityDao.Properties.IsDeleted.eq(0),
                TagEntityDao.Properties.TagId.eq(tagId),
                TagEntityDao.Properties.ShopId.eq(shopId)
        ).unique();

        if(tagEntity != null) {
            responseProtocol = new ResponseProtocol();
            tagEntity.isUpdated = 1;
            tagEntity.terminalUpdatedAt = CommonUtil.createTime();

            tagEntity.isDeleted = 1;
            tagEntity.deletedAt = CommonUtil.createTime();

            long result = EngineHelper.getInstance().getDaoSession().getTagEntityDao().insertOrReplace(tagEntity);

            if(result > 0) {
                responseProtocol.code = 1;

            } else {
                responseProtocol.code = 0;
                responseProtocol.msg ="update fail";
            }
        } else {
            responseProtocol =  new ResponseProtocol();
            responseProtocol.code = 0;
            responseProtocol.msg = "not find tag";

        }

        return  responseProtocol;

    }

    /**
     * Lists live tags of one type, ordered by sequence then tagId, and attaches to each its live
     * attributes in the same order; when no tags match, the result is still code 1 with an empty
     * list.
     */
    public ResponseProtocol queryTag(String shopId, int tagType){
        List<TagEntity> tagEntityList = EngineHelper.getInstance().getDaoSession().getTagEntityDao().queryBuilder().where(
                TagEntityDao.Properties.IsDeleted.eq(0),
                TagEntityDao.Properties.ShopId.eq(shopId),
                TagEntityDao.Properties.TagType.eq(tagType)

        ).orderAsc(TagEntityDao.Properties.Sequence, TagEntityDao.Properties.TagId).list();

        if(tagEntityList != null && !tagEntityList.isEmpty()) {
            for(TagEntity tagEntity : tagEntityList) {
                List<AttrEntity> attrEntityList = EngineHelper.getInstance().getDaoSession().getAttrEntityDao().queryBuilder().where(
                        AttrEntityDao.Properties.IsDeleted.eq(0),
                        AttrEntityDao.Properties.ShopId.eq(shopId),
                        AttrEntityDao.Properties.TagId.eq(tagEntity.tagId)
                ).orderAsc(AttrEntityDao.Properties.Sequence, AttrEntityDao.Properties.AttrId).list();
                // tagType and originPrice are set on the returned attribute objects only; nothing
                // here saves them.
                for(AttrEntity attrEntity : attrEntityList) {
                    attrEntity.tagType = tagType;
                    attrEntity.originPrice = attrEntity.price;
                }
                tagEntity.attrList = attrEntityList;
            }
        }

        ResponseProtocol responseProtocol = new ResponseProtocol();
        responseProtocol.code = 1;
        responseProtocol.data = tagEntityList;
        return responseProtocol;
    }


    /**
     * map gives each tagId its new sequence: {a=1, b=2} makes queryTag list a before b. Tags are
     * matched by id alone, with no shop filter, and ids not in the table are ignored.
     */
    public ResponseProtocol sortTag(HashMap<String, Long> map) {
        List<TagEntity> tagEntityList = EngineHelper.getInstance().getDaoSession().getTagEntityDao().queryBuilder().where(
                TagEntityDao.Properties.IsDeleted.eq(0),
                TagEntityDao.Properties.TagId.in(map.keySet())
        ).list();

        ResponseProtocol responseProtocol = new ResponseProtocol();

        // Code 0 comes only when none of the ids match a live tag; otherwise every matched tag is
        // saved in one transaction.
        if (tagEntityList != null && !tagEntityList.isEmpty()) {
            for (TagEntity entity : tagEntityList
            ) {

                // Every row from the in() query has its id among the map keys, so this check
                // passes for each one.
                if (map.containsKey(entity.tagId)) {

                    entity.isUpdated = 1;
                    entity.terminalUpdatedAt = CommonUtil.createTime();
                    entity.sequence = map.get(entity.tagId);
                }

            }

            EngineHelper.getInstance().getDaoSession().getTagEntityDao().insertOrReplaceInTx(tagEntityList);
            responseProtocol.code = 1;
        } else {
            responseProtocol.code = 0;
            responseProtocol.msg = "not find tag";
        }

        return responseProtocol;

    }
}
