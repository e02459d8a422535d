/*
 * Holds one dining area row of a shop and its tables, copies it across Android Parcels, and, once
 * a greenDAO session is attached through __setDaoSession, loads its tables lazily and deletes,
 * refreshes or updates its own row. The session and DAO fields are transient and are never written
 * to a Parcel, so a copy rebuilt from a Parcel is detached. On such a copy the DAO calls throw,
 * and getTableEntityList also throws unless the list came across the Parcel non-null.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrivex.enginelib.gen.DaoSession;
import com.evrivex.enginelib.gen.DinnerAreaEntityDao;
import com.evrivex.enginelib.gen.DinnerTableEntityDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * 区域Entity
 */
public class DinnerAreaEntity implements Parcelable {

    /**
     * Set only by __setDaoSession and null until then; while it is null, getTableEntityList throws
     * whenever the list is still unloaded.
     */
    private transient DaoSession daoSession;
    /**
     * DAO for this entity's own table, taken from daoSession; delete, refresh and update all need
     * it non-null.
     */
    private transient DinnerAreaEntityDao myDao;

    /**
     * 区域ID
     */
    public String areaId = "";
    /**
     * 门店ID
     */
    public String shopId = "";
    /**
     * 区域名字
     */
    public String name = "";
    /**
     * 排序序号
     */
    public long sequence;
    /**
     * 是否是默认区域 0:否 1:是
     */
    public int isDefault;
    /**
     * 客户端最后一次更新数据的时间戳(毫秒单位)
     */
    public long terminalUpdatedAt;
    /**
     * 客户端数据被创建的时间戳(毫秒单位)
     */
    public long terminalCreatedAt;
    /**
     * 云同步时记录历史已删除的数据的时间戳(毫秒单位)
     */
    public long deletedAt;
    /**
     * 是否已经被删除 0:否 1:是
     */
    public short isDeleted;

    /**
     * 是否已经被上传修改0:未变更 1:新增 2:修改
     */
    public int isUpdated;

    /**
     * Cached tables of this area, where null means not yet loaded: getTableEntityList then queries
     * by areaId, and resetTableEntityList sets it back to null to force a fresh query.
     */
    public List<DinnerTableEntity> tableEntityList;

    /**
     * Leaves the three strings empty and every number 0, with no tables loaded and no session
     * attached.
     */
    public DinnerAreaEntity() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so reordering either side
     * shifts every later value; isDeleted comes back as an int and is narrowed to short.
     */
    protected DinnerAreaEntity(Parcel in) {
        areaId = in.readString();
        shopId = in.readString();
        name = in.readString();
        sequence = in.readLong();
        isDefault = in.readInt();
        terminalUpdatedAt = in.readLong();
        terminalCreatedAt = in.readLong();
        deletedAt = in.readLong();
        isDeleted = (short) in.readInt();
        isUpdated = in.readInt();
        // Yields null when writeToParcel was given a null list, so a list that was never loaded
        // stays unloaded after the trip.
        tableEntityList = in.createTypedArrayList(DinnerTableEntity.CREATOR);
    }

    /**
     * Does not set tableEntityList, which stays null until its first read.
     */
    public DinnerAreaEntity(String areaId, String shopId, String name, long sequence, int isDefault, long terminalUpdatedAt, long terminalCreatedAt, long deletedAt, short isDeleted, int isUpdated) {
        this.areaId = areaId;
        this.shopId = shopId;
        this.name = name;
        this.sequence = sequence;
        this.isDefault = isDefault;
        this.terminalUpdatedAt = terminalUpdatedAt;
        this.terminalCreatedAt = terminalCreatedAt;
        this.deletedAt = deletedAt;
        this.isDeleted = isDeleted;
        this.isUpdated = isUpdated;
    }

    public String getAreaId() {
        return this.areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getShopId() {
        return this.shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSequence() {
        return this.sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public int getIsDefault() {
        return this.isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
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

    /**
     * Takes an int but keeps only its low 16 bits, so for example 65537 is stored as 1.
     */
    public void setIsDeleted(int isDeleted) {
        this.isDeleted = (short) isDeleted;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<DinnerTableEntity> getTableEntityList() {
        if (tableEntityList == null) {
            // Copies the field to a local so that the null check and the later use see the same
            // session.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DinnerTableEntityDao targetDao = daoSession.getDinnerTableEntityDao();
            // Runs the query outside the lock, so two threads may both query, but the check inside
            // the block keeps whichever list was stored first.
            List<DinnerTableEntity> tableEntityListNew = targetDao._queryDinnerAreaEntity_TableEntityList(areaId);
            synchronized (this) {
                if (tableEntityList == null) {
                    tableEntityList = tableEntityListNew;
                }
            }
        }
        return tableEntityList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetTableEntityList() {
        // Synchronized on this, which is the same lock getTableEntityList takes when it stores a
        // list.
        tableEntityList = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        DinnerAreaEntityDao myDao = this.myDao;
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        DinnerAreaEntityDao myDao = this.myDao;
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        DinnerAreaEntityDao myDao = this.myDao;
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, and later DAO calls then throw.
        myDao = daoSession != null ? daoSession.getDinnerAreaEntityDao() : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(areaId);
        dest.writeString(shopId);
        dest.writeString(name);
        dest.writeLong(sequence);
        dest.writeInt(isDefault);
        dest.writeLong(terminalUpdatedAt);
        dest.writeLong(terminalCreatedAt);
        dest.writeLong(deletedAt);
        // The short isDeleted widens to int here, matching the readInt and the cast in the Parcel
        // constructor.
        dest.writeInt(isDeleted);
        dest.writeInt(isUpdated);
        // Writes only the cached list; daoSession and myDao are not written.
        dest.writeTypedList(tableEntityList);
    }

    public int getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(int isUpdated) {
        this.isUpdated = isUpdated;
    }

    /**
     * Android uses this to rebuild entities from a Parcel through the protected constructor.
     */
    public static final Creator<DinnerAreaEntity> CREATOR = new Creator<DinnerAreaEntity>() {
        @Override
        public DinnerAreaEntity createFromParcel(Parcel in) {
            return new DinnerAreaEntity(in);
        }

        @Override
        public DinnerAreaEntity[] newArray(int size) {
            return new DinnerAreaEntity[size];
        }
    };
}
