package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrivex.enginelib.gen.DaoSession;
import com.evrivex.enginelib.gen.GoodsGroupEntityDao;
import com.evrivex.enginelib.gen.GoodsGroupItemEntityDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.Transient;

/**
 * 描述:套餐-套餐组表
 */
@Entity(nameInDb = "goods_group")
public class GoodsGroupEntity implements Parcelable {
    @Id
    public String groupId = "";//PK;组ID
    public String packageId = "";  //对应 父级套餐ID
    public String name = "";  //名称
    public String shopId = "";  //店铺ID
    public String token = "";//token
    public String msn = "";

    /***服务器维护字段***/
    public short groupLimit;//限制数量（选择范围），默认值1，最小为1，不能大于明细总数
    public long sequence;//每次写入都自增 唯一递增(服务器使用：存固定值0)
    public long terminalUpdatedAt;//终端最近一次修改时间戳，单位毫秒（默认值0 终端新增数据的时候如果送数据且不填这个字段默认为当前时间）
    public long terminalCreatedAt;//终端创建时间戳，单位毫秒（默认值0 终端新增数据的时候如果送数据且不填这个字段默认为当前时间）
    public long deletedAt;//服务器删除时间戳，单位毫秒（默认值0 服务器修改时这个值必须大于数据库现有值）
    public short isDeleted;//服务器删除标识(0否/1是）
    @Generated(hash = 1090883357)
    private transient DaoSession daoSession;

    public int isUpdated;//0 未修改 1 已修改 用来显示修改记录
    @Generated(hash = 169054219)
    private transient GoodsGroupEntityDao myDao;

    public GoodsGroupEntity() {
    }

    @Keep
    public GoodsGroupEntity(String groupId,
                            String packageId,
                            String name,
                            String shopId,
                            String token,
                            String msn,
                            short groupLimit,
                            long sequence,
                            long terminalUpdatedAt,
                            long terminalCreatedAt,
                            long deletedAt,
                            short isDeleted,
                            int isUpdated) {
        this.groupId = groupId;
        this.packageId = packageId;
        this.name = name;
        this.shopId = shopId;
        this.token = token;
        this.msn = msn;
        this.groupLimit = groupLimit;
        this.sequence = sequence;
        this.terminalUpdatedAt = terminalUpdatedAt;
        this.terminalCreatedAt = terminalCreatedAt;
        this.deletedAt = deletedAt;
        this.isDeleted = isDeleted;
        this.isUpdated = isUpdated;

    }

    protected GoodsGroupEntity(Parcel in) {
        groupId = in.readString();
        packageId = in.readString();
        name = in.readString();
        shopId = in.readString();
        token = in.readString();
        msn = in.readString();
        groupLimit = (short) in.readInt();
        sequence = in.readLong();
        terminalUpdatedAt = in.readLong();
        terminalCreatedAt = in.readLong();
        deletedAt = in.readLong();
        isDeleted = (short) in.readInt();
        isUpdated = in.readInt();
        itemList = in.createTypedArrayList(GoodsGroupItemEntity.CREATOR);
    }

    public static final Creator<GoodsGroupEntity> CREATOR = new Creator<GoodsGroupEntity>() {
        @Override
        public GoodsGroupEntity createFromParcel(Parcel source) {
            return new GoodsGroupEntity(source);
        }

        @Override
        public GoodsGroupEntity[] newArray(int size) {
            return new GoodsGroupEntity[size];
        }
    };

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getPackageId() {
        return this.packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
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



    public short getGroupLimit() {
        return this.groupLimit;
    }

    public void setGroupLimit(short groupLimit) {
        this.groupLimit = groupLimit;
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

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMsn() {
        return this.msn;
    }

    public void setMsn(String msn) {
        this.msn = msn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeString(packageId);
        dest.writeString(name);
        dest.writeString(shopId);
        dest.writeString(token);
        dest.writeString(msn);
        dest.writeInt(groupLimit);
        dest.writeLong(sequence);
        dest.writeLong(terminalUpdatedAt);
        dest.writeLong(terminalCreatedAt);
        dest.writeLong(deletedAt);
        dest.writeInt(isDeleted);
        dest.writeInt(isUpdated);
        dest.writeTypedList(itemList);
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target
     * entity.
     */
    @Generated(hash = 319610708)
    public List<GoodsGroupItemEntity> getItemList() {
        if (itemList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GoodsGroupItemEntityDao targetDao = daoSession
                    .getGoodsGroupItemEntityDao();
            List<GoodsGroupItemEntity> itemListNew = targetDao
                    ._queryGoodsGroupEntity_ItemList(groupId);
            synchronized (this) {
                if (itemList == null) {
                    itemList = itemListNew;
                }
            }
        }
        return itemList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated(hash = 2037383095)
    public synchronized void resetItemList() {
        itemList = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    @Generated(hash = 128553479)
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    @Generated(hash = 1942392019)
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    @Generated(hash = 713229351)
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 634839757)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getGoodsGroupEntityDao() : null;
    }
    public int getIsUpdated() {
        return this.isUpdated;
    }
    public void setIsUpdated(int isUpdated) {
        this.isUpdated = isUpdated;
    }
    @Transient
    public List<GoodsGroupItemEntity> itemList;//商品--套餐明细


}
