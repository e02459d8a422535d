/*
 * Holds one print case record that a greenDAO session can load, update, refresh and delete, and
 * that can also be passed between Android components as a Parcel. Its goods list is filled lazily
 * through the attached session by querying goods rows keyed on caseId, and can be cleared so the
 * next access queries again. The persistence calls only work after __setDaoSession has attached a
 * session. The session and DAO references are transient and are not written to the parcel, so an
 * instance rebuilt from a Parcel starts detached. The Parcel constructor must read fields in
 * exactly the order writeToParcel writes them.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrivex.enginelib.gen.DaoSession;
import com.evrivex.enginelib.gen.GoodsEntityDao;
import com.evrivex.enginelib.gen.PrintCaseEntityDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class PrintCaseEntity implements Parcelable {

    public static final String DEFAULT_CASE_ID = "ac74da43-588c-44da-a5dc-fd3db3d90989";

    public String caseId;

    // 打印方案ID
    public String printCaseId;

    // 方案名称
    public String title;

    public String shopId;

    // 设备代号
    public String deviceNo = "";

    // 机器唯一编号
    public String msn;

    // 排序
    public long sequence;

    public long terminalUpdatedAt;

    public long terminalCreatedAt;

    public long deletedAt;

    // 是否删除
    public short isDeleted;

    /**
     * Cached to-many goods relation; null means not yet loaded, and getGoodsEntityList then
     * queries it from the session.
     */
    public List<GoodsEntity> goodsEntityList;

    public int isUpdated;

    public PrintCaseEntity() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them; reordering either side without the
     * other shifts every later value into the wrong field.
     */
    protected PrintCaseEntity(Parcel in) {
        caseId = in.readString();
        printCaseId = in.readString();
        title = in.readString();
        shopId = in.readString();
        deviceNo = in.readString();
        msn = in.readString();
        sequence = in.readLong();
        terminalUpdatedAt = in.readLong();
        terminalCreatedAt = in.readLong();
        deletedAt = in.readLong();
        // isDeleted travels as an int and is narrowed back to short here.
        isDeleted = (short) in.readInt();
        isUpdated = in.readInt();
        // Rebuilds goods through GoodsEntity.CREATOR; a null list written by writeTypedList comes
        // back as null, which leaves it to lazy loading on a later get once a session is attached.
        goodsEntityList = in.createTypedArrayList(GoodsEntity.CREATOR);
    }

    /**
     * Sets every persisted column but leaves goodsEntityList null, so the relation is loaded on
     * first access rather than supplied here.
     */
    public PrintCaseEntity(String caseId, String printCaseId, String title, String shopId, String deviceNo, String msn,
                           long sequence, long terminalUpdatedAt, long terminalCreatedAt, long deletedAt,
                           short isDeleted, int isUpdated) {
        this.caseId = caseId;
        this.printCaseId = printCaseId;
        this.title = title;
        this.shopId = shopId;
        this.deviceNo = deviceNo;
        this.msn = msn;
        this.sequence = sequence;
        this.terminalUpdatedAt = terminalUpdatedAt;
        this.terminalCreatedAt = terminalCreatedAt;
        this.deletedAt = deletedAt;
        this.isDeleted = isDeleted;
        this.isUpdated = isUpdated;
    }

    public static final Creator<PrintCaseEntity> CREATOR = new Creator<PrintCaseEntity>() {
        @Override
        public PrintCaseEntity createFromParcel(Parcel in) {
            return new PrintCaseEntity(in);
        }

        @Override
        public PrintCaseEntity[] newArray(int size) {
            return new PrintCaseEntity[size];
        }
    };

    public String getCaseId() {
        return this.caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getPrintCaseId() {
        return this.printCaseId;
    }

    public void setPrintCaseId(String printCaseId) {
        this.printCaseId = printCaseId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShopId() {
        return this.shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getDeviceNo() {
        return this.deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getMsn() {
        return this.msn;
    }

    public void setMsn(String msn) {
        this.msn = msn;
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

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<GoodsEntity> getGoodsEntityList() {
        // When the list is not cached a session is required; a detached instance throws
        // DaoException rather than returning an empty list.
        if (goodsEntityList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GoodsEntityDao targetDao = daoSession.getGoodsEntityDao();
            // The query runs outside the lock, so two threads may both query; the synchronized
            // check below keeps whichever result is stored first, and both callers then return
            // that same stored list.
            List<GoodsEntity> goodsEntityListNew = targetDao._queryPrintCaseEntity_GoodsEntityList(caseId);
            synchronized (this) {
                if (goodsEntityList == null) {
                    goodsEntityList = goodsEntityListNew;
                }
            }
        }
        return goodsEntityList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetGoodsEntityList() {
        // Synchronized on the same monitor as the store in getGoodsEntityList, so a reset cannot
        // interleave with that check-and-set.
        goodsEntityList = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Copied to a local so the null check and the call use the same reference even if
        // __setDaoSession runs concurrently.
        final PrintCaseEntityDao myDao = this.myDao;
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
        final PrintCaseEntityDao myDao = this.myDao;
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
        final PrintCaseEntityDao myDao = this.myDao;
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: both references become null, and delete, refresh,
        // update and loading an uncached goods list then throw DaoException.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPrintCaseEntityDao() : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order forms the layout the Parcel constructor reads back; add any new field to
        // both methods at the same position.
        dest.writeString(caseId);
        dest.writeString(printCaseId);
        dest.writeString(title);
        dest.writeString(shopId);
        dest.writeString(deviceNo);
        dest.writeString(msn);
        dest.writeLong(sequence);
        dest.writeLong(terminalUpdatedAt);
        dest.writeLong(terminalCreatedAt);
        dest.writeLong(deletedAt);
        dest.writeInt(isDeleted);
        dest.writeInt(isUpdated);
        // Writes the cached goods list as it is; if it was never loaded it is written as null and
        // nothing is queried here.
        dest.writeTypedList(goodsEntityList);
    }

    public int getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(int isUpdated) {
        this.isUpdated = isUpdated;
    }

    /** Used for active entity operations. */
    private transient PrintCaseEntityDao myDao;

    /**
     * Session used to resolve the goods relation; set together with myDao by __setDaoSession.
     */
    private transient DaoSession daoSession;
}
