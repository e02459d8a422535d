/*
 * Names a group of order products under a generated id and can be passed between Android
 * components as a Parcelable; writeToParcel and the Parcel constructor must keep id, name and list
 * in the same order.
 */
package com.evrivex.order.bean.printer;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrivex.order.R;
import com.evrivex.order.bean.order.OrderProductBean;
import com.evrivex.order.utils.IdUtil;
import com.evrivex.order.utils.ResourcesUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <Pre>
 * ClassName: com.evrivex.order.bean.printer
 * TypeName: PrinterBackRange
 * Describe:
 * </Pre>
 **/
public class PrinterBackRange implements Serializable, Parcelable {

    /**
     * Default range with a localized name from a string resource, a null list and a generated id.
     */
    public static final PrinterBackRange DEFAULT = new PrinterBackRange(ResourcesUtils.getString(R.string.product_all), null);
    public String id;
    public String name;//名称
    public List<OrderProductBean> mList;//[]集合：商品对象

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeList(this.mList);
    }

    public PrinterBackRange() {
        // Each new instance gets a fresh id; the parcel constructor does not call this, so a
        // parceled copy keeps the sender's id.
        id = IdUtil.INSTANCE.generateId();
    }

    public PrinterBackRange(String name, List<OrderProductBean> list) {
        this();
        this.name = name;
        mList = list;
    }

    protected PrinterBackRange(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        // The list is created first because readList fills an existing list rather than returning
        // one.
        this.mList = new ArrayList<OrderProductBean>();
        in.readList(this.mList, OrderProductBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<PrinterBackRange> CREATOR = new Parcelable.Creator<PrinterBackRange>() {
        @Override
        public PrinterBackRange createFromParcel(Parcel source) {
            return new PrinterBackRange(source);
        }

        @Override
        public PrinterBackRange[] newArray(int size) {
            return new PrinterBackRange[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
