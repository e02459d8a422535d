/*
 * Holds one shop role as a mutable value object: an id, the owning merchantId, a name, an int
 * level, rule and ruleList strings, an int isDel and two long timestamps. Every value is a public
 * field, and it also has a getter and setter that only read or assign it. The class implements
 * Parcelable so a role can be passed between Android components. The parcel stores the nine fields
 * by position, in one fixed order that the writer and the reader must share.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 店铺角色
 */
public class ShopRoleEntity implements Parcelable {

    public String id;
    public String merchantId;
    public String name;
    public int level;
    public String rule;
    public String ruleList; // 角色权限列表，rule -> ShopRoleRuleEntity转化的JSON字符串
    public int isDel;
    public long createTime;
    public long updateTime;

    public ShopRoleEntity() {
    }

    /**
     * Takes every field in declaration order. The caller supplies ruleList as a finished string,
     * and nothing here derives it from rule or checks it against rule.
     */
    public ShopRoleEntity(String id, String merchantId, String name, int level, String rule, String ruleList, int isDel, long createTime, long updateTime) {
        this.id = id;
        this.merchantId = merchantId;
        this.name = name;
        this.level = level;
        this.rule = rule;
        this.ruleList = ruleList;
        this.isDel = isDel;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }


    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. A parcel carries no
     * field names, so reordering one side without the other shifts every later value. For example,
     * swapping name and level here would read a string slot as an int.
     */
    protected ShopRoleEntity(Parcel in) {
        id = in.readString();
        merchantId = in.readString();
        name = in.readString();
        level = in.readInt();
        rule = in.readString();
        ruleList = in.readString();
        isDel = in.readInt();
        createTime = in.readLong();
        updateTime = in.readLong();
    }

    /**
     * Writes the nine fields by position. Null strings are allowed, because Parcel.writeString
     * records null and readString returns it as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(merchantId);
        dest.writeString(name);
        dest.writeInt(level);
        dest.writeString(rule);
        dest.writeString(ruleList);
        dest.writeInt(isDel);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR when it unparcels a role.
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an empty
     * array of the requested size.
     */
    public static final Creator<ShopRoleEntity> CREATOR = new Creator<ShopRoleEntity>() {
        @Override
        public ShopRoleEntity createFromParcel(Parcel in) {
            return new ShopRoleEntity(in);
        }

        @Override
        public ShopRoleEntity[] newArray(int size) {
            return new ShopRoleEntity[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getRuleList() {
        return ruleList;
    }

    public void setRuleList(String ruleList) {
        this.ruleList = ruleList;
    }

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
