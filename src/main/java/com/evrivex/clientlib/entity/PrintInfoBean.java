/*
 * Wraps a print case id and a list of print cases, passed between components as a Parcelable. The
 * list is written before printCaseId and read back in the same order, with each element rebuilt by
 * PrintCaseEntity.CREATOR.
 */
package com.evrivex.clientlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PrintInfoBean implements Parcelable {
    public String printCaseId;
    public List<PrintCaseEntity> list;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list round-trips as null, not as an empty list.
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
}
