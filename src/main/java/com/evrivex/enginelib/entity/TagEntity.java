/*
 * Describes a tag under which attributes are grouped, with its display order, multi-select limits
 * and sync timestamps. It links to a greenDAO session so it can load its AttrEntity list and
 * delete, refresh or update itself. __setDaoSession attaches the session and caches the tag DAO;
 * delete, refresh and update throw DaoException while the entity is detached, as does getAttrList
 * when its list is not yet loaded. The attribute list is fetched by tagId on first access and
 * cached until resetAttrList clears it. As a Parcelable it copies its data fields and the
 * attribute list but not the DAO references, so an unparceled copy starts detached.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrivex.enginelib.gen.DaoSession;
import com.evrivex.enginelib.gen.TagEntityDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class TagEntity implements Parcelable {
    /**
     * Both fields are transient, so neither is part of the entity's data; they are set only
     * through __setDaoSession.
     */
    private transient DaoSession daoSession;
    private transient TagEntityDao myDao;

    public String tagId = "";                 //标签id
    public String name = "";                  //标签名
    public String shopId = "";                //门店id 外键
    public long sequence;                     //标签显示顺序
    public String token = "";                 //前端生成用于记录数据修改点的唯一标识uuid
    public String msn = "";                   //POS机器id

    public long terminalUpdatedAt;            //同步，修改操作时间
    public long terminalCreatedAt;            //同步，创建操作时间
    public long deletedAt;                    //同步，删除操作时间
    public short isDeleted;                   //同步，是否已被删除
    public int isUpdated;                     //windows工控机使用字段     0：新增；1：修改；2：删除

    /**
     * Defaults to 1, so a tag built with the no-argument constructor allows several choices;
     * minNum and maxNum default to 0.
     */
    public int multipleEnable = 1;            //标签下的属性是否支持多选
    public int minNum = 0;                    //多选的情况下最少选中个数
    public int maxNum = 0;                    //多选的情况下最多选中个数
    public int tagType = 0;                   //0:普通规格标签    1：规格标签下的顶部标签
    public String cnName = "";                //标签的中文名称

    /**
     * Null means the list is not loaded yet. getAttrList fills it from the database, and
     * resetAttrList sets it back to null.
     */
    public List<AttrEntity> attrList;


    public TagEntity() {
    }

    public TagEntity(String tagId, String name, String shopId, String token, String msn, long sequence, long terminalUpdatedAt,
                     long terminalCreatedAt, long deletedAt, short isDeleted, int isUpdated, int multipleEnable, int minNum,
                     int maxNum, int tagType, String cnName) {
        this.tagId = tagId;
        this.name = name;
        this.shopId = shopId;
        this.token = token;
        this.msn = msn;
        this.sequence = sequence;
        this.terminalUpdatedAt = terminalUpdatedAt;
        this.terminalCreatedAt = terminalCreatedAt;
        this.deletedAt = deletedAt;
        this.isDeleted = isDeleted;
        this.isUpdated = isUpdated;
        this.multipleEnable = multipleEnable;
        this.minNum = minNum;
        this.maxNum = maxNum;
        this.tagType = tagType;
        this.cnName = cnName;
    }

    /**
     * The read order mirrors writeToParcel, with attrList between msn and sequence. The DAO fields
     * are not restored, so this copy stays detached until __setDaoSession is called.
     */
    protected TagEntity(Parcel in) {
        tagId = in.readString();
        name = in.readString();
        shopId = in.readString();
        token = in.readString();
        msn = in.readString();
        // A list written as null by writeTypedList comes back as null here, so a copy made before
        // the list was loaded will try to query on its first getAttrList call.
        attrList = in.createTypedArrayList(AttrEntity.CREATOR);
        sequence = in.readLong();
        terminalUpdatedAt = in.readLong();
        terminalCreatedAt = in.readLong();
        deletedAt = in.readLong();
        isDeleted = (short) in.readInt();
        isUpdated = in.readInt();
        multipleEnable = in.readInt();
        minNum = in.readInt();
        maxNum = in.readInt();
        tagType = in.readInt();
        cnName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tagId);
        dest.writeString(name);
        dest.writeString(shopId);
        dest.writeString(token);
        dest.writeString(msn);
        // Writes the field directly rather than through getAttrList, so parceling never triggers a
        // database query.
        dest.writeTypedList(attrList);
        dest.writeLong(sequence);
        dest.writeLong(terminalUpdatedAt);
        dest.writeLong(terminalCreatedAt);
        dest.writeLong(deletedAt);
        dest.writeInt(isDeleted);
        dest.writeInt(isUpdated);
        dest.writeInt(multipleEnable);
        dest.writeInt(minNum);
        dest.writeInt(maxNum);
        dest.writeInt(tagType);
        dest.writeString(cnName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TagEntity> CREATOR = new Creator<TagEntity>() {
        @Override
        public TagEntity createFromParcel(Parcel in) {
            return new TagEntity(in);
        }

        @Override
        public TagEntity[] newArray(int size) {
            return new TagEntity[size];
        }
    };

    public String getTagId() {
        return this.tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShopId() {
        return this.shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public long getSequence() {
        return this.sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public long getTerminalUpdatedAt() {
        return this.terminalUpdatedAt;
    }

    public void setTerminalUpdatedAt(long terminalUpdatedAt) {
        this.terminalUpdatedAt = terminalUpdatedAt;
    }

    public long getTerminalCreatedAt() {
        return this.terminalCreatedAt;
    }

    public void setTerminalCreatedAt(long terminalCreatedAt) {
        this.terminalCreatedAt = terminalCreatedAt;
    }

    public long getDeletedAt() {
        return this.deletedAt;
    }

    public void setDeletedAt(long deletedAt) {
        this.deletedAt = deletedAt;
    }

    public short getIsDeleted() {
        return this.isDeleted;
    }

    public void setIsDeleted(short isDeleted) {
        this.isDeleted = isDeleted;
    }

    // 首次访问时从数据库懒加载属性列表
    public List<AttrEntity> getAttrList() {
        // Detachment is checked only while the list is unloaded, so a loaded list is still
        // returned from a detached entity. The query runs outside the lock, so two threads can
        // both query; the second null check inside synchronized keeps whichever list was stored
        // first and discards the other. Once set, the list is returned without querying again,
        // even if the rows change.
        if (attrList == null) {
            DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<AttrEntity> list = daoSession.getAttrEntityDao()._queryTagEntity_AttrList(tagId);
            synchronized (this) {
                if (attrList == null) {
                    attrList = list;
                }
            }
        }
        return attrList;
    }

    /**
     * Synchronized on the same monitor as the assignment in getAttrList, so a reset cannot
     * interleave with that check-and-set; the next getAttrList queries again.
     */
    public synchronized void resetAttrList() {
        attrList = null;
    }

    /**
     * delete, refresh and update each read myDao into a local once and then hand this entity to
     * the DAO; each throws DaoException if no session has been attached.
     */
    public void delete() {
        TagEntityDao myDao = this.myDao;
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public void refresh() {
        TagEntityDao myDao = this.myDao;
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    public void update() {
        TagEntityDao myDao = this.myDao;
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMsn() {
        return msn;
    }

    public void setMsn(String msn) {
        this.msn = msn;
    }

    /**
     * Passing null detaches the entity by clearing both references; otherwise the tag DAO is
     * looked up once and cached.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getTagEntityDao() : null;
    }

    public int getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(int isUpdated) {
        this.isUpdated = isUpdated;
    }

    public int getMinNum() {
        return minNum;
    }

    public void setMinNum(int minNum) {
        this.minNum = minNum;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public int getMultipleEnable() {
        return multipleEnable;
    }

    public void setMultipleEnable(int multipleEnable) {
        this.multipleEnable = multipleEnable;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }
}
