/*
 * Groups goods entries under a print case with a title and device number, and can be passed either
 * as a Parcelable or through Java serialization. writeToParcel writes caseId and printCaseId
 * before title and deviceNo, which differs from the declaration order, and the Parcel constructor
 * reads them in that same write order.
 */
package com.evrivex.clientlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class PrintCaseEntity implements Parcelable, Serializable {
    /**
     * A fixed id keeps serialized instances readable while the fields stay compatible.
     */
    public static final long serialVersionUID = -8609380699627969099L;

    public String title;
    public String deviceNo;
    public String caseId;
    public String printCaseId;
    public List<GoodsEntity> goodsEntityList;

    public PrintCaseEntity() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.caseId);
        dest.writeString(this.printCaseId);
        dest.writeString(this.title);
        dest.writeString(this.deviceNo);
        dest.writeTypedList(this.goodsEntityList);
    }

    protected PrintCaseEntity(Parcel in) {
        this.caseId = in.readString();
        this.printCaseId = in.readString();
        this.title = in.readString();
        this.deviceNo = in.readString();
        // Elements are rebuilt through GoodsEntity.CREATOR, so GoodsEntity's own write and read
        // order also decides whether this list round-trips.
        this.goodsEntityList = in.createTypedArrayList(GoodsEntity.CREATOR);
    }

    public static final Creator<PrintCaseEntity> CREATOR = new Creator<PrintCaseEntity>() {
        @Override
        public PrintCaseEntity createFromParcel(Parcel source) {
            return new PrintCaseEntity(source);
        }

        @Override
        public PrintCaseEntity[] newArray(int size) {
            return new PrintCaseEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
