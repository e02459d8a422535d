/*
 * Pairs a list of PrintCaseEntity items with a print case id and parcels them. The list goes
 * first, through PrintCaseEntity.CREATOR, then the id string, in the same order both ways. A null
 * list is written as -1 and read back as null.
 */
package com.evrivex.enginelib.business.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrivex.enginelib.entity.PrintCaseEntity;

import java.util.List;

/**
 * 包裹打印的数据信息
 */
public class PrintInfoBean implements Parcelable {
    public List<PrintCaseEntity> list;
    public String printCaseId;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.list);
        dest.writeString(this.printCaseId);
    }

    public PrintInfoBean() {
    }

    protected PrintInfoBean(Parcel in) {
        this.list = in.createTypedArrayList(PrintCaseEntity.CREATOR);
        this.printCaseId = in.readString();
    }

    public static final Creator<PrintInfoBean> CREATOR = new Creator<PrintInfoBean>() {
        @Override
        public PrintInfoBean createFromParcel(Parcel source) {
            return new PrintInfoBean(source);
        }

        @Override
        public PrintInfoBean[] newArray(int size) {
            return new PrintInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
