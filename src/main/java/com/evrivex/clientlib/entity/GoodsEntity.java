/*
 * Holds a goods item with its SKUs, set-meal groups, tags, taxes, kitchen names, weight settings,
 * descriptions and time-limited sale rules, and is both Parcelable and Serializable. The Parcel
 * form writes every declared field, nesting the SkuEntity, GoodsGroupEntity and GoodsTaxEntity
 * lists through their own CREATORs. weekAvailableTimeVO is the one list carried as a JSON string:
 * GsonUtil converts it on write and parses it on read. setChangeTaxVOS likewise fills changeTaxVOS
 * from JSON text.
 */
package com.evrivex.clientlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrivex.clientlib.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * 商品实体对象
 */
public class GoodsEntity implements Parcelable, Serializable {
    /**
     * Java serialization compares this value when reading a stream, so changing it makes
     * previously serialized GoodsEntity data fail to load.
     */
    public static final long serialVersionUID = 518575256101971105L;

    public String id;
    public String goodsId; // 商品id
    public String packageId; // 套餐商品时，此字段标识套餐菜单id
    public String shopId; // 店铺id
    public String categoryId; // 所属分类id
    public String name; // 商品名称
    public String enName = "";
    public String image; // 商品图片
    public long sales; // 商品销量
    public String pyName; // 拼音简写
    public String code; // 商品码
    public short status = 0; // 可用状态 0:有售 1:停售 2:沽清(售罄) 3:定时沽清(外卖)
    public short type; // 商品类型 0标准商品 1套餐商品
    public String price; // 商品价格
    public int stockNum; // 库存
    public List<SkuEntity> skuList; // 商品属性
    public List<GoodsGroupEntity> groupList; // 组别
    public List<String> tagEntityList;
    public long sequence; // 排序

    // 营业税
    public List<GoodsTaxEntity> changeTaxVOS;
    /**
     * setChangeTaxVOS parses its string argument but does not store it here. This field and
     * changeTaxVOS are parceled separately, so they can differ.
     */
    public String goodsTaxs;


    public String kitchenName = "";

    public String kitchenEnName = "";


    public int menuType; // 0 普通菜单，1 套餐菜单

    public int weightEnable = 0; // 是否启用商品重量：1、开启 0、关闭
    public String goodsWeight = "0.0"; // 商品重量
    public String goodsWeightNo = ""; // 标签打印产品重量参数
    public List<String> labels;
    public String menuId = "";

    public String goodsDesc = "";
    public String goodsDescCn = "";

    // 时间段销售 类型 商品启用
    // 销售时间段类型 1. 正餐 2.下午茶 3.全时
    public int salesTimeExtendType = 1;
    public int limitType = 1;// 时间限制类型（全时可售 指定时段可售）
    public List<WeekDayTimeLimitBean> weekAvailableTimeVO;
    // 管家婆适配
    public int availableType = 3; // 1GPOS 2管家婆 3其他收银
    /**
     * Like availableType and the sale-time fields above, this is written to the Parcel, unlike the
     * same fields in CategoryEntity.
     */
    public int allowPosOrderOffSaleTime = 1;

    public GoodsEntity() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Replaces changeTaxVOS with the list Gson builds from the JSON text. The TypeToken supplies
     * the generic List<GoodsTaxEntity> type, which a plain Class object cannot express.
     */
    public void setChangeTaxVOS(String goodsTaxs) {
        this.changeTaxVOS = GsonUtil.fromJson(goodsTaxs, new TypeToken<List<GoodsTaxEntity>>() {
        }.getType());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field for field.
        dest.writeString(this.id);
        dest.writeString(this.goodsId);
        dest.writeString(this.packageId);
        dest.writeString(this.shopId);
        dest.writeString(this.categoryId);
        dest.writeString(this.name);
        dest.writeString(this.enName);
        dest.writeString(this.image);
        dest.writeLong(this.sales);
        dest.writeString(this.pyName);
        dest.writeString(this.code);
        // status and type are shorts that are widened to int here and narrowed back in the Parcel
        // constructor.
        dest.writeInt(this.status);
        dest.writeInt(this.type);
        dest.writeString(this.price);
        dest.writeInt(this.stockNum);
        // Typed lists are written with a null marker when absent, so skuList, groupList and
        // changeTaxVOS come back null, not empty.
        dest.writeTypedList(this.skuList);
        dest.writeTypedList(this.groupList);
        dest.writeStringList(this.tagEntityList);
        dest.writeLong(this.sequence);
        dest.writeTypedList(this.changeTaxVOS);
        dest.writeString(this.goodsTaxs);
        dest.writeString(this.kitchenName);
        dest.writeString(this.kitchenEnName);
        dest.writeInt(this.menuType);
        dest.writeInt(this.weightEnable);
        dest.writeString(this.goodsWeight);
        dest.writeString(this.goodsWeightNo);
        dest.writeString(this.goodsDesc);
        dest.writeString(this.goodsDescCn);
        dest.writeStringList(this.labels);
        dest.writeString(this.menuId);
        dest.writeInt(this.salesTimeExtendType);
        dest.writeInt(this.limitType);
        dest.writeInt(this.availableType);
        dest.writeInt(this.allowPosOrderOffSaleTime);
        // Written as JSON text. A null list is sent as a null string, so the reader restores null
        // without calling the parser.
        dest.writeString(this.weekAvailableTimeVO == null ? null : GsonUtil.jsonToString(this.weekAvailableTimeVO));
    }

    protected GoodsEntity(Parcel in) {
        this.id = in.readString();
        this.goodsId = in.readString();
        this.packageId = in.readString();
        this.shopId = in.readString();
        this.categoryId = in.readString();
        this.name = in.readString();
        this.enName = in.readString();
        this.image = in.readString();
        this.sales = in.readLong();
        this.pyName = in.readString();
        this.code = in.readString();
        this.status = (short) in.readInt();
        this.type = (short) in.readInt();
        this.price = in.readString();
        this.stockNum = in.readInt();
        this.skuList = in.createTypedArrayList(SkuEntity.CREATOR);
        this.groupList = in.createTypedArrayList(GoodsGroupEntity.CREATOR);
        this.tagEntityList = in.createStringArrayList();
        this.sequence = in.readLong();
        this.changeTaxVOS = in.createTypedArrayList(GoodsTaxEntity.CREATOR);
        this.goodsTaxs = in.readString();
        this.kitchenName = in.readString();
        this.kitchenEnName = in.readString();
        this.menuType = in.readInt();
        this.weightEnable = in.readInt();
        this.goodsWeight = in.readString();
        this.goodsWeightNo = in.readString();
        this.goodsDesc = in.readString();
        this.goodsDescCn =in.readString();
        this.labels = in.createStringArrayList();
        this.menuId = in.readString();
        this.salesTimeExtendType = in.readInt();
        this.limitType = in.readInt();
        this.availableType = in.readInt();
        this.allowPosOrderOffSaleTime = in.readInt();
        // This must stay the last read, matching the last write. The string is parsed back into
        // WeekDayTimeLimitBean objects, with a TypeToken for the list's generic type.
        String weekAvailableTimeJson = in.readString();
        this.weekAvailableTimeVO = weekAvailableTimeJson == null ? null : GsonUtil
                .fromJson(weekAvailableTimeJson, new TypeToken<List<WeekDayTimeLimitBean>>() {
                }.getType());
    }

    /**
     * Also used by CategoryEntity to rebuild its goodsList.
     */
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
}
