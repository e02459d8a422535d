/*
 * Describes an attribute group of a product, with its attribute list and selection limits, and
 * carries it between components as a Parcel. checkTagAttr validates the summed num values of the
 * attributes against minNum and maxNum. clearTagAttrSelectedStatus resets those counts to zero.
 */
package com.evrivex.clientlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TagEntity implements Parcelable {
    public TagEntity(){

    }
    public TagEntity(String name) {
        this.name = name;
    }

    public String tagId;
    public String name;
    public String shopId;
    public List<AttrEntity> attrList;

    //排序号
    public long sequence;

    public int minNum = 0;
    public int maxNum = 0;
    /**
     * 是否支持多选
     */
    public int multipleEnable = 1;
    /**
     * 属性类型
     */
    public int tagType = 0;

    public String cnName = "";


    /**
     * Field order must match writeToParcel exactly, or later values are read from the wrong slots.
     */
    protected TagEntity(Parcel in) {
        tagId = in.readString();
        name = in.readString();
        shopId = in.readString();
        attrList = in.createTypedArrayList(AttrEntity.CREATOR);
        sequence = in.readLong();
        minNum = in.readInt();
        maxNum = in.readInt();
        multipleEnable = in.readInt();
        tagType = in.readInt();
        cnName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tagId);
        dest.writeString(name);
        dest.writeString(shopId);
        dest.writeTypedList(attrList);
        dest.writeLong(sequence);
        dest.writeInt(minNum);
        dest.writeInt(maxNum);
        dest.writeInt(multipleEnable);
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

    /**
     * Limits of 0 and 0, or a minimum above the maximum, count as no constraint and pass.
     * Otherwise the sum of every attribute's num must lie within minNum..maxNum. Example: min 1
     * and max 3 with nums 2 and 2 give a total of 4, which fails. attrList must be non-null
     * whenever a limit applies.
     */
    public boolean checkTagAttr() {
        if (maxNum == 0 && minNum == 0) {
            return true;
        }
        if (minNum > maxNum) {
            return true;
        }
        int totalNum = 0;
        for (AttrEntity attr:attrList){
            totalNum += attr.num;
        }
        if (totalNum > maxNum) {
            return false;
        }
        return totalNum >= minNum;
    }

    /**
     * attrList must be non-null here, since the loop dereferences it directly.
     */
    public void clearTagAttrSelectedStatus() {
        for (AttrEntity attr : attrList) {
            attr.num = 0;
        }
    }
}
