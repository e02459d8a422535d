package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrivex.enginelib.gen.DaoSession;
import com.evrivex.enginelib.gen.GoodsEntityDao;
import com.evrivex.enginelib.gen.GoodsGroupEntityDao;
import com.evrivex.enginelib.gen.GoodsPrintCaseEntityDao;
import com.evrivex.enginelib.gen.SkuEntityDao;
import com.evrivex.enginelib.kernel.util.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.Transient;
import org.greenrobot.greendao.annotation.Unique;

/**
 * 描述:菜品表
 */
@Entity(nameInDb = "goods")
public class GoodsEntity implements Parcelable {
    @Id
    public String id="";//PK
    public String goodsId="";//商品ID;服务器商品ID
    public String packageId="";//tb_func 套餐服务
    public String shopId="";//店铺ID
    public String token="";//token
    public String msn="";
    public String categoryId="";//分类ID
    public String name="";//商品名
    public String enName="";//商品英文名
    public String image="";//图片
    public long sales=0;//月销量
    public String pyName="";//商品 搜索关键字
    public String code="";//本地编码
    public short status=0;//状态0null1上架商品2下架商品3删除商品
    public short type;//类型1单品2套餐品3加料品4优惠品5直接打印
    public String price="";//价格
    public String kitchenName="";//厨打名称
    public String kitchenEnName = "";//厨打英文名称
    public int stockNum;//当前库存
    public int weightEnable = 0; //默认 0 支持称重 1 不支持称重
    public String goodsDesc = "";//商品描述
    public String goodsDescCn = "";//商品描述(中文)

    @Transient
    public List<SkuEntity> skuList;//商品--规格
    @Transient
    public List<GoodsGroupEntity> groupList;//商品--套餐组
    @Transient
    public List<GoodsPrintCaseEntity> printCaseEntityList;
    @Transient
    private List<GoodsTaxEntity> changeTaxVOS; //税列表
    @Transient
    public List<String> tagEntityList; //标签列表
    @Transient
    public long stockRecordCount; //最近7天销量
    @Transient
    public int menuType; //0-普通  1-附加费
    @Transient
    public List<String> labels; //菜品标签 1新品2热卖3必点 可以多选
    @Transient
    public int salesTimeExtendType = 1;
    @Transient
    public int limitType = 1;
    @Transient
    public int availableType = 3;
    @Transient
    public int allowPosOrderOffSaleTime = 1;
    @Transient
    public MenuChannelBean mealChannel;
    /***服务器维护字段***/
    @Unique
    public long sequence;//每次写入都自增 唯一递增(服务器使用：存固定值0)
    public long terminalUpdatedAt;//终端最近一次修改时间戳，单位毫秒（默认值0 终端新增数据的时候如果送数据且不填这个字段默认为当前时间）
    public long terminalCreatedAt;//终端创建时间戳，单位毫秒（默认值0 终端新增数据的时候如果送数据且不填这个字段默认为当前时间）
    public long deletedAt;//服务器删除时间戳，单位毫秒（默认值0 服务器修改时这个值必须大于数据库现有值）
    public short isDeleted;//服务器删除标识(0否/1是）
    private String goodsTaxs;//税
    @Generated(hash = 1090883357)
    private transient DaoSession daoSession;
    public int isUpdated;//0 未修改 1 已修改 用来显示修改记录
    @Generated(hash = 886239501)
    private transient GoodsEntityDao myDao;

    public GoodsEntity() {
    }

    protected GoodsEntity(Parcel in) {
        id = in.readString();
        goodsId = in.readString();
        packageId = in.readString();
        shopId = in.readString();
        token = in.readString();
        msn = in.readString();
        categoryId = in.readString();
        name = in.readString();
        enName = in.readString();
        image = in.readString();
        sales = in.readLong();
        pyName = in.readString();
        code = in.readString();
        status = (short) in.readInt();
        type = (short)in.readInt();
        price = in.readString();
        stockNum = in.readInt();
        skuList = in.createTypedArrayList(SkuEntity.CREATOR);
        stockRecordCount = in.readLong();
        groupList = in.createTypedArrayList(GoodsGroupEntity.CREATOR);
        sequence = in.readLong();
        terminalUpdatedAt = in.readLong();
        terminalCreatedAt = in.readLong();
        deletedAt = in.readLong();
        isDeleted = (short) in.readInt();
        isUpdated = in.readInt();
        printCaseEntityList = in.createTypedArrayList(GoodsPrintCaseEntity.CREATOR);
        tagEntityList = in.createStringArrayList();
        changeTaxVOS = in.createTypedArrayList(GoodsTaxEntity.CREATOR);
        goodsTaxs = in.readString();
        kitchenName = in.readString();
        kitchenEnName = in.readString();
        menuType = in.readInt();
        weightEnable = in.readInt();
        goodsDesc = in.readString();
        goodsDescCn = in.readString();
        labels = in.createStringArrayList();
        mealChannel = (MenuChannelBean) in.readParcelable(MenuChannelBean.class.getClassLoader());
        salesTimeExtendType = in.readInt();
        limitType = in.readInt();
        availableType = in.readInt();
        allowPosOrderOffSaleTime = in.readInt();
        String weekAvailableTimeJson = in.readString();
        weekAvailableTimeVO = weekAvailableTimeJson == null ? null : GsonUtil
                .fromJson(weekAvailableTimeJson,
                        new TypeToken<List<WeekDayTimeLimitBean>>() {
        }.getType());
    }

    @Keep
    public GoodsEntity(String id, String goodsId, String packageId, String shopId, String token,
            String msn, String categoryId, String name, String enName, String image, long sales, String pyName,
            String code, short status, short type, String price, int stockNum, long sequence,
            long terminalUpdatedAt, long terminalCreatedAt, long deletedAt, short isDeleted,
            int isUpdated,String goodsTaxs,String kitchenName, String kitchenEnName,int menuType,
            int weightEnable,
            String goodsDesc,
            String goodsDescCn,
            List<String> labels,
            MenuChannelBean mealChannel,
            int salesTimeExtendType,
            int limitType,
            int availableType,
            int allowPosOrderOffSaleTime,
            List<WeekDayTimeLimitBean> weekAvailableTimeVO
                                 ) {
        this.id = id;
        this.goodsId = goodsId;
        this.packageId = packageId;
        this.shopId = shopId;
        this.token = token;
        this.msn = msn;
        this.categoryId = categoryId;
        this.name = name;
        this.enName = enName;
        this.image = image;
        this.sales = sales;
        this.pyName = pyName;
        this.code = code;
        this.status = status;
        this.type = type;
        this.menuType = menuType;
        this.price = price;
        this.stockNum = stockNum;
        this.sequence = sequence;
        this.terminalUpdatedAt = terminalUpdatedAt;
        this.terminalCreatedAt = terminalCreatedAt;
        this.deletedAt = deletedAt;
        this.isDeleted = isDeleted;
        this.isUpdated = isUpdated;
        this.goodsTaxs=goodsTaxs;
        this.kitchenName = kitchenName;
        this.kitchenEnName = kitchenEnName;
        this.weightEnable = weightEnable;
        this.goodsDesc = goodsDesc;
        this.goodsDescCn = goodsDescCn;
        this.labels = labels;
        this.mealChannel = mealChannel;
        this.salesTimeExtendType = salesTimeExtendType;
        this.limitType = limitType;
        this.availableType = availableType;
        this.allowPosOrderOffSaleTime = allowPosOrderOffSaleTime;
        this.weekAvailableTimeVO = weekAvailableTimeVO;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(goodsId);
        dest.writeString(packageId);
        dest.writeString(shopId);
        dest.writeString(token);
        dest.writeString(msn);
        dest.writeString(categoryId);
        dest.writeString(name);
        dest.writeString(enName);
        dest.writeString(image);
        dest.writeLong(sales);
        dest.writeString(pyName);
        dest.writeString(code);
        dest.writeInt(status);
        dest.writeInt(type);
        dest.writeString(price);
        dest.writeInt(stockNum);
        dest.writeTypedList(skuList);
        dest.writeLong(stockRecordCount);
        dest.writeTypedList(groupList);
        dest.writeLong(sequence);
        dest.writeLong(terminalUpdatedAt);
        dest.writeLong(terminalCreatedAt);
        dest.writeLong(deletedAt);
        dest.writeInt(isDeleted);
        dest.writeInt(isUpdated);
        dest.writeTypedList(printCaseEntityList);
        dest.writeStringList(tagEntityList);
        dest.writeTypedList(changeTaxVOS);
        dest.writeString(goodsTaxs);
        dest.writeString(kitchenName);
        dest.writeString(kitchenEnName);
        dest.writeInt(menuType);
        dest.writeInt(weightEnable);
        dest.writeString(goodsDesc);
        dest.writeString(goodsDescCn);
        dest.writeStringList(labels);
        dest.writeParcelable(mealChannel, flags);
        dest.writeInt(salesTimeExtendType);
        dest.writeInt(limitType);
        dest.writeInt(availableType);
        dest.writeInt(allowPosOrderOffSaleTime);
        dest.writeString(weekAvailableTimeVO == null ? null : GsonUtil.jsonToString(weekAvailableTimeVO));
    }

    public static final Creator<GoodsEntity> CREATOR = new Creator<GoodsEntity>() {
        @Override
        public GoodsEntity createFromParcel(Parcel in) {
            return new GoodsEntity(in);
        }

        @Override
        public GoodsEntity[] newArray(int size) {
            return new GoodsEntity[size];
        }
    };

    public void setChangeTaxVOS(String goodsTaxs) {
        changeTaxVOS = GsonUtil
                .fromJson(goodsTaxs,
                        new TypeToken<List<GoodsTaxEntity>>() {
        }.getType());
    }

    public List<GoodsTaxEntity> getChangeTaxVOS() {
        if(changeTaxVOS ==null){
            changeTaxVOS = GsonUtil
                    .fromJson(getGoodsTaxs(),
                            new TypeToken<List<GoodsTaxEntity>>() {
                    }.getType());
        }
        return changeTaxVOS;
    }


    public String getGoodsTaxs(){
        return goodsTaxs;
    }

    public void setGoodsTaxs(List<GoodsTaxEntity> changeTaxVOS){
        setGoodsTaxs(GsonUtil.jsonToString(changeTaxVOS));
    }

    public void setGoodsTaxs(String goodsTaxs){
        this.goodsTaxs=goodsTaxs;
    }


    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoodsId() {
        return this.goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getPackageId() {
        return this.packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getShopId() {
        return this.shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }



    public String getCategoryId() {
        return this.categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getSales() {
        return this.sales;
    }

    public void setSales(long sales) {
        this.sales = sales;
    }

    public String getPyName() {
        return this.pyName;
    }

    public void setPyName(String pyName) {
        this.pyName = pyName;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public short getStatus() {
        return this.status;
    }

    public void setStatus(short status) {
        this.status = status;
    }

    public short getType() {
        return this.type;
    }

    public void setType(short type) {
        this.type = type;
    }

    public String getPrice() {
        return this.price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getStockNum() {
        return this.stockNum;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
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
     * Changes to to-many relations are not persisted, make changes to the target
     * entity.
     */
    @Generated(hash = 63047226)
    public List<SkuEntity> getSkuList() {
        if (skuList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SkuEntityDao targetDao = daoSession.getSkuEntityDao();
            List<SkuEntity> skuListNew = targetDao._queryGoodsEntity_SkuList(
                    id);
            synchronized (this) {
                if(skuList == null) {
                    skuList = skuListNew;
                }
            }
        }
        return skuList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated(hash = 718505074)
    public synchronized void resetSkuList() {
        skuList = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target
     * entity.
     */
    @Generated(hash = 258495245)
    public List<GoodsGroupEntity> getGroupList() {
        if (groupList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GoodsGroupEntityDao targetDao = daoSession.getGoodsGroupEntityDao();
            List<GoodsGroupEntity> groupListNew = targetDao
                    ._queryGoodsEntity_GroupList(id);
            synchronized (this) {
                if (groupList == null) {
                    groupList = groupListNew;
                }
            }
        }
        return groupList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated(hash = 1276497028)
    public synchronized void resetGroupList() {
        groupList = null;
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

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target
     * entity.
     */
    @Generated(hash = 1940259187)
    public List<GoodsPrintCaseEntity> getPrintCaseEntityList() {
        if (printCaseEntityList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GoodsPrintCaseEntityDao targetDao = daoSession
                    .getGoodsPrintCaseEntityDao();
            List<GoodsPrintCaseEntity> printCaseEntityListNew = targetDao
                    ._queryGoodsEntity_PrintCaseEntityList(id);
            synchronized (this) {
                if (printCaseEntityList == null) {
                    printCaseEntityList = printCaseEntityListNew;
                }
            }
        }
        return printCaseEntityList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated(hash = 2115970186)
    public synchronized void resetPrintCaseEntityList() {
        printCaseEntityList = null;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 711287188)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getGoodsEntityDao() : null;
    }
    public int getIsUpdated() {
        return this.isUpdated;
    }
    public void setIsUpdated(int isUpdated) {
        this.isUpdated = isUpdated;
    }

    public String getKitchenName() {
        return kitchenName;
    }

    public void setKitchenName(String kitchenName) {
        this.kitchenName = kitchenName;
    }

    public int getMenuType() {
        return menuType;
    }

    public void setMenuType(int menuType) {
        this.menuType = menuType;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getKitchenEnName() {
        return kitchenEnName;
    }

    public void setKitchenEnName(String kitchenEnName) {
        this.kitchenEnName = kitchenEnName;
    }

    public int getWeightEnable() {
        return weightEnable;
    }

    public void setWeightEnable(int weightEnable) {
        this.weightEnable = weightEnable;
    }

    public MenuChannelBean getMealChannel() {
        return mealChannel;
    }

    public void setMealChannel(MenuChannelBean mealChannel) {
        this.mealChannel = mealChannel;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getGoodsDescCn() {
        return goodsDescCn;
    }

    public void setGoodsDescCn(String goodsDescCn) {
        this.goodsDescCn = goodsDescCn;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    /**
     *
     * 优惠设置：1优惠享受（不包括全场折扣优惠/店内折扣优惠/组合优惠）2优惠享受（包括全场折扣优惠/店内折扣优惠/组合优惠）3 不享受优惠
     * */
    public int getSalesTimeExtendType() {
        return salesTimeExtendType;
    }

    public void setSalesTimeExtendType(int salesTimeExtendType) {
        this.salesTimeExtendType = salesTimeExtendType;
    }

    /**
     * 购买限制 0-2
     * */
    public int getLimitType() {
        return limitType;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    /**
     * 可售时间条件状态 1 任意时段 2线上每天 3线上固定 4线下每天
     * 5线下非周期性
     *         6周期性
     * */
    public int getAvailableType() {
        return availableType;
    }

    public void setAvailableType(int availableType) {
        this.availableType = availableType;
    }

    /**
     * 0不允许 1允许
     * POS显示：此时间菜品选项的允许标志 0不打开、1打开
     *
     * */
    public int getAllowPosOrderOffSaleTime() {
        return allowPosOrderOffSaleTime;
    }

    public void setAllowPosOrderOffSaleTime(int allowPosOrderOffSaleTime) {
        this.allowPosOrderOffSaleTime = allowPosOrderOffSaleTime;
    }
    @Transient public List<WeekDayTimeLimitBean> weekAvailableTimeVO;

    public List<WeekDayTimeLimitBean> getWeekAvailableTimeVO() {
        return weekAvailableTimeVO;
    }

    public void setWeekAvailableTimeVO(List<WeekDayTimeLimitBean> weekAvailableTimeVO) {
        this.weekAvailableTimeVO = weekAvailableTimeVO;
    }
}
